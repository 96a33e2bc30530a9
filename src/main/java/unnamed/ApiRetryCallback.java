/*
 * Completes a payment started by PurchaseCallback through the AuthCallbacks service (type 2). On
 * success it logs the order id, hands a PayResult with that id to the success handler and reports
 * result 200. On failure it logs the code and message, forwards them as a PayError and reports
 * them.
 */
package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

public class ApiRetryCallback implements PayListener {
    public final PurchaseCallback callback;
    public final String orderId;

    public ApiRetryCallback(PurchaseCallback pc, String id) {
        this.callback = pc;
        this.orderId = id;
    }

    @Override
    public void onSuccess() {
        AdLogReporter.logMessage(orderId);
        FunctionInnerBuy.PayResult result = new FunctionInnerBuy.PayResult();
        result.setOrderId(orderId);
        callback.successHandler.onSuccess(result);
        // The event is reported only after the success handler returns, with 200 and an empty
        // message as the success values.
        PurchaseRepository.reportEvent(callback.repository, orderId, callback.type, 200, "");
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        AdLogReporter.logNetworkCode(errorCode, errorMessage);
        callback.errorHandler.handleError(new PayError(errorCode, errorMessage));
        PurchaseRepository.reportEvent(callback.repository, orderId, callback.type, errorCode, errorMessage);
    }
}
