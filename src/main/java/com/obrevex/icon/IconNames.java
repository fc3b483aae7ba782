/*
 * Maps the current business channel to an image file name for the play, pause, speed-up,
 * dialog-title and delete icons. Each method asks Sppt.getBusinessChannel for the channel on every
 * call, with no caching, and switches on it. Several channels share one case group, and any
 * channel a method does not list, demo in every method, gets that method's default name. The
 * methods are independent, so a channel can sit in a named group for one icon and fall to the
 * default for another.
 */
package com.obrevex.icon;

import android.content.Context;

import com.obrevex.commonlib.api.Sppt;
import com.obrevex.config.ChannelConstants;

/**
 * 图标名称管理类
 * <p>根据渠道返回对应的图标文件名</p>
 *
 */
public class IconNames {

    /**
     * 获取播放图标名称
     *
     * @param context 上下文
     * @return 图标文件名
     */
    public static String getPlayIcon(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // A String switch compares with equals. Here jwy, bike and multi share the script_ images,
        // and qlz, aiqu and bfsy share the _aiqu variants. Wyss, demo and any other value get
        // speed_pause_press.png.
        switch (channel) {
            case ChannelConstants.channelJwy:
            case ChannelConstants.channelBike:
            case ChannelConstants.channelMulti:
                return "script_play.png";
            case ChannelConstants.channelQlz:
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelBfsy:
                return "speed_pause_press_aiqu.png";
            default:
                return "speed_pause_press.png";
        }
    }

    /**
     * 获取暂停图标名称
     *
     * @param context 上下文
     * @return 图标文件名
     */
    public static String getPauseIcon(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Same grouping as getPlayIcon, with the normal-state names in place of the pressed ones;
        // bike, for example, gets script_pause.png.
        switch (channel) {
            case ChannelConstants.channelJwy:
            case ChannelConstants.channelBike:
            case ChannelConstants.channelMulti:
                return "script_pause.png";
            case ChannelConstants.channelQlz:
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelBfsy:
                return "speed_pause_normal_aiqu.png";
            default:
                return "speed_pause_normal.png";
        }
    }

    /**
     * 获取加速图标名称
     *
     * @param context 上下文
     * @return 图标文件名
     */
    public static String getSpeedUpIcon(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Five channels have their own file; bike and multi, unlike in the play and pause icons,
        // fall to the default speed_up_icon.png.
        switch (channel) {
            case ChannelConstants.channelJwy:
                return "speed_up_icon_jwy.png";
            case ChannelConstants.channelQlz:
                return "speed_up_icon_qlz.png";
            case ChannelConstants.channelAiqu:
                return "speed_up_icon_aiqu.png";
            case ChannelConstants.channelBfsy:
                return "speed_up_icon_bfsy.png";
            case ChannelConstants.channelWyss:
                return "speed_up_icon_wyss.png";
            default:
                return "speed_up_icon.png";
        }
    }

    /**
     * 获取对话框标题背景图标
     *
     * @param context 上下文
     * @return 图标文件名
     */
    public static String getDialogTitleBackground(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Only qlz, aiqu, bfsy and bike have their own title image; jwy, multi, wyss and demo all
        // receive dialog_title_95.png.
        switch (channel) {
            case ChannelConstants.channelQlz:
                return "dialog_title_qlz.png";
            case ChannelConstants.channelAiqu:
                return "dialog_title_aiqu.png";
            case ChannelConstants.channelBfsy:
                return "dialog_title_bfsy.png";
            case ChannelConstants.channelBike:
                return "dialog_title_bike.png";
            default:
                return "dialog_title_95.png";
        }
    }

    /**
     * 获取删除图标名称
     *
     * @param context 上下文
     * @return 图标文件名
     */
    public static String getDeleteIcon(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Six channels share script_delete_aiqu.png, leaving wyss, demo and unknown values on
        // script_delete.png.
        switch (channel) {
            case ChannelConstants.channelJwy:
            case ChannelConstants.channelQlz:
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelBfsy:
            case ChannelConstants.channelBike:
            case ChannelConstants.channelMulti:
                return "script_delete_aiqu.png";
            default:
                return "script_delete.png";
        }
    }

}
