package com.huawei.iview.framework.mainframe;

import com.huawei.iview.framework.util.FrameworkUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * This class is an advance spiltpane.This spiltpane support dynamic update of its component
 * 
 */
public class AdvanceSplitPane extends JPanel {


	/**
	 * Nesting: mainSplitPane (vertical) holds splitPaneLevel1 on top and the bottom component
	 * below. splitPaneLevel1 holds the left component and splitPaneLevel2. splitPaneLevel2 holds
	 * the center and right components.
	 */
	JSplitPane mainSplitPane = new JSplitPane();

	private JSplitPane splitPaneLevel1 = new JSplitPane();

	private JSplitPane splitPaneLevel2 = new JSplitPane();

	private Component leftComponent = null;

	private Component rightComponent = null;

	private Component centerComponent = null;

	private Component bottomComponent = null;

	public static final String TOP = "TOP";

	public static final String LEFT = "LEFT";

	public static final String RIGHT = "RIGHT";

	public static final String CENTER = "CENTER";

	public static final String BOTTOM = "BOTTOM";

	public final int LEAST_COMPONENT_SIZE = 10;

	public final double DEFAULT_DIVIDER_LOCATION = 0.25d;

	public final int DEFAULT_DIVIDER_SIZE = 4;

	public final int ONETOUCH_DIVIDER_SIZE = 8;

	public final int INVISIABLE_DIVIDER_SIZE = 0;

	/**
	 * This is static, so the remembered output height is shared by every instance.
	 */
	private static int outputHeight = 0;

	private boolean isMinimized = false;

	/**
	 * constructor
	 *  
	 */
	public AdvanceSplitPane() {
		super();
		setLayout(new BorderLayout());

		mainSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// A weight of 1.0 gives all extra height to the top part, so the bottom keeps its size on
		// resize.
		mainSplitPane.setResizeWeight(1.0);
		mainSplitPane.setBounds(new Rectangle(36, 193, 542, 288));

		// The same applies here: the center component takes extra width and the right component
		// keeps its size.
		splitPaneLevel2.setResizeWeight(1.0);
		mainSplitPane.add(splitPaneLevel1, JSplitPane.TOP);
		mainSplitPane.setBottomComponent(null);
		splitPaneLevel1.add(splitPaneLevel2, JSplitPane.RIGHT);
		splitPaneLevel1.setLeftComponent(null);
		splitPaneLevel1.setOneTouchExpandable(true);
		splitPaneLevel2.setRightComponent(null);
		splitPaneLevel2.setLeftComponent(null);
		add(mainSplitPane);

		// Re-check the divider positions whenever the main split pane is resized.
		mainSplitPane.addComponentListener(new ComponentAdapter() {

			public void componentResized(ComponentEvent e) {
				if (e.getSource() == mainSplitPane) {
					dividerLocation();
				}
			}
		});
	}

	/**
	 * Set the divederlocation to the right place by comparing the height with
	 * the outputwindow.
	 */
	final void dividerLocation() {
		boolean dividerMoved = false;
		// mainSplitPane.getHeight() is not positive,
		// the outputwindow has been minimized
		if (mainSplitPane.getHeight() <= 0) {
			// The output tab's height is remembered here, or 0 without a tab, so the bottom area
			// can be restored later.
			JTabbedPane outputTab = FrameworkUtilities.getOutputManager()
					.getOutputTabbedPane();
			if (outputTab != null && outputTab.getHeight() > 0
					&& outputTab.getTabCount() > 1)
				outputHeight = outputTab.getHeight();
			else if (outputTab != null)
				outputHeight = outputTab.getHeight();
			else
				outputHeight = 0;
			isMinimized = true;

			JPanel rootPanel = null;
		}
		// maximazed OutputWindow
		if (mainSplitPane.getHeight() > outputHeight + 4 && isMinimized) {

			// The bottom gets back the remembered height plus 4 px, but the divider never goes
			// above 50. Example: height 600 and output 150 give 446; height 180 gives 26, raised
			// to 50.
			int dividerLocationInt = (mainSplitPane.getHeight() - outputHeight) - 4 > 50 ? (mainSplitPane.getHeight() - outputHeight) - 4
					: 50;
			mainSplitPane.setDividerLocation(dividerLocationInt);
			isMinimized = false;
			dividerMoved = true;
		}
		// if the dividerLocation is 0
		if (mainSplitPane.getDividerLocation() == 0) {
			// A divider at 0 hides the top part completely; 10 keeps a strip of it visible.
			mainSplitPane.setDividerLocation(10);
			dividerMoved = true;
		}
		final int LEFT_SPLITPANE_DIVIDER_LOCATION_THRESHOLD = 30;
		final int LEFT_SPLITPANE_WIDTH_THRESHOLD = 700;
		int locLeft = splitPaneLevel1.getDividerLocation();
		if (getLeftComponent() == null) {
			;
		} else if (locLeft < LEFT_SPLITPANE_DIVIDER_LOCATION_THRESHOLD
				&& locLeft > 0
				|| (locLeft > splitPaneLevel1.getWidth()
						- LEFT_SPLITPANE_DIVIDER_LOCATION_THRESHOLD)
				&& locLeft > LEFT_SPLITPANE_WIDTH_THRESHOLD) {

			splitPaneLevel1.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
			dividerMoved = true;
		}

		// Layout is only redone when a divider moved, to avoid an extra pass on every resize.
		if(dividerMoved) {
			mainSplitPane.revalidate();
			mainSplitPane.repaint();
		}
	}


