package com.jallerel.mysdk;

/**
 * The GDT ad ids, set by SDK.setAdConfig.
 */
public class Config {
    public static String GDT_APP_ID;
    public static String GDT_BANNER_ID;
    public static String GDT_INTER_ID;
    public static String GDT_REWARD_ID;
}
