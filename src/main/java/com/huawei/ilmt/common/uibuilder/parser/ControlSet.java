/*
 * Parses a bracketed control string such as "[1 2 :AuthCode=1,1;Greeting=1 2,1;]" into a range of
 * integer ids and, for each attribute, two space-padded id lists: editable and must-give. The
 * constructor runs analyze once; it validates the text, stores the range and fills both maps, and
 * every query method reads that state afterwards. Membership tests search for " n " inside the
 * padded strings, so 1 does not match 12. An editable or must-give answer is true only when the id
 * is also in the range.
 */
package com.huawei.ilmt.common.uibuilder.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 控制参数分析类<br>
 * 按如下的格式构造：某个属性在此特征下的可编辑位置集,某个属性在此特征下的必须给值位置集;</br>
 * 比如：[1 2 :AuthCode=1,1;Greeting=1 2 3 4 5 6 7,1;]
 * 输入一个“[]”形式的控制参数串，对其所携带的控制集进行解析 
 */
public class ControlSet {
	
      /**
	   *  控制参数头<br>
	   */
	private static final char HEAD =  '[' ;					
	 /**
	   * 控制参数尾<br>
	   */
	private static final String END = "]";	
	/**
	   * 空字符串<br>
	   */
	private static final String EMPTY_STRING = "";
	/**
	   * 空格字符串<br>
	   */
	private static final String SPACE_STRING = " ";
	/**
	   * 分号字符串<br>
	   */
	private static final String SEM_STRING = ";";
	 /**
	   * 逗号字符串<br>
	   */
	private static final String CMA_STRING = ",";
	/**
	   * 空格<br>
	   */
	private static final char SPA = ' ';
	 /**
	   * 分号<br>
	   */
	private static final char SEM = ';';
	/**
	   * 等号<br>
	   */
	private static final char EQU = '=';
	/**
	   * 逗号<br>
	   */
	private static final char CMA = ',';
	/**
	   * 冒号<br>
	   */
	private static final char COL = ':';
	/**
	   * hashMap 容量<br>
	   */	
	private static final int LIST_CAPACITY = 10;
	/**
	   * 控制参数标签<br>
	   */
	private String flag;
	/**
	   * 控制参数范围:其取值范围为此标签串中冒号左边所携带的整数值<br>
	   */
	private String range;
	/**
	   * 控制参数可编辑参数位置Map:key为属性名称，value为参数可编辑标签串<br>
	   */
	private HashMap editableFlagMap = new HashMap(LIST_CAPACITY);
	/**
	   * 必须参数位置Map:key为属性名称，value为参数必须给值标签串<br>
	   */
	private HashMap mustGiveFlagMap = new HashMap(LIST_CAPACITY);
	/**
	   * 控制参数范围的整型数组<br>
	   */
	private int[] rangeIds = null;

	/**
	 * 构造方法<br>
	 * @param strKey String 控制参数标签串
	 */
	public ControlSet(String strKey) {
		// analyze overwrites flag while parsing, so after construction it holds the stripped body,
		// not the input string.
		flag = strKey;
		analyze();
	}
	
