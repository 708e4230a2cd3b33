/*
 * Holds one shared limit, MaxTimeMS, which is 300000 milliseconds, or five minutes.
 */
package com.telletro.tutturbeniara.library;

public class CallManager {
    public static final int MaxTimeMS = 300000;
}
