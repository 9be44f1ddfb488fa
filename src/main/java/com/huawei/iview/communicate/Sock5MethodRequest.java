package com.huawei.iview.communicate;

/**
 * sock5 method请求协议结构
 */
public class Sock5MethodRequest {
    public byte version;	//标识socks版本,sock5协议为5
    public byte nmethods;	//表明了bmethod 数组中准备接收的验证方法的总量
    public byte methods[];	//表明客户端需要处理的验证方式。目前可用值为：
    								//0 无须验证
    								//1 GSSAPI
    								//2 用户名、密码验证
    								//3 IANA 指定
    								//4-0x7f 用户方法
    								//0x80-0xfe 私有方法
    								//0xff 无可用方法

    public Sock5MethodRequest(){
    	version = 5;
    	nmethods = 1;
    	// 255 entries cover the largest count one nmethods byte can announce. By default only
    	// method 0 is offered.
    	byte data[] = new byte[255];
    	data[0] = 0;
    	methods = data;
    }

    public byte[] toByte(){
    	// Length is 2 + nmethods; by default that is 3 bytes: 05 01 00.
    	byte data[] = new byte[getByteLength()];
    	data[0] = version;
    	data[1] = nmethods;
    	for (int i = 0; i < nmethods; i++){
    	    data[i+2] = methods[i];
    	}
    	return data;
    }

    private int getByteLength(){
    	return 2+nmethods;
    }
}
