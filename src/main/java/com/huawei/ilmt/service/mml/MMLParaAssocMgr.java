/*
 * Caches, for each network element, sets of parameter values keyed by index strings, and serves
 * their merged, sorted contents as the values of associated parameters. getInstance builds one
 * manager per LmtNEInfo from that element's MOC configuration and loads the cache once from a
 * per-element file. setParaValues, addParaValue, deleteParaValue, deleteParaValueIndex and
 * modParaValue change the cache within the limits enforced by isOutOfCapacity, and mark it as
 * changed. clear(neInfo) writes a changed, non-empty cache back to the file, empties the manager
 * and drops it from the static map. Registered ParaAssociateUpdate objects are refreshed at the
 * end of a successful setParaValues.
 */
package com.huawei.ilmt.service.mml;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.mml.MMLParaAssociate;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import om.extern.business.mml.MMLParaAssociateHandler;
import om.extern.business.mml.ParaAssociateUpdate;

/**
 * Methods that change the cache synchronize on this instance, and getInstance synchronizes on the
 * class; getParaValues, getTimeStamp and the register methods take no lock.
 */
final public class MMLParaAssocMgr implements MMLParaAssociateHandler
{   
    /** 默认容量 */
    private static final int              DEFAULT_INITIAL_CAPACITY = 5;
    /** 网元对应的管理器映射表 */
    private static HashMap                managerMap                = new HashMap(DEFAULT_INITIAL_CAPACITY);
    /** 组合关联索引，值 映射表 */
    private HashMap                       paraValueIndexMap        = new HashMap(DEFAULT_INITIAL_CAPACITY);
    /** 注册的组合关联组件列表 */
    private ArrayList                     regAssocCompList         = new ArrayList(DEFAULT_INITIAL_CAPACITY);
    /** MOC配置映射表(键(EMS MOC)，值(索引数组)) */
    private Map                           mocConfigMap             = null;
    /** 时间戳 */
    private String                        strTimeStamp             = null;
    /** MOC配置关联主MOC */
    private String[]                      strMocConfigs            = null;
    /** 是否 存在 MOC关联配置 */
    private boolean                       blParaAssocCfg           = false;
    /** 网元 信息 */
    private LmtNEInfo                     neInfo                   = null;
    /** 是否已读取数据 */
    private boolean                       blHaveReadBuffData       = false;
    /** 缓存数据是否更新过 */
    private boolean                       blBuffDataUpdate         = false;
    /** 换行 */
    private static final String           NEW_LINE                 = System.getProperty("line.separator");
    /** 等号 */
    private static final String           EQUAL_SIGN               = "=";
    /** 逗号 */
    private static final String           COMMA                    = ",";
    /** 时间戳Key */
    private static final String           TIME_STAMP_KEY           = "TIME_STAMP";
    /** 一次设置所有参数的配置值 */
    private static final int              SET_PARAS_WAY            = 0;
    /** 增加参数值 */
    private static final int              ADD_PARAS_WAY            = 1;
    
    /**
     * Copies the configuration keys into strMocConfigs so getParaIndexes can match them
     * case-insensitively. blParaAssocCfg becomes true only once that array is filled, so a false
     * flag also means strMocConfigs may be null.
     */
    private MMLParaAssocMgr(LmtNEInfo neInfo,MMLParaAssociate paraAssocImpl)
    {
        this.neInfo = neInfo;
        // The returned map object is kept as it is, and clear(neInfo) later empties this same
        // object.
        mocConfigMap = paraAssocImpl.getMocConfig();
        // 网元没提供参数关联的实现或返回的映射表为空
        if (null == mocConfigMap || 0 == mocConfigMap.size())
        {
            blParaAssocCfg = false;
            return;
        }
        Set mocConfigSet = mocConfigMap.keySet();
        if (null == mocConfigSet || 0 == mocConfigSet.size())
        {
            blParaAssocCfg = false;
            return;
        }
        Object[] objects = mocConfigSet.toArray();
        if (null == objects || 0 == objects.length)
        {
            blParaAssocCfg = false;
            return;
        }
        int iSize = objects.length;
        strMocConfigs = new String[iSize];
        for (int i = 0 ; i < iSize ; i++)
        {
            // Each configuration key must be a String; any other key type makes the constructor
            // throw ClassCastException.
            strMocConfigs[i] = (String)objects[i];
        }
        blParaAssocCfg = true;
    }
    
