/*
 * Drives the dialog for adding or editing an office entry. showView builds a new ImapOfficeItemDlg
 * bound to this manager and lists the login products in the type combo box. It then sets the port
 * and connection-type controls through setPort, loads an existing model when one is given, shows
 * the dialog, disposes it, and returns -1 on cancel or 0 otherwise. While the dialog is open,
 * setOfficeCB runs checkViewInput, which rebuilds a model from the fields through getModelData and
 * validates it, hiding the dialog only on success. The dialog, the edited model and its file name
 * are held by the singleton between these calls, so showView must run before the other instance
 * methods.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ssl.SSLHelper;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapViewMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.File;
import java.util.ArrayList;

/**
 * Lazily created singleton; dispose clears the static instance, so the next getInstance builds a
 * fresh manager with default field values.
 */
public final class ImapOfficeItemMgr implements ImapViewMgr
{
    private static ImapOfficeItemMgr instance = null;
    
    /**
     * Replaced by each showView call; every instance method except dispose and the empty view
     * hooks dereferences it, so they throw NullPointerException before the first showView or after
     * dispose.
     */
    private ImapOfficeItemDlg myView = null;
    
    /**
     * checkViewInput treats an office IP of exactly this many characters as an empty field. That
     * is the length of the "..." value that getModelData turns into an empty proxy address.
     */
    private static final int INVALID_IP_LENGTH = 3;
    
    /**
     * Minimum count of local ports in a range, counted inclusively: start 5000 with end 5004 spans
     * 5 and passes, while 5000 to 5003 spans 4 and is rejected.
     */
    private static final int LOCAL_PORT_RANGE = 5;
    
    //保存打开对话框时所编辑对象的数据，新增对象时为null；用于设置端口和连接类型的显示
    private ImapOfficeModel currentEditModel = new ImapOfficeModel();
    
    //如果currentEditModel是新增对象，则为null, 如果是修改已经存在的对象，则是该对象要保存的文件名称；
    private String officeFileName = null;
    
    /**
     * 功能描述:私有构造函数
     */
    private ImapOfficeItemMgr()
    {

    }
    
    /**
     * 功能描述:取得实例
     * @return ImapViewMgr
     */
    public static ImapOfficeItemMgr getInstance()
    {
        if(null == instance)
        {
            instance = new ImapOfficeItemMgr();
        }
        return instance;
    }
    
    /**
     * 功能描述:显示设置视图
     * @param title String
     * @param model Object
     * @return int
     */
    public int showView(String title, Object model)
    {
        // The edit state is reset right after the dialog is created. If no model is passed, the
        // entry counts as new for the duplicate checks and setPort finds no edit model.
        myView = new ImapOfficeItemDlg(this);

        //先初始化数据
        officeFileName = null;
        currentEditModel =null;

        myView.setTitle(title);
        
        //判断登录产品的个数，如果不超过1，则产品类型不可用
        int produstNum = ImapPluginMgr.getInstance().getProductNum(); 
        int loginProcuctNum = 0;
        ImapProductPlugin product = null;
        // Only products flagged as login products are offered; loginProcuctNum counts them so the
        // selector can be disabled when there is nothing to choose between.
        for(int i = 0; i < produstNum; i++)
        {
        	product = ImapPluginMgr.getInstance().getProductByIndex(i);        	        	  
        	if(product.isLoginProduct())
        	{
                myView.typeComboBox.addItem(product.getProductName());
                loginProcuctNum ++;
        	}      	        
        }
        
        // With zero or one login product the type controls are greyed out. With none, the combo
        // box stays empty, so setPort returns early and getModelData sets neTypeID to -1, which
        // checkViewInput rejects.
        if(1 >= loginProcuctNum)
        {
            myView.typeComboBox.setEnabled(false);
            myView.typeLabel.setEnabled(false);
        }
        // setPort runs while currentEditModel is still null, so the port choices shown here come
        // only from the product configuration. The edited entry's own values are left to fillData
        // below.
        setPort();
        
        // A non-null model means editing, and it must be an ImapOfficeModel or the cast throws.
        // Its fileName is kept so checkNameRepeat and checkIPRepeat can skip the entry being
        // edited.
        if(null != model)
        {           
            currentEditModel = (ImapOfficeModel) model;
            officeFileName = currentEditModel.fileName;
            myView.fillData(currentEditModel);
        }

        //设置焦点
        myView.officeTextField.requestFocus();

        // Control continues here once the dialog is no longer shown. setOfficeCB hides it only
        // after checkViewInput passes, and isCanceled separates a cancel from that path.
        myView.setVisible(true);
        myView.dispose();   
        if(myView.isCanceled())
        {
            return -1;
        }
        return 0;
    }
    
