package com.huawei.lmtiview.service.mmlpanel;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.templates.mmlcommand.immws.CParamInputPanel;
import com.huawei.lmtiview.templates.mmlcommand.immws.Cmml;
import com.huawei.lmtiview.templates.mmlcommand.immws.Global;
import com.huawei.lmtiview.templates.mmlcommand.immws.MmlFeedBack;
import com.huawei.lmtiview.templates.mmlcommand.immws.PrmInput;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The parameter-inputting panel for creating a component.
 *
 */
public class MMLParamInputPanel extends JPanel {

    /**
     *  Parameter Input Panel.
     */
    private CParamInputPanel paraminputpanel = null;

    /**
     * The command to be execute.
     */
    private String strCommand = "";

    /**
     * The resource bundle.
     */
    private ResourceBundle res = ResourceBundle.getBundle("com.huawei.lmtiview.service.mmlpanel.Res");

    /**
     * This constructor is package-private. Other packages obtain panels through
     * MMLPanelUtilities.createMMLParamInputPanel.
     */
    MMLParamInputPanel() {
        initPanel();
    }
    /**
     * To initialize a panel.
     */
    private void initPanel() {

        paraminputpanel = new CParamInputPanel();
        // The feedback stores each generated command in strCommand, which getCommand returns.
        CommandFeedBack commandFeedBack = new CommandFeedBack(this);
        paraminputpanel.setMmlFeedBack(commandFeedBack);

        this.setLayout(new BorderLayout());
        add(paraminputpanel, BorderLayout.CENTER);
        addComponentListener(new ComponentListener() {
            public void componentResized(ComponentEvent e) {

                // This keeps the inner panel the same size as this one and asks it to re-lay out
                // its fields.
                Dimension ds = getSize();
                paraminputpanel.setSize(ds.width, ds.height);

                paraminputpanel.CParamInputPanel1_componentResized();
                paraminputpanel.repaint();
            }
            public void componentMoved(ComponentEvent e) {
            }
            public void componentShown(ComponentEvent e) {
            }
            public void componentHidden(ComponentEvent e) {
            }
        });
    }

   /**
    * To get first PrmInput Panel.
    * @return the first PrmInput panel.
    */
    public PrmInput getFirstParameter() {
        return paraminputpanel.getFirstParameter();
    }

   /**
     * To get the value of the parameter at the indexed position.
     * @param iIndex the indexed position of the parameter.
     * @return the value of the parameter at the indexed position.
     */
    public String getParameterValueAt(int iIndex) {
        // Every child of InputJP is cast to PrmInput. The caller must pass an index from 0 up to
        // the number of fields minus one.
        Component[] allParameter = paraminputpanel.InputJP.getComponents();
        PrmInput Parameter = null;
        if (iIndex < allParameter.length) {
            Parameter = (PrmInput)allParameter[iIndex];
        }
        return Parameter.getParamValue();
    }

    /**
     * To get a table of parameters and value pairs.
     * @return a table of parameters and value pairs.
     */
    public Hashtable getParamValueTable() {
        Hashtable valueTable = new Hashtable();
        Component[] allParameter = paraminputpanel.InputJP.getComponents();
        PrmInput Parameter = null;
        for (int i=0; i<allParameter.length; i++) {
            Parameter = (PrmInput)allParameter[i];
            String strParamValue = Parameter.getParamValue();
            // Only values containing "=" are added, with quotes stripped first. For example
            // NAME="ab" is stored as key NAME and value ab, and for A=B=C only the first two parts
            // are used.
            if (strParamValue != null && strParamValue.indexOf("=") >= 0) {
                strParamValue = strParamValue.replaceAll("\"", "");
                String[] paramValuePair = strParamValue.split("=", -1);
                valueTable.put(paramValuePair[0], paramValuePair[1]);
            }
        }
        return valueTable;
    }

    /**
     *  To set a parameter and its value
     *  @param iIndex the indexed position of the parameter.
     *  @param valueTable the parameter and its value table.
     */
    public void setParameterValueAt(int iIndex, Hashtable valueTable) {
        Component[] allParameter = paraminputpanel.InputJP.getComponents();
        PrmInput Parameter = null;
        // An index past the end is silently ignored here.
        if (iIndex < allParameter.length) {
            Parameter = (PrmInput)allParameter[iIndex];
            if (Parameter!=null)
                Parameter.setParamValue(valueTable);
        }
    }

