package com.huawei.ilmt.adaptor.service.trace.conf;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The message filter tables of an NE version, read from
 * <version path>style/defaultstyle/conf/trace/TraceFilterTable.txt (UTF-8). A table starts with
 * its name in brackets, e.g. "[IUB NBAP MESSAGE FILTER TABLE]"; each following line
 * "name=key,key,...:flag" names a message, its key (e.g. procedure code and trigger) and whether
 * it is traced (1) or filtered out (0). Blank lines and lines starting with '#' are skipped.
 */
public class Configuration
{
    private static final String FILE_NAME = "style/defaultstyle/conf/trace/TraceFilterTable.txt";

    private final Map lineAnalyzers = new HashMap();

    public Configuration(LmtNEInfo lmtNEInfo)
    {
        File file = new File(VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo) + FILE_NAME);
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            LineAnalyzer current = null;
            String line;
            while (null != (line = reader.readLine()))
            {
                line = line.trim();
                if (0 == line.length() || line.startsWith("#"))
                {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]"))
                {
                    current = new LineAnalyzer();
                    lineAnalyzers.put(line.substring(1, line.length() - 1).trim(), current);
                }
                else if (null != current)
                {
                    current.analyze(line);
                }
            }
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "Configuration", "Configuration(LmtNEInfo lmtNEInfo)",
                "cannot read " + file.getPath() + ": " + ex.toString());
        }
        finally
        {
            if (null != reader)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ex)
                {
                    DebugTracer.trace(ex);
                }
            }
        }
    }

    /**
     * @return the table of that name, null when the file has none
     */
    public LineAnalyzer getLineAnalyzer(String tableName)
    {
        return (LineAnalyzer) lineAnalyzers.get(tableName);
    }
}