    /**
     * 功能描述:取数据模型的数据
     * @return Object
     */
    public Object getModelData()
    {
        // A fresh model is built from the current field values on every call; currentEditModel is
        // never written. fileName is copied from officeFileName so an edited entry keeps its file
        // name, and it is null for a new one.
        ImapOfficeModel officeItem = new ImapOfficeModel();
        officeItem.fileName = officeFileName;
        officeItem.neName = myView.officeTextField.getText();
        
        String temp = myView.ipTextField.getText();
        
        // MiscUtil.getIP normalises the raw text. Only when the result is a real IP is the field's
        // trimmed form used instead, and if that throws, the getIP value is kept and the exception
        // is only logged.
        officeItem.neIpAddress = MiscUtil.getIP(temp);
        
        if(MiscUtil.isRealIp(officeItem.neIpAddress))
        {
            try
            {
                officeItem.neIpAddress = myView.ipTextField.getTrimedAddress();
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ImapOfficeItemMgr", "getModelData", ex.toString());
            }
            
        }
        officeItem.proxyIpAddress = MiscUtil.getIP(myView.proxyIpTextField.getText());

        // The "..." value is stored as an empty string, so checkViewInput's zero-length test
        // treats the proxy as not set.
        if("...".equals(officeItem.proxyIpAddress))
        {
            officeItem.proxyIpAddress = "";
        }
        else if(MiscUtil.isRealIp(officeItem.proxyIpAddress))
        {
            try
            {
                officeItem.proxyIpAddress = myView.proxyIpTextField.getTrimedAddress();
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ImapOfficeItemMgr", "getModelData", ex.toString());
            }
            
        }
        
        // A blank port field becomes -1, which checkViewInput reports as empty. Text that does not
        // parse as a short is only logged, leaving port at the value the new model started with.
        if("".equals(myView.portTextField.getText().trim()))
        {
            officeItem.port = -1;
        }
        else
        {
            try
            {               
                officeItem.port = Short.parseShort(myView.portTextField.getText());
            }
            catch(Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ImapOfficeItemMgr", "getModelData", e.toString());
            }
        }
        // The local start and end ports follow the same rule as the port, parsed as int: blank
        // gives -1, which checkViewInput reads as not given.
        if("".equals(myView.sPortTextField.getText().trim()))
        {
            officeItem.sLocalPort = -1;
        }
        else
        {
            try
            {               
                officeItem.sLocalPort = Integer.parseInt(myView.sPortTextField.getText());
            }
            catch(Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ImapOfficeItemMgr", "getModelData", e.toString());
            }
        }
        if("".equals(myView.ePortTextField.getText().trim()))
        {
            officeItem.eLocalPort = -1;
        }
        else
        {
            try
            {               
                officeItem.eLocalPort = Integer.parseInt(myView.ePortTextField.getText());
            }
            catch(Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ImapOfficeItemMgr", "getModelData", e.toString());
            }
        }
        // The product ID, default-port flag and proxy flag are looked up by the selected product
        // name. With no selection, neTypeID -1 marks the missing type for checkViewInput.
        officeItem.neTypeName = (String)myView.typeComboBox.getSelectedItem();
        if(null != officeItem.neTypeName)
        {
            officeItem.neTypeID = ImapPluginMgr.getInstance().getProductByName(officeItem.neTypeName).getProductID();
            officeItem.useDefaultPort = ImapPluginMgr.getInstance().getProductByName(officeItem.neTypeName).useDefaultPort();
            officeItem.throughProxy = ImapPluginMgr.getInstance().getProductByName(officeItem.neTypeName).througthProxy();
        }
        else
        {
            officeItem.neTypeID = -1;
            officeItem.useDefaultPort =false;
            officeItem.throughProxy = false;
        }
        //处理ssl属性之间的关联
        officeItem.connType = ((ImapOfficeItemDlg.ConnTypeItem)myView.connTypeCombx.getSelectedItem()).getConnType();
        officeItem.sslConfig.setAlgorithmIntensity(myView.intensityGroup.getSelection().getActionCommand());
        officeItem.sslConfig.setSSLVer(myView.sslGroup.getSelection().getActionCommand());
        officeItem.sslConfig.setAuthPeer(Boolean.valueOf(myView.authGroup.getSelection().getActionCommand()));
        // 根据密码算法强度计算加密协议和认证对端
	SSLHelper.calculateAlgorithmIntensity(officeItem.sslConfig);
        return officeItem;
    }
    
