package com.dalritro.pipi.wallpaper.launcher

/**
 * 启动页的各个阶段，code 即 Handler 消息的 what
 */
enum class LaunchMessage(val code: Int) {
    INIT(0),
    REQUEST_AB_CODE(1),
    REQUEST_AD_SWITCH(2),
    REQUEST_APP_CONFIG(3),
    REQUEST_USER_INFO(4),
    EXECUTE_AD_AND_GO(5)
}
