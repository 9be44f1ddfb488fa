/*
 * Lets the user pick a command group in a combo box, tick which commands belong to it in a
 * selection list, and write the changes back as MML commands. The constructor loads string
 * resources and calls jbInit, which builds the layout and calls init. init starts CommonThread,
 * which fills the combo through setItem, loads every command into the list after two leading rows
 * (select all, clear all), then queries the first group and ticks its members through
 * setSelectedItem. Choosing another group re-queries through sendMML. OK compares the ticks with
 * the selectSave snapshot and sends ADD and RMV commands through SyncSendCmd. A global key
 * post-processor handles Escape, Enter and type-to-jump search.
 */
package com.huawei.ilmt.service.security;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.mml.MMLModule;
import com.huawei.ilmt.service.security.util.ErrorCodeMgr;
import com.huawei.ilmt.service.security.util.NoKeySelectComboBox;
import com.huawei.ilmt.service.security.util.ReportResourceUtil;
import com.huawei.imap12.util.InmLengthLimitTextField;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.templates.beans.selectlist.SelectList;
import com.huawei.iview.templates.beans.selectlist.StateChangedListener;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * jbInit registers this dialog as a key post-processor with the focus manager, and close removes
 * it, so the key handling below only runs while the dialog is open.
 */
public class CmdGrpDialog extends JDialog implements KeyEventPostProcessor
{

	private JPanel topPanel = new JPanel();

	private BorderLayout topPanelBorderLayout = new BorderLayout();

	private JPanel mainPanel = new JPanel();

	private JPanel upPanel = new JPanel();

	private JPanel downPanel = new JPanel();

	private JLabel comGrpLabel = new JLabel();

	private JButton okButton = new JButton();

	private JButton cancelButton = new JButton();

	private GridBagLayout upPanelGridBagLayout = new GridBagLayout();

	private GridBagLayout mainPanelGridBagLayout = new GridBagLayout();

	private FlowLayout downPanelFlowLayout = new FlowLayout();

	private JLabel searchLabel = new JLabel();

	/**
	 * Caps the number of characters the search field accepts.
	 */
	private final static int MML_MAX_LENGTH = 255;

	private InmLengthLimitTextField searchTextField = new InmLengthLimitTextField(MML_MAX_LENGTH);

	/**
	 * Search text longer than this is cut to 128 characters and ends with "..." in the not-found
	 * message.
	 */
	private final static int MAX_SHOW_LENGTH = 128;

	private JButton searchButton = new JButton();

	private NoKeySelectComboBox cmdGrpComboBox = new NoKeySelectComboBox();

	private LmtResourceBundle strRes = null;

	private ReportResourceUtil rptResUtil = null;

	/**
	 * Raw group identifiers, one per combo entry in the same order, so a combo index can be used
	 * directly to build the list command in itemChanged.
	 */
	private Vector itemVct = new Vector(DEFAULT_INITIAL_CAPACITY);

	private Vector itemValVct = new Vector(DEFAULT_INITIAL_CAPACITY);

	/**
	 * Description for each combo entry, or "" when the report gave an empty marker, read by
	 * setToolTipText.
	 */
	private Vector itemTip = new Vector(DEFAULT_INITIAL_CAPACITY);

	private SelectList cmdgrpList = new SelectList();

	/**
	 * Membership of each command row as last read from the device, indexed by list row minus 2. It
	 * stays null until setSelectedItem first runs, and OK does nothing until then.
	 */
	private boolean[] selectSave = null;

	/**
	 * Set by setItem once the combo holds real groups; itemChanged and setToolTipText ignore calls
	 * before that.
	 */
	private boolean blFull = false;

	/**
	 * Tick state of each command row at the moment OK was pressed, indexed like selectSave.
	 */
	private boolean[] newSelSave = null;

	/**
	 * Prefix built from the letters and digits typed into the list, used by searchCMD.
	 */
	private StringBuffer searchStr = new StringBuffer();

	/**
	 * Time in milliseconds of the last key handled by searchCMD, compared with TIME_SPACE to
	 * decide whether a new key extends the prefix.
	 */
	private long lastPressTime = 0;

	private final static int TIME_SPACE = 2000;

	private final static int DEFAULT_INITIAL_CAPACITY = 5;

	private final static int CODE_SUCCESS = 0;

	private final static int NEW_SELECT_SAV = 2;

	private final static int ZERO_INDEX = 0;

	private final static int FIRST_INDEX = 1;

	private final static int CODE_FAIL = -1;

	/**
	 * Text of row 0 of the list. Ticking that row ticks every command.
	 */
	private final String SELECT_ALL;

	/**
	 * Text of row 1 of the list. Ticking that row clears every command.
	 */
	private final String CLEAR_ALL;

	/**
	 * Start of the membership query for the first group. CommonThread completes it with base and
	 * FIRST_CMD2.
	 */
	private final static String FIRST_CMD1 = "LST CCG:CG=G_";

	private final String FIRST_CMD2;

	private String enNullStr = null;

	private String zhNullStr = null;

	private final String LST_CMD;

	/**
	 * Index, within the group report, of the first entry that setItem keeps. OK and CommonThread
	 * name a group as G_ followed by combo index plus base. For example, if entries 0 and 1 are
	 * skipped and entry 2 is kept, base is 2 and combo index 3 gives G_5. It starts at -1 so the
	 * first kept entry sets it, and it is not reset afterwards.
	 */
	private int base = CODE_FAIL;

	/**
	 * True once the ADD command holds at least one member. SyncSendCmd also reads it to decide
	 * whether to refresh the ticks.
	 */
	private boolean addModify = false;

	/**
	 * Same as addModify, for the RMV command.
	 */
	private boolean rmvModify = false;

	private String helpId = "iLMT.safety.cmdGrpSetting_dialog";

	private StateChangedListener statcListener = null;
	
	/**
	 * True when OK was triggered from the OK button itself. SyncSendCmd returns focus to that
	 * button only in this case.
	 */
	private boolean blOKButtonGainFocus = false;
	
