/*
 * Binds a loaded native ad into CrousalActivity's nativeAdView template and makes that view
 * visible.
 */
package app.listeners;

import android.view.View;

import com.example.photorecoveryapp.Activities.CrousalActivity;
import com.google.android.ads.nativetemplates.TemplateView;

import com.google.android.gms.ads.nativead.NativeAd;

public final class TemplateAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final CrousalActivity activity;

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        CrousalActivity activity = this.activity;
        // Throws when the activity reference is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        TemplateView templateView = activity.nativeAdView;
        // A null nativeAdView raises Kotlin's UninitializedPropertyAccessException naming
        // templateView. The field is read again before setVisibility and checked the same way.
        if (templateView != null) {
            templateView.setNativeAd(nativeAd);
            View view = activity.nativeAdView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("templateView");
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("templateView");
            throw null;
        }
    }

    public TemplateAdLoadedListener(CrousalActivity crousalActivity) {
        this.activity = crousalActivity;
    }
}
