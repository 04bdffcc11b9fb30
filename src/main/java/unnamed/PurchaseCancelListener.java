/*
 * Handles the purchase dialog's back button: it records analytics state, reports an event, then
 * shows the confirm dialog before dismissing the purchase dialog.
 */
package unnamed;

import android.view.View;

class PurchaseCancelListener implements View.OnClickListener {

  PurchaseDialog dialog;

  PurchaseCancelListener(PurchaseDialog dialog) {
    this.dialog = dialog;

  }

  @Override
  public void onClick(View view) {
    SdkConfig.setRetryCount(DataAnalytics.stage);
    SdkConfig.setProductName("1");
    DataAnalytics.stage = 4;
    DataAnalytics.reportEvent();
    dialog.manager.showConfirmDialog();
    dialog.manager.dismissPurchaseDialog();
  }

}
