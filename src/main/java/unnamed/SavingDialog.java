/*
 * Saving dialog whose content comes from the first child of its layout node, sized by the root
 * node. Both constructors call initListeners after the superclass constructor. That installs
 * SavingSendListener as the confirm handler and SavingBackListener as the back handler.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class SavingDialog extends IapDialog {
    private final String logTag = "SavingDialog";

    public SavingDialog(Context context, LayoutNode layoutNode, int theme,
                        DialogManager manager) {
        super(context, layoutNode, theme, manager);
        initListeners();
    }

    public SavingDialog(Context context, LayoutNode layoutNode,
                        DialogManager manager) {
        super(context, layoutNode, manager);
        initListeners();
    }

    @Override
    protected View createContentView() {
        // The first child key must exist; an empty key list makes get(0) throw.
        LayoutNode node = (LayoutNode) layoutNode.getChildren().get(
                layoutNode.getChildKeys().get(0));
        dialogWidth = layoutNode.getWidth();
        dialogHeight = layoutNode.getHeight();
        return createElement(node);
    }

    private void initListeners() {
        confirmListener = new SavingSendListener(this);
        backListener = new SavingBackListener(this);
    }
}
