package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * The content an IME commits; callers implement it.
 */
public interface InputContentSource {
    ClipDescription getDescription();
    Uri getContentUri();
    Uri getLinkUri();
    void requestPermission();

    /** The platform InputContentInfo this wraps. */
    Object unwrap();
}