	/**
	 * Written by SyncSendCmd.call when a command fails, then shown once by
	 * okButton_actionPerformed and cleared.
	 */
	private String strErrorMsg = null;
	public CmdGrpDialog(Frame frame, SafetyModule secModule)
	{
		super(frame);
		// These two command strings are final, so they must be built here from SafetyModule's
		// confirmation text before anything uses them.
		FIRST_CMD2 = new StringBuffer().append(SafetyModule.strCmdParmConfirmComma).append(';').toString();
		LST_CMD = new StringBuffer().append("LST CCGN:").append(SafetyModule.strCmdParmConfirm).append(';').toString();
		itemVct.clear();
		itemValVct.clear();
		itemTip.clear();
		// The bundle path is security plus the platform file separator plus StrResource.
		strRes = LmtResourceBundle.getLmtResBundle( new StringBuffer().append("security").append( File.separator).append("StrResource").toString());
		rptResUtil = ReportResourceUtil.getInstance();
		if( null == strRes || null == rptResUtil)
		{
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CmdGrpDialog", "CmdGrpDialog constructor", "Resource file is null .");
		}
		// Report text for an empty value, in two languages. setItem and setSelectedItem compare
		// values against both, ignoring case.
		enNullStr = rptResUtil.getReportString("ReportENNullStr");
		zhNullStr = rptResUtil.getReportString("ReportZHNullStr");
		SELECT_ALL = strRes.getString("SELECT_ALL");
		CLEAR_ALL = strRes.getString("CLEAR_ALL");

		blFull = false;

		try
		{
			// jbInit also starts the background load through init. A failure here is only traced,
			// so the dialog may show with some parts missing.
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			DebugTracer.trace( DebugTracer.EXCEPTION, "CmdGrpDialog", "CmdGrpDialog constructor", ex.toString());
		}
	}

	public void setCmdGrpLabText(String str)
	{
		comGrpLabel.setText(str);
	}

	public void setOkBtnText(String str)
	{
		okButton.setText(str);
	}

	public void setCancelBtnText(String str)
	{
		cancelButton.setText(str);
	}

	/**
	 * Returns true to consume a key press, but only when this dialog is the active window. Escape
	 * closes the dialog. Enter is routed by its source: from Cancel it cancels, from the search
	 * field or search button it searches, and from anywhere else it submits. Any other key pressed
	 * outside the search field goes to the list jump search.
	 */
	public boolean postProcessKeyEvent(KeyEvent e)
	{
		if( KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().equals(this))
		{
			if( KeyEvent.VK_ESCAPE == e.getKeyCode() && KeyEvent.KEY_PRESSED == e.getID())
			{
				close();
				return true;
			}
			else if( KeyEvent.VK_ENTER == e.getKeyCode() && KeyEvent.KEY_PRESSED == e.getID())
			{
				if( e.getSource().equals(cancelButton))
				{
					    cancelButton_actionPerformed(null);
					    return true;
					
				}
				else if( e.getSource().equals(searchTextField) || e.getSource().equals(searchButton))
				{

					searchActionPerformed();
					return true;
				}
				else if( e.getSource().equals(okButton))
				{
					// Enter on the OK button itself, so focus goes back to OK after the commands
					// are sent.
					blOKButtonGainFocus = true;
					okButton_actionPerformed(null);
					return true;
				}
				else
				{
					// Enter from any other component, such as the list or the combo, still
					// submits, but focus is not forced back to OK.
					blOKButtonGainFocus = false;
					okButton_actionPerformed(null);
					return true;
				}				
			}
			else if( KeyEvent.KEY_PRESSED == e.getID() && e.getSource() != searchTextField)
			{
				// Typing outside the search field jumps to a matching command in the list
				searchCMD(e);
				return true;
			}
		}
		return false;
	}

