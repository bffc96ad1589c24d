/*
 * Mutable static values that any screen reads and writes. They are kept only in memory, so each
 * new process starts from the values given here.
 */
package com.elbedor.muslim.Utils;

/**
 * Values shared across screens: the screen size measured at start, ad settings and the titles of
 * the Islamic stories (story N is raw/story(N), N counted from 1).
 */
public class ConstantsConfig {

    /**
     * In pixels; Java starts both at 0 until some code assigns them.
     */
    public static int width;
    public static int height;

    /**
     * Feed rows between two inserted native ads.
     */
    public static int interval_list_ad = 5;

    /**
     * Number of ad sources; a screen gives up loading an ad after failing more times than this.
     */
    public static int AD_SOURCE_COUNT = 3;

    /**
     * Global ad switch, on by default.
     */
    public static boolean adAllow = true;

    /**
     * Index i holds the title of story i+1: index 0 is story 1, and the 25 titles cover stories 1
     * to 25.
     */
    public static String[] hisnullist = {
            "Kisah Nabi Adam AS",
            "Kisah Nabi Idris AS",
            "Kisah Nabi Nuh AS",
            "Kisah Nabi Hud AS",
            "Kisah Nabi Saleh AS",
            "Kisah Nabi Ibrahim AS",
            "Kisah Nabi Luth AS",
            "Kisah Nabi Ismail AS",
            "Kisah Nabi Ishaq AS",
            "Kisah Nabi Yaqub AS",
            "Kisah Nabi Yusuf AS",
            "Kisah Nabi Ayyub AS",
            "Kisah Nabi Syuaib AS",
            "Kisah Nabi Musa AS",
            "Kisah Nabi Harun AS",
            "Kisah Nabi Dzulkifli AS",
            "Kisah Nabi Daud AS",
            "Kisah Nabi Sulaiman AS",
            "Kisah Nabi Ilyas AS",
            "Kisah Nabi Ilyasa AS",
            "Kisah Nabi Yunus AS",
            "Kisah Nabi Zakaria AS",
            "Kisah Nabi Yahya AS",
            "Kisah Nabi Isa AS",
            "Kisah Nabi Muhammad SAW"
    };
}
