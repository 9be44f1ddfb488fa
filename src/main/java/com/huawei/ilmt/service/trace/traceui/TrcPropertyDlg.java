/*
 * Shows a trace task's properties as a read-only two-column name/value table in a fixed-size
 * dialog. The constructor first runs vector2String, which turns the task's own property rows into
 * strings and appends shared rows (user, office name, office IP, trace type, creation time and,
 * unless the create type is 1, two flow-control flags). dlgInit then translates those rows, adds
 * them to a sortable model and sizes each row by its number of text lines. Re-sorting refits the
 * row heights, a right-click menu copies the selection, and a left double-click opens a reused
 * dialog with one property's value. getNotCommPropVct runs the same conversion and then takes the
 * shared rows back out, while the static blFirst flag, shared by all callers, decides whether
 * shared rows are appended in every case or only when missing.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.service.tracereview.TraceReviewPropertyDlg.MultiLineCellRenderer;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.templates.utils.MultiRowToolTip;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolTip;

/**
 * Dialog built around the property table; blFirst is static and so shared by every instance and by
 * the static helpers, while the table, model, popup menu and value dialog belong to one instance.
 */
public class TrcPropertyDlg extends BaseDialog {
    /** 资源文件路径*/
    private static final String PATH_RES =
            new StringBuffer("trace").append(File.separatorChar).append(
                    "traceres").append(File.separatorChar).append("traceres").toString();
    /** 默认容量*/
    private static final int DEFAULT_CAPCITY = 15;

    /** 最大范围值*/
    private static final long MAX = 4294967296L;

    /** short最大范围*/
    private static final int SHORT_RANGE = 65536;

    /** 跟踪模块句柄*/
    protected TrcModule trcModule = null;

    /** 表格数据行高度*/
    static final int TABLE_ROW_HEIGHT = 21;
    /** 属性面板对象*/
    private JPanel propertyPanel = new JPanel();
    /** JScrollPane面板对象*/
    private JScrollPane tablePanel = null;
    /** propertyTable数据表格容器对象*/
    private ExtendedTable propertyTable = null;
    /** 属性表格模型*/
    private SortableTableModel propertyModel = null;
    /** 属性数组*/
    private Vector propertyVector = new Vector(DEFAULT_CAPCITY);
    /** 设置跟踪节点名称*/
    private String trcNodName = null;
    /** 属性名称*/
    private String propertyName = TraceRes.getInstance().strPropertyName;
    /** 属性值*/
    private String propertyValue = TraceRes.getInstance().strPropertyValue;
    /** 列属性*/
    private String[] columnNames = { propertyName, propertyValue };

    /** 数据表格内容*/
    private String[][] rowData = ( String[][]) null;
    /** GridBagLayout对象*/
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    /** GridBagLayout对象*/
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    /** JPanel对象*/
    private JPanel jPanel1 = new JPanel();
    /** GridBagLayout对象*/
    private GridBagLayout gridBagLayout6 = new GridBagLayout();
    /** 创建时间*/
    private Date dtCreateTime = null;
    /** 时间格式*/
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** LmtNEInfo对象*/
    private LmtNEInfo lmtNEInfo = null;
    /** TraceTaskStruct对象*/
    private TraceTaskStruct traceTaskStruct = null;
    /** 任务管理*/
    private TraceTaskMgr taskMgr = null;
    /** 判断是否是第一次初始化*/
    private static boolean blFirst = true;

    /**属性基层数量*/
    private static final int PROPERTY_BASE_COUNT = 7;

    /** JPopupMenu对象*/
    private JPopupMenu popup = null;
    /** 英文":"*/
    private static final String STR_COLON_EN = ":";
    /** 中文"："*/
    private static final String STR_COLON_ZH = "：";

    /** TrcPropertyValueDlg对象*/
    private TrcPropertyValueDlg valueDialog;

    /** Action对象*/
    private Action copyAction = null;

    /** LmtResourceBundle对象*/
    private LmtResourceBundle message = LmtResourceBundle.getLmtResBundle(PATH_RES);

