/*
 * A standalone patch-update runner. main first takes an exclusive lock on a flag file in the temp
 * directory so only one instance proceeds. initialize then decrypts a key=value info file from the
 * download folder beside the working directory and stores its values in the singleton's fields.
 * updatePatch reads those fields: isNeedKillProcess scans the patch zip's killPsCfg XML files and
 * gathers live PIDs of listed windows and services, killProcess ends them, and LmtPatchUpdate
 * performs the update. Its return code selects the follow-up, such as starting a command or batch
 * file, showing a dialog, or only logging, so initialize must succeed before updatePatch runs.
 */
package com.huawei.ilmt.framework.update.patchUpdate;

import com.huawei.ilmt.common.util.PopInputStream;
import com.huawei.ilmt.common.utilcomponent.Windows;
import com.huawei.ilmt.extern.framework.update.LmtPatchUpdate;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.IViewTimeZone;
import com.huawei.iview.framework.lookandfeel.UIStyleTool;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * The constructor is private, so the static patchUpdate instance is the only one, and it carries
 * the parsed settings and collected PIDs from initialize into updatePatch.
 */
public final class AdaptorPatchUpdate
{
    /**
     * <p>Introduce:保存补丁更新信息的文件</p>
     */
    static final String UPDATE_INFO_FILE = "updateInfo.tmp";

    /**
     * <p>Introduce:补丁更新实例运行过程中的标志文件</p>
     */
    static final String PATCH_RUN = new File(System.getProperty("java.io.tmpdir"), "~patchIsRun.tmp").getPath();
    
    /**
     * <p>Introduce:内部使用的加密密钥</p>
     */
    static final String PATCH_ENCRYPT_KEY = "CHANGEME";

    /**
     * <p>Introduce:前缀标志-升级完成后应执行的命令行</p>
     */
    static final String CMD_LINE = "CMD=";

    /**
     * <p>Introduce:前缀标志-用于实现升级的文件路径</p>
     */
    static final String JAR_PATH = "JarPath=";

    /**
     * <p>Introduce:前缀标志-用于实现升级的类</p>
     */
    static final String CLASS_NAME = "ClassName=";

    /**
     * <p>Introduce:前缀标志-补丁包的下载路径</p>
     */
    static final String PATCH_DLD_PATH = "PatchDownloadPath=";
    
    /**
     * <p>Introduce:前缀标志-补丁包名称</p>
     */
    static final String PATCH_NAME = "PatchName=";

    /**
     * <p>Introduce:前缀标志-NE类型名称</p>
     */
    static final String NE_TYPE_NAME = "NETypeName=";
    
    /**
     * <p>Introduce:前缀标志-NE网元版本</p>
     */
    static final String VERSION = "Version=";
    
    /**
     * <p>Introduce:前缀标志-updateType，用于指定升级标志</p>
     */
    static final String UPDATE_TYPE = "UpdateType=";

    private static final int OK_BUTTON     = 1;   // 确定按钮
    
    private static final int CANCEL_BURRON = 2;   // 取消按钮

    /**
     * initialize splits the decrypted info on this separator, so info-file lines must end with the
     * platform separator; otherwise the text stays one line and only its leading key is
     * recognised.
     */
    private static final String NEW_LINE = System.getProperty("line.separator");

    private static final String SPACE4 = "    ";   // 4个空格字符

    private static final String WORK_PATH = System.getProperty("user.dir");

    /**
     * The parent of the working directory plus a separator, e.g. user.dir "C:\app\client" gives
     * "C:\app\"; download, uninstall and the service-path macro are all resolved against it.
     */
    private static final String ROOT_PATH = new StringBuffer()
            .append(WORK_PATH.substring(0, WORK_PATH.lastIndexOf(java.io.File.separatorChar)))
            .append(java.io.File.separatorChar).toString();
    
    /**
     * Regex found anywhere in a trimmed config line: "<item", optional whitespace, "className",
     * optional whitespace around "=", then a double quote; a match marks a window-process entry.
     */
    private static final String WINDOW_CLASS_NAME = "<item\\s*className\\s*=\\s*\\\"";
    
