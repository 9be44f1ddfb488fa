/*
 * Static helpers that place components and popups using the default Toolkit's screen size and
 * switch a wait cursor through a root pane's glass pane. Both adjustToScreen and the popup
 * placement keep a 30-pixel band at the bottom of the screen.
 */
package com.huawei.imap12.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;
import javax.swing.RootPaneContainer;

/**
 * 提供用户屏幕工具的定位屏幕等
 * <br>类属性：  Class
 * <br>方法列表：
 * <br>-------public static void centerLocateToScreen(Component com)
 * <br>-------public static void adjustToScreen(Container com)
 * <br>-------public static int getScreenWidth()
 * <br>-------public static int getScreenHeight()
 * <br>-------public static Point getPopupMenuShowupPosition(Component, JPopupMenu,int,int)
 * <br>-------public static void setComponentCursorBusy(RootPaneContainer, boolean)
 */



public class InmScreenToolKit{
/*==========================================
构造函数
==========================================*/
    private InmScreenToolKit() {
    }

/*==========================================
定位屏幕位置的方法
==========================================*/
/**
 * 屏幕中央显示
 */
    public static void centerLocateToScreen(Component com)
    {
        // Example: an 800x600 component on a 1920x1080 screen is placed at (560, 240).
        if(com!=null)
        {
            Dimension d1=Toolkit.getDefaultToolkit().getScreenSize();
            Dimension d2=com.getSize();
            Point p=new Point();
            p.x=(int)(d1.getWidth()/2-d2.getWidth()/2);
            p.y=(int)(d1.getHeight()/2-d2.getHeight()/2);
            com.setLocation(p);
        }
    }
/**
 *  全屏显示
 */
    public static void adjustToScreen(Container com)
    {
        if(com!=null)
        {
            // Height leaves 30 pixels free at the bottom of the screen.
            com.setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height-30);
            com.setLocation(0,0);
        }
    }


    public static int getScreenWidth()
    {
        return Toolkit.getDefaultToolkit().getScreenSize().width;
    }

    public static int getScreenHeight()
    {
        return Toolkit.getDefaultToolkit().getScreenSize().height;
    }

    /**
     * Returns an offset from invo, not a screen point. The popup shifts left by its width if it
     * would pass the right edge, and up by its height if it would pass 30 pixels above the bottom,
     * but its top is kept at or below screen y 30.
     */
    public static Point getPopupMenuShowupPosition(Component invo,JPopupMenu pop,int initdx,int initdy)
    {
        int dx=(int)invo.getLocationOnScreen().getX()+initdx;
        int dy=(int)invo.getLocationOnScreen().getY()+initdy;
        // 触发组件在屏幕上的纵坐标
        int initdy1=(int)invo.getLocationOnScreen().getY();
        int wd=(int)pop.getPreferredSize().getWidth();
        int hi=(int)pop.getPreferredSize().getHeight();

        if(dx+wd>getScreenWidth())
            initdx=initdx-wd;
        if(dy+hi>getScreenHeight()-30)
        {
            initdy=initdy-hi;
            if(30>initdy+initdy1) initdy=30-initdy1;
        }
        return new Point(initdx,initdy);
    }
// 设置系统繁忙光标
    public static void setComponentCursorBusy(RootPaneContainer compoent, boolean busy)
    {

      // A visible glass pane covers the root pane, so its wait cursor shows over all content;
      // hiding it restores the default cursor.
      if(busy){
        compoent.getGlassPane().setVisible(true);
        compoent.getGlassPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
      }else{
        compoent.getGlassPane().setVisible(false);
        compoent.getGlassPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        compoent.getGlassPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
}
