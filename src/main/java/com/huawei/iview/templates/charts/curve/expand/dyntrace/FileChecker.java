/*
 * Tracks whether a lock file, named after the class's package and placed under the working
 * directory's dynLock folder, exists. It checks once at construction, then rechecks every 30
 * seconds on a daemon thread, and needTrace reports the latest result.
 */
package com.huawei.iview.templates.charts.curve.expand.dyntrace;

import com.huawei.iview.util.DebugTracer;

import java.io.File;

public class FileChecker {
    private Class cls = null;

    private FileChecker(Class clazz) {
        this.cls = clazz;
        startCheck();
    }

    /**
     * Volatile because the polling thread writes it while callers of needTrace read it.
     */
    private volatile boolean traceFlag = false;

    private static final String FILE_PATH = "/dynLock/";

    private static final int SLEEP_TIME = 30000;

    /**
     * The polling loop runs while this is true; only stopCheck clears it.
     */
    boolean checkFlag = true;

    public static FileChecker newInstance(Class clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("Class can not be nul.");
        }

        if (false == "com.huawei.iview.templates.charts.curve.expand".equals(clazz.getPackage().getName())) {
            // 在此处添加本模块名称判断
            throw new UnsupportedOperationException("Class FileChecker not yet implemented.");
        }
        return new FileChecker(clazz);
    }

    public boolean needTrace() {
        return this.traceFlag;
    }

    private void startCheck() {
        StringBuffer path = new StringBuffer(System.getProperty("user.dir"));
        // The resulting path is the user.dir value, then /dynLock/, then the package name, then
        // .lock.
        path.append(FILE_PATH).append(cls.getPackage().getName()).append(".lock");
        final File file = new File(path.toString());
        // 构造时即读取一次锁文件状态
        this.traceFlag = file.exists();
        // 开始检测
        this.checkFlag = true;
        Thread poller = new Thread() {
            public void run() {
                while (checkFlag) {
                    check(file);
                }
            }
        };
        // As a daemon, the poller does not keep the JVM alive.
        poller.setDaemon(true);
        poller.start();
    }

    private void stopCheck() {
        this.checkFlag = false;
    }

    final void check(File file) {
        traceFlag = file.exists();

        try {
            // An interrupted sleep is traced and the loop simply checks again.
            Thread.sleep(SLEEP_TIME);
        } catch (InterruptedException e) {
            DebugTracer.trace(e);
        }
    }
}
