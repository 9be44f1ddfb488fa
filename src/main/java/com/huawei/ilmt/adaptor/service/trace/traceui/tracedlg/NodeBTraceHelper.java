/*
 * Loads the messages of one trace type from a configuration file into SimpleMsg records holding a
 * name, an id and a selection flag, and provides static string helpers for trace dialogs. The
 * constructor only stores the file name and the section header. init must be called before
 * getMsgID, because msgList starts empty and only init fills it. Each line inside a section is
 * parsed in one of two layouts, "name=select,id" or "name=id=select". The static helpers do not
 * depend on that state.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Tool for NODEB trace UI
 * 
 */
public class NodeBTraceHelper 
{
    //trace configuration file
    public String fileName = "";
    
    //trace type
    public String traceType = "";
    
    //store message list
    public ArrayList msgList = new ArrayList();
    
    /*
     * Constructor
     */
    public NodeBTraceHelper(String fileName, String traceType)
    {
        this.fileName = fileName;
        this.traceType = traceType;
    }    
    
    /*
     * Get message id by message name
     */
    public int getMsgID(String msgName)
    {
        // Placeholder only, replaced on each loop pass.
        SimpleMsg message = new SimpleMsg("", "", "");
        for (int i = 0; i < msgList.size(); i++)
        {
            message = (SimpleMsg)msgList.get(i);
            if (message.msgName.equals(msgName))
            {
                // The first record with the name wins. A non-numeric id throws
                // NumberFormatException to the caller, and -1 means no record matched or the list
                // is empty.
                return Integer.parseInt(message.msgId);
            }
        }
        
        return -1;
    }
    
    /*
     * Initialize
     */
    public void init()
    {
        //clear content of containers
        if (msgList != null)
        {
            // Clearing first keeps repeated init calls from duplicating records. If reading fails,
            // the records added before the error remain.
            msgList.clear();
        }
        
        BufferedReader bf = null;
        
        try
        {
            
            bf = new BufferedReader(new FileReader(fileName));
            String line;
            String msgType = traceType;
            String msgName = "";
            String msgId = "";
            String isSelect = "";
            boolean inMsg = false;
            String remain = "";
            int index = 0;
            int lastEqual = 0;
            
            while ((line = bf.readLine()) != null)
            {
               //skip empty line
               if (0 == line.trim().length())
               {
                   continue;
               }
               // The header must match exactly after trimming, including case.
               if (line.trim().equals(msgType))
               {
                   inMsg = true;
                   continue;
               }
               // There is no break here, so a later section with the same header is read as well.
               // The "[end]" line itself is skipped because inMsg is cleared before the check
               // below.
               if (line.equals("[end]") && inMsg)
               {
                   inMsg = false;
               }
               if (inMsg)
               {
                   // A line inside a section with no '=' throws, which abandons the rest of the
                   // file.
                   msgName = line.substring(0, line.indexOf("=")).trim();
                   remain = line.substring(line.indexOf("=") + 1, line.length());
                                      
                   index = remain.indexOf("=");

                   // One '=' means "name=select,id". "Attach=1,12" gives select "1", and the id is
                   // taken after the first comma of the whole line, giving "12". A remainder with
                   // no comma throws.
                   if (-1 == index) 
                   {
                	   isSelect = remain.substring(0, remain.indexOf(",")).trim();
                	   msgId = line.substring(line.indexOf(",") + 1, line.length()).trim();
                   }
                   else
                   {                	   
                       // Two or more '=' means "name=id=select". "Attach=12=1" and "Attach=12=1=x"
                       // both give id "12" and select "1".
                       msgId = remain.substring(0, remain.indexOf("=")).trim();
                       
                       remain = remain.substring(remain.indexOf("=") + 1, remain.length());
                       lastEqual = remain.indexOf("=");
                       if (-1 == lastEqual)
                       {
                           isSelect = remain.trim();
                       }
                       else
                       {
                           isSelect = remain.substring(0, remain.indexOf("=")).trim();
                       }
                   }
                   SimpleMsg message = new SimpleMsg(msgName, msgId, isSelect);
                   msgList.add(message);
               }
            }
            bf.close();
        }
        catch(Exception e)
        {
            // A read or parse failure is only logged.
            DebugTracer.trace(DebugTracer.EXCEPTION, "HelperClass", "public void init()", "read trace message type error");
        }
        finally
        {
            // Also closes the reader on the path where reading threw.
            if (bf != null)
            {
                try
                {
                    bf.close();
                }
                catch (Exception e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "HelperClass", "public void init()", "close trace configuration file error");
                }
            }
        }
    }
    
    /**
     * contain selected value.
     * @param strValue list
     * @return boolean
     */  
    public static boolean checkList(String strValue)
    {
        // Returns true if the text after the first '=' of any ';'-separated item is exactly "1".
        // An item with no '=' is compared whole. For example, "a=0;b=1" is true, while "a=0;b=10"
        // and "" are false.
        String[] itemList = strValue.split(";");
        String strKey;
        for (int i = 0; i < itemList.length; i++)
        {
            strKey = itemList[i].substring(itemList[i].indexOf("=") + 1, itemList[i].length());
            if (strKey.equals("1"))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * delete the trailing colon.
     * @param strValue
     * @return string
     */  
    public static String deleteEndColon(String strValue)
    {
        // Only one trailing colon is removed, so "No.::" becomes "No.:".
        String result = strValue;
        if (strValue.endsWith(":"))
        {
            result = strValue.substring(0, strValue.length() - 1);
        }
        return result;
    }
    
    /**
     * strip leading zeros from each field separated by ':', '/' or ';'
     * @param strIdInfo
     * @return string
     */   
    public static String getCorrectIdInfo(String strIdInfo)
    {
        // Splits at ':', '/' and ';', treats the last character as the end of the final field, and
        // strips leading zeros from each field. "001:000/05" becomes "1:0/5", and an empty input
        // returns "".
        int iIndex = 0;
        String strResult = "";
        String strSubString = "";
        int i = 0;
        for (int j = 0; j < strIdInfo.length(); j++)
        {
            if (strIdInfo.charAt(j) == ':' || strIdInfo.charAt(j) == '/'
                 || strIdInfo.charAt(j) == ';' || j == strIdInfo.length() - 1)
            {
                if (j == strIdInfo.length() - 1)
                {
                    // The final field includes the last character, so a trailing separator stays
                    // in it. For example, "012:" becomes "12:".
                    strSubString = strIdInfo.substring(iIndex, j +1);
                }
                else
                {
                    strSubString = strIdInfo.substring(iIndex, j);
                }
                // Marks where the next field starts.
                iIndex = j + 1;

                for (i = 0; i < strSubString.length(); i++)
                {
                    if (strSubString.charAt(i) != '0')
                    {
                        break;
                    }
                }
                // A nonzero i equal to the length means the field was all zeros, and it collapses
                // to a single "0". An empty field such as the middle of "1::2" has i equal to 0
                // and is kept empty.
                if(i != 0 & i == strSubString.length())
                {
                    if (j == strIdInfo.length()-1)
                    {
                        strResult = strResult + "0";
                    } 
                    else 
                    {
                        strResult = strResult + "0" + strIdInfo.charAt(j);
                    }
                }
                else
                {
                    if (j == strIdInfo.length()-1)
                    {
                        strResult = strResult + strSubString.substring(i);
                    }
                    else
                    {
                        strResult = strResult + strSubString.substring(i) + strIdInfo.charAt(j);
                    } 
                }
            }
        }
        return strResult;
    }
}
