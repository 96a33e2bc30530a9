// Stand-in for the GDT (Tencent Youlianghui) ad service: bidding result notices (the stand-in ignores them).
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String adnId);
}
