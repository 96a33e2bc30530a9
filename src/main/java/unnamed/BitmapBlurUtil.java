/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur and returns the same Bitmap object it
 * was given. blurBitmap creates a RenderScript context, wraps the bitmap in an input allocation,
 * blurs it into an output allocation of the same type, and copies the result back into the bitmap.
 * The finally block releases every RenderScript object that was created, whether or not a step
 * threw.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 图片模糊处理工具类
 */
@Deprecated
public class BitmapBlurUtil {

    /**
     * blur
     *
     * @param context 上下文
     * @param bitmap  原图
     * @param radius  模糊半径
     * @return 模糊以后的图片
     * @throws RSRuntimeException if blur failed
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(
            Context context, Bitmap bitmap, int radius) throws RSRuntimeException {

        // These start as null outside the try so the finally block releases only what was created
        // before any failure.
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;

        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setInput(input);
            // The intrinsic blur accepts radii above 0 and up to 25; other values make setRadius
            // throw before any pixels change.
            blur.setRadius(radius);
            blur.forEach(output);
            // This overwrites the caller's pixels, so the returned bitmap is the input object, now
            // blurred.
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                // On M and later this releases every context the process created, not only rs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }

            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }

        }
        return bitmap;
    }

}
