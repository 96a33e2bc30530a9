package unnamed;

/**
 * One entry of the list an {@link AdSourceProvider} hands out.
 */
public class ProviderEntry {
}
