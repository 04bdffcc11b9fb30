/*
 * Builds a ScrollView with the node's layout params, padding and background; it adds no child
 * itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewBuilder extends ViewBuilder {

    public ScrollViewBuilder(LayoutNode node, Context context) {
        super(node, context);
    }

    @Override
    public View build() {
        return applyNode(new ScrollView(context));
    }
}
