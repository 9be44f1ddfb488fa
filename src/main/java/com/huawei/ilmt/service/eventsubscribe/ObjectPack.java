package com.huawei.ilmt.service.eventsubscribe;

/**
 * <p>Title: ObjectPack</p>
 *
 * <p>Description: The class is used to encapsulate key-value object</p>
 *
 */
public class ObjectPack {

	/**
	 * Both fields are public and mutable, and either may be null; toString then prints "null" in
	 * its place.
	 */
	public String strKey;
	public String strValue;
	public ObjectPack(String strKey, String strValue) {
		this.strKey = strKey;
		this.strValue = strValue;
	}
    
    /**
     * toString
     * 
     * @return String
     */
    public String toString() {
        return new StringBuffer().append("Key:[").append(strKey).
                append("] value:[").append(strValue).append(']').toString();
    }
}
