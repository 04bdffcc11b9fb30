/*
 * Dialog that shows the purchase layout and wires its confirm and back buttons to
 * PurchaseConfirmListener and PurchaseCancelListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class PurchaseDialog extends IapDialog {
    private final String tag = "PurchaseDialog";

    public PurchaseDialog(Context context, LayoutNode node, int theme,
                          DialogManager manager) {
        super(context, node, theme, manager);
        initListeners();

    }

    public PurchaseDialog(Context context, LayoutNode node, DialogManager manager) {
        super(context, node, manager);
        initListeners();
    }

    /**
     * Views are built only on show or setContentMap, after these listeners exist, so the buttons
     * receive them.
     */
    private void initListeners() {
        confirmListener = new PurchaseConfirmListener(
                this);
        backListener = new PurchaseCancelListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Any tip dialog still open is closed once the purchase dialog is up.
        DialogHolder.getInstance().dismissTipDialog();

    }

    @Override
    protected View createContentView() {
        // Only the root's first child is rendered; the root node itself supplies the window width
        // and height.
        LayoutNode node = (LayoutNode) layoutNode.getChildren().get(
                layoutNode.getChildKeys().get(0));
        dialogWidth = layoutNode.getWidth();
        dialogHeight = layoutNode.getHeight();
        return createElement(node);
    }

}
