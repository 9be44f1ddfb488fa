/*
 * A JTextField whose typing is filtered by a MultiRangeIntegerDocument, to which it forwards range
 * changes, validity checks and the linked-field setting. Each range change also rebuilds the
 * tooltip held in buffer: the append methods add the new ranges' text after a comma, while the
 * reset methods clear buffer first. setDefaultRanges stores the defaults in the document and then
 * writes the first default into the field, where it passes the document's checks like typed input.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;

import javax.swing.JTextField;

/**
 * @用途：<br>用于处理多个取值范围列表问题
 */
public class MultiRangeIntergerTextField extends JTextField {
	// 处理多个取值范围的文档
	private MultiRangeIntegerDocument multiDoc = null;
	
	// 用于生成文本域的提示信息
	private StringBuffer buffer = new StringBuffer();
	
	/**
	 * 构造函数
	 */
	public MultiRangeIntergerTextField() {
		multiDoc = new MultiRangeIntegerDocument();
		// The field's document is replaced, so all typing goes through multiDoc's insertString.
		super.setDocument(multiDoc);
	}
	
	 /**
	 * 构造函数，只包单个范围 
	 * @param range IntegerFieldRange容器
	 */
	public MultiRangeIntergerTextField(IntegerFieldRange range) {
		multiDoc = new MultiRangeIntegerDocument(range);
		super.setDocument(multiDoc);
		// A range from 10 to 50 gives the tooltip {10 - 50}.
		buffer.append(addTipText(toString(range)));
		setToolTipText(buffer.toString());
	}
	
	/**
	 * 构造函数，包含多个范围
	 * @param rangeList ArrayList容器
	 */
	public MultiRangeIntergerTextField(ArrayList rangeList) {
		multiDoc = new MultiRangeIntegerDocument(rangeList);
		super.setDocument(multiDoc);
		buffer.append(addTipText(toString(rangeList)));
        setToolTipText(buffer.toString());
	}
	
	/**
	 * @用途：<br><p>处理文本域被访问的提示信息</p>
	 * @param tipText 输入的提示信息
	 */
	public void setToolTipText(String tipText) {
		// Null or empty text is ignored.
		if (tipText == null || tipText.length() == 0)
			return;

		// The reset methods call the superclass method directly, so they can still clear the
		// tooltip with null.
		super.setToolTipText(tipText);
	}
	
	/**
	 * @用途：<br><p>返回当前文本域的值</p>
	 * @return 文本域的值
	 */
	public int getValue() {
			// Throws NumberFormatException when the field is empty.
			return Integer.parseInt(getText());
	}
	
	/**
	 * @用途：<br><p>给文本域添加一个取值范围，不新建实例</p>
	 * @param range 取值范围
	 */
	public void appendRange(IntegerFieldRange range) {
		multiDoc.appendRange(range);
		
		// buffer still holds the earlier ranges, so addTipText adds a comma first: {10 - 50}
		// followed by {70} gives {10 - 50},{70}.
		buffer.append(addTipText(toString(range)));
		setToolTipText(buffer.toString());
	}
	
	/**
	 * @用途：<br><p>给文本域添加一组取值范围，不新建实例</p>
	 * @param rangeList 取值范围列表
	 */
	public void appendRange(ArrayList rangeList) {
		multiDoc.appendRange(rangeList);
		
		buffer.append(addTipText(toString(rangeList)));
		setToolTipText(buffer.toString());
	}
	
	/**
	 * @用途：<br><p>清除原来所有的范围以及信息提示，添加新的范围</p>
	 * @param range 取值范围
	 */
	public void resetRange(IntegerFieldRange range) {
		multiDoc.resetRange(range);
		
		buffer.delete(0, buffer.length());
		buffer.append(addTipText(toString(range)));
		// Range text that is empty leaves buffer empty, and null then removes the tooltip.
		super.setToolTipText(buffer.length() == 0 ? null : buffer.toString());
	}
	
	/**
	 * @用途：<br>清除原来所有的范围以及信息提示，添加新的范围
	 * @param rangeList 新的取值范围额
	 */
	public void resetRange(ArrayList rangeList) {
		multiDoc.resetRange(rangeList);
		
		buffer.delete(0, buffer.length());
		buffer.append(addTipText(toString(rangeList)));
		super.setToolTipText(buffer.length() == 0 ? null : buffer.toString());
	}
	
