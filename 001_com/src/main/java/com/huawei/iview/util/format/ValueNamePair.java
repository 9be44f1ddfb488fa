package com.huawei.iview.util.format;

/**
 * 全局参数配置的一个取值：整数值及其配置项名称．<br>
 * The value selects the format; the name is the option's key in the parameter configuration.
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
}
