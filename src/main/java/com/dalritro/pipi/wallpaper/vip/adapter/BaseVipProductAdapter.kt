/*
 * Supplies the VIP product list and tracks which entry is selected, both as selectedPosition and
 * by goods id. splitByChannel sorts products into a WX bucket (channel code 1) and an ALI bucket
 * (channel code 2). selectChannel then shows one bucket and restores the selection from
 * selectedGoodsId, so splitByChannel has to run first or selectChannel shows an empty list.
 * submitProducts instead shows a whole list, filtered when authorized, and picks a default entry
 * by channel preference.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AppPreferences

/**
 * vip商品列表的adapter
 */
abstract class BaseVipProductAdapter(layoutRes: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutRes, null) {

    /**
     * The buckets are only appended to and never cleared here; a product offering both codes lands
     * in both.
     */
    private val wxProduct: MutableList<VipProductBean> = arrayListOf()
    private val aliProduct: MutableList<VipProductBean> = arrayListOf()

    var selectedPosition: Int = 0

    var selectedGoodsId: String = ""

    fun selectChannel(payType: PayType) {
        when (payType) {
            PayType.WX -> {
                if (wxProduct.size == 0) {
                    // An empty bucket clears the list and leaves selectedPosition and
                    // selectedGoodsId unchanged.
                    setList(null)
                    return
                }
                // Example: bucket [A, B, C] with selectedGoodsId equal to B's showGoodsId gives
                // position 1. An id not in the bucket falls back to 0, while selectedGoodsId keeps
                // its old value.
                if (!TextUtils.isEmpty(selectedGoodsId)) {
                    var pos = -1
                    for ((i, product) in wxProduct.withIndex()) {
                        if (product.showGoodsId == selectedGoodsId) {
                            pos = i
                            break
                        }
                    }
                    selectedPosition = pos
                    if (selectedPosition < 0) {
                        selectedPosition = 0
                    }
                } else {
                    // With no remembered id, the first product becomes the selection, and its id
                    // is stored so a later switch of channel can find it again.
                    selectedPosition = 0
                    selectedGoodsId = wxProduct[0].showGoodsId
                }
                setList(wxProduct)
            }
            PayType.ALI -> {
                if (aliProduct.size == 0) {
                    setList(null)
                    return
                }
                if (!TextUtils.isEmpty(selectedGoodsId)) {
                    var pos = -1
                    for ((i, product) in aliProduct.withIndex()) {
                        if (product.showGoodsId == selectedGoodsId) {
                            pos = i
                            break
                        }
                    }
                    selectedPosition = pos
                    if (selectedPosition < 0) {
                        selectedPosition = 0
                    }
                } else {
                    selectedPosition = 0
                    selectedGoodsId = aliProduct[0].showGoodsId
                }
                setList(aliProduct)
            }
            else -> {}
        }
    }

    fun submitProducts(
        productList: ArrayList<VipProductBean>,
        callback: (product: VipProductBean?) -> Unit
    ) {
        // When AppPreferences.isAuthorized is true, products for which
        // PayManager.isEmptyCommodityProperty holds are dropped; otherwise the caller's list is
        // shown as is.
        val productBeans = productList.let {
            if (AppPreferences.isAuthorized()) {
                val filterList = productList.filter {
                    !PayManager.isEmptyCommodityProperty(it)
                }
                ArrayList(filterList)
            } else {
                productList
            }
        }

        selectedPosition = findDefaultIndex(productBeans)
        setList(productBeans)
        // findDefaultIndex returns 0 even for an empty list, so this bound check is what stops the
        // callback when nothing is shown. selectedGoodsId is not updated here.
        if (selectedPosition >= 0 && selectedPosition < data.size) {
            callback.invoke(data[selectedPosition])
        }
    }

    /**
     * 查找合适的选中的
     */
    private fun findDefaultIndex(productList: ArrayList<VipProductBean>): Int {
        // Order of preference: first empty-property product, then first product with an ALI
        // channel, then first with a WX channel, then index 0; without Alipay installed only WX is
        // tried. After the authorized filter, the first step finds nothing. Example: [X offering
        // WX, Y offering ALI] with Alipay installed gives 1.
        if (PayManager.isAliPayInstalled()) {
            var index = indexOfPurchased(productList)
            if (index != -1) {
                return index
            }
            index = findAliIndex(productList)
            if (index != -1) {
                return index
            }
            index = findWxIndex(productList)
            if (index != -1) {
                return index
            }
            return 0
        } else {
            val index = findWxIndex(productList)
            if (index != -1) {
                return index
            }
            return 0
        }
    }

    private fun indexOfPurchased(productList: ArrayList<VipProductBean>): Int {
        for (i in 0 until productList.size) {
            val product = productList[i]
            if (PayManager.isEmptyCommodityProperty(product)) {
                return i
            }
        }
        return -1
    }

    private fun findWxIndex(productList: ArrayList<VipProductBean>): Int {
        return indexOfChannel(productList, PayType.WX)
    }

    private fun findAliIndex(productList: ArrayList<VipProductBean>): Int {
        return indexOfChannel(productList, PayType.ALI)
    }

    private fun indexOfChannel(productList: ArrayList<VipProductBean>, payType: PayType):Int {
        var idx = -1
        for (i in 0 until productList.size) {
            val product = productList[i]
            // Products with a null payChannel are skipped. The first product carrying a channel
            // whose channelCode equals payType.code wins, and -1 means no product does.
            product.payChannel?.let {
                for (channel in it) {
                    if (channel.channelCode == payType.code) {
                        idx = i
                    }
                }
                if (idx != -1) {
                    return idx
                }
            }
        }
        return idx
    }

    fun splitByChannel(productList: ArrayList<VipProductBean>) {
        for (product in productList) {
            val channels = product.payChannel ?: continue
            for (channel in channels) {
                if (channel.channelCode == 1) {
                    wxProduct.add(product)
                } else if (channel.channelCode == 2) {
                    aliProduct.add(product)
                }
            }
        }
    }

    /**
     * True only after splitByChannel has added at least one product with channel code 2.
     */
    fun hasAliProducts():Boolean = aliProduct.isNotEmpty()

    fun hasWxProducts():Boolean = wxProduct.isNotEmpty()
}
