/*
 * Builds the binary header of a trace file: a fixed 357-byte run of tagged fields, then a variable
 * task-information section. Each field is a tag block made of a 4-byte ASCII id, a 4-byte
 * big-endian length and the value. Setters fill the fields. toBytes() writes the fixed blocks,
 * then calls setTaskInfo(), which uses getDataBlockBytes to build the name, office, time,
 * language, property, message-version, time-localization and time-zone blocks, and appends them
 * after the "info" length. Every string handed to getDataBlockBytes must be non-null by the time
 * toBytes() runs.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class TMFHeader {

	/**
	 * Written first by toBytes() as a 4-byte big-endian int.
	 */
	public static final int BEGIN_FLAG = 0xF634F634;					//4字节
	public final static String VERSION_ID = "fver";					//4字节数据标识
	public final static int VERSION_LEN = 2;							//数值占2字节
	/**
	 * toBytes() writes this value, not VERSION, into the fver block.
	 */
	public final static short SINGLE_NET_VERSION = 201;				//单网版本号
	public final static short VERSION = 202;						//版本号为202
	public final static String TASK_TYPE_ID = "ttyp";					//4字节数据标识
	public final static int TASK_TYPE_LEN = 2;						//数值占2字节
	private short taskType = 0;										//跟踪任务类型信息
	public final static String FILE_NO_ID = "fno.";					//4字节数据标识
	public final static int FILE_NO_LEN = 4;						//数值占4字节
	private int fileNo = 0;											//起始文件号
	public final static String NE_TYPE_ID = "ntyp";					//4字节数据标识
	public final static int NE_TYPE_LEN = 1;						//数值占1字节
	private byte neType = 0;										//网元类型
	public final static String NE_VERSION_ID = "nver";				//4字节数据标识
	/**
	 * toBytes() pads the version text with zeros to exactly this many bytes, and a longer encoding
	 * makes toBytes(String, int) throw.
	 */
	private static final int NE_VERSION_LEN = 40;					//字符串长度为40字节
	private String neVersion = "v100r001";							//网元版本为字符串形式，以'\0'结尾，不是数字
	public final static String LMT_VERSION_ID = "lver";				//4字节数据标识
	private static final int LMT_VERSION_LEN = 40;		//字符串长度为40字节
	private String lmtVersion = "v100r001";						//LMT版本为字符串形式，以'\0'结尾，不是数字
	public final static String COLOR_ID = "colo";					//4字节数据标识
	/**
	 * Holds at most 50 colors, since each int takes 4 of these 200 bytes.
	 */
	private static final int COLOR_LEN = 200;		//颜色为4字节的数据，字符串最大长度为200字节
	private int[] colors = null;	
	public final static String TASK_INFO_ID = "info";					//4字节数据标识
	/**
	 * Written as the info length only when taskInfo is null or empty after setTaskInfo().
	 */
	private static final int EMPTY_TASK_INFO_LEN = 0;							//数值占4字节
	/**
	 * Set by setTaskInfo() only when it builds taskInfo from scratch; toBytes() writes
	 * taskInfo.length instead.
	 */
	private int taskInfoLen = 0;
	/**
	 * Extra bytes from the caller; setTaskInfo() places the generated blocks in front of them and
	 * stores the joined array here.
	 */
	private byte[] taskInfo = null;
	public final static String TASK_USER_NAME = "unam";
	/**
	 * Like officeNameLen, officeIPLen and createTimeLen, kept by its setter as the default-charset
	 * byte count and not read by toBytes().
	 */
	private int taskUserNameLen =0;
	private String taskUserName = null;
	public final static String OFFICE_NAME = "onam";
	private int officeNameLen =0;
	private String officeName = null;
	public final static String OFFICE_IP = "o-ip";
	private int officeIPLen =0;
	private String officeIP = null;
	public final static String CREATE_TIME = "ctim";
	private int createTimeLen = 0;
	private long createTime = 0;
	public final static String EN_ZH_ID = "lang";
	private int iEnZhLen = 5;//定值
	private String strEnZhValue = null;
	
	public final static String PROPERTIES_ID = "prop";
	/**
	 * Stays 5 until setPropValue() sets it to the byte length of the value.
	 */
	private int iPropLen = 5;
	private String strPropValue = null;
	
	public final static String MSG_DATA_ID = "msgs";					//4字节数据标识
	private byte[] msgData = null;
	
	/**
	 * Exact size of the fixed part: 4 for the begin flag, 10 each for fver and ttyp, 12 for fno.,
	 * 9 for ntyp, 48 each for nver and lver, 208 for colo, and 8 for the info id and length.
	 */
	private static final int CONST_BUFFER_SIZE = 357;
	
	public final static String STR_MVER_ID = "mver";
	private String strMverValue = "false";
	
	public final static String STR_SUPT_MVER_VALUE="true";
	
	public final static String STR_ISSUPPORT_TIMELOCALTION_ID="bstl";
	private String isSupportTimeLocalizationValue = "false";
	
	public final static String STR_SUPT_TIME_LOCALTION_VALUE="true";
	
	private static final String STR_NEINFO_TIMEZONE = "netz";
	/**
	 * Empty by default, so the netz block is only its 8 header bytes with length 0.
	 */
	private String strNeInfoTZ = "";

	public short getTaskType() {
		return taskType;
	}

	public void setTaskType(short taskType) {
		this.taskType = taskType;
	}

	public int getFileNo() {
		return fileNo;
	}

	public void setFileNo(int fileNo) {
		this.fileNo = fileNo;
	}

	public byte getNeType() {
		return neType;
	}

	public void setNeType(byte neType) {
		this.neType = neType;
	}

	public String getNeVersion() {
		return neVersion;
	}

	public void setNeVersion(String neVersion) {
		this.neVersion = neVersion;
	}

	public String getLmtVersion() {
		return lmtVersion;
	}

	public void setLmtVersion(String lmtVersion) {
		this.lmtVersion = lmtVersion;
	}

	public int[] getColors() {
		return colors;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public int getTaskInfoLen() {
		return taskInfoLen;
	}

	public void setTaskInfoLen(int taskInfoLen) {
		this.taskInfoLen = taskInfoLen;
	}
	
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
		// Length of the decimal text, so 12345 gives 5; setTaskInfo() writes the time in that same
		// text form.
		this.createTimeLen = Long.toString(createTime).getBytes().length;
	}

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
		// Counted in the platform default charset; a null name throws NullPointerException here.
		this.officeNameLen = officeName.getBytes().length;
	}

	public String getOfficeIP() {
		return officeIP;
	}

	public void setOfficeIP(String officeIP) {
		this.officeIP = officeIP;
		this.officeIPLen = officeIP.getBytes().length;
	}

	public String getTaskUserName() {
		return taskUserName;
	}

	public void setTaskUserName(String taskUserName) {
		this.taskUserName = taskUserName;
		this.taskUserNameLen = taskUserName.getBytes().length;
	}

	public byte[] getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(byte[] taskInfo) {
		this.taskInfo = taskInfo;
	}

	public byte[] getMsgData() {
		return msgData;
	}

	public void setMsgData(byte[] msgData) {
		this.msgData = msgData;
	}

	
	public String getEnZhValue()
	{
		return strEnZhValue;
	}
	
	public void setEnZhValue(String value)
	{
		strEnZhValue = value;
	}
	
	
	public int getPropLen()
	{
		return this.iPropLen;
	}
	
	public String getPropValue()
	{
		return this.strPropValue;
	}
	
	public void setPropValue(String value)
	{
		this.strPropValue = value;
		// getPropLen() reports this byte count, and a null value throws NullPointerException.
		this.iPropLen = value.getBytes().length;
	}   
	
	public void setStrNeInfoTZ(String value)
	{
		strNeInfoTZ = value;
	}
	
	public void setMverValue(String value)
	{
		strMverValue = value;
	}
	
	public void setIsSupportTimeLocalizationValue(String value)
	{
		isSupportTimeLocalizationValue = value;
	}

	/**
	 * Builds nine tag blocks in a fixed order and either puts them in front of the existing
	 * taskInfo or makes them all of taskInfo. taskUserName, officeName, officeIP, strEnZhValue and
	 * strPropValue must be set first, because getDataBlockBytes dereferences its content.
	 */
	private void setTaskInfo(){
		byte[] btUserName = this.getDataBlockBytes(TASK_USER_NAME, this.taskUserName);
		byte[] btOfficeName = this.getDataBlockBytes(OFFICE_NAME, this.officeName);
		byte[] btOfficeIP = this.getDataBlockBytes(OFFICE_IP, this.officeIP);
		byte[]  btCreateTime = this.getDataBlockBytes(CREATE_TIME, this.createTime+"");
		
		byte[] btEnZh = this.getDataBlockBytes(EN_ZH_ID, this.strEnZhValue);
		byte[] btProp = this.getDataBlockBytes(PROPERTIES_ID, this.strPropValue);
		byte[] btMsgVersion = this.getDataBlockBytes(STR_MVER_ID, this.strMverValue);
		
		byte[] btIsSupportTimeLocalization = this.getDataBlockBytes(STR_ISSUPPORT_TIMELOCALTION_ID, this.isSupportTimeLocalizationValue);
		byte[] btNeinfoTimeZone = this.getDataBlockBytes(STR_NEINFO_TIMEZONE, this.strNeInfoTZ);
		
		// Sized to exactly the sum of the blocks, so the backing array holds them with no spare
		// bytes.
		ByteBuffer bf = ByteBuffer.allocate(btUserName.length+btOfficeName.length+btOfficeIP.length
		+btCreateTime.length+btEnZh.length+btProp.length+btMsgVersion.length+
		btIsSupportTimeLocalization.length+btNeinfoTimeZone.length);
		bf.put(btUserName).put(btOfficeName).put(btOfficeIP).put(btCreateTime).put(btEnZh).put(btProp)
		.put(btMsgVersion).put(btIsSupportTimeLocalization).put(btNeinfoTimeZone);

		// Existing taskInfo bytes follow the generated blocks, and taskInfoLen is left unchanged
		// on this path.
		if(null != this.taskInfo&&0 != this.taskInfo.length){
			byte[] btTemp = new byte[this.taskInfo.length+bf.array().length];
			System.arraycopy(bf.array(), 0, btTemp, 0, bf.array().length);
			System.arraycopy(this.taskInfo, 0, btTemp, bf.array().length, this.taskInfo.length);
			this.taskInfo = btTemp;
		}else{
			// With no earlier taskInfo, the blocks are copied one after another at running
			// offsets, which gives the same bytes as bf.array().
			this.taskInfoLen = btUserName.length+btOfficeName.length+btOfficeIP.length+
			btCreateTime.length+btEnZh.length+btProp.length+
			btMsgVersion.length+
			btIsSupportTimeLocalization.length+btNeinfoTimeZone.length;

			
			this.taskInfo = new byte[this.taskInfoLen];
			System.arraycopy(btUserName, 0, this.taskInfo, 0, btUserName.length);
			System.arraycopy(btOfficeName, 0, this.taskInfo, btUserName.length, btOfficeName.length);
			System.arraycopy(btOfficeIP, 0, this.taskInfo, btUserName.length+btOfficeName.length, btOfficeIP.length);
			System.arraycopy(btCreateTime, 0, this.taskInfo,
					btUserName.length+btOfficeName.length+btOfficeIP.length, btCreateTime.length);
			System.arraycopy(btEnZh, 0, this.taskInfo,
					btUserName.length+btOfficeName.length+btOfficeIP.length+btCreateTime.length, btEnZh.length);
			System.arraycopy(btProp, 0, this.taskInfo,
					btUserName.length+btOfficeName.length+btOfficeIP.length+btCreateTime.length+btEnZh.length, btProp.length);
			System.arraycopy(btMsgVersion, 0, this.taskInfo,
					btUserName.length+btOfficeName.length+btOfficeIP.length+btCreateTime.length+
					btEnZh.length+btProp.length, btMsgVersion.length);
			
			System.arraycopy(btIsSupportTimeLocalization, 0, this.taskInfo,
					btUserName.length+btOfficeName.length+btOfficeIP.length+btCreateTime.length+
					btEnZh.length+btProp.length+btMsgVersion.length, btIsSupportTimeLocalization.length);
			
			System.arraycopy(btNeinfoTimeZone, 0, this.taskInfo,
					btUserName.length+btOfficeName.length+btOfficeIP.length+btCreateTime.length+
					btEnZh.length+btProp.length+btMsgVersion.length+
					btIsSupportTimeLocalization.length, btNeinfoTimeZone.length);
		}
	}
	
	
	/**
	 * Layout is id bytes, content length as a 4-byte big-endian int, then content bytes; id "unam"
	 * with content "abc" gives 11 bytes: the id, 0,0,0,3, then a,b,c. The size assumes a 4-byte
	 * id: a longer one overflows the buffer, the exception is caught, and an empty array is
	 * returned. A null content throws from the allocation, which sits outside the try.
	 */
	public static byte[] getDataBlockBytes(String ID, String content){
		ByteBuffer bf = ByteBuffer.allocate(8 + content.getBytes().length);
		try{
			bf.put(ID.getBytes());
			bf.putInt(content.getBytes().length);
			bf.put(content.getBytes());
		}catch(Exception e){
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Getting data block byte is null.");
			return new byte[0];
		}
		return bf.array();
	}

	/**
	 * 将字符串转换为指定长度的字节数组，不足部分补0
	 * @param s        字符串
	 * @param len    指定的长度
	 * @return  byte[]
	 *
	 */
	public static byte[] toBytes(String s, int len) {
		// Zero-filled, so a null or short string leaves trailing zero bytes; a string that encodes
		// to more than len bytes makes System.arraycopy throw.
		byte[] bytes = new byte[len];
		if(null == s){
			return bytes;
		}
		System.arraycopy(s.getBytes(), 0, bytes, 0, s.getBytes().length);
		
		return bytes;
	}
	
	public static byte[] toBytes(int[] ints, int len){
		byte[] bytes = new byte[len];
		if(null == ints){
			return bytes;
		}
		// Each int becomes 4 big-endian bytes; more ints than len/4 makes the copy below throw.
		ByteBuffer bf = ByteBuffer.allocate(ints.length * 4);
		for (int i = 0; i < ints.length; i++) {
			bf.putInt(ints[i]);
		}
		System.arraycopy(bf.array(), 0, bytes, 0, bf.array().length);
		return bytes;
	}

	/**
	 * 文件头转化为byte数组
	 *
	 */
	public byte[] toBytes(){
		ByteBuffer bf = ByteBuffer.allocate(CONST_BUFFER_SIZE);
		bf.putInt(BEGIN_FLAG);
		bf.put(VERSION_ID.getBytes());
		bf.putInt(VERSION_LEN);
		bf.putShort(SINGLE_NET_VERSION);
		bf.put(TASK_TYPE_ID.getBytes());
		bf.putInt(TASK_TYPE_LEN);
		bf.putShort(taskType);
		bf.put(FILE_NO_ID.getBytes());
		bf.putInt(FILE_NO_LEN);
		bf.putInt(fileNo);
		bf.put(NE_TYPE_ID.getBytes());
		bf.putInt(NE_TYPE_LEN);
		bf.put(neType);
		bf.put(NE_VERSION_ID.getBytes());
		bf.putInt(NE_VERSION_LEN);
		bf.put(toBytes(neVersion, NE_VERSION_LEN));
		bf.put(LMT_VERSION_ID.getBytes());
		bf.putInt(LMT_VERSION_LEN);
		bf.put(toBytes(lmtVersion, LMT_VERSION_LEN));
		bf.put(COLOR_ID.getBytes());
		bf.putInt(COLOR_LEN);
		bf.put(toBytes(colors, COLOR_LEN));
		bf.put(TASK_INFO_ID.getBytes());
		// Must run before the info length is written, because that length is taken from the
		// rebuilt taskInfo.
		this.setTaskInfo();
		if(null != this.taskInfo&&0 != this.taskInfo.length){
			// The fixed buffer cannot grow, so it is joined with taskInfo here, giving 357 +
			// taskInfo.length bytes.
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			bf.putInt(this.taskInfo.length);
			byteStream.write(bf.array(), 0, bf.array().length);
			byteStream.write(this.taskInfo, 0, this.taskInfo.length);
            return byteStream.toByteArray();
		}else{
			bf.putInt(EMPTY_TASK_INFO_LEN);
			return bf.array();
		}
	}
}
