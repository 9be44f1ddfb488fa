package com.huawei.ilmt.extern.service.tracereview;

import java.io.File;
import java.util.Map;

/**
 * Holds the header keys that a received tmf file uses to record its own format version and the
 * network element version. convertTMFFile restores a file's format based on them.
 */
public class ConvertTmfFormat {

    /**<br>
     * 版本格式转换类 <br>
     * <br>
     */
    /* 文件头中所添加的消息头相关 key*/
    public final static String  TMF_FILE_VERSION = "tmfVersion";
    /**
     * Key under which the file header stores the network element version. It sits alongside
     * TMF_FILE_VERSION.
     */
    public final static String  NE_VERSION       = "neVersion";

    // member constructor
    public ConvertTmfFormat() {
        super();
    }

    /**
     * 处理接收到的tmf文件: 根据header头中的 tmf文件版本的关键字, 进行格式复原
     * @param toBeConFile:  需要转换格式的tmf文件句柄
     * @param msgHeaderMap: tmf文件头键值Map对
     * @return File: 转换后的文件
     */
    public File convertTMFFile(File toBeConFile, Map msgHeaderMap){
        return null;
    }
}
