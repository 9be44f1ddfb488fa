package com.huawei.iview.framework.modulemanagement;

import com.huawei.iview.corbahelpers.InternalEvent;
import com.huawei.iview.corbahelpers.ModuleInterface;
import com.huawei.iview.corbahelpers.ModuleInterfaceOperations;
import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;
import com.huawei.iview.framework.LoadProgressDialog;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.util.AnyConverter;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * Registry of the modules of one process: local modules by module ID in a LocalReferenceStore,
 * remote ones in a RemoteReferenceStore. In the main process it also loads the modules named in
 * the module lists, calls crossInvoke targets and hands events on.
 */
public class ModuleManager implements IModuleManagerInterface {
    /** Style file of the main module list; the ext_ lists are added by Main.loadExtModules. */
    public static final String MODULE_LIST_FILE = "conf/mainfrm/modulelist";
    private static final String MODULE_HELPER = "com.huawei.iview.corbahelpers.ModuleInterfaceHelper";

    protected LocalReferenceStore localStore = new LocalReferenceStore();
    protected RemoteReferenceStore remoteStore = new RemoteReferenceStore();

    private boolean isMainModuleManager = true;
    private POA rootPOA = null;
    private ORB orb = null;
    private String terminalId = null;
    private String instanceId = null;

    /** Every module information read from a module list, so modules can find their own. */
    private Vector moduleInformations = new Vector();
    /** Modules loaded from the module lists, in load order, those loadDynamicModules loaded first. */
    private Vector clientModules = new Vector();
    /** Threads running a load, so killLoadModuleThreads can stop them. */
    private Vector loadThreads = new Vector();
    private volatile boolean stopLoading = false;

    public ModuleManager() {
        remoteStore.setLocalStore(localStore);
    }

    public ModuleManager(boolean isMainModuleManager, POA rootPOA, ORB orb, String terminalId, String instanceId) {
        this();
        this.isMainModuleManager = isMainModuleManager;
        this.rootPOA = rootPOA;
        this.orb = orb;
        this.terminalId = terminalId;
        this.instanceId = instanceId;
    }

