/*
 * Item decoration that reserves a gap after each item and paints it light gray. getItemOffsets
 * makes the space and onDraw fills exactly that strip for every attached child, the last one
 * included. RecyclerView's VERTICAL constant equals LinearLayout.VERTICAL, so either constant
 * works as orientation.
 */
package com.galravex.login.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** 行间的分割线，粗细为dividerSize像素；VERTICAL时画在每行下面，否则画在右边 */
class RecycleViewLinearDivider(private val orientation: Int, private val dividerSize: Int) :
    RecyclerView.ItemDecoration() {
    /**
     * Created once because onDraw runs on every frame.
     */
    private val paint = Paint().apply { color = Color.LTGRAY }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayout.VERTICAL) outRect.set(0, 0, 0, dividerSize) else outRect.set(0, 0, dividerSize, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayout.VERTICAL) {
                // With dividerSize 2 and a child bottom of 100, the strip spans y 100 to 102.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + dividerSize).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dividerSize).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
