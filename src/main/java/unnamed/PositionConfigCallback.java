package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * Receives the position config bean a load runs with (onBeanFailed is the name the
 * decompiled callers give the "bean arrived" hook), or a failure code and message.
 */
public interface PositionConfigCallback {

    void onBeanFailed(PositionConfigBean bean);

    void log(int code, String msg);
}
