/*
 * Wraps another TransformationMethod, which may be null, and adds emoji processing. The inner
 * transformation runs first, then EmojiCompat processes its full result, while focus changes are
 * only forwarded.
 */
package app.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class EmojiTransformationMethod implements TransformationMethod {

    public final TransformationMethod transformationMethod;

    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // In edit mode the text comes back untouched, without even running the inner
        // transformation.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod method = this.transformationMethod;
        if (method != null) {
            charSequence = method.getTransformation(charSequence, view);
        }

        // Processing happens only when the load state is 1; otherwise, or when the text is null,
        // the inner result is returned as it is.
        if (charSequence != null && androidx.emoji2.text.EmojiCompat.get().getLoadState() == 1) {
            androidx.emoji2.text.EmojiCompat emojiCompat = androidx.emoji2.text.EmojiCompat.get();
            charSequence = emojiCompat.process(charSequence, 0, charSequence.length());
        }
        return charSequence;
    }
    public void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod method = this.transformationMethod;
        if (method != null) {
            method.onFocusChanged(view, charSequence, focused, direction, previouslyFocusedRect);
        }
    }
    public EmojiTransformationMethod(TransformationMethod transformationMethod) {
        this.transformationMethod = transformationMethod;
    }

}
