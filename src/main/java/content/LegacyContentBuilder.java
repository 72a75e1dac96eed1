/*
 * Collects the clip, source, link URI and extras in public fields. build returns the builder
 * itself, and below API 31 ViewHelper.receiveContent reads only its clip.
 */
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Below API 31 there is no platform ContentInfo, so the builder itself is the payload. */
public final class LegacyContentBuilder implements ContentBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        return this;
    }
}
