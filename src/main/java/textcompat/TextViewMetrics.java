/*
 * Static wrappers for two TextView line-breaking getters added in API 23.
 */
package textcompat;

import android.widget.TextView;

/**
 * Line-breaking settings of a TextView (API 23 on).
 */
public final class TextViewMetrics {
    private TextViewMetrics() {
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }

    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }
}
