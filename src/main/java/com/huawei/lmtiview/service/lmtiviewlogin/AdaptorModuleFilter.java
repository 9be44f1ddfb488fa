/*
 * Trims a list of module paths using a ModuleFilter.xml file under the adaptor directory named in
 * the first path. The constructor splits the shared "-adaptor" object on semicolons into boot
 * arguments. moduleFilter builds the file path and then picks a branch. With boot arguments, each
 * one names an entry in the "adaptor" section whose names select matching modules. Without them,
 * the "default" entry lists "!"-prefixed names to drop. Both branches read the file through
 * processAdaptorModuleXML, which needs ModuleFilterPath set by moduleFilter first.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.framework.login.ModuleFilterInterface;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.HashSet;

public class AdaptorModuleFilter implements ModuleFilterInterface
{
    /**
     * Stays null when no "-adaptor" object is shared, and then moduleFilter takes the default
     * branch.
     */
    private String[] strAdatorBootArgs = null;
    public static final String SEPERATOR = ";";
    public static final String ADAPTOR = "adaptor";
    public static final String DEFAULT = "default";
    public static final String MODULEFILTER = "ModuleFilter";
    /**
     * Rebuilt on every moduleFilter call before either branch runs, and read by
     * processAdaptorModuleXML.
     */
    private String ModuleFilterPath = null;

    public AdaptorModuleFilter()
    {
        if (null != LmtFrameworkUtilities.getShareObject("-adaptor"))
        {
            String strboot = (String)LmtFrameworkUtilities.getShareObject("-adaptor");
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter", "AdaptorModuleFilter()", "-adaptor = " + strboot);

            // Without a semicolon the whole value is the only argument, so "a;b" gives two lookups
            // and "a" gives one.
            if (-1 != strboot.indexOf(SEPERATOR))
            {
                strAdatorBootArgs = strboot.split(SEPERATOR);
            }
            else
            {
                strAdatorBootArgs = new String[1];
                strAdatorBootArgs[0] = strboot;
            }

            for (int i = 0; i < strAdatorBootArgs.length; i++)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter","AdaptorModuleFilter()", "strAdatorBootArgs[" + i + "] = " + strAdatorBootArgs[i]);
            }
        }
    }

    /**
     * Returns the input array itself when it is empty or when no configuration resolves; otherwise
     * returns a new array built from a HashSet, whose order need not follow the input.
     */
    public String[] moduleFilter(String[] moduleList)
    {
        if (0 == moduleList.length)
        {
            return moduleList;
        }

        String workDir = System.getProperty("user.dir")+File.separator;

        // Example: with workDir "/opt/app/client/" and first module "../adaptor/x/conf/m",
        // confRelativePath is "../adaptor/x/" and confpath is "/opt/app/adaptor/x/". The first
        // path must contain "conf" and "adaptor", and the working directory must contain "client",
        // or substring throws.
        String confRelativePath = moduleList[0].substring(0, moduleList[0].indexOf("conf"));
        String confpath = workDir.substring(0, workDir.indexOf("client")) + confRelativePath.substring(confRelativePath.indexOf("adaptor"));

        ModuleFilterPath = confpath + "conf" + File.separator + "ModuleFilter" + File.separator + "ModuleFilter.xml";

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter","moduleFilter()", "ModuleFilterPath = " + ModuleFilterPath);

        if (null != strAdatorBootArgs)
        {
            // Null means no boot argument resolved, so the full list is kept; an empty array is
            // returned as it is and drops every module.
            String[] customModuleList = processAdaptorBootArgs(moduleList);
            if (null == customModuleList)
            {
                return moduleList;
            }
            else
            {
                return customModuleList;
            }
        }
        else
        {
            return processDefault(moduleList);
        }
    }

    /**
     * Unions what each boot argument selects: each name without "!" adds the first module path
     * containing it. Example: argument "a" mapped to "mml;!trace" adds the first path containing
     * "mml" and ignores "!trace".
     */
    private String[] processAdaptorBootArgs(String[] moduleList)
    {
        HashSet moduleSet = new HashSet();
        String[] adaptorModule = null;
        boolean anyFound = false;

        for (int i = 0; i < strAdatorBootArgs.length; i++)
        {
            adaptorModule = processAdaptorModuleXML(ADAPTOR, strAdatorBootArgs[i]);
            if (null != adaptorModule)
            {
                anyFound = true;
                for (int j = 0; j < adaptorModule.length; j++)
                {
                    if (-1 == adaptorModule[j].indexOf("!"))
                    {
                        for (int m = 0; m < moduleList.length; m++)
                        {
                            if (-1 != moduleList[m].indexOf(adaptorModule[j]))
                            {
                                moduleSet.add(moduleList[m]);
                                // Only the first matching module is taken; the HashSet absorbs
                                // repeats from other names or arguments.
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Null is returned only when the lookup failed for every boot argument.
        if (!anyFound)
        {
            return null;
        }
        return customModuleList(moduleSet);
    }

    /**
     * Starts from every module and, for each "!"-prefixed default name, removes the first path
     * containing the text after the "!". Names without "!" have no effect here. Example: "!trace"
     * drops the first path containing "trace".
     */
    private String[] processDefault(String[] moduleList)
    {
        String[] defaultModule = processAdaptorModuleXML(DEFAULT, DEFAULT);

        if (null == defaultModule)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter","processDefault", "default");
            return moduleList;
        }
        else
        {
            HashSet moduleSet = new HashSet();
            for (int i = 0; i < moduleList.length; i++)
            {
                moduleSet.add(moduleList[i]);
            }

            for (int j = 0; j < defaultModule.length; j++)
            {
                if (-1 != defaultModule[j].indexOf("!")) // 删除
                {
                    for (int k = 0; k < moduleList.length; k++)
                    {
                        if (-1 != moduleList[k].indexOf(defaultModule[j].substring(defaultModule[j].indexOf("!") + 1)))
                        {
                            moduleSet.remove(moduleList[k]);
                            break;
                        }
                    }
                }
            }
            return customModuleList(moduleSet);
        }
    }

    /**
     * Walks the ModuleFilter area, then the entry named bootArg, then its parameter named
     * bootValue, and splits that value on semicolons. A missing level or any exception thrown
     * while reading yields null.
     */
    private String[] processAdaptorModuleXML(String bootArg, String bootValue)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter","processAdaptorModuleXML", "bootArg = " + bootArg + "  bootValue = " + bootValue);

        try
        {
            CommStyleInfo ModuleFilterinfo = CommStyleManager.getInstance()
                    .getCommonStyleFileByPath(ModuleFilterPath, false);

            AreaDescContainer areaDesc = ModuleFilterinfo.getAreaDescContainer(MODULEFILTER);
            if (null == areaDesc)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter","processAdaptorModuleXML()",  MODULEFILTER + "is not define");
                return null;
            }

            DescContainer desc = areaDesc.getDescContainer(bootArg);
            if (null == desc)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter","processAdaptorModuleXML()",  bootArg + "is not define");
                return null;
            }

            String strModule = desc.getParasItemValue(bootValue);
            if (null == strModule)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter","processAdaptorModuleXML()",  bootValue + "is not define");
                return null;
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter","processAdaptorModuleXML", "adaptor modulelist = " + strModule);

            if (-1 != strModule.indexOf(SEPERATOR))
            {
                return strModule.split(SEPERATOR);
            }
            else
            {
                String[] strModuleList = new String[1];
                strModuleList[0] = strModule;
                return strModuleList;
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AdaptorModuleFilter","processAdaptorModuleXML", "exception");
            DebugTracer.trace(e);
            return null;
        }
    }

    /**
     * The array has exactly the set's size, so toArray fills it in place; an empty set gives a
     * zero-length array, not null.
     */
    private String[] customModuleList(HashSet customSet)
    {
        String[] customModuleList = new String[customSet.size()];
        if (0 != customSet.size())
        {
            customSet.toArray(customModuleList);

            for (int k = 0; k < customModuleList.length; k++)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AdaptorModuleFilter","customModuleList", "customModuleList[" + k + "] = " + customModuleList[k]);
            }
        }

        return customModuleList;
    }
}
