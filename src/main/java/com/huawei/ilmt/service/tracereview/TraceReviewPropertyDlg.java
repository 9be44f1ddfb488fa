/*
 * Shows, in a dialog, the properties that a TMFReader holds for a trace file, as a read-only
 * two-column name/value table. The constructor reads the create time block, and then guiInit calls
 * vector2String, which gathers the "prop" key=value pairs and five fixed rows (user, office name,
 * office IP, trace type, create time) into a Vector of two-element rows. guiInit localizes each
 * name through the adaptor's resource bundle and loads the rows into a sortable table. The table's
 * row heights grow with the number of lines in the value, and they are recomputed after every
 * sort. A right-click menu copies the selection, and a left double-click opens a reusable dialog
 * with the full value.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.service.trace.traceui.MsgDialogUtil;
import com.huawei.ilmt.service.trace.traceui.TrcPropertyValueDlg;
import com.huawei.iview.templates.extendedtable.ExtendedTable;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * <p>
 * Title:属性对话框
 * </p>
 * <p>
 * Description: 管理员打开trc文件代理的属性信息对话框
 * </p>
 */
public class TraceReviewPropertyDlg extends BaseDialog
{
    /**
     * Initial capacity for the property and row vectors; it is only a sizing hint and does not cap
     * the number of rows.
     */
    private static final int INIT_SIZE = 6;

    /**
     * Each row holds two elements, name then value; the same number is the stride used when
     * walking the flat key/value list in vector2String.
     */
    private static final int INIT_PROPERTY_SIZE = 2;

    /**
     * Lower bound for absInteger: negative values down to -2^32 are shifted up by 2^32.
     */
    private static final long LONG_LIMIT_NEGATIVE = -4294967296L;

    /**
     * Equals 4294967296 (2^32), so that absInteger turns -1 into 4294967295.
     */
    private static final long LONG_LIMIT = 0xFFFFffffL + 1;

    /**
     * Equals 65536, so that absShort turns -1 into 65535.
     */
    private static final int SHORT_LIMIT = 0xFFFF + 1;

    private static final int SHORT_LIMIT_NEGATIVE = -(0xFFFF + 1);

    private static final int TABLE_ROW_HEIGHT = 21;

    private JPanel propertyPanel = new JPanel();

    private JScrollPane tablePanel = null;

    private ExtendedTable propertyTable = null;

    private SortableTableModel propertyModel = null;

    /**
     * Replaced in guiInit by the result of vector2String; each element is a two-element Vector of
     * Strings.
     */
    private Vector propertyVector = new Vector(INIT_SIZE);

    private LmtResourceBundle resourceBundle = null;

    // 数据
    private TMFReader tmfReader = null;

    /**
     * Set from the "ctim" block as epoch milliseconds; stays null when that block is absent, and
     * the create time row then shows an empty value.
     */
    private Date dtCreateTime = null;

    // 表头
    private String propertyName = getLmtResBundle().getString("propertyName");

    private String propertyValue = getLmtResBundle().getString("propertyValue");

    private String[] columnNames =
    { propertyName, propertyValue };

    /**
     * Stays null; the model is built empty from it, and rows are added one at a time in guiInit.
     */
    private String[][] rowData = null;

    private GridBagLayout gridBagLayout4 = new GridBagLayout();

    private GridBagLayout gridBagLayout5 = new GridBagLayout();

    private JPanel jPanel1 = new JPanel();

    private GridBagLayout gridBagLayout6 = new GridBagLayout();

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Action copyAction = null;

    private JPopupMenu popup = null;

    /**
     * Created on the first double-click and reused after that; only its title and value change
     * between uses.
     */
    private TrcPropertyValueDlg valueDialog = null;

    private static final String PATH_RES = new StringBuffer(
            "trace").append(File.separatorChar).append("traceres")
            .append(File.separatorChar).append("traceres").toString();

    /**
     * Supplies the label of the copy menu item.
     */
    LmtResourceBundle message = LmtResourceBundle.getLmtResBundle(PATH_RES);

