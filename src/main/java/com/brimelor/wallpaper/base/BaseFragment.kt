/*
 * Base fragment that inflates getLayoutId and splits setup into hooks run on every view creation
 * and hooks run only for the first one. The viewCreated flag survives view destruction, so when
 * the view is rebuilt initViews and initListeners run again while initOnce, loadData and
 * initObservers do not.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

abstract class BaseFragment : Fragment() {
    var isVisibleToUser = false
    var viewCreated = false
    private val viewCache = mutableMapOf<Int, View>()

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(!viewCreated) {
            initOnce()
        }
        initViews()
        initListeners()
        if(!viewCreated) {
            loadData()
            initObservers()
        }
        viewCreated = true
    }

    open fun initOnce() {}
    open fun initViews() {}
    open fun initListeners() {}
    open fun initObservers() {}
    open fun loadData() {}
    open fun onPageShown() {}
    open fun onPageHidden() {}
    open fun logClassName(){
        Tag.logInternal(StringDecoder.decode("") + javaClass.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so the cache is emptied before a new
        // view is created.
        clearViewCache()
    }

    open fun findCachedView(id: Int): View? {
        // Returns null while the fragment has no view; misses are not cached.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
