package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment

/**
 * Portrait driver page: the categories and templates of the portrait-driver type, shown by the
 * home list in its portrait-driver scene (a template opens the detail, then MakingAct with the
 * portrait-driver task type).
 */
class PortraitDriverFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.flPortraitDriverList
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.flPortraitDriverList, HomeFragment().setScene(FunctionScene.PORTRAIT_DRIVER))
                .commit()
        }
    }
}
