package unnamed;

/** What an AdLoaderFactory's load gives back for a request. */
public class AdLoadResult {
}
