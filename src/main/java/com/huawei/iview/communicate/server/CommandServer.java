/*
 * Listens on a port and serves each connection on a CommandAccepter thread, which calls back into
 * execute. execute forwards to the single registered listener while holding a lock on it, so calls
 * from different connections run one at a time. The constructor binds the port and starts the
 * accept thread at once, so connections that arrive before addCommandListener get no reply. close
 * ends the loop by closing the server socket.
 */
package com.huawei.iview.communicate.server;

import com.huawei.iview.communicate.CommHandle;

import java.net.ServerSocket;
import java.net.Socket;

/**
 * 该类用于控制从其他地方传入来的命令行，如一个类，可以认为是用来执行对应的命令命令
 *  
 */
public class CommandServer extends Thread implements CommandListener{
	private ServerSocket server = null;
	private int port = -1;
	private boolean running = false;
	
	public CommandServer(int port) throws Exception{
		this.server = new ServerSocket(port);
		this.running = true;
		this.port = port;
		this.start();
	}
	
	public void run(){
		try{
			while(this.running){
				Socket sock = this.server.accept();
				try{
					new CommandAccepter(this, sock);
				}catch(Exception e){
				    CommHandle.logException(4, e);
				}
			}
		}catch(Exception e){
			// Closing the server socket makes accept throw, and that exception ends the loop here.
			this.running = false;
		}
	}
	
	private CommandListener listener = null;
	public void addCommandListener(CommandListener listener){
		this.listener = listener;
	}
	
	public CommandResult  execute(String command){
		if(listener != null){
			synchronized(listener){
				return listener.execute(command);
			}
		}
		return null;
	}	
	
	public void close(){
		this.running = false;
		try{
			this.server.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args){
		try{
			CommandServer s = new CommandServer(7600);
			s.addCommandListener(new CommandListener(){
				public CommandResult execute(String command){
					return new CommandResult(true, "操作成功");
				}
			});		
			System.in.read();
			s.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
