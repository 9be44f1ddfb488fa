/*
 * Sets up and checks the parameters of a MAC-rate monitoring task. When the dialog opens,
 * setMACPanel lays out a label and a MAC address text field in the "MACPanel" component and stores
 * the field in macTextField. The OK handler, createMonitorParaTableRow and
 * createMonitorParaHashMap all read that field, so dialogOpening has to run before any of them;
 * within this class, setMACPanel is the only place that assigns it. On OK the address must pass
 * checkMAC before the inherited OK handling runs.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.service.monitor.cdr.Key_Value_Pair;
import com.huawei.ilmt.extern.service.monitor.cdr.Monitor_Table_Row;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.textfield.MACAddressTextField;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MacRateDlgEventHandler extends NodeBMonitorDlgEventHandler
{
	/**
	 * Holds the last address that okActionEvent or createMonitorParaTableRow read from the text
	 * field.
	 */
	private String strMacAddress="";
	/**
	 * Label text for the MAC field, looked up once per instance from the shared resource bundle.
	 */
	private String strMacAddr=lmtResourceBundle.getString("strMacAddr");

	MACAddressTextField macTextField;

	// 00-00-00-00-00-00
	private final int MACAddressDefaultLength=6;

	public MacRateDlgEventHandler(BuilderWorkable paraBuilderWork, MonitorParaInfo paraMonitorParaInfo)
	{
		super(paraBuilderWork, paraMonitorParaInfo);
	}

	public void dialogOpening()
	{
		setMACPanel();
	}

	//	 make sure MAC address is valid
	public void okActionEvent(ActionEvent paraEvent) throws OperationException
	{
		strMacAddress=macTextField.getMACAddress();
		// When the check fails, the method returns after the warning, so super.okActionEvent is
		// skipped for that click.
		if (!checkMAC(strMacAddress))
		{
			OptionPane.showWarningDialog(FrameworkUtilities.getMainFrame(),
					monitorParaInfo.getLmtResBundle().getString("STR_MACInvalidate"));
			return;
		}

		super.okActionEvent(paraEvent);
	}

	/**
	 * Rejects null, empty and the all-zero text the field starts with, then requires exactly six
	 * dash-separated groups with none empty. Hex digits and group length are not checked. For
	 * example, "00-1A-2B-3C-4D-5E" splits into 6 groups and passes, while "00-1A-2B" gives 3 and
	 * fails. String.split drops trailing empty strings, so "00-11-22-33-44-" yields 5 groups and
	 * fails on the count. "-11-22-33-44-55" yields 6 groups with an empty first one, which the
	 * loop rejects.
	 */
	private boolean checkMAC(String mac)
	{
		if (null == mac || mac.equals("") || mac.equals("00-00-00-00-00-00"))
		{
			return false;
		}
		String[] tmp = mac.split("-");
		if (tmp.length != MACAddressDefaultLength)
		{
			return false;
		}
		for (int ii = 0; ii < tmp.length; ii++)
		{
			if (null == tmp[ii] || tmp[ii].equals(""))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds one row keyed "0" with seven pairs in a fixed order: TYPE (115), RACKNO fixed at "0",
	 * FRAMENO, SLOTNO, PORTNO, MACADDR and RPTPERIOD. This method does not run checkMAC itself.
	 */
	public Monitor_Table_Row[] createMonitorParaTableRow()
	{
		Monitor_Table_Row[] retMonitor_Table_Row=new Monitor_Table_Row[1];
		Key_Value_Pair[] taskInfoPair=new Key_Value_Pair[7];

		Key_Value_Pair monitorType=new Key_Value_Pair("TYPE", NodeBMonitorType.NODEB_MACRATE);
		Key_Value_Pair rackNo=new Key_Value_Pair("RACKNO", "0");
		Key_Value_Pair frameNo=new Key_Value_Pair("FRAMENO", getValue("FrameNo"));
		Key_Value_Pair slotNo=new Key_Value_Pair("SLOTNO", getValue("SlotNo"));
		Key_Value_Pair portNo=new Key_Value_Pair("PORTNO", getValue("PortNo"));

		// Re-reads the field, so the row carries the current text and strMacAddress is refreshed.
		strMacAddress=macTextField.getMACAddress();
		Key_Value_Pair macAddr=new Key_Value_Pair("MACADDR", strMacAddress);
		Key_Value_Pair rptPeriod=new Key_Value_Pair("RPTPERIOD", getValue("ReportPeriod"));

		taskInfoPair[0]=monitorType;
		taskInfoPair[1]=rackNo;
		taskInfoPair[2]=frameNo;
		taskInfoPair[3]=slotNo;
		taskInfoPair[4]=portNo;
		taskInfoPair[5]=macAddr;
		taskInfoPair[6]=rptPeriod;
		retMonitor_Table_Row[0]=new Monitor_Table_Row("0", taskInfoPair);
		return retMonitor_Table_Row;
	}

	/**
	 * Keys follow the component names. The map includes UnitType, which the task row does not, and
	 * has no rack entry.
	 */
	public HashMap createMonitorParaHashMap()
	{
		HashMap ret=new HashMap();
		ret.put("FrameNo", getValue("FrameNo"));
		ret.put("SlotNo", getValue("SlotNo"));
		ret.put("PortNo", getValue("PortNo"));
		ret.put("UnitType", getValue("UnitType"));

		// This local variable shadows the field, so building the map leaves strMacAddress
		// unchanged.
		String strMacAddress=macTextField.getMACAddress();
		ret.put("MacAddr", strMacAddress);

		ret.put("ReportPeriod", getValue("ReportPeriod"));
		return ret;
	}

	/**
	 * Replaces the panel's layout with a GridBagLayout, with the label in column 0 and the field
	 * in column 1. The field gets weightx 1 with fill NONE, so it takes the spare width as space
	 * but keeps its own size. Each call creates a new field that starts at the all-zero address,
	 * which checkMAC rejects until the user enters something else.
	 */
	private void setMACPanel()
	{
		JPanel panMAC=(JPanel) workable.getComponent("MACPanel");
		panMAC.setLayout(new GridBagLayout());
		JLabel labMacAddr=new JLabel(strMacAddr);
		macTextField=new MACAddressTextField("00-00-00-00-00-00");
		panMAC.add(labMacAddr, new GridBagConstraints(0, 0, 1, 1, 0, 0., GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 12), 0, 0));
		panMAC.add(macTextField, new GridBagConstraints(1, 0, 1, 1, 1., 0., GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		macTextField.getSize();
	}
}
