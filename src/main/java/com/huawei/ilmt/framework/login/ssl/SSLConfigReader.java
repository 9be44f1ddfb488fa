/*
 * Reads SSL settings for the local tool and for network elements from ilmtsslsetting.xml under the
 * configuration path, and turns them into SSLConfig objects. The parsed style file is loaded once
 * into a static field that readConfig and calculateAlgorithmIntensity share, and each default
 * config is built on first request and then cached. A config's algorithm list comes from the
 * Algorithm Intensity area, looked up by protocol version and then by intensity, and is ordered
 * through sortAlgorithmParas. The per-product SSL switch and SSL port come from product plugin
 * settings instead.
 */
package com.huawei.ilmt.framework.login.ssl;

import com.huawei.ilmt.extern.framework.login.SSLConfig;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SSLConfigReader {
	// area and description names of the SSL settings in ilmtsslsetting.xml
	private static final String AREADESC_SSL_CONFIG = "SSL Config";
	private static final String DESC_LMT_SETTING = "LMT SSL Setting";
	private static final String DESC_NE_SETTING = "NE SSL Setting";
	private static final String PARA_TAG_PROTOCOLVERSION = "ProtocolVersion";
	private static final String PARA_TAG_AUTHENTICATIONMODE = "AuthenticationMode";
	private static final String PARA_TAG_CERTIFICATEPATH = "CertificatePath";
	private static final String PARA_TAG_SSLSESSIONTIMEOUT = "SSLSessionTimeOut";
	private static final String PARA_TAG_ALGORITHMINTENSITY = "AlgorithmIntensity";
	
	// area and description names of the algorithm lists, by SSL version and intensity
	private static final String AREADESC_SSL_AI = "Algorithm Intensity";
	/**
	 * Package-visible so SSLHelper can re-export them; they serve as description names in the
	 * algorithm lookups and as the accepted values in SSLHelper's checks.
	 */
	static final String DESC_TAG_HIGH = "HIGH";
	static final String DESC_TAG_MEDIUM = "MEDIUM";
	static final String DESC_TAG_LOW = "LOW";
	static final String DESC_TAG_SSLV2 = "SSLv2";
	static final String DESC_TAG_SSLV3 = "SSLv3";
	static final String DESC_TAG_TLSV1 = "TLSv1";
	static final String DESC_TAG_TLSV1_1 = "TLSv1.1";
	/**
	 * Lazily filled caches; a null result from readConfig is not kept, so a failed read is retried
	 * on the next call.
	 */
	private static SSLConfig defaultLMTCfg = null;
	private static SSLConfig defaultNECfg = null;
	/**
	 * Parsed settings file, loaded by whichever of readConfig or calculateAlgorithmIntensity runs
	 * first.
	 */
	private static CommStyleInfo ilmtsslsetStyleInfo = null;
	
	static final SSLConfig getDefaultLMTConfig(){
		if(null == defaultLMTCfg){
			defaultLMTCfg = readConfig(DESC_LMT_SETTING);
		}
		return defaultLMTCfg;
	}
	
	static final SSLConfig getDefaultNEConfig(){
		if(null == defaultNECfg){
			defaultNECfg = readConfig(DESC_NE_SETTING);
		}
		return defaultNECfg;
	}
	
	/**
	 * Replaces sslCfg's algorithm list with the one configured for its current version and
	 * intensity, so call it after changing either. Any failure, such as an unknown version or
	 * intensity, is only traced and leaves the previous list in place; an empty list sets the
	 * algorithms to null.
	 */
	static final void calculateAlgorithmIntensity(SSLConfig sslCfg){
		try{
			if(null == ilmtsslsetStyleInfo){
				ilmtsslsetStyleInfo = CommStyleManager
									.getInstance()
									.getAbsCommStyleFile(Constant.getConfPath() + "ilmt" + File.separator +"ilmtsslsetting.xml");
			}
			
			PARA [] algorithmParas = ilmtsslsetStyleInfo
										.getAreaDescContainer(AREADESC_SSL_AI)
										.getDescContainer(sslCfg.getSSLVer())
										.getDescContainer(sslCfg.getAlgorithmIntensity())
										.getPARAS()
										.getPARA();
			String [] algorithms = sortAlgorithmParas(algorithmParas);
			sslCfg.setAlgorithms(algorithms);		
		}catch(Exception e){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
							  "SSLConfig", "calculateAlgorithmIntensity", 
							  "calculate Algorithm intensity error! ssl config:" + sslCfg 
							  + " exception:" + e);
		}
	}

	/**
	 * Builds one config from the SSL Config entry named strType. Any exception, including a
	 * missing or non-numeric SSLSessionTimeOut, makes it return null instead of a partial config.
	 */
	private static SSLConfig readConfig(final String strType){
		SSLConfig sslConfig = new SSLConfig();
		try{
			if(null == ilmtsslsetStyleInfo){
				ilmtsslsetStyleInfo = CommStyleManager
									.getInstance()
									.getAbsCommStyleFile(Constant.getConfPath() + "ilmt" + File.separator +"ilmtsslsetting.xml");
			}

			HashMap configMap = ilmtsslsetStyleInfo.getParasItemHash(AREADESC_SSL_CONFIG, strType);
			
			// get SSL version and set it to SSLConfig
			String strSSLVer =  (String) configMap.get(PARA_TAG_PROTOCOLVERSION);
			sslConfig.setSSLVer(strSSLVer);
			
			// get CertificatePath
			String strClientRoot = System.getProperty("user.dir");
			StringBuffer sb = new StringBuffer();
			// Drops the last seven characters of the working directory, then adds the server or
			// client subfolder. A working directory shorter than seven characters throws here, and
			// the whole config becomes null. For an unknown type the prefix is cleared, so the
			// configured path is used as is.
			sb.append(strClientRoot.subSequence(0, strClientRoot.length() - 7));
			sb.append(File.separator);
			if(DESC_NE_SETTING.equals(strType)){
				sb.append("server");
				sb.append(File.separator);
				sb.append("lmtserver");
				sb.append(File.separator);
			}else if(DESC_LMT_SETTING.equals(strType)){
				sb.append("client");
				sb.append(File.separator);
			}else{
				sb.setLength(0);
			}
			
			sslConfig.setCerPath(sb.toString() + 
								 (String)configMap.get(PARA_TAG_CERTIFICATEPATH));
			
			// get AuthenticationMode
			sslConfig.setAuthPeer(Boolean.valueOf((String)configMap.get(PARA_TAG_AUTHENTICATIONMODE)));
			
			// get SSLSessionTimeOut
			sslConfig.setSessionTimeOut(Long.parseLong((String)configMap.get(PARA_TAG_SSLSESSIONTIMEOUT)));
			
			// get AlgorithmIntensity
			String algIntensity = (String)configMap.get(PARA_TAG_ALGORITHMINTENSITY);
			sslConfig.setAlgorithmIntensity(algIntensity);
			
			// Same lookup as calculateAlgorithmIntensity, using the version and intensity just
			// read.
			PARA [] algorithmParas = ilmtsslsetStyleInfo
										.getAreaDescContainer(AREADESC_SSL_AI)
										.getDescContainer(strSSLVer)
										.getDescContainer(algIntensity)
										.getPARAS()
										.getPARA();
			sslConfig.setAlgorithms(sortAlgorithmParas(algorithmParas));		
		}catch(Exception e){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLConfig", "readConfig", 
							  "get config from ilmtsslsetting.xml. exception:" + e);
			sslConfig = null;
		}
		return sslConfig;
	}
	
	/**
	 * Places each entry in slots 0 to length by its name read as an integer, so names may start at
	 * 0 or 1. Non-numeric or out-of-range names are traced and skipped, and a repeated name keeps
	 * the later value. Example: names 2, 0, 1 with values A, B, C fill [B, C, A, null] and return
	 * {B, C, A}; with three entries, a name of 4 is dropped.
	 */
	private static String [] sortAlgorithmParas(final PARA [] algorithmParas){
		if(null == algorithmParas || 1 > algorithmParas.length){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLConfig", "sortAlgorithmParas", "Parameter error!");
			return null;
		}
		
		int iSize = algorithmParas.length;
		String [] algorithms = new String [iSize + 1];
		
		String strName = null;
		String strValue = null;
		int index = -1;
		for(int i=0; i<iSize; i++){
			strName = algorithmParas[i].getName();
			strValue = algorithmParas[i].getValue();
			if(null != strName && null != strValue){
				index = -1;
				try{
					index = Integer.parseInt(strName);
					algorithms[index] = strValue;
				}catch(NumberFormatException e){
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLConfig", "sortAlgorithmParas", "pare error:" + e);
				}catch(IndexOutOfBoundsException e){
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLConfig", "sortAlgorithmParas", "pare error:" + e);
				}
			}
		}
		
		// Gaps are removed, so the result is dense and may be shorter than the input.
		ArrayList<String> list = new ArrayList<String>();
		int tmpSize = iSize + 1;
		for(int i=0; i<tmpSize; i++){
			if(null != algorithms[i]){
				list.add(algorithms[i]);
			}
		}
		
		return list.toArray(new String [0]);
	}
	
	/**
	 * True only when enable_connType_flagset is "true" in any letter case; a missing value gives
	 * false.
	 */
	static final boolean isSSLEnable(short neType){
		CommStyleInfo productCfgStyle = ImapPluginMgr
			.getInstance()
			.getProductByID(neType)
			.getCommStyleInfo();
		String strConnTypeFlag = productCfgStyle.getParasItemValue(
				"configuration",
				"product",
				"enable_connType_flagset");
			
		return Boolean.valueOf(strConnTypeFlag);
	}
	
	static final short getSSLPort(short neType){
		// Fallback is 6000 + 1000 = 7000, which fits in a short, so sslPort starts at 7000.
		short sDefaultNormalPort = Short.parseShort("6000");
		int iTempPort = sDefaultNormalPort + 1000;
		short sslPort = 0;
		if(iTempPort < Short.MAX_VALUE && iTempPort > Short.MIN_VALUE){
			sslPort = (short)iTempPort;
		}
		
		CommStyleInfo productCfgStyle = ImapPluginMgr
			.getInstance()
			.getProductByID(neType)
			.getCommStyleInfo();
		String strUseDefaultPort = productCfgStyle.getParasItemValue(
				"configuration",
				"product", 
				"use_default_port");
		
		boolean blUseDefaultPort = Boolean.valueOf(strUseDefaultPort);
		// Any value other than "true" in any case, including a missing one, means the port is read
		// from the product's productCfg.xml.
		if(!blUseDefaultPort){
			String strPath = ImapPluginMgr
				.getInstance()
				.getProductByID(neType)
				.getProductPath();
			CommStyleInfo info = CommStyleManager.getInstance()
					.getCommonStyleFileByPath(strPath + "common" + File.separator + "productCfg.xml", false);
			String strSSLPort = info.getParasItemValue("MAIN", "PortSetting","MMLSSLPort");
			// A missing or unparsable MMLSSLPort keeps 7000, for example "70000", which exceeds a
			// short.
			if (null != strSSLPort)  {
				try {
					sslPort = Short.parseShort(strSSLPort);
				}
				catch (Exception e) {
					DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginMgr",
							"getSSLPort", "MMLSSLPort config error, port = " + strSSLPort);
				}
			}
		}
		return sslPort;
	}
}
