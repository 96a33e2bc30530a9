/*
 * Holds ad configuration as mutable properties with defaults, so whatever fills it can set any
 * subset of fields and the rest keep their defaults. toString builds a log string from part of the
 * fields.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * desc: 广告配置载体
 */
@Keep
class AppConfigBean{
    /*
        上滑加载广告间隔条数
     */
    var listN21Ad_sm: Int = 7
    /*
        从首页到详情上滑的次数
     */
    var detailListScrollN21Ad_sm: Int = 8
    var popAd4FirstPageTimeByUserActive: Int = 30
    var intervalTime4FirstPageAd = 30
    var listFixedAd_sm: Int = 3
    //关闭挑选图片广告按钮概率  单位：%
    var close4ImgSelectProbability_sm:Int = 30
    //关闭解锁广告按钮概率  单位%
    var close4UnlockDialogProbability_sm:Int = 30

    var newUserGiftShowAdTime = 0

    var newUserGiftCloseViewTime = 4

    var timeForAdTransitionPage = 5

    var timeForAdVideoFaceChange = 5

    var timeForAdFirstMakeSuccess = 5
    /**
     * 载入广告超时时间
     */
    var outTime4LoadAd = 10
    /**
     * Joins decoded label strings with listN21Ad_sm, listFixedAd_sm, detailListScrollN21Ad_sm and
     * the two close probabilities, in that order, and ends with ")"; the timing and timeout fields
     * are left out.
     */
    override fun toString(): String {
        return StringDecoder.decode("")+
                listN21Ad_sm+
                StringDecoder.decode("")+
                listFixedAd_sm+
                StringDecoder.decode("")+
                detailListScrollN21Ad_sm+
                StringDecoder.decode("")+
                close4ImgSelectProbability_sm+
                StringDecoder.decode("")+
                close4UnlockDialogProbability_sm+
                ")"
    }
}
