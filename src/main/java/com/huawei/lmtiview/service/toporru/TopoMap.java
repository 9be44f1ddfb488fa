/*
 * Builds the topology map panel: a vertical toolbar on the left and a split pane holding the map
 * area from TopoViewManager and a TopoRRULegendPanel. getToolBar turns a table of icon path,
 * tooltip text and action handler into buttons, and stores each button in iconButtonMap under its
 * tooltip text. The handlers and setToolbarEnable look buttons up there to enable them or latch
 * them pressed. The handlers share state kept in topoRRULayoutMgr (floorNum,
 * topoState.bTopoMapMode, topoState.bIsOpenOverViewingWindow) and drive the manager view's
 * transformer and interactor stack. The constructor fills the button map, so lookups work only
 * once construction has finished.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.ScreenToolKit;

import ilog.tgo.interactor.IltSelectInteractor;
import ilog.views.IlvGrid;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.interactor.IlvPanInteractor;
import ilog.views.interactor.IlvZoomViewInteractor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class TopoMap extends JPanel
{
    /**
     * Created and filled by getToolBar; the panel returned there wraps it.
     */
    private JToolBar toolBar;
    private MouseListener toolBarMouseListener;
    private TopoViewManager topoViewMgr;
    private JSplitPane splitPane;
    /**
     * Maps each toolbar button to the listener added to it; it is filled in getToolBar and not
     * read anywhere in this class.
     */
    private HashMap listenerHashMap;
    private JPanel map;
    private TopoRRULegendPanel legend;

    /**
     * Keyed by the localized tooltip text of each button, so lookups must use the same resource
     * keys as the toolbar table; a key with no button yields null and the following enable or
     * press call throws NullPointerException.
     */
    public HashMap iconButtonMap;

    /**
     * Non-null only while an overview window opened by the overview button exists; the overview
     * toggle and clearMap both hide it, clear it and drop it.
     */
    private TopoOverViewDialog overViewDlg;

    /**
     * One shared instance: the zoom-box handler pushes it onto the view, and the overview handler
     * pops it when it is on top.
     */
    private IlvZoomViewInteractor lvZoomViewInteractor;

    private TopoRRULayoutMgr topoRRULayoutMgr;
    
    /**
     * Its strNeIP forms part of the floor-picture file name, together with the floor number.
     */
    private LmtNEInfo neinfo;

    /**
     * Toolbar separator whose minimum, maximum and preferred sizes are all the one set dimension,
     * so the toolbar layout cannot stretch or shrink it.
     */
    private class Separator extends JSeparator
    {
        private Dimension separatorDimension;

        // Size
        public void setSeparatorSize(Dimension dimension)
        {
            separatorDimension = dimension;
        }

        public Dimension getMinimumSize()
        {
            return getPreferredSize();
        }

        public Dimension getMaximumSize()
        {
            return getPreferredSize();
        }

        public Dimension getPreferredSize()
        {
            // Returns a copy of the stored size; setSeparatorSize must be called before layout
            // asks for a size, since the field starts null.
            return separatorDimension.getSize();
        }
        
        //horizontal orientation
        public Separator()
        {
            super(SwingConstants.HORIZONTAL);
        }
    }
    /**
     * Toolbar button that draws its border only while hovered or while latched by setPressed; the
     * latch keeps the Selection or Pan button marked as the active mode after the mouse leaves.
     */
    public class BorderlessButton extends JButton implements MouseListener
    {

        private boolean bPressed = false;
        private Color normalColor;

        public void setPressed()
        {
            // Latches the button: the gray background and border stay until setUnPressed, because
            // mouseExited returns early while bPressed is true.
            bPressed = true;
            setBackground(new Color(153, 153, 153));
            setBorderPainted(true);
            repaint();
        }

        public void setUnPressed()
        {
            bPressed = false;
            // Restores the background captured by the constructor and drops the border even if the
            // mouse is still over the button.
            setBackground(normalColor);
            setBorderPainted(false);
            repaint();
        }

        public BorderlessButton()
        {
            super();
            // Captures the look-and-feel background before any change, so setUnPressed can restore
            // it.
            normalColor = getBackground();
            setBorderPainted(false);
            addMouseListener(this);
        }

        public BorderlessButton(Icon icon)
        {
            super(icon);
            normalColor = getBackground();
            setBorderPainted(false);
            addMouseListener(this);
        }

        public BorderlessButton(String text)
        {
            super(text);
            setBorderPainted(false);
            addMouseListener(this);
        }

        public BorderlessButton(String text, Icon icon)
        {
            super(text, icon);
            setBorderPainted(false);
            addMouseListener(this);
        }

        /**
         * Disabling also removes a hover border, so a button disabled under the mouse does not
         * stay highlighted; enabling does not bring a border back.
         */
        public void setEnabled(boolean b)
        {
            super.setEnabled(b);
            if (!b && isBorderPainted())
            {
                setBorderPainted(false);
                repaint();
            }
        }

        /**
         * Always reporting no focus means look-and-feel painting that checks hasFocus draws no
         * focus mark on these buttons.
         */
        public boolean hasFocus()
        {
            return false;
        }

        public void mouseEntered(MouseEvent mouseevent)
        {
            // Disabled buttons get no hover border.
            if (!isBorderPainted() && isEnabled())
            {
                setBorderPainted(true);
                repaint();
            }
        }

        public void mouseExited(MouseEvent mouseevent)
        {
            // A latched button keeps its border when the pointer leaves.
            if (bPressed)
            {
                return;
            }
            if (isBorderPainted())
            {
                setBorderPainted(false);
                repaint();
            }
        }

        /**
         * Clicks are handled through the ActionListener added in getToolBar; the press and release
         * callbacks are empty for the same reason.
         */
        public void mouseClicked(MouseEvent mouseevent)
        {
        }

        public void mousePressed(MouseEvent mouseevent)
        {
        }

        public void mouseReleased(MouseEvent mouseevent)
        {
        }
    }

    // 切换楼层
    private class FloorLocateActionHandler implements ActionListener
    {
        /**
         * Offers the floor values known to floorDevicesMgr with the current floor preselected;
         * iFloor is read right after the dialog is constructed, and Integer.MAX_VALUE there means
         * no floor was picked, so nothing changes.
         */
        public void actionPerformed(ActionEvent actionevent)
        {
            TopoFloorLoacteDlg dlg = new TopoFloorLoacteDlg(FrameworkUtilities.getMainFrame(),
                    topoRRULayoutMgr.floorDevicesMgr.arrFloorValue, topoRRULayoutMgr.floorNum);
            if (dlg.iFloor != Integer.MAX_VALUE)
            {
                // Switches to single-floor mode: sets the floor and mode flag, enables the three
                // buttons that only make sense for one floor, redraws that floor with its
                // background, and titles the window, e.g. the window title, " - ", the floor
                // caption and "3" for floor 3.
                topoRRULayoutMgr.floorNum = dlg.iFloor;
                topoRRULayoutMgr.topoState.bTopoMapMode = true;
                ((JButton) iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("113_TopoRRU_FloorPicture"))).setEnabled(true);
                ((JButton) iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("120_TopoRRU_WholeBuildingMode"))).setEnabled(true);
                ((JButton) iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("122_TopoRRU_DeleteFloorPicture"))).setEnabled(true);
                topoRRULayoutMgr.refreshFloorMap(true);
                topoRRULayoutMgr.setBackGroundMap(true);
                String strTitle = TopoRRUResource.RESOURCE_ROUNDLE.getString("100_Window_Title") + " - "
                        + TopoRRUResource.RESOURCE_ROUNDLE.getString("CaptionFloor")
                        + Integer.toString(topoRRULayoutMgr.floorNum);
                topoRRULayoutMgr.setTitle(strTitle);
            }
        }

    }

    // 整楼
    private class WholeBuildingModeActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // Acts only in single-floor mode; in whole-building mode a click does nothing.
            if (true == topoRRULayoutMgr.topoState.bTopoMapMode)
            {
                topoRRULayoutMgr.topoState.bTopoMapMode = false;
                // Integer.MAX_VALUE marks "no floor selected", the same value the floor dialog
                // returns when no floor is chosen.
                topoRRULayoutMgr.floorNum = Integer.MAX_VALUE;
                topoRRULayoutMgr.refreshWholeMap(true);
                ((JButton) iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("113_TopoRRU_FloorPicture"))).setEnabled(false);
                ((JButton) iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("120_TopoRRU_WholeBuildingMode"))).setEnabled(false);
                ((JButton) iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("122_TopoRRU_DeleteFloorPicture"))).setEnabled(false);
                // Disables the three floor-only buttons enabled by FloorLocateActionHandler, turns
                // the background picture off and retitles the window.
                topoRRULayoutMgr.setBackGroundMap(false);
                String strTitle = TopoRRUResource.RESOURCE_ROUNDLE.getString("100_Window_Title") + " - "
                        + TopoRRUResource.RESOURCE_ROUNDLE.getString("CaptionWholeBuilding");
                topoRRULayoutMgr.setTitle(strTitle);
                // A new default transformer drops any zoom or pan, so the whole building is shown
                // unscaled.
                IlvTransformer trans = new IlvTransformer();
                TopoMap.this.topoViewMgr.getManagerView().setTransformer(trans);
                TopoMap.this.topoViewMgr.getManagerView().repaint();
            }
        }

    }

    // 图片
    private class SetPictureActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // Pictures belong to one floor, so the handler does nothing in whole-building mode.
            if (false == topoRRULayoutMgr.topoState.bTopoMapMode)
            {
                return;
            }
            // 选择文件
            OpenFileChooser chooseDlg = new OpenFileChooser();
            // Only the jpg and gif filter is offered; the all-files choice is turned off.
            chooseDlg.setAcceptAllFileFilterUsed(false);
            String[] fileType =
            { "jpg", "gif" };
            chooseDlg.addChoosableFileFilter(new FileChooserFilter(fileType, TopoRRUResource.RESOURCE_ROUNDLE.getString("ImageFileTypeDescription")));
            int returnVal = chooseDlg.showOpenDialog(null);
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                // mkdir creates only this last directory, not missing parents.
                String strDir = TopoRRUResource.NEPATH + "common/";
                File graphicDir = new File(strDir);
                if (!graphicDir.exists())
                {
                    graphicDir.mkdir();
                }
                // The copy is named after the element IP and floor number with no extension, e.g.
                // "<IP>-3" under NEPATH/common/ for floor 3; DeletePictureActionHandler builds the
                // same name, so both must change together.
                String strNewFileName = strDir + neinfo.strNeIP + "-"
                        + Integer.toString(topoRRULayoutMgr.floorNum);
                File newFile = new File(strNewFileName);
                boolean bCopyFile = TopoRRUUtilities.copyFile(chooseDlg.getSelectedFile(), newFile);
                // The background switches to the copy only when the copy succeeds; otherwise the
                // old picture stays.
                if (bCopyFile)
                {
                    setBackGroundMap(strNewFileName);
                }
            }
        }

    }

    // 删除图片
    private class DeletePictureActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // Only a single floor has a picture to delete.
            if (false == topoRRULayoutMgr.topoState.bTopoMapMode)
            {
                return;
            }
            // 删除文件
            topoRRULayoutMgr.setBackGroundMap(false);
            // Must match the name built in SetPictureActionHandler, or the wrong file, or none, is
            // deleted.
            String strDir = TopoRRUResource.NEPATH + "common/";
            String strNewFileName = strDir + neinfo.strNeIP + "-"
                    + Integer.toString(topoRRULayoutMgr.floorNum);
            File newFile = new File(strNewFileName);
            newFile.delete();
        }

    }

    // 刷新
    public void repaintMap()
    {
        TopoMap.this.topoViewMgr.getManagerView().repaint();
    }

    private class RefreshActionHandler implements ActionListener
    {
        /**
         * Asks the message handler to query the topology data again and resets the view to the
         * default transformer, so refreshed data is shown unzoomed.
         */
        public void actionPerformed(ActionEvent actionevent)
        {
            // 重新查询拓扑数据并复位视图
            topoRRULayoutMgr.gettopoMsgHandler().sendStartQueryTopoDataCmd();
            IlvTransformer trans = new IlvTransformer();
            TopoMap.this.topoViewMgr.getManagerView().setTransformer(trans);
            TopoMap.this.topoViewMgr.getManagerView().repaint();
        }

    }

    // 重画
    private class UnzoomingActionHandler implements ActionListener
    {
        /**
         * Resets zoom and pan to the default transformer without querying data again.
         */
        public void actionPerformed(ActionEvent actionevent)
        {
            IlvTransformer trans = new IlvTransformer();
            TopoMap.this.topoViewMgr.getManagerView().setTransformer(trans);
            TopoMap.this.topoViewMgr.getManagerView().repaint();
        }

    }

    // 缩图
    private class OverViewingActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // The open flag in topoState drives the toggle: the first click opens the window, the
            // next closes and discards it.
            if (false == topoRRULayoutMgr.topoState.bIsOpenOverViewingWindow)
            {
                topoRRULayoutMgr.topoState.bIsOpenOverViewingWindow = true;
                // If a zoom-box interaction is pending on top of the stack, it is popped before
                // the overview opens.
                if (TopoMap.this.topoViewMgr.getManagerView().getInteractor() == lvZoomViewInteractor)
                {
                    TopoMap.this.topoViewMgr.getManagerView().popInteractor();
                }
                overViewDlg = new TopoOverViewDialog(FrameworkUtilities.getMainFrame(), false, topoRRULayoutMgr.topoState);
                overViewDlg.resetOverView();
                overViewDlg.show(TopoMap.this.topoViewMgr.getManagerView());
            }
            else
            {
                if (null != overViewDlg)
                {
                    // 完全清除窗口
                    overViewDlg.setVisible(false);
                    // Hiding alone would keep the dialog and its view link alive; clear releases
                    // it and the null lets the next open build a fresh one.
                    overViewDlg.clear();
                    overViewDlg = null;

                }
            }
        }

    }
    // 指针
    private class SelectionActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // Builds a selection interactor whose instance initializer sets it up for multiple
            // selection, with object interactors invoked and the moving-object display turned off.
            IlvManagerViewInteractor selectInteractor = new IltSelectInteractor()
            {
                {
                    setOpaqueMove(false);
                    setShowingMovingObject(false);
                    setInvokeObjectInteractor(true);
                    setMultipleSelectionMode(true);
                    setMultipleSelectionModifier(2);
                }
            };
            // Popping before pushing replaces the top interactor (pan or selection) rather than
            // stacking a new one on every click.
            TopoMap.this.topoViewMgr.getManagerView().popInteractor();
            TopoMap.this.topoViewMgr.getManagerView().pushInteractor(selectInteractor);
            ((BorderlessButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("110_TopoRRU_Selection"))).setPressed();
            ((BorderlessButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("109_TopoRRU_Pan"))).setUnPressed();
        }
    }
    //保存位置
    private class SavePositionActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // Delegates saving of the current positions to the layout manager.
            topoRRULayoutMgr.savePosition();
        }
    }
    // 平移
    private class PanActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // Same replace-the-top pattern as selection, with a new pan interactor on each click,
            // and the buttons latched the other way round.
            TopoMap.this.topoViewMgr.getManagerView().popInteractor();
            TopoMap.this.topoViewMgr.getManagerView().pushInteractor(new IlvPanInteractor());
            ((BorderlessButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("110_TopoRRU_Selection"))).setUnPressed();
            ((BorderlessButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("109_TopoRRU_Pan"))).setPressed();
        }

    }

    // 框选区域
    private class ZoomingBoxActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // Zoom box is refused with a beep at a zoom factor of 1.7 or more; unlike pan and
            // selection it is pushed on top of the current interactor, not swapped for it.
            if (TopoMap.this.topoViewMgr.getManagerView().getTransformer().zoomFactor() < 1.7)
            {
                TopoMap.this.topoViewMgr.getManagerView().pushInteractor(lvZoomViewInteractor);
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
            }
            return;
        }

    }

    // 放大
    private class ZoomingInActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // The 1.7 cap is checked before zooming, so the last step may pass it: from 1.0 the
            // factors run 1.2, 1.44, 1.728, and the next click beeps.
            if (TopoMap.this.topoViewMgr.getManagerView().getTransformer().zoomFactor() < 1.7)
            {
                Rectangle rec = TopoMap.this.topoViewMgr.getManagerView().visibleRect();
                // The center is taken from the visible rectangle's width and height halves, with
                // the rectangle origin ignored.
                IlvPoint center = new IlvPoint((float)rec.width / 2, (float)rec.height / 2);
                double zoomFactor = 1.2;
                TopoMap.this.topoViewMgr.getManagerView().zoom(center, zoomFactor, zoomFactor, true);
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }
    
    // 缩小
    private class ZoomingOutActionHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent actionevent)
        {
            // The 0.44 floor is checked before each 1/1.2 step: from 1.0 the factors run 0.833,
            // 0.694, 0.579, 0.482, 0.402, and the next click beeps.
            if (TopoMap.this.topoViewMgr.getManagerView().getTransformer().zoomFactor() > 0.44)
            {
                Rectangle rec = TopoMap.this.topoViewMgr.getManagerView().visibleRect();
                IlvPoint center = new IlvPoint((float)rec.width / 2, (float)rec.height / 2);
                double zoomFactor = 1.2;
                double inverseZoomFactor = 1/zoomFactor;
                TopoMap.this.topoViewMgr.getManagerView().zoom(center, inverseZoomFactor, inverseZoomFactor, true);
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }


    /**
     * Both maps are created before getToolBar runs, because it fills them while building buttons.
     */
    public TopoMap(TopoRRULayoutMgr topoRRULayout, LmtNEInfo neinfo)
    {
        super(new BorderLayout());
        topoRRULayoutMgr = topoRRULayout;
        this.neinfo = neinfo;
        topoViewMgr = new TopoViewManager();
        lvZoomViewInteractor = new IlvZoomViewInteractor();
        listenerHashMap = new HashMap();

        iconButtonMap = new HashMap();

        map = topoViewMgr.getMapArea();

        legend = new TopoRRULegendPanel(map,neinfo);

        // Lay out the toolbar, map and legend
        add(getToolBar(), BorderLayout.WEST);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, map, legend);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(8);
        // Divider position follows screen width: 400 below 1024; 58 percent up to 1280, e.g. 742
        // at 1280; 70 percent above, e.g. 1344 at 1920.
        int iScreenWidth = ScreenToolKit.getScreenWidth();
        if (iScreenWidth < 1024)
        {
            splitPane.setDividerLocation(400);
        }
        else if (iScreenWidth <= 1280)
        {
            splitPane.setDividerLocation((int) (iScreenWidth * 0.58));
        }
        else
        {
            splitPane.setDividerLocation((int) (iScreenWidth * 0.7));
        }
        add(splitPane, BorderLayout.CENTER);
    }

    /**
     * Toggles nine view and data buttons together; Selection, floor picture, delete picture and
     * whole building are left alone, their state being set by the floor-mode handlers.
     */
    public void setToolbarEnable(boolean bEnable)
    {
        ((JButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("109_TopoRRU_Pan"))).setEnabled(bEnable);
        ((JButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("104_TopoRRU_ZoomIn"))).setEnabled(bEnable);
        ((JButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("105_TopoRRU_ZoomOut"))).setEnabled(bEnable);
        ((JButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("108_TopoRRU_ZoomBox"))).setEnabled(bEnable);
        ((JButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("121_TopoRRU_Unzoom"))).setEnabled(bEnable);
        ((JButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("106_TopoRRU_Airscape"))).setEnabled(bEnable); 
        ((JButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("112_TopoRRU_FloorLocation"))).setEnabled(bEnable);
        ((JButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("114_TopoRRU_Refresh"))).setEnabled(bEnable);
        ((JButton)iconButtonMap.get(TopoRRUResource.RESOURCE_ROUNDLE.getString("126_TopoRRU_SavePosition"))).setEnabled(bEnable);
    }

    public TopoViewManager getTopoViewMgr()
    {
        return topoViewMgr;
    }
    public void setBackGroundMap(String strPicName)
    {
        // The path is handed on unchanged; SetPictureActionHandler passes the copied file's name
        // here.
        topoViewMgr.setBackgroundPic(strPicName);
    }

    // 这个函数用于设置楼层高度
    public void setFloorLine(int iHeight)
    {
        // Heights of -1 or 0 remove the grid instead of building one with zero spacing.
        if ((-1 == iHeight) || (0 == iHeight))
        {
            topoViewMgr.getManagerView().setGrid(null);
            return;
        }
        // Draws blue lines iHeight apart vertically and 10 apart horizontally; the grid is left
        // inactive.
        IlvGrid grid = new IlvGrid();
        grid.setVerticalSpacing(iHeight);
        grid.setHorizontalSpacing(10);
        grid.setActive(false);
        grid.setColor(Color.BLUE);
        topoViewMgr.getManagerView().setGrid(grid);
    }
    
    public void clearMap()
    {
        // Same teardown as the overview toggle, plus resetting the open flag, so the next overview
        // click opens a new window.
        if (null != overViewDlg)
        {
            // 完全清除窗口
            overViewDlg.setVisible(false);
            topoRRULayoutMgr.topoState.bIsOpenOverViewingWindow = false;
            overViewDlg.clear();
            overViewDlg = null;

        }
    }

    private JPanel getToolBar()
    {
        // Fixed 40-pixel-wide vertical toolbar that cannot be dragged out.
        toolBar = new JToolBar(JToolBar.VERTICAL);
        ExHelpManager.getInstance().enableHelpKey(toolBar, neinfo, "LMT.Topo.Toolbar");
        toolBar.setFloatable(false);
        toolBar.setMinimumSize(new Dimension(0, 0));
        toolBar.setPreferredSize(new Dimension(40, 0));
        toolBar.setMaximumSize(new Dimension(0, 0));
        toolBar.setBorder(BorderFactory.createEtchedBorder());
        // Each row is icon path, tooltip text, handler, in on-screen order from top to bottom; an
        // all-null row makes a separator, and the tooltip text also serves as the iconButtonMap
        // key, so two rows with equal text would leave only the later button in the map.
        Object aobj[][] =
                {
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/SelectButton.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("110_TopoRRU_Selection"),
                                new SelectionActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/PanButton.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("109_TopoRRU_Pan"), new PanActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/zoomin.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("104_TopoRRU_ZoomIn"),
                                new ZoomingInActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/zoomout.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("105_TopoRRU_ZoomOut"),
                                new ZoomingOutActionHandler() },

                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/zoombox.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("108_TopoRRU_ZoomBox"),
                                new ZoomingBoxActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/unzoom.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("121_TopoRRU_Unzoom"),
                                new UnzoomingActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/overview.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("106_TopoRRU_Airscape"),
                                new OverViewingActionHandler() },
                        { null, null, null },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/floorLocate.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("112_TopoRRU_FloorLocation"),
                                new FloorLocateActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/choosePic.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("113_TopoRRU_FloorPicture"), 
                                new SetPictureActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/deletePic.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("122_TopoRRU_DeleteFloorPicture"),
                                new DeletePictureActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/refresh.gif", TopoRRUResource.RESOURCE_ROUNDLE.getString("114_TopoRRU_Refresh"),
                                new RefreshActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/SavePosition.gif",
                            TopoRRUResource.RESOURCE_ROUNDLE.getString("126_TopoRRU_SavePosition"),
                            new SavePositionActionHandler() },
                        { TopoRRUResource.NEPATH + "style/defaultstyle/conf/toporru/image/wholebuilding.gif",
                                TopoRRUResource.RESOURCE_ROUNDLE.getString("120_TopoRRU_WholeBuildingMode"),
                                new WholeBuildingModeActionHandler() }, 
                        { null, null, null } };

        for (int i = 0; i < aobj.length; i++)
        {
            // Only the icon column is tested, so a separator row is recognized by its null path
            // alone.
            if (aobj[i][0] == null)
            {
                // 给toolbar添加分隔条
                Separator hseparator = new Separator();
                // 30 by 4 keeps separators narrower than the 40-pixel toolbar.
                hseparator.setSeparatorSize(new Dimension(30, 4));
                toolBar.add(hseparator);
            }
            else
            {
                String fileName = (String) aobj[i][0];
                ActionListener actionlistener = (ActionListener) aobj[i][2];
                ImageIcon imageicon = new ImageIcon(fileName);
                BorderlessButton iconbutton = new BorderlessButton(imageicon);
                // Centering both alignments keeps icons lined up in the vertical toolbar.
                iconbutton.setAlignmentX((float) 0.5);
                iconbutton.setAlignmentY((float) 0.5);
                iconbutton.setToolTipText((String) aobj[i][1]);
                iconbutton.addActionListener(actionlistener);
                toolBar.add(iconbutton);
                listenerHashMap.put(iconbutton, actionlistener);

                iconButtonMap.put((String) aobj[i][1], iconbutton);
            }
        }
        toolBar.addMouseListener(toolBarMouseListener);
        // The wrapper panel holds the toolbar at its west edge and is what the constructor places
        // on the left of this panel.
        JPanel jpanel = new JPanel(new BorderLayout());
        jpanel.add(toolBar, BorderLayout.WEST);
        return jpanel;
    }
}
