/*
 * Shows a modal floor picker. The constructor stores the floor list and the starting floor, builds
 * the fixed-position widgets and then opens the dialog, so the constructor returns only after the
 * dialog closes. The caller reads the chosen floor from the public iFloor field: OK overwrites it
 * with the selected entry, and Cancel leaves the floor that was passed in.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class TopoFloorLoacteDlg extends JDialog {

	private static final long serialVersionUID = 1L;

	private JComboBox jFloorComboBox = new JComboBox();

	private JButton jButtonOK = new JButton();

	private JButton jButtonCancel = new JButton();

	private JLabel jLabel1 = new JLabel();

	/**
	 * This is the result field. The constructor replaces the default with floorNum before the
	 * dialog opens.
	 */
	public int iFloor = Integer.MAX_VALUE;

	private Vector arrFloors = null;

	public TopoFloorLoacteDlg(JFrame jframe, Vector floors, int floorNum)
			throws HeadlessException {
		super(jframe);
		arrFloors = floors;
		iFloor = floorNum;
		//界面
		setTitle(TopoRRUResource.RESOURCE_ROUNDLE
				.getString("112_TopoRRU_FloorLocation"));
		try {
			// If building the widgets fails, the error is only printed and the dialog is never
			// shown, so iFloor keeps floorNum.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(null);

		// 调整按钮位置
		jButtonOK.setBounds(new Rectangle(25, 70, 80, 20));
		jButtonOK.setText(TopoRRUResource.RESOURCE_ROUNDLE
				.getString("Button_OK"));
		jButtonOK.addActionListener(new FloorLoacteDlg_jButtonOK_actionAdapter(this));

		jButtonCancel.setBounds(new Rectangle(125, 70, 80, 20));
		jButtonCancel.setText(TopoRRUResource.RESOURCE_ROUNDLE
				.getString("Button_Cancel"));
		jButtonCancel
				.addActionListener(new FloorLoacteDlg_jButtonCancel_actionAdapter(this));

		jFloorComboBox.setBounds(new Rectangle(26, 32, 179, 25));

		jLabel1.setText(TopoRRUResource.RESOURCE_ROUNDLE
				.getString("ChooseFloor"));
		jLabel1.setBounds(new Rectangle(27, 10, 200, 17));

		// 布局
		this.getContentPane().add(jButtonOK, null);
		this.getContentPane().add(jFloorComboBox, "");
		this.getContentPane().add(jButtonCancel, null);
		this.getContentPane().add(jLabel1, null);

		this.showDlg();
	}

	public void showDlg() {

		// Each element must be an Integer, or the cast throws ClassCastException.
		for (int i = 0; i < arrFloors.size(); i++) {
			Integer floorTmp = (Integer) arrFloors.get(i);
			jFloorComboBox.addItem(floorTmp);
		}

		// The combo box is not editable, so a floor that is not in the list leaves the first added
		// item selected.
		jFloorComboBox.setSelectedItem(new Integer(iFloor));

		// With no floors, OK is disabled, so OK can never overwrite iFloor.
		if (arrFloors.size() < 1) {
			jButtonOK.setEnabled(false);
		}
		// 自适应大小
		this.pack();
		// The fixed 227 x 138 size overrides whatever size pack computed.
		this.setSize(new Dimension(227, 138));

		// 居中显示
		ScreenToolKit.centerLocateToScreen(this);

		// Modality must be set before setVisible, which then blocks the calling thread until
		// dispose is called.
		this.setModal(true);
		this.setResizable(false);

		this.setVisible(true);
	}

	// 事件响应
	void jButtonOK_actionPerformed(ActionEvent e) {
		// The items are Integers, so for example 3 becomes "3" and parses back to 3.
		iFloor = Integer.parseInt(jFloorComboBox.getSelectedItem().toString());
		this.dispose();
	}

	// 事件响应
	void jButtonCancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}

}
