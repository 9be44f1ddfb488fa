/*
 * A success flag plus reply text, with a byte form used on the wire. Byte 0 is 1 for success or 0
 * for failure, and the rest is the text in the platform default charset.
 */
package com.huawei.iview.communicate.server;

public class CommandResult{
	boolean success = false;
	String result = null;
	
	public CommandResult(boolean success, String result){
		this.success = success;
		this.result = result;
	}
	
	public CommandResult(byte[] info_bytes){		
		if(info_bytes != null){
			this.success = info_bytes[0] == 1 ? true : false;
			this.result = new String(info_bytes, 1, info_bytes.length - 1);
		}else{
			this.success = false;
		}
	}
	
	public CommandResult(byte[] info_bytes, int len){		
		// len must be in 1..length, and a len of 1 gives empty text. Invalid input leaves success
		// false and the text null.
		if(info_bytes != null && len > 0 && len <= info_bytes.length){
			this.success = info_bytes[0] == 1 ? true : false;
			this.result = new String(info_bytes, 1, len - 1);
		}else{
			this.success = false;
		}
	}
	
	/** 转换成byte流
	 * 
	 * @return
	 */
	public byte[] toBytes(){
		byte[] result_bytes = null;
		if(this.result != null){
			byte[] bytes = this.result.getBytes();
			// For example, success with text "OK" becomes the three bytes 1, 'O', 'K'. Null text
			// gives only the flag byte.
			result_bytes = new byte[bytes.length + 1];
			System.arraycopy(bytes, 0, result_bytes, 1, bytes.length);
		}else{
			result_bytes = new byte[1];
		}
		result_bytes[0] = this.success ? (byte)1 : (byte)0;
		return result_bytes;
	}
	
	public String toString(){
		return new StringBuffer(String.valueOf(this.success ? "成功" : "失败")).append(":").append(this.result).toString();
	}

}
