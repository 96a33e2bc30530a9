package unnamed;

/**
 * What a {@link ConfigItemResolver} is asked to resolve.
 */
public class ConfigRequest {
}
