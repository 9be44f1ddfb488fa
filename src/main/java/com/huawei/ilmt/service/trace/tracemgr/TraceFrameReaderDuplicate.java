/*
 * Splits a byte array into frames with the same logic as TraceFrameReader, but through a separate
 * lazily created instance with its own buffer and position. setData() loads and rewinds.
 * getNextFrame() takes the length from bytes 3 and 4, adds the 4-byte header, copies that many
 * bytes and advances. hasNextFrame() tests for leftover bytes. Its log messages carry the
 * TraceFrameReader tag.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.ByteArrayInputStream;

public final class TraceFrameReaderDuplicate extends ByteArrayInputStream {
	private static TraceFrameReaderDuplicate instance = null;

	private TraceFrameReaderDuplicate() {
		super(new byte[0]);
	}

	public static TraceFrameReaderDuplicate getInstance() {
		if (null == instance) {
			instance = new TraceFrameReaderDuplicate();
		}

		return instance;
	}

	/**
	 * Takes the caller's array as the stream buffer and resets position and count to cover all of
	 * it.
	 */
	public void setData(byte[] data) {
		this.buf = data;
		this.pos = 0;
		this.count = data.length;
		
	}

	public byte[] getNextFrame() {
		// A frame header needs at least 4 unread bytes.
		if (4 > this.available()) {
			if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
				DebugTracer
						.trace(1, "[Trace] TraceFrameReader", "public byte[] getNextFrame()",
								"this.available() < 4 ");
			}

			return null;
		}

		int frameLength = 0;
		// 帧长度为第3、4字节组成的无符号短整数，再加4字节帧头
		short tmpLen = (short) (((buf[pos + 2] & CONSTANT) << 8) | (buf[pos + 3] & CONSTANT));

		// For offset bytes 0x00,0x10 the length is 16 + 4 = 20 bytes, header included.
		frameLength = CommunicateUtil.shortToUnsigned(tmpLen) + 4;
		// A length running past the end of the data returns null without consuming any bytes.
		if (0 < frameLength && frameLength <= this.count - this.pos) {
			byte[] frame = null;
			
			try{
				frame = new byte[frameLength];
			}catch(OutOfMemoryError oe){
				StringBuffer strBuf = new StringBuffer();
				
				strBuf.append("Out of Memory, frameLength is: ")
				.append(frameLength)
				.append(", invoking gc() & runFinalization()...");
				
				DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(), "[Trace] getNextFrame()", strBuf.toString());
				
				Runtime.getRuntime().gc();
				Runtime.getRuntime().runFinalization();
				
				return null;
			}

			super.read(frame, 0, frameLength);

			return frame;
		} else {
			if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel()) {
				DebugTracer
						.trace(1, "[Trace] TraceFrameReader", "public byte[] getNextFrame()",
								"Frame length error: " + frameLength);
			}

			return null;
		}
	}

	/**
	 * Only checks for unread bytes, so getNextFrame() can still return null afterwards.
	 */
	public boolean hasNextFrame() {
		return this.pos < this.count;
	}

	private static final int CONSTANT = 0xff;
}
