/*
 * Separates grid cells with colored gaps: getItemOffsets reserves spacing to the right of cells
 * outside the last column and above cells outside the first row, and onDraw fills those same
 * strips, vertical ones first. Setting includeEdge makes both gaps apply to every cell.
 */
package app.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

//封装一个网格分页间隔
class GridSpacingItemDecoration(
    private val spanCount: Int,//一行的个数
    private val color: Int,//颜色
    private val spacing: Int//间隔
) : RecyclerView.ItemDecoration(){

    //配置是否要边框
    companion object
    {
        // Held in the companion object, so one flag is shared by every instance and is read again
        // on each layout and draw pass.
        public var includeEdge : Boolean = false
    }

    override fun onDraw(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {

        super.onDraw(canvas, view, state)
        drawVertical(canvas, view)
        drawHorizontal(canvas, view)

    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)// item position
        // This assumes each item takes one span. Example with spanCount 3: position 5 is column 2,
        // the last, so it gets no right gap, yet 5 >= 3 gives it a top gap.
        val column1 = position % spanCount // item column
        if (includeEdge || column1 < spanCount - 1) { // check if it's not the last column
            outRect.right = spacing // item right
        }
        if (includeEdge || position >= spanCount) { // check if it's not the first row
            outRect.top  = spacing // item top
        }
    }

    //画竖着方向
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        // Drawing reads spanCount from the layout manager, not from the constructor, and this cast
        // throws unless a GridLayoutManager is set.
        val manager = parent.layoutManager as GridLayoutManager
        val column = manager.spanCount
        val paint = Paint().also {
            it.color = color
        }
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val column1 = parent.getChildAdapterPosition(child) % column
            if (includeEdge || column1 < column - 1) {
                canvas.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + spacing).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }

    //画横着方向
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        val manager = parent.layoutManager as GridLayoutManager
        val column = manager.spanCount
        val paint = Paint().also {
            it.color = color
        }
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val column1 = parent.getChildAdapterPosition(child) // item position
            // Positions below the span count form the first row and get no strip above them.
            if (includeEdge||column1 >= column) {
                canvas.drawRect(child.left.toFloat(), (child.top - spacing).toFloat(), child.right.toFloat(), child.top.toFloat(), paint)
            }
        }
    }

}