    public ORB getORB() {
        return orb;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    // ----------------------------------------------------------------- registration and lookup

    public void register(final String modID, final BaseModule modRef) throws ModuleManagementException {
        localStore.register(modID, modRef);
    }

    /**
     * Keeps the reference, and in a module process with an ORB also publishes it in the name
     * service so that the main process can find it.
     */
    public void register(final String modID, final ModuleInterface modRef) throws ModuleManagementException {
        if (!remoteStore.register(modID, modRef)) {
            throw new ModuleManagementException("Failed to register the remote module with Id = " + modID
                    + " since the Module Id is already used");
        }
        if (!isMainModuleManager && orb != null) {
            FrameworkUtilities.provideObjectAsNameServiceInIviewContext(orb,
                    FrameworkUtilities.getFullyQualifiedName(modID, terminalId, instanceId), modRef);
        }
    }

    public boolean unregister(String modID, int processKey) {
        BaseModule module = localStore.getLocalReference(modID);
        if (module != null) {
            clientModules.remove(module);
        }
        boolean local = localStore.unregister(modID);
        boolean remote = remoteStore.unregister(modID);
        return local || remote;
    }

    /**
     * Local modules come first, so callers get the BaseModule itself (e.g. the SecurityService).
     */
    public ModuleInterfaceOperations getReference(final String modID, final String helperName)
            throws ModuleManagementException {
        BaseModule local = localStore.getLocalReference(modID);
        if (local != null) {
            return local;
        }
        return getRemoteReference(modID, helperName);
    }

    public ModuleInterfaceOperations getReference(String modID, String helperName, boolean ensureLoaded)
            throws ModuleManagementException {
        if (ensureLoaded) {
            ensureLoaded(modID);
        }
        return getReference(modID, helperName);
    }

    public BaseModule getLocalReference(final String modID) throws ModuleManagementException {
        BaseModule local = localStore.getLocalReference(modID);
        if (local == null) {
            throw new ModuleManagementException("The local module with Id = " + modID + " is not registered");
        }
        return local;
    }

    /**
     * Looks in the remote store first, then, with an ORB, in the name service, narrowing with the
     * given helper class.
     */
    public ModuleInterfaceOperations getRemoteReference(final String modID, final String helperName)
            throws ModuleManagementException {
        ModuleInterface remote = remoteStore.getRemoteReference(modID);
        if (remote == null && orb != null) {
            org.omg.CORBA.Object obj = FrameworkUtilities.getTheObjectByNameInIviewContext(orb,
                    FrameworkUtilities.getFullyQualifiedName(modID, terminalId, instanceId));
            if (obj != null) {
                String helper = (helperName == null || helperName.length() == 0) ? MODULE_HELPER : helperName;
                remote = (ModuleInterface) FrameworkUtilities.invokeNarrow(helper, obj);
                if (remote != null) {
                    remoteStore.register(modID, remote);
                }
            }
        }
        if (remote == null) {
            throw new ModuleManagementException("The module with Id = " + modID + " is not registered");
        }
        return remote;
    }

    public BaseModule getLocalModule(String modID) {
        return localStore.getLocalReference(modID);
    }

    public BaseModule getLocalModule(String modID, boolean ensureLoaded) {
        if (ensureLoaded) {
            ensureLoaded(modID);
        }
        return getLocalModule(modID);
    }

    /**
     * The module list entry whose class is the module's class, or null for modules that are not
     * in a module list.
     */
    public ModuleInformation getModuleInformation(BaseModule module) {
        String className = module.getClass().getName();
        for (int i = 0; i < moduleInformations.size(); i++) {
            ModuleInformation info = (ModuleInformation) moduleInformations.elementAt(i);
            if (className.equals(info.getClassName())) {
                return info;
            }
        }
        return null;
    }

    public BaseModule[] getAllLocalModules() {
        return localStore.getAllLocalModules();
    }

    public ModuleInterface[] getAllRemoteModules() {
        return remoteStore.getAllRemoteModules();
    }

    public void loadRemoteStore(final String terminalId, final String instanceId) {
        loadRemoteStore(terminalId, instanceId, null);
    }

    /**
     * Sets the terminal and instance the remote references belong to and drops the references of
     * any earlier pair; they are looked up again in the name service on use.
     */
    public void loadRemoteStore(final String terminalId, final String instanceId, final String orbId) {
        this.terminalId = terminalId;
        this.instanceId = instanceId;
        remoteStore.restart();
    }

    public void restart() {
        localStore.restart();
        remoteStore.restart();
        clientModules.clear();
    }

    // ----------------------------------------------------------------------------- loading

    /**
     * Runs after login: reinitializes the modules already registered (the framework managers and
     * the security module), loads the modules of the main and ext_ module lists in order, then
     * calls postSequencedInit and postSystemLoadingFinished on every local module. Whatever the
     * result, Main.moduleInfoHasLoaded is set and Main.Lock notified.
     *
     * @return false if a module marked IsMustLoad failed or the load was stopped
     */
    public boolean loadAllModules() {
        Thread current = Thread.currentThread();
        loadThreads.add(current);
        stopLoading = false;
        try {
            BaseModule[] frameworkModules = getAllLocalModules();
            for (int i = 0; i < frameworkModules.length; i++) {
                try {
                    frameworkModules[i].reinitialize();
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }

            // The class names of an earlier load (before a logout) must not be skipped.
            ModuleList.empty();
            moduleInformations.clear();
            ModuleList moduleList = null;
            try {
                moduleList = ModuleList.loadModuleList(MODULE_LIST_FILE);
            } catch (ModuleManagementException e) {
                DebugTracer.trace(e);
            }
            if (moduleList == null) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "ModuleManager", "loadAllModules", "No module list: " + MODULE_LIST_FILE);
                moduleList = new ModuleList();
            }
            if (Main.instance() != null) {
                Main.instance().loadExtModules(moduleList);
            }

            boolean result = loadModuleList(moduleList.getModuleList());
            if (result && !stopLoading) {
                BaseModule[] modules = getAllLocalModules();
                callPostInit(modules);
            }
            return result && !stopLoading;
        } finally {
            loadThreads.remove(current);
            synchronized (Main.Lock) {
                Main.moduleInfoHasLoaded = true;
                Main.Lock.notifyAll();
            }
        }
    }

