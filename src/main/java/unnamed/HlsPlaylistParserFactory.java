package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

/**
 * A {@link PlaylistParserFactory} for HLS playlists.
 */
public final class HlsPlaylistParserFactory implements PlaylistParserFactory {

  @Override
  public ParserFactories.ParserFactory<Playlist> createPlaylistParser() {
    return new HlsPlaylistParser();
  }

  @Override
  public ParserFactories.ParserFactory<Playlist> createParserFromPlaylist(MasterPlaylist masterPlaylist, @Nullable HlsMediaPlaylist previousMediaPlaylist) {
    return new HlsPlaylistParser(masterPlaylist, previousMediaPlaylist);
  }
}
