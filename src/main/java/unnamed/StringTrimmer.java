package unnamed;

/**
 * Whitespace helpers for typed and pasted text. Whitespace here is what Character.isWhitespace or
 * Character.isSpaceChar accepts, so a no-break space around a pasted link is dropped too.
 */
public final class StringTrimmer {

    /** The text without its leading and trailing whitespace; inner whitespace is kept. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isBlank(text.charAt(start))) {
            start++;
        }
        while (end > start && isBlank(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static boolean containsChar(CharSequence text, char c) {
        for (int k = 0; k < text.length(); k++) {
            if (text.charAt(k) == c) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlank(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