    /**
     * 
     * 获取参数关联管理
     * @param neInfo (网元信息，包括版本，网元IP，DEBUG标记，密码)
     * @return MMLParaAssocMgr
     */
    synchronized public static MMLParaAssocMgr getInstance(LmtNEInfo neInfo)
    {
        // A null element yields null and leaves managerMap unchanged.
        if (null == neInfo)
        {
            return null;
        }
        
        MMLParaAssocMgr oneMgr = null;

        // containsKey is used instead of a null check because a null value is stored for elements
        // without an implementation; those elements return null without asking MMLParaAssociate
        // again until clear removes the entry.
        if (managerMap.containsKey(neInfo))
        {
            oneMgr = (MMLParaAssocMgr) managerMap.get(neInfo);
        }
        else
        {
            MMLParaAssociate paraAssocImpl = MMLParaAssociate.getInstance(neInfo);
            if (null == paraAssocImpl)
            {
                managerMap.put(neInfo, null);
                return null;
            }
            oneMgr = new MMLParaAssocMgr(neInfo,paraAssocImpl);
            managerMap.put(neInfo, oneMgr);
        }
        
        if (null != oneMgr)
        {
            // Runs on every call, but readBuffDataFromFile returns at once after the first load of
            // this instance.
            oneMgr.readBuffDataFromFile();
        }
        return oneMgr;
    }
        
    /**
     * 获取参数关联索引(根据配置映射表查找)
     * @param strAssocParaName String 参数名(非命令名)
     * @return String[]
     */
    final String[] getParaIndexes(String strAssocParaName)
    {
        // 未配置关联参数或参数名为空
        if ((true != blParaAssocCfg) || (null == strAssocParaName))
        {
            return null;
        }
        
        Object indexesObj = null;
        
        // strMocConfigs is non-null here because blParaAssocCfg is only true after the constructor
        // filled it; the first key matching case-insensitively wins, so "cellid" finds the entry
        // stored under "CELLID".
        int iSize = strMocConfigs.length;
        for (int i = 0 ; i < iSize ; i++)
        {
            if (strAssocParaName.equalsIgnoreCase(strMocConfigs[i]))
            {
                indexesObj = mocConfigMap.get(strMocConfigs[i]);
                if (indexesObj instanceof String[])
                {
                    return (String[])indexesObj;
                }
                else
                {
                    // A configured value that is not a String[] is treated the same as no
                    // configuration for that name.
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr","getParaIndexes","mocConfigMap.get() not instance of String[]");
                    return null;
                }
            }
        }
        return null;
    }
    
    /**
     * 查询关联ComboBox值
     * 
     * @param strIndexes MOC Value Index
     * @return 缓存数据返回数组，不存在无索引数据，返回长度为0的数组，索引数据为null或空白，返回null
     */
    final public String[] getParaValues(String[] strIndexes)
    {
        // 输入数据检查
        if (null == strIndexes || 0 == strIndexes.length)
        {
            // Null or empty input returns null, unlike an unknown index, which contributes nothing
            // to a non-null result.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MMLParaAssocMgr", "getParaValueTreeSet()","parameter is null.");
            return null;
        }
        
        // 初始化
        TreeSet valueTreeSet = new TreeSet();
        TreeSet tmpTreeSet = null;
        
        int iSize = strIndexes.length;
        //取数据
        for (int i = 0; i < iSize; i++)
        {
            // 获取缓存数据
            tmpTreeSet = (TreeSet) paraValueIndexMap.get(strIndexes[i]);
            // An unknown index is given an empty set as a side effect, so it then counts toward
            // the 200-index limit of isOutOfCapacity; writeBuffDataToFile skips empty sets, so it
            // is not persisted.
            if (null == tmpTreeSet)
            {
                // 关联索引无数据
                paraValueIndexMap.put(strIndexes[i], new TreeSet());
            }
            else
            {
                // 数据合并
                valueTreeSet.addAll(tmpTreeSet);
            }
        }
        
        // 将TreeSet转化成数组
        return (String[]) valueTreeSet.toArray(new String[0]);
    }
    
