/*
 * Provides a Glide Target for File loads whose lifecycle and load callbacks all do nothing, so
 * subclasses override only what they need. It keeps the Request that Glide assigns through
 * setRequest and returns it from getRequest. getSize reports Integer.MIN_VALUE for both
 * dimensions, the value Glide uses as its original-size marker, so the file is fetched without
 * resizing.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public abstract class FileTargetBase implements Target<File> {
    private final int width;
    private final int height;

    /**
     * Glide stores its request here so it can find and clear an earlier load bound to this target.
     */
    private Request request;

    /**
     * Integer.MIN_VALUE equals Target.SIZE_ORIGINAL, so both dimensions ask for the unresized
     * source.
     */
    public FileTargetBase() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private FileTargetBase(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // With the public constructor this check always passes; the exception branch is reached
        // only for dimensions that Glide rejects.
        if (Util.isValidDimensions(width, height)) {
            cb.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException(StringDecoder.decode("")
                    + width + StringDecoder.decode("") + height + StringDecoder.decode(""));
        }
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing.
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }
}
