// Stand-in for appcompat's AppCompatTextView (served only as an AAR needing generated R classes): a TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context) {
        super(context);
    }
}
