/*
 * Supplies board data and buckled-board numbers for an NE, either itself or through adaptor
 * classes named in the NE version's usageAdaptorClass.xml. getPathInfo reads a class name from
 * that file, and getObjectInstance loads the class from the version's ilmt_adaptor.jar. The two
 * getter methods then check the type of the result. When no class name is configured, the factory
 * returns itself, so its own getBoardData and getBuckledBoardNo act as the defaults.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.control;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.BoardDataAdaptor;
import com.huawei.ilmt.extern.service.monitor.BuckledBoardNoAdaptor;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitor.monitorcommon.util.ConfigUsageModuleNo;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BoardDataAdaptorFactory extends BoardDataAdaptor implements
        BuckledBoardNoAdaptor
{
    /**
     * Holds the CPU/memory resources for this NE; getBuckledBoardNo uses them to recognise the
     * localized motherboard name.
     */
    protected LmtResourceBundle resBundle = null;

    /**
     * Path of the adaptor config, relative to the NE version directory; getPathInfo prefixes it
     * with the version's relative path.
     */
    private static final String MODULE_USAGEADAPTORCLASS_XML = new StringBuffer("style").append(File.separator).append(
            "defaultstyle").append(File.separator).append("conf").append(
            File.separator).append("monitor").append(File.separator).append(
            "usageAdaptorClass.xml").toString();

    /**
     * getObjectInstance appends this jar path to the NE version's relative path to build the class
     * loader.
     */
    private static final String ADAPTOR_LIB = new StringBuffer(File.separatorChar).append(
    	"lib").append(File.separatorChar).append("ilmt_adaptor.jar").toString();

    private static final int INIT_VECTOR_LEN = 3;

    public BoardDataAdaptorFactory(LmtNEInfo lmtNEInfo)
    {
        super(lmtNEInfo);
        resBundle = MonitorTools.getResBundle(lmtNEInfo,
                                              CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
    }

    /**
     * Fills resultMap from the configured module numbers; boardInfo is not read, and the result is
     * 0 in every case. With min 0, max 5 and configured numbers 1, 3, 7, 2, MN becomes [1, 3]. The
     * scan stops at 7, so 2 is dropped even though it is in range.
     */
    public int getBoardData(Map boardInfo, Map resultMap)
    {
        ConfigUsageModuleNo config = ConfigUsageModuleNo.getInstance(lmtNEInfo);

        int minValue = config.getMinValue();

        int maxValue = config.getMaxValue();

        int cinfigModuleNo = config.getModuleNos().size();

        // With no configured module numbers, resultMap is left untouched.
        if (0 < cinfigModuleNo)
        {

            List configModuleNoList = config.getModuleNos();

            int congfigBoardDataNo = configModuleNoList.size();

            List localMNLst = new Vector(INIT_VECTOR_LEN);

            List localNULLLst = new Vector(INIT_VECTOR_LEN);

            for (int s = 0; s < congfigBoardDataNo; s++)
            {

                // Each entry is parsed through its string form, so a non-numeric entry throws
                // NumberFormatException.
                int moduleNo = Integer.parseInt(String.valueOf(configModuleNoList
                        .get(s)));

                // Stop at the first module number outside a valid configured range
                if (0 <= minValue && 0 < maxValue && (moduleNo < minValue || moduleNo > maxValue))
                {
                    break;
                }
                localMNLst.add(configModuleNoList.get(s));
                // One empty-string placeholder per accepted module number keeps the lists the same
                // length and aligned by index.
                localNULLLst.add("");

            }
            resultMap.put("MN", localMNLst);

            // The same list object is stored under FN, SN, BT and LT, so a change made through one
            // key shows under all four.
            resultMap.put("FN", localNULLLst);

            resultMap.put("SN", localNULLLst);

            resultMap.put("BT", localNULLLst);

            resultMap.put("LT", localNULLLst);

            return 0;

        }
        return 0;
    }

    /**
     * Looks up BoardDataInfo under the MonitorClass area's GetBoardDataClass item and builds it
     * through a constructor taking this NE info. Returns null when loading fails or the object is
     * not a BoardDataAdaptor.
     */
    public BoardDataAdaptor getBoardDataAdaptor()
    {
        String strAdaptorClass = getPathInfo("MonitorClass",
                                             "GetBoardDataClass",
                                             "BoardDataInfo");

        Class[] types = new Class[]
                        {
                                LmtNEInfo.class
                        };
        Object[] args = new Object[]
                        {
                                lmtNEInfo
                        };
        Object obj = getObjectInstance(strAdaptorClass, types, args);

        if (null != obj && obj instanceof BoardDataAdaptor)
        {
            return (BoardDataAdaptor) obj;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[monitor] BoardDataAdaptorFactory", "getBoardDataAdaptor()",
                "return null");
        return null;

    }

    public BuckledBoardNoAdaptor getBuckledBoardNoAdaptor()
    {
        String strAdaptorClass = getPathInfo("MonitorClass",
                                             "GetBuckledBoardNoClass",
                                             "BuckledBoardNoInfo");
        // Buckled-board adaptors are built with their no-argument constructor, because null types
        // select that branch in getObjectInstance.
        Object obj = getObjectInstance(strAdaptorClass, null, null);

        if (null != obj && obj instanceof BuckledBoardNoAdaptor)
        {
            return (BuckledBoardNoAdaptor) obj;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[monitor] BoardDataAdaptorFactory", "getBuckledBoardNoAdaptor()",
                "return null");
        return null;
    }

    /**
     * A null or empty class name yields this factory rather than a loaded object. Otherwise each
     * call creates a new class loader over the version's adaptor jar. The class is built with its
     * no-argument constructor when parameterTypes is null, or with the matching public constructor
     * otherwise. Any exception inside the try is traced and null is returned.
     */
    private Object getObjectInstance(String strAdaptorClass, Class[] parameterTypes,
                                     Object[] initargs)
    {
        if (null == strAdaptorClass || 0 == strAdaptorClass.length())
        {
            return this;
        }

        Object obj = null;

        String adapterPath = ImapPluginMgr.getInstance().getProductByID(this.lmtNEInfo.neType)
        .getVersionByID(this.lmtNEInfo.neVersion).getRelativeVerPath();

        try
        {
        	ClassLoader loader = DynClassLoader
			.createClassLoader(new StringBuffer().append(adapterPath).append(ADAPTOR_LIB).toString());

        	Class clazz = loader.loadClass(strAdaptorClass);
            if (null == parameterTypes)
            {
                obj = clazz.newInstance();
            }
            else
            {
                Constructor cons = clazz.getConstructor(parameterTypes);
                obj = cons.newInstance(initargs);
            }
        }
        catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Monitor]reflecting adaptorClass error : "
                    + strAdaptorClass);
            DebugTracer.trace(e);
        }
        return obj;
    }

    /**
     * Reads the version's usageAdaptorClass.xml and returns the value of paraName from the
     * areaName/descName item as a string. Returns null when the file, the item or the entry is
     * missing.
     */
    private String getPathInfo(String areaName, String descName, String paraName)
    {
        String adapterPath = ImapPluginMgr.getInstance().getProductByID(this.lmtNEInfo.neType)
        .getVersionByID(this.lmtNEInfo.neVersion).getRelativeVerPath();

        CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(
				new StringBuffer().append(adapterPath).append(
						MODULE_USAGEADAPTORCLASS_XML).toString());

        if (null == info)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BoardDataMgr",
                    "updateBoardDataMap()",
                    "usageAdaptorClass.xml info is null.");
            return null;
        }

        HashMap classMap = info.getParasItemHash(areaName, descName);

        if (null != classMap && null != classMap.get(paraName))
        {
            return String.valueOf(classMap.get(paraName));
        }
        return null;
    }

    /**
     * The localized motherboard name maps to -1. A name of at least two characters yields its last
     * character parsed as a number, so Board3 gives 3, and a name ending in a non-digit throws
     * NumberFormatException. A null or one-character name is traced and gives -1.
     */
    public int getBuckledBoardNo(String buckedBoardName)
    {
        if (resBundle.getString("081_MotherBoard")
                .equals(buckedBoardName))
        {
            return -1;
        }

        if (null != buckedBoardName && 1 < buckedBoardName.length())
        {

            buckedBoardName = buckedBoardName.substring(buckedBoardName
                    .length() - 1);
            return Integer.parseInt(buckedBoardName);
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                "[monitor] BoardDataAdaptorFactory", "getBuckledBoardNo()",
                "buckedBoardName is invalid.");

        return -1;
    }

}
