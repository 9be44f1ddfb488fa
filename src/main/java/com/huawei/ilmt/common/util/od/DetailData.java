/*
 * Keeps an ordered list of property keys and a parallel list of values, where index i of valueList
 * belongs to index i of keyList. Every add, modify and clear changes both vectors together, so
 * they stay the same length. Keys are DetailDataKey pairs that compare ignoring case. Methods
 * without a block name use "All attributes", which matches a key in any block. Entries can be
 * loaded from a CCmd, from a RestrictInfo or from instance data; addPropValueByStrings stores
 * null, a SinglePropValue or a MultiPropValue.
 */
package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.common.util.inplacectrls.CCmd;
import com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

/**
 * 此类为配置管理中用于管理详细属性页中的属性和属性值的，属性名称就存放在keyList中，
 * 属性值则存放在valueList中，以对象的形式存放。
 * 可以存放属性名称和空的属性值，保证了原始数据载入的无损性。
 */
public class DetailData implements Cloneable
{
    /**
     * Shares its indexes with valueList; inserting into or removing from only one of the two would
     * pair every later key with the wrong value.
     */
    private Vector keyList = new Vector(VECTOR_INIT_CAPABILITY);
    private Vector valueList = new Vector(VECTOR_INIT_CAPABILITY);

    /**
     * These constants are compile-time constants, so the vector initializers above already see 10
     * even though the declarations come later.
     */
    private static final int VECTOR_INIT_CAPABILITY = 10;
    private static final int bufSize = 20;

    private static final int ADD_DIRECT = 0;
    private static final int ADD_SINGLE = 1;
	
	/**
	 * 默认构造函数，两个属性Vector为空
	 */
	public DetailData()
	{
	}	

	/**
	 * 此构造函数用来把输入的命令中的所有参数仅仅按照其中的属性名和设置值填入到本属性值中。
	 * 在详细属性页上显示的属性顺序就是该cmd中参数的顺序。
	 * @param cmd CCmd 需要解析的命令
	 */
	public DetailData(CCmd cmd)
	{
		this();	
		if(null == cmd)
		{
			DebugTracer.trace(new NullPointerException("cmd can't be null"));
			return;
		}
		
		CParaItemAdapter[] paraes=cmd.getParaItemAdapters();
		
		//详细属性对话框里的属性的顺序就是命令中所有属性的顺序
		int iCountPara=paraes.length;
		for (int i=0;i<iCountPara;i++)
		{	
			CParaItemAdapter paraItem=paraes[i];
			if(null==paraItem)
			{
				DebugTracer.trace(new NullPointerException("paraItem can't be null"));
				// A null parameter stops the loading, so the parameters before it stay and the
				// ones after it are never added.
				return;
			}
			
			/**这里仅仅只需要显示属性名称，使用DisplayMMLName方法，不带块名。*/
			String strPropName=null;
			strPropName = paraItem.getDisplayMMLName();
			String[] strValues=null;
			
			//多值参数按分号拆分
			if (4  == paraItem.getParaItem().iParaType)
            {
     			// A type-4 parameter is split on semicolons, so "a;b" gives two values and a
     			// MultiPropValue; any other parameter keeps its whole value as one string.
     			strValues=paraItem.getValue().split(";");
     		}
     		else
     		{
     			strValues=new String[]{paraItem.getValue()};
     		}	
					
			addPropValueByStrings(strPropName, strValues);
		}//命令中出现相同的属性，只保留第一个属性作为该属性的内容。
	}

	/**
	 * 通过属性键获取该属性的属性值,如果要获取的属性不存在，返回Null
	 * @param key DetailDataKey 属性键
	 * @return AbstractPropValue 该属性的属性值
	 */
	public AbstractPropValue getPropValue(DetailDataKey key)
	{
	   if(null == key)
	   {
			DebugTracer.trace(new NullPointerException("key can't be null"));
			return null;
	   }
	   
   	   // contains and indexOf use DetailDataKey.equals, so a key whose block is "All attributes"
   	   // finds the first entry with that property name in any block.
   	   if (!keyList.contains(key))
	   {
		   return null;
	   }
	   
	   int iNum=keyList.indexOf(key);
	   return getPropValue(iNum);
	}
	
	public AbstractPropValue getPropValue(String strBlockName,String strPropName)
	{
	   DetailDataKey key=new DetailDataKey(strBlockName,strPropName);
 	   return getPropValue(key);
	}
	
	public AbstractPropValue getPropValue(String strPropName)
	{
	   return getPropValue("All attributes",strPropName);
 	   
	}

