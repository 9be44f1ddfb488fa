package com.huawei.iview.communicate;

/**
 * 建立连接时客户端向代理服务器发送请求后，收到的响应数据格式
 */
class Sock5MethodResponse {
	public static final int DATA_LEN = 2;// 协议头数据长度
	public byte version; // 标识socks版本,sock5协议为5
	public char method; // 表明服务器选取的验证方法。目前可用值为：
				 // 0 无须验证
				 // 1 GSSAPI
				 // 2 用户名、密码验证
				 // 3 IANA 指定
				 // 4-0x7f 用户方法
				 // 0x80-0xfe 私有方法
				 // 0xff 无可用方法

	public void fromByte(byte data[]) throws Exception {
		// At least 2 bytes are required; extra bytes are ignored.
		if (data.length < DATA_LEN)
			throw new Exception("invalid response data:" + data.toString());
		this.version = data[0];
		this.method = (char) data[1];
	}
}
