/*
 * Input dialog that shows a model's parameters in a GnrParamPanel and records which action closed
 * it. The constructor stores the model, sizes the window and builds a panel over every model
 * index. OK, Cancel, Enter, Escape and window closing each record an option type (1 for OK, 2 for
 * cancel or close) before the model's button handler runs. Those handlers call closeDialog, which
 * hides the window, clears the model and disposes it, and showDialog returns the recorded type.
 */
package com.huawei.ilmt.common.util.gnrinputdlg;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.imapm.framework.LmtNEInfo;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;

public class GnrInputDialog extends BaseDialog
{
    private GnrInputDialogModel model;
    /** whichi type of button user click **/
    private int optionType;
    /**
     * 1 after OK, 2 after Cancel, Escape or closing the window, and 0 until one of these happens.
     */
    private GnrParamPanel gnrParamPanel;
    private static final int WIDTH = 420;
    private static final int HEIGHT = 310;
    
    public GnrInputDialog(GnrInputDialogModel model, Frame parent, String title)
    {
        super(parent, title);
        this.model = model;
        setTitle(title);
        // initialize needs the model already set, because it casts the model and reads its
        // parameter count.
        initialize();
        setLocationRelativeTo(parent);
    }
    
    private void initialize()
    {
        setSize(WIDTH, HEIGHT);
        setResizable(false);
        // Without a model the window stays empty and gnrParamPanel remains null.
        if (null == model)
        {
            return;
        }         
        ((DefaultGnrInputDialogModel)model).setObserver(this);
        // The range 0 to the parameter count covers every parameter; for example, 4 parameters
        // give indexes 0 to 3.
        addPanel(gnrParamPanel = new GnrParamPanel(0, model.getParameterCount(), model));
        gnrParamPanel.resetFocus();
        addWindowListener(new WindowAdapter()
        {
            /** 
             * @see WindowAdapter#windowClosing(WindowEvent)
             * 
             */
            
            public void windowClosing(WindowEvent e)
            {
                setOptionType(2);
            }
            
            /** 
             * @see WindowAdapter#windowActivated(WindowEvent)
             * 
             */
            
            public void windowActivated(WindowEvent e)
            {
            	// Each time the window is activated, the property form takes keyboard focus.
            	gnrParamPanel.getPropertyForm().requestFocus();
            }
        });
    }
    
    protected void updateParameterPageUI()
    {
        gnrParamPanel.updateParametersUI();
    }
    
    public int showDialog()
    {
        setVisible(true); 
        // When setVisible blocks, as it does for a modal dialog, this returns the type recorded by
        // whatever closed it.
        return getOptionType();
    }

    /**
    * recover momery;
    * if modal dialog, invoke after showDialog() return;
    * if nonemodal dialog, invoke when dailog was closed;
    */
    protected void closeDialog()
    {
        // The window is hidden first, then the model is emptied, then dispose releases the window.
        setVisible(false);
        ((DefaultGnrInputDialogModel)model).clear();
        dispose();
    }
    
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        // Recorded before the model's handler closes the dialog, so showDialog can read it
        // afterwards.
        setOptionType(2);
        DefaultGnrInputDialogModel dModel = (DefaultGnrInputDialogModel)model;
        dModel.cancelButton_actionPerformed(e, this);
    }
    
    public void okButton_actionPerformed(ActionEvent e)
            throws OperationException
    {
        setOptionType(1);
        DefaultGnrInputDialogModel dModel = (DefaultGnrInputDialogModel)model;
        dModel.okButton_actionPerformed(e, this);
    }
    
    public int getOptionType()
    {
        return optionType;
    }

    public void setOptionType(int optionType)
    {
        this.optionType = optionType;
    }
    public void setHelpID(String helpID, LmtNEInfo neInfo)
    {
        ExHelpManager.getInstance().enableHelpKey(getRootPane(), neInfo, helpID);
    }
    public GnrParamPanel getGnrParamPanel()
    {
        return gnrParamPanel;
    }

	public boolean postProcessKeyEvent(KeyEvent e) {

		// Keys are handled only while this dialog is the active window; otherwise false lets
		// normal processing go on.
		if (KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.getActiveWindow().equals(this)) {
			if (KeyEvent.VK_ENTER == e.getKeyCode()
					&& KeyEvent.KEY_PRESSED == e.getID()) {
				// An Enter already consumed by a combo box is left to that combo box, while any
				// other Enter triggers a button.
				if (!e.isConsumed()
						|| (e.isConsumed() && !(e.getSource() instanceof JComboBox)))
					try {

						// Enter on the focused cancel button (index 2) cancels; Enter anywhere
						// else acts as OK through button 1.
						if (getButton(2).isFocusOwner()) {

							cancelButton_actionPerformed(new ActionEvent(
									getButton(2), ActionEvent.ACTION_PERFORMED,
									getButton(2).getActionCommand()));
							return true;
						} else {
							okButton_actionPerformed(new ActionEvent(
									getButton(1), ActionEvent.ACTION_PERFORMED,
									getButton(1).getActionCommand()));
							return true;
						}

					} catch (OperationException ex) {
						// A failed OK shows its message on this dialog, and the method then
						// returns false.
						ex.displayMessage(this);
					}
			} else if (KeyEvent.KEY_PRESSED == e.getID()
					&& KeyEvent.VK_ESCAPE == e.getKeyCode()) {
				cancelButton_actionPerformed(new ActionEvent(getButton(2),
						ActionEvent.ACTION_PERFORMED, getButton(2)
								.getActionCommand()));
				return true;
			}
		}

		return false;
	}
}
