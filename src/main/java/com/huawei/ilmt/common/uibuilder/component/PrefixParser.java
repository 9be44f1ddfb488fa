package com.huawei.ilmt.common.uibuilder.component;

/**
 * 前缀解析器 <br>
 *        
 */
final class PrefixParser {
	/**
	 * 没有前缀
	 */
	static final int NONE_PREFIX = 0;

	/**
	 * 正在输入前缀
	 */
	static final int PREFIXING = 1;

	/**
	 * 已经输入了前缀
	 */
	static final int PREFIXED = 2;

	/**
	 * 字符串
	 */
	String str;

	/**
	 * 前缀列表
	 */
	String[] prefixs;

	/**
	 * 前缀解析状态
	 */
	int status;

	/**
	 * 如果当前输入已完成前缀，则为下一个合法字符的偏移量，
	 * 例如：当前输入041123a，则numericOffset==3，即下一个合法字符为"123a"中的1
	 */
	int numericOffset;

	/**
	 * 匹配的前缀
	 */
	String prefix;

	/**
	 * 构造函数
	 * 
	 * @param str
	 *            字符串
	 * @param prefixs
	 *            前缀列表
	 */
	PrefixParser(String str, String[] prefixs) {
		this.str = str;
		this.prefixs = prefixs;

		// The partial-prefix check comes first. With prefixes {"0x"}, "0" and "0x" both give
		// PREFIXING, and only "0x1" gives PREFIXED with offset 2.
		for (int i = 0; i < prefixs.length; i++) {
			if (prefixs[i].startsWith(str)) {
				this.status = PrefixParser.PREFIXING;
				return;
			}
		}

		// The first matching prefix in array order wins. If none matches, the status stays
		// NONE_PREFIX, the offset stays 0 and the prefix stays null.
		for (int i = 0; i < prefixs.length; i++) {
			if (str.startsWith(prefixs[i])) {
				this.status = PrefixParser.PREFIXED;
				this.numericOffset = prefixs[i].length();
				this.prefix = prefixs[i];
				return;
			}
		}
	}

	/**
	 * 获得前缀解析状态
	 * 
	 * @return 前缀解析状态
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * 获得合法数字字符开始的偏移量
	 * 
	 * @return 数字字符开始的偏移量
	 */
	public int getNumericOffset() {
		return this.numericOffset;
	}

	/**
	 * 获得当前输入的前缀
	 * 
	 * @return 当前输入的前缀
	 */
	public String getPrefix() {
		return this.prefix;
	}

}
