// Stand-in for the GDT (Tencent Youlianghui) ad service: data of a loaded express ad.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
