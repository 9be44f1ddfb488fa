package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>
 * 标题: 文件输出流 <p>
 * 功能描述: 管理文件输出流,并且可以对流内容进行保存 <p>
 * 函数列表: <li>setOutputStream(OutputStream out)</li>
 *           <li>setSaveFlag(boolean value)</li> 
 *           <li>write(int b)</li>
 * 			 <li>write(byte[] b)</li> 
 * 			 <li>write(byte[] b, int off, int len)</li>
 * <p>
 */
public final class TMFFileOutputStream{
	/**
	 * 常量: 输出流缓存的大小
	 */
	private static final int OUTPUT_BUFFER_SIZE = 3072;
	
	/**
	 * 是否保存标志
	 */
	private boolean saveFlag = true;
    /**
     * 构造函数
     * @param out OutputStream 待管理的输出流
     */
    public TMFFileOutputStream(OutputStream out){
    	// Writes collect in a 3072-byte buffer and reach the wrapped stream only when it fills, or
    	// on flush or close.
    	this.out = new BufferedOutputStream(out, OUTPUT_BUFFER_SIZE);	
    }
    
    /**
     * <p>
	 * 功能描述：设置输出流 <p>
	 * @param out OutputStream 待管理的输出流
	 */
    public void setOutputStream(OutputStream out){
    	// The old stream is flushed and then closed; closing the buffer also closes the stream it
    	// wraps. The nested finally blocks install the new stream and reset saveFlag to true even
    	// if flush or close fails.
    	try{
    		if (null != this.out){
    			this.out.flush();
    		}	
    	}catch(IOException e){
    		DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");    		
		}finally{
			try{
				if (null != this.out){
	    			this.out.close();
	    		}				
			}catch(IOException e){
				DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");				
			}finally{
				this.out = new BufferedOutputStream(out, OUTPUT_BUFFER_SIZE);
				saveFlag = true;
			}
    	}		
    }
    
    /**
     * <p>
	 * 功能描述：设置saveFlag <p>
	 * @param value boolean
	 * <p> 取值:
	 * <li> true：保存流内容</li>
	 * <li> false：刷新并关闭输出流</li>
	 * <p>
	 */
    public void setSaveFlag(boolean value){
    	saveFlag = value;
    	
    	// false flushes and closes the current stream, but the reference is kept. Setting true
    	// again does not reopen it; only setOutputStream installs a fresh stream.
    	if (!saveFlag){
    		try{    			
    			if (null != out){
	    			out.flush();
	    		}	
    		}catch(IOException e){
    			DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");
    		}finally{
    			try{
    				if (null != out){
    	    			out.close();
    	    		}
    			}catch(IOException e){
    				DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] ");
    			}
    		}    		
    	}
    }
	
    /**
     * <p>
	 * 功能描述：写流内容 <p>
	 * @param b int
	 * <p> 取值: 写到流中的内容
	 * <p>
	 * @throws IOException
	 */
	public void write(int b) throws IOException {
		out.write(b);
    }
    
    /**
     * <p>
	 * 功能描述：写流内容 <p>
	 * @param b byte[]
	 * <p> 取值: 写到流中的内容
	 * <p>
	 * @throws IOException
	 */
    public void write(byte[] b) throws IOException {
    	out.write(b);
    }
    
    /**
     * <p>
	 * 功能描述：写流内容 <p>
	 * @param b byte[] 被写内容
	 * <p>
	 * @param off int 开始位置
	 * <p>
	 * @param len int 被写长度
	 * <p>
	 * @throws IOException
	 */
    public void write(byte[] b, int off, int len) throws IOException {
    	out.write(b, off, len);
    }
	
	/**
	 * <p> 功能描述：获取saveFlag标志 <p>
	 * @return boolean
	 */
	public boolean getSaveFlag(){
		return saveFlag;
	}
	
	/**
	 * 输出流
	 */
    private BufferedOutputStream out;	
}
