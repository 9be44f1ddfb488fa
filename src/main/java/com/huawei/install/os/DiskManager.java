/*
 * Declares the disk queries the installer relies on and supplies one shared implementation. The
 * implementation's class is named by the ClassName element of etc/config/DiskManager.xml and is
 * created by reflection on the first getInstance call.
 */
package com.huawei.install.os;

import com.huawei.install.InstallLogger;

import java.io.FileInputStream;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * <p>Title: DiskManager.java</p>
 * <p>Description:
 *          该类的作用是处理不同的操作系统平台的磁盘管理，负责提供当前系统中的磁盘信息...
 * <p>
 */
public abstract class DiskManager {
    /**
     * Shared with subclasses, which log through it.
     */
    protected static InstallLogger logger = InstallLogger.getInstallLogger("DiskManager");

    /** DiskManager的单件. */
    private static DiskManager diskMgr;

    /**
     * 获得DiskManager的一个实例.
     *
     * @return 返回DiskManager的一个实例
     */
    public static DiskManager getInstance() {
        FileInputStream is = null;
        // The instance is cached only after a successful load; on any failure null is returned and
        // the next call tries again.
        if (diskMgr == null) {
            SAXBuilder builder = new SAXBuilder();
            try {
                is = new FileInputStream("etc/config/DiskManager.xml");
                // The config path resolves against the process working directory.
                Document doc = builder.build(is);
                Element root = doc.getRootElement();
                String className = root.getChildTextTrim("ClassName");
                is.close();
                // The named class must be a DiskManager subclass with a public no-argument
                // constructor, or newInstance or the cast fails into the catch below.
                diskMgr = (DiskManager) Class.forName(className).newInstance();
                return diskMgr;
            } catch(Exception e) {
                logger.error(e.toString(),e);
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        logger.debug(e);
                    }
                }
            }
        } else {
            return diskMgr;
        }
    }

    /**
     * 根据路径名查找分区名，如路径C:/app/bea在分区C:中.
     *
     * @param dir
     *            安装路径
     * @return 要安装的所在磁盘分区
     */
    public abstract String getPartitionName(String dir);

    /**
     * 返回磁盘分区或路径的剩余磁盘空间大小
     *
     * @param path
     *            分区名或路径
     * @return 剩余磁盘空间大小, 如果路径无效，返回0.
     */
    public abstract long getFreeDiskSpace(String path);

    /**
     * 更新分区信息.
     */
    public void refreshPartitionInformation() {
    }
}
