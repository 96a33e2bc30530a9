/*
 * Handles the outcome of an age-change task for one list entry. Both paths first hide the loading
 * indicator from AdManager2. An error only shows a short toast.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdManager2
import unnamed.StringDecoder
import unnamed.TaskCallback

class AgeChangeTaskCallback(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct
) : TaskCallback {

    override fun onSuccess(taskBean: AgeChangeTaskBean) {
        AdManager2.hideLoading()
        // Success spends one unlock count before the result is passed on.
        SpecialEffectsModuleHelper.consumeUnlockCount()
        // The task is stored on the bean before returnResult, so the returned bean carries it.
        ageChangeBean.ageChangeTaskBean = taskBean
        AgeChangeExecAct.returnResult(act, ageChangeBean)
    }

    override fun onError(error: TaskError) {
        AdManager2.hideLoading()
        ToastUtils.showShort(StringDecoder.decode(""))
    }
}
