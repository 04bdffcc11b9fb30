/*
 * Builds and shows each SDK dialog from an XML layout loaded by DialogXmlLoader, keeping one
 * reference per dialog kind so it can dismiss them later. Callers set the order info, the result
 * and callback handlers and the pay callback first. Every dialog constructor reads these back
 * through the getters, so values set afterwards don't reach a dialog that already exists. Each
 * show method loads its layout path from ImageCache, picks the Theme constructor when the root
 * node is MATCH_PARENT, attaches a content map where one applies, and shows; dismissAll closes
 * everything and clears the references.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

public class DialogManager {
  private final String tag = "DialogManager";
  private final String defaultText = "";
  ResultHolder dataMap;
  private OrderRequest dialogInfo;
  private PayRequest callback;
  private DialogXmlLoader layoutLoader;
  private Context context;
  private TipDialog tipDialog;
  private PurchaseDialog purchaseDialog;
  private ResultDialog resultDialog;
  private SavingDialog confirmDialog;
  private SplashDialog loadingDialog;
  private Handler resultHandler;
  private Handler callbackHandler;

  /**
   * Layout paths are registered with ImageCache here, before any show method loads a layout.
   */
  public DialogManager(Context context) {
    layoutLoader = new DialogXmlLoader(context);
    this.context = context;
    initResources(1);

  }

  public OrderRequest getDialogInfo() {
    return dialogInfo;
  }

  public void setDialogInfo(OrderRequest dialogInfo) {
    this.dialogInfo = dialogInfo;
  }

  public Handler getCallbackHandler() {
    return callbackHandler;
  }

  public void setCallbackHandler(Handler callbackHandler) {
    this.callbackHandler = callbackHandler;
  }

  public Handler getResultHandler() {
    return resultHandler;
  }

  public void setResultHandler(Handler resultHandler) {
    this.resultHandler = resultHandler;
  }

  public PayRequest getCallback() {
    return callback;
  }

  public void setCallback(PayRequest callback) {
    this.callback = callback;
  }

  /**
   * Passes ImageCache's image and splash directories to setLayoutPaths.
   */
  public void initResources(int posStatus) {
    ImageCache.setLayoutPaths(ImageCache.imageDirectory,
        ImageCache.splashDirectory);
  }

  public void showTipDialog() {

    context = SdkConfig.getContext();
    LayoutNode node = layoutLoader.loadDialog(ImageCache.progressDialogPath);

    // The tip dialog is reused. It is built once, and while it is showing a repeat call only swaps
    // in the new content map and returns without showing again. A built but hidden tip dialog
    // falls through and is shown again, rebuilt from the content map it already holds.
    if (tipDialog == null) {
      // A root of MATCH_PARENT (-1, from "fill_parent") in either direction gets
      // android.R.style.Theme, whose constructor also applies the node's alpha; any other size
      // uses the default dialog theme.
      if (node.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT
          || node.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
        tipDialog = new TipDialog(context, node, android.R.style.Theme, this);
      } else {
        tipDialog = new TipDialog(context, node, this);
      }
      if (dialogInfo != null && dialogInfo.getParamHolder() != null) {
        dataMap = dialogInfo.getParamHolder();
        tipDialog.setContentMap(dataMap.getResults());
      }
    } else {
      if (tipDialog.isShowing()) {
        if (dialogInfo != null && dialogInfo.getParamHolder() != null) {
          dataMap = dialogInfo.getParamHolder();
          tipDialog.setContentMap(dataMap.getResults());
        }
        return;
      }
    }
    tipDialog.show();

  }
  public void showLoadingDialog() {

    LayoutNode node =
        layoutLoader.loadDialog(ImageCache.splashDialogPath);

    // Every dialog takes SdkConfig's current context.
    context = SdkConfig.getContext();
    if (node.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT
        || node.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
      loadingDialog = new SplashDialog(context, node, android.R.style.Theme, this);
    } else {
      loadingDialog = new SplashDialog(context, node, this);
    }
    // No content map is set, so findContent finds nothing for this dialog's text views.
    loadingDialog.show();
  }

  public void showConfirmDialog() {

    context = SdkConfig.getContext();
    LayoutNode node =
        layoutLoader.loadDialog(ImageCache.savingDialogPath);

    if (node.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT
        || node.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
      confirmDialog = new SavingDialog(context, node, android.R.style.Theme, this);
    } else {
      confirmDialog = new SavingDialog(context, node, this);
    }
    // Content is optional here; without order info or its param holder the layout is shown with no
    // mapped values.
    if (dialogInfo != null && dialogInfo.getParamHolder() != null) {
      dataMap = dialogInfo.getParamHolder();
      confirmDialog.setContentMap(dataMap.getResults());
    }
    confirmDialog.show();
  }

  public void showPurchaseDialog() {

    context = SdkConfig.getContext();
    LayoutNode node =
        layoutLoader.loadDialog(ImageCache.purchaseDialogPath);

    if (node.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT
        || node.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
      purchaseDialog = new PurchaseDialog(context, node, android.R.style.Theme, this);
    } else {
      purchaseDialog = new PurchaseDialog(context, node, this);
    }
    // Unlike the tip and confirm paths, there is no null check here, so dialogInfo and its param
    // holder must be set before calling.
    dataMap = dialogInfo.getParamHolder();

    purchaseDialog.setContentMap(dataMap.getResults());
    purchaseDialog.show();
  }

  public void showResultDialog(int code) {

    ResultHolder resultHolder = new ResultHolder();

    TextEntry result = new TextEntry();
    result.key = "Result";
    result.title = "结果：";

    TextEntry resultMsg = new TextEntry();
    resultMsg.key = "ResultMSG";
    resultMsg.title = "结果信息：";

    LayoutNode node = null;
    // Codes 1001, 1214 and 1000 load the success layout with a fixed success message. Every other
    // code loads the fail layout, where the Result entry holds SdkConfig.getTimeoutSeconds() as
    // text. Both branches set ResultMSG from ErrorMessages.getErrorText(code).
    switch (code) {
      case 1001:
      case 1214:
      case 1000:

        node = layoutLoader.loadDialog(
                ImageCache.successDialogPath);
        result.value = "支付请求发送成功";
        resultMsg.value = "" + ErrorMessages.getErrorText(code);
        break;
      default:

        node = layoutLoader.loadDialog(
                ImageCache.failDialogPath);
        result.value =  "" + SdkConfig.getTimeoutSeconds();
        resultMsg.value = "" + ErrorMessages.getErrorText(code);
        break;
    }

    context = SdkConfig.getContext();
    if (node.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT
        || node.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
      resultDialog = new ResultDialog(context, node, android.R.style.Theme, this);
    } else {
      resultDialog = new ResultDialog(context, node, this);
    }

    // The keys "Result" and "ResultMSG" must match the content names of the layout's text views
    // for findContent to fill them.
    resultHolder.addName(result.key);
    resultHolder.putResult(result.key, result);

    resultHolder.addName(resultMsg.key);
    resultHolder.putResult(resultMsg.key, resultMsg);
    resultDialog.setContentMap(resultHolder.getResults());

    resultDialog.show();
  }

  public void dismissTipDialog() {
    if (tipDialog != null && tipDialog.isShowing()) {
      tipDialog.dismiss();
    }
  }

  public void dismissPurchaseDialog() {
    if (purchaseDialog != null && purchaseDialog.isShowing()) {
      purchaseDialog.dismiss();
    }
  }

  public void dismissConfirmDialog() {
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }
  }

  public void dismissLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Closes each dialog that is showing, then clears every reference so the next show call builds a
   * fresh dialog; showTipDialog then creates a new tip dialog instead of reusing the old one.
   */
  public void dismissAll() {

    if (tipDialog != null && tipDialog.isShowing()) {
      tipDialog.dismiss();
    }
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }
    if (resultDialog != null && resultDialog.isShowing()) {
      resultDialog.dismiss();
    }
    if (purchaseDialog != null && purchaseDialog.isShowing()) {
      purchaseDialog.dismiss();
    }
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    tipDialog = null;
    confirmDialog = null;
    resultDialog = null;
    purchaseDialog = null;
    loadingDialog = null;
  }
}
