package com.huawei.ilmt.adaptor.service.tracereview;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.Symbol;
import com.huawei.ilmt.common.util.trace.compare.control.CmpTrcReviewAgent;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExplainManager;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.service.trace.traceinterface.OpenOtherTrcMessage;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.extern.service.tracereview.TraceDropTarget;
import com.huawei.ilmt.extern.service.tracereview.TraceReviewBaseInternalFrame;
import com.huawei.ilmt.service.trace.tracemgr.TrcDetailExplCfgResBundle;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.ilmt.service.trace.traceui.TxtView;
import com.huawei.ilmt.service.tracereview.MessageResources;
import com.huawei.ilmt.service.tracereview.MsgAlignmentRenderer;
import com.huawei.ilmt.service.tracereview.TMFReaderImpl;
import com.huawei.ilmt.service.tracereview.TraceReviewModule;
import com.huawei.ilmt.service.tracereview.TraceReviewSortableTableModel;
import com.huawei.ilmt.service.tracereview.search.SearchDlg;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.TraceReviewAgent;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.TableCellRenderer;

/**
 * This class is a frame which would be created instace while one tmf file is opened. It describes a frame
 * which holds the table component and all popup menu items.
 * 
 */
public class TraceReviewInternalFrame extends TraceReviewBaseInternalFrame implements KeyListener, OpenOtherTrcMessage
{

	private static final int TRACE_TYPE = 10;
	
	private static final int DEFAULT_WIDTH_COLUMN_0 = 80;

	private static final int DEFAULT_WIDTH_COLUMN_1 = 180;
	
	private static final int DEFAULT_WIDTH_COLUMN_2 = 180;

	private static final int DEFAULT_WIDTH_COLUMN_3 = 180;

	private static final int DEFAULT_WIDTH_COLUMN_END = 500;
	
	private static final int INIT_SIZE        = 15;

	private static final int CLICK_MAX_INTERVAL = 500;

	public static JFrame frame = new JFrame();

	public boolean bisUserStatusInfo = false;

	private TraceReviewSortableTableModel sortableTable = null;

	private Container  contentPane = null;

	private TxtView      txtArea;

	private int          fontHeight = 0;

	// The trace type 
	private int                 iTraceType;

	private final byte COLUMN_MSGBODY_NUM = 6;

	// The strDescription of pcs trace type user
	private final byte BYTE_TRACE_TYPE_USER = 6;

	// The strDescription of pcs trace type cell
	private final byte BYTE_TRACE_TYPE_CELL = 7;

	private static final int TABLE_ROW_HEIGHT = 16;

	private JPopupMenu popup = null;

	private JMenuItem saveSelected = null;

	private JMenuItem saveItem = null;

	private JMenuItem findItem = null;           //find menu item

	private JMenuItem properties = null;       //properties menu item

	private long         tFirst = 0;

	private long         tNext = 0;

	private long         tInterval = 0;

	private boolean      blClick = false;

	private boolean      blFirstBoot = true;

	/**
	 * Trc message data is stored in extended table model, and the original data is missing. So save 
	 * this data again into thie vector at open TMF/UMF time.
	*/
	private Vector infoTableData = null;

	SaveFileChooser chooser = new SaveFileChooser();
	FileChooserDecorator decorator = new FileChooserDecorator(chooser, "TraceReviewModule");

	// The absolute file path of trace message show resource bundle file
	private String strMsgExplainFilePath
	= (tMFReader.getVersionPath()
			+ (tMFReader.getVersionPath().endsWith(File.separator) ? ""
					: File.separator) + TraceReviewInternalFrame.PATH_EXPLAIN).trim();

	// Used to store the resource bundle which include the message datail explain file relative informatino
	private LmtResourceBundle detailExplFileRSB = null;

	/**
	 * Ends with a separator, so strMsgExplainFilePath always does and names are appended directly.
	 * For example, with '/' as separator, version path "/v1" gives
	 * "/v1/style/defaultstyle/conf/wh_mes/".
	 */
	private static final String PATH_EXPLAIN = new StringBuffer("style")
	.append(File.separatorChar)
	.append("defaultstyle")
	.append(File.separatorChar)
	.append("conf")
	.append(File.separatorChar)
	.append("wh_mes")
	.append(File.separatorChar).toString();

	// Need to get this file path in lmt_adapter first
	public static final String TRACE_DETAIL_EXPLAIN_CFG_FILE = new StringBuffer("trace")
	.append(File.separatorChar)
	.append("adaptor")
	.append(File.separatorChar)
	.append("traceDetailExplainCfgFile").toString();

	//The TMF filter controller    
	private FilterController filterController = null;

	private boolean filterSupported = false;

	private TraceReviewAgent agent = null;

	private String strOrgTitle = null;

	private boolean bIsUserTrcType = false;

	private boolean bColNamesIsNull = false;

	private JMenuItem filterItem = null;          //filter menu item

	private JMenuItem unFilterItem = null;        //un-filter menu item    

	private JMenuItem columnFilterItem = null;    // column filter menu item

	private static final int INITIAL_SIZE = 9;

	private static final String EMPTY_SPACE = "";

	//Trace resource manager.
	private TraceRes resource = TraceRes.getInstance();

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	//the module manager.
	private TraceReviewModule traceReviewModule = null;

	//is used for compare trace,	
	private CmpTrcReviewAgent cmpTrcRevAgent;

	/**
	 * store the msg index through open other trc msg explanation
	 */
	private int currentRowExplained;

	/**
	 * Constructor.
	 * @param moduleManager sender that invoker this method
	 * @param tMFReader reader of the TMF file
	 */
	public TraceReviewInternalFrame( TraceReviewModule moduleManager, TMFReader tMFReader )
	{
		super(moduleManager ,

				tMFReader );

		
			traceReviewModule = moduleManager ;

			strOrgTitle = getTitle();

			iTraceType  = tMFReader.getTraceType();

			contentPane = getContentPane();
			contentPane.setLayout(new BorderLayout());
			HelpManager.getInstance().enableHelpKey(getRootPane(), "welcome");


			// Need read the header first, and then the body

		
			if ( tMFReader.isUserTraceType())
			{
				//If file is a user trace message file
				bIsUserTrcType = true;

				// Set the user status panel data
				tMFReader.setUserStatusPanelData();

				// Put the status panel in the center of the main panel
				contentPane.add( userStatusPanel, BorderLayout.CENTER );

				
				// User trace files get only the status panel, with no table, menu or filter. The
				// close listener is still added on this and the next early return, so the shared
				// totals and the reader's resources are released on closing.
				addInternalFrameListener(new DefaultInternalFrameAdapter() );
				return ;
			}

			// Prepare the message list show data
			if ( !getInternalFrameMessage() )
			{
				// Report error, when failed to get the message data
				DebugTracer.trace(DebugTracer.WARNING_TRACE,
						"[Trace] -- TraceReviewInternalFrame",
						"public TraceReviewInternalFrame(final TraceReviewModule moduleManager,TMFReader tMFReader)",
						"Getting internal frame message error." );
			
				// Makes closing leave TMFReader.iTrcMsgCount unchanged, since no table was built.
				bColNamesIsNull = true;
				addInternalFrameListener(new DefaultInternalFrameAdapter() );
				return ;
			}

			//Add extended table for properties support
			messageTable = new ExtendedTable(sortableTable)
			{
				Color setColor = null;
				int[] SelectRows = null;
				public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
				{
					SelectRows = getSelectedRows();
					Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
					// While a filter is active and has left messages, colors come from the agent's
					// filtered rows; otherwise they come from TrcDataList.
					if (null != agent && agent.isFiltered() && 0 < agent.getTableData().size())
					{
						setColor = new Color(getFilterSortColorValue(rowIndex));
					}
					else
					{
						setColor = new Color(getSortColorValue(rowIndex));
					}

					// getSelectedRows returns indexes in ascending order, which
					// Arrays.binarySearch needs. Selected rows get white text.
					if(0 <= Arrays.binarySearch(SelectRows, rowIndex))
					{
						c.setForeground(Color.WHITE);
					}
					else
					{
						c.setForeground(setColor);
					}


					// Rows picked for comparison override the colors above. The left side gets a
					// light green background and the right side light yellow, unless the row is
					// also selected.
					if(cmpTrcRevAgent.isRowSelectedAsLeft(rowIndex))
					{
						if (isRowSelected(rowIndex))
						{
							c.setForeground(getSelectionForeground());
							c.setBackground(getSelectionBackground());
						}
						else
						{
							c.setForeground(setColor);
							c.setBackground(Symbol.LIGHT_GREEN);
						}
					}


					if(cmpTrcRevAgent.isRowSelectedAsRight(rowIndex))
					{
						if (isRowSelected(rowIndex))
						{
							c.setForeground(getSelectionForeground());
							c.setBackground(getSelectionBackground());
						}
						else
						{
							c.setForeground(setColor);
							c.setBackground(Symbol.LIGHT_YELLOW);
						}
					}
					return c;
				}
				protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,int condition, boolean pressed)
				{
					// Every key binding on A is refused, so the table never acts on it, for
					// example the select-all binding on Ctrl+A. Key listeners still receive the
					// key, so Alt+A reaches keyPressed.
					if (KeyEvent.VK_A == e.getKeyCode())
					{
						DebugTracer.trace(DebugTracer.DETAIL_TRACE,
								"[Trace]-- TraceReviewInternalFrame",
								"protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,int condition, boolean pressed)",
								"e.getKeyCode() == KeyEvent.VK_A");
						return false;
					}
					return super.processKeyBinding(ks, e, condition, pressed);
				}
			};

