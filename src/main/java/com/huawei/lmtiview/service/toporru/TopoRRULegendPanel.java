/*
 * Builds a legend panel: one tab holding a headerless, read-only two-column table, where column 0
 * shows a colour swatch or line image and column 1 a localized label. The constructor creates the
 * table and the tab pane. initLegendPanel then fills the model from the shared map
 * TopoParseTopoConfigFile.deviceStateMap, followed by fixed line-style rows. A private renderer
 * paints column 0 through one reused paint panel that draws either an icon or a colour. Whether
 * the BBU line row appears depends on isV21Nodeb, which inspects the last segment of the path
 * VersionPathManager returns for the stored element info.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * <ul>
 * TopoRRULegendPanel
 * </ul>
 * A descriptor of class " TopoRRULegendPanel "
 */
public class TopoRRULegendPanel extends JPanel
{
    /**
     * Element info used only by isV21Nodeb; when it is null the version lookup returns null and
     * the BBU line row is shown.
     */
    private LmtNEInfo m_neinfo;
    /**
     * 图例表格
     */
    private JTable legendTable;

    /**
     * Tab 控制
     */
    private JTabbedPane legendTabbedPane;

    /**
     * @param neinfo LmtNEInfo
     * @param topoMap 拓扑主面板
     */
    public TopoRRULegendPanel(JPanel topoMap, LmtNEInfo neinfo)
    {
    	m_neinfo = neinfo;
        legendTable = new JTable();
        legendTabbedPane = new JTabbedPane();
        ExHelpManager.getInstance().enableHelpKey(legendTabbedPane, neinfo,
                "LMT.Topo.Relation");
        // Runs before the table is wrapped in the scroll pane, so the model, row height and
        // renderer are set when the tab is added.
        initLegendPanel();
        legendTabbedPane.setFont(new Font("Dialog", Font.PLAIN, 12));

        // 图例Table
        JScrollPane legendScrollPane = new JScrollPane(legendTable);
        legendTabbedPane.addTab(TopoRRUResource.RESOURCE_ROUNDLE
                .getString("107_TopoRRU_Legend"), legendScrollPane);

        setLayout(new BorderLayout());
        // With BorderLayout, adding without a constraint puts the tab pane in the centre, so it
        // fills the panel.
        add(legendTabbedPane);
    }

    /**
     * 模型布局
     */
    public void initLegendPanel()
    {
        // These names only label the model; the header is hidden further down by giving it a zero
        // preferred size.
        Object[] names = { "value", "name" };
        Object[][] values = null;
        HashMap stateMap = TopoParseTopoConfigFile.deviceStateMap;
        Object obj = null;
        String strStateInfo;
        
        // Sized for every map entry, but hidden entries are skipped without advancing i, so only
        // the first i rows are filled and copied later.
        values = new Object[stateMap.size()][2];
        int i = 0;
        for (Iterator iter = stateMap.keySet().iterator(); iter.hasNext();)
        {
            obj = iter.next();
            String strID = (String) obj;
            strStateInfo = (String) stateMap.get(strID);
            String[] strStateInfoTemp = null;
            try
            {
            	// Each map value holds three comma-separated fields: resource key, colour as
            	// R_G_B, and a visibility flag; for example key,0_128_255,true gives a row
            	// labelled getString(key) with Color(0,128,255).
            	strStateInfoTemp = strStateInfo.split(",");
            }
            catch (Exception e)
            {
            	DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRULegendPanel", "initLegendPanel()",
                        "Read topo configure file failed.\n");
            }
            
            // Entries whose flag is exactly false are left out of the legend.
            if(strStateInfoTemp[2] != null && strStateInfoTemp[2].equals("false"))
            	continue;
            
            values[i][1] = TopoRRUResource.RESOURCE_ROUNDLE
                    .getString(strStateInfoTemp[0]);

            // 设置颜色
            String[] strStateColorTemp = strStateInfoTemp[1].split("_");
            // Integer.parseInt throws NumberFormatException on a non-numeric part and Color throws
            // IllegalArgumentException for a component outside 0 to 255; neither is caught here.
            values[i][0] = new Color(Integer.parseInt(strStateColorTemp[0]),
                Integer.parseInt(strStateColorTemp[1]), Integer.parseInt(strStateColorTemp[2]));
            i++;
        }
        // 在图例结尾添加线的图例
        int iOtherLegend = 4;
        // Four line rows are always added and the BBU line row is a fifth, added only when
        // isV21Nodeb is false; e.g. 6 map entries with 2 hidden give i = 4, so 9 rows, or 8
        // without the BBU row.
        if (!isV21Nodeb()) {
        	iOtherLegend++;
        }
        
