/*
 * Lets the user convert trace files in one batch to one of three output formats, taking either the
 * files keyed in the supplied open-file map or every file in a chosen source directory, and
 * writing the results into a chosen save directory. init builds the mode radios, the path fields
 * and browse buttons, and the format radios; addListeners wires them, and the OK button stays
 * disabled until a save directory is approved. okButton_actionPerformed checks the save directory
 * and starts a worker thread that hands the job to TrcBatchFileOperateManager. When the worker
 * finishes, it copies the manager's failure list into saveFailedFiles, and showResultDlg reports
 * the outcome. The open-file map must be set before init runs, as the three-argument constructor
 * does, because init reads it to decide whether the opened-files mode is offered.
 */
package com.huawei.ilmt.service.tracereview.batchchange;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooser;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import om.extern.common.util.PanelBuilder;

/**
 * 批量修改类型类
 * 
 */
public class BatchChangeDialog extends BaseDialog
{
	
	/**
	 * 保存文件类型: textTypeFlag = 0; cvsTypeFlag = 1; protxtTypeFlag = 2;
	 */
	private static final int SIMPLETXT = 0;
	
	/**
	 * Save type passed to the manager when the CSV button is selected; getSaveType also returns it
	 * when neither of the other two format buttons is selected.
	 */
	private static final int CSVTYPE = 1;
	
	/**
	 * Save type for the default format, since proTxtFileRb starts selected in init.
	 */
	private static final int PROTXTTYPE = 2;
	
	/**
	 * 当前已经打开的Trcae文件
	 */
	private JRadioButton currentFileRB = null;
	
	/**
	 * 指定目录下的所有trcae文件
	 */
	private JRadioButton otherDirectoryRB = null;
	
	/**
	 * 待转换类型的文件所在文件夹
	 */
	private JTextField sourceFileTextField = null;
	
	/**
	 * 保存转换类型文件路径
	 */
	private JTextField saveToTextField = null;
	
	/**
	 * 保存为cafe专业txt类型
	 */
	private JRadioButton proTxtFileRb = null;
	
	/**
	 * 保存为txt类型
	 */
	private JRadioButton txtFileRb = null;
	
	/**
	 * 保存为cvs类型
	 */
	private JRadioButton csvFileRb = null;
	
	/**
	 * 保存文件路径按钮
	 */
	private JButton saveToButton = null;
	
	/**
	 * 选择待转换类型文件夹路径按钮
	 */
	private JButton selSourceButton = null;
	
	/**
	 * 待修改类型文件位置标签
	 */
	private JLabel sourceFileLabel = null;
	
	/**
	 * 保存修改类型文件位置标签
	 */
	private JLabel saveToLabel = null;
	
	/**
	 * Created on the first click of the source browse button and then reused, so later opens start
	 * in the last approved directory.
	 */
	private FileChooser selFileChooser = null;
	
	/**
	 * Created on the first click of the save browse button and reused in the same way as
	 * selFileChooser.
	 */
	private FileChooser savetoFileChooser = null;
	
	/**
	 * Set only when the source chooser is approved; because the text field is not editable, its
	 * text and this field always change together.
	 */
	private File sourceFile = null;
	
	/**
	 * Set only when the save chooser is approved, which is also what enables the OK button, so
	 * getSavetoPath finds it non-null.
	 */
	private File savetoFile = null;
	
	/**
	 * Reference to this dialog, used by the listeners and the OK handler; it is assigned after
	 * init, which works because the listeners only read it when events fire later.
	 */
	private BatchChangeDialog batchChangedlg = null;
	
	/** 改变当前已经打开文件类型：值=0 */
	public final static int CHANGEOPENEDFILES = 0;
	
	/**
	 * 改变所选文件位置文件类型, 指定路径内所有文件: changeModeFlag = 1;
	 */
	public final static int CHANGESPECIFYDIRECTORY = 1;
	
	/**
	 * 记录已经打开的TRACE文件Map
	 */
	public HashMap openFileMap = null;
	
	/**
	 * Initial capacity of the failure list; after a run, the worker replaces the list with the
	 * manager's own.
	 */
	private final static int DEFAULTARRAYSIZE = 16;
	
	/**
	 * 保存修改类型错误的文件列表
	 */
	private ArrayList saveFailedFiles = new ArrayList(DEFAULTARRAYSIZE);
	