			// Show message in centre of table
			CommonUtil.scrollRectToVisible(messageTable);

			//Disable config function here
			messageTable.setShowConfig(false);
			//because sometime this table may not have focus, so the drop target function also should be configed on it
			TraceDropTarget.addDropTargetComponent(messageTable, moduleManager);

			// For comparison trace
			cmpTrcRevAgent = new CmpTrcReviewAgent(this);

			// Columns are looked up by name. With duplicate names JTable returns the first match,
			// so a later column of the same name keeps its default renderer.
			for ( int i = 0, count = messageTable.getColumnCount(); i < count; i++ )
			{
				messageTable.getColumn(messageTable.getColumnName(i)).setCellRenderer(new  MsgAlignmentRenderer());
			}

			messageTable.addKeyListener(new DefaultMessageTableKeyAdapter());

			// Prohibit user move the columns
			messageTable.getTableHeader().setReorderingAllowed(false);

			messageTable.addKeyListener(this);

			// All columns but the last one are sortable
			int size = getColumnNames().size();
			// The last column is left unsortable; with one column nothing is sortable.
			for ( int i = 0; i < size - 1; i++ )
			{
				messageTable.setColumnSortable(i, true);
			}

			messageTable.setSortableClickCount(1);

			// Set row height
			messageTable.setRowHeight(TABLE_ROW_HEIGHT);
			// Set the message column width
			messageTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			messageTable.getColumnModel().getColumn(0).setPreferredWidth(DEFAULT_WIDTH_COLUMN_0);
			messageTable.getColumnModel().getColumn(1).setPreferredWidth(DEFAULT_WIDTH_COLUMN_1);
			messageTable.getColumnModel().getColumn(2).setPreferredWidth(DEFAULT_WIDTH_COLUMN_2);
			// Column 3 and a wide last column are only set when there are more than 4 columns; for
			// example, with 7 columns, column 6 gets 500 px. With exactly 4, column 3 is the last
			// one and keeps its default width.
			if(4 < columnNames.size())
			{
				messageTable.getColumnModel().getColumn(columnNames.size()-1).setPreferredWidth(DEFAULT_WIDTH_COLUMN_END);
				messageTable.getColumnModel().getColumn(3).setPreferredWidth(DEFAULT_WIDTH_COLUMN_3);
			}


			// Widths stored in the file override the defaults column by column, and -1 keeps the
			// default. The array must not be longer than the column count.
			if(0 < tMFReader.getHeaderWidthArray().length)
			{
				int length = tMFReader.getHeaderWidthArray().length; 
				for (int i = 0; i < length; i++)
				{
					if(-1 != tMFReader.getHeaderWidthArray()[i])
					{
						messageTable.getColumnModel().getColumn(i).setPreferredWidth(tMFReader.getHeaderWidthArray()[i]);
					}
				}
			}


			
			JScrollPane scrollPane = new JScrollPane();
			JViewport viewport = scrollPane.getViewport();
			{
				viewport.add(messageTable);
				viewport.addMouseListener(new DefaultPanelMouseAdapter());
			}

			// Needs messageTable, and must run before createPopMenu, which only adds the filter
			// items once filterSupported is set.
			initFilterInfo();
			// Creates the shared menu items. Each right click builds its own menu from them in
			// adjustPopupMenu.
			createPopMenu();
			messageTable.addMouseListener(new DefaultTableMouseAdapter());

			//Disable config function here
			messageTable.setShowConfig(false);
			messageTable.getTableHeader().addMouseListener(new DefaultPanelMouseAdapter());
			if ( isSpecTraceType() )
			{
				txtArea = new TxtView(tMFReader.getVersionPath());//Add pathname for Help
				fontHeight = txtArea.getFontMetrics(txtArea.getFont()).getHeight();

				JSplitPane splitPane = new JSplitPane();
				splitPane.setLeftComponent(scrollPane);
				splitPane.setRightComponent(txtArea);
				// Puts the divider at three quarters of the main frame width less the divider
				// size. For example, 1200 px and a 5 px divider give 1195 * 3 / 4 = 896 px, using
				// integer division.
				splitPane.setDividerLocation((FrameworkUtilities.getMainFrame().getWidth()
						- splitPane.getDividerSize())
						* 3
						/ 4);

				contentPane.add(splitPane, BorderLayout.CENTER);

				//Added txt trace message to Txt Area
				addTxtMsg();
			}
			else
			{
				contentPane.add(scrollPane, BorderLayout.CENTER);
			}

			
			setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
			addInternalFrameListener(new DefaultInternalFrameAdapter());

			if(blFirstBoot)
			{                
				if(messageTable.isRequestFocusEnabled())
				{
					messageTable.requestFocus();
				}
				if(0 < messageTable.getRowCount())
				{
					messageTable.setRowSelectionInterval(0,0);
				}
				blFirstBoot = false;
			}

