/*
 * Pairs a master playlist with a media playlist. At construction it also builds a
 * LegacyMasterPlaylist from twelve of the master's fields, so the same master data is reachable as
 * the deprecated legacy type.
 */
package unnamed;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

/**
 * Holds a master playlist and a media playlist.
 */
public final class HlsPlaylistSnapshot {

  public final MasterPlaylist params;
  public final HlsMediaPlaylist playlist;

  @Deprecated
  public final LegacyMasterPlaylist legacyParams;


  /**
   * params is dereferenced for every legacy field, so it must be non-null; playlist is stored as
   * given.
   */
  public HlsPlaylistSnapshot(MasterPlaylist params, HlsMediaPlaylist playlist) {
    this.params=params;
    this.playlist=playlist;
    this.legacyParams=new LegacyMasterPlaylist(
            params.baseUri,
            params.tags,
            params.variants,
            params.videos,
            params.audios,
            params.subtitles,
            params.closedCaptions,
            params.muxedAudioFormat,
            params.muxedCaptionFormats,
            params.hasIndependentSegments,
            params.variableDefinitions,
            params.sessionKeyDrmInitData);
  }
  
}
