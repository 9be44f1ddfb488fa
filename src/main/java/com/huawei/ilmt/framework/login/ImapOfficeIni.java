/*
 * Keeps an in-memory registry of office entries for each login product and mirrors it in a
 * per-product office.ini file of "OFFICE ..." key=value lines. init loads every login product's
 * file through read, which parses lines in two passes into IniOfficeModel objects keyed by office
 * ID, and stores them in productofficeModelMap (product name to ID map) and the flat
 * allOfficeModelList. addOffice, delOffice and mergeOfficeIni change both collections, then push
 * the change to the product plugin, the office setting manager and the office XML file
 * (syncAddOffice, syncDelOffice), and rewrite the product's file with write. write replaces the
 * file through a temp file and a rename, and deletes it when the product has no offices left.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.common.main.OfficeSettingMgr;
import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ssl.SSLHelper;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImapOfficeIni{
	/**
	 * Result codes of read and mergeOfficeIni: 0 means every field was accepted, 1001 means at
	 * least one error message was recorded, -1001 means nothing usable. read starts at 1001 and
	 * only drops to 0 when no message was added.
	 */
	static final int MERGE_ALL_SUCCESS = 0;
	static final int MERGE_PART_SUCCESS = 1001;
	static final int MERGE_FAILURE = -1001;
	
	/**
	 * addOffice returns 0 when the XML add and the file write both succeed, and -1002 when either
	 * fails or an argument is null.
	 */
	static final int ADD_OFFICE_ALL_SUCCESS = 0;
	static final int ADD_OFFICE_PART_SUCCESS = 1002;
	static final int ADD_OFFICE_FAILURE = -1002;
	
	/**
	 * delOffice returns -1003 when no entry matched or the file write failed, and 1003 when the
	 * file was rewritten but the XML removal failed.
	 */
	static final int DEL_OFFICE_ALL_SUCCESS = 0;
	static final int DEL_OFFICE_PART_SUCCESS = 1003;
	static final int DEL_OFFICE_FAILURE = -1003;
	
	/**
	 * Multiplier that IniOfficeModel.hashCode applies at each field step.
	 */
	private static final int HASH_CODE_ = 17;
	private static final int INITIAL_CAPACITY  = 5;
	private static final String XML_EXTNAME = ".xml";
	/**
	 * Platform line separator, so the written file uses native line endings.
	 */
	private static final String LINE_WRAP = System.getProperty("line.separator");
	/**
	 * Header written as the first line of every file; read skips it because it does not start with
	 * OFFICE.
	 */
	private static final String OFFICE_WARNBOARD = 
		new StringBuffer().append("[WARNBOARD]").append(LINE_WRAP).toString();
	
	/**
	 * Prefix that read requires on every line it keeps; the check is case sensitive.
	 */
	private static final String OFFICE = "OFFICE";
	/**
	 * Global entry with no ID suffix; read compares its value with the number of accepted office
	 * IDs.
	 */
	private static final String OFFICE_COUNT = "OFFICE COUNT";
	/**
	 * Per-office keys end in a space and are followed by the office ID, e.g. "OFFICE PORT 3=...".
	 */
	private static final String OFFICE_PROXY_IP = "OFFICE PROXY_IP ";
	private static final String OFFICE_TYPE = "OFFICE TYPE ";
	private static final String OFFICE_PORT = "OFFICE PORT ";
	private static final String OFFICE_SLOCAL_PORT = "OFFICE SLOCAL_PORT ";
	private static final String OFFICE_ELOCAL_PORT = "OFFICE ELOCAL_PORT ";
	private static final String OFFICE_IP = "OFFICE IP ";
	private static final String OFFICE_NAME = "OFFICE NAME ";
	private static final String OFFICE_CONN_TYPE = "OFFICE CONN_TYPE ";
	private static final String OFFICE_SSL_VER = "OFFICE SSL_VER ";
	private static final String OFFICE_ALG_INT = "OFFICE ALGORITHM_INTENSITY ";
	private static final String OFFICE_AUTH_PEER = "OFFICE AUTH_PEER ";
	private static final String OFFICE_ID = "OFFICE ID ";
	/**
	 * Appended straight to the product name, so product "X" gets the file "Xoffice.ini".
	 */
	private static final String OFFICE_INI_FILENAME = "office.ini";
	private static final String TEMP = "tmp";
	
	/**
	 * Relative directory appended to the product path by plain concatenation, so the product path
	 * must end with a separator.
	 */
	private static final String OFFICE_INI_PATH = new StringBuffer().append("common").
                                                  append(File.separatorChar).append("office").
                                                  append(File.separatorChar).toString();
	
	/**
	 * Product name mapped to a HashMap of Integer office ID to IniOfficeModel. delOffice removes a
	 * product's map once it becomes empty, so write then deletes that product's file.
	 */
	private Map productofficeModelMap = new HashMap(INITIAL_CAPACITY);
	/**
	 * Flat list of the models held in every product map. delOffice and mergeOfficeModelMap keep it
	 * in step with productofficeModelMap.
	 */
	private ArrayList allOfficeModelList = new ArrayList(INITIAL_CAPACITY);
	/**
	 * Characters a name may not contain: * : > < \ / | ? " and &.
	 */
	private static Pattern officeNamePattern = Pattern.compile("\\*|:|>|<|\\\\|/|\\||\\?|\"|&", Pattern.CANON_EQ);
	
	/**
	 * Reads every login product's file as soon as the object is built.
	 */
	public ImapOfficeIni(){
		init();
	}
	
	/**
	 * Clears and reloads from disk on each call, so the result reflects the files and not changes
	 * held only in memory. The shallow clone keeps callers from changing the internal list itself.
	 */
	final ArrayList getAllOfficeModelList(){
		synchronized (allOfficeModelList) {
			reInit();
			return (ArrayList)allOfficeModelList.clone();
		}
	}
	
	/**
	 * Creates the directory as a side effect; for product path "/p/" it returns
	 * "/p/common/office/" plus the file name. A null product gives null.
	 */
	final static String getOfficeIniAbsolutePath(ImapProductPlugin product){
		if(null != product){
			String officeDir = new StringBuffer(product.getProductPath()).append(OFFICE_INI_PATH).toString();
			new File(officeDir).mkdirs();
			
			return new StringBuffer(officeDir).append(product.getProductName()).append(OFFICE_INI_FILENAME).toString();  
		}else{
			return null;
		}
	}
	
	/**
	 * Same name as the absolute path but without any directory.
	 */
	final static String getOfficeIniFileName(ImapProductPlugin product){
		if(null != product){
			return new StringBuffer().append(product.getProductName()).append(OFFICE_INI_FILENAME).toString();
		}else{
			return null;
		}
	}
	
	/**
	 * Finds or creates the product's map, wraps the model, gives it the lowest free ID, registers
	 * it in both collections, syncs it outward and finally rewrites the file.
	 */
	final synchronized int addOffice(ImapOfficeModel officeModel, ImapProductPlugin product){
		if(null == officeModel || null == product){
			return ADD_OFFICE_FAILURE;
		}
		
		// Looked up by neTypeName; write looks the map up by product.getProductName(), so the two
		// must match for the new entry to reach the file.
		Map officeModelMap = (Map)productofficeModelMap.get(officeModel.neTypeName);
		if(null == officeModelMap ){//if product type not exist
			officeModelMap = new HashMap(INITIAL_CAPACITY);
			productofficeModelMap.put(officeModel.neTypeName, officeModelMap);
		}
		
		///add new office ini model and write ini file and syncronize office
		IniOfficeModel iniOfficeModel = new IniOfficeModel(officeModel);
		// Lowest unused positive ID, e.g. existing IDs {1,2,4} give 3.
		iniOfficeModel.officeID = generateNewID(officeModelMap.keySet());
		
		officeModelMap.put(new Integer(iniOfficeModel.officeID), iniOfficeModel);
		allOfficeModelList.add(iniOfficeModel);
		
		int iErrInfo = syncAddOffice(product, iniOfficeModel);
		if(ADD_OFFICE_FAILURE == iErrInfo){
			return ADD_OFFICE_FAILURE;
		}
		
		try{
			write(product);
		}catch(Exception e){
			return ADD_OFFICE_FAILURE;
		}
		return ADD_OFFICE_ALL_SUCCESS;
	}

	/**
	 * Adds the model to the product's office list (creating the list when it is null), then to the
	 * office setting manager when one exists, then to the XML file. Only the XML result decides
	 * the return code.
	 */
	private int syncAddOffice(ImapProductPlugin product, IniOfficeModel iniOfficeModel) {
		if(null == product.getOffices()){
			product.setOffices(new ArrayList(INITIAL_CAPACITY));
		}
		product.addOffice((ImapOfficeModel)iniOfficeModel);

		ImapOfficePlugin userImpl = OfficeSettingMgr.getInstance();
		if (null != userImpl)
		{
		    userImpl.addOffice((ImapOfficeModel)iniOfficeModel);
		}
		int iErrCode = ImapOfficeMgr.addOfficeXML((ImapOfficeModel)iniOfficeModel, product);
		if(0 != iErrCode){
			DebugTracer.trace(DebugTracer.EXCEPTION, "ImapOfficeMgr", "addOffice", "addOfficeXML failure");
			return ADD_OFFICE_FAILURE;
		}
		return ADD_OFFICE_ALL_SUCCESS;
	}
	
	/**
	 * Matches by neName ignoring case, not by ID, and removes only the first match. officeModel
	 * must be non-null because its fields are read at once.
	 */
	final synchronized int delOffice(ImapOfficeModel officeModel, ImapProductPlugin product){
		
		Map officeModelMap = (Map)productofficeModelMap.get(officeModel.neTypeName);
		IniOfficeModel iniOfficeModel = null;
		if(null != officeModelMap){
			for(Iterator idKeyIt = officeModelMap.keySet().iterator(); idKeyIt.hasNext();) {
				Object key = idKeyIt.next();
				IniOfficeModel tempModel = (IniOfficeModel)officeModelMap.get(key);
				if(officeModel.neName.equalsIgnoreCase(tempModel.neName)){
					iniOfficeModel = tempModel;
					idKeyIt.remove();
					break;
				}	
			}
			// Removing the emptied product map makes write take its delete branch, so the file
			// goes away with the last office.
			if(0 == officeModelMap.size()){
				productofficeModelMap.remove(officeModel.neTypeName);
			}
		}
		
		if(null == iniOfficeModel){
			return DEL_OFFICE_FAILURE;
		}
		
		// ArrayList.remove finds the entry through IniOfficeModel.equals, which compares every
		// field including the ID.
		allOfficeModelList.remove(iniOfficeModel);
		
		// The file is rewritten before the outward sync, so a write failure returns before the
		// product and XML are touched.
		try{
			write(product);
		}catch(Exception e){
			return DEL_OFFICE_FAILURE;
		}
		
		return syncDelOffice(product, iniOfficeModel);
	}
	
	/**
	 * Undoes what syncAddOffice did, in the same order. An XML failure only downgrades the result
	 * to part success, because the ini file has already been written by then.
	 */
	private int syncDelOffice(ImapProductPlugin product, IniOfficeModel iniOfficeModel)
	{
		if(null != product.getOffices()){
			product.delOffice((ImapOfficeModel)iniOfficeModel);
		}
		ImapOfficePlugin officeImpl = OfficeSettingMgr.getInstance();
		if (null != officeImpl)
		{
		    officeImpl.delOffice((ImapOfficeModel)iniOfficeModel);
		}
		int iErrCode = ImapOfficeMgr.delOfficeXML((ImapOfficeModel)iniOfficeModel, product);
		if(iErrCode != 0){
			DebugTracer.trace(DebugTracer.EXCEPTION, "ImapOfficeMgr", "addOffice", "delOfficeXML failure");
			return DEL_OFFICE_PART_SUCCESS;
		}
		return DEL_OFFICE_ALL_SUCCESS;
	}

	/**
	 * Loads each login product in plugin order and skips the others. A product without a file gets
	 * an empty office list, so the product never keeps a stale list.
	 */
	private synchronized void init()
	{
        ImapProductPlugin product = null;
		int produstNum = ImapPluginMgr.getInstance().getProductNum();
		for(int i=0; i < produstNum; i++){
		    product = ImapPluginMgr.getInstance().getProductByIndex(i);
		    String officeIniName = getOfficeIniAbsolutePath(product);
		    
			if(product.isLoginProduct()){
			    if( !(new File(officeIniName)).exists() ) {
    				setOffices(product, new ArrayList(INITIAL_CAPACITY));
    				continue;
    			}
			    	
				try {
					ReadOfficeIniResult readOfficeResult = read(new FileReader(officeIniName));
					// A non-negative code means full or partial success. The map is registered
					// only when it holds entries, but setOffices runs in every case; after a
					// failed parse the map is empty and the product receives an empty list.
					if(0 <= readOfficeResult.errCode){
						if(0 < readOfficeResult.officeModelMap.size()){
							productofficeModelMap.put(readOfficeResult.productName, readOfficeResult.officeModelMap);
							allOfficeModelList.addAll(readOfficeResult.officeModelMap.values());
						}
					}
					setOffices(product, readOfficeResult.officeModelMap.values());
				} catch (FileNotFoundException fne) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "init()", fne.toString());
				}catch (IOException ioe) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "init()", "read "+officeIniName+" file failure:"+ioe.toString());
				}catch (Exception e) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "init()", "read "+officeIniName+" file failure:"+e.toString());
				}
			}
		}
	}
	
	/**
	 * Both collections are emptied first because init only appends, and would otherwise duplicate
	 * every entry.
	 */
	private synchronized void reInit()
	{		
		allOfficeModelList.clear();
		productofficeModelMap.clear();
		init();	
	}

	/**
	 * Copies the values into a new ArrayList so the product does not hold a live view of the
	 * internal map.
	 */
	private void setOffices(ImapProductPlugin product, Collection officeModelValues) {
		ArrayList officeList = new ArrayList(INITIAL_CAPACITY);
		officeList.addAll(officeModelValues);
		product.setOffices(officeList);
	}

	/**
	 * Two passes: the loop first collects raw key=value pairs, the IDs and the type values; the
	 * second loop then builds one model per accepted ID by looking up "KEY " + ID. For example,
	 * "OFFICE ID 3=3" followed by "OFFICE NAME 3=abc" yields model 3 with name "ABC".
	 */
	private static ReadOfficeIniResult read(Reader reader) throws IOException {
		
		ReadOfficeIniResult readOfficeResult = new ReadOfficeIniResult();
		// Default for returns that set no other code; it is later overwritten with MERGE_FAILURE
		// or MERGE_ALL_SUCCESS.
		readOfficeResult.errCode = MERGE_PART_SUCCESS; //if goes to return without set any result
		
		BufferedReader in = null;
		int officeCount = 0;
		Map officeIniMap = new HashMap(INITIAL_CAPACITY);
		Set officeIDSet = new HashSet(INITIAL_CAPACITY);
		Set neTypeIDSet = new HashSet(INITIAL_CAPACITY);
		try {
			in = new BufferedReader(reader);
			String strLine = null;

			while (null != (strLine = in.readLine())) {
				if (!strLine.startsWith(OFFICE)) {
					continue;
				}
				// Only the first '=' splits the line, so the value may itself contain '='.
				int iPos = strLine.indexOf('=');
				if (-1 == iPos) {
					continue;
				}
				String key = strLine.substring(0, iPos);
				String value = strLine.substring(iPos + 1);
				// if key is not OFFICE NAME, then get rid of the space.
				if (!key.startsWith(OFFICE_NAME) && null != value){
					value = value.trim();
				}

				Integer officeID = null;
				// An ID is accepted only when the key suffix equals the value: "OFFICE ID 3=3" is
				// kept, while "OFFICE ID 3=4" or a non-number adds a field error and leaves that
				// office out.
				if (key.startsWith(OFFICE_ID)) {
					try {
						officeID = new Integer(value);
						if(key.substring(OFFICE_ID.length()).equals(value)){//key must be equal as OFFICE ID actual ID, else invalid.
							officeIDSet.add(officeID);
						}else {
							addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{key});
							DebugTracer.trace(DebugTracer.DEBUG_TRACE,
									ImapOfficeIni.class.getName(), "readOffice(Reader reader)", key+"config error.");
						}
					}catch (NumberFormatException e) {
						addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{key});
						DebugTracer.trace(DebugTracer.DEBUG_TRACE,
								ImapOfficeIni.class.getName(), "readOffice(Reader reader)", key+"config error."+e.toString());
					}
				} else if (key.startsWith(OFFICE_TYPE)) {
					if(null == value || "".endsWith(value)){
						addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{key});
					}
					neTypeIDSet.add(value);
				} else if (key.startsWith(OFFICE_COUNT)) {
					try{
						officeCount = Integer.parseInt(value);
					} catch (NumberFormatException e) {
						addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{key});
						DebugTracer.trace(DebugTracer.DEBUG_TRACE,
								ImapOfficeIni.class.getName(), "readOffice(Reader reader)", key+"config error."+e.toString());
					}
				} else {
					// Office properties information, temporarily keeping records
					officeIniMap.put(key, value);
				}

			}
		} catch (IOException ioe) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					ImapOfficeIni.class.getName(), "readOffice(Reader reader)", ioe.toString());
			// Rethrown after logging; the finally block still closes the reader.
			throw ioe;
		} finally {
			if (null != in) {
				try {
					// Closing the BufferedReader also closes the Reader passed in.
					in.close();
				} catch (IOException e) {
					DebugTracer.trace(DebugTracer.DEBUG_TRACE,
							ImapOfficeIni.class.getName(), "readOffice(Reader reader)", e.toString());
				}				
			}
		}

		short sNeTypeID = 0;
		boolean blUseDefaultPort = false;
		boolean blThroughProxy = false;

		// Exactly one type is required; it must parse as a short and name a known product, whose
		// name, default-port flag and proxy flag are then copied into every office built below.
		if( 1 == neTypeIDSet.size()){
			String strNeTypeID = (String) neTypeIDSet.toArray()[0];
			try {
				sNeTypeID = Short.parseShort(strNeTypeID);
			}catch (NumberFormatException e) {
				readOfficeResult.errCode = MERGE_FAILURE;
				readOfficeResult.errInfoSb.append(ResUtil.getString("Office_Ini_producttype_invalid"));
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						ImapOfficeIni.class.getName(), "readOffice(Reader reader)", e.toString());
				
				return readOfficeResult;
			}
			ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(sNeTypeID);
			if(null == product){
				readOfficeResult.errCode = MERGE_FAILURE;
				readOfficeResult.errInfoSb.append(ResUtil.getString("Office_Ini_product_NotExist"));
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						ImapOfficeIni.class.getName(), "readOffice(Reader reader)", "product type ="+sNeTypeID+", not exists.");
				return readOfficeResult;
			}
			
			readOfficeResult.productName = product.getProductName();
			blUseDefaultPort = product.useDefaultPort();
			blThroughProxy = product.througthProxy();

		}else if( 0 == neTypeIDSet.size()){ // add empty product type exception, must be one exactly...
			readOfficeResult.errCode = MERGE_FAILURE;
			readOfficeResult.errInfoSb.append(ResUtil.getString("Office_Ini_producttype_empty"));
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					ImapOfficeIni.class.getName(), "readOffice(Reader reader)", "product type count is zero.");
			
			return readOfficeResult;

		} else if( 1 < neTypeIDSet.size()){ // add non single product type exception, must be one exactly...
			readOfficeResult.errCode = MERGE_FAILURE;
			readOfficeResult.errInfoSb.append(ResUtil.getString("Office_Ini_producttype_notequalone"));
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					ImapOfficeIni.class.getName(), "readOffice(Reader reader)", "product type count not equals one.");
			
			return readOfficeResult;
		}

		
		//check if there is any error for read office info
		if (officeCount != officeIDSet.size()) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					ImapOfficeIni.class.getName(), "read(Reader reader)", 
					"read office.ini error, office count not equals actual count,office count="
									+ officeCount + ",actual count=" + officeIDSet.size());
			
			readOfficeResult.errInfoSb.append(ResUtil.getString("Office_Ini_count_NotEqual"));
		}

		Integer officeID = null;
		String strKey = null;
		String strNeName = null;
		String strConnType = null;
		String strSSLVer = null;
		String strAI = null;
		String strAuthPeer = null;
		String strProxyIpAddress = null;
		// A `continue` drops the office when port, name, IP or proxy IP is invalid. A bad local
		// port only adds a message and keeps the office with the default value.
		for(Iterator iter = officeIDSet.iterator(); iter.hasNext();) {
			officeID = (Integer)iter.next();

			IniOfficeModel iniOfficeModel = new IniOfficeModel();
            iniOfficeModel.officeID = officeID.intValue();
            iniOfficeModel.neTypeID = sNeTypeID;
            iniOfficeModel.neTypeName = readOfficeResult.productName;
            iniOfficeModel.useDefaultPort = blUseDefaultPort;
            iniOfficeModel.throughProxy = blThroughProxy;
            
			// The port is required: a missing key gives null, which Short.parseShort rejects with
			// NumberFormatException, so the office is dropped.
			strKey = new StringBuffer().append(OFFICE_PORT).append(officeID).toString();
			try {
			    iniOfficeModel.port = Short.parseShort((String) officeIniMap.get(strKey));
			} catch (NumberFormatException e) {
				addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{strKey});
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						ImapOfficeIni.class.getName(), "read(Reader reader)", strKey+"config error."+e.toString());
				continue;
			} 
			 
			// The local ports are optional; when the key is absent the model keeps its default.
			strKey = new StringBuffer().append(OFFICE_SLOCAL_PORT).append(officeID).toString();
			try {
				Object obj = officeIniMap.get(strKey);
				if ( null != obj )
				{
				    iniOfficeModel.sLocalPort = Integer.parseInt((String) obj);
				}
			} catch (NumberFormatException e) {
				addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{strKey});
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						ImapOfficeIni.class.getName(), "read(Reader reader)", strKey+"config error."+e.toString());
			}
			
			strKey = new StringBuffer().append(OFFICE_ELOCAL_PORT).append(officeID).toString();
			try {
				Object obj = officeIniMap.get(strKey);
				if ( null != obj )
				{
				    iniOfficeModel.eLocalPort = Integer.parseInt((String) obj);
				}
			} catch (NumberFormatException e) {
				addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{strKey});
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						ImapOfficeIni.class.getName(), "read(Reader reader)", strKey+"config error."+e.toString());
			}
			
	
			strKey = new StringBuffer().append(OFFICE_NAME).append(officeID).toString();
			strNeName = (String) officeIniMap.get(strKey);
			// A name must be non-blank, at most 60 characters and free of the forbidden
			// characters. It is stored upper-cased, so later comparisons and the XML file name use
			// the upper-case form.
			if (null != strNeName && 0 != strNeName.trim().length() && checkOfficeNameValid(strNeName)) {

				iniOfficeModel.neName = strNeName.toUpperCase();
			}else{
				addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{strKey});
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						ImapOfficeIni.class.getName(), "read(Reader reader)", strKey+"config error.");
				continue;
			}
			
			strKey = new StringBuffer().append(OFFICE_IP).append(officeID).toString();
			String strIpAddress = (String) officeIniMap.get(strKey);
			// The IP must be present and pass CommonUtil.validateIP; otherwise the office is
			// dropped.
			if (null != strIpAddress && 0 != strIpAddress.length()
					&& checkIPValid(strIpAddress)) {

				iniOfficeModel.neIpAddress = strIpAddress;
			}else {
				addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{strKey});
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						ImapOfficeIni.class.getName(), "read(Reader reader)", strKey+"config error.");
				continue;
			}
			
			strKey = new StringBuffer().append(OFFICE_CONN_TYPE).append(officeID).toString();
			strConnType = (String) officeIniMap.get(strKey);
			// A missing, non-numeric or unsupported connection type falls back to 0, so the parse
			// just below cannot fail.
			try {
				if(null == strConnType || !ImapOfficeModel.isConnTypeSupport(Short.parseShort(strConnType))){ // conn type is invalid
					strConnType = Short.toString((short) 0);
				}
			}catch(NumberFormatException e){
				strConnType = Short.toString((short) 0);
			}
			
			iniOfficeModel.connType = Short.parseShort(strConnType);
			
			// For SSL each of the three SSL fields falls back to the SSLHelper default when it is
			// missing or not supported.
			if(1 == iniOfficeModel.connType){//ssl connection
				strKey = new StringBuffer().append(OFFICE_SSL_VER).append(officeID).toString();
				strSSLVer = (String) officeIniMap.get(strKey);
				if(null == strSSLVer || !SSLHelper.isSupportSSLVersion(strSSLVer)){
					strSSLVer = SSLHelper.getDefaultNEConfig().getSSLVer();
				}
				iniOfficeModel.sslConfig.setSSLVer(strSSLVer);	
				
				strKey = new StringBuffer().append(OFFICE_ALG_INT).append(officeID).toString();
				strAI = (String) officeIniMap.get(strKey);
				if(null == strAI || !SSLHelper.isSupportAlgorithmIntensity(strAI)){
					strAI = SSLHelper.getDefaultNEConfig().getAlgorithmIntensity();
				}
				iniOfficeModel.sslConfig.setAlgorithmIntensity(strAI);
				
				strKey = new StringBuffer().append(OFFICE_AUTH_PEER).append(officeID).toString();
				strAuthPeer = (String) officeIniMap.get(strKey);
				// Only the literal words true or false, in any case, are accepted; anything else
				// takes the default.
				if(null == strAuthPeer || (!"true".equalsIgnoreCase(strAuthPeer) && !"false".equalsIgnoreCase(strAuthPeer))){
					strAuthPeer = Boolean.toString(SSLHelper.getDefaultNEConfig().isAuthPeer());
				}
				iniOfficeModel.sslConfig.setAuthPeer(Boolean.valueOf(strAuthPeer).booleanValue());
			}else{//non-ssl connection
				// A non-SSL office takes the default config object itself rather than a copy of
				// its fields.
				iniOfficeModel.sslConfig = SSLHelper.getDefaultNEConfig();
			}
			
			// A proxy IP is optional: when it is absent or empty the office is kept; when it is
			// present but invalid the office is dropped.
			strKey = new StringBuffer().append(OFFICE_PROXY_IP).append(officeID).toString();
			strProxyIpAddress = (String) officeIniMap.get(strKey);
			if (null != strProxyIpAddress && 0 != strProxyIpAddress.length()
					&& !checkIPValid(strProxyIpAddress)) {
				
				addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{strKey});
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						ImapOfficeIni.class.getName(), "read(Reader reader)", strKey+"config error.");
				continue;
			}
			 iniOfficeModel.proxyIpAddress = strProxyIpAddress;

			// The XML file name comes from the upper-cased name, e.g. "ABC" gives "ABC.xml".
			iniOfficeModel.fileName = new StringBuffer().append(iniOfficeModel.neName).append(
					XML_EXTNAME).toString();

			readOfficeResult.officeModelMap.put(officeID, iniOfficeModel);
		}
		
		// Full success needs an empty message buffer, so a count mismatch alone keeps the code at
		// part success.
		if( 0== readOfficeResult.errInfoSb.length()){
			readOfficeResult.errCode = MERGE_ALL_SUCCESS;
		}

		return readOfficeResult;
	}

	// Write office information to the product's office configuration file under common/office
	private synchronized void  write( ImapProductPlugin product ) throws Exception {

		int tempID = 0;
		StringBuffer officeInfoStrBuf = new StringBuffer();

		Map officeModelMap = (Map) productofficeModelMap.get( product.getProductName());

		String strFilePath = getOfficeIniAbsolutePath(product);
		// The temp file sits beside the target with "tmp" appended, e.g. "Xoffice.initmp".
		String strTempFile = new StringBuffer().append(strFilePath).append(TEMP).toString();

		File officeIniFile = new File( strFilePath );
		File officeTempIniFile = new File( strTempFile );

		int iofficeMapSize = 0;
		if( null !=officeModelMap ) {

			iofficeMapSize = officeModelMap.size();
		}

		if( null == officeModelMap || 0 == iofficeMapSize ){

			officeIniFile.delete();
			if( officeIniFile.exists() )
			{
				throw new IOException(new StringBuffer().append("Failed to delete file: ").append(strFilePath).toString());
			}
			return;
		}

		FileOutputStream fileOutputStream = null;
		FileChannel fileChannel = null;
		FileLock fileLock = null;

		try {
            /*
             * To determine the temp file is exists, if true, then delete the file and create a new one.
             */
            if (officeTempIniFile.exists())
            {
                // Opening a FileOutputStream truncates anyway; deleting first also clears any
                // leftover from an earlier failed write.
                officeTempIniFile.delete();                
            }
            
			fileOutputStream = new FileOutputStream( officeTempIniFile );
			fileChannel = fileOutputStream.getChannel();

			// tryLock returns null when another program holds the lock; writing goes on whether or
			// not a lock was obtained.
			fileLock = fileChannel.tryLock();

			// getBytes uses the platform default charset, and read's FileReader uses the same one.
			fileOutputStream.write(OFFICE_WARNBOARD.getBytes());

			officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
			officeInfoStrBuf.append(OFFICE_COUNT).append('=').append
				(null==officeModelMap ?0:iofficeMapSize ).append(LINE_WRAP);
			fileOutputStream.write(officeInfoStrBuf.toString().getBytes());

			IniOfficeModel officeModel = null;
			// Integer keys sort numerically, so offices appear in the file in ascending ID order.
			Object[] keyArray = officeModelMap.keySet().toArray();
			
			Arrays.sort(keyArray);

			for(int i = 0; i < keyArray.length; i++ )
			{
				officeModel = (IniOfficeModel) officeModelMap.get(keyArray[i]);
				tempID = officeModel.officeID;
				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				// Each office is written as one block of keys, each suffixed with its ID. read
				// finds them by key, so the order inside a block does not matter to it.
				officeInfoStrBuf.append(OFFICE_ID).append(tempID).append('=').append
					(tempID ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());

				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				// Null strings are written as empty values; read would later reject an empty name
				// or IP and drop that office.
				officeInfoStrBuf.append(OFFICE_NAME).append(tempID).append('=').append
					(null==officeModel.neName?"":officeModel.neName ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());

				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				officeInfoStrBuf.append(OFFICE_IP).append(tempID).append('=').append
					(null==officeModel.neIpAddress?"":officeModel.neIpAddress ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());

				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				// The numeric type ID is repeated for every office, and read requires all these
				// values to be equal.
				officeInfoStrBuf.append(OFFICE_TYPE).append(tempID).append('=').append
					(officeModel.neTypeID ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());

				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				officeInfoStrBuf.append(OFFICE_PROXY_IP).append(tempID).append('=').append
					(null==officeModel.proxyIpAddress?"":officeModel.proxyIpAddress ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());
				
				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				officeInfoStrBuf.append(OFFICE_PORT).append(tempID).append('=').append
					(officeModel.port ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());
				
				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				officeInfoStrBuf.append(OFFICE_SLOCAL_PORT).append(tempID).append('=').append
					(officeModel.sLocalPort ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());

				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				officeInfoStrBuf.append(OFFICE_ELOCAL_PORT).append(tempID).append('=').append
					(officeModel.eLocalPort ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());				
				
				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				officeInfoStrBuf.append(OFFICE_CONN_TYPE).append(tempID).append('=').append
					(officeModel.connType ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());
				
				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				// SSL fields are written even for non-SSL offices; read ignores them unless the
				// connection type is 1.
				officeInfoStrBuf.append(OFFICE_SSL_VER).append(tempID).append('=').append
					(officeModel.sslConfig.getSSLVer() ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());
				
				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				officeInfoStrBuf.append(OFFICE_ALG_INT).append(tempID).append('=').append
					(officeModel.sslConfig.getAlgorithmIntensity() ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());
				
				officeInfoStrBuf.delete( 0, officeInfoStrBuf.length());
				officeInfoStrBuf.append(OFFICE_AUTH_PEER).append(tempID).append('=').append
					(officeModel.sslConfig.isAuthPeer() ? "true" : "false" ).append(LINE_WRAP);
				fileOutputStream.write(officeInfoStrBuf.toString().getBytes());
			}
		} catch( Exception ex){

			DebugTracer.trace(ex);
			throw ex;
		} 
		finally {

			// Lock, channel and stream are released in that order, and each close failure is only
			// logged so the rest still run.
			if( null != fileLock ){

				try {
					fileLock.release();
					fileLock =null;
				} catch( IOException ex){

					DebugTracer.trace(ex);
				}
			}

			if( null != fileChannel ){

				try {

					fileChannel.close();
					fileChannel =null;
				} catch( IOException ex){

					DebugTracer.trace(ex);
				}
			}

			if( null != fileOutputStream ){

				try {
					fileOutputStream.close();
					fileOutputStream =null;
				} catch( IOException ex){

					DebugTracer.trace(ex);
				}
			}
		}
		// The old file is deleted before the rename because File.renameTo onto an existing file is
		// platform-dependent.
		if(officeIniFile.exists())
		{
		    officeIniFile.delete();	
		    if(!officeIniFile.exists())
	        {
		        //the new file was written, so rename it to officeIniFile; a failed rename throws an exception.
	            boolean blRename = officeTempIniFile.renameTo(officeIniFile);
	            if(!blRename)
	            {
	                throw new IOException("Failed to rename officeTempIniFile");
	            }            
	        }
	        else
	        {
	            //officeIniFile.delete() fail, need to del officeTempIniFile and throw exception.
	            officeTempIniFile.delete();
	            throw new IOException(new StringBuffer().append("Failed to delete file: ").append(strFilePath).toString());
	        }
		}
		else
		{
		    boolean blRename = officeTempIniFile.renameTo(officeIniFile);
		    if(!blRename)
	        {
	            throw new IOException("Failed to rename officeTempIniFile");
	        }
		}
		return;
		
	}
	
	/**
	 * Parses the stream, and if that fails outright only appends a message. Otherwise it snapshots
	 * this product's map and the flat list, merges the parsed entries, appends a localized result
	 * message and rewrites the product's file, restoring the snapshots if the write throws.
	 */
	final int mergeOfficeIni(InputStream in, String inFileName, StringBuffer errInfoSb) throws Exception{
		ReadOfficeIniResult readOfficeResult = read(new BufferedReader(new InputStreamReader(in)));
		
		if( MERGE_FAILURE == readOfficeResult.errCode ){
			// The resource pattern takes {0} as the input file name and {1} as the collected field
			// errors.
			String errMsg = MessageFormat.format(ResUtil.getString("Office_Ini_import_fail"), new String[]{inFileName, readOfficeResult.errInfoSb.toString()});
			errInfoSb.append(errMsg);
			
			return MERGE_FAILURE;
		}
		
		// Shallow backups: they hold the same model objects, and the write failure handler
		// restores only these two collections.
		Map backupOfficeModelMap = new HashMap(INITIAL_CAPACITY);
		Map tempOfficeModelMap = (Map)productofficeModelMap.get(readOfficeResult.productName);
		
		if(null != tempOfficeModelMap){
			backupOfficeModelMap.putAll(tempOfficeModelMap);
		}
		
		ArrayList backupAllOfficeModelList = new ArrayList(INITIAL_CAPACITY);
		backupAllOfficeModelList.addAll(allOfficeModelList);
		
		// The product is resolved by the name read found for the file's single type.
		ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByName(readOfficeResult.productName);
		// Can throw IOException when an XML add fails; the exception then propagates with no
		// message appended.
		mergeOfficeModelMap(readOfficeResult, product);
		
		// The code is checked again because mergeOfficeModelMap may have changed it.
		if( MERGE_ALL_SUCCESS == readOfficeResult.errCode ){
			
			String errMsg = MessageFormat.format(ResUtil.getString("Office_Ini_import_AllSuccess"), new String[]{inFileName});
			errInfoSb.append(errMsg);
		}else if( MERGE_PART_SUCCESS == readOfficeResult.errCode ){
			
			String errMsg = MessageFormat.format(ResUtil.getString("Office_Ini_import_PartSuccess"), new String[]{inFileName, readOfficeResult.errInfoSb.toString()});
			errInfoSb.append(errMsg);
		}else if( MERGE_FAILURE == readOfficeResult.errCode ){
			
			String errMsg = MessageFormat.format(ResUtil.getString("Office_Ini_import_fail"), new String[]{inFileName, readOfficeResult.errInfoSb.toString()});
			errInfoSb.append(errMsg);
			
			return readOfficeResult.errCode;
		}
		
		try{
			write(product);
		}catch(Exception e){
			productofficeModelMap.put(readOfficeResult.productName, backupOfficeModelMap);
			allOfficeModelList = backupAllOfficeModelList;
			throw e;
		}
		
		return readOfficeResult.errCode;
	}

	/**
	 * For each parsed office: reject it if its proxy equals its own IP, find an existing entry
	 * with the same name or the same type and IP, skip it when that entry has the same proxy,
	 * otherwise replace the entry, then give the office a free ID and add it outward. Survivors
	 * are merged into the stored maps at the end.
	 */
	private void mergeOfficeModelMap(ReadOfficeIniResult readOfficeResult, ImapProductPlugin product) throws IOException {
		Map officeModelMap = (Map)productofficeModelMap.get(readOfficeResult.productName);
		if(null == officeModelMap){
			officeModelMap = new HashMap(INITIAL_CAPACITY);
		}

		// The loop iterates over this copy of the keys because it removes and re-puts entries of
		// readOfficeResult.officeModelMap.
		Map tempOfficeModelMap = new HashMap(INITIAL_CAPACITY);
		tempOfficeModelMap.putAll(readOfficeResult.officeModelMap);
		
		// Working list that also gains each office accepted in this loop, so two parsed entries
		// that clash with each other are detected too.
		ArrayList currentOfficeList = (ArrayList)allOfficeModelList.clone();
		ImapOfficeModel officeModel = null;
		Integer officeID = null; 
		IniOfficeModel iniOfficeModel = null;
		
		for(Iterator iter = tempOfficeModelMap.keySet().iterator(); iter.hasNext();){
			officeID = (Integer)iter.next();
			iniOfficeModel = (IniOfficeModel)readOfficeResult.officeModelMap.get(officeID);
			
			// neIpAddress is never null here, because read drops any office without a valid IP.
			if(iniOfficeModel.neIpAddress.equals(iniOfficeModel.proxyIpAddress)){
				readOfficeResult.officeModelMap.remove(officeID);
				
				String strKey = new StringBuffer().append(OFFICE_PROXY_IP).append(officeID.toString()).toString();
				
				addFieldErrMsg(readOfficeResult.errInfoSb, new String[]{strKey});
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
				ImapOfficeIni.class.getName(), "mergeOfficeModelMap", 
						  new StringBuffer().append(strKey).append(", proxy ip address is the same as office ip address.").toString());
				
				readOfficeResult.errCode = MERGE_PART_SUCCESS; 

				continue;
			}
			
			officeModel = getDuplex(currentOfficeList, iniOfficeModel);

			//If proxy address is the same, ignore it
			if(null != officeModel && officeModel.proxyIpAddress.equals(iniOfficeModel.proxyIpAddress)){
				readOfficeResult.officeModelMap.remove(officeID);
				continue;
			}
			
			if(null != officeModel){//if exists duplex item, then delete it and add the new one.
				// If the duplicate was accepted earlier in this same loop, it lives only in the
				// parsed map, so it is removed there and synced out directly. A stored duplicate
				// goes through delOffice, which also rewrites the file.
				if(officeModel instanceof IniOfficeModel
						&& officeModel == readOfficeResult.officeModelMap.get(new Integer(((IniOfficeModel)officeModel).officeID))){
					readOfficeResult.officeModelMap.remove(new Integer(((IniOfficeModel)officeModel).officeID));
					currentOfficeList.remove(officeModel);
					syncDelOffice(product, (IniOfficeModel)officeModel);
				}else{
					delOffice(officeModel, product);
				}
			}
			
			// Keeps the file's ID unless it is already stored or not positive; then it takes the
			// lowest ID free in both sets. Stored {1,2} and parsed {2,5} turn ID 2 into 3.
			int newOfficeID = generateNewID(officeModelMap.keySet(), readOfficeResult.officeModelMap.keySet(), officeID);
			if(newOfficeID != officeID.intValue()){
				iniOfficeModel.officeID = newOfficeID;
				
				readOfficeResult.officeModelMap.remove(officeID);
				readOfficeResult.officeModelMap.put(new Integer(newOfficeID), iniOfficeModel);
			}
			
			// A failed XML add aborts the whole import through the IOException below.
			int iErrorCode = syncAddOffice(product, iniOfficeModel);
			if(ADD_OFFICE_FAILURE == iErrorCode){
				readOfficeResult.errCode = MERGE_FAILURE; 
				
				throw new IOException(new StringBuffer().append("Failed to write file: ").append(iniOfficeModel.fileName).toString());
			}
			
			currentOfficeList.add(iniOfficeModel);
		}
		
		// The import fails only when no office survived and some error was recorded. If every
		// office was skipped as an identical duplicate, the result is success with a count of 0.
		int count = readOfficeResult.officeModelMap.size();
		if( 0 == count && 0 != readOfficeResult.errInfoSb.length()){
			
			readOfficeResult.errCode = MERGE_FAILURE; 
		}else{
			readOfficeResult.errInfoSb.append(MessageFormat.format(ResUtil.getString("Office_Ini_import_Count"), new String[]{String.valueOf(count)}));
			
			// The same map object from the start is installed, so a product that had no map gains
			// one here.
			officeModelMap.putAll(readOfficeResult.officeModelMap);
			productofficeModelMap.put(readOfficeResult.productName, officeModelMap);
			allOfficeModelList.addAll(readOfficeResult.officeModelMap.values());
		}
	}
	
	/**
	 * Appends one localized message whose {0} is the offending key.
	 */
	private static void addFieldErrMsg(StringBuffer errInfoSb, String[] args){
		String errMsg = MessageFormat.format(ResUtil.getString("Office_Ini_Field_Error"), args);
			
		errInfoSb.append(errMsg);
	}

	/**
	 * Returns the first entry in list order whose name matches ignoring case, or whose type ID and
	 * IP both match; null when nothing matches.
	 */
	private ImapOfficeModel getDuplex(ArrayList currentOfficeList, IniOfficeModel iniOfficeModel) {
		
		ImapOfficeModel tempModel = null;
		int iOfficesSize = currentOfficeList.size();
		for(int i = 0 ;i<iOfficesSize ;i++){
			tempModel = (ImapOfficeModel) currentOfficeList.get(i);
			if(tempModel.neName.equalsIgnoreCase(iniOfficeModel.neName)
					|| (tempModel.neTypeID == iniOfficeModel.neTypeID && tempModel.neIpAddress.equals(iniOfficeModel.neIpAddress))){
				return tempModel;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns officeID unchanged unless it is already stored or not positive. Otherwise it scans
	 * upward from 1; the bound of the two set sizes plus 2 leaves more candidates than taken IDs,
	 * so a free one is always found.
	 */
	private static int generateNewID(Set oldOfficeIDSet, Set importOfficeIDSet, Integer officeID){
		int i = 1;
		if( null != oldOfficeIDSet && oldOfficeIDSet.contains(officeID) || 0 >= officeID.intValue() ){
			int size = oldOfficeIDSet.size() + importOfficeIDSet.size() + 2;
			for(; i < size && (oldOfficeIDSet.contains(new Integer(i)) || importOfficeIDSet.contains(new Integer(i))) ;i++);
		}else{
			return officeID.intValue();
		}
		
		return i;
	}
	
	/**
	 * Lowest positive integer not in the set; among 1..size+1 at least one value is free, e.g.
	 * {1,2,3} gives 4 and {2,3} gives 1.
	 */
	private static int generateNewID(Set officeIDSet){
		if(null == officeIDSet || 0 == officeIDSet.size()){
			return 1;
		}
		
		int i = 1;
		int size = officeIDSet.size() + 2;
		
		for(; i < size && officeIDSet.contains( new Integer(i)) ;i++);
		
		return i;
	}
	
	private static boolean checkIPValid(String strIP) {

        return CommonUtil.validateIP(strIP);
	}
	
	/**
	 * Names over 60 characters, or containing any forbidden character anywhere (find, not
	 * matches), are rejected.
	 */
	private static boolean checkOfficeNameValid(String strOfficeName){
		
		if(60 < strOfficeName.length()){
			return false;
		}
		
		Matcher matcher = officeNamePattern.matcher(strOfficeName);//check whether match any special character
		
		if(matcher.find()){
			return false;
		}
		
		return true;
	}
	
	// Inner Class For Temporary Storage Office Ini Information
	private static class IniOfficeModel extends ImapOfficeModel{
		
		public int officeID = 0;

		public IniOfficeModel(){
			super();
		}
		
		/**
		 * Copies each field one by one; the sslConfig reference is shared with the source model,
		 * and officeID stays 0 until assigned.
		 */
		public IniOfficeModel(ImapOfficeModel imapOfficeModel){
			
			super.fileName = imapOfficeModel.fileName;
			super.neIpAddress = imapOfficeModel.neIpAddress;
			super.neName = imapOfficeModel.neName;
			super.neTypeID = imapOfficeModel.neTypeID;
			super.neTypeName = imapOfficeModel.neTypeName;
			super.port = imapOfficeModel.port;
			super.sLocalPort = imapOfficeModel.sLocalPort;
			super.eLocalPort = imapOfficeModel.eLocalPort;
			super.throughProxy = imapOfficeModel.throughProxy;
			super.useDefaultPort = imapOfficeModel.useDefaultPort;
            super.connType = imapOfficeModel.connType;
            super.sslConfig = imapOfficeModel.sslConfig;
			super.proxyIpAddress=imapOfficeModel.proxyIpAddress;

		}
		
		/**
		 * Folds each field in with the multiplier 17 starting from 2. Null and empty strings both
		 * contribute 0, and the booleans contribute 0 for true and 1 for false.
		 */
		public int hashCode() {
			int result = 2;

			result = HASH_CODE_ * result +((null != neName && !"".equals(neName))?neName.hashCode():0);
			result = HASH_CODE_ * result +((null != neIpAddress && !"".equals(neIpAddress))?neIpAddress.hashCode():0);
			result = HASH_CODE_ * result +((null != neTypeName && !"".equals(neTypeName))?neTypeName.hashCode():0);
			result = HASH_CODE_ * result +((null != fileName && !"".equals(fileName))?fileName.hashCode():0);
			result = HASH_CODE_ * result +((null != proxyIpAddress && !"".equals(proxyIpAddress))?proxyIpAddress.hashCode():0);
			result = HASH_CODE_ * result + neTypeID;
			result = HASH_CODE_ * result + (useDefaultPort?0:1);
			result = HASH_CODE_ * result + port;
			result = HASH_CODE_ * result + sLocalPort;
			result = HASH_CODE_ * result + eLocalPort;
			result = HASH_CODE_ * result + (throughProxy?0:1);
            result = HASH_CODE_ * result + officeID;
            result = HASH_CODE_ * result + connType;
            result = HASH_CODE_ * result +((null != sslConfig.getSSLVer() && !"".equals(sslConfig.getSSLVer()))?sslConfig.getSSLVer().hashCode():0);
            result = HASH_CODE_ * result +((null != sslConfig.getAlgorithmIntensity() && !"".equals(sslConfig.getAlgorithmIntensity()))?sslConfig.getAlgorithmIntensity().hashCode():0);
            result = HASH_CODE_ * result +(sslConfig.isAuthPeer()?0:1);
			
			return result;
		}

		/**
		 * Every field takes part, including officeID, so the same office under another ID is not
		 * equal; ArrayList.remove on allOfficeModelList relies on this.
		 */
		public boolean equals(Object obj){
			if(this == obj){
				return true;
			}
			
			if(!(obj instanceof IniOfficeModel)){
				return false;
			}
			
			IniOfficeModel o = (IniOfficeModel)obj;
			
			if((null == o.fileName?null == fileName:o.fileName.equals(fileName))
				&&(null == o.neIpAddress?null == neIpAddress:o.neIpAddress.equals(neIpAddress))
				&&(null == o.neName?null == neName:o.neName.equals(neName))
				&&(null == o.neTypeName?null == neTypeName:o.neTypeName.equals(neTypeName))
				&&(null == o.proxyIpAddress?null == proxyIpAddress:o.proxyIpAddress.equals(proxyIpAddress))
				&&o.useDefaultPort == useDefaultPort
				&&o.throughProxy == throughProxy
				&&o.neTypeID == neTypeID
				&&o.officeID == officeID
                &&o.port == port
                &&o.sLocalPort == sLocalPort
                &&o.eLocalPort == eLocalPort
				&&o.connType == connType
				&&o.sslConfig.isAuthPeer() == sslConfig.isAuthPeer()
				&&o.sslConfig.getAlgorithmIntensity() == sslConfig.getAlgorithmIntensity()
				&&o.sslConfig.getSSLVer() == sslConfig.getSSLVer()){
				return true;
			}else{
				return false;
			}
		}
	}
	
	/**
	 * Result of read: one of the MERGE codes, the accumulated localized messages, the ID-to-model
	 * map, and the product name, which stays null when the type check fails.
	 */
	private static class ReadOfficeIniResult{
		int errCode = 0;
		StringBuffer errInfoSb = new StringBuffer();
		Map officeModelMap = new HashMap(INITIAL_CAPACITY);
		String productName = null;
	}
}
