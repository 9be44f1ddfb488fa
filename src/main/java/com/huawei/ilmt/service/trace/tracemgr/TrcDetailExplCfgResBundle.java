package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

    public final class TrcDetailExplCfgResBundle extends LmtResourceBundle
    {
        /** The default directory where INI or Properties file is located*/
        private static final String DEFAULT_LOCALE_DIR = new StringBuffer().append("style").append(
        File.separator).append("defaultstyle").append(File.separator).append("locale").append(File.separator).toString();
        
        /** The default trace version value:255 */
        private static final int DEFAULT_TRCVER_VALUE = 255;
        
        /** The map object is used to store content of the resource file*/
        private Map resMap = null;

        /** To record trace version value */
        private static short sTrcVerValue = 255;
        /** To record trace version value as a string */
        private static String strTrcVerValue = Short.toString(sTrcVerValue);

        /** INI file name postfix */
        private static final String INI_POSTFIX = ".ini";
        
        /** Properties file name postfix */
        private static final String PROPERTIES_POSTFIX = ".properties";
        
        /** Comma */
        private static final String COMMA = ",";
        
        /** Semicolon;is used for comment out messages */
        private static final char SEMICOLON = ';';
        
        /** Equal sign is used to separate key and data*/
        private static final char EQUAL_SIGN = '=';
        
        /**the symbols preceded by "#" should be ignored*/
        private static final char POUND_KEY = '#';
        
        /** initial capacity of the maps */
        private static final int INIT_SIZE = 10;
        
        /** the first element name*/
        private static final int FIR_ARRAY_ELEMENT = 0;
        
        /** the second element name*/
        private static final int SEC_ARRAY_ELEMENT = 1;

        /** the third element version*/
        private static final int THI_ARRAY_ELEMENT = 2;
         /** with adaptor version minimum trace split substring number */
        private static final int MIN_VALID_NUM_OF_SUB_STR = 1;

        /** with adaptor version max trace split substring number */
        private static final int MAX_NUM_OF_SUB_STR_NOTRCVERSION = 2;

        /*<map,set> The key is a string to indicate the path of the resource file;
          the value is a reference to the TrcDetailExplCfgResBundle object*/
        private static Map resBdlMap = new HashMap(INIT_SIZE);


        /**
         * a private default constructor of TrcDetailExplCfgResBundle class
         * because the TrcDetailExplCfgResBundle class is not allowed to create outside the class
         */
        private TrcDetailExplCfgResBundle(){};

        /** 
         *
         * getting a reference to the TrcDetailExplCfgResBundle instance
         *
         * @param strAdaptorPath directory of the adaptor file name
         * @param strResFilename resource file name with not extension name
         *
         * @return a reference to the TrcDetailExplCfgResBundle instance
         */

        public static synchronized LmtResourceBundle getLmtAdaptorResBundle(String strAdaptorPath, String strResFilename)
        {
            // Null or empty arguments return null instead of a bundle, and nothing is cached for
            // them.
            if(null == strAdaptorPath || 0 >= strAdaptorPath.length() || null == strResFilename
                || 0 >= strResFilename.length())
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, 
                    "TrcDetailExplCfgResBundle",
                    "public static TrcDetailExplCfgResBundle getTrcDetailExplCfgResBundle(String strAdaptorPath, String strResFilename)",
                    "null == strAdaptorPath || null == strResFilename");
                return null;
            }
            // The path depends on the locale at the time of this call, so a changed locale leads
            // to a separate cache entry.
            String resFilePath = getAdaptorPath(strAdaptorPath);
        
            // The cache key is the locale directory together with the file name, so each resource
            // file has its own bundle. The method is synchronized because resBdlMap is a plain HashMap
            // shared by all callers, and this check and the put below must not interleave.
            String cacheKey = resFilePath + strResFilename;
            if(resBdlMap.containsKey(cacheKey))
            {
                TrcDetailExplCfgResBundle trcDetResBdl = 
                    (TrcDetailExplCfgResBundle)resBdlMap.get(cacheKey);
                return trcDetResBdl;
            }
            
            TrcDetailExplCfgResBundle trcDetResBdl = new TrcDetailExplCfgResBundle();
            
            trcDetResBdl.resMap = trcDetResBdl.genResMap(resFilePath, strResFilename);
            
            // A bundle is cached even when genResMap returned null for a missing file. Later calls
            // for this file get that bundle, whose lookups return the key, and the file is
            // not looked for again.
            resBdlMap.put(cacheKey, trcDetResBdl);
            
            return trcDetResBdl;
        }

        /**
         *
         * generate result map for the resource file
         *
         * @param strResfilePath path of the resource file
         * @param strResFileName name of the resource file
         *
         * @return result map
         */
        private Map genResMap(String strResfilePath, String strResFileName)
        {
            // genResMap fills the field directly and also returns it. The caller's assignment
            // stores the same map, or null when neither file exists.
            resMap = new HashMap(INIT_SIZE);
            
            String filePathName = new StringBuffer().append(strResfilePath).append(strResFileName).toString();
            
            // An .ini file is preferred; the .properties file is used only when no .ini file
            // exists.
            File resFile = new File(new StringBuffer().append(filePathName).append(INI_POSTFIX).toString()); 
            
            if(!resFile.exists())
            {
                resFile = new File(new StringBuffer().append(filePathName).append(PROPERTIES_POSTFIX).toString());
                if(!resFile.exists())
                {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, 
                        "[Trace] TrcDetailExplCfgResBundle",
                        "private static Map genResMap(String strResfilePath, String strResFileName)",
                        new StringBuffer().append("There is no ").append(strResFileName).append('!').toString()
                        );
                    return null;
                }
                
            }	
            
            BufferedReader resFileBufReader = null;	
            try
            {
                
            // FileReader decodes with the platform default charset.
            resFileBufReader = new BufferedReader(new FileReader(resFile));
            
            String fileTxtLine = null;
            //the element of the key string array
            String key = null;
            //the value string before intercept
            String valueElement = null;
            
            while(null != (fileTxtLine = resFileBufReader.readLine()))
            {
                int equalSignPos = fileTxtLine.indexOf(EQUAL_SIGN);

                if(-1 == equalSignPos)
                {
                    //line does not include =
                    continue;
                }
                
                // The '=' test above must run first. Any line that reaches here has at least one
                // character, so charAt(0) cannot fail on an empty line. Only a marker in the very
                // first column counts, so an indented "#" line is read as a key.
                if(POUND_KEY == fileTxtLine.charAt(0) || SEMICOLON == fileTxtLine.charAt(0))
                {
                    //the beginning of the line is the symbol of #or ;
                    continue;
                }
                
                // Only the first '=' separates key from value, so the value may itself contain
                // '='.
                key = fileTxtLine.substring(0,equalSignPos).trim();
                
                valueElement = fileTxtLine.substring(equalSignPos+1,fileTxtLine.length()).trim();
                                
                // Repeated keys keep every value in file order, and the lookup tries them in that
                // order.
                if(resMap.containsKey(key))
                {
                    ArrayList valueList = (ArrayList)resMap.get(key);
                    valueList.add(valueElement);
                }
                else
                {
                    ArrayList valueList = new ArrayList(1);
                    valueList.add(valueElement);
                    resMap.put(key,valueList);
                }
            }
            
            }
            catch(IOException ex)
            {
                // A read error ends parsing. The lines already read stay in resMap and are
                // returned.
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "TrcDetailExplCfgResBundle",
                    "private static Map genResMap(String strResfilePath, String strResFileName)",
                    ex.toString());				
            }
            finally
            {
                try
                {
                    if(null != resFileBufReader)
                    {
                        resFileBufReader.close();
                    }
                }
                catch(IOException ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                        "TrcDetailExplCfgResBundle",
                        "private static Map genResMap(String strResfilePath, String strResFileName)",
                        new StringBuffer().append("Can't close resFileBufReader:").append(ex.toString()).toString());
                }
            }
            
            return resMap;
        }

        /**
         * It is the subclass cover method, and realizes from the 
         * resource file, to take out the string which is equivalent to the key
         *
         *<p>according to the key, get the specific information from the resource file
         *
         * @param strKey key is a string.
         * each line of the file is composed of the key and the value of the format
         * KeyA = ValueA
         *
         * @return return specific information of the resource file
         */
        public final String getString(String strKey)
        {
            return getMatchedResult(strKey);
        }

        /**
         * according to the key, get the specific information from the resource file
         *
         * @param key key is a string
         *
         * @return specific information of the resource file
         */
        private String getMatchedResult(String key)
        {
            // An invalid key, an empty resource and an unknown key all return the key itself, so a
            // null key returns null.
            if(null == key || 0 == key.length())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                    "TrcDetailExplCfgResBundle",
                    "private String getMatchedResult(String key)",
                    "The key is not valid");
                return key;
            }
            else if (null == resMap || 0 == resMap.size())
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, 
                    "[Trace] TrcDetailExplCfgResBundle",
                    "private String getMatchedResult(String key)",
                    "The content of resource is empty!");
                return key;
            }
            
            if(resMap.containsKey(key))
            {
                ArrayList valueList = (ArrayList)resMap.get(key); 

                int size = valueList.size();
                
                boolean matched=false;
                
                String strValue = null;
                
                String[] strArrySplited = null;
                
                StringBuffer strFindResultBuf = null;
                String[] strTmpSplited = null;
                for(int i=0; i<size; i++)
                {
                    //To match the display name and version
                    strValue = (String)valueList.get(i);
                    strTmpSplited = strValue.split(COMMA);
                    // String.split drops trailing empty strings, so a value made only of commas,
                    // such as ",,", yields no elements and is skipped.
                    if(MIN_VALID_NUM_OF_SUB_STR <= strTmpSplited.length)
                    {
                        strArrySplited = strTmpSplited;
                    }
                    else
                    {
                        continue;
                    }
                    
                    //if there is no version
                    int iStrSplitedLen = strArrySplited.length;
                    // A value with at most a name and a path has no version to match, but it still
                    // serves as the fallback below.
                    if(MAX_NUM_OF_SUB_STR_NOTRCVERSION >= iStrSplitedLen)
                    {
                        continue;
                    }
                    
                    //find a version match
                    for(int j=THI_ARRAY_ELEMENT; j < iStrSplitedLen; j++)
                    {
                        // The comparison is on the exact text from Short.toString, so a listed
                        // "05" never matches version 5. This text starts from the 255 start value
                        // of sTrcVerValue and is updated by setTrcVerValue.
                        if(strTrcVerValue.equals(strArrySplited[j].trim()))
                        {
                            matched = true;
                            break;
                        }
                    }

                    if(matched)
                    {
                        strFindResultBuf = new StringBuffer();
                        strFindResultBuf.append(strArrySplited[FIR_ARRAY_ELEMENT].trim());
                        strFindResultBuf.append(COMMA);
                        // The result always takes the third element, the first listed version,
                        // whichever later version matched. For "Foo, dir, 3, 5" with trace version
                        // 5 the result is "Foo,3" + separator + "dir", e.g. "Foo,3/dir" on Unix.
                        strFindResultBuf.append(strArrySplited[THI_ARRAY_ELEMENT].trim());
                        strFindResultBuf.append(File.separator);
                        strFindResultBuf.append(strArrySplited[SEC_ARRAY_ELEMENT].trim());
                        return strFindResultBuf.toString();
                    }
                }

                // strArrySplited keeps the last value that split into at least one element. When
                // no version matched, the fallback below is built from the last such line of this
                // key in file order.
                if(null == strArrySplited)
                {
                    //there is no usable value for this key
                    return key;
                }

                // A one-element value such as "Foo" is returned as "Foo". Longer values return
                // only the first two elements, e.g. "Foo, dir, 3" gives "Foo,dir".
                if(1 == strArrySplited.length)
                {
                    return strArrySplited[FIR_ARRAY_ELEMENT].trim();                    
                }

                StringBuffer strResult = new StringBuffer();
                strResult.append(strArrySplited[FIR_ARRAY_ELEMENT].trim());
                strResult.append(COMMA);                    
                strResult.append(strArrySplited[SEC_ARRAY_ELEMENT].trim());

                return strResult.toString();
                
            }
            else
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, 
                    "[Trace] TrcDetailExplCfgResBundle",
                    " private String getMatchedResult(String key)",
                    "Can't find the key!");
                return key;
            }
            
        }

        /**
         *
         * provide a external interface of TrcDetailExplCfgResBundle class
         * store the trace version
         *
         * @param trcVersion the trace version
         *
         *
         */
        public static void setTrcVerValue(short trcVersion)
        {
            // Both static fields are shared by every bundle, and this setter is not synchronized
            // with the lookups that read them.
            sTrcVerValue = trcVersion;
            strTrcVerValue = Short.toString(sTrcVerValue);
        }

        /**
         *
         * provide a external interface of TrcDetailExplCfgResBundle class
         * To get tace version
         *
         * @return trace version
         */
        public static short getTrcVersion()
        {
            return sTrcVerValue;
        }

        //To get resource file path
        /**
         * get the directory of resource file
         *
         * @param strAdaptorPath  the path of the adaptor
         * @return the path of the file
         */
        private static String getAdaptorPath(String strAdaptorPath)
        {	   
            // relative path
            StringBuffer strRelativePathBuf = new StringBuffer();	
            strRelativePathBuf.append(DEFAULT_LOCALE_DIR);
            // Example: adaptor path "/opt/ad" with locale en_US gives
            // "/opt/ad/style/defaultstyle/locale/en_US/". The trailing separator lets callers
            // append a file name directly.
            strRelativePathBuf.append(ResourceMng.getInstance().getLocale().getLanguage());
            strRelativePathBuf.append("_");
            strRelativePathBuf.append(ResourceMng.getInstance().getLocale().getCountry());  
            strRelativePathBuf.append(File.separator);
            // full path
            StringBuffer strFullPathBuf = new StringBuffer();
            strFullPathBuf.append(strAdaptorPath);
            strFullPathBuf.append(File.separator);
            strFullPathBuf.append(strRelativePathBuf);
            return strFullPathBuf.toString();	    
        }
        
        //To check whether INI file exist in adaptor
        /**
         * checks whether the INI file exists
         *
         * @param strAdaptorPath path of the adaptor 
         * @param fileName name of the ini file
         * @return true if the file exists. 
         */
        public static boolean checkINIFileExist(String strAdaptorPath, String fileName)
        {
            String filePath = getAdaptorPath(strAdaptorPath);
            
            File cfgINIFile = null;
            
            // The suffix test ignores case, but the name is used as given, so "A.INI" is looked up
            // as "A.INI". Unlike genResMap, only the .ini form is checked, never .properties.
            if(fileName.toLowerCase().endsWith(INI_POSTFIX))
            {
                cfgINIFile = new File(new StringBuffer().append(filePath).append(fileName).toString());
            }
            else
            {
                cfgINIFile = new File(new StringBuffer().append(filePath).append(fileName).append(INI_POSTFIX).toString());
            }
            
            if(cfgINIFile.exists())
            {
                return true;
            }
            return false;
        }	
    }
