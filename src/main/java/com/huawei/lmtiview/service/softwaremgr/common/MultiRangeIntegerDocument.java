/*
 * A Swing PlainDocument that lets text in only when the whole resulting string is a plain integer,
 * with no sign and no leading zero, that fits a list of IntegerFieldRange bounds. insertString
 * builds the candidate text, runs the parse and isInRange checks, and only then stores it. Once
 * the full value passes isValid, relatedDisposed finds which range the value fell in and loads the
 * matching group from the linked field's allRangesList into that field. rangeList holds the flat
 * ranges checked here, allRangesList the grouped ranges (a list of lists) read when this document
 * is the linked side, and rangeIndex the group last chosen for it by the other document.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * @用途：<br>用于处理多个取值范围的整型文档
 */
class MultiRangeIntegerDocument extends PlainDocument {
	// 获取不到从属范围
	private static int NO_RELATIVED_RANGE = -1;
	// 获取不到正确范围
	private static int NO_RANGE = -1;
	// 所有的范围列表
	private ArrayList allRangesList = null;
	// 默认取值的范围列表
	private ArrayList defaultList = null;
	// 录入的范围列表
	private ArrayList rangeList = null;
	// 用于存放整个字符串
	private StringBuffer buffer = new StringBuffer();
	// 从属测文本域
	private MultiRangeIntergerTextField relatedField = null;
	// 以绑定的文本域在所有范围列表的索引号
	private int rangeIndex = NO_RELATIVED_RANGE;
	
	/**
	 * 构造函数
	 */
	public MultiRangeIntegerDocument() {
		// Starts with no ranges, so isValid and isInRange accept any integer; allRangesList stays
		// null until setAllRanges is called.
		rangeList = new ArrayList();
	}
	
	/**
	 * 构造函数
	 * @param range 以为为起止号的一个范围
	 */
	public MultiRangeIntegerDocument(IntegerFieldRange range) {
		// allRangesList stays null here as well, so this document cannot serve as the linked side
		// until setAllRanges is called.
		rangeList = new ArrayList();
		rangeList.add(range);
	}
	
	/**
	 * 构造函数
	 * @param rangeList 一组有序的范围列表
	 */
	public MultiRangeIntegerDocument(ArrayList rangeList) {
		// A flat list is kept as the same list object, so later appendRange calls add to the
		// caller's list. A list of groups is flattened into a new list for checking and is also
		// stored whole as allRangesList.
		this.rangeList = checkArrayList(rangeList);
		defaultSetAllRangesList(rangeList);
	}
	
    /* (non-Javadoc)
	 * <b>函数：</b><br>insertString(int offs, String str, AttributeSet a)
	 * @param offs
	 * @param str
	 * @param a
	 * @throws BadLocationException
	 * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
    	String newValue = null;
    	
    	//在行首不能输入负号
    	if (offs == 0 && str.charAt(0) == '-')
			return;
    	
    	//不能输入正号
    	if (str.charAt(0) == '+')
    		return;
    	
    	// The candidate is the current text with str spliced in at offs, e.g. text 12, offs 1, str
    	// 5 gives 152; every check below runs on that whole string, not on str alone.
    	String oldValue = getText(0, getLength());
		String formerString = oldValue.substring(0, offs);
		String backString = oldValue.substring(offs);

		// buffer is shared across calls, so it is emptied before each candidate is built.
		buffer.delete(0, buffer.length());
		buffer.append(formerString).append(str).append(backString);
		newValue = buffer.toString();
		// Text whose int form is shorter than itself is refused: 05 parses to 5, and length 1 < 2,
		// so leading zeros are rejected. Together with the checks above, a minus sign can never
		// get in, because a minus anywhere but the start fails to parse.
		try {
			// 判断整个输入的字符串是否能转换为数值型
			if (String.valueOf(Integer.parseInt(newValue)).length() < newValue.length())
				return;
		} catch (Exception e) {
			// Text that is not an int, or is beyond int range, throws and is dropped. A parsed
			// value must still pass the loose isInRange check, and only a fully valid value
			// updates the linked field, so a partial 1 on the way to 15 is stored but does not
			// call relatedDisposed.
			DebugTracer.trace(e);
			return;
		}

		// 判断整个数值是否输入在自身的范围内
		if (!isInRange(newValue))
			return;
		
		// 直接改插入的字符串插入到文本域中
		super.insertString(offs, str, a);
		
		// 如果所输的数值合法则处理从属范围的更新
		if (isValid())
			relatedDisposed();
    }
    
    /**
	 * @用途：<br><p>设置全部的范围列表</p>
	 * @param rangeList 所有范围列表
	 */
	public void setAllRanges(ArrayList rangeList) {
		// Stored as given; the entries are later cast to ArrayList and indexed by group when
		// another document fills its linked field from this list.
		this.allRangesList = rangeList;
	}
	
