/*
 * A tree node that keeps its own TestFlowInfo, loaded from the given flow through setData,
 * together with the N141Frame it belongs to. The node type and creation flags in that flow decide
 * which of seven icons the node shows. Each icon is loaded from a GIF under the module's version
 * path. updateUIData pushes the node's flow into the frame and makes the node the frame's current
 * node.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.lmtiview.service.nodeb141.n141mgr.N141Module;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>
 * Description: CellTreeNode
 * </p>
 */
public class CellTreeNode extends  javax.swing.tree.DefaultMutableTreeNode {
    
    /**
     * The node owns this instance; the constructor and setFlowData fill it through setData and
     * never replace the reference.
     */
    private TestFlowInfo testFlowInfo = new TestFlowInfo();
    private N141Frame paramPanel = null;
    private N141Module n141Modeule = null;
    public boolean bStartUpTest = false;
    public boolean bStartDownTest = false;
    private ImageIcon rootIcon = null;
    private ImageIcon cellIcon = null;
    private ImageIcon discellIcon = null;
    private ImageIcon disCreateCellIcon = null;
    private ImageIcon testIcon = null;
    private ImageIcon distestIcon = null;
    private ImageIcon disCreateTestIcon = null;
    
    public CellTreeNode(Object obj, TestFlowInfo testFlowInfo, N141Frame paramPanel) {
        super(obj);
        this.testFlowInfo.setData(testFlowInfo);
        this.paramPanel = paramPanel;
        n141Modeule = paramPanel.getModule();
        // Each node loads all seven icons from the module's version path; a missing file gives an
        // ImageIcon with no image rather than an exception.
        rootIcon = new ImageIcon(n141Modeule.getVersionPath() + "style/defaultstyle/conf/N141/Root.gif");
        cellIcon = new ImageIcon(n141Modeule.getVersionPath() + "style/defaultstyle/conf/N141/cell.gif");
        discellIcon = new ImageIcon(n141Modeule.getVersionPath() + "style/defaultstyle/conf/N141/discell.gif");
        disCreateCellIcon = new ImageIcon(n141Modeule.getVersionPath() + "style/defaultstyle/conf/N141/disCreateCell.gif");
        testIcon = new ImageIcon(n141Modeule.getVersionPath() + "style/defaultstyle/conf/N141/test.gif");
        distestIcon = new ImageIcon(n141Modeule.getVersionPath() + "style/defaultstyle/conf/N141/distest.gif");
        disCreateTestIcon = new ImageIcon(n141Modeule.getVersionPath() + "style/defaultstyle/conf/N141/disCreateTest.gif");
    }
    
    /**
     * Type 0 is the root and type 1 a cell; any other type is a test. Created and succeeded gives
     * the normal icon, created but failed gives the dis icon, and not created gives the disCreate
     * icon. For example, type 2 with bCreated true and bCreateSucceed false returns distestIcon.
     */
    public Icon getIcon() {
        if (testFlowInfo.iNodeType == 0) {
            return rootIcon;
        } else if (testFlowInfo.iNodeType == 1) {
            if (testFlowInfo.bCreated) {
                if (testFlowInfo.bCreateSucceed) {
                    return cellIcon;
                } else {
                    return discellIcon;
                }
            } else {
                return disCreateCellIcon;
            }
        } else {
            if (testFlowInfo.bCreated) {
                if (testFlowInfo.bCreateSucceed) {
                    return testIcon;
                } else {
                    return distestIcon;
                }
            } else {
                return disCreateTestIcon;
            }            
        }
    }

    public void setFlowData(TestFlowInfo testFlowInfo) {
        this.testFlowInfo.setData(testFlowInfo);
    }

    public TestFlowInfo getTestFlowInfo() {
        return testFlowInfo;
    }
    
    public boolean getCreateSucceed() {
        return testFlowInfo.bCreateSucceed;
    }
    
    public int getNodeType() {
        return testFlowInfo.iNodeType;
    }

    public short getHandle() {
        return testFlowInfo.sHandle;
    }

    public N141Frame getParamPanel() {
        return paramPanel;
    }

    /**
     * Returns the live children vector inherited from DefaultMutableTreeNode, which stays null
     * until a first child is inserted.
     */
    public Vector getChildern() {
        return children;
    }
    
    /**
     * Order matters: the frame first shows this flow and then records this node as current, which
     * the mouse listener later uses to save edits.
     */
    public void updateUIData() {
        paramPanel.updateUIData(testFlowInfo);
        paramPanel.setCurrCellTreeNode(this);
    }
}
