/*
 * Draws a device panel's component tree into an offscreen image and lets the user select
 * components with the mouse or the keyboard, with tooltips and popup menus. Mouse handlers
 * hit-test the root container with matchCurrentComponent and move the shared selectedComponent.
 * The old selection is redrawn plain and the new one with its selection shape, all into the image,
 * and paintComponent copies that image to the screen. Key bindings route to small static
 * AbstractAction classes, which call back into sibling, child and parent navigation methods that
 * step past invisible empty components and temperature items. Popup menus come from configured
 * response pairs, optionally filtered by an authorization object; compose-frame panels combine two
 * sub-menus.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.ComposeFrameModel;
import com.huawei.iview.templates.devicepanel.model.EmulationalListener;
import com.huawei.iview.templates.devicepanel.model.PopupMenuAuthorization;
import com.huawei.iview.templates.devicepanel.model.PopupMenuResponseObjectPair;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DoubleCard;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;
import com.huawei.iview.templates.devicepanel.model.component.EmptyShelf;
import com.huawei.iview.templates.devicepanel.model.component.FansEnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.templates.devicepanel.model.component.TemperatureEnvironmentItem;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.templates.utils.timer.IviewTimerTask;
import com.huawei.iview.templates.utils.timer.IviewUtilTimer;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The panel is its own mouse and mouse-motion listener; both are registered in the constructor and
 * removed again in endTask.
 */
