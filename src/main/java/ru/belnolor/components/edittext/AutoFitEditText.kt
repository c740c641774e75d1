/*
 * Edit text that shrinks its font to fit its measured box. Each text change, and each size change
 * that alters the dimensions, runs a binary search between minTextSize and targetTextSize. The
 * search asks a SizeTester whether each candidate fits and applies the result in pixels. Results
 * are cached by text length when caching is on, and every size change clears the cache. The Enter
 * key is swallowed.
 */
package ru.belnolor.components.edittext

import android.graphics.Paint
import android.graphics.RectF
import android.content.Context
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class AutoFitEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    private var autoFitEnabled: Boolean = false
    private var availableWidth: Int = 0

    internal lateinit var textPaint: Paint
    private var targetTextSize: Float? = null
    private var minTextSize: Float = 0f
    private lateinit var sizeTester: SizeTester
    private var sizeCache: SparseIntArray = SparseIntArray()
    private var cacheEnabled: Boolean = false
    private lateinit var availableSpace: RectF

    /**
     * Returns at once unless autoFitEnabled is true and targetTextSize is set. The search box
     * spans the full measured width and height, padding included.
     */
    private fun updateTextSize() {
        if (!autoFitEnabled) return

        val targetTextSize = targetTextSize
        if (targetTextSize != null) {
            val size = Math.round(targetTextSize)

            availableSpace.right = measuredWidth.toFloat()
            availableSpace.bottom = measuredHeight.toFloat()
            val maxSize = findTextSize(minTextSize.toInt(), size, sizeTester, availableSpace)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize.toFloat())
        }
    }

    /**
     * Searches sizes from start to end minus one. A tester result of 0 returns that size at once;
     * otherwise lastBest follows hi. Example with start 10 and end 20, where 16 fits and 17 does
     * not: the mids are 14, 17, 15 and 16, which leave lastBest at 16.
     */
    private fun binarySearchSize(start: Int, end: Int, sizeTester: SizeTester, availableSpace: RectF): Int {
        var lastBest = start
        var lo = start
        var hi = end - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midValCmp = sizeTester.testSize(mid, availableSpace)
            if (midValCmp < 0) {
                lastBest = hi
                lo = mid + 1
            } else if (midValCmp > 0) {
                hi = mid - 1
                lastBest = hi
            } else {
                return mid
            }
        }
        return lastBest
    }

    /**
     * SparseIntArray yields 0 for a missing key, so 0 means not cached and a cached size of 0 is
     * searched again. Texts of equal length share one entry.
     */
    private fun findTextSize(start: Int, end: Int, sizeTester: SizeTester, availableSpace: RectF): Int {
        if (cacheEnabled) {
            val key = text.toString().length
            var size = sizeCache.get(key)
            if (size != 0) return size
            size = binarySearchSize(start, end, sizeTester, availableSpace)
            sizeCache.put(key, size)
            return size
        } else return binarySearchSize(start, end, sizeTester, availableSpace)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Set once, on the first measure that finds it 0, to the measured width minus both
        // paddings; for example, 300 less 16 and 16 gives 268.
        if (availableWidth == 0) availableWidth = measuredWidth.also { availableWidth = it } - (paddingRight + paddingLeft)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // Cleared first because the cached sizes were found for the old dimensions.
        sizeCache.clear()
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        if (width != oldWidth || height != oldHeight) updateTextSize()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateTextSize()
    }

    companion object

    interface SizeTester {
        /**
         *
         * @param suggestedSize  Размер текста, который проверяется
         * @param availableSpace Доступное пространство, в том числе отступы
         * @return < 0, если текст помещается, > 0, если не помещается, 0, если точно соответствует заданным ограничениям
         */
        fun testSize(suggestedSize: Int, availableSpace: RectF): Int
    }
}
