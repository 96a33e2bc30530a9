package unnamed;

/**
 * Strings for protobuf builders, whose setters refuse null: null becomes "".
 */
public final class ProtoStrings {
    private ProtoStrings() {
    }

    public static String toProtoString(String value) {
        return value == null ? "" : value;
    }
}
