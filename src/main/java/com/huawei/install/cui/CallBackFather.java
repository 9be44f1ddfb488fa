package com.huawei.install.cui;

/**
 * 这个Callback父类主要实现 对控件中 Value值 取值得 映射操作。<p>
 * 在GUI和 CMD中都有一个抽象对象，拥有这个功能，用于 处理从 控件 value-JButton中的 value 映射到 Component控制类中 
 * value 之间的赋值操作。这个是统一的接口抽象，显现出 CMD和GUI在方法设计上的一致性。<p>
 */
public class CallBackFather {

	/**
	 * Empty hook run before a text field prints. Subclasses override it to load the field's value.
	 */
	public void setTextFieldValue(){
		
	}

}
