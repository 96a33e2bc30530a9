/*
 * A horizontal slider view. onSizeChanged builds a straight track along the vertical centre, inset
 * by half the thumb size at each end, and loads it into a PathMeasure. Each onDraw paints the full
 * track, then the part from 0 to progress times the track length, then the round thumb at that
 * length, and finally reports progress as a whole percent to the listener. A touch that starts
 * inside the last drawn thumb rectangle drags it: each horizontal move is added to the current
 * length, clamped to the track and written back to progress, which redraws.
 */
package com.brimelor.wallpaper.base.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder
import kotlin.math.floor
import kotlin.math.min

class DragProgressBar :View {
    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat() // 高度
    private val thumbSize = ConvertUtils.dp2px(16f).toFloat()
    private val trackColor = Color.parseColor(StringDecoder.decode("") ) //track颜色
    private val progressColor = Color.parseColor(StringDecoder.decode("") )
    private val thumbColor = Color.parseColor(StringDecoder.decode(""))
    private val thumbInnerColor = Color.WHITE
    /**
     * The setter stores the value as given and only schedules a redraw; dragging is what keeps it
     * within 0 to 1.
     */
    var progress: Float = 0.5f // 0-1 的值，表示进度
        set(value) {
            field = value
            invalidate()
        }

    private val textColor = Color.WHITE
    private val textSize = 30f
    private val startOffset = 10f
    private val endOffset = 20f
    private val edgeOffset = 10f
    private val label = StringDecoder.decode("")

    //####################################paint 相关########################################
    private lateinit var progressPaint: Paint //空心画笔
    private lateinit var thumbPaint: Paint // 滑块画笔
    private lateinit var thumbInnerPaint: Paint // 滑块内圆画笔
    private lateinit var textPaint: Paint // 文字画笔
    private lateinit var fontMetrics: Paint.FontMetricsInt