    /**
     * 功能描述:刷新数据视图
     * @param model Object
     */
    public void refreshView(Object model)
    {

    }
    
    /**
     * 功能描述:检查输入数据是否有效
     *          0:数据设置正确；-1:数据设置错误
     * @param errmsg StringBuffer
     * @return int
     */
    public int checkViewInput(StringBuffer errmsg)
    {
        // Checks run in a fixed order and stop at the first failure, appending one localized
        // message to errmsg and moving focus to that field. Field checks come first, then the
        // duplicate checks against the stored offices, then the proxy.
        ImapOfficeModel officeItem = (ImapOfficeModel)getModelData();
        
        String tempName = officeItem.neName;
        String tempIP = officeItem.neIpAddress;
        short tempPort = officeItem.port;
        int tempSLocalPort = officeItem.sLocalPort;
        int tempELocalPort = officeItem.eLocalPort;
        short tempNeType = officeItem.neTypeID;
        String tempProxyIp = officeItem.proxyIpAddress;
        
        //Office Name不能为空
        if(0 == tempName.trim().length())
        {
            errmsg.append(ResUtil.getString("Office_Name_Not_Empty"));
            myView.officeTextField.requestFocus();
            return -1;
        }
        
        //IP地址不能为空
        if(INVALID_IP_LENGTH == tempIP.trim().length())
        {
            errmsg.append(ResUtil.getString("Office_IP_Not_Empty"));
            myView.ipTextField.requestFocus();
            return -1;
        }
        
        //IP地址格式不对
        if(!CommonUtil.validateIP(tempIP))
        {
            errmsg.append(ResUtil.getString("Office_IP_Wrong"));
            myView.ipTextField.requestFocus();
            return -1;
        }
        
        if(!MiscUtil.isRealIp(tempIP))
        {
        	errmsg.append(ResUtil.getString("Office_IP_Wrong"));
            myView.ipTextField.requestFocus();
            return -1;
        }
        
        //端口号为空
        if(-1 == tempPort)
        {
            errmsg.append(ResUtil.getString("Office_Port_Not_Empty"));
            myView.portTextField.requestFocus();
            return -1;
        }
        //检查本地端口
        if(-1 == tempSLocalPort && -1 != tempELocalPort)
        {
            errmsg.append(ResUtil.getString("Start_Port_Not_Empty"));
            myView.sPortTextField.requestFocus();
            return -1;
        }
        if(-1 != tempSLocalPort && -1 == tempELocalPort)
        {
            errmsg.append(ResUtil.getString("End_Port_Not_Empty"));
            myView.ePortTextField.requestFocus();
            return -1;
        }
        // Both ends must lie in 1024..65535, the start must not exceed the end, and the range must
        // cover at least LOCAL_PORT_RANGE ports. For example, 2000 to 2010 passes, while 2000 to
        // 2003 spans only 4 and fails.
        if(-1 != tempSLocalPort && -1 != tempELocalPort)
        {
            if(65535 < tempSLocalPort || 1024 > tempSLocalPort)
            {
                errmsg.append(ResUtil.getString("LocalPort_Range"));
                myView.sPortTextField.requestFocus();
                return -1;
            }
            if(65535 < tempELocalPort || 1024 > tempELocalPort)
            {
                errmsg.append(ResUtil.getString("LocalPort_Range"));
                myView.ePortTextField.requestFocus();
                return -1;
            }
           
            if(tempSLocalPort > tempELocalPort)
            {
                errmsg.append(ResUtil.getString("Start_Port_More"));
                myView.ePortTextField.requestFocus();
                return -1;
            }
            if(LOCAL_PORT_RANGE > tempELocalPort - tempSLocalPort + 1)
            {
                errmsg.append(ResUtil.getString("Local_Port_Range_Five"));
                myView.ePortTextField.requestFocus();
                return -1;
            }
        }
        

        //NE类型为空
        if(-1 == tempNeType)
        {
            errmsg.append(ResUtil.getString("Office_NeType_Not_Empty"));
            myView.typeComboBox.requestFocus();
            return -1;
        }
        
        // The name must be unique across all offices, and the IP must be unique among offices of
        // the same product type. In both checks the entry being edited is ignored.
        if(checkNameRepeat(tempName))
        {
            errmsg.append(ResUtil.getString("Office_Name_Repeat"));
            myView.officeTextField.requestFocus();
            return -1;
        }
        
        if(checkIPRepeat(tempIP,officeItem.neTypeName))
        {
            errmsg.append(ResUtil.getString("Office_IP_Repeat"));
            myView.ipTextField.requestFocus();
            return -1;
        }
        
        //代理ip检查
        int tempLength = tempProxyIp.trim().length();
        if(tempLength > 0)
        {
            if(!CommonUtil.validateIP(tempProxyIp))
            {
                errmsg.append(ResUtil.getString("Office_Proxy_IP_Wrong"));
                myView.proxyIpTextField.requestFocus();
                return -1;
            }
        }
        if(tempLength > 0)
        {
            if(tempProxyIp.equals(tempIP))
            {
                errmsg.append(ResUtil.getString("Office_Proxy_IP_Same_Wrong"));
                myView.proxyIpTextField.requestFocus();
                return -1;
            }
        }
        return 0;
    }
     
