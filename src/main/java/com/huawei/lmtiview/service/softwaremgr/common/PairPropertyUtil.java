/*
 * Validates a report delivered as an array of PairProperty name/value pairs and copies its fields
 * into a Message. checkProperties drives the checks in a fixed order: the first pair must be the
 * report type and the second the status, and an optional third and fourth pair carry progress and
 * session id, parsed by checkProcess and checkSessionId. Each name and first value passes through
 * SoftwareMgrMoudle.convertChToEn before it is compared with a trimmed SoftwareMgrRes constant.
 * Which report types are allowed depends on the caller class name passed in, matched against the
 * dialog class-name constants. Message fields are written as they are found, so some may already
 * be set when a later check fails.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrMoudle;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;

public class PairPropertyUtil
{
    /**
     * Caller class names that checkFTPType tests; EPA and SMPP get their own sets of allowed
     * report types, while the OF and DCF names fall through to the default upload/download set.
     */
    public static final String EPA_DIALOG_CLASSNAME = "EquipmentArchivesDialog";
    
    public static final String OF_DIALOG_CLASSNAME = "OtherFileDialog";
    
    public static final String DCF_DIALOG_CLASSNAME = "DataConfigFileDialog";
    
    public static final String SMPP_DIALOG_CLASSNAME = "SoftwareMgrProcessPanelV18";
    
    /**
     * Returns true only if every check passes; any exception thrown on the way, such as a pair
     * whose Values array is empty, is logged and turned into false.
     */
    public static boolean checkProperties(PairProperty[] properties,
            Message message, String strClassName)
    {
        try
        {
            if (null == properties)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, strClassName,
                        "checkProperties()", "properties is null");
                return false;
            }
            
            // Only lengths 2, 3 and 4 pass, and the length also decides which optional pairs are
            // checked further down.
            if (properties.length > 4 || properties.length < 2)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, strClassName,
                        "checkProperties()",
                        "properties.length must between 2~4 , it is now "
                                + properties.length);
                return false;
            }
            
            if (null == message || null == strClassName)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, strClassName,
                        "checkProperties()", "message or strClassName is null");
                return false;
            }
            
            // 判断名字是否匹配
            String name = SoftwareMgrMoudle.convertChToEn(properties[0].Name);
            if (!name.equals(SoftwareMgrRes.REPORTTYPE.trim()))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, strClassName,
                        "checkProperties()",
                        "first name is not REPORTTYPE, it is: " + name);
                return false;
            }
            
            // The report type is stored in message before it is validated, so it is set even when
            // this method then returns false.
            String value = SoftwareMgrMoudle.convertChToEn(properties[0].Values[0]);
            message.reportType = value;
            
            if (!checkFTPType(value, strClassName))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, strClassName,
                        "checkProperties()", "FTP TYPE ERROR, FTP TYPE IS:"
                                + value);
                return false;
            }
            
            name = SoftwareMgrMoudle.convertChToEn(properties[1].Name);
            if (!name.equals(SoftwareMgrRes.STATUS.trim()))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, strClassName,
                        "checkProperties()", "STATUS NAME ERROR, STATUS IS:"
                                + name);
                return false;
            }
            
            value = SoftwareMgrMoudle.convertChToEn(properties[1].Values[0]);
            // The status must be one of PROGRESSING, SUCCESS or START; anything else is rejected
            // before message.status is written.
            if (!value.equals(SoftwareMgrRes.PROGRESSING.trim())
                    && !value.equals(SoftwareMgrRes.SUCCESS.trim())
                    && !value.equals(SoftwareMgrRes.START.trim()))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, strClassName,
                        "checkProperties()", "STATUS VALUE ERROR, STATUS IS:"
                                + value);
                return false;
            }
            
            message.status = value;
            
            // success is true only for SUCCESS; PROGRESSING and START both give false.
            if (SoftwareMgrRes.SUCCESS.trim().equals(value))
            {
                message.success = true;
            }
            else
            {
                message.success = false;
            }
            
            // With three pairs the third may be either progress or session id: checkProcess is
            // tried first, and checkSessionId only if it fails. Example: [REPORTTYPE, STATUS,
            // SESSIONID=7] fails the progress name check, then sets sessionId to 7.
            if (properties.length == 3)
            {
                if (!checkProcess(properties, message, 2)
                        && !checkSessionId(properties, message, 2))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, strClassName,
                            "checkProperties()",
                            "Third value is not sessionid and not process");
                    return false;
                }
            }
            
            // With four pairs the order is fixed, progress at index 2 and session id at index 3;
            // the session id is checked first, so it is already saved if the progress check then
            // fails.
            if (properties.length == 4)
            {
                if (!checkSessionId(properties, message, 3)
                        || !checkProcess(properties, message, 2))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, strClassName,
                            "checkProperties()",
                            "Fourth value is not sessionid or Third value is not process");
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return false;
        }
        
        return true;
    }
    
    /**
     * 解析进度项，成功时将进度保存到message中
     */
    private static boolean checkProcess(PairProperty[] properties,
            Message message, int index)
    {
        // Guards the index so that a short array gives false instead of an exception.
        if (properties.length < index + 1)
        {
            return false;
        }
        
        String name = SoftwareMgrMoudle.convertChToEn(properties[index].Name);
        String value = SoftwareMgrMoudle.convertChToEn(properties[index].Values[0]);
        
        if (!SoftwareMgrRes.PROGRESS.trim().equals(name))
        {
            return false;
        }
        
        try
        {
            // The digits before the first '%' are parsed as the percentage: "45%" gives
            // indexOfPercent 2, substring "45" and progress 45. A value without '%' or starting
            // with it is rejected, and a non-numeric prefix throws and gives false.
            int indexOfPercent = properties[2].Values[0].indexOf("%");
            
            if (indexOfPercent <= 0)
            {
                return false;
            }
            
            message.progress = Integer.parseInt(new StringBuffer(value).substring(
                    0, indexOfPercent));
            
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    /**
     * Accepts the pair at index only if its name is SESSIONID and its value parses as an int,
     * which goes into message.sessionId; callers pass only indices that exist for the array length
     * they have already checked.
     */
    private static boolean checkSessionId(PairProperty[] properties,
            Message message, int index)
    {
        String name = SoftwareMgrMoudle.convertChToEn(properties[index].Name);
        String value = SoftwareMgrMoudle.convertChToEn(properties[index].Values[0]);
        // SessionID
        if (!SoftwareMgrRes.SESSIONID.trim().equals(name))
        {
            return false;
        }

        try
        {
            message.sessionId = Integer.parseInt(value);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    /*
     * 判断FTP类型
     * 保护方法
     * 
     */
    protected static boolean checkFTPType(String value, String strClassName)
    {
        // Null arguments are rejected up front so that the equals calls below cannot fail.
        if (null == value)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    PairPropertyUtil.class.getSimpleName(), "checkFTPType()",
                    "value is null");
            return false;
        }
        
        if (null == strClassName)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    PairPropertyUtil.class.getSimpleName(), "checkFTPType()",
                    "strClassName is null");
            return false;
        }
        
        // 设备档案和软件加载各自允许的类型不同，其他情况只允许上传和下载
        if (EPA_DIALOG_CLASSNAME.equals(strClassName))
        {
            // Equipment archives dialog: upload, download or EQPARCH_CREATE.
            if (!(SoftwareMgrRes.UPLOAD.trim().equals(value)
                    || SoftwareMgrRes.DOWNLOAD.trim().equals(value) || SoftwareMgrRes.EQPARCH_CREATE.trim()
                    .equals(value)))
            {
                return false;
            }
        }
        else if (SMPP_DIALOG_CLASSNAME.equals(strClassName))
        {
            // The software process panel accepts the widest set: transfers, activation,
            // synchronisation, software supply and the five patch command types.
            if (!(value.equals(SoftwareMgrRes.UPLOAD.trim())
                    || value.equals(SoftwareMgrRes.DOWNLOAD.trim())
                    || value.equals(SoftwareMgrRes.ACTIVATION.trim())
                    || value.equals(SoftwareMgrRes.ACTIVATE.trim())
                    || value.equals(SoftwareMgrRes.SYNCHRONIZATION.trim())
                    || value.equals(SoftwareMgrRes.SUPPLY_SOFTWARE.trim())
                    || value.equals(SoftwareMgrRes.DLD_PATCH_COMMAND_TYPE.trim())
                    || value.equals(SoftwareMgrRes.ACTIVATE_PATCH_COMMAND_TYPE.trim())
                    || value.equals(SoftwareMgrRes.DEA_PATCH_COMMAND_TYPE.trim())
                    || value.equals(SoftwareMgrRes.CONFIRM_PATCH_COMMAND_TYPE.trim())
                    || value.equals(SoftwareMgrRes.REMOVE_PATCH_COMMAND_TYPE.trim())))
            {
                return false;
            }
        }
        else
        {
            // Any other caller name, including the OF and DCF constants, allows only upload and
            // download.
            if (!(value.equals(SoftwareMgrRes.UPLOAD.trim()) || value.equals(SoftwareMgrRes.DOWNLOAD.trim())))
            {
                return false;
            }
        }
        
        return true;
    }
}
