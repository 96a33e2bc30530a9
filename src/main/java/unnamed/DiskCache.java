package unnamed;

import java.io.File;

/** The files {@link DownloadCache} keeps its downloads in, by key. */
public interface DiskCache {
    /** The file the download of this key is written to. */
    File getFile(String key);

    /** The cached file of this key, or null when it holds none. */
    File prefetch(String key);

    /** Takes a cached file that is about to be downloaded again. */
    void download(File file);
}