	/**
	 * 通过属性名的序号获取该属性的属性值
	 * @param iNum 属性名序号
	 * @return AbstractPropValue 该属性的属性值
	 */
	public AbstractPropValue getPropValue(int iNum)
	{
    		// Throws for an index outside 0 to size()-1, unlike the key lookups, which return null
    		// for a missing key.
    		return (AbstractPropValue)valueList.get(iNum);
	}
	
	/**
	 * 是否存在个指定名称的属性
	 * @param strBlockName String 属性块名
	 * @param strPropName String 属性名
	 * @return boolean 是否存在
	 */
	public boolean containsKey(String strBlockName,String strPropName)
	{
	   DetailDataKey key=new DetailDataKey(strBlockName,strPropName);
 	   return keyList.contains(key);
	}	
	
	public boolean containsKey(String strPropName)
	{
	   return containsKey("All attributes",strPropName);
 	   
	}
	
	/**
	 * 在指定位置添加属性名和属性值，但不对属性值的内容合法性作检查。如果原来已经存在了给定名称的属性，
	 * 那么本次调用将会被忽略掉
	 * @param iNum int 插入位置
	 * @param strBlockName String 属性块名
	 * @param strPropName String 属性名
	 * @param value AbstractPropValue 属性值
	 */
	public void addPropValue(int iNum,String strBlockName,String strPropName,AbstractPropValue value)
	{
	   DetailDataKey key=new DetailDataKey(strBlockName,strPropName);
	   // The duplicate check ignores case and treats the default block as a wildcard, so a name
	   // differing only in case, or one already present under any block when either side is the
	   // default, is silently skipped.
	   if (keyList.contains(key))
	   {
	   	   return;
	   }	   
	   // iNum must be from 0 to size(); the entries at and after it move up by one in both
	   // vectors.
	   keyList.add(iNum,key);
	   valueList.add(iNum,value);
	}
	
	public void addPropValue(String strBlockName,String strPropName,AbstractPropValue value)
	{
		addPropValue(keyList.size(),strBlockName,strPropName,value);
	}	
	
	public void addPropValue(int iNum,String strPropName,AbstractPropValue value)
	{
		addPropValue(iNum,"All attributes",strPropName,value);
	}	
	
	public void addPropValue(String strPropName,AbstractPropValue value)
	{
		addPropValue(keyList.size(),strPropName,value);
	}
	
	/**
	 * 快捷新增函数，属性值用字符串来表示。如果原来已经存在了给定名称的属性，
	 * 那么本次调用将会被忽略掉
	 * @param strBlockName String 属性块名
	 * @param strPropName String 属性名称
	 * @param strValues String[] 属性值，为空时添加null属性值，一个值时创建SinglePropValue，
	 * 多个值时创建MultiPropValue*/
	public void addPropValueByStrings(String strBlockName,String strPropName,String[] strValues)
	{
		   int iCount=0;
		   if(null!=strValues)
		   {
		   		iCount=strValues.length;
		   }
		   
		   switch (iCount)
		   {
		   	case 0:
		   	{
		   		// A null or empty array stores a null value, so getPropValue returns null both for
		   		// this entry and for a missing key; containsKey tells the two apart.
		   		addPropValue(strBlockName,strPropName, null);
		   		break;
		   	}
			case 1:
			{
				SinglePropValue singlePropVal = new SinglePropValue(strValues[0]);
				addPropValue(strBlockName,strPropName, singlePropVal);
				break;
			}
			
			default:
			{
				MultiPropValue  multiPropValue = new MultiPropValue(strValues);
				addPropValue(strBlockName,strPropName, multiPropValue);
				break;
			}
		   }
	}
	
	public void addPropValueByStrings(String strPropName,String[] strValues)
	{
		addPropValueByStrings("All attributes",strPropName,strValues);
	}	
	
	/**
	 * 修改某个指定名称的属性的属性值，原来的旧属性值被直接替换掉
	 * @param strBlockName String 属性块名
	 * @param strPropName String 属性名称
	 * @param value AbstractPropValue 本次要修改成的属性值
	 * @return boolean  如果不存在就直接返回false，否则返回true
	 */
	public boolean modifyPropValue(String strBlockName,String strPropName,AbstractPropValue value)
	{
	   	   DetailDataKey key=new DetailDataKey(strBlockName,strPropName);
		   if(!keyList.contains(key))
		{
			return false;
		}

		int iNum=keyList.indexOf(key);	   
		// The stored key is replaced by the lookup key, so its block name can change; a call
		// without a block name leaves the key under "All attributes".
		keyList.set(iNum,key);
		valueList.set(iNum,value);
		return true;		
	}	
	
	public boolean modifyPropValue(String strPropName,AbstractPropValue value)
	{
		return modifyPropValue("All attributes",strPropName,value);
	}

