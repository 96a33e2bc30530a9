/*
 * Hands out the library's default extractor set through one shared instance.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements ExtractorsFactory {

    public static final DefaultExtractorsFactory2 INSTANCE = new DefaultExtractorsFactory2();

    /**
     * Ignores uri and map, so the request context never changes which extractors are returned.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    /**
     * Builds a new DefaultExtractorsFactory on every call, so each caller gets fresh extractor
     * instances.
     */
    @Override
    public final Extractor[] createExtractors() {
        return new DefaultExtractorsFactory().createExtractors();
    }
}
