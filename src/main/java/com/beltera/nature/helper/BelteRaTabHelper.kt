package com.beltera.nature.helper

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.funshow.effect.R
import com.beltera.nature.BelteRaMainFragment
import com.beltera.nature.BelteRaMineFragment
import com.dalritro.pipi.route.service.INatureTabHelper
import unnamed.FragmentPageState

/**
 * This path must match the one used to look up the tab helper.
 */
@Route(path = "/app/NatureTabHelper")
class BelteRaTabHelper : INatureTabHelper {
    override fun init(context: Context?) {

    }

    /**
     * Tabs appear in list order. Each entry needs both an icon and a selected icon.
     */
    override fun getTabs(): ArrayList<FragmentPageState> {
        val list = ArrayList<FragmentPageState>()
        val state0 = FragmentPageState()
        state0.setTitle("首页")
        state0.setFragment(BelteRaMainFragment())
        state0.setIcon(R.mipmap.baj_)
        state0.setSelectedIcon(R.mipmap.bazg)
        list.add(state0)

        val state1 = FragmentPageState()
        state1.setTitle("我的")
        state1.setFragment(BelteRaMineFragment())
        state1.setIcon(R.mipmap.bagc)
        state1.setSelectedIcon(R.mipmap.bahp)
        list.add(state1)
        return list
    }

}
