package com.huawei.ilmt.service.security.panel;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.service.security.Workstation;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imap12.util.InmLengthLimitDocument;
import com.huawei.imap12.util.InmLengthLimitTextField;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.templates.textfield.IntegerTextField;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * Title: WSSetPanel
 * </p>
 * 
 */
public abstract class WSSetPanel extends JPanel
{
    
    public static final int FAILED_RESET = -1;// 失败
    
    public static final int SUCCEED_RESET = 1;// 成功
    
    /**
     * Shared by both port fields and by check(), so the typed range and the validated range stay
     * the same, 1024 to 65535 inclusive.
     */
    public static final int PORT_MIN_VALUE = 1024;
    
    public static final int PORT_MAX_VALUE = 65535;
    
    protected static final int DEFAULT_INITIAL_CAPACITY = 5;
    
    protected static final int CODE_SUCCESS = 0;
    
    // Name can support 30 characters, and one Chinese character is one character.
    protected static final int CHARACTER_LENGTH = 30;
    
    protected Border leftPanelBorder;
    
    protected TitledBorder leftPanelTitledBorder;
    
    protected JLabel wsNameLabel = new JLabel();
    
    protected JLabel ipAddrLabel = new JLabel();
    
    protected JLabel portLabel = new JLabel();
    
    /**
     * The field's own 30 limit is superseded once its document is replaced below; the limit then
     * comes from document.
     */
    protected InmLengthLimitTextField wsNameTextField = new InmLengthLimitTextField(CHARACTER_LENGTH);
    
    protected InmLengthLimitDocument document = new InmLengthLimitDocument(CHARACTER_LENGTH);
    
    protected IPAddressTextField ipAddrTextField = new IPAddressTextField();
    
    protected IntegerTextField sPortTextField = new IntegerTextField(PORT_MIN_VALUE, PORT_MAX_VALUE);
    
    protected IntegerTextField ePortTextField = new IntegerTextField(PORT_MIN_VALUE, PORT_MAX_VALUE);
    
    /* Start port */
    public int sPort = 0;
    
    /* End port */
    public int ePort = 0;
    
    /* Previous start port text */
    protected String sPortOld = null;
    
    /* Previous end port text */
    protected String ePortOld = null;
    
    protected GridBagLayout leftPanelGridBagLayout = new GridBagLayout();
    
    // The resource handler
    protected LmtResourceBundle strRes = null;
    
    // Add the workstation or modify the attribution
    protected boolean isAddWs = true;
    
    // Report resource util
    protected ReportResourceUtil rptResUtil = null;
    
    protected static final String EN = "en";
    
    /*
     * Resets the panel; subclasses override
     */
    public void reset(int iType)
    {
    }
    
