/*
 * Inflates a view binding through the subclass in onCreateView, then runs the initView and
 * setListeners hooks once the view exists. It resolves its own ViewModel lazily by reflection, and
 * it can fetch models scoped to the host activity or to this fragment. Views found by id are
 * cached per layout id, and the cache is cleared when the view is destroyed.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {
    lateinit var binding: VB
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()
    /**
     * The cast holds only when the runtime class directly extends this one with concrete type
     * arguments, such as a subclass declared as BaseNatureFragment<MainBinding, MainModel>.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModelLazy: Lazy<VM> = lazy {
        // The ViewModel class is the second type argument given by the concrete subclass
        val modelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory builds the model through its no-argument constructor and keeps it in
        // this fragment's store, so later reads return the same instance.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(modelClass)
    }
    private var activityProvider: ViewModelProvider? = null
    private var fragmentProvider: ViewModelProvider? = null

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun shouldKeepBinding(): Boolean = true

    open fun initView() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reading binding before this assignment throws UninitializedPropertyAccessException.
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs before setListeners, so listeners can rely on views that initView has
        // prepared.
        initView()
        setListeners()
    }

    val viewModel: VM
        get() = viewModelLazy.value

    /**
     * Models from the activity's store are shared by every fragment of that activity that asks for
     * the same class.
     */
    open fun <T : ViewModel> activityViewModel(modelClass: Class<T>): T {
        // The provider is created on the first call and reused afterwards.
        activityProvider ?: let {
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider!!.get(modelClass)
    }

    open fun <T : ViewModel> fragmentViewModel(modelClass: Class<T>): T {
        fragmentProvider ?: let {
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider!!.get(modelClass)
    }

    open fun setListeners() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a recreated view could be served stale views from the destroyed hierarchy.
        clearViewCache()
    }

    /** 点击事件的处理 */
    override fun onClick(v: View?) {

    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A miss falls back to findViewById on the current view. A null result is not cached, so it is
     * looked up again on the next call, and the method returns null before the view exists.
     */
    open fun findCachedView(layoutId: Int): View? {
        var cachedView = viewCache[layoutId]
        if (cachedView == null) {
            cachedView = view?.findViewById(layoutId)
            if (cachedView != null) {
                viewCache[layoutId] = cachedView
            }
        }
        return cachedView
    }
}
