package unnamed

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

/** The pools the registry hands out (over the DevThreadPool stand-in). Nothing in the app calls the registry yet. */
class DevThreadPoolRegistryTest {

    @Test
    fun aConfiguredPoolIsMadeOnceAndAnUnknownKeyGetsTheSharedPool() {
        DevThreadPoolRegistry.putConfig("upload", 2)

        val upload = DevThreadPoolRegistry.getPoolByKey("upload")

        assertSame(upload, DevThreadPoolRegistry.getPoolByKey("upload"))
        val shared = DevThreadPoolRegistry.getPoolByKey("none")
        assertNotSame(upload, shared)
        assertSame(shared, DevThreadPoolRegistry.getPoolByKey("other"))
    }
}
