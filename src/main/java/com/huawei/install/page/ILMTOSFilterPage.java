/*
 * Stops the graphical install when the machine's operating system is not among the names listed in
 * the resource bundle. The constructor records the os.name system property, and doAfterInitUI
 * loads the supported names. toContinue compares the two and, on a mismatch, shows the supported
 * list and exits through the wizard frame. doAfterInitUI must run before toContinue: until then
 * the set is the empty one made in the constructor, which rejects every system.
 */
package com.huawei.install.page;

import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.util.OptionPane;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ILMTOSFilterPage extends GUIWizardPage
{    
    private Set supposedOSSet;
    /** 集合初始容量. */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;    
    
    /** 换行符. */
    private static final String NEW_LINE 
            = System.getProperty("line.separator");
    
    /**
     * 字段CODE_FAIL.
     */
    private static final int CODE_FAIL = 0;
    
    /**
     * 本机操作系统名称.
     */
    private String strThisOsName;

    /**
     * 构造函数.
     */
    public ILMTOSFilterPage()
    {   
        // If the property cannot be read, strThisOsName stays null and toContinue skips the check
        // altogether.
        try
        {
            strThisOsName = System.getProperty("os.name");
        }
        catch (Exception ex)
        {
            logger.debug("cant get the current OS name!" + ex.toString());
        }
        supposedOSSet = new HashSet(DEFAULT_INITIAL_CAPACITY);
    }

    /**
     * <p>
     * 函数initUI() 说明
     * <p>
     * @return 是否成功
     */
    public boolean initUI()
    {
        return true;
    }
    
    /**
     * <p>
     * 函数doAfterInitUI() 说明
     * <p>
     * 初始化之后执行的方法.
     */
    public void doAfterInitUI()
    {
        //supposedOSSet用来保存要进行安装的系统的系统名
        supposedOSSet = getOSInfo();        
    }
    
    /**
     * <p>
     * 函数toContinue() 说明
     * <p>
     * for GUI
     * 当本机操作系统不在安装列表中，则提示当前操作系统不能安装，
     * 并且提示所支持的操作系统列表
     * 退出
     * @return 能否继续
     */
    public boolean toContinue()
    {        
        StringBuffer strbufShowMsg = new StringBuffer(
                resBundle.getString("ILMTOSFilterPage.ExitInfo"));
        logger.debug(supposedOSSet);
        // The match is exact and case-sensitive against os.name, for example "Linux". An empty
        // set, which is what a missing or zero count produces, contains nothing, so any named
        // system takes the exit path.
        if ((null != supposedOSSet) && (null != strThisOsName)
            && !supposedOSSet.contains(strThisOsName))
        {            
            strbufShowMsg.append(NEW_LINE).append(resBundle.getString(
                    "ILMTOSFilterPage.SupposedOSList"));
            // HashSet order is unspecified, so the printed systems need not follow the
            // SupposedOS_n key order.
            Iterator iterator = supposedOSSet.iterator();
            while (iterator.hasNext())
            {
                strbufShowMsg.append(NEW_LINE).append((String) iterator.next());
            }
            OptionPane.showInfoDialog(strbufShowMsg.toString());
            // The exit is requested through finishedExit. The method still returns true
            // afterwards, so the return value never signals the rejection.
            GUIWizardFrame.getInstance().finishedExit(); 
        }        
        
        return true;
    }
    
    /**
     * <p>
     * 函数cancel() 说明
     * <p>取消执行
     * @see com.huawei.install.gui.GUIWizardPage#cancel()
     */
    @Override
    public void cancel()
    {
        super.cancel();
    }

    /**
     * <p>
     * 函数getTitle() 说明
     * <p>
     * for GUI
     * @return 返回为空
     */
    public String getTitle()
    {  
        return null;
    }
    
    /**
     * <p>
     * 函数getOSInfo() 说明
     * <p>
     * 从资源中读取支持的操作系统列表.
     * @return 支持的操作系统名称集合
     */
    private Set getOSInfo()
    {
        Set tempSet = new HashSet(DEFAULT_INITIAL_CAPACITY);
        int iOSCount = CODE_FAIL;
        try
        {
            //得到支持的操作系统个数
            String strOSCount = resBundle
                    .getString("ILMTOSFilterPage.SupposedCount");            
            // Integer.decode accepts decimal, hex ("0x10" gives 16) and leading-zero octal ("010"
            // gives 8). Text it cannot parse leaves the count at CODE_FAIL.
            iOSCount = Integer.decode(strOSCount).intValue();
        }
        catch (java.lang.NumberFormatException ex)
        {
            logger.debug("Get ILMTOSFilterPage.SupposedCount Failed!" 
                    + ex.toString());
        }
        // A count of zero or less returns the empty set without reading any name keys.
        if (CODE_FAIL >= iOSCount)
        {
            return tempSet;
        }
          
        String strResBundle = null;
        String strOSName = null;
        // Reads keys SupposedOS_0 through SupposedOS_(count-1); a count of 3 reads _0, _1 and _2,
        // and duplicate names collapse into one set entry.
        for (int i = 0; i < iOSCount; i++)
        {            
            //得到第i个支持的操作系统的英文名字
            strResBundle = "ILMTOSFilterPage.SupposedOS_" + i ;
            strOSName = resBundle.getString(strResBundle);
            //存相应操作系统的名称
            tempSet.add(strOSName);
        }
        return tempSet;
    }    
}
