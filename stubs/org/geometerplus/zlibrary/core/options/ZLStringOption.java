// Stand-in for the text engine's (FBReader) ZLStringOption, which is not published anywhere.
package org.geometerplus.zlibrary.core.options;

public final class ZLStringOption extends ZLOption {
    private final String myDefaultValue;

    public ZLStringOption(String group, String optionName, String defaultValue) {
        super(group, optionName);
        myDefaultValue = defaultValue;
    }

    public String getValue() {
        return getConfigValue(myDefaultValue);
    }

    public void setValue(String value) {
        setConfigValue(value);
    }
}