    /** true常量*/
    private static final String TRUE_STR = "true";
    /** false常量*/
    private static final String FALSE_STR = "false";

    /** 数据表偏移常量*/
    private static final int ROWS_OVERLAP = 3;

    /**空白常量*/
    private static final String EMPTY_SPACE = "";
    /** sortEnded常量*/
    private static final String SORTENDED = "sortEnded";

    /*****************************************************************
     * Purpose：构造函数
     *
     * @param frame Frame对象
     * @param title 信息
     * @param traceTaskStruct TraceTaskStruct对象
     *****************************************************************/
    public TrcPropertyDlg(Frame frame, String title, TraceTaskStruct traceTaskStruct,
            TrcModule trcModule) {
        // Delegates with null for node name, creation time and task manager.
        this(frame, title, traceTaskStruct, null, null, trcModule, null);
    }

    /*****************************************************************
     * Purpose：构造函数
     * 
     * @param frame Frame对象
     * @param title 标题信息
     * @param traceTaskStruct TraceTaskStruct对象
     * @param trcNodName 跟踪节点名称
     * @param dtCreateTime 创建时间
     *****************************************************************/
    public TrcPropertyDlg(Frame frame, String title, TraceTaskStruct traceTaskStruct,
            String trcNodName, Date dtCreateTime, TrcModule trcModule, TraceTaskMgr taskMgr) {
        // The base dialog is built first so the content pane exists before dlgInit lays it out.
        super(frame, title);
        try {
            this.trcNodName = trcNodName;
            this.dtCreateTime = dtCreateTime;
            this.trcModule = trcModule;
            this.traceTaskStruct = traceTaskStruct;
            this.taskMgr = taskMgr;
            // vector2String changes traceTaskStruct.propertyVector in place and returns that same
            // vector, so the rows added here stay in the task after the dialog closes; the fields
            // above must be set first because dlgInit reads taskMgr.
            propertyVector = vector2String(taskMgr, this.dtCreateTime, this.traceTaskStruct);
            dlgInit();
            // pack sizes the window to the table built by dlgInit, so it has to come after it; the
            // size is then frozen by setResizable(false).
            pack();
            setResizable(false);
            setButtonVisible(2, false);
        } catch (Exception ex) {
            // Any failure while building rows or the layout is only logged, so the constructor
            // still returns normally.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "Property dailog intialization error");
        }
    }

    /***************************************************************************
     * Purpose : 对PropertyDlg界面进行初始化
     **************************************************************************/
    private void dlgInit() {
        propertyPanel.setLayout(gridBagLayout4); // 采用的布局
        tablePanel = new JScrollPane(); // 滚动面板
        getContentPane().setLayout(gridBagLayout5);
        jPanel1.setLayout(gridBagLayout6);

        // The content pane holds propertyPanel, which stacks the scrolling table (grid row 0,
        // taking all spare space) above jPanel1 (grid row 1, stretched only horizontally).
        getContentPane().add(
                propertyPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        propertyPanel.add(tablePanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
        propertyPanel.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.8, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(8, 15, 0, 15), 0, 0));

        // rowData is null, so the model starts with just the two column headers; rows are added
        // one at a time in the loop below.
        propertyModel = new SortableTableModel(rowData, columnNames);

        // 适配版本
        String strAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(
                taskMgr.getLmtNEInfo());
        // Property names and the true/false values are looked up as keys in the resource bundle
        // found under the version path of the task manager's NE.
        LmtResourceBundle lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strAdaptorPath,
                "trace/resource/tracedlgres");

