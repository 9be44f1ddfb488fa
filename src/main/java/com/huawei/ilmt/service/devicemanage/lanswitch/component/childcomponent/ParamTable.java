/*
 * Builds a three-row property form for location, management IP and management port, and gives its
 * owner accessors and input checks. Names loaded from LanSwitchConstant serve both as row labels
 * and as keys for every get and set on the form. The IP and port rows get their own editors.
 * checkUserInput checks the IP first and then the port, and after a message it selects the first
 * bad row.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormStyleInformation;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * 参数表格
 */
final class ParamTable
{
    /**
     * Created once in the constructor and never replaced, so getTable always returns the same
     * form.
     */
    private PropertyFormTemplate table = null; 
    
    /**
     * Resolved once when the class loads. The same string is both the displayed label and the
     * lookup key.
     */
    static final String ResourceStr_ParamName_Location = LanSwitchConstant.getString("Label_Location");
    
    static final String ResourceStr_ParamName_ManagePort = LanSwitchConstant.getString("Label_managePort");

    static final String ResourceStr_ParamName_ManageIPAddress = LanSwitchConstant.getString("Label_manageIPAddress");

    ParamTable(int iPosParamValue, String strPosParamTooltip,
        int iPortParamDefaultValue) 
    {
        // 生成属性表
        PropertyFormStyleInformation proInfo = new PropertyFormStyleInformation();

        // Row order follows this array: location is 0, IP is 1 and port is 2. checkUserInput
        // relies on this when it calls setFocusInRow.
        String[] propertyNames = new String[] { ResourceStr_ParamName_Location,ResourceStr_ParamName_ManageIPAddress,
        ResourceStr_ParamName_ManagePort };
        proInfo.setPropertyNames(propertyNames);
        table = new PropertyFormTemplate(proInfo);
        table.setShowPropertyToolTip(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setTableHeader(null);
        table.setHasFocusColor(table.getSelectionBackground());
        table.setSameBackground(true);
        // Both rows are marked red as required, and checkUserInput checks that they are not empty.
        table.addNecessaryPropertyName(ResourceStr_ParamName_ManageIPAddress,
            Color.RED);
        table.addNecessaryPropertyName(ResourceStr_ParamName_ManagePort,
            Color.RED);
        table.getPropertyFormCellEditor().setClickCountToStart(1);
        
        table.setPropertyStatus(ResourceStr_ParamName_Location, false);
        table.setPropertyStatus(ResourceStr_ParamName_ManageIPAddress, true);
        table.setPropertyStatus(ResourceStr_ParamName_ManagePort, true);
        // Editors are keyed by row name. setIPAddress later casts this row's editor back to
        // IPAddressEditor.
        IEditorInterface editor = new IPAddressEditor();
        table.setPropertyEditor(ResourceStr_ParamName_ManageIPAddress, editor);
        PortEditor portE = new PortEditor();
        table.setPropertyEditor(ResourceStr_ParamName_ManagePort, portE);
        
        // 设置位置监测点属性
        table.setPropertyValue(ResourceStr_ParamName_Location, String
            .valueOf(iPosParamValue));
        table.setPropertyValue(ResourceStr_ParamName_ManagePort, String
            .valueOf(iPortParamDefaultValue));
       
        // 设置鼠标在位置参数行的tooltip提示
        table.addMouseMotionListener(new TableMouseMotionAdaptor(
            strPosParamTooltip));
    }

    public JTable getTable()
    {
        return table;
    }

    public void requestFocus() 
    {
        table.requestFocus();
    }
    
    /**
     * 获取用户输入的ip地址 : null表示没有输入
     */
    public String getIPAddress()
    {
        // Reads the form's stored value, not the editor's, and casts it to String.
        return (String) table.getPropertyValue(ResourceStr_ParamName_ManageIPAddress);   
    }

    /**
     * 设置IP地址，ip可能是null
     */
    public void setIPAddress(String strIPAddress)
    {
        table.setPropertyValue(ResourceStr_ParamName_ManageIPAddress, strIPAddress);
        //同时必须更新ipeditorbean 的值。
        IPAddressEditor editor = (IPAddressEditor) table.getPropertyEditor(ResourceStr_ParamName_ManageIPAddress);
        // The cast holds only because the constructor installed an IPAddressEditor for this row.
        editor.setValue(strIPAddress);
       
    }
    
    /**
     * 获取用户输入的管理端口。可能是null值，表示用户没有输入
     */
    public String getManagePort()
    {
        return (String) table.getPropertyValue(ResourceStr_ParamName_ManagePort);
    }
    
    public void setManagePort(int iPortNum)
    {
        // Stored as text, the same form that getManagePort returns.
        table.setPropertyValue(ResourceStr_ParamName_ManagePort, String.valueOf(iPortNum));
    }
    
    /**
     * 检查用户的输入是否合法
     */
    public boolean checkUserInput()
    {
        // Checks stop at the first failure: empty IP, then malformed IP, then empty port. The
        // port's numeric range is not checked here.
        String strIPAddress = (String) table.getPropertyValue(ResourceStr_ParamName_ManageIPAddress);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().getName(),
                "checkUserInput()", new StringBuffer().append("input ipAddress:").append(strIPAddress).toString());
        if(isIPNull(strIPAddress))
        {
            OptionPane.showMessageDialog(table.getParent(), LanSwitchConstant.getString("TipInfo_inputMustParam"));
            // Row 1 is the IP row.
            setFocusInRow(1);
            return false;
        }
        
        boolean flag = validateIP(strIPAddress);
        if(!flag)
        {
            OptionPane.showMessageDialog(table.getParent(), LanSwitchConstant.getString("TipInfo_invalidIPAddress"));
            setFocusInRow(1);
            return false;
        }
        
        String strManagePort = (String) table.getPropertyValue(ResourceStr_ParamName_ManagePort);
        if(strManagePort == null || "".equals(strManagePort))
        {
            OptionPane.showMessageDialog(table.getParent(), LanSwitchConstant.getString("TipInfo_inputMustParam"));
            // Row 2 is the port row.
            setFocusInRow(2);
            return false;
        }
        
        return true;

    }

