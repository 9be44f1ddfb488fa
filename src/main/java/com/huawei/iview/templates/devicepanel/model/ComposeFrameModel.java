/*
 * Builds and maintains a device panel tree in which one Frame component stacks several sub-frames
 * vertically. The constructor and changeData both run initializeModel, which registers the shared
 * sourceChangeListener on each sub-frame, labels them, merges their sub-models' configuration,
 * lays them out and only then creates the Frame node with every sub-frame's nodes beneath it.
 * Adding under a Shelf and removing both rebuild the whole tree from the current sub-frame array,
 * and endTask detaches the listeners and destroys the tree.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.datasource.SourceChangeListener;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class ComposeFrameModel extends DevicePanelTreeModel {
    /**
     * Top-to-bottom order: the array position sets both vertical placement and labels, and null
     * slots are skipped throughout.
     */
    private SubFrameData[] subFrameData = null;
    /**
     * Filled by calculateSubFrameBound and read by createFrameNode, so layout must run first.
     */
    private Rectangle frameRectangle = null;
    private ComponentData frameData = null;
    /**
     * 1 numbers sub-frames from the top; any other value numbers them from the bottom.
     */
    private int numberRuler = 1;
    static Class frameComponentClass;

    public ComposeFrameModel(DefaultMutableTreeNode root, SubFrameData[] subFrameData,
            ComponentData frameData,
            int numberRuler) throws DataNotValidException {
        super(root);

        this.subFrameData = subFrameData;
        this.frameData = frameData;
        this.numberRuler = numberRuler;

        // DataNotValidException passes through unchanged; any other failure is printed and
        // wrapped, so callers see one checked type.
        try {
            initializeModel(root);
        } catch (DataNotValidException ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DataNotValidException(ex);
        }
    }

    private void initializeModel(DefaultMutableTreeNode root)
            throws DataNotValidException {
        // Order matters: createFrameNode reads the background from configureUtilities and the size
        // from frameRectangle, so both must be set before it runs.
        installListenerForSubFrame(subFrameData, sourceChangeListener);
        calculateSubFrameLabel(subFrameData, numberRuler);
        configureUtilities = createConfigureUtilities(subFrameData);

        calculateSubFrameBound(subFrameData);
        // The root's component is adjusted from origin (0, 0) only once the whole subtree exists.
        createFrameNode(root, subFrameData, frameData);
        ((DevicePanelComponent)root.getUserObject()).adjustToAbsaluteCordination(0, 0);
    }

    /**
     * unInstallListenerForSubFrame undoes this only when given the same listener.
     */
    private void installListenerForSubFrame(SubFrameData[] subFrameData,
            SourceChangeListener sourceChangeListener) {
        if (subFrameData == null || subFrameData.length == 0) {
            return;
        }

        for (int iLoop = 0; iLoop < subFrameData.length; iLoop++) {
            if (subFrameData[iLoop] != null) {
                subFrameData[iLoop].addDataSourceChangeListner(sourceChangeListener);
            }
        }
    }

    /**
     * frameArrayIndex is 1-based, so 1 selects the first slot; a null slot yields null.
     */
    public PopupMenuAuthorization getPopupMenuAuthorization(int frameArrayIndex, int subFrameIndex) {
        SubFrameData subFrame = subFrameData[frameArrayIndex - 1];

        if (subFrame == null) {
            return null;
        } else {
            return subFrame.getPopupMenuAuthorization(subFrameIndex);
        }
    }

    public ConfigureUtilities getConfigureUtilities(int frameArrayIndex, int subFrameIndex) {
        SubFrameData subFrame = subFrameData[frameArrayIndex - 1];

        if (subFrame == null) {
            return null;
        } else {
            return subFrame.getConfigureUtilities(subFrameIndex);
        }
    }

    private void unInstallListenerForSubFrame(SubFrameData[] subFrameData,
            SourceChangeListener sourceChangeListener) {
        if (subFrameData == null || subFrameData.length == 0) {
            return;
        }

        for (int iLoop = 0; iLoop < subFrameData.length; iLoop++) {
            if (subFrameData[iLoop] != null) {
                subFrameData[iLoop].removeDataSourceChangeListener(sourceChangeListener);
            }
        }
    }

    /**
     * Labels count up from 0 over non-null slots only: for [A, null, B] with numberRuler 1, A gets
     * "0" and B gets "1"; with any other value the walk starts at the end, so B gets "0" and A
     * gets "1".
     */
    private void calculateSubFrameLabel(SubFrameData[] subFrameData, int numberRuler) {
        int shelfNumber = 0;
        if (numberRuler == 1) {
            for (int iLoop = 0; iLoop < subFrameData.length; iLoop++) {
                if (subFrameData[iLoop] != null) {
                    subFrameData[iLoop].setLabel(String.valueOf(shelfNumber));
                    shelfNumber++;
                }
            }
        } else {
            for (int iLoop = subFrameData.length - 1; iLoop >= 0; iLoop--) {
                if (subFrameData[iLoop] != null) {
                    subFrameData[iLoop].setLabel(String.valueOf(shelfNumber));
                    shelfNumber++;
                }
            }
        }
    }

    private ConfigureUtilities createConfigureUtilities(SubFrameData[] subFrameData) {
        return new ConfigureUtilitiesEx(getSubConfigureUtilities(subFrameData));
    }

    /**
     * Null, empty and all-null arrays are rejected without touching the tree; frameData and
     * numberRuler from construction are kept.
     */
    public boolean changeData(SubFrameData[] subFrameData) {
        if ((subFrameData == null) || (subFrameData.length == 0)) {
            return false;
        }

        // skip leading null entries; an all-null array is rejected
        int i;
        for (i = 0; (i < subFrameData.length && subFrameData[i] == null); ++i) {
            ;
        }
        if (i == subFrameData.length) {
            return false;
        }

        try {
            // The old array loses its listeners before it is replaced, because initializeModel
            // registers them on the new one.
            unInstallListenerForSubFrame(this.subFrameData, sourceChangeListener);
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)getRoot();
            for (i = 0; i < rootNode.getChildCount(); ++i) {
                destroyTreeNode((DefaultMutableTreeNode)rootNode.getChildAt(i));
            }
            rootNode.removeAllChildren();
            this.subFrameData = subFrameData;
            initializeModel(rootNode);
            // The refresh event fires only after a complete rebuild; any exception in the try is
            // traced and reported as false.
            fireModelRefreshEvent();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            DebugTracer.trace(ex);
            return false;
        }
    }

    /**
     * Places each sub-frame at x 0 below the previous one. Example: slot 0 sized 100x40 and slot 1
     * with no size and an empty-shelf height of 30 give a stacked height of 70 and a width of 101;
     * with a file size of 120x60, the frame becomes 120x70, slot 1 widens to 120, and the bounds
     * are (0,0,100,40) and (0,40,120,30).
     */
    private void calculateSubFrameBound(SubFrameData[] subFrameData) {
        int subFrameLength = subFrameData.length;
        int[] width = new int[subFrameLength];
        int[] height = new int[subFrameLength];
        int emptyShelfCounter = 0;
        int topY = 0;
        int maxEmptyShelfWidth = 0;

        for (int iLoop = 0; iLoop < subFrameLength; iLoop++) {
            if (subFrameData[iLoop] == null) {
                continue;
            }
            Dimension closeCompoentSize = subFrameData[iLoop].getSubFrameSize();
            if (closeCompoentSize != null) {
                width[iLoop] = (int)closeCompoentSize.getWidth();
                height[iLoop] = (int)closeCompoentSize.getHeight();
                topY = topY + height[iLoop];
                if (maxEmptyShelfWidth < width[iLoop] + 1) {
                    maxEmptyShelfWidth = width[iLoop] + 1;
                }
            } else {
                width[iLoop] = 0;
                // A sub-frame with no size is an empty shelf: it later takes the full frame width,
                // and it gets no height when the slot above reports isHighShelf.
                height[iLoop] = subFrameData[iLoop].getEmptyShelfHeight();
                if (iLoop > 0) {
                    if (subFrameData[iLoop - 1] != null && subFrameData[iLoop - 1].isHighShelf()) {
                        height[iLoop] = 0;
                    }
                }
                topY = topY + height[iLoop];
                emptyShelfCounter++;
            }
        }

        double heightFromFile = frameData.getSizeInCompositeFrame().getHeight();
        double widthFromFile = frameData.getSizeInCompositeFrame().getWidth();
        // The file size acts as a minimum that grows to fit the stacked height and the widest
        // sized sub-frame.
        if (topY > heightFromFile) {
            heightFromFile = topY;
        }
        if (maxEmptyShelfWidth < (int)widthFromFile) {
            maxEmptyShelfWidth = (int)widthFromFile;
        }
        // Every zero width is replaced, null slots included, but null slots get no bound below.
        if (emptyShelfCounter > 0) {
            for (int iLoop = 0; iLoop < subFrameLength; iLoop++) {
                if (width[iLoop] == 0) {
                    width[iLoop] = maxEmptyShelfWidth;
                }
            }
        }

        frameRectangle = new Rectangle(maxEmptyShelfWidth, (int)heightFromFile);

        topY = 0;
        for (int iLoop = 0; iLoop < subFrameLength; iLoop++) {
            if (subFrameData[iLoop] == null) {
                continue;
            }
            subFrameData[iLoop].setSubFrameBound(new Rectangle(0,
                    topY,
                    width[iLoop],
                    height[iLoop]));
            topY = topY + height[iLoop];
        }
    }

    /**
     * Takes configureUtilities from every non-null model of every non-null sub-frame, in that
     * order, which decides the entry ConfigureUtilitiesEx treats as first; null input gives null.
     */
    private ConfigureUtilities[] getSubConfigureUtilities(SubFrameData[] subFrames) {
        if (subFrames == null) {
            return null;
        }
        Vector v = new Vector();
        DevicePanelTreeModel[] subModels = null;
        for (int i = 0; i < subFrames.length; i++) {
            if (subFrames[i] != null) {
                subModels = subFrames[i].getModels();
                if (subModels != null) {
                    for (int j = 0; j < subModels.length; j++) {
                        if (subModels[j] != null) {
                            v.add(subModels[j].configureUtilities);
                        }
                    }
                }
            }
        }
        ConfigureUtilities[] cuArray = new ConfigureUtilities[v.size()];
        v.toArray(cuArray);
        return cuArray;
    }

    private void createFrameNode(DefaultMutableTreeNode parentTreeNode,
            SubFrameData[] subFrameData,
            ComponentData frameData)
            throws DataNotValidException {
        // The Frame gets frameRectangle as its bound and is appended as the parent's last child;
        // the node from getRelatedTreeNode then parents the nodes of every sub-frame, in array
        // order.
        DevicePanelComponent component = (Frame) ComponentFactory.createDevicePanelComponent(
                (frameComponentClass == null ? (frameComponentClass =
                        classForName("com.huawei.iview.templates.devicepanel.model.component.Frame")) : frameComponentClass),
                frameData, frameRectangle);
        component.setToolTipText(frameData.info);
        component.setBackground(configureUtilities.getBackground());

        ModelFactory.createTreeNode(parentTreeNode, component, parentTreeNode.getChildCount());

        DefaultMutableTreeNode newTreeNode = component.getRelatedTreeNode();

        for (int iLoop = 0; iLoop < subFrameData.length; iLoop++) {
            if (subFrameData[iLoop] != null) {
                subFrameData[iLoop].createSubFrameNode(newTreeNode);
            }
        }
    }

    /**
     * The listener is removed from the sub-frames before the field is cleared.
     */
    public void endTask() {
        unInstallListenerForSubFrame(subFrameData, sourceChangeListener);
        sourceChangeListener = null;
        destroyTreeNode((DefaultMutableTreeNode)getRoot());
    }

    /**
     * The root is not accepted as a parent, and position must be an existing child index. Under a
     * Shelf, a non-null componentData triggers a full rebuild from the current sub-frames and is
     * not inserted itself; other parents are only traced.
     */
    protected void addComponent(String parentId, ComponentData componentData, int position) {
        DefaultMutableTreeNode parentTreeNode = findTreeNode(parentId);
        if (parentTreeNode == null || parentTreeNode == getRoot()) {
            DebugTracer.trace(
                    "Can not find parentTreeNode with id of ".concat(String.valueOf(String.valueOf(parentId))));
            return;
        }

        if (position < 0 || position >= parentTreeNode.getChildCount()) {
            DebugTracer.trace("The child index of '" + position + "' is out of bounds");
            return;
        }

        DevicePanelComponent parentComponent = (DevicePanelComponent)parentTreeNode.getUserObject();
        if (parentComponent instanceof Frame) {
            DebugTracer.trace("The parentComponent is ".concat(String.valueOf(String.valueOf(
                    parentComponent))));
        } else if (parentComponent instanceof Shelf) {
            if (componentData == null) {
                return;
            }
            changeData(subFrameData);
        } else {
            DebugTracer.trace("The parentComponent is ".concat(String.valueOf(String.valueOf(
                    parentComponent))));
        }
    }

    /**
     * Ignores both arguments and rebuilds from the current sub-frame array.
     */
    protected void removeComponet(DefaultMutableTreeNode parentTreeNode,
            DevicePanelComponent component) throws DataNotValidException {
        changeData(subFrameData);
    }

    /**
     * A missing class surfaces as NoClassDefFoundError instead of a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
