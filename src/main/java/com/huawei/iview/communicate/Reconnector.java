/*
 * Drives reconnection attempts on a CommHandle, reports each phase through stateChanged and waits
 * longer after each failure. The constructor reads interval and maxtimes from the properties, and
 * subclasses change when to give up by overriding isContinue.
 */
package com.huawei.iview.communicate;

import java.util.Properties;

/**
 * 本类为重连策略类，自动重连器<br>
 * 这里能实现对重连时间间隔和重连机会次数（由配置文件指定）的控制
 * 如果超出了最大重连次数，退出尝试重连。
 * 这里采用了动态的方法增加重连间隔。
 */
public class Reconnector {
	public static final int   MAX_INTERVAL   = 60;		//单位秒
	public static final int   MAX_TIMES      = 100000;	//最多可达100000次重连尝试
	public static final int   DEFAULT_INTERVAL = 1;		//默认重连间隔，单位秒
	public static final int   DEFAULT_TIMES    = 5;		//默认重连机会，单位次数

	protected int     m_interval = DEFAULT_INTERVAL;	//重连的间隔时间，单位S，用于实现动态重连间隔延时
	protected int     m_maxtimes = DEFAULT_TIMES;	//最大重连次数

	/** 初始化连接参数 */
	public Reconnector(Properties properties) {
		String tmp = properties.getProperty("interval");		//从会话参数中提取连接参数
		if (tmp != null){
			try {
				m_interval = Integer.parseInt(tmp);
				// Values outside 1 to 60, such as 0 or 120, fall back to 1 second, and so does a
				// non-number.
				m_interval = (m_interval <= MAX_INTERVAL && m_interval >= 1) ? m_interval : DEFAULT_INTERVAL;
			} catch (Exception e) {
				m_interval = DEFAULT_INTERVAL;
			}
		}
		tmp = properties.getProperty("maxtimes");		//从会话参数中提取连接参数
		if (tmp != null){
			try {
				m_maxtimes = Integer.parseInt(tmp);
				// Counts outside 1 to 100000 fall back to 5.
				m_maxtimes = (m_maxtimes <= MAX_TIMES && m_maxtimes >= 1) ? m_maxtimes : DEFAULT_TIMES;
			} catch (Exception e) {
				m_maxtimes = DEFAULT_TIMES;
			}
		}
	}

	/**
	 * 尝试重新建立连接，并通过回调通知
	 */
	public boolean reconnect(CommHandle handle) {
		int times = 0;							//当前尝试连接的次数
		while(!handle.isClosed()) {
			handle.stateChanged(CommStateEvent.RECONNECT_RUN);		//"尝试重新连接
			times++;
			if (handle.reconnect()) {
				handle.stateChanged(CommStateEvent.RECONNECT_SUCCESS);//"连接恢复"
				return true;
			} else {
				handle.stateChanged(CommStateEvent.RECONNECT_FAILED);	//"重新连接失败"
				if (!this.isContinue(times)) {
					handle.stateChanged(CommStateEvent.RECONNECT_ABORT);	//"停止尝试连接"
					return false;
				}
				//动态调整重连时间间隔
				int wtime = times*m_interval;
				if (wtime > MAX_INTERVAL)
					wtime = MAX_INTERVAL;
				handle.stateChanged(CommStateEvent.RECONNECT_WAIT);	//"等待下次重连"
				try {
					Thread.currentThread().sleep(wtime*1000);		//延时
				} catch (Exception e) {
					CommHandle.logException(4, e);
					// An interrupted sleep ends the retries and reports RECONNECT_EXIT.
					break;
				}
			}
		}
		//"强制关闭，停止尝试连接"
		handle.stateChanged(CommStateEvent.RECONNECT_EXIT);
		return false;
	}

	/**
	 * 判断是否需要继续重新连接
	 * @param times 已经尝试连接的次数
	 * @return boolean 是否继续重连
	 */
	protected boolean isContinue(int times) {
		// With the default of 5, the fifth failure stops the loop, so five attempts are made in
		// all.
		return times < m_maxtimes;
	}
}
