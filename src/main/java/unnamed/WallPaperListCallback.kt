/*
 * Extends BaseCallback with one method that receives a list of wallpaper beans.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList

interface WallPaperListCallback : BaseCallback {
    fun onWallPapers(walls:ArrayList<WallPaperBean>)
}
