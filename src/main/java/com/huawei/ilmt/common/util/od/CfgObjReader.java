/*
 * Creates an SComObj instance for a numeric object ID by loading a class from a language-specific
 * jar under the given NE version path. The jar path is the version path, then "lib/commstruct_",
 * then the current locale's language code, then ".jar". The class name is the fixed package prefix
 * plus "SComObj" and the ID padded to four digits. getInstance hands out one shared reader, and
 * each getScomObj call builds a new class loader for the jar.
 */
package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.common.util.commstruct.SComObj;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

/**根据对象ID从当前语言的commstruct jar包中加载对应的对象类并创建实例。
 * */
public final class CfgObjReader
{
	/**
	 * Created lazily inside the synchronized getInstance, so concurrent first calls still end up
	 * with a single reader.
	 */
	private static CfgObjReader	_reader		= null;
    private final String COMMSTRUCT_PACKAGE="com.huawei.ilmt.common.util.commstruct.";
    private final String JAR_PATH="lib/commstruct_";

	/**默认构造函数*/
	private CfgObjReader()
	{}

	/**
     * 获取本类唯一实例
     * @return 实例对象
     */
	public synchronized static CfgObjReader getInstance()
	{
		if(null == _reader)
		{
            _reader = new CfgObjReader();		
         }
		return _reader;
	}	

	/**
     * 加载并创建指定对象ID对应的SComObj实例
	 * @param strVerPath NE版本路径
	 * @param iObjID 对象ID
     * @return 创建的SComObj实例，加载失败时返回null
     */
	public SComObj getScomObj (String strVerPath, int iObjID)
	{
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,getClass().toString(),
  		"getScomObj","param1:"+iObjID);	
        
        String strObjName = getObjKey(iObjID);
        SComObj comObj = null;

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(strVerPath);
        strBuf.append(JAR_PATH);

        strBuf.append(ResourceMng.getInstance().getLocale().getLanguage());
        strBuf.append(".jar");
        String strJarFilePath = strBuf.toString();
        // Empties the buffer so it can be reused to build the fully qualified class name.
        strBuf.delete(0,strBuf.length());
        strBuf.append(COMMSTRUCT_PACKAGE);
        strBuf.append(strObjName);
        
        ClassLoader classLoader = null;
        classLoader =DynClassLoader.createClassLoader(strJarFilePath);
        try
        {
            Class comObjclass = classLoader.loadClass(strBuf.toString());
            if(null!=comObjclass)
            {
                // newInstance needs an accessible no-argument constructor; a load or instantiation
                // failure is traced, and the method then returns null.
                comObj = (SComObj)comObjclass.newInstance();
            }
        }
        catch (ClassNotFoundException ex)
        {
			DebugTracer.trace(ex);
        }
        catch (IllegalAccessException ex)
        {
			DebugTracer.trace(ex);
        }
        catch (InstantiationException ex)
        {
			DebugTracer.trace(ex);
        }		
        return comObj;
	}	

	/**
	 * 生成类名：SComObj加上补零到4位的对象ID
	 */
	private String getObjKey(int objId)
	{
		StringBuffer keyBuf = new StringBuffer();
		keyBuf.append("SComObj");
		// For example, ID 12 has two digits, so two zeros are added and the name is "SComObj0012";
		// an ID of four or more digits is appended unpadded.
		int len=String.valueOf(objId).length();
		if(4 > len)
		{
			for(int i = 0;i<4-len; i++)
			{
				keyBuf.append("0");
			}
		}
		keyBuf.append(String.valueOf(objId));
		return keyBuf.toString() ;
	}
}
