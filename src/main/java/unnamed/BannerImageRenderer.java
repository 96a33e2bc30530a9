/*
 * Renders one banner ad into a caller-supplied container, either as a downloaded image or as the
 * ad's own media view, and resizes the container to fit the content. render() picks the path: for
 * images it builds an ImageView, fetches the first URL through the shared image loader and, on
 * success, posts showBitmap() to the container's UI queue; for a media view it attaches the view
 * and installs a one-shot layout listener chosen by videoMode. Sizing waits for real layout
 * widths, so both paths defer work to layout callbacks when sizes are still zero. The instance
 * holds per-banner state (URL, retry count, listener flags) and is meant for a single render.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerImageRenderer extends BaseBannerRender {

    public static final String LOG_TAG = StringDecoder.decode("");

    public static final int DEFAULT_STYLE = 1;

    /**
     * Compared against DEFAULT_STYLE in showBitmap() and fitHeightToAspect(); any other value
     * switches both to the alternate sizing rule.
     */
    @ImageStyle
    private int imageStyle = DEFAULT_STYLE;

    /**
     * Read by render(): 0 selects fitHeightToAspect(), 1 selects fitMediaAspect(), any other value
     * attaches the media view without resizing.
     */
    @VideoMode
    private int videoMode = 0;

    private boolean customCorner;
    private int cornerRadius;
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomLeft;
    private int cornerBottomRight;
    private boolean circleMode;

    /**
     * Shared target of the chained constructors; loadCount starts at zero so the failure path
     * below gets exactly one reload.
     */
    public BannerImageRenderer(ViewGroup container, boolean circleMode, int cornerRadius) {
        this.container = container;
        this.circleMode = circleMode;
        this.cornerRadius = cornerRadius;
        loadCount = 0;
    }

    /**
     * Takes the corners in the order top-left, bottom-right, bottom-left, top-right; cornerRadius
     * is forced to -1 so createImageView() falls through to the per-corner branch.
     */
    public BannerImageRenderer(ViewGroup container, int cornerTopLeft, int cornerBottomRight, int cornerBottomLeft, int cornerTopRight) {
        this.container = container;
        this.circleMode = false;
        this.customCorner = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomRight = cornerBottomRight;
        this.cornerBottomLeft = cornerBottomLeft;
        loadCount = 0;
    }

    public BannerImageRenderer(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    public BannerImageRenderer(ViewGroup container, boolean circleMode) {
        this(container, circleMode, -1);
    }


    public BannerImageRenderer(ViewGroup container) {
        this(container, false);
    }

    /**
     * Set by render() from the first image URL and read by loadImage(), so loadImage() does
     * nothing before render() has run.
     */
    private String imageUrl;
    /**
     * Guards showBitmap() so at most one layout-change listener is ever attached for a zero-width
     * container.
     */
    private boolean layoutListenerAdded = false;
    /**
     * Shared with the layout-change callback in showBitmap(); only the callback that sees zero
     * here re-runs showBitmap().
     */
    private final AtomicInteger layoutCounter = new AtomicInteger(0);
    public ViewGroup container;
    /**
     * Counts load() calls, which only happen after a failed fetch; the first render fetch goes
     * through loadImage() directly and is not counted.
     */
    private int loadCount;

    /**
     * Static entry used from the anonymous loading listener to reach the private load(); it times
     * the call and returns nothing.
     */
    public static void loadTimed(BannerImageRenderer renderer, SimpleImageLoadingListener callback) {
        long startTime = System.currentTimeMillis();
        renderer.load(callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Accessor used by the layout callback in showBitmap() to reach the shared counter from the
     * anonymous class.
     */
    public static AtomicInteger getLayoutCounter(BannerImageRenderer renderer) {
        long startTime = System.currentTimeMillis();
        AtomicInteger counter = renderer.layoutCounter;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
        return counter;
    }

    /**
     * Accessor used by the global-layout callback in fitHeightToAspect() to read the current style
     * at layout time, not at registration.
     */
    public static int getImageStyle(BannerImageRenderer renderer) {
        long startTime = System.currentTimeMillis();
        int style = renderer.imageStyle;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
        return style;
    }

    /**
     * Sizes the container to the bitmap and always sets the bitmap on the view, even when sizing
     * has to be deferred. A zero-height bitmap is not guarded here.
     */
    public void showBitmap(Bitmap bitmap, ImageView img) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int containerViewWidth = this.container.getWidth();
        if (containerViewWidth != 0) {
            // A 16:9 height for the current width, computed in float then truncated; a
            // 1080-pixel-wide container gives 1080 / 1.7777 = 607.
            int defaultHeight = (int) (containerViewWidth / (16f / 9f));
            double factor = (double) bitmapWidth / bitmapHeight;
            int newHeight;
            // Tall images (width/height at most 0.8) in the default style keep the 16:9 slot and
            // stay center-cropped; e.g. a 600x1000 bitmap gives factor 0.6 and height 607.
            if (imageStyle == DEFAULT_STYLE && factor <= 0.8) {
                AdLogger.d(LOG_TAG, StringDecoder.decode("") + defaultHeight);
                newHeight = defaultHeight;
            } else {
                // Otherwise the container takes the bitmap's own aspect and the image is stretched
                // to fill it; a 1200x600 bitmap in a 1080-wide container gives 1080 / 2.0 = 540.
                newHeight = (int) (containerViewWidth / factor);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                AdLogger.d(LOG_TAG, StringDecoder.decode("") + newHeight);
            }
            AdLogger.d(LOG_TAG, StringDecoder.decode("") + bitmapWidth + StringDecoder.decode("") + bitmapHeight + StringDecoder.decode("") + containerViewWidth + StringDecoder.decode("") + newHeight);
            // The height is written into the existing layout params, so the container must already
            // have params (it must be attached to a parent).
            container.getLayoutParams().height = newHeight;

            // A relayout is requested only when the height differs from the 16:9 default, not from
            // the container's current height.
            if (defaultHeight != newHeight) {
                AdLogger.d(LOG_TAG, StringDecoder.decode("") + defaultHeight + StringDecoder.decode("") + newHeight);
                container.requestLayout();
            }

        } else if (!layoutListenerAdded) {
            AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            // Set before the listener is added so a re-entrant call from the callback, if the
            // width is still zero, neither adds a second listener nor recurses further.
            layoutListenerAdded = true;
            // The container has no width yet; retry once after the first layout pass
            img.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    long innerStart = System.currentTimeMillis();
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom);
                    // Removed first so later layout changes of the image view do not trigger more
                    // retries.
                    img.removeOnLayoutChangeListener(this);
                    if (getLayoutCounter(BannerImageRenderer.this).getAndIncrement() == 0) {
                        showBitmap(bitmap, img);
                    }
                    long innerElapsed = System.currentTimeMillis() - innerStart;
                    if (innerElapsed > 1734509991824L) {
                        System.out.println(innerElapsed + "");
                    }
                }
            });
        }
        img.setImageBitmap(bitmap);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Wrapper precedence is circle mode, then a positive uniform radius, then per-corner radii,
     * else a plain ImageView. Every variant starts as CENTER_CROP; showBitmap() may switch it to
     * FIT_XY.
     */
    public ImageView createImageView() {
        long startTime = System.currentTimeMillis();
        ImageView ad_img;
        if (circleMode) {
            RoundImageView roundImg = new RoundImageView(this.container.getContext());
            ad_img = roundImg;
            roundImg.setAutoCircle(true);
        } else if (cornerRadius > 0) {
            ad_img = new RoundImageView(this.container.getContext());
            ((RoundImageView) ad_img).setCusCorner(cornerRadius);
        } else if (customCorner) {
            RoundImageView roundImg = new RoundImageView(this.container.getContext());
            ad_img = roundImg;
            // Corners are passed as top-left, top-right, bottom-right, bottom-left, which differs
            // from the constructor's parameter order.
            roundImg.setCusCorner(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        } else {
            ad_img = new ImageView(this.container.getContext());
        }
        ad_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
        return ad_img;
    }

    private void loadImage(ImageLoadingListener callback) {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty() covers both null and empty, in which case no request is made and no
        // listener callback ever fires.
        if (!TextUtils.isEmpty(imageUrl)) {
            AdImageLoader loader = AdImageLoader.getInstance();
            loader.loadImage(
                    imageUrl,
                    DisplayOptionsFactory.create(),
                    callback
            );
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void render(AdWrapper<?> wrapper) {
        long startTime = System.currentTimeMillis();
        // Nothing is rendered without both a container and an ad wrapper.
        if (this.container == null || wrapper == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991825L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        // A non-null media view takes priority over any image URLs the wrapper also carries.
        View videoView = wrapper.getMediaView();
        if (videoView == null) {
            List<String> images = wrapper.getImageUrls();
            if (images == null || images.size() == 0) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991825L) {
                    System.out.println(elapsed + "");
                    return;
                }
                return;
            }
            // The view is created and added to the container before the bitmap arrives, so the
            // container shows an empty view until the posted showBitmap() runs.
            ImageView ad_img = createImageView();

            // Only the first URL is used; later entries are ignored.
            imageUrl = images.get(0);
            AdLogger.d(LOG_TAG, StringDecoder.decode("") + imageUrl);

            loadImage(new SimpleImageLoadingListener() {
                private void showBitmapSafe(Bitmap bitmap, ImageView imageView) {
                    long innerStart = System.currentTimeMillis();
                    BannerImageRenderer.this.showBitmap(bitmap, imageView);
                    long innerElapsed = System.currentTimeMillis() - innerStart;
                    if (innerElapsed > 1734509991823L) {
                        System.out.println(innerElapsed + "");
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    long innerStart = System.currentTimeMillis();
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Posting to the container moves the sizing and setImageBitmap() onto the
                    // container's UI thread queue regardless of which thread the loader calls back
                    // on.
                    BannerImageRenderer.this.container.post(() -> showBitmapSafe(loadedImage, ad_img));
                    long innerElapsed = System.currentTimeMillis() - innerStart;
                    if (innerElapsed > 1734509991823L) {
                        System.out.println(innerElapsed + "");
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    long innerStart = System.currentTimeMillis();
                    // Retries through load(), which passes this same listener again: the first
                    // failure reloads with loadCount 1, a second failure makes loadCount 2 and
                    // stops, so at most two fetches happen.
                    loadTimed(BannerImageRenderer.this, this);
                    long innerElapsed = System.currentTimeMillis() - innerStart;
                    if (innerElapsed > 1734509991823L) {
                        System.out.println(innerElapsed + "");
                    }
                }
            });

            // -1 for both dimensions is MATCH_PARENT, so the view fills the container's width and
            // height.
            container.addView(ad_img, -1, -1);
        } else {
            // Detached from any previous parent first, since addView() rejects a view that already
            // has one.
            ViewUtils.removeFromParent(videoView);
            container.addView(videoView, -1, -1);
            if (videoMode == 0) {
                fitHeightToAspect(videoView);
            } else if (videoMode == 1) {
                fitMediaAspect(videoView);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Increments before checking, so only the first call fetches; every later call only logs and
     * returns.
     */
    private void load(SimpleImageLoadingListener callback) {
        long startTime = System.currentTimeMillis();
        loadCount++;
        AdLogger.d(LOG_TAG, StringDecoder.decode("") + loadCount);
        // Only the first attempt loads; later attempts are only logged
        if (loadCount > 1) {
            AdLogger.e(LOG_TAG, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991825L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        AdLogger.d(LOG_TAG, StringDecoder.decode(""));
        loadImage(callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        long startTime = System.currentTimeMillis();
        this.imageStyle = imageStyle;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
    }

    public void setVideoMode(@VideoMode int videoMode) {
        long startTime = System.currentTimeMillis();
        this.videoMode = videoMode;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Waits on the global-layout listener until the video view has a non-zero size, then removes
     * itself and runs once. Landscape video keeps its own ratio in the default style and becomes
     * 9:16 otherwise; portrait or square video becomes 16:9 in the default style and keeps its
     * ratio otherwise.
     */
    public void fitHeightToAspect(View videoView) {
        long startTime = System.currentTimeMillis();
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long innerStart = System.currentTimeMillis();
                if (videoView.getWidth() == 0 || videoView.getHeight() == 0) return;
                videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = videoView.getWidth();
                int height = videoView.getHeight();
                double originalAspectRatio = (double) width / height;
                boolean isNextStyle16x9 = getImageStyle(BannerImageRenderer.this) == DEFAULT_STYLE;
                double targetAspectRatio;
                if (height < width) {
                    // For 1920x1080 video in a 1080-wide container: default style keeps 1.777 and
                    // gives height 607; the other style uses 0.5625 and gives 1080 / 0.5625 =
                    // 1920.
                    targetAspectRatio = isNextStyle16x9 ? originalAspectRatio : 9.0 / 16;
                } else {
                    targetAspectRatio = isNextStyle16x9 ? 16f / 9f : originalAspectRatio;
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                int newHeight = (int) ((float) containerWidth / targetAspectRatio);

                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);

                // Compared with the container's current height, so no relayout is requested when
                // the size already matches.
                if (newHeight != containerHeight) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + newHeight);
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    params.height = newHeight;
                    container.requestLayout();
                }
                long innerElapsed = System.currentTimeMillis() - innerStart;
                if (innerElapsed > 1734509991823L) {
                    System.out.println(innerElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Resizes the inner media layout when the view is a MediaViewLayout, otherwise the view
     * itself, while relayout is requested on the container. Landscape media keeps its ratio across
     * the container width; portrait media is placed in a 16:9 box at its own ratio, so it is
     * narrower than the container and gets a background color behind it.
     */
    public void fitMediaAspect(final View fillView) {

        long startTime = System.currentTimeMillis();
        fillView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long innerStart = System.currentTimeMillis();
                View layoutView = fillView;
                if (fillView instanceof MediaViewLayout) {
                    MediaViewLayout viewLayout = (MediaViewLayout) fillView;
                    layoutView = viewLayout.getMediaViewLayout();
                }
                int width = layoutView.getWidth();
                int height = layoutView.getHeight();
                // Zero sizes mean layout has not happened yet; the listener stays registered and
                // waits for the next pass.
                if (width == 0 || height == 0) {
                    long innerElapsed = System.currentTimeMillis() - innerStart;
                    if (innerElapsed > 1734509991824L) {
                        System.out.println(innerElapsed + "");
                    }
                    return;
                }

                double mediaAspectRatio = (double) width / height;
                double targetAspectRatio;
                boolean isLandscape = height < width;
                if (isLandscape) {
                    targetAspectRatio = mediaAspectRatio;
                } else {
                    targetAspectRatio = 16f / 9f;
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                int newHeight = (int) ((float) containerWidth / targetAspectRatio);
                // For portrait 540x960 media in a 1080-wide container: ratio 0.5625, height 1080 /
                // 1.7777 = 607, width 607 * 0.5625 = 341.
                int newWidth = (int) ((float) newHeight * mediaAspectRatio);

                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);
                // The listener is removed only after a change is applied; if the computed size
                // already matches the container, it stays registered and re-runs on every layout
                // pass.
                if (newHeight != containerHeight || newWidth != containerWidth) {
                    AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + newHeight);
                    layoutView.getLayoutParams().height = newHeight;
                    // A zero width is not written, leaving the existing width param in place.
                    if (newWidth != 0) {
                        layoutView.getLayoutParams().width = newWidth;
                    }
                    if (!isLandscape) {
                        fillView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                    container.requestLayout();
                    fillView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                long innerElapsed = System.currentTimeMillis() - innerStart;
                if (innerElapsed > 1734509991824L) {
                    System.out.println(innerElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991825L) {
            System.out.println(elapsed + "");
        }
    }

}
