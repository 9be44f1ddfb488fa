/*
 * Keeps two small per-user files in the directory given by Tools.getConfDir(): one lists disabled
 * books as name=false lines, and the other holds the last used gather name on its first line. The
 * book-file methods pass any IOException to the caller. The gather-file methods log failures and
 * return null or nothing instead. Both write methods create the directory first through
 * ensureDirExist.
 */
package com.huawei.help.config;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;
import com.huawei.help.core.Book;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * 用户自己的相关配置。
 */
public class UserConfig
{
    //用户信息目录。
    private static final String USER_CONFIG_DIR = "/conf";

    //不加载书列表。
    private static final String LOADBOOKS = "loadbooks.conf";

    //用户上次使用的过滤方案。
    private static final String CURRENT_GATHER = "gather.conf";

    /**
     * 保证指定目录存在。
     * @param dir 目录路径。
     */
    public static void ensureDirExist(String dir)
    {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
          // mkdirs also creates any missing parent directories; nothing happens if the directory
          // already exists.
          dirFile.mkdirs();
        }
    }

    /**
     * 读取设置为不加载的书籍。
     * @return Properties 书籍名与设置值。
     */
    public static Properties getHideBooks() throws IOException
    {
        File file = new File(Tools.getConfDir(), LOADBOOKS);
        Properties properties = new Properties();
        // A missing file means no book is hidden, so an empty set is returned.
        if (!file.exists())
        {
            return properties;
        }

        BufferedReader in = null;
        String line = null;
        in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        try
        {
            while (null != (line = in.readLine()))
            {
                line = line.trim();
                //if the line is blank or a comment, then skip it
                if ((0 == line.length()) || (line.startsWith("#")))
                {
                    continue;
                }

                // The file is parsed by hand instead of with Properties.load, so escape sequences
                // are not handled and the line is split at the last '='; for example, "A=B=false"
                // gives key "A=B" and value "false".
                int index = line.lastIndexOf('=');
                //if the line isn't like "Name=BBP", then skip it
                if (-1 == index)
                {
                    continue;
                }

                String key = line.substring(0, index);
                String value = line.substring(index + 1);
                properties
                    .setProperty(
                        key,
                        value);
            }
        }
        finally
        {
            if (null != in)
            {
                in.close();
            }
        }

        return properties;
    }

    /**
     * 保存用户设置为不加载的书籍。<br>
     * 存储结构为:
     * <br><br>
     * key=value
     * <br>
     * 其中:<br>
     * key 表示没有被选中、不加载的book名.<br>
     * value 为 "false".
     * @param bookList 书籍列表。
     */
    public static void saveHideBooks2(List bookList) throws IOException
    {
        String dir = Tools.getConfDir().getPath();
        ensureDirExist(dir);
        File file = new File(dir, LOADBOOKS);

        BufferedWriter out = null;
        try
        {
            out = new BufferedWriter(new FileWriter(file));
            // The file is rewritten from scratch and holds only disabled books; enabled books are
            // left out rather than listed as true.
            for (Iterator it = bookList.iterator(); it.hasNext();)
            {
                Book book = (Book)it.next();
                if (!book.isEnable())
                {
                    out.write(new StringBuffer().append(book.getName()).append("=false").toString());
                    // Each entry ends with a lone carriage return, which readLine in getHideBooks
                    // accepts as the end of a line.
                    out.write('\r');
                }
            }
            out.flush();
        }
        finally
        {
            if (null != out)
            {
                out.close();
            }
        }
    }

    /**
     * 获取用户上次保存的过滤方案。
     * @return String 过滤方案名。
     */
    public static String getUserGather()
    {
        File file = new File(Tools.getConfDir(), CURRENT_GATHER);
        if (!file.exists()) {
            return null;
        }

        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // Only the first line is used; an empty file gives null, the same result as a missing
            // file or a read error.
            return in.readLine();
        }
        catch (Exception e)
        {
            DebugTools.writeWarningLog("read user gather error");
            DebugTools.writeLogWrap(e);
            return null;
        }
        finally
        {
            try
            {
                if (null != in)
                {
                    in.close();
                }
            }
            catch (Exception e2)
            {
                DebugTools.writeLogWrap(e2);
            }
        }
    }

    /**
     * 保存用户上一次保存的过滤方案。
     * @param gatherName String 上一次过滤方案名。
     */
    public static void saveUserGather(String gatherName)
    {
        String dir = Tools.getConfDir().getPath();
        ensureDirExist(dir);
        File file = new File(dir, CURRENT_GATHER);
        // The old file is deleted and recreated empty; a failure here is only logged, and the
        // write below still tries to open the file.
        if (file.exists()) {
            file.delete();
        }
        try
        {
            file.createNewFile();
        }
        catch (IOException e)
        {
            DebugTools.writeLogWrap(e);
        }

        BufferedWriter out = null;
        try
        {
            out = new BufferedWriter(new FileWriter(file));
            // Errors while writing are logged with the gather name and not rethrown, so callers
            // cannot tell whether the save worked.
            out.write(gatherName);
            out.flush();
            out.close();
        }
        catch (IOException e)
        {
            DebugTools.writeDebugLog(new StringBuffer()
                .append("save user gather error:gather name = ")
                .append(gatherName).toString());
            DebugTools.writeLogWrap(e);
        }
        finally
        {
            try
            {
                if (null != out)
                {
                    out.close();
                }
            }
            catch (IOException e2)
            {
                DebugTools.writeLogWrap(e2);
            }
        }
    }
}
