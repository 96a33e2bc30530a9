/*
 * Center-crops a bitmap to a square whose side is the larger of the requested width and height,
 * using Glide's pool. The side length is kept in a field that equality, hashing, toString and the
 * disk cache key all read, so those results reflect the most recent transform call.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import jp.wasabeef.glide.transformations.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CropSquareTransformation extends BitmapTransformation {

    private static final int VERSION = 1;

    private static final String ID = "jp.wasabeef.glide.transformations.CropSquareTransformation.1";

    /**
     * Set by transform; a new instance has size 0 until it is first used.
     */
    private int size;

    @Override
    public Bitmap transform(
            @NonNull Context context,
            @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight
    ) {
        // For an output of 200 by 120, the crop is 200 by 200, and 200 is stored as the size.
        int max = Math.max(outWidth, outHeight);
        size = max;
        return TransformationUtils.centerCrop(pool, toTransform, max, max);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CropSquareTransformation && ((CropSquareTransformation) other).size == size;
    }

    @Override
    public int hashCode() {
        // Changes with size, so with size 200 the hash is the constant plus 2000.
        return -789843280 + size * 10;
    }

    @Override
    public String toString() {
        return "CropSquareTransformation(size=" + size + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key is the fixed ID followed by the size in decimal, so crops of different
        // sizes are cached separately.
        messageDigest.update((ID + size).getBytes(Key.CHARSET));
    }
}
