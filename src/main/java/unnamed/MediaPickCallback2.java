/*
 * Callback that receives a LocalMedia item together with a Fragment and the item's index.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

public interface MediaPickCallback2 {

    void onMediaPicked(Fragment activity, LocalMedia media, int mediaIndex);

}
