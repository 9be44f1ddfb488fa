package com.huawei.install.cui;

/**
 * 
 * 静态文本框
 * 
 * 
 */
public class CStaticTextField extends CComponent {

	private String text;
	private String value;
	/**
	 * @param txt 文本框label
	 * @param defaultValue 文本框 value 默认值
	 */
	public CStaticTextField(String txt, String defaultValue) {
		this.text = txt;
		this.value = defaultValue;
	}
	
	/**
	 * 设置文本框value
	 */
	public void seValue(String defaultValue) {
		this.value = defaultValue;
	}
	
	/**
	 * 获取文本框value
	 * @return 文本框value
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * 命令行格式输出content
	 */
	public void show() {
		// Display only. The inherited input returns true without reading, so the page moves past
		// it.
		System.out.println(text + '[' + value + ']');
	}
}
