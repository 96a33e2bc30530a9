package unnamed;

/** Looks through an object's fields for what a {@link ClassParser} reads from it (see {@link ReflectiveFinder}). */
public interface ObjectFinder<T> {
    T find(Object object, ClassParser<T> parser);
}
