package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import java.util.Comparator;

public class MonitorComparator implements Comparator{

    public MonitorComparator()
    { 	
   	
    }
    
    /**
     * Both keys must be decimal integers, optionally written "a-b". When both keys have a hyphen,
     * the first parts are compared, and the second parts only when the first parts are equal, so
     * "2-10" sorts before "10-1". If only one key has a hyphen, parseInt throws
     * NumberFormatException.
     */
    public int compare(Object obj1,Object obj2){
    	String str1 = (String)obj1;
    	String str2 = (String)obj2;
    	int s1 = str1.indexOf("-");
    	int s2 = str2.indexOf("-");
    	// "x-y" keys compare by x, and by y when x is the same
    	if (s1 != -1 && s2 != -1){
    		boolean sameFirst = Integer.parseInt(str1.substring(0,s1)) == Integer.parseInt(str2.substring(0, s2));
    		str1 = sameFirst ? str1.substring(s1+1,str1.length()) : str1.substring(0,s1);
        	str2 = sameFirst ? str2.substring(s2+1,str2.length()) : str2.substring(0, s2);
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
