package com.huawei.imapm.util;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.commstyle.commini.xmlbind.VALUE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Caches error descriptions per error file in sectionMap, keyed by section name and then by error
 * code. Lookups use the section and code as decimal strings.
 */
public class ErrMsgUtil
{
    /**
     * Default map length of sectionMap
     */
    private static final int DEFAULT_MAP_LEN = 16; 
    
    /**
     * Default list length of existedErrorInfo
     */
    private static final int DEFAULT_LIST_LEN = 16;
    
    /** 
     * Get error string with error code which exists in file. <br>
     * @param errMsg The name of error file.
     * @param section The section of this error.
     * @param errCode The code of error.
     * @return The error string.
     */            
    public static String getErrMsg(String errMsg, int section, 
                                   int errCode)
    {
        return getErrMsg(errMsg, section, errCode, null);
    }
    
    /** 
     * Get error string with error code which exists in file. <br>
     * @param errMsg The name of error file.
     * @param section The section of this error.
     * @param errCode The code of error.
     * @param key The name of this error which corresponds to error language.
     * @return The error string.
     */            
    public static String getErrMsg(String errMsg, int section, 
                                   int errCode, String key)
    {
        //1.Initialize map sectionMap(if it is needed)
        if(!existedErrorInfo.contains(errMsg))
        {
            // A file is recorded only after it loads completely. A file that fails is reloaded on
            // every call.
            addErrorInfo(errMsg);
        }
        
        //2.Get error description according to 
        //section & errCode & language of client
        HashMap error_map = 
                (HashMap)sectionMap.get(Integer.toString(section));
        // sectionMap is shared across files, so a section name loaded from a later file replaces
        // the same name from an earlier one.
        if(null != error_map)
        {
            Object error_desc = error_map.get(Integer.toString(errCode));
            if(null != error_desc)
            {
                // A code stored with a null entry is reported the same way as an unknown code.
                PARA error = (PARA)error_desc;
                
                //If key is not null, return its description 
                //according to key's value
                //If key is null, return default description
                if(key == null)  
                {
                    // With no key, this returns the value chosen at load time for the JVM default
                    // language.
                    return error.getValue();
                }
                else //key != null
                {
                    VALUE[] values = error.getVALUE();
                    if(values == null)
                    {
                        return null;
                    }
                    int size = values.length;
                    VALUE a_value = null;
                    for(int i = 0; i < size; i++)
                    {
                    	a_value = values[i];
                        // The first VALUE whose type matches the key, ignoring case, wins. No
                        // match returns null, whereas an unknown code returns a message.
                        if(key.equalsIgnoreCase(a_value.getType()))
                        {
                            return a_value.getValue();
                        }
                    }

                    return null;
                }
            }
            else
            {
                LogUtil.traceError("getErrorMsg,"
                                          + "ErrMsgUtil. Can't find error "
                                          + "description according to section"
                                          + ": " + section
                                          + " & key: " + errCode);
                // Unknown codes always produce text: the localised prefix, then the code, e.g.
                // "42", then the full stop. This is never null.
                return ResUtil.getString("unknow_error_code")
                                        + errCode
                                        + ResUtil.getString("full_stop");
            }
        }
        else
        {
            LogUtil.traceError("getErrorMsg,ErrMsgUtil. Can't find error "
                                      + "description according to section"
                                      + ": " + section);
            return ResUtil.getString("unknow_error_section")
                                    + section 
                                    + ResUtil.getString("full_stop");
        }
    }
    
    /**
     * Get error string with error code which exists in file. <br>
     * When error code doesn't exist in file, it will return null.
     * @param errMsg The name of error file.
     * @param section The section of this error.
     * @param errCode The code of error.
     * @return The error string.
     */        
    public static String getErrMsgWithNull(String errMsg, int section, int errCode)
    {
        //1.Initialize map sectionMap(if it is needed)
        if(!existedErrorInfo.contains(errMsg))
        {
            // Caching works as in getErrMsg, but unknown sections or codes return null instead of
            // text.
            addErrorInfo(errMsg);
        }
        
        //2.Get error description according to section & errCode
        HashMap error_map = 
        	(HashMap)sectionMap.get(Integer.toString(section));
        if(null != error_map)
        {
            Object error_desc = error_map.get(Integer.toString(errCode));
            if(null != error_desc)
            {
                PARA error = (PARA)error_desc;
                return error.getValue();
            }
            else
            {
                LogUtil.traceError("getErrorMsgWithNull,"
                                          + "ErrMsgUtil. Can't find error "
                                          + "description according to section"
                                          + ": " + section 
                                          + " & key: "+ errCode);
                return null;
            }
        }
        else
        {
            LogUtil.traceError("getErrorMsgWithNull,"
                                      + "ErrMsgUtil. Can't find error "
                                      + "description according to section"
                                      + ": " + section);
            return null;
        }
    }    
    
    /** 
     * Initialize info which is related to errMsg. <br>
     * @param errMsg The name of error file.
     */        
    private static void addErrorInfo(String errMsg)
    {
        //1.Read error info
        CommStyleInfo error_style = 
            CommStyleManager.getInstance().getAbsCommStyleFile(errMsg);

        //2.If there is an error in file(not well-formed), 
        //then, log the error info and return .
        if(null == error_style)
        {
            LogUtil.traceError("initialize,ErrMsgUtil. " + errMsg
                                      + " is not well formed");
            return;
        }

        //3.Get inner error areas
        try
        {
            AreaDescContainer[] section_areas = 
                error_style.getAreaDescContainer();

            AreaDescContainer section_area = null;
            DescContainer error_desc = null;
            
            String section_area_name = null;
            String error_desc_name = null;
            String error_name = null;
            PARA error_value = null;
                
            //4.Get current language of OS
            error_name = Locale.getDefault().getLanguage();
        
        
            //5.Generate sectionMap
            for(int i = 0; i < section_areas.length; i++)
            {
                section_area = section_areas[i];
                section_area_name = section_area.getAreaName();
                DescContainer[] error_descs = 
                    section_area.getDescContainer();
                
                // Each section map is sized to its descriptor count.
                HashMap error_map = new HashMap(error_descs.length);
                for(int j = 0; j < error_descs.length; j++)
                {
                    error_desc = error_descs[j];
                    error_desc_name = error_desc.getDescName();
                    error_value = error_desc.getParasItem(error_name);
                    error_map.put(error_desc_name, error_value);
                }
                
                sectionMap.put(section_area_name, error_map);
            }
        
            //6.Add errMsg into existedErrorInfo
            existedErrorInfo.add(errMsg);
        }
        catch(Exception ex)
        {
            LogUtil.traceError("initialize,ErrMsgUtil. Failed to parse "
                                      + "file " + errMsg);
        }
    }
    
    /**
     * mapping of error description and error code 
     */
    private static HashMap sectionMap = 
                        new HashMap(DEFAULT_MAP_LEN);
    
    /**
     * Errmsg file which has been processed
     */
    private static ArrayList existedErrorInfo = 
                        new ArrayList(DEFAULT_LIST_LEN);
}
