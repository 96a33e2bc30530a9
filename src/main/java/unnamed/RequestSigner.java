package unnamed;

import com.talratra.guang.convert.Convert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a request body: the MD5 digest of the body goes with it under "sign".
 */
public final class RequestSigner {

    private RequestSigner() {
    }

    public static void sign(JSONObject param) throws JSONException {
        param.put("sign", Convert.convert(param.toString()));
    }
}
