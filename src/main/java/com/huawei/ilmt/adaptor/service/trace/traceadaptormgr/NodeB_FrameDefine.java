package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.extern.service.trace.tracedefinefiles.BaseFrameDefine;

/**
 *<p>NodeB message attribute</p>
 */
public class NodeB_FrameDefine extends BaseFrameDefine
{
    /**
    *   Frame field offsets, taken from the superclass
    */
    public static final int NodeB_startPos              = BaseFrameDefine.startPos; //Frame definition next offset variable

    /**
     * Each constant re-exports the same-named position from BaseFrameDefine, so NodeB parsers read
     * the shared frame header through this class. The values are whatever the superclass defines.
     */
    public static final int NodeB_Pos_CmdCode           = BaseFrameDefine.Pos_CmdCode;//Frame definition next offset variable

    public static final int NodeB_Pos_Handle            = BaseFrameDefine.Pos_Handle; //Frame definition next offset variable

    public static final int NodeB_Pos_TaskNo            = BaseFrameDefine.Pos_TaskNo; //Frame definition next offset variable

    public static final int NodeB_Pos_TrcType           = BaseFrameDefine.Pos_TrcType; //Frame definition next offset variable

    public static final int NodeB_Pos_TrcMsgType        = BaseFrameDefine.Pos_TrcMsgType; //Frame definition next offset variable

    public static final int NodeB_Pos_MsgNo             = BaseFrameDefine.Pos_MsgNo; //Frame definition next offset variable

    public static final int NodeB_Pos_Board             = BaseFrameDefine.Pos_Board; //Frame definition next offset variable

    /**
     * The parsers read the timestamp through getDateTime and the tick at NodeB_Pos_Tick. Both come
     * from the common header rather than the type-specific block.
     */
    public static final int NodeB_Pos_DateTime          = BaseFrameDefine.Pos_DateTime; //Frame definition next offset variable

    public static final int NodeB_Pos_ByReserved        = BaseFrameDefine.Pos_ByReserved; //Frame definition next offset variable

    public static final int NodeB_Pos_Tick        = BaseFrameDefine.Pos_Tick; //Frame definition next offset variable

    public static final int NodeB_Pos_MsgPosNo        = BaseFrameDefine.Pos_MsgPosNo; //Frame definition next offset variable

    public static final int NodeB_Pos_Reserved        = BaseFrameDefine.Pos_Reserved; //Frame definition next offset variable

    public static final int NodeB_Pos_IsBinMsg        = BaseFrameDefine.Pos_IsBinMsg; // Binary display，used to judge the binary Frame definition next offset variable

    public static final int NodeB_Pos_UISubWndID        = BaseFrameDefine.Pos_UISubWndID; //Frame definition next offset variable

    public static final int NodeB_Pos_SpecParaLen        = BaseFrameDefine.Pos_SpecParaLen; //Frame definition next offset variable

    /**
     * Start of the type-specific parameter block. Each NodeB parser adds its own field offsets
     * here, e.g. the 1588 server IP starts at NodeB_Pos_SpecPara + 1.
     */
    public static final int NodeB_Pos_SpecPara        = BaseFrameDefine.Pos_SpecPara; //Frame definition next offset variable
}