	/**
	 * 路径分割符
	 */
	private static final String FILE_SEPARATOR = File.separator;
	
	/**
	 * 行分割符
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	/**
	 * Resource path "trace/traceres/save", built with the platform separator and used to load
	 * resSave.
	 */
	private String resPath = new StringBuffer("trace").append(FILE_SEPARATOR).append(
			"traceres").append(FILE_SEPARATOR).append("save").toString();
	
	/**
	 * Holds every label and message text this dialog shows; it is loaded in each constructor
	 * before init reads it.
	 */
	protected LmtResourceBundle resSave = null;
	
	/**
	 * A new manager is created on each OK press and is then used by the worker thread and
	 * showResultDlg.
	 */
	private TrcBatchFileOperateManager tbm = null;
	
	/**
	 * BatchChangeDialog
	 * 
	 * @param frame
	 * @param title
	 */
	public BatchChangeDialog(JFrame frame, String title)
	{
		super(frame, title);
		if (resSave == null)
		{
			// Must be loaded before init, because init reads every label from this bundle.
			resSave = LmtResourceBundle.getLmtResBundle(resPath);
		}
		init();
		batchChangedlg = this;
	}
	
	/**
	 * BatchChangeDialog
	 * 
	 * @param frame
	 * @param title
	 * @param openedFileMap
	 */
	public BatchChangeDialog(JFrame frame, String title, HashMap openedFileMap)
	{
		super(frame, title);
		if (resSave == null)
		{
			resSave = LmtResourceBundle.getLmtResBundle(resPath);
		}
		// Stored before init, so init can enable or disable the opened-files option from the map's
		// size.
		setOpenFileMap(openedFileMap);
		init();
		batchChangedlg = this;
	}
	
