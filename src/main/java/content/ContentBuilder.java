/*
 * Implemented by ContentHolder from API 31 and by LegacyContentBuilder below it.
 */
package content;

import android.net.Uri;
import android.os.Bundle;

/** Builds the payload that ViewHelper.receiveContent hands to a view. */
public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
