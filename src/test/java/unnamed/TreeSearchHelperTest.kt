/*
 * Checks under Robolectric that describe() on a node from getOrBuildNode, given 2.5 among its
 * arguments, prints 2.5 then three nulls.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TreeSearchHelperTest {

    @Test
    fun aNodeBuiltWithoutABlockDescribesItself() {
        val node = TreeSearchHelper.getOrBuildNode(1, "", 0, 2.5, "")

        assertEquals("2.5nullnullnull", node.describe())
    }
}
