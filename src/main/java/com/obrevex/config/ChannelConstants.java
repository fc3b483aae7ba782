/*
 * Channel identifiers that IconNames and ThemeColors switch on; being static final literals lets
 * them serve as switch case labels, and matching against them is exact and case-sensitive.
 */
package com.obrevex.config;

/**
 * 渠道常量类，统一管理所有渠道标识
 */
public class ChannelConstants {

    public static final String channelDemo        = "demo";
    public static final String channelWyss        = "wyss";
    public static final String channelAiqu        = "aiqu";
    public static final String channelBike        = "bike";
    public static final String channelJwy         = "jwy";
    public static final String channelMulti       = "multi";
    public static final String channelQlz         = "qlz";
    public static final String channelBfsy        = "bfsy";

}
