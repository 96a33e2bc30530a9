package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Hears the outcome of an ad position's config request (FormatConfig's callback). */
public interface FailureListener {

    /** The position's config arrived. */
    void onSuccess(PositionConfigBean bean);

    /** The request failed with the given code and message. */
    void onFail(int errorCode, String errorMsg);

    /** Records (and reports) a failure of the request; by default it is reported as {@link #onFail}. */
    default void log(int errorCode, String errorMsg) {
        onFail(errorCode, errorMsg);
    }
}
