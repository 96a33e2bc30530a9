// Stand-in for the GDT (Tencent Youlianghui) ad service: an express ad view that is a placeholder "Ad"
// box with a close button; render succeeds, exposure is reported once on screen, click on tap, closed on X.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        // A non-positive height such as AUTO_HEIGHT becomes a fixed 120 dp and the width is
        // ignored, while the GDT SDK fits the ad to its content.
        int height = size.getHeight() > 0 ? size.getHeight() : 120;
        addView(AdPlaceholder.adView(context, Color.rgb(0x00, 0x69, 0x5C), () -> {
            listener.onADClicked(this);
            listener.onADLeftApplication(this);
        }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * density)));
        AdPlaceholder.cornerButton(this, "X", () -> listener.onADClosed(this));
        AdPlaceholder.onShown(this, () -> listener.onADExposure(this));
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return AdPlaceholder.ECPM;
            }

            @Override
            public String getECPMLevel() {
                return AdPlaceholder.ECPM_LEVEL;
            }
        };
    }

    /**
     * Rendering here always succeeds, so onRenderFail is never called.
     */
    public void render() {
        post(() -> listener.onRenderSuccess(this));
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        removeAllViews();
    }
}