    /*
     * Builds the workstation setting panel
     */
    public WSSetPanel()
    {
        // Get the string resource instance
        strRes = LmtResourceBundle.getLmtResBundle(("security" + File.separator + "StrResource"));
        rptResUtil = ReportResourceUtil.getInstance();
        
        // A missing bundle is only traced. jbInit then fails at its first getString, that
        // exception is traced too, and the panel keeps no title or name label text.
        if (null == strRes)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "WSSetPanel", "WSSetPanel constructor",
                "Resource path is null.");
        }
        
        // These characters have meaning in MML commands and are handed to the name document as its
        // filter list.
        Vector filterVct = new Vector<String>(DEFAULT_INITIAL_CAPACITY);
        
        filterVct.add(";"); // ;Line continuation.
        filterVct.add(","); // ,MML OPn and parameters separator,2 booked bits.
        filterVct.add("\""); // "Parameters character string quotation mark.
        filterVct.add("'");
        filterVct.add("%"); // %Booked MML symbol.
        filterVct.add("="); // =Need to differentiate < addSymbol > & < extendparam > & < other items > but not
        // listed above.
        
        document.addFilterStringList(filterVct);
        
        // Attach only after the filter list is set, so the name field uses the 30-character,
        // filtered document from its first keystroke.
        wsNameTextField.setDocument(document);
        
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "WSSetPanel", "WSSetPanel constructor", "Loading Exception"
                + ex.toString());
        }
    }
    
    /**
     * Builds the border and only the name row at grid row 0. The IP and port widgets are created
     * here but not laid out.
     */
    private void jbInit() throws Exception
    {
        leftPanelBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        leftPanelTitledBorder = new TitledBorder(leftPanelBorder);
        this.setBorder(leftPanelTitledBorder);
        
        // Set the layout of the setting panel
        this.setLayout(leftPanelGridBagLayout);
        
        /* Set the red colour of the character */
        wsNameLabel.setForeground(Color.RED);
        ipAddrLabel.setForeground(Color.RED);
        
        /* Set the strings */
        // "WorkStation Settings"
        leftPanelTitledBorder.setTitle(strRes.getString("WsSetting"));
        // "Name:"
        wsNameLabel.setText(strRes.getString("WsName"));
        
        /* Set default size */
        wsNameTextField.setMinimumSize(new Dimension(150, 21));
        wsNameTextField.setPreferredSize(new Dimension(150, 21));
        
        ipAddrTextField.setIgnoreMaxValue(false);
        
        // The label column gets weightx 1.0 and the field 0.0, so extra width goes to the label
        // column and the field keeps 150 px.
        this.add(wsNameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 12), 0, 0));
        
        this.add(wsNameTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));
    }
    
    /**
     * Only false changes the widgets: the labels lose the red marker and the name and IP become
     * read-only. Calling with true later does not restore them.
     */
    public void setIsAddWs(boolean isAddWs)
    {
        this.isAddWs = isAddWs;
        if (false == isAddWs)// Modify the attributions report
        {
            wsNameLabel.setForeground(Color.BLACK); // Sets the name as a common attribution
            ipAddrLabel.setForeground(Color.BLACK); // Sets the IP address as a common attribution
            wsNameTextField.setEnabled(false); // Sets the name as uneditable
            ipAddrTextField.setEnabled(false); // Sets the IP as uneditable
        }
    }
    
    public void setWSData(PairProperty[] pairProperty)//NOPMD
    {
    }
    
    /**
     * Judge the local port changed.
     * 
     * @return local port changed return true,else return false
     */
    public boolean checkLocalPortChange()
    {
        // A null sPortOld or ePortOld never equals the field text, so the ports count as changed
        // until the old texts are set.
        if (false == sPortTextField.getText().equals(sPortOld)
            || false == ePortTextField.getText().equals(ePortOld))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true or throws; it never returns false. Checks run in order, and the first failure
     * throws with the field to focus.
     */
    public boolean check() throws OperationException
    {
        // 1)WS name is null
        if (0 == wsNameTextField.getText().trim().length()
            || "".equals(wsNameTextField.getText().trim()))
        {
            throw new OperationException(strRes.getString("WSNameShouldNotNull"),
                wsNameTextField);
        }
        
        // 2)WS length > 30
        if (CHARACTER_LENGTH < wsNameTextField.getText().trim().length())
        {
            throw new OperationException(strRes.getString("NameLengthShouldLess30"),
                wsNameTextField);
        }
        
        // 2) WS name has two consecutive spaces
        if (ErrorCodeMgr.haveTwoSpace(wsNameTextField.getText()))
        {
            throw new OperationException(strRes.getString("WsNameHaveTwoSpace"),
                wsNameTextField);
        }
        
        // 3) Judge the IP address is a valid address
        String tempIP = "";
        // A failure to read the address is only traced. The validation below then runs on whatever
        // tempIP holds.
        try
        {
            tempIP = ipAddrTextField.getTrimedAddress();
        }
        catch (Exception ie)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "WsMangDialog", "add", ie.toString());
        }
        
        if (!CommonUtil.validateIP(tempIP))
        {
            throw new OperationException(strRes.getString("ErrorIPAddr"),
                ipAddrTextField);
        }
        
        // Judge the local port setting
        if (Workstation.isSupportLocalPortCfg)
        {
            String strSPort = sPortTextField.getText();
            String strEPort = ePortTextField.getText();
            
            if (null != strSPort && !"".equals(strSPort) && null != strEPort && !"".equals(strEPort))
            {
                try
                {
                    // sPort and ePort are written here even if a later check throws.
                    sPort = Integer.parseInt(strSPort);
                    ePort = Integer.parseInt(strEPort);
                }
                catch (java.lang.NumberFormatException nfe)
                {
                    // Resets the ports to 0 if parsing failed
                    sPort = 0;
                    ePort = 0;
                    DebugTracer.trace(DebugTracer.EXCEPTION, "WSSetPanel", "check()",
                        "parse int error:" + "strSPort = " + strSPort + ", strEPort = " + strEPort);
                }
                
                if (PORT_MIN_VALUE > sPort || PORT_MAX_VALUE < sPort)
                {
                    throw new OperationException(strRes.getString("LocalPort_Range"),
                        sPortTextField);
                }
                
                if (PORT_MIN_VALUE > ePort || PORT_MAX_VALUE < ePort)
                {
                    throw new OperationException(strRes.getString("LocalPort_Range"),
                        ePortTextField);
                }
                
                if (sPort > ePort)
                {
                    throw new OperationException(strRes.getString("Start_Port_More"),
                        sPortTextField);
                }
            }
            
            // Both empty means no local port is configured. This is valid and stored as 0 and 0.
            if (((null == strSPort) || ("".equals(strSPort))) && ((null == strEPort) || ("".equals(strEPort))))
            {
                sPort = 0;
                ePort = 0;
                return true;
            }
            // Only one of the two is empty at this point.
            if ((null == strSPort) || ("".equals(strSPort)))
            {
                throw new OperationException(strRes.getString("Start_Port_Not_Empty"),
                    sPortTextField);
            }
            if ((null == strEPort) || ("".equals(strEPort)))
            {
                throw new OperationException(strRes.getString("End_Port_Not_Empty"),
                    ePortTextField);
            }
            return true;
        }
        
        // All checks passed
        return true;
    }
    
    /*
     * Function : Get the MML command that creates a workstation
     */
    public String getAddWSCmd()
    {
        return "";
    }
    
    /*
     * Get the workstation name
     */
    public String getWSName()
    {
        // Trimmed the same way check() measures it.
        return wsNameTextField.getText().trim();
    }
}
