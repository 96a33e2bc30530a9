/*
 * Plain holder of an error code and message. The no-argument constructor leaves code 0 and message
 * null until the setters fill them.
 */
package unnamed;

/**
 * Error of the ad layer: a code and a message.
 */
public class AdError2 {
    private int code;
    private String message;

    public AdError2() {
    }

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