    /**
     * getBuffFilePath 获取 缓存数据文件全路径
     * @return String 缓存数据文件全路径
     */
    private String getBuffFilePath()
    {
        // 获取版本路径
        String strVerPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        // Builds versionPath + "mml" + localeDir + "paraValueIndex" + neIP + ".buf", with the
        // platform separator between parts; localeDir is the shared ILMT_MACRO_FILE_PATH value
        // when it is not blank, otherwise the default Locale such as en_US.
        StringBuffer strFilePath = new StringBuffer(strVerPath);
        strFilePath.append("mml").append(File.separatorChar);
        
        String strLocaleInfo = null;
        
        Map shareMap = (Map)LmtFrameworkUtilities.getShareObject(neInfo);
        if (null !=shareMap)
        {
            strLocaleInfo = (String)shareMap.get("ILMT_MACRO_FILE_PATH"); 
        }
        
        if (null == strLocaleInfo || 0 == strLocaleInfo.trim().length())
        {
            strFilePath.append(Locale.getDefault().toString());
        }
        else
        {
            strFilePath.append(strLocaleInfo);
        }
        strFilePath.append(File.separatorChar).append("paraValueIndex");
        
        // Creates the directory as a side effect; a mkdirs failure is only traced and the file
        // path is still returned, so later opens of the file throw and are caught by their
        // callers.
        String strDir = VersionPathManager.getInstance().getAbsolutePath(strFilePath.toString());
        File pathFile = new File(strDir);

        if (false == pathFile.exists())
        {
        	try
        	{
        	    if (true != pathFile.mkdirs())
        	    {
        	        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MMLParaAssocMgr", "getBuffFilePath","Failed to make DIR. DIR = " + pathFile.getAbsolutePath());
        	    }
        	}
        	catch(Exception e)
        	{
        	    DebugTracer.trace(e);
        	}
        }
        strFilePath.append(File.separatorChar).append(neInfo.strNeIP).append(".buf");
        return VersionPathManager.getInstance().getAbsolutePath(strFilePath.toString()); 
    }
    
    /**
     * 设置参数值
     * @param mocValuesMap MOC和参数值映射表
     * @param strTimeStamp 时间戳
     * @param blClearLocalBuffData 是否 清空本地以前缓存的一切数据
     * @return <code>true</code>--说明缓存数据成功；  <code>false</code>--表示超出缓存范围，不能再缓存数据
     */
    synchronized public boolean setParaValues(Map mocValuesMap, String strTimeStamp, boolean blClearLocalBuffData)
    {
        // 输入数据检查
        if (null == mocValuesMap || null == strTimeStamp || 0 == strTimeStamp.trim().length())
        {
            // Rejects a null map or a blank time stamp before touching any state.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr", "setParaValues",
                "Parameter is null.");
            return false;
        }
        
        // The dirty flag and the time stamp are set before the entries are checked, so they stay
        // changed even if the method returns false part way through.
        blBuffDataUpdate = true;
        
        if (blClearLocalBuffData)
        {
            // 清空本地所有缓存数据
            paraValueIndexMap.clear();
        }
        
        this.strTimeStamp = strTimeStamp;
        
        Set keySet = mocValuesMap.keySet();
        Iterator keyIter = keySet.iterator();
        String strIndex = null;
        TreeSet valuesTreeSet = null;
        TreeSet tmpTreeSet = null;
        Object tmpObj = null;
        
