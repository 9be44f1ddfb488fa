package com.huawei.ilmt.service.alarm.struct;

import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;

/**
 * 告警级别排序数据，包含最终级别和原始级别
 */
public class LmtAlarmSeveritySortData implements Comparable {
    /**
     * 用于存放最终的结果
     */
    private int curValue;

    /**
     * 用于存放原始的状态
     */
    private int oriValue;

    /**
     * 初始化告警信息
     * @param value int
     */
    public LmtAlarmSeveritySortData(int value) {
        this(value, value);
    }

    /**
     * 初始化
     * @param curValue    最终结果
     * @param oriValue    Original
     */
    public LmtAlarmSeveritySortData(int curValue, int oriValue) {
        this.curValue = curValue;
        this.oriValue = oriValue;
    }

    /**
     * @return int    最新的状态
     */
    public int getValue() {
        return this.curValue;
    }

    /**
     * @return int    原始的状态
     */
    public int getOriValue() {
        return this.oriValue;
    }

    /**
     * @param other LmtAlarmSeveritySortData   比较接口
     * @return int
     */
    public int compareTo(LmtAlarmSeveritySortData other) {
        if (other.getValue() == this.curValue) {
            return (other.getOriValue() - this.oriValue);
        }

        return (other.getValue() - this.curValue);
    }

    /**
     * Method compareTo.
     * @param other Object
     * @return int
     */
    public int compareTo(Object other) {
        int ret = compareTo((LmtAlarmSeveritySortData) other);

        return ret;
    }

    /**
     * @return String 字符串
     */
    public String toString() {
        if (this.curValue == this.oriValue) {
            return LmtAlarmConstant.getSeverity(this.curValue);
        }

        return (new StringBuffer()
                .append(LmtAlarmConstant.getSeverity(this.curValue))
                .append(" / ")
                .append(LmtAlarmConstant.getSeverity(this.oriValue))
                .toString());
    }
}
