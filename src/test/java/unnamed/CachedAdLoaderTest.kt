/*
 * ConcurrentSkipListSet finds and removes elements by compareTo, not equals. If the two loaders
 * compared as 0, the second would never be added and removing it would fail, so both removals
 * succeeding shows that the ordering tells them apart.
 */
package unnamed

import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ConcurrentSkipListSet

@RunWith(RobolectricTestRunner::class)
class CachedAdLoaderTest {
    @Test
    fun pooledLoadersOfEqualPriorityWithoutAdsCanEachBeRemoved() {
        val app = RuntimeEnvironment.getApplication()
        val item = PositionConfigBean.PositionConfigItem().apply { adPlatform = "csj"; adId = "887001" }
        val first = CachedAdLoader.createNow(NativeAdLoader(app, null, item, null, null, "10001"))
        val second = CachedAdLoader.createNow(NativeAdLoader(app, null, item, null, null, "10001"))
        val pool = ConcurrentSkipListSet<CachedAdLoader>(listOf(first, second))

        assertTrue(pool.remove(first))
        assertTrue(pool.remove(second))
    }
}
