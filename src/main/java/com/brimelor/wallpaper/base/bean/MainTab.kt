package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** One bottom tab of the home page as the server's tab menu (MainTabBean.tabList) lists it. */
@Keep
class MainTab
