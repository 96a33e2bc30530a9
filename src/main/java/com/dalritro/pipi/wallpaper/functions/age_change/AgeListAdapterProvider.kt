package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.Action

object AgeListAdapterProvider : Action<AgeListAdapter> {

    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
