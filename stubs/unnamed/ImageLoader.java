// Stand-in for Luban (top.zibin.luban), the image compressor the app calls as unnamed.ImageLoader; not served.
// Compresses for real with Bitmap APIs: files at most ignoreBy KB come back as they are, larger ones are
// decoded with a power-of-two sample size and written as JPEG into the target dir.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses each loaded path on its own new thread and posts onStart, then onSuccess or onError,
 * to the main looper, so results for several files can arrive in any order, unlike Luban, which
 * compresses them one after another.
 */
public class ImageLoader {

    public interface Filter {
        boolean apply(String path);
    }

    public interface RenameListener {
        String transform(String filePath);
    }

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreBy = 100;
    private String targetDir;
    private Filter filter;
    private RenameListener renameListener;
    private CompressListener compressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    /** Files up to this many KB are not compressed. */
    public ImageLoader ignoreBy(int size) {
        ignoreBy = size;
        return this;
    }

    public ImageLoader setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public ImageLoader filter(Filter f) {
        filter = f;
        return this;
    }

    public ImageLoader setRenameListener(RenameListener l) {
        renameListener = l;
        return this;
    }

    public ImageLoader setCompressListener(CompressListener l) {
        compressListener = l;
        return this;
    }

    public void launch() {
        for (final String path : paths) {
            new Thread(() -> {
                handler.post(() -> { if (compressListener != null) compressListener.onStart(); });
                try {
                    final File result = compress(path);
                    handler.post(() -> { if (compressListener != null) compressListener.onSuccess(result); });
                } catch (final Throwable e) {
                    handler.post(() -> { if (compressListener != null) compressListener.onError(e); });
                }
            }).start();
        }
    }

    private File compress(String path) throws Exception {
        File source = new File(path);
        if (!source.exists()) throw new java.io.FileNotFoundException(path);
        if ((filter != null && !filter.apply(path)) || source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= 1280) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IllegalArgumentException("not an image: " + path);
        String dir = targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath();
        String name = renameListener != null ? renameListener.transform(path) : null;
        if (name == null || name.isEmpty()) name = System.currentTimeMillis() + ".jpg";
        File out = new File(dir, name);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        bitmap.recycle();
        return out;
    }
}
