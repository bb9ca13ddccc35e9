/*
 * Runs an onboarding carousel screen that shows one image per page, changes the headline and
 * subtitle as pages are selected, loads a native ad and lets the user close the screen. Images
 * come from the imageListener callback and the page count from onboardingImages, while a ViewPager
 * listener rewrites the text views for each selected index. The ad unit id comes from
 * MyApplication, and the loaded ad is handed to TemplateAdLoadedListener. The close icon passes
 * control to FirstRunClickListener.
 */
package com.example.photorecoveryapp.Activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.photorecoveryapp.MyApplication
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.synnapps.carouselview.CarouselView

import androidx.appcompat.app.AppCompatActivity

import mobiledatarecoveryappphone.alldiskdrilldatarecoverysoftware.R

import androidx.viewpager.widget.ViewPager

import app.listeners.FirstRunClickListener
import app.listeners.TemplateAdLoadedListener
import app.listeners.WrappedCallback

class CrousalActivity : AppCompatActivity() {

    lateinit var nativeAdView : TemplateView
    lateinit var closeImage: ImageView
    lateinit var mainText: TextView
    /**
     * One image per page, and its size sets the page count. onPageSelected only has text for indices
     * 0 to 2, so any further image would show stale text.
     */
    @JvmField
    var onboardingImages = intArrayOf(R.drawable.onboarding_1, R.drawable.onboarding_2, R.drawable.onboarding_3)
    /**
     * Page 2 hides the subtitle and pages 0 and 1 show it again, so each branch must set
     * visibility explicitly or the hidden state carries over.
     */
    lateinit var subText: TextView

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crousal)

        nativeAdView = findViewById(R.id.medium_nativead_layout_crousal)
        closeImage = findViewById(R.id.cross_id)
        mainText = findViewById(R.id.main_text)
        subText = findViewById(R.id.sub_text)

        val carouselView = findViewById<View>(R.id.carouselView) as CarouselView
        carouselView.setPageCount(onboardingImages.size)
        carouselView.setImageListener(imageListener)
        // Registered after the views are assigned, because onPageSelected reads the lateinit text
        // fields.
        carouselView.x.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // ViewPager does not call this for the page shown first, so before any swipe the text
            // comes from the layout.
            override fun onPageSelected(i: Int) {
                if (i == BASE_INDEX) {
                    subText.setVisibility(View.VISIBLE)
                    mainText.setText(getString(R.string.deep_scan_your_phone))
                    subText.setText(getString(R.string.recover_lost_data_from_your_device))
                } else if (i == 1) {
                    subText.setVisibility(View.VISIBLE)
                    mainText.setText(getString(R.string.secret_photo_vault))
                    subText.setText(getString(R.string.coming_soon))
                }
                else if (i == 2) {
                    mainText.setText(getString(R.string.recover_lost_files))
                    subText.setVisibility(View.INVISIBLE)
                    // The text is still set while the view is hidden; INVISIBLE keeps the view's
                    // space, so the headline does not move between pages.
                    subText.setText(getString(R.string.recover_lost_data_from_your_device))
                }
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })

        // The ad is requested in every onCreate, so a recreated activity, for example after
        // rotation, sends a new request.
        val adUnitId = MyApplication.getInstance(this).nativeAdUnitId
        val builder: AdLoader.Builder =
            AdLoader.Builder(this, adUnitId)
        builder.forNativeAd(TemplateAdLoadedListener(this))
        val adLoader: AdLoader =
            builder.build()
        adLoader.loadAd(AdRequest.Builder().build())

        // The listener gets this activity, so the close action can act on the screen itself.
        closeImage.setOnClickListener(FirstRunClickListener(this))

    }

    /**
     * Property initializers run during construction, before onCreate, so this value is ready when
     * onCreate passes it to the carousel.
     */
    var imageListener: WrappedCallback = WrappedCallback(this)

    companion object {
        // Index of the first page, checked first in onPageSelected.
        const val BASE_INDEX = 0
    }
}
