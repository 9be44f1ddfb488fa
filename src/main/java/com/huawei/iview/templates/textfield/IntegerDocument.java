/*
 * Filters each insertion so the document's text stays a possibly partial integer within a range.
 * The text it would become is rebuilt from the current text and the insert, adjusted for a leading
 * minus sign, parsed and range-checked. The insert is silently dropped on any failure. Removals
 * are not overridden, so deletions are never checked here.
 */
package com.huawei.iview.templates.textfield;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 该文档类允许用户在界面中输入的数据在一定的范围内，并且不能以0开头（除去-0）
 */
public class IntegerDocument extends PlainDocument {
	
	private int min = 0;
	
	private int max = 0;
	
	private StringBuffer tempBuffer = new StringBuffer();
	
	private boolean isInputNegtaiveValue = false;
	
	/**
	 * 构造函数.
	 * 
	 * @param min 最小值
	 * @param max 最大值
	 */
	public IntegerDocument(int min,int max){
		setRange(min,max);
	}

	/**
	 * 重写父类的insertString方法，以便对输入所有数据进行过滤，只容许正确的数据输入.
	 * 
	 * @param offs  插入的位置
	 * @param str  带插入的字符串
	 * @param a  属性集合
	 * @throws BadLocationException BadLocationException
	 */
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		
		try{
			// A minus sign is refused outright when the range has no negative values.
			if(min >=0 && null!=str && str.indexOf("-")!=-1)return;
			
			String oldStr = getText(0,getLength());
			String leftStr = oldStr.substring(0,offs);
			String rightStr = oldStr.substring(offs);
			tempBuffer.delete(0,tempBuffer.length());
			tempBuffer.append(leftStr).append(str).append(rightStr);
			String toString = tempBuffer.toString();
			

			//能否为负
		    if(min<0 && toString.length()>0 && toString.charAt(0)=='-'){
				// Turning the sign into "0" lets one parse read the magnitude: "-12" becomes
				// "012", which parses as 12 and is negated below. A lone "-" becomes "0" and
				// passes, while "-05" becomes "005" and is refused.
				toString = toString.replaceFirst("-","0");
				if(toString.startsWith("00"))return;
				isInputNegtaiveValue = true;
			}else{//如果不以负号,校验以0开头的情况
				if(toString.length() > 1 && toString.charAt(0) =='0')
			    	return;
				isInputNegtaiveValue = false;
			}
			
			
			
			
			//是否在区间范围内
			int value = Integer.parseInt(toString);
			if(isInputNegtaiveValue){
				value=0-value;
			}
		
			// In a positive range anything from 1 to max passes, so a number can be typed digit by
			// digit: with min 2, "1" is kept so that "15" can follow.
			if(min >= 1){
				if((value<=max && value >=1)==false)
					return;
			}else if(max <=-1){
				if((value<=0 && value >=min)==false)
					return;
			}else{
				if(isInRange(value)==false)return;
			}
		}catch(Exception ex){
			// Parse failures, such as letters or values beyond int range, end here and drop the
			// insert.
			return;
		}
		    
		    
	    	
		super.insertString(offs, str, a);
		
	}

	
	/**
	 * 设置范围.
	 * 
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 */
	public void setRange(int minValue,int maxValue){
		if(maxValue<minValue) throw new IllegalArgumentException("max can not less then min");
		this.min = minValue;
		this.max = maxValue;
	}
	
	
	/**
	 * 获取最大值.
	 * 
	 * @return 最大值.
	 */
	public int getMax(){
		return max;
	}
	
	/**
	 * 获取最小值.
	 * 
	 * @return 最小值.
	 */
	public int getMin(){
		return min;
	}
	
	/**
	 * 给定的整数值是否在取值范围内.
	 * 
	 * @param value 整数值
	 * @return 是否在范围内
	 */
	public boolean isInRange(int value){
		
		if(value <= max && value >= min ) return true;
		return false;
	}
	
	/**
	 * 给定值是否合法.
	 * 
	 * @param content 内容
	 * @return 是否合法
	 */
	public boolean isInRange(String content){
		try {
			if(content == null)return false;
			if(content.trim().length()==0) return false;
			content = content.trim();
			// Rejects "-0" followed by digits, such as "-05".
			if(content.length() > 2 && content.startsWith("-0")) return false;
			return isInRange(Integer.parseInt(content));			
		} catch (Exception e) {
			return false;
		}
	}

}
