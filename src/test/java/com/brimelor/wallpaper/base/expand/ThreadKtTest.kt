/*
 * Submits 21 download tasks that each wait on one latch. The latch is released in finally even if
 * a submission throws, and all 21 tasks must count down within 10 seconds.
 */
package com.brimelor.wallpaper.base.expand

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test

class ThreadKtTest {

    @Test
    fun moreThanTwentyDownloadsAtOnceAllRun() {
        val release = CountDownLatch(1)
        val done = CountDownLatch(21)
        try {
            repeat(21) { download { release.await(); done.countDown() } }
        } finally {
            release.countDown()
        }

        assertTrue(done.await(10, TimeUnit.SECONDS))
    }
}