        // The copy drops the unused tail of values and leaves the rows from index i onward for the
        // line images.
        Object[][] valuesTmp = new Object[i + iOtherLegend][2];
        for (int j = 0; j < i; j++) {
        	valuesTmp[j][0] = values[j][0];
        	valuesTmp[j][1] = values[j][1];
        }
        
 
        ImageIcon imageFiberLine = new ImageIcon(TopoRRUResource.NEPATH
                + "style/defaultstyle/conf/toporru/image/FiberLine.gif");
        ImageIcon imageNetLine = new ImageIcon(TopoRRUResource.NEPATH
                + "style/defaultstyle/conf/toporru/image/NetLine.gif");
        ImageIcon imageBBULine = new ImageIcon(TopoRRUResource.NEPATH
                + "style/defaultstyle/conf/toporru/image/BBULine.gif");
        ImageIcon imageUninstalledLine = new ImageIcon(TopoRRUResource.NEPATH
                + "style/defaultstyle/conf/toporru/image/UninstalledLine.gif");
        ImageIcon imageMultipleLine = new ImageIcon(TopoRRUResource.NEPATH
                + "style/defaultstyle/conf/toporru/image/MultipleLine.gif");
        
        // iCurrentPos counts the line rows already placed and is advanced before each later row,
        // so the optional BBU row shifts the uninstalled and multiple rows down by one.
        int iCurrentPos = 0;
        valuesTmp[i + iCurrentPos][0] = imageFiberLine;
        valuesTmp[i + iCurrentPos][1] = TopoRRUResource.RESOURCE_ROUNDLE
                .getString("Legend_FiberLine");
        
        
        iCurrentPos++;
        valuesTmp[i + iCurrentPos][0] = imageNetLine;
        valuesTmp[i + iCurrentPos][1] = TopoRRUResource.RESOURCE_ROUNDLE
                .getString("Legend_NetLine");

        // Must match the sizing test above, or the last index would fall outside valuesTmp or a
        // row would stay empty.
        if (!isV21Nodeb()) {
        	iCurrentPos++;
            valuesTmp[i + iCurrentPos][0] = imageBBULine;
            valuesTmp[i + iCurrentPos][1] = TopoRRUResource.RESOURCE_ROUNDLE
                    .getString("Legend_BBULine");
        }
        
        iCurrentPos++;
        valuesTmp[i + iCurrentPos][0] = imageUninstalledLine;
        valuesTmp[i + iCurrentPos][1] = TopoRRUResource.RESOURCE_ROUNDLE
                .getString("Legend_UninstalledLine");
        
        iCurrentPos++;
        valuesTmp[i + iCurrentPos][0] = imageMultipleLine;
        valuesTmp[i + iCurrentPos][1] = TopoRRUResource.RESOURCE_ROUNDLE
                .getString("Legend_MultipleLine");

