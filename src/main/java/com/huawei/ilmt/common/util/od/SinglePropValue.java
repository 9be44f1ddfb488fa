package com.huawei.ilmt.common.util.od;

/**
 * 单属性值时的展现对象
 *
 */
public class SinglePropValue extends AbstractPropValue
{
    /**
     * 属性值
     */
    private String strPropValue;

    /**
     * 语义
     *
     * @return 语义
     */
    public int getType()
    {
        // Type 0 marks a single value; RestrictInfo(DetailData) copies only properties of this
        // type.
        return (0);
    }

    /**
     * 显示值
     *
     * @return 显示值
     */
    public final String getDisplayValue()
    {
        // Display value and output value are the same string.
        return (strPropValue);
    }

    /**
     * 输出值
     *
     * @return 输出值
     */
    public final String getValue()
    {
        return (strPropValue);
    }

    /**
     * 独一实例化方法
     *
     * @param strPropValue 输入值
     */
    public SinglePropValue(String strPropValue)
    {
        this.strPropValue = strPropValue;
    }

    /**
     * 转为字符串
     *
     * @return 属性值
     */
    public final String toString()
    {
        return (strPropValue);
    }
}
