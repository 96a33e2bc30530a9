/*
 * Wraps a status code and optional data in the base response; constants name pending, failed and
 * complete as 0–2.
 */
package unnamed;

public class ResponseStatus extends BaseResponse<Object> {

    public final static int STATUS_PENDING = 0;
    public final static int STATUS_FAILED = 1;
    public final static int STATUS_COMPLETE = 2;

    public ResponseStatus(int statusCode) {
        super(statusCode);
    }

    public ResponseStatus(int statusCode, Object data) {
        super(statusCode, data);
    }
}
