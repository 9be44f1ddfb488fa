/*
 * Turns a caller-supplied TelnetCommInterface into an interactive terminal session. init builds a
 * VT320 emulator, a TelnetProtocolHandler and a TelnetPanelDecorator, and a TelnetCommMgr joins
 * the connection, handler and emulator. Bytes the emulator emits go through the handler, and the
 * handler's write wraps them in a ReportStruct for the connection. Connect, disconnect, reconnect
 * and write delegate to TelnetCommMgr, while display, clipboard, listener and process-flag calls
 * delegate to the decorator. A null connection skips init, so the null-guarded methods then do
 * nothing, return null or false, or throw IOException.
 */
package com.huawei.ilmt.extern.common.telnet;

import com.huawei.ilmt.common.telnet.component.TelnetCommMgr;
import com.huawei.ilmt.common.telnet.log.TelnetDebugTracer;
import com.huawei.ilmt.common.telnet.terminal.TelnetPanelDecorator;
import com.huawei.ilmt.common.telnet.terminal.TelnetProtocolHandler;
import com.huawei.ilmt.common.telnet.terminal.VT320;
import com.huawei.ilmt.extern.service.telnet.TelnetPopupMenuManager;
import com.huawei.imapm.framework.LmtNEInfo;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JPanel;

import textComponent.component.Editor;

public final class TelnetManager {

	/**
	 * Created first in init; its write override only reaches handler when called, and by then init
	 * has assigned it.
	 */
	private VT320 vt = null;

	private TelnetProtocolHandler handler = null;

	private TelnetCommInterface telnetCommImpl = null;

	private TelnetPanelDecorator panelDecorator = null;

	private TelnetCommMgr telnetCommMgr = null;

	private TelnetStateInterface telnetStateObj = null;

	private TelnetPopupMenuManager telnetPopupMenuManager = null;

	/**
	 * A null connection is only traced, which leaves every component null.
	 */
	public TelnetManager(TelnetCommInterface telnetCommImpl) {
		this.telnetCommImpl = telnetCommImpl;
		if (null == this.telnetCommImpl) {
			TelnetDebugTracer.trace(TelnetDebugTracer.DEBUG_LEVEL, "[telnet]Telnet" + "Manager", "TelnetManager()",
					"null == telnetCommImpl");
			return;
		}

		init();
	}

	/**
	 * Also keeps the state listener and registers a popup menu manager for the given node.
	 */
	public TelnetManager(TelnetCommInterface telnetCommImpl, TelnetStateInterface telnetStateObj, LmtNEInfo nodeInfo) {
		this.telnetCommImpl = telnetCommImpl;
		this.telnetStateObj = telnetStateObj;
		if (null == this.telnetCommImpl) {
			TelnetDebugTracer.trace(TelnetDebugTracer.DEBUG_LEVEL, "[telnet]Telnet" + "Manager", "TelnetManager()",
					"null == telnetCommImpl");
			return;
		}

		init();

		// This must follow init, because addDataChangeListener only registers when panelDecorator
		// exists.
		telnetPopupMenuManager = new TelnetPopupMenuManager(nodeInfo, this);
		addDataChangeListener(telnetPopupMenuManager);

	}

	private void init() {
		// Bytes the emulator writes are passed to handler.transpose instead of going straight to
		// the connection.
		vt = new VT320() {
			public void write(byte b[]) throws IOException {
				handler.transpose(b);
			}
		};

		// The handler answers from the emulator's state: the terminal type is vt's ID, and the
		// window size is columns by rows, so 80 columns and 24 rows give Dimension(80, 24).
		handler = new TelnetProtocolHandler() {
			public String getTerminalType() {
				return vt.getTerminalID();
			}

			public Dimension getWindowSize() {
				return new Dimension(vt.getColumns(), vt.getRows());
			}

			// Local echo and end-of-record notices are ignored.
			public void setLocalEcho(boolean echo) {

			}

			public void notifyEndOfRecord() {
			}

			public void write(byte[] b) throws IOException {

				// Each outgoing block is wrapped as report mode 1 with no reserve object and
				// handed to the caller's connection.
				telnetCommImpl.write(new ReportStruct(1, b));
			}
		};

		// The panel and the comm manager are given the same vt instance, so display and connection
		// work on one emulator.
		panelDecorator = new TelnetPanelDecorator(this.vt);

		telnetCommMgr = new TelnetCommMgr(telnetCommImpl, handler, vt);
	}

	/**
	 *使指定主机和端口建立telnet连接
	 *
	 *@param host 主机名称或点分格式的IP地址字符串
	 *@param port 端口号
	 *@throws IOException 连接过程中发生错误时抛出
	 */
	public synchronized void connect(String host, short port) throws IOException {
		// Without a comm manager, which happens when the connection was null at construction,
		// connecting fails with an IOException rather than doing nothing.
		if (null != telnetCommMgr) {
			telnetCommMgr.processConnect(host, port);
		} else {
			throw new IOException("connect Failed.");
		}
	}

	/**
	 *断开当前连接
	 *
	 *@throws IOException 连接过程中发生错误时抛出
	 */
	public void disconnect() throws IOException {
		if (null != telnetCommMgr) {
			telnetCommMgr.processDisconnect();
		} else {
			throw new IOException("disconnect Failed.");
		}
	}

