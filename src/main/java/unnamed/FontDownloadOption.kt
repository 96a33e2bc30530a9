package unnamed

/** Tag that marks a Net request as a font download. */
class FontDownloadOption
