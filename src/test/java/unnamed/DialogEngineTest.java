/*
 * Robolectric tests of the dialog layer. start sets the qualifiers, makes a fresh activity and
 * sets SdkConfig up for one charge type; the @After method puts the charge type back to 3. The
 * tests check the loader's tree, that every dialog opens with the expected texts for all three
 * charge types in both orientations, the pressed button image, colour parsing and image scaling.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogEngineTest {

    private Activity activity;

    @After
    public void resetChargeType() {
        // SdkConfig is static, so a charge type left by one test would carry into the next.
        SdkConfig.setChargeType(3);
    }

    private Activity start(String qualifiers, int chargeType) {
        // The qualifiers are set before the activity is created, so its resources use that
        // orientation.
        RuntimeEnvironment.setQualifiers(qualifiers);
        activity = Robolectric.setupActivity(Activity.class);
        SdkConfig.setContext(activity);
        SdkConfig.setChargeType(chargeType);
        SdkConfig.init();
        SdkConfig.init();
        return activity;
    }

    private static String texts() {
        return TestViews.texts(TestViews.latest());
    }

    @Test
    public void layoutBecomesTreeInDocumentOrder() {
        start("port", 1);
        DialogXmlLoader loader = new DialogXmlLoader(activity);
        LayoutNode root = loader.loadDialog("mmiap/01/vertical/purchasedialog.xml");
        // The XML width of 440 comes back multiplied by ImageCache.density and truncated to int;
        // -2 is LayoutParams.WRAP_CONTENT.
        assertEquals((int) (440 * ImageCache.density), root.getWidth());
        assertEquals(-2, root.getHeight());
        // The main layout is found through the first child key, since the children map itself
        // keeps no order.
        LayoutNode main = (LayoutNode) root.getChildren().get(root.getChildKeys().get(0));
        assertEquals("LinearLayout", main.getStyle());
        ArrayList contents = new ArrayList();
        for (Object key : main.getChildKeys()) {
            contents.add(((LayoutNode) main.getChildren().get(key)).getContent());
        }
        // Checks the content names in document order, which is what childKeys preserves.
        assertEquals("[titleBar, AppName, Paycode, OrderCount, noticeScroll, buttons]",
                contents.toString());
        // A missing asset gives null, not an exception.
        assertNull(loader.loadDialog("mmiap/01/vertical/missing.xml"));
    }

    @Test
    public void everyLayoutOpensForEachChargeTypeAndOrientation() {
        for (int type = 1; type <= 3; type++) {
            for (String orientation : new String[] { "port", "land" }) {
                start(orientation, type);
                // For example, type 2 in land gives "mmiap/02/horizontal/".
                String folder = "mmiap/0" + type + (orientation.equals("port") ? "/vertical/" : "/horizontal/");
                assertEquals(folder + "purchasedialog.xml", ImageCache.purchaseDialogPath);
                DialogManager manager = new DialogManager(activity);
                // A count of 2 makes the count line show "2", as the purchase dialog check below
                // expects.
                manager.setDialogInfo(new OrderRequest(activity, "30000000000001", 2));

                manager.showPurchaseDialog();
                assertTrue(texts(), texts().contains("话费支付|"));
                // The expected text lists the paycode, count, notice and both buttons in the order
                // they must appear.
                assertTrue(texts(), texts().contains("计费代码：|30000000000001|数量：|2|"
                        + SdkConfig.getWelcomeText() + "|确认支付|返回|"));
                manager.showTipDialog();
                assertTrue(texts().contains("正在发送支付请求"));
                assertTrue(TestViews.find(TestViews.latest(), ProgressBar.class, null) != null);
                manager.showConfirmDialog();
                assertTrue(texts(), texts().contains("确定要取消本次支付吗？|确认取消|继续支付|"));
                // 1001 and 1200 are the two codes PayTaskThread makes from the sent answer; each
                // dialog must show its title and ErrorMessages text.
                manager.showResultDialog(1001);
                assertTrue(texts(), texts().contains("支付请求发送成功|"
                        + ErrorMessages.getErrorText(1001) + "|确定|返回|"));
                manager.showResultDialog(1200);
                assertTrue(texts(), texts().contains("支付请求发送失败|30 秒后可重试|"
                        + ErrorMessages.getErrorText(1200) + "|确定|返回|"));
                manager.showLoadingDialog();
                ImageView logo = TestViews.find(TestViews.latest(), ImageView.class, null);
                // assertSame requires the same Bitmap object, so the logo must come from
                // ImageCache rather than a fresh decode.
                assertSame(ImageCache.loadBitmap(activity, "mmiap/image/logo.png"),
                        ((BitmapDrawable) logo.getDrawable()).getBitmap());
                manager.dismissAll();
            }
        }
    }

    @Test
    public void buttonShowsPressedImageWhilePressed() {
        start("port", 3);
        DialogHolder.getInstance().showPurchaseDialog(null, null, null,
                new OrderRequest(activity, "30000000000001", 1));
        TextView confirm = TestViews.find(TestViews.latest(), TextView.class, "确认支付");
        // setPressed changes the state that picks the background's current drawable.
        confirm.setPressed(true);
        assertSame(ImageCache.loadBitmap(activity, "mmiap/image/button_confirm_pressed.png"),
                ((BitmapDrawable) confirm.getBackground().getCurrent()).getBitmap());
        confirm.setPressed(false);
        assertSame(ImageCache.loadBitmap(activity, "mmiap/image/button_confirm.png"),
                ((BitmapDrawable) confirm.getBackground().getCurrent()).getBitmap());
        DialogHolder.getInstance().dismissAll();
    }

    @Test
    public void textColourWithoutAlphaIsOpaque() {
        LayoutNode node = new LayoutNode();
        // Six hex digits get alpha FF; eight digits keep the alpha they give.
        assertEquals(0xFF336699, node.parseTextColor("#336699"));
        assertEquals(0x80336699, node.parseTextColor("#80336699"));
    }

    @Test
    public void imagesScaleLikeTheLayoutsDimensions() throws Exception {
        start("port", 3);
        String name = "mmiap/image/logo.png";
        Bitmap raw = BitmapFactory.decodeStream(activity.getAssets().open(name));
        // The cached image is the raw width times the density, rounded: 100 px at density 1.5
        // gives 150.
        assertEquals(Math.round(raw.getWidth() * ImageCache.density),
                ImageCache.loadBitmap(activity, name).getWidth());
    }
}
