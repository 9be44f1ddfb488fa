/*
 * Provides the common base for framework modules. It ties each module to a ModuleManager for
 * lookup and registration, to a DataShareManager for the data shares it exports, and to a CORBA
 * ORB for remote access. Local modules get an existing manager. The ORB-only constructor builds
 * its own non-local manager, and activateAndRegisterObject then publishes the module through a
 * persistent POA and registers it. Registering a CORBA reference starts a two-minute watchdog that
 * ends the process unless isAlive is called again in time. Events go to one module or are
 * broadcast, and remote callers reach public methods through processCrossInvoke's reflection.
 */
package com.huawei.iview.framework.modulemanagement;

import com.huawei.iview.corbahelpers.DataChangeListenerInterface;
import com.huawei.iview.corbahelpers.DataChangeListenerInterfaceOperations;
import com.huawei.iview.corbahelpers.DataChangeNotification;
import com.huawei.iview.corbahelpers.DataShareInterface;
import com.huawei.iview.corbahelpers.DataShareInterfaceOperations;
import com.huawei.iview.corbahelpers.InternalEvent;
import com.huawei.iview.corbahelpers.ModuleInterface;
import com.huawei.iview.corbahelpers.ModuleInterfaceOperations;
import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;
import com.huawei.iview.framework.datasharemanagement.BaseDataShare;
import com.huawei.iview.framework.datasharemanagement.DataShareManagementException;
import com.huawei.iview.framework.datasharemanagement.DataShareManager;
import com.huawei.iview.framework.datasharemanagement.IModuleDataShareInterface;
import com.huawei.iview.framework.outputmanagement.OutputManager;
import com.huawei.iview.framework.util.AnyConverter;
import com.huawei.iview.framework.util.AnyTypeHelper;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Method;
import java.util.TimerTask;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.TypeCode;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

