package com.lordatix.utils;

public class Constant {
    /** Counted actions so far, shared by every screen that shows the interstitial. */
    public static int adCount = 0;
    /** The interstitial shows on every adShow-th counted action. */
    public static int adShow = 3;
}
