package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/** Reads the login and user information answers of the server into {@link LoginResult} / {@link ErrorInfo} (its "data" object if it has one). */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static LoginResult parseLogin(JSONObject json) {
        LoginResult result = JSON.parseObject(body(json), LoginResult.class);
        return result != null ? result : new LoginResult();
    }

    public static ErrorInfo parseUserInfo(JSONObject json) {
        ErrorInfo info = JSON.parseObject(body(json), ErrorInfo.class);
        return info != null ? info : new ErrorInfo();
    }

    private static String body(JSONObject json) {
        if (json == null) {
            return "{}";
        }
        JSONObject data = json.optJSONObject("data");
        return (data != null ? data : json).toString();
    }
}
