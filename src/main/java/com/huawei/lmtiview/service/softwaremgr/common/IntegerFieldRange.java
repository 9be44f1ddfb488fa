/*
 * Holds an inclusive integer range; a single value is stored with min and max equal. When parsing
 * fails or the bounds are reversed, the constructors only write a trace and both bounds keep their
 * default of -1. rangeEquals compares both bounds.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.iview.util.DebugTracer;

/**
 *
 * IntegerFieldRange可以看作是一个抽象的参数对：数值参数，数值范围
 *
 */

public class IntegerFieldRange {

   //包括边界值左值
   private int minValue = -1;
   
   //包括边界值右值
   private int maxValue = -1;

	/**
	 * 数值参数
	 * 
	 * @param value
	 * 			  数值
	 */
	public IntegerFieldRange(int value) {
		minValue = value;
		maxValue = value;
	}
   
   /**
    * 字符参数转化成数值参数表征
	* 
	* @param valueStr
	* 			 字符数值
    */
   public IntegerFieldRange(String valueStr) {    
        try {
			// For example, "12" gives 12..12, while "abc" or null makes parseInt throw and leaves
			// -1..-1.
			int valueTemp=Integer.parseInt(valueStr);
			minValue = valueTemp;
			maxValue = valueTemp;
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
   }
   
   /**
	* 范围参数	
	* 
	* @param minValue
	* 			 左值
	* @param maxValue
	* 		     右值
	*/
   public IntegerFieldRange(int minValue,int maxValue){
	   // Equal bounds are accepted; (5, 3) is rejected and stays -1..-1, which cannot be told
	   // apart from a real range of -1..-1.
	   if(minValue<=maxValue){
		   this.minValue=minValue;
		   this.maxValue=maxValue;
	   }else{
		   DebugTracer.trace(DebugTracer.EXCEPTION, "IntegerFieldRange", "IntegerFieldRange()", "the max value must be bigger than min value!");
	   }
   } 
   
   /**
	* 字符范围参数转化成数值范围参数表征
	* 
	* @param minStr
	* 		     左值
	* @param maxStr
	* 		     右值
	*/
   public IntegerFieldRange(String minStr,String maxStr){  
	   try {
		  // Both strings are parsed before either field is set, so a bad maxStr also leaves
		  // minValue at -1.
		  int minValueTemp=Integer.parseInt(minStr);
		  int maxValueTemp=Integer.parseInt(maxStr);
		  if(minValueTemp<=maxValueTemp){
			  minValue=minValueTemp;
			  maxValue=maxValueTemp;
		  }else{
			  DebugTracer.trace(DebugTracer.EXCEPTION, "IntegerFieldRange", "IntegerFieldRange(String, String)", "the max value must be bigger than min value!");
		  }
		  
	  	} catch(Exception e) {
			DebugTracer.trace(e);
	  	}  
   }
   
   /**
	* 获得范围参数最小值
	* @return 参数范围下
	*/
   public int getMinValue(){
	   return minValue;
   }
   
   /**
	* 获得范围参数最大值
	* @return 参数范围上
	*/
   public int getMaxValue(){
	   return maxValue;
   }
   
   /**
	* 设置范围参数最下值
	* 
	* @param minValue
	*          范围下
	*/
   public void setMinValue(int minValue){
	   this.minValue=minValue;
   }
   
   /**
	* 设置范围参数最大值
	* 
	* @param maxValue
	*          范围上
	*/
   public void setMaxValue(int maxValue){
	   this.maxValue=maxValue;
   }
   
   /**
	* 判断范围参数是否相等
	* 
	* @param intRange
	*          被比较的范围参数
	*/
   public boolean rangeEquals(IntegerFieldRange intRange) {	     
	   // Compares only the two bounds and does not override equals; a null argument throws
	   // NullPointerException.
	   return (this.getMinValue() == intRange.getMinValue() && this.getMaxValue() == intRange.getMaxValue());
   }
   
}
