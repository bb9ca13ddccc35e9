package callbacks;

/**
 * Marks the screen that LanguageAdapter reports the selected language to (LanguageActivity).
 */
public interface LanguageCallback {
}
