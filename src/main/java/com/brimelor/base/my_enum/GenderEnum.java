package com.brimelor.base.my_enum;

/**
 * The user's gender, with the code it is stored under.
 */
public enum GenderEnum {
    UNKNOWN(0),
    BOY(1),
    GIRL(2);

    private final int code;

    GenderEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
