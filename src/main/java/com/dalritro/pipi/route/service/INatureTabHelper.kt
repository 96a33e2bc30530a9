/*
 * Declares an ARouter provider service that supplies a list of fragment page states for tabs.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.FragmentPageState

interface INatureTabHelper : IProvider {
    fun getTabs(): ArrayList<FragmentPageState>
}