    private static final String PATH_RESOURCE = new StringBuffer(
            "tracereview").append(File.separatorChar).append(
            "tracereviewpropertyres").toString();

    /**
     * Subtracted from the default row height for each line when multi-line rows are resized after
     * a sort.
     */
    private static final int ROWS_OVERLAP = 3;

    /**
     * The ASCII colon and the full-width colon are both stripped from the end of localized
     * property names.
     */
    private static final String STR_COLON_EN = ":";

    private static final String STR_COLON_ZH = "：";

    private static final int ZERO = 0;

    private static final String TRUE_STR = "true";

    private static final String FALSE_STR = "false";

    /**
     * Property name checked in the table's change events to detect a finished sort.
     */
    private static final String SORTENDED = "sortEnded";

    /**
     * 构造函数
     * @param frame Frame
     * @param title String
     * @param tmfReader TMFReader
     */

    public TraceReviewPropertyDlg(Frame frame, String title,
            TMFReader tmfReader)
    {
        super(frame, title);
        try
        {
            this.tmfReader = tmfReader;

            // The block holds the time as decimal text; trim drops padding before parseLong. A
            // non-numeric value throws, the catch below takes it, and guiInit never runs.
            byte btsCreateTime[] = tmfReader.getBlockContent("ctim");

            if (null != btsCreateTime)
            {
                dtCreateTime = new Date();
                dtCreateTime.setTime(Long.parseLong(new String(btsCreateTime).trim()));
            }

            // Must run after tmfReader and dtCreateTime are set, because vector2String reads both.
            guiInit();
            this.pack();
            this.setResizable(false);

            setButtonVisible(2, false);
        }
        catch (Exception ex)
        {
            // Any failure during setup is traced and swallowed, so the dialog may still appear
            // with its content partly built.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] -- initialize TraceReviewPropertyDlg error.");
        }
    }

    /**
     * Loads the bundle lazily, because field initializers call it before the constructor body
     * runs.
     */
    private LmtResourceBundle getLmtResBundle()
    {
        if (null == resourceBundle)
        {
            resourceBundle = LmtResourceBundle.getLmtResBundle(PATH_RESOURCE);
        }

        return resourceBundle;
    }

    private void guiInit() throws Exception
    {
        // The rows are built first, because the model filling and row sizing below iterate over
        // them.
        propertyVector = vector2String();

        propertyPanel.setLayout(gridBagLayout4);
        tablePanel = new JScrollPane();
        getContentPane().setLayout(gridBagLayout5);
        jPanel1.setLayout(gridBagLayout6);

        // Fixed viewport of 454x250; the two columns get a preferred width of 225 each below.
        tablePanel.setMinimumSize(new Dimension(454, 250));
        tablePanel.setPreferredSize(new Dimension(454, 250));
        getContentPane().add(
                propertyPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        propertyPanel.add(
                tablePanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 0, 0), 0, 0));
        propertyPanel.add(
                jPanel1,
                new GridBagConstraints(0, 1, 1, 1, 0.8, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(8, 15, 0, 15), 0, 0));

        // 从总tmf文件中获取属性

        propertyModel = new SortableTableModel(rowData, columnNames);

        // Row names and boolean values are localized through the adaptor's own bundle, not through
        // the dialog's bundle. The fixed rows therefore pass through two lookups: their names
        // already come from resourceBundle and are looked up again here.
        String strAdaptorPath = tmfReader.getAdaptorPapth();

        LmtResourceBundle lmtResourceBundle = LmtResourceBundle
                .getLmtAdaptorResBundle(strAdaptorPath,
                        "trace/resource/tracedlgres");

        Vector tmpPropertyRow = null;

        int iPropertyVectorSize = propertyVector.size();

        Vector newRow = null;

