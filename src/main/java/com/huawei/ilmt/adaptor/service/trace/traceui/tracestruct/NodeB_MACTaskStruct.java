package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;

public class NodeB_MACTaskStruct extends AdaptorTaskStruct
{
    /*
     * 消息长度
     */
    private final byte BYTE_DATA_LENGTH = 33;

    /*
     * MAC地址数
     */
    private final byte BYTE_MAC_NUMBER = 6;
    
    // 机柜号
    public byte byCabinetNo;

    // 机框号
    public byte byFrameNo;

    // 槽道号
    public byte bySlotID;

    // 方向设置 1: Send; 2: Receive; 3: Duplex
    public byte bTraceDirection;

    // 本地MAC地址
    public byte[] bLocalMACAddr;

    // 对端MAC地址
    public byte[] bPeerMACAddr;

    // VLAN TAG 是否过滤 1：过滤 0：不过滤
    public byte bVLANTag;

    // VLAN ID
    public short nVLANID;

    // VLAN PRI
    public byte bVLANPriority;

    // 协议类型  1：ETHERNET_II 2：VLAN 4：BDI 8：Other L3 Protocol
    public short nFrameType;

    // 最小帧长 64 ~ 9600
    public short nMinimumFrameLength;

    // 最大帧长 64 ~ 9600    
    public short nMaximumFrameLength;

    // 过滤帧选择 1：只追踪长度大于(小于)最小帧长的帧 2：只追踪长度小于(大于)最大帧长的帧 3：只追踪长度在最小帧长和最大帧长范围的帧
    public short nIsSelectPktLen;
    
    // 报文长度 100 ~ 1536
    public short nPacketLen = 74;
    
    // 帧速率阈值
    public short nFrameFlowUpperThreshold = 10;
    
    // 初始化MAC地址字段
    public NodeB_MACTaskStruct()
    {
        // Both addresses are written using their actual array length, so each must stay 6 bytes. A
        // longer array overflows the 33-byte buffer. A shorter one shifts every later field.
        bLocalMACAddr = new byte[BYTE_MAC_NUMBER];

        bPeerMACAddr = new byte[BYTE_MAC_NUMBER];
        
        for (int i = 0; i < BYTE_MAC_NUMBER; i++)
        {
            bLocalMACAddr[i] = 0;

            bPeerMACAddr[i] = 0;

        }
    }
    
    public byte[] toByteArray()
    {
        // 33 = command 1 + cabinet, frame, slot, direction 4 + two MAC addresses 12 + VLAN tag 1 +
        // VLAN ID 2 + priority 1 + six shorts 12. Shorts are big-endian.
        ByteBuffer byBin = ByteBuffer.allocate(BYTE_DATA_LENGTH);

        // MAC跟踪任务命令字
        byBin.put((byte) 9);

        byBin.put( byCabinetNo );
        
        byBin.put( byFrameNo );
        
        byBin.put( bySlotID );

        // 方向
        byBin.put( bTraceDirection );
        
        // 本地MAC地址
        for (int i = 0; i < bLocalMACAddr.length; i++)
        {
            byBin.put( bLocalMACAddr[i] );
        }

        // 对端MAC地址        
        for (int i = 0; i < bPeerMACAddr.length; i++)
        {
            byBin.put( bPeerMACAddr[i] );
        }
        
        // VLAN TAG 是否过滤
        byBin.put( bVLANTag );

        // VLAN ID
        byBin.putShort( nVLANID );

        // VLAN PRI
        byBin.put( bVLANPriority );

        // 协议类型
        byBin.putShort( nFrameType );

        // 最小帧长
        byBin.putShort( nMinimumFrameLength );

        // 最大帧长 
        byBin.putShort( nMaximumFrameLength );

        // 过滤帧选择
        byBin.putShort( nIsSelectPktLen );
        
        // 报文长度
        byBin.putShort( nPacketLen );
        
        // 帧速率
        byBin.putShort( nFrameFlowUpperThreshold );
        
        return byBin.array();
    }
}
