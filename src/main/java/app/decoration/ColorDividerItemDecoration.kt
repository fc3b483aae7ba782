/*
 * Draws a solid colored line under each visible row: getItemOffsets reserves height pixels below
 * every item, and onDraw paints one rectangle per attached child, using a single anti-aliased
 * paint that is reused on every pass.
 */
package app.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ColorDividerItemDecoration (private val color: Int, private val height: Int = 1) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@ColorDividerItemDecoration.color
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, view, state)
        drawDividers(canvas, view)
    }

    /**
     * This applies to every item, the last one included, so the list also ends with a divider gap.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // 设置每个item的底部留出分隔线高度
        outRect.bottom = height
    }

    /**
     * The strip spans the parent's width minus its horizontal padding. For example, child.bottom
     * 200, bottomMargin 8 and height 1 give a strip from y 208 to 209.
     */
    private fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // 计算分隔线位置：每个item的底部
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val top = child.bottom + params.bottomMargin
            val bottom = top + height

            // 绘制分隔线
            canvas.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat(),
                paint
            )
        }
    }
}
