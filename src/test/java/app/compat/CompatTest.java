/*
 * Tests the static helpers in SdkUtils and TextCompat. SdkUtils covers table lookups, view
 * visibility and parenting, StringBuilder helpers, size sums with varint tags and forced cast
 * failures. TextCompat covers system properties, a clock-based debounce, baseline padding setters,
 * index checks, theme lookups, precomputed-text params and action-mode callback wrapping.
 * Robolectric supplies the context, the clock, captured logs and an API 35 environment.
 */
package app.compat;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Layout;
import android.view.ActionMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.play_billing.X_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import textcompat.ActionModeCallbackWrapper;
import textmetrics.TextMetricsParams;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void namesCodesAndMessages() {
        assertEquals("INVISIBLE", SdkUtils.describeFinalState(4));
        assertEquals("null", SdkUtils.describeOperationState(0));
        assertEquals("telecom3G", SdkUtils.getNetworkTypeName(7));
        // getNetworkErrorCode maps 4 to a code, and getErrorCode renders that code as a decimal
        // string.
        assertEquals("600015", SdkUtils.getErrorCode(SdkUtils.getNetworkErrorCode(4)));
        assertEquals("\u7528\u6237\u53d6\u6d88\u767b\u5f55", SdkUtils.getErrorMessage(29));
        // A code with no entry in the message table ends in a NullPointerException rather than a
        // default text.
        assertThrows(NullPointerException.class, () -> SdkUtils.getErrorMessage(35));
    }

    @Test
    public void applyVisibilityOnViews() {
        FrameLayout container = new FrameLayout(context);
        FrameLayout other = new FrameLayout(context);
        View view = new View(context);
        view.setVisibility(View.GONE);
        // Kind 2 adds a parentless view to the container and makes it visible.
        SdkUtils.applyVisibility(2, view, container);
        assertSame(container, view.getParent());
        assertEquals(View.VISIBLE, view.getVisibility());
        // A view that already has a parent is not moved to the other container.
        SdkUtils.applyVisibility(2, view, other);
        assertSame(container, view.getParent());
        SdkUtils.applyVisibility(3, view, container);
        assertEquals(View.GONE, view.getVisibility());
        SdkUtils.applyVisibility(4, view, container);
        assertEquals(View.INVISIBLE, view.getVisibility());
        // Kind 1 removes the view from its actual parent even though a different container is
        // passed.
        SdkUtils.applyVisibility(1, view, other);
        assertEquals(0, container.getChildCount());
        assertThrows(NullPointerException.class, () -> SdkUtils.applyVisibility(2, null, container));
    }

    @Test
    public void buildersSumsAndChecks() {
        StringBuilder sb = new StringBuilder("n=");
        // Each helper appends to the builder and returns its whole text, so the same builder gives
        // "n=7" and then "n=7class java.lang.String".
        assertEquals("n=7", SdkUtils.appendInt(7, sb));
        assertEquals("n=7class java.lang.String", SdkUtils.appendObjectClass("x", sb));
        // An https scheme is put in front of the given host and path.
        assertEquals("see https://a.example/b", SdkUtils.appendUrl(new StringBuilder("see "), "a.example/b"));
        StringBuilder log = new StringBuilder("failed: ");
        // The exception message is appended to the builder and the result is logged under the
        // given tag.
        SdkUtils.logError(new Exception("boom"), log, "SdkTest");
        assertEquals("failed: boom", ShadowLog.getLogsForTag("SdkTest").get(0).msg);
        // Field 1's tag fits one byte; field 16's tag (128) needs two.
        assertEquals(1 + 9, SdkUtils.computeSizeSum(1, 2, 3, 4));
        assertEquals(2 + 9, SdkUtils.computeSizeSumShaded(16, 2, 3, 4));
        // Both calls end in a ClassCastException, one for an X_2 instance and one for null.
        assertThrows(ClassCastException.class, () -> SdkUtils.checkNullCast(new X_2()));
        assertThrows(ClassCastException.class, () -> SdkUtils.failCast(null));
    }

    @Test
    public void systemPropertiesAndDebounce() {
        // Robolectric reports the emulated API level 35 for this property; an unknown key reads as
        // an empty string.
        assertEquals("35", TextCompat.getSystemProperty("ro.build.version.sdk"));
        assertEquals("", TextCompat.getSystemProperty("no.such.key"));
        // The first call at 10,000 is not debounced, 12,500 is and 13,000 is not; 13,000 is 3,000
        // ms after the first call but only 500 after the second, so the debounced call did not
        // restart the window.
        SystemClock.setCurrentTimeMillis(10000);
        assertFalse(TextCompat.isDebounced());
        SystemClock.setCurrentTimeMillis(12500);
        assertTrue(TextCompat.isDebounced());
        SystemClock.setCurrentTimeMillis(13000);
        assertFalse(TextCompat.isDebounced());
    }

    @Test
    public void baselineSetters() {
        TextView view = new TextView(context);
        Paint.FontMetricsInt metrics = view.getPaint().getFontMetricsInt();
        // Negative heights are rejected up front.
        assertThrows(IllegalArgumentException.class, () -> TextCompat.setFirstBaselineToTopHeight(view, -1));
        assertThrows(IllegalArgumentException.class, () -> TextCompat.setLastBaselineToBottomHeight(view, -1));
        view.setPadding(1, 2, 3, 4);
        // A height equal to the font's own extent needs no extra room, so the paddings stay at 2
        // and 4; adding 5 and 6 sets the padding to exactly that excess.
        TextCompat.setFirstBaselineToTopHeight(view, -metrics.top);
        TextCompat.setLastBaselineToBottomHeight(view, metrics.bottom);
        assertEquals(2, view.getPaddingTop());
        assertEquals(4, view.getPaddingBottom());
        TextCompat.setFirstBaselineToTopHeight(view, -metrics.top + 5);
        TextCompat.setLastBaselineToBottomHeight(view, metrics.bottom + 6);
        assertEquals(5, view.getPaddingTop());
        assertEquals(6, view.getPaddingBottom());
    }

    @Test
    public void textLookupsAndCallbacks() {
        // An end index equal to the length is allowed; one past it throws.
        TextCompat.checkToIndex(3, 3);
        assertThrows(IndexOutOfBoundsException.class, () -> TextCompat.checkToIndex(4, 3));
        // An attribute that resolves to a resource gives its id; one that does not gives -1.
        assertNotEquals(-1, TextCompat.resolveResourceId(context, android.R.attr.activityOpenEnterAnimation));
        assertEquals(-1, TextCompat.resolveResourceId(context, android.R.attr.textColor));
        AppCompatTextView view = new AppCompatTextView(context);
        view.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
        view.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL);
        // The params copy the view's break strategy and hyphenation frequency.
        TextMetricsParams params = TextCompat.createPrecomputedParams(view);
        assertEquals(Layout.BREAK_STRATEGY_BALANCED, params.breakStrategy);
        assertEquals(Layout.HYPHENATION_FREQUENCY_FULL, params.hyphenationFrequency);
        ActionMode.Callback callback = new ActionModeCallbackWrapper(null, view);
        // API 35 wraps nothing but unwraps.
        assertSame(callback, TextCompat.wrapCallback(callback, view));
        assertSame(callback, TextCompat.unwrapCallback(new ActionModeCallbackWrapper(callback, view)));
    }
}
