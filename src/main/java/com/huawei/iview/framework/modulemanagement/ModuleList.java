/*
 * Builds the ordered list of modules to load from a common style file. Each desc in its
 * "modulelist" area becomes a ModuleInformation, with labels taken from a resource bundle named by
 * an earlier desc. Entries are placed by serial number as they are added, and a class name already
 * loaded by any earlier call is skipped until empty() clears the shared record. loadExtModuleList
 * merges extension lists in, using the same placement.
 */
package com.huawei.iview.framework.modulemanagement;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.commstyle.commini.xmlbind.VALUE;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class ModuleList implements IModuleListInterface {
    public static final String MODULELIST_DESC = "modulelist";

    /**
     * Kept in the order chosen by getInsertPos.
     */
    protected Vector moduleInformations = new Vector();

    /**
     * Static, so it spans every ModuleList and every loadModuleList call in the process; a class
     * name is added only after its entry has been built.
     */
    private static ArrayList moduleClassNameList = new ArrayList(20);

    public ModuleList() {
    }

    public Vector getModuleList() {
        return moduleInformations;
    }

    public void addModuleInformation(final ModuleInformation mi) {
        int pos = getInsertPos(mi);
        // A position equal to the size means append.
        if (pos < moduleInformations.size())
            moduleInformations.insertElementAt(mi, pos);
        else
            moduleInformations.add(mi);
    }

    public void addAllModuleInformation(Vector vector) {
        final int size = vector.size();
        for( int i = 0 ; i < size ; i++ ){
            addModuleInformation( (ModuleInformation) vector.elementAt( i ) );
        }
    }

    /**
     * Returns null when the style file is not found, but throws when the file has no modulelist
     * area. A malformed desc is traced and skipped rather than failing the whole list, so the
     * result may hold fewer modules than the file has descs.
     */
    public static ModuleList loadModuleList(final String moduleFile) throws ModuleManagementException{
        CommStyleInfo styleData = CommStyleManager.getInstance().getCommonStyleFile(moduleFile);
        if (styleData == null) {
            return null;
        }
        AreaDescContainer areaDescContainer = styleData.getAreaDescContainer(MODULELIST_DESC);
        if (areaDescContainer == null) {
            throw new ModuleManagementException(" The module list area no be found in style file.");
        }
        ModuleList moduleList = new ModuleList();
        final int size = areaDescContainer.getDescCount();

        ResourceBundle descNameResource = null;
        for (int i = 0; i < size; i++) {
            DescContainer dc = areaDescContainer.getDescContainer(i);
            // A "ResourceBundle" desc supplies the labels for the module descs that follow it.
            String type = dc.getParasItemValue("type");
            if ("ResourceBundle".equals(type)) {
                String resourceBundleName = dc.getParasItemValue("resourceBundleName");
                try {
                    // If the bundle cannot be loaded, the same name is tried as a property file
                    // through ResourceMng. The bundle then applies to every later desc until
                    // another ResourceBundle desc replaces it.
                    descNameResource = java.util.ResourceBundle.getBundle(resourceBundleName);
                } catch(Exception e) {
                    DebugTracer.trace(e);
                    ResourceMng rm= ResourceMng.getInstance();
                    descNameResource = rm.getResourceBundleFromPropertyFile(resourceBundleName);
                }
                continue;
            }
            try {
                String descName = dc.getDescName();
                String descLabel = descName;
                // A name missing from the bundle, or no bundle at all, leaves the label equal to
                // the desc name.
                if (descNameResource != null) {
                    try {
                        descLabel = descNameResource.getString(descName);
                    } catch (MissingResourceException mre) {
                        descLabel = descName;
                    }
                }
                String className = dc.getParasItem(ModuleInformation.PARAM_CLASSNAME)
                    .getValue();

                // Matches entries from earlier files too, since the list is static; the duplicate
                // is traced and skipped.
                if (moduleClassNameList.contains(className)) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(className)
                        .append(" of module ")
                        .append(descName)
                        .append(" in desc ")
                        .append(i)
                        .append(" has been loaded!");
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ModuleList", "loadModuleList",
                                      buffer.toString());
                    continue;
                }

                // Boolean.valueOf treats anything other than "true", ignoring case, as false.
                boolean startModuleInProcess
                    = Boolean.valueOf(
                                      dc.getParasItem(ModuleInformation.PARAM_INPROCESS)
                                      .getValue()).booleanValue();
                // A non-numeric ProcessKey, or any exception while reading these four required
                // parameters, is caught at the end of the loop and the desc is skipped.
                int processKey = Integer.parseInt(
                                                  dc.getParasItem(ModuleInformation.PARAM_PROCESSKEY)
                                                  .getValue());
                boolean loadModule
                    = Boolean.valueOf(
                                      dc.getParasItem(ModuleInformation.PARAM_LOADMODULE)
                                      .getValue()).booleanValue();
                boolean isJava =
                    Boolean.valueOf(
                                    dc.getParasItem(ModuleInformation.PARAM_ISJAVA)
                                    .getValue()).booleanValue();
                // Optional parameters: IsOrbModule defaults to true and IsMustLoad to false when
                // absent or without a value.
                boolean isOrb = true;

                PARA runParam = dc.getParasItem(ModuleInformation.PARAM_ISORB);

                if (null != runParam) {
                    String isOrbStr = runParam.getValue();
                    if (null != isOrbStr) {
                        isOrb = Boolean.valueOf(isOrbStr).booleanValue();
                    }
                }


                boolean isMustLoad = false;
                runParam = dc.getParasItem(ModuleInformation.PARAM_ISMUSTLOAD);

                if (null != runParam) {
                    String mustLoadStr = runParam.getValue();
                    if (null != mustLoadStr) {
                        isMustLoad = Boolean.valueOf(mustLoadStr).booleanValue();
                    }
                }

                // Values with no text are left out; with no dependModules parameter the vector
                // stays empty, never null.
                Vector dependModules = new Vector();
                runParam = dc.getParasItem(ModuleInformation.PARAM_DEPENDMODULS);
                if (null != runParam) {
                    VALUE[] values = runParam.getVALUE();
                    for (int k = 0; k < values.length; k++) {
                        String dependModule = values[k].getValue();
                        if (null != dependModule) {
                            dependModules.add(dependModule);
                        }
                    }
                }

                int serialno = -1;

                String serialwaynumber = dc.getParasItemValue(ModuleInformation.PARAM_SERIALNUMBER);
                // An empty or unparsable serial number keeps -1, so the module is appended rather
                // than placed by number; a bad value is traced but does not drop the desc.
                if (null != serialwaynumber && serialwaynumber.length() > 0) {
                    try {
                        serialno = Integer.parseInt(serialwaynumber);
                    } catch (Exception e) {
                        DebugTracer.trace("The module desc in style file is error, the desc name is :" +
                                          descName);
                        DebugTracer.trace(e);
                    }
                }

                moduleList.addModuleInformation(
                                                new ModuleInformation(className, startModuleInProcess, processKey,
                                                                      loadModule, isJava, isOrb, descName, descLabel, isMustLoad, dependModules, serialno));


                moduleClassNameList.add(className);


            } catch (Exception e) {
                DebugTracer.trace(e);
                DebugTracer.trace(" The module desc in style file is error, the index is : " +i);

            }
        }
        return moduleList;
    }

    public void loadExtModuleList(String moduleListFile) {
        // Merges another list file into this one through addModuleInformation, so each entry is
        // placed by serial number among the existing ones. A missing file is only traced, and a
        // missing modulelist area is caught and traced; in both cases this list is left unchanged.
        try {
            ModuleList list = loadModuleList(moduleListFile);
            if (list != null) {
                addAllModuleInformation(list.getModuleList());
            } else {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "ModuleList",
                                  "loadExtModuleList",
                                  "Cann't find modulelist file:" + moduleListFile);
            }
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    public static void empty() {
        // Must be called before reloading the same files; otherwise every class name already seen
        // is skipped.
        moduleClassNameList.clear();
    }


    // Modules without a serial number go last; others go before the first entry with a higher serial number.
    private int getInsertPos(ModuleInformation mi) {
        // Equal serial numbers go after the existing ones because the test is strictly greater.
        // Example with serials [2, 5, -1]: inserting 4 stops at index 1 and gives [2, 4, 5, -1].
        // Inserting 7 finds nothing greater, since -1 is not, and lands at index 3, after the
        // unnumbered entry.
        int order = -1;
        int serialno = mi.getSerialNo();
        if (-1 == serialno ) {
            order = moduleInformations.size();
        }
        else {
            ModuleInformation bean;
            int size = moduleInformations.size();

            int loc = 0;

            for ( ; loc < size; loc ++ ) {
                bean = (ModuleInformation) moduleInformations.elementAt(loc );

                if (bean.getSerialNo() > serialno) {
                    order = loc;
                    break;
                }
            }

            if (-1 == order) {
                order = loc;
            }
        }
        return order;
    }

    public static void main( String[] args ){
        try{
            // The result is discarded, but the class names it reads stay in the static record.
            loadModuleList( "conf/mainfrm/modulelist" );
        }catch( Exception e ){
            DebugTracer.trace(e);
        }
    }


}
