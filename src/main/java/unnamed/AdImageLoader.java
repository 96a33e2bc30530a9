package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads the pictures of native ads with Universal Image Loader, set up on first use with the
 * application context.
 */
public class AdImageLoader {
    private static final AdImageLoader INSTANCE = new AdImageLoader();

    public static AdImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (this) {
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(AppSdk.getApplication()));
            }
        }
        loader.loadImage(url, options, listener);
    }
}
