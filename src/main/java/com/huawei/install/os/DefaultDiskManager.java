/*
 * Answers the installer's disk questions from a list of mount points gathered when the object is
 * built. The constructor and refreshPartitionInformation run df through awk into a temporary file
 * and keep the last column of each row. getPartitionName matches an install path against that
 * list. getFreeDiskSpace uses a native call, except in dual-model mode, where a disk group name is
 * answered by running vxassist and parsing its output. Commands run through OS.getOS().exec and
 * hand back results through files in java.io.tmpdir.
 */
package com.huawei.install.os;

import com.huawei.install.macro.MacroManager;
import com.huawei.install.util.CreateDatabaseUtil;
import com.huawei.install.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>Title: DefaultDiskManager.java</p>
 * <p>Description:
 *          该类的作用是处理不同的操作系统平台的磁盘管理，负责提供当前系统中的磁盘信息...
 * <p>
 */
public class DefaultDiskManager extends DiskManager {
    /**
     * Mount points in df output order, without the header row. It starts empty, so before a
     * successful df run getPartitionName returns an empty string. A later run replaces it only if
     * it produced rows.
     */
    private ArrayList partitions = new ArrayList(10);
    /**
     * Turns the megabyte figure from vxassist into bytes when applied twice.
     */
    private int KMValue = 1024;
    /**
     * 构造函数
     */
    public DefaultDiskManager() {
        getPartitionInformation();
    }

    /**
     * 根据路径名查找分区名，如路径C:/app/bea在分区C:中.
     *
     * @param dir
     *            安装路径
     * @return 要安装的所在磁盘分区
     */
    public String getPartitionName(String dir) {
    	// In dual-model mode a raw volume path such as /dev/vx/rdsk/dg01/vol1 names its disk group
    	// as the parent directory, here dg01. That name is returned only when CreateDatabaseUtil
    	// recognises it; otherwise the mount-point search below runs.
    	if( "true".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{isDualModel}")) && dir.indexOf("/dev/vx/rdsk") != -1){
    		File volumeFile = new File(dir);
            String strDiskGroup = volumeFile.getParentFile().getName();
            if(CreateDatabaseUtil.isDiskGroup(strDiskGroup))
            	return strDiskGroup;
    	}
        String match = "";
        String partition = null;
        String tmp = null;
        int length = 0;
        // Keeps the longest mount point that is a leading substring of dir: with mount points /
        // and /opt, the path /opt/app gives /opt. Entries longer than dir are skipped so substring
        // cannot overrun, and with no match the result is the empty string.
        for (Iterator it = partitions.iterator(); it.hasNext();) {
            partition = (String) it.next();
            length = partition.length();
            if (length > dir.length()) {
                continue;
            }
            tmp = dir.substring(0, length);
            // Linux compares prefixes ignoring case; other platforms compare them exactly.
            if(OS.getOS().isLinux()){
				if (tmp.equalsIgnoreCase(partition)) {
					if (length > match.length()) {
						match = tmp;
					}
				}
            }
            else{
            	if (tmp.equals(partition)) {
					if (length > match.length()) {
						match = tmp;
					}
				}
            }
        }
        return match;
    }

