/*
 * Prepares MML command strings before they are sent to a network element: an adaptor-supplied
 * MMLCmdHelper may rewrite each command, and password-like parameter values may then be encrypted.
 * preSendMML is the entry point. It gets the per-NE helper through getMMLCmdHelper, which on its
 * first call reads the encryption settings from versionCfg.xml under the NE's version path, and
 * for each new NE loads the helper class named there from the adaptor jar. The encryption settings
 * (all-password mode or a per-command parameter list) live in instance fields that are read once
 * and shared by every NE, so defaultEncrypt relies on getMMLCmdHelper having run first. Password
 * changes by EMS users take a separate path that skips defaultEncrypt.
 */
package com.huawei.ilmt.framework.helper;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.extern.framework.MMLCmdHelper;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.commstyle.commini.xmlbind.PARAS;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class PreMMLHelper
{
    /**
     * Names used to locate the adaptor jar under "<version path>lib/", the config file under the
     * version path, and the sections and keys read from that config file.
     */
    private static final String STR_JAR_FILE = "ilmt_adaptor.jar";
    
    private static final String STR_VER_CFG_FILE_NAME = "versionCfg.xml";
    
    private static final String STR_MML_HELPER_NAME_XML = "MMLHelper";
    
    private static final String STR_CLASS_NAME_XML = "ClassName";
    
    private static final String EMS_PROCESS_MML = "DomainUserProcessMML";
    
    private static final String NEED_PROCESS_MML = "needCallProcessMMLCmd";
    
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    
    /**
     * Cache of loaded helpers keyed by the LmtNEInfo object; a null value is also stored when
     * loading fails, so a failed NE is not retried.
     */
    private Map mmlCmdHelperImplMap = null;
    /**
     * Maps an MML command name (the text before ':') to a comma-separated list of parameter names
     * to encrypt, filled from the needEncryptCode section; it stays null in all-password mode or
     * when that section is absent.
     */
    private HashMap encryptCodes = null;    
    private boolean blAllEncrypt = false;
    /**
     * Master switch for defaultEncrypt. It is set when all-password mode is on or when at least
     * one needEncryptCode entry was read.
     */
    private boolean blNeedEncrypt = false;
    /**
     * Set at the start of parseEncryptXML so the config is read at most once per instance, even
     * when the read fails; the settings from the first NE's path then apply to all NEs.
     */
    private boolean blReadMMLEncryptFile = false;
    /**
     * Parameter names, compared after uppercasing, that mark a command as carrying a password and
     * that are all encrypted in all-password mode.
     */
    private final String[] pwdNames = { "NEW", "OLD", "PWD", "CFM", "PKEY" };
    
    public PreMMLHelper() {
        init();
    }
    /**
     * Replaces the helper cache with an empty map; calling it again drops cached helpers but
     * leaves the encryption settings and the read-once flag untouched.
     */
    public void init() {
        mmlCmdHelperImplMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
    }
    
    /**
     * The helper is fetched before any branch because getMMLCmdHelper also triggers the one-time
     * read of the encryption settings that defaultEncrypt depends on.
     */
    public String preSendMML(String strMMLCmd, LmtNEInfo neInfo) {
    	MMLCmdHelper mmlCmdHelperImpl = getMMLCmdHelper(neInfo);
        String userType = CommunicateUtil.getUserType(neInfo);
        // EMS password change: the password is first encrypted by FrameworkUtil.encryptPwdOfMML,
        // then the adaptor helper runs only if the default NE's config sets needCallProcessMMLCmd
        // to "true"; defaultEncrypt is never applied on this path.
        if (null != userType && "EMS".equals(userType)
                && 0 <= strMMLCmd.indexOf("MOD PWD") ) {
            strMMLCmd = FrameworkUtil.encryptPwdOfMML(strMMLCmd);

            if (null != mmlCmdHelperImpl &&  isNeedAdapterProcess()) {
                String strVerAdpPath = getAdaptPath(neInfo);
                // The helper is told the absolute adaptor directory before each call, because one
                // helper instance may be reused across calls.
                mmlCmdHelperImpl.setVersionPath(VersionPathManager.getInstance()
                        .getAbsolutePath(strVerAdpPath) );
                return mmlCmdHelperImpl.processMMLCmd(strMMLCmd);
            } else {
                return strMMLCmd;
            }
        }//EMS MOD PWD
        
        
        // Every other command goes through the adaptor helper when one was loaded, and its output
        // is then passed to defaultEncrypt.
        if (null != mmlCmdHelperImpl) {
            String strVerAdpPath = getAdaptPath(neInfo);
            mmlCmdHelperImpl.setVersionPath(VersionPathManager.getInstance()
                    .getAbsolutePath(strVerAdpPath) );
            strMMLCmd = mmlCmdHelperImpl.processMMLCmd(strMMLCmd);
        }
        return defaultEncrypt(strMMLCmd);
    }
    
    /**
     * Synchronized so that reading the encryption flags and map happens under the instance lock.
     * Example in all-password mode: "MOD PWD:OLD=\"a\",NEW=\"b\";" splits into the name "MOD PWD"
     * and the params "OLD=\"a\",NEW=\"b\";". isContainPWD finds OLD, and the NEW and OLD values
     * are then each encrypted in place.
     */
    private synchronized String defaultEncrypt(String strMMLCmd) {
        //判断是否加密
        if (!blNeedEncrypt) {
            return strMMLCmd;
        }
        int colonPlace = strMMLCmd.indexOf(':');
        // The command name must be non-empty (the colon is not the first character). Commands
        // without a colon, and commands whose parameters have no password-like name, come back
        // unchanged.
        if(colonPlace > 0 && colonPlace < strMMLCmd.length())
        {
            String strMMLName = strMMLCmd.substring(0, colonPlace);
            String strMMLParas = strMMLCmd.substring(colonPlace +1);
            StringBuffer retMMLCmd = new StringBuffer();

            if(isContainPWD(strMMLParas))
            {
                // All-password mode calls encryptMMLCmd once for each name in pwdNames. Each call
                // encrypts only the first parameter with that name.
                if (blAllEncrypt) {

                    //需要对所有入参进行加密
                    int pwdLength = pwdNames.length;
                    for (int i = 0; i < pwdLength; i++) {
                        
                        strMMLParas = encryptMMLCmd(strMMLParas,
                                pwdNames[i].trim());
                    }
                    return retMMLCmd.append(strMMLName).append(':').append(
                            strMMLParas).toString();

                } else if (null != encryptCodes && encryptCodes.size() > 0) {
                    //需要对部分命令部分字段进行加密
                    if (encryptCodes.containsKey(strMMLName)) {

                        String strNeedEncryptParas = (String) encryptCodes
                                .get(strMMLName);
                        // The configured value, such as "PWD,CFM", becomes the names to encrypt,
                        // trimmed one by one.
                        String[] needEncryptParas = strNeedEncryptParas
                                .split(",");
                        int needLength = needEncryptParas.length;
                        for (int i = 0; i < needLength; i++) {

                            strMMLParas = encryptMMLCmd(strMMLParas,
                                    needEncryptParas[i].trim());
                        }

                    }
                    return retMMLCmd.append(strMMLName).append(':').append(
                            strMMLParas).toString();
                }
            }       
        }
        return strMMLCmd;

    }
    
    
    
    /**
     * Encrypts the value of the first parameter whose name matches para, ignoring case, and keeps
     * the trailing ";..." part as it was. Example: params "USR=\"a\",PWD=\"x\";" with para "PWD"
     * give the suffix ";" and pieces ["USR=\"a\"", "PWD=\"x\""]. The second piece matches, so x is
     * encrypted, re-quoted and rebuilt as "USR=\"a\",PWD=\"<enc>\";".
     */
    private String encryptMMLCmd(String strMMLParas, String para) {
        if(null == strMMLParas || null == para)
        {
            return null;
        }
        String endsemico = null;    
        int semicolonplace = strMMLParas.indexOf(';');
        // A ';' is required after position 0. Without one, the parameters are returned untouched
        // and nothing is encrypted.
        if(semicolonplace > 0)
        {
            endsemico = strMMLParas.substring(semicolonplace);
            strMMLParas = strMMLParas.substring(0, semicolonplace);
        }
        else
        {
            return strMMLParas;
        }
       
        String[] paras = strMMLParas.split(","); 
        String mmlParaName = null;
        String mmlParaValue = null;
        StringBuffer retMMLParas = new StringBuffer();
        int paralength = paras.length;
        for (int i = 0; i < paralength; i++) {
            int equalmark = paras[i].indexOf('=');
            if (equalmark < 0) {
                // Pieces without '=' cannot name a parameter and are skipped, but they are still
                // copied back when the string is rebuilt.
                continue;
            }
            mmlParaName = paras[i].substring(0, equalmark).trim();
            if (mmlParaName.equalsIgnoreCase(para)) {
                mmlParaValue = paras[i].substring(equalmark + 1);
                // Quoting is checked on the trimmed value. A quoted value loses its outer quotes
                // before encryption and gets them back afterwards, so the result stays a quoted
                // string.
                int leftquotation = mmlParaValue.trim().indexOf('\"');
                if (leftquotation == 0) {
                    int rightquotation = mmlParaValue.trim().lastIndexOf(
                            '\"');
                    if (rightquotation > leftquotation) {
                        mmlParaValue = mmlParaValue.trim().substring(
                                leftquotation + 1, rightquotation);
                        mmlParaValue = EncryptHelper
                                .blowfishEncrypt(mmlParaValue);
                        mmlParaValue = new StringBuffer().append('\"')
                                .append(mmlParaValue).append('\"').toString();
                    } else {
                        
                        // A lone leading quote with no closing quote aborts the method, which then
                        // returns the parameters and suffix unencrypted.
                        DebugTracer.trace(DebugTracer.WARNING_TRACE,
                                "PreMMLHelper", "encryptMMLCmd",
                                new StringBuffer()
                                        .append(
                                                "strMMLParas's para is wrong!")
                                        .append(
                                                "ParaMeter's rightquotation is smaller than leftquotation")
                                        .toString());
                        return new StringBuffer().append(strMMLParas)
                                .append(endsemico).toString();
                    }
                } else {
                    // An unquoted value is encrypted as written, including any surrounding spaces.
                    mmlParaValue  = EncryptHelper
                            .blowfishEncrypt(mmlParaValue);
                } 

                // Rebuilds the full parameter list. Only the matched piece is changed, and its
                // name keeps its original case and spacing up to '='.
                for (int j = 0; j < paralength; j++) {
                    if (j == i) {
                        retMMLParas.append(paras[j].substring(0, equalmark))
                                .append('=').append(mmlParaValue);
                    } else {
                        retMMLParas.append(paras[j]);
                    }
                    if (j < paralength - 1) {
                        retMMLParas.append(',');
                    } 
                }
                return new StringBuffer().append(retMMLParas.toString())
                        .append(endsemico).toString();

            } 
        }
        // No parameter matched para, so the parameters are returned unchanged with their suffix.
        return new StringBuffer().append(strMMLParas).append(endsemico)
                .toString();
    } 
    
    /**
     * True as soon as any "name=value" piece has a name that, uppercased and trimmed, equals one
     * of pwdNames. Pieces with '=' at position 0 or with no '=' are ignored. An empty string gives
     * false.
     */
    private boolean isContainPWD(String strMMLParas) {
        String[] paras = strMMLParas.split(",");           

        String mmlname = null;

        //判断命令中是否包含需要加密的字段
        int paralength =  paras.length;
        if (paralength > 0) {
            for (int i = 0; i < paralength; i++) {
                int equalmark = paras[i].indexOf('=');
                if (equalmark > 0) {
                    mmlname = paras[i].substring(0, equalmark);
                    String mmlUperCase = mmlname.toUpperCase().trim();
                    int pwdLength = pwdNames.length;
                    for (int j = 0; j < pwdLength; j++) {
                        if (mmlUperCase.equals(pwdNames[j])) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
            
    }
   
    
    
    
    
    /**
     * 适配是否需要处理此命令
     */

    
    private boolean isNeedAdapterProcess() {
        
        // Reads the config of the NE returned by CommunicateUtil.getDefaultNeInfo, not the NE of
        // the command being sent.
        LmtNEInfo lmtNEInfo = CommunicateUtil.getDefaultNeInfo();
        String strVerAdpPath = VersionPathManager.getInstance()
                .getLmtVersionPath(lmtNEInfo);
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
                new StringBuffer().append(strVerAdpPath).append(
                        STR_VER_CFG_FILE_NAME).toString(), false);
        if (null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PreMMLHelper","isNeedAdapterEncrypt", new StringBuffer()
                            .append(" versionCfg.xml file not found ")
                            .append("and strProAdpPath =")
                            .append(strVerAdpPath).toString());
            return false;
        } 
        
        // Only the first area of the config file is searched for the DomainUserProcessMML section.
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
        
        if (null == areaContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PreMMLHelper","isNeedAdapterEncrypt",
                    "Failed to get AreaDescContainer");
            return false;
        } 
        DescContainer emsProcessMML = areaContainer.getDescContainer(
                EMS_PROCESS_MML);
        if (null == emsProcessMML) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PreMMLHelper","isNeedAdapterEncrypt",
                    new StringBuffer()
                    .append("Failed to get DescContainer")
                    .append(strVerAdpPath).toString());
            return false;
        }
        String strNeedProcessMML = emsProcessMML.getParasItemValue(
                NEED_PROCESS_MML);
        
        // The value must be exactly "true", case-sensitive. A missing or different value, like any
        // failure above, means no adaptor processing.
        if(null != strNeedProcessMML
                && "true".equals(strNeedProcessMML)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Returns the cached helper for this NE, or loads it on first use. Null neInfo gives null
     * without reading any config, so the encryption settings stay unread until a real NE arrives.
     */
    private MMLCmdHelper getMMLCmdHelper(LmtNEInfo neInfo) {
        if (null ==neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PreMMLHelper","MMLCmdHelper", "neInfo is Null");
            return null;
        }
        if (null == mmlCmdHelperImplMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PreMMLHelper","MMLCmdHelper", "mmlCmdHelperImplMap is Null");
            // Recreates the cache if it was cleared, so later lookups never hit a null map.
            mmlCmdHelperImplMap= new HashMap(DEFAULT_INITIAL_CAPACITY);
        }
        
        
        //解析配置文件
        String strClassName = null;
        String strVerAdpPath = getAdaptPath(neInfo);
        
        // Only the first call reads the encryption settings, using this first NE's adaptor path.
        if (!blReadMMLEncryptFile) {
            parseEncryptXML(strVerAdpPath);
        }
        
        // containsKey is used rather than a null check on get, so an NE whose helper failed to
        // load keeps returning null without loading the class again.
        if(mmlCmdHelperImplMap.containsKey(neInfo))
        {
            return (MMLCmdHelper)mmlCmdHelperImplMap.get(neInfo);
        }
        else {
            strClassName = parseXML(strVerAdpPath);
            MMLCmdHelper mmlCmdHelperImpl = loadClass(strVerAdpPath, strClassName);
            mmlCmdHelperImplMap.put(neInfo, mmlCmdHelperImpl);
            
            return mmlCmdHelperImpl;
            
        }
        
    }
    /**
     * Returns the helper class name from the ClassName item of the MMLHelper section in the first
     * area of versionCfg.xml, or null when the file, area, section or item is missing.
     */
    private String parseXML(String strVerAdpPath) 
    {
        CommStyleInfo styleInfo = null;
        String strClassName = null;
        CommStyleManager manager = CommStyleManager.getInstance();
        styleInfo = manager
                .getCommonStyleFileByPath(new StringBuffer().append(strVerAdpPath)
                .append(STR_VER_CFG_FILE_NAME).toString(), false);
        if (null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PreMMLHelper","parseXML", new StringBuffer()
                            .append(" versionCfg.xml file not found ")
                            .append("and strProAdpPath =")
                            .append(strVerAdpPath).toString());
            return null;
        }          
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);      
        if (null == areaContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PreMMLHelper","parseXML", "Failed to get AreaDescContainer");
            return null;
        }
        DescContainer officeDesc = areaContainer.getDescContainer(STR_MML_HELPER_NAME_XML);
        if(null == officeDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "PreMMLHelper","parseXML", "not config the MMLHelper information in the XML file");
            return null;
        }
        strClassName = officeDesc.getParasItemValue(STR_CLASS_NAME_XML);
        if(null == strClassName)
        {
            strClassName = null;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "PreMMLHelper","parseXML", "config information imcompletely!");
        } 
        
        return strClassName;
    }
    
    /**
     * Fills blAllEncrypt, blNeedEncrypt and encryptCodes from the MMLCodeEncrypt area. Without the
     * allPwdEncrypt section it returns before reading needEncryptCode, so encryption stays off.
     */
    private void parseEncryptXML(String strVerAdpPath)
    {
        blReadMMLEncryptFile = true;
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(
                new StringBuffer().append(strVerAdpPath).append(
                        STR_VER_CFG_FILE_NAME).toString(), false);
        if (null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PreMMLHelper","parseEncryptXML", new StringBuffer()
                            .append(" versionCfg.xml file not found ")
                            .append("and strProAdpPath =")
                            .append(strVerAdpPath).toString());
            return;
        }
        AreaDescContainer areaContainer = styleInfo
                .getAreaDescContainer("MMLCodeEncrypt");
        if (null == areaContainer) {
            DebugTracer
                    .trace(
                            1,
                            "PreMMLHelper",
                            "parseEncryptXML", ""
                                    + " can't find node MMLCodeEncrypt in file versionCfg.xml.This product don't support MML Code Encrypt.");
            return;
        }

        DescContainer pwdDesc = areaContainer.getDescContainer("allPwdEncrypt");
        if (pwdDesc == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "PreMMLHelper","parseEncryptXML",
                    "Can't fineDescContainer：allPwdEncrypt.");

            return;
        }
        PARAS pwdParas = pwdDesc.getPARAS();
        PARA[] pwdParaArr = (null == pwdParas) ? null : pwdParas.getPARA();
        // Only the first PARA of allPwdEncrypt is examined. Its name must be needAllPwdEncrypt,
        // and its value is compared with "true" ignoring case.
        String allEncryptName = (null == pwdParaArr || 0 == pwdParaArr.length) ? null
                : pwdParaArr[0].getName();
        if ("needAllPwdEncrypt".equals(allEncryptName)) {
            if ("true".equalsIgnoreCase(pwdParaArr[0].getValue())) {
                blAllEncrypt = true;
                blNeedEncrypt = true;
            } else {
                blAllEncrypt = false;
            }
        }
        // Per-command settings are read only when all-password mode is off. Each PARA becomes one
        // map entry, for example the name "ADD USR" with the value "PWD,CFM".
        if (!blAllEncrypt) {
            DescContainer mmlCodeDesc = areaContainer
                    .getDescContainer("needEncryptCode");

            if (mmlCodeDesc == null) {
                DebugTracer
                        .trace(
                                1,
                                "PreMMLHelper",
                                "parseEncryptXML",
                                " DescContainer can't get areaContainer:needEncryptCode");
                return;
            }
            PARAS xmlparas = mmlCodeDesc.getPARAS();
            if (xmlparas == null) {
                DebugTracer
                        .trace(
                                1,
                                "PreMMLHelper",
                                "parseEncryptXML",
                                " DescContainer can't get areaContainer:needEncryptCode");
                return;
            }

            PARA[] paras = xmlparas.getPARA();
            if (paras == null) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "PreMMLHelper","parseEncryptXML",
                        new StringBuffer().append(" versionCfg.xml file not found ")
                                .append("and strProAdpPath =")
                                .append(strVerAdpPath).toString());
                return;
            }
            int parasCount = paras.length; 
            encryptCodes = new HashMap(parasCount);
            PARA para = null;
            for (int i = 0; i< parasCount; i++) {
                para = paras[i];
                // A repeated PARA name overwrites the earlier entry, so the last one wins.
                encryptCodes.put(para.getName(), para.getValue());  
                if (DebugTracer.getTraceLogLevel() == 0) {
                    DebugTracer.trace(
                            DebugTracer.DEBUG_TRACE, "PreMMLHelper",
                            "parseEncryptXML",
                            new StringBuffer().append("need encrypt MML code is: ")
                            .append(para.getName()).append("  paras is: ")
                            .append(para.getValue()).toString());
                }
            }

            // An empty needEncryptCode list leaves blNeedEncrypt false, so defaultEncrypt passes
            // commands through.
            if (encryptCodes != null && encryptCodes.size() > 0) {
               blNeedEncrypt = true;
            }

        }
    }
        
    /**
     * Loads strClassName from "<strVerAdpPath>lib<sep>ilmt_adaptor.jar" through a dedicated class
     * loader. Because strVerAdpPath is concatenated directly, it is expected to end with a
     * separator.
     */
    private MMLCmdHelper loadClass(String strVerAdpPath, String strClassName)
    {
        Class staticClass;
        MMLCmdHelper mmlCmdHelperImpl = null;
        if(null == strClassName)
        {
            return null;
        }
        //建立ClassLoader，指定到jar包所在的路径
        ClassLoader classLoader = DynClassLoader.createClassLoader(
                new StringBuffer().append(strVerAdpPath).append("lib").append(File.separator).append(STR_JAR_FILE).toString());
        staticClass = null;
        try {
            staticClass =  classLoader.loadClass(strClassName);
        }catch(ClassNotFoundException ex1)
        {
            mmlCmdHelperImpl = null;
            DebugTracer.trace(DebugTracer.EXCEPTION, "PreMMLHelper",
                    "loadClass", "class not find in the JarFile");
            return null;
        }                   
        Class[] types = new Class[0];
        Constructor cons = null;
        try {
            // getConstructor with no types finds only a public no-argument constructor; a class
            // without one yields null.
            cons = staticClass.getConstructor(types);
        }catch(Exception ex2)
        {
            mmlCmdHelperImpl = null;
            DebugTracer.trace(DebugTracer.EXCEPTION, "PreMMLHelper",
                    "loadClass", "constructor not exist");            
            return null;
        }
        
        Object [] args = new Object[0];
        try {
            // A class that does not implement MMLCmdHelper fails this cast; the exception is
            // caught here and null is returned.
            mmlCmdHelperImpl = (MMLCmdHelper)cons.newInstance(args);
        }catch(Exception ex3)
        {
            mmlCmdHelperImpl = null;
            DebugTracer.trace(DebugTracer.EXCEPTION, "PreMMLHelper",
                    "loadClass", "initial instance err");    
            return null;
        }        
        return mmlCmdHelperImpl;      
    }
    
    /**
     * Resolves the NE's adaptor version directory through VersionPathManager, returning null when
     * the NE or the path is missing. Callers pass that null on into the path concatenations.
     */
    private String getAdaptPath(LmtNEInfo lmtNEInfo)
    {
        String strPath = null;
        
        if(null ==  lmtNEInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PreMMLHelper",
                "getAdaptPath", " the param lmtNEInfo = null"); 
            return null;
        }
        strPath = VersionPathManager.getInstance().getLmtVersionPath(
                lmtNEInfo);
        if (null == strPath) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PreMMLHelper",
                    "getAdaptPath", " fail to get the adaptor path from the VersionPathManager"); 
            return null;
        }        
        return strPath;
    }
}
