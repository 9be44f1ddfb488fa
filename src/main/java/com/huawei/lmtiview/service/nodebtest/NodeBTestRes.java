/*
 * Single shared resource holder for the NodeB test screens: it resolves the adaptor path for a
 * network element, loads a localized string bundle and an error-code table, and reads PID
 * name-to-value tables from a NodeBTestConfig style file. getInstance builds the instance on first
 * use, and its constructor runs initResource and then loads the common PIDVALUE table into
 * pidDefine. initResource fills its paths only once, so the element info given to the first
 * getInstance call fixes the bundle, the error table and the autosave path. Per-board PID tables
 * are fetched from the config on each getBoardPidMap call, while the PIDVALUE table stays in
 * memory for name and value lookups.
 */
package com.huawei.lmtiview.service.nodebtest;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NodeBTestRes {

	/** 追踪状态1. */
	public static final int TRACK_STATE_RANK_1 = 0;
	
	/** 追踪状态2. */
	public static final int TRACK_STATE_RANK_2 = 1;
	
	/** 追踪状态3. */
	public static final int TRACK_STATE_RANK_3 = 2;
	
	/** 追踪状态4. */
	public static final int TRACK_STATE_RANK_4 = 3;
	
	/** 追踪状态5. */
	public static final int TRACK_STATE_RANK_5 = 4;
	
	/** 追踪状态关闭. */
	public static final int TRACK_STATE_CLOSE = 5;	
			
	/** cfsc的分隔符"-". */
	public static final String SEPERATOR_OF_CFSC = "-";
	
	/** 主柜. */
	public static final String STR_MAIN_CABINET = "strMainCabinet";
	
	/** 从柜. */
	public static final String STR_SECOND_CABINET = "strSecondCabinet";
	
	/** 柜号文本框. */
	public static final String CABINET_NO = "CabinetNo";
	
	/** 框号文本框. */
	public static final String FRAME_NO = "FrameNo";
	
	/** 刀片号文本框. */
	public static final String SLOT_NO = "SlotNo";
	
	/** cpu号文本框. */
	public static final String CPU_NO = "CPUNo";
	
	/** pid输出号文本框. */
	public static final String  PID_NO = "PIDNo";
	
	/** 关闭按键. */
	public static final String STR_CLOSE = "strClose";
	
	/** 追踪级别1. */
	public static final String STR_RANK1 = "strRank1";
	
	/** 追踪级别2. */
	public static final String STR_RANK2 = "strRank2";
	
	/** 追踪级别3. */
	public static final String STR_RANK3 = "strRank3";
	
    /** 追踪级别4. */
	public static final String STR_RANK4 = "strRank4";
		
    /** 追踪级别5. */
	public static final String STR_RANK5 = "strRank5";

	/** 参数中追踪率. */
	public static final String TRACE_RANK = "TraceRank";
	
	/** 错误码. */
	public static final String STR_ERROR_CODE = "errorCode";
	
	/** 信息. */
	public static final String STR_INFO = "info";
	
	/** PID全部数值标志位. */
	public static final byte PID_ALLVALUE_FALG = 0;
	
	/** 不含全部的PID标志位. */
	public static final byte PID_WITHOUTALL_FALG = 1;	
	
	/** 换行符. */
	public static final String LINE_SEPERATOR = System
			.getProperty("line.separator");
	
	/** NodeB 友好操作 common文件. */
	private static final String COMMON = "common";
	
	/** NodeB 友好操作 资源文件目录. */
	private static final String NODEB_TEST_RES = "NodeBTestRes";

	/** 实例. */
	private static NodeBTestRes res = null;

	/** Lmt资源实例. */
	private LmtResourceBundle lmtResourceBundle = null;

	/** 适配包路径. */
	private String strAdaptorPath = null;
	
	/** 资源包路径. */
	private String strResourcePath = null;

	
	/** 本地区域的XML文件. */
	private String strLocaleXmlFile = null;

	/** 自动保存路径. */
	private String strAutoSavePath = null;

	/** 网元信息. */
	private LmtNEInfo lmtNEInfo = null;
	
	/** PID定义哈希表对象. */
	private HashMap pidDefine = new HashMap();

	/** 错误代码定义Hashmap对象. */
	private HashMap errorDefine = null;

	/**
	 * 构造函数.
	 * @param initLmtNEInfo LmtNEInfo 网元信息 
	 */
	private NodeBTestRes( final LmtNEInfo initLmtNEInfo ) {
		// Paths must be set first, because the config location below is built from
		// strResourcePath.
		initResource(initLmtNEInfo);
		CommStyleInfo localeDepInfo = getLocaleDepInfo(
				strResourcePath + "/" + "NodeBTestConfig");
		if (null == localeDepInfo) {
			// pidDefine then stays empty, so getPidValue returns -1 and getPidName returns null
			// for every input.
			DebugTracer.trace(DebugTracer.EXCEPTION, "NodeBTestRes",
					"private void NodeBTestRes( )", strLocaleXmlFile);
		} else {
			pidDefine = localeDepInfo.getParasItemHash(COMMON, "PIDVALUE");
		}
	}
	
	/**
	 * 初始化资源.
	 * @param initlmtNEInfo LmtNEInfo
	 */
	public void initResource( final LmtNEInfo initlmtNEInfo ) {
		// Assigned even when the string overload below skips its work, and getResPath() reads this
		// field.
		lmtNEInfo = initlmtNEInfo;
		String filePath = VersionPathManager.getInstance().getLmtVersionPath(initlmtNEInfo);  
		initResource( filePath );
	}
	
	/**
	 * 初始化资源.
	 * @param filePath String 文件路径
	 */
	public void initResource( final String filePath ) {
		// The guard makes initialization happen once: later calls from either overload leave every
		// path and the bundle unchanged.
		if ( null == strAdaptorPath && null == lmtResourceBundle ) {			
			final String PARENT_DIRECTROY = "../../";
			strAdaptorPath = filePath;
			lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strAdaptorPath, "/nodebtest/Res");
			// The locale and resource paths get a "../../" prefix, while the error-code files
			// below open from the unprefixed adaptor path; strLocaleXmlFile is only passed to
			// trace messages in this class.
			strLocaleXmlFile = PARENT_DIRECTROY + strAdaptorPath + "style/" +
			"defaultstyle" + "/conf" + "/nodebtest";
			strResourcePath = PARENT_DIRECTROY + strAdaptorPath + LmtResourceBundle.getResourcePath()
							   + "nodebtest";			
			// The error table's language follows the bundle's resource path: en_US loads the
			// English file, zh_CN the Chinese one, and any other locale leaves errorDefine null so
			// every lookup gives the undefined description.
			if (LmtResourceBundle.getResourcePath().indexOf("en_US") >= 0) {
				try {
					errorDefine = readErrorMap(strAdaptorPath
							+ LmtResourceBundle.getResourcePath()
							+ "nodebtest/bam_retcode_en.ini");
				} catch (IOException e) {
					// A missing or unreadable file is only traced, and errorDefine keeps its
					// previous value.
					DebugTracer.trace(e);
				}
			}/** 解析中文状态*/
			// A path containing both locale names would have the Chinese table replace the English
			// one.
			if (LmtResourceBundle.getResourcePath().indexOf("zh_CN") >= 0) {
				try {
					errorDefine = readErrorMap(strAdaptorPath
							+ LmtResourceBundle.getResourcePath()
							+ "/nodebtest/bam_retcode_zh.ini");
				} catch (IOException e) {
					DebugTracer.trace(e);
				}
			}		
			// Uses the lmtNEInfo field, which the string overload never sets itself, so calling
			// initResource(String) first builds this path from a null element.
			strAutoSavePath = VersionPathManager.getInstance().getOutputPath(
            		lmtNEInfo) + "NodeBTest";
		}
	}
	
	/** 获取Adapter 路径 
	 * @param initlmtNEInfo LmtNEInfo 
	 * @return 适配包路径*/
    public String getAdapterFilePath(final LmtNEInfo initlmtNEInfo ){    	
    	return VersionPathManager.getInstance().getLmtVersionPath(initlmtNEInfo);
	}
    
    /** 获取资源包路径.
     *  @return 资源包路径*/
    public String getResPath() {
    	// Recomputes through LmtResourceBundle from the stored element info instead of returning
    	// strResourcePath.
    	return getResPath(lmtNEInfo);
    }
    
    /** 获取资源包路径.
     * @param initlmtNEInfo LmtNEInfo 
     *  @return 资源包路径*/
    public String getResPath(final LmtNEInfo initlmtNEInfo) {
    	String path = getAdapterFilePath(initlmtNEInfo);
    	return LmtResourceBundle.getAdaptorResourcePath(path);
    }
	
	/** 获取自动保存路径.
	 * @return 自动保存路径 */
	public String getAutoSavePath() {
		return strAutoSavePath;
	}

	/**
	 * 获取String资源.
	 * @param key 资源key字符串
	 * @return String 资源字符串，未定义时返回key
	 */
	public String getString(final String key) {
		// A key with no text in the bundle comes back unchanged, so a missing translation shows
		// the key itself; the bundle is queried up to three times per call.
		if ( null == lmtResourceBundle.getString(key)  
				|| "".equals(lmtResourceBundle.getString(key)) ) {
			return key;
		} else {
			return lmtResourceBundle.getString(key);
		}
	}
	
	
	/** 
	 * 读取Map文件内容存成Hash表.
	 * @param errorFile bam_retcode.ini文件全路径名
	 * @return Key=输入的参数，value=返回的参数
	 * @throws IOException 读入数据异常
	 */
	private HashMap readErrorMap(final String errorFile)
			throws IOException {
		/** 每对字符串数量是key和value.*/
		final int NUM_OF_PAIR = 2;

		HashMap errorMap = new HashMap();

		// The file opens before the try, so a missing file throws FileNotFoundException to the
		// caller with no reader left to close.
		FileReader fis = new FileReader(errorFile);
		BufferedReader dr = new BufferedReader(fis);
		try {
		String line = dr.readLine();
		while (null != line) {
			// Only lines that split into exactly two parts are kept: " 101 = Timeout " gives key
			// "101" and value "Timeout", while "a=b=c", "101=" (split drops the trailing empty
			// part) and lines without "=" are skipped; a repeated key keeps its last value.
			String[] pair = line.split("=");
			if (NUM_OF_PAIR == pair.length) {
				errorMap.put(pair[0].trim(), pair[1].trim());
			}
			line = dr.readLine();
		}
		return errorMap;
		} finally {
			dr.close();
		}
	}

	/**
	 * 根据错误代码返回错误描述.
	 * @param key 包含错误代码的key字符串
	 * @return String 错误码定义或 错误信息
	 */
	public String getErrorCodeString(final String key) {
	    // The fallback also goes through getString, so it is the literal key undefined_description
	    // when the bundle lacks that entry.
	    final String UNDEFINE_DESC = getString("undefined_description");
		if (null == errorDefine) {
			DebugTracer.trace(DebugTracer.EXCEPTION,
					"NodeBTestRes", "getErrorCodeString()", "[errorDefine == null]");
			return UNDEFINE_DESC;
		}
		// Keys match exactly as readErrorMap stored them after trimming, so the caller must pass a
		// trimmed code string.
		if ( null == errorDefine.get(key)
				|| "".equals(errorDefine.get(key)) ) {			
			return UNDEFINE_DESC;
		}
		return (String) errorDefine.get(key);
	}
	
	/**
	 *	获取实例.
	 */
	public static NodeBTestRes getInstance( final LmtNEInfo lmtNEInfo ) {
		// Only the first call's element info is used; later calls return the existing instance
		// whatever they pass.
		if ( null == res ) {			
			res = new NodeBTestRes( lmtNEInfo );
		}
		return res;
	}

	/**
	 * 获取当前板子的Pid描述名集合.
	 * @param initstrBoardName 板子名字
	 * @param flag 标志位
	 * @return Set 板子的Pid描述名集合
	 */
	public Set getBoardPidValues( final String initstrBoardName,
			final byte flag ) {
		
		HashMap pidDefinebyBoard = getBoardPidMap( initstrBoardName );
		
		// Returns the map's live key view, or null when the config or the board entry is missing.
		if ( pidDefinebyBoard != null ) {
			return pidDefinebyBoard.keySet();
		}
		return null;
	}
	
	/**
	 * 返回当前板中,pid描述名为pidName的PID的值.
	 * @param strBoardName 板子名字
	 * @param pidName 描述名字
	 * @return int PID值，未找到时为-1
	 */
	public int getPIDbyName(final String strBoardName,final String pidName)
	{
		int iPid = -1;
		HashMap pidDefinebyBoard = getBoardPidMap( strBoardName );
				
		if (null != pidDefinebyBoard && pidDefinebyBoard.containsKey(pidName)) {
			// Values are stored as strings, so a non-numeric value makes parseInt throw
			// NumberFormatException; a missing board or name gives -1.
			iPid =Integer.parseInt((String)pidDefinebyBoard.get(pidName));
		}
		return iPid ;
	}
	
	/**
     * 获取一个板子Pid的HashMap.
     * @param strBoardName 板子名字
     * @return HashMap Pid描述和Pid值的映射关系
     */
	public HashMap getBoardPidMap( final String strBoardName ) {
		HashMap boardPidMap = null;
		
		// The config is requested from CommStyleManager on every call, unlike pidDefine, which is
		// read once in the constructor.
		CommStyleInfo localeDepInfo = getLocaleDepInfo(
				strResourcePath + "/NodeBTestConfig");
		if (localeDepInfo != null) {
			// The board name is the parameter key inside the common section, the same section that
			// holds PIDVALUE.
			boardPidMap = localeDepInfo.getParasItemHash(COMMON, strBoardName);
			/** 防止板名错误，所以进行有效性判断*/
			if (null == boardPidMap) {				
				return null;
			} 
			return boardPidMap;
		} else {
			DebugTracer.trace(DebugTracer.EXCEPTION, "NodeBTestRes",
			"public ArrayList getBoardPidValues() [localeDepInfo == null]",
			strLocaleXmlFile);
		}
		return null;
	}

	/**
	 * 获取区域依赖性信息.
	 * @param xmlFile String xml文件
	 * @return 通用模型信息
	 */
	private CommStyleInfo getLocaleDepInfo(final String xmlFile) {
		CommStyleInfo localeDepInfo = null;
		localeDepInfo = CommStyleManager.getInstance().getCommonStyleFile(
				xmlFile);

		return localeDepInfo;
	}

	/**
	 * 通过描述名得到PID值.
	 * @param strPidDesc 描述名字
	 * @return int PID值
	 */
	public int getPidValue(final String strPidDesc) {
		int iPid = -1;

		if (pidDefine.containsKey(strPidDesc)) {
			// Looks only in the common PIDVALUE table, not in any board table; -1 means the name
			// is absent.
			iPid = Integer.parseInt((String) pidDefine.get(strPidDesc));
		}
		return iPid;
	}
	
	/**
	 * 通过值得到PID描述名.
	 * @param ipid String类型的Pid值
	 * @return String Pid名
	 */
	public String getPidName(final String ipid){
		// Reverse lookup: values compare as strings, so ipid must be text such as "3", and when
		// several names share a value the first in HashMap iteration order wins.
		if (pidDefine.containsValue(ipid )) {
			Set entries = pidDefine.entrySet();
		    Iterator iter = entries.iterator();
		    while (iter.hasNext()) {
		        Map.Entry entry = (Map.Entry) iter.next();	        
		        if (entry.getValue().equals(ipid)) {
		        	return (String)entry.getKey();
		        }
		    }	
		}
		return null;
	}
}
