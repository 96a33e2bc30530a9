/*
 * Drives a SubsamplingScaleImageView's progress bar and minimum scale type from the view's image
 * events. When the image loads, the bar is hidden and the scale type is set from isLong; on a load
 * error, the view is switched to the errorImg resource and the bar is hidden as well.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * 实现长、宽图片不同的缩放区间
 *
 * @ClassName SubsamplingImageListener
 */
public class SubsamplingImageListener implements SubsamplingScaleImageView.OnImageEventListener {

    private final SubsamplingScaleImageView iv;
    private final ProgressBar pb;
    private final int errorImg;
    private final boolean isLong;

    public SubsamplingImageListener(SubsamplingScaleImageView iv, ProgressBar pb, int errorImg, boolean isLong) {
        this.iv = iv;
        this.pb = pb;
        this.errorImg = errorImg;
        this.isLong = isLong;
    }

    @Override
    public void onImageLoaded() {
        // The isLong flag passed in alone picks the minimum scale type; the loaded image's
        // dimensions are not inspected.
        pb.setVisibility(View.INVISIBLE);
        if (isLong) {
            iv.setMinimumScaleType(4);
        } else {
            iv.setMinimumScaleType(1);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onImageLoadError(Exception e) {
        iv.setImage(ImageSource.resource(errorImg));
        pb.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTileLoadError(Exception e) {

    }

    @Override
    public void onPreviewLoadError(Exception e) {

    }

    @Override
    public void onPreviewReleased() {

    }
}
