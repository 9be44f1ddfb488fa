/*
 * Holds one state: an integer value with a display name, a color, and a flag that says whether it
 * appears in the legend. Equality and hash code use only the value. Two objects with the same
 * value but different names or colors are therefore equal, and they collide as keys in hash-based
 * collections.
 */
package com.huawei.iview.templates.devicepanel.model;

import java.awt.Color;

public class StateObject {

	private int value ;
	
	private String name;
	
	private Color color;
	
	//是否参加到图例图中
	private boolean allowedDisplayLegend = true;
	
	public StateObject(int value,String name,Color color)
	{
		this(value,name,color, true);
	}
	
    //是否参加到图例图中
	public StateObject(int value,String name,Color color, boolean allowedDisplayLegend)
	{
		this.value = value;
		this.name = name;
		this.color = color;
		this.allowedDisplayLegend = allowedDisplayLegend;
	}
	
	public int getValue()
	{
		return value;
	}
	public String getName()
	{
		return name;
	}
	public Color getColor()
	{
		return color;
	}
	public int hashCode()
	{
		return value;
	}
	
	public boolean isAllowedDisplayLegend() {
		return allowedDisplayLegend;
	}
	
	public boolean equals(Object obj)
	{
		if(!(obj instanceof StateObject))
		{
			return false;
		}
		StateObject target = (StateObject)obj;
		if(target == null)
		{
			return false;
		}
		return this.value == target.getValue();
	}
	
}
