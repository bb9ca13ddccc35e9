// Stand-in for the KProgressHUD library, which is not served: a Dialog with a spinner, a label and details.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    /** The dialog; callers show it, make it non-cancelable, and so on. */
    public final Dialog dialog;
    /** Dim amount behind the dialog, applied when it shows. */
    public float dimAmount;
    /** Animation speed, kept as set. */
    public int animationSpeed = 1;

    private final ProgressBar spinner;
    private final TextView label;
    private final TextView details;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context) {
            @Override public void show() {
                Window w = getWindow();
                if (w != null) {
                    w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    w.setDimAmount(KProgressHUD.this.dimAmount);
                }
                super.show();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        spinner = new ProgressBar(context);
        label = new TextView(context);
        details = new TextView(context);
        label.setTextColor(Color.WHITE);
        details.setTextColor(Color.WHITE);
        label.setVisibility(View.GONE);
        details.setVisibility(View.GONE);
        box.addView(spinner);
        box.addView(label);
        box.addView(details);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public enum Style { SPIN_INDETERMINATE }

    /** Spin-indeterminate style: an endless spinner. */
    public KProgressHUD setStyle(Style style) {
        spinner.setIndeterminate(true);
        spinner.setVisibility(View.VISIBLE);
        return this;
    }

    /** Sets the label, shown under the spinner (hidden when null). */
    public KProgressHUD setLabel(String text) {
        label.setText(text);
        label.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Sets the details text, shown under the label (hidden when null). */
    public KProgressHUD setDetailsLabel(String text) {
        details.setText(text);
        details.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Dismisses the dialog if it is showing. */
    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
