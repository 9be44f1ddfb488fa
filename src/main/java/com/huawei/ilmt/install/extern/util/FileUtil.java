/*
 * Extracts one named file from a .jar or .7z archive into a target directory and reports the
 * outcome as one of the int status codes declared here. extract checks its arguments and picks the
 * extractor from the archive's lower-cased extension. Both extractors first pass the requested
 * name through convertPathFormat, so that backslashes, a leading "./" or "/" and a trailing "/" do
 * not stop it matching an archive entry. Failures are logged and returned as status codes instead
 * of being thrown.
 */
package com.huawei.ilmt.install.extern.util;

import com.huawei.ilmt.install.utill.ILMTLoger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

import sevenzip.J7zip;

public class FileUtil {
    /**
     * INT_EXTRACT_SUCCESS is the only positive status code, so a caller can test the sign.
     */
    public static final int INT_EXTRACT_SUCCESS = 1;
    public static final int INT_FILE_NOTFOUND = -1;
    public static final int INT_EXTRACT_FAILED = -2;
    public static final int INT_NOTSUPPORT_FILE = -3;
    private static Logger loger = ILMTLoger.getLoger();
    /**
     * Copy buffer of 100 KB (100 × 1024 bytes), used by the jar extractor.
     */
    private static final int BUFFER_SIZE = 102400;

    /**
     * Null arguments and a missing archive both give INT_FILE_NOTFOUND. A directory, or an
     * extension other than .jar or .7z, gives INT_NOTSUPPORT_FILE; the extension is matched
     * case-insensitively, so "LIB.JAR" counts. The archive type is judged from the name only.
     */
    public static int extract(String strJarPath, String strFilePath, String strExtractPath) {
        loger.debug(new StringBuffer().append("The archive path is:").append(strJarPath).toString());
        loger.debug(new StringBuffer().append("The extract File is:").append(strFilePath).toString());
        loger.debug(new StringBuffer().append("Extract path is:").append(strExtractPath).toString());
        if (null != strJarPath && null != strFilePath && null != strExtractPath) {
            File file = new File(strJarPath);
            if (file.exists()) {
                if (file.isFile()) {
                    if (strJarPath.toLowerCase().endsWith(".jar")) {
                        return extractFileFromJar(strJarPath, strFilePath, strExtractPath);
                    }
                    if (strJarPath.toLowerCase().endsWith(".7z")) {
                        return extractFileFrom7Z(strJarPath, strFilePath, strExtractPath);
                    }
                    return INT_NOTSUPPORT_FILE;
                }
                return INT_NOTSUPPORT_FILE;
            }
            return INT_FILE_NOTFOUND;
        }
        return INT_FILE_NOTFOUND;
    }

    private static int extractFileFromJar(String strJarPath, String strFilePath, String strExtractPath) {
        // Zip entry names use forward slashes and have no leading slash, so "\conf\a.xml" must
        // become "conf/a.xml" before the equals comparison below.
        String strFileName = convertPathFormat(strFilePath);
        ZipInputStream zipinputstream = null;
        OutputStream out = null;
        try {
            zipinputstream = new ZipInputStream(new FileInputStream(strJarPath));
            ZipEntry zipentry = null;
            // Skip entries until the requested one; fail if the archive does not contain it
            do {
                if (null == (zipentry = zipinputstream.getNextEntry())) {
                    return INT_EXTRACT_FAILED;
                }
            } while (!zipentry.getName().equals(strFileName));
            // The entry's relative path is kept under the target directory, so "conf/a.xml" lands
            // at extractPath/conf/a.xml once its parent directories are created.
            File file = new File(new StringBuffer().append(strExtractPath).append('/').append(strFileName).toString());
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                file.createNewFile();
            }
            // Any existing file is overwritten. Because getNextEntry has positioned the stream,
            // read returns -1 at the end of this entry, not at the end of the archive.
            out = new FileOutputStream(file, false);
            byte[] tempByte = new byte[BUFFER_SIZE];
            int i = 0;
            while (-1 != (i = zipinputstream.read(tempByte))) {
                out.write(tempByte, 0, i);
            }
        } catch (Exception ex) {
            // Any exception while opening, searching or copying becomes INT_EXTRACT_FAILED. The
            // finally block closes both streams here and on the early return inside the search
            // loop.
            loger.debug(ex.toString());
            return INT_EXTRACT_FAILED;
        } finally {
            if (null != zipinputstream) {
                try {
                    zipinputstream.close();
                } catch (IOException e) {
                    loger.error(e.toString());
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e2) {
                    loger.error(e2.toString());
                }
            }
        }
        return INT_EXTRACT_SUCCESS;
    }

    /**
     * Hands J7zip a one-element name list holding the normalised path. Only an IOException is
     * mapped to INT_EXTRACT_FAILED; other exceptions reach the caller of extract.
     */
    private static int extractFileFrom7Z(String str7zPath, String strFilePath, String strExtractPath) {
        J7zip zip = null;
        try {
            zip = new J7zip(str7zPath);
            zip.extract(strExtractPath, new String[]{convertPathFormat(strFilePath)});
            return INT_EXTRACT_SUCCESS;
        } catch (IOException e) {
            loger.debug(e.toString());
            return INT_EXTRACT_FAILED;
        }
    }

    /**
     * Turns backslashes into slashes, drops one leading "./" or "/", and removes one trailing "/".
     * For example, "\conf\x.xml\" becomes "/conf/x.xml/" and then "conf/x.xml". Null or empty
     * input is returned unchanged.
     */
    public static String convertPathFormat(String strFilePath) {
        if (null != strFilePath && 0 != strFilePath.length()) {
            String strNewPath = strFilePath.replace('\\', '/');
            if (-1 == strNewPath.indexOf(":") && !strNewPath.startsWith("//")) {
                if (strNewPath.startsWith("./")) {
                    strNewPath = strNewPath.substring(2);
                } else if (strNewPath.startsWith("/")) {
                    strNewPath = strNewPath.substring(1);
                }
            } else {
                // A path holding ':' or starting with two slashes after conversion skips that
                // normalisation. The unconverted input is used again, and only its first "//"
                // becomes a single backslash.
                strNewPath = strFilePath.replaceFirst("//", "\\\\");
            }
            if (strNewPath.endsWith("/")) {
                strNewPath = strNewPath.substring(0, strNewPath.length() - 1);
            }
            return strNewPath;
        }
        return strFilePath;
    }
}
