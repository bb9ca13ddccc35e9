/*
 * Keeps emoji spans in an EditText up to date as the user types, using EmojiCompat from
 * androidx.emoji2. When EmojiCompat has loaded, onTextChanged processes just the changed range.
 * While loading is still pending it registers an init callback that holds the EditText weakly.
 * Once loading ends, that callback calls restoreEmojiSpans, which processes the whole text and
 * keeps the selection.
 */
package app.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    /**
     * When false, onTextChanged does nothing; the constructor sets it true.
     */
    public boolean enabled;
    /**
     * When true, the EmojiCompat.isConfigured check is skipped; the only constructor sets it
     * false.
     */
    public final boolean fallbackMode;
    /**
     * Created on first need and then reused for every later registration by this watcher.
     */
    public EditTextRefreshCallback refreshCallback;


    public static void restoreEmojiSpans(EditText editText, int emojiCompat) {
        // Runs only when emojiCompat is 1 and the view is non-null and attached to a window; any
        // other case makes the call a no-op.
        if (emojiCompat == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            // Selection is read before processing and written back after, so the cursor survives.
            // With both ends at least 0 the range is restored, with only one a cursor is placed
            // there, and with neither nothing is set.
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            androidx.emoji2.text.EmojiCompat compat = androidx.emoji2.text.EmojiCompat.get();

            int length = 0;
            // A null Editable gives a length of 0.
            if (text != null){
                length = text.length();
            }
            compat.process(text, 0, length);
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(text, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(text, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(text, selectionEnd);
            }
        }
    }

    public void afterTextChanged(Editable editable) {
    }
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    /**
     * Changes where before exceeds count are skipped. Otherwise only the new range is processed,
     * e.g. start 5 and count 3 cover 5 to 8.
     */
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Skip while disabled, or while no emoji instance is configured and none is expected
        if (editText.isInEditMode() || !enabled || (!fallbackMode && !androidx.emoji2.text.EmojiCompat.isConfigured()) || before > count || !(charSequence instanceof Spannable)) {
            return;
        }
        // State 1 processes now, and states 0 and 3 fall through to the callback registration
        // below; any other state returns without work.
        int emojiState = androidx.emoji2.text.EmojiCompat.get().getLoadState();
        if (emojiState != 0) {
            if (emojiState == 1) {
                // Loaded: process the changed range right away
                Spannable spannable = (Spannable) charSequence;
                // Only start to start + count is scanned, so text outside the change is not
                // rescanned on each keystroke.
                androidx.emoji2.text.EmojiCompat.get().process(spannable, start, start + count);
                return;
            } else if (emojiState != 3) {
                return;
            }
        }
        // Not loaded yet: reprocess the whole text once loading finishes
        androidx.emoji2.text.EmojiCompat emojiCompat = androidx.emoji2.text.EmojiCompat.get();
        if (refreshCallback == null) {
            refreshCallback = new EditTextRefreshCallback(editText);
        }
        // Each change made while loading is pending registers the same callback instance again; on
        // init it reprocesses the whole text, not just this range.
        emojiCompat.registerInitCallback(refreshCallback);
    }
    public static final class EditTextRefreshCallback extends androidx.emoji2.text.EmojiCompat.InitCallback {
        /**
         * Weak, so a pending registration does not keep the EditText alive; once it is collected,
         * get() returns null and restoreEmojiSpans does nothing.
         */
        public final WeakReference editTextRef;
        public EditTextRefreshCallback(EditText editText) {
            editTextRef = new WeakReference(editText);
        }
        public final void onInitialized() {
            EmojiTextWatcher.restoreEmojiSpans((EditText) editTextRef.get(), 1);
        }
    }

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.fallbackMode = false;
        this.enabled = true;
    }
}