    /**
     * 功能描述:使得视图不可用
     */
    public void disableView()
    {
        
    }
    
    /**
     * 功能描述:使得视图生效
     */
    public void enableView()
    {
        
    }
    
    /**
     * Invalid input shows the collected message over the dialog and leaves it open for correction.
     * Valid input only hides the dialog, and nothing is stored here.
     */
    public void setOfficeCB()
    {
        StringBuffer errmsg = new StringBuffer();
        
        if(0 != checkViewInput(errmsg))
        {
            OptionPane.showErrorDialog(myView, errmsg);
            return;
        }
        myView.setVisible(false);
        
    }

    /**
     * 功能描述:检查名字是否重复 
     * @param name String
     * @return boolean
     */
    private boolean checkNameRepeat(String name)
    {
        // Linear scan of the office list held by ImapOfficeMgr, comparing names with
        // case-sensitive equals. When editing, an entry whose fileName equals officeFileName is
        // the entry itself and does not count as a duplicate.
        ArrayList offices = ImapOfficeMgr.getInstance().getOffices();
        //新增对象 
        if(null == officeFileName)
        {
            int iOfficesSize = offices.size();
            ImapOfficeModel tempModel = null;
            for(int i = 0; i < iOfficesSize; i ++)
            {
                tempModel = (ImapOfficeModel)offices.get(i);
                if(tempModel.neName.equals(name))
                {
                    return true;
                }
            }
        }// 修改已存在的对象
        else
        {
            int iOfficesSize = offices.size();
            ImapOfficeModel tempModel = null;
            for(int i = 0; i < iOfficesSize; i ++)
            {
                tempModel = (ImapOfficeModel)offices.get(i);
                if(tempModel.neName.equals(name)&& !tempModel.fileName.equals(officeFileName))
                {
                    return true;
                }
            }
        }
        
        return false;      
    }
    
