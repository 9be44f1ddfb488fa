/*
 * Stores the FTP settings map in one file as a Java serialized object, despite the .properties
 * name. getInstance creates the single instance, and its constructor computes the static filePath
 * and creates the file if it is missing. The static read and write methods work only after that,
 * which FtpSettingUtilities ensures by calling getInstance first. Problems are logged through
 * DebugTracer rather than thrown, so callers never see an exception from here.
 */
package com.huawei.lmtiview.service.softwaremgr.ftp;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrMoudle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>Description: 根据Ftp参数配置的结构，将配置信息序列化到文件。</p>
 */
public class FtpInfoSerialization
{
    private static final String fileName = "FtpServerSetting.properties";
    /**
     * Stays empty until the constructor runs; every read and write opens this path.
     */
    private static String filePath = "";
    private static FtpInfoSerialization ftpInfoSerial = null;
    private FtpInfoSerialization()
    {
        try{
            String versionPath = SoftwareMgrMoudle.versionPath;
            // Built by plain concatenation, so versionPath needs a trailing separator. For
            // example, versionPath "/app/v1/" with "/" as separator gives
            // "/app/v1/../common/FtpServerSetting.properties".
            filePath = versionPath + ".." + System.getProperty("file.separator") + 
                "common" + System.getProperty("file.separator") + fileName;
            File ftpInfoFile = new File(filePath);
            // A newly created file is empty, so readFromFile reads nothing from it and the caller
            // gets an empty map.
            if(!ftpInfoFile.exists())
            {
               boolean creatFlag = ftpInfoFile.createNewFile();
               if(!creatFlag)
               {
                   DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                    "FtpInfoSerialization",
                    "FtpInfoSerialization()",
                    "Create Ftp Server info file failed!");
               }
            }
            // These checks only log. The path is kept even when it names a directory or a file
            // that cannot be written, and later reads or writes then fail and are logged.
            if(!ftpInfoFile.isFile())
            {
               DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                    "FtpInfoSerialization",
                    "FtpInfoSerialization()",
                    "Same Name Folder has been exist!");
            }
            if((!ftpInfoFile.canRead()) || (!ftpInfoFile.canWrite()))
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                    "FtpInfoSerialization",
                    "FtpInfoSerialization()",
                    "The file is read only!");
            }
        }catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    } 
    /**
     * Lazily creates the single instance. The instance holds no state of its own; its role is to
     * set filePath once.
     */
    public static FtpInfoSerialization getInstance()
    {
        if(null == ftpInfoSerial)
        {
            ftpInfoSerial = new FtpInfoSerialization(); 
        }    
        return ftpInfoSerial;  
    }    
    public static void writeFtpServerInfo(Map ftpInfo)
    {
        writeToFile(ftpInfo); 
    }    
    /**
     * Returns an empty map when the file is empty or cannot be read, so callers can always call
     * get on the result.
     */
    public static HashMap readFtpServerInfo()
    {
        HashMap ftpInfo = (HashMap)readFromFile();
        if(null == ftpInfo)
        {
            return new HashMap(0);
        }
        return ftpInfo;
    }
    /**
     * Opening the output stream truncates the file, so each call replaces all previous content
     * with one serialized object.
     */
    private static void writeToFile(Object obj)
    {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null; 
        try 
        {   
            fos = new FileOutputStream(filePath);
            oos = new ObjectOutputStream(fos);   
            oos.writeObject(obj);   
            oos.flush(); 
        }catch(Exception e)
        {
            DebugTracer.trace(e);
        }finally
        {
            try
            {
                if(null != fos)
                {
                    fos.close();
                }
                if(null != oos)
                {
                   oos.close(); 
                }
            }catch(IOException ex)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                    "FtpInfoSerialization",
                    "writeToFile(Object obj)",
                    "save Ftp Info to file failed!");
            }
        }
    }
    private static Object readFromFile()
    {
        Object obj = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try
        {
            fis = new FileInputStream(filePath);   
            // A file with no available bytes is empty, so no ObjectInputStream is built and null
            // is returned rather than a stream-header error.
            if (fis.available() > 0)
            {
               ois = new ObjectInputStream(fis);
               obj = ois.readObject();
            }
        }catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                    "FtpInfoSerialization",
                    "readFromFile",
                    "init Ftp Server from file failed!");
            // Any failure, such as a corrupt file or an unknown class, returns null, which
            // readFtpServerInfo turns into an empty map.
            return null;
        }
        finally
        {
            try
            {
                if(null != fis)
                {
                    fis.close();
                }
                if(null != ois)
                {
                   ois.close(); 
                }
            }catch(IOException ex)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                    "FtpInfoSerialization",
                    "writeToFile(Object obj)",
                    "init Ftp Server from file failed!");
            }
        }
        return obj;
    }
}
