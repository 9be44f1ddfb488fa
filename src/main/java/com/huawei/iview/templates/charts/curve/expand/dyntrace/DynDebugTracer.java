package com.huawei.iview.templates.charts.curve.expand.dyntrace;

import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracer for one class that forwards to DebugTracer only while its FileChecker reports the lock
 * file present.
 */
public final class DynDebugTracer {
    private Class cls = null;

    private FileChecker fileCheck = null;

    private static Map instanceMap = new HashMap();

    private DynDebugTracer(Class clazz) {
        this.cls = clazz;
        this.fileCheck = FileChecker.newInstance(clazz);
    }

    public static synchronized DynDebugTracer getInstance(Class clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("Class can not be null.");
        }
        // 在此处添加本模块名称判断
        if (!"com.huawei.iview.templates.charts.curve.expand".equals(clazz.getPackage().getName())) {
            throw new UnsupportedOperationException("Class DynDebugTracer not yet implemented.");
        }

        // Instances are keyed by class name, so each class of the package gets its own
        // tracer and traces carry that class's name. The method is synchronized because the
        // HashMap is not.
        DynDebugTracer res = DynDebugTracer.getInstance(clazz.getName());
        if (res == null) {
            res = new DynDebugTracer(clazz);
            recordInstance(res);
        }
        return res;
    }

    private static void recordInstance(DynDebugTracer dynDebugTracer) {
        if (dynDebugTracer == null) {
            return;
        }
        instanceMap.put(dynDebugTracer.cls.getName(), dynDebugTracer);
    }

    private static DynDebugTracer getInstance(String packageName) {
        return (DynDebugTracer) instanceMap.get(packageName);
    }

    public void trace(String info) {
        if (this.fileCheck.needTrace()) {
            DebugTracer.trace(info);
        }
    }

    public void trace(Exception exception) {
        if (this.fileCheck.needTrace()) {
            DebugTracer.trace(exception);
        }
    }

    public void trace(String methodName, String info) {
        if (this.fileCheck.needTrace()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.cls.getName(), methodName, info);
        }
    }

    public void trace(int type, String methodName, String info) {
        if (this.fileCheck.needTrace()) {
            DebugTracer.trace(type, this.cls.getName(), methodName, info);
        }
    }

    public boolean isEnableDynDebug() {
        return this.fileCheck.needTrace();
    }

}