public class DrawingPanel extends JPanel implements MouseListener,
		MouseMotionListener {

    /** 资源包  **/
	protected ResPropertiesBundle res = ResPropertiesBundle.getInstance();

	/**
	 * Every drawing step paints into this image rather than the screen; it is sized once in the
	 * constructor and not resized by reinit.
	 */
	private BufferedImage drawingImage = null;
    
	/**
	 * Root component that mouse events hit-test and that full redraws start from; reinit replaces
	 * it and endTask sets it to null.
	 */
	protected DevicePanelComponent container = null;
    
	protected DevicePanel devicePanel = null;
    
	/**
	 * Component under the pointer, or the target of the current navigation step; each mouse event
	 * and each key step overwrites it.
	 */
	protected DevicePanelComponent currentComponent = null;
    
	/**
	 * Component currently drawn as selected; keyboard navigation starts from it, and a null value
	 * makes the next step start at the container.
	 */
	protected DevicePanelComponent selectedComponent = null;
    
	/**
	 * Menu last shown for a component; repaintAgain and endTask hide and drop it, and a plain left
	 * click hides it.
	 */
	protected JPopupMenu currentPopupMenu = null;
	
	protected EmulationalListener emulationalListener =null ;

	protected ActionMap actionMap = null;
	
	protected InputMap inputMap = null;

	/**
	 * When true, progressRightClick builds menus with getComposePopupMenu instead of
	 * getNormalPopupMenu.
	 */
	private boolean isComposeFrame = false;
	
	protected KeyConfigure keyConfigure = null;

	/**
	 * The action objects are created once per panel and bound to key names by initKeyEvent or
	 * initConfigureKeyEvent.
	 */
	private ExtentFirstToLastAction extentFirstToLastAction = 
		new ExtentFirstToLastAction(this);

	private ReleasedAction releasedAction = 
		new ReleasedAction(this);

	private ExtentLastToFirstAction extentLastToFirstAction = 
		new ExtentLastToFirstAction(this);

	private DepthHightToLower depthHightToLower = 
		new DepthHightToLower(this);

	private DepthLowerToHight depthLowerToHight = 
		new DepthLowerToHight(this);

	private CallPopupMenu callPopupMenu = 
		new CallPopupMenu(this);

	/**
	 * Maps the string indices "0" to "5" to the six actions, so a configured key index can find
	 * its action; it is filled only on the configured-keys path.
	 */
	private HashMap valueToActionMap = new HashMap();
	
	/**
	 * A true value stops a pending right-click menu from appearing; it is set by a left click
	 * while a menu is open and by a right double release, and mouseReleased resets it.
	 */
	boolean isDoubleClick = false;
	
	/**
	 * Latest release event; progressRightClick hit-tests at its position and shows a menu only
	 * while its own event is still this one.
	 */
	MouseEvent lastReleaseMouseEvent=null;
	
	 /**设备面板右键菜单*/
    private JPopupMenu devicePanelPopupMenu = null;
		
	/** 构造函数 */
	DrawingPanel(DevicePanelComponent container1, DevicePanel devicePanel1) {
		this.container = container1;
		this.devicePanel = devicePanel1;

		int w = container1.getWidth();
		int h = container1.getHeight();
		String notifyMessage = "creat a new DrawingPanel:w=[";
		notifyMessage += w;
		notifyMessage += "] ";
		notifyMessage += "h=[";
		notifyMessage += h;
		notifyMessage += "]";

		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DrawingPanel", "DrawingPanel",
				notifyMessage);
		// The image is 5 pixels wider and 10 pixels taller than the container, so a 400 by 300
		// container gets a 405 by 310 image.
		drawingImage = new BufferedImage(w + 5, h + 10, BufferedImage.TYPE_INT_ARGB);
		actionMap = getActionMap();
		// These bindings act only while the panel has focus, which is why mousePressed requests
		// focus after a click.
		inputMap = getInputMap(WHEN_FOCUSED);
		addMouseListener(this);
		addMouseMotionListener(this); 
		ToolTipManager.sharedInstance().registerComponent(this);

		// A KeyConfigure from the model replaces the default arrow and Enter bindings with its own
		// strokes.
		if (devicePanel1.getModel().getConfigureUtilities().getKeyConfigure() == null) {
			initKeyEvent();
		} else {
			keyConfigure = devicePanel1.getModel().getConfigureUtilities().getKeyConfigure();
				initConfigureKeyEvent(keyConfigure);
		}
		String devicePanelPopName = devicePanel1.getModel().getConfigureUtilities().getDevicePanelPopName();
		// The panel-level menu is built only when a name is configured; mouseReleased shows it on
		// a right click over empty space.
		if(devicePanelPopName!=null) {
			devicePanelPopupMenu = devicePanel1.getModel().getConfigureUtilities().getPopupMenuResponseObjectPair(devicePanelPopName)
			.getPopupMenu(devicePanel1);
		}
	}

	/** 重新初始化参数 */
	protected void reinit(DevicePanelComponent container1, DevicePanel devicePanel1){
		// Selection, hover and the last release are cleared so that no event refers to components
		// of the previous container.
		this.container = null;
		this.container = container1;
		this.selectedComponent = null;
		this.currentComponent = null;
		this.lastReleaseMouseEvent=null;
		if(this.devicePanel != devicePanel1){
			this.devicePanel=null;
			this.devicePanel=devicePanel1;
		}
	}
	
	private void initActionMap() {
		// Index meanings: 0 next sibling, 1 previous sibling, 2 first child, 3 parent, 4 popup
		// menu, 5 release, which re-selects and reports a click.
		valueToActionMap.put(String.valueOf(0), extentFirstToLastAction);

		valueToActionMap.put(String.valueOf(1), extentLastToFirstAction);

		valueToActionMap.put(String.valueOf(2), depthHightToLower);

		valueToActionMap.put(String.valueOf(3), depthLowerToHight);

		valueToActionMap.put(String.valueOf(4), callPopupMenu);

		valueToActionMap.put(String.valueOf(5), releasedAction);
	}

	private void initConfigureKeyEvent(KeyConfigure keyConfigure1) {
		if (keyConfigure1 == null) {
			initKeyEvent();
		} else {
			initActionMap();
			HashMap keyStrokeHashMap = keyConfigure1.getKeyStrokeHashMap();
			HashMap keyName = keyConfigure1.getKeyName();
			// For each action i from 0 to 4, stroke i is its press and stroke i+5 its release, and
			// names are keyName[i] plus a suffix. For i=2, stroke "2" binds name+"keyPressed" to
			// the child step, and stroke "7" binds name+"keyReleased" to the release action.
			for (int i = 0, j = 5; i < 5; i++, j++) {
				KeyStroke k1 = (KeyStroke) keyStrokeHashMap
						.get(String.valueOf(i));
				KeyStroke k2 = (KeyStroke) keyStrokeHashMap
						.get(String.valueOf(j));
				String keyReleased = String.valueOf(keyName.get(String
						.valueOf(i)))
						+ "keyReleased";
				String keyPressed = String.valueOf(keyName.get(String
						.valueOf(i)))
						+ "keyPressed";
				inputMap.put(k1, keyPressed);
				inputMap.put(k2, keyReleased);
				// Every configured release key goes to the release action, so releasing any bound
				// key re-highlights the selection and reports a click.
				actionMap.put(keyReleased, (AbstractAction) valueToActionMap
						.get(String.valueOf(5)));
				actionMap.put(keyPressed, (AbstractAction) valueToActionMap
						.get(String.valueOf(i)));
			}
		}
	}

	public Graphics2D getDrawingGraphics() {
		// Each call makes a new Graphics2D on the offscreen image; every caller in this class
		// disposes it after drawing.
		return drawingImage.createGraphics();
	}

	private void initKeyEvent() {
		      // Defaults: Right and Left step through siblings, Down moves to the first child, Up
		      // to the parent and Enter opens the menu. The rightReleased and leftReleased names
		      // get no action; the sibling actions call keyReleased themselves, while Down, Up and
		      // Enter reach it through their release bindings.
		      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false),
				"rightPressed");
		      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, true),
				"rightReleased");
		      actionMap.put("rightPressed", extentFirstToLastAction);

		      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false),
				"lefttPressed");
		      inputMap
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, true),
						"leftReleased");
		      actionMap.put("lefttPressed", extentLastToFirstAction);

		      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false),
				"downPressed");
		      inputMap
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, true),
						"downReleased");
		      actionMap.put("downPressed", depthHightToLower);
		      actionMap.put("downReleased", releasedAction);

		      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false),
				"upPressed");
		      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, true),
				"upReleased");
		      actionMap.put("upPressed", depthLowerToHight);
		      actionMap.put("upReleased", releasedAction);

		      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
				"enterPressed");
		      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
				"enterReleased");
		      actionMap.put("enterPressed", callPopupMenu);
		      actionMap.put("enterReleased", releasedAction);
	}

	/** 获取机箱 */
	DevicePanelComponent getContainer() {
		return container;
	}

	/** 获取已选择组件 */
	DevicePanelComponent getSelectedComponent() {
		return selectedComponent;
	}

	/** 设置选择组件 */
	void setSelectedComponent(DevicePanelComponent selectedComponent1) {
		this.selectedComponent = selectedComponent1;
	}

	/**
	 * 再画
	 */
	void repaintAgain() {
		// Redraws the whole tree into the image, puts the selection highlight back on top and
		// closes any open component menu.
		Graphics2D g2d = getDrawingGraphics();
		container.draw(g2d);

		// A selection on another page is not highlighted, so the outline does not appear on the
		// page being shown.
		if (selectedComponent != null && selectedComponent.isInCurrentPage()) {
			selectedComponent.setIsSelected(true);
			selectedComponent.selectedShapedDraw(g2d);
		}
		if (currentPopupMenu != null) {
			currentPopupMenu.setVisible(false);
			currentPopupMenu = null;
		}
		g2d.dispose();
		repaint();
	}

	void endTask() {
		// Listeners are removed and the key maps cleared before the references are nulled, so no
		// further input reaches code that dereferences container or devicePanel.
		removeMouseListener(this);
		removeMouseMotionListener(this);
		if (actionMap != null) {
			actionMap.clear();
		}
		if (inputMap != null) {
			inputMap.clear();
		}
		actionMap = null;
		inputMap = null;
		if (valueToActionMap != null) {
			valueToActionMap.clear();
		}
		valueToActionMap = null;
		keyConfigure = null;
		devicePanel = null;
		container = null;
		currentComponent = null;
		selectedComponent = null;
		if (currentPopupMenu != null && currentPopupMenu.isVisible()) {
			currentPopupMenu.setVisible(false);
		}
		currentPopupMenu = null;
		// Unregistering from the shared ToolTipManager stops it from calling back into this panel.
		ToolTipManager.sharedInstance().unregisterComponent(
				this);
	}

	@Override
	public void update(Graphics g) {
		paint(g);
	}

    /**
     * 重写父类paintComponent方法
     */
	public void paintComponent(Graphics g) {
		// The super call paints the background; the panel itself shows only what was last drawn
		// into drawingImage, so drawing code must call repaint to make a change visible.
		super.paintComponent(g);
			g.drawImage(drawingImage, 0, 0, null);
	}

	/***************************************************************************
	 * BEGIN: MouseListener
	 **************************************************************************/
	public void mouseClicked(MouseEvent e) {
		// Comparing getModifiers with BUTTON1_MASK matches only a plain left click; a left click
		// with Shift or Ctrl does not pass this test. Setting isDoubleClick here stops a
		// right-click menu still waiting on the timer from showing.
		if (e.getModifiers() == InputEvent.BUTTON1_MASK && currentPopupMenu != null) {
			synchronized (currentPopupMenu) {
				currentPopupMenu.setVisible(false);
				isDoubleClick = true;
			}
		}
		// The hit test runs even when no clickable is set, so currentComponent follows every
		// click.
		currentComponent = container.matchCurrentComponent(e.getX(),
				e.getY());
		if (e.getModifiers() == InputEvent.BUTTON1_MASK
				&& currentComponent != null) {//鼠标左击
			if (devicePanel.getClickable() == null) {
				return;
			} else {
				// Click counts are sorted by parity: counts 2 and 4 are double clicks, 1 and 3
				// single clicks, so the third click of a triple click is reported as a single
				// click.
				if (e.getClickCount() % 2 == 0) {//双击
					// A ClickableEx gets both the plain callback and the overload that carries the
					// event.
					devicePanel.getClickable().doubleClick(currentComponent);
					if(devicePanel.getClickable() instanceof ClickableEx){
						((ClickableEx)devicePanel.getClickable()).doubleClick(currentComponent,e);
					}
				} else if (e.getClickCount() % 2 == 1) {//单击
					devicePanel.getClickable().click(currentComponent);
					if(devicePanel.getClickable() instanceof ClickableEx)
						((ClickableEx)devicePanel.getClickable()).click(currentComponent,e);
				}
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		this.currentComponent = container.matchCurrentComponent(e
				.getX(), e.getY());

		// Clicks on empty space or on a component that cannot be selected leave the current
		// selection as it is.
		if(this.currentComponent == null)
			return;
		if(false == this.currentComponent.isSelectable())
			return;
		
		
		Graphics2D g2d = getDrawingGraphics();
		// Pressing an already selected fan item outside its isInArea region moves the selection to
		// the component of its parent tree node. After that, selectedComponent equals
		// currentComponent, so the block below is skipped.
		if (currentComponent instanceof FansEnvironmentItem && selectedComponent==currentComponent) {
			FansEnvironmentItem fansEnvironment1 = (FansEnvironmentItem) currentComponent;
			if (!fansEnvironment1.isInArea(e.getX(), e.getY())) {
				DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) fansEnvironment1.getRelatedTreeNode().getParent();
				currentComponent = (DevicePanelComponent) defaultMutableTreeNode.getUserObject();
				selectedComponent.draw(g2d);
				progressSelectedComponent(g2d);
			}
		}
		// Only a change of selection redraws anything: the old component is drawn plain, the new
		// one highlighted, and then the container is drawn.
		if (selectedComponent != currentComponent) {
			if (selectedComponent != null) {
				selectedComponent.draw(g2d);
			}
			// A fan item pressed outside its isInArea region stands for its parent, so the
			// parent's component is selected instead.
			if (currentComponent instanceof FansEnvironmentItem) {
				FansEnvironmentItem fansEnvironment = (FansEnvironmentItem) currentComponent;
				if (fansEnvironment.isInArea(e.getX(), e.getY())) {
					progressSelectedComponent(g2d);
				} else {
					DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) fansEnvironment.getRelatedTreeNode().getParent();
					currentComponent = (DevicePanelComponent) defaultMutableTreeNode.getUserObject();
					progressSelectedComponent(g2d);
				}

			} else {
				progressSelectedComponent(g2d);
			}
			container.draw(g2d);
		}

		g2d.dispose();
		// Focus is needed for the WHEN_FOCUSED key bindings; this method does not call repaint,
		// which is left to mouseReleased.
		requestFocus();
	}

    /**
     * 处理已选中的component
     * @param g2d
     */
	protected void progressSelectedComponent(Graphics2D g2d) {
		// currentComponent must be non-null here; every caller has checked it or just set it from
		// a tree node.
		selectedComponent = currentComponent;
		selectedComponent.setIsSelected(true);
		selectedComponent.selectedShapedDraw(g2d);
	}

	public void mouseReleased(final MouseEvent e) {
		// Saved before anything else so a delayed progressRightClick can tell whether a newer
		// release has superseded this event.
		lastReleaseMouseEvent=e;		

		this.currentComponent = container.matchCurrentComponent(e
				.getX(), e.getY());
		
		if(this.currentComponent == null)
		{
			// Only a single right click on empty space of this panel opens the panel-level menu;
			// every other click on empty space does nothing.
			if(e.getSource() == this && SwingUtilities.isRightMouseButton(e) && e.getClickCount()==1)
			{
				showDrawingPanelPopupMenu(e.getX(), e.getY());
			}
			
			return;
		}
		
		if(false == this.currentComponent.isSelectable()){
			return;
		}
		

		Graphics2D g2d = getDrawingGraphics();
		// The old selection is redrawn plain only when it sits on the page being shown.
		if (selectedComponent!=null && selectedComponent != currentComponent && selectedComponent.isInCurrentPage()) {
			selectedComponent.draw(g2d);
		}
		if (currentComponent != null) {
			// A fan item released outside its isInArea region selects its parent; if the parent
			// was already selected it is first redrawn plain, then highlighted again.
			if (currentComponent instanceof FansEnvironmentItem) {
				FansEnvironmentItem fansEnvironment = (FansEnvironmentItem) currentComponent;
				if (fansEnvironment.isInArea(e.getX(), e.getY())) {
					progressSelectedComponent(g2d);
				} else {
					DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) fansEnvironment.getRelatedTreeNode().getParent();
					currentComponent = (DevicePanelComponent) defaultMutableTreeNode.getUserObject();
					if (selectedComponent==currentComponent ){
						selectedComponent.draw(g2d);
					}
					progressSelectedComponent(g2d);
				}

			}  else {
					progressSelectedComponent(g2d);
			}
		}

		g2d.dispose();
		repaint();
		
			// Reset before the popup decision; Swing delivers mouseClicked after mouseReleased, so
			// a left click can set it again before a delayed menu runs.
			isDoubleClick = false;

		/** 有双击等待时间时，延迟处理右键菜单 */
		int dTime = 0;
		// dTime stays 0 unless the clickable is a ClickableEx that reports a double-click time.
		if (devicePanel.getClickable() != null) {
			if (devicePanel.getClickable() instanceof ClickableEx)
				dTime = ((ClickableEx) devicePanel.getClickable()).getDoubleClickTime();
		}
		// With a positive double click time, the right-click popup decision waits for a timer and
		// then runs on the event dispatch thread, so a second release can set isDoubleClick or
		// replace lastReleaseMouseEvent first.
		IviewUtilTimer timers = new IviewUtilTimer();
		if (dTime > 0) {
			timers.schedule(new IviewTimerTask() {
				public void run() {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							progressRightClick(e);
						}
					});
				}
			}, dTime);
		} else {
			// With no delay the menu decision runs at once, during this release.
			progressRightClick(e);
		}

		// A right release also reports click or double click on the selection, but only for click
		// counts of exactly 1 or 2; a count of 3 reports nothing.
		if (SwingUtilities.isRightMouseButton(e)
				&& devicePanel.getClickable() != null
				&&selectedComponent!=null) {
			try {
				if (e.getClickCount() == 1) {
					devicePanel.getClickable().click(selectedComponent);
					if(devicePanel.getClickable() instanceof ClickableEx)
					    ((ClickableEx)devicePanel.getClickable()).click(currentComponent,e);
				} else if (e.getClickCount() == 2) {
					isDoubleClick = true;
					devicePanel.getClickable().doubleClick(selectedComponent);
					if(devicePanel.getClickable() instanceof ClickableEx)
						((ClickableEx)devicePanel.getClickable()).doubleClick(currentComponent,e);
				}

			} catch (Exception e1) {
				// Exceptions thrown by the clickable are traced and dropped, so the menu decision
				// made above is not affected.
				DebugTracer.trace(e1);
			}
		}
	}
	
	protected void progressRightClick(MouseEvent e) {
		
		// The hit test uses the latest release rather than e, so with a delay the menu is built
		// for where the pointer was last released.
		DevicePanelComponent currentDPComponent = container.matchCurrentComponent(lastReleaseMouseEvent.getX(), lastReleaseMouseEvent.getY());
		// A menu is built only with no double click pending, a single right click, a component
		// under the latest release, and that component allowing a menu at e's position.
		if (!isDoubleClick && SwingUtilities.isRightMouseButton(e) && e.getClickCount() == 1 && currentDPComponent != null && currentDPComponent.isPopupMenuAllowed(e.getX(), e.getY())) {
			if (isComposeFrame) {
				currentPopupMenu = getComposePopupMenu(devicePanel, currentDPComponent);
			} else {
				currentPopupMenu = getNormalPopupMenu(devicePanel, currentDPComponent);
			}
			// If another release arrived while this one was delayed, lastReleaseMouseEvent no
			// longer equals e and this older menu is not shown.
			if(currentPopupMenu != null && lastReleaseMouseEvent==e){
				final JPopupMenu menu = currentPopupMenu;
				// The menu is shown later on the event dispatch thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// isDoubleClick is checked again here because this runnable runs later,
						// and a click may have arrived in between.
						synchronized (menu) {
							if (!isDoubleClick) {
								menu.show(DrawingPanel.this, e.getX(), e.getY());
							}
						}
					}
				});
			}
		}
	}

	/** 显示右键菜单 */
	protected void showDrawingPanelPopupMenu(int x, int y){		
		// The menu held by devicePanel takes priority over the configured devicePanelPopupMenu;
		// with neither present nothing is shown.
		if(devicePanel.getPopupMenu() != null){
			devicePanel.getPopupMenu().show(this, x, y);
		}else if(devicePanelPopupMenu != null){
			devicePanelPopupMenu.show(this ,x, y);
		}
	}
	
	protected void showPopupMenu(int x, int y) {
		// The pair is looked up by selectedComponent's reference name but the menu is built for
		// currentComponent; CallPopupMenu sets both to the same component before calling. When an
		// authorization object exists it filters the menu, or creates one from nulls when no pair
		// is configured.
		PopupMenuResponseObjectPair pair = devicePanel.getModel()
				.getConfigureUtilities().getPopupMenuResponseObjectPair(
						selectedComponent.getPopupMenuReferrenceName());

		if (pair != null) {
			if (devicePanel.getPopupMenuAuthorization() != null) {
				currentPopupMenu = devicePanel.getPopupMenuAuthorization()
						.authorizePopupMenu(
								pair.getPopupMenu(currentComponent),
								pair.getActionListener(), selectedComponent);
			}
			if (devicePanel.getPopupMenuAuthorization() == null) {
				currentPopupMenu = pair.getPopupMenu(currentComponent);
			}
		} else if (devicePanel.getPopupMenuAuthorization() != null) {
			currentPopupMenu = devicePanel.getPopupMenuAuthorization()
					.authorizePopupMenu(null, null, selectedComponent);
		}

		// When neither branch above assigns a menu, currentPopupMenu keeps whatever value it
		// already had.
		if (currentPopupMenu != null) {
			currentPopupMenu.show(this, x, y);
		}
	}

	/**
	 * Builds a menu the same way as showPopupMenu but for the given component, and returns it,
	 * possibly null, without showing it.
	 */
	private JPopupMenu getNormalPopupMenu(DevicePanel devicePanel1, DevicePanelComponent component) {
		PopupMenuResponseObjectPair pair = null;
		JPopupMenu popupMenu = null;
		pair = devicePanel1.getModel().getConfigureUtilities().getPopupMenuResponseObjectPair(component.getPopupMenuReferrenceName());

		if (pair != null) {
			if (devicePanel1.getPopupMenuAuthorization() != null) {
				popupMenu = devicePanel1.getPopupMenuAuthorization().authorizePopupMenu(pair.getPopupMenu(component), pair.getActionListener(), component);
			} else {
				popupMenu = pair.getPopupMenu(component);
			}
		} else if (devicePanel1.getPopupMenuAuthorization() != null) {
			popupMenu = devicePanel1.getPopupMenuAuthorization().authorizePopupMenu(null, null, component);
		}

		return popupMenu;
	}

	private JPopupMenu getPopupMenuPair(DevicePanel devicePanel1, DevicePanelComponent component, String popupMenuReferrenceName, int num, boolean isClonePopupMenu) {
		JPopupMenu popupMenu = null;
		PopupMenuResponseObjectPair pair = null;
		// The model must be a ComposeFrameModel; configuration is looked up by the component's
		// subFrameNo and the index num.
		pair = ((ComposeFrameModel) devicePanel1.getModel()).getConfigureUtilities(
                component.subFrameNo, num).getPopupMenuResponseObjectPair(popupMenuReferrenceName);
		if (pair != null) {
			JPopupMenu tempPopupMenu = null;
			// Adding an item to a JMenu removes it from its previous parent, so the composed menus
			// ask for clones and leave the pair's own menu intact.
			if (isClonePopupMenu) {
				tempPopupMenu = pair.getClonePopupMenu(component, num);
			} else {
				tempPopupMenu = pair.getPopupMenu(component);
			}
			// Authorization is looked up by subFrameNo and devicePanelIndex, not by num, so both
			// halves of a composed menu can share one authorization.
			PopupMenuAuthorization authorization = ((ComposeFrameModel) devicePanel1.getModel()).getPopupMenuAuthorization(component.subFrameNo, component.devicePanelIndex);
			if (authorization != null) {
				popupMenu = authorization.authorizePopupMenu(tempPopupMenu, pair.getActionListener(), component);
			} else {
				popupMenu = tempPopupMenu;
			}
		}

		return popupMenu;
	}

	private JPopupMenu getComposePopupMenu(DevicePanel devicePanel1, DevicePanelComponent currentDPComponent){
		String popupMenuReferrenceName = currentDPComponent.getPopupMenuReferrenceName();
		JPopupMenu popupMenu = null;
		// A reference name joined with "+", such as "a+b", becomes one popup holding two
		// sub-menus, one for each name.
		if (popupMenuReferrenceName!=null&&popupMenuReferrenceName.indexOf("+") != -1) {
			popupMenu = new JPopupMenu();
			JMenu[] combMenu = new JMenu[2];
			String menu1Name = "menu1";
			String menu2Name = "menu2";
			
			DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) currentDPComponent
					.getRelatedTreeNode().getParent();
			DevicePanelComponent parent = null;
			parent = (DevicePanelComponent) defaultMutableTreeNode.getUserObject();

			if (parent instanceof Shelf) {
				String shelfName = ((Shelf) parent).getShelfName();
				// A parent shelf named "left+right" labels the sub-menus "left" and "right";
				// otherwise they keep the labels menu1 and menu2.
				if (shelfName!=null&&shelfName.indexOf("+") != -1){
					menu1Name = shelfName.substring(0,shelfName.indexOf("+"));
					menu2Name = shelfName.substring(shelfName.indexOf("+")+1);
				}
			}
			
			combMenu[0] = new JMenu(menu1Name);
			combMenu[1] = new JMenu(menu2Name);
			StringTokenizer tokenizer = new StringTokenizer(
					popupMenuReferrenceName, "+");
			int i = 0;
			JPopupMenu[] tempPopupMenu = null;
			// A double card with both halves takes exactly the first two tokens: the first for the
			// front card at index 0, the second for the back card at index 1.
			if (currentDPComponent instanceof DoubleCard && ((DoubleCard)currentDPComponent).getFrontCard() != null && ((DoubleCard)currentDPComponent).getBackCard() != null){
				tempPopupMenu = new JPopupMenu[2];
				tempPopupMenu[0] = getPopupMenuPair(devicePanel1, ((DoubleCard)currentDPComponent).getFrontCard(), tokenizer
						.nextToken(), 0, true);
				tempPopupMenu[1] = getPopupMenuPair(devicePanel1, ((DoubleCard)currentDPComponent).getBackCard(), tokenizer
						.nextToken(), 1, true);
				for (int j = 0; j < tempPopupMenu.length; j++) {
					if (tempPopupMenu[j] != null) {
						// getComponents copies every child, separators included, into the
						// sub-menu; a half without a menu is left out.
						Component[] comps = tempPopupMenu[j].getComponents();
						for (int k = 0; k < comps.length; k++) {
							combMenu[j].add(comps[k]);
						}
						popupMenu.add(combMenu[j]);
					}
				}
				
			} else {
                // For other components each token i builds sub-menu i against the same component;
                // combMenu has two slots, indexed 0 and 1.
                while(tokenizer.hasMoreTokens()){
                	JPopupMenu tempPopupMenu1 = getPopupMenuPair(devicePanel1, currentDPComponent, tokenizer.nextToken(), i, true);
                	if (tempPopupMenu1!=null) {
                		// getSubElements returns only MenuElement children, so separators are not
                		// carried over on this path.
                		MenuElement[] elements = tempPopupMenu1.getSubElements();
                		for (int m=0; m<elements.length; m++) {
                			combMenu[i].add(elements[m].getComponent());
                		}
                		popupMenu.add(combMenu[i]);
                	}
                	i++;
                }
			}

		} else if (currentDPComponent.subFrameNo>0 && !(currentDPComponent instanceof EmptyShelf)) {
			popupMenu = getPopupMenuPair(devicePanel1, currentDPComponent, popupMenuReferrenceName,
                    currentDPComponent.devicePanelIndex, false);
		}
		// Shelves and empty shelves pass through the panel-wide authorization even when no menu
		// was built, so it can still supply one.
		if ((currentDPComponent instanceof Shelf || currentDPComponent instanceof EmptyShelf) && devicePanel1.getPopupMenuAuthorization()!=null ) {
            popupMenu = devicePanel1.getPopupMenuAuthorization().authorizePopupMenu(popupMenu, null,currentDPComponent);
		}
		return popupMenu;
	}

	public void setIsComposeFrame(boolean isShelfComposeFrame1) {
		this.isComposeFrame = isShelfComposeFrame1;
	}

	public boolean getIsComposeFrame() {
		return isComposeFrame;
	}

	/***************************************************************************
	 * END: MouseListener
	 **************************************************************************/

	/***************************************************************************
	 * BEGIN: MouseMotionListener
	 **************************************************************************/
	public void mouseMoved(MouseEvent e) {
		// The previous hover target is kept so the tooltip text is reset only when the pointer
		// moves onto a different component.
		DevicePanelComponent oldCurrentComponent = currentComponent;

		// After endTask container is null, and moves are ignored.
		if (container == null)
			return;

		this.currentComponent = container.matchCurrentComponent(e
				.getX(), e.getY());

		if(this.currentComponent == null)
		{
			// Over empty space the tooltip is cleared; JComponent.setToolTipText(null) also
			// unregisters the panel from the ToolTipManager until a text is set again.
			this.setToolTipText(null);
			return;
		}
			
		if (oldCurrentComponent != currentComponent) {
			String toolTip = currentComponent.getToolTipText();
			// An empty or null tooltip string is treated the same way, so no empty tip box
			// appears.
			if (toolTip == null || toolTip.equals("")) {
				setToolTipText(null);
			} else {
				setToolTipText(toolTip);
			}
		}
	}

	public JToolTip createToolTip() {
		JToolTip tip=null;
		// Every tooltip is a MultiRowToolTip, so component text can span several rows.
		tip=new MultiRowToolTip();
		tip.setComponent(this);
		return tip;
	}
	
	public void mouseDragged(MouseEvent e) {
	}

	/**
	 * Protected no-op hook run at the end of every navigation step, including the paths that keep
	 * the old selection.
	 */
	protected void keepOneSelected() {
	}

	protected void extentFirstToLast() {
		if (container == null)
			return;
		Graphics2D g2d = getDrawingGraphics();
		// With nothing selected, the first step goes to a frame's first child or to the shelf
		// itself; a selected shelf stays put while DevicePanelComponent.isOpenEmulational is set.
		if (container instanceof Frame && selectedComponent == null) {			
			currentComponent = ((Frame)container).getFirstChild();
		} else if (container instanceof Shelf && selectedComponent == null) {
			currentComponent = container;
		}else if (selectedComponent instanceof  Shelf && DevicePanelComponent.isOpenEmulational){
				currentComponent = selectedComponent;
		}else {
			// If the next component is a different Frame, its tab is brought to the front and
			// highlighted there, and the method returns without changing selectedComponent.
			currentComponent = selectedComponent
					.getNextSelectableComponent();
			if (currentComponent instanceof Frame &&
					((Frame)currentComponent)!=selectedComponent) {
				Component scrollDrawingPanel = devicePanel
						.getScrollDrawingPanel(currentComponent);
				JTabbedPane tabbedPane1 = ((JTabbedPane) scrollDrawingPanel
						.getParent());
				tabbedPane1.setSelectedComponent(scrollDrawingPanel);
				currentComponent.draw(g2d);
				currentComponent.setIsSelected(true);
				currentComponent.selectedShapedDraw(g2d);
				g2d.dispose();
				keepOneSelected();
				return;
			}
			// A temperature item is skipped by one extra step, so it is not selected by this path.
			if (currentComponent instanceof TemperatureEnvironmentItem) {
				currentComponent = currentComponent
						.getNextSelectableComponent();
			}
			if (currentComponent instanceof EmptyComponent) {
				DevicePanelComponent emptyNextSelectableComponent = currentComponent
						.getNextSelectableComponent();
				// Invisible empty slots are passed over; the search is limited to the parent's
				// child count, so a parent with 4 children allows at most 4 extra steps. When
				// every step fails, i reaches 0 and the old selection stays.
				if (!(((EmptyComponent) currentComponent).isVisibleAllowed()) ) {
					currentComponent  = emptyNextSelectableComponent;
					if((currentComponent instanceof EmptyComponent && !(((EmptyComponent) currentComponent).isVisibleAllowed()))||(currentComponent instanceof TemperatureEnvironmentItem))
					{
						DefaultMutableTreeNode defaultMutableTreeNode =(DefaultMutableTreeNode) currentComponent.getRelatedTreeNode().getParent();
						int count=defaultMutableTreeNode.getChildCount();
						int i=count;
						while(i>0)
						{
							/*
							 * 以兄弟节点数限定查找次数，避免不可见的空组件导致死循环
							 */
							emptyNextSelectableComponent = currentComponent.getNextSelectableComponent();
							if((emptyNextSelectableComponent instanceof EmptyComponent && ((EmptyComponent) emptyNextSelectableComponent).isVisibleAllowed())||(!(emptyNextSelectableComponent instanceof EmptyComponent))&&(!(emptyNextSelectableComponent instanceof TemperatureEnvironmentItem)))
							{
								currentComponent = emptyNextSelectableComponent;
								break;
							}
							
							else
							{
								i--;
								currentComponent = emptyNextSelectableComponent;
							}
						}
					    if (i == 0) {
					    	currentComponent = selectedComponent;
							keepOneSelected();
							return;
							}
						else
						{
							currentComponent = emptyNextSelectableComponent;
						}
					}
				}
				
				// When the slot after the empty one holds a card that occupies two slots, that
				// card is selected in place of the empty slot.
				if (emptyNextSelectableComponent instanceof Card) {
					if (((Card) emptyNextSelectableComponent)
							.getOccupiedTwoSlots()) {
						currentComponent = emptyNextSelectableComponent;
					}
				}
			}
			// The old selection is redrawn plain before the new one is highlighted.
			selectedComponent.draw(g2d);
		}

		// No repaint happens here; the calling action follows with keyReleased, which repaints and
		// reports the click.
		selectedComponent = currentComponent;

		selectedComponent.setIsSelected(true);
		selectedComponent.selectedShapedDraw(g2d);

		container.draw(g2d);
		g2d.dispose();

		keepOneSelected();
	}

	protected static class ExtentFirstToLastAction extends AbstractAction {
		private final DrawingPanel drawingPanel;

		protected ExtentFirstToLastAction(DrawingPanel drawingPanel1) {
			drawingPanel = drawingPanel1;
		}

		/**
		 * keyReleased runs right after the step, so a single key press both moves and reports the
		 * new selection.
		 */
		public void actionPerformed(ActionEvent e) {
			drawingPanel.extentFirstToLast();
			drawingPanel.keyReleased();
		}
	}

	protected void keyReleased() {
		// Without a selection there is nothing to redraw or report.
		if (selectedComponent == null) {
			return;
		}
		Graphics2D g2d = getDrawingGraphics();
		selectedComponent.setIsSelected(true);
		selectedComponent.selectedShapedDraw(g2d);
		repaint();
		g2d.dispose();
		if (devicePanel.getClickable() != null) {
			devicePanel.getClickable().click(selectedComponent);
			// The ClickableEx overload receives a null event here, so implementations must accept
			// null.
			if(devicePanel.getClickable() instanceof ClickableEx)
				((ClickableEx)devicePanel.getClickable()).click(currentComponent,null);
		}
	}

	protected static class ReleasedAction extends AbstractAction {
		private final DrawingPanel drawingPanel;

		protected ReleasedAction(DrawingPanel drawingPanel1) {
			drawingPanel = drawingPanel1;
		}

		public void actionPerformed(ActionEvent e) {

			// Bound to every release key, so after Down, Up or Enter the selection is redrawn and
			// reported once.
			drawingPanel.keyReleased();
		}
	}

	protected void extentLastToFirst() {
		if (container == null)
			return;
		Graphics2D g2d = getDrawingGraphics();
		// With nothing selected this also starts at the first child or the shelf, the same as the
		// forward step.
		if (container instanceof Frame && selectedComponent == null) {
			currentComponent = ((Frame)container).getFirstChild();
		} else if (container instanceof Shelf && selectedComponent == null) {
			currentComponent = container;
		} else if (selectedComponent instanceof  Shelf && DevicePanelComponent.isOpenEmulational){
			currentComponent = selectedComponent;
	    } 
		else {
			// Mirrors extentFirstToLast with previous components; unlike the forward step, there
			// is no check for a card occupying two slots.
			currentComponent = selectedComponent
					.getPreviousSelectableComponent();
			if (currentComponent instanceof Frame &&
					((Frame)currentComponent)!=selectedComponent) {
				Component scrollDrawingPanel = devicePanel
						.getScrollDrawingPanel(currentComponent);
				JTabbedPane tabbedPane1 = ((JTabbedPane) scrollDrawingPanel
						.getParent());
				tabbedPane1.setSelectedComponent(scrollDrawingPanel);
				currentComponent.draw(g2d);
				currentComponent.setIsSelected(true);
				currentComponent.selectedShapedDraw(g2d);
				g2d.dispose();
				keepOneSelected();
				return;
			}
			if (currentComponent instanceof TemperatureEnvironmentItem) {
				currentComponent = currentComponent
						.getPreviousSelectableComponent();
			}
			if (currentComponent instanceof EmptyComponent) {
				DevicePanelComponent emptyPivousSelectableComponent = currentComponent
						.getPreviousSelectableComponent();
				if (!(((EmptyComponent) currentComponent).isVisibleAllowed()) ) {
					currentComponent  = emptyPivousSelectableComponent;
					if((currentComponent instanceof EmptyComponent && !(((EmptyComponent) currentComponent).isVisibleAllowed()))||(currentComponent instanceof TemperatureEnvironmentItem))
					{
						DefaultMutableTreeNode defaultMutableTreeNode =(DefaultMutableTreeNode) currentComponent.getRelatedTreeNode().getParent();
						int count=defaultMutableTreeNode.getChildCount();
						int i=count;
						// The search for a visible component is limited to the parent's child
						// count, the same as in the forward step.
						while(i>0)
						{
							/*
							 * 以兄弟节点数限定查找次数，避免不可见的空组件导致死循环
							 */
							emptyPivousSelectableComponent = currentComponent
							.getPreviousSelectableComponent();
							if((emptyPivousSelectableComponent instanceof EmptyComponent && ((EmptyComponent) emptyPivousSelectableComponent).isVisibleAllowed())
									||!(emptyPivousSelectableComponent instanceof EmptyComponent)
									&&!(emptyPivousSelectableComponent instanceof TemperatureEnvironmentItem))
									{
									currentComponent = emptyPivousSelectableComponent;
									break;
									}
							else
							{
								i--;
								currentComponent = emptyPivousSelectableComponent;
							}
						}
					    if (i == 0) {
					    	currentComponent = selectedComponent;
							keepOneSelected();
							return;
							}
						else
						{
							currentComponent = emptyPivousSelectableComponent;
						}
				}
				}
			}
			selectedComponent.draw(g2d);
		}

		selectedComponent = currentComponent;

		selectedComponent.setIsSelected(true);
		selectedComponent.selectedShapedDraw(g2d);
		container.draw(g2d);

		g2d.dispose();
		keepOneSelected();
	}

	protected static class ExtentLastToFirstAction extends AbstractAction {
		private final DrawingPanel drawingPanel;

		protected ExtentLastToFirstAction(DrawingPanel drawingPanel1) {
			drawingPanel = drawingPanel1;
		}

		public void actionPerformed(ActionEvent e) {

			drawingPanel.extentLastToFirst();
			drawingPanel.keyReleased();
		}
	}

	protected void DepthHightToLower() {
		if (container == null)
			return;
		Graphics2D g2d = getDrawingGraphics();
		// With nothing selected, Down selects the container; otherwise it moves to the first
		// selectable child.
		if (selectedComponent == null) {
			currentComponent = container;
		} else {			
			currentComponent = selectedComponent
					.getFirstSelectableChild();
			// A selected component with no selectable child stays selected.
			if(currentComponent == null)
			{
				currentComponent = selectedComponent;
				keepOneSelected();
				return;
			}
			if (currentComponent instanceof TemperatureEnvironmentItem) {
				currentComponent = currentComponent
						.getNextSelectableComponent();
			}
			if (currentComponent instanceof EmptyComponent) {
				DevicePanelComponent emptyChildSelectableComponent = currentComponent
						.getNextSelectableComponent();
				if (!(((EmptyComponent) currentComponent).isVisibleAllowed()) ) {
					currentComponent  = emptyChildSelectableComponent;
					if((currentComponent instanceof EmptyComponent && !(((EmptyComponent) currentComponent).isVisibleAllowed())))
					{
						// The search limit here is the child count of the selected component
						// itself, not of its parent.
						DefaultMutableTreeNode defaultMutableTreeNode =selectedComponent.getRelatedTreeNode();
						int count=defaultMutableTreeNode.getChildCount();
						int i=count;
						while(i>0)
						{
							/*
							 * 以子节点数限定查找次数，避免不可见的空组件导致死循环
							 */
							emptyChildSelectableComponent = currentComponent
							.getNextSelectableComponent();
							if((emptyChildSelectableComponent instanceof EmptyComponent && ((EmptyComponent) emptyChildSelectableComponent).isVisibleAllowed())
									||(!(emptyChildSelectableComponent instanceof EmptyComponent))
									&&!(emptyChildSelectableComponent instanceof TemperatureEnvironmentItem))
							{
						    currentComponent = emptyChildSelectableComponent;
							break;
							}
							else
							{
								i--;
								currentComponent = emptyChildSelectableComponent;
							}						
						}
					    if (i == 0) {
					    	currentComponent = selectedComponent;
							keepOneSelected();
							return;
							} 
						else
						{
							currentComponent = emptyChildSelectableComponent;
						}
					}
				}
				// As in the sibling step, a following card that occupies two slots is selected in
				// place of the empty slot.
				if (emptyChildSelectableComponent instanceof Card) {
					if (((Card) emptyChildSelectableComponent)
							.getOccupiedTwoSlots()) {
						currentComponent = emptyChildSelectableComponent;
					}
				}
			}
			selectedComponent.draw(g2d);
		}

		selectedComponent = currentComponent;

		selectedComponent.setIsSelected(true);
		selectedComponent.selectedShapedDraw(g2d);

		g2d.dispose();
		// Unlike the sibling steps, this step repaints itself, because its action does not call
		// keyReleased.
		repaint();
		keepOneSelected();
	}

	protected static class DepthHightToLower extends AbstractAction {
		private final DrawingPanel drawingPanel;

		protected DepthHightToLower(DrawingPanel drawingPanel1) {
			drawingPanel = drawingPanel1;
		}

		public void actionPerformed(ActionEvent e) {
			// Moves only; the default Down release binding then calls the release action to report
			// the click.
			drawingPanel.DepthHightToLower();
		}
	}

	protected static class CallPopupMenu extends AbstractAction {
		private final DrawingPanel drawingPanel;

		protected CallPopupMenu(DrawingPanel drawingPanel1) {
			drawingPanel = drawingPanel1;
		}

		public void actionPerformed(ActionEvent e) {
			// Enter with no selection does nothing.
			if (drawingPanel.selectedComponent == null) {
				return;
			}
			int x = 0;
			int y = 0;
			drawingPanel.currentComponent = drawingPanel.selectedComponent;

			// Shelves, frames and empty shelves anchor the menu 5 pixels inside their left edge;
			// other components a quarter of the way in. A card at (100, 40) sized 20 by 80 gets
			// the menu at (105, 60).
			if ((drawingPanel.selectedComponent instanceof Shelf)
					|| (drawingPanel.selectedComponent instanceof 
							Frame) ||(drawingPanel.selectedComponent instanceof  EmptyShelf)) {
				x = drawingPanel.selectedComponent.bound.x + 5;
				y = drawingPanel.selectedComponent.bound.y
						+ drawingPanel.selectedComponent.bound.height / 4;
			} else {
				x = drawingPanel.selectedComponent.bound.x 
						+ drawingPanel.selectedComponent.bound.width / 4;
				y = drawingPanel.selectedComponent.bound.y
						+ drawingPanel.selectedComponent.bound.height / 4;
			}
			// The menu is shown only while the device panel reports its parent as activated.
			if (drawingPanel.devicePanel.isParentActivated()) {
				drawingPanel.showPopupMenu(x, y);
			}
		}
	}

	/**
	 * 向上箭头按键事件处理
	 */
	protected void depthLowerToHight() {
		if (container == null)
			return;

		Graphics2D g2d = getDrawingGraphics();
		if (selectedComponent == null) {
			currentComponent = container;
		} else {
			// The container is the top of the tree, so Up from it changes nothing.
			if (selectedComponent==container){
				keepOneSelected();
				return;
			}
			currentComponent = selectedComponent
					.getSelectableParentComponent();
			if (currentComponent instanceof TemperatureEnvironmentItem) {
				currentComponent = currentComponent
						.getSelectableParentComponent();
			}
			if (currentComponent instanceof EmptyComponent) {
				DevicePanelComponent emptyParentSelectableComponent =
						currentComponent.getSelectableParentComponent();
				if (!(((EmptyComponent) currentComponent).isVisibleAllowed()) ) {
					currentComponent  = emptyParentSelectableComponent;
					if((currentComponent instanceof EmptyComponent && !(((EmptyComponent) currentComponent).isVisibleAllowed())))
					{
						// Climbs while the parent is an invisible empty component or a temperature
						// item; reaching null means there is no usable ancestor, and the selection
						// stays.
						while (emptyParentSelectableComponent!=null&& !(emptyParentSelectableComponent instanceof EmptyComponent && ((EmptyComponent) emptyParentSelectableComponent).isVisibleAllowed())&& (emptyParentSelectableComponent instanceof EmptyComponent || emptyParentSelectableComponent instanceof TemperatureEnvironmentItem))
							emptyParentSelectableComponent =
						emptyParentSelectableComponent.getSelectableParentComponent();
						if (emptyParentSelectableComponent==null)
						{
							 currentComponent = selectedComponent;
							 keepOneSelected();
							 return;
						}
						else
						{
							 currentComponent = emptyParentSelectableComponent;
						}
					}
				}
				// A parent card that occupies two slots is selected in place of the empty
				// component.
				if (emptyParentSelectableComponent instanceof Card) {
					if (((Card) emptyParentSelectableComponent)
							.getOccupiedTwoSlots()) {
						currentComponent = emptyParentSelectableComponent;
					}
				}
			}
			selectedComponent.draw(g2d);
		}

		selectedComponent = currentComponent;

		selectedComponent.setIsSelected(true);
		selectedComponent.selectedShapedDraw(g2d);
		g2d.dispose();
		repaint();
		keepOneSelected();
	}

		protected static class DepthLowerToHight extends AbstractAction {
		private final DrawingPanel drawingPanel;

		protected DepthLowerToHight(DrawingPanel drawingPanel1) {
			drawingPanel = drawingPanel1;
		}

		public void actionPerformed(ActionEvent e) {
			// Moves only; the default Up release binding calls the release action afterwards.
			drawingPanel.depthLowerToHight();
		}
	}

	/**
	 * 设置设备面板右键菜单
	 * 
	 * @param pm
	 *            JPopupMenu 右键菜单
	 */
	public void setDevicePanelPopupMenu(JPopupMenu pm) {
		// A menu set here is shown on right clicks over empty space only when devicePanel has no
		// menu of its own; passing null removes this fallback.
		this.devicePanelPopupMenu = pm;
	}
}
