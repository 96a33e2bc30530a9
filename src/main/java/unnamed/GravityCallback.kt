/*
 * Callback contract that is notified with the loaded list of gravity beans.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

import java.util.ArrayList

interface GravityCallback : BaseCallback {

    fun onGravitiesLoaded(gravities: ArrayList<GravityBean>)

}
