/*
 * Keeps one lazily created instance that reads six version parts from the framework's shared
 * objects, parses each into an int, and answers version questions from the parsed values. init
 * fills the string fields and then calls changeToInt, which also rewrites strS from a number into
 * a model name. Calling init again re-reads the raw strings first, so that order must stay.
 * Callers reach it through getInstance, then use the getters or the isV18, isMotoVersion and
 * getVersion checks.
 */
package com.huawei.lmtiview.common;

import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.imapm.util.LogUtil;

/**
 * 此类负责获取BBU版本信息。
 */
public class VersionGetManager {
    private static VersionGetManager versionManager = null;

    /**
     * Each model code equals its position in the name table of changeToInt plus one, so 1 maps to
     * "BBU3806" and 7 to "BTS3812".
     */
    public static final int BBU3806 = 1;
    public static final int BBU3806C = 2;
    public static final int BTS3806 = 3;
    public static final int BTS3806A = 4;
    public static final int BTS3812A = 5;
    public static final int BTS3812E = 6;
    public static final int BTS3812 = 7;

    String versionPath = null;

    /**
     * -1 marks a part that was missing or not a decimal integer.
     */
    private int iR = -1;
    private int iV = -1;
    private int iM = -1;
    private int iB = -1;
    private int iC = -1;
    private int iS = -1;
    private String strR = null;
    private String strV = null;
    private String strM = null;
    private String strB = null;
    private String strC = null;
    private String strS = null;

    private VersionGetManager() {
        init();
    }
    
    private void changeToInt() {
    	try{
	    	try {
	    		iR = Integer.parseInt(strR);
			} catch (Exception e) {
				iR = -1;
			}
	    	try {
	    		iV = Integer.parseInt(strV);
			} catch (Exception e) {
				iV = -1;
			}	
	    	try {
	    		iB = Integer.parseInt(strB);
			} catch (Exception e) {
				iB = -1;
			}
	    	try {
	    		iC = Integer.parseInt(strC);
			} catch (Exception e) {
				iC = -1;
			}
	    	try {
	    		iM = Integer.parseInt(strM);
			} catch (Exception e) {
				iM = -1;
			}
	    	try {
	    		iS = Integer.parseInt(strS);
			} catch (Exception e) {
				iS = -1;
			}
	    	
	    	// Example: strS "3" parses to iS 3 and becomes arrayVersion[2], "BTS3806". A value of
	    	// 0 or 8, or a failed parse (-1), falls out of range and leaves strS null.
	    	String[] arrayVersion = {"BBU3806", "BBU3806C", "BTS3806", "BTS3806A", "BTS3812A", "BTS3812E","BTS3812"};
	    	try {
	    		strS = arrayVersion[iS-1];
	    	} catch (Exception e) {
	    		strS = null;
	    	}
    	} catch (Exception e){
    		LogUtil.trace(4, "VersionGetManager", "changeToInt()", "error");
    		LogUtil.trace(e);
    	}
    }

    public static VersionGetManager getInstance() {
        // The first call builds the instance, which runs init. Later calls return the same object
        // without re-reading the shared values.
        if (null == versionManager) {
            versionManager = new VersionGetManager();
        }
        return versionManager;
    }

    public void init() {
        try {
			strR = (String)LmtFrameworkUtilities.getShareObject("strR");
			strV = (String)LmtFrameworkUtilities.getShareObject("strV");
			strB = (String)LmtFrameworkUtilities.getShareObject("strB");
			strC = (String)LmtFrameworkUtilities.getShareObject("strC");
			strM = (String)LmtFrameworkUtilities.getShareObject("strM");
			strS = (String)LmtFrameworkUtilities.getShareObject("strS");
			changeToInt();
		} catch (Exception e) {
			LogUtil.trace(e);
		}
    }
    
    public int getIB() {
		return iB;
	}

	public int getIC() {
		return iC;
	}

	public int getIM() {
		return iM;
	}

	public int getIR() {
		return iR;
	}

	public int getIV() {
		return iV;
	}

	public String getStrB() {
		return null == strB ? "" : strB;
	}

	public String getStrC() {
		return null == strC ? "" : strC;
	}

	public String getStrM() {
		return null == strM ? "" : strM;
	}

	public String getStrR() {
		return null == strR ? "" : strR;
	}

	public String getStrV() {
		return null == strV ? "" : strV;
	}
	
	//BBU版本未知时，默认按V8.100处理
    public boolean isV18() {
        // Example: R=8 with V=100 gives true, and R=8 with V=200 gives false. If either part is
        // unknown the result is also true.
        if (-1 == iR || -1 == iV ) {
            LogUtil.trace(4, "VersionGetManager", "isV18()", " iV=-1 or iR = -1.");
            return true;
        }
        if (iR == 8 && iV == 100) {
            LogUtil.trace(4, "VersionGetManager", "isV18()", " iV=100.");
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 当前版本是否是摩托罗拉版本。
     * @return 是否是摩托版本，如果是摩托版本， 返回<code>true</code>，否则，返回<code>false</code>
     *
     */
    public boolean isMotoVersion(){
    	if (iM == 1){
    		return true;
    	}
    	return false;
    }

    /**
     * 获取当前版本的信息。
     * @return BBU 版本信息
     *
     */
    public String getVersion(){
    	if (iM != 1)
    		LogUtil.trace(4, "VersionGetManager", "getVersion()", "strS = " + (null == strS ? "" : strS));
    	// Returns the model name set by changeToInt, or an empty string when the model code was
    	// unknown.
    	return null == strS ? "" : strS;
    }
}
