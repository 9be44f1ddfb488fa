/*
 * Carries the outcome of one MML command run, and is the object that MMLListener receives. The
 * constructor fixes all state except the help ID, which stays settable. It swaps an empty array
 * and an empty report vector for null arguments, so those getters never return null. The NE info
 * and container are stored even when null; that case is only traced.
 */
package com.huawei.ilmt.extern.common.util.od;

import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

public class MMLEvent
{
    private int iActType;

    private int iOpID = -1;

    private int[] iInstIDs;

    private boolean blContinuous = false;

    private Vector lmtMMLReportVct;

    private LmtNEInfo mapNEInfo;

    /**
     * initial capacity of the report vector
     */
    private static final int VECTOR_INIT_SIZE = 10;

    private String strHelpID = "";

    /**
     * container the event belongs to
     */
    private ODContainer oDContainer = null;

    public final int[] getIInstIDs()
    {
        return iInstIDs;
    }

    /**
     * A null argument is ignored, so the previous value is kept; it starts as an empty string.
     */
    public void setHelpID(String strHelpID)
    {
        if (null != strHelpID)
        {
            this.strHelpID = strHelpID;
        }
    }

    public String getHelpID()
    {
        return strHelpID;
    }

    public final int getIOpID()
    {
        return iOpID;
    }

    public final boolean isBlContinuous()
    {
        return blContinuous;
    }

    public final Vector getLmtMMLReport()
    {
        return lmtMMLReportVct;
    }

    public final int getIActType()
    {
        return iActType;
    }

    /**
     * The instance-ID array and report vector are kept by reference, not copied, so later changes
     * by the caller show through this event's getters.
     */
    public MMLEvent(int iActType, int iOpID, int[] iInstIDs,
            boolean blContinuous, Vector lmtMMLReportVct, LmtNEInfo mapNEInfo,
            ODContainer oDContainer)
    {
        if (null == mapNEInfo || null == oDContainer)
        {
            DebugTracer
                    .trace(0, "MMLEvent", "MMLEvent",
                            "null == mapNEInfo || null == oDContainer");
        }

        this.iActType = iActType;
        this.iOpID = iOpID;
        this.mapNEInfo = mapNEInfo;
        this.oDContainer = oDContainer;

        if (null != iInstIDs)
        {
            this.iInstIDs = iInstIDs;
        }
        else
        {
            this.iInstIDs = new int[0];
        }

        this.blContinuous = blContinuous;
        if (null != lmtMMLReportVct)
        {
            this.lmtMMLReportVct = lmtMMLReportVct;
        }
        else
        {
            this.lmtMMLReportVct = new Vector(VECTOR_INIT_SIZE);
        }

    }

    /**
     * Each instance ID is followed by a comma, so IDs 3 and 4 with act type 1, op ID 7, no reports
     * and not continuous print as "{ ActType:1 InstIDs:3,4, IOpID:7 LmtReportSize:0
     * isContinuous:false}".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("{ ActType:").append(this.getIActType());
        sb.append(" InstIDs:");
        int length = this.getIInstIDs().length;
        for (int i = 0; i < length; i++)
        {
            sb.append(this.getIInstIDs()[i] + ",");
        }
        sb.append(" IOpID:").append(this.getIOpID());
        sb.append(" LmtReportSize:").append(this.getLmtMMLReport().size());
        sb.append(" isContinuous:").append(this.isBlContinuous());
        sb.append("}");
        return sb.toString();
    }

    public LmtNEInfo getLmtNEInfo()
    {
        return mapNEInfo;
    }

    /**
     * Returns the stored ODContainer through its interface type, so callers outside this package
     * see only the interface operations.
     */
    public ODContainerInterface getODContainer()
    {
        return oDContainer;
    }

    /**
     * Delegates to the container's com object, which looks up the mark symbol by this event's
     * operation ID.
     */
    public final String getMarkSymbol()
    {
        return oDContainer.getComObj().getMarkSymbolByOpID(iOpID);
    }

}
