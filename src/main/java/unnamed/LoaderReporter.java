package unnamed;

import java.util.HashMap;

/** Receives the cached loaders AdLoaderCache2 reports, by loader id. */
public interface LoaderReporter {

    void report(HashMap<Integer, CachedAdLoader> loaders);
}