    /**
     * Compared case-insensitively with the whole trimmed line; the lines that follow, up to
     * PROCESS_END, list service executables.
     */
    private static final String PROCESS_BEGIN = "<identifierProcess>";
    
    private static final String PROCESS_END = "</identifierProcess>";
    
    /**
     * When a service path contains this macro, the macro and the one character after it are
     * replaced by ROOT_PATH.
     */
    private static final String MACRO_ROOT_PATH = "@{INSTALLROOT}";

    /**
     * The window class name is taken between the first and the last double quote of the matching
     * line.
     */
    private static final char DQM = '"';   // 双引号字符
    
    /**
     * <p>Title: AdaptorPatchUpdate</p>
     * <p>Description: 补丁更新实例，用这个实例来实现整个过程</p>
     */
    private static AdaptorPatchUpdate patchUpdate = new AdaptorPatchUpdate();
    
    
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    
    /**
     * Filled by isNeedKillProcess with non-zero PIDs of matching windows and services, then walked
     * in order by killProcess.
     */
    private ArrayList processIdList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
    
    /**
     * Emptied at each scan, then given one line per window that had live processes: four spaces,
     * the title in the current language, and a line separator.
     */
    private StringBuffer winPsBuf = new StringBuffer();
    
    /**
     * Same layout as winPsBuf, holding the resolved path of each service executable that had live
     * processes.
     */
    private StringBuffer servPsBuf = new StringBuffer();
    
    /**
     * <p>Title: iRtn</p>
     * <p>Description: updatePatch的返回值</p>
     */
    private int iRtn = Integer.MIN_VALUE;
    
    
    /**
     * <p>Title: strCmdLine</p>
     * <p>Description: 升级完成后执行的后续命令行</p>
     */
    private String strCmdLine = null;


    /**
     * <p>Title: strJarPath</p>
     * <p>Description: 用于实现升级的文件路径</p>
     */
    private String strJarPath = null;


    /**
     * <p>Title: strClassName</p>
     * <p>Description: 用于实现升级的类</p>
     */
    private String strClassName = null;


    /**
     * <p>Title: strPatchDownloadPath</p>
     * <p>Description: 补丁包的下载路径</p>
     */
    private String strPatchDownloadPath = null;
    
    /**
     * <p>Title: strPatchName</p>
     * <p>Description: 补丁包名称</p>
     */
    private String strPatchName = null;
    
    
    /**
     * <p>Title: strNETypeName</p>
     * <p>Description: NE类型名称</p>
     */
    private String strNETypeName = null;
    
    
    /**
     * <p>Title: strVersion</p>
     * <p>Description: NE的版本</p>
     */
    private String strVersion = null;
    
    
    /**
     * <p>Title: iUpdateType</p>
     * <p>Description: 用于标识升级的方式</p>
     */
    private int iUpdateType = 0;


    private AdaptorPatchUpdate()
    {}

