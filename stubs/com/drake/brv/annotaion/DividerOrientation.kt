// Stand-in for BRV (com.github.liangjingkanji:BRV), which no registry here serves: the orientation of a
// divider set with RecyclerView.divider { }. VERTICAL spaces items apart up and down, HORIZONTAL left and right.
package com.drake.brv.annotaion

enum class DividerOrientation { VERTICAL, HORIZONTAL }
