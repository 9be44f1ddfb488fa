/*
 * Logs the cipher suite negotiated each time an SSL handshake finishes, through the standard
 * HandshakeCompletedListener callback; it has no other effect on the connection.
 */
package com.huawei.imapm.framework;

import com.huawei.iview.util.DebugTracer;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

public class ImapSSLHandshakeCompleteListener implements HandshakeCompletedListener {

	public void handshakeCompleted(HandshakeCompletedEvent event) {
		String cipher = event.getCipherSuite();
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,
						  "handshakeCompleted", 
						  "ImapSSLHandshakeCompleteListener",
						  new StringBuffer().append("negotiated a cipher suite: ")
						                    .append(cipher).toString());
	}

}
