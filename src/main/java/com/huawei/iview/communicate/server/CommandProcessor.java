/*
 * Holds one command string and its CommandListener; exec passes the stored string to the
 * listener's execute and returns its result.
 */
package com.huawei.iview.communicate.server;

/**
 * 该对象用于一个具体的执行命令信息
 */
public class CommandProcessor{

	private String command = null;
	private CommandListener listener = null;
	
	public CommandProcessor(String command, CommandListener listener){
		this.command = command;
		this.listener = listener;
	}
	
	/**
	 * 执行当前命令并返回结果
	 * @return
	 */
	public CommandResult exec(){
		return listener.execute(command);
	}
	
	public void run(){
		
	}
}
