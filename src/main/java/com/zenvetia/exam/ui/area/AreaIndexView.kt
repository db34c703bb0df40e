/*
 * Draws a fixed column of index letters, one row of height itemHeight each, and turns a touch-down
 * into the letter under the finger. The init block reads the XML attributes before it builds the
 * paint. That order matters because initPaint copies textColor and textSize into the paint. A
 * touch picks a row by dividing its y position by itemHeight. The listener is told only when the
 * row is in range and differs from the one already selected. Lifting or cancelling the touch
 * clears the selection.
 */
package com.zenvetia.exam.ui.area

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zenvetia.exam.R
import com.zenvetia.exam.util.Utils

class AreaIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private lateinit var paint: Paint
    private var textColor: Int = Color.parseColor("#333333")
    /**
     * These pixel defaults hold only until loadAttributes replaces them, and each one falls back
     * to the same dp value.
     */
    private var textSize: Float = Utils.dpToPx(context, 11f)
    private var indexWidth: Float = Utils.dpToPx(context, 27f)
    private var itemHeight: Float = Utils.dpToPx(context, 20f)
    /**
     * A value of -1 means no letter is currently selected.
     */
    private var selectedIndex: Int = -1
    private var indexChangeListener: OnIndexChangeListener? = null
    private val indexes = arrayOf(
            "A", "B", "C",
            "F", "G", "H",
            "J", "L", "N",
            "Q", "S", "T",
            "X", "Y", "Z")

    init {
        loadAttributes(attrs)
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint.color = textColor
        paint.isAntiAlias = true
        paint.textSize = textSize
        paint.isFakeBoldText = true
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // The styled attributes are read by position: 0 is the text colour, 1 the text size, 2 the
        // item height and 3 the index width.
        val array = context.obtainStyledAttributes(attrs, R.styleable.AreaIndexView)
        textColor = array.getColor(0, Color.parseColor("#333333"))
        // getDimensionPixelSize rounds the size, while getDimensionPixelOffset below truncates it.
        textSize = array.getDimensionPixelSize(1, Utils.dpToPx(context, 11f).toInt()).toFloat()
        indexWidth = array.getDimensionPixelOffset(3, Utils.dpToPx(context, 27f).toInt()).toFloat()
        itemHeight = array.getDimensionPixelOffset(2, Utils.dpToPx(context, 20f).toInt()).toFloat()
        array.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        for ((i, alphabet) in indexes.withIndex()) {
            val rect = Rect()
            paint.getTextBounds(alphabet, 0, alphabet.length, rect)
            // Centers the glyph in indexWidth and its row; with width 27px and glyph 7px, left is 10px.
            val left = (indexWidth - rect.width()) / 2
            // This value is the text baseline for drawText. With itemHeight 20 and glyph height 8,
            // row 2 gets (20+8)/2+40 = 54.
            val top = (itemHeight + rect.height()) / 2 + i * itemHeight
            canvas?.drawText(alphabet, left, top, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // With itemHeight 20, a y of 45 gives 2.25, which truncates to index 2, so the
                // letter "C" is chosen.
                val index = (event!!.y / itemHeight).toInt()
                // Repeat taps on the same letter are ignored until ACTION_UP or ACTION_CANCEL
                // clears selectedIndex.
                // Only ACTION_DOWN selects, so dragging never changes the letter.
                if (index < 0 || index >= indexes.size || index == selectedIndex) {
                    return true
                }
                selectedIndex = index
                indexChangeListener?.onIndexChanged(indexes[selectedIndex])
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selectedIndex = -1
            }
        }
        // Every event is consumed, so this view still receives the ACTION_UP or ACTION_CANCEL that
        // resets selectedIndex.
        return true
    }

    fun setOnIndexChangeListener(indexChangeListener: OnIndexChangeListener) {
        this.indexChangeListener = indexChangeListener
    }

    //index 改变的监听接口
    interface OnIndexChangeListener {
        fun onIndexChanged(index: String)
    }
}
