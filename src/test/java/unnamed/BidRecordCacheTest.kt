/*
 * Nothing is asserted: the case passes only if the second putBid, with a null session id, doesn't
 * throw after the first call has stored its record.
 */
package unnamed

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BidRecordCacheTest {

    @Test
    fun aBidWithoutASessionIdIsTakenWhereAPositionHoldsARecord() {
        val now = System.currentTimeMillis()
        BidRecordCache.getInstance().putBid(false, "session", "source", "{}", "887001", 7, 2.0, "csj", true, now)

        BidRecordCache.getInstance().putBid(false, null, "source2", "{}", "887002", 7, 1.0, "csj", true, now)
    }
}
