/*
 * Adapts a plain function to ActionListener and runs it whenever onConfirm fires.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper

class AgeChangeExecDialogCallback(private val action: () -> Unit) : SpecialEffectsModuleHelper.ActionListener {

    override fun onConfirm() {
        action.invoke()
    }

}
