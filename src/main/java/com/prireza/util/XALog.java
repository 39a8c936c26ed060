/*
 * Thin gate over android.util.Log. Every public method maps to one of five levels and forwards to
 * one of two private log methods, which write only when the shared static debugMode is 1, so
 * setting it anywhere turns output on for the whole process.
 */
package com.prireza.util;

import android.util.Log;

/**
 * Every call is dropped unless debugMode is exactly 1. All output goes under the "prireza" tag.
 */
public class XALog {
    /**
     * Any value other than 1, including the default 0, silences every method here.
     */
    public static int debugMode = 0;
    private static final String Tag = "prireza";

    /**
     * Declaration order matters because log(String, int) indexes values() by it: 0 is V, 1 D, 2 I,
     * 3 W and 4 E.
     */
    enum LogType {
        V,
        D,
        I,
        W,
        E
    }

    private static void log(String msg, LogType type) {
        if (debugMode == 1) {
            switch (type) {
                case V:
                    Log.v(Tag, msg);
                    break;
                case D:
                    Log.d(Tag, msg);
                    break;
                case I:
                    Log.i(Tag, msg);
                    break;
                case W:
                    Log.w(Tag, msg);
                    break;
                case E:
                    Log.e(Tag, msg);
                    break;
            }
        }
    }

    /**
     * The caller's tag is added after a space, so tag "Pay" logs under "prireza Pay".
     */
    private static void log(String tag, String msg, LogType type) {
        if (debugMode == 1) {
            switch (type) {
                case V:
                    Log.v(Tag + " " + tag, msg);
                    break;
                case D:
                    Log.d(Tag + " " + tag, msg);
                    break;
                case I:
                    Log.i(Tag + " " + tag, msg);
                    break;
                case W:
                    Log.w(Tag + " " + tag, msg);
                    break;
                case E:
                    Log.e(Tag + " " + tag, msg);
                    break;
            }
        }
    }

    public static void D(String msg) {
        log(msg, LogType.D);
    }

    public static void D(String tag, String msg) {
        log(tag, msg, LogType.D);
    }

    public static void W(String msg) {
        log(msg, LogType.W);
    }

    public static void W(String tag, String msg) {
        log(tag, msg, LogType.W);
    }

    public static void I(String msg) {
        log(msg, LogType.I);
    }

    public static void I(String tag, String msg) {
        log(tag, msg, LogType.I);
    }

    public static void E(String msg) {
        log(msg, LogType.E);
    }

    public static void E(String tag, String msg) {
        log(tag, msg, LogType.E);
    }

    public static void V(String msg) {
        log(msg, LogType.V);
    }

    public static void V(String tag, String msg) {
        log(tag, msg, LogType.V);
    }

    /**
     * Maps a raw number to a level by ordinal, so 3 logs at W. A number outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException before debugMode is checked, even when logging is off.
     */
    public static void log(String msg, int type) {
        log(msg, LogType.values()[type]);
    }
}
