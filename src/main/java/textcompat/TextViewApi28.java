/*
 * Static wrappers around TextView and ICU calls added in API 28; callers must check the platform
 * level before calling them.
 */
package textcompat;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

/**
 * Calls that exist from API 28 on, kept apart so older platforms never load them.
 */
public final class TextViewApi28 {
    private TextViewApi28() {
    }

    /**
     * Sets the distance from the top of the view to the first baseline, in pixels.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeight) {
        textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    /**
     * Ten strings, for the digits 0 to 9 of the symbols' locale.
     */
    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }
}
