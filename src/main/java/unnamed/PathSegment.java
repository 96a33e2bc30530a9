package unnamed;

/** One step of the path {@link ReflectiveFinder} took to the parsed object: 0 the root, 1 the superclass, 2 a field. */
public class PathSegment {
    public final String className;
    public final String name;
    public final int kind;

    public PathSegment(String className, String name, int kind) {
        this.className = className;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return kind + " " + className + " " + name;
    }
}
