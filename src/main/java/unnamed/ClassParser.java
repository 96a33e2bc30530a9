package unnamed;

/** Reads a value out of an object of one class (see {@link ReflectJsonFinder}); null when the class holds none. */
public interface ClassParser<T> {
    T parse(Object target, Class type) throws Exception;

    /** @return true when the finder is not to look inside objects of this class */
    boolean shouldParseClass(Class type);
}
