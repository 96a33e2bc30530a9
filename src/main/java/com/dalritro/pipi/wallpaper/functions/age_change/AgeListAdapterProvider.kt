/*
 * Singleton factory that builds a new AgeListAdapter on every call.
 */
package com.dalritro.pipi.wallpaper.functions.age_change


object AgeListAdapterProvider : () -> AgeListAdapter {

    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
