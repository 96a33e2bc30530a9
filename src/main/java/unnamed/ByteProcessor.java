package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.io.ElementTypesAreNonnullByDefault;
import com.google.common.io.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import java.io.IOException;

/**
 * A callback interface to process bytes from a stream.
 */
@ElementTypesAreNonnullByDefault
@DoNotMock("Implement it normally")
@Beta
@GwtIncompatible
public interface ByteProcessor<T> {

    /**
     * Processes a chunk of bytes.
     *
     * @param buf the byte array containing the data
     * @param off the initial offset into the array
     * @param len the length of data to be processed
     */
    @CanIgnoreReturnValue
    boolean processBytes(byte[] buf, int off, int len) throws IOException;

    /** Return the result produced by this {@code ByteProcessor}. */
    @ParametricNullness
    T getResult();
}
