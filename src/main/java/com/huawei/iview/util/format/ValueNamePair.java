package com.huawei.iview.util.format;

import java.util.ResourceBundle;

/**
 * 全局参数配置的一个取值：整数值及其配置项名称．<br>
 * The value selects the format; the name is the option's key in the parameter configuration, and
 * its text (a separator or AM/PM symbol, or the option's label) is read from the bundle Res.
 */
public class ValueNamePair {

    private int value;

    private String name;

    public ValueNamePair(int _value, String _name) {
        this.value = _value;
        this.name = _name;
    }

    public int getValue() {
        return value;
    }

    public String toString() {
        return ResourceBundle.getBundle("com.huawei.iview.util.format.Res").getString(name);
    }
}
