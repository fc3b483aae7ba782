/*
 * Maps the current business channel to hex colour strings for the primary, text, accent, surface,
 * divider, hint and border roles. Each getter reads the channel through Sppt.getBusinessChannel on
 * every call and returns one of the shared constants above. The channel groups differ from getter
 * to getter, so a channel named in one switch may fall to the default in another. Unknown channels
 * get colorCharcoal in most getters, colorPrimary in the primary and accent getters, and
 * colorLightGray for borders.
 */
package com.obrevex.theme;

import android.content.Context;

import com.obrevex.commonlib.api.Sppt;
import com.obrevex.config.ChannelConstants;

/**
 * 主题色彩管理类，根据渠道返回对应的颜色值
 */
public class ThemeColors {

    /**
     * Colours are hex strings: six digits give RGB, and eight digits put an alpha byte first, as
     * in colorTransparent and colorScrim.
     */
    public static final String colorPrimary             = "#00A36C";
    public static final String colorIndigo              = "#4C4BC1";
    public static final String colorOrange              = "#F86938";
    public static final String colorPeriwinkle          = "#7F7EF4";
    public static final String colorEmerald             = "#50C878";
    public static final String colorLightGray           = "#E4E4E4";

    public static final String colorWarmWhite            = "#eeedec";
    /** 透明色 */
    public static final String colorTransparent          = "#00000000";
    /** 半透明黑色遮罩 */
    public static final String colorScrim                = "#A0000000";
    public static final String colorWhite                = "#FFFFFF";
    public static final String colorCharcoal             = "#36454F";
    public static final String colorCyan                 = "#0FE1EC";
    public static final String colorMintWhite            = "#DCFEF8";
    public static final String colorRed                  = "#F32B0C";

    public static final String colorCoral                = "#F28140";
    public static final String colorGray                 = "#666666";
    public static final String colorCoralAlt             = "#F28140";
    public static final String colorSand                 = "#f2de96";
    public static final String colorBlushWhite           = "#FFF0EB";

    public static final String colorSilverGray           = "#A1A1A1";
    public static final String colorSmokeWhite           = "#ECECEC";
    public static final String colorLavender             = "#BDBDF3";
    public static final String colorPaleGray             = "#EBEBEB";

    /**
     * 获取渠道主色。
     *
     * @param context Application Context
     * @return 渠道主色的颜色值
     */
    public static String getPrimaryColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Only aiqu, bfsy and wyss override the primary; jwy, qlz, bike, multi and demo share
        // colorPrimary with unknown channels.
        switch (channel) {
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelBfsy:
                return colorIndigo;
            case ChannelConstants.channelWyss:
                return colorOrange;
            default:
                return colorPrimary;
        }
    }

    /**
     * 获取主题文字色。
     *
     * @param context Application Context
     * @param light   为 true 时已知渠道返回白色
     * @return 文字颜色值
     */
    public static String getTextColor(Context context, boolean light) {
        String channel = Sppt.getBusinessChannel(context);
        // With light true every listed channel gives white, but the default branch ignores the
        // flag and returns colorCharcoal, so an unknown channel never gets white text.
        switch (channel) {
            case ChannelConstants.channelDemo:
                return light ? colorWhite : colorGray;
            case ChannelConstants.channelWyss:
                return light ? colorWhite : colorCharcoal;
            case ChannelConstants.channelJwy:
            case ChannelConstants.channelQlz:
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelBfsy:
            case ChannelConstants.channelBike:
            case ChannelConstants.channelMulti:
                // Six channels share the dark variant here, and demo and wyss each have their own.
                // For example, bfsy with light false falls through the grouped cases to
                // colorSilverGray, #A1A1A1.
                return light ? colorWhite : colorSilverGray;
            default:
                return colorCharcoal;
        }
    }

    /**
     * 获取强调色。
     *
     * @param context Application Context
     * @return 强调色对应的颜色值
     */
    public static String getAccentColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Multi is absent here, so it gets colorPrimary instead of the colorEmerald that jwy, qlz,
        // bike and demo use; wyss takes colorCoralAlt.
        switch (channel) {
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelBfsy:
                return colorPeriwinkle;
            case ChannelConstants.channelWyss:
                return colorCoralAlt;
            case ChannelConstants.channelJwy:
            case ChannelConstants.channelQlz:
            case ChannelConstants.channelBike:
            case ChannelConstants.channelDemo:
                return colorEmerald;
            default:
                return colorPrimary;
        }
    }

    /**
     * 获取表层色。
     *
     * @param context Application Context
     * @return 表层色对应的颜色值
     */
    public static String getSurfaceColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Listed channels get light surfaces and the default is the dark colorCharcoal; wyss, for
        // example, gives colorBlushWhite, while multi, which is listed here, gives colorMintWhite.
        switch (channel) {
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelBfsy:
                return colorLavender;
            case ChannelConstants.channelWyss:
                return colorBlushWhite;
            case ChannelConstants.channelJwy:
            case ChannelConstants.channelQlz:
            case ChannelConstants.channelBike:
            case ChannelConstants.channelDemo:
            case ChannelConstants.channelMulti:
                return colorMintWhite;
            default:
                return colorCharcoal;
        }
    }

    /**
     * 获取分割线色。
     *
     * @param context Application Context
     * @return 分割线色对应的颜色值
     */
    public static String getDividerColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Multi is not listed, so its divider is colorCharcoal like an unknown channel's. Demo
        // alone uses colorCyan, and wyss uses colorSand.
        switch (channel) {
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelJwy:
            case ChannelConstants.channelQlz:
            case ChannelConstants.channelBfsy:
            case ChannelConstants.channelBike:
                return colorPaleGray;
            case ChannelConstants.channelWyss:
                return colorSand;
            case ChannelConstants.channelDemo:
                return colorCyan;
            default:
                return colorCharcoal;
        }
    }

    /**
     * 获取输入提示文字色。
     *
     * @param context Application Context
     * @return 输入提示文字色对应的颜色值
     */
    public static String getHintColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Demo returns colorPrimary, the same green the primary getter gives it, and wyss returns
        // colorOrange, which is also its primary colour.
        switch (channel) {
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelJwy:
            case ChannelConstants.channelQlz:
            case ChannelConstants.channelBfsy:
            case ChannelConstants.channelBike:
            case ChannelConstants.channelMulti:
                return colorSilverGray;
            case ChannelConstants.channelWyss:
                return colorOrange;
            case ChannelConstants.channelDemo:
                return colorPrimary;
            default:
                return colorCharcoal;
        }
    }

    /**
     * 获取边框色。
     *
     * @param context Application Context
     * @return 边框色对应的颜色值
     */
    public static String getBorderColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Demo and wyss are not listed, so they share colorLightGray with unknown channels; the
        // six grouped channels get colorSmokeWhite.
        switch (channel) {
            case ChannelConstants.channelAiqu:
            case ChannelConstants.channelJwy:
            case ChannelConstants.channelQlz:
            case ChannelConstants.channelBfsy:
            case ChannelConstants.channelBike:
            case ChannelConstants.channelMulti:
                return colorSmokeWhite;
            default:
                return colorLightGray;
        }
    }
}