	/**
	 * return the bottom split panel
	 * 
	 * @return Returns the bottom split pane.
	 */
	public JSplitPane getBottomSplitPane() {

		return mainSplitPane;
	}

	/**
	 * return the left split panel
	 * 
	 * @return Returns the left split pane.
	 */
	public JSplitPane getLeftSplitPane() {

		return splitPaneLevel1;
	}

	/**
	 * return the right split panel
	 * 
	 * @return Returns the right splitpane.
	 */
	public JSplitPane getRightSplitPane() {

		return splitPaneLevel2;
	}

	/**
	 * set the left component
	 *  
	 */
	public void setLeftComponent(Component left) {
		leftComponent = left;
		splitPaneLevel1.setLeftComponent(left);
		updateDivider();
	}

	/**
	 * set the left component
	 * dividerLocation sets the location of the divider as a percentage of the JSplitPane's size
	 * 
	 * @param left
	 * @param dividerLocation
	 */
	public void setLeftComponent(Component left, double dividerLocation) {
		leftComponent = left;
		splitPaneLevel1.setLeftComponent(left);
		// The fraction is taken from the pane's current size and must lie within 0..1, or
		// JSplitPane throws.
		splitPaneLevel1.setDividerLocation(dividerLocation);
		updateDivider();
	}


	/**
	 * set the divider location of the location
	 * 
	 * @param location
	 * @param divLocation
	 */
	public void setDividerLocation(String location, double divLocation) {
		if ("left".equalsIgnoreCase(location)) {
			if (leftComponent != null) {
				splitPaneLevel1.setDividerLocation(divLocation);
			}
		} else if ("right".equalsIgnoreCase(location)) {
			if (rightComponent != null) {
				// The fraction counts from the right edge, so it is inverted: 0.25 puts the
				// divider at 75%.
				splitPaneLevel2.setDividerLocation(1 - divLocation);
			}
		} else if ("down".equalsIgnoreCase(location)) {
			if (bottomComponent != null) {
				mainSplitPane.setDividerLocation(1 - divLocation);
			}
		}
	}

	/**
	 * set the right component
	 *  
	 */
	public void setRightComponent(Component right) {
		rightComponent = right;
		splitPaneLevel2.setRightComponent(right);
		updateDivider();
	}

	/**
	 * sets the center component of the JSplitPane
	 * 
	 * @param center
	 */
	public void setCenterComponent(Component center) {		
		centerComponent = center;
		// no minimumSize is set, so the splitPaneRight does not respect the
		// dividerPosition
		((JComponent) centerComponent).setMinimumSize(new Dimension(100, 50));
		splitPaneLevel2.setLeftComponent(centerComponent);
		updateDivider();
	}

	/**
	 * set the bottom component
	 *  
	 */
	public void setBottomComponent(Component bottom) {
		bottomComponent = bottom;
		mainSplitPane.setBottomComponent(bottom);
		updateDivider();
	}

	/**
	 * return the left component
	 * 
	 * @return Returns the left component.
	 */
	public Component getLeftComponent() {
		return leftComponent;
	}

	/**
	 * return the right component
	 * 
	 * @return Returns the rightComponent.
	 */
	public Component getRightComponent() {
		return rightComponent;
	}

	/**
	 * return the center component
	 * 
	 * @return Returns the centerComponent.
	 */
	public Component getCenterComponent() {
		return centerComponent;
	}

	/**
	 * return the bottom component
	 * 
	 * @return Returns the bottomComponent.
	 */
	public Component getBottomComponent() {
		return bottomComponent;
	}