	/**
	 * 判断给定标签串是否为一个合法的控制参数标签<br>
	 * 判断控制参数标签串是否以HEAD开始，END结束，同时存在冒号(:)与等号(=)<br>
	 * @param flag String 控制参数标签串
	 * @return boolean 是否为一个合法的控制参数标签串
	 */
	public static boolean isValidControlSet(String flag) {
		// Only checks that '=' and ':' occur past index 0, not their order; an empty string fails
		// on the length test, and a null argument throws NullPointerException from length().
		return 0 < flag.length() && flag.charAt(0) == HEAD && flag.endsWith(END)
				&& 0 < flag.indexOf(EQU) && 0 < flag.indexOf(COL);
	}
	/**
	 * 分析<br>
	 * @throws IllegalArgumentException 异常
	 */
	private void analyze() {
		if (!isValidControlSet(flag)) {
			throw new IllegalArgumentException("Invalid configure flag " + flag);
		}

		int i = 0;
		int offset = 0;
		String attrFlag = null;
		int equIndex = 0;
		String key = null;
		String sets = null;
		int cmaIndex = 0;
		String editableFlag = null;
		String mustgiveFlag = null;

		// 去头去尾
		flag = flag.substring(1, flag.length() - 1);

		// 如果结尾没有SEM 则加一个SEM来进行处理
		flag = flag.endsWith(SEM_STRING) ? flag : flag + SEM;

		// 获取控制范围标签串
		if (0 <= flag.indexOf(COL)) {
			// Padding both ends lets isInRange match the first and last ids too, e.g. "1 2 "
			// before ':' becomes " 1 2 ".
			range = SPACE_STRING + flag.substring(0,
					flag.indexOf(COL)).trim() + SPACE_STRING;
			
			// An empty range part splits to one empty token and parseInt throws
			// NumberFormatException, as does a double space between ids.
			String[] strFlag = range.trim().split(SPACE_STRING);
			rangeIds = new int[strFlag.length];
			
			for (int j = 0; j < rangeIds.length; j++) {
				rangeIds[j] = Integer.parseInt(strFlag[j]);
			}
		}

		// 将冒号前数去除，留下后半部分
		flag = flag.substring(flag.indexOf(COL) + 1);
		// 解析每一段
		while (0 <= (offset = flag.indexOf(SEM, i))) {
			// The ';' appended earlier guarantees the last segment is reached; a segment without
			// '=' (including an empty one from ";;") gives equIndex -1 and the substring call
			// throws.
			attrFlag = flag.substring(i, offset);
			// 获取等号出现的位置
			equIndex = attrFlag.indexOf(EQU);
			// 获取等号前的属性名
			key = attrFlag.substring(0, equIndex).trim();
			// 获取不含属性名的属性标识
			sets = attrFlag.substring(equIndex + 1, attrFlag.length())
					.trim();

			// 没有逗号时补一个逗号
			sets = 0 > sets.indexOf(CMA) ? sets.concat(CMA_STRING) : sets;

			// After the padding above this index is never negative; e.g. "1 2 3,1" gives editable
			// " 1 2 3 " and must-give " 1 ", while "1 2" gives must-give "  ", which trims to
			// empty.
			cmaIndex = sets.indexOf(CMA);

			editableFlag = SPACE_STRING
					+ sets.substring(0, cmaIndex).trim() + SPACE_STRING;
			// A repeated attribute name overwrites its earlier entries in both maps.
			editableFlagMap.put(key, editableFlag);

			mustgiveFlag = SPACE_STRING
					+ sets.substring(cmaIndex + 1, sets.length())
							.trim() + SPACE_STRING;
			mustGiveFlagMap.put(key, mustgiveFlag);

			// 到下一段
			i = offset + 1;
		}
	}
       /**
        * 获取所有配置项的编码<br>
        * @return int[]
        */
	public int[] getCtrlPathOrders() {
		// Collects distinct editable ids over all attributes; order follows HashMap key iteration,
		// then each attribute's listed order, and must-give ids and the range are not consulted.
		ArrayList orderList = new ArrayList(LIST_CAPACITY);
		String attribute = null;
		int[] iOrders = null;
		Integer value = null;

		Iterator iter = editableFlagMap.keySet().iterator();
		while (iter.hasNext()) {
			attribute = (String) iter.next();
			iOrders = getEditableOrders(attribute);
			for (int i = 0; i < iOrders.length; i++) {
				value = new Integer(iOrders[i]);
				// ArrayList.contains compares Integer values, so a duplicate id from another
				// attribute is dropped.
				if (!orderList.contains(value)) {
					orderList.add(value);
				}
			}
		}

		Integer[] iObjs = (Integer[]) orderList.toArray(new Integer[0]);
		int[] orders = new int[iObjs.length];
		for (int i = 0; i < orders.length; i++) {
			orders[i] = iObjs[i].intValue();
		}

		return orders;
	}
	
