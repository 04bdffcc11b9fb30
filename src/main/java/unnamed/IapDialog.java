/*
 * Base dialog that turns a LayoutNode tree into Android views and shows it with no title and no
 * cancelling. Subclasses supply createContentView, which picks the root's child and sets
 * dialogWidth and dialogHeight. Both show and setContentMap rebuild the whole view tree through
 * createElement, which dispatches on each node's style to a builder and recurses through container
 * children. Text and product views take values from contentMap by the node's content name.
 * Children named "backbutton" or "confirmButton" get the subclass's listeners, or are made not
 * clickable when clickable is false.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.HashMap;

public abstract class IapDialog extends Dialog {
  private final String tag = "IAPDialog";
  public Boolean clickable = true;
  /**
   * Fallback window size that show uses if a subclass leaves these unchanged; the subclasses here
   * overwrite them from the root node.
   */
  public int dialogWidth = 450;
  public int dialogHeight = 280;
  public Context context;
  public DialogManager manager;
  public OrderRequest dialogInfo;
  public LayoutNode layoutNode;
  public View.OnClickListener confirmListener;
  public View.OnClickListener backListener;
  public Handler resultHandler;
  public Handler callbackHandler;
  public PayRequest callback;
  public HashMap contentMap;

  /**
   * Handlers, callback and order info are copied from the manager here, so the manager must hold
   * them before the dialog is built. Only this themed constructor applies a non-default window
   * alpha from the node.
   */
  public IapDialog(Context context, LayoutNode node, int theme,
                   DialogManager manager) {
    super(context, theme);
    this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    this.layoutNode = node;


    if (layoutNode.getAlpha() != 1.0f) {

      WindowManager.LayoutParams lp = this.getWindow().getAttributes();
      lp.alpha = layoutNode.getAlpha();
      this.getWindow().setAttributes(lp);
    }
    this.context = context;
    this.manager = manager;
    resultHandler = manager.getResultHandler();
    callbackHandler = manager.getCallbackHandler();
    callback = manager.getCallback();
    dialogInfo = manager.getDialogInfo();
  }

  public IapDialog(Context context, LayoutNode node, DialogManager manager) {
    super(context);
    this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    this.layoutNode = node;

    this.context = context;
    this.manager = manager;
    resultHandler = manager.getResultHandler();
    callbackHandler = manager.getCallbackHandler();
    callback = manager.getCallback();
    dialogInfo = manager.getDialogInfo();
  }

  /**
   * Rebuilds the content at once, so a dialog that is already showing picks up the new values
   * without being shown again; the window size is not reapplied here.
   */
  public void setContentMap(HashMap content) {
    this.contentMap = content;
    setContentView(createContentView());
  }

  protected abstract View createContentView();

  protected View buildView(LayoutNode node) {
    return createElement(node);
  }

  @Override
  public void show() {

    // createContentView runs before setLayout because it is what assigns dialogWidth and
    // dialogHeight from the layout.
    setContentView(createContentView());
    this.getWindow().setLayout(dialogWidth, dialogHeight);
    setCancelable(false);
    super.show();
  }

  /**
   * Style names are matched exactly; any other style returns null.
   */
  public View createElement(LayoutNode node) {
    View returnView = null;
    String style = node.getStyle();
    if (style.equals("LinearLayout")) {
      returnView = createLinearLayout(node);
    } else if (style.equals("Button")) {
      returnView = createButton(node);
    } else if (style.equals("TextView")) {
      returnView = createTextView(node);
    } else if (style.equals("ScrollView")) {
      returnView = createScrollView(node);
    } else if (style.equals("ImageView")) {
      returnView = createImageView(node);
    } else if (style.equals("RelativeLayout")) {
      returnView = createRelativeLayout(node);
    } else if (style.equals("ProductItemView")) {
      returnView = createProductItemView(node);
    } else if (style.equals("ProgressBar")) {
      returnView = createProgressBar(node);
    }
    return returnView;
  }
  public View createProgressBar(LayoutNode node) {
    return new ProgressBarBuilder(node, context).build();
  }

  public LinearLayout createLinearLayout(LayoutNode node) {
    LinearLayout returnView =
        (LinearLayout) new LinearLayoutBuilder(node, context)
            .build();
    // Children are visited in childKeys order, since the children map itself keeps no order.
    int childItems = (node.getChildren() == null) ? 0 : node.getChildren()
        .size();

    for (int i = 0; i < childItems; i++) {
      String key = (String) node.getChildKeys().get(i);
      LayoutNode child = (LayoutNode) node.getChildren().get(key);
      String contentName = child.getContent();
      View view = buildView(child);

      // Only children with a content name are added to the layout; a child without one is built
      // but not attached.
      if (contentName != null) {
        if (contentName.equals("backbutton") && backListener != null) {
          // When clickable is false, as in TipDialog, the button gets no listener and is made not
          // clickable.
          if (clickable) {
            view.setOnClickListener(backListener);
          } else {
            view.setClickable(false);
          }
        } else if (contentName.equals("confirmButton") && confirmListener != null) {
          if (clickable) {
            view.setOnClickListener(confirmListener);
          } else {
            view.setClickable(false);
          }

        }
        if (view != null)
          returnView.addView(view);
      }
    }
    return returnView;
  }

  /**
   * Returns null when no content map is set or the name has no entry; callers treat null as no
   * value.
   */
  private TextEntry findContent(String content) {
    SdkLogger.logDebug(tag, "content =  " + content);

    TextEntry entry = null;
    if (contentMap != null) {
      entry = (TextEntry) contentMap.get(content);
    }
    return entry;
  }

  public View createButton(LayoutNode node) {

    return new ButtonBuilder(node, context).build();
  }

  public View createTextView(LayoutNode node) {

    TextViewBuilder tx =
        new TextViewBuilder(node, context);
    String contentName = node.getContent();
    // The node's own mapped value starts the text; if it is null or blank, the children are not
    // appended.
    TextEntry result = findContent(node.getContent());

    if (result != null) {
      tx.text = result.value;
    }
    int childItems = (node.getChildren() == null) ? 0 : node.getChildren()
        .size();

    // With non-blank text, each child adds its mapped value or, failing that, its literal text
    // attribute, in childKeys order. For example, a mapped "12" followed by a child with text "
    // yuan" and no map entry gives "12 yuan".
    if (tx.text != null && tx.text.trim().length() > 0) {
      StringBuilder fullMsg = new StringBuilder(tx.text);
      for (int i = 0; i < childItems; i++) {
        String key = (String) node.getChildKeys().get(i);
        LayoutNode child = (LayoutNode) node.getChildren().get(key);
        result = findContent(child.getContent());
        if (result != null) {
          fullMsg.append(result.value);
        } else {
          fullMsg.append(child.getText());
        }
      }
      tx.text = fullMsg.toString();
    }

    // With SdkConfig.getSendFlag() set, a text view named "SMALLTitle" gets a fixed suffix
    // appended.
    if (contentName != null && contentName.equals("SMALLTitle") && SdkConfig.getSendFlag()) {
      tx.text = tx.text + "(自测试)";
    }
    return tx.build();

  }

  public View createProductItemView(LayoutNode node) {

    ProductItemBuilder pv =
        new ProductItemBuilder(node, context);
    TextEntry result = findContent(node.getContent());
    // The entry is null when the map has no value for this node's content name.
    pv.setEntry(result);
    return pv.build();

  }

  public View createScrollView(LayoutNode node) {
    ScrollView returnView =
        (ScrollView) new ScrollViewBuilder(node, context)
            .build();
    int childItems = (node.getChildren() == null) ? 0 : node.getChildren()
        .size();

    // Children are attached in childKeys order with the same button wiring as createLinearLayout,
    // but without the content-name filter.
    for (int i = 0; i < childItems; i++) {
      String key = (String) node.getChildKeys().get(i);
      LayoutNode child = (LayoutNode) node.getChildren().get(key);
      String contentName = child.getContent();
      View view = buildView(child);

      if (contentName.equals("backbutton") && backListener != null) {
        if (clickable) {
          view.setOnClickListener(backListener);
        } else {
          view.setClickable(false);
        }
      } else if (contentName.equals("confirmButton") && confirmListener != null) {
        if (clickable) {
          view.setOnClickListener(confirmListener);
        } else {
          view.setClickable(false);
        }
      }
      if (view != null)
        returnView.addView(view);
    }
    return returnView;
  }

  public View createImageView(LayoutNode node) {

    return new ImageViewBuilder(node, context).build();
  }

  /**
   * Each child is sized by its own width and height. Every gravity entry is added as a rule with
   * anchor RelativeLayout.TRUE.
   */
  public RelativeLayout createRelativeLayout(LayoutNode node) {
    RelativeLayout returnView = (RelativeLayout) new RelativeLayoutBuilder(node, context)
        .build();
    int childItems = (node.getChildren() == null) ? 0 : node.getChildren()
        .size();

    for (int i = 0; i < childItems; i++) {
      String key = (String) node.getChildKeys().get(i);
      LayoutNode child = (LayoutNode) node.getChildren().get(key);
      String contentName = child.getContent();
      View view = buildView(child);

      if (contentName.equals("backbutton") && backListener != null) {
        if (clickable) {
          view.setOnClickListener(backListener);
        } else {
          // setClickable receives clickable itself, which is false in this branch.
          view.setClickable(clickable);
        }
      } else if (contentName.equals("confirmButton") && confirmListener != null) {
        if (clickable) {
          view.setOnClickListener(confirmListener);
        } else {
          view.setClickable(clickable);
        }
      }
      if (view != null) {

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
            child.getWidth(), child.getHeight());
        int[] gravity = child.getGravity();
        for (int j = 0; j < gravity.length; j++) {
          layoutParam.addRule(gravity[j], RelativeLayout.TRUE);
        }
        returnView.addView(view, layoutParam);
      } else {
        returnView.addView(view);
      }
    }
    return returnView;
  }


}
