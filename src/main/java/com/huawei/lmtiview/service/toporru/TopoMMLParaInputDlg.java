/*
 * A modal dialog that wraps a caller-supplied MML parameter panel in a scroll pane that scrolls
 * only vertically, and returns the built command in the public strMML field. OK asks the panel to
 * validate: if the input is valid, it stores getCommand's result and closes; otherwise the dialog
 * stays open. Cancel sets strMML to null and closes, so null tells the caller that nothing was
 * confirmed. The constructor only builds the layout; showDlg must be called to display the dialog,
 * and it blocks until the dialog is disposed.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.lmtiview.service.mmlpanel.MMLParamInputPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class TopoMMLParaInputDlg extends JDialog {
    private MMLParamInputPanel mmlParaPanel = null;
    private JScrollPane jScrollPane1 = null;
    private JButton btnOK = new JButton();
    private JButton btnCancel = new JButton();

    /**
     * Stays null until OK succeeds with a valid panel.
     */
    public String strMML = null;
    
    public TopoMMLParaInputDlg(String strTitle,MMLParamInputPanel panel,JFrame frame ) throws HeadlessException {
        super(frame);
        this.setTitle(strTitle);
        this.mmlParaPanel = panel;
        try {
            jbInit();
        } catch (Exception e) {
        	// A layout failure is only traced, and the dialog object is still created.
        	DebugTracer.trace(DebugTracer.EXCEPTION, "TopoMMLParaInputDlg", "TopoMMLParaInputDlg()", e.getMessage());
        }
    }
    private void jbInit() throws Exception {
  getContentPane().setLayout(null);
	
  btnOK.setBounds(new Rectangle(20, 199,80, 20));
  btnOK.setText(TopoRRUResource.RESOURCE_ROUNDLE.getString("Button_OK"));
  btnOK.addActionListener(new MMLParaInputDlg_btnOK_actionAdapter(this));
	  
  btnCancel.setBounds(new Rectangle(369, 196, 80, 20));
  btnCancel.setText(TopoRRUResource.RESOURCE_ROUNDLE.getString("Button_Cancel"));
  btnCancel.addActionListener(new MMLParaInputDlg_btnCancel_actionAdapter(this));
      
  jScrollPane1 = new JScrollPane(mmlParaPanel);
  jScrollPane1.setBounds(new Rectangle(20, 13, 430, 171));
  // Horizontal scrolling is off, so the panel's content must fit the 430-pixel width of the pane.
  jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  
  mmlParaPanel.setSize(200,250);
  // The content pane has a null layout, so the BorderLayout constraint is ignored and setBounds
  // decides the placement.
  getContentPane().add(jScrollPane1, BorderLayout.CENTER);
	  
  this.getContentPane().add(btnOK, null);
  this.getContentPane().add(btnCancel, null);
	  
  this.pack();
  this.setSize(new Dimension(471, 265));
  } 

  public void showDlg(){
	  ScreenToolKit.centerLocateToScreen(this);
      // setModal comes before setVisible, so setVisible blocks until OK or Cancel disposes the
      // dialog.
      this.setModal(true);
      this.setResizable(false);
      this.setVisible(true);
  }

public boolean btnOK() {
	  boolean bValid = mmlParaPanel.checkValid();
	  if(true == bValid)
	  {
		//检测面板参数是否合法
		 this.strMML = mmlParaPanel.getCommand();
		 return true;
	  }
	  else
		  return false; //点击事件不响应
  }

  void btnOK_actionPerformed(ActionEvent e) {
	  //点击确认
	  if(btnOK() == true) //参数合法则返回true,否则返回false
	  {
		  this.dispose();	  
	  }
	  
  }

  void btnCancel_actionPerformed(ActionEvent e) {
	  this.strMML = null;
	  this.dispose();
  }

}
