/*
 * Runs a thread, started by the constructor, that reads framed messages from the socket stream
 * into one reused buffer. Each message has a 27-byte header followed by contentLength body bytes.
 * When a message is complete it is wrapped in an MSGPacket and passed to DataAccepter.pushMsg. On
 * end of stream or an exception, abort calls CommHandle.handleError unless close was called first.
 */
package com.huawei.iview.communicate;

import java.io.BufferedInputStream;
import java.io.IOException;

/*
 * 通讯数据接收线程,负责从socket流中读取通讯消息报文,
 * 并将读到的报文交给数据接收器(DataAccepter).
 *
 * 从通讯报文中读出的报文头是按对象方式传递的,而报文体的内容是按二进制方式
 * (即字节数组)传递的.
 */
class CommReader extends Thread
{

	private CommHandle m_Handle=null;
	private BufferedInputStream in=null;
	private DataAccepter m_Accepter=null;
	/**
	 * The buffer is reused for every read. The body overwrites the header bytes, because offset
	 * returns to 0 after the header.
	 */
	private byte[] byteBuffer = new byte[0x10000+1024];
	private boolean normalClose = false;

	public CommReader(CommHandle comm, BufferedInputStream in,
			DataAccepter accepter) {
		m_Handle = comm;
		this.in = in;
		m_Accepter = accepter;
		this.start();
	}

	void setAccepter(DataAccepter accepter) {
		m_Accepter = accepter;
	}

	/**
	 * The loop alternates between header and body phases. isHead selects the phase, curLength
	 * counts the bytes still missing and offset marks where the next read lands.
	 */
	public void run() {

		int len = 0;
		boolean isHead = true;
		MSGHead msgHead = null;

		// 报文头长度
		int headLength=27;

		int curLength = headLength;
		int bodyLength = headLength;
		int offset = 0;

		try {
			while (true) {
				len = in.read(byteBuffer, offset, curLength);
				if (len <= 0) {
					CommHandle.logError("|CommReader|run()|Read Error, len="+len);
					break;
				}
				// A read can return fewer bytes than asked. For example, with a 100-byte body,
				// reads of 60 and then 40 leave curLength at 40 and offset at 60 before the body
				// completes.
				if (len == curLength) {
					offset = 0;
					int lenOfPacketBody = 0;
					if (isHead) {
						msgHead = new MSGHead();
						msgHead.fromByte(byteBuffer);
						CommHandle.logTrace(
									1,
									"Read a message from socket; cmdCode="
								 +(int)msgHead.cmdCode
								 +";cmdHandle="+(short)msgHead.cmdHandle
								 +";contentLength="+(int)msgHead.contentLength
								 +";msgType="+msgHead.msgType);
						// A header with contentLength 0 is dispatched at once with an empty body.
						if (msgHead.contentLength > 0) {
							isHead = false;
							curLength = msgHead.contentLength;
							bodyLength = msgHead.contentLength;
							continue;
						}
					}
					else {
						lenOfPacketBody = bodyLength;
					}

					isHead = true;

					curLength = headLength;
					bodyLength = headLength;
					offset = 0;
					if (m_Accepter != null) {
						MSGPacket msgPacket = new MSGPacket(msgHead, byteBuffer, lenOfPacketBody);
						m_Accepter.pushMsg(msgPacket);
					}

				}
				else {
					curLength -= len;
					offset += len;
				}
			}
		} catch (IOException ioE) {
			if (!normalClose) {
				CommHandle.logException(3,ioE);
			}
		} catch (Exception e) {
			if (!normalClose) {
				CommHandle.logException(3,e);
			}
		} finally {
			abort();
		}
		m_Accepter = null;
		in = null;
		byteBuffer = null;
		m_Handle = null;
		CommHandle.logTrace("CommReader exited");
	}

	/*
	 * 与Socket服务器连接异常,退出通讯服务。
	 */
	private void abort() {

		CommHandle.logError("come in abort normalClose = " + normalClose);

		if (!normalClose) {
			CommHandle.logError("come in abort");

			// The flag is set before handleError, so a later close or abort does nothing more.
			normalClose = true;

			// 通知通讯模块Socket服务器连接失败
			m_Handle.handleError();
		}
	}

	/*
	 * 关闭Reader线程
	 */
	void close() {
		// close only marks the shutdown as expected. The read failure that follows is then neither
		// logged nor reported.
		if (normalClose) {
			return;
		}
		normalClose = true;
	}
}
