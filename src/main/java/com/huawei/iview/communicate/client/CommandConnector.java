/*
 * Client side of a small TCP command channel. A constructor opens a socket to the given host and
 * port and wraps its streams. sendCommand writes a command string as raw bytes, and close releases
 * the streams and the socket. main first connects to local port 9808 and sends a test command. If
 * any step throws, it starts its own CommandServer on that port with a listener that returns
 * success for every command, then connects and sends again.
 */
package com.huawei.iview.communicate.client;

import com.huawei.iview.communicate.CommHandle;
import com.huawei.iview.communicate.server.CommandListener;
import com.huawei.iview.communicate.server.CommandResult;
import com.huawei.iview.communicate.server.CommandServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.Socket;

public class CommandConnector{
	private Socket socket = null;
	private String hostname = "127.0.0.1";
	private int port = 9808;
	private BufferedInputStream in = null;
	private BufferedOutputStream out = null;
	
	public CommandConnector(int port) throws Exception{
			// The field initializer has already set hostname to the loopback address, so this
			// constructor connects to the local machine.
			this.socket = new Socket(this.hostname, port);
			this.out = new BufferedOutputStream(this.socket.getOutputStream());
			this.in  = new BufferedInputStream(this.socket.getInputStream());
			this.port = port;
	}
	
	public CommandConnector(String hostname, int port) throws Exception{
		this.socket = new Socket(hostname, port);
		this.out = new BufferedOutputStream(this.socket.getOutputStream());
		this.in  = new BufferedInputStream(this.socket.getInputStream());
		this.hostname = hostname;
		this.port = port;
	}
	
	private byte[] buffer = new byte[256];
	public CommandResult sendCommand(String command){
			if(command == null || this.out == null){
				return null;
			}
			try{
				// The string is encoded with the platform default charset, and CommandAccepter
				// decodes it with the default charset too, so non-ASCII text such as the test
				// string arrives intact only when both ends share that charset.
				byte[] data = command.getBytes();
				this.out.write(data);
				// Without this flush the bytes could stay in the buffer and never reach the
				// server.
				this.out.flush();
			}catch(Exception e){
			    CommHandle.logException(4, e);
			}
		
		return null;
	}
	
	public void close(){
		try{
			this.in.close();
			this.out.close();
			this.socket.close();
		}catch(Exception e){
		    CommHandle.logException(4, e);
		}
		this.in = null;
		this.out = null;
		this.socket = null;
	}
	
	public void test(){
		CommandResult cr = this.sendCommand("This is a 测试");
		if(cr != null)
			System.out.println("结果＝" + cr.toString());
		else
			System.out.println("发送失败");
	}
	
	public static void main(String[] args){
		CommandConnector cc = null;
		try{
			cc = new CommandConnector(9808);
			cc.test();
			cc.close();
			
		}catch(Exception e){
			e.printStackTrace(); 
			//上面启动失败，尝试我们自己启动
			try{
				CommandServer server = new CommandServer(9808);
				server.addCommandListener(new CommandListener(){
					public CommandResult execute(String command){
						return new CommandResult(true, "操作成功");
					}
				});
				
				cc = new CommandConnector(9808);
				cc.test();
				cc.close();
				System.in.read();
				server.close();
			}catch(Exception ee){
				ee.printStackTrace();
			}
		}
	}
}
