package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

public final class SingletonExtractorsFactory implements kv {
  public static final SingletonExtractorsFactory INSTANCE = new SingletonExtractorsFactory();
  public SingletonExtractorsFactory() {}
  @Override
  public Extractor[] 曓嚫曓嚫曓(Uri uri, Map mediaHeaders) {
    return ExtractorsProvider.getExtractors(this, uri, mediaHeaders);
  }
  @Override
  public final Extractor[] 渆渆渆渆渆() {
    return DefaultExtractors.create();
  }
 }
