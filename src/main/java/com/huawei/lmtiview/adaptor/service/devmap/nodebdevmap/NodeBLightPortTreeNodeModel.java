/*
 * A tree-node model for one light port under a shelf. It keeps the port number, type and display
 * name beside the shelf data handed to the superclass, and identifies nodes by port number and
 * type only. Its toString gives the label that a Swing tree shows for a DefaultMutableTreeNode
 * wrapping it.
 */
package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelShelfTreeNodeModel;

/**
 * node b light port tree node model struct
 *
 */
public class NodeBLightPortTreeNodeModel extends LmtDevpanelShelfTreeNodeModel {

    private int lightPortNo;
    private int lightPortType;
    private String lightPortName;
    
    private NeType neType = null;

    public NodeBLightPortTreeNodeModel(int ShelfNo, int ShelfType, String ShelfName, int portNo,
            int portType, String portName) {
        super(ShelfNo, ShelfType, ShelfName);
        lightPortNo = portNo;
        lightPortType = portType;
        lightPortName = portName;
    }

    public int getLightPortNo() {
        return lightPortNo;
    }

    public int getLightPortType() {
        return lightPortType;
    }

    public String getLightPortName() {
        return lightPortName;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // check the type
        if (!(obj instanceof NodeBLightPortTreeNodeModel)) {
            return false;
        }
        // Only port number and type are compared. Shelf number, shelf type and port name are
        // ignored, so equal ports under different shelves count as the same node.
        NodeBLightPortTreeNodeModel nodeBLightPortTreeNodeModel = (NodeBLightPortTreeNodeModel) obj;
        // compare lightPortNo,lightPortType
        return nodeBLightPortTreeNodeModel.lightPortNo == lightPortNo
                && nodeBLightPortTreeNodeModel.lightPortType == lightPortType;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal nodes hash alike; for example, port 2 of
        // type 5 gives 31*2+5 = 67.
        return 31 * lightPortNo + lightPortType;
    }

    @Override
    public String toString() {
        // Returns whatever name was passed to the constructor, including null.
        return lightPortName;
    }

}
