/*
 * Builds an ImageView and loads its image through ImageCache when the node names one. With no
 * bitmap name the view stays empty, but it still takes the node's size, margins, padding and
 * background.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class ImageViewBuilder extends ViewBuilder {

    public ImageViewBuilder(LayoutNode node, Context context) {
        super(node, context);
    }

    @Override
    public View build() {
        ImageView image = new ImageView(context);
        if (node.getBitmap() != null) {
            image.setImageBitmap(ImageCache.loadBitmap(context, node.getBitmap()));
        }
        return applyNode(image);
    }
}