	/**
	 * @用途：<br><p>判断文本域当前的值是否在取值范围内</p>
	 * @return boolean（true属于，false不属于）
	 */
	public boolean isInRange() {
		// Uses the document's upper-bound-only check, unlike isValidValue, which checks both
		// bounds.
		return multiDoc.isInRange(getText());
	}
	
	/**
	 * @用途：<br><p>判断文本域当前的值是否在当前范围集合内</p>
	 * @return boolean（true包含，false不包含）
	 */
	public boolean isValidValue() {
		return multiDoc.isValid();
	}
	
	/**
	 * @用途：<br>获取当前文档实例
	 * @return multiDoc 文档实例类
	 */
	public MultiRangeIntegerDocument getDoc() {
		return multiDoc;
	}
	
	/**
	 * @用途：<br><p>设置相关联的文本域</p>
	 * @param textField 相关联的文本域
	 */
	public void setRelatedTextField(MultiRangeIntergerTextField textField) {
		multiDoc.setRelatedTextField(textField);
	}
	
	/**
	 * @用途：<br>返回相关联的文本域
	 * @return textField 相关联的文本域
	 */
	public MultiRangeIntergerTextField getRelatedTextField() {
		return multiDoc.getRelatedTextField();
	}

	/**
	 * @用途：<br><p>在实例化本文档类时，将其默认值加入到类文档实例中</p>
	 * @param defaultList 默认值
	 */
	public void setDefaultRanges (ArrayList defaultList) {
		multiDoc.setDefaultRanges(defaultList);
		setFirstDefaultValue();
	}
	
	/**
	 * @用途：<br><p>设置第一个默认值</p>
	 */
	public void setFirstDefaultValue() {
		String defaultValueStr = "";
		defaultValueStr = multiDoc.getFirstDefaultValue();

		if (defaultValueStr == null || defaultValueStr.length() == 0)
			return;
		
		// setText passes through the document's checks, so the default is treated like typed input
		// and, if valid, may update the linked field.
		setText(defaultValueStr);
	}
	
	/**
	 * @用途：<br>在已有的提示信息后面加上“,”号
	 * @param tipText 提示的信息
	 */
	public String addTipText(String tipText) {
		// Reads buffer before the caller appends to it, so the first range text gets no comma.
		if (buffer.length() != 0) {
			tipText = "," + tipText;
		}
		
		return tipText;
	}
	
	/**
	 * @用途：<br><p>返回用于文本域提示的字符串</p>
	 * @return 用于文本域提示的字符串
	 */
	public String toString() {
		return buffer.toString();
	}

	/**
	 * @用途：<br>将给定的范围输出成字符串
	 * @param range
	 * @return
	 */
	public String toString (IntegerFieldRange range) {
		// min < max gives {min - max}; equal bounds give {min}; otherwise a minimum of -1 gives an
		// empty string.
		if (range.getMinValue() < range.getMaxValue()) {
			return "{" + String.valueOf(range.getMinValue()) + " - " +
				String.valueOf(range.getMaxValue()) +"}";
		}
		else if (range.getMinValue() != -1) {
			return "{" + String.valueOf(range.getMinValue()) + "}";
		}
		else {
			return "";
		}	
	}
	
	
	/**
	 * @用途：<br><p>将多个范围的私有属性输出成字符串，用户在文件域上提示用</p>
	 * @return 输出字符串
	 */
	 public String toString (ArrayList rangeList) {
		StringBuffer tempBuffer = new StringBuffer();
		IntegerFieldRange fieldRange = null;
		// A list of groups is flattened first. An element that is not an IntegerFieldRange throws
		// ClassCastException, which is traced, and the text built so far is returned.
		ArrayList checkedList = multiDoc.checkArrayList(rangeList);
		
		try {
			for (int i = 0; i< checkedList.size(); i++) {
				fieldRange = (IntegerFieldRange) checkedList.get(i);
								
				if (tempBuffer.length() == 0) {
					tempBuffer.append (toString(fieldRange));
				}
				else {
					tempBuffer.append ("," + toString(fieldRange));
				}
			}
		}
		catch (Exception e) {
			DebugTracer.trace(e);
		}
		
		return tempBuffer.toString();
	}
}
