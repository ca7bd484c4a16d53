/*
 * Maps each ad slot id, a "GG-n" string, to a two-element string array, and getData finds an id by
 * scanning the constants in declaration order. ADVShowData holds the same ids with the same first
 * element, but its second elements begin with "2-" where these begin with "1-".
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

public enum ADVData {
    SPLASHID("GG-1", new String[]{"2900", "1-1"}),
    BOOKADVTITLE("GG-3", new String[]{"2900", "1-5"}),
    BOOKADVBOTTOM("GG-4", new String[]{"2900", "1-15"}),
    BOOKADVPLAQUE("GG-5", new String[]{"2900", "1-16"}),
    BOOKADVNOTICE("GG-2", new String[]{"2900", "1-34"}),
    BOOKADVSHELF("GG-32", new String[]{"2900", "1-10"}),
    COMPETITIVEADVTITLE("GG-6", new String[]{"2900", "1-2"}),
    COMPETITIVEADVBOTTOM("GG-7", new String[]{"2900", "1-12"}),
    COMPETITIVEADPLAQUE("GG-8", new String[]{"2900", "1-11"}),
    RANKSTITLE("GG-10", new String[]{"2900", "1-3"}),
    RANKSBOTTOM("GG-11", new String[]{"2900", "1-19"}),
    CLASSIFYADVTITLE("GG-12", new String[]{"2900", "1-20"}),
    CLASSIFYADVBOTTOM("GG-13", new String[]{"2900", "1-21"}),
    SEARCHADVTITLE("GG-17", new String[]{"2900", "1-4"}),
    SEARCHADVBOTTOM("GG-18", new String[]{"2900", "1-25"}),
    VOLUME_ADV_TITLE("GG-27", new String[]{"2900", "1-9"}),
    VOLUME_ADV_BOTTOM("GG-28", new String[]{"2900", "1-32"}),
    DOWNLOAD_ADV_BOOK("GG-26", new String[]{"2900", "1-8"}),
    READINGADVPAGE("GG-31", new String[]{"2900", "1-33"}),
    READING_ADV_BOTTOM("GG-30", new String[]{"2900", "1-6"}),
    READING_ADV_PLAQUE("GG-29", new String[]{"2900", "1-13"}),
    BOOKINFO_ADV_H5_DETAIL("GG-37", new String[]{"2900", "1-37"}),
    BOOKINFO_ADV_TITLE("GG-14", new String[]{"2900", "1-7"}),
    BOOKINFO_ADV_BOTTOM("GG-15", new String[]{"2900", "1-35"}),
    BOOKINFO_ADV_PLAQUE("GG-16", new String[]{"2900", "1-36"});

    /**
     * The ids differ across all constants, so the scan in getData can match at most one of them.
     */
    private String adID;
    private String[] adData;

    public String getAdID() {
        return adID;
    }

    /**
     * The stored array itself is returned, so a caller that writes into it changes that constant
     * for every later caller.
     */
    public String[] getAdData() {
        return adData;
    }

    ADVData(String title, String[] data) {
        this.adID = title;
        this.adData = data;
    }

    /**
     * A null or empty id returns null without scanning, and an id that matches no constant also
     * returns null, so callers must check the result. For example, "GG-3" matches BOOKADVTITLE and
     * yields {"2900", "1-5"}.
     */
    public static String[] getData(String adID) {
        if (!TextUtils.isEmpty(adID)) {
            for (ADVData iadv : ADVData.values()) {
                if (iadv.getAdID().equals(adID)) {
                    return iadv.getAdData();
                }
            }
        }
        return null;
    }
}