	/**
	 *断开当前连接后重新连接
	 *
	 *@throws IOException 连接过程中发生错误时抛出
	 */
	public synchronized void reconnect() throws IOException {
		if (null != telnetCommMgr) {
			telnetCommMgr.processReconnect();
		} else {
			throw new IOException("reconnect Failed.");
		}
	}

	/**
	 *通过telnet连接发送字符串到主机
	 *
	 *@param str 字符型数据,从键盘输入或从panel复制
	 *@throws IOException 发送消息过程中发生错误时抛出
	 */
	public synchronized void write(String str) throws IOException {
		// Unlike connect, a missing comm manager makes write a silent no-op.
		if (null != telnetCommMgr) {
			telnetCommMgr.write(str);
		}
	}

	/**
	 * telnet弹出菜单监听器接口
	 * 
	 */
	public void addPopupMenuListener(MouseListener listener) {
		if (null != panelDecorator) {
			panelDecorator.addMouseListener(listener);
		}
	}

	/**
	 *复制telnet上显示的信息
	 */
	public void copy() {
		if (null != panelDecorator) {
			panelDecorator.copy();
		}
	}

	/**
	 *全选telnet上显示的信息
	 */
	public void selectAll() {
		if (null != panelDecorator) {
			panelDecorator.selectAll();
		}
	}

	/**
	 *清除telnet上显示的信息
	 */
	public void clearAll() {
		if (null != panelDecorator) {
			panelDecorator.clearAll();
		}
	}

	public String getText() {
		if (null != panelDecorator) {
			return panelDecorator.getText();
		}
		// Returns null when the panel was never built.
		return null;
	}

	/**
	 * 获取选中的文本内容
	 */
	public String getSelectedText() {
		if (null != panelDecorator) {
			return panelDecorator.getSelectedText();
		}
		return null;
	}

	/**
	 *获取显示telnet数据的Panel，该panel为TelnetPanelDecorator的内部成员。
	 */
	public JPanel getTelnetPanel() {
		if (null != panelDecorator) {
			return panelDecorator.getTelnetPanel();
		}
		return null;
	}

	/**
	 *添加telnet数据改变监听器接口。TelnetPanelDecorator里面持有TelnetDataChangeListener对象引用
	 */
	public void addDataChangeListener(TelnetDataChangeListener listener) {
		if (null != panelDecorator) {
			panelDecorator.addDataChangeListener(listener);
		}
	}

	/**
	 *删除telnet数据改变监听器接口。TelnetPanelDecorator里面持有TelnetDataChangeListener对象引用
	 */
	public void removeDataChangeListener(TelnetDataChangeListener listener) {
		if (null != panelDecorator) {
			panelDecorator.removeDataChangeListener(listener);
		}
	}

	/**
	  *
	  * <p>删除telnet数据改变监听器接口。TelnetPanelDecorator里面持有TelnetDataChangeListener对象引用
	  */
	public void removeDataChangeListener() {
		// Removes only the popup menu manager added by the three-argument constructor; with the
		// one-argument constructor that field stays null and nothing happens.
		if (null != panelDecorator && null != telnetPopupMenuManager) {
			panelDecorator.removeDataChangeListener(telnetPopupMenuManager);
		}
	}

	/**
	 *
	 * <p>设置telnet显示的最大行数
	 *
	 *@param maxLines
	 */
	public void setMaxDisplayLines(int maxLines) {
		if (null != panelDecorator) {
			panelDecorator.setMaxDisplayLines(maxLines);
		}
	}

	/**
	 *
	 * <p>获取网络连通类对象接口
	 */
	public TelnetCommInterface getTelnetCommmImpl() {
		return this.telnetCommImpl;
	}

	/**
	 *
	 * <p>设置Telnet界面是否可以进行处理
	 *
	 *@param canProcess 是否可以处理telnet消息
	 */
	public void setCanProcess(boolean canProcess) {
		if (null != panelDecorator) {
			panelDecorator.setCanProcess(canProcess);
		}
	}

	/**
	 *
	 * <p>是否可以处理telnet消息
	 */
	public boolean isCanProcess() {
		if (null != panelDecorator) {
			return panelDecorator.isCanProcess();
		}
		// Returns false when no panel exists.
		return false;
	}

	/**
	 * <p>获取Telnet状态监听对象
	 */
	public TelnetStateInterface getTelnetStateObj() {
		return this.telnetStateObj;
	}

	/**
	 * 请求文本域获得焦点
	 */
	public void requestEditorFocus() {
		// This calls the decorator directly, so it relies on the object having been built with a
		// non-null connection.
		panelDecorator.requestEditorFocus();
	}

	/**
	 * 返回编辑器
	 */
	public Editor getEditor() {
		// Like requestEditorFocus, this needs init to have run.
		return panelDecorator.getEditor();
	}

	/**
	 * 设置最大列数
	 * @param maxColumn
	 */
	public void setMaxColumn(int maxColumn) {
		// This goes straight to the emulator, so init must have run.
		vt.setMaxColumn(maxColumn);
	}

	/**
	 * 设置是否按窗口宽度自动排版
	 * @param blWrapLine
	 */
	public void setWrapLine(boolean blWrapLine) {
		// Line wrapping is set on the emulator and needs init to have run.
		vt.setWrapLine(blWrapLine);
	}
}
