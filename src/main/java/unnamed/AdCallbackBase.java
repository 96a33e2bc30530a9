package unnamed;

/**
 * Common base of the ad-side declarations that hand out a configuration ({@link AdConfigProvider},
 * {@link AdDisplayListener}).
 */
public interface AdCallbackBase {
}
