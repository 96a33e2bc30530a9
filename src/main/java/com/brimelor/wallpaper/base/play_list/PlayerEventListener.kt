package com.brimelor.wallpaper.base.play_list

import com.google.android.exoplayer2.Player
import unnamed.ItemPlayerHolder

/** Tells the play list when the current item's video has started to show. */
class PlayerEventListener(private val holder: ItemPlayerHolder) : Player.Listener {
    override fun onRenderedFirstFrame() {
        holder.onPlayStart()
    }
}
