package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.view.ContentInfo;

public final class ViewContentHelper {
    private ViewContentHelper() {
    }

    /**
     * Hands payload to view and returns what it did not consume, or null when it consumed all.
     * Below API 31 the clip's text goes into the editor and nothing remains.
     */
    public static Object performReceiveContent(EditorView view, Object payload) {
        if (Build.VERSION.SDK_INT >= 31) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        ClipData clip = ((CompatContentInfoBuilder) payload).clip;
        for (int i = 0; i < clip.getItemCount(); i++) {
            view.getText().append(clip.getItemAt(i).coerceToText(view.getContext()));
        }
        return null;
    }
}
