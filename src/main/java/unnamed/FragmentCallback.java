/*
 * Callback receiving one nested result object from PictureCommonFragment.
 */
package unnamed;

import com.luck.picture.lib.basic.PictureCommonFragment;

public interface FragmentCallback {
    void onFragmentResult(PictureCommonFragment.u6e06u66d3u579cu6e06 result);
}
