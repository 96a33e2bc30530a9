/*
 * Gives ExoPlayer a fresh set of DefaultExtractorsFactory extractors on each call, whatever URI or
 * headers are passed.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import java.util.Map;

public final class SingletonExtractorsFactory implements ExtractorsFactory {
  /**
   * Shared instance, although the public constructor still allows others.
   */
  public static final SingletonExtractorsFactory INSTANCE = new SingletonExtractorsFactory();
  public SingletonExtractorsFactory() {}
  /**
   * Ignores uri and mediaHeaders, so every stream gets the same default set.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map mediaHeaders) {
    return createExtractors();
  }
  @Override
  public final Extractor[] createExtractors() {
    return new DefaultExtractorsFactory().createExtractors();
  }
 }
