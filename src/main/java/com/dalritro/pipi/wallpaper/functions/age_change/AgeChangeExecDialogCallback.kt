package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.Action
import unnamed.DialogCallback

class AgeChangeExecDialogCallback(private val action: Action<Unit>) : DialogCallback {

    override fun onConfirm() {
        action.invoke()
    }

}
