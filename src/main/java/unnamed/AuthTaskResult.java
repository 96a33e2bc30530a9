package unnamed;

import java.util.Map;

/**
 * The answer of Alipay's AuthTask.authV2: its status and memo, and the auth code and user id of its
 * result text ({@code name=value&...}, quotes around a value dropped when {@code removeQuotes}).
 */
public class AuthTaskResult {
    private final String resultStatus;
    private final String memo;
    private String authCode;
    private String userId;

    public AuthTaskResult(Map<String, String> rawResult, boolean removeQuotes) {
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        String result = rawResult.get("result");
        for (String pair : result == null ? new String[0] : result.split("&")) {
            String[] nameValue = pair.split("=", 2);
            String value = nameValue.length < 2 ? null : removeQuotes ? nameValue[1].replace("\"", "") : nameValue[1];
            if ("auth_code".equals(nameValue[0])) {
                authCode = value;
            } else if ("user_id".equals(nameValue[0])) {
                userId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getErrorMessage() {
        return memo;
    }
}
