package com.obrevex.util;

import android.content.Context;

import com.obrevex.util2.DensityUtil;

/**
 * 默认尺寸工具类。
 */
public class DefaultSizes {

    /**
     * 获取默认尺寸值。
     *
     * @param context Application Context
     * @return 默认尺寸值
     */
    public static int getDefaultDimension(Context context) {
        // The input is a fixed 7; the result is whatever DensityUtil.toPx returns for this
        // context.
        return DensityUtil.toPx(context, 7);
    }
}
