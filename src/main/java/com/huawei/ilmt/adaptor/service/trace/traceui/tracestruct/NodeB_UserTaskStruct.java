/*
 * Builds the binary command for a user trace task, whose middle section depends on byTraceMethod:
 * 1 sends a begin and end time, 2 sends an IMSI packed two digits per byte, and any other value
 * sends the RNC id. Every form starts with the command byte and the method, and ends with the
 * trace item count and 4 ints per item parsed from vecTraceItem. toByteArray sizes the buffer from
 * the method and the item count before writing. convertIMSIID fills the 8-byte packed IMSI buffer
 * that method 2 sends.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * 用户跟踪命令字
 *
 */
public class NodeB_UserTaskStruct extends AdaptorTaskStruct
{    
    private final byte BYTE_MAX_IMSI_LEN = 15;
    // IUB接口下发任务下发的IMSI是8个字节
    private final byte BYTE_MAX_IMSI_LEN_IUB = 8;
    
    /*
     * 消息长度
     */
    private int INTEGER_DATA_LENGTH = 0;
    
    /*
     * 跟踪方法 1为按时间，2为按IMSI，其他为按RNCID
     */
    public byte byTraceMethod = 0;
    
    // RNCID
    public int iRNCID;
    
    // 用户条数
    public byte byTraceUserNum;
    
    // 开始时间
    public int iBeginYear;
    public byte byBeginMonth;
    public byte byBeginDay;
    public byte byBeginHour;
    public byte byBeginMinute;
    // reserved
    public byte byBeginSecond = 0;
    
    // 结束时间
    public int iEndYear;
    public byte byEndMonth;
    public byte byEndDay;
    public byte byEndHour;
    public byte byEndMinute;
    // reserved
    public byte byEndSecond = 0;
    
    // IMSI长度，有效取值位4-15
    public byte byImsiLength;
    // IMSI ID，每字节一位
    public byte[] bysIMSIID;

    // IMSI长度 for iub
    private byte byImsiLengthIUB;
    // IMSI ID，每字节两位 for iub 
    private byte[] bysIMSIIDIUB;
       
    // 跟踪任务的个数
    public int iTraceItemNum = 0;

    // 存储属性
    public Vector vecTraceItem = null;

    public NodeB_UserTaskStruct()
    {
        // 初始化成员
        bysIMSIID = new byte[BYTE_MAX_IMSI_LEN];
        
        bysIMSIIDIUB = new byte[BYTE_MAX_IMSI_LEN_IUB];
        
        vecTraceItem = new Vector();
    }
    
    public byte[] toByteArray()
    {
        // 调整长度
        if(1 == byTraceMethod) 
        {
            // Time form: 2 header bytes + a 1-byte user count + two times of 4 + 5 bytes each + a
            // 4-byte item count = 25, then 16 per item.
            INTEGER_DATA_LENGTH = 25 + iTraceItemNum * 16;
        }
        else if(2 == byTraceMethod)
        {
            // IMSI form: 2 + a 1-byte length + 8 packed bytes + 4 = 15. Two items give 15 + 32 =
            // 47 bytes.
            INTEGER_DATA_LENGTH = 15 + iTraceItemNum * 16;
        }
        else
        {
            // RNC form: 2 + a 4-byte RNC id + 4 = 10.
            INTEGER_DATA_LENGTH = 10 + iTraceItemNum * 16;
        }

        ByteBuffer byBin = ByteBuffer.allocate(INTEGER_DATA_LENGTH);

        // 用户跟踪任务命令字
        byBin.put((byte) 7);
        
        byBin.put(byTraceMethod);
        
        /*
         * 按时间
         */
        if(1 == byTraceMethod) 
        {
            byBin.put( byTraceUserNum );
            
            byBin.putInt(iBeginYear);

            byBin.put( byBeginMonth );
            
            byBin.put( byBeginDay );

            byBin.put( byBeginHour );
            
            byBin.put( byBeginMinute );

            byBin.put( byBeginSecond );
            
            byBin.putInt(iEndYear);

            byBin.put( byEndMonth );

            byBin.put( byEndDay );
            
            byBin.put( byEndHour );

            byBin.put( byEndMinute );

            byBin.put( byEndSecond );
        }
        /*
         * 按IMSI
         */
        else if(2 == byTraceMethod)
        {
            // 转换IMSI格式，每两位压缩到一个字节中
            byImsiLengthIUB = convertIMSIID(bysIMSIIDIUB, bysIMSIID,byImsiLength);
            // byImsiLength must not exceed 15, the size of bysIMSIID. Fifteen digits pack into 8
            // bytes, exactly filling bysIMSIIDIUB.
            byBin.put(byImsiLengthIUB);
            
            // All 8 packed bytes are sent whatever the IMSI length. Bytes past the packed length
            // keep values from an earlier call, or stay 0.
            for( int i=0; i<bysIMSIIDIUB.length; i++ )
            {
                byBin.put( bysIMSIIDIUB[i] );
            }
        }
        /*
         * 按RNCID
         */
        else
        {
            byBin.putInt(iRNCID);
        }
        
        /* 
         * 下发跟踪用户的信息,每个跟踪用户信息为16个字节
         */
        
        // 跟踪任务的个数
        byBin.putInt(iTraceItemNum);
                
        String strPara;
        
        for( int i=0; i<iTraceItemNum; i++ )
        {
            for(int j=0; j<4; j++ )
            {
                // vecTraceItem must hold at least 4 × iTraceItemNum strings. An empty string is
                // sent as 255, and any other non-numeric string throws NumberFormatException.
                strPara = (String)vecTraceItem.get(4 * i + j);
                // 判断字段是否为空，如果为空，赋非法值0xff
                if (strPara.equals(""))
                    strPara = "255";
                byBin.putInt(Integer.parseInt(strPara));
            }
        }

        return byBin.array();
    }
    
    /**
     * 对下发IMSI进行处理，按照NBAP上下发的格式
     * 
     * @param bysOutputId 处理之后的下发的IMSI
     * @param bysInputId  跟踪管理界面获得的IMSI
     * @param byLen       byte byImsiLength;
     * @return 处理之后的IMSI长度
     */
    private byte convertIMSIID(byte[] bysOutputId, byte[] bysInputId, byte byLen)
    {
        // Returns (byLen + 1) / 2, the number of packed bytes. Example: 3 digits gives 2, and 4
        // digits gives 2.
        byte byRetLen = (byte)((byLen + 1) / 2);
        // Each input byte holds one digit. Digit i goes to the low nibble and digit i + 1 to the
        // high nibble of output byte i / 2. For the digits 4, 6, 0 the output is 0x64 then 0xF0,
        // with F filling the unused high nibble of the odd last digit.
        int i = 0;
        
        for ( i = 0; i < byLen; i += 2)
        {
            // 奇数长度时最后一位的高四位补F
            if( (byLen - 1) == i)
            {
                bysOutputId[i / 2] = (byte)((bysInputId[i] & 0x0f) | 0xf0); 
            }
            else
            {
                bysOutputId[i / 2] = (byte)((bysInputId[i] & 0x0f) | ((bysInputId[i + 1] & 0x0f) << 4)) ; 
            }
        }
        return byRetLen;
    }
    
}
