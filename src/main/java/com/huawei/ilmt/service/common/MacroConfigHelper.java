/*
 * Builds the map of macro settings for one NE. The map holds the version directory, the macro
 * definition directory, the product name, and values read from versionCfg.xml under the NE's
 * version path. Each read step adds its keys only when its section is found and its lookups
 * succeed; many failures are traced instead of thrown, so callers must cope with keys that are
 * absent. Two sections name a jar and a class that are loaded at runtime, and that instance
 * supplies the MOC configuration or the hidden command and parameter lists.
 */
package com.huawei.ilmt.service.common;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.mml.MMLParaAssociate;
import com.huawei.ilmt.extern.service.mml.MMLRedundance;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MacroConfigHelper
 */
public class MacroConfigHelper {

    /**
     * @param neInfo -
     * @return hashmap of config data
     */
    public static Map getMacroConfig(LmtNEInfo neInfo) {
        // A null NE gives null; otherwise the three path and product keys are put before
        // versionCfg.xml is read.
        if (null == neInfo) {
            return null;
        }

        HashMap cfgMap = new HashMap();

        // 设置当前版本目录
        String strVerPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        cfgMap.put("STR_VERSION_DIR", strVerPath);

        // 当前版本宏模型定义XML所在目录
        strVerPath = VersionPathManager.getInstance().getAbsolutePath(strVerPath);

        // From here strVerPath holds the absolute form, while STR_VERSION_DIR keeps the value as
        // getLmtVersionPath returned it.
        String strLocalInfo = FrameworkUtil.getMacroLocaleInfo(neInfo);
        // No separator is added before "mml", so the absolute path must already end with one;
        // "/v/" with locale "en" gives "/v/mml/en/".
        cfgMap.put("CONFIG_MACRO_DIR", strVerPath + "mml" + File.separator + strLocalInfo + File.separator);

        // 宏的产品名获取
        ImapProductPlugin pluginMgr = ImapPluginMgr.getInstance().getProductByID(neInfo.neType);
        String strProductName = pluginMgr.getProductName();
        cfgMap.put("CONFIG_PRODUCTNAME", strProductName);

        // 读取维护版本adapter目录下version配置文件，放入cfgMap中
        loadingVerConfig(neInfo, cfgMap);

        return cfgMap;
    }

    /**
     * 读取维护版本adapter目录下version配置文件，放入HashMap中
     *
     * @param neInfo -
     * @param cfgMap -
     */
    private static void loadingVerConfig(LmtNEInfo neInfo, HashMap cfgMap) {
        // The file name is appended to this path directly, so the path is expected to end with a
        // separator.
        String strVerAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);

        //读取并设置versionCfg.xml的内容
        CommStyleManager manager = CommStyleManager.getInstance();
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(strVerAdaptorPath + "versionCfg.xml", false);

        // With no parsed file, none of the versionCfg.xml keys are added.
        if (null == styleInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MacroConfigHelper", "loadingVerConfig", "styleInfo is null");

            return;
        }

        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer("MAIN");

        if (null == areaContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MacroConfigHelper", "loadingVerConfig", "Main areaContainer is null");

            return;
        }

