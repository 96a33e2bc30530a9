package unnamed;

/** Registered as the loader factory of the GDT platform (AdSourceConfig.factoryClass). */
public class GdtAdapterFactory {
}
