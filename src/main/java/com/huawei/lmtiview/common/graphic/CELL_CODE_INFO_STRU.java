package com.huawei.lmtiview.common.graphic;

/**
 * 功能描述：一个码字的信息（6字节上报：SF 2字节、码号 2字节、码状态 1字节、信道类型 1字节）
 */
public class CELL_CODE_INFO_STRU
{
    /**
     * 扩频因子
     */
    public short usSf;

    /**
     * 码号
     */
    public short usCodeNo;

    /**
     * 码状态：0 空闲，1 占用，2 预留
     */
    public byte ucCodeState;

    /**
     * 信道类型（码状态为占用时有效）
     */
    public byte ucChType;

    public CELL_CODE_INFO_STRU()
    {
    }

    public CELL_CODE_INFO_STRU(short usSf, short usCodeNo)
    {
        this.usSf = usSf;
        this.usCodeNo = usCodeNo;
    }
}
