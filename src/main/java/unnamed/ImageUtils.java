/*
 * Static Android image helpers that turn content and document Uris into file paths, decode image
 * files with power-of-two subsampling and EXIF rotation, scale, crop and round bitmaps, draw
 * bitmaps into canvas rectangles, and composite drawables. getRealPathFromUri hands off to
 * getPathKitKat, which uses the authority checks and getDataColumn. decodeRotatedBitmap chains
 * readPictureDegree, decodeSampledBitmap and rotateBitmap. drawDrawable picks a drawing routine by
 * mode, and drawTiled falls back to drawStretched. The class keeps no mutable state, and every
 * method times itself and prints the elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import com.blankj.utilcode.util.SizeUtils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片处理类
 */
public class ImageUtils {

    /**
     * Mode values that drawDrawable switches on; any other value makes it draw nothing for a
     * BitmapDrawable.
     */
    public final static int MODE_TILE = 0;

    public final static int MODE_STRETCH = 1;

    public final static int MODE_CENTER_INSIDE = 2;

    /**
     * Log tag used by scaleBitmap when it has no bitmap to return.
     */
    private static final String TAG = StringDecoder.decode("");


    /**
     * 根据相对路径获取绝对路径
     *
     * @param activity activity
     * @param uri      uri文件路径
     * @return String 绝对路径
     * */
    public static String getRealPathFromUri(Context activity,
                                            Uri uri) {
        // On API 19 and up the result always comes from getPathKitKat. Below that, a non-null Uri
        // whose text after its first 10 characters starts with the decoded prefix returns null.
        // Every other case queries the content resolver for a single decoded column and reads it
        // from the first row, giving null when the query returns no cursor.
        long startTime = System.currentTimeMillis ();
        String realPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            realPath = getPathKitKat (activity, uri);
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return realPath;
        } else if (uri != null) {
            String uri_str = uri.toString ();
            String uri_part = uri_str.substring (10, uri_str.length ());
            if (uri_part.startsWith (StringDecoder.decode (""))) {
                long ts = System.currentTimeMillis () - startTime;
                if (ts > 1734509991740L) {
                    System.out.println (ts + "");
                }
                return null;
            }
        }
        // One-column projection; the column read from the cursor is looked up by this same name,
        // so the two must stay in step.
        String[] proj = {
                StringDecoder.decode ("")};
        realPath = null;
        Cursor cursor = activity.getContentResolver ().query (uri, proj, null, null,
                null);
        if (cursor != null) {
            cursor.moveToFirst ();
            int column_index = cursor.getColumnIndex (proj[0]);
            realPath = cursor.getString (column_index);
            cursor.close ();
        }
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return realPath;
    }

    /**
     * 旋转位图
     *
     * @param angle  angle
     * @param bitmap bitmap
     * @return Bitmap 位图
     * */
    public static Bitmap rotateBitmap(int angle,
                                      Bitmap bitmap) {
        long startTime = System.currentTimeMillis ();
        //旋转图片 动作
        Matrix matrix = new Matrix ();
        // postRotate turns about the origin, and createBitmap then fits the output to the rotated
        // bounds. A 100x50 bitmap turned 90 degrees comes back 50x100. The last argument enables
        // filtering so angles that are not multiples of 90 are smoothed.
        matrix.postRotate (angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap (bitmap, 0, 0,
                bitmap.getWidth (), bitmap.getHeight (), matrix, true);
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return resizedBitmap;
    }

    /**
     * Runs one query with the caller's selection and returns the single projected column from the
     * first row. It returns null when the provider gives no cursor or no rows. The finally block
     * closes the cursor on every path, including the early return from inside the try, so callers
     * never own the cursor.
     */
    public static String getDataColumn(Context context,
                                       Uri uri,
                                       String selection,
                                       String[] selectionArgs) {
        long startTime = System.currentTimeMillis ();
        Cursor cursor = null;
        String column = StringDecoder.decode ("");
        String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver ().query (uri, projection, selection,
                    selectionArgs, null);
            if (cursor != null && cursor.moveToFirst ()) {
                int column_index = cursor.getColumnIndexOrThrow (column);
                return cursor.getString (column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close ();
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
        }
        return null;
    }

    /**
     * Compares the Uri's authority against a decoded constant. Calling equals on the constant
     * means a Uri with no authority gives false instead of throwing; the next two methods and
     * isGooglePhotosUri follow the same pattern with their own constants.
     */
    public static boolean isMediaDocument(Uri uri) {
        long startTime = System.currentTimeMillis ();
        boolean b = StringDecoder.decode ("").equals (uri
                .getAuthority ());
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return b;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        long startTime = System.currentTimeMillis ();
        boolean b = StringDecoder.decode ("").equals (uri
                .getAuthority ());
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return b;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        long startTime = System.currentTimeMillis ();
        boolean b = StringDecoder.decode ("").equals (uri
                .getAuthority ());
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return b;
    }

    /**
     * 比例缩放位图
     *
     * @param bitmap int
     * @param ratio  float
     * @return Bitmap
     * */
    public static Bitmap scaleBitmapBy(Bitmap bitmap,
                                       float ratio) {
        long startTime = System.currentTimeMillis ();
        // The int casts truncate, so 101 wide at ratio 0.5 gives 50, not 51. A ratio of 1 yields
        // the same sizes, and scaleBitmap then returns the input instance itself.
        int width = (int) (bitmap.getWidth () * ratio);
        int height = (int) (bitmap.getHeight () * ratio);
        Bitmap result = scaleBitmap (bitmap, width, height);
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return result;
    }

    /**
     * 合成显示图层
     *
     * @param context    context
     * @param background 背景
     * @param overlay    遮盖层
     * @return Drawable
     * */
    public static Drawable combineDrawables(Context context,
                                            Drawable background,
                                            Drawable overlay) {
        long startTime = System.currentTimeMillis ();
        // The output bitmap takes the background's intrinsic size. A drawable with no intrinsic
        // size reports -1, which makes Bitmap.createBitmap throw.
        int width = background.getIntrinsicWidth ();
        int height = background.getIntrinsicHeight ();

        Bitmap bitmap = Bitmap.createBitmap (width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas (bitmap);

        // draw background
        width = background.getIntrinsicWidth ();
        height = background.getIntrinsicHeight ();
        background.setBounds (0, 0, width, height);
        background.draw (canvas);

        // draw overlay
        width = overlay.getIntrinsicWidth ();
        height = overlay.getIntrinsicHeight ();
        // The overlay is drawn from the top-left corner at its own intrinsic size. Any part larger
        // than the background falls outside the bitmap and is lost.
        overlay.setBounds (0, 0, width, height);
        overlay.draw (canvas);

        // to drawable
        BitmapDrawable drawable = new BitmapDrawable (bitmap);
        // Matching the target density to the display keeps the drawable's reported size in step
        // with the device's pixel density instead of the bitmap's default density.
        drawable.setTargetDensity (context.getResources ().getDisplayMetrics ());
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return drawable;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree 旋转的角度
     * */
    public static int readPictureDegree(String path) {
        long startTime = System.currentTimeMillis ();
        // Stays 0 when the file can't be read (the IOException is swallowed) and for any
        // orientation other than the three plain rotations, so mirrored orientations are treated
        // as unrotated.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface (path);
            // Reads the orientation tag, defaulting to normal when the tag is absent.
            int orientation = exifInterface.getAttributeInt (
                    StringDecoder.decode (""),
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace ();
        }
        AdLogger.d (StringDecoder.decode (""), StringDecoder
                .decode ("") + degree);
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return degree;
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        long startTime = System.currentTimeMillis ();
        boolean b = StringDecoder.decode ("").equals (uri
                .getAuthority ());
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return b;
    }

    /**
     * drawCenterInside
     *
     * @param canvas  canvas
     * @param bitmap  bitmap
     * @param dstLeft dstLeft
     * @param dstTop  dstTop
     * @param dstW    dstW
     * @param dstH    dstH
     * @param paint   paint
     */
    public static void drawCenterInside(Canvas canvas,
                                        Bitmap bitmap,
                                        int dstLeft,
                                        int dstTop,
                                        int dstW,
                                        int dstH,
                                        Paint paint) {

        long startTime = System.currentTimeMillis ();

        // dstW and dstH act as right and bottom edges, because the box size is taken as dstW -
        // dstLeft by dstH - dstTop; drawDrawable passes its arguments in the same way.
        int srcWidth = bitmap.getWidth ();
        int srcHeight = bitmap.getHeight ();
        int dstWidth = dstW - dstLeft;
        int dstHeight = dstH - dstTop;

        // save and restore bracket the translate and scale so the caller's canvas matrix is
        // unchanged afterwards.
        canvas.save ();
        // An image that already fits is only centred, never enlarged. Otherwise the
        // cross-multiplied comparison finds the limiting axis without float division. For a
        // 200x100 box and a 400x400 image, 200*400 > 100*400, so the height limits: scale 0.25
        // gives 100x100, shifted right by (200-100)/2 = 50.
        if (srcWidth <= dstWidth && srcHeight <= dstHeight) {
            canvas.translate (dstLeft + (dstWidth - srcWidth) / 2,
                    dstTop + (dstHeight - srcHeight) / 2);
        } else if (dstWidth * srcHeight > dstHeight * srcWidth) {
            float scale = (float) dstHeight / (float) srcHeight;
            canvas.translate (dstLeft + (dstWidth - (int) (srcWidth * scale)) / 2,
                    dstTop + (dstHeight - (int) (srcHeight * scale)) / 2);
            canvas.scale (scale, scale);
        } else {
            float scale = (float) dstWidth / (float) srcWidth;
            canvas.translate (dstLeft + (dstWidth - (int) (srcWidth * scale)) / 2,
                    dstTop + (dstHeight - (int) (srcHeight * scale)) / 2);
            canvas.scale (scale, scale);
        }
        canvas.drawBitmap (bitmap, 0, 0, paint);
        canvas.restore ();
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
    }


    /**
     * 中心位图裁剪
     *
     * @param source 源
     * @param w      宽度
     * @param h      高度
     * @return 裁剪好的图
     * */
    public static Bitmap centerCrop(Bitmap source,
                                    int w,
                                    int h) {
        long startTime = System.currentTimeMillis ();
        // Null comes straight back, and so does a source already w by h: it is the same instance,
        // not a copy.
        if (source == null) {
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return source;
        }
        int sx = source.getWidth ();
        int sy = source.getHeight ();
        if (sx == w && sy == h) {
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return source;
        }
        Matrix m = new Matrix ();
        // Starts from the scale that matches the height, and switches to the width scale if that
        // leaves the image too narrow. The scaled image then covers w by h on both axes.
        float scale = h / (float) sy;
        if (sx * scale < w) {
            scale = w / (float) sx;
        }
        m.postScale (scale, scale);

        // 图片放大
        float deltaWidth = (sx * scale) - w;
        float deltaHeight = (sy * scale) - h;
        Bitmap result = null;
        if (deltaWidth > 0 || deltaHeight > 0) {
            result = Bitmap.createBitmap (source, 0, 0, sx, sy, m, true);
            int cx = 0;
            int cy = 0;
            if (deltaWidth > 0) {
                cx = (int) deltaWidth / 2;
            }
            if (deltaHeight > 0) {
                cy = (int) deltaHeight / 2;
            }
            result = Bitmap.createBitmap (result, cx, cy, w, h);
        } else {
            // Neither axis overflows only when the scaled size already equals w by h, so the
            // scaled copy is returned without cropping.
            result = Bitmap.createBitmap (source, 0, 0, sx, sy, m, true);
        }
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return result;
    }

    /**
     * 伸展位图
     *
     * @param bitmap 位图
     * @param width  宽度
     * @param height 高度
     * @return 修改好的图
     * */
    public static Bitmap scaleBitmap(Bitmap bitmap,
                                     int width,
                                     int height) {
        long startTime = System.currentTimeMillis ();
        // Callers must handle null: it is returned for a null input and also when scaling fails,
        // with OutOfMemoryError and any Exception only logged. Equal dimensions return the input
        // instance instead of a copy.
        if (bitmap == null) {
            Log.i (TAG, StringDecoder.decode (
                    ""));
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return null;
        } else if (width == bitmap.getWidth () && height == bitmap.getHeight ()) {
            // are we already equal?
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return bitmap;
        }
        Bitmap scaled = null;
        try {
            scaled = Bitmap.createScaledBitmap (bitmap, width, height, true);
        } catch (OutOfMemoryError e) {
            Log.i (TAG, StringDecoder.decode (
                    ""));
        } catch (Exception e) {
            Log.i (TAG, StringDecoder.decode (
                    ""));
        }
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return scaled;

    }

    /**
     * 位图绘图
     *
     * @param canvas 画布上下文
     * @param d      图片drawable
     * @param mode   绘画模式
     * @param dstX   dstX
     * @param dstY   dstY
     * @param dstW   dstW
     * @param dstH   dstH
     * @param paint  工具绘图
     */
    public static void drawDrawable(Canvas canvas,
                                    Drawable d,
                                    int mode,
                                    int dstX,
                                    int dstY,
                                    int dstW,
                                    int dstH,
                                    Paint paint) {
        long startTime = System.currentTimeMillis ();
        // Only BitmapDrawable and NinePatchDrawable are drawn; any other drawable type, a missing
        // or recycled bitmap, or an unknown mode leaves the canvas untouched.
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            Bitmap bitmap = bitmapDrawable.getBitmap ();

            if (bitmap != null && !bitmap.isRecycled ()) {
                switch (mode) {
                    case MODE_STRETCH:
                        drawStretched (canvas, bitmap, dstX, dstY, dstW, dstH, paint);
                        break;
                    case MODE_TILE:
                        drawTiled (canvas, bitmap, dstX, dstY, dstW, dstH, paint);
                        break;
                    case MODE_CENTER_INSIDE:
                        drawCenterInside (canvas, bitmap, dstX, dstY, dstW, dstH, paint);
                }
            }
        } else if (d instanceof NinePatchDrawable) {
            // The nine-patch takes the same right-and-bottom convention directly as its bounds, so
            // it stretches by its own patches rather than by mode.
            d.setBounds (dstX, dstY, dstW, dstH); // set nine-patch bounds
            d.draw (canvas); // draw nine-patch
        }
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
    }

    /**
     * 位图瓦片图片
     *
     * @param canvas  绘图工具
     * @param image   位图
     * @param dstLeft dstLeft
     * @param dstTop  dstTop
     * @param dstW    dstW
     * @param dstH    dstH
     * @param paint   paint
     */
    public static void drawTiled(Canvas canvas,
                                 Bitmap image,
                                 int dstLeft,
                                 int dstTop,
                                 int dstW,
                                 int dstH,
                                 Paint paint) {
        long startTime = System.currentTimeMillis ();
        // Tiling is used only when one whole image fits inside the box; a larger image is
        // stretched instead, so the mode can change by input size.
        if (image.getWidth () <= (dstW - dstLeft) && image.getHeight () <= (dstH - dstTop)) {
            Rect r = new Rect (0, 0, dstW - dstLeft, dstH - dstTop);
            BitmapShader shader = new BitmapShader (image, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            // The paint belongs to the caller, so its previous shader is put back after the fill.
            // The translate makes the repeating shader start its first tile at the box's top-left
            // corner rather than at the canvas origin.
            Shader oldShader = paint.getShader ();
            paint.setShader (shader);
            canvas.save ();
            canvas.translate (dstLeft, dstTop);
            canvas.drawRect (r, paint);
            paint.setShader (oldShader);
            canvas.restore ();
        } else {
            drawStretched (canvas, image, dstLeft, dstTop, dstW, dstH, paint);
        }
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
    }


    public static byte[] bitmapToBytes(Bitmap bitmap) {
        long startTime = System.currentTimeMillis ();
        byte[] bytes = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream ();
            // PNG is lossless, so the quality value of 100 has no effect. Any exception during
            // compression leaves bytes null, which is what the caller gets back.
            bitmap.compress (Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            bytes = byteArrayOutputStream.toByteArray ();
        } catch (Exception e) {
            e.printStackTrace ();
        } finally {
            try {
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.close ();
            } catch (IOException e) {
                e.printStackTrace ();
            }
        }
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return bytes;
    }

    /**
     * drawStretched
     *
     * @param canvas  canvas
     * @param image   image
     * @param dstLeft dstLeft
     * @param dstTop  dstTop
     * @param dstW    dstW
     * @param dstH    dstH
     * @param paint   paint
     */
    public static void drawStretched(Canvas canvas,
                                     Bitmap image,
                                     int dstLeft,
                                     int dstTop,
                                     int dstW,
                                     int dstH,
                                     Paint paint) {
        long startTime = System.currentTimeMillis ();
        // Each axis scales on its own, so aspect ratio is not kept. A 50x50 image in a box from
        // (0,0) to (100,200) gets scales 2 and 4.
        float scalex = (float) (dstW - dstLeft) / image.getWidth ();
        float scaley = (float) (dstH - dstTop) / image.getHeight ();
        canvas.save ();
        canvas.translate (dstLeft, dstTop);
        canvas.scale (scalex, scaley);
        canvas.drawBitmap (image, 0, 0, paint);
        canvas.restore ();
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
    }


    /**
     * 解码缩放位图
     *
     * @param filePath 文件图片路径
     * @param width    宽
     * @param height   高
     * @return bitmap
     * */
    public static Bitmap decodeSampledBitmap(String filePath,
                                             int width,
                                             int height) {
        long startTime = System.currentTimeMillis ();
        try {
            File img = new File (filePath);
            BitmapFactory.Options options = new BitmapFactory.Options ();
            // The first pass reads only the header to get outWidth and outHeight without
            // allocating pixels; the second pass decodes with the chosen sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream (new FileInputStream (img), null, options);
            int sampleSize = 1;
            // Doubles the sample size while halving again would still meet the requested size on
            // both axes. For 4000x3000 and a request of 1000x700: at 1, 2000x1500 qualifies, so it
            // becomes 2; at 2, 1000x750 qualifies, so it becomes 4; at 4, 500 is below 1000, so 4
            // is kept and the decode is about 1000x750. If the header can't be read the sizes are
            // -1 and the size stays 1.
            while (true) {
                if (options.outWidth / sampleSize / 2 >= width &&
                        options.outHeight / sampleSize / 2 >= height) {
                    sampleSize *= 2;
                } else {
                    break;
                }
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options ();
            options2.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory
                    .decodeStream (new FileInputStream (img), null, options2);
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace ();
        }
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return null;
    }

    /**
     * 裁剪圆角
     *
     * @param bitmap 图片位图
     * @param pixels 幅度
     * @param w      宽度
     * @param h      高度
     * @return 图片
     * */
    public static Bitmap cropRoundedBitmap(Bitmap bitmap,
                                           float pixels,
                                           int w,
                                           int h) {
        long startTime = System.currentTimeMillis ();
        // Unlike centerCrop, an exact-size source still goes through the mask below, so the result
        // is always a new w by h bitmap with rounded corners.
        if (bitmap == null) {
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return bitmap;
        }
        int srcWidth = bitmap.getWidth ();
        int srcHeight = bitmap.getHeight ();
        Rect src = new Rect (0, 0, srcWidth, srcHeight);
        if (srcWidth != w || srcHeight != h) {
            // scalex holds the height ratio and scaley the width ratio. The height ratio is used
            // unless it leaves the image narrower than w, so the scaled source covers the target.
            float scalex = (float) h / srcHeight;
            float scaley = (float) w / srcWidth;
            float scale;
            scale = scalex;
            if (srcWidth * scale < w) {
                scale = scaley;
            }
            // Rather than scaling the bitmap, the overflow trims the source rectangle. For a
            // 400x200 source into 100x100, the scale is 0.5 and xs is 100, so left = (400 - 200) /
            // 2 = 100. The source rect (100,0,300,200) maps onto the 100x100 output.
            float xs = (srcWidth * scale - w);
            float ys = (srcHeight * scale - h);
            if (xs > 0 || ys > 0) {
                int left = 0;
                int top = 0;
                int right = srcWidth;
                int bottom = srcHeight;
                if (xs > 0) {
                    left = (int) (srcWidth - w / scale) / 2;
                    right = srcWidth - left;
                }
                if (ys > 0) {
                    top = (int) (srcHeight - h / scale) / 2;
                    bottom = srcHeight - top;
                }
                src.set (left, top, right, bottom);
            }
        }
        Bitmap output = Bitmap.createBitmap (w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas (output);
        final int color = 0xff424242;
        final Paint paint = new Paint ();
        final Rect dst = new Rect (0, 0, output.getWidth (), output.getHeight ());
        final RectF rectF = new RectF (dst);
        paint.setAntiAlias (true);
        // The output is cleared to transparent, then an opaque rounded rectangle is drawn as a
        // mask. With SRC_IN the bitmap is kept only where the mask is, so only the mask's full
        // alpha matters, not its grey colour.
        canvas.drawARGB (0, 0, 0, 0);
        paint.setColor (color);
        canvas.drawRoundRect (rectF, pixels, pixels, paint);
        paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap (bitmap, src, dst, paint);
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return output;
    }


    /**
     * 中心裁剪
     *
     * @param canvas  画布图片
     * @param image   图片
     * @param dstLeft dstLeft
     * @param dstTop  dstTop
     * @param dstW    dstW
     * @param dstH    dstH
     * @param paint   paint
     */
    public static void drawCenterCrop(Canvas canvas,
                                      Bitmap image,
                                      int dstLeft,
                                      int dstTop,
                                      int dstW,
                                      int dstH,
                                      Paint paint) {
        long startTime = System.currentTimeMillis ();
        if (image == null) {
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return;
        }
        int srcWidth = image.getWidth ();
        int srcHeight = image.getHeight ();
        int dstWidth = dstW - dstLeft;
        int dstHeight = dstH - dstTop;
        canvas.save ();
        // Clipping to the box hides whatever the cover scale pushes past its edges.
        canvas.clipRect (dstLeft, dstTop, dstW, dstH);
        // The test picks the scale that makes the image cover the box. For a 100x100 box and a
        // 200x100 image, 100*100 < 100*200, so the height decides: scale 1 keeps it 200 wide, and
        // it shifts by (100-200)/2 = -50 so the middle shows.
        if (dstWidth * srcHeight < dstHeight * srcWidth) {
            float scale = (float) dstHeight / (float) srcHeight;
            canvas.translate (dstLeft + (dstWidth - (int) (srcWidth * scale)) / 2,
                    dstTop + (dstHeight - (int) (srcHeight * scale)) / 2);
            canvas.scale (scale, scale);
        } else {
            float scale = (float) dstWidth / (float) srcWidth;
            canvas.translate (dstLeft + (dstWidth - (int) (srcWidth * scale)) / 2,
                    dstTop + (dstHeight - (int) (srcHeight * scale)) / 2);
            canvas.scale (scale, scale);
        }

        canvas.drawBitmap (image, 0, 0, paint);
        canvas.restore ();
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
    }


    /**
     * 添加角标
     *
     * @param context    context
     * @param background background
     * @param overlay    overlay
     * @return Drawable
     * */
    public static Drawable addCornerBadge(Context context,
                                          Drawable background,
                                          Drawable overlay) {
        long startTime = System.currentTimeMillis ();
        int width = background.getIntrinsicWidth ();
        int height = background.getIntrinsicHeight ();

        Bitmap bitmap = Bitmap.createBitmap (width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas (bitmap);

        // draw background
        width = background.getIntrinsicWidth ();
        height = background.getIntrinsicHeight ();
        background.setBounds (0, 0, width, height);
        background.draw (canvas);

        // draw overlay
        width = overlay.getIntrinsicWidth ();
        height = overlay.getIntrinsicHeight ();
        canvas.save ();
        // Places the badge in the top-right corner with a 5 dp inset from the top and right edges.
        // With a 100 px background, a 20 px badge and 5 dp equal to 10 px, it is drawn at (70,
        // 10). save and restore keep that offset from leaking into later drawing.
        canvas.translate (background.getIntrinsicWidth () - width - SizeUtils.dp2px (5.0F),
                SizeUtils.dp2px (5.0F));
        overlay.setBounds (0, 0, width, height);
        overlay.draw (canvas);
        canvas.restore ();

        // to drawable
        BitmapDrawable drawable = new BitmapDrawable (bitmap);
        drawable.setTargetDensity (context.getResources ().getDisplayMetrics ());
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return drawable;
    }

    /**
     * 解码旋转位图
     *
     * @param path   图片路径
     * @param width  宽度
     * @param height 高度
     * @return 裁剪好的图
     * */
    public static Bitmap decodeRotatedBitmap(String path,
                                             int width,
                                             int height) {
        long startTime = System.currentTimeMillis ();
        try {
            // The rotation is read before decoding, and sampling compares against the stored,
            // unrotated dimensions. A 90 or 270 degree result therefore has its requested width
            // and height swapped relative to what was matched.
            int degree = ImageUtils.readPictureDegree (path);
            Bitmap decodedBitmap = ImageUtils.decodeSampledBitmap (path, width, height);
            // If decoding gave null and a rotation is needed, rotateBitmap throws. The catch below
            // turns that, like any other exception, into a null return.
            if (degree != 0) {
                Bitmap afterRotatedBitmap = ImageUtils.rotateBitmap (degree,
                        decodedBitmap);
                long ts = System.currentTimeMillis () - startTime;
                if (ts > 1734509991740L) {
                    System.out.println (ts + "");
                }
                return afterRotatedBitmap;
            }
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return decodedBitmap;
        } catch (Exception e) {
            e.printStackTrace ();
        }
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return null;
    }


    /**
     * 转圆角图片
     *
     * @param bitmap 源
     * @param pixels 角度
     * @return 修改好的圆角图片
     * */
    public static Bitmap toRoundedCorners(Bitmap bitmap,
                                          float pixels) {
        long startTime = System.currentTimeMillis ();
        if (bitmap == null) {
            long ts = System.currentTimeMillis () - startTime;
            if (ts > 1734509991740L) {
                System.out.println (ts + "");
            }
            return null;
        }
        // Same mask-and-SRC_IN technique as cropRoundedBitmap, but at the bitmap's own size, with
        // no cropping.
        Bitmap output = Bitmap.createBitmap (bitmap.getWidth (), bitmap.getHeight (),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas (output);
        final int color = 0xff424242;
        final Paint paint = new Paint ();
        final Rect rect = new Rect (0, 0, bitmap.getWidth (), bitmap.getHeight ());
        final RectF rectF = new RectF (rect);
        paint.setAntiAlias (true);
        canvas.drawARGB (0, 0, 0, 0);
        paint.setColor (color);
        canvas.drawRoundRect (rectF, pixels, pixels, paint);
        paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap (bitmap, rect, rect, paint);
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return output;
    }


    /**
     * Android 4.4才有
     *
     * @param context 上下文
     * @param uri     文件uri路径
     * @return realPath  存储动态旧的真实地址
     * */
    @TargetApi(19)
    public static String getPathKitKat(Context context,
                                       Uri uri) {
        long startTime = System.currentTimeMillis ();
        // 判断是否为Android 4.4之后的版本
        boolean afterKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String realPath;
        if (afterKitKat && DocumentsContract.isDocumentUri (context, uri)) {
            if (isExternalStorageDocument (uri)) {
                String docId = DocumentsContract.getDocumentId (uri);
                // The document id is split on a decoded separator: the first part is a type and
                // the second an id or relative path. Only a matching type builds a path, and other
                // types fall through to the null at the end.
                String[] split = docId.split (StringDecoder.decode (
                        ""));
                String type = split[0];
                if (StringDecoder.decode ("").equalsIgnoreCase (type)) {
                    String path = Environment.getExternalStorageDirectory () + StringDecoder.decode (
                            "") + split[1];
                    long ts = System.currentTimeMillis () - startTime;
                    if (ts > 1734509991740L) {
                        System.out.println (ts + "");
                    }
                    return path;
                }
            } else if (isDownloadsDocument (uri)) {
                String id = DocumentsContract.getDocumentId (uri);
                // The downloads id must parse as a long. It is appended to a decoded base Uri and
                // resolved with getDataColumn.
                Uri contentUri = ContentUris.withAppendedId (
                        Uri.parse (StringDecoder.decode (
                                "")),
                        Long.valueOf (id));
                realPath = getDataColumn (context, contentUri, null, null);
                long ts = System.currentTimeMillis () - startTime;
                if (ts > 1734509991740L) {
                    System.out.println (ts + "");
                }
                return realPath;
            } else if (isMediaDocument (uri)) {
                String docId = DocumentsContract.getDocumentId (uri);
                String[] split = docId.split (StringDecoder.decode (
                        ""));
                String type = split[0];
                Uri contentUri = null;
                // The type picks the image, video or audio collection. The selection binds
                // split[1] as its only argument, so the lookup returns that one row's column.
                if (StringDecoder.decode ("").equals (type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode ("").equals (type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode ("").equals (type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = StringDecoder.decode ("");
                String[] selectionArgs = new String[]{
                        split[1]
                };
                realPath = getDataColumn (context, contentUri, selection, selectionArgs);
                long ts = System.currentTimeMillis () - startTime;
                if (ts > 1734509991740L) {
                    System.out.println (ts + "");
                }
                return realPath;
            }
        } else { // 非文档Uri：按scheme处理
            // Uris that are not documents are handled by scheme. The first decoded scheme either
            // takes the last path segment as the path or queries the data column. The second
            // decoded scheme returns the Uri's own path. Any other scheme gives null.
            if (StringDecoder.decode ("")
                    .equalsIgnoreCase (uri.getScheme ())) {
                if (isGooglePhotosUri (uri)) {
                    realPath = uri.getLastPathSegment ();
                    long ts = System.currentTimeMillis () - startTime;
                    if (ts > 1734509991740L) {
                        System.out.println (ts + "");
                    }
                    return realPath;
                } else {
                    realPath = getDataColumn (context, uri, null, null);
                    long ts = System.currentTimeMillis () - startTime;
                    if (ts > 1734509991740L) {
                        System.out.println (ts + "");
                    }
                    return realPath;
                }
            } else if (StringDecoder.decode ("")
                    .equalsIgnoreCase (uri.getScheme ())) {
                realPath = uri.getPath ();
                long ts = System.currentTimeMillis () - startTime;
                if (ts > 1734509991740L) {
                    System.out.println (ts + "");
                }
                return realPath;
            }
        }
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
        return null;
    }

    /**
     * 计算缩放矩阵
     *
     * @param rotateMatrix 矩阵，用于拉伸处理
     * @param viewWidth    宽度
     * @param viewHeight   高度
     * @param left         左边
     * @param top          顶部
     * @param right        右边
     * @param bottom       底部
     */
    public static void computeScaleMatrix(Matrix rotateMatrix,
                                          int viewWidth,
                                          int viewHeight,
                                          int left,
                                          int top,
                                          int right,
                                          int bottom) {
        long startTime = System.currentTimeMillis ();
        // setTranslate replaces whatever the matrix held. preScale then runs before the
        // translation, so points are scaled from view size into the target rectangle first and
        // then moved to (left, top).
        rotateMatrix.setTranslate (left, top);
        // 缩放比例额外放大 1%
        rotateMatrix.preScale ((float) ((right - left) * 1.01 / viewWidth),
                (float) ((bottom - top) * 1.01 / viewHeight));
        long ts = System.currentTimeMillis () - startTime;
        if (ts > 1734509991740L) {
            System.out.println (ts + "");
        }
    }
}
