package com.huawei.ilmt.common.uibuilder.parser;

/**
 * 取值域处理类<br>
 * 输入一个域值表达串，判断并获取其所关联的域值范围内容  
 */
public class RangeParser {
	/**
	 * 域串模式：范围<br>
	 */
	public static final int RANGE_PATTERN = 1;
	/**
	 * 域串模式：长度<br>
	 */
	public static final int LENGTH_PATTERN = 2;
	/**
	 * 范围分隔符(~)<br>
	 */
	private static final char SEP = '~';
	/**
	 * 域串头({)<br>
	 */
	private static final char HEAD = '{';
	/**
	 * 域串尾<br>
	 */
	private static final String END = "}";
	/**
	 * 域串<br>
	 */
    private String range;
    /**
	 * 域串模式&lt;范围,长度&gt;<br>
	 */
    private int pattern;
    /**
	 * 最小值<br>
	 */
    private int minValue;
    /**
	 * 最大值<br>
	 */
    private int maxValue;
    /**
	 * 长度值<br>
	 */
    private int lengthValue;
	/**
	 *  构造方法<br>
	 * @param range 域值范围串
	 * @param pattern 域串模式
	 */
	public RangeParser(String range, int pattern) {
		this.range = range;
		this.pattern = pattern;
		parsing();
	}
    /**
     * 解析范围串  <br>
     * @throws IllegalArgumentException 异常
     */
	private void parsing() {
		if (!isValidRange(range, pattern)) {
			throw new IllegalArgumentException("Invalid configure range "
					+ range);
		}

		// Only the fields of the chosen pattern are set; the others keep their default of 0.
		if (RANGE_PATTERN == pattern) {
			rangePatternParsing();
		} else if (LENGTH_PATTERN == pattern) {
			lengthPatternParsing();
		}
		
	}
    /**
     * 处理范围模式串  <br>
     */
	private void rangePatternParsing() {
		// Range mode: "{ 1 ~ 10 }" gives minValue 1 and maxValue 10. The split is at the first
		// '~', so "{1~5~9}" makes parseInt("5~9") throw NumberFormatException.
		range = range.substring(1, range.length() - 1).trim();
		minValue = Integer.parseInt(range.substring(0,
				range.indexOf(SEP)).trim());
		maxValue = Integer.parseInt(range.substring(range
				.indexOf(SEP) + 1).trim());
	}
    /**
     * 处理长度模式串  <br>
     */
	private void lengthPatternParsing() {
		// Length mode: "{8}" gives lengthValue 8. Only the braces are checked beforehand, so
		// non-numeric content throws NumberFormatException here.
		lengthValue = Integer.parseInt(range.substring(1,
				range.length() - 1).trim());
	}
    /**
     * 判断给定的字符串是否为一个合法的域值范围串  
     * @param range 域值串
     * @param pattern 模式
     * @return boolean
     */
	public static boolean isValidRange(String range, int pattern) {
		boolean valid = false;

		if (RANGE_PATTERN == pattern) {
			valid = (0 < range.length() && range.charAt(0) == HEAD
					&& range.endsWith(END) && 0 < range.indexOf(SEP));
		} else if (LENGTH_PATTERN == pattern) {
			valid = (0 < range.length() && range.charAt(0) == HEAD && range.endsWith(END));
		} else {
			// An unknown pattern throws here, so the constructor rejects it before any parsing.
			throw new IllegalArgumentException("Invalid range pattern.");
		}

		return valid;
	}
	/**
     * 获取最大值  
     * @return int 最大值
     */
	public int getMaxValue() {
		return maxValue;
	}
	/**
     * 获取最小值  
     * @return int 最小值
     */
	public int getMinValue() {
		return minValue;
	}
	/**
     * 获取长度值  
     * @return int 长度值
     */
	public int getLengthValue() {
		return lengthValue;
	}
	
}
