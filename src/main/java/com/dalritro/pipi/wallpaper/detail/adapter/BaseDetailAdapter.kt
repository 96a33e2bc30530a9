package com.dalritro.pipi.wallpaper.detail.adapter

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 播放列表共用底层
 */
abstract class BaseDetailAdapter(
    val activity: AppCompatActivity,
    layoutId: Int
) : BasePlayListAdapter<MaterialBean>(layoutId) {}