			HelpManager.getInstance().enableHelpKey(getRootPane(), "iLMT.Trace.OpenDialog");
		
	}

	/**
	 * init filter infomation
	 */
	private void initFilterInfo()
	{
		String adapterPath = tMFReader.getAdaptorPapth();
		// Backslash separators are hard coded here, and this is appended to the adaptor path
		// without adding a separator.
		String traceMsgHeaderXmlPath = "style/defaultstyle/conf/trace/TraceMsgHeader.xml";
		CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(adapterPath + traceMsgHeaderXmlPath);
		AreaDescContainer adContain = info
				.getAreaDescContainer("Trace Message Table Header");
		DescContainer descCont = adContain
				.getDescContainer("Filter Config Infomation");
		if ( null == descCont )
		{
			filterSupported = false;
			return;
		}
		String temp = descCont.getParasItemValue("filterSupported");
		// Filtering is on only for the value yes, in any case. A missing block or any other value
		// leaves it off, and no filter items are added.
		if ( null != temp
				&& "yes".equalsIgnoreCase(temp) )
		{
			filterSupported = true;
			ArrayList list = new ArrayList( INITIAL_SIZE );
			int columnNum = getColumnNames().size();

			tMFReader.getTraceMsgCenter().getListHeaderTxt(tMFReader
					.getTraceType() , list );
			List columnInfoList = new ArrayList(INITIAL_SIZE);

			// The header text list must hold at least one comma-separated entry per column, or
			// get(i) throws.
			for ( int i = 0; i < columnNum; i++ )
			{
				String str = (String)list.get(i);

				// One column
				String[] arr = str.split(",");
				columnInfoList.add(arr);
			}

			agent = new TraceReviewAgent();
			agent.setTMFReader(tMFReader);

			byte[] traceTypeId = tMFReader.getBlockContent("ttyp");

			// The first two bytes of the ttyp block are read as a big-endian short; for example,
			// 0x01 0x02 gives 258. Fewer than two bytes throws BufferUnderflowException.
			short shortTypeId = ByteBuffer.wrap(traceTypeId).getShort();
			// Decoded with the platform default charset.
			String stringType = new String(tMFReader
					.getBlockContent("traceType"));

			agent.initTraceType(shortTypeId, stringType);

			agent.initMessageTable(messageTable);
			agent.initAdapterPath(adapterPath);

			agent.initFilterFields(columnInfoList);

			filterController = new FilterController(agent);

		}
		else
		{
			filterSupported = false;
		}
	}

	private final class DefaultTableMouseAdapter extends MouseAdapter 
	{
		public void mousePressed( MouseEvent e )
		{
			checkPopupInTable(e);

			// A double-click opens the explanation only if the previous double-click or Enter was
			// at least 500 ms earlier; a faster repeat is ignored.
			if ( 0 != (e.getModifiers() & InputEvent.BUTTON1_MASK)
					&& 2 == e.getClickCount() && !isClickIntervalLess(CLICK_MAX_INTERVAL) )
			{
				openExplainFrame(messageTable.getSelectedRow());
			}        
		}

		public void mouseClicked( MouseEvent e )
		{
			checkPopupInTable(e);
		}

		public void mouseReleased( MouseEvent e )
		{}

		private void checkPopupInTable( MouseEvent e )
		{
			setClickedRowSelected(e);
			checkPopup(e);
		}

		private void setClickedRowSelected( MouseEvent e )
		{
			// A right click selects the clicked row only when at most one row is selected, so a
			// multi-row selection survives for save selected.
			if ( 0 != (e.getModifiers() & InputEvent.BUTTON3_MASK)
					&& (1 == messageTable.getSelectedRowCount() || 0 == messageTable
							.getSelectedRowCount()) )
			{
				int iRow = messageTable.rowAtPoint(e.getPoint());
				messageTable.setRowSelectionInterval(iRow, iRow);
			}
		}
	}

	private final class DefaultPanelMouseAdapter extends MouseAdapter 
	{
		public void mousePressed( MouseEvent e )
		{
			checkPopup(e);
		}

		public void mouseClicked( MouseEvent e )
		{
			checkPopup(e);
		}

		public void mouseReleased( MouseEvent e )
		{}
	}

	/**
	 * Whether the trace type is the user or the cell trace type, whose messages are also shown in a text area.
	 * @return true: user or cell trace type
	 *          false: other trace type
	 */
	private boolean isSpecTraceType()
	{
		switch (iTraceType)
		{
		case BYTE_TRACE_TYPE_USER:
		case BYTE_TRACE_TYPE_CELL:
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * Explain the Txt message
	 */
	private void explainTxtMsg()
	{
		StringBuffer msgString = new StringBuffer();
		// The text built here must equal what addTxtMsg appended: column 1, a newline, then the
		// trimmed body. addTxtMsg takes the second-to-last element while this reads column 6, so
		// the two agree only for rows of 8 elements.
		msgString.append((String)messageTable.getModel().getValueAt(messageTable.getSelectedRow(), 1));
		msgString.append("\n");
		msgString.append(((String)messageTable.getModel().getValueAt(messageTable.getSelectedRow(), 6)).trim());
		msgString.append("\n");

		String strTxt = txtArea.txtArea.getText();
		if ( strTxt.equals("") )
		{
			return;
		}
		int beginLine = 0;
		int nBegin = strTxt.indexOf(msgString.toString());

		// Highlight the message selected
		txtArea.txtArea.select(nBegin, nBegin + msgString.length());

		try
		{
			// Show the highlighted message line to the top of the view
			if((txtArea.txtArea.getLineCount() - txtArea.txtArea.getLineOfOffset(nBegin) - 1) >= (int)(txtArea.txtArea.getVisibleRect().getHeight() /
					txtArea.txtArea.getFontMetrics(txtArea.txtArea.getFont()).getHeight()) + 1)
			{
				beginLine = txtArea.txtArea.getLineOfOffset(nBegin);
			}
			else
			{
				beginLine = Math.max(0, txtArea.txtArea.getLineCount() - (int)(txtArea.txtArea.getVisibleRect().getHeight() /
						txtArea.txtArea.getFontMetrics(txtArea.txtArea.getFont()).getHeight()) - 1);
			}
		}
		catch (Exception ex)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TraceReviewInternalFrame", "public void explainTxtMsg()", "explainTxtMsg() error!");
		}

		txtArea.txtScrollPane.getViewport().setViewPosition(new Point(0, beginLine * fontHeight));

		// Focus the txt area
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				txtArea.txtArea.requestFocus();
			}
		});
	}

	/**
	 * Opens msg explain frame
	 * @return -1: the parse file doesn't exist; 1: the message isn't explained in the explain frame;
	 *     2: wrong message index; otherwise the state returned by the explain manager
	 * @param iMsgIndexInTable Index of the message which the explanation window would be opened for
	 */

	public int openExplainFrame(int iMsgIndexInTable)
	{
		int iMaxRowIndex = messageTable.getRowCount();

		if(iMsgIndexInTable < 0 || iMsgIndexInTable >= iMaxRowIndex )
		{
			DebugTracer.trace( DebugTracer.EXCEPTION,this.getClass().getName(),
					"openExplainFrame(int iIndexInTable)",
					"Wrong msg index: " + iMsgIndexInTable);
			return 2;
		}

		// For user and cell traces, a message of type TXT (column 5) is only highlighted in the
		// text area, and 1 is returned without opening the explain frame.
		if (isSpecTraceType())//explain the TXT trace message
		{
			String strMsgType = (String) messageTable.getModel().getValueAt(
					messageTable.getSelectedRow(), 5);
			if (strMsgType.equalsIgnoreCase("TXT"))
			{
				explainTxtMsg();
				return 1;
			}
		}

		// Get the resource bundle which include the message explain file relative informatino
		getMsgExplainResBundle();

		//Explain the UMF and other trace message
		HashMap detailParameter = getExplainMsg(iMsgIndexInTable);

		if (null == detailParameter || 0 >= detailParameter.size())
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"[Trace] -- TraceReviewInternalFrame",
					"public void openExplainFrame()",
					"detailParameter shouldn't null");
			return 1;
		}


		// Reselects the row, so getSelectedRow below and scrollSelectedRowToVisable refer to the
		// row being explained.
		messageTable.setRowSelectionInterval(iMsgIndexInTable, iMsgIndexInTable); 
		byte[] detailData = (byte[]) detailParameter.get("byDetailParseMsg");
		String fileType = (String) detailParameter.get("detailParseFileName");
		String frameTitleName = (String) detailParameter.get("MsgExplainFrameTitle");
		String strShowFileName = (String) detailParameter.get("detailExplainShowFileName");

		if (null == frameTitleName)
		{
			frameTitleName = new String(tMFReader.getBlockContent("traceType"));
		}// detail explain frame title

		// A missing file name or missing data means the message cannot be explained. Returning 1
		// makes the next and previous steps show a blank frame.
		if (null == fileType
				|| fileType.trim().length() == 0
				|| detailData == null)
		{
			// Actually, since the fileType input is identified as a must for the method of detailExplainCallBack in the
			//ExplainManager,so I give a report when missing it in the log
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"[Trace] -- TraceReviewInternalFrame",
					"public void openExplainFrame()",
			"fileType shouldn't null");

			return 1;//Can't open explain frame
		}

		//Get the file path and name through file type
		fileType = fileType.trim();
		// find the parse file absolute path through fileType value
		File parseFile = getParseFile( fileType, true );

		// If the parse file doesn't exist, show error message
		if (!fileType.toLowerCase().endsWith("txt") && !parseFile.exists())
		{
			try
			{
				MessageResources message = MessageResources.getInstance();
				MessageFormat formatter = new MessageFormat("");
				formatter.setLocale(MessageResources.getInstance().getLocale());
				formatter.applyPattern( message.getString("detailParsedFile.notExist") );

				StringBuffer tmp = new StringBuffer(parseFile.getCanonicalPath());
				Object msgArguments[] = { tmp };
				Component parent = FrameworkUtilities.getMainFrame();
				if (ExplainManager.getInstance().getMsgFrame() != null && ExplainManager.getInstance().getMsgFrame().isActive())
				{
					parent = ExplainManager.getInstance().getMsgFrame();
				}

				OptionPane.showMessageDialog(parent,OptionPane.separateStringWith(formatter.format(msgArguments), LINE_SEPARATOR),
						message.getString("CONFIGURATION.ERROR"),
						JOptionPane.ERROR_MESSAGE );

				return -1;
			}
			catch(Exception e)
			{

				DebugTracerWrap.trace( DebugTracer.EXCEPTION, e, "[Trace]" );
			}

		}

		// Get the absolute file path of relative file will be shown with browser
		String strShowFilePathName = getShowFilePathName(strShowFileName);

		// Fall back to the explain file path when no adaptor version path is set yet
		if (null == TraceReviewBaseInternalFrame.adaptorVersionPath)
		{
			TraceReviewBaseInternalFrame.adaptorVersionPath = strMsgExplainFilePath;
		}

		AbstractExplainManager explainMager = AbstractExplainManager.getExplainManager();
		explainMager.setDefaultDirectory(TraceReviewModule.getDefaultTMFPath(decorator,"TraceReview_Explain_Module"));
		explainMager.setModuleName("TraceReview_Explain_Module");
		explainMager.setModuleComponent(this);
		// Keeps the number shown in column 0 rather than the view index. openNextTrcMessage and
		// openPreTrcMessage use it to find the same message again after the table is sorted or
		// filtered.
		currentRowExplained = ( (Integer) messageTable.getValueAt(messageTable.getSelectedRow(), 0) ).intValue();
		int state = explainMager.openFrame( 
				detailData,
				parseFile.getAbsolutePath(),
				strShowFilePathName,
				frameTitleName,
				getWindowId(),currentRowExplained );
		scrollSelectedRowToVisable();
		return state;
	}

	/**
	 * Opens msg explain frame
	 */

	public void openExplainFrame()
	{
		// Unlike openExplainFrame(int), this does not stop after the text area: every message of a
		// user or cell trace is highlighted, and explanation still continues below.
		if (isSpecTraceType())//explain the TXT trace message
		{
			explainTxtMsg();
		}

		// Get the resource bundle which include the message explain file relative informatino
		getMsgExplainResBundle();

		//Explain the UMF and other trace message
		HashMap detailParameter = getExplainMsg();
		if (null == detailParameter || 0 >= detailParameter.size())
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"[Trace] -- TraceReviewInternalFrame",
					"public void openExplainFrame()",
			"detailParameter shouldn't null");
			return;//Can't open explain frame
		}

		byte[] detailData = (byte[]) detailParameter.get("byDetailParseMsg");
		String fileType = (String) detailParameter.get("detailParseFileName");
		String frameTitleName = (String) detailParameter.get("MsgExplainFrameTitle");
		String strShowFileName = (String) detailParameter.get("detailExplainShowFileName");

		if (null == frameTitleName)
		{
			frameTitleName = new String(tMFReader.getBlockContent("traceType"));
		}// detail explain frame title

		if (null == fileType)
		{
			//Actually, since the fileType input is identified as a must for the method of detailExplainCallBack in the
			//ExplainManager,so I give a report when missing it in the log
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"[Trace] -- TraceReviewInternalFrame",
					"public void openExplainFrame()",
			"fileType shouldn't null");

			return;//Can't open explain frame
		}

		//Get the file path and name through file type
		fileType = fileType.trim();
		// find the parse file absolute path through fileType value
		File parseFile = getParseFile( fileType, true );

		// If the parse file doesn't exist, show error message
		if (!fileType.toLowerCase().endsWith("txt") && !parseFile.exists())
		{
			try
			{
				MessageResources message = MessageResources.getInstance();
				MessageFormat formatter = new MessageFormat("");
				formatter.setLocale(MessageResources.getInstance().getLocale());
				formatter.applyPattern( message.getString("detailParsedFile.notExist") );
				StringBuffer tmp= new StringBuffer(parseFile.getCanonicalPath());
				Object msgArguments[] = { tmp };

				OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),OptionPane.separateStringWith(formatter.format(msgArguments), LINE_SEPARATOR),
						message.getString("CONFIGURATION.ERROR"), JOptionPane.ERROR_MESSAGE );
				return;
			}
			catch(Exception e)
			{
				DebugTracerWrap.trace( DebugTracer.EXCEPTION, e, "[Trace]" );
			}

		}

		// Get the absolute file path of relative file will be shown with browser
		String strShowFilePathName = getShowFilePathName(strShowFileName);

		// Fall back to the explain file path when no adaptor version path is set yet
		if (null == TraceReviewBaseInternalFrame.adaptorVersionPath)
		{
			TraceReviewBaseInternalFrame.adaptorVersionPath = strMsgExplainFilePath;
		}

		// Show the explanation result
		AbstractExplainManager explainMager = AbstractExplainManager.getExplainManager();
		explainMager.setDefaultDirectory(TraceReviewModule.getDefaultTMFPath(decorator,"TraceReview_Explain_Module"));
		explainMager.setModuleName("TraceReview_Explain_Module");
		explainMager.setModuleComponent(this);
		explainMager.openFrame( 
				detailData,
				parseFile.getAbsolutePath(),
				strShowFilePathName,
				frameTitleName,
				getWindowId() );
	}

	/**
	 * Get the explain file name which will be shown in the browser
	 * @param strShowFileName The relative file name which will be shown in browser
	 * @return the file path name, empty when no file name is given
	 */
	public String getShowFilePathName(String strShowFileName)
	{
		String strShowFilePathName = "";
		if ( null != strShowFileName
				&& 0 < strShowFileName.trim().length() )
		{
			// Resolved relative to the explain directory. The uncanonicalized path is returned
			// even when the file is missing, and an empty string when no name is given.
			strShowFilePathName = strMsgExplainFilePath
			+ strShowFileName.trim();
			File showFile = new File(strShowFilePathName);
			if ( showFile.exists() )
			{
				try
				{
					strShowFilePathName = showFile.getCanonicalPath();
				}
				catch ( IOException e )
				{
					DebugTracer.trace(
							DebugTracer.WARNING_TRACE,
							"[Trace] -- TraceReviewInternalFrame",
							"public void openExplainFrame()",
							e.toString());
				}
			}
			else
			{
				DebugTracer.trace(
						DebugTracer.DEBUG_TRACE,
						"[Trace] -- TraceReviewInternalFrame",
						"public void openExplainFrame()",
						strShowFilePathName + " isn't exist!");
			}
		}
		return strShowFilePathName;
	}

	/**
	 *  find the parse file absolute path through fileType value
	 *  @param fileType the file name to be find
	 * 	@param bPrompt is show the error msg
	 */
	public File getParseFile( String fileType, boolean bPrompt )
	{
		File parseFile = null;
		// Names ending in txt, in any case, come back as a plain relative File with no directory
		// and no checks. All other names are resolved under strMsgExplainFilePath.
		if ( !fileType.toLowerCase().endsWith("txt") )
		{
			try
			{
				parseFile = new File( strMsgExplainFilePath + fileType ).getCanonicalFile();
			}
			catch ( IOException ex1 )
			{
				DebugTracer.trace(
						DebugTracer.DEBUG_TRACE,
						"[Trace] -- TraceReviewInternalFrame",
						"public void openExplainFrame()",
				"can't getCanonicalFile " );
				// Returns null when the path cannot be canonicalized.
				return null;
			}

			// Handle the parse file not found
			int fileSeperatorPos = fileType.lastIndexOf( File.separator );
			// A name with a directory part whose file is missing is retried from its last
			// separator inside the explain directory itself. For example, "sub" + separator +
			// "x.xml" becomes the explain path + separator + "x.xml". The dialog appears before
			// the retry, whether or not the retry finds the file.
			if ( -1 != fileSeperatorPos
					&& !parseFile.exists() )// a name without path doesn't get here
			{
				if (bPrompt)
				{
					Component parent = FrameworkUtilities.getMainFrame();
					if (ExplainManager.getInstance().getMsgFrame() != null && ExplainManager.getInstance().getMsgFrame().isActive())
					{
						parent = ExplainManager.getInstance().getMsgFrame();
					}
					OptionPane.showMessageDialog(parent,message.getString("TMF.NOTMATCHEDPARSEFILE.MSG"));
				}
				DebugTracer.trace(
						DebugTracer.DEBUG_TRACE,
						"[Trace] -- TraceReviewInternalFrame",
						"public void openExplainFrame()",
				"Can't find the matched parse file" );
				fileType = fileType
				.substring(fileSeperatorPos, fileType.length());
				try
				{
					parseFile = new File( strMsgExplainFilePath + fileType ).getCanonicalFile();
				}
				catch ( IOException e )
				{
					DebugTracer.trace(
							DebugTracer.EXCEPTION,
							"[Trace] -- TraceReviewInternalFrame",
							"public void openExplainFrame()",
					"can't getCanonicalFile!" );

					return null;
				}
			}
		}
		else
		{
			parseFile = new File(fileType);
		}
		return parseFile;
	}

	/**
	 * Get the resource bundle which include the message explain file relative informatino, and the relative
	 * file will be parsed with the user-given file
	 */
	public void getMsgExplainResBundle()
	{
		// Set on every call, replacing the static path that any other frame stored.
		TraceReviewBaseInternalFrame.adaptorVersionPath = strMsgExplainFilePath;
		// The bundle is loaded once per frame and then reused.
		if ( null == detailExplFileRSB )
		{
			// Get the LMT_adaptor.jar file path
			String strConfigFilePath = tMFReader.getAdaptorPapth();

			// Get the LMT_adaptor.jar' LmtResourceBundle            
			detailExplFileRSB = TrcDetailExplCfgResBundle.getLmtAdaptorResBundle(
					strConfigFilePath, TRACE_DETAIL_EXPLAIN_CFG_FILE);
		}
		// Share the bundle with the DefaultTraceMsgCenter
		DefaultTraceMsgCenter.detailExplFileRSB = detailExplFileRSB;
	}

	/**
	 * This method will build PopupMenus items menu and add them to the JPopupMenu object.
	 * @param menu
	 */
	private void createFilterMenuItems(JPopupMenu menu)
	{
		if (!filterSupported)
		{
			return;
		}

		//Create filter menu item
		String filterMsg = getLmtResBundle().getString(
				"Filter");
		filterItem = new JMenuItem(filterMsg);
		filterItem.setMnemonic(KeyEvent.VK_T);
		filterItem.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_T,
						InputEvent.ALT_DOWN_MASK));
		filterItem.setEnabled(true);
		filterItem.addActionListener(new ActionListener ()
		{
			public void actionPerformed(ActionEvent e)
			{
				filterController.showFilterMainDialog();
				adjustPopmenu();

			}
		});

		String columnFilter = getLmtResBundle().getString("ColumnFilter");
		columnFilterItem = new JMenuItem(columnFilter);
		columnFilterItem.setMnemonic(KeyEvent.VK_M);

		columnFilterItem.addActionListener(new ActionListener ()
		{
			public void actionPerformed( ActionEvent e )
			{
				filterController.showColumnFilterDialog();
				adjustPopmenu();
			}
		});

		String unFilter = getLmtResBundle().getString(
				"UndoFilter");

		unFilterItem = new JMenuItem(unFilter);
		unFilterItem.setMnemonic(KeyEvent.VK_U);
		unFilterItem.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_U,
						InputEvent.ALT_DOWN_MASK));
		// Starts disabled; adjustPopmenu enables it once a filter is active.
		unFilterItem.setEnabled(false);
		unFilterItem.addActionListener(new ActionListener ()
		{
			public void actionPerformed(ActionEvent e)
			{
				filterController.executeCancelFilter();
				unFilterItem.setEnabled(false);
				filterItem.setEnabled(true);
				columnFilterItem.setEnabled(true);
				saveItem.setEnabled(true);
				// Save selected is re-enabled only when rows are selected.
				if (0 < messageTable.getSelectedRows().length)
				{
					saveSelected.setEnabled(true);
				}
				findItem.setEnabled(true);

				updateFilterTitle("");

			}
		});

		// Add the items into the popup menu
		menu.add(filterItem);
		menu.add(columnFilterItem);
		menu.add(unFilterItem);
		menu.addSeparator();
	}

	/**
	 * PopUp menus
	 */
	private JPopupMenu createPopMenu()
	{
		JPopupMenu popup = new JPopupMenu();

		//Save all the message menu item
		String saveAllMsg = getLmtResBundle().getString(
				"SaveAllMessages");

		saveItem = new JMenuItem(saveAllMsg);
		saveItem.setMnemonic(KeyEvent.VK_A );
		saveItem.setAccelerator (
				KeyStroke.getKeyStroke( KeyEvent.VK_A,
						InputEvent.ALT_MASK ));

		saveItem.addActionListener(new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				saveAllMessage();
			}
		});

		//Save the selected messages menu item
		String seveSelectedMsg = getLmtResBundle().getString(
				"SaveSelectedMessages");

		saveSelected = new JMenuItem(seveSelectedMsg);
		saveSelected.setMnemonic(KeyEvent.VK_S );
		saveSelected.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_S,
						InputEvent.ALT_DOWN_MASK ));
		saveSelected.addActionListener(new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				saveSeletedMessage();
			}
		});

		//Find menu item
		findItem = new JMenuItem(getLmtResBundle().getString(
				"Find"));
		findItem.setMnemonic(KeyEvent.VK_D );
		findItem.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_D,
						InputEvent.ALT_MASK ));
		findItem.addActionListener(new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				SearchDlg search = new SearchDlg (FrameworkUtilities.getMainFrame(),"Find in List",true,messageTable.getSortableTableModel(),messageTable,TRACE_TYPE);
				search.show();
			}
		});

		//Properties menu item
		String property = getLmtResBundle().getString(
				"property");
		properties = new JMenuItem(property);
		properties.setMnemonic(KeyEvent.VK_P);
		properties.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_P,
						InputEvent.ALT_DOWN_MASK ));
		properties.setEnabled(true);
		properties.addActionListener(new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				showTraceReviewProperty();
			}
		});        

		//Add all the items to the popmenu
		popup.add(saveItem);
		popup.add(saveSelected);
		popup.addSeparator();
		cmpTrcRevAgent.createCmpMenu(popup);// add cmpTrcRevAgent to the popup menu
		createFilterMenuItems(popup);
		popup.add(findItem);
		popup.add(properties);        

		return popup;
	}

	private void adjustPopmenu()
	{
		if (null == agent)
		{
			return;
		}
		if (agent.isFiltered())
		{
			unFilterItem.setEnabled(true);
			// The filter left no message

			if ( 0 == agent.getTableData().size() )
			{
				filterItem.setEnabled(false);
				columnFilterItem.setEnabled(false);
				saveItem.setEnabled(false);
				saveSelected.setEnabled(false);

				findItem.setEnabled(false);

			}
			else
			{
				filterItem.setEnabled(true);
				columnFilterItem.setEnabled(true);

				saveItem.setEnabled(true);
				if (0 < messageTable.getSelectedRows().length)
				{
					saveSelected.setEnabled(true);
				}

				findItem.setEnabled(true);

			}
			updateFilterTitle(getLmtResBundle().getString("FilterTitle"));
		}
		else
		{
			unFilterItem.setEnabled(false);
			updateFilterTitle("");
		}

	}

	public Vector getColumnNames()
	{
		return columnNames;
	}

	/**
	 * Static, so while any frame's Alt shortcut holds it, the other shortcut dialogs in every
	 * frame are refused. The cases that set it clear it once the call returns.
	 */
	private static boolean blDialogShowAlready = false;        //judge whether the dialog is showing

	public void keyPressed(KeyEvent event)
	{
		switch (event.getKeyCode())
		{
		case KeyEvent.VK_D:
			if (0 != (event.getModifiers() & InputEvent.ALT_MASK)
					&& findItem.isEnabled() && !blDialogShowAlready)
			{
				SearchDlg search = new SearchDlg (FrameworkUtilities.getMainFrame(),"Find in List",true,messageTable.getSortableTableModel(),messageTable,TRACE_TYPE);
				blDialogShowAlready = true;
				search.show();
				blDialogShowAlready = false;
			}
			break;
		case KeyEvent.VK_P:
			if (0 != (event.getModifiers() & InputEvent.ALT_MASK)
					&& !blDialogShowAlready )
			{
				blDialogShowAlready = true;
				showTraceReviewProperty();
				blDialogShowAlready = false;
			}
			break;
		case KeyEvent.VK_S:
			if ( -1 != messageTable.getSelectedRow()
					&& 0 != (event.getModifiers() & InputEvent.ALT_MASK ) 
					&& saveSelected.isEnabled() && !blDialogShowAlready)
			{
				blDialogShowAlready = true;
				saveSeletedMessage();
				blDialogShowAlready = false;
			}
			break;
		case KeyEvent.VK_A:
			if ( 0 != (event.getModifiers() & InputEvent.ALT_MASK ) 
					&& saveItem.isEnabled() && !blDialogShowAlready)
			{
				blDialogShowAlready = true;
				saveAllMessage();
				blDialogShowAlready = false;
			}
			break;
		case KeyEvent.VK_T:
			if ( 0 != (event.getModifiers() & InputEvent.ALT_MASK ) 
					&& null != filterItem && filterItem.isEnabled()
					&& !blDialogShowAlready )
			{
				blDialogShowAlready = true;
				filterController.showFilterMainDialog();
				adjustPopmenu();
				blDialogShowAlready = false;

			}
			break;
		case KeyEvent.VK_U:
			if ( 0 != (event.getModifiers() & InputEvent.ALT_MASK ) 
					&& null != unFilterItem && unFilterItem.isEnabled()
					&& !blDialogShowAlready )
			{
				// Same state change as the undo filter menu action, but this case does not set
				// blDialogShowAlready.
				filterController.executeCancelFilter();
				unFilterItem.setEnabled(false);
				filterItem.setEnabled(true);
				columnFilterItem.setEnabled(true);

				saveItem.setEnabled(true);
				if (0 < messageTable.getSelectedRows().length)
				{
					saveSelected.setEnabled(true);
				}

				findItem.setEnabled(true);

				updateFilterTitle("");
			}
			break;
		case KeyEvent.VK_C:
			if(null != cmpTrcRevAgent && 0 != (event.getModifiers() & InputEvent.ALT_MASK ) && cmpTrcRevAgent.isCompareItemEnable())
			{
				cmpTrcRevAgent.doCompare();
			}
			break;
		case KeyEvent.VK_L:
			// Alt+L selects the left side only while cancel-select is not offered; Alt+N cancels
			// only while it is.
			if(null != cmpTrcRevAgent && 0 != (event.getModifiers() & InputEvent.ALT_MASK ) && !cmpTrcRevAgent.isCancelSelectItemEnable())
			{
				cmpTrcRevAgent.selectAsLeftSide();
			}
			break;

		case KeyEvent.VK_N:
			if(null != cmpTrcRevAgent && 0 != (event.getModifiers() & InputEvent.ALT_MASK ) && cmpTrcRevAgent.isCancelSelectItemEnable())
			{
				cmpTrcRevAgent.cancelSelect();
			}
			break;
		case KeyEvent.VK_O:
			if(null != cmpTrcRevAgent && 0 != (event.getModifiers() & InputEvent.ALT_MASK ) )
			{    	
				cmpTrcRevAgent.closeCmpFrame();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * KeyTyped
	 */
	public void keyTyped(KeyEvent e)
	{}

	/**
	 * KeyReleased
	 */
	public void keyReleased(KeyEvent e)
	{}

	/**
	 * Prepare the data needed by the message table.
	 */
	private boolean getInternalFrameMessage()
	{
		// Without column names no table is built and the constructor stops early.
		if (null == columnNames || 0 == columnNames.size())
		{
			DebugTracer
			.trace(
					2,
					"[Trace] -- TraceReviewInternalFrame",
					"private boolean getInternalFrameMessage()",
			"columnNames == null || columnNames.size() == 0");
			return false;
		}

		infoTableData = new Vector( INIT_SIZE );

		// Copy the message data into the table data
		infoTableData.addAll(TrcDataList);// the message txt

		// The table model receives TrcDataList itself, not the copy held in infoTableData.
		Vector msgList = TrcDataList;

		// Build the TableModel of the message table from the message data
		
		sortableTable = new TraceReviewSortableTableModel( msgList, columnNames );
	
		return true;
	}

	/**
	 * Added txt trace message to Txt Area
	 */
	private void addTxtMsg()
	{
		for(int i = 0; i < TrcDataList.size(); i++)
		{
			try
			{
				Vector vRow = (Vector)TrcDataList.get(i);
				// Rows with a single element are skipped. For the rest, column 5 gives the message
				// type and the second-to-last element the body. A failing row is logged and
				// skipped.
				if (vRow.size() != 1 && ((String)vRow.get(5)).equals("TXT"))
				{
					StringBuffer msgString = new StringBuffer();
					msgString.append((String)vRow.get(1));
					msgString.append("\n");
					msgString.append(((String)vRow.get(vRow.size()-2)).trim());

					txtArea.txtArea.append(msgString.toString());
					txtArea.txtArea.append("\n\n");
				}
			}
			catch ( Exception e )
			{
				DebugTracer.trace(e);
			}
		}
	}

	/**
	 * get sort color value
	 * @param index index number
	 * @return the current sort color
	 */
	public int getSortColorValue(int index)
	{

		// Maps the view row to the model row, so the color stays with its message after sorting.
		int iRow = sortableTable.getIndexes()[index];

		Vector vTemp = (Vector) TrcDataList.get(iRow);

		// The last element of each row holds the row's text color as a decimal RGB string; for
		// example, "16711680" is 0xFF0000, pure red. A non-numeric value throws
		// NumberFormatException while painting.
		int iColor = Integer.parseInt((String) vTemp.get(vTemp.size() - 1));

		return iColor;

	}

	public int getFilterSortColorValue(int index)
	{
		int iRow = sortableTable.getIndexes()[index];
		Vector vTemp = (Vector) agent.getTableData().get(iRow);
		int iColor = Integer.parseInt((String) vTemp.get(vTemp.size() - 1));
		return iColor;
	}

	/**
	 * Get TMF reader
	 */
	public TMFReader getTMFReader()
	{
		return super.tMFReader;
	}

	private final class DefaultMessageTableKeyAdapter extends KeyAdapter 
	{
		public void keyPressed(KeyEvent e)
		{
			if (KeyEvent.VK_ENTER == e.getKeyCode())
			{
				if (isClickIntervalLess(CLICK_MAX_INTERVAL))
				{
					return;
				}
				openExplainFrame(messageTable.getSelectedRow());
				int iSelectedRow = messageTable.getSelectedRow();
				int iMaxRowIndex = messageTable.getRowCount();
				if(  0 >= iMaxRowIndex  )
				{
					return;
				}

				// The table's own Enter action runs after this key listener and moves the
				// selection one row down, wrapping at the end. Stepping one row up first, or to
				// the last row from row 0, leaves the explained row selected.
				if(0 < iSelectedRow)
				{
					messageTable.setRowSelectionInterval(iSelectedRow-1,iSelectedRow-1);
				}
				else
				{
					messageTable.setRowSelectionInterval(iMaxRowIndex -1, iMaxRowIndex -1);
				}

			}
		}
	}

	/**
	 * The click interval is less than the parameter iInterval ?
	 * @param iInterval The max interval value will be compared
	 * @return true - means The click interval is less than iInterval; 
	 * false-The click interval is greater or equal than iInterval
	 */
	public boolean isClickIntervalLess( int iInterval )
	{
		// A two-call timer shared by double-click and Enter. The first call stores the time and
		// returns false. The next call measures the gap, resets, and returns true when the gap is
		// shorter than iInterval. For example, calls at 1000 ms and 1300 ms with 500 give 300 <
		// 500, so true. Calls at 1000 and 1700 give false, and 1700 becomes the new start.
		if ( 0 != tFirst )
		{
			tNext = System.currentTimeMillis();
			tInterval = tNext - tFirst;

			// Reset the time status
			tFirst = 0;
			tNext = 0;
			blClick = false;

			if ( tInterval < iInterval )
			{
				DebugTracer
				.trace(
						1,
						"[Trace] -- TraceReviewInternalFrame",
						"public boolean isClickIntervalLess(int interval)",
				"tInterval < interval");

				return true;
			}
		}

		if ( !blClick )
		{
			tFirst = System.currentTimeMillis();
			blClick = true;
		}

		return false;
	}

	// Releases the frame's resources when it is closing
	private final class DefaultInternalFrameAdapter extends
	InternalFrameAdapter {
		public void internalFrameClosing(InternalFrameEvent e)
		{
			// iTrcMsgCount and lTrcMsgSize are static totals over all open frames. Only frames
			// that built a message table subtract their message count.
			if (!bIsUserTrcType && (!bColNamesIsNull))
			{
				TMFReader.iTrcMsgCount -= TrcDataList.size();
			}

			TraceReviewModule.OpenFileMap.remove( tMFReader
					.getMutiFileName() );

			TMFReaderImpl.lTrcMsgSize
			-= ((TMFReaderImpl)tMFReader).getCurrFileSize();
			AbstractExplainManager.getExplainManager().closeFrame(getWindowId());
			if ( null != cmpTrcRevAgent )
			{
				cmpTrcRevAgent.closeCmpFrame(getWindowId());
			}
			((TMFReaderImpl)tMFReader).freeSource();

		}
	}

	private boolean saveUpgOrConvertedTmfFile()
	{
		boolean bSavedOK = true;

		// A converted old format tmf asks the user to save it
		if ( TraceReviewModule
				.getConvertedFileMap()
				.containsKey( tMFReader.getMutiFileName() ) )
		{
			// convert tmf file, when close the tmf file, should show save dialog
			if(bIsUserTrcType || (null != messageTable && 0 < messageTable.getRowCount()))
			{
				// The user is asked only when there is something to save. With an empty table
				// bSavedOK stays true, so the converted file is deleted without asking.
				String strMsg = getDialogMsg(
						"TMF.CONVERT.SAVE",
						(String) ( TraceReviewModule.getConvertedFileMap()
								.get( tMFReader.getMutiFileName() ) ) );
				StringBuffer strMsgBuf = OptionPane.separateStringWith(strMsg, LINE_SEPARATOR);
				bSavedOK = doSaveFile( strMsgBuf );
			}
			// The converted file and its map entries are dropped once the user saved or declined,
			// or when the framework is closing even after a cancel.
			if ( bSavedOK || traceReviewModule.isClosedFrameWork())
			{
				// delete the converted imported file
				new File( tMFReader.getMutiFileName() ).delete();

				TraceReviewModule.getToConvertFileMap().remove(
						TraceReviewModule.getConvertedFileMap().get(
								tMFReader.getMutiFileName() ) );
				TraceReviewModule.getConvertedFileMap().remove(
						tMFReader.getMutiFileName());
			}
		}

		if ( TraceReviewModule.getUpgradedFileList().contains(
				tMFReader.getMutiFileName() ))
		{
			if(bIsUserTrcType || (null != messageTable && 0 < messageTable.getRowCount()))
			{
				String strMsg = getDialogMsg(
						"TMF.UPGRADE.SAVE", tMFReader.getMutiFileName());
				StringBuffer strMsgBuf = OptionPane.separateStringWith(strMsg, LINE_SEPARATOR);
				bSavedOK = doSaveFile( strMsgBuf );
			}
			if ( bSavedOK || traceReviewModule.isClosedFrameWork())
			{
				TraceReviewModule.getUpgradedFileList().remove(
						tMFReader.getMutiFileName());
			}
		}
		return bSavedOK;
	}

	/**
	 * @param strMsgBuf the message shown in the confirm dialog
	 * @return false when the user cancels or the save fails
	 */
	private boolean doSaveFile(StringBuffer strMsgBuf)
	{
		// Ask the user whether to save the modified TMF file;
		// when the framework is closing, only yes and no are offered
		int iOption = JOptionPane.OK_OPTION;
		if (traceReviewModule.isClosedFrameWork())
		{
			iOption = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),strMsgBuf, resource.strConfirmDialogTitle, JOptionPane.YES_NO_OPTION);
		}
		else
		{
			iOption = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(),strMsgBuf, resource.strConfirmDialogTitle, JOptionPane.YES_NO_CANCEL_OPTION);
		}

		// Closing the dialog counts as cancel. OK_OPTION equals YES_OPTION, and NO falls through
		// to return true.
		if ((JOptionPane.CANCEL_OPTION == iOption) ||(JOptionPane.CLOSED_OPTION == iOption))
		{
			return false;
		}
		else if (iOption == JOptionPane.OK_OPTION)
		{
			if(bIsUserTrcType)
			{
				// Save the modified user trace file
				return ((TMFReaderImpl)tMFReader).saveUserStateTmf();
			}
			else
			{
				//sortableTable.updateDataVector is used to sync data between sortableTable and agent
				if (null != sortableTable && null != agent && agent.isFiltered()){
					sortableTable.updateDataVector(TrcDataList, columnNames);
				}
				return saveAll(messageTable, null, true);
			}
		}
		// The user chose not to save
		return true;
	}

	public byte[] getOrderedOriginBytes(int index)
	{
		// Converts the view index to the model index, so the bytes match the row as displayed
		// after sorting.
		return tMFReader.getOriginBytes(sortableTable.getIndexes()[index]);
	}

	private void checkPopup( MouseEvent e )
	{
		if ( 0 != (e.getModifiers() & InputEvent.BUTTON3_MASK) )
		{
			// Set before adjustPopupMenu, which can override it through adjustPopmenu when a
			// filter left no messages.
			boolean isSelected = 0 < messageTable.getSelectedRowCount();

			saveSelected.setEnabled(isSelected);

			popup = adjustPopupMenu();

			if (messageTable == e.getSource())
			{
				initFilterClickedXCoordinate(e.getX(), true);
			}
			else
			{
				initFilterClickedXCoordinate(e.getX(), false);
			}
			popup.show( e.getComponent(), e.getX(), e.getY() );
		}
		else if ( null != popup )
		{
			popup.setVisible( false );
		}
	}

	/**
	 * Init the clicked X coordinate
	 * @param clickedX The X coordinate when the mouse clicked
	 * @param bClickedAtTable The mouse is clicked at internal frame, 
	 * otherwise the mouse is clicked at the internal frame table panel
	 */
	private void initFilterClickedXCoordinate(int clickedX,
			boolean bClickedAtTable)
	{
		if (null != filterController)
		{
			filterController.initClickedXCoordinate(clickedX, bClickedAtTable);
		}
	}

	/**
	 * Update the title considering filtering status
	 * @param pre  the message to be added to original title as prefix
	 */
	private void updateFilterTitle( String pre )
	{
		// For a converted file, the title base is replaced by the name the map holds for it, and
		// that name stays in strOrgTitle.
		if ( TraceReviewModule.getConvertedFileMap().containsKey( tMFReader.getMutiFileName() ))
		{
			strOrgTitle = (String) ( TraceReviewModule.getConvertedFileMap().get( tMFReader.getMutiFileName() ) );
		}

		setTitle(pre+strOrgTitle);
	}

	/**
	 * Get dialog message
	 */
	private String getDialogMsg(String errorKey, String fileName )
	{
		MessageFormat format = new MessageFormat(message.getString(errorKey));
		Object[] args = {fileName};
		return format.format(args);
	}

	/**
	 * This method corresponds the preSave method in the FrameWork module. It's used to ask
	 * user to save all the files which the trace module has accessed.
	 * @return false when the user cancels or the save fails
	 */
	public boolean preProcess()
	{
		// The main frame must be an MDIFrame. Its bottom component is cleared before any save
		// prompt.
		MDIFrame mainFrame = (MDIFrame)FrameworkUtilities.getMainFrame() ;
		mainFrame.setBottomComponent(null);
		return saveUpgOrConvertedTmfFile();
	}

	/**
	 * Adjust the popmenu
	 */
	private JPopupMenu adjustPopupMenu()
	{
		// A new menu is built on every right click, and the comparison entries are fetched from
		// cmpTrcRevAgent each time.
		JPopupMenu pop = new JPopupMenu();
		pop.add(saveItem);
		pop.add(saveSelected);
		pop.addSeparator();
		pop.add(cmpTrcRevAgent.adjustPopupMenu());
		pop.add(cmpTrcRevAgent.getCmpMsgItem());
		pop.add(cmpTrcRevAgent.getCancelCmpItem());
		pop.addSeparator();

		if (filterSupported)
		{
			pop.add(filterItem);
			pop.add(columnFilterItem);
			pop.add(unFilterItem);
			pop.addSeparator();
			adjustPopmenu();
		}
		pop.add(findItem);
		pop.add(properties);
		return pop;
	}

	/**
	 * get internal original title, do not contain stateName
	 */
	public String getOriginalTitle()
	{
		return strOrgTitle;
	}

	/**
	 * get msg type column number
	 */
	public int getMsgTypeColumnNumber()
	{
		return tMFReader.getMsgTypeColumnNumber();
	}

	/**
	 * Clear the messages selected for comparison
	 */
	public void restoreBeforeCmpStatus()
	{
		cmpTrcRevAgent.clearSelectedMsg();
	}

	public void openNextTrcMessage()
	{
		int iMaxRowIndex = messageTable.getRowCount();
		int iSelectedRowIndex = messageTable.getSelectedRow();
		final int iNextRow;
		if( iMaxRowIndex <= 0 )
		{
			DebugTracer.trace(
					DebugTracer.DEBUG_TRACE,
					this.getClass().getName(),
					"public void openNextTrcMessage()",
			"No message in table.");
			OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),message.getString("EXPLAIN.NOMSG"));
			return ;
		}
		// currentRowExplained locates the message which will be explained
		int iNextRowBack = -1;
		// If nothing is selected, or the selection has moved away from the explained message, the
		// row holding currentRowExplained in column 0 is searched for. Otherwise the step starts
		// from the selection.
		if ( iSelectedRowIndex == -1 || currentRowExplained != ((Integer)messageTable.getValueAt(iSelectedRowIndex, 0)).intValue() )
		{
			//it indicate that status of message table is different from the position of last time that 
			//doubleclick or Enter key released explain msg
			for(int i = 0; i < iMaxRowIndex; i++)
			{
				int rowNumber = ((Integer)messageTable.getValueAt(i, 0)).intValue(); //this colomn is shown to user, use this as index
				if (rowNumber == currentRowExplained)
				{
					iNextRowBack = i + 1;
					break;
				}
			}
		}
		else
		{
			iNextRowBack = iSelectedRowIndex + 1;
		}
		if( iNextRowBack == -1 )
		{
			DebugTracer.trace(
					DebugTracer.DEBUG_TRACE,
					this.getClass().getName(),
					"public void openNextTrcMessage()",
			"No message selected in table.");
			// If the explained message is no longer in the table, the step starts from the last
			// row.
			iNextRow = iMaxRowIndex-1;
		}
		else if ( iNextRowBack >= iMaxRowIndex )
		{
			int iOperate = OptionPane.showConfirmDialog(ExplainManager.getInstance().getMsgFrame(),
					message.getString("EXPLAIN.STARTFROMTHEFIRST"),
					resource.strConfirmDialogTitle,
					JOptionPane.YES_NO_OPTION);
			// Declining the wrap-around leaves the selection and the explain window as they are.
			if( iOperate != JOptionPane.YES_OPTION )
				return ;
			iNextRow = 0 ;
		}
		else
		{
			iNextRow = iNextRowBack ;
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				messageTable.setRowSelectionInterval(iNextRow, iNextRow);
				scrollSelectedRowToVisable();
				int state = openExplainFrame(iNextRow);
				// On -1 or 1 the explain window is reset to a blank frame for the target message,
				// and currentRowExplained still moves to it, so the next step continues from
				// there.
				if ( -1 == state || 1 == state )
				{//not have find explain file or not support the msg explain, refresh the msg explain show window
					if ( 1 == state )
					{
						OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),
								message.getString("DONT_SUPPORT_MSG_EXPLAIN"));
					}
					currentRowExplained = ( (Integer) messageTable.getValueAt(iNextRow, 0) ).intValue();
					AbstractExplainManager.getExplainManager().showBlankFrame(currentRowExplained);
				}
			}
		}
		);

	}

	public void openPreTrcMessage()
	{
		int iMaxRowIndex = messageTable.getRowCount();
		int iSelectedRowIndex = messageTable.getSelectedRow();
		final int iPreRow;
		if( iMaxRowIndex <= 0 )
		{
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, this.getClass().getName(),
					"public void openPreTrcMessage()", "No message in table." );
			OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),message.getString("EXPLAIN.NOMSG"));
			return ;
		}
		// currentRowExplained locates the message which will be explained
		int iPreRowBack = -2;
		if ( iSelectedRowIndex == -1 || currentRowExplained != ((Integer)messageTable.getValueAt(iSelectedRowIndex, 0)).intValue() )
		{
			//it indicate that status of message table is different from the position of last time that 
			//doubleclick or Enter key released explain msg
			for(int i = 0; i < iMaxRowIndex; i++)
			{
				int rowNumber = ((Integer)messageTable.getValueAt(i, 0)).intValue(); //this colomn is shown to user, use this as index
				if (rowNumber == currentRowExplained)
				{
					iPreRowBack = i - 1;
					break;
				}
			}
		}
		else
		{
			iPreRowBack = iSelectedRowIndex - 1;
		}

		if( iPreRowBack == -2 )
		{
			DebugTracer.trace( DebugTracer.DEBUG_TRACE, this.getClass().getName(),
					"public void openPreTrcMessage()", "No message selected in table." );
			// If the explained message is no longer in the table, the step starts from row 0.
			iPreRow = 0;
		}
		else if ( iPreRowBack < 0 )
		{
			int iOperate = OptionPane.showConfirmDialog(ExplainManager.getInstance().getMsgFrame(),
					message.getString("EXPLAIN.STARTFROMTHEEND"),
					resource.strConfirmDialogTitle,
					JOptionPane.YES_NO_OPTION);
			if( iOperate != JOptionPane.YES_OPTION )
				return ;
			iPreRow = iMaxRowIndex - 1 ;
		}
		else
		{
			iPreRow = iPreRowBack ;
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				messageTable.setRowSelectionInterval(iPreRow, iPreRow);
				scrollSelectedRowToVisable();
				int state = openExplainFrame(iPreRow);
				if ( -1 == state || 1 == state )
				{//not have find explain file or not support the msg explain, refresh the msg explain show window
					if ( 1 == state )
					{
						OptionPane.showMessageDialog(ExplainManager.getInstance().getMsgFrame(),
								message.getString("DONT_SUPPORT_MSG_EXPLAIN"));
					}
					currentRowExplained = ( (Integer) messageTable.getValueAt(iPreRow, 0) ).intValue();
					AbstractExplainManager.getExplainManager().showBlankFrame(currentRowExplained);
				}
			}
		}
		);
	}

	private void scrollSelectedRowToVisable()
	{
		Rectangle aRect = messageTable.getCellRect(messageTable.getSelectedRow(), messageTable.getSelectedColumn(), true);
		messageTable.scrollRectToVisible(aRect);
	}

}
