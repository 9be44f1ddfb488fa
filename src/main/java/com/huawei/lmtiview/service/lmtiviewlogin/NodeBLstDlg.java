/*
 * Shows a modal dialog that lists the network elements from an MML report in a sortable,
 * single-selection table and lets the user pick one. The constructor stores the report and the
 * login object, then builds the layout, loads the table and shows the dialog. A double-click on a
 * row or the OK button copies that row's first-column value into strNodeBName and passes it to the
 * login object's registration call. The dialog closes only when that call returns 0. Refresh asks
 * the login object for a fresh report and rebuilds the table. Cancel clears strNodeBName and
 * closes the dialog.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.extendedtable.HeaderListener;
import com.huawei.iview.templates.extendedtable.SortButtonRenderer;
import com.huawei.iview.templates.extendedtable.SortableTableModel;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class NodeBLstDlg extends JDialog
{
    /**
     * Holds the first-column value of the chosen row, or null after Cancel. It is set before
     * registration is tried, so it keeps the value even when registration fails and the dialog
     * stays open.
     */
    public String strNodeBName = null;
    MMLReport nodeBListMMLReport = new MMLReport();
    /**
     * Relative width weights by column index, parsed as ints in setColomnWidth; index 0 is never
     * read there.
     */
    public final String[] COLUMN_WIDTH = { "1", "1", "2" };
    SortButtonRenderer renderer = new SortButtonRenderer();
    /**
     * Guards the one-time registration of header mouse listeners, because setTableData runs again
     * on every successful refresh.
     */
    private boolean headerListenersAdded = false;
    /**
     * Replaced by the constructor argument; its MsgMap supplies every localized title, label and
     * message text used here.
     */
    NodeBLmtiViewLogin login = new NodeBLmtiViewLogin();

    JButton jButtonOK = new JButton();
    JButton jButtonCancel = new JButton();
    JButton jButtonRefresh = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable table = new JTable();

    //Construct the dialog
    public NodeBLstDlg(MMLReport lmtMMLReport, JFrame frame,
    		NodeBLmtiViewLogin nodeLogin) throws HeadlessException
    {
        super(frame);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBLstDlg", "()", "entered");
        nodeBListMMLReport = lmtMMLReport;
        // The login object must be assigned before jbInit, because jbInit reads login.MsgMap for
        // the title and button texts.
        login = nodeLogin;

        // Any exception from jbInit is only traced and printed, so the constructor still returns,
        // possibly with a partly built dialog.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBLstDlg", "jbInit()", "exception.");
            e.printStackTrace();
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeBLstDlg", "()", "exit.");
    }

    private void jbInit() throws Exception
    {
        jButtonOK.setBounds(new Rectangle(70, 230, 80, 20));
        jButtonCancel.setBounds(new Rectangle(158, 230, 80, 20));
        jButtonRefresh.setBounds(new Rectangle(245, 230, 80, 20));
        jScrollPane1.setBounds(new Rectangle(13, 14, 369, 198));
        // The null layout makes the absolute bounds set above the only positioning for the buttons
        // and the scroll pane.
        getContentPane().setLayout(null);

        setTitle(login.MsgMap.get("IDS_NODEB_LIST").toString());

        jButtonOK.setText(login.MsgMap.get("IDS_OK").toString());
        jButtonOK.addActionListener(new NodeBLstDlg_jButtonOK_actionAdapter(
                this));

        jButtonCancel.setText(login.MsgMap.get("IDS_CANCEL").toString());
        jButtonCancel.addActionListener(
                new NodeBLstDlg_jButtonCancel_actionAdapter(this));

        jButtonRefresh.setText(login.MsgMap.get("IDS_REFRESH").toString());
        jButtonRefresh.addActionListener(
                new NodeBLstDlg_jButtonRefresh_actionAdapter(this));

        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jButtonOK, null);
        getContentPane().add(jButtonCancel, null);
        getContentPane().add(jButtonRefresh, null);

        jScrollPane1.getViewport().add(table, null);

        jButtonOK.setMnemonic('O');
        jButtonCancel.setMnemonic('C');
        jButtonRefresh.setMnemonic('R');

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        MouseListener mouseListener = new NodeBTableMouseListener(table);
        table.addMouseListener(mouseListener);

        // The table is filled before pack, so packing and the later fixed size apply to a dialog
        // that already holds its data.
        getNodeBList();

        pack();
        // This fixed 400x298 size overrides the size that pack computed.
        this.setSize(new Dimension(400, 298));
        ScreenToolKit.centerLocateToScreen(this);
        // The dialog is modal and setVisible(true) runs last, so under Swing's modal rules the
        // constructor does not return until the dialog is disposed. The caller can read
        // strNodeBName as soon as construction ends.
        this.setModal(true);
        this.setResizable(false);
        this.setVisible(true);
    }

    /**
     * <p>Title:        iManager M2000 series </p>
     * <p>Description:  NodeBListDlg's Table Mouse Listener </p>
     *
     */
    private class NodeBTableMouseListener extends MouseAdapter
    {
        private JTable table;

        NodeBTableMouseListener(JTable table)
        {
            this.table = table;
        }

        public void mousePressed(MouseEvent evt)
        {
        }

        public void mouseClicked(MouseEvent evt)
        {

            // Acts only on a left-button double-click over an existing row. rowAtPoint gives -1
            // for a click below the last row.
            if (SwingUtilities.isLeftMouseButton(evt))
            {
                if (2 == evt.getClickCount())
                {
                    Point point = evt.getPoint();
                    int rowIndex = table.rowAtPoint(point);
                    if (-1 != rowIndex)
                    {
                        boolean isSel = table.isRowSelected(rowIndex);
                        // Selects the clicked row if it is not already selected, so the highlight
                        // matches the row being registered.
                        if (!isSel)
                        {
                            table.setRowSelectionInterval(rowIndex, rowIndex);
                        }
                        strNodeBName = (String)table.getModel().getValueAt(
                                rowIndex, 0);
                        // A non-zero result leaves the dialog open so the user can pick another
                        // entry.
                        if (0 == login.registerToM2000(strNodeBName))
                        {
                            dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the column-oriented report into row-major table data. Each property of Elements[0] is
     * a column: its Name is the header and its Values are the cells. For example, 3 properties
     * with 5 values each give a 5x3 table, with tableData[j][i] set to Properties[i].Values[j].
     * The row count comes from the first property alone, so the report needs at least one element
     * and one property.
     */
    public void getNodeBList()
    {
        int row = nodeBListMMLReport.Elements[0].Properties[0].Values.length;
        int col = nodeBListMMLReport.Elements[0].Properties.length;

        String arrHeaders[] = new String[col];
        Object tableData[][] = new Object[row][col];

        int i, j;
        for (i = 0; i < col; i++)
        {
            arrHeaders[i] = nodeBListMMLReport.Elements[0].Properties[i].Name;

            for (j = 0; j < row; j++)
            {
                tableData[j][i] = nodeBListMMLReport.Elements[0].Properties[i].
                        Values[j];
            }
        }
        setTableData(tableData, arrHeaders);
        setColomnWidth();
    }

    /**
     * Installs a new SortableTableModel and cell renderer on every call. Header listeners are
     * attached only on the first call.
     */
    public void setTableData(Object[][] data, String[] arrHeadStr)
    {
        SortableTableModel dm = new SortableTableModel(data, arrHeadStr);
        table.setModel(dm);
        table.setDefaultRenderer(Object.class, new CellRender());

        JTableHeader header = table.getTableHeader();
        // The header is kept across model changes, so its listeners are added only once.
        if (headerListenersAdded)
        {
            return;
        }
        headerListenersAdded = true;
        header.addMouseListener(new HeaderListener(header, renderer));

        // This anonymous listener overrides mouseClicked. On each header click it installs the
        // shared sort renderer and marks every column sortable. It reads table.getModel() at click
        // time, so it also covers models installed by later refreshes. Because it replaces
        // mouseClicked, the plain instance added above keeps any click handling that
        // HeaderListener itself defines.
        table.getTableHeader().addMouseListener(new HeaderListener(header,
                renderer)
        {
            public void mouseClicked(MouseEvent e)
            {
                TableColumnModel model = table.getColumnModel();
                int k = table.getColumnCount();
                for (int i = 0; i < k; i++)
                {
                    model.getColumn(i).setHeaderRenderer(renderer);
                    ((SortableTableModel) table.getModel()).setColumnSortable(i,
                            true);
                }
            }
        });
    }

    /**
     * Column 0 keeps its default width. Each other column gets (screen width / 13) times its
     * weight, using integer division. On a 1280-pixel screen the unit is 98, so column 1 gets 98
     * and column 2 gets 196. These widths follow the screen, not the fixed 400-pixel dialog.
     */
    public void setColomnWidth()
    {
        int totalWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().
                getWidth();
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
        {
            if (i > 0)
            {
                table.getColumnModel().getColumn(i).setPreferredWidth(
                            (totalWidth / 13) * Integer.parseInt(COLUMN_WIDTH[i]));
            }
        }
    }

    void jButtonOK_actionPerformed(ActionEvent e)
    {
        // getSelectedRow returns -1 when nothing is selected. In that case the user is prompted
        // and the dialog stays open.
        int iSeletedRow = table.getSelectedRow();
        if (-1 == iSeletedRow)
        {

            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
            				   login.MsgMap.get("IDS_CHOOSE_NODEB").toString(),
            				   login.MsgMap.get("IDS_LOGIN_TITLE").toString(),
                                         1);
            return;
        }
        // else we have a nodeB name selected.
        strNodeBName = (String)table.getModel().getValueAt(iSeletedRow,
                0);
        if (0 == login.registerToM2000(strNodeBName))
        {
            dispose();
        }
    }

    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        // Clearing the name tells the caller, once the modal constructor returns, that nothing was
        // chosen.
        strNodeBName = null;
        dispose();
    }

    void jButtonRefresh_actionPerformed(ActionEvent e)
    {
        // A null report empties the table. Otherwise the new report replaces the stored one and
        // the model is rebuilt through getNodeBList.
        MMLReport report = login.getNEListReport();
        if (null == report)
        {
            // To clear all rows.
            int n = table.getRowCount();
            for (int i = 0; i < n; i++)
            {
                ((DefaultTableModel)table.getModel()).removeRow(0);
            }
        }
        else
        {
            nodeBListMMLReport = report;
            getNodeBList();
        }
    }
}