    //############################################################################
    private lateinit var trackPath: Path //背景线
    private lateinit var segmentPath: Path
    private lateinit var pathMeasure: PathMeasure
    /**
     * Stays null until the first draw, so an ACTION_DOWN before then can never start a drag.
     */
    private var thumbRect: RectF? = null
    /**
     * Updated on every drag move, so each ACTION_MOVE adds only the distance moved since the
     * previous event.
     */
    private var lastTouchX = 0f
    private var isDragging = false
    var viewCache = mutableMapOf<Int, View>()

    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = this@DragProgressBar.strokeWidth
        }
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbColor
        }
        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbInnerColor
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1f
            style = Paint.Style.FILL
            color = textColor
            textSize = this@DragProgressBar.textSize
            textAlign = Paint.Align.CENTER
        }
        fontMetrics = textPaint.fontMetricsInt
        trackPath = Path()
        segmentPath = Path()
        pathMeasure = PathMeasure() // 用于获取当前滑块最终位置
    }

    /**
     * segmentPath is reset first because getSegment appends to the destination path; without the
     * reset, old segments from earlier frames would keep being drawn. With a 352 px track and
     * progress 0.5, the coloured segment covers the first 176 px.
     */
    private fun drawProgress(canvas: Canvas) {
        //rest, 需要清理否者会出问题
        segmentPath.reset()

        progressPaint.color = trackColor
        //draw track
        canvas.drawPath(trackPath, progressPaint)
        // draw progress
        val currentLength = pathMeasure.length * progress
        // 準備一個Path來存放對應progress比例的曲線
        pathMeasure.getSegment(0f, currentLength, segmentPath, true)
        progressPaint.color = progressColor
        canvas.drawPath(segmentPath, progressPaint)
    }

    /**
     * The two half-thumb terms cancel, so the rect spans from currentLength to currentLength plus
     * thumbSize. Its centre, currentLength plus thumbSize/2, therefore lands on the track point at
     * that length, because the track starts at x = thumbSize/2. The inner white circle is 4dp
     * smaller in radius, leaving a 4dp coloured ring.
     */
    private fun drawThumb(canvas: Canvas) {
        val currentLength = pathMeasure.length * progress
        //draw thumb
        val thumbRectLeft = currentLength + thumbSize / 2 - thumbSize / 2
        val thumbRectTop = height / 2f - thumbSize / 2
        val thumbRectRight = currentLength + thumbSize / 2 + thumbSize / 2
        val thumbRectBottom = height / 2f + thumbSize / 2

        // Rebuilt on every draw and used as the hit area in onTouchEvent.
        thumbRect = RectF(thumbRectLeft, thumbRectTop, thumbRectRight, thumbRectBottom)

        // 畫圓形滑塊
        thumbRect?.let {
            val cx = it.centerX()
            val cy = it.centerY()
            // 畫出外圓
            canvas.drawCircle(cx, cy, thumbSize / 2, thumbPaint)

            // 畫出內圓
            canvas.drawCircle(cx, cy, thumbSize / 2 - ConvertUtils.dp2px(4f), thumbInnerPaint)
        }
    }

    /**
     * Floors to a whole percent, e.g. 0.567 gives 56. It runs on every draw, so the listener can
     * receive the same value several times.
     */
    private fun notifyProgress(canvas: Canvas) {
        listener?.run {
            val tmp = floor((100 * progress).toDouble()).toInt()
            onProgressChanged(tmp)
        }
    }

    /**
     * With EXACTLY the spec size is used as is; otherwise the width is the smaller of the spec
     * size and 200 px.
     */
    private fun measureWidth(widthMeasureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(widthMeasureSpec)
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        return if (specMode == MeasureSpec.EXACTLY) {
            specWidth
        } else {
            min(specWidth, 200 )// limit the max width
        }

    }
    /**
     * Unless the height is exact, the view is just tall enough for the thumb.
     */
    private fun measureHeight(heightMeasureSpec: Int): Int {
        val specHeight = MeasureSpec.getMode(heightMeasureSpec)
        val specWidh = MeasureSpec.getSize(heightMeasureSpec)
        return if (specHeight==MeasureSpec.EXACTLY){
            specWidh
        }else{
            thumbSize.toInt()
        }
    }

    /**
     * Called for every event so that a scrolling parent does not take over a horizontal drag.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // block parent view scroll
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
        drawThumb(canvas)
        notifyProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    /**
     * The track runs from thumbSize/2 to w - thumbSize/2, so its length is w - thumbSize; e.g. w =
     * 400 with a 48 px thumb gives 352. setPath must follow the rebuild so that the measured
     * length matches the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 確認尺寸後再畫路徑 因為拖曳頭大小的關係，開始結束要加上thumbSize / 2 讓拖頭位置對齊
        trackPath.reset()
        trackPath.moveTo(thumbSize / 2, h / 2f)
        trackPath.lineTo(w - thumbSize / 2, h / 2f)
        pathMeasure.setPath(trackPath, false)
        invalidate()
    }

    //####################################touch 相关########################################
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A drag starts only if the press lands inside the thumb drawn last.
                if (thumbRect?.contains(event.x, event.y) == true) {
                    lastTouchX = event.x
                    isDragging = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    // Example: on a 352 px track at progress 0.5 the length is 176; a move of +30
                    // px gives 206, so progress becomes about 0.585.
                    var currentLength = pathMeasure.length * progress
                    val deltaX = event.x - lastTouchX
                    currentLength += deltaX

                    // Clamping keeps the thumb on the track when the finger moves past either end.
                    if (currentLength < 0) {
                        currentLength = 0f
                    } else if (currentLength > pathMeasure.length) {
                        currentLength = pathMeasure.length
                    }
                    progress = currentLength / pathMeasure.length
                    invalidate()
                    lastTouchX = event.x
                }
            }

            MotionEvent.ACTION_UP -> {
                isDragging = false
            }
        }

        // Returning false on a press outside the thumb means the framework sends the rest of that
        // gesture elsewhere.
        return isDragging
    }

    /**
     * Receives the progress as a whole percent.
     */
    interface ProgressListener {
        fun onProgressChanged(progress: Int)
    }

    private var listener: ProgressListener? = null
    fun setProgressCallBack(listener: ProgressListener) {
        this.listener = listener
    }
    /**
     * Returns a cached view if one is present; otherwise it calls findViewById and caches only a
     * non-null result. Entries stay until clearViewCache is called. As a plain View, this finds
     * only itself, by its own id.
     */
    fun findCachedView(viewId: Int): View? {
        // 检查缓存中是否有该view
        val cachedView = viewCache[viewId]
        if (cachedView != null) {
            return cachedView
        }
        // 如果缓存中没有，则调用findViewById()并将结果添加到缓存中
        val foundView = findViewById<View>(viewId)
        if (foundView != null) {
            viewCache[viewId] = foundView
        }
        return foundView
    }
    fun clearViewCache() {
        viewCache.clear()
    }
    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // The paints and paths are lateinit, so they must be created here, before onSizeChanged or
        // onDraw uses them.
        initPaints()
    }

}
