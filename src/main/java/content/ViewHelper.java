package content;

import android.os.Build;
import android.view.ContentInfo;

import androidx.appcompat.widget.AppCompatEditText;

public final class ViewHelper {
    /** Returns the part of the payload the view did not consume, or null when it took it all. */
    public static Object receiveContent(AppCompatEditText view, Object payload) {
        // Below API 31 the platform has no receive-content path, so nothing is consumed.
        return Build.VERSION.SDK_INT >= 31 ? view.performReceiveContent((ContentInfo) payload) : payload;
    }
}
