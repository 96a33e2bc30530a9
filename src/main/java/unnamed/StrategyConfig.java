package unnamed;

/**
 * A strategy configuration item, as {@link AdConfigProvider} and {@link ConfigItemResolver} hand them out.
 */
public class StrategyConfig {
}
