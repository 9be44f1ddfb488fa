/*
 * Holds one filter's name, description, condition relation and conditions; getCopy copies each
 * ConditionVO into the new object's list.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.xml;

import java.util.Vector;

public class FilterVO {

	public String name = null;
	public String desc = null;
    public String conditionRelation = null;

	public Vector conditionVector = new Vector(9); // 元素类型为ConditionVO

	public FilterVO() {
		super();
        
	}

	public FilterVO getCopy() {

		FilterVO temp = new FilterVO();

		temp.name = name;
		temp.desc = desc;
		temp.conditionRelation = conditionRelation;

		// If the list is null, the copy keeps its own empty Vector.
		if (null != conditionVector) {
			int size = conditionVector.size();
			for (int i = 0; i < size; i++) {
				ConditionVO con = (ConditionVO) conditionVector.get(i);
				temp.conditionVector.add(con.getCopy());
			}
		}

		return temp;
	}

}