    /**
     * To enable or disable the parameters.
     * @param iIndex the indexed position of the parameter.
     * @param bIsEnable Whether the parameters can be accessed.
     */
    public void enableParameterAt(int iIndex, boolean bIsEnable) {
        Component[] allParameter = paraminputpanel.InputJP.getComponents();
        PrmInput Parameter = null;
        if (iIndex < allParameter.length) {
            Parameter = (PrmInput)allParameter[iIndex];
            Component[] allComponent = Parameter.getComponents();
            for (int i=0; i < allComponent.length; i++) {
                allComponent[i].setEnabled(bIsEnable);
            }
        }
        else {
            // An index past the end is only traced and changes nothing.
            DebugTracer.trace(DebugTracer.EXCEPTION, "LMTIVIEW_MMLParamInputPanel", "enableParameterAt()", "Invalidate index:"+Integer.toString(iIndex));
        }
    }

    /**
     * To check the input of the parameter.
     * @return Whether the validation is successful. Return true if the validation is successful; otherwise, return false.
     */
    public boolean checkValid() {
        boolean bReturn = true;
        // An invalid value is reported first and stops the check, so the mandatory-field prompt is
        // skipped.
        PrmInput inval = paraminputpanel.getValidParameter();
        if (inval != null){
            inval.showErrorMessage();
            return false;
        }

        // A missing mandatory value shows a prompt and moves focus to that field.
        inval = paraminputpanel.getNullMustGiveParameter();
        if (null != inval) {
            bReturn = false;
            OptionPane.showMessageDialog(Global.getJDialogForComponent(this),res.getString("Must Give"), res.getString("Prompt"), JOptionPane.INFORMATION_MESSAGE);
            // For combo boxes the editor component gets focus, and for panels the first child
            // does.
            if (inval.getParaComponent() instanceof JComboBox){
                ((JComboBox)inval.getParaComponent()).getEditor().getEditorComponent().requestFocus();
            }
            else if (inval.getParaComponent() instanceof JPanel) {
                ((JPanel) inval.getParaComponent()).getComponent(0).requestFocus();
            }
            else {
                inval.getParaComponent().requestFocus();
            }
        }
        return bReturn;
    }

    /**
     * To get the  commamd which will be executed.
     * @return the  commamd which will be executed.
     */
    public String getCommand() {
        return strCommand;
    }

    /**
     * To create the input interface.
     * @param strCmd MML command.
     * @param valueTable Value table.
     * @return whether successfully creating the input interface or not.
     */
    public boolean createInputUI(String strCmd, Hashtable valueTable) {
        Cmml pcm = MacroReader.getInstance().getCMML(strCmd);
        if (pcm == null) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LMTIVIEW_MMLParamInputPanel", "createInputUI()", "Fail To get command cmml");
            return false;
        }
        // An unknown command is traced and returns false without changing the inner panel.
        return paraminputpanel.createInputUI(pcm, valueTable);
    }

    public void setFocusAt(int iIndex) {
        Component[] allParameter = paraminputpanel.InputJP.getComponents();
        PrmInput Parameter = null;
        // Unlike the other index methods, this one also rejects negative indexes.
        if (iIndex >= 0 && iIndex < allParameter.length) {
            Parameter = (PrmInput)allParameter[iIndex];
            if (Parameter.getParaComponent() instanceof JComboBox){
                ((JComboBox)Parameter.getParaComponent()).getEditor().getEditorComponent().requestFocus();
            }
            else if (Parameter.getParaComponent() instanceof JPanel) {
                Parameter.getParaComponent().getComponent(0).requestFocus();
            }
            else {
                Parameter.getParaComponent().requestFocus();
            }
        }
        else {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LMTIVIEW_MMLParamInputPanel", "setFocusAt()", "Invalidate index:"+Integer.toString(iIndex));
        }
    }

    /**
     * The feedback is bound to one panel and writes into that panel's strCommand.
     */
    class CommandFeedBack implements MmlFeedBack {
        String cmd = "";
        MMLParamInputPanel mmlpanel = null;
        public CommandFeedBack(MMLParamInputPanel mmlpanel) {
            this.mmlpanel = mmlpanel;
        }

        public void feedBack(String mml) {
            mmlpanel.strCommand = mml;
        }
    }
}
