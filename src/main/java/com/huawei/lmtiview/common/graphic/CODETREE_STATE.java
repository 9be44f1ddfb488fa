/*
 * Holds one state from a code tree configuration: a name and a value range from minimum to
 * maximum. The constructors set only these, leaving the color and the tip null until the caller
 * assigns them.
 */
package com.huawei.lmtiview.common.graphic;

import java.awt.Color;

/**
 * 功能描述：码树配置文件中的一个状态（名称、取值或取值范围、颜色、提示）
 */
public class CODETREE_STATE
{
    /**
     * 状态名称
     */
    public String name;

    /**
     * 状态取值下限
     */
    public short sValueMin;

    /**
     * 状态取值上限（只配置一个值时与下限相同）
     */
    public short sValueMax;

    /**
     * 状态颜色
     */
    public Color clrState;

    /**
     * 状态提示字符串
     */
    public String tipState;

    public CODETREE_STATE(String name, short sValue)
    {
        // A single value becomes a range whose minimum and maximum are both that value.
        this(name, sValue, sValue);
    }

    public CODETREE_STATE(String name, short sValueMin, short sValueMax)
    {
        this.name = name;
        this.sValueMin = sValueMin;
        this.sValueMax = sValueMax;
    }
}