    /**
     * Reads the whole info file into one buffer sized from the channel, decrypts it with DES, and
     * assigns fields from lines prefixed by the key constants. Returns false on a read, decrypt or
     * parse failure, or on empty content; otherwise true, after first clearing the update files
     * when the type is 5.
     */
    private boolean initialize()
    {
        String strUpdateInfoPath = new StringBuffer(ROOT_PATH).append("download")
                           .append(File.separatorChar).append(UPDATE_INFO_FILE)
                           .toString();

        File updateInfoFile = new File(strUpdateInfoPath);
        // The key bytes come from the string in the platform default encoding; a key DES rejects
        // makes init throw, which the catch below turns into a false result.
        byte[] raw = PATCH_ENCRYPT_KEY.getBytes();
        SecretKeySpec secretKey = new SecretKeySpec(raw, "DES");
 
        boolean blReadOver = false;
        
        FileInputStream fileIn = null;
        FileChannel fileChannel = null;
        String strPatchUpdateInfo = null;
        try
        {
            fileIn = new FileInputStream(updateInfoFile);
            fileChannel = fileIn.getChannel();
            
            // The buffer is sized to the file length so that array() hands the whole ciphertext to
            // doFinal; "DES" alone selects the provider default mode and padding, and bad padding
            // throws into the catch.
            int iSize = (int)fileChannel.size();
            ByteBuffer byteBuf = ByteBuffer.allocate(iSize);
            fileChannel.read(byteBuf);
            
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] cipherBytes = cipher.doFinal(byteBuf.array());

            // Decrypted bytes are decoded with the platform default charset.
            strPatchUpdateInfo = new String(cipherBytes);
            
            // Set only after decryption completes; the finally block closes both resources first
            // and then returns false when this flag is still unset.
            blReadOver = true;
        }
        catch (Exception e)
        {
            blReadOver = false;
            DebugTracer.trace(e);
        }
        finally
        {
            if (null != fileChannel)
            {
                try
                {
                    fileChannel.close();
                }
                catch(Exception ex)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorPatchUpdate", "updatePatch"
                            , new StringBuffer().append("close file channel exception: ")
                                    .append(ex.toString()).toString());
                }
            }
            if (null != fileIn)
            {
                try
                {
                    fileIn.close();
                }
                catch(Exception ex)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorPatchUpdate", "updatePatch"
                            , new StringBuffer().append("close file input stream exception: ")
                                    .append(ex.toString()).toString());
                }
            }

            if (!blReadOver)
            {
                return false;
            }
        }
        
        if (null == strPatchUpdateInfo || 0 == strPatchUpdateInfo.trim().length())
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "AdaptorPatchUpdate"
                                , "initialize"
                                , "update info is null.");
            
            return false;
        }
        
        String[] strInfo = strPatchUpdateInfo.split(NEW_LINE);
        if (null == strInfo || 0 == strInfo.length)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "AdaptorPatchUpdate"
                                , "initialize"
                                , "split info is null.");
            
            return false;
        }

        // Only the traced copy is masked: on each line a greedy match runs from the first "-p" to
        // the last "-o", so "CMD=run -p abc -o x" is logged as "CMD=run -p \"******\" -o x".
        String strPrint = strPatchUpdateInfo.replaceAll("-p.*-o", "-p \"******\" -o");
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorPatchUpdate"
                , "initialize"
                , new StringBuffer("Update info is").append(NEW_LINE).append(strPrint).toString());

        int iBeginPos = 0;
        int iEndPos = 0;
        int iLength = strInfo.length;

        try
        {
            // Each trimmed line is tested against the case-sensitive prefixes in this order. Lines
            // with no known prefix are ignored, and a repeated key overwrites the earlier value,
            // so the last occurrence wins.
            for (int i = 0; i < iLength; i++)
            {
                strInfo[i] = strInfo[i].trim();
                iEndPos = strInfo[i].length();
                
                if (strInfo[i].startsWith(CMD_LINE))
                {
                    iBeginPos = CMD_LINE.length();
                    strCmdLine = strInfo[i].substring(iBeginPos, iEndPos);
                }
                else if (strInfo[i].startsWith(UPDATE_TYPE))
                {
                    iBeginPos = UPDATE_TYPE.length();
                    // A non-numeric value throws NumberFormatException, which the catch turns into
                    // a false result.
                    iUpdateType = Integer.parseInt(strInfo[i].substring(iBeginPos, iEndPos));
                }
                else if (strInfo[i].startsWith(JAR_PATH))
                {
                    iBeginPos = JAR_PATH.length();
                    strJarPath = strInfo[i].substring(iBeginPos, iEndPos);
                }
                else if (strInfo[i].startsWith(CLASS_NAME))
                {
                    iBeginPos = CLASS_NAME.length();
                    strClassName = strInfo[i].substring(iBeginPos, iEndPos);
                }
                else if (strInfo[i].startsWith(PATCH_DLD_PATH))
                {
                    iBeginPos = PATCH_DLD_PATH.length();
                    strPatchDownloadPath = strInfo[i].substring(iBeginPos, iEndPos);
                }
                else if (strInfo[i].startsWith(PATCH_NAME))
                {
                    iBeginPos = PATCH_NAME.length();
                    strPatchName = strInfo[i].substring(iBeginPos, iEndPos);
                }
                else if (strInfo[i].startsWith(NE_TYPE_NAME))
                {
                    iBeginPos = NE_TYPE_NAME.length();
                    strNETypeName = strInfo[i].substring(iBeginPos, iEndPos);
                }
                else if (strInfo[i].startsWith(VERSION))
                {
                    iBeginPos = VERSION.length();
                    strVersion = strInfo[i].substring(iBeginPos, iEndPos);
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return false;
        }
        
        // Type 5 is also the mode in which updatePatch shows dialogs; here it removes the info
        // file and resets the batch file before any update starts.
        if (5 == iUpdateType)
        {
            if (!clear(updateInfoFile))
            {
                return false;
            }
        }

        return true;
    }
    
    /**
     * Deletes the info file if present and replaces uninstall/ilmt_bat/PatchUpdate.bat under
     * ROOT_PATH with an empty file. The delete results are ignored; only an exception from
     * createNewFile, for example a missing directory, yields false.
     */
    private boolean clear(File updateInfoFile)
    {
        if (updateInfoFile.exists())
        {
            updateInfoFile.delete();
        }
        
        String strBat = new StringBuffer(ROOT_PATH).append("uninstall").append(File.separatorChar)
                        .append("ilmt_bat").append(File.separatorChar)
                        .append("PatchUpdate.bat")
                        .toString();
        
        File patchBat = new File(strBat);
        try
        {
            if (patchBat.exists())
            {
                patchBat.delete();
            }
            
            patchBat.createNewFile();
        }
        catch(Exception e)
        {
            DebugTracer.trace(e);
            return false;
        }
        
        return true;
    }
    
    /**
     * Processes named by the patch are killed first, and the update is not attempted if any kill
     * fails. The delegate comes from LmtPatchUpdate.getInstance with the jar path, class name and
     * download path, and its code is handled as follows: in type 5, 2 runs strCmdLine and 3 runs
     * lmt_client.bat from the working directory, and both then return true; 4 returns true; -1 is
     * logged and, in type 5, shown; every other code returns false.
     */
    private boolean updatePatch()
    {
        // 如果需要杀死窗口进程或服务进程，则执行结束进程操作
        if (isNeedKillProcess())
        {
            try
            {
                if (!killProcess())
                {
                    return false;
                }
            }
            catch (Exception e1)
            {
                DebugTracer.trace(e1);
                
                return false;
            }
        }
        
        LmtPatchUpdate patchUpdateImpl
                = LmtPatchUpdate.getInstance(strJarPath, strClassName, strPatchDownloadPath);

        if (null == patchUpdateImpl)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "AdaptorPatchUpdate"
                    , "updatePatch"
                    , "Instance of PatchUpdate is null.");

            return false;
        }
        
        StringBuffer outInfo = new StringBuffer();

        // outInfo is filled by the delegate and shown or logged below; the code is kept in iRtn.
        iRtn = patchUpdateImpl.updatePatch(iUpdateType, strNETypeName, strVersion, outInfo);
        
        if (5 == iUpdateType)
        {
            String strInfo = outInfo.toString();
            if (null != strInfo && 0 != strInfo.length())
            {
                OptionPane.showMessageDialog(null, strInfo);
            }
            
            try
            {
                Process batProcess = null;
                if (2 == iRtn)
                {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AdaptorPatchUpdate"
                                    , "updatePatch"
                                    , new StringBuffer("Start LMT and login.")
                                      .toString());

                    batProcess = Runtime.getRuntime().exec(strCmdLine);
                }
                else if (3 == iRtn)
                {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AdaptorPatchUpdate"
                                    , "updatePatch"
                                    , new StringBuffer("Start LMT but not login.")
                                      .toString());

                    String strLMT = new StringBuffer(WORK_PATH).append(File.separatorChar).append("lmt_client.bat").toString();
                    batProcess = Runtime.getRuntime().exec(strLMT);
                }
                
                if (null != batProcess)
                {
                    // Stdout and stderr are each handed to their own thread before waitFor, so the
                    // child's output is taken up while this thread waits.
                    new Thread(new PopInputStream(batProcess.getInputStream())).start();
                    new Thread(new PopInputStream(batProcess.getErrorStream())).start();
                    
                    // The child's exit code is only traced; once a child was started, true is
                    // returned whatever it exits with.
                    int batReturnCode = batProcess.waitFor();

                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PatchUpdateHelper"
                                    , "patchUpdate"
                                    , new StringBuffer("batProcess return :")
                                      .append(batReturnCode).toString());
                    
                  return true;
                }
            }
            catch(Exception e)
            {
                DebugTracer.trace(e);
                return false;
            }
        }

        // Reached outside type 5, or in type 5 when the code was neither 2 nor 3 and so no child
        // was started.
        if (4 == iRtn)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AdaptorPatchUpdate"
                                , "updatePatch"
                                , "Normally over");
            return true;
        }
        else if (-1 == iRtn)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorPatchUpdate"
                                , "updatePatch"
                                , new StringBuffer("Error: ").append(outInfo.toString()).toString());

            // 对于界面交互模式需要对错误进行处理，其它的模式不用处理
            if (5 == iUpdateType)
            {
                OptionPane.showErrorDialog(null, outInfo.toString());
            }
        }
        else
        {
            // Covers codes other than 4 and -1, including 2 and 3 when the type is not 5, since
            // those start nothing outside type 5.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "AdaptorPatchUpdate"
                    , "updatePatch"
                    , new StringBuffer("PatchUpdate.updatePatch() return unknown code = ")
                        .append(iRtn).toString());
        } 

        return false;
    }

    /**
     * The zip path is download path plus patch name joined with no separator, so the download path
     * must end with one. Exceptions while reading the zip are only traced, and the PID lookup
     * still runs on whatever entries were gathered. Returns true when at least one non-zero PID
     * was added.
     */
    private boolean isNeedKillProcess()
    {
        String strZipFile = new StringBuffer()
                            .append(strPatchDownloadPath)
                            .append(strPatchName)
                            .toString();

        HashSet windowPsSet = new HashSet(5);
        HashSet servicePsSet = new HashSet(5);
        
        WindowProcessStruct winPsStruct = null;
        
        String strLine = null;
        ZipFile zipFile = null;
        ZipEntry zipEntry = null;
        String xmlCfgFile = null;
        InputStream inStream = null;
        InputStreamReader inReader = null;
        BufferedReader buffReader = null;
        
        char[] windowChar = null;
        int iBeginIndex = 0;
        int iEndIndex = 0;
        int iLength = 0;
        
        try
        {
          
            zipFile = new ZipFile(strZipFile);
            Enumeration zipEnum = zipFile.getEntries();

            while (zipEnum.hasMoreElements())
            {
                zipEntry = (ZipEntry) zipEnum.nextElement();
                xmlCfgFile = zipEntry.getName();
                
                // Only files directly under killPsCfg/ ending in .xml (any case) are read:
                // "killPsCfg/a.xml" splits into two parts and passes, while "killPsCfg/sub/a.xml"
                // splits into three and is skipped.
                if (zipEntry.isDirectory()
                          || !xmlCfgFile.startsWith("killPsCfg/")
                          || 2 < xmlCfgFile.split("/").length
                          || !xmlCfgFile.toLowerCase().endsWith(".xml"))
                {
                    continue;
                }

                Pattern winClassNamePattern = Pattern.compile(WINDOW_CLASS_NAME, Pattern.CANON_EQ);
                
                inStream = zipFile.getInputStream(zipEntry);
                inReader = new InputStreamReader(inStream);
                buffReader = new BufferedReader(inReader);
                
                // 逐行读出配置文件
                while (null != (strLine = buffReader.readLine()))
                {
                    strLine = strLine.trim();

                    // 测试该行中是否包含了className标签
                    if (winClassNamePattern.matcher(strLine).find())
                    {
                        winPsStruct = new WindowProcessStruct();
                        
                        // 提取出className标签的内容
                        // <item className="iMasterNPClass">
                        iBeginIndex = strLine.indexOf(DQM) + 1;
                        
                        windowChar = strLine.toCharArray();
                        
                        for (int j = windowChar.length - 1; 0 < j; j--)
                        {
                            if (DQM == windowChar[j])
                            {
                                iEndIndex = j;
                                break;
                            }
                        }
                        
                        strLine.indexOf(DQM);
                        winPsStruct.strClassName = strLine.substring(iBeginIndex, iEndIndex).trim();

                        winPsStruct.strZhName = null;
                        winPsStruct.strEnName = null;

                        // Reads the following lines, taking text inside <zh> and <en> by fixed tag
                        // lengths (4 in front, 5 behind). Both names are checked before the newly
                        // read line is parsed, so the struct is added on the line after the one
                        // that completes the pair, and that line is not examined.
                        while (true)
                        {
                            strLine = buffReader.readLine().trim();
                            
                            if (null != winPsStruct.strZhName && null != winPsStruct.strEnName)
                            {
                                // The HashSet drops entries whose class and both names repeat,
                                // using WindowProcessStruct's equals and hashCode.
                                windowPsSet.add(winPsStruct);
                                break;
                            }
                            
                            // <zh></zh>
                            iBeginIndex = 4;
                            iEndIndex = strLine.length() - 5;

                            if (0 <= strLine.indexOf("<zh>"))
                            {
                                winPsStruct.strZhName = strLine.substring(iBeginIndex, iEndIndex).trim();
                            }
                            else if (0 <= strLine.indexOf("<en>"))
                            {
                                winPsStruct.strEnName = strLine.substring(iBeginIndex, iEndIndex).trim();
                            }
                        }
                    }
                    else if (strLine.equalsIgnoreCase(PROCESS_BEGIN))
                    {
                        // 读取服务进程信息
                        while (true)
                        {
                            strLine = buffReader.readLine().trim();
                            if (strLine.equalsIgnoreCase(PROCESS_END))
                            {
                                break;
                            }
                            
                            // <item>@{INSTALLROOT}\lib\GuardService.exe</item>
                            if (0 <= strLine.indexOf("<item>"))
                            {
                                // The tags are cut by fixed lengths (6 and 7). E.g.
                                // "<item>@{INSTALLROOT}\lib\GuardService.exe</item>" becomes
                                // "@{INSTALLROOT}\lib\GuardService.exe" and then ROOT_PATH +
                                // "lib\GuardService.exe".
                                iBeginIndex = 6;
                                iEndIndex = strLine.length() - 7;
                                strLine = strLine.substring(iBeginIndex, iEndIndex).trim();
                                
                                if (0 <= strLine.indexOf(MACRO_ROOT_PATH))
                                {
                                    // 跳过宏及其后的一个路径分隔符
                                    iBeginIndex = MACRO_ROOT_PATH.length() + 1;
                                    iEndIndex = strLine.length();
                                    strLine = new StringBuffer()
                                    		  .append(ROOT_PATH)
                                    		  .append(strLine.substring(iBeginIndex, iEndIndex)).toString();
                                }
                                
                                servicePsSet.add(strLine);
                            }
                        }
                    }
                }
                
                // Closed for each entry because the next entry reassigns these variables; the
                // finally block handles streams left open by an exception.
                closeIO(inStream, inReader, buffReader);
            }
        }
        catch(Exception e)
        {
            DebugTracer.trace(e);
        }
        finally
        {
            closeIO(inStream, inReader, buffReader);
            
            if (null != zipFile)
            {
                try
                {
                    zipFile.close();
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorPatchUpdate", "isNeedKillProcess"
                            , new StringBuffer().append("close zipFile exception: ").append(ex.toString())
                                    .toString());
                }
            }
        }


        Object[] winPsObjs = windowPsSet.toArray();
        Object[] serPsObjs = servicePsSet.toArray();
        int[] iPIDs = null;
        
        winPsBuf.delete(0, winPsBuf.length());
        servPsBuf.delete(0, servPsBuf.length());

        Windows winOS = new Windows();
        String strTitleName = null;
        
        // 根据区域来取窗口名字 【Language】
        String language = Locale.getDefault().getLanguage();
        // The default locale was set in main from ResourceMng, so this picks the English title
        // only for "en" and the Chinese title otherwise.
        boolean blEnLanguage = "en".equalsIgnoreCase(language);

        iLength = winPsObjs.length;
        for (int i = 0; i < iLength; i++)
        {
            iPIDs = null;
            winPsStruct = (WindowProcessStruct) winPsObjs[i];
            // The lookup gets the class name and both window names; zero PIDs in the result are
            // skipped, and a window is listed in winPsBuf only when the returned array is
            // non-empty.
            iPIDs = winOS.getWindowProcessIDArray(winPsStruct.strClassName, winPsStruct.strEnName, winPsStruct.strZhName);
            if (null != iPIDs && 0 != iPIDs.length)
            {
                int iPidLength = iPIDs.length;
                for (int j = 0; j < iPidLength; j++)
                {
                    if (0 != iPIDs[j])
                    {
                        processIdList.add(new Integer(iPIDs[j]));
                    }
                }
                
                strTitleName = blEnLanguage ? winPsStruct.strEnName : winPsStruct.strZhName;
                winPsBuf.append(SPACE4).append(strTitleName).append(NEW_LINE);
            }
        }
        
        iLength = serPsObjs.length;
        for (int i = 0; i < iLength; i++)
        {
            iPIDs = null;
            // Each resolved service path is looked up the same way, and its path is recorded in
            // servPsBuf when PIDs are returned.
            iPIDs = winOS.getServiceProcessIDArray((String) serPsObjs[i]);
            if (null != iPIDs && 0 != iPIDs.length)
            {
                int iPidLength = iPIDs.length;
                for (int j = 0; j < iPidLength; j++)
                {
                    if (0 != iPIDs[j])
                    {
                        processIdList.add(new Integer(iPIDs[j]));
                    }
                }
                
                servPsBuf.append(SPACE4).append(serPsObjs[i]).append(NEW_LINE);
            }
        }

        return 0 < processIdList.size();
    }


    /**
     * Closes the outermost reader first, then the inner ones. Each close failure is traced and
     * does not stop the remaining closes.
     */
    private void closeIO(InputStream inStream,
                         InputStreamReader inReader,
                         BufferedReader buffReader)
    {
        if (null != buffReader)
        {
            try
            {
                buffReader.close();
                buffReader = null;
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorPatchUpdate", "closeIO"
                        , new StringBuffer().append("close buffReader exception: ").append(ex.toString())
                                .toString());
            }
        }
        
        if (null != inReader)
        {
            try
            {
                inReader.close();
                inReader = null;
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorPatchUpdate", "closeIO"
                        , new StringBuffer().append("close inReader exception: ").append(ex.toString())
                                .toString());
            }
        }
        
        if (null != inStream)
        {
            try
            {
                inStream.close();
                inStream = null;
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorPatchUpdate", "closeIO"
                        , new StringBuffer().append("close inStream exception: ").append(ex.toString())
                                .toString());
            }
        }
    }
    
    

    /**
     * Kills the collected PIDs in list order and stops at the first failure, returning false;
     * processes already killed stay down.
     */
    private boolean killProcess()
    {
        Integer integer = null;
        Windows winOS = new Windows();
        
        int iSize = processIdList.size();

        for (int i = 0; i < iSize; i++)
        {
            integer = (Integer)processIdList.get(i);
            if (null != integer)
            {
                if (!winOS.killProcess(integer.intValue()))
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "AdaptorPatchUpdate", "killProcess"
                            , new StringBuffer("Failed to kill process. PID = ")
                                .append(integer.intValue()).toString());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets up tracing, time zone, locale and look-and-feel before any dialog can appear. It then
     * locks the flag file; a null from tryLock means another process holds it, so a message is
     * shown and the program exits. After the update, it releases the lock, closes the stream and
     * deletes the flag file.
     */
    public static void main(String args[])
    {
        DebugTracer.identifyDebugParam(args);
        IViewTimeZone iviewtimezone = new IViewTimeZone();
        iviewtimezone.setTimeZone();
        DebugTracer.resetCalendar();
        
        File patchRunFile = new File(PATCH_RUN);
        FileOutputStream fileOut = null;
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        
        try
        {
            Locale locale = ResourceMng.getInstance().getLocale();
            Locale.setDefault(locale);
            UIStyleTool.setHuaweiStyle();
            
            // Opening the stream creates or truncates the flag file; any exception here, including
            // a lock already held in this JVM, ends in an error dialog and exit.
            fileOut = new FileOutputStream(patchRunFile);
            fileChannel = fileOut.getChannel();
            fileLock = fileChannel.tryLock();
    
            if (null == fileLock)
            {
                OptionPane.showMessageDialog(null, ResUtil.getString("MoreOnePatchUpdate"));
                System.exit(0);
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            OptionPane.showErrorDialog(null, ResUtil.getString("PatchInitFailed"));
            
            DebugTracer.trace(DebugTracer.EXCEPTION, "AdaptorPatchUpdate", "main"
                               , "Failed to create singleton file.");
            System.exit(0);
        }
        
        boolean blUpdateSuccess = false;
        if (patchUpdate.initialize())
        {
            try
            {
                // Waits 1.5 s between reading the settings and starting the update; an interrupt
                // is only traced.
                Thread.sleep(1500);
            }
            catch(Exception e)
            {
                DebugTracer.trace(e);
            }
            
            blUpdateSuccess = patchUpdate.updatePatch();
        }
        else
        {
            OptionPane.showErrorDialog(null, ResUtil.getString("PatchInitFailed"));
        }

        try
        {
            if (null != fileLock)
            {
                fileLock.release();
            }
            if (null != fileChannel)
            {
                fileChannel.close();
            }
            if (null != fileOut)
            {
                fileOut.close();
            }
            if (patchRunFile.exists())
            {
                patchRunFile.delete();
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AdaptorPatchUpdate", "main"
                    , "Failed to close file.");
        }

        // Only a failed type 6 run exits with status -1; every other outcome leaves main without
        // an explicit exit.
        if (6 == patchUpdate.iUpdateType && !blUpdateSuccess)
        {
            System.exit(-1);
        }
    }
    
    /**
     * Holds one window entry from a killPsCfg file. isNeedKillProcess adds a struct to its set
     * only after both names are non-null, and the class name comes from substring, so the equals
     * calls made by the set see non-null fields.
     */
    private class WindowProcessStruct
    {
        public String strClassName = null;
        public String strZhName = null;
        public String strEnName = null;
        
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            
            if (getClass() != obj.getClass())
            {
                return false;
            }
            
            if (!(obj instanceof WindowProcessStruct))
            {
                return false;
            }
            
            WindowProcessStruct wps = (WindowProcessStruct)obj;
            if (strClassName.equals(wps.strClassName)
                    && strZhName.equals(wps.strZhName)
                    && strEnName.equals(wps.strEnName))
            {
                return true;
            }
            
            return false;
        }
        
        public int hashCode()
        {
            int iClass = (null == strClassName ? 0 : strClassName.hashCode());
            int iZh = (null == strZhName ? 0 : strZhName.hashCode());
            int iEn = (null == strEnName ? 0 : strEnName.hashCode());
            
            // The three hashes are summed, with int overflow wrapping, and divided by 3; equal
            // field values always give the same sum, so the result agrees with equals.
            return (iClass+iZh+iEn)/3;
        }
    }
}
