package com.huawei.ilmt.common.util.od;

import com.huawei.iview.util.DebugTracer;

/**
 * DetailDataKey是配置管理中属性的键，由属性块名和属性名组成。
 * 比较时忽略大小写；属性名相同且块名相同，或任一方块名为默认块名"All attributes"时，
 * 两个键相等。
 */
public class DetailDataKey implements Cloneable
{
    private String strBlockName;
    private String strPropName;	

	/**
	 * 用块名和属性名构造，任一为null时两个字段都不赋值
	 */
	public DetailDataKey(String strBlockName,String strPropName)
	{
	   // On null input both fields stay null, and later hashCode or equals calls on this key throw
	   // NullPointerException.
	   if(null== strBlockName|| null== strPropName)
	   {
	   	   DebugTracer.trace(new NullPointerException("key can't be null"));
	   	   return;
	   }
	   
	   this.strBlockName= strBlockName;
	   this.strPropName= strPropName;
	}

	/**
	 * 用默认块名和属性名构造
	 */
	public DetailDataKey(String strPropName)
	{
		this("All attributes",strPropName);
	}

	/**
	 * 获取属性块名称
	 * @return String
	 */
	public final String getBlockName()
	{
		return strBlockName;
	}
	

	/**
	 * 获取属性名
	 * @return String
	 */
	public final String getPropName()
	{
		return strPropName;
	}	
	

	public int hashCode()
	{
		// Only the property name is hashed, because equals can match keys whose block names
		// differ. Each character is case-folded so that names equal ignoring case hash alike.
		int hash = 0;
		for (int i = 0; i < strPropName.length(); i++)
		{
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(strPropName.charAt(i)));
		}
		return hash;
	}
	
	public boolean equals(Object obj)
	{
	    if (null == obj)
        {
            return false;
        }
		
		if(!(obj instanceof DetailDataKey))
		{
			return false;
		}
		
		DetailDataKey other=(DetailDataKey)obj;
		if(strPropName.equalsIgnoreCase(other.strPropName))
		{
			if(strBlockName.equalsIgnoreCase(other.strBlockName))
			{
				return true;
			}
			else
			{
				// "All attributes" acts as a wildcard: {X,A} equals {All attributes,a}. This is
				// not transitive, since {X,A} and {Y,A} do not equal each other.
				if(strBlockName.equalsIgnoreCase("All attributes")
				||other.strBlockName.equalsIgnoreCase("All attributes"))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 克隆本实例
	 * @return Object
	 */
	public final Object clone()
	{
		try
		{
			DetailDataKey objClone = null;
			objClone = (DetailDataKey) super.clone();
			// Strings are immutable, so copying the references is enough.
			objClone.strBlockName = strBlockName;
			objClone.strPropName = strPropName;
			return objClone;
		}
		catch(CloneNotSupportedException e)
		{
			DebugTracer.trace(e);
			return null;	
		}
	}

	/**
	 * 函数描述:输出此类的包含的块名与属性名,输出格式为：
	 * {块名,属性名}
	 * @return String
	 */
	public String toString()
	{
		StringBuffer strObj = new StringBuffer(5);
		strObj.append("{").append(strBlockName).append(",").append(strPropName).append("}");
		return strObj.toString();
	}
}
