package com.huawei.ilmt.extern.framework.update;

import com.huawei.imapm.stub.Download;
import com.huawei.imapm.stub.ReqFileDirInfo;
import com.huawei.imapm.stub.RespFileDirInfoHolder;

/**
 * <p>
 * LMT服务器端下载数据接口.
 * </p>
 *
 */
public interface LmtDownloadInterface
{
    
    /**
     * Low bits pick the operation: 0x02 for directory download, 0x03 for file download, 0x64 for
     * upload. 0x3000 marks uncover and 0xc000 continue, so 0xf002 is continue plus uncover for a
     * directory.
     */
    short DOWNLOAD_DIR_STOP_COVER = 0x0002;
    
    short DOWNLOAD_DIR_STOP_UNCOVER = 0x3002;

    /**
     * Values above 0x7fff need the cast and come out negative, e.g. 0xc002 is -16382.
     */
    short DOWNLOAD_DIR_CONTINUE_COVER = (short) 0xc002;
    short DOWNLOAD_DIR_CONTINUE_UNCOVER = (short) 0xf002;

    short DOWNLOAD_FILE_STOP_COVER = 0x0003;

    short DOWNLOAD_FILE_STOP_UNCOVER = 0x3003;

    short DOWNLOAD_FILE_CONTINUE_COVER = (short) 0xc003;
    short DOWNLOAD_FILE_CONTINUE_UNCOVER = (short) 0xf003;

    short UPLOAD_FILE_STOP_COVER = 0x0064;
    short UPLOAD_FILE_STOP_UNCOVER = 0x3064;

    short UPLOAD_FILE_CONTINUE_COVER = (short) 0xc064;
    short UPLOAD_FILE_CONTINUE_UNCOVER = (short) 0xf064;
    
    /**
     * 1 lists subdirectories recursively, 0 only the given level.
     */
    short GET_FILE_LIST_RECURSION = 0x0001;
    
    short GET_FILE_LIST_UNRECURSION = 0x0000;

    /**
     * <p>
     *              设置回调接口<br>
     * </p>
     *
     * @param lmtDownloadreporthandler LmtDownloadReportHandler
     * @return int
     */
    int setDownloadReportHandler(LmtDownloadReportHandler lmtDownloadreporthandler);

    /**
     * <p>
     *              下载文件或者目录<br>
     * </p>
     *
     * @param download Download
     * @param blDirty boolean
     * @return int
     */
    int download(Download download, boolean blDirty);

    /**
     * <p>
     *              上传文件,目录<br>
     * </p>
     *
     * @param download Download
     * @param blDirty boolean
     * @return int
     */
    int upload(Download download, boolean blDirty);

    /**
     * <p>
     * 获取指定路径下的文件列表.
     * </p>
     *
     * @param requestfilterinfo ReqFileDirInfo : 请求参数
     * @param responsefilterinfo RespFileDirInfoHolder :响应参数
     * @return int
     */
    int 
    getFileList(ReqFileDirInfo requestfilterinfo, RespFileDirInfoHolder responsefilterinfo);

    
}
