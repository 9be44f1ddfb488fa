/*
 * Scrolls the memory dump view so that the component receiving focus through a traversal key stays
 * visible. postProcessKeyEvent acts only when the focus owner's focus cycle root is exactly the
 * MemoryDumpComponent class and the stroke is one of the owner's forward or backward traversal
 * keys. showFocusedComponentInScrollPane then asks the root's traversal policy for the
 * neighbouring component and moves the enclosing JScrollPane viewport onto it. Both Class objects
 * are looked up by name once and cached in static fields.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.util;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Memory 和Cpu监测解决方向键不能进行焦点显示控制<br>
 * 
 */
public class MonitorKeyEventPostProcessor implements KeyEventPostProcessor {
    /**
     * These values equal KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS and BACKWARD_TRAVERSAL_KEYS,
     * the ids getFocusTraversalKeys expects.
     */
    private static final int FORWARD_TRAVERSAL = 0;
    private static final int BACKWARD_TRAVERSAL = 1;

    /**
     * Filled lazily by lookupClass on first use, then reused.
     */
    static Class memoryDumpComponentClass;
    static Class jScrollPaneClass;

    public boolean postProcessKeyEvent(KeyEvent e) {
        // Typed events are passed on untouched by returning false.
        if (KeyEvent.KEY_TYPED == e.getID()) {
            return false;
        }

        Component focusedComponent = KeyboardFocusManager
                .getCurrentKeyboardFocusManager().getFocusOwner();
        if (null != focusedComponent
                && null != focusedComponent.getFocusCycleRootAncestor()) {
            // Class objects are compared by identity, so a root that is a subclass of
            // MemoryDumpComponent does not match.
            if ((memoryDumpComponentClass == null
                    ? (memoryDumpComponentClass = lookupClass(
                            "com.huawei.ilmt.service.monitor.memorydump.MemoryDumpComponent"))
                    : memoryDumpComponentClass) != focusedComponent
                            .getFocusCycleRootAncestor().getClass()) {
                return false;
            }
        } else {
            return false;
        }

        AWTKeyStroke stroke = AWTKeyStroke.getAWTKeyStrokeForEvent(e);

        // The same key and modifiers with press and release flipped. When a traversal key is bound
        // to one half, the other half is still reported as handled.
        AWTKeyStroke oppStroke = AWTKeyStroke.getAWTKeyStroke(stroke.getKeyCode(),
                stroke.getModifiers(), !stroke.isOnKeyRelease());

        boolean contains = false;
        boolean containsOpp = false;
        Set toTest = focusedComponent.getFocusTraversalKeys(FORWARD_TRAVERSAL);
        contains = toTest.contains(stroke);
        containsOpp = toTest.contains(oppStroke);

        // Forward keys are tested first, so a stroke found in both sets is treated as forward.
        if (!contains && !containsOpp) {
            toTest = focusedComponent.getFocusTraversalKeys(BACKWARD_TRAVERSAL);
            contains = toTest.contains(stroke);
            containsOpp = toTest.contains(oppStroke);
            if (!contains && !containsOpp) {
                return false;
            } else if (contains) {
                // Only the exact bound stroke scrolls, and its opposite half just returns true, so
                // one press-release pair scrolls once.
                showFocusedComponentInScrollPane(focusedComponent, BACKWARD_TRAVERSAL);
            }
        } else if (contains) {
            showFocusedComponentInScrollPane(focusedComponent, FORWARD_TRAVERSAL);
        }
        // Returning true tells the focus manager the event was handled by this post-processor.
        return true;
    }

    private void showFocusedComponentInScrollPane(Component focusedComponent,
            int direction) {

        // The variable is replaced by the component the policy puts after or before the current
        // owner, not the current owner itself.
        focusedComponent = getFocusingComponent(focusedComponent, direction);
        if (null == focusedComponent) {
            return;
        }
        Container pane = SwingUtilities.getAncestorOfClass(
                jScrollPaneClass == null ? (jScrollPaneClass = lookupClass(
                        "javax.swing.JScrollPane")) : jScrollPaneClass, focusedComponent);

        // Without an enclosing JScrollPane nothing scrolls.
        if (null != pane && pane instanceof JScrollPane) {
            JViewport viewPort = ((JScrollPane) pane).getViewport();
            int x = focusedComponent.getX();
            int y = focusedComponent.getY();
            // The position is converted from the parent's coordinates into the focus cycle root's
            // coordinates and used directly as a viewport position.
            Point cPoint = SwingUtilities.convertPoint(focusedComponent.getParent(), x,
                    y, focusedComponent.getFocusCycleRootAncestor());
            Rectangle rect = new Rectangle(cPoint.x, cPoint.y,
                    focusedComponent.getWidth(), focusedComponent.getHeight());
            // Scrolls only when the component is not entirely visible, placing its top-left corner
            // at the viewport's top-left.
            if (!viewPort.getViewRect().contains(rect)) {
                viewPort.setViewPosition(rect.getLocation());
            }
            viewPort.revalidate();
        }
    }

    private Component getFocusingComponent(Component focusedComponent, int direction) {
        Container container = focusedComponent.getFocusCycleRootAncestor();
        FocusTraversalPolicy policy = container.getFocusTraversalPolicy();

        if (FORWARD_TRAVERSAL == direction) {
            focusedComponent = policy.getComponentAfter(container, focusedComponent);
        }
        if (BACKWARD_TRAVERSAL == direction) {
            focusedComponent = policy.getComponentBefore(container, focusedComponent);
        }

        // When the policy has no neighbour in that direction, the policy's default component is
        // used instead.
        if (null == focusedComponent) {
            focusedComponent = policy.getDefaultComponent(container);
        }
        return focusedComponent;
    }

    /**
     * A missing class surfaces as an unchecked NoClassDefFoundError, with the
     * ClassNotFoundException as its cause.
     */
    static Class lookupClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
