/*
 * Defines the common base for property values: each subclass reports one of the three type codes
 * through getType and supplies the string shown during configuration through getDisplayValue.
 */
package com.huawei.ilmt.common.util.od;

/**属性值的基类，为了使表示不同类型的属性值的类能够有统一的基类而抽象
 * 属性值类型为：SINGLE_TYPE单值，MULTI_TYPE多值，EXT_MULTI_TYPE扩展多值
 */

public abstract class AbstractPropValue implements Cloneable{
	/**
	 * 属性值的类型,SINGLE_TYPE为单值,MULTI_TYPE为多值,EXT_MULTI_TYPE为扩展多值
	 */	
	public static final int SINGLE_TYPE  =0;
	public static final int MULTI_TYPE   =1;
	public static final int EXT_MULTI_TYPE =2;
	/**
	 * 取值的类型
	 * @return SINGLE_TYPE为单值,MULTI_TYPE为多值,EXT_MULTI_TYPE为扩展多值
	 */	
	public abstract int getType();

	/**
	 * 返回该属性值在配置过程中实际的显示值：一般即显示字符串
	 * @return String 该属性的显示值
	 */

	public abstract String getDisplayValue();

}
