/*
 * Supplies ExoPlayer with a single Matroska extractor through a shared INSTANCE, whatever URI or
 * response headers come with the request.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.util.Map;

public final class MatroskaExtractorFactory implements ExtractorsFactory {

    public static final MatroskaExtractorFactory INSTANCE = new MatroskaExtractorFactory();

    @Override
    public final Extractor[] createExtractors() {
        // A new MatroskaExtractor is built on each call, so no two callers share one.
        return new Extractor[] {new MatroskaExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The URI and header map are ignored.
        return createExtractors();
    }
}
