/*
 * Takes the order-creation response for a purchase, saves its timestamp through the repository and
 * encodes the sign string. It then starts the payment on the service chosen by type: 1 goes to
 * WxLoginPayListener with an ApiSuccessCallback and 2 goes to AuthCallbacks with an
 * ApiRetryCallback. Both callbacks keep this object to reach its handlers, type and repository.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

public class PurchaseCallback implements ApiCallbacks.SuccessCallback {
    public final PurchaseRepository repository;
    public final ErrorHandler errorHandler;
    public final int type;
    public final ResultHandler successHandler;
    public final Activity activity;

    public PurchaseCallback(PurchaseRepository repo, ErrorHandler eh, int t, ResultHandler sh, Activity a) {
        this.repository = repo;
        this.errorHandler = eh;
        this.type = t;
        this.successHandler = sh;
        this.activity = a;
    }

    public void handleResponse(JSONObject response) {
        // A null response fails with code -1, and no payment service is started.
        if (response == null) {
            errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
            return;
        }
        String orderId = response.optString(StringDecoder.decode(""));
        String signStr = response.optString(StringDecoder.decode(""));
        long timestamp = response.optLong(StringDecoder.decode(""));
        
        // The timestamp is saved before encoding. It is kept even if the payment call throws, and
        // a missing field is read by optLong as 0 and saved as 0.
        PurchaseRepository.updateCacheTime(repository, timestamp);
        try {
            String encode64 = UserIdCodec.INSTANCE.encode(signStr);
            // Any type other than 1 or 2 starts no payment and calls neither handler.
            switch (type) {
                case 1:
                    ServiceLocator.getService(WxLoginPayListener.class).startPay(
                            PurchaseRepository.getApplication(repository),
                            encode64,
                            new ApiSuccessCallback(this, orderId)
                    );
                    break;
                case 2:
                    ServiceLocator.getService(AuthCallbacks.class).payOrder(
                            activity,
                            encode64,
                            orderId,
                            new ApiRetryCallback(this, orderId)
                    );
                    break;
            }
        } catch (Exception e) {
            AdLogReporter.logNetworkCode(-1, StringDecoder.decode(""));
            errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
        }
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((JSONObject) o);
    }
}
