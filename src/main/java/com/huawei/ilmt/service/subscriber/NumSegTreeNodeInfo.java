package com.huawei.ilmt.service.subscriber;

/**
 * The information bean of the tree node that the numseg tree need. <br>.
 * <p>
 */
public class NumSegTreeNodeInfo
{
    /** Instance id. */
    int iIstanId = 0;
    
    /** Local index. */
    long  lLocalIndex = 0L;

    /** Begin number. */
    long  lBegin = 0L;

    /** End number. */
    long  lEnd = 0L;
    
    String treeLabel = null;
    
    NumSegTreeNodeInfo(int iIstanId, long lLocalIndex,long lBegin,long lEnd, String label){
        this.iIstanId = iIstanId;
        this.lLocalIndex = lLocalIndex;
        this.lBegin = lBegin;
        this.lEnd = lEnd;
        this.treeLabel = label;
    }

    
    /**
     * A tree node displays its user object's toString, so this label becomes the node text.
     */
    public String toString(){
    	return treeLabel;
    }
}