	/**
	 * get the relativ left divider's position
	 * 
	 * @return the left divider location relative to the usable width
	 */
	final double getLeftDividerLocation() {

		// Example: width 804, divider size 4 and location 200 give 0.25. A usable width of 0 gives
		// an infinite or NaN result.
		return splitPaneLevel1.getDividerLocation() / (double)(splitPaneLevel1.getWidth() - splitPaneLevel1.getDividerSize());
	}

	/**
	 * get the left divider's minimum location
	 * 
	 * @return the minimum left divider location relative to the usable width
	 */
	final double getLeftDividerLocationMinimum() {

		return splitPaneLevel1.getMinimumDividerLocation()
				/ (double)(splitPaneLevel1.getWidth() - splitPaneLevel1.getDividerSize());
	}

	/**
	 * show or hide the component of the location(CENTER,BOTTOM,LEFT,RIGHT)
	 * 
	 * @param viewLocation
	 * @param show
	 *            true for show the component and false for hide it
	 */
	public void showComponent(String viewLocation, boolean show) {
		if (viewLocation == null)
			return;

		double dividerLocation = 0.25D;
		if (viewLocation.equals(CENTER)) {
			// The center component sits on the left of splitPaneLevel2, so it is shown at 0.75 and
			// hidden by moving the divider to 0.
			showSplitPaneComp(splitPaneLevel2, LEFT, show, 1 - dividerLocation);
		} else if (viewLocation.equals(BOTTOM)) {
			showSplitPaneComp(mainSplitPane, BOTTOM, show, dividerLocation);
		} else if (viewLocation.equals(LEFT)) {
			showSplitPaneComp(splitPaneLevel1, LEFT, show, dividerLocation);
		} else if (viewLocation.equals(RIGHT)) {
			showSplitPaneComp(splitPaneLevel2, RIGHT, show, dividerLocation);
		}

		updateDivider();
	}

	/**
	 * show or hide the component of the location.this method is used with the
	 * method of showComponent
	 *  
	 */
	public void showSplitPaneComp(JSplitPane splitPane, String location,
			boolean show, double dividerLocation) {
		if (splitPane == null || location == null)
			return;

		if (location.equals(LEFT) || location.equals(TOP)) {
			if (show) {
				// Showing only reopens a collapsed divider of 10 px or less; an open divider keeps
				// its place.
				if (splitPane.getDividerLocation() <= LEAST_COMPONENT_SIZE) {
					splitPane.setDividerLocation(dividerLocation);
				}
			} else {
				splitPane.setDividerLocation(0.0d);
			}
		} else if (location.equals(BOTTOM) || location.equals(RIGHT)) {
			// Showing only reopens a divider collapsed at the far end; hiding pushes the divider
			// to the far end.
			if (show) {
				int extent = splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT ? splitPane
						.getHeight() : splitPane.getWidth();
				if (splitPane.getDividerLocation() >= extent - splitPane.getDividerSize()
						- LEAST_COMPONENT_SIZE) {
					splitPane.setDividerLocation(1 - dividerLocation);
				}
			} else {
				splitPane.setDividerLocation(1.0d);
			}
		}
	}

	/**
	 * update the divider of the splitpane
	 */
	public void updateDivider() {
		// An empty slot gets a divider size of 0, so no divider shows beside it. splitPaneLevel2
		// needs both center and right components before it gets one.
		if (bottomComponent == null)
			mainSplitPane.setDividerSize(INVISIABLE_DIVIDER_SIZE);
		else {
			if (mainSplitPane.isOneTouchExpandable())
				mainSplitPane.setDividerSize(ONETOUCH_DIVIDER_SIZE);
			else
				mainSplitPane.setDividerSize(DEFAULT_DIVIDER_SIZE);

		}
		if (leftComponent == null)
			splitPaneLevel1.setDividerSize(INVISIABLE_DIVIDER_SIZE);
		else {
			if (splitPaneLevel1.isOneTouchExpandable())
				splitPaneLevel1.setDividerSize(ONETOUCH_DIVIDER_SIZE);
			else
				splitPaneLevel1.setDividerSize(DEFAULT_DIVIDER_SIZE);
		}
		if (centerComponent != null && rightComponent != null) {
			if (splitPaneLevel2.isOneTouchExpandable())
				splitPaneLevel2.setDividerSize(ONETOUCH_DIVIDER_SIZE);
			else
				splitPaneLevel2.setDividerSize(DEFAULT_DIVIDER_SIZE);
		} else
			splitPaneLevel2.setDividerSize(INVISIABLE_DIVIDER_SIZE);
		this.revalidate();
		this.repaint();
	}
}