	/**
	 * @用途：<br><p>设置默认值列表</p>
	 * @param defaultList 默认值列表
	 */
	public void setDefaultRanges(ArrayList defaultList) {
		// getFirstDefaultValue casts entries to ArrayList groups of IntegerFieldRange, so the list
		// must be a list of groups.
		this.defaultList = defaultList;
	}
	
	/**
	 * @用途：<br><p>返回第一个默认值</p>
	 * @return defaultValueStr 默认值的第一个值
	 */
	public String getFirstDefaultValue() {
		// Uses the minimum of the first range in the first group, e.g. [[{10-50},{100-200}]] gives
		// 10; an empty outer list or empty first group gives the empty string.
		String defaultValueStr = "";
		if (defaultList.size() > 0) {
			if (((ArrayList) defaultList.get(0)).size() > 0) {
				defaultValueStr = String.valueOf(((IntegerFieldRange)((ArrayList) defaultList.get(0)).get(0)).getMinValue());
			}
		}
		
		if (defaultValueStr == null)
			defaultValueStr = "";
		
		return defaultValueStr;
	}
	
	/**
	 * @用途：<br>返回给定的所有范围列表
	 * @return allRangesList 所有范围列表
	 */
	public ArrayList getAllRanges() {
		return allRangesList;
	}

	/**
	 * @用途：<br>给本文档设置所关联的文本域相关属性
	 * @param textField 相关联的文本域
	 */
	public void setRelatedTextField(MultiRangeIntergerTextField textField) {
		relatedField = textField;
	}
	
	/**
	 * @用途：<br>返回相关联的文本域
	 * @return relatedField 相关联的文本域
	 */
	public MultiRangeIntergerTextField getRelatedTextField() {
		return relatedField;
	}
	
	/**
	 * @用途：<br>如果传入的rangeList参数是二维的ArrayList，则将其转换为一维即模式需要的格式
	 * @param rangeList 用于区分二维和一维的ArrayList，只分两种情况，二维和一维
	 * @return 一维的范围列表
	 */
	public ArrayList checkArrayList(ArrayList rangeList) {
		// Only the first element decides the shape. If it is not an ArrayList, the argument itself
		// is returned unchanged; otherwise every element is cast to ArrayList and joined one level
		// deep, e.g. [[A,B],[C]] becomes [A,B,C]. An empty argument gives a new empty list.
		ArrayList checkedList = new ArrayList();

		if (rangeList.size() <= 0) {
			return new ArrayList();
		}
		
		//如果第一个元素是一维的则将整个参数组当作一维即可
		if (rangeList.get(0) instanceof ArrayList == false) {
			return rangeList;
		}
		//如果第一个元素是二维则先将所有的元素放入到一个ArrayList，然后返回
		else {
			for (int i = 0; i < rangeList.size(); i++) {
				checkedList.addAll((ArrayList) rangeList.get(i));
			}
			return checkedList;
		}
	}
	
	/**
	 * @用途：<br><p>用来判断给这个类传进来的ArrayList是几维的，如果是一维返回false，
	 * 如果是二维返回true，并将传来的ArrayList赋值给allRangesList</p>
	 * @param rangeList 传进来的ArrayList
	 */
	private boolean defaultSetAllRangesList (ArrayList rangeList) {
		// Stores the argument as allRangesList only when it is empty (replaced by a new empty
		// list) or its first element is an ArrayList; a flat list leaves allRangesList null. The
		// constructor ignores the return value.
		ArrayList checkedList = new ArrayList();

		if (rangeList.size() <= 0) {
			allRangesList = new ArrayList();
			return false;
		}
		
		if (rangeList.get(0) instanceof ArrayList) {
			allRangesList = rangeList;
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * @用途：<br>取值范围更新
	 */
	public void relatedDisposed() {
		// 从属测文本域为空则返回
		if (relatedField == null) {
			return;
		}

		// The flat range index of this document's value is used as a group index in the linked
		// document's allRangesList. For example, ranges [[10-50],[100-200]] here and value 150
		// give 1, so the linked field gets group 1 of its own list. When no range matches, the
		// linked field gets all its groups flattened.
		int indexInt = getRelativeRangeIndexInt();
		if(indexInt == NO_RANGE) {
			relatedField.resetRange(((MultiRangeIntegerDocument)relatedField.getDocument()).allRangesList);
			
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MultiRangeIntegerDocument", "relatedDisposed()", "Error index of arrange.");
			return;
		}
		
		// 本方法只重置从属测文本域的当前范围
		int index = -1;
		
		// Clearing first makes the appendRange below replace the linked field's ranges and tooltip
		// instead of adding to them.
		relatedField.resetRange(new ArrayList());
		
		ArrayList allRangeListTemp = ((MultiRangeIntegerDocument)(relatedField.getDocument())).getAllRanges();
		// With an index past the linked list's last group, the linked field keeps an empty range
		// list, which isValid and isInRange treat as accepting any integer.
		if (allRangeListTemp.size() <= indexInt) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "MultiRangeIntegerDocument", "relatedDisposed()", "Out of max number of all range.");
			return;
		}

		// Records the chosen group, so the linked document's own getRelativeRangeIndexInt searches
		// only that group.
		relatedField.getDoc().setRangeIndexInt(indexInt);
		ArrayList currentRangeList = (ArrayList) allRangeListTemp.get(indexInt);
		
		relatedField.appendRange(currentRangeList);
		
		// 设置默认值
		String defaultValue = String.valueOf(((IntegerFieldRange)currentRangeList.get(0)).getMinValue());
		if (defaultValue == null || defaultValue.length() == 0) {
			return;
		}

		// setText goes through the linked document's insertString, so the minimum is checked
		// against the ranges just loaded and, if valid, may in turn update that field's own linked
		// field.
		relatedField.setText(defaultValue);
	}
	
