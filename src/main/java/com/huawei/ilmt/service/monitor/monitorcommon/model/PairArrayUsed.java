/*
 * Pairs an array of key-value pairs with a used flag. Both the array and the flag can be replaced
 * after construction, and size reports the array length.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;

public class PairArrayUsed
{
    private boolean used = false;

    private Key_Value_Pair[] pairs = null;

    private static final int INIT_PARIS_COUNT = 0;

    public PairArrayUsed(boolean used, Key_Value_Pair[] pairs)
    {
        this.used = used;
        this.pairs = pairs;
    }

    /**
     * 设置键值对数组
     * 
     * @param pairs 键值对数组
     */
    public void setKey_Value_Pairs(Key_Value_Pair[] pairs)
    {
        this.pairs = pairs;
    }

    /**
     * 获取键值对数组
     * 
     * @return 键值对数组
     */
    public Key_Value_Pair[] getKey_Value_Pairs()
    {
        return this.pairs;
    }

    /**
     * 获取是否已使用
     * 
     * @return 是否已使用
     */
    public boolean isUsed()
    {
        return used;
    }

    /**
     * 设置是否已使用
     * 
     * @param used 是否已使用
     */
    public void setUsed(boolean used)
    {
        this.used = used;
    }

    /**
     * 获取数目
     * 
     * @return 数目
     */
    public int size()
    {
        // A null array counts as zero pairs, so callers can use size without their own null check.
        if (null == pairs)
        {
            return INIT_PARIS_COUNT;
        }

        return pairs.length;
    }
}
