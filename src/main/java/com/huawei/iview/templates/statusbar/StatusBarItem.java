/*
 * Provides one status bar cell: a panel with a lowered bevel border holding a single label. The
 * label's text, tooltip, icon, font, color, alignment and blinking come from MessageStyleInfo
 * values. A default style is read from the description, or left as a fresh MessageStyleInfo by the
 * ID-only constructor, and applied at construction. refreshItemStyle applies a temporary style and
 * sets a flag so that the next refreshItem first puts the default back. Text updates from other
 * threads are queued to the Swing event thread, and mouse events on the label are forwarded to a
 * DefaultStatusBarItemEventHandler.
 */
package com.huawei.iview.templates.statusbar;

import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.UIObjectDescriptionNotCorrectException;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.utils.GenericListener;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.TypeConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class StatusBarItem extends JPanel {
		
	/**
	 * Carries text to the event thread. One instance is reused, so if several off-thread refreshes
	 * queue before it runs, each run shows the last message stored.
	 */
	private final class RefreshRunnable implements Runnable {
		String message = null;
		
		public void run() {
			refreshItem(message);
		}
		
	};
    
    /**
     * Exists only while a flashing style is active; applying a non-flashing style stops and clears
     * it.
     */
    protected Timer timer = null;
    
    private static final int ONE_SEC = 1000;
    
    private static final int STANDARD_OFFSET = 0;
    private static final int TOOLTIP_OFFSET = 0;
    
    /**
     * Blink period in milliseconds, read only when the timer is created.
     */
    protected int timerDelay = ONE_SEC;
	/**
	 * Its name serves as this item's ID.
	 */
	private DescContainer desc = null;
	
	
	private IStatusBarItemEventHandler statusBarItemEventHandler = null;
	
    
    /**
     * The label shows a multi-row tooltip and, on a 1.5 Java runtime, computes the tooltip
     * position itself.
     */
    protected JLabel m_label = new JLabel() {
    	// The last tooltip created; its size decides where the tip is placed.
    	MultiRowToolTip tempTip;
		// The last computed position, returned again while the tip is already showing so that it
		// stays put.
		Point retTipPoint = new Point();
        public JToolTip createToolTip() {
        	MultiRowToolTip tip = new MultiRowToolTip();
        	tempTip = tip;
        	tip.setComponent(this);
        	return tip;
        }
        
        public Point getToolTipLocation(MouseEvent event) {
			if (System.getProperty("java.version") != null
					&& (System.getProperty("java.version").startsWith("1.5"))) {
				return getToolTipLocation(this, tempTip, event);
			}

			return super.getToolTipLocation(event);
		}
        
		// Returns coordinates relative to the label: at the cursor, or shifted up by the tip's
		// height. Example: frame bottom at 800, label at screen y 780, cursor y 5, tip height 40.
		// Since 780 plus 5 plus 40 is 825, past 800, the tip goes to y 5 minus 40, which is -35.
		public Point getToolTipLocation(JComponent comp, JToolTip aToolTip,
				MouseEvent event) {
			if (comp == null) {
				return null;
			}
			if (aToolTip == null) {
				// createToolTip also stores the new tip in tempTip.
				aToolTip = createToolTip();
			}

			if (aToolTip.isShowing()) {
				return retTipPoint;
			} else {
				Point compScreenLoc = comp.getLocationOnScreen();
				Rectangle screenSize = FrameworkUtilities.getMainFrame()
						.getBounds();
				aToolTip.setTipText(comp.getToolTipText());
				Dimension prefSize = aToolTip.getPreferredSize();
				Point tipLoc;
				// Show the tip above the cursor when it would run past the bottom of the main frame
				if (compScreenLoc.y + event.getY() + STANDARD_OFFSET
						+ prefSize.height > screenSize.y + screenSize.height) {
					tipLoc = new Point(event.getX(), event.getY()
							- prefSize.height - STANDARD_OFFSET);
				} else {
					tipLoc = new Point(event.getX(), event.getY()
							+ STANDARD_OFFSET);
				}
				retTipPoint = tipLoc;
				return tipLoc;
			}
		}
    };
    
    /**
     * The style reapplied after a temporary one; setDefaultMessageStyleInfo replaces it.
     */
    private MessageStyleInfo defaultMessageStyleInfo = new MessageStyleInfo();
    
    
    /**
     * Set by refreshItemStyle and setDefaultMessageStyleInfo, and cleared when refreshItem
     * reapplies the default.
     */
    private boolean bNeedResetToDefaultStyle = false;
    
    
    private RefreshRunnable runnable = new RefreshRunnable();
    
    
    /**
     * Builds an item from only an ID: the string becomes the name of a new DescContainer, and the
     * style keeps the values of a new MessageStyleInfo.
     */
    public StatusBarItem(String anID) {
        desc = new DescContainer(anID);
        setLayout(new GridLayout());
        setBorder(BorderFactory.createLoweredBevelBorder());
        
        add(m_label);
        
        updateMessageStyleInfo(defaultMessageStyleInfo);
        
        statusBarItemEventHandler = new DefaultStatusBarItemEventHandler(this);
        setupCustomizableListeners();
    }
    
    
    /**
     * Reads icon, font, color, flash flag and layout from the description into the default style.
     * Any exception while reading them is traced and rethrown as
     * UIObjectDescriptionNotCorrectException before the label is added.
     */
    public StatusBarItem(DescContainer desc)
	throws UIObjectDescriptionNotCorrectException {
        
        try {
            this.desc = desc;
            Icon icon = ResourceMng.getInstance().getIcon(desc
                    .getParasItemValue("messageIcon"),false);
            defaultMessageStyleInfo.messageIcon = icon;
            
            Font font = ResourceMng.getInstance().getFont(
                    desc
                            .getParasItemValue("messageFont"));
            defaultMessageStyleInfo.messageFont = font;
            
            Color color = ResourceMng.getInstance().getColor(
                    desc
                            .getParasItemValue("messageColor"));
            defaultMessageStyleInfo.messageColor = color;
            
            String bFlash=desc
                            .getParasItemValue("flash");
            
            
            // The Boolean class is looked up once and cached in the static field.
            defaultMessageStyleInfo.bFlash = ((Boolean)TypeConverter.getParameter(bFlash, booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass)).booleanValue();
            
            
            String iLayout=desc
            .getParasItemValue("layout");
            
            
            defaultMessageStyleInfo.iLayout = ((Integer)TypeConverter.getParameter(iLayout, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass)).intValue();
        }
        
        catch (Exception e) {
            DebugTracer.trace(e);
            throw new UIObjectDescriptionNotCorrectException(
                    "MenuSet can not be create from the Description, check your Style file ");
        }
        setLayout(new GridLayout());
        setBorder(BorderFactory.createLoweredBevelBorder());
        
        add(m_label);
        
        updateMessageStyleInfo(defaultMessageStyleInfo);
        
        statusBarItemEventHandler = new DefaultStatusBarItemEventHandler(this);
        setupCustomizableListeners();
    }
    
    
    /**
     * Reapplies the default style first when a temporary one is pending. Off the event thread the
     * text is stored in the shared runnable and shown later, so getText called right afterwards
     * still returns the old text.
     */
    public void refreshItem(String aText)
	{        
        if (bNeedResetToDefaultStyle)
        {
            updateMessageStyleInfo(defaultMessageStyleInfo);
            bNeedResetToDefaultStyle = false;
        }
        
        
        if (!SwingUtilities.isEventDispatchThread()) {
            
            runnable.message = aText;
            SwingUtilities.invokeLater(runnable);
        }
        
        
        else
        {
            setText(aText);
        }
    }
    
    /**
     * Null hides the label and clears its text and tooltip. Any other value, including an empty
     * string, shows the label and uses the text as its tooltip.
     */
    private void setText(String aText)
    {
    	if (aText == null)
		{
			m_label.setVisible(false);
			m_label.setText("");
			m_label.setToolTipText(null);
		}
        else
        {
            m_label.setVisible(true);
            m_label.setText(aText);
            m_label.setToolTipText(aText);
        }
    }
    
    public String getText() {    	
    	return m_label.getText();
    }
    
    /**
     * Two items are equal when their IDs are equal or both IDs are null.
     */
    public boolean equals(Object obj) {
    	if (obj instanceof StatusBarItem) {
    		return equalsWith((StatusBarItem)obj);
    	}
    	else {
    		return false;
    	}
    }
    
    /**
     * A null ID equals only another null ID.
     */
    private boolean equalsWith(StatusBarItem aItem)
    {
        if (null != getID())
        {
            return getID().equals(aItem.getID());
        }
        else
        {
            if (null != aItem.getID())
            {
                return aItem.getID().equals(getID());
            }
            else
            {
                return true;
            }
        }
    }
    
    
    /**
     * Sets the text first, which may reapply the default style, then applies the given style and
     * marks it temporary. Off the event thread the style shows at once while the text arrives
     * later.
     */
    public void refreshItem(String aText, MessageStyleInfo aStyleInfo)
    {
        refreshItem(aText);
        refreshItemStyle(aStyleInfo);
    }
    
    
    /**
     * Applies the style now and marks it temporary, so the next refreshItem reverts to the default
     * before setting text.
     */
    public void refreshItemStyle(MessageStyleInfo aStyleInfo)
    {
        updateMessageStyleInfo(aStyleInfo);
        
        bNeedResetToDefaultStyle = true;
    }
    
    
    /**
     * Only stores the new default; it is shown at the next refreshItem, not now.
     */
    public void setDefaultMessageStyleInfo(MessageStyleInfo aStyleInfo)
    {
        defaultMessageStyleInfo = aStyleInfo;
        
        bNeedResetToDefaultStyle = true;
    }
    
    
    /**
     * A null style is ignored, and a null icon keeps the current icon, but font and color are set
     * as given. iLayout -1, 0 and 1 align right, center and left; any other value keeps the
     * current alignment. A flashing style starts a timer only if none exists, so a changed
     * timerDelay takes effect only after a non-flashing style has cleared the timer.
     */
    private void updateMessageStyleInfo(MessageStyleInfo aStyleInfo)
    {
        if (null != aStyleInfo)
        {
            if (null != aStyleInfo.messageIcon)
            {
                m_label.setIcon(aStyleInfo.messageIcon);
            }
            
            m_label.setFont(aStyleInfo.messageFont);
            
            m_label.setForeground(aStyleInfo.messageColor);
            
            switch (aStyleInfo.iLayout)
            {
                case -1:
                    m_label.setHorizontalAlignment(SwingConstants.RIGHT);
                    break;
                case 0:
                    m_label.setHorizontalAlignment(SwingConstants.CENTER);
                    break;
                case 1:
                    m_label.setHorizontalAlignment(SwingConstants.LEFT);
                    break;
            }

            if (aStyleInfo.bFlash)
            {
                if (null == timer)
                {
                    timer = new javax.swing.Timer(timerDelay,
                        new java.awt.event.ActionListener()
                        {
                            public void actionPerformed(java.awt.event.ActionEvent event)
                            {
                                timerActionPerformed();
                            }
                        });
                    timer.start();
                }
            }
            else
            {
                if (null != timer)
                {
                    timer.stop();
                    timer = null;
                }
            }
        }
    }
    
    /**
     * Null when the ID-only constructor was given null.
     */
    public String getID() {    	
    	return desc.getDescName();
    }

	
	/**
	 * Adds four listeners to the label, one each for click, press, release and enter, each calling
	 * the handler method named for that event. Calling this again adds another set, so each event
	 * would reach the handler twice.
	 */
	public void setupCustomizableListeners() {
		if (statusBarItemEventHandler != null) {
	        m_label.addMouseListener((MouseListener)GenericListener.create(
	        	mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass,
	            "mouseClicked",
	            statusBarItemEventHandler,
	            "mouseClickedAction"));
	        m_label.addMouseListener((MouseListener)GenericListener.create(
		        	mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass,
		            "mousePressed",
		            statusBarItemEventHandler,
		            "mousePressedAction"));
	        m_label.addMouseListener((MouseListener)GenericListener.create(
		        	mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass,
		            "mouseReleased",
		            statusBarItemEventHandler,
		            "mouseReleasedAction"));
	        m_label.addMouseListener((MouseListener)GenericListener.create(
		        	mouseListenerClass == null ? (mouseListenerClass = classForName("java.awt.event.MouseListener")) : mouseListenerClass,
		            "mouseEntered",
	            statusBarItemEventHandler,
	            "mouseEnteredAction"));
		}
        
    }
    
    
    /**
     * On each tick, sets visibility to the opposite of whether the label is currently on screen,
     * which makes it blink.
     */
    public void timerActionPerformed()
    {
        m_label.setVisible(!m_label.isShowing());
    }
	
	
    /**
     * Prints whether two items with null IDs are equal, which by equalsWith is true.
     */
    public static void main(String[] args) {
    	StatusBarItem item1 = new StatusBarItem((String)null);
    	StatusBarItem item2 = new StatusBarItem((String)null);

    	System.out.println(item1.equals(item2));
		
	}

	
	/**
	 * Class objects cached the first time the lazy checks above need them.
	 */
	static Class mouseListenerClass;
	
	static Class booleanClass;

	
	static Class integerClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, so callers don't have to handle
	 * ClassNotFoundException.
	 */
	private static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    }
		catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
