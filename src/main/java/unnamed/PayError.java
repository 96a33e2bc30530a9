package unnamed;

import com.android.volley.VolleyError;

/** Why a payment or purchase query did not succeed: a code and a message. */
public class PayError {
    private final int errorCode;
    private final String errorMessage;

    public PayError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The HTTP status of the failed request, or -1 when there was no answer. */
    public static PayError fromVolleyError(VolleyError error) {
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        return new PayError(code, error.getMessage());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
