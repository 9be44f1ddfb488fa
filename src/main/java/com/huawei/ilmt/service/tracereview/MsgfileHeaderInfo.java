/*
 * Holds a message file header and converts it to and from a big-endian byte layout. In that layout
 * most fields are an int ID, an int length and a value. toByteArray writes the fields in a fixed
 * order into a buffer of the caller-set size. setByteArray reads them back at the same offsets,
 * and the byte-array constructor calls it. The static helpers convert int and char arrays to and
 * from big-endian bytes. strNeTZ is kept alongside but belongs to neither byte layout.
 */
package com.huawei.ilmt.service.tracereview;

import java.nio.ByteBuffer;

public class MsgfileHeaderInfo {
    private static final int COLORS_LENGTH = 50;

    private static final int LMT_VERSIONS_LENGTH =40;

    private static final int NE_TYPE_LENGTH = 40;
    
	/**
	 * Must be set before toByteArray. The fixed part is 357 bytes plus the length of btTaskInfos
	 * (for example 357 + 10 = 367 for 10 task bytes); a smaller size throws
	 * BufferOverflowException.
	 */
	public int size = 0;

    public static final int BEGIN_FLAG = -164301260;

    public static final String BEGIN_DATA_ID = "msgs";


    public static final String SINGLE_BEGIN_DATA_ID = "msg0";
    
    public static final String VERSION_ID = "fver";

    public static final String TASK_TYPE_ID = "ttyp";

    public static final String FILE_NO_ID = "fno.";

    public static final String NE_TYPE_ID = "ntyp";

    public static final String NE_VERSION_ID = "nver";

    public static final String LMT_VERSION_ID = "lver";

    public static final String COLOR_ID = "colo";

    public static final String STR_NETZ = "netz";



    public static final String TASK_INFO_ID = "info";    
    
    /**
     * Filled by setByteArray only; toByteArray writes BEGIN_FLAG instead.
     */
    public int iStartFlag = 0;

    public int iVersionID = 0;

    public int iVersionFactLen = 0;

    public short sVersion = 0;

    public int iTaskTypeID = 0;

    public int iTaskTypeFactLen = 0;

    public short sTaskType = 0;

    public int iFileNoID = 0;

    public int iFileNoFactLen = 0;

    public int iFileNo = 0;

    public int iNETypeID = 0;

    public int iNETypeFactLen = 0;

    public byte btNEType = 0;

    public int iNETypesID = 0;

    public int iNETypesFactLen = 0;

    /**
     * Fixed 40-byte field; both directions always use the full width, whatever the fact length
     * says.
     */
    public byte[] btNETypes = new byte[NE_TYPE_LENGTH];

    public int iLMTVersionsID = 0;

    public int iLMTVersionsFactLen = 0;

    public byte[] btLMTVersions = new byte[LMT_VERSIONS_LENGTH];

    public int iColorsID = 0;

    public int iColorsFactLen = 0;

    /**
     * 50 ints, which take 200 bytes in the layout.
     */
    public int[] iColors = new int[COLORS_LENGTH];

    public int iTaskInfosID = 0;

    public int iTaskInfosFactLen = 0;

    /**
     * Must be non-null before toByteArray, because ByteBuffer.put rejects a null array.
     */
    public byte[] btTaskInfos = null;
    
    private static final int OFF_INDEX = 4;

    private static final int STR_LENGTH = 0;
    
    public MsgfileHeaderInfo() {
        
    }
    
    /**
     * The order of writes defines the offsets that setByteArray reads, so the two methods must
     * change together.
     */
    public byte[] toByteArray() {
        ByteBuffer bf = ByteBuffer.allocate(size);
        bf.putInt(BEGIN_FLAG);
        bf.putInt(iVersionID);
        bf.putInt(iVersionFactLen);
        bf.putShort(sVersion);
        bf.putInt(iTaskTypeID);
        bf.putInt(iTaskTypeFactLen);
        bf.putShort(sTaskType);
        bf.putInt(iFileNoID);
        bf.putInt(iFileNoFactLen);
        bf.putInt(iFileNo);
        bf.putInt(iNETypeID);
        bf.putInt(iNETypeFactLen);
        bf.put(btNEType);
        bf.putInt(iNETypesID);
        bf.putInt(iNETypesFactLen);
        bf.put(btNETypes);
        bf.putInt(iLMTVersionsID);
        bf.putInt(iLMTVersionsFactLen);
        bf.put(btLMTVersions);
        bf.putInt(iColorsID);
        bf.putInt(iColorsFactLen);
        bf.put(MsgfileHeaderInfo.intArray2byteArray(iColors));
        bf.putInt(iTaskInfosID);
        bf.putInt(iTaskInfosFactLen);
        bf.put(btTaskInfos);
        return bf.array();
    }
    
