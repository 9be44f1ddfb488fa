/*
 * Filters modules only for users whose online entry has blLIUser set, keeping each module unless
 * its own XML file sets IsLIUserLoad to something other than "true". Other users, and a null list,
 * get the input back unchanged.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.extern.framework.login.ModuleFilterInterface;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

public class ModuleFilter implements ModuleFilterInterface
{
    /**
     * 模块列表xml中的区域名
     */
    public static final String MODULELIST_NAME = "modulelist";
    /**
     * 模块是否过滤，liuser
     */
    public static final String LIUSERLOAD_NAME = "IsLIUserLoad";
    
    public String[] moduleFilter(String[] moduleList)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModuleFilter", "method= moduleFilter()", ":moduleFilter");
        
        ImapOnlineModel userMOdel = CommunicateUtil.getOnlineEntry(CommunicateUtil.getDefaultNeInfo());
        
        //只对LI用户进行过滤
        if (moduleList != null && userMOdel != null && userMOdel.blLIUser)
        {
            Vector vec = new Vector();
            //用于获取XML绝对地址
            String workDir = System.getProperty("user.dir")+"\\";
            for (int i = 0; i < moduleList.length; i++ )
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModuleFilter", "moduleFilter", moduleList[i]);
                try
                {
                    // Example: workDir "D:\app\client\" and module "..\adaptor\mml\Main" give
                    // "D:\app\adaptor\mml\Main", and ".xml" is appended to find the module's file.
                    String absPath = workDir.substring(0, workDir.indexOf("client")) + moduleList[i].substring(moduleList[i].indexOf("adaptor"));
                    CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(absPath+".xml", false);
                    // Takes the first area and first entry by index, then reads the flag under the
                    // "modulelist" area using that entry's name.
                    AreaDescContainer areaDesc = info.getAreaDescContainer(0);
                    DescContainer desc = areaDesc.getDescContainer(0);
                    //如果没有此项，默认不过滤
                    String flag = info.getParasItemValue(MODULELIST_NAME, desc.getDescName(), LIUSERLOAD_NAME);
                    // A missing flag or "true" in any case keeps the module; any other value such
                    // as "false" drops it.
                    if (flag == null || flag.equalsIgnoreCase("true"))
                    {
                        vec.add(moduleList[i]);
                    }
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(ex);   
                    // A module whose file cannot be read is kept rather than dropped.
                    vec.add(moduleList[i]);
                }
            }
            // The Vector keeps the surviving modules in input order.
            String[] module = new String[vec.size()];
            vec.toArray(module);
            return module;
        }
        else
        {
            return moduleList;
        }
        
    }

}
