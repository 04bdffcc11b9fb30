/*
 * Builds a RelativeLayout with the node's combined gravity, then applies the shared layout
 * settings. applyNode gives it LinearLayout params whatever its parent is.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeLayoutBuilder extends ViewBuilder {

    public RelativeLayoutBuilder(LayoutNode node, Context context) {
        super(node, context);
    }

    @Override
    public View build() {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setGravity(gravity());
        return applyNode(layout);
    }
}
