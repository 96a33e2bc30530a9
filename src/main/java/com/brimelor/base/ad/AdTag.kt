/*
 * Fixes each ad slot of the app as a constant that pairs the slot id sent to the ad platform with
 * a log label and a display form. The id's first two digits follow the form: 11 and 99 are splash,
 * 22 insert, 33 and 55 native, and 44 motivational. No constant uses the FULL form. Code can look
 * a slot up by constant and read adCode for the request and adDes for logs.
 */
package com.brimelor.base.ad

/**
 * desc: 应用里的固定广告位
 * adCode: 向广告中台请求的广告位id
 * adDes: 广告位说明（用于日志）
 * adType: 广告位的展示形式
 */
enum class AdTag(val adCode: String, val adDes: String, val adType: AdType) {
    AD_11001("11001", "开屏-首次启动", AdType.SPLASH),
    AD_11002("11002", "开屏-非首次启动", AdType.SPLASH),

    AD_22001("22001", "首页-启动插屏", AdType.INSERT),
    AD_22002("22002", "首页-回到前台插屏", AdType.INSERT),
    AD_22003("22003", "首页-弹窗插屏", AdType.INSERT),
    AD_22004("22004", "换脸-进入插屏", AdType.INSERT),
    AD_22005("22005", "首页-概率插屏", AdType.INSERT),
    AD_22007("22007", "关闭解锁弹窗插屏", AdType.INSERT),
    AD_22008("22008", "特效-制作插屏", AdType.INSERT),
    AD_22009("22009", "首页-后台返回插屏", AdType.INSERT),
    AD_22010("22010", "首页-首次启动插屏", AdType.INSERT),

    AD_33001("33001", "退出弹窗信息流", AdType.NATIVE),
    AD_33002("33002", "功能列表信息流1", AdType.NATIVE),
    AD_33003("33003", "功能列表信息流2", AdType.NATIVE),
    AD_33004("33004", "制作结果保存成功信息流", AdType.NATIVE),
    AD_33005("33005", "保存成功弹窗信息流", AdType.NATIVE),

    AD_44001("44001", "新人礼包激励视频", AdType.MOTIVATIONAL),
    AD_44002("44002", "换脸激励视频", AdType.MOTIVATIONAL),
    AD_44003("44003", "视频换脸解锁激励视频", AdType.MOTIVATIONAL),
    AD_44004("44004", "年龄变换解锁激励视频", AdType.MOTIVATIONAL),
    AD_44005("44005", "首次解锁激励视频", AdType.MOTIVATIONAL),
    AD_44009("44009", "过渡页激励视频", AdType.MOTIVATIONAL),
    AD_44010("44010", "首次制作成功激励视频", AdType.MOTIVATIONAL),
    AD_44011("44011", "图片换脸解锁激励视频", AdType.MOTIVATIONAL),
    AD_44012("44012", "退出激励视频", AdType.MOTIVATIONAL),
    AD_44015("44015", "新人礼包激励视频2", AdType.MOTIVATIONAL),
    AD_44016("44016", "关闭会员弹窗激励视频", AdType.MOTIVATIONAL),

    AD_55001("55001", "制作中信息流", AdType.NATIVE),

    /**
     * This splash slot does not share the 11 prefix of the other two splash slots, so a splash
     * slot cannot be told apart by prefix alone.
     */
    AD_99991("99991", "开屏-审核地区", AdType.SPLASH)
}
