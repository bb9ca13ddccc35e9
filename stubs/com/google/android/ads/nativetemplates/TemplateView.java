// Stand-in for the native-ad TemplateView of the ads templates, which is not served: a frame that keeps its NativeAd and shows an "Ad" mark.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;
    private TextView adMark;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the ad and shows the "Ad" mark. */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (adMark == null) {
            adMark = new TextView(getContext());
            adMark.setText("Ad");
            addView(adMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }
        adMark.setVisibility(ad == null ? GONE : VISIBLE);
    }
}
