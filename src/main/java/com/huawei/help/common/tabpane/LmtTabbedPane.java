/*
 * Extends JTabbedPane with three optional mouse behaviours that callers switch on and off: closing
 * a tab by left double-click, drawing a close icon to the right of each tab's text and removing
 * the tab when that icon is pressed, and forwarding mouse events to a caller's listener only when
 * they land on a tab's icon. Tab geometry comes from the installed LmtTabbedPaneUI, which the
 * static block registers with UIManager so that updateUI can create it. The close-icon flag
 * decides whether paint draws the icons. The close adapter removes the tab and then notifies every
 * registered TabCloseListener.
 */
package com.huawei.help.common.tabpane;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Title: LmtTabbedPane Description: 扩展了默认的JTabbedPane，支持分页卡关闭图标、双击关闭和图标事件。
 */
public class LmtTabbedPane extends JTabbedPane
{
    /**
     * Returned by getUIClassID, so UIManager looks up the UI delegate under this key rather than
     * under the standard tabbed-pane key.
     */
    private static final String uiClassID = "LmtTabbedPaneUI"; //自定义的UI组件ID

    /**
     * Read by paint; it is true only between a call to addCloseIcon and a later call to
     * removeCloseIcon.
     */
    private boolean blDefaultCloseIcon = false; //是否使用默认的关闭图标

    private MouseAdapter doubleClickAdapter; //双击事件

    private MouseAdapter closeAdapter; //关闭事件

    private MouseListener iconAdapter; //图标事件

    private ImageIcon closeIcon; //关闭图标

    /**
     * Holds TabCloseListener objects in the order they were registered; duplicates are kept, and
     * each copy is notified.
     */
    private List closeListenerList = new ArrayList(3); //关闭事件监听列表

    /**
     * 注册默认的UI类。
     */
    static
    {
        // Runs once when the class loads, before any constructor calls updateUI. It maps the key
        // to the fully qualified name of LmtTabbedPaneUI in this same package, so UIManager.getUI
        // can create that delegate.
        UIManager.put(
            uiClassID,
            new StringBuffer().append(LmtTabbedPane.class.getPackage().getName()).append(".LmtTabbedPaneUI")
                .toString());
    }

    /**
     * 增加鼠标点击图标事件。
     * @param _mouseListener 新的鼠标事件。
     */
    public void addIconEvent(MouseListener _mouseListener)
    {
        // For each of the five mouse callbacks, an event is passed on only when isIconEvent finds
        // its point inside some tab's icon area; events at other points are dropped.
        final MouseListener mouseListener = _mouseListener;
        iconAdapter = new MouseListener()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (isIconEvent(e))
                {
                    mouseListener.mouseClicked(e);
                }
            }

            public void mouseEntered(MouseEvent e)
            {
                if (isIconEvent(e))
                {
                    mouseListener.mouseEntered(e);
                }
            }

            public void mouseExited(MouseEvent e)
            {
                if (isIconEvent(e))
                {
                    mouseListener.mouseExited(e);
                }
            }

            public void mousePressed(MouseEvent e)
            {
                if (isIconEvent(e))
                {
                    mouseListener.mousePressed(e);
                }
            }