        Vector tmpPropertyRow = null; // 一行属性（属性名，属性值）
        int iPropertyVectorSize = propertyVector.size();
        Vector newRow = null; // 创建新行
        for (int i = 0; i < iPropertyVectorSize; i++) {
            newRow = new Vector(2);
            tmpPropertyRow = (Vector) propertyVector.get(i);

            // Null rows are skipped, so the model can hold fewer rows than propertyVector.
            if (null == tmpPropertyRow) {
                continue;
            }

            newRow.add(lmtResourceBundle.getString((String) tmpPropertyRow.get(0)));// 从资源文件中读取属性名称
            // Only the exact strings "true" and "false" are translated; every other value, already
            // a string after vector2String, is shown as it is.
            if (TRUE_STR.equals((String) tmpPropertyRow.get(1))) {
                newRow.add(lmtResourceBundle.getString(TRUE_STR));// 从资源文件中读取属性值
            } else if (FALSE_STR.equals((String) tmpPropertyRow.get(1))) {
                newRow.add(lmtResourceBundle.getString(FALSE_STR));// 从资源文件中读取属性值
            } else {
                newRow.add(tmpPropertyRow.get(1));
            }

            // One trailing ASCII or full-width colon is cut from the translated name, e.g. "Node:"
            // becomes "Node"; only the last character is removed.
            String strItemName = ((String) newRow.get(0)).trim();
            if (strItemName.endsWith(STR_COLON_EN) || strItemName.endsWith(STR_COLON_ZH)) {
                newRow.setElementAt(strItemName.substring(0, strItemName.length() - 1), 0);
            }
            propertyModel.addRow(newRow);
        }
        propertyTable = new ExtendedTable(propertyModel)
        {
            // The anonymous subclass only swaps in a tooltip that can show several lines.
            public JToolTip createToolTip() {
                JToolTip tip = new MultiRowToolTip();
                tip.setComponent(this);
                return tip;
            }
        };

        // The menu label comes from the bundle at PATH_RES, not from the version-specific bundle
        // used for the rows.
        copyAction = new CopyToClipboardAction(message.getString("copyToClipboard"));

        //设置默认渲染器
        propertyTable.setDefaultRenderer(String.class, new MultiLineCellRenderer());

        //多行属性显示时的行设置
        int size = propertyVector.size();
        Vector rowVct = null;
        String strVal = null;
        // Rows here are matched to the table by their index in propertyVector.
        for (int i = 0; i < size; i++) {
            rowVct = (Vector) propertyVector.get(i);
            if (null == rowVct) {
                continue;
            }
            
            //首先是字符串值拥有的回车数，检测回车数之后，行高度的设置
            strVal = rowVct.get(1).toString();
            // Height grows with the number of non-empty lines: with a base height of 20, a
            // three-line value gets (20 - 3) * 3 = 54 pixels, while one line or an empty value
            // keeps the base height.
            int iEnterCnt = getEnterCnt(strVal);
            if (1 < iEnterCnt) {
                propertyTable.setRowHeight(i, (propertyTable.getRowHeight() - ROWS_OVERLAP)
                        * iEnterCnt);
            } else {
                propertyTable.setRowHeight(i, propertyTable.getRowHeight());
            }
        }
        tablePanel.getViewport().add(propertyTable, BorderLayout.CENTER);
        // With auto-resize off, the fixed 225-pixel widths set below hold and a wide table scrolls
        // sideways instead of squeezing columns.
        propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        propertyTable.setCellEditable(-1, -1, false);
        // Column headers cannot be dragged, so column 0 stays the name and column 1 the value that
        // the sort listener reads.
        propertyTable.getTableHeader().setReorderingAllowed(false);// 设置表头不可拖动
        propertyTable.setSortableClickCount(1);

