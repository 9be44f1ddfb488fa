/*
 * Performs the operating-system gate for the command-line install. It reads os.name when
 * constructed and loads the supported names from the resource bundle in doAfterInitUI. In
 * toContinue it reports a mismatch through the same OptionPane dialog and GUIWizardFrame exit that
 * the graphical page uses. The supported set starts empty, so toContinue must not run before
 * doAfterInitUI, or every system is rejected.
 */
package com.huawei.install.page;

import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.util.OptionPane;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ILMTOSFilterPageCMD extends CMDWizardPage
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
    private String strThisOsName = null;

    /**
     * 构造函数.
     */
    public ILMTOSFilterPageCMD()
    {   
        // When os.name cannot be read, the field keeps its null initial value and the check in
        // toContinue is bypassed.
        try
        {
            strThisOsName = System.getProperty("os.name");
        }
        catch (Exception e)
        {
            logger.debug("cant get the current OS name!" + e.toString());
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
     * for CMD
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
        // All three conditions must hold to exit. The comparison is exact and case-sensitive, and
        // an empty set from a missing or non-positive count fails it for any named system.
        if ((null != supposedOSSet) && (null != strThisOsName)
            && !supposedOSSet.contains(strThisOsName))
        {            
            strbufShowMsg.append(NEW_LINE).append(resBundle.getString(
                    "ILMTOSFilterPage.SupposedOSList"));
            // The listed names come out in HashSet order, which need not match the numbering of
            // the resource keys.
            Iterator iterator = supposedOSSet.iterator();
            while (iterator.hasNext())
            {
                strbufShowMsg.append(NEW_LINE).append((String) iterator.next());
            }
            OptionPane.showInfoDialog(strbufShowMsg.toString());
            // Exit happens here. The method still returns true afterwards, so the caller cannot
            // tell from the result that installation was refused.
            GUIWizardFrame.getInstance().finishedExit(); 
        }        
        
        return true;
    }
    
    /**
     * <p>
     * 函数cancel() 说明
     * <p>取消执行
     * @see com.huawei.install.cui.CMDWizardPage#cancel()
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
            // Integer.decode also takes "0x" hex and leading-zero octal, so "010" means 8. An
            // unparsable value is logged and leaves the count at CODE_FAIL.
            iOSCount = Integer.decode(strOSCount).intValue();
        }
        catch (java.lang.NumberFormatException e)
        {
            logger.debug("Get ILMTOSFilterPage.SupposedCount Failed!" 
                    + e.toString());
        }
        // Zero or a negative count yields the empty set without reading any name keys.
        if (CODE_FAIL >= iOSCount)
        {
            return tempSet;
        }
          
        String strResBundle = null;
        String strOSName = null;
        // Key names run SupposedOS_0 to SupposedOS_(count-1); for a count of 2 that is _0 and _1.
        // A repeated name is stored once.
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

    /**
     * <p>
     * 函数getSummary() 说明
     * <p>
     * for CMD
     * @return 返回字符串
     */
    public String getSummary()
    {
        // Returns an empty string rather than null.
        return "";
    }
}
