/*
 * Builds one shared log4j logger on first request. It configures log4j from a properties file
 * resolved against the working directory when that file exists, and otherwise sends root-logger
 * output to the console. Later calls return the cached logger.
 */
package com.huawei.ilmt.install.utill;

import java.io.File;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;

/**   
 * @Title: ILMTLoger.java
 * @Package com.huawei.ilmt.install.utill
 * @Description: Provides the shared log4j logger
 */
public class ILMTLoger
{
    /**
     * Stays null until the first getLoger call, then caches the logger so configuration runs only
     * once.
     */
    private static Logger logger;

    public static Logger getLoger()
    {
        if (null == logger)
        {
            // Relative path, e.g. ../uninstall/etc/config/log.properties on Unix.
            File file = new File(".." + File.separator + "uninstall" + File.separator + "etc" + File.separator
                    + "config" + File.separator + "log.properties");
            if (file.exists())
            {
                PropertyConfigurator.configure(".." + File.separator + "uninstall" + File.separator + "etc"
                        + File.separator + "config" + File.separator + "log.properties");
                logger = Logger.getLogger(ILMTLoger.class);
            }
            else
            {
                // No configuration file: log to the console
                logger = Logger.getRootLogger();
                // Each console line shows level, thread, category, source file and line number.
                Layout layout = new PatternLayout("%p [%t] %c (%F:%L) - %m%n");
                logger.addAppender(new ConsoleAppender(layout, "System.out"));
            }
            return logger;
        }
        else
        {
            return logger;
        }
    }
}
