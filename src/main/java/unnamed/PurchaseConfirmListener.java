/*
 * Handles the purchase dialog's confirm button. It marks analytics, then sends the result handler
 * a message with what 2 and arg1 1, carrying the pay callback, the order count and the multiSubs
 * flag. It then shows the tip dialog and closes itself.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class PurchaseConfirmListener implements View.OnClickListener {

  PurchaseDialog dialog;

  PurchaseConfirmListener(PurchaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    DataAnalytics.markInitTime();
    DataAnalytics.stage = 3;
    Bundle bundle = new Bundle();
    bundle.putInt("OrderCount", dialog.dialogInfo.getOrderCount());
    bundle.putBoolean("multiSubs", dialog.dialogInfo.isMultiSubs());
    Message msg = dialog.resultHandler.obtainMessage();
    msg.what = 2;
    msg.obj = dialog.callback;
    msg.arg1 = 1;
    msg.setData(bundle);
    msg.sendToTarget();
    DialogHolder.getInstance().showTipDialog(dialog.dialogInfo);
    dialog.dismiss();
  }
}