	/**
	 * 
	 * init
	 * 
	 */
	public void init()
	{
		// The builder lays out the format row first and then, after more rows are added, the main
		// panel.
		PanelBuilder panelBuilder = new PanelBuilder();
		
		// 选择待修改类型文件分组
		JPanel selTypePanel = new JPanel();
		
		/*
		 * 构造单选按钮
		 */
		currentFileRB = new JRadioButton(resSave.getString("changeOpendFiles"));
		otherDirectoryRB = new JRadioButton(resSave.getString("changeDirectoryFiles"));
		// Stays 0 when no map is set, so a null map and an empty map both disable the opened-files
		// mode.
		int fileSize = 0;
		HashMap openedFileMap = getOpenFileMap();
		if (openedFileMap != null)
		{
			Set keySet = getOpenFileMap().keySet();
			fileSize = keySet.size();
		}
		// For example, a map with 3 keys selects the opened-files mode; a map with 0 keys or no
		// map disables it and selects the directory mode.
		if (fileSize <= 0)
		{
			currentFileRB.setSelected(false);
			currentFileRB.setEnabled(false);
			otherDirectoryRB.setSelected(true);
		}
		else
		{
			currentFileRB.setSelected(true);
		}
		ButtonGroup selGroup = new ButtonGroup();
		selGroup.add(currentFileRB);
		selGroup.add(otherDirectoryRB);
		
		/*
		 * 构造单选按钮容器，并设置布局
		 */
		GridBagLayout selbaglayout = new GridBagLayout();
		selTypePanel.setLayout(selbaglayout);
		selTypePanel.add(currentFileRB, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		selTypePanel.add(otherDirectoryRB, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		sourceFileLabel = new JLabel(resSave.getString("sourcefile"));
		saveToLabel = new JLabel(resSave.getString("saveToFile"));
		// The source path controls apply only in directory mode, so their enabled state starts as
		// the opposite of the opened-files radio.
		sourceFileLabel.setEnabled(!currentFileRB.isSelected());
		saveToLabel.setEnabled(true);
		
		/*
		 * 待修改类型文件路径文本框
		 */
		sourceFileTextField = new JTextField();
		sourceFileTextField.setEnabled(false);
		// Neither path field is editable, so paths can only come from the choosers.
		sourceFileTextField.setEditable(false);
		sourceFileTextField.setPreferredSize(new Dimension(325, 20));
		sourceFileTextField.setMinimumSize(new Dimension(325, 20));
		
		/*
		 * 保存修改类型文件路径文本框
		 */
		saveToTextField = new JTextField();
		saveToTextField.setEnabled(true);
		saveToTextField.setEditable(false);
		saveToTextField.setPreferredSize(new Dimension(325, 20));
		saveToTextField.setMinimumSize(new Dimension(325, 20));
		
		/*
		 * 构造单选按钮
		 */
		proTxtFileRb = new JRadioButton(resSave.getString("proType"));
		proTxtFileRb.setSelected(true);
		txtFileRb = new JRadioButton(resSave.getString("txtType"));
		csvFileRb = new JRadioButton(resSave.getString("csvType"));
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(proTxtFileRb);
		buttonGroup.add(txtFileRb);
		buttonGroup.add(csvFileRb);
		
		/*
		 * 待修改类型文件文件路径选择按钮
		 */
		selSourceButton = new JButton("...");
		selSourceButton.setEnabled(!currentFileRB.isSelected());
		selSourceButton.setPreferredSize(new Dimension(21, 21));
		selSourceButton.setMinimumSize(new Dimension(21, 21));
		
		/*
		 * 保存修改类型文件文件路径选择按钮
		 */
		saveToButton = new JButton("...");
		saveToButton.setEnabled(true);
		saveToButton.setPreferredSize(new Dimension(21, 21));
		saveToButton.setMinimumSize(new Dimension(21, 21));
		
		// One layout object serves both path panels; GridBagLayout keeps constraints per
		// component.
		GridBagLayout gridbaglayout = new GridBagLayout();
		/*
		 * 构造待修改文件路径选择容器,并设置布局
		 */
		JPanel sourcePanel = new JPanel();
		sourcePanel.setLayout(gridbaglayout);
		sourcePanel.add(sourceFileTextField, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		sourcePanel.add(selSourceButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		/*
		 * 构造保存修改文件路径选择容器,并设置布局
		 */
		JPanel txtPanel = new JPanel();
		txtPanel.setLayout(gridbaglayout);
		
		txtPanel.add(saveToTextField, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		txtPanel.add(saveToButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		// 布局方式设置
		panelBuilder.setGap(10, 10, new Insets(10, 5, 10, 5));
		panelBuilder.add(proTxtFileRb);
		panelBuilder.add(txtFileRb);
		panelBuilder.addln(csvFileRb);
		// The format row gets its own panel so it can carry a titled border before being nested
		// into the main layout.
		JPanel radioButtonPanel = panelBuilder.doLayout();
		
		// 修改类型单选按钮组框设置
		Border radioButtonPanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(),
				resSave.getString("changeType"));
		radioButtonPanel.setBorder(radioButtonPanelBorder);
		
		// The mode row and the format panel span both columns; each label sits beside its path
		// panel.
		panelBuilder.addln(selTypePanel, 0, false, 2);
		panelBuilder.add(sourceFileLabel);
		panelBuilder.addln(sourcePanel);
		panelBuilder.add(saveToLabel);
		panelBuilder.addln(txtPanel);
		panelBuilder.addln(radioButtonPanel, 0, false, 2);
		
		JPanel mainpanel = panelBuilder.doLayout();
		// 设置边框
		Border panelBorder = new TitledBorder(BorderFactory.createEtchedBorder(), resSave
				.getString("batchChange"));
		mainpanel.setBorder(panelBorder);
		
		addListeners();
		addPanel(mainpanel);
		pack();
		// 选择保存路径前禁用确定按钮
		getButton(1).setEnabled(false);
		centerToScreen(this);
		setResizable(false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		HelpManager.getInstance().enableHelpKey(getRootPane(), "TRACEREVIEW_BATCHCHANGE");
	}
	
	/**
	 * centerToScreen
	 * 
	 * @param comp
	 */
	private void centerToScreen(final Component comp)
	{
		// Centring runs directly on the event dispatch thread and is otherwise queued onto it.
		if (SwingUtilities.isEventDispatchThread())
		{
			ScreenToolKit.centerLocateToScreen(comp);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				
				public void run()
				{
					ScreenToolKit.centerLocateToScreen(comp);
				}
			});
		}
	}
	
	/**
	 * 
	 * addListeners
	 * 
	 */
	private void addListeners()
	{
		/**
		 * 当前已打开文件单选按钮状态改变事件
		 */
		currentFileRB.addChangeListener(new ChangeListener()
		{
			
			public void stateChanged(ChangeEvent e)
			{
				// Because the button group deselects this radio when the other one is chosen, this
				// listener also fires on mode switches; it recomputes the enabled state each time,
				// so repeated change events do no harm.
				boolean isEnable = !currentFileRB.isSelected();
				sourceFileTextField.setEnabled(isEnable);
				selSourceButton.setEnabled(isEnable);
				sourceFileLabel.setEnabled(isEnable);
				
			}
		});
		
		selSourceButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The chooser starts in the last approved source path, stored in a system
				// property, or in user.dir when none is stored yet.
				if (selFileChooser == null)
				{
					selFileChooser = new FileChooser();
					selFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					String strLastPath = System.getProperty(HistorySupport.pathKey(null,
							"traceViewSourcePath"));
					if (null == strLastPath)
					{
						selFileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
					}
					else
					{
						selFileChooser.setCurrentDirectory(new File(strLastPath));
					}
				}
				
				int returnVal = selFileChooser.showOpenDialog(BatchChangeDialog.this);
				if (JFileChooser.APPROVE_OPTION == returnVal)
				{
					sourceFile = selFileChooser.getSelectedFile();
					// A null selection is logged and ignored, which leaves the previous path and
					// field text unchanged.
					if (null == sourceFile)
					{
						DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,"BatchChangeDialog",
								"selSourceButton actionPerformed()",
								"getSelectedFile file error.");
						return;
					}
					// Reopening the chooser starts inside the directory just chosen.
					selFileChooser.setCurrentDirectory(sourceFile);
					String strAbsolutePath = sourceFile.getAbsolutePath();
					sourceFileTextField.setText(strAbsolutePath);
					sourceFileTextField.setToolTipText(strAbsolutePath);
					// Stored as a system property, so the path is remembered for the rest of the
					// JVM session and used by choosers created later.
					System.setProperty(HistorySupport
							.pathKey(null, "traceViewSourcePath"), strAbsolutePath);
				}
				
			}
		});
		
		saveToButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (savetoFileChooser == null)
				{
					savetoFileChooser = new FileChooser();
					savetoFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					String strLastPath = System.getProperty(HistorySupport.pathKey(null,
							"traceViewSavePath"));
					if (null == strLastPath)
					{
						savetoFileChooser
								.setCurrentDirectory(new File(System.getProperty("user.dir")));
					}
					else
					{
						savetoFileChooser.setCurrentDirectory(new File(strLastPath));
					}
				}
				
				int returnVal = savetoFileChooser.showSaveDialog(BatchChangeDialog.this);
				if (JFileChooser.APPROVE_OPTION == returnVal)
				{
					savetoFile = savetoFileChooser.getSelectedFile();
					if (null == savetoFile)
					{
						DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "BatchChangeDialog",
								"saveToButton actionPerformed()",
								"create file error.");
						return;
					}
					
					// Both the chooser's own directory and its current directory are set, so the
					// next showSaveDialog opens at the chosen folder.
					savetoFileChooser.setDirectory(savetoFile);
					savetoFileChooser.setCurrentDirectory(savetoFile);
					
					String strAbsolutePath = savetoFile.getAbsolutePath();
					saveToTextField.setText(strAbsolutePath);
					saveToTextField.setToolTipText(strAbsolutePath);
					System.setProperty(HistorySupport.pathKey(null, "traceViewSavePath"),
							strAbsolutePath);
					// This is the only place that enables the OK button.
					if (!(batchChangedlg.getButton(1).isEnabled()))
					{
						batchChangedlg.getButton(1).setEnabled(true);
					}
				}
			}
		});
	}
	
	/**
	 * 
	 * okButton_actionPerformed 校验保存路径后启动批量修改类型线程
	 * 
	 * @param e
	 * @throws OperationException
	 */
	@Override
	public void okButton_actionPerformed(ActionEvent e) throws OperationException
	{
		tbm = new TrcBatchFileOperateManager(null);
		final int type = batchChangedlg.getSaveType();
		final File toSaveDirectory = batchChangedlg.getSavetoPath();
		// 检测路径是否存在,如果不存在就创建路径
		if (!toSaveDirectory.isDirectory() && !toSaveDirectory.mkdirs())
		{
			// 修改类型创建路径失败
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"BatchChangeDialog",
					"okButton_actionPerformed(ActionEvent e)","mkdir fail! dir: " 
					+ toSaveDirectory);
			OptionPane.showMessageDialog(batchChangedlg, resSave.getString("changfailed_spacestate"),
					resSave.getString("error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// 检测路径是否有可写入权限
		if (!toSaveDirectory.canWrite())
		{
			OptionPane.showMessageDialog(batchChangedlg, resSave.getString("changfailed_spacestate"),
					resSave.getString("error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// 检测保存路径空间是否为300M以上
		long iDiskFreeSpc = OS.getOS().getFreeDiskSpace(toSaveDirectory.getAbsolutePath());
		// The threshold is 300 * 1024 * 1024 = 314,572,800 bytes; this fits in an int and is
		// compared against the long free-space value.
		if (iDiskFreeSpc < 300 * 1024 * 1024)
		{
			OptionPane.showMessageDialog(batchChangedlg, resSave.getString("changefailed_spaceless"),
					resSave.getString("error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		//进入批量修改逻辑
		if (batchChangedlg.getChangeModel() == CHANGEOPENEDFILES)
		{
			// A null map is rejected here; an empty map passes this check and is caught by the
			// length check below.
			if (batchChangedlg.getOpenFileMap() == null)
			{
				OptionPane.showMessageDialog(batchChangedlg, resSave.getString("noOpenedFiles"),
						resSave.getString("warnning"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			tbm.setOpenFileMap(batchChangedlg.getOpenFileMap());
			Set keySet = batchChangedlg.getOpenFileMap().keySet();
			int fileSize = keySet.size();
			final File[] files = new File[fileSize];
			// 获取已经打开的trace文件列表
			int i = 0;
			// Each key's toString becomes a File path, so the keys must be path strings.
			for (Iterator iter = keySet.iterator(); iter.hasNext();)
			{
				files[i] = new File(iter.next().toString());
				i++;
			}
			if (files.length <= 0)
			{
				OptionPane.showMessageDialog(batchChangedlg, resSave.getString("noOpenedFiles"),
						resSave.getString("warnning"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			// The conversion runs off the event thread; the worker keeps using tbm and this dialog
			// after the dialog is hidden and disposed at the end of this method.
			Thread t = new Thread()
			{
				
				public void run()
				{
					tbm.saveOpenedTMFtoOtherType(files, toSaveDirectory, type);
					// Replaces the list that showResultDlg reads, so the list reflects only this
					// run.
					saveFailedFiles = tbm.getFailedList();
					showResultDlg(tbm.getResultType());
				}
			};
			t.start();
		}
		else if (batchChangedlg.getChangeModel() == CHANGESPECIFYDIRECTORY)
		{
			// Both paths must be non-blank, for example after whitespace is trimmed.
			if (sourceFileTextField.getText().trim().length() <= 0
					|| saveToTextField.getText().trim().length() <= 0)
			{
				OptionPane.showMessageDialog(batchChangedlg, resSave.getString("sourcefilecannotnull"),
						resSave.getString("error"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Only existence is checked here; getSourcePath later resolves sourceFile, which holds
			// the same path as this text.
			File sorceFile = new File(sourceFileTextField.getText().trim());
			if (!sorceFile.exists())
			{
				OptionPane.showMessageDialog(batchChangedlg, resSave.getString("sourcefilenotexit"),
						resSave.getString("error"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			Thread t = new Thread()
			{
				
				public void run()
				{
					tbm.saveTMFToOtherTypeByDirectory(
							batchChangedlg.getSourcePath(), toSaveDirectory, type);
					saveFailedFiles = tbm.getFailedList();
					showResultDlg(tbm.getResultType());
				}
			};
			t.start();
		}
		else
		{
			OptionPane.showMessageDialog(batchChangedlg, resSave.getString("changeModelError"),
					resSave.getString("error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Reached only after a worker has started; every validation failure returns earlier and
		// leaves the dialog open for correction.
		batchChangedlg.setVisible(false);
		batchChangedlg.dispose();
	}
	
	/**
	 * @return changeModel 改变文件类型模式
	 */
	public int getChangeModel()
	{
		// The mode is read from the radio, so it is valid only after init has created the buttons.
		if (currentFileRB.isSelected())
		{
			return CHANGEOPENEDFILES;
		}
		else
		{
			return CHANGESPECIFYDIRECTORY;
		}
	}
	
	/**
	 * getSourcePath 待修改文件路径
	 * 
	 * @return File
	 */
	public File getSourcePath()
	{
		// Returns null in opened-files mode; otherwise it returns the canonical path, or falls
		// back to the absolute path when canonicalisation throws.
		if (!currentFileRB.isSelected())
		{
			String ret = null;
			try 
			{				
				ret = sourceFile.getCanonicalPath();				
			}
			catch (IOException e) 
			{	
				ret = sourceFile.getAbsolutePath();
				DebugTracer.trace(DebugTracer.WARNING_TRACE, "BatchChangeDialog", "getSourcePath",
						"can't sourceFile.getCanonicalPath(): " + e.getMessage());
			}
			return new File(ret);
		}
		return null;
	}
	
	/**
	 * getSavetoPath 保存修改类型文件路径
	 * 
	 * @return File
	 */
	public File getSavetoPath()
	{
		String ret = null;
		try 
		{
			// Requires savetoFile to be set; as in getSourcePath, an IOException falls back to the
			// absolute path.
			ret = savetoFile.getCanonicalPath();			
		}
		catch (IOException e) 
		{
			ret = savetoFile.getAbsolutePath();
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "BatchChangeDialog", "getSourcePath",
					"can't savetoFile.getCanonicalPath(): " + e.getMessage());
		}
		return new File(ret);
	}
	
	/**
	 * getSaveType
	 * 
	 * @return int
	 */
	public int getSaveType()
	{
		// Maps the selected format radio to one of the three save-type constants checked in order,
		// with CSV as the remaining case.
		if (proTxtFileRb.isSelected())
		{
			return PROTXTTYPE;
		}
		else if (txtFileRb.isSelected())
		{
			return SIMPLETXT;
		}
		else
		{
			return CSVTYPE;
		}
	}
	
	/**
	 * showResultDlg
	 * 
	 * @param saveResult
	 *            
	 */
	private void showResultDlg(final int saveResult)
	{
		// Labels for the detail dialog's three buttons.
		String[] strButtonTexts =
			{
				resSave.getString("ok"),
				resSave.getString("particularright"),
				resSave.getString("particularleft") };
		DetailMessageDlg detailMessageDlg = null;
		StringBuffer buffer = new StringBuffer();
		//修改成功
		if (saveResult == 0)
		{					
			OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), 
					resSave.getString("changecomplete"),
					resSave.getString("tips"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		//部分修改成功
		else if (saveResult == 1)
		{
			detailMessageDlg = new DetailMessageDlg(batchChangedlg, resSave.getString("error"),
					resSave.getString("partchangefailed"), resSave.getString("changefiled_dedailMessage"));		
		}
		//修改失败
		else
		{			
			detailMessageDlg = new DetailMessageDlg(batchChangedlg, resSave.getString("error"),
					resSave.getString("changefailed"), resSave.getString("changefiled_dedailMessage"));
		}	
		
		BatchChangeFailedObject failedObject = null;
		int saveFailedcount = saveFailedFiles.size();		
		// Each failure is rendered through BatchChangeFailedObject.toString on its own line, and
		// the manager's error message is appended after the list.
		for (int i = 0; i < saveFailedcount; i++)
		{
			failedObject = (BatchChangeFailedObject) saveFailedFiles.get(i);
			buffer.append(failedObject.toString());
			buffer.append(LINE_SEPARATOR);
		}
		if (tbm != null)
		{
			buffer.append(tbm.getErrorMessage());
		}
		detailMessageDlg.setDetailMessage(buffer.toString());
		detailMessageDlg.setButtons(strButtonTexts);
		detailMessageDlg.showMessageDlg();
	}
	
	/**
	 * Affects the mode options only if called before init; okButton_actionPerformed reads the map
	 * again on each press.
	 */
	public void setOpenFileMap(HashMap openedFileMap)
	{
		openFileMap = openedFileMap;
	}
	
	public HashMap getOpenFileMap()
	{
		return openFileMap;
	}
	
}