    /**
     * Loads the modules of a list after the system has loaded (e.g. the modules of a product
     * version) and gives them the post-loading calls they missed. They are put first, so the
     * module loading them (the framework module, whose navigation tree shows their nodes) is
     * stopped before them.
     */
    public boolean loadDynamicModules(ModuleList moduleList, String hostAddr, String port) {
        int first = clientModules.size();
        boolean result = loadModuleList(moduleList.getModuleList());
        BaseModule[] loaded = new BaseModule[clientModules.size() - first];
        for (int i = 0; i < loaded.length; i++) {
            loaded[i] = (BaseModule) clientModules.remove(first);
        }
        clientModules.addAll(0, Arrays.asList(loaded));
        callPostInit(loaded);
        return result;
    }

    public void loadModules(final IModuleListInterface ml, final String configFile, final String hostAddr) {
        loadModuleList(ml.getModuleList());
    }

    /**
     * Stops the loads in progress after the module being constructed.
     */
    public void killLoadModuleThreads() {
        stopLoading = true;
        Object[] threads = loadThreads.toArray();
        for (int i = 0; i < threads.length; i++) {
            ((Thread) threads[i]).interrupt();
        }
    }

    private void callPostInit(BaseModule[] modules) {
        for (int i = 0; i < modules.length; i++) {
            try {
                modules[i].postSequencedInit();
            } catch (Exception e) {
                DebugTracer.trace(e);
            }
        }
        for (int i = 0; i < modules.length; i++) {
            try {
                modules[i].postSystemLoadingFinished();
            } catch (Exception e) {
                DebugTracer.trace(e);
            }
        }
    }

    private boolean loadModuleList(Vector infos) {
        moduleInformations.addAll(infos);

        ProgressPanelUpdater progress = new ProgressPanelUpdater(infos.size());
        boolean result = true;
        for (int i = 0; i < infos.size() && !stopLoading; i++) {
            ModuleInformation info = (ModuleInformation) infos.elementAt(i);
            progress.next(info);
            if (!info.loadModule()) {
                continue;
            }
            if (!loadModule(info, new Vector()) && info.isMustLoad()) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ModuleManager", "loadModuleList", "Must-load module failed: " + info.getModuleName());
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Loads a module after the modules it depends on. Only in-process Java modules are loaded
     * here; a module already registered counts as loaded.
     *
     * @param chain names being loaded, to stop at circular dependencies
     */
    private boolean loadModule(ModuleInformation info, Vector chain) {
        String name = info.getModuleName();
        if (localStore.getLocalReference(name) != null) {
            return true;
        }
        chain.add(name);

        Vector depends = info.getDependModules();
        for (int i = 0; depends != null && i < depends.size(); i++) {
            String depend = (String) depends.elementAt(i);
            ModuleInformation dependInfo = findModuleInformation(depend);
            if (dependInfo == null || chain.contains(depend)) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "ModuleManager", "loadModule", name + " depends on unknown or circular module " + depend);
            } else if (!loadModule(dependInfo, chain)) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ModuleManager", "loadModule", name + " could not load the module it depends on: " + depend);
            }
        }

