/*
 * Reads, sets and clears keys in java.util.Properties files, opening the file afresh on every
 * call. getProperties loads the file and looks up one key. setProperties creates the file and its
 * parent directories when they are missing, then loads all entries, sets one, and writes them all
 * back. clearPropertity rewrites the file with no entries. Failures are traced, and the first two
 * methods rethrow them as a plain Exception that carries only the message. clearPropertity returns
 * false instead. Because store writes from the loaded table, comments and entry order in the file
 * are lost on each rewrite.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.jfc;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class FileManage
{
    private String fileType = "";
    
    public FileManage()
    {

    }
    
    /**
     * @param filename :带路径的文件名称
     * @param proper :搜索字符串的属性
     * @return 返回属性值，如果没有就返回空
     */
    public String getProperties(String filename, String proper) throws Exception
    {
        String value = null;
        FileInputStream in = null;
        Properties props = new Properties();
        try
        {
            in = new FileInputStream(filename);
            props.load(in);
            // Returns null when the key is absent; the file itself must exist, or the open fails
            // above.
            value = props.getProperty(proper);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            // The original exception type is not kept, so callers can tell failures apart only by
            // the message text, e.g. the message of a FileNotFoundException for a missing file.
            throw new Exception(ex.getMessage());
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (Exception ex)
            {
                DebugTracer.trace(ex);
                throw new Exception(ex.getMessage());
            }
        }
        return value;
    }
    
    /**
     * @param filePath: 读取的文件名
     * @param proper:更新属性内容
     * @param input:更新属性的值
     */
    public boolean setProperties(String filePath, String proper, String input) throws Exception
    {
        try
        {
            File file = new File(filePath);
            if (!file.exists())
            {
                // Parent directories and an empty file are made first so that the load just below
                // always has a file to read.
                createDirs(file.getParent());
                file.createNewFile();
                DebugTracer.trace("FileManage||setProperties||!file.exists() ||strPath=" + filePath);
            }
            FileInputStream fis = new FileInputStream(file);
            Properties prop = new Properties();
            prop.load(fis);
            // The input stream is closed before the output stream is opened, because opening
            // FileOutputStream on the same path truncates the file, and all existing entries must
            // already be in memory.
            fis.close();

            // A null input makes setProperty throw NullPointerException, which the catch below
            // traces and rethrows.
            prop.setProperty(proper, input);
            // 文件输出流

            BufferedOutputStream outPut = new BufferedOutputStream(new FileOutputStream(filePath));
            // 将Properties集合保存到流中
            prop.store(outPut, null);

            outPut.flush();
            outPut.close();
            outPut.close();
            return true;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(filePath);
            DebugTracer.trace(ex);
            // The path is traced separately because the rethrown exception carries only the
            // message.
            throw new Exception(ex.getMessage());
        }
    }
    
    /**
     * @param dirPath 创建指定文件所在的目录
     * @return boolean 结果
     */
    private boolean createDirs(String dirPath) throws Exception
    {
        try
        {
            File file = new File(dirPath);
            if (file.exists())
            {
                // An existing directory counts as success, while an existing plain file at that
                // path fails with an exception.
                if (file.isDirectory())
                {
                    return true;
                }
                else
                {
                    throw new Exception("Dir path is a file! Create dir fail!");
                }
            }
            else
            {
                // mkdirs returns false rather than throwing when it cannot create the directories;
                // setProperties ignores the result, so such a failure shows up later when
                // createNewFile throws.
                return file.mkdirs();
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            throw new Exception(ex.getMessage());
        }
    }
    
    /**
     * 删除文件的相关属性
     * 
     * @param filename : 文件名称
     * @return boolean
     */
    public boolean clearPropertity(String filename)
    {
        Properties prop = new Properties();
        FileOutputStream output = null;
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(new File(filename));
            prop.load(fis);
            // Clearing leaves an empty table, so store writes only its own date header line.
            prop.clear();
            output = new FileOutputStream(filename);
            prop.store(output, null);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            // A missing or unreadable file returns false; failures while closing are only traced,
            // and true is still returned.
            return false;
        }
        finally
        {
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
                if (output != null)
                {
                    output.close();
                }
            }
            catch (Exception e)
            {
                DebugTracer.trace(e);
            }
        }
        return true;
    }
    
    /**
     * 
     * @return 返回fileType类型
     */
    public String getFileType()
    {
        return this.fileType;
    }
}
