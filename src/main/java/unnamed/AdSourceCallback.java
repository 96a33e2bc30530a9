package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Answer of a position-config lookup: the config arrived, or a failure code and message. */
public interface AdSourceCallback {

    void onLoaded(PositionConfigBean config);

    void log(int code, String msg);
}
