/*
 * Splash dialog whose content is the first child of its layout node, sized by the root node. Three
 * seconds after show is called, it asks the dialog manager to dismiss the loading dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

/**
 * Splash dialog.
 * 
 */
public class SplashDialog extends IapDialog {

    private final String logTag = "SplashDialog";

    public SplashDialog(Context context, LayoutNode layoutNode, int theme,
                        DialogManager dialogManager) {
        super(context, layoutNode, theme, dialogManager);
    }

    public SplashDialog(Context context, LayoutNode layoutNode,
                        DialogManager dialogManager) {
        super(context, layoutNode, dialogManager);
    }

    @Override
    public void show() {
        // new Handler() binds to the calling thread's Looper, so show must run on a thread that
        // has one, normally the UI thread. The delayed task is queued before super.show and is not
        // cancelled here if the dialog closes sooner.
        new Handler().postDelayed(new SplashDismissTask(), 3000L);
        super.show();
    }

    @Override
    protected View createContentView() {
        // Needs at least one child key; an empty key list makes get(0) throw.
        LayoutNode node = (LayoutNode) layoutNode.getChildren().get(
                layoutNode.getChildKeys().get(0));
        dialogWidth = layoutNode.getWidth();
        dialogHeight = layoutNode.getHeight();
        return createElement(node);
    }

    class SplashDismissTask implements Runnable {
        @Override
        public void run() {
            manager.dismissLoadingDialog();
        }
    }

    // ==============================================================
    // private properties.
    // ==============================================================
    private Drawable backgroundDrawable = null;
    @SuppressWarnings("unused")
    private Drawable logoDrawable = null;

}
