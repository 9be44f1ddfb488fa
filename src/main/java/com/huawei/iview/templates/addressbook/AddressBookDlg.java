/*
 * Modal dialog that collects a server name, IP address and port, checks them, and writes them into
 * a JTable whose model must be an AddressBookModel. In add mode it inserts a new row at the
 * selected position; in modify mode it overwrites the selected row. The constructor stores the
 * table and mode, then jbInit builds the layout, attaches the button listeners and prefills the
 * fields from the selected row. Because of this, the setters must run before jbInit. When OK is
 * pressed, the checks run in a fixed order. The first failure shows an error, focuses the
 * offending field and leaves the dialog open. Success writes all three columns and disposes.
 */
package com.huawei.iview.templates.addressbook;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.textfield.IntegerDocument;
import com.huawei.iview.templates.textfield.ValidCharDocument;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.templates.textfield.ipaddress.InValideIPAddressException;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class AddressBookDlg extends JDialog
{
    /**
     * Every label and error text comes from this bundle; the title lookup in the super call sits
     * outside the constructor's try block, so a missing key there propagates to the caller.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.addressbook.Res");
    private GridBagLayout dialogLayout = null;
    private JLabel serverNameLabel = null; 
    private JTextField serverNameField = null;
    private JLabel serverIpLabel = null; 
    private IPAddressTextField serverIpField = null;
    private JLabel serverPortLabel = null; 
    private JTextField serverPortField = null;
    private JButton okButton = null; 
    private JButton cancelButton = null; 
    /**
     * false inserts a new row on OK; true overwrites the row selected in addressTable, and every
     * init method then reads that row.
     */
    private boolean isModify = false;
    /**
     * Columns are read by index: 0 name, 1 IP without spaces, 2 port, each compared as a String.
     */
    private JTable addressTable = null;
    private JPanel serverInfoPane = new JPanel();
    private GridBagLayout serverInfoGridBagLayout = new GridBagLayout();
    private final static int MINI_PORT = 1;//服务器端口号最小值
    private final static int MAX_PORT = 65535;// 服务器端口号的最大值

    public AddressBookDlg(JTable addressTable, boolean isModify)
    {
        super(FrameworkUtilities.getMainFrame(), res.getString("IpSetDlgTitle"), true);
        // Any exception during setup is only traced, so a partly built dialog can still be shown.
        try
        {
            setAddressTable(addressTable);
            setIsModify(isModify);
            // Must follow the two setters, because the init methods called inside read isModify
            // and addressTable.
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    private void jbInit() throws Exception
    {
        //----初始化界面全部组件

        dialogLayout = new GridBagLayout();

        serverNameLabel = new JLabel(res.getString("Name"));
        serverNameField = new JTextField("");

        serverIpLabel = new JLabel(res.getString("IP"));
        serverIpField = new IPAddressTextField();
                
        serverPortLabel = new JLabel(res.getString("Port"));
        serverPortField = new JTextField();
        
        okButton = new JButton(res.getString("OK"));
        cancelButton = new JButton(res.getString("Cancel"));

        //----设置各元素的尺寸

        Dimension labelDim = new Dimension(91, 21);
        Dimension fieldDim = new Dimension(130, 21);
        Dimension buttonDim = new Dimension(80, 21);

        serverNameLabel.setPreferredSize(labelDim);

        serverNameField.setPreferredSize(fieldDim);

        serverIpLabel.setPreferredSize(labelDim);

        serverIpField.setPreferredSize(fieldDim);

        serverPortLabel.setPreferredSize(labelDim);

        serverPortField.setPreferredSize(fieldDim);

        okButton.setPreferredSize(buttonDim);
        cancelButton.setPreferredSize(buttonDim);

        //---------add into pane-----------------------------------------
        this.getContentPane().setLayout(dialogLayout);

        
       serverInfoPane.setLayout(serverInfoGridBagLayout);
       
        // Labels sit in grid column 0, rows 0 to 2; the fields start in column 1, span three
        // columns and take all extra width.
        serverInfoPane.add(serverNameLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


        serverInfoPane.add(serverIpLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        serverInfoPane.add(serverPortLabel,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 6), 0, 0));
        
        serverInfoPane.add(serverNameField,
            new GridBagConstraints(1, 0, 3, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));

        serverInfoPane.add(serverIpField,
            new GridBagConstraints(1, 1, 3, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));

        serverInfoPane.add(serverPortField,
            new GridBagConstraints(1, 2, 3, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));

        // The content pane has the info panel in row 1 across both columns and OK and Cancel side
        // by side in row 2; nothing is placed in row 0.
        this.getContentPane().add(okButton,
            new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(13, 0, 10, 10), 0, 0));

        this.getContentPane().add(cancelButton,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 10, 10, 0), 0, 0));

        this.getContentPane().add(serverInfoPane,
            new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(10, 20, 0, 20), 0, 0));

        ScreenToolKit.centerLocateToScreen(this);
        ScreenToolKit.setDefaultButtons(okButton,cancelButton);
        
        ( (javax.swing.JPanel)
        this.getContentPane()).setPreferredSize(new Dimension(319, 150));

        this.setResizable(false);

        //--------------------------为button增加listener----------------------------
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                    okButton_actionPerformed(e);
                }
            });

        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });

        //---------------------设置各输入框的值-----------------------------------
         initNameTextField();
         // Runs after every field exists; each init method installs its document before setting
         // text, because setDocument replaces whatever the field held.
         initIpTextField();

         initServerPortTextFild();

        this.addWindowListener(new java.awt.event.WindowAdapter()
        {

            public void windowOpened(WindowEvent e)
            {
               
            }
        });


    }

    /**
     * Validation order is: name empty, name starting or ending with '.', IP blank or zero, IP
     * unparsable, port out of range, then duplicates in the table. Each failure returns early
     * without touching the table.
     */
    public void okButton_actionPerformed(ActionEvent e)
    {
        String serverName = serverNameField.getText();
        // Spaces are stripped, so the IP compares equal to the stored column 1 values, which are
        // also saved through delSpace.
        String ipStr = delSpace(serverIpField.getText());
        String portStr = serverPortField.getText();

        //服务器名称不能为空
        if (("").equals(serverName) || serverName.length() == 0){
            OptionPane.showMessageDialog(
                AddressBookDlg.this
                , res.getString("nameIsNull")
                , res.getString("errorDlg")
                , JOptionPane.ERROR_MESSAGE);
            serverNameField.requestFocus();
            serverNameField.selectAll();
            return;
        }
        
        // serverName is non-empty here, so charAt(0) is safe; ".srv" and "srv." are both rejected.
        if(serverName.charAt(0) == '.' || serverName.endsWith(".")){
            OptionPane.showMessageDialog(
                AddressBookDlg.this
                , res.getString("invalidname")
                , res.getString("errorDlg")
                , JOptionPane.ERROR_MESSAGE);
            serverNameField.requestFocus();
            serverNameField.selectAll();
            return;
        }
               
               if(ipStr == null || "".equals(ipStr.trim()) || "...".equals(ipStr) || "0.0.0.0".equals(ipStr))
                {
                    OptionPane.showMessageDialog(
                            AddressBookDlg.this
                            , res.getString("inputipmsg")
                            , res.getString("errorDlg")
                            , JOptionPane.ERROR_MESSAGE);
                    serverIpField.requestFocus();
                    serverIpField.selectAll();
                    return;
                }
                
              try
                {
                    // Called only for its exception; the returned value is ignored, and any
                    // exception counts as an invalid address.
                    serverIpField.getValue();
        
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(ex);
                    OptionPane.showMessageDialog(
                        AddressBookDlg.this
                        ,res.getString("ipIsInvalid")
                        ,res.getString("errorDlg")
                        ,JOptionPane.ERROR_MESSAGE);
                    serverIpField.requestFocus();
                    serverIpField.selectAll();
                    return;
                }
        
        // The cast relies on initServerPortTextFild having installed an IntegerDocument, so this
        // check applies the MINI_PORT to MAX_PORT range.
        if(!( (IntegerDocument)serverPortField.getDocument()).isInRange(portStr))
                {
                    OptionPane.showMessageDialog(
                        AddressBookDlg.this
                        , res.getString("inputportmsg")
                        , res.getString("errorDlg")
                        , JOptionPane.ERROR_MESSAGE);
                    serverPortField.requestFocus();
                    serverPortField.selectAll();
                    return;
                }

        //---------------------控制在Table总已经存在的信息，不可添加或修改-----------------
              
                int rowCount = addressTable.getRowCount();
                
                // Each row gets two checks: an exact match of all three columns, then a name-only
                // match. The single & evaluates every comparison. In modify mode, an unchanged
                // entry closes the dialog only when the loop reaches the selected row. If an
                // earlier row has the same name, the name check rejects it first.
                for (int i = 0; i < rowCount; i++)
                 {
                     if(ipStr.equals(addressTable.getValueAt(i, 1))
                        & serverPortField.getText().equals(addressTable.getValueAt(i, 2))
                        & serverName.equals(addressTable.getValueAt(i, 0)))
                     {
                        //添加时服务器已存在则提示；修改且为当前行时直接关闭
                        if( !isModify )
                        {
                            OptionPane.showMessageDialog(
                                AddressBookDlg.this
                                ,res.getString("exisServer")
                                ,res.getString("errorDlg")
                                ,JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        else if (isModify & addressTable.getSelectedRow() == i)
                        {
                            this.dispose();
                            return;
                        }
                     }
                     
                 //--------------------controller the servers name can not be same between the two servers.-----------------------------
                    if(serverName.equals(addressTable.getValueAt(i, 0)) & (!isModify ))
                    {
                        // In add mode any existing row with the same name blocks the save.
                        OptionPane.showMessageDialog(
                            AddressBookDlg.this
                            , res.getString("exisName")
                            , res.getString("errorDlg")
                            , JOptionPane.ERROR_MESSAGE);
                        this.serverNameField.requestFocus();
                        this.serverNameField.selectAll();
                        return;
                    }
                    else if (serverName.equals(addressTable.getValueAt(i, 0)) & isModify & i !=addressTable.getSelectedRow() )
                    {
                        // In modify mode only other rows count, so keeping the selected row's own
                        // name passes.
                        OptionPane.showMessageDialog(
                            AddressBookDlg.this
                    , res.getString("exisName")
                    , res.getString("errorDlg")
                    , JOptionPane.ERROR_MESSAGE);
                        this.serverNameField.requestFocus();
                        this.serverNameField.selectAll();
                        return;
                    }


                }
                 
                // A negative value means no selection. Add mode then inserts at row 0, while
                // modify mode is rejected below. Example: with row 2 selected in add mode,
                // insertRow(2) puts a blank row at 2 and pushes the old row to 3. The three writes
                // below then fill index 2.
                int startRow = addressTable.getSelectedRow();
                if (isModify && startRow < 0)
                {
                    OptionPane.showMessageDialog(
                        AddressBookDlg.this
                        , res.getString("inputipmsg")
                        , res.getString("errorDlg")
                        , JOptionPane.ERROR_MESSAGE);
                    return;
                }

                //将原来的数据刷新到源数据(data vector）中
                // 如果已有可编辑的cell，将其数据写入数据模型并停止编辑
                if (!isModify){
                    // A cell still being edited is stopped first, so its value reaches the model
                    // before insertRow shifts the rows under it.
                    int oldCol = addressTable.getEditingColumn();
                    int oldRow = addressTable.getEditingRow();
                    if (oldCol != -1 || oldRow != -1)
                        addressTable.getCellEditor(oldRow, oldCol).stopCellEditing();
                    ((AddressBookModel)addressTable.getModel()).insertRow(startRow);
                    
                }
                //向表格中添加信息
                addressTable.setValueAt(serverNameField.getText(), startRow<0?0:startRow, 0);
                // Uses the same index as the name write; startRow<0 maps to row 0, matching where
                // insertRow put the blank row.
                addressTable.setValueAt(delSpace(serverIpField.getText()), startRow<0?0:startRow, 1);
                addressTable.setValueAt(serverPortField.getText(), startRow<0?0:startRow, 2);
                // Reached only after every check passed and all three columns were written.
                this.dispose();
    }
    /**
     * cancelButton响应事件。
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        // Closes without touching the table.
        this.dispose();
    }



    /**
     * 服务器名称输入控制，最长只允许50个字符；
     * 如果为修改动作则默认为选中行的服务器名称。
     */
    private void initNameTextField()
    {
        //将serverNameField使用ValidCharDocument。特殊字符包括`~!@#$%^&*()":;?/\,|{}[]<>、空格及单引号
        ValidCharDocument nameTextDocument = new ValidCharDocument(50,"`~!@#$%^&*()\":;?/\\,|{}[]<> '");
        // Installed before the prefill below, so the selected row's name lands in the restricted
        // document instead of being discarded when the document is swapped.
        serverNameField.setDocument(nameTextDocument);

        //如果是修改动作则将表中该服务器名称加入该文本框
        if(isModify)
        {
        int row = addressTable.getSelectedRow();

            // With no selection in modify mode, each of the three init methods shows this message,
            // so up to three dialogs appear during construction. The field stays empty, and OK
            // later refuses the save.
            if (row < 0){
                OptionPane.showMessageDialog(
                    AddressBookDlg.this
                    , res.getString("inputipmsg")
                    , res.getString("errorDlg")
                , JOptionPane.ERROR_MESSAGE);
                return;

            }
            // The cast assumes column 0 holds a String.
            String name = (String)addressTable.getValueAt(row, 0);
            serverNameField.setText(name);

        }
    }



    /**
     * 服务器IP初始化，如果为修改动态则得到选中行的IP
     * 将结果放入IPAddessTextField
     */
    private void initIpTextField()
    {
     
     if (isModify){
         int row = addressTable.getSelectedRow();
         
         if (row < 0){
            OptionPane.showMessageDialog(
                            AddressBookDlg.this
                            , res.getString("inputipmsg")
                            , res.getString("errorDlg")
                            ,JOptionPane.ERROR_MESSAGE);
                    return;

         }
        //newstr为去掉每个空格后的服务器IP

        String newstr = delSpace((String)addressTable.getValueAt(row, 1));
        String ipStr0 = "0";
        String ipStr1 = "0";
        String ipStr2 = "0";
        String ipStr3 = "0";
        
        int pos0 = newstr.indexOf(".");
        if(pos0 != -1)ipStr0 = newstr.substring(0,pos0);
        // When pos0 is -1, substring(0) keeps the whole string, so the next searches rescan it.
        String newstr_pos1 = newstr.substring(pos0+1);
        
        int pos1 = newstr_pos1.indexOf(".");
        if(pos1 != -1)ipStr1 = newstr_pos1.substring(0,pos1);
        String newstr_pos2 = newstr_pos1.substring(pos1+1);

        int pos2 = newstr_pos2.indexOf(".");
        if(pos2 != -1)ipStr2 = newstr_pos2.substring(0,pos2);

        // The last part is taken only when all three dots were found; any text after a fourth dot
        // stays inside ipStr3.
        if(pos0 != -1 & pos1 != -1 & pos2 != -1)ipStr3 = newstr_pos2.substring(pos2+1);
            
            ArrayList newIpStr = new ArrayList();
            newIpStr.clear();
            newIpStr.add(ipStr0);
            newIpStr.add(ipStr1);
            newIpStr.add(ipStr2);
            newIpStr.add(ipStr3);

            try
            {
                // On failure the exception is only traced and the field keeps its previous value.
                this.serverIpField.setValue(newIpStr);
            }
            catch (InValideIPAddressException ex)
            {
                DebugTracer.trace("error = IPAddressTextField  setValue ( ArrayList value ) ");
                DebugTracer.trace(ex);
            }

     }
    }



    /**
     * 删除字符串str中的每一个空格<br>
     * 例如：<br>输入："  192 . 168 . 100 "<br>
     * 返回："192.168.100";<br>
     * @param str String
     * @return String
     */
    public String delSpace(String str) {
        // Finds each space in turn and appends the run between the previous space and this one,
        // then appends the tail. Example "1 2 3": it appends "1", then "2", then the tail "3",
        // giving "123". Only ' ' is removed, not other whitespace, and a null str throws.
        int length = str.length();
        int startCusor = -1;
        StringBuffer sb = new StringBuffer();
        for (int currentCusor = 0, tempCursor = 0; currentCusor < length; ) {
            tempCursor = str.indexOf(' ', currentCusor);
            if (tempCursor == -1)break;
            sb.append(str.substring(startCusor + 1, tempCursor));
            currentCusor = startCusor = tempCursor;
            currentCusor++;
        }
        sb.append(str.substring(startCusor + 1, length));
        return sb.toString();
    }


    private void initServerPortTextFild()
{
    // The port field accepts only integers from MINI_PORT to MAX_PORT, and the tooltip reads
    // "(1~65535)".
    IntegerDocument server = new IntegerDocument(MINI_PORT,MAX_PORT);
    // Set before setText, so the default and prefilled port go through the range-checking
    // document.
    this.serverPortField.setDocument(server);
    StringBuffer toolTipTextBuffer = new StringBuffer();
    toolTipTextBuffer
        .append('(')
        .append(MINI_PORT)
        .append('~')
        .append(MAX_PORT)
        .append(')');
    this.serverPortField.setToolTipText(toolTipTextBuffer.toString());
    // Add mode shows 9999 by default; modify mode replaces it with the selected row's port below.
    this.serverPortField.setText("9999");
    if (isModify)
    {
    int row = this.addressTable.getSelectedRow();
        if (row < 0){
                OptionPane.showMessageDialog(
                            AddressBookDlg.this
                            , res.getString("inputipmsg")
                            , res.getString("errorDlg")
                            ,JOptionPane.ERROR_MESSAGE);
                    return;
            }

        // The cast assumes column 2 holds the port as a String.
        String port = (String)addressTable.getValueAt(row, 2);
        serverPortField.setText(port);
    }


}

//**************************************get and set method**************************************//
    public void setAddressTable(JTable addressTable){
    // Read by every init method; a later call does not refresh the fields already filled.
    this.addressTable = addressTable;
    }

    /**
     * Must be set before jbInit, because it decides both the prefill and what OK does.
     */
    public void setIsModify(boolean isModify){
    this.isModify = isModify ;
    }
}
