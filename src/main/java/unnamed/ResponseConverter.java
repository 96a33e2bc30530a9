package unnamed;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * Turns the ad configuration the server sends as a protobuf message into the app's
 * {@link PositionConfigBean} (through its JSON form).
 */
public final class ResponseConverter {

    private ResponseConverter() {
    }

    /** @return the bean, or null when there is no message */
    public static PositionConfigBean convert(Message response) {
        if (response == null) {
            return null;
        }
        return JSON.parseObject(JsonFormat.printToString(response), PositionConfigBean.class);
    }
}
