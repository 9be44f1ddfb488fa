/*
 * A shelf tree node that also carries a frame number, type, name and a mutable display state. It
 * is equal to another only when it is the exact same class, with the same shelf number and type
 * and the same frame type and number. The frame renderer reads the state to pick an icon.
 */
package com.huawei.ilmt.service.devmap.datastruct;

public class LmtDevpanelFrameTreeNodeModel extends LmtDevpanelShelfTreeNodeModel
{

    /**
     * 框类型
     */
    private int frameType = -1;

    /**
     * 框号
     */
    private int frameNo = -1;

    /**
     * 框名
     */
    private String frameName = null;

    /**
     * Starts at -1 and is changed only through setState; it takes no part in equals or hashCode.
     */
    private int state = -1;

    public LmtDevpanelFrameTreeNodeModel(int shelfNo,
        int shelfType,
        String shelfName,
        int no,
        int type,
        String name)
    {
        super(shelfNo, shelfType, shelfName);

        frameNo = no;
        frameType = type;
        frameName = name;
    }

    public void setState(int s)
    {
        state = s;
    }

    public int getState()
    {
        return state;
    }

    public int getFrameType()
    {
        return frameType;
    }

    public int getFrameNo()
    {
        return frameNo;
    }

    public String frameName()
    {
        return frameName;
    }

    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }

        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof LmtDevpanelFrameTreeNodeModel))
        {
            return false;
        }

        // Requires this exact class, so a subclass instance never equals a frame node even when
        // its fields match.
        if (LmtDevpanelFrameTreeNodeModel.class != obj.getClass())
        {
            return false;
        }
        LmtDevpanelFrameTreeNodeModel treeNodeModel = (LmtDevpanelFrameTreeNodeModel) obj;
        if ((!super.equals(obj)) || (treeNodeModel.frameType != frameType)
            || (treeNodeModel.frameNo != frameNo))
        {
            return false;
        }

        return true;
    }

    /**
     * Adds 17 times each of the frame type and number, plus the name's hash when the name is
     * present, to 37; for example, type 2, number 3 and a null name give 37+34+51=122, and the
     * shelf fields are not mixed in.
     */
    public int hashCode()
    {
        int iRetCode = 37;
        iRetCode += 17 * frameType;
        iRetCode += 17 * frameNo;
        if (null != frameName)
        {
            iRetCode += 17 * frameName.hashCode();
        }

        return iRetCode;
    }

    public String toString()
    {
        // Gives "name:number"; StringBuffer appends a null name as the text "null".
        return new StringBuffer().append(frameName).append(':').append(frameNo).toString();
    }
}
