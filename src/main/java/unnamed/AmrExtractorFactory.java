/*
 * Supplies ExoPlayer with an extractor list that holds only an AMR extractor, shared through the
 * INSTANCE singleton.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.Map;

public final class AmrExtractorFactory implements ExtractorsFactory {
    public static final AmrExtractorFactory INSTANCE = new AmrExtractorFactory();

    /**
     * The Uri and response-header map are ignored.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    @Override
    public final Extractor[] createExtractors() {
        // Builds a fresh extractor on every call.
        return new Extractor[] {new AmrExtractor()};
    }
}
