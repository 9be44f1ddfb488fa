/*
 * Checked exception whose message describes a date, time or number that could not be formatted.
 */
package com.huawei.iview.util.format;

/**
 * 时间日期和数字格式化输出时的错误
 */
public class FormatException extends Exception {

	public FormatException(String msg) {
		super(msg);
	}

}
