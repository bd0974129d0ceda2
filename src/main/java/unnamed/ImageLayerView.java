package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A view that shows one image layer of the given size and kind.
 */
public class ImageLayerView extends View {
    public ImageLayerView(Context context, int width, int height, int kind) {
        super(context);
    }
}
