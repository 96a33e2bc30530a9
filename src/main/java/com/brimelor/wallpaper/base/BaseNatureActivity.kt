/*
 * Base activity that creates its ViewBinding and ViewModel by reflection from the concrete
 * subclass's type arguments. onCreate locks portrait orientation on API levels other than 26, sets
 * the binding root as content, then calls initView, applies the status bar and calls initData, so
 * binding is first created there. obtainViewModel serves other ViewModels from a separately cached
 * provider using the default factory, while viewModel uses NewInstanceFactory; both are scoped to
 * this activity.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType
import unnamed.AppConfig
import unnamed.StringDecoder

/**
 * 活动
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {
    // 通过反射创建 VB
    val binding: VB by lazy {
        // 获取 VB 的类型
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Looks up a method on the binding class, named by the decoded string and taking a
        // LayoutInflater, and invokes it with this activity's inflater.
        val method = type.getDeclaredMethod(StringDecoder.decode(""), LayoutInflater::class.java)
        method.invoke(this, layoutInflater) as VB
    }

    val viewModel: VM by lazy {
        // Requires the runtime class to extend this class directly with concrete type arguments;
        // otherwise genericSuperclass is not a ParameterizedType and the cast throws.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(type)
    }
    private var viewModelProvider: ViewModelProvider? = null
    private val viewCache = mutableMapOf<Int, View>()

    open fun clearViewCache() {
        viewCache.clear()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from setting the orientation is swallowed so creation continues.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            try {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (_: Exception) {
            }
        setContentView(binding.root)
        initView(savedInstanceState)
        applyStatusBar()
        initData()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
            AppConfig.onWindowFocused(this)
    }
    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isLightStatusBar())
    }

    abstract fun initView(savedInstanceState: Bundle?)
    open fun initData() {}


    open fun isLightStatusBar() = true

    open fun getStatusBarColor(): Int = Color.TRANSPARENT // 默认透明

    open fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    open fun <T : ViewModel> obtainViewModel(modelClass: Class<T>): T {
        return (viewModelProvider ?: ViewModelProvider(this).also {
            viewModelProvider = it
        }).get(modelClass)
    }
}
