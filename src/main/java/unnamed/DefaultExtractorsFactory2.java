package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements ExtractorsFactory {

    public static final DefaultExtractorsFactory2 INSTANCE = new DefaultExtractorsFactory2();

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsProvider.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return ExtractorsProvider.createExtractors();
    }
}
