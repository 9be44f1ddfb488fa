package com.huawei.iview.communicate.server;

public interface CommandListener{	
	/**
	 * 当发现有执行命令时候就通过该方法来通知处理，返回结果说明
	 * @param command
	 * @return
	 */
	public CommandResult execute(String command);

}
