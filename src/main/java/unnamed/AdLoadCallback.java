package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * Told the configuration of an ad position, or why there is none.
 */
public interface AdLoadCallback {
    void onSuccess(PositionConfigBean data);

    void onFail(int code, String message);
}
