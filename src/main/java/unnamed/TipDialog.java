/*
 * Non-interactive dialog for the tip layout: its buttons get no listeners, and showing it closes
 * the purchase dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class TipDialog extends IapDialog {

  public TipDialog(Context context, LayoutNode node, int theme,
                   DialogManager manager) {
    super(context, node, theme, manager);
    // Set before any view is built, since content is created only on show or setContentMap, so the
    // buttons end up not clickable.
    clickable = false;
  }

  public TipDialog(Context context, LayoutNode node, DialogManager manager) {
    super(context, node, manager);
    clickable = false;
  }

  @Override
  public void show() {
    super.show();
    manager.dismissPurchaseDialog();
  }

  @Override
  protected View createContentView() {
    LayoutNode node = (LayoutNode) layoutNode.getChildren().get(
        layoutNode.getChildKeys().get(0));
    dialogWidth = layoutNode.getWidth();
    dialogHeight = layoutNode.getHeight();
    return createElement(node);
  }

}
