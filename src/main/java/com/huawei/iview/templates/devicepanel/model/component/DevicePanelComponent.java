package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.view.ResPropertiesBundle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base class of every part of a device panel: frames, shelves, cards, ports and environment items.
 * A component is not added to a Swing container; it is kept as the user object of a tree node
 * (relatedTreeNode) and draws itself into the drawing panel's image. Its children are the user
 * objects of the child nodes. Bounds are given relative to the parent and become absolute in
 * adjustToAbsaluteCordination.
 */
public class DevicePanelComponent extends Container implements Cloneable
{
    /**
     * True while a shelf is opened in its own emulational dialog; shelves then draw and hit-test
     * in their own coordinates.
     */
    public static boolean isOpenEmulational = false;

    /**
     * Current bound, absolute once adjustToAbsaluteCordination has run.
     */
    public Rectangle bound = null;

    /**
     * Bound used when the component is placed again, e.g. in a composed frame.
     */
    public Rectangle realBound = null;

    /**
     * Bound as given when the component was built, relative to the parent.
     */
    protected Rectangle abstractBound = null;

    /**
     * Number of the sub frame of a composed frame the component belongs to (0: not composed).
     */
    public int subFrameNo = 0;

    /**
     * Index of the device panel a component of a composed frame comes from.
     */
    public int devicePanelIndex = 0;

    protected DefaultMutableTreeNode relatedTreeNode = null;

    protected String type = null;

    protected static ResPropertiesBundle res = ResPropertiesBundle.getInstance();

    protected boolean behindEnabled = false;

    protected boolean isFacility = false;

    protected boolean isShowSlot = true;

    protected int belongingPageIndex = 0;

    protected int currentPageIndex = 0;

    private String id = null;

    private int mainTypeID = -1;

    private int subTypeID = -1;

    private boolean isSelected = false;

    private boolean selectable = true;

    private String popupMenuReferrenceName = null;

    private String toolTipText = null;

    private Hashtable clientProperties = null;

    private Dimension sizeInCompositeFrame = null;

    private boolean composeFlg = false;

    private int indexInNotCompose = -1;

    /**
     * @param id the component's id
     * @param type the component's type
     * @param bound the bound relative to the parent
     */
    public DevicePanelComponent(String id, String type, Rectangle bound)
    {
        this.id = id;
        this.type = type;
        initBound(bound);
    }

    /**
     * @param componentData id, type and type ids of the component; may be null
     * @param bound the bound relative to the parent
     */
    public DevicePanelComponent(ComponentData componentData, Rectangle bound)
    {
        if (componentData != null)
        {
            this.id = componentData.id;
            this.type = componentData.type;
            this.mainTypeID = componentData.mainTypeID;
            this.subTypeID = componentData.subTypeID;
        }
        initBound(bound);
    }

    private void initBound(Rectangle r)
    {
        // The bound objects of the configuration are shared by every component built from them,
        // so each component keeps its own copies.
        Rectangle given = (r == null) ? new Rectangle() : r;
        this.bound = new Rectangle(given);
        this.realBound = new Rectangle(given);
        this.abstractBound = new Rectangle(given);
    }

    /**
     * Draws the component; the base draws its children.
     */
    public void draw(Graphics2D g)
    {
        if (relatedTreeNode == null)
        {
            return;
        }
        for (int i = 0; i < relatedTreeNode.getChildCount(); i++)
        {
            DevicePanelComponent child = getChildComponent(i);
            if (child != null && child.isInCurrentPage())
            {
                child.draw(g);
            }
        }
    }

    /**
     * Draws the selection mark of the component.
     */
    public void selectedShapedDraw(Graphics2D g)
    {
        g.setPaint(Color.black);
        g.drawRect(bound.x + 1, bound.y + 1, bound.width - 3, bound.height - 3);
    }

    /**
     * Draws the component again after its data changed, with the selection mark when it is
     * selected.
     */
    public void updateDraw(Graphics2D g)
    {
        boolean selected = isIsSelected();
        draw(g);
        if (selected)
        {
            setIsSelected(true);
            selectedShapedDraw(g);
        }
    }

    public String getID()
    {
        return id;
    }