    /**
     * 返回磁盘分区或路径的剩余磁盘空间大小
     *
     * @param path
     *            分区名或路径
     * @return 剩余磁盘空间大小, 如果路径无效，返回0.
     */
    public long getFreeDiskSpace(String path) {
         // A disk group name skips the native call, matching the names getPartitionName can return
         // in this mode.
         if( "true".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{isDualModel}"))&& CreateDatabaseUtil.isDiskGroup(path))
         	 return getFreeDiskSpaceFromDiskGroup(path);  
         long temp = 0;       
         try {
             // An exception from the native call yields -1, while getFreeDiskSpaceFromDiskGroup
             // reports its failures as 0.
             temp = getFreeDiskSpaceSolarisImp(path);
            return temp;
         } catch (Exception e) {
             return -1;
         }
    
    }
    /**
     * Runs vxassist maxsize for a two-way mirror layout on the group, with stdout redirected into
     * a fixed file in java.io.tmpdir. A leftover file is deleted first so a stale result is never
     * read. A missing file, empty content and unparsable text all return 0 after a debug log.
     */
    private long getFreeDiskSpaceFromDiskGroup(String strDiskGroup){
    	String strResultFileName = new StringBuffer().append(System.getProperty("java.io.tmpdir")).append(File.separator)
		.append("handleVolumeTmp.log").toString();
        File resultFile = new File(strResultFileName);
    	if(resultFile.exists())
    		resultFile.delete();
    	OS os = OS.getOS();
        // The group name is wrapped in single quotes, with each embedded quote written as '\'' ,
        // so the shell receives it as one argument.
        String cmdString = new StringBuffer("vxassist -g ").append("'")
			.append(strDiskGroup.replace("'", "'\\''")).append("'")
			.append(" maxsize layout=mirror mirror=2")
			.append(" 1>").append(strResultFileName).toString();

    	os.exec(cmdString);	
    	
    	resultFile = new File(strResultFileName);
    	long maxFreeSize = 0;
    	String strResult = null;
    	if(resultFile.exists()){
    		strResult = FileUtil.getContent(resultFile);
    		resultFile.delete();
    		if(strResult == null){
    			logger.debug(new StringBuffer("error to call getFreeDiskSpaceFromDiskGroup(")
					.append(strDiskGroup).append(')').toString());
    			return 0;
    		}else if("".equals(strResult)){
    			logger.debug(new StringBuffer("error to call getFreeDiskSpaceFromDiskGroup(")
					.append(strDiskGroup).append(')').toString());
    			return 0;
    		}else{
    			// 大小（单位Mb）位于最后一个"("与"Mb"之间
    			try{
    				// Example: output ending in (2048Mb) gives 2048, and casting to long before
    				// multiplying yields 2048*1024*1024 = 2147483648 without int overflow. A
    				// missing Mb marker or a non-integer between the markers throws and gives 0.
    				String strSizeMb = strResult.substring(strResult.lastIndexOf("(")+1, strResult.lastIndexOf("Mb"));
    				maxFreeSize = (long)Integer.parseInt(strSizeMb)*KMValue*KMValue;
    				return maxFreeSize;
    			}catch (Exception e) {
    				logger.debug(e);
    				return 0;
				}			
    		}
    	}else{
    		logger.debug(new StringBuffer("error to call getFreeDiskSpaceFromDiskGroup(")
				.append(strDiskGroup).append(')').toString());
    		return 0;
    	}
    }
    

    private String[] split(String line) {
        String[] tmpColumns = line.split("\\s");
        String[] columns = new String[tmpColumns.length];
        int j = 0;
        for (int i = 0; i < tmpColumns.length; i++) {
            if (!"".equals(tmpColumns[i])) {
                columns[j] = tmpColumns[i];
                j++;
            }
        }
        return columns;
    }

    /**
     * 测得分区的空闲空间的Solaris平台的实现的本地方法
     *
     * @param path
     *            带测分区路径
     * @return 分区的空闲空间
     */
    private native long getFreeDiskSpaceSolarisImp(String path);

    /**
     * 通过df命令获取当前系统中各文件系统的挂载点.
     */
    private void getPartitionInformation() {
        BufferedReader reader = null;
        File tmpFile = null;
        String partInfoFile = null;
        ArrayList tmpPartitions = new ArrayList(10);
        try {
            partInfoFile = (new StringBuffer().append(System.getProperty("java.io.tmpdir")))
                                .append(File.separator)
                                .append("partitonsInfo.txt").toString();
            tmpFile = new File(partInfoFile);
            // Removes output from an earlier run before df writes the file again.
            if (tmpFile != null && tmpFile.exists() && !tmpFile.delete()) {
                logger.error((new StringBuffer("Delete file ")).append(partInfoFile)
                            .append("failed!").toString());
            }
            // isUnix selects df -k; other platforms, including Linux, whose isUnix returns false,
            // use df -P. awk $(NF) keeps only the last field of each row, the mount point.
            if (OS.getOS().isUnix()) {
                OS.getOS().exec(("/bin/df -k | /bin/awk '{print $( NF)}' > ")
                               + partInfoFile);
            } else {
                OS.getOS().exec("/bin/df -P | /bin/awk '{print $( NF)}' >"
                               + partInfoFile);
            }
            File vfstab = new File(partInfoFile);
            reader = new BufferedReader(new FileReader(vfstab));
            // 第一行的标题舍掉不要该行
            String line = null;
            // Discards the df header row, whose last field is a column title and not a mount
            // point.
            line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                tmpPartitions.add(line);
            }
            // Swapped only when rows were read, so an empty or failed df run leaves the previous
            // partitions in place.
            if (tmpPartitions.size() > 0) {
                partitions = tmpPartitions;
            }
        } catch (Exception e) {
            logger.debug(e);
        } finally {
            if (tmpFile != null && tmpFile.exists() && !tmpFile.delete()) {
                logger.error((new StringBuffer("Delete file ")).append(partInfoFile)
                            .append("failed!").toString());
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }
    }

    /**
     * 更新分区信息，使得支持热插拔.
     */
    public void refreshPartitionInformation() {
        // Re-runs df so that file systems mounted or removed since construction show up in later
        // getPartitionName calls.
        getPartitionInformation();
    }
}