	/**
	 * 取得可编辑配置项的编码数组<br>
	 * 
	 * @param attribute 配置项属性
	 * @return int[] 配置项编码数组
	 */
	public int[] getEditableOrders(String attribute) {
		if (!editableFlagMap.containsKey(attribute)) {
			return new int[0];
		}

		String flag = (String) editableFlagMap.get(attribute);
		// An empty editable part (e.g. "=,1") is stored as "  "; this check returns an empty array
		// instead of parsing an empty token.
		if (0 == flag.trim().length()) {
			return new int[0];
		}
		// Ids must be separated by single spaces; a double space yields an empty token and
		// Integer.valueOf throws NumberFormatException.
		String[] strOrders = flag.trim().split(SPACE_STRING);
		int[] orders = new int[strOrders.length];
		for (int i = 0; i < orders.length; i++) {
			orders[i] = Integer.valueOf(strOrders[i].trim()).intValue();
		}

		return orders;
	}

	/**
	 * 取得必须配置项的编码数组<br>
	 * 
	 * @param attribute 配置项属性
	 * @return int[] 配置项编码数组
	 */
	public int[] getMustGiveOrders(String attribute) {
		// Same steps as getEditableOrders, but over mustGiveFlagMap.
		if (!mustGiveFlagMap.containsKey(attribute)) {
			return new int[0];
		}

		String flag = (String) mustGiveFlagMap.get(attribute);
		if (0 == flag.trim().length()) {
			return new int[0];
		}
		String[] strOrders = flag.trim().split(SPACE_STRING);

		int[] orders = new int[strOrders.length];
		for (int i = 0; i < orders.length; i++) {
			orders[i] = Integer.valueOf(strOrders[i].trim()).intValue();
		}

		return orders;
	}
	
	/**
	 * 根据配置项属性得到可编辑配置信息<br>
	 * 
	 * @param attribute 指定属性
	 * @return String 配置信息
	 */
	private String getEditableFlag(String attribute) {
		if (editableFlagMap.containsKey(attribute)) {
			return (String) editableFlagMap.get(attribute);
		} else {
			return EMPTY_STRING;
		}
	}
	
	/**
	 * 根据配置项属性得到必须配置信息<br>
	 * 
	 * @param attribute 指定属性
	 * @return String 配置信息
	 */
	private String getMustGiveFlag(String attribute) {
		if (mustGiveFlagMap.containsKey(attribute)) {
			return (String) mustGiveFlagMap.get(attribute);
		} else {
			return EMPTY_STRING;
		}
	}
	
	/**
	 * 指定位置是否可编辑<br>
	 * 
	 * @param attribute 配置项属性名
	 * @param number 配置项号
	 * @return boolean 是否可编辑
	 */
	public boolean isEditable(String attribute, int number) {
		String attribFlag = getEditableFlag(attribute);
		// With range " 1 2 " and AuthCode editable " 1 ", isEditable("AuthCode", 1) is true and
		// ("AuthCode", 3) is false; an unknown attribute gets "" and is always false.
		return isInRange(number)
				&& (0 <= attribFlag.indexOf(SPACE_STRING + String.valueOf(number) + SPACE_STRING));
	}

	/**
	 * 指定位置是否必须<br>
	 * 
	 * @param attribute 配置项属性名
	 * @param number 配置项号
	 * @return boolean 是否必须
	 */
	public boolean isMustGive(String attribute, int number) {
		String attribFlag = getMustGiveFlag(attribute);
		return isInRange(number)
				&& (0 <= attribFlag.indexOf(SPACE_STRING + String.valueOf(number) + SPACE_STRING));
	}
	
	/**
	 * 给定的数字是否在范围内<br>
	 * 
	 * @param number 待对比数字
	 * @return boolean 是否属于
	 */
	public boolean isInRange(int number) {
		// range is always set, because validation requires a colon; with " 12 ", isInRange(1) is
		// false because " 1 " is not found.
		return 0 <= range.indexOf(SPACE_STRING + String.valueOf(number)
				+ SPACE_STRING);
	}

	/**
	 * 获取所有的属性名<br>
	 * 
	 * @return String[] 属性名集合
	 */
	public String[] getAttributeNames() {
		// Both maps get the same keys for each segment, so the editable map alone lists every
		// attribute.
		return (String[]) (editableFlagMap.keySet().toArray(new String[0]));
	}
	/**
	 * 获取控制范围的整型数组值<br>
	 * 
	 * @return int[]
	 */
	public int[] getRangeIds() {
		// Returns the internal array itself, so a caller that changes it changes this object's
		// range.
		return rangeIds;
	}	
}
