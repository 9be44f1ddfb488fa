/*
 * Reads adapter settings from an XML style file through CommStyleManager and uses them to create
 * an object from a class loaded out of a jar or a class directory. The short getRefactorInstance
 * overloads look up two items in a description container. They take the first item as the jar path
 * and the second as the class name, then load that class through DynClassLoader. The class is
 * instantiated with its no-arg constructor, or with the given constructor types and arguments.
 * Failures while reading the file or loading the class are logged and yield null instead of an
 * exception.
 */
package com.huawei.help.tools;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * 公共方法类
 */

public class CommonUtil
{
    /**
     * 重构初始化方法
     * @param adaptPath    适配部件的存放路径
     * @param descContainer    所需信息所在的描述容器名称
     * @param strItem    所需信息的条目名
     * @return    重构实例或者null
     */
    public static Object getRefactorInstance(
        String adaptPath,
        String xmlFileName,
        String descContainer,
        String[] strItem)
    {
        // Passes null types and args, which makes the final step use the no-arg constructor.
        return getRefactorInstance(
            adaptPath,
            xmlFileName,
            descContainer,
            strItem,
            null,
            null); 
    }
    
    
    /**
     * 重构初始化方法
     * @param adaptPath    适配部件的存放路径
     * @param descContainer    所需信息所在的描述容器名称
     * @param strItem    所需信息的条目名
     * @param types 构造方法参数数据类型
     * @param args 构造方法参数
     * @return    重构实例或者null
     */
    public static Object getRefactorInstance(
        String adaptPath,
        String xmlFileName,
        String descContainer,
        String[] strItem,
        Class[] types,
        Object[] args)
    {              
        String[] strValue = getValueFromXML(
                adaptPath,
                xmlFileName,
                descContainer,
                strItem);
 
        // Treats strValue[0] as the jar path and strValue[1] as the class name, so strItem must
        // list the jar item first and the class item second.
        if(null != strValue && 0 != strValue.length)
        {
            return getRefactorInstance(adaptPath, strValue[0], strValue[1], types, args);
        }       
        
        return null;
    }
    
    /**
     *  从适配器文件中获取信息
     * @param adaptPath 适配器文件的存放路径
     * @param xmlFileName 适配器名称,xxx.xml
     * @param descContainer 获取信息所在的容器名，不可为空
     * @param strItem 特定需要获取的信息条目名，例如（AdapterJarName,AdapterClassName）
     * @return 特定需要获取的信息条目值
     */
    public static String[] getValueFromXML
        (String adaptPath,String xmlFileName, 
                String descContainer, String[] strItem)
    {
        // Wraps the single container name in an array and passes no area name, so the first area
        // of the file is searched.
        return getValueFromXML(
            adaptPath, 
            xmlFileName, 
            null, 
            new String[]{descContainer}, strItem);      
    }
    
    
    
    /**
     * 从适配器文件中获取信息
     * @param adaptPath 适配器文件的存放路径
     * @param xmlFileName 适配器名称,xxx.xml
     * @param areaName 获取信息所在的区域名
     * @param containers 获取信息所在的描述容器名，不可为空
     * @param strItem 特定需要获取的信息条目名，例如（AdapterJarName,AdapterClassName）
     * @return 特定需要获取的信息条目值,或者null
     */
    public static String[] getValueFromXML
        (String adaptPath,String xmlFileName, String areaName,
                String[] containers, String[] strItem)
    {
        // The path and the file name are both required; containers must be non-null, and at least
        // one item must be asked for.
        if(null == adaptPath || null == xmlFileName)
        {
            return null;
        }
        if(null == containers || null == strItem || 0 == strItem.length)
        {
            return null;
        } 
        
        try
        {
            CommStyleManager manager = CommStyleManager.getInstance();
            CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
                adaptPath+File.separator+xmlFileName, false);
            AreaDescContainer areaContainer = null;
            
            // A null or empty area name falls back to the area at index 0.
            if(areaName != null && areaName.length() != 0)
            {
                areaContainer = styleInfo.getAreaDescContainer(areaName);
            }
            else
            {
                areaContainer = styleInfo.getAreaDescContainer(0);
            }
            
            DescContainer container = areaContainer.getDescContainer(containers[0]);
            
            // Container names form a nesting path: each later name is looked up inside the
            // container found so far, so {"A","B"} reads items from B inside A.
            for(int i = 1;i < containers.length; i++)
            {
                container = container.getDescContainer(containers[i]);
            }
            
            // One value per requested item, in the same order as strItem.
            String[] strValues = new String[strItem.length];
            
            for(int i = 0;i < strItem.length;i++)
            {
                strValues[i] = container.getParasItemValue(strItem[i]);
            }
            
            return strValues;
        }
        catch (Exception ex)
        {
            // Any exception raised while opening the file or walking the areas and containers is
            // logged with the file name, and the caller gets null.
            DebugTracer.trace(DebugTracer.WARNING_TRACE,"CommonUtil",
                    "getValueFromXML(String adaptPath,String xmlFileName, String areaName, String[] containers, String[] strItem)",
                    "can't get specify value. xmlFileName="+xmlFileName);
            return null;
        }        
    }
    
    
    /**
     * 获取重构实例
     * @param adaptPath    适配文件存放路径
     * @param adapterJarPath    适配器所在的Jar包
     * @param adapterClsName    适配器中的主类
     * @param types 构造方法参数数据类型
     * @param args 构造方法参数
     * @return    返回对应适配类创建的实例
     */
    public static Object getRefactorInstance(
        String adaptPath,
        String adapterJarPath,
        String adapterClsName,
        Class[] types,
        Object[] args)
    {
        // All three strings are needed; otherwise nothing is loaded and null is returned.
        if(null == adaptPath 
            || null == adapterJarPath || null == adapterClsName)
        {
            return null;
        }       
        
        Object object = null;
        
        try
        {
            Class clazz = null;
            Constructor cons = null;
            // DynClassLoader caches one loader per path, so repeated calls for the same jar reuse
            // one loader and the classes it has already defined.
            ClassLoader clsLoader = DynClassLoader.createClassLoader(
                adaptPath+File.separator+adapterJarPath);
            
            // loadClass asks the parent loader first; only classes the parent cannot find are read
            // from the jar or directory by findClass.
            clazz = clsLoader.loadClass(adapterClsName);       
            
            // The choice depends on args alone: with null args the public no-arg constructor is
            // used and types is ignored; otherwise types must exactly match a public constructor's
            // parameters.
            if(null == args)
            {
                object = clazz.newInstance();
            }
            else
            {
                cons = clazz.getConstructor(types);
                object = cons.newInstance(args);
            }
        }
        catch (Exception ex)
        {
            // Exceptions such as a missing class, a missing constructor or a throwing constructor
            // are only traced, and object stays null.
            DebugTracer.trace(ex);            
        }

        return object;
    }
}
