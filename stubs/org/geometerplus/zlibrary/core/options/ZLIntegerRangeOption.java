// Stand-in for the text engine's (FBReader) ZLIntegerRangeOption, which is not published anywhere.
package org.geometerplus.zlibrary.core.options;

public final class ZLIntegerRangeOption extends ZLOption {
    public final int MinValue;
    public final int MaxValue;
    private final int myDefaultValue;

    public ZLIntegerRangeOption(String group, String optionName, int minValue, int maxValue, int defaultValue) {
        super(group, optionName);
        MinValue = minValue;
        MaxValue = maxValue;
        myDefaultValue = defaultValue;
    }

    public int getValue() {
        try {
            return Integer.parseInt(getConfigValue(String.valueOf(myDefaultValue)));
        } catch (NumberFormatException e) {
            return myDefaultValue;
        }
    }

    /** Values outside MinValue..MaxValue are clamped. */
    public void setValue(int value) {
        setConfigValue(String.valueOf(Math.max(MinValue, Math.min(MaxValue, value))));
    }
}
