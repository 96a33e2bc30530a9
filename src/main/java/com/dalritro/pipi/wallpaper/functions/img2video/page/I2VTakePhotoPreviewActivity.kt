/*
 * Photo preview screen: only one click target closes it, while the other two take taps and do
 * nothing.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.os.Bundle

import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vTakePhotoPreviewBinding

/**
 * 拍照预览页，除返回按钮外点击暂无操作
 */
class I2VTakePhotoPreviewActivity : BaseNatureActivity<ActivityI2vTakePhotoPreviewBinding, androidx.lifecycle.ViewModel>() {

  override fun initView(savedInstanceState: Bundle?) {
    // An empty listener still marks the view clickable, so taps stop here rather than reaching
    // views beneath it.
    binding.viewCache60.setOnClickListener { /* no-op */ }
    binding.binding.setOnClickListener { finish() }
    binding.onThirdView.setOnClickListener { /* no-op */ }
  }

  override fun isLightStatusBar(): Boolean = false
}
