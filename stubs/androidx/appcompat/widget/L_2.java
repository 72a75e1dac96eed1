// Stand-in for appcompat's text helper: applies a loaded typeface to its text view.
package androidx.appcompat.widget;

import android.graphics.Typeface;
import android.widget.TextView;

public class L_2 {
    private final TextView view;

    public L_2(TextView view) {
        this.view = view;
    }

    public void b(Typeface typeface) {
        view.setTypeface(typeface);
    }
}
