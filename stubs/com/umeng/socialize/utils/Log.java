// Stand-in for the Umeng share SDK's log switch (com.umeng.socialize.utils.Log), which is not
// served by Maven Central. Plain: it only holds the flag the project sets.
package com.umeng.socialize.utils;

public class Log {

    /** Whether the share SDK logs; FlashActivity turns it on. */
    public static boolean LOG = false;

    private Log() {
    }
}
