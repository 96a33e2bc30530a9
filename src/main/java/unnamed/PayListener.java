package unnamed;

/** The end of a payment in a pay app: paid, or the pay app's failure code and message. */
public interface PayListener {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
