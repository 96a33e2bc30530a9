// Stand-in for the CSJ (Pangle) ad service: constants the app passes.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
    int HORIZONTAL = 2;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
