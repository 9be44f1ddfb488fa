package com.huawei.ilmt.common.uibuilder.parser;

/**
 * 取值内容处理类<br>
 * 输入一个值内容取值和可选取值串，判断并获取其所关联的可选项与默认项
 */
public final class ValueParser {
	/**
	 * 域串模式：列表<br>
	 */
	public static final int LIST_PATTERN = 1;
	/**
	 * 空格字符串<br>
	 */
	private static final String EMP_STRING = " ";
	/**
	 * 分号串<br>
	 */
	private static final String SEM_STRING = ";";
	/**
	 * 分号<br>
	 */
	private static final char SEM = ';';		
	/**
	 * 冒号<br>
	 */
	private static final char COL = ':';
	/**
	 * 取值串<br>
	 */
	private String value;
	/**
	 * 域串模式&lt;列表&gt;<br>
	 */
	private int pattern;
	/**
	 * 默认项<br>
	 */
	private String defItem;	
	/**
	 * 可选项<br>
	 */
	private String items;
   	
	/**
     * 构造方法  <br>
     * @param value 值内容取值和可选取值串
     * @param pattern 模式
     */
	public ValueParser(String value, int pattern) {
		this.value = value;
		this.pattern = pattern;
		parsing();
	}
    /**
     * 解析  <br>
     * @throws IllegalArgumentException 异常
     */
	private void parsing() {
		if (!isValidValue(value, pattern)) {
			throw new IllegalArgumentException("Invalid configure value "
					+ value);
		}

		if (LIST_PATTERN == pattern) {
			listPatternParsing();
		}
		
	}
    /**
     * 是否为一个合法的列表模式取值串 <br>
     * @param value 取值串
     * @param pattern 模式
     * @return boolean
     * @throws IllegalArgumentException 异常
     */
	public static boolean isValidValue(String value, int pattern) {
		boolean valid = false;

		if (LIST_PATTERN == pattern) {
			// Both ':' and ';' must occur past index 0, so a list of a single item without ';' is
			// rejected.
			valid = (0 < value.indexOf(COL) && 0 < value.indexOf(SEM));
		} else {
			throw new IllegalArgumentException("Invalid range pattern.");
		}

		return valid;
	}
    /**
     * 解析列表串  <br>
     */
	private void listPatternParsing() {
		// Splits at the first ':'. "a;b;c:b" gives items "a;b;c" and default "b"; any later colons
		// stay in the default.
		defItem = value.substring(value.indexOf(COL) + 1).trim();
		items = value.substring(0, value.indexOf(COL)).trim();		
	}
    /**
     * 获取可选项  <br>
     * @return String[] 串
     */
	public String[] getItems() {
		// String.split drops trailing empty strings, so "a;b;" yields two items.
		return (null == items) ? new String[0] : items.split(SEM_STRING);
	}

    /**
     * 获取默认项  <br>
     * @return String 串
     */
	public String getDefault() {
		// Falls back to a single space, not an empty string.
		return (null == defItem) ? EMP_STRING : defItem;
	}
    /**
     * 获取值项  <br>
     * @return String 串
     */
	public String getValue() {
		return (null == value) ? EMP_STRING : value;
	}	
		
}
