package unnamed;

/** Registered as the loader factory of the Kuaishou platform (AdSourceConfig.factoryClass). */
public class KuaishouAdapterFactory {
}
