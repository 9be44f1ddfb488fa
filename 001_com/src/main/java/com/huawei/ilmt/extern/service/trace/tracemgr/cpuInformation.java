package com.huawei.ilmt.extern.service.trace.tracemgr;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Optional;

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
     * Number of running Java processes that run the same program (same Java command and main
     * class) as this one, this one included.
     */
    public static int getJavawProcessCnt()
    {
        ProcessHandle.Info self = ProcessHandle.current().info();
        Optional<String> command = self.command();
        String mainClass = System.getProperty("sun.java.command", "").split(" ")[0];
        if (!command.isPresent() || 0 == mainClass.length())
        {
            return 1;
        }
        long count = ProcessHandle.allProcesses().filter(p -> {
            ProcessHandle.Info info = p.info();
            return command.equals(info.command()) && info.arguments()
                .map(args -> Arrays.asList(args).contains(mainClass)).orElse(false);
        }).count();
        return (int) Math.max(1, count);
    }

    /**
     * Load of the whole machine in percent (0 to 100); 0 while it is not known.
     */
    public static int getSystemWideCpuUsage()
    {
        java.lang.management.OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
        if (bean instanceof com.sun.management.OperatingSystemMXBean)
        {
            double load = ((com.sun.management.OperatingSystemMXBean) bean).getCpuLoad();
            if (0 <= load)
            {
                return (int) Math.round(load * 100);
            }
        }
        return 0;
    }
}
