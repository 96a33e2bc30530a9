/*
 * Reward-video adapter whose only addition is reporting AdSourceType.REWARD_VIDEO; construction
 * and ad handling pass through to RewardVideoAdapter unchanged.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class RewardVideoAd2 extends RewardVideoAdapter {

    public RewardVideoAd2(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem item, AdListener adListener, AdContainer adConfig, String bidId) {
        super(context, adRequest, item, adListener, adConfig, bidId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

}
