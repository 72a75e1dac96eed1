/*
 * Hands content to an edit text according to API level: from 31 on, through the view's own
 * performReceiveContent; below that, by pasting each clip item at the selection.
 */
package content;

import android.content.ClipData;
import android.os.Build;
import android.view.ContentInfo;

import androidx.appcompat.widget.AppCompatEditText;

public final class ViewHelper {
    /** Returns the part of the payload the view did not consume, or null when it took it all. */
    public static Object receiveContent(AppCompatEditText view, Object payload) {
        if (Build.VERSION.SDK_INT >= 31) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        // Below API 31 the platform has no receive-content path: as androidx's edit text does
        // there, each item's text (a content URI gives its string) goes in at the selection.
        ClipData clip = ((LegacyContentBuilder) payload).clip;
        for (int i = 0; i < clip.getItemCount(); i++) {
            int start = view.getSelectionStart();
            int end = view.getSelectionEnd();
            // The selection ends are put in order and clamped at 0, since both can be -1 when
            // there is no selection; for example, start 5 and end 2 replace the range from 2 to 5.
            // Each item goes at the selection as read in its own pass.
            view.getText().replace(Math.max(0, Math.min(start, end)), Math.max(0, Math.max(start, end)), clip.getItemAt(i).coerceToText(view.getContext()));
        }
        return null;
    }
}
