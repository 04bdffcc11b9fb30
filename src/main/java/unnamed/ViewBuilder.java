/*
 * Each builder keeps its node and context and implements build, which creates one view and passes
 * it through applyNode. applyNode always sets LinearLayout params, and adds a state background
 * only when the node has a plain background. gravity ORs the node's entries into one value.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The shared base of the view builders: what every view takes from its LayoutNode.
 */
public abstract class ViewBuilder {

    protected LayoutNode node;
    protected Context context;

    public ViewBuilder(LayoutNode node, Context context) {
        this.node = node;
        this.context = context;
    }

    public abstract View build();

    /**
     * Size, weight and margins as LinearLayout params, paddings and the background, whose
     * pressedBG and focusedBG images show in those states.
     */
    protected View applyNode(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                node.getWidth(), node.getHeight(), node.getWeight());
        params.setMargins(node.getMarginLeft(), node.getMarginTop(),
                node.getMarginRight(), node.getMarginBottom());
        view.setLayoutParams(params);
        view.setPadding(node.getPaddingLeft(), node.getPaddingTop(),
                node.getPaddingRight(), node.getPaddingBottom());
        // Without a base background, the pressed and focused images are not applied even when the
        // node names them.
        if (node.getBackground() != null) {
            StateListDrawable states = new StateListDrawable();
            // Order matters: StateListDrawable shows the first matching state, and the empty set
            // matches every state. The pressed and focused images must therefore be added before
            // the default, or they would never show.
            addState(states, android.R.attr.state_pressed, node.getPressedBG());
            addState(states, android.R.attr.state_focused, node.getFocusedBG());
            addState(states, 0, node.getBackground());
            view.setBackgroundDrawable(states);
        }
        return view;
    }

    private void addState(StateListDrawable states, int state, String image) {
        if (image != null) {
            // A state of 0 adds the image under an empty state set, which matches any state. A
            // null image name adds nothing.
            states.addState(state == 0 ? new int[0] : new int[] { state },
                    new BitmapDrawable(context.getResources(),
                            ImageCache.loadBitmap(context, image)));
        }
    }

    /**
     * The node's gravity entries joined into one value.
     */
    protected int gravity() {
        int gravity = 0;
        for (int value : node.getGravity()) {
            // For example, Gravity.CENTER_HORIZONTAL (1) and Gravity.TOP (48) give 49; no entries
            // give 0.
            gravity |= value;
        }
        return gravity;
    }
}
