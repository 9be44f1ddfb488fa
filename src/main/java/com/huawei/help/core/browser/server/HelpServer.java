/*
 * Owns one lazily created WebServer and starts it on a free port from Tools.getFreePort, recording
 * the localhost URL prefix that callers join with page paths. Call start before getURLHead or
 * getServerPort, which otherwise return null and 0. A second start while the server runs only
 * logs.
 */
package com.huawei.help.core.browser.server;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;

public final class HelpServer
{
	private int port;

	private String urlHead;

	private WebServer webServer;

	private static HelpServer instance =null;

	private HelpServer() {
		webServer = new WebServer();
	}

	public static HelpServer instance() {
		if (null == instance) {
			instance = new HelpServer();
		}
		return instance;
	}

	public void start() {
		if (isRunning()) {
			DebugTools.writeLog(1, "HelpServer",
					"start()", "The help Server is running!");
			return;
		}
		//获取系统的一个空闲的port
		port = Tools.getFreePort();
		// For example, port 8123 gives a prefix ending in ":8123/", so a relative page path can be
		// appended directly.
		StringBuffer sbf = new StringBuffer();
		sbf.append("http://localhost:");
		sbf.append(Integer.toString(port));
		sbf.append('/');
		urlHead = sbf.toString();
		webServer.start(port);
	}

	public void stop() {
		webServer.stop();
	}

	public int getServerPort() {
		return port;
	}
	
	/**
	 * @返回:返回 web服务是否正在运行
	 */
	public boolean isRunning() {
		return webServer.isRunning();
	}
	
	/**
	 * Asks the web server to rebuild its page decryption handler from the current adaptor
	 * directory.
	 */
	public void reinitHelpHandler() {
		webServer.initHelpHandler();
	}

	public String getURLHead() {
		return urlHead;
	}
}
