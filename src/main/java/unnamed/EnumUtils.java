package unnamed;

public class EnumUtils {

    /**
     * @param enumType 枚举类型
     * @param value    字符值
     * @return 枚举对象
     */
    public static Object parseEnum(Class<? extends Enum<?>> enumType, String value) {
        return Enum.valueOf((Class) enumType, value);
    }
}
