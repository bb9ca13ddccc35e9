package app.listeners;

import android.view.View;

import com.example.photorecoveryapp.Activities.CrousalActivity;
import com.google.android.ads.nativetemplates.TemplateView;

import o6.b30;

public final class TemplateAdLoadedListener implements u5.b_2.c_2 {
    public final CrousalActivity activity;

    @Override
    public final void a(b30 nativeAd) {
        CrousalActivity activity = this.activity;
        int baseIndex = CrousalActivity.BASE_INDEX;
        ga.g_2.e(activity, "this$0");
        TemplateView templateView = activity.nativeAdView;
        if (templateView != null) {
            templateView.setNativeAd(nativeAd);
            View view = activity.nativeAdView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            } else {
                ga.g_2.h("templateView");
                throw null;
            }
        } else {
            ga.g_2.h("templateView");
            throw null;
        }
    }

    public TemplateAdLoadedListener(CrousalActivity crousalActivity) {
        this.activity = crousalActivity;
    }
}