        for (int i = 0; i < columnNames.length; i++) {
            // 设置每列是否能够排序
            propertyTable.setColumnSortable(i, true);
            // 设置表格第一列和第二列的固定宽度225
            propertyTable.getColumnModel().getColumn(i).setPreferredWidth(225);
        }
        // 为propertyTable增加监视器
        propertyTable.addPropertyChangeListener(new PropertyChangeListener() {
            // Sorting moves rows, so heights set by row index no longer fit their values; each
            // height is recomputed from the value the model holds at that index once the sort
            // ends.
            public void propertyChange(PropertyChangeEvent evt) {
                //监视“排序结束”，一旦发生排序，就改写所有行的高度
                if (SORTENDED.equals(evt.getPropertyName())) {
                    int rowCount = propertyModel.getRowCount();
                    String strVal = null;
                    for (int i = 0; i < rowCount; i++) {
                        strVal = (String) propertyModel.getValueAt(i, 1);
                        int iEnterCnt = getEnterCnt(strVal);
                        if (1 < iEnterCnt) {
                            propertyTable.setRowHeight(i, (propertyTable.getRowHeight() - ROWS_OVERLAP)
                                    * iEnterCnt);
                        } else {
                            propertyTable.setRowHeight(i, propertyTable.getRowHeight());
                        }
                    }

                    //在排序之后，使得选中行可见
                    int x = propertyTable.getVisibleRect().x;
                    Rectangle rect = propertyTable.getCellRect(propertyTable.getSelectedRow(), 0,
                            false);
                    rect = new Rectangle(x, rect.y, rect.width, rect.height);
                    propertyTable.scrollRectToVisible(rect);
                }
            }
        });
        // 初始化右键菜单
        initPopup();