    /**
     * Works like checkNameRepeat, but a match needs both the same address string and the same
     * product type name. The same address under two different product types is therefore allowed.
     */
    private boolean checkIPRepeat(String ip,String neTypeName)
    {
        ArrayList offices = ImapOfficeMgr.getInstance().getOffices();
        //新增对象 
        if(null == officeFileName)
        {
            int iOfficesSize = offices.size();
            ImapOfficeModel tempModel = null;
            for(int i = 0; i < iOfficesSize; i ++)
            {
                tempModel = (ImapOfficeModel)offices.get(i);
                if(tempModel.neIpAddress.equals(ip) && tempModel.neTypeName.equals(neTypeName))
                {
                    return true;
                }
            }
        }// 修改已存在的对象
        else
        {
            int iOfficesSize = offices.size();
            ImapOfficeModel tempModel = null;
            for(int i = 0; i < iOfficesSize; i ++)
            {
                tempModel = (ImapOfficeModel)offices.get(i);
                if(tempModel.neIpAddress.equals(ip)&& tempModel.neTypeName.equals(neTypeName)&& !tempModel.fileName.equals(officeFileName))
                {
                    return true;
                }
            }
        }
        
        return false;      
    }
    
    /**
     * Enables the controls for the selected product and builds the two connection-type choices
     * with their ports. The fallback ports are 6000 for normal and 7000 for SSL, which is the
     * normal port plus 1000.
     */
    @SuppressWarnings("unchecked")
	public void setPort()
    {   
        // With no product selected, all controls keep their current state and no connection types
        // are set.
        String selectedType = (String)myView.typeComboBox.getSelectedItem();
        if(null == selectedType)
        {
            return;
        }

        short sDefaultNormalPort = Short.parseShort("6000");
        short sDefaultSSLPort = (short) (sDefaultNormalPort + 1000);

        CommStyleInfo productCfgStyle = ImapPluginMgr.getInstance().getProductByName(selectedType).getCommStyleInfo();

        // Flags come from the product's comm-style configuration. Boolean.valueOf yields false for
        // a missing entry or any text other than "true" (case ignored).
        String strUseDefaultPort = productCfgStyle.getParasItemValue("configuration", "product", "use_default_port");
        String strPortEditable = productCfgStyle.getParasItemValue("configuration", "product", "port_editable");

        boolean blUseDefaultPort = Boolean.valueOf(strUseDefaultPort);
        boolean blPortEditable = Boolean.valueOf(strPortEditable);
        
        
        String strConnTypeFlag = productCfgStyle.getParasItemValue("configuration", "product", "enable_connType_flagset");
        boolean blConnTypeFlag = Boolean.valueOf(strConnTypeFlag);
        
  
        String supportLocalPortCfg = productCfgStyle.getParasItemValue("configuration", "product",  "supportLocalPortCfg");
        boolean blSupportLocalPortCfg = Boolean.valueOf(supportLocalPortCfg);


        short sNormalPort = sDefaultNormalPort;
        short sSSLPort = sDefaultSSLPort;
        boolean blSelectSSL = false;
        
        myView.connTypeLable.setEnabled(blConnTypeFlag);
        myView.connTypeCombx.setEnabled(blConnTypeFlag);
        
        myView.localPortLabel.setEnabled(blSupportLocalPortCfg);
        myView.sPortTextField.setEnabled(blSupportLocalPortCfg);
        myView.toLabel.setEnabled(blSupportLocalPortCfg);
        myView.ePortTextField.setEnabled(blSupportLocalPortCfg);
        // Clearing the local port fields when they are unsupported makes getModelData read both as
        // -1, so the pair check in checkViewInput passes.
        if(!blSupportLocalPortCfg)
        {
            myView.sPortTextField.setText("");
            myView.ePortTextField.setText("");
        }
        
        // When port_editable is present, it alone decides whether the port field can be edited.
        // Only when it is absent does use_default_port decide, locking the field when default
        // ports are used.
        if(null != strPortEditable)
        {
            if(blPortEditable)
            {
                myView.portTextField.setEnabled(true);
                myView.portLabel.setEnabled(true);
            }
            else
            {
                myView.portTextField.setEnabled(false);
                myView.portLabel.setEnabled(false);
            }
        }
        else 
        {
            if(blUseDefaultPort)
            {
                myView.portTextField.setEnabled(false);                
                myView.portLabel.setEnabled(false);
            }
            else
            {
                myView.portTextField.setEnabled(true);
                myView.portLabel.setEnabled(true);
            }
        }


        // With default ports, 6000 and 7000 apply. Otherwise MMLPort and MMLSSLPort are read from
        // productCfg.xml under the product path followed directly by "common", so the path must
        // end with a separator.
        if (blUseDefaultPort)
        {
            sNormalPort = sDefaultNormalPort;
            sSSLPort = sDefaultSSLPort;
        }
        else
        {
            String strPath = ImapPluginMgr.getInstance().getProductByName(selectedType).getProductPath();
            StringBuffer sbProductCfgFile = new StringBuffer();
            sbProductCfgFile.append(strPath);
            sbProductCfgFile.append("common");
            sbProductCfgFile.append(File.separator);
            sbProductCfgFile.append("productCfg.xml");

            CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(
                sbProductCfgFile.toString(), false);

            String strMMLPort = info.getParasItemValue("MAIN", "PortSetting", "MMLPort");

            try
            {
                sNormalPort = Short.parseShort(strMMLPort);
            }
            catch (Exception e)
            {
                sNormalPort = sDefaultNormalPort;
            }

            String strSSLPort = info.getParasItemValue("MAIN", "PortSetting", "MMLSSLPort");
            try
            {
                sSSLPort = Short.parseShort(strSSLPort);
            }
            catch (Exception e)
            {
                // A missing or unparsable SSL port is derived from the normal port actually
                // chosen; for example, MMLPort 5000 with no usable MMLSSLPort gives 6000.
                sSSLPort = (short) (sNormalPort + 1000);
            }
        }
        
        // When editing and the selected type equals the edited entry's type, the entry's stored
        // port replaces the port of its own connection type and selects that type. A connType of 1
        // means SSL; anything else sets the normal port.
        if(null != currentEditModel)
        {
         // if select product type of editModel, then set port of edit model.
            int iTypeComboBoxItemCount = myView.typeComboBox.getItemCount();
            for(int i =0 ; i < iTypeComboBoxItemCount; i++)
            {
                if (selectedType.equals(currentEditModel.neTypeName))
                {
                    // 1: SSL连接
                    if(1 == currentEditModel.connType)
                    {
                        blSelectSSL = true;
                        sSSLPort = currentEditModel.port;
                    }
                    else
                    {
                        blSelectSSL=false;
                        sNormalPort = currentEditModel.port;
                    }
                }
            }
        }
       
        // 连接类型: 1为SSL, 0为普通
        myView.setConnTypeCombox(new ImapOfficeItemDlg.ConnTypeItem[]{
                myView.new ConnTypeItem((short) 1, sSSLPort), 
                myView.new ConnTypeItem((short) 0, sNormalPort)},                
                myView.new ConnTypeItem(blSelectSSL ? (short) 1 : (short) 0, (short) 0));

    }
    
