/*
 * Describes which rows of the alarm data buffer a table view covers and in what order.
 */
package com.huawei.ilmt.service.alarm.struct;

public class LmtAlarmSetInfo {
    public int startLine;// 起始行，必须，即使是查询时获取所有数据

    public int endLine; // 结束行，必须，即使是查询时获取所有数据

    public int[] rowIndex; // 表格画面的行缓存，可选

    public int[] index; // 表示数据缓冲区中行id的顺序，必须

    public String fileName; // 当前文件名称,可以为null
}
