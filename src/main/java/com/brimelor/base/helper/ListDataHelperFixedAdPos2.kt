/*
 * Returns the configured listFixedAd_sm, or 3 when the config or that value is null.
 */
package com.brimelor.base.helper

import unnamed.AppPreferences

object ListDataHelperFixedAdPos2 : () -> Int {
    override operator fun invoke(): Int {
        return AppPreferences.appConfig?.listFixedAd_sm ?: 3
    }
}
