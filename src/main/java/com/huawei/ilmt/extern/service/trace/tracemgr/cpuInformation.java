package com.huawei.ilmt.extern.service.trace.tracemgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;

/**
 * Load of the machine and count of client processes, for the trace flow control and the clean-up
 * of temporary trace files.
 */
public final class cpuInformation
{
    private cpuInformation()
    {
    }

    /**
     * Number of running Java processes that run the same program (same main class) as this one,
     * this one included; read from the system's process list.
     */
    public static int getJavawProcessCnt()
    {
        String mainClass = System.getProperty("sun.java.command", "").split(" ")[0];
        if (0 == mainClass.length())
        {
            return 1;
        }
        String[] cmdArray = System.getProperty("os.name", "").startsWith("Windows")
            ? new String[] {"wmic", "process", "get", "commandline"}
            : new String[] {"ps", "-e", "-o", "args"};
        int count = 0;
        try
        {
            Process p = Runtime.getRuntime().exec(cmdArray);
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            while ((line = br.readLine()) != null)
            {
                if (line.indexOf("java") != -1 && (" " + line.trim() + " ").indexOf(" " + mainClass + " ") != -1)
                {
                    count++;
                }
            }
            br.close();
        }
        catch (IOException ex)
        {
            return 1;
        }
        return Math.max(1, count);
    }

    /**
     * Load of the whole machine in percent (0 to 100); 0 while it is not known.
     */
    public static int getSystemWideCpuUsage()
    {
        java.lang.management.OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
        if (bean instanceof com.sun.management.OperatingSystemMXBean)
        {
            double load = ((com.sun.management.OperatingSystemMXBean) bean).getSystemCpuLoad();
            if (0 <= load)
            {
                return (int) Math.round(load * 100);
            }
        }
        return 0;
    }
}
