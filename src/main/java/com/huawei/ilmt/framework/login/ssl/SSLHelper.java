/*
 * Public entry point for SSL settings. It delegates reading, algorithm lookup, the SSL switch and
 * the port to SSLConfigReader, and re-exports the reader's version and intensity names as
 * constants. sendNESSLConfig packs a network element's connection type and SSL config into six
 * numbered name-value pairs and sends them as one synchronous command, returning that call's
 * result. The check helpers and getAlgorithmsString let callers validate settings and format the
 * algorithm list the way the command carries it.
 */
package com.huawei.ilmt.framework.login.ssl;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.extern.framework.login.SSLConfig;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.imapm.stub.NamedValueSeqHolder;
import com.huawei.iview.util.DebugTracer;

public final class SSLHelper {
	private static final int COMMANDID_SSL = 0x400D;
	
	// SSL setting constants
	public static final String AUTH_PEER = "true";
	public static final String NOT_AUTH_PEER = "false";
	public static final String ALGORITHMINTENSITY_HIGH = SSLConfigReader.DESC_TAG_HIGH;
	public static final String ALGORITHMINTENSITY_MEDIUM = SSLConfigReader.DESC_TAG_MEDIUM;
	public static final String ALGORITHMINTENSITY_LOW = SSLConfigReader.DESC_TAG_LOW;
	public static final String SSLVERSION_SSLV2 = SSLConfigReader.DESC_TAG_SSLV2;
	public static final String SSLVERSION_SSLV3 = SSLConfigReader.DESC_TAG_SSLV3;
	public static final String SSLVERSION_TLSV1 = SSLConfigReader.DESC_TAG_TLSV1;
	public static final String SSLVERSION_TLSV1_1 = SSLConfigReader.DESC_TAG_TLSV1_1;
	
	/**
	 * Falls back to the cached default NE config when the entry has none. It then recomputes the
	 * algorithm list in place from version and intensity before sending; with the default, that
	 * update lands on the shared cached object.
	 */
	public static int sendNESSLConfig(final ImapOnlineModel onlineEntry){
		LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
		header.CommandID = COMMANDID_SSL;
        header.VersionID = 32767;
        header.NEVersion = 32767;
        
        NamedValueSeqHolder holder = new NamedValueSeqHolder();
        NamedValue [] sslCfgValues = new NamedValue[6];
        // Keys "1" to "6" carry, in order: connection type, certificate path, version,
        // colon-joined algorithms, peer authentication flag and session timeout.
        sslCfgValues[0] = new NamedValue("1", String.valueOf(onlineEntry.connType), (byte) 0);
        SSLConfig sslConfig = null;
        if(null == (sslConfig = onlineEntry.sslConfig)){
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLHelper", "sendNESSLConfig","normal connect,use default NE config.");
        	sslConfig = SSLConfigReader.getDefaultNEConfig();
        }
        
        calculateAlgorithmIntensity(sslConfig);
        sslCfgValues[1] = new NamedValue("2", sslConfig.getCerPath(), (byte) 0);
        sslCfgValues[2] = new NamedValue("3", sslConfig.getSSLVer(), (byte) 0);
        sslCfgValues[3] = new NamedValue("4", SSLHelper.getAlgorithmsString(sslConfig.getAlgorithms()), (byte) 0);
        sslCfgValues[4] = new NamedValue("5", String.valueOf(sslConfig.isAuthPeer()), (byte) 0);
        sslCfgValues[5] = new NamedValue("6", String.valueOf(sslConfig.getSessionTimeOut()), (byte) 0);
        holder.value = sslCfgValues;
        
        // trace the config being sent
        StringBuffer debugBuffer = new StringBuffer();
        debugBuffer.append("Connect type:").append(onlineEntry.connType);
        debugBuffer.append("  SSL Config info:").append(sslConfig);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SSLHelper", "sendNESSLConfig",
                			debugBuffer.toString());
        
        // Reply values go into report, which is not read here; only the send result is returned.
        NamedValueSeqHolder report = new NamedValueSeqHolder();
        return  CommunicateUtil.sendSynchronizedCmd(header, holder, report);
	}

	public static SSLConfig getDefaultLMTConfig(){
		return SSLConfigReader.getDefaultLMTConfig();
	}
	
	public static SSLConfig getDefaultNEConfig(){
		return SSLConfigReader.getDefaultNEConfig();
	}
	
	public static void calculateAlgorithmIntensity(SSLConfig sslCfg){
		SSLConfigReader.calculateAlgorithmIntensity(sslCfg);
	}
	
	public static boolean isSSLEnable(short neType){
		return SSLConfigReader.isSSLEnable(neType);
	}
	
	public static short getSSLPort(short neType){
		return SSLConfigReader.getSSLPort(neType);
	}
	
	/**
	 * Exact, case-sensitive match against the three intensity names; null gives false.
	 */
	public static boolean isSupportAlgorithmIntensity(String strAlgorithmIntensity){
		return (ALGORITHMINTENSITY_HIGH.equals(strAlgorithmIntensity) ||
				ALGORITHMINTENSITY_MEDIUM.equals(strAlgorithmIntensity) ||
				ALGORITHMINTENSITY_LOW.equals(strAlgorithmIntensity));
	}

	/**
	 * Exact, case-sensitive match against the four version names; null gives false.
	 */
	public static boolean isSupportSSLVersion(String strSSLVer){
		return (SSLVERSION_SSLV2.equals(strSSLVer) ||
				SSLVERSION_SSLV3.equals(strSSLVer) ||
				SSLVERSION_TLSV1.equals(strSSLVer) ||
				SSLVERSION_TLSV1_1.equals(strSSLVer));
	}
	
	/**
	 * Joins with ':' and no trailing separator, for example {A, B, C} gives "A:B:C". Null or empty
	 * input gives "", and a single element is returned alone.
	 */
	public static String getAlgorithmsString(String [] algorithms){
		if(null == algorithms){
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		int iSize = algorithms.length;
		if(0 == iSize){
			sb.append("");
		}else if(1 == iSize){
			sb.append(algorithms[0]);
		}else{
			int tmpSize = iSize - 1;
			for(int i=0; i<tmpSize; i++){
				sb.append(algorithms[i]);
				sb.append(':');
			}
			
			sb.append(algorithms[iSize - 1]);
		}
		
		return sb.toString();
	}
}
