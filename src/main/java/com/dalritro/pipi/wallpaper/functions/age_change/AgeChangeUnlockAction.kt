package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.Action

class AgeChangeUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int
) : Action<Unit> {

    override fun invoke() {
        unlock()
    }

    private fun unlock() {
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.refreshItem(act, position)
    }
}