	/**
	 * 获取Vector的大小
	 * @return int Vector的大小
	 */
	public int size()
	{
   		return keyList.size();
	}
	
	public final Vector getKeys()
	{
		return keyList;
	}

	/**
	 * The vectors are copied, but the keys and values inside them are shared with the original,
	 * because Vector.clone copies only element references.
	 */
	public final Object clone()
	{
		DetailData objClone = null;
		try {
			objClone = (DetailData) super.clone();
		} catch (CloneNotSupportedException ex) 
		{
			DebugTracer.trace(ex);
			return null;
		}
		// Without these copies, the object from super.clone() would share the same vectors, and an
		// add on either object would show in both.
		objClone.keyList = (Vector) keyList.clone();
		objClone.valueList = (Vector)valueList.clone();
		
		return objClone;
	}

	/**
	 * 用用户填入了参数值的命令更新已有属性的属性值。
	 * 每个参数只取第一个值作为单值属性值替换原有的属性值；
	 * 本类中不存在的属性被忽略，属性的顺序不变。
	 */
	public void modifyByCmd(CCmd cmd)
	{
	   		// cmd must not be null here; unlike the constructor, this method does not trace a null
	   		// command and return.
	   		CParaItemAdapter[] paraArray=cmd.getParaItemAdapters();

			int nCountPara=paraArray.length;
			SinglePropValue sPropValue=null;
			CParaItemAdapter paraItem=null;
			String strPropName=null;	
			String[] strValues=null;
			for (int i=0;i<nCountPara;i++)
			{
				paraItem=paraArray[i];
				
				//此处不需要块名
				strPropName=paraItem.getDisplayMMLName();
				
				//多值参数按分号拆分
				strValues=null;
				if (4  == paraItem.getParaItem().iParaType)
		        {
		     			strValues=paraItem.getValue().split(";");
		     	}
		     	else
		     	{
		     			strValues=new String[]{paraItem.getValue()};
		     	}	

				//由于本方法是通过命令来更新本类中已有的属性值，所以
				//直接替换指定项目更新
				if (0!=strValues.length)
				{	
					// The length check matters after split: a value of only semicolons, such as
					// ";", splits into an empty array and is skipped. "a;b" stores only "a", and
					// keys not already present are ignored by modifyPropValue.
					sPropValue=new SinglePropValue(strValues[0]);
					modifyPropValue(strPropName,sPropValue);
				}//对于多值属性，直接用第一个值赋上。
			}
	
	}
	
	/**
	 * 清空这个集合
	 */
	public void clear()
	{
		keyList.clear();
		valueList.clear();
	}
	
	public boolean transferFromResctrictInfo(RestrictInfo restrictInfo)
	{
		// Discards all current entries first, so the result holds only the restriction pairs in
		// RestrictInfo order; the method always returns true.
		clear();
		int iSize=restrictInfo.size();
		SinglePropValue singlePropValue=null;
		for(int i=0;i<iSize;i++)
		{
			singlePropValue=new SinglePropValue(restrictInfo.getRestrictValue(i));
			// Each key goes in under the default block, and a repeated key keeps its first value
			// because addPropValue ignores duplicates.
			addPropValue(restrictInfo.getRestrictKey(i),singlePropValue);
		}
		return true;
	}
	
	public boolean transferFromInstData(String[] strInstInfos,InstData instData)
	{
		boolean bResult=false;
		// The names and instance values pass through a RestrictInfo, so this replaces every
		// current entry exactly as transferFromResctrictInfo does.
		RestrictInfo restrictInfo=new RestrictInfo(strInstInfos, instData.asArray(), 1);
		bResult=transferFromResctrictInfo(restrictInfo);
		return bResult;
	}

	/**
	 * 函数描述:输出此类的包含的属性与属性值内容,输出格式为：
	 * { [Key1:Value1],[Key2:Value2]}
	 * @return String
	 */
	public String toString()
	{
		// bufSize is only the starting capacity; the buffer grows as entries are appended.
		StringBuffer strBuffer = new StringBuffer(bufSize);
		strBuffer.append("{ ");
		int iSize=keyList.size();
		for(int i=0;i<iSize;i++)
		{	
			if (0!=i)
			{
				strBuffer.append(",");
			}
			// Two entries give "{ [k1:v1],[k2:v2]}", with each key printed through
			// DetailDataKey.toString and a null value printed as "null".
			strBuffer.append("[").append(keyList.get(i)).append(":")
			.append(valueList.get(i) ).append("]");
		}
		strBuffer.append("}");
		return strBuffer.toString();
	}
}
