package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;
import com.huawei.lmtiview.service.softwaremgr.common.MultiRangeIntergerTextField;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class SoftwareMgrPanel extends javax.swing.JPanel implements LmtModulePanel {

	public static int SoftwareBrowserButtonLength = 90;
	public static int SoftwareSwingWidth = 25;
	public static int SoftwarePanelBottomButtonLength = 100;
	public static int SoftwarePanelBottomButtonWidth = 21;
	public static int SoftwareViewDetailsButtonLength = 130;

	public boolean closePanel(){
		return true;
	}

	/**
     * Non allow character
     */
	public static final String NOT_ALLOW_CHARS ="*?<>\"|;=',";



	public void setHelpInfo(SoftwareUpdateDialog dialog){

	}


	/**
	 * Set special parameter value
	 * @param param Parameter name
	 * @param value Parameter value
	 */
	public void setParam(Object param, Object value) {
	}

	/**
	 * Get parameter value
	 * @param param The parameter name
	 * @return Parameter value
	 */
	public Object getParam(Object param) {
		return param;
	}

	/**
	 * Set Initialization parameter
	 * @param param Initialization parameter
	 */
	public void setInitParam(Object param) {
	}

	/**
	 * Get Brief title
	 * @return Brief title
	 */
	public String getBriefTitle() {
		return SoftwareMgrRes.SOFTWARE_MANAGEMENT_TITLE;
	}

	/**
	 * Get Detail title
	 * @return Detail title
	 */
	public String getDetailTitle() {
		return SoftwareMgrRes.SOFTWARE_MANAGEMENT_TITLE;
	}

	/**
	 * Get Module ID
	 * @return Module ID
	 */
	public String getModuleID() {
		return "SoftwareMgr_MODULE_ID";
	}

	/**
	 * Get Panel ID
	 * @return Panel ID
	 */
	public String getPanelID() {
		return "SoftwareMgr_PANEL_ID";
	}


	/**
	 * Release the resource only used in this panel
	 */
	public void disposePanel(){
	}

	/**
	 * Initialize panel
	 * @return true
	 */
	public boolean initPanel() {
		return true;
	}

	/**
	 * Create MML command string
	 * @return true
	 */
	public boolean createCMDStr(){

		return true;
	}

	public boolean checkMMLCommandExist()
	{
		return false;
	}

	public void specialDispose()
	{
	}

	public boolean preSpecialDispose(){
		return true;
	}

	public void updateFtpInfo(){

	}

	/**
	 * check the text field if integer or empty and contained by panel
	 * @param currentPanel
	 * @return
	 */
	public static Boolean checkTextFieldEmpty(JPanel currentPanel,Component currentDialog){

		Boolean checkEmpty = new Boolean(false);
		try {
			Component comp[] = currentPanel.getComponents();
			JTextField textField ;
			for(int i=0;i<comp.length;i++){
				if(comp[i] instanceof JPanel){
					// A true result from a nested panel stops the whole walk; the inner call has
					// already shown any message, so none is shown again here.
					boolean emptyFlag = checkTextFieldEmpty((JPanel)comp[i],currentDialog);
					if(emptyFlag){
						checkEmpty = new Boolean(true);
						return checkEmpty;
					}
					continue;
				}

				if(comp[i] instanceof JTextField&&comp[i].isEnabled() && comp[i].isVisible()){

					textField = (JTextField)comp[i];

					// Whitespace-only text counts as blank because of the trim.
					if(textField.getText() == null || textField.getText().trim().length() <= 0 ){
						//different with directory,file textfield

						if (comp[i] instanceof MultiRangeIntergerTextField) {
							// MultiRangeIntergerTextField may be left blank, so it is skipped
							// rather than reported.
							continue;
						}

						IViewMessageDialog.showFailureDialog(SoftwareMgrRes.FOLDERNAME_BLANK_TEXT);
						checkEmpty = new Boolean(true);
						// Focus moves to the blank field so the user can fill it in straight away.
						textField.requestFocus();
						return checkEmpty;
					}
					else {
						//check the existence of directory
						//different with directory,file textfield
						if (comp[i] instanceof MultiRangeIntergerTextField) {
							// MultiRangeIntergerTextField holds numbers, not a path, so it gets no
							// directory check.
							continue;
						}
						if (!checkDirectoryExist(currentDialog, (JTextField) comp[i])) {
							checkEmpty = new Boolean(true);
							return checkEmpty;
						}
					}
				}



			}

		}catch(Exception e) {
			// Exceptions are only traced. The value set so far is returned, which is false unless
			// a failing field was already found.
			DebugTracer.trace(e);
		}

		return checkEmpty;
	}

	/**
	 * check the tex field if the dir exist
	 */

	public static boolean checkDirectoryExist(Component dialog,JTextField textField){

		return true;
	}
}
