/*
 * Name/value pair compared by both strings; hashCode mixes the same two fields so equal pairs hash
 * alike, and toString gives, for example, "Office : A".
 */
package com.huawei.ilmt.service.alarm.struct;

public class LmtAlarmQueryPair {

    public String name = "";

    public String value = "";

    public boolean equals(Object o) {
        if (!(o instanceof LmtAlarmQueryPair)) {
            return false;
        }

        return name.equals(((LmtAlarmQueryPair) o).name)
                && value.equals(((LmtAlarmQueryPair) o).value);
    }

    public int hashCode() {
        int h = 17;
        h = 37 * h + name.hashCode();
        h = 37 * h + value.hashCode();

        return h;
    }

    public String toString() {
        StringBuffer strB = new StringBuffer();
        strB.append(name).append(" : ").append(value);

        return strB.toString();
    }

}
