/*
 * Builds a default ProgressBar and applies the node's layout params, padding and background;
 * nothing else from the node is read.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarBuilder extends ViewBuilder {

    public ProgressBarBuilder(LayoutNode node, Context context) {
        super(node, context);
    }

    @Override
    public View build() {
        return applyNode(new ProgressBar(context));
    }
}
