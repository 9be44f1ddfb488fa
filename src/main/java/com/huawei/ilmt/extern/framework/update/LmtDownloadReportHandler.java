package com.huawei.ilmt.extern.framework.update;

import com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHolder;

/**
 * <p>
 * LMT服务器端回调接口实现.
 * </p>
 *
 */
public interface LmtDownloadReportHandler
{

    /**
     * 上传下载缺少命令码
     */
    int ERR_UPLOAD_DOWNLOAD_NO_CMDCODE = 1001;

    /**
     * 获取FTPServer上其中指定目录或文件错误
     */
    int ERR_GET_SVR_FILE_FAILURE = 1002;

    /**
     * 上传文件失败
     */
    int ERR_UPLOAD_FAILURE = 1003;

    /**
     * 下载文件失败
     */
    int ERR_DOWNLOAD_FAILURE = 7;
    
    /**
     * 文件已存在,覆盖
     */
    int ERR_FILE_EXIST_COVER = 1004;

    /**
     * 文件已存在,不覆盖
     */
    int ERR_FILE_EXIST_UNCOVER = 1005;

    /**
     * 失败，停止
     */
    int ERR_FAILURE_STOP = 1006;

    /**
     * 失败，继续
     */
    int ERR_FAILURE_CONTINUE = 1007;

    /**
     * 创建本地文件夹失败 (建立下载的目录错误)
     */
    int ERR_MK_LOCAL_DIR_FAILURE = 1008;

    /**
     * 下载文件不存在
     */
    int ERR_FILE_NOT_EXIST = 1009;

    /**
     * 指定FTP上的目录不存在
     */
    int ERR_DIR_NOT_EXIST = 1020;
    
    /**
     * 上传已经正在执行
     */
    int ERR_UPLOAD_IS_RUNNING = 1021;

    /**
     * <p>
     *              处理上报信息<br>
     * </p>
     *
     * @param download_report_info DownloadReportHolder
     * @return int
     */
    int processReport(DownloadReportHolder download_report_info);
}
