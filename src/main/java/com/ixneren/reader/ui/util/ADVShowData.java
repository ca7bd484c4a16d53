/*
 * Maps the same "GG-n" ad slot ids as ADVData to two-element string arrays, here with second
 * elements beginning "2-". getData resolves an id by a linear scan over the constants. A caller
 * can look up the same id in both enums to get the matching pair of values.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

public enum ADVShowData {
    SPLASHID("GG-1", new String[]{"2900", "2-1"}),
    BOOKADVTITLE("GG-3", new String[]{"2900", "2-5"}),
    BOOKADVBOTTOM("GG-4", new String[]{"2900", "2-15"}),
    BOOKADVPLAQUE("GG-5", new String[]{"2900", "2-16"}),
    BOOKADVNOTICE("GG-2", new String[]{"2900", "2-34"}),
    BOOKADVSHELF("GG-32", new String[]{"2900", "2-10"}),
    COMPETITIVEADVTITLE("GG-6", new String[]{"2900", "2-2"}),
    COMPETITIVEADVBOTTOM("GG-7", new String[]{"2900", "2-12"}),
    COMPETITIVEADPLAQUE("GG-8", new String[]{"2900", "2-11"}),
    RANKSTITLE("GG-10", new String[]{"2900", "2-3"}),
    RANKSBOTTOM("GG-11", new String[]{"2900", "2-19"}),
    CLASSIFYADVTITLE("GG-12", new String[]{"2900", "2-20"}),
    CLASSIFYADVBOTTOM("GG-13", new String[]{"2900", "2-21"}),
    SEARCHADVTITLE("GG-17", new String[]{"2900", "2-4"}),
    SEARCHADVBOTTOM("GG-18", new String[]{"2900", "2-25"}),
    VOLUME_ADV_TITLE("GG-27", new String[]{"2900", "2-9"}),
    VOLUME_ADV_BOTTOM("GG-28", new String[]{"2900", "2-32"}),
    DOWNLOAD_ADV_BOOK("GG-26", new String[]{"2900", "2-8"}),
    READINGADVPAGE("GG-31", new String[]{"2900", "2-33"}),
    READING_ADV_BOTTOM("GG-30", new String[]{"2900", "2-6"}),
    READING_ADV_PLAQUE("GG-29", new String[]{"2900", "2-13"}),
    BOOKINFO_ADV_H5_DETAIL("GG-37", new String[]{"2900", "2-37"}),
    BOOKINFO_ADV_TITLE("GG-14", new String[]{"2900", "2-7"}),
    BOOKINFO_ADV_BOTTOM("GG-15", new String[]{"2900", "2-35"}),
    BOOKINFO_ADV_PLAQUE("GG-16", new String[]{"2900", "2-36"});

    /**
     * Every constant has a distinct id, so the lookup in getData never has to choose between two
     * matches.
     */
    private String adID;
    private String[] adData;

    public String getAdID() {
        return adID;
    }

    /**
     * Hands out the constant's own array rather than a copy, so any change a caller makes is seen
     * by all later lookups.
     */
    public String[] getAdData() {
        return adData;
    }

    ADVShowData(String title, String[] data) {
        this.adID = title;
        this.adData = data;
    }

    /**
     * Returns null both for a null or empty id and for an id that no constant carries. For
     * example, "GG-31" matches READINGADVPAGE and yields {"2900", "2-33"}, while "GG-9" yields
     * null.
     */
    public static String[] getData(String adID) {
        if (!TextUtils.isEmpty(adID)) {
            for (ADVShowData iadv : ADVShowData.values()) {
                if (iadv.getAdID().equals(adID)) {
                    return iadv.getAdData();
                }
            }
        }
        return null;
    }
}