        // 为propertyTable增加鼠标事件监视器
        MouseListener popupListener = new PopupListener();
        // The same listener handles double-click and the right-click popup.
        propertyTable.addMouseListener(popupListener);

    }

    /****************************************************************************
     * purpose :初始化右击菜单*
     ***************************************************************************/
    private void initPopup() {
        popup = new JPopupMenu();

        JMenuItem menuItem = new JMenuItem(copyAction);
        popup.add(menuItem);
    }

    /***************************************************************************
     * Purpose : 鼠标点击属性对话框“确定”按钮时关闭对话框
     *
     * @param e
     *            ActionEvent对象
     **************************************************************************/
    public void okButton_actionPerformed(ActionEvent e)
    {
        // Closes and releases the dialog; nothing is saved.
        dispose();
    }

    /***********************************************************************
     * Purpose : 计算字符串按回车符分隔后的行数
     * 
     * @param strVal 字符串值信息
     * @return 行数
     **********************************************************************/
    private int getEnterCnt(String strVal) {
        // Counts the tokens between newline characters; empty tokens are skipped, so "a\n\nb"
        // gives 2, text with no newline gives 1 and an empty string gives 0; strVal must not be
        // null.
        StringTokenizer st = new StringTokenizer(strVal, "\n");
        int iEnterCnt = 0;
        while (st.hasMoreTokens()) {
            st.nextToken();
            //按回车分词后，每个分词计一行
            iEnterCnt++; 
        }
        return iEnterCnt;
    }

    /*****************************************************************
     * Purpose : 将从文件中读出的属性向量转换为在表格中显示的字符串属性向量 (如数字转换为字符串，边界值转换为相应字符串）
     *
     * @return Vector
     ****************************************************************/
    private static Vector vector2String(TraceTaskMgr trcMgr, Date dtCreateTime,
            TraceTaskStruct traceTaskStruct) {
        // Plain conversion with no snapshot row and no explicit file name.
        return vector2String(trcMgr, dtCreateTime, traceTaskStruct, false, null);
    }

    /*****************************************************************
     * Purpose : 将从文件中读出的属性向量转换为在表格中显示的字符串属性向量 (如数字转换为字符串，边界值转换为相应字符串）
     * 
     * @param trcMgr TraceTaskMgr对象
     * @param dtCreateTime 创建时间
     * @param traceTaskStruct traceTaskStruct对象
     * @param blSnapshot 是否是刷新快照
     * @param fileName 附加创建的文件名
     * @return Vector
     ****************************************************************/
    private static Vector vector2String(TraceTaskMgr trcMgr, Date dtCreateTime,
            TraceTaskStruct traceTaskStruct, boolean blSnapshot, String fileName) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 先取出propertyVector，然后对其中所有Short和Integer类型项进行处理，处理成对应的可识别的字符串
        Vector v = traceTaskStruct.propertyVector;
        Vector vector = v;
        String trcNodName = traceTaskStruct.strNodeName;
        TraceRes traceRes = TraceRes.getInstance();
        String strOfficeName = null;
        String neIpAddress = null;
        // In embedded mode the device name is the office name, and when it is empty both office
        // name and IP show the "none" text; otherwise the online entry's NE name and IP are used.
        if (ConfUtil.isRunEmbeded()) {
            String neDeviceName = CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).neDeviceName;
            if ((null == neDeviceName) || "".equals(neDeviceName)) {
                strOfficeName = traceRes.strNoneOfficeNameAndIP;
                neIpAddress = traceRes.strNoneOfficeNameAndIP;
            } else {
                strOfficeName = neDeviceName;
                neIpAddress = CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).neIpAddress;
            }
        } else {
            strOfficeName = CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).neName;
            neIpAddress = CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).neIpAddress;
        }
        // Nulls become empty strings so the shared rows never hold null.
        if (null == strOfficeName) {
            strOfficeName = "";
        }
        if (null == neIpAddress) {
            neIpAddress = "";
        }
        Vector[] vArray = null;
        
        // Create type 1 gets the five basic shared rows; any other type also gets the save and
        // message-clear flow-control rows.
        if (1 == traceTaskStruct.getTraceTaskCreateType()) {
            vArray = new Vector[5];
        } else {
            vArray = new Vector[7];
        }

        for (int i = 0; i < vArray.length; i++) {
            vArray[i] = new Vector(DEFAULT_CAPCITY);
        }
        // Each shared row is a two-element [label, value] vector, the same shape as the task's own
        // rows.
        vArray[0].addElement(traceRes.strUserName);
        vArray[0].addElement(CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).userName);
        vArray[1].addElement(traceRes.strOfficeName);
        vArray[1].addElement(strOfficeName);
        vArray[2].addElement(traceRes.strOfficeIPAddress);
        vArray[2].addElement(neIpAddress);
        vArray[3].addElement(traceRes.strTrcType);
        vArray[3].addElement(trcNodName);
        vArray[4].addElement(traceRes.strCreateTime);
        vArray[4].addElement(sdf.format(dtCreateTime));
        if (1 != traceTaskStruct.getTraceTaskCreateType()) {
            vArray[5].addElement(traceRes.strSaveFlowCnt);
            // A count above zero shows the yes text; zero or a negative count shows no.
            if (0 < traceTaskStruct.getSaveFlowCtrlCnt()) {
                vArray[5].addElement(traceRes.strFlowCtrlResultYes);
            } else {
                vArray[5].addElement(traceRes.strFlowCtrlResultNo);
            }
            vArray[6].addElement(traceRes.strMsgClearFlowCnt);
            if (0 < traceTaskStruct.getMsgClearFlowCtrlCnt()) {
                vArray[6].addElement(traceRes.strFlowCtrlResultYes);
            } else {
                vArray[6].addElement(traceRes.strFlowCtrlResultNo);
            }
        }

        String strAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(
                trcMgr.getLmtNEInfo());
        LmtResourceBundle lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(
                strAdaptorPath, new StringBuffer("trace").append(File.separatorChar).append(
                    "resource").append(File.separatorChar).append("tracedlgres").toString());
        // 根据跟踪任务是否同步存文件来添加相应属性到映射跟踪任务的Vector中
        if (traceTaskStruct.bAutoSaveToFile) {
            String filePath = traceTaskStruct.strFileName;
            int i = vector.size() - 1;
            while (0 <= i) {// 倒序查询
                List vTemp = (Vector) vector.get(i);
                String s1 = vTemp.get(0).toString();
                String s2 = null;
                if (null == vTemp.get(1)) {
                    s2 = EMPTY_SPACE;
                } else {
                    s2 = vTemp.get(1).toString();
                }
                // Matches a row named bAutoSaveToFile, either as the raw key or its translated
                // text, whose value is false, either as "false" in any letter case or as the
                // translated false text.
                if ((s1.equals(lmtResourceBundle.getString("bAutoSaveToFile"))
                        || "bAutoSaveToFile".equals(s1))
                        && "false".equalsIgnoreCase(s2)
                        || (s1.equals(lmtResourceBundle.getString("bAutoSaveToFile")) || "bAutoSaveToFile"
                                .equals(s1))
                        && s2.equalsIgnoreCase(lmtResourceBundle.getString("false"))) {
                    // 将“同步存文件”属性置为true，并在其下方插入文件名属性
                    vTemp.set(1, TRUE_STR);
                    Vector vTemp2 = new Vector(2);
                    vTemp2.addElement(lmtResourceBundle.getString("strFileName"));
                    vTemp2.addElement(filePath);
                    // The file name row goes right after the flag row, and the loop stops at the
                    // first match from the end, so at most one row is inserted per call.
                    vector.add(i + 1, vTemp2); // 插入到位置为i+1的位置
                    break;
                }

                i--;
            }
        }

        // 刷新快照时，若快照文件名属性已存在则更新其值，否则添加到最后
        if (blSnapshot) {
            String strFileNameLable = traceRes.strSnapShot;
            String filePath = null;
            if (null == fileName) {
                filePath = traceTaskStruct.strFileName;
            } else {
                filePath = fileName;
            }
            List vTemp = null;
            Vector vTemp2 = null;

            boolean blContainFileName = false;
            if ((null != filePath) && (0 < filePath.trim().length())) {
                for (int i = vector.size() - 1; 0 <= i; i--) {
                    vTemp = (Vector) vector.get(i);
                    // contains checks both cells, so a row whose name or value equals the snapshot
                    // label gets its value replaced by the path.
                    if (vTemp.contains(strFileNameLable)) {
                        blContainFileName = true;
                        vTemp.set(1, filePath);
                        break;
                    }
                }
            }

            // With no match, or when the path is null or blank, a new snapshot row is appended, so
            // a blank path still adds a row.
            if (!blContainFileName) {
                vTemp2 = new Vector(2);
                vTemp2.addElement(strFileNameLable);
                vTemp2.addElement(filePath);
                vector.add(vector.size(), vTemp2); // 插入到最后
            }
        }
        for (int i = 0; i < vArray.length; i++) {
            String sTemp = vArray[i].get(0).toString(); // 取出属性名称
            boolean blExit = false;
            int tempSize = vector.size();
            for (int j = 0; (null != vector) && (j < tempSize); j++) {
                Object o = vector.get(j);
                if (null == o) {
                    continue;
                }
                String sTemp2 = ((Vector) o).get(0).toString(); // 取出属性名称
                // Names are compared ignoring case, and the first row with an equal name counts as
                // present.
                if (sTemp.equalsIgnoreCase(sTemp2)) {
                    blExit = true;
                    break;
                }
            }
            // On the first call in the process every shared row is appended even if its name is
            // present; later calls append only missing names, and a row already present keeps its
            // old value.
            if (blFirst) {
                vector.addElement(vArray[i]); // 向向量中添加公共属性
            } else if (!blExit) {
                vector.addElement(vArray[i]); // 向向量中添加公共属性
                blExit = false;
            } else {
                continue;
            }
        }
        // Cleared after the first call, for all instances and for getNotCommPropVct as well.
        if (blFirst) {
            blFirst = false;
        }

        Object obj = null;
        String str = "";
        // The size is read after the appends, so shared and inserted rows are converted too.
        int tempSize = v.size();
        for (int i = 0; i < tempSize; i++) {
            for (int j = 0; 2 > j; j++) {
                Object o1 = v.get(i);
                if (null == o1) {
                    continue;
                }
                obj = ((Vector) o1).get(j);
                // Short and Integer go through TraceUtil's unsigned helpers, so a stored negative
                // number shows as its unsigned value; Boolean becomes "true" or "false" so dlgInit
                // can translate it; null becomes an empty string.
                if (obj instanceof Short) {
                    int shTemp = TraceUtil.absShort(((Short) obj).shortValue());
                    str = Integer.toString(shTemp);
                } else if (obj instanceof Integer) {
                    long shTemp = TraceUtil.absInteger(((Integer) obj).intValue());
                    str = Long.toString(shTemp);
                } else if (obj instanceof Boolean) {
                    str = ((Boolean) obj).booleanValue() ? TRUE_STR : FALSE_STR;
                } else if (null != obj) {
                    str = obj.toString();
                } else {
                    str = EMPTY_SPACE;
                }
                ((Vector) vector.get(i)).set(j, str);
            }
        }

        return vector;
    }

    /**
     * abs
     * 
     * @param i int
     * @return int
     */
    public static int absShort(int i) {
        // Reads a negative value in [-65536, -1] as unsigned 16-bit: -1 gives 65536 - 1 = 65535
        // and -65536 gives 0; zero, positive values and values below -65536 come back unchanged.
        return ((0 > i) && ( -SHORT_RANGE <= i)) ? (SHORT_RANGE + i) : i;
    }

    /**
     * 
     * @param i long
     * @return long
     */
    public static long absInteger(long i) {
        // The same for 32 bits with MAX = 4294967296: -1 gives 4294967295; non-negative values and
        // values below -4294967296 are returned unchanged.
        return ((0 > i) && ( -MAX <= i)) ? (MAX + i) : i;
    }

    /**
     * 获取去除公共属性后的属性向量
     * 
     * @param trcMgr TraceTaskMgr
     * @param dtCreateTime Date
     * @param traceTaskStruct TraceTaskStruct
     * @return Vector
     */
    public static Vector getNotCommPropVct(TraceTaskMgr trcMgr, Date dtCreateTime,
            TraceTaskStruct traceTaskStruct) {
        // Plain variant with no snapshot row and no explicit file name.
        return getNotCommPropVct(trcMgr, dtCreateTime, traceTaskStruct, false, null);
    }

    /**
     * 获取去除公共属性后的属性向量
     * 
     * @param trcMgr TraceTaskMgr
     * @param dtCreateTime Date
     * @param traceTaskStruct TraceTaskStruct
     * @param blSnapshot 是否是刷新快照
     * @param fileName 刷新的文件名
     * @return Vector
     */
    public static Vector getNotCommPropVct(TraceTaskMgr trcMgr, Date dtCreateTime,
            TraceTaskStruct traceTaskStruct, boolean blSnapshot, String fileName) {
        // ret is the task's own property vector after vector2String, so the removals below also
        // change traceTaskStruct.propertyVector.
        Vector ret = vector2String(trcMgr, dtCreateTime, traceTaskStruct, blSnapshot, fileName);
        TraceRes traceRes = TraceRes.getInstance();
        // 去除公共的信息属性值后，返回其摘要信息
        Vector[] vArray = null;
        // The shared rows are rebuilt exactly as vector2String builds them, so they can be matched
        // by value.
        if (1 == traceTaskStruct.getTraceTaskCreateType()) {
            vArray = new Vector[5];
        } else {
            vArray = new Vector[7];
        }

        String strOfficeName = null;
        String neIpAddress = null;
        if (ConfUtil.isRunEmbeded()) {
            String neDeviceName = CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).neDeviceName;
            if ((null == neDeviceName) || "".equals(neDeviceName)) {
                strOfficeName = traceRes.strNoneOfficeNameAndIP;
                neIpAddress = traceRes.strNoneOfficeNameAndIP;
            } else {
                strOfficeName = neDeviceName;
                neIpAddress = CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).neIpAddress;
            }
        } else {
            strOfficeName = CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).neName;
            neIpAddress = CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).neIpAddress;
        }
        if (null == strOfficeName) {
            strOfficeName = "";
        }
        if (null == neIpAddress) {
            neIpAddress = "";
        }
        String trcNodName = traceTaskStruct.strNodeName;
        // The same format as in vector2String is needed, or the creation-time row would not
        // compare equal.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < vArray.length; i++) {
            vArray[i] = new Vector(DEFAULT_CAPCITY);
        }
        vArray[0].addElement(traceRes.strUserName);
        vArray[0].addElement(CommunicateUtil.getOnlineEntry(trcMgr.getLmtNEInfo()).userName);
        vArray[1].addElement(traceRes.strOfficeName);
        vArray[1].addElement(strOfficeName);
        vArray[2].addElement(traceRes.strOfficeIPAddress);
        vArray[2].addElement(neIpAddress);
        vArray[3].addElement(traceRes.strTrcType);
        vArray[3].addElement(trcNodName);
        vArray[4].addElement(traceRes.strCreateTime);
        vArray[4].addElement(sdf.format(dtCreateTime));
        if (1 != traceTaskStruct.getTraceTaskCreateType()) {
            vArray[5].addElement(traceRes.strSaveFlowCnt);
            if (0 < traceTaskStruct.getSaveFlowCtrlCnt()) {
                vArray[5].addElement(traceRes.strFlowCtrlResultYes);
            } else {
                vArray[5].addElement(traceRes.strFlowCtrlResultNo);
            }
            vArray[6].addElement(traceRes.strMsgClearFlowCnt);
            if (0 < traceTaskStruct.getMsgClearFlowCtrlCnt()) {
                vArray[6].addElement(traceRes.strFlowCtrlResultYes);
            } else {
                vArray[6].addElement(traceRes.strFlowCtrlResultNo);
            }
        }

        for (int i = 0; i < vArray.length; i++) {
            // Vector.remove(Object) compares two Vectors element by element and removes only the
            // first equal row; a shared row whose value differs from the rebuilt one, such as one
            // kept from an earlier call, stays in the result.
            ret.remove(vArray[i]);
        }
        return ret;
    }

    /*****************************************************************************
     * purpose : 私有类，用于拷贝至剪切板 *
     ****************************************************************************/
    private class CopyToClipboardAction extends AbstractAction {
        /*************************************************************
         * Purpose : 构造函数
         *
         * @param name
         *            信息
         *************************************************************/
        public CopyToClipboardAction(String name) {
            // The name becomes the menu item's text.
            super(name);
        }

        /***************************************************************************
         * Purpose : 将表格选中内容拷贝至剪切板
         *
         * @param e
         *            ActionEvent对象
         **************************************************************************/
        public void actionPerformed(ActionEvent e) {
            // Copies from the table's current selection.
            MsgDialogUtil.copySelectedToClipboard(propertyTable);
        }
    }

    /*****************************************************************************
     * purpose : 私有类，鼠标点击时，根据事件，闪现出右击菜单 *
     ****************************************************************************/
    private class PopupListener extends MouseAdapter {
        /***************************************************************************
         * Purpose : 左键双击时显示属性值对话框
         *
         * @param e
         *            MouseEvent对象
         **************************************************************************/
        public void mouseClicked(MouseEvent e) {
            // Button 1 is the left button; only the second click of a double click opens the value
            // dialog.
            if ((1 == e.getButton()) && (2 == e.getClickCount())) {
                showDblClickDlg();
            }
        }

        /*************************************************************
         * Purpose : 显示双击对话框
         *************************************************************/
        private synchronized void showDblClickDlg() {
            // Reads the selected view row; the value dialog is created once and reused, each time
            // getting the new property name in its title and the new value.
            int row = propertyTable.getSelectedRow();
            String name = MsgDialogUtil.getValue(row, 0, propertyTable);
            String value = MsgDialogUtil.getValue(row, 1, propertyTable);
            if (null == valueDialog) {
                valueDialog = new TrcPropertyValueDlg(TrcPropertyDlg.this);
            }
            valueDialog.addPropertyNameOnTitle(name);
            valueDialog.setValue(value);
            valueDialog.show();
        }

        /***************************************************************************
         * Purpose : mouseReleased(...)
         *
         * @param e
         *            MouseEvent对象
         **************************************************************************/
        public void mouseReleased(MouseEvent e) {
            // The popup is checked only on mouse release, not on press.
            maybeShowPopup(e);
        }

        /***************************************************************************
         * Purpose : maybeShowPopup(...)
         *
         * @param e
         *            MouseEvent对象
         **************************************************************************/
        private void maybeShowPopup(MouseEvent e) {
            // isPopupTrigger decides whether this release is the platform's popup gesture; the
            // menu opens at the mouse position on the table.
            if (e.isPopupTrigger()) {
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
