/*
 * Checks each chosen package file and reports progress through an IProgress callback. One shared
 * instance, obtained through getInstance, holds the name and result of the most recently checked
 * package in public fields that the callback reads. Each package file is looked up under
 * SelectVerifyPackage.dirPKG. A missing file fails, a file not ending in ".jar" is passed to
 * CopyFilesTypeManager, and a jar passes if it has at least one entry and its ZIP stream can be
 * read to the end without an exception.
 */
package com.huawei.install.verify;

import com.huawei.install.IProgress;
import com.huawei.install.InstallLogger;
import com.huawei.install.util.CopyFilesTypeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JCheckBox;

/**
 * Check the correctness of the file
 * 
 */
public class VerifyPackageManager
{

    /**
     * Created on the first getInstance call and reused after that, so isTrue and jarName carry
     * over between Verify runs.
     */
    private static VerifyPackageManager instance = null;
    public static final int BUFFER_SIZE = 64 * 1024;
    /**
     * Result of the latest VerifyPackage call; the callback reads it in finishStartNote.
     */
    public boolean isTrue = false;
    public String jarName = "";
    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());
    public static VerifyPackageManager getInstance()
    {
        if (instance == null)
        {
            instance = new VerifyPackageManager();
        }
        return instance;
    }
    /**
     * Returns false in every case, so callers learn the results only through the callbacks and
     * isTrue.
     */
    public boolean Verify(ArrayList list, IProgress progress)
    {
        
        //初始化VerifyPackage页面的进度条
        progress.initProgress();
        //设置进度条的初始值和最大值
        progress.setProgressMinimum(0);
        // The maximum comes from SelectVerifyPackage's list rather than the list argument; the two
        // agree when the caller passes that list, as VerifyPackage.doWork does.
        progress.setProgressMaximum(SelectVerifyPackage.getVerifyPKGList().size());
        //循环遍历检查要检查的包列表
        for (int i = 0; i < list.size(); i++)
        {
            // 设定verify的JAR中文件的名称
            this.jarName = ((JCheckBox) list.get(i)).getText();
            //设置进度显示信息
            progress.setStartNote(this.jarName);
            // Order matters: setStartNote shows the name before the check, and updateProgress and
            // finishStartNote run after isTrue is set.
            if (this.VerifyPackage(this.jarName))
            {
                // 操作成功
                this.isTrue = true;
            } else
            {
                // 设置操作失败
                this.isTrue = false;
            }
            //更新进度条值
            progress.updateProgress();
            //完成本次包检查结果输出
            progress.finishStartNote();
        }
        return false;
    }

    /**
     * JAR包的解析
     * 
     * @param curJarFileName
     * @return boolean
     *  
     */
    private boolean VerifyPackage(String curJarFileName)
    {
        ZipEntry entry = null;
        ZipInputStream jis = null;

        // The name is trimmed only for the path. For example " a.jar" resolves to dirPKG/a.jar,
        // while the ".jar" test below uses the untrimmed name.
        File file = new File(SelectVerifyPackage.dirPKG + File.separator
                + curJarFileName.trim());
        if (!file.exists())
        {
            return false;
        }

        // 非JAR包交由CopyFilesTypeManager校验
        if (!curJarFileName.endsWith(".jar"))
        {
            // The suffix test is case-sensitive, so a name such as "A.JAR" is handled by
            // CopyFilesTypeManager.
            return CopyFilesTypeManager.getInstance().isVerifyPackage(
                    curJarFileName);
        }

        try
        {
            // 实例化ZipInputStream对象
            jis = new ZipInputStream(new FileInputStream(file.getPath()));
            // 获取JAR包的第一入口项
            entry = jis.getNextEntry();
            // A stream that yields no first entry, such as an empty archive, counts as a failed
            // check.
            if (entry == null)
            {
                logger.info("Some illegal files in " + file.getPath() + '!');
                return false;
            }
            // 循环读取每个入口项
            byte[] buffer = null;
            entry = null;
            // Each getNextEntry call moves past the rest of the previous entry. The inner loop
            // reads each following entry to its end, so corrupt compressed data surfaces as an
            // exception caught below.
            while (jis.getNextEntry() != null)
            {
                // The buffer's contents are thrown away; reading is done only to force
                // decompression.
                buffer = new byte[BUFFER_SIZE];
                while (jis.read(buffer) != -1)
                {
                    // 以64kB为单位读取ZIP文件
                }
            }
            return true;
        } catch (Exception e)
        {
            logger.info("VerifyPackage() exception", e);
            return false;
        } catch (Throwable err)
        {
            logger.error("JVM error in VerifyPackage()", err);
            return false;
        } finally
        {
            // A return in this finally block overrides the try block's result, so a failure while
            // closing gives false. If opening the file failed, jis is still null, and the
            // resulting NullPointerException is caught by the Throwable branch, which also returns
            // false.
            try
            {
                jis.closeEntry();
                jis.close();
            } catch (IOException e)
            {
                logger.info("VerifyPackage() exception", e);
                return false;
            } catch (Throwable err)
            {
                logger.error("JVM error in VerifyPackage()", err);
                return false;
            }
        }
    }

    public static void main(String[] args)
    {

    }
}