    /**
     * Null or empty input leaves every field unchanged. The absolute getters do not move the
     * buffer position, so index tracks the offset by hand. Reading the final length at offset 353
     * needs at least 357 bytes; shorter input throws IndexOutOfBoundsException.
     */
    public void setByteArray(byte[] bs){
        int index = 0;
        int iLen = 0;
        
        if (null != bs){
            iLen = bs.length;
        }
            
        if (iLen > 0){
            ByteBuffer buf = ByteBuffer.allocate(iLen);
            buf.put(bs);
            iStartFlag = buf.getInt(index);
            index +=OFF_INDEX;
            iVersionID = buf.getInt(index);
            index +=OFF_INDEX;
            iVersionFactLen = buf.getInt(index);
            index +=OFF_INDEX;            
            sVersion = buf.getShort(index);
            index += 2;
            iTaskTypeID = buf.getInt(index);
            index +=OFF_INDEX;
            iTaskTypeFactLen = buf.getInt(index);
            index +=OFF_INDEX;
            sTaskType = buf.getShort(index);
            index +=2;
            iFileNoID = buf.getInt(index);
            index +=OFF_INDEX;
            iFileNoFactLen = buf.getInt(index);
            index +=OFF_INDEX;
            iFileNo = buf.getInt(index);
            index +=OFF_INDEX;
            iNETypeID = buf.getInt(index);
            index +=OFF_INDEX;
            iNETypeFactLen = buf.getInt(index);
            index +=OFF_INDEX;
            btNEType = buf.get(index);
            index +=1;
            iNETypesID = buf.getInt(index);
            index +=OFF_INDEX;
            iNETypesFactLen = buf.getInt(index);
            index +=OFF_INDEX;
            // Copies no more than the declared length, the 40-byte capacity or the bytes
            // remaining. Any bytes beyond that keep their earlier contents, and index still
            // advances the full 40, reaching offset 93.
            System.arraycopy(bs, index, btNETypes, STR_LENGTH,
                boundedLength(iNETypesFactLen, btNETypes.length, bs.length - index));
            index += btNETypes.length;
            iLMTVersionsID = buf.getInt(index);
            index +=OFF_INDEX;
            iLMTVersionsFactLen = buf.getInt(index);
            index +=OFF_INDEX;
            System.arraycopy(bs, index, btLMTVersions, STR_LENGTH,
                boundedLength(iLMTVersionsFactLen, btLMTVersions.length, bs.length - index));
            index += btLMTVersions.length;
            iColorsID = buf.getInt(index);
            index +=OFF_INDEX;
            iColorsFactLen = buf.getInt(index);
            // The declared colour length is read but not used; the copy is always 200 bytes and
            // throws if fewer remain.
            byte[] temp = new byte[iColors.length*OFF_INDEX];
            index +=OFF_INDEX;
            System.arraycopy(bs, index, temp, STR_LENGTH, temp.length);
            iColors = byteArray2intArray(temp);
            index += temp.length;
            // Only the ID and length of the task info block are read, at offsets 349 and 353;
            // btTaskInfos keeps its current value.
            iTaskInfosID = buf.getInt(index);
            index +=OFF_INDEX;
            iTaskInfosFactLen = buf.getInt(index);
        }
    }
    
    public MsgfileHeaderInfo(byte[] bs) {
        setByteArray(bs);
    }

    /**
     * For example, factLen 50, capacity 40 and available 100 give 40, and a negative factLen gives
     * 0.
     */
    private static int boundedLength(int factLen, int capacity, int available) {
        return Math.max(0, Math.min(factLen, Math.min(capacity, available)));
    }
    
    public static byte[] intArray2byteArray(int[] is){
        ByteBuffer bf = ByteBuffer.allocate(is.length*4);
        for (int i = 0; i < is.length; i++)
        {
            bf.putInt(is[i]);
        }
        return bf.array();
    }
    
    /**
     * Reads big-endian pairs; an odd trailing byte is dropped, so 5 bytes give 2 chars.
     */
    public static char[] byteArray2charArray(byte[] bs){
        ByteBuffer bf = ByteBuffer.allocate(bs.length);
        bf.put(bs);
        char[] retcharArray = new char[bs.length/2];
        for (int i = 0; i < retcharArray.length; i++)
        {
           retcharArray[i] = bf.getChar(i*2);
        }
        return retcharArray;
    }
    
    public static byte[] charArray2byteArray(char[] cs){
        ByteBuffer bf = ByteBuffer.allocate(cs.length*2);
        for (int i = 0; i < cs.length; i++)
        {
            bf.putChar(cs[i]);
        }
        return bf.array();
    }
    
    /**
     * Reads big-endian groups of four; leftover bytes are ignored, so 10 bytes give 2 ints.
     */
    public static int[] byteArray2intArray(byte[] bs){
        ByteBuffer bf = ByteBuffer.allocate(bs.length);
        bf.put(bs);
        int[] retIntArray = new int[bs.length/OFF_INDEX];
        for (int i = 0; i < retIntArray.length; i++)
        {
           retIntArray[i] = bf.getInt(i*OFF_INDEX);
        }
        return retIntArray;
    }

    private String strNeTZ = new String("");

    public String getStrNeTZ() {
        return strNeTZ;
    }

    public void setStrNeTZ(String strNeTZ) {
        this.strNeTZ = strNeTZ;
    }
}