    /**
     * 功能描述:销毁数据
     */
    public void dispose()
    {
        // Clearing the static instance makes the next getInstance create a new manager; any caller
        // still holding this object sees myView as null.
        myView = null;
        instance = null;
    }
    
    /**
     * Reads supportLocalPortCfg from the security section of versionCfg.xml in the NE's version
     * directory, with the absolute path joined directly to the file name. A null neInfo, a read
     * failure or a missing value yields false, and the value is trimmed first, so " true " counts
     * as true.
     */
    public static boolean isSupportLocalPortCfg(LmtNEInfo neInfo)
    {  
        if (null == neInfo)
        {
            return false;
        }
        boolean blRet = false;
        String strTemp = null;
        String strAdtPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        String strAbsPath = VersionPathManager.getInstance().getAbsolutePath(strAdtPath);

        StringBuffer sbTmp = new StringBuffer();
        sbTmp.append(strAbsPath);
        sbTmp.append("versionCfg.xml");

        String xmlPath = sbTmp.toString();

        try
        {
            CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(
                    xmlPath, false);
            strTemp = info.getParasItemValue("MAIN", "security", "supportLocalPortCfg");
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "BatchModuleHelper", "isNeedNotifyBAM()", 
                    "read xml file error!" + ex);
        }

        if (null != strTemp)
        { 
            blRet = Boolean.valueOf(strTemp.trim()).booleanValue();
        }

        return blRet;
    }
}
