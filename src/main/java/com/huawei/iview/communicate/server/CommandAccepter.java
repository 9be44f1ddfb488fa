/*
 * Handles one accepted connection on its own thread, which the constructor starts. run reads one
 * command, asks the listener for a result and writes that result back. It then closes the
 * connection whether or not anything failed.
 */
package com.huawei.iview.communicate.server;

import com.huawei.iview.communicate.CommHandle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.Socket;

public class CommandAccepter extends Thread{
	private CommandListener listener = null;
	private Socket sock = null;
	private BufferedInputStream in = null;
	private BufferedOutputStream out = null;
	
	public CommandAccepter(CommandListener listener, Socket sock) throws Exception{
		this.sock = sock;
		this.listener = listener;
		this.in = new BufferedInputStream(sock.getInputStream());
		this.start();
	}
	
	private byte[] buffer = new byte[256]; 
	public void run(){
		try{
			//读取一次命令信息，最多256字节
			int redlen = in.read(buffer);
			// Only what this single read returns, at most 256 bytes, is treated as the command. A
			// read of 0 or -1 sends nothing back.
			if(redlen > 0){
				String cmd_info = new String(buffer, 0, redlen);
				CommandResult result = listener.execute(cmd_info);
				// A null result means no reply is written before the socket is closed.
				if(result != null){
					this.out = new BufferedOutputStream(sock.getOutputStream());
					byte[] result_bytes = result.toBytes();
					this.out.write(result_bytes);
					this.out.flush();
					this.out.close();
					this.out = null; 
				}
			}
		}catch(Exception e){
		    CommHandle.logException(4, e);
		}finally{
			try{
				this.in.close();
				this.in = null;
				this.sock.close();
				this.sock = null;
			}catch(Exception e){
			    CommHandle.logException(4, e);
			}
		}		
	}
	
}
