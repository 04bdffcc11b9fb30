/*
 * Dialog that shows the payment result layout, taking its window size from the root node and
 * rendering the root's first child.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ResultDialog extends IapDialog {

  private int code;

  public ResultDialog(Context context, LayoutNode node, DialogManager manager) {
    super(context, node, manager);
    initListeners();
  }

  public ResultDialog(Context context, LayoutNode node, int theme,
                       DialogManager manager) {
    super(context, node, theme, manager);
    initListeners();
  }

  /**
   * The layout's confirm and back buttons get ConfirmClickListener and CancelClickListener.
   */
  private void initListeners() {
    confirmListener = new ConfirmClickListener(this);
    backListener = new CancelClickListener(this);
  }



  @Override
  protected View createContentView() {
    LayoutNode node = (LayoutNode) layoutNode.getChildren().get(
        layoutNode.getChildKeys().get(0));
    dialogWidth = layoutNode.getWidth();
    dialogHeight = layoutNode.getHeight();
    return createElement(node);
  }

  public int getCode() {
    return code;
  }

  // Stores the code and returns it.
  public int setCode(int code) {
    this.code = code;
    return code;
  }

}
