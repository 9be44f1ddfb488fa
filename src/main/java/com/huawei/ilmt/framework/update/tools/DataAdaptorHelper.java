/*
 * Converts between the update tool's FileInfo and RemoteVerInfo objects and the holder-wrapped
 * request and response structures used for remote transfers, and traces download reports.
 * Connection details are copied from the FTPInfo inside a RemoteVerInfo into a Download or a
 * ReqFileDirInfo, and both take their port field from getMergeredPort. Directory-listing responses
 * become FileInfo arrays, and FileInfo arrays become DownloadInfo arrays whose type follows each
 * entry's directory flag. All members are static and only constants are shared.
 */
package com.huawei.ilmt.framework.update.tools;

import com.huawei.ilmt.common.cdr.updatecdr.Download;
import com.huawei.ilmt.common.cdr.updatecdr.DownloadHolder;
import com.huawei.ilmt.common.cdr.updatecdr.DownloadInfo;
import com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHolder;
import com.huawei.ilmt.common.cdr.updatecdr.FileDirDetailInfo;
import com.huawei.ilmt.common.cdr.updatecdr.ReqFileDirInfo;
import com.huawei.ilmt.common.cdr.updatecdr.ReqFileDirInfoHolder;
import com.huawei.ilmt.common.cdr.updatecdr.RespFileDirDetailInfoHolder;
import com.huawei.ilmt.framework.update.tools.data.FTPInfo;
import com.huawei.ilmt.framework.update.tools.data.FileInfo;
import com.huawei.ilmt.framework.update.tools.data.RemoteVerInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;

public class DataAdaptorHelper {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * This flag and the three below are written into the composite port string by getMergeredPort,
     * each after a SPLIT_CHAR separator.
     */
    private static final char NORMAL_CONNECTION_FLAG = 'N';

    private static final char AUTH_CONNECTION_FLAG = 'S';

    private static final char ACTIVE_DATA_TRANSFER_FLAG = 'o';

    private static final char PASSIVE_DATA_TRANSFER_FLAG = 'A';

    private static final char SPLIT_CHAR = '|';

    private static final byte ReqFileDirInfo_RecursionFlg_RECURSION = 1;

    private static final byte ReqFileDirInfo_RecursionFlg_NORECURSION = 0;

    /**
     * DownloadInfo.Type values. The array overload picks DIR for entries whose FileInfo type
     * equals RespFileDirDetailInfo_FileDirFlg_DIR_FLAG and FILE for all others.
     */
    public static final short DownloadInfo_Type_DOWNLOAD_DIR = 2;

    public static final short DownloadInfo_Type_DOWNLOAD_FILE = 3;

    /**
     * FileDirFlg values of listing entries. Only entries equal to the file flag survive
     * RespFileDirDetailInfoHolder2FileInfo.
     */
    public static final int RespFileDirDetailInfo_FileDirFlg_FIEL_FLAG = 1;

    public static final int RespFileDirDetailInfo_FileDirFlg_DIR_FLAG = 0;

    public static final short DownloadReport_VersionId_SIZE_TYPE = 1;

    public static final short DownloadReport_VersionId_FILE_TYPE = 0;

    public static final DownloadInfo fileInfo2DownloadInfo(FileInfo fileInfo) {
        // Defaults the type to DOWNLOAD_FILE (3), so a directory passed here is still labelled as
        // a file.
        return DataAdaptorHelper.fileInfo2DownloadInfo(fileInfo, DataAdaptorHelper.DownloadInfo_Type_DOWNLOAD_FILE);
    }

    /**
     * Copies only the local and remote paths plus the given type. Size and state are not carried
     * over.
     */
    public static final DownloadInfo fileInfo2DownloadInfo(FileInfo fileInfo, short type) {
        DownloadInfo downlaodInfo = new DownloadInfo();
        downlaodInfo.Type = type;
        downlaodInfo.LocalName = fileInfo.getLocalPath();
        downlaodInfo.RemoteName = fileInfo.getRemotePath();
        return downlaodInfo;
    }

