/*
 * Runs lambdas on three lazily created executors: the main looper, a fixed download pool, and a
 * cached pool.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val cachedExecutors by lazy { Executors.newCachedThreadPool() }

private val downloadExecutors by lazy {
    // An unbounded queue means tasks beyond twenty wait rather than growing the pool; core timeout
    // ends idle threads after 60 seconds.
    ThreadPoolExecutor(20, 20, 60L, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory()).apply { allowCoreThreadTimeOut(true) }
}

private val mainExecutors by lazy { Handler(Looper.getMainLooper()) }

fun main(task: () -> Unit) {
    // Always posts, so even on the main thread the task runs later, not inline.
    mainExecutors.post { task.invoke() }
}

fun download(task: () -> Unit) = downloadExecutors.execute { task.invoke() }

fun cached(task: () -> Unit) = cachedExecutors.execute { task.invoke() }
