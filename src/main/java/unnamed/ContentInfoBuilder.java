package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content payload that ViewContentHelper hands to a view.
 */
public interface ContentInfoBuilder {
    void setLinkUri(Uri linkUri);
    void setExtras(Bundle extras);
    Object build();
}