    /**
     * Returns null, not an empty array, when the input is null or has no elements, so callers must
     * check for null.
     */
    public static final DownloadInfo[] fileInfo2DownloadInfo(FileInfo[] fileInfo) {
        if ((null != fileInfo) && (0 != fileInfo.length)) {
            DownloadInfo[] downloadInfos = new DownloadInfo[fileInfo.length];
            for (int i = 0; i < downloadInfos.length; ++i) {
                // The type is compared as a number. For example, a FileInfo of type 0 becomes
                // DOWNLOAD_DIR (2), and type 1 or any other value becomes DOWNLOAD_FILE (3).
                if (DataAdaptorHelper.RespFileDirDetailInfo_FileDirFlg_DIR_FLAG == (fileInfo[i].getType())) {
                    downloadInfos[i] = DataAdaptorHelper.fileInfo2DownloadInfo(fileInfo[i], DataAdaptorHelper.DownloadInfo_Type_DOWNLOAD_DIR);
                } else {
                    downloadInfos[i] = DataAdaptorHelper.fileInfo2DownloadInfo(fileInfo[i], DataAdaptorHelper.DownloadInfo_Type_DOWNLOAD_FILE);
                }
            }
            return downloadInfos;
        }
        return null;
    }

    /**
     * Each call returns a new holder whose value carries the server's user, password, IP, root
     * path and the composite port string from getMergeredPort.
     */
    public static final DownloadHolder getDefaulDownloadHolder(final RemoteVerInfo remoteVerInfo) {
        DownloadHolder hoder = new DownloadHolder();
        Download download = new Download();
        download.UserName = remoteVerInfo.getFtpSerInfo().getUser();
        download.Password = remoteVerInfo.getFtpSerInfo().getPass();
        download.IPAddress = remoteVerInfo.getFtpSerInfo().getIp();
        download.Port = DataAdaptorHelper.getMergeredPort(remoteVerInfo.getFtpSerInfo());
        download.RootPath = remoteVerInfo.getFtpSerInfo().getRootPath();
        hoder.value = download;
        return hoder;
    }

    /**
     * Builds a '|'-separated string from the buffer created from getPort(). The second field is
     * the transfer-mode flag, the third is the connection flag and the last is fixed. For example,
     * passive mode with connection type 2 appends "|A|S|***", and active mode with any other type
     * appends "|o|N|***".
     */
    private static String getMergeredPort(FTPInfo ftpInfo) {
        StringBuffer sb = new StringBuffer(ftpInfo.getPort());
        sb.append(DataAdaptorHelper.SPLIT_CHAR);
        if (ftpInfo.isPassiveMode()) {
            sb.append(DataAdaptorHelper.PASSIVE_DATA_TRANSFER_FLAG);
        } else {
            sb.append(DataAdaptorHelper.ACTIVE_DATA_TRANSFER_FLAG);
        }
        sb.append(DataAdaptorHelper.SPLIT_CHAR);
        // Only connection type 2 selects the 'S' flag. Every other value falls back to 'N'.
        if (2 == (ftpInfo.getConnType())) {
            sb.append(DataAdaptorHelper.AUTH_CONNECTION_FLAG);
        } else {
            sb.append(DataAdaptorHelper.NORMAL_CONNECTION_FLAG);
        }
        sb.append(DataAdaptorHelper.SPLIT_CHAR);
        sb.append("***");
        return sb.toString();
    }
    
    /**
     * Fills the same server fields as getDefaulDownloadHolder, using the root path as the
     * directory to list. blRecursionFlag is mapped to the byte 1 or 0.
     */
    public static final ReqFileDirInfoHolder getReqFileDirInfoHolder(final RemoteVerInfo remoteVerInfo, boolean blRecursionFlag) {
        ReqFileDirInfoHolder retReqInfoHolder = new ReqFileDirInfoHolder();
        ReqFileDirInfo fileDirInfo = new ReqFileDirInfo();
        
        fileDirInfo.FtpSvrIPAddress = remoteVerInfo.getFtpSerInfo().getIp();
        fileDirInfo.FtpSvrPort = DataAdaptorHelper.getMergeredPort(remoteVerInfo.getFtpSerInfo());
        fileDirInfo.ClientUserName = remoteVerInfo.getFtpSerInfo().getUser();
        fileDirInfo.ClientPassword = remoteVerInfo.getFtpSerInfo().getPass();
        fileDirInfo.FileDirPath = remoteVerInfo.getFtpSerInfo().getRootPath();
        fileDirInfo.RecursionFlg = (blRecursionFlag) ? DataAdaptorHelper.ReqFileDirInfo_RecursionFlg_RECURSION
                : DataAdaptorHelper.ReqFileDirInfo_RecursionFlg_NORECURSION;

        retReqInfoHolder.value = fileDirInfo;
        return retReqInfoHolder;
    }