    /**
     * 对table设置当前焦点行
     */
    public void setFocusInRow(int iRow)
    {
        String column = (String) table.getValueAt(0, 0);
        table.getPropertyValue(column);
        // Selecting the row together with column 1 puts the focus on that row's value cell.
        table.setRowSelectionInterval(iRow,iRow);
        table.setColumnSelectionInterval(1,1);
    }
    
    /**
     * 判断IP字符串是否为空（null、空串或各段均为空）
     */
    public static boolean isIPNull(String strIP)
    {
        // An address of only whitespace counts as empty.
        if(strIP == null || "".equals(strIP.trim())){
            return true;
        }
        // split drops trailing empty strings, so "..." yields no parts and returns true. ".1." has
        // a non-empty part and returns false.
        String[] strIPValues = strIP.split("\\.");
        for(int i=0; i < strIPValues.length; i++){
            if(!"".equals(strIPValues[i].trim())){
                return false;
            }
        }
        return true;
    }
    
    /**
     * 判断用户是否输入了符合要求的ip地址
     */
    private boolean validateIP(String strIP)
    {
        String[] strIPValues = strIP.split("\\.");
        // Exactly four parts are required. Trailing empties are dropped, so "1.2.3." gives three
        // parts and fails.
        if(strIPValues.length != 4){
            return false;
        }
        for(int i=0; i < strIPValues.length; i++){
            // Each part is trimmed, so " 10" is accepted. A non-number, or a value outside 0 to
            // 255 such as 256, fails.
            String strIPValue = strIPValues[i].trim();
            try{
                int ipNum = Integer.parseInt(strIPValue);
                if(ipNum < 0 || ipNum > 255){
                    return false;
                }
            }catch(NumberFormatException nfe){
                return false;
            }
        }
        return true;
    }

}
