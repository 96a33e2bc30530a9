/*
 * Saves images and videos into the device gallery under a DCIM subfolder named after the app's
 * package. Below Android Q it writes files directly into DCIM. From Q on it inserts a MediaStore
 * row and streams the content into that row. Image paths are decoded into a Bitmap and routed
 * through saveBitmap, which picks the path by SDK level. Video paths go through saveVideo, which
 * either copies the file and asks the media scanner to index it, or fills a row built by
 * buildVideoValues.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * 媒体保存工具类
 * 支持将图片和视频保存到相册
 */
public class AdMediaSaver {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Copies the file byte for byte into DCIM/<package>/, keeping its original file name, then
     * requests a media scan. Returns true once the copy and scan request finish, and false on any
     * exception. saveVideo calls it for videos below Q, so the copy does not depend on the file
     * type.
     */
    private static boolean copyImageToGallery(Context context, String imagePath) {
    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    File sourceFile = new File(imagePath);

    File destFile = new File(picturesDir, context.getPackageName() + File.separator + sourceFile.getName());

    FileInputStream inputStream = null;
    BufferedOutputStream outputStream = null;

    try {
        // The package subfolder must exist before the FileOutputStream opens, or opening the
        // stream fails for a first save into a new folder.
        destFile.getParentFile().mkdirs();
        inputStream = new FileInputStream(sourceFile);
        outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the len
        // bytes actually read.
        while ((len = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, len);
        }

        // The callback only logs the scanned path and the content URI the scanner assigned.
        MediaScannerConnection.scanFile(context,
                new String[]{destFile.getAbsolutePath()},
                new String[] {StringDecoder.decode("")},
                (path, uri) -> Log.d(TAG, StringDecoder.decode("") + path + " " + uri));

        return true;
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        try {
            if (inputStream != null) inputStream.close();
            if (outputStream != null) outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    return false;
}

    /**
     * Builds the column values for a new video MediaStore row. The relative DCIM/<package> path is
     * added only on Q and later. The source file name goes under two keys, a fixed string under
     * one, the same dateTaken under three, and the file length in bytes under one more.
     * File.length gives 0 for a missing file.
     */
    public static ContentValues buildVideoValues(Context context, File sourceFile, long dateTaken) {
    ContentValues values = new ContentValues();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(StringDecoder.decode(""),
                Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
    }

    values.put(StringDecoder.decode(""), sourceFile.getName());
    values.put(StringDecoder.decode(""), sourceFile.getName());
    values.put(StringDecoder.decode(""), StringDecoder.decode(""));
    values.put(StringDecoder.decode(""), dateTaken);
    values.put(StringDecoder.decode(""), dateTaken);
    values.put(StringDecoder.decode(""), dateTaken);
    values.put(StringDecoder.decode(""), sourceFile.length());

    return values;
}

    /**
     * 保存 Bitmap 到相册
     * @param context 上下文
     * @param bitmap 图片 Bitmap
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        // A null Bitmap, for example from a file BitmapFactory could not decode, returns false
        // before any storage is touched.
        if (bitmap == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapLegacy(context, bitmap);
        } else {
            return saveBitmapToMediaStore(context, bitmap);
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to DCIM/<package>/<current millis><suffix>, recycles
     * it, then requests a media scan. The result comes from compress, so it is false if encoding
     * fails or an IOException occurs first. The scan is requested in every case.
     */
    private static boolean saveBitmapLegacy(Context context, Bitmap bitmap) {

    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    // Two saves within the same millisecond get the same name; the exists check then skips
    // creation and the stream overwrites the earlier file.
    File destFile = new File(picturesDir, context.getPackageName() + File.separator + System.currentTimeMillis() + StringDecoder.decode(""));

    OutputStream outputStream = null;
    boolean result = false;

    try {
        if (!destFile.exists()) {
            destFile.getParentFile().mkdirs();
            destFile.createNewFile();
        }

        outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
        result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // Only this path recycles the bitmap, so a caller must not reuse it after a save below Q.
        if(!bitmap.isRecycled()){
            bitmap.recycle();
        }
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    MediaScannerConnection.scanFile(context,
            new String[]{destFile.getAbsolutePath()},
            new String[] {StringDecoder.decode("")},
            (path, uri) -> Log.d(TAG, StringDecoder.decode("") + path + " " + uri));

    return result;
}

    /**
     * 保存视频到相册
     * @param context 上下文
     * @param videoPath 视频文件路径
     * @return 是否保存成功
     */
    public static boolean saveVideo(Context context, String videoPath) {
    Log.d(TAG, StringDecoder.decode("") + videoPath + StringDecoder.decode(""));
    // Below Q the video file is copied as is by copyImageToGallery.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        return copyImageToGallery(context, videoPath);
    } else {
        return saveVideoToMediaStore(context, videoPath);
    }
}

    /**
     * Inserts a video row, copies the file into it, updates one column to 0 and broadcasts an
     * intent carrying the new URI. Any exception on the way, including one caused by a null URI
     * from insert, is caught and yields false.
     */
    private static boolean saveVideoToMediaStore(Context context, String videoPath) {
    try {
        ContentResolver resolver = context.getContentResolver();
        File sourceFile = new File(videoPath);

        // Uses the external collection when the storage state equals the decoded string, and the
        // internal one otherwise.
        Uri collection = Environment.getExternalStorageState()
                .equals(StringDecoder.decode("")) ?
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Video.Media.INTERNAL_CONTENT_URI;

        // A single timestamp is shared so the three date columns in buildVideoValues agree.
        long dateTaken = System.currentTimeMillis();
        ContentValues values = buildVideoValues(context, sourceFile, dateTaken);

        Uri destUri = resolver.insert(collection, values);

        copyToUri(context, resolver, sourceFile, destUri);

        // Clearing first makes the update change only this one column instead of resending every
        // value from the insert.
        values.clear();
        values.put(StringDecoder.decode(""), 0);
        context.getContentResolver().update(destUri, values, null, null);

        context.sendBroadcast(new Intent(StringDecoder.decode(""), destUri));

        return true;
    } catch (Exception e) {
        e.printStackTrace();
    }
    return false;
}

    /**
     * After a successful copy the source file is deleted, so the path passed to saveVideo no
     * longer exists. When the condition below fails, it returns without writing, and the caller
     * goes on to its update and broadcast.
     */
    private static void copyToUri(Context context, ContentResolver resolver, File sourceFile, Uri destUri) throws IOException {

    // 仅在 Android Q 及以上且目标版本不低于 Q 时，将文件写入 MediaStore 并删除源文件
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
        OutputStream outputStream = resolver.openOutputStream(destUri);
        Files.copy(sourceFile.toPath(), outputStream);
        outputStream.close();
        sourceFile.delete();
    }
}

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap) {
    Uri collection = Environment.getExternalStorageState()
            .equals(StringDecoder.decode("")) ?
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
            MediaStore.Images.Media.INTERNAL_CONTENT_URI;

    ContentValues values = buildImageMediaValues(context);

    // insert can return null, and then nothing has been written, so it returns false right away.
    Uri destUri = context.getContentResolver().insert(collection, values);
    if (destUri == null) {
        return false;
    }

    OutputStream outputStream = null;
    try {
        outputStream = context.getContentResolver().openOutputStream(destUri);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        values.clear();
        // Resets to 0 the column that buildImageMediaValues set to 1, after the JPEG bytes are
        // written.
        values.put(StringDecoder.decode(""), 0);
        context.getContentResolver().update(destUri, values, null, null);
        return true;
    } catch (Exception e) {
        // On failure the partly written row is deleted so no empty entry stays in the collection.
        context.getContentResolver().delete(destUri, null, null);
        e.printStackTrace();
    } finally {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    return false;
}

    /**
     * Decodes the whole file into memory and re-encodes it as JPEG through saveBitmap, rather than
     * copying the bytes. An undecodable file yields a null bitmap and therefore false.
     */
    public static boolean saveImage(Context context, String imagePath) {
        Log.d(TAG, StringDecoder.decode("") + imagePath + StringDecoder.decode(""));
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            return saveBitmap(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds values for a new image row: a display name from the current millis plus a suffix, a
     * fixed string, the DCIM/<package> relative path, a column set to 1 that is later reset to 0,
     * and the current time under three keys. Each currentTimeMillis call is separate, so these
     * times can differ by a millisecond.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageMediaValues(Context context) {
        ContentValues values = new ContentValues();

        String filename = System.currentTimeMillis() + StringDecoder.decode("");

        values.put(StringDecoder.decode(""), filename);
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(StringDecoder.decode(""), 1);
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());

        return values;
    }

}
