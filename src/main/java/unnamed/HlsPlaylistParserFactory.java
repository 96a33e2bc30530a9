/*
 * Supplies ExoPlayer's HLS loader with playlist parsers. Each call builds a new HlsPlaylistParser,
 * either a plain one or one bound to a multivariant playlist and a previous media playlist, so no
 * parser state is shared between loads.
 */
package unnamed;

import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

/**
 * A {@link PlaylistParserFactory} for HLS playlists.
 */
public final class HlsPlaylistParserFactory implements com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory {

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
    return new HlsPlaylistParser();
  }

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMultivariantPlaylist masterPlaylist, @Nullable HlsMediaPlaylist previousMediaPlaylist) {
    // Both arguments are handed over unchanged, and previousMediaPlaylist may be null.
    return new HlsPlaylistParser(masterPlaylist, previousMediaPlaylist);
  }
}
