/*
 * Helpers around Android text views and system state whose behaviour depends on the API level.
 * Below API 28, baseline padding and precomputed text params are derived by hand from font metrics
 * and view settings; on 28 and later they come from TextViewApi28. System properties are read by
 * reflection on android.os.SystemProperties. A debounce check keeps the static lastCallTime under
 * the class lock. Action mode callbacks are wrapped only on API 26 and 27 and unwrapped on 26 and
 * later.
 */
package app.compat;

import textcompat.ActionModeCallbackWrapper;
import textcompat.DecimalSymbols;
import textcompat.TextViewApi28;
import textcompat.TextViewMetrics;
import textmetrics.TextMetricsParams;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Method;

import cn.gravity.android.utils.GELog;

public abstract class TextCompat {

    /**
     * Calls the static SystemProperties.get(key, "") by reflection; the receiver passed to invoke
     * is ignored for a static method. Any failure is swallowed and leaves the initial empty text
     * as the result.
     */
    public static String getSystemProperty(String key) {
        String systemPropertyValue = "";
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            systemPropertyValue = (String) getMethod.invoke(systemPropertiesClass, key, "");
        } catch (Exception ignored) {

        }
        return systemPropertyValue;
    }

    /**
     * Asks SystemProperties.get for key with defValue as its fallback. On a reflection failure the
     * error is logged and the result is the empty text, not defValue; a null result is also turned
     * into the empty text.
     */
    public static String getSystemPropertyOrDefault(String key, String defValue) {
        String systemPropertyValue = null;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            systemPropertyValue = (String) getMethod.invoke(systemPropertiesClass, key, defValue);
        } catch (Throwable e) {
            GELog.e("GE.OAIDRom", e.getMessage());
        }
        if (systemPropertyValue == null) {
            systemPropertyValue = "";
        }
        return systemPropertyValue;
    }

    /**
     * Elapsed-realtime milliseconds of the last isDebounced call that returned false; -1 means
     * none yet.
     */
    public static long lastCallTime = -1L;

    /** Returns true when called again within 3 seconds of the last accepted call. */
    public static boolean isDebounced() {
        // Reading and updating lastCallTime under one lock keeps two threads from both seeing an
        // expired window and both returning false.
        synchronized (TextCompat.class) {
            long now = SystemClock.elapsedRealtime();
            // With lastCallTime 5000, a call at 7999 returns true and leaves 5000 in place, while
            // a call at 8000 returns false and records 8000. elapsedRealtime counts from boot, so
            // wall-clock changes do not affect the window.
            if (now - lastCallTime < 3000) {
                return true;
            }
            lastCallTime = now;
            return false;
        }
    }

    /**
     * Sets the distance from the view's top to its first baseline by adjusting top padding;
     * negative heights throw IllegalArgumentException.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeight) {
        if (firstBaselineToTopHeight < 0) {
            throw new IllegalArgumentException();
        }

        if (Build.VERSION.SDK_INT >= 28) {
            TextViewApi28.setFirstBaselineToTopHeight(textView, firstBaselineToTopHeight);
            return;
        }

        Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
        // top and ascent lie above the baseline and are negative; top is used when font padding is
        // included. For height 40 and ascent -30 the top padding becomes 10. A height of 30 or
        // less leaves padding unchanged because the result would not be positive.
        int fontMetricsTop = textView.getIncludeFontPadding() ? fontMetrics.top : fontMetrics.ascent;
        if (firstBaselineToTopHeight > Math.abs(fontMetricsTop)) {
            textView.setPadding(textView.getPaddingLeft(),
                    firstBaselineToTopHeight + fontMetricsTop,
                    textView.getPaddingRight(),
                    textView.getPaddingBottom());
        }
    }

    /**
     * Mirror of the top version for the last baseline, computed from font metrics at every API
     * level. bottom or descent is positive, so height 20 with descent 8 sets bottom padding 12; a
     * height of 8 or less leaves it unchanged.
     */
    public static void setLastBaselineToBottomHeight(TextView textView, int lastBaselineToBottomHeight) {
        if (lastBaselineToBottomHeight < 0) {
            throw new IllegalArgumentException();
        }

        Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
        int fontMetricsBottom = textView.getIncludeFontPadding() ? fontMetrics.bottom : fontMetrics.descent;
        if (lastBaselineToBottomHeight > Math.abs(fontMetricsBottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), lastBaselineToBottomHeight - fontMetricsBottom);
        }
    }

    /**
     * toIndex is exclusive, so toIndex equal to size is accepted.
     */
    public static final void checkToIndex(int toIndex, int size) {
        // Only the upper bound is checked: toIndex 6 with size 5 throws, and negative values pass.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static boolean enabled = false;
    public static boolean ready = false;

    /**
     * Builds the measuring params for precomputed text. On API 28 and later they come from the
     * view through TextViewApi28. Below that, a copy of the view's paint is combined with a
     * direction heuristic and with the hyphenation frequency and break strategy read through
     * TextViewMetrics.
     */
    public static TextMetricsParams createPrecomputedParams(AppCompatTextView textView) {
        int buildVer = Build.VERSION.SDK_INT;
        if (buildVer >= 28) {
            return new TextMetricsParams(TextViewApi28.getTextMetricsParams(textView));
        }

        // A copy, so later changes to the view's paint do not alter the params.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic direction = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        final int hyphenationFrequency = TextViewMetrics.getHyphenationFrequency(textView);
        final int breakStrategy = TextViewMetrics.getBreakStrategy(textView);
        // Password text is measured left to right whatever the view's direction settings.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            direction = TextDirectionHeuristics.LTR;
        } else  if (buildVer >= 28
                && (textView.getInputType() & InputType.TYPE_MASK_CLASS)
                == InputType.TYPE_CLASS_PHONE) {
            final String firstDigit = TextViewApi28.getDigitStrings(
                    DecimalSymbols.of(textView.getTextLocale()))[0];
            int directionality =
                    Character.getDirectionality(firstDigit.codePointAt(0));
            direction = directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                    ? TextDirectionHeuristics.LTR
                    : TextDirectionHeuristics.RTL;
        } else {
            // Unlisted text directions, including inherit and first strong, fall to default and
            // follow the layout direction. An RTL layout gives FIRSTSTRONG_RTL; any other layout
            // gives FIRSTSTRONG_LTR.
            boolean defaultIsRtl = textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            switch (textView.getTextDirection()) {
                default: direction =
                    defaultIsRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL
                        : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case View.TEXT_DIRECTION_ANY_RTL: // 2
                    direction = TextDirectionHeuristics.ANYRTL_LTR; break;
                case View.TEXT_DIRECTION_LTR: // 3
                    direction = TextDirectionHeuristics.LTR; break;
                case View.TEXT_DIRECTION_RTL: // 4
                    direction = TextDirectionHeuristics.RTL; break;
                case View.TEXT_DIRECTION_LOCALE: // 5
                    direction = TextDirectionHeuristics.LOCALE; break;
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR: // 6
                    direction = TextDirectionHeuristics.FIRSTSTRONG_LTR; break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL: // 7
                    direction = TextDirectionHeuristics.FIRSTSTRONG_RTL; break;
            }
        }

        return new TextMetricsParams(textPaint,
                direction,
                hyphenationFrequency,
                breakStrategy
        );
    }

    /**
     * Looks up attr in the platform Animation_Activity style and returns its resource id, or -1
     * when that style does not set it.
     */
    public static int resolveResourceId(Context context, int attr) {
        TypedArray attributes = context.obtainStyledAttributes(
                android.R.style.Animation_Activity, new int[]{attr});
        // Read before recycle, since a recycled TypedArray must not be read again.
        int resourceId = attributes.getResourceId(0, -1);
        attributes.recycle();
        return resourceId;
    }

    public static ActionMode.Callback unwrapCallback(ActionMode.Callback base) {
        // Below API 26 a wrapper is returned as it is rather than its wrapped callback.
        if (base instanceof ActionModeCallbackWrapper && Build.VERSION.SDK_INT >= 26) {
            return ((ActionModeCallbackWrapper) base).wrapped;
        }
        return base;
    }

    public static ActionMode.Callback wrapCallback(ActionMode.Callback base, TextView textView) {
        // Wraps only on API 26 and 27, skips null, and skips a callback that is already a wrapper,
        // so wrappers never nest. In every other case the callback is returned unchanged.
        if (Build.VERSION.SDK_INT >= 26
                && Build.VERSION.SDK_INT <= 27
                && !(base instanceof ActionModeCallbackWrapper)
                && base != null) {
            return new ActionModeCallbackWrapper(base, textView);
        } else {
            return base;
        }
    }

}
