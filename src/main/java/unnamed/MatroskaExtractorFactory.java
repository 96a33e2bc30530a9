package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.util.Map;

public final class MatroskaExtractorFactory implements kv {

    public static final MatroskaExtractorFactory INSTANCE = new MatroskaExtractorFactory();

    @Override
    public final Extractor[] 渆渆渆渆渆() {
        return MatroskaExtractor.垜曓垜嚫嚫();
    }

    @Override
    public Extractor[] 曓嚫曓嚫曓(Uri uri, Map map) {
        return jv.曓嚫曓嚫曓(this, uri, map);
    }
}
