package unnamed;

import com.luck.picture.lib.basic.PictureCommonFragment;

public interface FragmentCallback {
    void onFragmentResult(PictureCommonFragment.SelectorResult result);
}
