/*
 * Wraps either an IME's committed content or, for kind 2, a ContentInfo.Builder. The setters and
 * build cast inner to the builder, so they work only on kind 2 holders.
 */
package holders;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import content.ContentBuilder;

/**
 * kind 0 is content an IME committed: inner is its InputContentWrapper. Kind 2 builds, from API
 * 31, the payload for a view's receive-content path: inner is a ContentInfo.Builder over the clip,
 * and 2 is also its source (ContentInfo.SOURCE_INPUT_METHOD).
 */
public final class ContentHolder implements ContentBuilder {
    public final Object inner;

    public ContentHolder(Object value, int kind) {
        // For kind 2, the kind is also passed as the builder's source. Any other kind stores value
        // as it is; for example, kind 0 keeps the wrapper itself.
        this.inner = kind == 2 ? new ContentInfo.Builder((ClipData) value, kind) : value;
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ((ContentInfo.Builder) this.inner).setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) this.inner).setExtras(extras);
    }

    @Override
    public Object build() {
        return ((ContentInfo.Builder) this.inner).build();
    }
}
