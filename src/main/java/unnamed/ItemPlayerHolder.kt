package unnamed

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.utils.R

/** A play list whose items each have a player slot; the current item plays, the others show their covers. */
interface ItemPlayerHolder {
    val itemPlayers: HashMap<Int, VideoItemData>

    fun currentPosition(): Int = getFirstVisiblePosition()

    fun getFirstVisiblePosition(): Int

    /** Takes the player off every item's view, before it is given to the current one. */
    fun resetPlayers() {
        itemPlayers.values.forEach { it.holder.getViewOrNull<StyledPlayerView>(R.id.surfaceView)?.player = null }
    }

    /** The list starts to move to another item. */
    fun onPageScrollStart() {}

    /** The current item's video shows its first frame. */
    fun onPlayStart() {}
}
