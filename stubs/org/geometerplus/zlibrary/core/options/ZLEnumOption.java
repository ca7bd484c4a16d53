// Stand-in for the text engine's (FBReader) ZLEnumOption, which is not published anywhere.
package org.geometerplus.zlibrary.core.options;

public final class ZLEnumOption<T extends Enum<T>> extends ZLOption {
    private final T myDefaultValue;

    public ZLEnumOption(String group, String optionName, T defaultValue) {
        super(group, optionName);
        myDefaultValue = defaultValue;
    }

    public T getValue() {
        try {
            return Enum.valueOf(myDefaultValue.getDeclaringClass(), getConfigValue(myDefaultValue.name()));
        } catch (IllegalArgumentException e) {
            return myDefaultValue;
        }
    }

    public void setValue(T value) {
        setConfigValue(value.name());
    }
}
