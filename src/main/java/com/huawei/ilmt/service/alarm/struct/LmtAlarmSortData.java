/*
 * Sort key for table cells that compares against the other object's string form: blank values come
 * first, then numbers in numeric order, then other text in String order.
 */
package com.huawei.ilmt.service.alarm.struct;

public class LmtAlarmSortData implements Comparable {
    /**
     * 表格排序的值
     */
    private Object value = null;

    /**
     * 设置排序值
     * @param value String    值
     */
    public LmtAlarmSortData(String value) {
        this.value = value;
    }

    /**
     * 比较两个LmtAlarmSortData数据，如果是字符串则比较ACII码，如果是数字则比较数值 作为表格排序接口的比较器
     * @param other Object
     * @return int
     */
    public int compareTo(Object other) {
        if (null == other) {
            return 1;
        }

        // A blank other value equals only another blank and is smaller than anything else.
        if ("".equals(other.toString().trim())) {
            return "".equals(this.value.toString().trim()) ? 0 : 1;
        }

        if ("".equals(this.value.toString().trim())) {
            return -1;
        }
        
        if (isNumber(this.value.toString())) {
            if (!isNumber(other.toString())) {
                return -1;
            } else {
                // Numeric strings compare by value, so "9" sorts before "10", while String order
                // would put "10" first.
                return Double.compare(Double.parseDouble(this.value
                        .toString()), Double.parseDouble(other.toString()));
            }
        } else {
            if (isNumber(other.toString())) {
                return 1;
            } else {
                return this.value.toString().compareTo(other.toString());
            }
        }
    }

    /**
     * @return String
     */
    public String toString() {
        return this.value.toString();
    }

    /**
     * 辅助函数,判断参数能否解析为数字
     */
    public synchronized boolean isNumber(String str) {
        // Anything Double.parseDouble accepts counts as a number, such as "1e3" or " 5 ".
        try {
            Double.parseDouble(str);
        } catch (Exception exc) {
            return false;
        }

        return true;
    }
}