	/**
	 * @用途：<br><p>给本次创建的实例对象中添加一个取值范围</p>
	 * @param range 用于添加的取值范围
	 */
	public void appendRange(IntegerFieldRange range) {
		// Adds to whatever list rangeList holds, which after the list constructor may be the
		// caller's own list.
		rangeList.add(range);
	}

	/**
	 * @用途：<br><p>给本次创建的实例对象中添加一组取值范围</p>
	 * @param rangeList 用于添加的一组取值范围
	 */
	public void appendRange(ArrayList rangeList) {
		// Groups are flattened before adding, so nested lists never reach rangeList.
		this.rangeList.addAll(checkArrayList(rangeList));
	}
	
	/**
	 * @用途：<br><p>以参数提供的取值范围代替本次创建实例对象的取值范围</p>
	 * @param range 用于替换的取值范围
	 */
	public void resetRange(IntegerFieldRange range) {
		rangeList.clear();
		rangeList.add(range);
	}
	
	/**
	 * @用途：<br><p>以参数提供的一组取值范围代替本次创建实例对象的取值范围</p>
	 * @param rangeList 用于替换的取值范围
	 */
	public void resetRange(ArrayList rangeList) {
		// Clears in place and refills; a list of groups is flattened first, so either shape is
		// accepted.
		this.rangeList.clear();
		this.rangeList.addAll(checkArrayList(rangeList));
	}

	/**
	 * @用途: <br>获取当前所有范围中从属的索引号
	 * @return index 相对范围在所有范围中的索引号
	 */
	private int getRelativeRangeIndexInt() {
		// Returns a position counted across all groups of allRangesList laid end to end. The value
		// must first fit this document's own rangeList.
		int index = NO_RANGE;
		if (isValid() == false) {
			return index;
		}
		
		IntegerFieldRange fieldRange = null;
		int value = -1;
		
		if (allRangesList.size() == 0) {
			return index;
		}
		
		try {
			value = Integer.parseInt(getText(0, getLength()));
			ArrayList rangeListTemp = null;
			
			int rangeIndex, i, j;
			// 在所有范围展开为一维后的累计索引号
			int relativeIndex = 0;
			
			// With no recorded group every group is scanned: for [[10-50,100-200],[300-400]] and
			// value 350, group 0 has no match so the count becomes 2, then range 0 of group 1
			// gives 2.
			rangeIndex = getRangeIndexInt();
			if (rangeIndex == NO_RANGE) {
				for (i = 0; i < allRangesList.size(); i++) {
					rangeListTemp = (ArrayList) allRangesList.get(i);
					for (j = 0; j < rangeListTemp.size(); j++) {
						fieldRange = (IntegerFieldRange) rangeListTemp.get(j);
						if (value <= fieldRange.getMaxValue() && value >= fieldRange.getMinValue()) {
							relativeIndex += j;
							index = relativeIndex;
							return index;
						}
					}
					
					relativeIndex += rangeListTemp.size();
				}
				
				return NO_RANGE;
			}
			
			// With a recorded group, only that group is searched, after the sizes of earlier
			// groups are added; group 1, range 0 above gives 2 as well. A recorded group that is
			// out of bounds throws inside the try and yields NO_RANGE.
			for (i = 0; i < rangeIndex; i++) {
				rangeListTemp = (ArrayList) allRangesList.get(i);
				relativeIndex += rangeListTemp.size();
			}
			
			rangeListTemp = (ArrayList) allRangesList.get(rangeIndex);
			boolean findRange = false;
			
			for (i = 0; i < rangeListTemp.size(); i++) {
				fieldRange = (IntegerFieldRange) rangeListTemp.get(i);
				if (value <= fieldRange.getMaxValue() && value >= fieldRange.getMinValue()) {
					findRange = true;
					break;
				}
			}
			
			if (findRange) {
				relativeIndex += i;
				index = relativeIndex;
			}
			else
				index = NO_RANGE;
			
		}
		catch(Exception e) {
			DebugTracer.trace(e);
			return index;
		}

		return index;
	}

