/*
 * Returns the fixed multi channel constant whatever context is passed; the context argument is
 * never read.
 */
package com.obrevex.commonlib.api;

import android.content.Context;

import com.obrevex.config.ChannelConstants;

/**
 * 业务渠道。界面的样式、图标和按钮位置按渠道区分；本宿主是多开应用，用 multi 渠道。
 */
public class Sppt {

    public static String getBusinessChannel(Context context) {
        return ChannelConstants.channelMulti;
    }
}
