/*
 * Checks a pending order through PayManager.checkOrderForAli each time the host activity comes
 * back to the foreground, and reports a confirmed payment to listener. The constructor registers a
 * lifecycle observer only when the activity is an AppCompatActivity; with any other Activity no
 * check ever runs. setCheckTask must be called before the activity starts again for ON_START to
 * have an order to check. release drops the task and removes the observer.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import unnamed.CommonCallback
import unnamed.PaySuccessListener

class PayViewHelper(var activity: Activity) {

    var listener: PaySuccessListener? = null

    private val observer: LifecycleObserver by lazy {
        object : LifecycleObserver {
            /**
             * 生命周期onstart，回到前台
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                Tag.logInternal("")
                runPayCheck()
            }
        }
    }
    private var checkTask: CheckTask? = null

    init {
        registerObserver()
    }

    private fun registerObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    private fun runPayCheck() {
        // With no task set, returning to the foreground does nothing.
        checkTask?.let { task ->
            Tag.logInternal("")
            PayManager.checkOrderForAli(
                activity,
                task,
                object : CommonCallback<Any, Any> {
                    override fun onSuccess(data: Any) {
                        handleSuccess(data)
                    }

                    private fun handleSuccess(data: Any) {
                        // A 200 result notifies the listener but keeps the task, so the next
                        // ON_START checks the same order again. 0 clears the task. Any other
                        // value, including null data, leaves the task for a later foreground
                        // return.
                        when ((data as Number?)?.toInt()) {
                            200 -> listener?.onSuccess()
                            0 -> checkTask = null
                            else -> return
                        }
                    }

                    override fun onFailure(data: Any?) {
                        handleFailure((data as Number).toInt())
                    }

                    private fun handleFailure(code: Int) {
                        // Any failure drops the task, so later foreground returns stop checking
                        // until setCheckTask is called again.
                        checkTask = null
                    }
                })
        }
    }

    fun release() {
        checkTask = null
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

    fun setCheckTask(checkTask: CheckTask) {
        this.checkTask = checkTask
    }
}
