/*
 * Forwards each call to the wrapped InputContentInfo, so callers use the platform object through
 * one type and unwrap it when a platform API needs the original.
 */
package input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Wraps the platform InputContentInfo an IME commits. */
public final class InputContentWrapper {
    private final InputContentInfo info;

    public InputContentWrapper(InputContentInfo info) {
        this.info = info;
    }

    public void requestPermission() {
        // Asks for read access to the content URI; this is called before the content is opened.
        this.info.requestPermission();
    }

    public Object unwrap() {
        return this.info;
    }

    public ClipDescription getDescription() {
        return this.info.getDescription();
    }

    public Uri getContentUri() {
        return this.info.getContentUri();
    }

    public Uri getLinkUri() {
        return this.info.getLinkUri();
    }
}
