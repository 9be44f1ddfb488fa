/*
 * Plain holder for one filter condition: the field it tests, an operator string and a comparison
 * value.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.xml;

import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;

/*
 **摘要说明：条件值对象，由FilterVO类调用
 */
public class ConditionVO {
	public FilterField field = null;

	public String arithmetic = null; // 逻辑运算符

	public String value = null;

	public ConditionVO getCopy() {

		ConditionVO temp = new ConditionVO();

		temp.arithmetic = arithmetic;

		temp.value = value;
		// The copy shares this field object rather than duplicating it.
		temp.field = field;
		return temp;
	}

}
