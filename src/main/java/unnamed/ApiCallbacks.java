package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callbacks of the app's server requests: the answer and the error. They are Volley's listeners too,
 * so a request built on {@link com.android.volley.Request} hands them its result.
 */
public final class ApiCallbacks {

    private ApiCallbacks() {
    }

    public interface SuccessCallback<T> extends Response.Listener<T> {
        void onSuccess(T response);

        @Override
        default void onResponse(T response) {
            onSuccess(response);
        }
    }

    public interface ErrorCallback extends Response.ErrorListener {
        void onError(VolleyError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onError(error);
        }
    }
}
