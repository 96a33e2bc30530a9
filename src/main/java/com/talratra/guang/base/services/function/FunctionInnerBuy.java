package com.talratra.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.ErrorHandler;
import unnamed.ResultHandler;

/**
 * The SDK's purchase service: orders, payments through a pay channel, subscriptions, activation
 * codes and the member status of the user.
 */
public interface FunctionInnerBuy {

    String getUserId();

    void setUserId(String userId);

    void queryOrderStatus(String orderId, ResultHandler<OrderStatus> successHandler, ErrorHandler errorHandler);

    /** Pays {@code request} through the pay channel with the code {@code network}. */
    void startPurchase(Activity activity, int network, PayRequest request,
                       ResultHandler<PayResult> successHandler, ErrorHandler errorHandler);

    void purchaseFromTopActivity(PayRequest request, ResultHandler<PayResult> successHandler, ErrorHandler errorHandler);

    void checkSubscription(PayRequest request, ResultHandler<PayResult> successHandler, ErrorHandler errorHandler);

    void fetchProductList(ResultHandler<JSONArray> successHandler, ErrorHandler errorHandler);

    void activateCode(String code, ResultHandler<String> successHandler, ErrorHandler errorHandler);

    void fetchOrders(String orderId, ResultHandler<JSONArray> successHandler, ErrorHandler errorHandler);

    void fetchAllOrders(ResultHandler<JSONArray> successHandler, ErrorHandler errorHandler);

    void queryMemberStatus(ResultHandler<MemberStatus> successHandler);

    /** What is to be bought. */
    class PayRequest {
        private String productId;
        private String productName;
        private String extraInfo;
        private int quantity;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /** The order a payment was made for. */
    class PayResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /** The state of an order as the server reports it. */
    class OrderStatus {
    }

    /** The member status of the user: its time ({@code cacheTime}, 0 for none) and the member token. */
    class MemberStatus {
        private long cacheTime;
        private String token;

        public void setCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
