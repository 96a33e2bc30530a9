/*
 * NptRange.parse must reject a range given in the clock format with a ParserException.
 */
package unnamed

import com.google.android.exoplayer2.ParserException
import org.junit.Assert.assertThrows
import org.junit.Test

class NptRangeTest {

    @Test
    fun aRangeOutsideTheNptFormatIsAParserException() {
        assertThrows(ParserException::class.java) { NptRange.parse("clock=20240101T000000Z-") }
    }
}
