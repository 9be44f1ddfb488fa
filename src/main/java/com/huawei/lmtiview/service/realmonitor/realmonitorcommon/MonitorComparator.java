package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import java.util.Comparator;

public class MonitorComparator implements Comparator{

    public MonitorComparator()
    { 	
   	
    }
    
    /**
     * Both keys must be decimal integers, optionally written "a-b". The hyphen is removed only
     * when both keys have one, so "2-10" becomes 210 and "10-1" becomes 101. If only one key has a
     * hyphen, parseInt throws NumberFormatException.
     */
    public int compare(Object obj1,Object obj2){
    	String str1 = (String)obj1;
    	String str2 = (String)obj2;
    	int s1 = str1.indexOf("-");
    	int s2 = str2.indexOf("-");
    	// drop the separator so "x-y" keys compare as plain numbers
    	if (s1 != -1 && s2 != -1){
    		str1 = str1.substring(0,s1)+str1.substring(s1+1,str1.length());
        	str2 = str2.substring(0, s2)+str2.substring(s2+1,str2.length());
    	}
    	
    	int int1 = Integer.parseInt(str1);
    	int int2 = Integer.parseInt(str2);
    	int result = int1 - int2;
    	if (result < 0)
    		return -1;
    	else if (result > 0)
    		return 1;
    	else
    		return 0;
    }
    public static void main(String[] args){
    	new MonitorComparator();
    }
}