        for (int i = 0; i < iPropertyVectorSize; i++)
        {
            newRow = new Vector(INIT_PROPERTY_SIZE);

            tmpPropertyRow = (Vector) propertyVector.get(i);

            newRow.add(lmtResourceBundle.getString((String) tmpPropertyRow
                    .get(0)));

            // Only the exact strings "true" and "false" are translated; every other value is shown
            // as it is.
            if (TRUE_STR.equals((String) tmpPropertyRow
                    .get(1)))
            {
                newRow.add(lmtResourceBundle.getString(TRUE_STR));
            }
            else if (FALSE_STR.equals((String) tmpPropertyRow
                    .get(1)))
            {
                newRow.add(lmtResourceBundle.getString(FALSE_STR));
            }
            else
            {
                newRow.add(tmpPropertyRow.get(1));
            }

            String strItemName = ((String) newRow.get(0))
                    .trim();

            // A trailing colon is removed, so a localized name such as "User Name:" shows as "User
            // Name".
            if (strItemName.endsWith(STR_COLON_EN)
                    || strItemName.endsWith(STR_COLON_ZH))
            {
                newRow.setElementAt(strItemName.substring(ZERO, strItemName
                        .length() - 1), 0);
            }

            propertyModel.addRow(newRow);
        }
        // Overridden so that tooltips can show more than one line.
        propertyTable = new ExtendedTable(propertyModel)
        {
            public JToolTip createToolTip()
            {
                JToolTip tip = new MultiRowToolTip();
                tip.setComponent(this);
                return tip;
            }
        };

        tablePanel.getViewport().add(propertyTable, "Center");
        propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        propertyTable.setCellEditable(-1, -1, false);
        propertyTable.getTableHeader().setReorderingAllowed(false);

        propertyTable.setSortableClickCount(1);

        propertyTable.setDefaultRenderer(String.class,
                new MultiLineCellRenderer());

        // 表格中的内容支持多行的过程
        final int propertyVectorSize = propertyVector.size();

        // Row i of propertyVector matches model row i here, because the rows were added in that
        // order. Values with more than one line get (default height - 3) * lines; for example,
        // with a default of 16 and 3 lines, the height is 39. Single-line and empty values keep
        // the default height.
        for (int i = 0; i < propertyVectorSize; i++)
        {
            Vector rowVct = (Vector) propertyVector.get(i);

            String strVal = rowVct.get(1).toString();

            int iEnterCnt = getEnterCnt(strVal);

            if (1 < iEnterCnt)
            {
                propertyTable.setRowHeight(i, (propertyTable.getRowHeight() - 3)
                        * iEnterCnt);
            }
            else
            {
                propertyTable.setRowHeight(i, propertyTable.getRowHeight());
            }
        }
        for (int i = 0; i < columnNames.length; i++)
        {
            propertyTable.setColumnSortable(i, true);
            propertyTable.getColumnModel().getColumn(i).setPreferredWidth(225);
        }

