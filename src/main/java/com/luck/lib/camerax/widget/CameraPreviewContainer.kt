/*
 * Hosts a CameraX PreviewView that fills this frame and exposes its surface provider for binding a
 * Preview use case. During measurement the width spec passes through unchanged, while the height
 * becomes an exact value computed from the offered width and height. An id-to-view cache is also
 * kept.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.ViewSizeUtils

class CameraPreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val previewView: PreviewView = PreviewView(context)
    init {
        previewView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(previewView)
    }

    fun getSurfaceProvider(): Preview.SurfaceProvider {
        return previewView.surfaceProvider
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Sizes are read whatever the spec mode, and the result is passed as an EXACTLY height so
        // children lay out against it.
        val previewHeight = ViewSizeUtils.getPreviewHeight(widthSize,heightSize)
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY))
    }

    /**
     * 视图缓存
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Missing ids return null without being cached; found views stay until clearViewCache.
     */
    fun getCachedView(resId: Int): View? =
        viewCache.getOrPut(resId) {
            findViewById(resId) ?: return null
        }

}