        while (keyIter.hasNext())
        {
            strIndex = (String) keyIter.next();
            tmpObj = mocValuesMap.get(strIndex);
            // Entries whose value is not a TreeSet are skipped, and the remaining entries are
            // still stored.
            if (null == tmpObj || !(tmpObj instanceof TreeSet))
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MMLParaAssocMgr", "setParaValues",
                    "valueSet is null or it is not TreeSet type.");
                continue;
            }
            
            valuesTreeSet = (TreeSet)tmpObj;
            
            // 缓存数据容量检查
            // 关联值不能超过10k，参数索引不能超过200个，单个参数的值不能超过10k。
            if (isOutOfCapacity(strIndex, valuesTreeSet.size(), SET_PARAS_WAY))
            {
                return false;
            }
            
            // 重名检查
            // 数据覆盖处理，新缓存的数据覆盖老数据
            if (paraValueIndexMap.containsKey(strIndex))
            {
                // 获得MOC的参数值数据Set
                tmpTreeSet = (TreeSet) paraValueIndexMap.get(strIndex);
                if (null == tmpTreeSet)
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MMLParaAssocMgr", "setParaValues",
                        "Old value is null. strIndex = " + strIndex);
                    // Reached only when a key is present with a null value; the method then stops
                    // without storing this entry or refreshing any update object.
                    return false;
                }
                
                // 删除参数值
                paraValueIndexMap.remove(strIndex);
            }
            
            // 添加参数值
            paraValueIndexMap.put(strIndex, valuesTreeSet);
        }
        
        // 刷新界面数据
        ParaAssociateUpdate update = null;
        String[] data = null;
        int iSize = regAssocCompList.size();
        // Only update objects flagged as needing an update are refreshed, and their flag is
        // cleared first; getParaValues may add empty sets for their indexes.
        for (int i = 0 ; i < iSize ; i++)
        {
            update = (ParaAssociateUpdate)regAssocCompList.get(i);
            if (null == update)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr", 
                "updateParaAssocComboBox", "paraAssocModel = null");
                continue;
            }
            if (true == update.isNeedUpdate())
            {
                update.setNeedUpdate(false);
                data = getParaValues(update.getIndexes());
                update.updateData(data);
            }
        }
        return true;
    }
    
    /**
     * 
     * 增加MOC 参数值
     * @param strIndex EMS上的参数标示
     * @param strValue 参数值
     * @return true--成功添加，false--失败添加
     */
    synchronized public boolean addParaValue(String strIndex, String strValue)
    {
        // 参数检查
        if (null == strIndex || null == strValue)
        {
            // Null arguments are rejected before the capacity check and before any index set is
            // created.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MMLParaAssocMgr", "addParaValue()",
                "Parameter is null.");
            return false;
        }
        
        String strLog = "index = " + strIndex + " value = " + strValue;
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLParaAssocMgr", "addParaValue()", strLog);
        
        // 缓存数据容量检查
        // 关联值不能超过10k，参数索引不能超过200个，单个参数的值不能超过10k。
        if (isOutOfCapacity(strIndex, 1, ADD_PARAS_WAY))
        {
            return false;
        }
        
        // A missing index gets a new empty set before the value is added, and that set stays even
        // if the add returns false.
        if (false == paraValueIndexMap.containsKey(strIndex))
        {
            TreeSet tmpSet = new TreeSet();
            paraValueIndexMap.put(strIndex, tmpSet);
        }
        
        boolean blResult = false;
        Object element = paraValueIndexMap.get(strIndex);
        if (null != element && element instanceof TreeSet)
        {
            // TreeSet.add returns false for a value already present, and then the method returns
            // false and the dirty flag is unchanged.
            blResult = ((TreeSet)element).add(strValue);
        }
        
        // The dirty flag is only ever raised, never lowered, so once any change succeeds it stays
        // true for the life of the instance.
        if (false == blBuffDataUpdate)
        {
            blBuffDataUpdate = blResult;
        }

        return blResult;
    }
    
    /**
     * 
     * 删除IndeParamter中的值
     * @param strIndex EMS上的参数标示,如VALUEINDEXPARAMETER1
     * @param strValue 参数值
     * @return true--成功删除，false--失败删除
     */
    synchronized public boolean deleteParaValue(String strIndex, String strValue)
    {
        // 输入检查
        if (null == strIndex || null == strValue)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MMLParaAssocMgr", "deleteParaValue()",
                "Parameter is null.");
            return false;
        }
        
        String strLog = "index = " + strIndex + " value = " + strValue;
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLParaAssocMgr", "deleteParaValue()", strLog);
        
        // Map中不包含索引，不进行删除
        if (false == paraValueIndexMap.containsKey(strIndex))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr", "deleteParaValue()",
                "The map does not contain key.");
            return false;
        }
        
        boolean blResult = false;
        Object obj = paraValueIndexMap.get(strIndex);
        if (null != obj && obj instanceof TreeSet)
        {
            // Returns false when the value was not in the set.
            blResult = ((TreeSet)obj).remove(strValue);
        }
        if (false == blBuffDataUpdate)
        {
            blBuffDataUpdate = blResult;
        }
        
        return blResult;
    }
   
    /**
     * Empties the index's set but keeps the key, so the index still counts toward the 200-index
     * limit; since its set is empty, writeBuffDataToFile skips it. Returns true for any existing
     * key, even when its value is not a TreeSet.
     */
    synchronized public boolean deleteParaValueIndex(String strIndex)
    {
        if (null == strIndex)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "MMLParaAssocMgr", "deleteParaValueIndex()",
            "Parameter is null.");
            return false;
        }
        
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLParaAssocMgr",
        "deleteParaValueIndex()", "index = " + strIndex);
        
        // Map中不包含索引，不进行删除
        if (false == paraValueIndexMap.containsKey(strIndex))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr", "deleteParaValueIndex()",
            "The map does not contain key.");
            return false;
        }
        
        Object obj = paraValueIndexMap.get(strIndex);
        if (null != obj && obj instanceof TreeSet)
        {
            ((TreeSet)obj).clear();
        }
        
        if (false == blBuffDataUpdate)
        {
            blBuffDataUpdate = true;
        }
        return true;
    }
    
    
    /**
     * 
     * 修改EMS上的IndexParamerValue其中的某一个值
     * @param strIndex EMS上的参数标示,如VALUEINDEXPARAMETER1
     * @param strOldValue 原始值
     * @param strNewValue 新值
     * @return true--修改成功，false--修改失败
     */
    synchronized public boolean modParaValue(String strIndex, String strOldValue, String strNewValue)
    {
        // Removes the old value first; if the add then fails because of capacity or because the
        // new value already exists, the old value stays removed and false is returned. The nested
        // calls can run because Java locks are reentrant.
        boolean blResult = false;
        // 先删除——>再添加
        if (deleteParaValue(strIndex, strOldValue))
        {
            blResult = addParaValue(strIndex, strNewValue);
        }
        
        if (false == blBuffDataUpdate)
        {
            blBuffDataUpdate = blResult;
        }
        return blResult;
    }
    
    /**
     * 获得MOCValue 
     * @param strIndex 参数索引
     * @return Collection 参数值集合
     */
    synchronized public Collection getMocValue(String strIndex)
    {
        // Wraps getParaValues for a single index, so the result is a sorted Vector, and an unknown
        // index gains an empty set; with one element in the array, getParaValues never returns
        // null here.
        Collection reCollection = new Vector();
        String[] paraString =  {strIndex};
        String[] valueString = getParaValues(paraString);
        for(int i=0; i<valueString.length; i++)
        {
            reCollection.add(valueString[i]);
        }
        return reCollection;
    }
    
    /**
     * 
     * 获取时间戳信息
     * @return String
     */
    public String getTimeStamp()
    {
        // Null until setParaValues succeeds or the cache file supplies a TIME_STAMP line.
        return strTimeStamp;
    }
    
    /**
     * 
     * 清除参数关联
     * @param neInfo 网元信息
     */
    public static void clear(LmtNEInfo neInfo)
    {
        MMLParaAssocMgr paMng = null;
        
        // getInstance may create a manager and load its file here, only for it to be written back
        // and emptied below.
        paMng = getInstance(neInfo);

        if (null != paMng)
        {
            // Writing comes before clearing so that changed cache contents reach the file.
            paMng.writeBuffDataToFile();
            paMng.blHaveReadBuffData = false;
            paMng.paraValueIndexMap.clear();
            paMng.regAssocCompList.clear();
            if (null != paMng.mocConfigMap)
            {
                // Empties the configuration map object obtained from MMLParaAssociate, not a copy.
                paMng.mocConfigMap.clear();
            }
        }
        // Removes the element even when its entry is null, so the next getInstance asks
        // MMLParaAssociate again.
        managerMap.remove(neInfo);
    }
    
    /**
     * isOutOfCapacity
     * @param strIndex 参数索引
     * @param iValueCount 值个数
     * @param callType 调用类型(一次设置所有参数，一次加一个参数值)
     * @return boolean true--超出容量; false--在容量范围内
     */
    private boolean isOutOfCapacity(String strIndex, int iValueCount,int callType)
    {
        // 容量检查
        // 关联值不能超过10k，参数索引不能超过200个，单个参数的值不能超过10k。               
        Set indexSet = paraValueIndexMap.keySet();
        // Limits: a new index is refused once 200 indexes exist; one index may hold at most 10000
        // values; at most 7 indexes may hold 1000 or more values. For example, seven stored
        // indexes of 1200 values each plus a new index of 1500 values brings iMaxCount to 8, which
        // returns true.
        Object[] indexObjs = indexSet.toArray();
        int iIndexSize = indexObjs.length;
        
        // 参数超过200个
        if (199 < iIndexSize && !paraValueIndexMap.containsKey(strIndex))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr",
                "isOutOfCapacity", "index count > 200");
            
            // 超出缓存范围，不能再缓存数据
            return true;
        }
        
        TreeSet valueTreeSet = null;
        Object valueObj = null;
        int iValueSize = 0;
        int iMaxCount = 0;
        
        // 新索引：值个数为iValueCount
        if (!paraValueIndexMap.containsKey(strIndex))
        {
            if (10000 < iValueCount)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr",
                    "isOutOfCapacity", "count of one para value > 10000");
                return true;
            }
            // A new index of 1000 or more values counts as one large index before the loop counts
            // the stored ones.
            if (999 < iValueCount)
            {
                iMaxCount++;
            }
        }
        
        for (int i = 0; i < iIndexSize; i++)
        {
            valueObj = paraValueIndexMap.get(indexObjs[i]);
            
            if (valueObj instanceof TreeSet)
            {
                valueTreeSet = (TreeSet)valueObj;
            }
            else
            {
                continue;
            }
            
            if (null != valueTreeSet)
            {
                iValueSize = valueTreeSet.size();
                // 当前Index：一次设置所有参数时新值为iValueCount，增加参数值时新值为旧值+1
                if (strIndex.equals(((String) indexObjs[i])))
                {
                    int newAssocValueSizeOfCurtIndex = 0;
                    int oldAssocValueSizeOfCurtIndex = iValueSize;
                    if(SET_PARAS_WAY == callType)
                    {
                         newAssocValueSizeOfCurtIndex = iValueCount;
                    }
                    else if(ADD_PARAS_WAY == callType)
                    {
                        // In add mode the new size is the old size plus one, so an index at 9999
                        // values passes and one at 10000 values fails.
                        newAssocValueSizeOfCurtIndex = oldAssocValueSizeOfCurtIndex + 1;
                    }
                    else
                    {
                        // An unknown call type skips the current index, including the large-index
                        // check of that pass.
                        continue;
                    }
                    
                    if (10000 < newAssocValueSizeOfCurtIndex)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr",
                            "isOutOfCapacity", "count of one para value > 10000");
                        
                        // 超出缓存范围，不能再缓存数据
                        return true;
                    }

                    if(999 < newAssocValueSizeOfCurtIndex)
                    {
                        iMaxCount++;
                    }
                    
                }
                // 统计值个数超过999的参数
                else if (999 < iValueSize)
                { 
                    iMaxCount++;
                }
                // Checked on each pass, so the method returns as soon as the eighth large index is
                // counted.
                if (7 < iMaxCount)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr",
                        "isOutOfCapacity", "max values count > 7");
                    
                    // 超出缓存范围，不能再缓存数据
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * readBuffDataFromFile
     */
    private void readBuffDataFromFile()
    {
       if (blHaveReadBuffData)
        return;
       
       // Set before reading, so a missing or unreadable file is not retried by this instance.
       blHaveReadBuffData = true;
       
       // 获取缓存数据文件路径
       String bufferDataFile = getBuffFilePath();
       
       // file reader 定义
       FileReader fr = null;
       BufferedReader br = null;

       try
       {
           // 创建文件读取器
           fr = new FileReader(bufferDataFile);
           // 创建缓冲读取器
           br = new BufferedReader(fr);
           
           int iPos = 0;
           String strLine = null;
           String strIndex = null;
           String strValue = null;
           String[] strParaValues = null;
           TreeSet paraValuesTreeSet = null;
           String strTemp = null;
           
           // 读取一行数据
           while (null != (strLine = br.readLine()))
           {
               strLine = strLine.trim();
               // 等于号为参数和值的标志，第0个字符不能为等于号
               iPos = strLine.indexOf(EQUAL_SIGN);
               // Lines without '=' or starting with '=' are ignored.
               if (0 < iPos)
               {
                   // 获取文件中参数
                   strIndex = strLine.substring(0, iPos).trim();
                   strValue = strLine.substring(iPos + 1).trim();
                   if (strIndex.equals(TIME_STAMP_KEY) && null == strTimeStamp)
                   {
                       strTimeStamp = strValue;
                   }
                   else
                   {
                       // Pieces are trimmed and blank ones dropped, so "P1=b, a,,c" gives the set
                       // {a, b, c}; a value containing a comma is split in two.
                       strParaValues = strValue.split(COMMA);
                       paraValuesTreeSet = new TreeSet();
                       int iSize = strParaValues.length;
                       for (int i = 0 ; i < iSize ; i++)
                       {
                           strTemp = strParaValues[i].trim();
                           if (null != strTemp && 0 != strTemp.trim().length())
                           {
                               paraValuesTreeSet.add(strTemp);
                           }
                       }
                       // 已存在的索引不覆盖
                       if (false == paraValueIndexMap.containsKey(strIndex))
                       {
                           paraValueIndexMap.put(strIndex, paraValuesTreeSet);
                       }
                   }

               }
           }
       }
       catch (Exception e)
       {
           // 读取过程中发生错误，记录日志
           DebugTracer.trace(DebugTracer.EXCEPTION, "MMLParaAssocMgr", "readBufferDataFromFile",
               e.toString());
       }
       finally
       {
           if (null != br)
           {
               try
               {
                   br.close();
               }
               catch (Exception e)
               {
                   DebugTracer.trace(e);
               }
           }
           if (null != fr)
           {
               try
               {
                   fr.close();
               }
               catch (Exception e)
               {
                   DebugTracer.trace(e);
               }
           }
       }
    }
      
    /**
     * writeBuffDataToFile
     */
    private void writeBuffDataToFile()
    {
        // 无数据或缓存数据没更新，直接返回
        if (false == blBuffDataUpdate ||
            null == paraValueIndexMap || 0 == paraValueIndexMap.size())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MMLParaAssocMgr",
                "writeBufferDataToFile()", "no data to write.");
            return;
        }
        
        boolean blWriteOK = false;
        
        // 获取缓存数据文件路径
        String bufferDataFile = getBuffFilePath();
        
        File file = new File(bufferDataFile);
        // 定义文件输出流
        FileOutputStream fileOutputStream = null;
        // 定义文件通道
        FileChannel fileChannel = null;
        // 定义文件锁
        FileLock fileLock = null;
        
        try
        {
            // 删除原数据
            if (file.exists())
            {
                // The old file is deleted before writing, so a failed write below leaves no file
                // at all.
                file.delete();
            }
            
            // 获取文件输出流
            fileOutputStream = new FileOutputStream(file);
            // 获取文件通道
            fileChannel = fileOutputStream.getChannel();
            // 获取文件锁
            fileLock = fileChannel.tryLock();
            // The file already exists at this point; the exception sends control to the delete at
            // the end, so no file is kept without a time stamp.
            if (null == strTimeStamp || 0 == strTimeStamp.trim().length())
            {
                // 没有时间戳，不进行持久化保存
                throw new Exception("Time stamp is null!");
            }
            
            String strTS = TIME_STAMP_KEY + EQUAL_SIGN + strTimeStamp + NEW_LINE;
            // getBytes uses the platform default charset, the same one FileReader uses when the
            // file is read back.
            fileOutputStream.write(strTS.getBytes());
            
            Set keySet = paraValueIndexMap.keySet();
            Iterator keyIter = keySet.iterator();
            String strIndex = null;
            Object obj = null;
            TreeSet valueSet = null;
            Object[] valueArray = null;
            String strOneValue = null;
            int iSize = 0;
            
            while (keyIter.hasNext())
            {
                strIndex = (String) keyIter.next();
                obj = paraValueIndexMap.get(strIndex);
                
                if (null != strIndex && 0 != strIndex.trim().length() && null != obj)
                {
                    // Assumes every stored value is a TreeSet; any other type throws
                    // ClassCastException and the whole file is deleted.
                    valueSet = (TreeSet) obj;
                    valueArray = valueSet.toArray();
                    // Empty sets are not written, so indexes cleared by deleteParaValueIndex
                    // disappear from the file.
                    if (null != valueArray && 0 != valueArray.length)
                    {
                        fileOutputStream.write(strIndex.getBytes());
                        fileOutputStream.write(EQUAL_SIGN.getBytes());

                        iSize = valueSet.size();
                        for (int i = 0 ; i < iSize ; i++)
                        {
                            strOneValue = (String)valueArray[i];
                            if (null != strOneValue && 0 != strOneValue.trim().length())
                            {
                                // Blank values are skipped, and a blank first value yields a line
                                // such as "P1=,a", whose empty piece the reader drops.
                                if(0 != i)
                                {
                                    fileOutputStream.write(COMMA.getBytes());
                                }
                                fileOutputStream.write(strOneValue.getBytes());
                            }
                        }
                        fileOutputStream.write(NEW_LINE.getBytes());
                    }
                }
            }
            blWriteOK = true;
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "MMLParaAssocMgr", "writeBuffDataToFile",
                e.toString());
            blWriteOK = false;
        }
        finally
        {
            // 文件锁释放
            if (null != fileLock)
            {
                try
                {
                    fileLock.release();
                    fileLock = null;
                }
                catch (Exception e)
                {
                    DebugTracer.trace(e);
                }
            }
            // 文件通道关闭
            if (null != fileChannel)
            {
                try
                {
                    fileChannel.close();
                    fileChannel = null;
                }
                catch (Exception e)
                {
                    DebugTracer.trace(e);
                }
            }
            // 文件输出流关闭
            if (null != fileOutputStream)
            {
                try
                {
                    fileOutputStream.close();
                    fileOutputStream = null;
                }
                catch (Exception e)
                {
                    DebugTracer.trace(e);
                }
            }
        }
        // Removes the partly written file whenever an exception occurred.
        if (false == blWriteOK)
        {
            try
            {
                file.delete();
            }
            catch(Exception e)
            {
                DebugTracer.trace(e);
            }
        }
    }

    /**
     * Delegates to the static clear, which also removes this manager from managerMap.
     */
    public void clear()
    {
        MMLParaAssocMgr.clear(neInfo);
    }

    /**
     * Duplicate registrations are kept, so the same update object can be refreshed more than once
     * in one setParaValues.
     */
    public void registerParaAssociateUpdate(ParaAssociateUpdate update)
    {
        if (null == update)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
            "MMLParaAssocMgr", "registerParaAssociateUpdate()", "update is null.");
            
            return;
        }
        regAssocCompList.add(update);
    }

    /**
     * Removes every registered update object, not a single one.
     */
    public void unRegisteParaAssociateUpdate()
    {
        regAssocCompList.clear();
    }

    /**
     * Data counts as ready when a time stamp is known, or when the element is offline and no more
     * data is expected from it.
     */
    public boolean isDataReady()
    {
        if ((null != strTimeStamp && 0 != strTimeStamp.trim().length())
            || ! CommunicateUtil.isOnline(neInfo))
        {
            return true;
        }
        return false;
    }
}
