package unnamed;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** The reward a CSJ reward video hands over when it arrives (its extra info bundle). */
public class RewardInfo {
    private final Bundle extraInfo;

    public RewardInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo != null ? extraInfo : new Bundle();
    }

    public String getRewardName() {
        return extraInfo.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME);
    }

    public int getRewardAmount() {
        return extraInfo.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT);
    }

    public int getErrorCode() {
        return extraInfo.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE);
    }

    public String getErrorMessage() {
        return extraInfo.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG);
    }

    /** The whole bundle, for the log. */
    public String getExtra() {
        return extraInfo.toString();
    }
}
