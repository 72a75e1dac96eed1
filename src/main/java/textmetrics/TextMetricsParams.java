/*
 * Holds the four settings that text measurement depends on. It is built either from the platform's
 * PrecomputedText.Params or from separate values, and only the first keeps the platform object.
 */
package textmetrics;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

/**
 * What text measurement depends on: paint, direction, hyphenation frequency and break strategy.
 */
public final class TextMetricsParams {
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int hyphenationFrequency;
    public final int breakStrategy;
    // The platform's own params on API 28 and later; null when rebuilt from the view.
    public final PrecomputedText.Params wrapped;

    /**
     * Copies all four settings out of wrapped, so they agree with it; wrapped must not be null.
     */
    public TextMetricsParams(PrecomputedText.Params wrapped) {
        this.paint = wrapped.getTextPaint();
        this.textDirection = wrapped.getTextDirection();
        this.hyphenationFrequency = wrapped.getHyphenationFrequency();
        this.breakStrategy = wrapped.getBreakStrategy();
        this.wrapped = wrapped;
    }

    /**
     * Used where no platform params exist; wrapped stays null, so callers must check it before
     * use.
     */
    public TextMetricsParams(TextPaint paint, TextDirectionHeuristic textDirection,
                             int hyphenationFrequency, int breakStrategy) {
        this.paint = paint;
        this.textDirection = textDirection;
        this.hyphenationFrequency = hyphenationFrequency;
        this.breakStrategy = breakStrategy;
        this.wrapped = null;
    }
}