    /**
     * Pairs the entries by index. The local path comes from toFileInfo, while the remote path and
     * type come from fromFileInfo. Returns null unless both arrays are non-null, non-empty and of
     * equal length.
     */
    public static final FileInfo[] mergerFileInfo(final FileInfo[] fromFileInfo, final FileInfo[] toFileInfo) {
        if ((null != fromFileInfo) && (null != toFileInfo) && (0 != fromFileInfo.length) && (0 != toFileInfo.length)
                && (fromFileInfo.length == toFileInfo.length)) {
            FileInfo[] mergeFiles = new FileInfo[fromFileInfo.length];
            for (int i = 0; i < toFileInfo.length; ++i) {
                mergeFiles[i] = new FileInfo();
                mergeFiles[i].setLocalPath(toFileInfo[i].getLocalPath());
                mergeFiles[i].setRemotePath(fromFileInfo[i].getRemotePath());
                mergeFiles[i].setType(fromFileInfo[i].getType());
                // The state is reset to 0 on every merged entry rather than copied from either
                // input.
                mergeFiles[i].setState(0);
            }
            return mergeFiles;
        }
        return null;
    }

    /**
     * Traces the message header IDs and the report's Info, Progress, Result and VersionId as one
     * multi-line DETAIL_TRACE message.
     */
    public static void printReportSnapshot(LmtMsgHeader lmtmsgheader, DownloadReportHolder reportHolder) {

        // Returns at once unless the trace log level is exactly 0, so the message text is built
        // only at that level.
        if (DebugTracer.getTraceLogLevel() != 0) {
            return;
        }

        // A null header, holder or holder value silently skips tracing instead of failing.
        if (null != lmtmsgheader && null != reportHolder && null != reportHolder.value) {
            StringBuffer debugBuffer = new StringBuffer("----- <FTP Update> handleMessage info:");
            debugBuffer.append(new StringBuffer().append(DataAdaptorHelper.LINE_SEPARATOR)
                    .append("----- DownloadReport ").toString());

            debugBuffer.append(new StringBuffer().append("  RequestID:").append(lmtmsgheader.RequestID).toString());
            debugBuffer.append(new StringBuffer().append("  CommandID:").append(lmtmsgheader.CommandID).toString());
            debugBuffer.append(new StringBuffer().append("  HandlerID:").append(lmtmsgheader.HandlerID).toString());
            debugBuffer.append("  -----");
            debugBuffer.append(new StringBuffer().append(DataAdaptorHelper.LINE_SEPARATOR).append("Info:")
                    .append(reportHolder.value.Info).toString());
            debugBuffer.append(new StringBuffer().append(DataAdaptorHelper.LINE_SEPARATOR).append("Progress:")
                    .append(reportHolder.value.Progress).toString());
            debugBuffer.append(new StringBuffer().append(DataAdaptorHelper.LINE_SEPARATOR).append("Result:")
                    .append(reportHolder.value.Result).toString());
            debugBuffer.append(new StringBuffer().append(DataAdaptorHelper.LINE_SEPARATOR).append("VersionId:")
                    .append(reportHolder.value.VersionId).toString());

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "DataAdaptorHelper", "debugReport", debugBuffer.toString());
        }
    }

    /**
     * Walks the listing entries and keeps only those flagged as files, copying their size and name
     * into new FileInfo objects of type 1. If every entry is a directory, the result is an empty
     * array. On missing input it returns null and logs a DEBUG_TRACE message.
     */
    public static final FileInfo[] RespFileDirDetailInfoHolder2FileInfo(RespFileDirDetailInfoHolder resFileDirInfoDetailHolder) {
        FileInfo fileInfo = null;
        FileDirDetailInfo[] detailValue = null;
        // The assignment inside the condition captures detailValue only after the holder and its
        // value are known to be non-null. The length check then runs on that captured array.
        if ((null != resFileDirInfoDetailHolder) && (null != resFileDirInfoDetailHolder.value)
                && (null != (detailValue = resFileDirInfoDetailHolder.value.FileDirDetailInfoValue))
                && (0 != (detailValue.length))) {
            int iSize = detailValue.length;
            ArrayList files = new ArrayList();
            for (int i = 0; i < iSize; ++i) {
                if (RespFileDirDetailInfo_FileDirFlg_FIEL_FLAG == (detailValue[i].FileDirFlg)) {
                    fileInfo = new FileInfo();
                    fileInfo.setSize(detailValue[i].FileSize);
                    fileInfo.setRemotePath(detailValue[i].FileDirName);
                    fileInfo.setType(1);
                    files.add(fileInfo);
                }
            }
            // The zero-length array only supplies the element type, so the raw ArrayList is
            // returned as a FileInfo[] sized to the kept entries.
            return (FileInfo[]) files.toArray(new FileInfo[0]);
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DataAdaptorHelper", "RespFileDirDetailInfoHolder2FileInfo",
                    "Parameter error!");
        }
        return null;
    }
}
