package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.DialogCallback

class AgeChangeExecDialogCallback(private val action: () -> Unit) : DialogCallback {

    override fun onConfirm() {
        action.invoke()
    }

}