        DefaultTableModel tableModel = new TopoRRULengendCellEditionNotEnabledTableModel(
                valuesTmp, names);
        legendTable.setModel(tableModel);
        legendTable.setRowHeight(25);
        legendTable.getTableHeader().setPreferredSize(new Dimension(0, 0));
        // Only column 0 gets the custom renderer; column 1 keeps the default text renderer.
        legendTable.getColumnModel().getColumn(0).setCellRenderer(
                new TopoRRULegendCellRenderer());
        // setCellSelectionEnabled(false) turns off both row and column selection.
        legendTable.setCellSelectionEnabled(false);// 设置不可选
        legendTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        TableColumnModel tableColumnModel = legendTable.getColumnModel();
        // 设置图例table的最小尺寸 和初始尺寸
        tableColumnModel.getColumn(0).setMinWidth(50);
        tableColumnModel.getColumn(1).setMinWidth(130);
        tableColumnModel.getColumn(0).setPreferredWidth(50);
        tableColumnModel.getColumn(1).setPreferredWidth(130);
    }

    /**
     * Legend Table 的CellEdition 设置
     */
    private class TopoRRULengendCellEditionNotEnabledTableModel extends
            DefaultTableModel
    {
        TopoRRULengendCellEditionNotEnabledTableModel(Object[][] values,
                Object[] names)
        {
            super(values, names);
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            // Returning false for every cell stops the table from opening an editor, for example
            // on double-click.
            return false;
        }
    }

    /**
     * 画图例的面板
     */
    private class TopoRRULegendPaintPanel extends JPanel
    {

        /**
         * Set by the renderer just before painting: an ImageIcon for line rows or a Color for
         * state rows.
         */
        Object value = null;

        TopoRRULegendPaintPanel()
        {
            setBorder(BorderFactory.createEtchedBorder());
            setBackground(Color.white);
        }

        void setValue(Object value)
        {
            this.value = value;
        }

        @Override
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);

            // Any value that is not an ImageIcon is cast to Color in drawAlarmLegend, so a value
            // of another type would throw ClassCastException.
            if (value instanceof ImageIcon)
            {
                drawStateLegend(g);
            }
            else
            {
                drawAlarmLegend(g);
            }
        }

        private void drawStateLegend(Graphics g)
        {
            ImageIcon imageIcon = (ImageIcon) value;
            int w = getWidth();
            int h = getHeight();
            // Centres the icon with integer division: a 60x25 cell and a 40x10 icon paint at (10,
            // 7).
            imageIcon.paintIcon(this, g, w / 2 - imageIcon.getIconWidth() / 2,
                    h / 2 - imageIcon.getIconHeight() / 2);
        }

        private void drawAlarmLegend(Graphics g)
        {
            Color color = (Color) value;
            g.setColor(color);
            // Fills the whole cell with a raised 3D rectangle in the row's colour.
            g.fill3DRect(0, 0, getWidth(), getHeight(), true);
        }
    }

    /**
     * 显示图例
     */
    private class TopoRRULegendCellRenderer implements TableCellRenderer
    {

        /**
         * One panel serves every cell: each call overwrites its value and returns it for immediate
         * painting, so it must not be kept between calls.
         */
        TopoRRULegendPaintPanel paintPanel;

        TopoRRULegendCellRenderer()
        {
            paintPanel = new TopoRRULegendPaintPanel();
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int col)
        {
            paintPanel.setValue(value);
            return paintPanel;
        }
    }
    
    private boolean isV21Nodeb()
    {
        String strTmpVer = GetCurrentLoginNeVersion();
        // True when the last path segment contains the substring V200R010C01; a null segment,
        // including the case where no element info was given, counts as false.
        if(null != strTmpVer && strTmpVer.indexOf("V200R010C01") != -1)
        {
            return true;
        }
        return false;
    }   
    
    private String GetCurrentLoginNeVersion()
    {
        if(null == m_neinfo)
        {
            return null;
        }
        String strTmpPath = VersionPathManager.getInstance().getLmtVersionPath(m_neinfo);
        // Only backslash is treated as a separator. A trailing one is dropped first, so the next
        // step takes the last directory name, not an empty string; e.g. lmt\ABC\ gives ABC, and a
        // path with no backslash is returned whole because lastIndexOf gives -1.
        if(strTmpPath.endsWith("\\"))
        {
            strTmpPath = strTmpPath.substring(0, strTmpPath.length() - 1);
        }
        strTmpPath = strTmpPath.substring(strTmpPath.lastIndexOf("\\") + 1);

        return strTmpPath;
    } 
}
