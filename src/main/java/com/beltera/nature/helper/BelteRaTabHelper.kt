/*
 * Builds the two tab pages, "首页" and "我的", each with a new fragment and an unselected and selected
 * icon. It is registered under an ARouter path so callers can obtain it through INatureTabHelper.
 * Each getTabs call creates new FragmentPageState objects and new fragment instances.
 */
package com.beltera.nature.helper

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.funshow.effect.R
import com.beltera.nature.BelteRaMainFragment
import com.beltera.nature.BelteRaMineFragment
import com.dalritro.pipi.route.service.INatureTabHelper
import unnamed.FragmentPageState

@Route(path = "/app/NatureTabHelper")
class BelteRaTabHelper : INatureTabHelper {
    /**
     * Empty, so getTabs needs no prior setup.
     */
    override fun init(context: Context?) {

    }

    override fun getTabs(): ArrayList<FragmentPageState> {
        val list = ArrayList<FragmentPageState>()
        val state0 = FragmentPageState()
        state0.title = "首页"
        state0.fragment = BelteRaMainFragment()
        state0.unselectedIcon = R.mipmap.baj_
        state0.selectedIcon = R.mipmap.bazg
        list.add(state0)

        val state1 = FragmentPageState()
        state1.title = "我的"
        state1.fragment = BelteRaMineFragment()
        state1.unselectedIcon = R.mipmap.bagc
        state1.selectedIcon = R.mipmap.bahp
        list.add(state1)
        return list
    }

}
