package unnamed;

import android.content.Context;
import android.view.ContentInfo;
import android.widget.EditText;

/**
 * The editor that IME content is committed into. Content goes to the OnReceiveContentListener a
 * caller sets on it; what that listener leaves is not consumed.
 */
public class EditorView extends EditText {
    public EditorView(Context context) {
        super(context);
    }

    @Override
    public ContentInfo onReceiveContent(ContentInfo payload) {
        return payload;
    }
}