        // Sorting changes which value sits in each row, so the heights are recomputed from the
        // model row by row. The selected row is then scrolled into view while the current
        // horizontal scroll position is kept.
        propertyTable.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (SORTENDED.equals(evt.getPropertyName()))
                {
                    int propertyModelGetRowCount = propertyModel.getRowCount();

                    // 表格中的内容支持多行的过程
                    for (int i = 0; i < propertyModelGetRowCount; i++)
                    {

                        // The cast holds because vector2String and the loop above put only Strings
                        // in the value column.
                        String strVal = (String) propertyModel
                                .getValueAt(i, 1);

                        int iEnterCnt = getEnterCnt(strVal);

                        if (1 < iEnterCnt)
                        {
                            propertyTable.setRowHeight(i, (propertyTable
                                    .getRowHeight() - ROWS_OVERLAP)
                                    * iEnterCnt);
                        }
                        else
                        {
                            propertyTable.setRowHeight(i, propertyTable
                                    .getRowHeight());
                        }

                    }

                    int x = propertyTable.getVisibleRect().x;
                    Rectangle rect = propertyTable.getCellRect(propertyTable
                            .getSelectedRow(), 0, false);
                    rect = new Rectangle(x, rect.y, rect.width, rect.height);
                    propertyTable.scrollRectToVisible(rect);

                }
            }
        });
        
        // Must be created before initPopup, which builds the menu item from this action.
        copyAction =  new CopyToClipboardAction(message.getString("copyToClipboard"));
         
        initPopup();
        
        MouseListener popupListener = new PopupListener();
 
        propertyTable.addMouseListener(popupListener);            
    }
    
    private void initPopup()
    {
        popup = new JPopupMenu();        
        JMenuItem menuItem = new JMenuItem(copyAction);
        menuItem.addActionListener(copyAction);
        popup.add(menuItem);        
    }    
    private class CopyToClipboardAction extends AbstractAction
    {        
        public CopyToClipboardAction(String name)
        {
            super(name);  
        }

        public void actionPerformed(ActionEvent e)
        {            
            //执行拷贝动作
                MsgDialogUtil.copySelectedToClipboard(propertyTable);                 
        }
    }     
    /**
     * OK just closes the dialog; nothing is saved.
     */
    public void okButton_actionPerformed(ActionEvent e)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- TraceReviewPropertyDlg",
                "public void okButton_actionPerformed(ActionEvent e)",
                "$Entering: TraceReviewPropertyDlg--public void okButton_actionPerformed(ActionEvent e)");

        dispose();

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- TraceReviewPropertyDlg",
                "public void okButton_actionPerformed(ActionEvent e)",
                "$End: ......");
    }

    /**
     * Counts the non-empty lines, because StringTokenizer skips empty tokens: "a\n\nb" gives 2,
     * "a\n" gives 1 and "" gives 0. A null value throws NullPointerException.
     */
    private int getEnterCnt(String strVal)
    {
        StringTokenizer st = new StringTokenizer(strVal,  "\n");

        int iEnterCnt = 0;

        while (st.hasMoreTokens())
        {
            st.nextToken();
            iEnterCnt++;
        }

        return iEnterCnt;
    }

    /**
     * 将字符型的属性翻译并组织到Vector中
     * @return Vector
     */
    private Vector vector2String()
    {
        // The "prop" block is parsed only when it is non-blank and tmfReader.isAllPropertiesEqu()
        // is true; otherwise only the five fixed rows appear.
        byte[] btProp = tmfReader.getBlockContent("prop");

        String strProp = null;

        if (null != btProp)
        {
            strProp = new String(btProp).trim();
        }

        Vector propVct = new Vector(INIT_SIZE);

        if ((null != strProp && 0 < strProp.length())
                && tmfReader.isAllPropertiesEqu())
        {
            // Pairs are separated by '?' and split at the first '='. For example, "a=1?b=x=y"
            // gives a→1 and b→x=y. A token without '=' throws in substring; it is traced and
            // skipped while the remaining tokens are still parsed.
            StringTokenizer st = new StringTokenizer(strProp, "?");

            while (st.hasMoreTokens())
            {
                try
                {
                    String strKeyVal = st.nextToken();

                    String strKey = strKeyVal.substring(0,
                            strKeyVal.indexOf("="));
                    String strVal = strKeyVal.substring(
                            strKeyVal.indexOf("=") + 1, strKeyVal.length());
                    propVct.add(strKey);
                    propVct.add(strVal);
                }
                catch (Exception e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                            "[Trace] -- TraceReviewPropertyDlg",
                            "vector2String()", new StringBuffer().append(
                                    "parse prop err!prop = ").append(strProp)
                                    .append(e.toString()).toString());
                }

            }
        }

        Vector vector = new Vector(INIT_SIZE);

        // 将其他属性添加到向量中去
        byte[] btsTraceType = tmfReader.getBlockContent("traceType");

        byte[] btsUserName = tmfReader.getBlockContent("unam");

        byte[] btsOfficeName = tmfReader.getBlockContent("onam");

        byte[] btsOfficeIP = tmfReader.getBlockContent("o-ip");

        String strOfficeIP = null;

        // Kept untrimmed so that it can be compared with the exact text "None" below.
        if (null != btsOfficeIP)
        {
            strOfficeIP = new String(btsOfficeIP);
        }

        resourceBundle = getLmtResBundle();

        Vector[] vArray = null;

        // One slot for each parsed pair plus five for the fixed rows; for example, 3 pairs make 8
        // slots.
        if (0 < propVct.size())
        {
            // vArray的大小根据propVctSize的大小调整
            vArray = new Vector[5 + propVct.size()
                    / INIT_PROPERTY_SIZE];
        }
        else
        {
            vArray = new Vector[5];
        }
        for (int i = 0; i < vArray.length; i++)
        {
            vArray[i] = new Vector(INIT_PROPERTY_SIZE);
        }

        int propVctSize = propVct.size();

        for (int i = 0, j = 0; i < propVctSize; i += INIT_PROPERTY_SIZE, j++)
        {
            vArray[j].addElement(propVct.get(i));
            vArray[j].addElement(propVct.get(i + 1));
        }

        // The fixed rows start right after the parsed pairs and always fill the last five slots in
        // the order user, office name, office IP, trace type, create time.
        int iOffset = propVct.size() / INIT_PROPERTY_SIZE;

        if (0 == propVct.size())
        {
            iOffset = 0;
        }

        vArray[iOffset].addElement(resourceBundle.getString("userName"));
        if (null != btsUserName)
        {
            vArray[iOffset].addElement(new String(btsUserName));
            iOffset++;
        }
        else
        {
            vArray[iOffset].addElement("");
            iOffset++;
        }

        vArray[iOffset].addElement(resourceBundle.getString("officeName"));
        if (null != btsOfficeName)
        {
            // When the IP block reads exactly "None", both the office name row and the office IP
            // row show the noneOfficeNameAndIP text in place of the stored bytes.
            if ("None".equals(strOfficeIP))
            {
                vArray[iOffset].addElement(resourceBundle
                        .getString("noneOfficeNameAndIP"));
            }
            else
            {
                vArray[iOffset].addElement(new String(btsOfficeName));
            }

            iOffset++;
        }
        else
        {
            vArray[iOffset].addElement("");
            iOffset++;
        }

        vArray[iOffset].addElement(resourceBundle.getString("officeIP"));
        if (null != btsOfficeIP)
        {
            if ("None".equals(strOfficeIP))
            {
                vArray[iOffset].addElement(resourceBundle
                        .getString("noneOfficeNameAndIP"));
            }
            else
            {
                vArray[iOffset].addElement(new String(btsOfficeIP));
            }

            iOffset++;
        }
        else
        {
            vArray[iOffset].addElement("");
            iOffset++;
        }

        vArray[iOffset].addElement(resourceBundle.getString("traceType"));
        if (null != btsTraceType)
        {
            vArray[iOffset].addElement(new String(btsTraceType));
            iOffset++;
        }
        else
        {
            vArray[iOffset].addElement("");
            iOffset++;
        }

        vArray[iOffset].addElement(resourceBundle.getString("createTime"));
        if (null != dtCreateTime)
        {
            vArray[iOffset].addElement(sdf.format(dtCreateTime));
            iOffset++;
        }
        else
        {
            vArray[iOffset].addElement("");
            iOffset++;
        }

        // Vector.contains compares rows element by element, so a row with the same name and value
        // as an earlier row is dropped, and the first one is kept.
        for (int row = 0; row < vArray.length; row++)
        {
            if (!vector.contains(vArray[row]))
            {
                vector.addElement(vArray[row]);
            }
        }

        int size = vector.size();
        String str = "";
        for (int row = 0; row < size; row++)
        {
            // Every cell is turned into a String. Short and Integer cells are shown unsigned
            // through absShort and absInteger, and anything else through toString.
            for (int col = 0; col < INIT_PROPERTY_SIZE; col++)
            {
                if (((Vector) vector.get(row)).get(col) instanceof Short)
                {
                    int shTemp = absShort(((Short) ((Vector) vector.get(row))
                            .get(col)).shortValue());
                    str = Integer.toString(shTemp);
                }
                else if (((Vector) vector.get(row)).get(col) instanceof Integer)
                {
                    long shTemp = absInteger(((Integer) ((Vector) vector
                            .get(row)).get(col)).intValue());
                    str = Long.toString(shTemp);
                }
                else
                {
                    str = ((Vector) vector.get(row)).get(col).toString();
                }
                ((Vector) vector.get(row)).set(col, str);
            }
        }

        return vector;
    }

    /**
     * Maps -65536..-1 to 0..65535 by adding 65536; for example, -1 gives 65535 and -32768 gives
     * 32768. Non-negative values and values below -65536 are returned unchanged.
     */
    public static int absShort(int i)
    {
        if (0 > i && SHORT_LIMIT_NEGATIVE <= i)
        {
            return SHORT_LIMIT + i;
        }
        return i;
    }

    /**
     * Maps -2^32..-1 by adding 2^32; for example, -1 gives 4294967295. Other values are returned
     * unchanged.
     */
    public static long absInteger(long i)
    {
        if (0L > i && LONG_LIMIT_NEGATIVE <= i)
        {
            return LONG_LIMIT + i;
        }
        return i;
    }

    /**
     * Extends JTextArea so that embedded newlines show as separate lines in a cell; text in
     * unselected cells is drawn in gray.
     */
    public static final class MultiLineCellRenderer extends JTextArea implements
            TableCellRenderer
    {

        public MultiLineCellRenderer()
        {
            super();
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            if (isSelected)
            {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            }
            else
            {
                setForeground(Color.gray);
                setBackground(table.getBackground());
            }
            setFont(table.getFont());
            if (hasFocus)
            {
                setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                if (table.isCellEditable(row, column))
                {
                    setForeground(UIManager.getColor("Table.focusCellForeground"));
                    setBackground(UIManager.getColor("Table.focusCellBackground"));
                }
            }
            else
            {
                setBorder(new EmptyBorder(1, 2, 1, 2));
            }
            setText( (null == value) ? "" : value.toString());

            // indexOf is -1 when there is no newline and 0 when the value starts with one; both
            // cases get a tooltip. A value such as "a\nb" has its newline at 1 and gets no
            // tooltip.
            if (null != value
                    && 0 >= value.toString().indexOf("\n"))
            {
                setToolTipText(value.toString());
            }
            else
            {
                setToolTipText(null);
            }

            return this;
        }
    }
    
    /**
     * Handles both mouse actions on the table: a double-click opens the value dialog, and the
     * popup trigger on release shows the copy menu.
     */
    private class PopupListener extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            // Only a left-button double-click opens the value dialog.
            if ((MouseEvent.BUTTON1 == e.getButton()) && (2 == e.getClickCount()))
            {
             
                    showDblClickDlg();
                
            }
        }
        
        /**
         * Takes the name and value from the selected row and shows them in the shared valueDialog,
         * creating that dialog on first use with this dialog as its owner.
         */
        private synchronized void showDblClickDlg()
        {
            int row = propertyTable.getSelectedRow();
            String name = MsgDialogUtil.getValue(row, 0, propertyTable);
            String value = MsgDialogUtil.getValue(row, 1, propertyTable);
            if (null == valueDialog)
            {
                valueDialog = new TrcPropertyValueDlg(TraceReviewPropertyDlg.this);
            }
            
            //设置标签名称
            valueDialog.addPropertyNameOnTitle(name);
            
            valueDialog.setValue(value);
            valueDialog.show();  
        }           
        
        public void mouseReleased(MouseEvent e)
        {
            maybeShowPopup(e);
        }
        
        private void maybeShowPopup(MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                popup.show(e.getComponent(),
                           e.getX(), e.getY());
            }
            
        }
    }
}
