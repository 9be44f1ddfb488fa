/*
 * Holds the settings of one module as read from a module list entry. These are its implementing
 * class, whether it runs in process and whether it is Java, its process key, whether it is loaded
 * and whether it must be loaded, the modules it depends on, its display name and label, and a
 * serial number used for ordering. Group number and module order are not constructor arguments;
 * they start at -1 until set.
 */
package com.huawei.iview.framework.modulemanagement;

import java.util.Vector;

public class ModuleInformation implements IModuleInformationInterface {
    /**
     * Parameter names looked up in each module entry of the list file.
     */
    public static final String PARAM_CLASSNAME  = "ClassName";
    public static final String PARAM_INPROCESS  = "RunInProcess";
    public static final String PARAM_PROCESSKEY = "ProcessKey";
    public static final String PARAM_LOADMODULE = "ToBeLoaded";
    public static final String PARAM_ISJAVA     = "IsJavaModule";
    public static final String PARAM_ISMUSTLOAD     = "IsMustLoad";
    public static final String PARAM_DEPENDMODULS = "dependModules";
    public static final String PARAM_SERIALNUMBER = "serialnumber";
    private static final int PROCESS_KEY_IN_PROCESS = 0;
    private static final int PROCESS_KEY_NONE_JAVA  = 65535;
    protected String  className  = null;
    protected boolean inProcess  = false;
    protected int     processKey = -1;
    protected boolean loadModule = false;
    protected boolean isJava     = false;
    protected boolean isMustLoad     = false;
    /**
     * The caller's vector is kept as the same object, so later changes by either side are seen by
     * both.
     */
    protected Vector dependModules  =null;
    public static final String PARAM_ISORB      = "IsOrbModule";
    protected boolean isOrb      = false;
    protected int     moduleOrder   = -1;
    protected int     groupNo   = -1;
    /**
     * -1 when the entry gives no serial number; ModuleList then appends the module to the end
     * rather than placing it by number.
     */
    private int serialno = -1;

    protected String  moduleName = null;
    protected String  moduleLabel = null;

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleLabel() {
        return moduleLabel;
    }

    public ModuleInformation(final String className, final boolean inProcess,
                             final int processKey, final boolean loadModule,
                             final boolean isJava,     final boolean isOrb,
                             String moduleName,        String moduleLabel,
                             final boolean isMustLoad, final Vector dependModules, int serialno) {
        this.className   = className;
        this.inProcess   = inProcess;
        this.processKey  = processKey;
        this.loadModule  = loadModule;
        this.isJava      = isJava;
        // The given process key is overridden in two cases, and the non-Java check runs last, so
        // it wins. With key 3, inProcess true and isJava true give 0, while inProcess true and
        // isJava false give 65535.
        if (true == this.inProcess) {
            this.processKey = PROCESS_KEY_IN_PROCESS;
        }
        if (false == isJava) {
            this.processKey = PROCESS_KEY_NONE_JAVA;
        }
        this.isOrb = isOrb;
        this.moduleName  =  moduleName;
        this.moduleLabel =  moduleLabel;
        this.isMustLoad = isMustLoad;
        this.dependModules = dependModules;
        this.serialno = serialno;
    }
    public String getClassName() {
        return className;
    }
    public boolean startModuleInProcess() {
        return inProcess;
    }
    public int getProcessKey() {
        return processKey;
    }
    public boolean loadModule() {
        return loadModule;
    }
    public boolean isJavaModule() {
        return isJava;
    }

    public boolean isMustLoad() {
        return isMustLoad;
    }

    public Vector getDependModules() {
        return dependModules;
    }


    public void setGroupNo(int group) {
        groupNo = group;
    }
    public int getGroupNo() {
        return groupNo;
    }

    public void setModuleOrder(int order) {
        moduleOrder = order;
    }
    public int getModuleOrder() {
        return moduleOrder;
    }
    public int getSerialNo(){
        return serialno;
    }
}
