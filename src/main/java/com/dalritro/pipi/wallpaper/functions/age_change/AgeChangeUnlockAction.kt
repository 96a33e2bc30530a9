/*
 * Function object that marks one list entry as unlocked and asks AgeChangeExecAct to refresh the
 * item at that position.
 */
package com.dalritro.pipi.wallpaper.functions.age_change


class AgeChangeUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        unlock()
    }

    private fun unlock() {
        ageChangeBean.isUnlock = true
        AgeChangeExecAct.refreshItem(act, position)
    }
}