	/**
	 * @用途：<br><p>设置当前相关的范围所在所有范围列表中的索引</p>
	 * @param index 当前相对范围在所有范围列表中的索引号
	 */
	public void setRangeIndexInt(int index) {
		rangeIndex = index;
	}
	
	/**
	 * @用途：<br>获取当前录入值相关联的范围在所有范围中的索引号
	 * @return index 相对范围在所有范围列表中的索引号
	 */
	public int getRangeIndexInt() {
		return rangeIndex;
	}
	
	/**
	 * @用途：<br><p>判断当前文本域中的值是否存在于当前范围的集合，
	 * 当前范围集合可以包括一个以上的范围</p>
	 * @return
	 */
	public boolean isValid() {
		IntegerFieldRange fieldRange = null;
		int value = -1;
		
		// 如果取值范围组为空(即当前文本域为从属侧)则不做检查
		if (rangeList.size() == 0) {
			return true;
		}
		
		try {
			// Both bounds are inclusive; empty text fails to parse, is traced and counts as
			// invalid.
			value = Integer.parseInt(getText(0, getLength()));
			
			for (int i = 0; i < rangeList.size(); i++) {
				fieldRange = (IntegerFieldRange) rangeList.get(i);
				if (value <= fieldRange.getMaxValue() && value >= fieldRange.getMinValue()) {
					return true;
				}
			}
		}
		catch(Exception e) {
			DebugTracer.trace(e);
			return false;
		}

		return false;
	}
	
	/**
	 * @用途：<br><p>判断传入值是否存在于范围的集合</p>
	 * @param value 传入的值
	 * @return
	 */
	public boolean isInRange(int value) {
		IntegerFieldRange fieldRange = null;

		try {
			int minValue = -1;
			int maxValue = -1;
			
			// 如果取值范围组为空则不做检查
			if (rangeList.size() == 0) {
				return true;
			}
			
			// Only each range's upper bound is compared, so with {10-50} a partly typed 1 passes
			// (1 <= 50) while 60 fails; the lower bounds are left to isValid.
			for (int i = 0; i < rangeList.size(); i++) {
				fieldRange = (IntegerFieldRange) rangeList.get(i);
				minValue = fieldRange.getMinValue();
				maxValue = fieldRange.getMaxValue();
				
				if (value <= maxValue) {
					return true;
				}
			}
		} catch (Exception e) {
			DebugTracer.trace(e);
			return false;
		}

		return false;		   
	}
	
	/**
	 * @用途：<br><p>判断整个字符串是否输入在自身的范围内</p>
	 * @param value 判断的字符串
	 * @return
	 */
	public boolean isInRange(String value) {
		if (value == null) {
			return false;
		}

		value = value.trim();
		if (value.length() == 0) {
			return false;
		}

		// Text longer than two characters starting with -0, e.g. -05, is refused before parsing;
		// other text must parse as int and then pass the upper-bound check.
		if (value.length() > 2 && value.startsWith("-0")) {
			return false;
		}

		int testValue = -1;
		try {
			testValue = Integer.parseInt(value);
		} catch (Exception e) {
			return false;
		}

		return isInRange(testValue);
	}
	
	/*
	 * 用来测试函数
	 */
	public static void main(String[] args) {
		// Shows two fields at fixed positions: one built from a flat list that holds a duplicate
		// range and a range made from a single number, one built from a single range.
		JFrame f = new JFrame("test");
		f.getContentPane().setLayout(null);
		IntegerFieldRange range0 = new IntegerFieldRange(10, 50);
		IntegerFieldRange range1 = new IntegerFieldRange(100, 200);
		IntegerFieldRange range2 = new IntegerFieldRange(300, 400);
		IntegerFieldRange range3 = new IntegerFieldRange(500, 600);
		IntegerFieldRange range4 = new IntegerFieldRange(70);
		
		ArrayList list = new ArrayList();
		list.add(range0); list.add(range1);list.add(range2);
		list.add(range3); list.add(range3);list.add(range4);
		
		MultiRangeIntergerTextField integerTextField1 = new MultiRangeIntergerTextField(list);
		MultiRangeIntergerTextField integerTextField2 = new MultiRangeIntergerTextField(range3);
		
		f.getContentPane().add(integerTextField1, null);
		f.getContentPane().add(integerTextField2, null);
		integerTextField1.setBounds(40, 10, 255, 21);
		integerTextField2.setBounds(40, 80, 255, 21);
		f.setSize(500, 400);
		f.show();
	}
}
