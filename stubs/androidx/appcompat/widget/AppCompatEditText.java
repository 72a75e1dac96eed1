// Stand-in for androidx.appcompat's AppCompatEditText.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.EditText;

/**
 * A plain EditText here, without appcompat's tinting or its AttributeSet constructors.
 */
public class AppCompatEditText extends EditText {
    public AppCompatEditText(Context context) {
        super(context);
    }
}
