/*
 * Pads every RecyclerView item by one pixel offset on all four sides, so the gap between adjacent
 * items is twice the offset.
 */
package com.telsaro.fenshendashi.home.adapters.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Applies the same offset to every side of each item.
 */
class ItemOffsetDecoration(private val itemOffset: Int) : RecyclerView.ItemDecoration() {

    /**
     * Resolves the dimension resource to whole pixels once, at construction.
     */
    constructor (context: Context, @DimenRes itemOffsetId: Int) : this(context.resources.getDimensionPixelSize(itemOffsetId))

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        rect.set(itemOffset, itemOffset, itemOffset, itemOffset)
    }

    }
