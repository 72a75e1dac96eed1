/*
 * Gets the ICU number symbols of a locale.
 */
package textcompat;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

/**
 * The locale's number symbols, from which its digit strings are read.
 */
public final class DecimalSymbols {
    private DecimalSymbols() {
    }

    /**
     * ICU's factory for the locale; TextViewApi28.getDigitStrings reads the digits from the
     * result.
     */
    public static DecimalFormatSymbols of(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