public abstract class BaseModule implements IModuleServicesInterface, IModuleManagementExtendedInterface, IModuleDataShareInterface,
        ModuleInterfaceOperations {
    /**
     * Two minutes in milliseconds; the watchdog schedules in register and isAlive pass the same
     * value as a literal for both delay and period.
     */
    protected static final int FRAMEWORK_TIMEOUT_INTERVAL = 120000;
    protected ModuleManager moduleManager = null;
    /**
     * True for modules built by the first two constructors and false for the ORB-only one, whose
     * manager is created in non-local mode.
     */
    protected boolean isLocalModule = true;
    /**
     * Each module starts with its own manager for the data shares it exports; setDataShareManager
     * can replace it.
     */
    protected DataShareManager dataShareManager = new DataShareManager();
    protected ORB orb = null;
    /**
     * Watchdog task that calls abort; isAlive replaces it on each call, and unregister cancels and
     * clears it.
     */
    protected TimerTask frameworkLifeCheckTimer = null;
    /**
     * Together with the module name these form the fully qualified name used as the CORBA object
     * id in activateAndRegisterObject.
     */
    protected String terminalId = null;
    protected String instanceId = null;

    /**
     * Used for in-process modules that share an existing manager but still need the ORB and ids to
     * publish themselves through activateAndRegisterObject.
     */
    public BaseModule(ModuleManager moduleManager, ORB orb, String terminalId, String instanceId) {
        this.moduleManager = moduleManager;
        this.isLocalModule = true;
        this.orb = orb;
        this.terminalId = terminalId;
        this.instanceId = instanceId;
    }

    /**
     * Leaves orb, terminalId and instanceId null, so activateAndRegisterObject does nothing for
     * such a module.
     */
    public BaseModule(ModuleManager moduleManager) {
        this.moduleManager = moduleManager;
        this.isLocalModule = true;
    }

    /**
     * Builds a module that runs outside the main manager: it creates its own manager in non-local
     * mode on the root POA and loads the remote store for this terminal and instance. With a null
     * ORB no manager is created and moduleManager stays null.
     */
    public BaseModule(ORB orb, String terminalId, String instanceId) {
        this.orb = orb;
        this.terminalId = terminalId;
        this.instanceId = instanceId;
        POA rootPOA = null;

        if (this.orb != null) {

            try {
                rootPOA = POAHelper.narrow(this.orb.resolve_initial_references("RootPOA"));
            } catch (Exception ex) {
                // A failed root POA lookup is only traced; the manager is then built with a null
                // root POA.
                DebugTracer.trace(ex);
            }

            this.moduleManager = new ModuleManager(false, rootPOA, this.orb, this.terminalId, this.instanceId);
            this.moduleManager.loadRemoteStore(this.terminalId, this.instanceId);
        }

        this.isLocalModule = false;
    }

    /**
     * Registers the CORBA reference under this module's name and then starts the watchdog. Unless
     * isAlive resets it, abort runs 120000 ms later and every 120000 ms after that, ending the
     * process on the first run.
     */
    public void register(final ModuleInterface module) throws ModuleManagementException {
        this.moduleManager.register(this.getModuleName(), module);
        this.frameworkLifeCheckTimer = new TimerTask() {
            public void run() {
                BaseModule.this.abort();
            }
        };
        FrameworkUtilities.getSystemTimer().schedule(this.frameworkLifeCheckTimer, 120000L, 120000L);
    }

    /**
     * Registers a local instance; unlike the CORBA overload it starts no watchdog.
     */
    public void register(BaseModule module) throws ModuleManagementException {
        this.moduleManager.register(this.getModuleName(), module);
    }

    /**
     * Stops the watchdog before unregistering, so a module that is removed on purpose does not
     * later abort the process.
     */
    public boolean unregister(String moduleName, int serverHandle) {
        if (this.frameworkLifeCheckTimer != null) {
            this.frameworkLifeCheckTimer.cancel();
            this.frameworkLifeCheckTimer = null;
        }

        return this.moduleManager.unregister(moduleName, serverHandle);
    }

    public boolean unregister(int serverHandle) {
        return this.unregister(this.getModuleName(), serverHandle);
    }

    public ModuleInterfaceOperations getReference(String moduleName, String interfaceName) throws ModuleManagementException {
        return this.moduleManager.getReference(moduleName, interfaceName);
    }

    public ModuleInterfaceOperations getReference(String moduleName, String interfaceName, boolean ensureLoaded)
            throws ModuleManagementException {
        return this.moduleManager.getReference(moduleName, interfaceName, ensureLoaded);
    }

    public ModuleManager getModuleManager() {
        return this.moduleManager;
    }

    /**
     * Each lifecycle request below resolves the target module by name with the
     * ModuleInterfaceHelper and forwards the call to the matching operation of that reference.
     */
    public void initializeModule(String moduleName) throws ModuleManagementException {
        this.getReference(moduleName, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper").initialize();
    }

    public void reinitializeModule(String moduleName) throws ModuleManagementException {
        this.getReference(moduleName, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper").reinitialize();
    }

    public void stopModule(String moduleName) throws ModuleManagementException {
        this.getReference(moduleName, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper").stop();
    }

    /**
     * When the call reaches BaseModule.isAlive on the target, it also restarts the target's
     * watchdog, so this check doubles as its heartbeat.
     */
    public boolean isModuleAlive(String moduleName) throws ModuleManagementException {
        return this.getReference(moduleName, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper").isAlive();
    }

    public void lockModule(String moduleName) throws ModuleManagementException {
        this.getReference(moduleName, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper").lock();
    }

    public void unlockModule(String moduleName) throws ModuleManagementException {
        this.getReference(moduleName, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper").unlock();
    }

    public void restartModuleIdleTimer(String moduleName) throws ModuleManagementException {
        this.getReference(moduleName, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper").restartIdleTimer();
    }

    public int getModuleIdleTimeLeft(String moduleName) throws ModuleManagementException {
        return this.getReference(moduleName, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper").getIdleTimeLeft();
    }

    public BaseModule getLocalReference(String moduleName) throws ModuleManagementException {
        return this.moduleManager.getLocalReference(moduleName);
    }

    public ModuleInterfaceOperations getRemoteReference(String moduleName, String moduleHelperClassName) throws ModuleManagementException {
        return this.moduleManager.getRemoteReference(moduleName, moduleHelperClassName);
    }

    public Object crossInvoke(String destModuleId, String classType, String methodName, ParameterList parameters)
            throws CrossInvokeException, ModuleManagementException {
        return this.moduleManager.crossInvoke(destModuleId, classType, methodName, parameters);
    }

    public Object crossInvoke(String destModuleId, String classType, String methodName, String[] netElementIds) throws CrossInvokeException,
            ModuleManagementException {
        return this.moduleManager.crossInvoke(destModuleId, classType, methodName, netElementIds);
    }

    /**
     * The name mainmodulemanager, in any letter case, hands the event to the manager itself with
     * the sender left as it was. Any other name is resolved as a module reference, and the sender
     * id is stamped before delivery. A null reference drops the event without error.
     */
    public void sendEvent(String destModuleId, InternalEvent event) throws ModuleManagementException {
        if (destModuleId.equalsIgnoreCase("mainmodulemanager")) {
            this.moduleManager.processEvent(event);
        } else {
            ModuleInterfaceOperations destModule = this.getReference(destModuleId, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper");
            if (destModule != null) {
                event.senderModuleId = this.getModuleName();
                destModule.processEvent(event);
            }
        }

    }

    /**
     * Starts a new thread per call and returns at once. Lookup failures are only traced, so the
     * caller never sees them, and no order is kept between events sent this way.
     */
    public void sendAsynEvent(final String destModuleId, final InternalEvent event) throws ModuleManagementException {
        (new Thread() {
            public void run() {
                try {
                    BaseModule.this.sendEvent(destModuleId, event);
                } catch (ModuleManagementException e) {
                    DebugTracer.trace(e);
                }

            }
        }).start();
    }

    /**
     * Local counterpart for custom events: the target must be registered in this process, and the
     * same mainmodulemanager rule applies.
     */
    public void sendEvent(String destModuleId, ICustomInternalEvent event) throws ModuleManagementException {
        if (destModuleId.equalsIgnoreCase("mainmodulemanager")) {
            this.moduleManager.processLocalEvent(event);
        } else {
            BaseModule destModule = this.getLocalReference(destModuleId);
            if (destModule != null) {
                event.setSenderId(this.getModuleName());
                destModule.processLocalEvent(event);
            }
        }

    }

    /**
     * Delivers in two passes. First it reaches every local module except itself and those without
     * a name, catching each receiver's exception so one failure does not stop the rest; then it
     * reaches the remote modules.
     */
    public void broadcastEvent(InternalEvent event) {
        event.senderModuleId = this.getModuleName();
        BaseModule[] localModules = this.moduleManager.getAllLocalModules();
        int localModulesCount = localModules.length;
        int i;
        BaseModule destModule;

        for (i = 0; i < localModulesCount; ++i) {
            if (localModules[i].getModuleName() == null) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "BaseModule", "broadcastEvent", "" + localModules[i].getClass().getName()
                        + "'s module name is null, can't process the InternalEvent.");
            } else if (!localModules[i].getModuleName().equals(this.getModuleName())) {
                try {
                    localModules[i].processEvent(event);
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }
            }
        }

        // A null remote list counts as zero; the local count variable is reused as the remote
        // count.
        ModuleInterface[] remoteModules = this.moduleManager.getAllRemoteModules();
        if (remoteModules == null) {
            localModulesCount = 0;
        } else {
            localModulesCount = remoteModules.length;
        }

        // Remote modules that are also registered locally have already received the event.
        for (i = 0; i < localModulesCount; ++i) {
            String moduleName = ((ModuleInterfaceOperations) remoteModules[i]).getModuleName();

            try {
                // A failed local lookup is treated as no local module, so the remote reference
                // receives the event.
                destModule = this.getLocalReference(moduleName);
            } catch (ModuleManagementException e) {
                destModule = null;
            }

            if (destModule == null && !moduleName.equals(this.getModuleName())) {
                ((ModuleInterfaceOperations) remoteModules[i]).processEvent(event);
            }
        }

    }

    /**
     * Runs the whole broadcast on a new thread; an exception escaping it ends only that thread.
     */
    public void broadcastAsynEvent(final InternalEvent event) {
        (new Thread() {
            public void run() {
                BaseModule.this.broadcastEvent(event);
            }
        }).start();
    }

    public DataShareManager getDataShareManager() {
        return this.dataShareManager;
    }

    public void setDataShareManager(DataShareManager dataShareManager) {
        this.dataShareManager = dataShareManager;
    }

    /**
     * Looks locally first and falls back to the remote module only when there is no local
     * instance, including when the local lookup throws. The helper class name decides the remote
     * result: the DataShareInterface helper name returns the reference as it is, and any other
     * name narrows it reflectively. Returns null when the remote module reference is null.
     */
    public DataShareInterfaceOperations getDataShare(String moduleId, String dataShareId, String helperClassName)
            throws DataShareManagementException, ModuleManagementException {
        Object dataShareInterface = null;
        BaseModule exportingModule = null;

        try {
            exportingModule = this.getLocalReference(moduleId);
        } catch (ModuleManagementException e) {
        }

        if (exportingModule != null) {
            dataShareInterface = exportingModule.getLocalDataShare(dataShareId);
        } else {
            ModuleInterfaceOperations exportingModule1 = this.getRemoteReference(moduleId, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper");
            if (exportingModule1 != null) {
                DataShareInterface tempDataShareInterface = exportingModule1.getRemoteDataShare(dataShareId);
                if (tempDataShareInterface == null) {
                    // A remote module without the named share is an error, unlike a null module
                    // reference, which yields a null result.
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "BaseModule", "getDataShare",
                            "Failed to get the remote data share interface with Id = " + dataShareId + ". The interface does not exist");
                    throw new DataShareManagementException("Failed to get the data share interface with Id = " + dataShareId);
                }

                if ("com.huawei.iview.corbahelpers.DataShareInterface".equals(helperClassName)) {
                    dataShareInterface = tempDataShareInterface;
                } else {
                    dataShareInterface = (DataShareInterface) FrameworkUtilities.invokeNarrow(helperClassName, tempDataShareInterface);
                }
            }
        }

        return (DataShareInterfaceOperations) dataShareInterface;
    }

    public void addDataShareInterface(String dataShareName, BaseDataShare dataShareInterface) throws DataShareManagementException {
        this.dataShareManager.addDataShareInterface(dataShareName, dataShareInterface);
    }

    public void removeDataShareInterface(String dataShareName) throws DataShareManagementException {
        this.dataShareManager.removeDataShareInterface(dataShareName);
    }

    public DataShareInterface getRemoteDataShare(String dataShareName) {
        return this.dataShareManager.getRemoteDataShareInterface(dataShareName);
    }

    public BaseDataShare getLocalDataShare(String dataShareName) throws DataShareManagementException {
        return this.dataShareManager.getLocalDataShareInterface(dataShareName);
    }

    /**
     * This overload only reaches modules in the same process. It returns -1 when the local lookup
     * returns null; otherwise the handle comes from the exporting module's share.
     */
    public int addDataChangeListener(String moduleId, String dataShareInterfaceName, DataChangeListenerInterfaceOperations listener)
            throws DataShareManagementException, ModuleManagementException {
        int handle = -1;
        BaseModule exportingModule = this.getLocalReference(moduleId);
        if (exportingModule != null) {
            handle = exportingModule.getLocalDataShare(dataShareInterfaceName).addDataChangeListener(listener);
        }

        return handle;
    }

    /**
     * CORBA listener overload: it always goes through the remote reference, even for a module that
     * is also local. It returns -1 when the module reference or its share reference is null.
     */
    public int addDataChangeListener(String moduleId, String dataShareInterfaceName, DataChangeListenerInterface listener)
            throws DataShareManagementException, ModuleManagementException {
        int handle = -1;
        ModuleInterfaceOperations exportingModule = this.getRemoteReference(moduleId, "com.huawei.iview.corbahelpers.ModuleInterfaceHelper");
        if (exportingModule != null) {
            DataShareInterfaceOperations dataShareInterface = exportingModule.getRemoteDataShare(dataShareInterfaceName);
            if (dataShareInterface != null) {
                handle = dataShareInterface.addDataChangeListener(listener);
            }
        }

        return handle;
    }

    public int notifyChangeListeners(String dataShareName, DataChangeNotification[] notifications) throws DataShareManagementException {
        return this.dataShareManager.notifyChangeListeners(dataShareName, notifications);
    }

    /**
     * Passes the plain DataShareInterface helper name so getDataShare skips narrowing. This works
     * for local and remote shares and returns false when getDataShare returns null.
     */
    public boolean removeDataChangeListener(String moduleId, String dataShareInterfaceName, int handle) throws DataShareManagementException,
            ModuleManagementException {
        boolean status = false;
        DataShareInterfaceOperations dataShareInterface = this
                .getDataShare(moduleId, dataShareInterfaceName, "com.huawei.iview.corbahelpers.DataShareInterface");
        if (dataShareInterface != null) {
            status = dataShareInterface.removeDataChangeListener(handle);
        }

        return status;
    }

    /**
     * Empty hooks; subclasses override these to react to events delivered by sendEvent and
     * broadcastEvent.
     */
    public void processEvent(InternalEvent event) {
    }

    public void processLocalEvent(ICustomInternalEvent event) {
    }

    /**
     * Invokes a public method of this module by reflection, converting the CORBA
     * arguments to Java values. A single String argument "null" means no arguments.
     */
    public Any processCrossInvoke(String methodName, String returnType, Any[] parameters) throws CrossInvokeException {
        AnyConverter converter = new AnyConverter(this.orb);
        Any result = null;

        try {
            Class<?> moduleClass = this.getClass();
            int parameterCount = 0;

            // Only the first argument decides the count. If it is the String "null", the method is
            // looked up with no parameters and every other argument is ignored; otherwise all
            // arguments are used. Null parameters or a null first element also mean zero. For
            // example, ["null", 3] gives 0 parameters, while [5, "x"] gives 2, whose types come
            // from the helpers for their TypeCode kinds.
            if (parameters != null && parameters[0] != null) {
                TypeCode typeCode = parameters[0].type();
                AnyTypeHelper helper = converter.get(new Integer(typeCode.kind().value()));
                if (helper.getTypeInfo().equals("String")) {
                    if (helper.getParameterValue(parameters[0]).equals("null")) {
                        parameterCount = 0;
                    } else {
                        parameterCount = parameters.length;
                    }
                } else {
                    parameterCount = parameters.length;
                }
            }

            Class<?>[] parameterTypes = new Class<?>[parameterCount];
            Object[] parameterValues = new Object[parameterCount];

            for (int i = 0; i < parameterTypes.length; ++i) {
                TypeCode typeCode = parameters[i].type();
                AnyTypeHelper helper = converter.get(new Integer(typeCode.kind().value()));
                parameterTypes[i] = helper.getParameterClass();
                parameterValues[i] = helper.getParameterValue(parameters[i]);
            }

            // getMethod finds only public methods, including inherited ones, and needs exact
            // parameter classes, so the helper classes must match the declared signature.
            Method method = moduleClass.getMethod(methodName, parameterTypes);
            // With a null return type the method is not invoked at all and null is returned. For
            // "void" the method runs, its converted result is dropped, and the first argument Any
            // is sent back instead.
            if (returnType != null) {
                if (returnType.equals("void")) {
                    converter.getAny(returnType, method.invoke(this, parameterValues));
                    result = parameters[0];
                } else {
                    result = converter.getAny(returnType, method.invoke(this, parameterValues));
                }
            }

            return result;
        } catch (Exception e) {
            DebugTracer.trace(e);
            throw new CrossInvokeException();
        }
    }

    public void initialize() {
    }

    public void reinitialize() {
    }

    public void clear() {
    }

    public void stop() {
    }

    /**
     * Traces a stack trace and flushes the tracer before exiting with status -1; the watchdog
     * calls this when no heartbeat arrives in time.
     */
    public void abort() {
        DebugTracer.trace(new Exception("Stack trace"));
        DebugTracer.trace("System abnormally exit.");
        DebugTracer.cleanup();
        System.exit(-1);
    }

    /**
     * Heartbeat: cancels the pending watchdog and schedules a fresh one, pushing the abort another
     * 120000 ms out. It also starts a watchdog on a module that never registered a CORBA
     * reference, and it returns true in every case.
     */
    public boolean isAlive() {
        if (this.frameworkLifeCheckTimer != null) {
            this.frameworkLifeCheckTimer.cancel();
        }

        this.frameworkLifeCheckTimer = new TimerTask() {
            public void run() {
                BaseModule.this.abort();
            }
        };
        FrameworkUtilities.getSystemTimer().schedule(this.frameworkLifeCheckTimer, 120000L, 120000L);

        return true;
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void restartIdleTimer() {
    }

    /**
     * -1 is the default for a module that keeps no idle timer.
     */
    public int getIdleTimeLeft() {
        return -1;
    }

    /**
     * Publishes this module over CORBA. It reuses the POA named after the module plus "POA", or
     * creates one with a persistent lifespan, and activates a servant with the qualified name as
     * object id. It then narrows the reference with the subclass's helper, activates the POA
     * manager and registers, which starts the watchdog. Nothing happens when there is no ORB.
     */
    protected void activateAndRegisterObject() {
        String endPointName = this.getModuleName() + "POA";
        if (this.orb != null) {
            POA rootPOA = null;
            POA poa = null;
            Servant servant = null;

            try {
                rootPOA = POAHelper.narrow(this.orb.resolve_initial_references("RootPOA"));
                Policy[] policies = new Policy[]{rootPOA.create_lifespan_policy(LifespanPolicyValue.PERSISTENT)};

                try {
                    // find_POA with activation off throws when the POA is absent; the exception is
                    // traced, and the POA is then created below.
                    poa = rootPOA.find_POA(endPointName, false);
                } catch (Exception e) {
                    DebugTracer.trace(e);
                }

                if (poa == null) {
                    poa = rootPOA.create_POA(endPointName, rootPOA.the_POAManager(), policies);
                }

                String qualifiedName = FrameworkUtilities.getFullyQualifiedName(this.getModuleName(), this.terminalId, this.instanceId);
                // getBytes uses the platform default charset, so the object id depends on it.
                byte[] id = qualifiedName.getBytes();
                // The servant is built reflectively from the tie and interface class names the
                // subclass returns, wrapping this module.
                servant = FrameworkUtilities.createObject(this.getPOATieClassName(), this.getModuleInterfaceClassName(), this);
                poa.activate_object_with_id(id, servant);
                ModuleInterface moduleRef = (ModuleInterface) FrameworkUtilities.invokeNarrow(this.getModuleHelperClassName(),
                        rootPOA.servant_to_reference(servant));
                // Requests are dispatched only once the POA manager is active, so this step comes
                // before the reference is registered.
                rootPOA.the_POAManager().activate();
                this.register(moduleRef);
            } catch (Exception e) {
                DebugTracer.trace(e);

                // Destroys the POA on any failure, whether it was found or created here; if the
                // POA is still null, the resulting exception is only traced.
                try {
                    poa.destroy(false, false);
                } catch (Exception destroyException) {
                    DebugTracer.trace(destroyException);
                }

                return;
            }

        }
    }

    protected String getTerminalId() {
        return this.terminalId;
    }

    protected String getInstanceId() {
        return this.instanceId;
    }

    /**
     * Subclasses that publish over CORBA override these three to name their tie, interface and
     * helper classes.
     */
    protected String getPOATieClassName() {
        return "";
    }

    protected String getModuleInterfaceClassName() {
        return "";
    }

    protected String getModuleHelperClassName() {
        return "";
    }

    /**
     * Writes through the local output bar manager, labelling the text with this module's name; the
     * cast requires that module to be an OutputManager.
     */
    public void addMessage(String msgInfo) {
        ((OutputManager) this.getLocalModule("mainoutputbarmanager")).addMessage(this.getModuleName(), msgInfo);
    }

    /**
     * Synchronous local message: returns the receiver's result, or null when the module is not
     * found or any exception occurs.
     */
    public Object sendEvent(String destModuleId, InternalLocalMsg localMsg) {
        try {
            BaseModule destModule = this.getLocalReference(destModuleId);
            return destModule != null ? destModule.processEvent(localMsg) : null;
        } catch (Exception e) {
            DebugTracer.trace(e);
            return null;
        }
    }

    public Object processEvent(InternalLocalMsg localMsg) {
        return null;
    }

    /**
     * Unlike the InternalEvent broadcast, this reaches only local modules, and an exception from a
     * receiver propagates and stops delivery to the rest.
     */
    public void broadcastEvent(InternalLocalMsg localMsg) {
        BaseModule[] localModules = this.moduleManager.getAllLocalModules();
        int localModulesCount = localModules.length;

        for (int i = 0; i < localModulesCount; ++i) {
            if (localModules[i].getModuleName() == null) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "BaseModule", "broadcastEvent", "" + localModules[i].getClass().getName()
                        + "'s module name is null, can't process the InternalLocalMsg.");
            } else if (!localModules[i].getModuleName().equals(this.getModuleName())) {
                localModules[i].processEvent(localMsg);
            }
        }

    }

    /**
     * The default only traces the module name.
     */
    protected void postSequencedInit() {
        DebugTracer.trace("Post Initialize module " + this.getModuleName());
    }

    protected void postSystemLoadingFinished() {
    }

    /**
     * Resolved through the manager on every call. It is null when the manager holds no information
     * for this instance, and broadcasts treat such a module as nameless and skip it.
     */
    public String getModuleName() {
        ModuleInformation info = this.moduleManager.getModuleInformation(this);
        return info != null ? info.getModuleName() : null;
    }

    public BaseModule getLocalModule(String moduleName) {
        return this.moduleManager.getLocalModule(moduleName);
    }

    public BaseModule getLocalModule(String localModuleName, boolean ensureLoaded) {
        return this.moduleManager.getLocalModule(localModuleName, ensureLoaded);
    }

    public ORB getOrb() {
        return this.orb;
    }

    public void setOrb(ORB orb) {
        this.orb = orb;
    }
}
