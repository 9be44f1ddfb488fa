/*
 * Runs one FTP session per instance over an Apache Commons Net client. openServer connects and
 * switches to passive mode, and login records the server's starting directory. Listing and get
 * both return to that directory first, so login must come before them. The listing methods turn
 * the server's raw LIST lines back into text and split them on spaces in Unix style, where a
 * leading 'd' marks a directory. A download is read whole into memory and then written to a local
 * file, and logout only drops the connection.
 */
package com.huawei.ilmt.framework.update;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Thin wrapper over an FTP client for one session: open, login, list or get, then logout.
 * Listing and download first change back to the directory recorded at login, so their paths are
 * resolved from there.
 */
public class FtpUtil {
    /**
     * Created once in the constructor, so each FtpUtil holds a single connection.
     */
    private FTPClient client = null;

    /**
     * Directory reported right after login; later paths are resolved from here rather than from
     * whatever directory the last call left.
     */
    private String workPath = null;

    private static final int DEFAULT_PORT = 21; // 缺省端口

    private static final int BUFFER_SIZE = 65536; // 缓冲块大小

    /**
     * A listing line with fewer space-separated fields than this is not a file entry.
     */
    private static final int LAST_NUM = 3; // 文件行的最少字段数

    /**
     * ArrayList的缺省初始容量
     */
    private static final int ARRAYLIST_DEFAULT_INITIAL_CAPACITY = 5;

    public FtpUtil() {
        client = new FTPClient();
    }
    
    /**
     * 打开指定的服务器
     *
     * @param serverName
     *            服务器名/ip
     * @param port
     *            端口号
     * @throws IOException
     *             如果失败
     */
    public void openServer(String serverName, int port) throws IOException {
        // Passive mode is set after connecting, so later list and retrieve data connections are
        // opened by the client.
        client.connect(serverName, port);
        client.enterLocalPassiveMode();
    }

    /**
     * 打开指定的服务器
     *
     * @param serverName
     *            服务器
     * @throws IOException
     *             如果失败
     */
    public void openServer(String serverName) throws IOException {
        this.openServer(serverName, DEFAULT_PORT);
    }

    /**
     * 指定用户名和密码登录
     *
     * @param name
     *            用户名
     * @param password
     *            密码
     * @throws IOException
     *             如果失败
     */
    public void login(String name, String password) throws IOException {
        // A rejected login returns false instead of throwing, so the server's reply text is
        // carried into the exception.
        if (!client.login(name, password)) {
            throw new IOException(client.getReplyString());
        }
        workPath = client.printWorkingDirectory();
    }