        if (!info.isJavaModule() || !info.startModuleInProcess()) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ModuleManager", "loadModule", "Only in-process Java modules are loaded, skipped: " + name);
            return false;
        }

        BaseModule module = FrameworkUtilities.loadModule(info.getClassName(), this);
        if (module == null) {
            return false;
        }
        try {
            // A module may have registered itself in its constructor.
            if (!isRegistered(module)) {
                String moduleName = module.getModuleName();
                register(moduleName != null ? moduleName : name, module);
            }
        } catch (Exception e) {
            DebugTracer.trace(e);
            return false;
        }
        clientModules.add(module);
        return true;
    }

    private void ensureLoaded(String modID) {
        if (localStore.getLocalReference(modID) == null) {
            ModuleInformation info = findModuleInformation(modID);
            if (info != null) {
                loadModule(info, new Vector());
            }
        }
    }

    private ModuleInformation findModuleInformation(String modID) {
        for (int i = 0; i < moduleInformations.size(); i++) {
            ModuleInformation info = (ModuleInformation) moduleInformations.elementAt(i);
            if (modID.equals(info.getModuleName())) {
                return info;
            }
        }
        return null;
    }

    private boolean isRegistered(BaseModule module) {
        BaseModule[] modules = getAllLocalModules();
        for (int i = 0; i < modules.length; i++) {
            if (modules[i] == module) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the module being loaded in the load progress dialog, when there is one.
     */
    private static class ProgressPanelUpdater {
        private final LoadProgressDialog dialog;

        ProgressPanelUpdater(int count) {
            dialog = FrameworkCommandProcessor.getInstance().getProgressDialog();
            if (dialog != null) {
                dialog.getProgressPanel().setMaxValue(count);
            }
        }

        void next(ModuleInformation info) {
            if (dialog != null) {
                dialog.setTipInfo(info.getModuleLabel());
                dialog.getProgressPanel().incrementValue(1);
            }
        }
    }

    // ------------------------------------------------------------------- cross invoke, events

    /**
     * Calls methodName on the module destModuleId. parameters alternate a type name (the *_PARAM
     * names of IModuleServicesInterface) and a value; null means no arguments. A local module is
     * called directly, a remote one through processCrossInvoke.
     *
     * @return the method's result, null for "void"
     */
    public Object crossInvoke(String destModuleId, String methodName, String returnType, String[] parameters)
            throws CrossInvokeException, ModuleManagementException {
        BaseModule local = localStore.getLocalReference(destModuleId);
        if (local != null) {
            return invokeLocal(local, methodName, parameters);
        }
        ModuleInterfaceOperations remote = getRemoteReference(destModuleId, MODULE_HELPER);
        AnyConverter converter = new AnyConverter(orb);
        Any result = remote.processCrossInvoke(methodName, returnType, converter.getParameters(parameters));
        if (result == null || IModuleServicesInterface.VOID_PARAM.equals(returnType)) {
            return null;
        }
        return converter.getParameterValue(returnType, result);
    }

    public Object crossInvoke(String destModuleId, String methodName, String returnType, ParameterList parameters)
            throws CrossInvokeException, ModuleManagementException {
        String[] params = null;
        if (parameters != null) {
            params = new String[parameters.getParamCount() * 2];
            for (int i = 0; i < parameters.getParamCount(); i++) {
                Parameter parameter = parameters.getParameter(i);
                params[2 * i] = parameter.getParamType();
                params[2 * i + 1] = parameter.getParamValue();
            }
        }
        return crossInvoke(destModuleId, methodName, returnType, params);
    }

    private Object invokeLocal(BaseModule module, String methodName, String[] parameters) throws CrossInvokeException {
        int count = (parameters == null) ? 0 : parameters.length / 2;
        // As in processCrossInvoke, a first argument of type "null", or the String "null", means
        // no arguments.
        if (count > 0 && (IModuleServicesInterface.NULL_PARAM.equals(parameters[0])
                || (IModuleServicesInterface.STRING_PARAM.equals(parameters[0])
                        && IModuleServicesInterface.NULL_PARAM.equals(parameters[1])))) {
            count = 0;
        }
        try {
            Class[] types = new Class[count];
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                String type = parameters[2 * i];
                String value = parameters[2 * i + 1];
                if (IModuleServicesInterface.INT_PARAM.equals(type)) {
                    types[i] = int.class;
                    values[i] = Integer.valueOf(value);
                } else if (IModuleServicesInterface.SHORT_PARAM.equals(type)) {
                    types[i] = short.class;
                    values[i] = Short.valueOf(value);
                } else if (IModuleServicesInterface.LONG_PARAM.equals(type)) {
                    types[i] = long.class;
                    values[i] = Long.valueOf(value);
                } else if (IModuleServicesInterface.FLOAT_PARAM.equals(type)) {
                    types[i] = float.class;
                    values[i] = Float.valueOf(value);
                } else if (IModuleServicesInterface.DOUBLE_PARAM.equals(type)) {
                    types[i] = double.class;
                    values[i] = Double.valueOf(value);
                } else if (IModuleServicesInterface.BOOLEAN_PARAM.equals(type)) {
                    types[i] = boolean.class;
                    values[i] = Boolean.valueOf(value);
                } else if (IModuleServicesInterface.CHAR_PARAM.equals(type)) {
                    types[i] = char.class;
                    values[i] = Character.valueOf(value.charAt(0));
                } else if (IModuleServicesInterface.STRING_PARAM.equals(type)) {
                    types[i] = String.class;
                    values[i] = value;
                } else {
                    throw new IllegalArgumentException("Unknown parameter type: " + type);
                }
            }
            Method method = module.getClass().getMethod(methodName, types);
            return method.invoke(module, values);
        } catch (Exception e) {
            DebugTracer.trace(e);
            throw new CrossInvokeException();
        }
    }

    /**
     * An event sent to "mainmodulemanager" goes to every module but its sender.
     */
    public void processEvent(InternalEvent event) {
        BaseModule[] locals = getAllLocalModules();
        for (int i = 0; i < locals.length; i++) {
            String name = locals[i].getModuleName();
            if (name != null && !name.equals(event.senderModuleId)) {
                try {
                    locals[i].processEvent(event);
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }
        }
        ModuleInterface[] remotes = getAllRemoteModules();
        for (int i = 0; i < remotes.length; i++) {
            try {
                String name = remotes[i].getModuleName();
                if (localStore.getLocalReference(name) == null && !name.equals(event.senderModuleId)) {
                    remotes[i].processEvent(event);
                }
            } catch (Exception e) {
                DebugTracer.trace(e);
            }
        }
    }

    public void processLocalEvent(ICustomInternalEvent event) {
        BaseModule[] locals = getAllLocalModules();
        for (int i = 0; i < locals.length; i++) {
            String name = locals[i].getModuleName();
            if (name != null && !name.equals(event.getSenderId())) {
                try {
                    locals[i].processLocalEvent(event);
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }
        }
    }

    // ------------------------------------------------------------------------------ shutdown

    public void shutdownLocalModule(String modID) {
        BaseModule module = localStore.getLocalReference(modID);
        if (module == null) {
            return;
        }
        stopModule(module);
        clientModules.remove(module);
        localStore.unregister(modID);
    }

    /**
     * Stops and unregisters the modules loaded from the module lists, last loaded first; the
     * framework managers and the security module stay.
     */
    public void shutdownLocalClientModules() {
        Object[] modules = clientModules.toArray();
        for (int i = modules.length - 1; i >= 0; i--) {
            BaseModule module = (BaseModule) modules[i];
            stopModule(module);
            String name = nameOf(module);
            if (name != null) {
                localStore.unregister(name);
            }
        }
        clientModules.clear();
    }

    public void shutdownLocalModules() {
        BaseModule[] modules = getAllLocalModules();
        for (int i = modules.length - 1; i >= 0; i--) {
            stopModule(modules[i]);
        }
        localStore.restart();
        clientModules.clear();
    }

    public void shutdownRemoteModules() {
        ModuleInterface[] remotes = getAllRemoteModules();
        for (int i = 0; i < remotes.length; i++) {
            try {
                String name = remotes[i].getModuleName();
                if (localStore.getLocalReference(name) == null) {
                    remotes[i].stop();
                }
            } catch (Exception e) {
                DebugTracer.trace(e);
            }
        }
        remoteStore.restart();
    }

    public void shutdownAllModules() {
        shutdownRemoteModules();
        shutdownLocalModules();
    }

    private void stopModule(BaseModule module) {
        try {
            module.stop();
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    /** The ID the module is registered under in the local store. */
    private String nameOf(BaseModule module) {
        BaseModule[] modules = getAllLocalModules();
        for (int i = 0; i < modules.length; i++) {
            if (modules[i] == module) {
                return (String) localStore.orderedLocalReferences.elementAt(i);
            }
        }
        return null;
    }
}
