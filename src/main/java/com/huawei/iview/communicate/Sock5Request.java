/*
 * Holds a SOCKS5 connect request and serializes it to a 10-byte form for an IPv4 target: four
 * header bytes, four address bytes and two port bytes.
 */
package com.huawei.iview.communicate;

import java.util.StringTokenizer;

/**
 * sock5协议socket请求数据结构
 */
class Sock5Request {
    public static final int DATA_LEN = 10;
    public byte version;	//标识socks版本,sock5协议为5
    public byte command;	//代表客户端向服务器发送的命令
    						//01 建立tcp连接
        					//02 绑定udp端口
        					//03 转发udp数据
    public byte reserved;	//保留位
    public byte atype;		//地址类型
    public String remoteIp = null;		//目标主机IP
    public short port;		//目标主机端口

    public Sock5Request(){
    	version = 5;
    	command = 1;
    	reserved = 0;
    	atype = 1;
    }

    public byte[] toByte() throws Exception{
    	byte data[] = new byte[DATA_LEN];
    	data[0] = version;
    	data[1] = command;
    	data[2] = reserved;
    	data[3] = atype;
    	System.arraycopy(IptoByte(this.remoteIp), 0, data, 4, 4);
    	// Casting port to char keeps its 16 bits, so a port such as 40000, stored as a negative
    	// short, reaches charToBytes as 40000.
    	System.arraycopy(CommUtil.charToBytes((char)port), 0, data, 8, 2);
    	return data;
    }

    public byte[] IptoByte(String Ip) throws Exception{
    	byte data[] = new byte[4];
    	StringTokenizer st = new StringTokenizer(Ip,".");
    	if (st.countTokens() != 4)
    		throw new Exception("Invalid IP address:"+Ip);
    	int i = 0;
    	while (st.hasMoreTokens()){
    	    short s = Short.parseShort((String)st.nextElement());
    	    data[i++] = CommUtil.charToUnsignedByte((char)s);
    	}
    	return data;
    }

    /**
     * Only the four header bytes are read; remoteIp and port are left unchanged.
     */
    public void fromByte(byte []data) throws Exception{
    	if (data.length < DATA_LEN)
			throw new Exception("invalid response data:"+data.toString());
		this.version = data[0];
		this.command = data[1];
		this.reserved = data[2];
		this.atype = data[3];
    }
}