    public void setID(String id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public int getMainTypeID()
    {
        return mainTypeID;
    }

    public int getSubTypeID()
    {
        return subTypeID;
    }

    public void setSubTypeID(int subTypeID)
    {
        this.subTypeID = subTypeID;
    }

    public boolean getBehindEnabled()
    {
        return behindEnabled;
    }

    public void setBehindEnabled(boolean behindEnabled)
    {
        this.behindEnabled = behindEnabled;
    }

    public DefaultMutableTreeNode getRelatedTreeNode()
    {
        return relatedTreeNode;
    }

    public void setRelatedTreeNode(DefaultMutableTreeNode relatedTreeNode)
    {
        this.relatedTreeNode = relatedTreeNode;
    }

    public boolean isIsFacility()
    {
        return isFacility;
    }

    public void setIsFacility(boolean isFacility)
    {
        this.isFacility = isFacility;
    }

    public boolean isIsSelected()
    {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public boolean isIsShowSlot()
    {
        return isShowSlot;
    }

    public boolean isSelectable()
    {
        return selectable;
    }

    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
    }

    /**
     * Whether a right click at (x, y) may open the component's menu.
     */
    public boolean isPopupMenuAllowed(int x, int y)
    {
        return true;
    }

    public String getPopupMenuReferrenceName()
    {
        return popupMenuReferrenceName;
    }

    public void setPopupMenuReferrenceName(String popupMenuReferrenceName)
    {
        this.popupMenuReferrenceName = popupMenuReferrenceName;
    }

    public String getToolTipText()
    {
        return toolTipText;
    }

    public void setToolTipText(String toolTipText)
    {
        this.toolTipText = toolTipText;
    }

    public Object getClientProperty(Object key)
    {
        return (clientProperties == null) ? null : clientProperties.get(key);
    }

    /**
     * A null value removes the property.
     */
    public void putClientProperty(Object key, Object value)
    {
        if (clientProperties == null)
        {
            clientProperties = new Hashtable();
        }
        if (value == null)
        {
            clientProperties.remove(key);
        }
        else
        {
            clientProperties.put(key, value);
        }
    }

    public int getStartX()
    {
        return bound.x;
    }

    public int getStartY()
    {
        return bound.y;
    }

    public int getWidth()
    {
        return bound.width;
    }

    public int getHeight()
    {
        return bound.height;
    }

    /**
     * The bound is copied.
     */
    public void setBound(Rectangle bound)
    {
        this.bound = new Rectangle(bound);
    }

    /**
     * Whether (x, y) lies in the component.
     */
    public boolean isPointInArea(int x, int y)
    {
        return bound.contains(x, y);
    }

    /**
     * Moves the component by the parent's position, then places the children against this
     * component; the children take over the facility and behind flags.
     */
    public void adjustToAbsaluteCordination(int plusX, int plusY)
    {
        bound.x += plusX;
        bound.y += plusY;
        if (relatedTreeNode == null)
        {
            return;
        }
        for (int i = 0; i < relatedTreeNode.getChildCount(); i++)
        {
            DevicePanelComponent child = getChildComponent(i);
            if (child != null)
            {
                child.setIsFacility(isIsFacility());
                child.setBehindEnabled(getBehindEnabled());
                child.adjustToAbsaluteCordination(bound.x, bound.y);
            }
        }
    }

    /**
     * Shifts the component and its children by (deltaX, deltaY).
     */
    public void adjustLocation(int deltaX, int deltaY)
    {
        bound.x += deltaX;
        bound.y += deltaY;
        if (relatedTreeNode == null)
        {
            return;
        }
        for (int i = 0; i < relatedTreeNode.getChildCount(); i++)
        {
            DevicePanelComponent child = getChildComponent(i);
            if (child != null)
            {
                child.adjustLocation(deltaX, deltaY);
            }
        }
    }

    /**
     * Recomputes values derived from the bound; nothing for the base.
     */
    public void reinit()
    {
    }

    /**
     * The deepest component on the current page that contains (x, y), or null.
     */
    public DevicePanelComponent matchCurrentComponent(int x, int y)
    {
        if (!isPointInArea(x, y))
        {
            return null;
        }
        if (relatedTreeNode != null)
        {
            for (int i = 0; i < relatedTreeNode.getChildCount(); i++)
            {
                DevicePanelComponent child = getChildComponent(i);
                if (child == null || !child.isInCurrentPage())
                {
                    continue;
                }
                DevicePanelComponent match = child.matchCurrentComponent(x, y);
                if (match != null)
                {
                    return match;
                }
            }
        }
        return this;
    }

    /**
     * The component of the parent node, or null.
     */
    public DevicePanelComponent getParentComponent()
    {
        if (relatedTreeNode == null || relatedTreeNode.getParent() == null)
        {
            return null;
        }
        Object parent = ((DefaultMutableTreeNode)relatedTreeNode.getParent()).getUserObject();
        return (parent instanceof DevicePanelComponent) ? (DevicePanelComponent)parent : null;
    }

    /**
     * The parent in the component tree.
     */
    public DevicePanelComponent getParent()
    {
        return getParentComponent();
    }

    public DevicePanelComponent getFirstChild()
    {
        if (relatedTreeNode == null || relatedTreeNode.getChildCount() == 0)
        {
            return null;
        }
        return getChildComponent(0);
    }

    public DevicePanelComponent getFirstSelectableChild()
    {
        if (relatedTreeNode == null)
        {
            return null;
        }
        for (int i = 0; i < relatedTreeNode.getChildCount(); i++)
        {
            DevicePanelComponent child = getChildComponent(i);
            if (child != null && child.isSelectable())
            {
                return child;
            }
        }
        return null;
    }

    /**
     * The nearest selectable ancestor, or this component when there is none.
     */
    public DevicePanelComponent getSelectableParentComponent()
    {
        DevicePanelComponent parent = getParentComponent();
        while (parent != null && !parent.isSelectable())
        {
            parent = parent.getParentComponent();
        }
        return (parent == null) ? this : parent;
    }

    /**
     * The next sibling, wrapping from the last to the first; this component when it has no parent.
     */
    public DevicePanelComponent getNextComponent()
    {
        DefaultMutableTreeNode parentNode = getParentNode();
        if (parentNode == null)
        {
            return this;
        }
        int index = parentNode.getIndex(relatedTreeNode);
        int next = (index + 1) % parentNode.getChildCount();
        return (DevicePanelComponent)((DefaultMutableTreeNode)parentNode.getChildAt(next)).getUserObject();
    }

    /**
     * The previous sibling, wrapping from the first to the last; this component when it has no
     * parent.
     */
    public DevicePanelComponent getPreviousComponent()
    {
        DefaultMutableTreeNode parentNode = getParentNode();
        if (parentNode == null)
        {
            return this;
        }
        int index = parentNode.getIndex(relatedTreeNode);
        int previous = (index <= 0) ? parentNode.getChildCount() - 1 : index - 1;
        return (DevicePanelComponent)((DefaultMutableTreeNode)parentNode.getChildAt(previous)).getUserObject();
    }

    /**
     * The next selectable sibling; this component when no other one is selectable.
     */
    public DevicePanelComponent getNextSelectableComponent()
    {
        DevicePanelComponent next = getNextComponent();
        while (next != this && !next.isSelectable())
        {
            next = next.getNextComponent();
        }
        return next;
    }

    /**
     * The previous selectable sibling; this component when no other one is selectable.
     */
    public DevicePanelComponent getPreviousSelectableComponent()
    {
        DevicePanelComponent previous = getPreviousComponent();
        while (previous != this && !previous.isSelectable())
        {
            previous = previous.getPreviousComponent();
        }
        return previous;
    }

    public boolean isInCurrentPage()
    {
        return belongingPageIndex == currentPageIndex;
    }

    public int getBelongingPageIndex()
    {
        return belongingPageIndex;
    }

    /**
     * Sets the page the component and its children are drawn on.
     */
    public void setBelongingPageIndex(int belongingPageIndex)
    {
        this.belongingPageIndex = belongingPageIndex;
        if (relatedTreeNode == null)
        {
            return;
        }
        for (int i = 0; i < relatedTreeNode.getChildCount(); i++)
        {
            DevicePanelComponent child = getChildComponent(i);
            if (child != null)
            {
                child.setBelongingPageIndex(belongingPageIndex);
            }
        }
    }

    public int getCurrentPageIndex()
    {
        return currentPageIndex;
    }

    /**
     * Sets the page shown, for the component and its children.
     */
    public void setCurrentPageIndex(int currentPageIndex)
    {
        this.currentPageIndex = currentPageIndex;
        if (relatedTreeNode == null)
        {
            return;
        }
        for (int i = 0; i < relatedTreeNode.getChildCount(); i++)
        {
            DevicePanelComponent child = getChildComponent(i);
            if (child != null)
            {
                child.setCurrentPageIndex(currentPageIndex);
            }
        }
    }

    /**
     * Shows the next page; false when there is none.
     */
    public boolean downPage()
    {
        return false;
    }

    /**
     * Shows the previous page; false when there is none.
     */
    public boolean upPage()
    {
        return false;
    }

    /**
     * Marks a component that stands for the components of two panels in a composed frame.
     */
    public void setComposeFlg(boolean composeFlg)
    {
        this.composeFlg = composeFlg;
    }

    /**
     * The index among its siblings in the panel it comes from: the value set for a composed
     * component, else the index of its node.
     */
    public int getIndexInNotCompose()
    {
        if (composeFlg)
        {
            return indexInNotCompose;
        }
        DefaultMutableTreeNode parentNode = getParentNode();
        return (parentNode == null) ? -1 : parentNode.getIndex(relatedTreeNode);
    }

    public void setIndexInNotCompose(int indexInNotCompose)
    {
        this.indexInNotCompose = indexInNotCompose;
    }

    /**
     * The size of the component in a composed frame.
     */
    public Dimension getSizeInCompositeFrame()
    {
        return sizeInCompositeFrame;
    }

    public void setSizeInCompositeFrame(Dimension sizeInCompositeFrame)
    {
        this.sizeInCompositeFrame = sizeInCompositeFrame;
    }

    /**
     * A copy with its own bounds and client properties; the tree node is set again by whoever
     * puts the copy into a tree.
     */
    public Object clone()
    {
        try
        {
            DevicePanelComponent copy = (DevicePanelComponent)super.clone();
            copy.bound = new Rectangle(bound);
            copy.realBound = new Rectangle(realBound);
            copy.abstractBound = new Rectangle(abstractBound);
            if (clientProperties != null)
            {
                copy.clientProperties = (Hashtable)clientProperties.clone();
            }
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    private DefaultMutableTreeNode getParentNode()
    {
        if (relatedTreeNode == null)
        {
            return null;
        }
        return (DefaultMutableTreeNode)relatedTreeNode.getParent();
    }

    private DevicePanelComponent getChildComponent(int index)
    {
        Object child = ((DefaultMutableTreeNode)relatedTreeNode.getChildAt(index)).getUserObject();
        return (child instanceof DevicePanelComponent) ? (DevicePanelComponent)child : null;
    }
}
