/*
 * A tree-node model for one RRU frame inside a shelf. It holds the frame number, type and name,
 * plus a changeable state that NodeBShelfTreeCellRenderer maps to a state icon. It keeps its own
 * copy of the shelf number and type, which the overridden getters return. Two nodes match when
 * frame number and type are equal.
 */
package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelShelfTreeNodeModel;

/**
 * node b rru frame tree node model struct
 *
 */
public class NodeBRruFrameTreeNodeModel extends LmtDevpanelShelfTreeNodeModel {
    private int rruFrameNo;
    private int rruFrameType;
    private String rruFrameName;
    private int rruFrameState;
    
    private NeType neType = null;
    private int mShelfNo;
    private int mShelfType;

    public NodeBRruFrameTreeNodeModel(int ShelfNo, int ShelfType, int frameNo, int frameType,
            String frameName, byte frameState) {
        super(ShelfNo, ShelfType, frameName);
        // Shelf number and type are stored here as well, and getShelfNo and getShelfType below
        // answer from these copies.
        mShelfNo = ShelfNo;
        mShelfType = ShelfType;
        rruFrameNo = frameNo;
        rruFrameType = frameType;
        rruFrameName = frameName;
        // The byte state widens with its sign, so byte -1 becomes int -1, which matches none of
        // the renderer's NS_ codes.
        rruFrameState = frameState;
    }

    @Override
    public int getShelfType() {
        return mShelfType;
    }

    @Override
    public int getShelfNo() {
        return mShelfNo;
    }

    public int getRRUFrameNo() {
        return rruFrameNo;
    }

    public int getRRUFrameType() {
        return rruFrameType;
    }

    public String getRRUFrameName() {
        return rruFrameName;
    }

    /**
     * The state can change after construction; the renderer reads it on each paint, so a new state
     * shows once the cell is rendered again.
     */
    public void setRRUFrameState(int stateID) {
        rruFrameState = stateID;
    }

    public int getRRUFrameState() {
        return rruFrameState;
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
        if (!(obj instanceof NodeBRruFrameTreeNodeModel)) {
            return false;
        }
        // Equality ignores shelf, name and state, so a frame whose state changed still equals its
        // earlier node.
        NodeBRruFrameTreeNodeModel nodeBRruFrameTreeNodeModel = (NodeBRruFrameTreeNodeModel) obj;
        // compare the frameNo,frameType
        return nodeBRruFrameTreeNodeModel.rruFrameNo == rruFrameNo
                && nodeBRruFrameTreeNodeModel.rruFrameType == rruFrameType;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Mirrors equals; for example, frame 3 of type 1 gives 31*3+1 = 94.
        return 31 * rruFrameNo + rruFrameType;
    }

    @Override
    public String toString() {
        return rruFrameName;
    }
}
