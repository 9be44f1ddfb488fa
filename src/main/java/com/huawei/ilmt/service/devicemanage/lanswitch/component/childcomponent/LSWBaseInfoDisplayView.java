/*
 * Wraps the base-info table in a scroll pane for use inside other views and adds a right-click
 * menu with a single copy item. The constructor builds a JTable over an LSWBaseInfoModel with
 * fixed column widths. It attaches the same popup to both the table and its viewport, so
 * right-clicking the empty area below the last row also opens it. updateData hands a new report to
 * the model through CommonUtil.runInEventDispatchThread. Copy puts every row, as name, tab, value,
 * newline, on the system clipboard.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.LanSwitchBaseInfoReport;
import com.huawei.ilmt.service.devicemanage.lanswitch.helper.LanSwitchConstant;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;

/**
 * <p>Title:LSWBaseInfoDisplayView.java</p>
 */
public class LSWBaseInfoDisplayView 
{
    private JTable table = null;
    /**
     * Kept so updateData and copyToClipboard work on the same model the table displays.
     */
    private LSWBaseInfoModel baseInfoModel = null;
    private JScrollPane viewComponent = null;
      
    private JPopupMenu popMenu = null;
    
    /**
     * Constructor
     */
    public LSWBaseInfoDisplayView(LanSwitchBaseInfoReport info) {
        baseInfoModel = new LSWBaseInfoModel(info);
        table = new JTable(baseInfoModel);
        this.viewComponent = new JScrollPane(table);
        
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        // With auto-resize off, the columns keep 100 and 150 pixels and the scroll pane scrolls
        // sideways when it is narrower; getColumn(1) depends on the model having two columns.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(150);
        initPopMenu();
        
        table.addMouseListener(new MouseAdapter(){           
            public void mouseReleased(MouseEvent e)
            {
                // Checks for the right button on release; the popup opens at the click point in
                // the table's coordinates.
                if (0 != (e.getModifiers() & MouseEvent.BUTTON3_MASK))
                {
                    popMenu.show(table, e.getX(), e.getY());
                }
            }
        });       
        JViewport viewport = viewComponent.getViewport();
        // The viewport receives clicks that fall outside the table rows, for example when the
        // seven rows are shorter than the visible area.
        viewport.addMouseListener(new MouseAdapter(){           
            public void mouseReleased(MouseEvent e)
            {
                if (0 != (e.getModifiers() & MouseEvent.BUTTON3_MASK))
                {
                    popMenu.show(viewport, e.getX(), e.getY());
                }
            }
        });
    }
    
    public JComponent getViewComponent()
    {
       return this.viewComponent;
    }
    
    public void updateData(final LanSwitchBaseInfoReport  infoReport)
    {
        // The report is captured by the Runnable, so the model is refilled whenever CommonUtil
        // runs it.
        Runnable run = new Runnable()
        {
            public void run()
            {
                baseInfoModel.updateData(infoReport);
            }
        };
        
        CommonUtil.runInEventDispatchThread(run);
    }
    
    private void initPopMenu()
    {
        popMenu = new JPopupMenu();
        JMenuItem item = new JMenuItem(LanSwitchConstant.getString("MenuItem_copy"));
        item.setMnemonic('C');
        item.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                copyToClipboard();
            }
        });
        
        popMenu.add(item);
    }
    
    /**
     * The getters return copies of the vectors taken under the model's lock, so this loop reads
     * one consistent set of values. With two rows the text is "name1\tvalue1\nname2\tvalue2\n".
     */
    private void copyToClipboard()
    {
        Vector nameColV = baseInfoModel.getNameColVector();
        Vector valueColV = baseInfoModel.getValueColVector();
        
        StringBuffer buffer = new StringBuffer();
        
        int rowCount = baseInfoModel.getRowCount();
        for (int rowIndex=0; rowIndex<rowCount; rowIndex++)
        {
            buffer.append(nameColV.get(rowIndex)).append('\t');
            buffer.append(valueColV.get(rowIndex)).append('\n');
        }
        
        // Copy to System Clipboard
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        StringSelection selection = new StringSelection(buffer.toString());
        // The selection serves as both the contents and the clipboard owner.
        clipboard.setContents(selection, selection);
    }
    
    /**
     * Stand-alone preview that shows the view in a frame with a sample report; CPU, memory and an
     * 8-byte time array are set by hand.
     */
    public static void main(String[] args)
    {
        JFrame f = new JFrame();
        f.setSize(400, 400);
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        LanSwitchBaseInfoReport info = new LanSwitchBaseInfoReport();
        info.iCpuPercent = 30;
        info.bamTimeBytesArr = new byte[8];
        info.lFreeMemSize = 20;
        
        LSWBaseInfoDisplayView t = new LSWBaseInfoDisplayView(info);
        
        f.getContentPane().add(t.getViewComponent());
        f.setVisible(true);
    }
}
