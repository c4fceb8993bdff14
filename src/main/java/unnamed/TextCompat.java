/*
 * Direct calls into API 28 platform methods: one sets the distance from the view's top to its
 * first baseline, one reads the params text is measured with, and one reads a locale's digit
 * strings.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

/**
 * API 28 and up, where TextView and the ICU symbols answer these directly.
 */
public final class TextCompat {
    public static void applyTopPadding(TextView textView, int firstBaselineToTopHeight) {
        textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }
}
