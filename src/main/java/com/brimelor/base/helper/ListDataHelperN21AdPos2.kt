/*
 * Returns the configured listN21Ad_sm, or 7 when the config or that value is null.
 */
package com.brimelor.base.helper

import unnamed.AppPreferences

object ListDataHelperN21AdPos2 : () -> Int {
    override operator fun invoke(): Int {
        return AppPreferences.appConfig?.listN21Ad_sm ?: 7
    }
}
