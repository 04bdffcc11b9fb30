/*
 * Loads images from the app's assets and keeps them in a static map keyed by asset name. Each
 * image is decoded as RGB_565 and resized once by density. The class also holds the asset
 * directories and layout file paths that SdkConfig.init rewrites for charge type and orientation.
 * On a miss, decodeBitmap decodes the asset, resizes it through scaleBitmap and records the name
 * in scaledPaths. clearScaledPaths, which init calls, empties that list but leaves the bitmap map
 * in place.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Image cache class for loading bitmaps from assets and scaling them
 */
public class ImageCache {

    //scaling density
    public static float density = 1.0F;
    //resources directory relative to assets folder (ends with /)
    public static String imageDirectory = "mmiap/smsimage/";
    public static String splashDirectory = "mmiap/splash/";
    //full paths to required resource files (xml layouts)
    public static String purchaseDialogPath = imageDirectory + "purchasedialog.xml";
    public static String progressDialogPath = imageDirectory + "progressdialog.xml";
    public static String savingDialogPath = imageDirectory + "savingdialog.xml";
    public static String successDialogPath = imageDirectory + "sucresultdialog.xml";
    public static String failDialogPath = imageDirectory + "failresultdialog.xml";
    public static String splashDialogPath = splashDirectory + "splashdialog.xml";

    //overrides all layout paths directly
    public static void setLayoutPaths(String resourceDir, String splashDir) {
        purchaseDialogPath = resourceDir + "purchasedialog.xml";
        progressDialogPath = resourceDir + "progressdialog.xml";
        savingDialogPath = resourceDir + "savingdialog.xml";
        successDialogPath = resourceDir + "sucresultdialog.xml";
        failDialogPath = resourceDir + "failresultdialog.xml";
        splashDialogPath = splashDir + "splashdialog.xml";
    }

    //bitmap cache
    private static HashMap bitmapCache = new HashMap();
    private static ArrayList scaledPaths = new ArrayList();

    public static Bitmap loadBitmap(Context context, String name) {
        return ImageCache.decodeBitmap(context, name);
    }

    public static Bitmap decodeBitmap(Context context, String name) {
        if (bitmapCache == null) {
            bitmapCache = new HashMap();
        }
        // Only a miss touches the assets. Later calls with the same name return the cached bitmap,
        // even if density has changed since.
        Bitmap bitmap = (Bitmap) bitmapCache.get(name);
        if (bitmap == null) {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream;
            try {
                inputStream = assetManager.open(name);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores two bytes per pixel with no alpha channel, so any transparency in
                // the asset is lost.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap rawBmp = BitmapFactory.decodeStream(inputStream, null,
                        options);
                inputStream.close();
                // A name not yet in scaledPaths is rescaled by density, like the layouts'
                // dimensions, and then listed there.
                if (!isScaledPath(name)) {
                    Bitmap scaledBmp = ImageCache.scaleBitmap(rawBmp);
                    scaledPaths.add(name);

                    // createBitmap can hand back its source, and scaleBitmap returns its input
                    // unchanged at scale 1.0. The raw bitmap is therefore recycled only when a
                    // distinct scaled copy came back.
                    if (scaledBmp != rawBmp) {
                        rawBmp.recycle();
                        System.gc();
                    }
                    bitmap = scaledBmp;
                    bitmapCache.put(name, scaledBmp);
                } else {
                    bitmapCache.put(name, rawBmp);
                    bitmap = rawBmp;
                }
            } catch (IOException e) {
                // On an open or read failure nothing is cached, so the next call for that name
                // tries the asset again.
                e.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }

    public static void reset() {

    }

    /**
     * SdkConfig.init calls this, so names decoded after a density change are scaled with the new
     * value.
     */
    public static void clearScaledPaths() {
        if (scaledPaths.size() != 0) {
            scaledPaths.clear();
        }
    }

    private static boolean isScaledPath(String name) {
        return scaledPaths.contains(name);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        // The branch is picked by SdkConfig.scale, but the factor applied is density. Any scale
        // other than exactly 1.0 resizes by density on both axes; 1.0 returns the bitmap
        // untouched.
        if (SdkConfig.scale > 1.0F) {
            return ImageCache.scaleBitmapBy(density, density, bitmap);
        } else if (SdkConfig.scale < 1.0F) {
            return ImageCache.scaleBitmapBy(density, density, bitmap);
        } else {
            return bitmap;
        }
    }

    public static Bitmap scaleBitmapBy(float scaleW, float scaleH, Bitmap bitmap) {
        Bitmap newbmp = null;
        Matrix matrix = new Matrix();
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // A side of one pixel keeps its size while the other side is scaled. At factor 2.0, a
        // 200x1 bitmap becomes 400x1 and a 200x100 bitmap becomes 400x200. Filtering is on for
        // every case.
        if (h > 1 && w > 1) {
            matrix.postScale(scaleW, scaleH); // 长和宽放大缩小的比例
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        } else if (h <= 1) {
            matrix.postScale(scaleW, 1f); // 长和宽放大缩小的比例
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        } else if (w <= 1) {
            matrix.postScale(1f, scaleH); // 长和宽放大缩小的比例
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return newbmp;
    }
}
