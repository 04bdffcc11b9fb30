/*
 * Builds a LinearLayout with the node's orientation and combined gravity, then applies the shared
 * layout settings. It adds no children itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutBuilder extends ViewBuilder {

    public LinearLayoutBuilder(LayoutNode node, Context context) {
        super(node, context);
    }

    @Override
    public View build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(node.getOrientation());
        layout.setGravity(gravity());
        return applyNode(layout);
    }
}