    /**
     * 列出在指定路径下的文件夹名字,包含全路径
     *
     * @param path
     *            路径
     * @return List 所有的文件夹的名字,包含全路径
     */
    public List listDirectoryNames(String path) {
        // Unlike listFileNames, an IOException here is only logged, and the entries gathered so
        // far are returned (possibly none).
        List directoryList = null;
        StringBuffer strbuf;
        BufferedReader br = null;
        try {
            directoryList = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);
            cd(workPath);
            cd(path);
            br = new BufferedReader(new InputStreamReader(list()));
            String line = null;

            // 这段代码没有考虑跨平台维护性
            while (null != (line = br.readLine())) {
                // The name is the last space-separated token, e.g. "drwxr-xr-x 2 u g 4096 Jan 1
                // 10:00 logs" gives "logs".
                if (0 == line.indexOf("d")) {
                    StringTokenizer st = new StringTokenizer(line, " ");
                    String directoryName = null;
                    while (st.hasMoreTokens()) {
                        directoryName = st.nextToken();
                    }

                    // Skips the self and parent entries so callers walking the result don't loop
                    // back.
                    if (".".equals(directoryName) || "..".equals(directoryName)) {
                        continue;
                    }

                    // The result joins the requested path and the name, e.g. path "v1" and "logs"
                    // give "v1/logs", still relative to the login directory.
                    directoryList.add((new StringBuffer()).append(path).append('/').append(directoryName)
                            .toString());
                }
            }
        } catch (IOException ioex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FtpUtil", "listDirectoryNames", ioex.toString());
        } finally {
            try {
                // 关闭输入流
                if (null == br) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FtpUtil", "listDirectoryNames",
                            "br is null, fail to close.");
                } else {
                    br.close();
                }

            } catch (IOException ioException) {
                // A failed close is only logged, so the list is still returned.
                strbuf = new StringBuffer();
                strbuf.append("List directory names in the given path").append(" Excecption :[").append(
                        ioException.toString()).append(']');
                DebugTracer.trace(DebugTracer.EXCEPTION, "FtpUtil", "listDirectoryNames", strbuf.toString());
            }
        }
        return directoryList;
    }

    /**
     * 列出在指定路径下的文件,包含全路径
     *
     * @param path
     *            路径
     * @return List 所有的文件的名字,包含全路径
     * @throws IOException
     *             如果失败
     */
    public List listFileNames(String path) throws IOException {
        List fileList = null;
        BufferedReader br = null;
        try {
            fileList = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);

            cd(workPath);
            cd(path);
            br = new BufferedReader(new InputStreamReader(list()));

            String line = null;
            while (null != (line = br.readLine())) {
                // Every line that does not start with 'd' is treated as a file.
                if (0 != line.indexOf("d")) {
                    StringTokenizer st = new StringTokenizer(line, " ");
                    // Skips blank lines and summary lines, e.g. "total 8" has only two tokens.
                    if (LAST_NUM > st.countTokens()) {
                        continue;
                    }

                    String fileName = null;
                    // Example: "-rw-r--r-- 1 u g 10 Jan 1 10:00 my file.txt" keeps "my" as token
                    // nine and appends "file.txt", giving "my file.txt"; runs of spaces collapse
                    // to one.
                    int count = 0;
                    while (st.hasMoreTokens()) {
                        // Tokens after the ninth belong to a file name containing spaces.
                        if (9 >= ++count) {
                            fileName = st.nextToken();
                        } else {
                            fileName = fileName + " " + st.nextToken();
                        }
                    }

                    fileList.add((new StringBuffer()).append(path).append('/').append(fileName)
                            .toString());
                }
            }
        } finally {
            if (null != br) {
                br.close();
            }
        }
        return fileList;
    }

    /**
     * 从服务器下载文件到本地
     *
     * @param localFileName
     *            本地文件名
     * @param remoteFileName
     *            远程文件名
     * @throws IOException
     *             如果失败
     */
    public void get(String localFileName, String remoteFileName) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            cd(workPath);
            // Binary type, set before retrieving, copies the bytes unchanged.
            client.setFileType(FTP.BINARY_FILE_TYPE);
            // retrieve loads the whole remote file first, so a refused transfer throws before any
            // local file is created or truncated.
            bis = new BufferedInputStream(retrieve(remoteFileName));
            File file = new File(localFileName);
            File parentDir = file.getParentFile();
            // Creates missing parent directories so FileOutputStream can open the path.
            if ((null != parentDir) && (!parentDir.exists())) {
                parentDir.mkdirs();
            }
            // With append set to false, an existing local file is overwritten.
            bos = new BufferedOutputStream(new FileOutputStream(localFileName, false));
            byte[] buffer = new byte[BUFFER_SIZE];
            int count = 0;
            while (-1 != (count = bis.read(buffer))) {
                bos.write(buffer, 0, count);
            }
        } finally {
            // The output is closed first so its buffered bytes are flushed to the file.
            if (null != bos) {
                bos.close();
            }
            if (null != bis) {
                bis.close();
            }
        }
    }

    /**
     * 关闭服务器连接
     *
     * @throws IOException
     *             如果失败
     */
    public void logout() throws IOException {
        // Sends no separate FTP logout command, and does nothing when the client is not connected.
        if (client.isConnected()) {
            client.disconnect();
        }
    }

    /**
     * Changes the server's directory; a refusal is an IOException.
     */
    private void cd(String path) throws IOException {
        // The client reports a refused directory change as false, which becomes an IOException
        // carrying the server's reply.
        if (!client.changeWorkingDirectory(path)) {
            throw new IOException(client.getReplyString());
        }
    }

    /**
     * The LIST lines of the server's current directory.
     */
    private InputStream list() throws IOException {
        StringBuffer lines = new StringBuffer();
        // The parsed entries are joined back into newline-separated raw lines so callers can
        // tokenize LIST text. getBytes and the readers' InputStreamReader both use the platform
        // default charset.
        FTPFile[] files = client.listFiles();
        for (int i = 0; i < files.length; i++) {
            lines.append(files[i].getRawListing()).append('\n');
        }
        return new ByteArrayInputStream(lines.toString().getBytes());
    }

    /**
     * Reads a file of the server whole; a refusal is an IOException.
     */
    private InputStream retrieve(String remoteFileName) throws IOException {
        // The file is held wholly in memory, so its size is bounded by the heap.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (!client.retrieveFile(remoteFileName, data)) {
            throw new IOException(client.getReplyString());
        }
        return new ByteArrayInputStream(data.toByteArray());
    }
}