        // Runs the four readers in this order, each adding its own keys to the same map.
        readCommon(areaContainer, cfgMap);
        readCommonParameter(areaContainer, cfgMap);
        readMMLParaAssociate(areaContainer, cfgMap, neInfo);
        readRedundanceConf(areaContainer, cfgMap, neInfo);
    }

    /**
     * @param areaContainer -
     * @param cfgMap -
     */
    private static void readCommonParameter(AreaDescContainer areaContainer, HashMap cfgMap) {
        // 有无常用参数

        DescContainer mmlDesc = areaContainer.getDescContainer("MML");

        // Boolean.valueOf gives false for null or for anything but "true" in any case, so a
        // missing item stores FALSE. Only a thrown lookup leaves the key out.
        if (null == mmlDesc) {
            return;
        }

        try {
            // A missing Common_Parameters container makes this chain throw; the catch below traces
            // it and the key stays absent.
            String strBlSupport = mmlDesc.getDescContainer("Common_Parameters").getParasItemValue(
                    "isSupport");
            cfgMap.put("CONFIG_COMMPARAM_SUPPORT", Boolean.valueOf(strBlSupport));
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MacroConfigHelper", "readCommonParameter",
                    "read Common_Parameters.isSupport config exception:" + e);
        }

        // 常用参数映射到宏中
        try {
            String strBlInMacro = mmlDesc.getDescContainer("Common_Parameters").getParasItemValue(
                    "Common_paras_in_macro");
            cfgMap.put("CONFIG_COMMPARAM_IN_MARCO", Boolean.valueOf(strBlInMacro));
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MacroConfigHelper", "readCommonParameter",
                    "read Common_Parameters.Common_paras_in_macro config exception:" + e);
        }
    }

    /**
     * @param areaContainer -
     * @param cfgMap -
     * @param lmtNEInfo -
     */
    private static void readMMLParaAssociate(AreaDescContainer areaContainer, HashMap cfgMap, LmtNEInfo lmtNEInfo) {
        DescContainer mmlDesc = areaContainer.getDescContainer("MMLParaAssociate");

        if (null == mmlDesc) {
            return;
        }

        String adapterJarPath = mmlDesc.getParasItemValue("JarName");
        String adapterClsName = mmlDesc.getParasItemValue("ClassName");
        String adaptPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);

        // Both JarName and ClassName must be present; without either, nothing is loaded.
        if ((null == adapterJarPath) || (null == adapterClsName)) {
            return;
        }

        ClassLoader classLoader = DynClassLoader.createClassLoader(adaptPath + adapterJarPath);

        try {
            Class paraAssocImplClass = classLoader.loadClass(adapterClsName);

            Object instance = paraAssocImplClass.newInstance();

            // A loaded class of another type is ignored without a trace and no MOC key is set.
            if (instance instanceof MMLParaAssociate) {
                Map mocCfgMap = ((MMLParaAssociate) instance).getMocConfig();
                //设置MOC的参数关联信息Map
                cfgMap.put("CONFIG_MOC_CONFIG", mocCfgMap);
            }
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MacroConfigHelper", "readMMLParaAssociate",
                    "read versionCfg.xml exception:" + e);
        }
    }

    /**
     * @param areaContainer -
     * @param cfgMap -
     */
    private static void readCommon(AreaDescContainer areaContainer, HashMap cfgMap) {
        // A missing MmlEncrypt section throws here; the exception is caught and traced, and
        // CONFIG_MARCO_ENCRYPTED is left out.
        try {
            // 宏是否需要加密
            DescContainer mmlDesc = areaContainer.getDescContainer("MmlEncrypt");
            String strNeedEncrypt = mmlDesc.getParasItemValue("needencrypt");
            cfgMap.put("CONFIG_MARCO_ENCRYPTED", Boolean.valueOf(strNeedEncrypt));
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MacroConfigHelper", "readCommon",
                    "read versionCfg.xml exception:" + e);
        }

        // 获取到页面样式的详细配置信息，后续需要从此获取宏帮助是否压缩的信息
        DescContainer detailcfg = areaContainer.getDescContainer("detailconfig");
        // Returning here also skips the Batch_MustBeConfirm read further down.
        if (null == detailcfg) {
            return;
        }

        try {
            String strMMLCompress = detailcfg.getParasItemValue("MmlCompress");
            cfgMap.put("CONFIG_MMLHELP_COMPRESS", Boolean.valueOf(strMMLCompress));
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MacroConfigHelper", "readCommon",
                    "read versionCfg.xml exception:" + e);
        }

        // 帮助检索是否区分大小写
        try {
            String strCaseSensitive = detailcfg.getParasItemValue("CASE_SENSITIVE");
            cfgMap.put("CONFIG_CASE_SENSITIVE", Boolean.valueOf(strCaseSensitive));
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MacroConfigHelper", "readCommon",
                    "read versionCfg.xml exception:" + e);
        }
        //批量脚本导入是否校验有许多必选项没有配置
        try {
            DescContainer batchcfg = areaContainer.getDescContainer("Batch_MustBeConfirm");
            String strNeedChkMustBeConfirm = batchcfg.getParasItemValue("NeedChk_MustBeConfirm");
            // Stored as the raw string, not as a Boolean like the other flags, and it may be null
            // when the item is absent.
            cfgMap.put("CONFIG_NEEDCHK_MUSTBECONFIRM", strNeedChkMustBeConfirm);
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLModuleHelper", "readCommon",
                    "read batch check mustbeconfirm config from versionCfg.xml exception:" + e);
        }

    }

    /**
     * @param areaContainer -
     * @param cfgMap -
     * @param lmtNEInfo -
     */
    private static void readRedundanceConf(AreaDescContainer areaContainer, HashMap cfgMap, LmtNEInfo lmtNEInfo) {
        DescContainer mmlDesc = areaContainer.getDescContainer("Redundance");

        if (null == mmlDesc) {
            return;
        }

        // This section names its jar item JarPath, while the MMLParaAssociate section uses
        // JarName.
        String adapterJarPath = mmlDesc.getParasItemValue("JarPath");
        String adapterClsName = mmlDesc.getParasItemValue("ClassName");
        String adaptPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);

        if ((null == adapterJarPath) || (null == adapterClsName)) {
            return;
        }

        MMLRedundance mmlRedundanceImpl = null;

        try {
            Class clazz = null;
            ClassLoader loader = null;
            loader = DynClassLoader.createClassLoader(adaptPath + adapterJarPath);
            clazz = loader.loadClass(adapterClsName);
            // A class that is not an MMLRedundance fails this cast; the exception is caught below
            // and neither list is stored.
            mmlRedundanceImpl = (MMLRedundance) clazz.newInstance();

            // LMT时MML隐藏接口里命令隐藏类型为2
            List hideCmdList = mmlRedundanceImpl.getAdaptedCommands(2, lmtNEInfo);
            // If getHiddenParameters throws, the hidden command list put here stays in the map
            // without the parameter list.
            cfgMap.put("CONFIG_HIDECMDLIST", hideCmdList);

            List hideParaList = mmlRedundanceImpl.getHiddenParameters(lmtNEInfo);
            cfgMap.put("CONFIG_HIDEPARALIST", hideParaList);
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MacroConfigHelper", "readRedundanceConf",
                    "read versionCfg.xml exception:" + ex);
        }
    }
}
