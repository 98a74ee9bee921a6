/*
 * Compile-time switches for ads and debug mode, plus the API host base.
 */
package com.bratatia.miband6_watchface.ultils;

public class Setting {

    public final static boolean isAdAdapter = false;
    public final static boolean isAd = true;
    public final static boolean isDebug = false;
    public final static String HOST = "https://watchface-api.example/";
}