	private void jbInit()
		throws Exception
	{
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Closing the window is routed through close, so the key post-processor is unregistered
		// and the vectors are cleared in this case too.
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				CmdGrpDialog.this.close();
			}
		});

		topPanel.setLayout(topPanelBorderLayout);
		mainPanel.setLayout(mainPanelGridBagLayout);
		upPanel.setLayout(upPanelGridBagLayout);
		downPanel.setLayout(downPanelFlowLayout);
		okButton.setMinimumSize(new Dimension(80, 21));
		okButton.setPreferredSize(new Dimension(80, 21));
		// A click sets the focus flag, like Enter on the button, so SyncSendCmd returns focus to
		// OK afterwards.
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				CmdGrpDialog.this.blOKButtonGainFocus = true;
				CmdGrpDialog.this.okButton_actionPerformed(e);
			}
		});
		cmdGrpComboBox.setMinimumSize(new Dimension(120, 21));

		cancelButton.setMinimumSize(new Dimension(80, 21));
		cancelButton.setPreferredSize(new Dimension(80, 21));
		searchTextField.setMinimumSize(new Dimension(90, 21));
		searchButton.setMinimumSize(new Dimension(80, 21));
		searchButton.setPreferredSize(new Dimension(80, 21));

		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});

		cmdGrpComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ie)
			{
				itemChanged(ie);
			}
		});

		// The search button is enabled on any insert and disabled only when the text becomes
		// empty. Attribute-only changes (changedUpdate) leave the text unchanged, so they are
		// ignored.
		searchTextField.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e)
			{ }

			public void insertUpdate(DocumentEvent e)
			{
				searchButton.setEnabled(true);
			}

			public void removeUpdate(DocumentEvent e)
			{
				if( null == searchTextField.getText() || (("").equals(searchTextField.getText())))
				{
					searchButton.setEnabled(false);
				}
			}
		});

		searchButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				searchActionPerformed();
			}
		});

		mainPanel.setMinimumSize(new Dimension(320, 230));
		mainPanel.setPreferredSize(new Dimension(320, 230));
		downPanelFlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
		downPanelFlowLayout.setHgap(8);
		downPanelFlowLayout.setVgap(0);
		this.getContentPane().add(topPanel);
		this.setCmdGrpLabText(strRes.getString("CmdGrp"));
		this.setOkBtnText(strRes.getString("OK"));
		this.setCancelBtnText(strRes.getString("Cancel"));
		searchLabel.setText(strRes.getString("GROUP_DIALOG_SEARCH_LABEL"));
		searchButton.setText(strRes.getString("GROUP_DIALOG_SEARCH_BUTTON"));
		// The button starts disabled because the field starts empty, and the document listener
		// above keeps the two in step.
		searchButton.setEnabled(false);
		topPanel.add(mainPanel, BorderLayout.CENTER);
		// The upper panel takes all extra space, and the button row keeps its natural height and
		// is widened by internal padding.
		mainPanel.add(upPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));
		mainPanel.add(downPanel, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 10, 2), 209, 0));
		// Row 0 holds the group label and the combo spanning two columns, row 1 holds the search
		// label, field and button, and row 2 holds the command list across all three columns,
		// taking the remaining space.
		upPanel.add(comGrpLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		upPanel.add(cmdGrpComboBox, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 0), 0, 0));
		upPanel.add(searchLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		upPanel.add(searchTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 5, 10), 0, 0));
		upPanel.add(searchButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		upPanel.add(cmdgrpList, new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		downPanel.add(okButton, null);
		downPanel.add(cancelButton, null);

		// Registers globally, so every key event in the application reaches postProcessKeyEvent
		// until close removes it.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
		ScreenToolKit.setDefaultButtons(null, cancelButton);
		setTitle(strRes.getString("ComGrpDlgTitle"));

		setModal(true);
		setResizable(false);
		ExHelpManager.getInstance().enableHelpKey(getRootPane(), CommunicateUtil.getDefaultNeInfo(), helpId);
		// Starts loading in the background. CommonThread disables the controls and enables them
		// again when it finishes.
		init();
		okButton.setFocusable( true);
		okButton.requestFocus( );

	}

	private void cancelButton_actionPerformed(ActionEvent e)
	{
		close();
	}

	/**
	 * Reacts only to SELECTED events after blFull is set, so changes made while setItem fills the
	 * combo send nothing. It builds "LST CCG:CG=" plus the group identifier, the confirmation text
	 * and ";", then calls sendMML on the calling thread, which re-ticks the list through
	 * setSelectedItem.
	 */
	private void itemChanged(ItemEvent ie)
	{
		MMLReport report = new MMLReport();
		if( blFull && (ItemEvent.SELECTED == ie.getStateChange()))
		{
			// Updates the tooltip to the new group's description before the query runs.
			setToolTipText();
			int index = cmdGrpComboBox.getSelectedIndex();
			String cmdStr = new StringBuffer().append("LST CCG:CG=").append(itemVct.get(index)).append(SafetyModule.strCmdParmConfirmComma).append(';').toString();
			sendMML(cmdStr, report);
		}
	}

	private void setSelectedItem(Vector reportVct)
	{
		MMLReport report = new MMLReport();

		// The listener is detached while rows are set here, so these changes do not trigger
		// stateChanged and doSelect. It is re-attached at the end.
		cmdgrpList.removeStateChangedListener(statcListener);

		// Rows 0 and 1 are the "select all" and "clear all" entries; commands start at row 2
		int iCmdGListSize = cmdgrpList.getRowCount();
		// Starts a fresh snapshot with every command unticked, sized to the command rows only.
		selectSave = new boolean[iCmdGListSize - 2];
		for( int i = 2; i < iCmdGListSize; i++)
		{
			cmdgrpList.setRowSelected(i, false);
		}

		Vector newVct = new Vector(DEFAULT_INITIAL_CAPACITY);

		int iReportVctSize = reportVct.size();
		ReportElement reportElement = null;
		PairProperty[] pairProperty = null;
		String[] selItem = null;
		// Collects every value from every property of the first element of every page, skipping
		// values that, once trimmed, match either empty marker regardless of case.
		for( int m = 0; m < iReportVctSize; m++)
		{
			report = ((MMLReport) reportVct.get(m));
			if( ( null != report.Elements) && (0 != report.Elements.length))
			{
				reportElement = report.Elements[0];
				pairProperty = reportElement.Properties;

				for( int i = 0; i < pairProperty.length; i++)
				{
					selItem = pairProperty[i].Values;

					for( int j = 0; j < selItem.length; j++)
					{
						if( !selItem[j].trim().equalsIgnoreCase(enNullStr) && !selItem[j].trim().equalsIgnoreCase(zhNullStr))
						{
							newVct.add(selItem[j]);
						}
					}
				}
			}
		}

		// Rows are ticked when their text exactly equals a collected value. If every command row
		// matches, row 0 is ticked as well. For example, with command rows 2 to 4 and a report
		// naming the texts of rows 2 and 4, selectSave becomes {true, false, true} and row 0 stays
		// unticked.
		if( 0 < newVct.size())
		{
			cmdgrpList.setRowSelected(FIRST_INDEX, false);
			cmdgrpList.setRowSelected(0, false);

			int selectCount = 0;

			int iCmdGrListSize = cmdgrpList.getRowCount();
			for( int i = 2; i < iCmdGrListSize; i++)
			{
				if( newVct.contains((String) cmdgrpList.getValueAt(i)))
				{
					cmdgrpList.setRowSelected(i, true);
					selectSave[i - 2] = true;
					selectCount++;
				}
			}
			if( selectCount == iCmdGrListSize - 2)
			{
				cmdgrpList.setRowSelected(0, true);
			}
		}
		else
		{
			cmdgrpList.setRowSelected(FIRST_INDEX, true);
			cmdgrpList.setRowSelected(0, false);
		}
		cmdgrpList.addStateChangedListener(statcListener);
	}

	/**
	 * Works only on the difference between the current ticks and selectSave. Each newly ticked row
	 * goes to the ADD command and each newly unticked row to the RMV command, both for group G_
	 * followed by combo index plus base. The first member is written as CMD="x" and each later one
	 * as &"y". For example, ticking A and B and unticking C gives ADD CCG:CG=G_n,CMD="A"&"B" and
	 * RMV CCG:CG=G_n,CMD="C", each followed by the confirmation text and ";".
	 */
	private void okButton_actionPerformed(ActionEvent e)
	{
		// Until the first membership load has run there is no snapshot to compare with, so OK is
		// ignored.
		if( null == selectSave)
		{
			return;
		}
		addModify = false;
		rmvModify = false;
		newSelSave = new boolean[cmdgrpList.getRowCount() - 2];

		StringBuffer strbufAddCCG = new StringBuffer("");
		StringBuffer strbufRmvCCG = new StringBuffer("");
		strbufAddCCG.append("ADD CCG:CG=").append("G_").append(cmdGrpComboBox.getSelectedIndex() + base).append(',');
		strbufRmvCCG.append("RMV CCG:CG=").append("G_").append(cmdGrpComboBox.getSelectedIndex() + base).append(',');

		String temp = "";
		int iCmdListRowSize = cmdgrpList.getRowCount();
		for( int i = 2; i < iCmdListRowSize; i++)
		{
			newSelSave[i - 2] = cmdgrpList.isRowSelected(i);
			if( newSelSave[i - 2] != selectSave[i - 2])
			{
				temp = (String) cmdgrpList.getValueAt(i);
				if( newSelSave[i - 2])
				{
					if( addModify)
					{
						strbufAddCCG.append("&\"").append(temp).append('"');
					}
					else
					{
						strbufAddCCG.append("CMD=").append('"').append(temp).append('"');
						addModify = true;
					}
				}
				else
				{
					if( rmvModify)
					{
						strbufRmvCCG.append("&\"").append(temp).append('"');
					}
					else
					{
						strbufRmvCCG.append("CMD=").append('"').append(temp).append('"');
						rmvModify = true;
					}
				}
			}
		}

		// Both commands get the same confirmation suffix and terminator, even when they hold no
		// members.
		strbufAddCCG.append(SafetyModule.strCmdParmConfirmComma).append(';');
		strbufRmvCCG.append(SafetyModule.strCmdParmConfirmComma).append(';');
		// addModify and rmvModify are reset at the start of each click; resetting them again when
		// no CMD= was appended keeps a command without members from being sent.
		if( 0 > strbufAddCCG.toString().indexOf("CMD="))
		{
			addModify = false;
		}
		if( 0 > strbufRmvCCG.toString().indexOf("CMD="))
		{
			rmvModify = false;
		}
		MMLReport report = new MMLReport();
		boolean blAddNeedSync = false;
		boolean blRmvNeedSync = false;
		boolean blClose = true;
		// ADD is sent before RMV. Either one failing clears its flag and keeps the dialog open.
		if( addModify)
		{
			SyncSendCmd sendCmd = new SyncSendCmd(strbufAddCCG.toString(), report);
			// The call's result is read as a Boolean, which SyncSendCmd.call returns to report
			// success.
			sendCmd.startCall(this, true);
			Object result = sendCmd.getResult();
			if( (Boolean) result)
			{
				blAddNeedSync = true;
			}
			else
			{
				addModify = false;
				blClose = false;
			}
		}
		if( rmvModify)
		{
			SyncSendCmd sendCmd = new SyncSendCmd(strbufRmvCCG.toString(), report);
			sendCmd.startCall(this, true);
			Object result = sendCmd.getResult();
			if( (Boolean) result)
			{
				blRmvNeedSync = true;
			}
			else
			{
				rmvModify = false;
				blClose = false;
			}
		}
		// Shows the error from the most recent failing command once, then clears it so the next
		// click does not repeat it.
		if( null != strErrorMsg && !"".equals(strErrorMsg)){
			OptionPane.showMessageDialog( this, strErrorMsg);
			strErrorMsg = null;
		}
		
		// If nothing failed, the dialog closes. The success prompt appears only if at least one
		// command was actually sent, so pressing OK with no changes just closes.
		if( blClose)
		{
			if( blAddNeedSync || blRmvNeedSync)
			{
				OptionPane.showMessageDialog( this, strRes.getString("ModifySuccess"), strRes.getString("Prompt"), JOptionPane.INFORMATION_MESSAGE);
			}
			close();
		}
		else
		{
			// On partial success, the part that worked is folded into selectSave, so the next OK
			// only resends the part that failed.
			if( blAddNeedSync || blRmvNeedSync)
			{
				synAddAndRmv(blAddNeedSync, blRmvNeedSync);
			}
		}
	}


	/**
	 * Copies into selectSave only the side that succeeded, and does nothing if the list size
	 * changed since OK was pressed. For example, with selectSave {false, true}, newSelSave {true,
	 * false}, ADD succeeding and RMV failing, selectSave becomes {true, true}, so the next OK
	 * sends only the RMV for the second row.
	 */
	private void synAddAndRmv(boolean blAdd, boolean blRmv)
	{
		if( newSelSave.length != selectSave.length)
		{
			return;
		}
		int size = newSelSave.length;
		for( int i = 0; i < size; i++)
		{
			if( blAdd && newSelSave[i])
			{
				selectSave[i] = true;
			}
			if( blRmv && !newSelSave[i])
			{
				selectSave[i] = false;
			}
		}
	}

	/**
	 * Sends one command with a wait cursor and OK disabled, and returns Boolean.TRUE or
	 * Boolean.FALSE, leaving the failure text in strErrorMsg.
	 */
	private class SyncSendCmd extends SyncCommand
	{

		private MMLReport report = null;

		private String cmd = null;

		public SyncSendCmd(String strCmd, MMLReport report)
		{
			this.report = report;
			this.cmd = strCmd;
		}

		public Object call()
		{
			Vector reportVct = new Vector(DEFAULT_INITIAL_CAPACITY);
			LmtNEInfo neInfo = null;
			LmtMsgHeader msgHeader = null;
			boolean blResult = true;
			// OK is disabled until the reply is handled, and enabled again at the end of call.
			okButton.setEnabled(false);
			Cursor oldCursor = CmdGrpDialog.this.getCursor();
			CmdGrpDialog.this.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
			neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
			if( null == neInfo)
			{
				DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CmdGrpDialog", "SyncSendCmd.call", "Net information is null.");
			}
			msgHeader = CommunicateUtil.getMsgHeader(neInfo);
			if( null == msgHeader)
			{
				DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CmdGrpDialog", "SyncSendCmd.call", "Message header is null.");
			}
			// The first request uses CommandID 8. Each follow-up request for a further page uses 9
			// and a new MMLReport, until a page reports no more.
			msgHeader.CommandID = 8;
			int retCode = FrameworkUtil.sendMML(msgHeader, cmd, report, neInfo);

			reportVct.add(report);
			while( report.HasMore)
			{
				report = new MMLReport();
				msgHeader.CommandID = 9;
				retCode = FrameworkUtil.sendMML(msgHeader, cmd, report, neInfo);
				reportVct.add(report);
			}

			// Success is judged from the last call's return code and the last page's result code.
			if( CODE_SUCCESS != retCode)
			{
				String strTemp = ErrorCodeMgr.getErrInfo(retCode);
				strErrorMsg = strTemp;
				blResult = false;
			}
			else if( 0 != report.ResultCode)
			{
				strErrorMsg = report.ResultDesc;
				blResult = false;
			}
			// During OK at least the sent command's own flag is true, so the ADD or RMV reply does
			// not overwrite the list ticks. The ticks are refreshed only when neither flag is set.
			if( !addModify && !rmvModify)
			{
				setSelectedItem(reportVct);
			}
			okButton.setEnabled(true);
			// Focus goes back to OK only if OK started the action, so Enter from another component
			// does not pull focus away from it.
			if(CmdGrpDialog.this.blOKButtonGainFocus)
			{
				okButton.requestFocusInWindow();	
			}
			CmdGrpDialog.this.setCursor(oldCursor);
			return blResult ? Boolean.TRUE : Boolean.FALSE;
		}
	}

	/**
	 * Runs on the caller's thread and pages through the reply the same way SyncSendCmd does. The
	 * list and search field are disabled while it waits. An error is shown in a message box, but
	 * setSelectedItem still runs with whatever pages arrived, so an empty result ticks the
	 * clear-all row. The finally block enables every control and restores the cursor even if an
	 * exception occurs.
	 */
	public void sendMML(String strCmd, MMLReport report)
	{
		Vector reportVct = new Vector(DEFAULT_INITIAL_CAPACITY);
		LmtNEInfo neInfo = null;
		LmtMsgHeader msgHeader = null;
		Cursor oldCursor = this.getCursor();
		try
		{
			okButton.setEnabled(false);
			// The combo is set enabled here, not disabled, like the other controls are.
			cmdGrpComboBox.setEnabled(true);
			cmdgrpList.setEnabled(false);
			searchTextField.setEnabled(false);

			this.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

			neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
			if( null == neInfo)
			{
				DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CmdGrpDialog", "sendMML", "Net information is null.");
			}
			msgHeader = CommunicateUtil.getMsgHeader(neInfo);
			if( null == msgHeader)
			{
				DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CmdGrpDialog", "sendMML", "Message header is null.");
			}
			msgHeader.CommandID = 8;
			int retCode = FrameworkUtil.sendMML(msgHeader, strCmd, report, neInfo);

			reportVct.add(report);
			while( report.HasMore)
			{
				report = new MMLReport();
				msgHeader.CommandID = 9;
				retCode = FrameworkUtil.sendMML(msgHeader, strCmd, report, neInfo);
				reportVct.add(report);
			}

			if( CODE_SUCCESS != retCode)
			{
				String strTemp = ErrorCodeMgr.getErrInfo(retCode);
				OptionPane.showMessageDialog(this, strTemp);
			}
			else if( 0 != report.ResultCode)
			{
				OptionPane.showMessageDialog(this, report.ResultDesc);
			}
			setSelectedItem(reportVct);
		}
		catch(Exception ex)
		{
			DebugTracer.trace( DebugTracer.EXCEPTION, "CmdGrpDialog", "sendMML", ex.toString());
		}
		finally
		{
			cmdGrpComboBox.setEnabled(true);
			cmdgrpList.setEnabled(true);
			okButton.setEnabled( true);
			searchTextField.setEnabled(true);
			
			this.setCursor(oldCursor);
		}
	}

	/**
	 * Reads properties 0, 1 and 2 of the first element as parallel columns: identifier,
	 * description and a marker. Only entries whose marker equals the ReportCmdGrpNo string,
	 * ignoring case, are kept. The combo shows "id(description)", or the identifier alone when the
	 * description is an empty marker. blFull is set even when the report has no elements, and in
	 * that case the combo model is left unchanged.
	 */
	public void setItem(MMLReport report)
	{
		itemVct.clear();
		itemValVct.clear();
		itemTip.clear();
		Vector vector = new Vector(DEFAULT_INITIAL_CAPACITY);
		if( ( null != report.Elements) && (0 != report.Elements.length))
		{
			ReportElement reportElement = report.Elements[0];
			PairProperty[] pairProperty = reportElement.Properties;
			String[] selItem = pairProperty[0].Values;
			String[] selItemStr = pairProperty[1].Values;
			String[] selItemBol = pairProperty[2].Values;
			int iSelItemSize = selItem.length;
			for( int j = 0; j < iSelItemSize; j++)
			{
				// The first kept entry fixes base, which ties combo indexes to group names in
				// okButton_actionPerformed and CommonThread.
				if( selItemBol[j].equalsIgnoreCase(rptResUtil.getReportString("ReportCmdGrpNo")))
				{
					if( 0 > base)
					{
						base = j;
					}
					itemVct.add(selItem[j]);
					if( selItemStr[j].equalsIgnoreCase(enNullStr) || selItemStr[j].equalsIgnoreCase(zhNullStr))
					{
						vector.add(selItem[j]);
						itemTip.add("");
					}
					else
					{
						vector.add(new StringBuffer().append(selItem[j]).append('(').append(selItemStr[j]).append(')').toString());
						itemTip.add(selItemStr[j]);
					}
				}
			}

			cmdGrpComboBox.setModel(new DefaultComboBoxModel(vector));
		}

		blFull = true;
		setToolTipText();
	}

	/**
	 * Returns immediately, and the group list and membership arrive later on CommonThread.
	 */
	public void init()
	{
		CommonThread commonThread = new CommonThread(LST_CMD);
		commonThread.start();
	}

	/**
	 * Loads the dialog's data in order, and closes the dialog on any error: group list, then
	 * command list, then listener, then membership of the first group.
	 */
	private class CommonThread extends Thread
	{

		private String strCombox = null;

		private MMLReport report = new MMLReport();

		private Vector reportVct = new Vector(DEFAULT_INITIAL_CAPACITY);

		private boolean blIsError = false;

		public CommonThread(String strCombox)
		{
			super();
			this.strCombox = strCombox;
		}

		/**
		 * The first request is sent only once, without following further pages. Its errors are
		 * shown through invokeAndWait, so the dialog is closed only after the message is
		 * dismissed.
		 */
		public void run()
		{
			LmtNEInfo neInfo = null;
			LmtMsgHeader msgHeader = null;
			Cursor oldCursor = CmdGrpDialog.this.getCursor();
			try
			{
				CmdGrpDialog.this.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

				neInfo = ImapLoginMgr.getInstance().getDefaultNeInfo();
				if( null == neInfo)
				{
					DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CmdGrpDialog", "CommonThread.run", "Net Information is null.");
				}
				msgHeader = CommunicateUtil.getMsgHeader(neInfo);
				if( null == msgHeader)
				{
					DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CmdGrpDialog", "CommonThread.run", "Message header is null.");
				}
				msgHeader.CommandID = 8;
				int retCode = FrameworkUtil.sendMML(msgHeader, strCombox, report, neInfo);

				if( CODE_SUCCESS != retCode)
				{
					final String strTemp = ErrorCodeMgr.getErrInfo(retCode);
					blIsError = true;
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							OptionPane.showMessageDialog( CmdGrpDialog.this, strTemp);
						}
					});
				}
				else if( 0 != report.ResultCode)
				{
					blIsError = true;
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							OptionPane.showMessageDialog( CmdGrpDialog.this, report.ResultDesc);
						}
					});
				}
				if( blIsError)
				{
					CmdGrpDialog.this.close();
					return;
				}
				// Fills the combo and sets base, which the membership query below depends on.
				CmdGrpDialog.this.setItem(report);
				MMLModule mmlModule = (MMLModule) FrameworkManager.getInstance().getLocalReference( "ILMT_MMLModule");
				// All known commands are sorted, then the select-all and clear-all entries are
				// inserted at rows 0 and 1, which is why every loop over commands starts at row 2.
				Vector selListData = mmlModule.getAllCmd();
				Collections.sort(selListData);
				selListData.add(0, SELECT_ALL);
				selListData.add(1, CLEAR_ALL);
				cmdgrpList.setData(selListData);
				cmdgrpList.setIsResponse(true);

				statcListener = new StateChangedListener()
				{

					// The listener detaches itself while adjusting rows so its own changes do not
					// call it again. Row 0 ticks every row and unticks row 1. Row 1 unticks every
					// row and ticks itself. Any other row clears both special rows, and then
					// doSelect re-ticks the matching special row if every command row now has the
					// same state.
					public void stateChanged(int iCurrentIndex)
					{
						cmdgrpList.removeStateChangedListener(this);
						if( 0 == iCurrentIndex)
						{
							cmdgrpList.selectAll(true);
							cmdgrpList.setRowSelected(0, true);
							cmdgrpList.setRowSelected( FIRST_INDEX, false);
						}
						else if( FIRST_INDEX == iCurrentIndex)
						{
							cmdgrpList.selectAll(false);
							cmdgrpList.setRowSelected(FIRST_INDEX, true);
							cmdgrpList.setRowSelected(0, false);
						}
						else
						{
							cmdgrpList.setRowSelected(iCurrentIndex, cmdgrpList.isRowSelected(iCurrentIndex));
							cmdgrpList.setRowSelected(0, false);
							cmdgrpList.setRowSelected(FIRST_INDEX, false);
						}
						cmdgrpList.addStateChangedListener(this);
						cmdgrpList.setRowRequestFocus( iCurrentIndex);
						doSelect();
					}
				};
				cmdgrpList.addStateChangedListener(statcListener);

				// Controls are disabled on the event thread while the membership query runs. The
				// finally block enables them again.
				SwingUtilities.invokeLater(new Runnable()
				{

					public void run()
					{
						okButton.setEnabled(false);
						cmdGrpComboBox.setEnabled(false);
						cmdgrpList.setEnabled(false);
						searchTextField.setEnabled(false);
					}
				});

				CmdGrpDialog.this.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
				msgHeader = CommunicateUtil.getMsgHeader(neInfo);
				msgHeader.CommandID = 8;
				// Gives "LST CCG:CG=G_" plus base, the confirmation text and ";". This is the
				// group at combo index 0, which matches the G_ plus index plus base naming used
				// when OK sends changes.
				String firstCmd = new StringBuffer().append(FIRST_CMD1).append(CmdGrpDialog.this.base).append(CmdGrpDialog.this.FIRST_CMD2).toString();
				retCode = FrameworkUtil.sendMML(msgHeader, firstCmd, report, neInfo);
				reportVct.add(report);
				while( report.HasMore)
				{
					report = new MMLReport();
					msgHeader.CommandID = 9;
					retCode = FrameworkUtil.sendMML(msgHeader, firstCmd, report, neInfo);
					reportVct.add(report);
				}

				if( CODE_SUCCESS != retCode)
				{
					final String strTemp = ErrorCodeMgr.getErrInfo(retCode);
					blIsError = true;
					// These errors are shown with invokeLater, so close runs without waiting for
					// the message to be dismissed.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							OptionPane.showMessageDialog( CmdGrpDialog.this, strTemp);
						}
					});
				}
				else if( 0 != report.ResultCode)
				{
					blIsError = true;
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							OptionPane.showMessageDialog( CmdGrpDialog.this, report.ResultDesc);
						}
					});
				}
				if( blIsError)
				{
					CmdGrpDialog.this.close();
					return;
				}
				CmdGrpDialog.this.setSelectedItem(reportVct);
			}
			catch(Exception ex)
			{
				DebugTracer.trace( DebugTracer.EXCEPTION, "CmdGrpDialog.CommonThread", "run", ex.toString());
			}
			finally
			{
				// Runs on every exit path, including the early returns after an error, so the
				// controls are always enabled again.
				SwingUtilities.invokeLater(new Runnable()
				{

					public void run()
					{
						okButton.setEnabled(true);
						cmdGrpComboBox.setEnabled(true);
						cmdgrpList.setEnabled(true);
						searchTextField.setEnabled(true);
						okButton.setFocusable(true);
						okButton.requestFocus();
					}
				});

				CmdGrpDialog.this.setCursor(oldCursor);
			}
		}
	};

	/**
	 * Jump search over the list, for letter and digit keys only. For example, with rows ABC, ADD
	 * and BAT and the current row ABC, pressing A moves to ADD because the next row also starts
	 * with A. Pressing A again on ADD wraps to the first A row, ABC, because BAT does not start
	 * with A.
	 */
	private void searchCMD(KeyEvent e)
	{
		char key = e.getKeyChar();
		if(( !Character.isLetter(key)) && ( !Character.isDigit(key)))
		{
			return;
		}

		// Gets the list's inner table through a fixed component path so it can take focus.
		JTable table = (JTable) cmdgrpList.getComponent(0).getComponentAt(1, 1).getComponentAt(1, 1);
		if( null != table)
		{
			table.requestFocus();
		}

		int curentIndex = cmdgrpList.getCurrentIndex();
		String curentCMD = "";
		// From row 0, row 1 or no current row, the search jumps to the first command starting with
		// the key. If nothing matches, the current index becomes -1 and scrollToVisible ignores
		// it.
		if( FIRST_INDEX >= curentIndex)
		{
			curentIndex = findCMD(Character.toString(key));
			cmdgrpList.setCurrentIndex(curentIndex);
			scrollToVisible(curentIndex);
			searchStr.append(key);
			return;
		}
		else
		{
			curentCMD = cmdgrpList.getValueAt(curentIndex).toString().toUpperCase();
		}
		long nowTime = System.currentTimeMillis();

		// The key matches the first letter of the current command, so the search steps through
		// commands that share that letter, and the prefix is reset to this key.
		if( curentCMD.startsWith(Character.toString(key).toUpperCase()))
		{
			lastPressTime = nowTime;
			String nextCMD = (curentIndex + 1 < cmdgrpList.getRowCount()) ? cmdgrpList.getValueAt(curentIndex + 1).toString().toUpperCase() : null;
			if( null != nextCMD && nextCMD.startsWith(Character.toString(key).toUpperCase()))
			{
				cmdgrpList.setCurrentIndex(curentIndex + 1);
				scrollToVisible(curentIndex + 1);
			}
			else
			{
				curentIndex = findCMD(Character.toString(key));
				cmdgrpList.setCurrentIndex(curentIndex);
				scrollToVisible(curentIndex);
			}
			searchStr.delete(0, searchStr.length());
			searchStr.append(key);
			return;
		}
		else if( 1 == searchStr.toString().length())
		{
			int pos = findCMD(searchStr.toString() + key);
			if( FIRST_INDEX < pos)
			{
				cmdgrpList.setCurrentIndex(pos);
				scrollToVisible(pos);
				searchStr.append(key);
				return;
			}
			else
			{
				searchStr.delete(0, searchStr.length());
				searchStr.append(key);
				pos = findCMD(searchStr.toString());
				if( ZERO_INDEX < pos)
				{
					cmdgrpList.setCurrentIndex(pos);
					scrollToVisible(pos);
				}
			}
		}
		else
		{
			// Keys typed more than TIME_SPACE ms apart start a new search prefix
			if( TIME_SPACE < (nowTime - lastPressTime))
			{
				searchStr.delete(0, searchStr.length());
			}

			searchStr.append(key);
			int pos = findCMD(searchStr.toString());
			if( ZERO_INDEX < pos)
			{
				cmdgrpList.setCurrentIndex(pos);
				scrollToVisible(pos);
			}
			else
			{
				searchStr.delete(0, searchStr.length() - 1);
				pos = findCMD(searchStr.toString());
				if( ZERO_INDEX < pos)
				{
					cmdgrpList.setCurrentIndex(pos);
					scrollToVisible(pos);
				}
			}
		}
		lastPressTime = nowTime;
	}

	/**
	 * Returns the first command row, from row 2 on, whose text starts with the given prefix
	 * ignoring case, or -1 if none does. The two special rows are never returned.
	 */
	private int findCMD(String startStr)
	{
		int size = cmdgrpList.getRowCount();
		String strCmd = null;
		for( int i = 2; i < size; i++)
		{
			strCmd = cmdgrpList.getValueAt(i).toString().toUpperCase();
			if( null != strCmd)
			{
				if( strCmd.toUpperCase().startsWith(startStr.toUpperCase()))
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Negative rows are ignored. The cell rectangle is shifted by the viewport's current view
	 * position because scrollRectToVisible takes coordinates relative to the viewport. For
	 * example, a row at y=400 with the view at y=300 gives y=100. If the component path does not
	 * lead to a table and viewport, the cast fails and is only traced.
	 */
	public void scrollToVisible(int rowIndex)
	{
		if( ZERO_INDEX > rowIndex)
			return;
		try
		{
			JTable table = (JTable) cmdgrpList.getComponent(0).getComponentAt(1, 1).getComponentAt(1, 1);
			JViewport viewport = (JViewport) table.getParent();
			Rectangle rect = table.getCellRect(rowIndex, 1, true);
			Point pt = viewport.getViewPosition();
			rect.setLocation(rect.x - pt.x, rect.y - pt.y);
			viewport.scrollRectToVisible(rect);
		}
		catch(ClassCastException ex)
		{
			DebugTracer.trace( DebugTracer.EXCEPTION, "CmdGrpDialog", "showCmd", new StringBuffer().append("getJTable error:").append(ex.toString()).toString());
		}
	}

	/**
	 * Returns at the first command row whose state differs from row 2. If all command rows agree,
	 * it ticks row 0 when they are all ticked and row 1 when they are all unticked, with the
	 * listener detached so this does not trigger stateChanged.
	 */
	private void doSelect()
	{
		int size = cmdgrpList.getRowCount();
		boolean stat = cmdgrpList.isRowSelected(2);
		for( int i = 2; i < size; i++)
		{
			if( stat != cmdgrpList.isRowSelected(i))
			{
				return;
			}
		}
		cmdgrpList.removeStateChangedListener(statcListener);
		if( stat)
		{
			cmdgrpList.setRowSelected(FIRST_INDEX, false);
			cmdgrpList.setRowSelected(ZERO_INDEX, true);
		}
		else
		{
			cmdgrpList.setRowSelected(FIRST_INDEX, true);
			cmdgrpList.setRowSelected(ZERO_INDEX, false);
		}
		cmdgrpList.addStateChangedListener(statcListener);
	}
	
	/**
	 * Reached from Escape, Cancel, window closing, a successful OK, and load errors in
	 * CommonThread. It disposes the dialog, unregisters the global key post-processor, and sets
	 * the item vectors to null.
	 */
	private void close()
	{
		itemVct.clear();
		itemValVct.clear();
		itemTip.clear();
		itemVct = null;
		itemValVct = null;
		itemTip = null;
		dispose();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
	}

	/**
	 * Shows the selected group's description as the combo tooltip. An empty description passes
	 * null, which removes the tooltip. Before blFull is set, or for an index outside itemTip, the
	 * tooltip is left unchanged.
	 */
	private void setToolTipText()
	{
		int idx = cmdGrpComboBox.getSelectedIndex();
		if( blFull && ( 0 <= idx && idx < itemTip.size()))
		{
			String tempName = itemTip.elementAt(idx).toString();
			if( ("").equals(tempName))
			{
				cmdGrpComboBox.setToolTipText(null);
			}
			else
			{
				cmdGrpComboBox.setToolTipText(tempName);
			}
		}
	}

	/**
	 * With an empty list, shows the not-found message. With empty text, only refocuses the field.
	 * Otherwise it searches forward from the current row and selects and scrolls to the match.
	 * Focus returns to the field afterwards, so pressing Enter again steps to the next match.
	 */
	private void searchActionPerformed()
	{
		int iCurentIndex;
		if( 0 == cmdgrpList.getRowCount())
		{
			showCmdNotFoundDlg();
			return;
		}
		if( null != searchTextField.getText() && !("").equals(searchTextField.getText()))
		{
			JTable table = ( (JTable) cmdgrpList.getComponent(0).getComponentAt( 1, 1).getComponentAt(1, 1));
			if( null != table)
			{
				table.requestFocusInWindow();
			}

			iCurentIndex = cmdgrpList.getCurrentIndex();
			String matchStr = searchTextField.getText();
			iCurentIndex = findCMDByTextField(matchStr, iCurentIndex);
			if( CODE_FAIL == iCurentIndex)
			{
				showCmdNotFoundDlg();
			}
			else
			{
				cmdgrpList.setCurrentIndex(iCurentIndex);
				scrollToVisible(iCurentIndex);
			}
			searchTextField.requestFocusInWindow();
		}
		else
		{
			searchTextField.requestFocusInWindow();
		}
	}

	/**
	 * Fills the resource pattern's first placeholder with the search text, cut to 128 characters
	 * plus "..." when longer. For example, a 200-character search shows its first 128 characters
	 * and then "...".
	 */
	private void showCmdNotFoundDlg()
	{
		String strPattern = strRes.getString("COMMAND_NOT_FOUND");
		String strSearchText = searchTextField.getText();
		if( MAX_SHOW_LENGTH < strSearchText.length())
		{
			strSearchText = new StringBuffer().append(strSearchText.substring(0, MAX_SHOW_LENGTH)).append("...").toString();
		}
		String[] strArgument = new String[]
		{ strSearchText };
		String errorMsg = MessageFormat.format(strPattern, strArgument);
		OptionPane.showLineWrapOptionDialog(this, errorMsg, 1);
	}


	/**
	 * Finds a case-insensitive substring match, starting at the row after the current one and
	 * wrapping around, skipping rows 0 and 1. Each row is visited at most once, and the current
	 * row is checked last. For example, with 6 rows and current row 4, the order is 5, 0
	 * (skipped), 1 (skipped), 2, 3, 4. A current index of -1 starts the search at row 0. Returns
	 * -1, equal to CODE_FAIL, when nothing matches.
	 */
	private int findCMDByTextField(String strFind, int iCurentIndex)
	{
		int iRowCount = cmdgrpList.getRowCount();
		String strFindUpper = strFind.toUpperCase();
		String strCmd = null;
		int iTempIndex = iCurentIndex;
		// Search forward from the row after the current one, wrapping around
		for( int i = 0; i < iRowCount; i++)
		{
			iCurentIndex = (i + iTempIndex + 1) % iRowCount;
			if( 0 == iCurentIndex || 1 == iCurentIndex)
			{
				continue;
			}
			if( null != cmdgrpList.getValueAt(iCurentIndex))
			{
				strCmd = cmdgrpList.getValueAt(iCurentIndex).toString().toUpperCase();
				if( -1 != strCmd.indexOf(strFindUpper))
				{
					return iCurentIndex;
				}
			}
		}
		return -1;
	}
}
