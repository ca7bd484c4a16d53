// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which is not served by Maven
// Central. Plain: it starts no push service and receives nothing; it keeps the silent time and
// the tags it is given in memory.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    /** setTag result: the tags were taken. */
    private static final int TAG_OK = 0;
    /** setTag result: initialize was never called. */
    private static final int TAG_NOT_INITIALIZED = -1;

    private static PushManager instance;

    private boolean initialized;
    private int silentBeginHour = -1;
    private int silentDuration;
    private Tag[] tags = new Tag[0];

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    /**
     * Keeps a daily silent period of duration hours from beginHour (0-23). False when not
     * initialized or out of range.
     */
    public boolean setSilentTime(Context context, int beginHour, int duration) {
        if (!initialized || beginHour < 0 || beginHour > 23 || duration < 0 || duration > 23) {
            return false;
        }
        silentBeginHour = beginHour;
        silentDuration = duration;
        return true;
    }

    /** Replaces the kept tags; returns TAG_OK, or TAG_NOT_INITIALIZED before initialize. */
    public int setTag(Context context, Tag[] tags) {
        if (!initialized) {
            return TAG_NOT_INITIALIZED;
        }
        this.tags = tags == null ? new Tag[0] : tags.clone();
        return TAG_OK;
    }
}
