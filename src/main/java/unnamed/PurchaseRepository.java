/*
 * Implements the purchase service on top of ApiClient2: each public operation sends one request
 * and turns the response or Volley error into a call on the given handlers. Payment orders are
 * handed to PurchaseCallback, while subscription, product, order and activation responses are
 * handled inline. Membership state (cache time, token, fetch time and a signature) lives both in
 * fields and in an MMKV store. It is restored in the constructor and checked against a freshly
 * computed signature before reuse. userId starts null and is sent as is, so setUserId is needed
 * before the user-scoped requests.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRepository implements FunctionInnerBuy {
    private Application application;
    private ApiClient2 apiClient;
    /**
     * Passed unchanged to createOrder, createSubscriptionOrder and requestProductList.
     */
    private String userId;
    
    /**
     * Used only by saveCacheTime and clearCache; the other MMKV accesses decode their store and
     * key names inline.
     */
    private static final String STORE_NAME = StringDecoder.decode("");
    private static final String KEY_CACHE_TIME = StringDecoder.decode("");
    private static final String KEY_SECRET = StringDecoder.decode("");
    private static final String KEY_EXPIRE_TIME = StringDecoder.decode("");
    private static final String KEY_SIGNATURE = StringDecoder.decode("");
    
    /**
     * Server membership timestamp. Any value above 0 makes queryMemberStatus answer from memory
     * without a request.
     */
    private long cacheTime;
    /**
     * Wall-clock millis of the last successful member-status fetch. The same-day check in
     * queryMemberStatus reuses the cached status while it holds.
     */
    private long expireTime;
    /**
     * When not empty, activateCode compares codes against this value locally instead of asking the
     * server.
     */
    private String token;
    /**
     * Stored signature, read only here in the constructor, so a signature saved later in the same
     * session is not what queryMemberStatus compares against.
     */
    private String cachedKey;

    public PurchaseRepository(Application app) {
        this.application = app;
        this.apiClient = new ApiClient2();
        
        // Restores the cached state. MMKV returns 0 for a missing long and null for a missing
        // string without a default, so cacheTime and expireTime start at 0, token at an empty
        // string and cachedKey possibly at null.
        MMKV store = KeyValueCache.getMmkv(StringDecoder.decode(""));
        cacheTime = store.decodeLong(StringDecoder.decode(""), 0L);
        expireTime = store.decodeLong(StringDecoder.decode(""));
        token = store.decodeString(StringDecoder.decode(""), "");
        cachedKey = store.decodeString(StringDecoder.decode(""));
    }

    @Override
    public String getUserId() {
        return userId;

    }

    @Override
    public void queryOrderStatus(String orderId, ResultHandler<OrderStatus> successHandler, ErrorHandler errorHandler) {
        apiClient.queryOrder(orderId, new ApiCallbacks.SuccessCallback() {
            public void handleResponse(JSONObject response) {
                // fastjson maps the raw response onto OrderStatus; a null result goes to the error
                // handler with code -1.
                OrderStatus result = JSON.parseObject(response.toString(), OrderStatus.class);
                if (result != null) {
                    successHandler.onSuccess(result);
                } else {
                    errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((JSONObject) o);
            }
        }, error -> errorHandler.handleError(PayError.fromVolleyError(error)));
    }

    @Override
    public void startPurchase(Activity activity, int network, PayRequest request, 
                            ResultHandler<PayResult> successHandler, ErrorHandler errorHandler) {
        // Only networks 0, 1 and 2 are accepted; anything else fails at once with code -1 and no
        // request is sent.
        if (network != 0 && network != 1 && network != 2) {
            errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
            return;
        }
        
        // Network 0 is folded into 1. For example, 0 and 1 both reach PurchaseCallback as type 1
        // (the WxLoginPayListener path), while 2 stays 2 (the AuthCallbacks path).
        int payType = network == 0 ? 1 : network;
        
        apiClient.createOrder(
            userId, 
            request.getProductId(), 
            request.getProductName(), 
            payType, 
            request.getExtraInfo(),
            new PurchaseCallback(this, errorHandler, payType, successHandler, activity),
            error -> {
                // The error is logged with its message appended to a fixed prefix, then forwarded
                // unchanged.
                PayError err = PayError.fromVolleyError(error);
                AdLogReporter.logNetworkCode(err.getErrorCode(), StringDecoder.decode("") + err.getErrorMessage());
                errorHandler.handleError(err);
            }
        );
    }

    @Override
    public void purchaseFromTopActivity(PayRequest request, 
                                       ResultHandler<PayResult> successHandler, 
                                       ErrorHandler errorHandler) {
        // Uses the foreground activity from ActivityUtils with network 1, so this always takes the
        // type 1 payment path.
        startPurchase(ActivityUtils.getTopActivity(), 1, request, successHandler, errorHandler);
    }

    @Override
    public void checkSubscription(PayRequest request, 
                                 ResultHandler<PayResult> successHandler, 
                                 ErrorHandler errorHandler) {
        // When the package check on the application fails, this fails with code -1 before any
        // request.
        if (!AppHelper.isPackageInstalled(application, StringDecoder.decode(""))) {
            errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
            return;
        }
        
        // Requests a subscription order with pay type 2, but handles the response here rather than
        // in PurchaseCallback.
        apiClient.createSubscriptionOrder(userId, request.getProductId(), 2, new ApiCallbacks.SuccessCallback() {
            public void handleResponse(JSONObject result) {
                if (result == null) {
                    errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
                    return;
                }
                
                String orderNumber = result.optString(StringDecoder.decode(""));
                String metadata = result.optString(StringDecoder.decode(""));
                long timestamp = result.optLong(StringDecoder.decode(""));
                
                // Saved before the encoding step, so the timestamp persists even when the later
                // steps throw.
                updateCacheTime(PurchaseRepository.this, timestamp);
                
                try {
                    // The order number field is what gets encoded and opened, while the metadata
                    // field becomes the PayResult order id. Success is reported as soon as openUrl
                    // returns.
                    String encodedMetadata = UserIdCodec.INSTANCE.encode(orderNumber);
                    ServiceLocator.getService(AuthCallbacks.class).openUrl(AppSdk.getApplication(), encodedMetadata);
                    PayResult purchaseResult = new PayResult();
                    purchaseResult.setOrderId(metadata);
                    successHandler.onSuccess(purchaseResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((JSONObject) o);
            }
        }, error -> errorHandler.handleError(PayError.fromVolleyError(error)));
    }

    @Override
    public void fetchProductList(ResultHandler<JSONArray> successHandler, ErrorHandler errorHandler) {
        apiClient.requestProductList(userId, response -> {
            // A response without the expected array fails with -1 rather than yielding an empty
            // list.
            JSONArray orders = response.optJSONArray(StringDecoder.decode(""));
            if (orders != null) {
                successHandler.onSuccess(orders);
            } else {
                errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
            }
        }, error -> errorHandler.handleError(PayError.fromVolleyError(error)));
    }

    @Override
    public void activateCode(String code, ResultHandler<String> successHandler, ErrorHandler errorHandler) {
        // An empty or null code fails with -1. Only this branch tolerates a null error handler.
        if (TextUtils.isEmpty(code)) {
            if (errorHandler != null) {
                errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
            }
        } else if (!TextUtils.isEmpty(token)) {
            if (token.equals(code)) {
                successHandler.onSuccess(StringDecoder.decode(""));
            } else {
                errorHandler.handleError(new PayError(2, StringDecoder.decode("")));
            }
        } else {
            apiClient.requestActivateCode(code, new ApiCallbacks.SuccessCallback() {
                public void handleResponse(JSONObject result) {
                    // optInt yields 0 for a missing field, so a response without it falls to the
                    // default branch and fails with code 0. A result of 1 accepts the code, and 2
                    // or 3 fail with that same code.
                    int code_result = result.optInt(StringDecoder.decode(""));
                    switch (code_result) {
                        case 1:
                            // The accepted code becomes the token in memory and in MMKV, so later
                            // calls compare locally until the token is replaced.
                            setToken(PurchaseRepository.this, code);
                            KeyValueCache.getMmkv(StringDecoder.decode(""))
                                .encode(StringDecoder.decode(""), code);
                            successHandler.onSuccess(StringDecoder.decode(""));
                            break;
                        case 2:
                            errorHandler.handleError(new PayError(2, StringDecoder.decode("")));
                            break;
                        case 3:
                            errorHandler.handleError(new PayError(3, StringDecoder.decode("")));
                            break;
                        default:
                            errorHandler.handleError(new PayError(0, StringDecoder.decode("")));
                            break;
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    handleResponse((JSONObject) o);
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    // Transport errors map to code 500 with the Volley message, instead of going
                    // through PayError.fromVolleyError like the other methods.
                    errorHandler.handleError(new PayError(500, error.getMessage()));
                }
            });
        }
    }

    @Override
    public void fetchOrders(String orderId, ResultHandler<JSONArray> successHandler, ErrorHandler errorHandler) {
        // orderId goes to the API as given; fetchAllOrders passes null here.
        apiClient.requestOrders(orderId, response -> {
            JSONArray orders = response.optJSONArray(StringDecoder.decode(""));
            if (orders != null) {
                successHandler.onSuccess(orders);
            } else {
                errorHandler.handleError(new PayError(-1, StringDecoder.decode("")));
            }
        }, error -> errorHandler.handleError(PayError.fromVolleyError(error)));
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;

    }

    @Override
    public void fetchAllOrders(ResultHandler<JSONArray> successHandler, ErrorHandler errorHandler) {
        fetchOrders(null, successHandler, errorHandler);
    }

    @Override
    public void queryMemberStatus(ResultHandler<MemberStatus> successHandler) {
        // A stored signature that differs from the one computed now clears the whole store and
        // resets the in-memory cache time, token and fetch time. The steps below then fall through
        // to a server request.
        if (!TextUtils.isEmpty(cachedKey) && !computeSignature().equals(cachedKey)) {
            clearCache();
            cacheTime = 0;
            token = "";
            expireTime = 0;
        }
        
        // Any positive cacheTime returns the cached status at once, with no expiry check.
        if (cacheTime > 0) {
            MemberStatus cached = new MemberStatus();
            cached.setCacheTime(cacheTime);
            cached.setToken(token);
            successHandler.onSuccess(cached);
            return;
        }
        
        // With cacheTime 0, a fetch made on the same day is reused, so a non-member result
        // (cacheTime 0) is not fetched again until the day changes.
        if (expireTime > 0 && DateUtils.isSameDay(expireTime)) {
            MemberStatus cached = new MemberStatus();
            cached.setCacheTime(cacheTime);
            cached.setToken(token);
            successHandler.onSuccess(cached);
            return;
        }
        
        apiClient.requestMemberStatus(new ApiCallbacks.SuccessCallback() {
            public void handleResponse(JSONObject response) {
                String tokenValue = response.optString(StringDecoder.decode(""));
                long timestamp = response.optLong(StringDecoder.decode(""));
                
                // A token equal to one fixed decoded value is replaced by an empty string before
                // being stored or returned.
                if (StringDecoder.decode("").equals(tokenValue)) {
                    tokenValue = "";
                }
                
                MemberStatus status = new MemberStatus();
                status.setCacheTime(timestamp);
                status.setToken(tokenValue);
                
                // Memory is updated first, then the same values plus the current signature are
                // written to MMKV, so the constructor restores them and the signature check can
                // compare them later.
                setCacheTime(PurchaseRepository.this, timestamp);
                setToken(PurchaseRepository.this, tokenValue);
                // Records the fetch time that the same-day check above relies on.
                setExpireTime(PurchaseRepository.this, System.currentTimeMillis());
                
                MMKV store = KeyValueCache.getMmkv(StringDecoder.decode(""));
                store.encode(StringDecoder.decode(""), timestamp);
                store.encode(StringDecoder.decode(""), tokenValue);
                store.encode(StringDecoder.decode(""), getExpireTime(PurchaseRepository.this));
                store.encode(StringDecoder.decode(""), getSignature(PurchaseRepository.this));
                
                successHandler.onSuccess(status);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((JSONObject) o);
            }
        }, new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                // A failed request is reported as success with cache time 0 and an empty token.
                // Nothing is stored, so the next call asks the server again.
                MemberStatus freeStatus = new MemberStatus();
                freeStatus.setCacheTime(0L);
                freeStatus.setToken("");
                successHandler.onSuccess(freeStatus);
            }
        });
    }

    /**
     * Also stores the current signature alongside the cache time, so the signature check accepts
     * the new value after the next construction.
     */
    private void saveCacheTime(long timestamp) {
        cacheTime = timestamp;
        MMKV store = KeyValueCache.getMmkv(STORE_NAME);
        store.encode(KEY_CACHE_TIME, timestamp);
        store.encode(KEY_SIGNATURE, computeSignature());
    }

    /**
     * A plain concatenation of one device-info field, the SDK secret and the account id, compared
     * by string equality.
     */
    private String computeSignature() {
        String deviceInfo = DeviceParams.buildDeviceInfo(application).optString(StringDecoder.decode(""));
        String appSecret = AppSdk.getSecret();
        String accountId = AppSdk.getConfig().getAccountId();
        return deviceInfo + appSecret + accountId;
    }

    /**
     * Removes every key in the named store, including the token and signature.
     */
    private void clearCache() {
        KeyValueCache.getMmkv(STORE_NAME).clearAll();
    }

    /**
     * A JSONException only prints its trace; the partly filled payload is still uploaded as one
     * event.
     */
    private void logEvent(String orderId, int payType, int result, String errorMsg) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), orderId);
            payload.put(StringDecoder.decode(""), payType);
            payload.put(StringDecoder.decode(""), result);
            payload.put(StringDecoder.decode(""), errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppSdk.uploadEvent(StringDecoder.decode(""), payload);
    }

    // Getters and helper methods
    public static long setExpireTime(PurchaseRepository repo, long time) {
        // The static setters change memory only and return the value they store; persistence is
        // left to the caller.
        repo.expireTime = time;
        return time;
    }
    
    public static long setCacheTime(PurchaseRepository repo, long time) {
        repo.cacheTime = time;
        return time;
    }
    
    public static String setToken(PurchaseRepository repo, String token) {
        repo.token = token;
        return token;
    }
    
    public static long getExpireTime(PurchaseRepository repo) {
        return repo.expireTime;
    }
    
    public static String getSignature(PurchaseRepository repo) {
        return repo.computeSignature();
    }
    
    public static void updateCacheTime(PurchaseRepository repo, long time) {
        // Unlike setCacheTime, this also writes the value and the signature to MMKV.
        repo.saveCacheTime(time);
    }
    
    public static void reportEvent(PurchaseRepository repo, String orderId, int payType, int result, String errorMsg) {
        // Called by the payment callbacks after each result, with 200 and an empty message on
        // success.
        repo.logEvent(orderId, payType, result, errorMsg);
    }
    
    public static Application getApplication(PurchaseRepository repo) {
        return repo.application;
    }
}