            public void mouseReleased(MouseEvent e)
            {
                if (isIconEvent(e))
                {
                    mouseListener.mouseReleased(e);
                }
            }
        };
        addMouseListener(iconAdapter);
    }

    /**
     * 移除图标事件。
     */
    public void removeIconEvent()
    {
        removeMouseListener(iconAdapter);
        iconAdapter = null;
    }

    /**
     * 根据鼠标点询问此图标事件是否是tab页的图标。
     * @param e 鼠标事件。
     * @return true表示是tab的鼠标图标事件。
     */
    public boolean isIconEvent(MouseEvent e)
    {
        // Checks tabs from index 0 and stops at the first icon area that contains the point; which
        // tab matched is not reported to the caller.
        for (int i = 0; i < this.getTabCount(); i++)
        {
            if (getIconRect(i).contains(e.getX(), e.getY()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 增加双击关闭功能。
     */
    public void addDefaultDoubleClickCloseEvent()
    {
        doubleClickAdapter = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // Acts on the press of the second click, so the tab is already gone when the
                // release arrives.
                if (SwingUtilities.isLeftMouseButton(e))
                {
                    if (2 == e.getClickCount())
                    {
                        int index = indexAtLocation(e.getX(), e.getY());
                        //当双击tabPane上的空白区域时，可能返回-1.
                        if (-1 < index)
                        {
                            remove(index);
                        }
                    }
                }
            }
        };
        this.addMouseListener(doubleClickAdapter);

    }

    /**
     * 在分页卡的右边显示关闭图标。
     */
    public void addCloseIcon()
    {
        blDefaultCloseIcon = true;
        closeAdapter = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                int index = indexAtLocation(e.getX(), e.getY());
                //当点击tabPane上的空白区域时，可能返回-1.
                if (-1 < index)
                {
                    // Only a press inside the close icon of the tab under the cursor closes that
                    // tab.
                    Rectangle iconRect = getCloseIconRect(index);
                    if (iconRect.contains(e.getX(), e.getY()))
                    {
                        // The tab is removed before the listeners run, so a listener sees the pane
                        // without it and receives only the mouse event, not the removed index.
                        remove(index);
                        // Copying the list to an array lets a listener add or remove close
                        // listeners during notification without disturbing this loop.
                        Object[] listeners = closeListenerList.toArray();
                        for (int i = 0; i < listeners.length; i++)
                        {
                            TabCloseListener closeListener = (TabCloseListener) listeners[i];
                            closeListener.tabClosing(e);
                        }
                    }
                }
            }
        };
        this.addMouseListener(closeAdapter);
        // Passes the close icon's width to the UI delegate, and removeCloseIcon passes 0; when no
        // UI is installed yet, the call is skipped.
        if (null != this.ui)
        {
            ((LmtTabbedPaneUI) this.ui).setCloseIconInsetWidth(getCloseIcon().getIconWidth());
        }
    }

    /**
     * 增加tab卡关闭事件。
     * @param _closeListener 关闭事件。
     */
    public void addCloseListener(TabCloseListener _closeListener)
    {
        closeListenerList.add(_closeListener);
    }

    /**
     * 移除tab卡关闭事件。
     * @param _closeListener 关闭事件。
     */
    public void removeCloseListener(TabCloseListener _closeListener)
    {
        closeListenerList.remove(_closeListener);
    }

    /**
     * 移除默认的关闭图标显示。
     */
    public void removeCloseIcon()
    {
        blDefaultCloseIcon = false;
        removeMouseListener(closeAdapter);
        closeAdapter = null;
        if (null != this.ui)
        {
            ((LmtTabbedPaneUI) this.ui).setCloseIconInsetWidth(0);
        }
    }

    /**
     * 设置显示的关闭图标。
     * @param _closeIcon 新的关闭图标。
     */
    public void setCloseIcon(ImageIcon _closeIcon)
    {
        closeIcon = _closeIcon;
    }

    /**
     * 获得指定分页卡的图标显示区域。
     * @param tabIndex 分页卡索引，从0算起。
     * @return Rectangle 图标显示区域。
     */
    private Rectangle getIconRect(int tabIndex)
    {
        // Valid indexes run from 0 to getTabCount() - 1; with 3 tabs, index 3 or -1 throws. When
        // no UI is installed, the result is null.
        if (tabIndex < this.getTabCount() && 0 <= tabIndex)
        {
            if (null != this.ui)
            {
                return ((LmtTabbedPaneUI) this.ui).getIconRect(tabIndex);
            }

            return null;
        }
        else
        {
            throw new IllegalArgumentException(new StringBuffer().append("Invalid tab index: ").append(tabIndex)
                .toString());
        }
    }

    /**
     * 获得指定分页卡的文本显示区域。
     * @param tabIndex 分页卡索引，从0算起。
     * @return Rectangle 文本显示区域。
     */
    private Rectangle getTextRect(int tabIndex)
    {
        if (tabIndex < this.getTabCount() && 0 <= tabIndex)
        {
            if (null != this.ui)
            {
                return ((LmtTabbedPaneUI) this.ui).getTextRect(tabIndex);
            }

            return null;
        }
        else
        {
            throw new IllegalArgumentException(new StringBuffer().append("Invalid tab index: ").append(tabIndex)
                .toString());
        }
    }

    /**
     * 获得指定分页卡的显示区域。
     * @param tabIndex 分页卡索引，从0算起。
     * @return Rectangle 分页卡显示区域。
     */
    public Rectangle getTabRect(int tabIndex)
    {
        // Uses the same range check as the private rectangle getters and then delegates to the UI.
        if (tabIndex < this.getTabCount() && 0 <= tabIndex)
        {
            if (null != this.ui)
            {
                return ((LmtTabbedPaneUI) this.ui).getTabRect(tabIndex);
            }

            return null;
        }
        else
        {
            throw new IllegalArgumentException(new StringBuffer().append("Invalid tab index: ").append(tabIndex)
                .toString());
        }
    }

    /**
     * 获得分页卡关闭图标。
     * @return ImageIcon 分页卡上的关闭图标。
     */
    public ImageIcon getCloseIcon()
    {
        // When no icon has been set, it is loaded lazily from close.gif next to this class.
        // Calling setCloseIcon after addCloseIcon changes painting and hit testing, but not the
        // width already sent to the UI.
        if (null == closeIcon)
        {
            closeIcon =
                new ImageIcon(LmtTabbedPane.class
                    .getResource("close.gif"));
        }
        return closeIcon;
    }

    /**
     * 移除默认的双击关闭tab事件。
     */
    public void removeDefaultDoubelClickCloseEvent()
    {
        this.removeMouseListener(doubleClickAdapter);
        doubleClickAdapter = null;
    }

    /**
     * 获取指定位置的关闭图标显示区域。
     * @param tabIndex 分页卡索引，从0算起。
     * @return Rectangle 图标显示区域。
     */
    private Rectangle getCloseIconRect(int tabIndex)
    {
        Rectangle textRect = getTextRect(tabIndex);
        Rectangle closeIconRect = new Rectangle();
        // The icon is placed 4 pixels after the text's right edge and 2 pixels below its top, and
        // keeps the icon's own size; for a text area at x 10, y 5 with width 40, the icon starts
        // at x 54, y 7.
        closeIconRect.x = textRect.x + textRect.width + 4;
        closeIconRect.y = textRect.y + 2;
        closeIconRect.width = getCloseIcon().getIconWidth();
        closeIconRect.height = getCloseIcon().getIconHeight();
        return closeIconRect;
    }

    /**
     * 重载 JTabbedPane.paint(Graphics),当显示关闭图标时绘制关闭图标。
     * @param g 画笔。
     */
    public void paint(Graphics g)
    {
        // The standard tabs are painted first so the close icons are drawn over them; each icon's
        // position is recomputed from its tab's current text area on every paint.
        super.paint(g);
        if (blDefaultCloseIcon)
        {
            for (int i = 0; i < getTabCount(); i++)
            {
                Rectangle closeIconRect = getCloseIconRect(i);
                getCloseIcon().paintIcon(LmtTabbedPane.this, g, closeIconRect.x, closeIconRect.y);
            }
        }
    }

    /**
     * 重载 JComponent.getUIClassID()。
     * @return String 自定义的UI ID。
     */
    public String getUIClassID()
    {
        return uiClassID;
    }

    /**
     * 重载 JComponent.updateUI()。
     */
    public void updateUI()
    {
        // The cast means the registered delegate must be an LmtTabbedPaneUI, or a
        // ClassCastException results; revalidate lets layout pick up the new delegate's sizes.
        setUI((LmtTabbedPaneUI) UIManager.getUI(this));
        revalidate();
    }

}
