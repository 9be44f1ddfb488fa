/*
 * Orders strings of the form "part" or "part-subpart" numerically, with null sorting before any
 * string. When both strings contain a dash, the text before the first dash decides the order. Only
 * when those prefixes are textually equal does the text after the dash decide. Otherwise the whole
 * strings are compared as integers.
 */
package com.huawei.ilmt.extern.service.monitor.util;

import java.util.Comparator;

/**
 * 操作结果列表多关键字的比较器，关键字以“-”分隔，
 * 先比较第一个关键字，相同时再比较其后的部分。
 */
public class MonitorComparator implements Comparator {

	//NOTE 查询索引越界
	private static final int OUT_OF_INDEX_RANGE = -1;
	
	//NOTE 相等
	private static final int EQUAL = 0;
	
	//NOTE 大于
	private static final int LARGER = 1;
	
	//NOTE 小于
	private static final int LESS = -1;
	
	/**
	 * 比较原则：先部件号，后一级部件号
	 */
	public int compare(Object o1, Object o2) {
		// Nulls come first: two nulls are equal, and a null is less than any non-null string.
		if (null == o1 && null == o2) {
			return EQUAL;
		} else if (null == o1 && null != o2) {
			return LESS;
		} else if (null != o1 && null == o2) {
			return LARGER;
		} else {
			String str1 = (String) o1;
			String str2 = (String) o2;
			int iIndexOf1 = str1.indexOf("-");
			int iIndexOf2 = str2.indexOf("-");
			// The split is applied only when both strings have a dash. If only one has a dash, the
			// whole strings go to parseInt, and a dash makes it throw NumberFormatException.
			if (OUT_OF_INDEX_RANGE != iIndexOf1
					&& OUT_OF_INDEX_RANGE != iIndexOf2) {
				String str11 = str1.substring(0, iIndexOf1);
				String str22 = str2.substring(0, iIndexOf2);
				// For example, "3-12" against "3-5" has equal prefixes, so 12 is compared with 5
				// and the result is LARGER. "2-9" against "10-1" compares 2 with 10 and gives
				// LESS.
				if (str11.equals(str22)) {
					str1 = str1.substring(iIndexOf1 + 1, str1.length());
					str2 = str2.substring(iIndexOf2 + 1, str2.length());
				} else {
					str1 = str11;
					str2 = str22;
				}

			}
			// The remainder after the first dash must be a plain integer, so a second level such
			// as "1-2-3" makes parseInt throw.
			int iObj1 = Integer.parseInt(str1);
			int iObj2 = Integer.parseInt(str2);

			// Only the sign of the difference is used, and the result is collapsed to -1, 0 or 1.
			int iDifference = iObj1 - iObj2;

			if (EQUAL > iDifference) {
				return LESS;
			} else if (EQUAL < iDifference) {
				return LARGER;
			} else {
				return EQUAL;
			}
		}
	}

}
