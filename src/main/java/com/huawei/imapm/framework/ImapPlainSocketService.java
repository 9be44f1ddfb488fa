package com.huawei.imapm.framework;

import com.huawei.imap.ssl.CRLInvalidException;
import com.huawei.imap.ssl.CertRevokedException;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

/**
 * The low layer of IMPL is a complete socket, this module provide interfaces
 * which include receiving a msg and sending msg on this socket. Through an
 * interface, the imap command can push a request msg and register a listener in
 * order to accept feed-back msg. The process above will be operated
 * synchronously or asynchronously.
 * 
 */
class ImapPlainSocketService implements ImapCommandService, ImapSocketService {
	/**
	 * A low-level communication interface. Sockets are plain unless a socket
	 * factory is set.
	 */
	ImapPlainSocketService() {
		super();
		// Created once here; dispose() clears the list but never sets it to null.
		connectionListeners = new ArrayList(LISTENER_CAPACITY);
		accepter = new ImapDataAccepter();
	}

	/**
	 * <b>init</b>: Initializing the connection to the given address.It includes
	 * connect to given host and open socket, creating connection, content read
	 * thread and msg dispatch thread and data accepter.
	 * 
	 * @param IPAddress IP address of host.
	 * @param port service port of host.
	 * @return Return 0 if successful; otherwise the error code of opening the
	 * socket or creating the streams.
	 */
	public int init(String IPAddress, short port) {
		int result = -1;

		result = this.open(IPAddress, port);

		if (result != 0) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "init", //$NON-NLS-1$
					"ImapPlainSocketService", "can not open socket."); //$NON-NLS-1$ //$NON-NLS-2$
			return result;
		}

		result = establishStreams();

		if (result != 0) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "init", //$NON-NLS-1$ //$NON-NLS-2$
					"ImapPlainSocketService", //$NON-NLS-1$
					"can not get streams from socket."); //$NON-NLS-1$
			// Closes the socket opened above and fires CLOSED. The reader was never started on
			// this path.
			close();

			return result;
		}

		// Reader and dispatcher share the accepter created in the constructor. The reader is
		// already running at this point.
		dispatcher = new ImapMsgDispatcher(accepter);
		// Registered after open() fired OPENED, so the dispatcher never receives that event. It
		// does receive later CLOSED and INTERRUPTED events.
		this.addConnectionListener(dispatcher.getConnectionListener());
		dispatcher.start();

		return 0;
	}

	/**
	 * <b>establishStreams</b>: Answer the socket, make the streams on the
	 * socket and exchange the identifier with the peer. In this version, the
	 * identifier is a constant byte array. If all process above are OK, the
	 * reader thread is started and 0 is returned.
	 * 
	 * @return If all process are OK return 0, else return error code.
	 */
	public int establishStreams() {
		try {
			// Both streams are buffered, so every write in this class is followed by flush().
			outStream = new BufferedOutputStream(socket.getOutputStream());
			inStream = new BufferedInputStream(socket.getInputStream());
		} catch (Exception ioex) {
			DebugTracer.trace(ioex);
			// -1 when the streams cannot be obtained, 12 when the identifier exchange fails.
			return -1;
		}

		try {
			// The exchange must finish before the reader starts, otherwise the reader would take
			// the peer's reply as message data.
			exchangeIdentifier();
		} catch (Exception e) {
			DebugTracer.trace(e);
			return 12;
		}

		reader = new ImapCommReader(inStream, this);
		reader.setDataAccepter(accepter);
		reader.start();

		return 0;
	}

	/**
	 * <b>exchangeIdentifier</b>: Send the identifier to network and read the
	 * peer's response into a separate buffer. The response content is not
	 * checked.
	 * 
	 * @throws IOException If writing fails or the peer closed the stream.
	 */
	private void exchangeIdentifier() throws IOException {
		outStream.write(identifier);
		outStream.flush();

		// Reads are repeated until the whole reply has arrived, and only end of stream (-1) is an
		// error. The reply goes into its own buffer, so identifier keeps its value.
		byte[] reply = new byte[identifier.length];
		int off = 0;

		while (off < reply.length) {
			int len = inStream.read(reply, off, reply.length - off);

			if (len < 0) {
				throw new IOException("Peer closed this stream."); //$NON-NLS-1$
			}

			off += len;
		}
	}

	/**
	 * <b>dispose</b>: close the connection. Clear the reader thread, content
	 * holder and listeners that work on this socket.
	 */
	public void dispose() {
		if (dispatcher != null) {
			// The dispatcher is stopped first, but its connection listener stays registered until
			// the clear below. It therefore still receives the CLOSED event fired by close().
			dispatcher.dispose();
			dispatcher = null;
		}

		shutdownStreams();
		close();

		if (connectionListeners != null) {
			// Cleared after close(), so every listener has been told about CLOSED.
			connectionListeners.clear();
		}
	}

	/**
	 * <b>shutdownStreams</b>: Dispose the reader of the socket streams, the
	 * socket is still a valid connection.
	 */
	public void shutdownStreams() {
		if (reader != null) {
			reader.dispose();
			reader = null;
		}
	}

	/**
	 * <b>invokeSync</b>: Do a synchronous request and response in order with the
	 * service. It creates a sync message receiver, and will pass the
	 * parameters to asynchronous method. It then waits until the receiver has
	 * got the feed-back message.
	 * 
	 * @param header Common header of this message.
	 * @param request The content of this request.
	 * @param response Holds response message.
	 * @param timeout The time out value.
	 * @return return 0 if do the request successfully, otherwise the error code
	 * of the request or of the receiver. If interrupted while waiting, return
	 * 102.
	 */
	public int invokeSync(LmtMsgHeader header, byte[] request, LmtMsgContentHolder response, int timeout) {
		int result = -1;

		// invokeAsync registers the receiver with the dispatcher before the request is written, so
		// a fast response still finds it.
		ImapSyncMsgReceiver receiver = new ImapSyncMsgReceiver();
		result = invokeAsync(header, request, receiver, timeout);

		if (result != 0) {
			return result;
		}

		// The arrival flag is tested inside the receiver's monitor, and wait() is skipped if the
		// response is already there. wait() has no timeout of its own; the timeout is only handed
		// to the dispatcher with the listener.
		synchronized (receiver) {
			if (!receiver.isMessageArrived()) {
				try {
					receiver.wait();
				} catch (InterruptedException e) {
					DebugTracer.trace(e);

					// sendMsg returns the same code when the streams were never obtained.
					return 102;
				}
			}
		}

		result = receiver.getResult();

		if (result != 0) {
			return result;
		}

		ImapMsgPackage rsp_msg = receiver.getMsgPackage();

		// A null holder discards the response data; the call still reports success.
		if (response != null) {
			response.value = rsp_msg.getData();
		}

		return 0;
	}

	/**
	 * <b>invokeAsync</b>: Do asynchronous request. Registers the listener with
	 * the dispatcher and sends the request; the listener is removed again if
	 * sending fails.
	 * 
	 * @param header Common header of this message.
	 * @param request The content of this request.
	 * @param listener The callback listener.
	 * @param timeout The time out value.
	 * @return The return value is 0 if do the request successfully, nonzero
	 * value if failed.
	 */
	public int invokeAsync(LmtMsgHeader header, byte[] request, ImapMsgListener listener, int timeout) {
		ImapCommHeader comm_header = new ImapCommHeader();
		comm_header.setLmtMsgHeader(header);

		// request must not be null, since its length is read here.
		ImapMsgPackage msg = new ImapMsgPackage(comm_header, request, request.length);

		// Before init has created the dispatcher, no listener is registered, but the request is
		// still sent. Responses are matched by header.RequestID alone.
		if ((listener != null) && (dispatcher != null)) {
			dispatcher.addListener(listener, header.RequestID, timeout);
		}

		int result = sendMsg(msg);

		if (result != 0) {
			if (dispatcher != null) {
				// The listener is dropped so nothing stays registered for a request that was never
				// written.
				dispatcher.removeListener(header.RequestID);
			}

			return result;
		}

		return 0;
	}

	/**
	 * <b>invokeSync</b>: Do a synchronous request/wait for response with the
	 * service. If response is a null pointer, the response data is ignored.
	 * The default timeout value is used.
	 * 
	 * @param header Common header of this message.
	 * @param request The content of this request.
	 * @param response Holds response message.
	 * @return Return 0 if do the request successfully, nonzero value if failed.
	 */
	public int invokeSync(LmtMsgHeader header, byte[] request, LmtMsgContentHolder response) {
		return this.invokeSync(header, request, response, ConfUtil.getOrbTimeout());
	}

	/**
	 * <b>register</b>: Add the listener to dispatcher, write a register
	 * message to service, wait for the response, take over its session id and
	 * extract the content into the holder. If there is an error happen,
	 * return the error code, otherwise return 0.
	 * 
	 * @param header Common header of this message.
	 * @param request The content of this request.
	 * @param response Holds response message.
	 * @param timeout The time out value.
	 * @return The return value is 0 if do the request successfully, nonzero
	 * value if failed.
	 */
	public int register(LmtMsgHeader header, byte[] request, LmtMsgContentHolder response, int timeout) {
		int result = -1;

		ImapSyncMsgReceiver receiver = new ImapSyncMsgReceiver();
		result = invokeAsync(header, request, receiver, timeout);

		if (result != 0) {
			return result;
		}

		synchronized (receiver) {
			if (!receiver.isMessageArrived()) {
				try {
					receiver.wait();
				} catch (InterruptedException e) {
					DebugTracer.trace(e);

					return 102;
				}
			}
		}

		result = receiver.getResult();

		if (result != 0) {
			return result;
		}

		ImapMsgPackage rsp_msg = receiver.getMsgPackage();

		// The session id is written back into the caller's header, so later requests built on that
		// header carry it.
		header.SessionID = rsp_msg.getLmtMsgHeader().SessionID;

		if (response != null) {
			response.value = rsp_msg.getData();
		}

		return 0;
	}

	/**
	 * <b>unregister</b>: Send the unregister message to service without
	 * waiting for a response. The response holder is not used.
	 * 
	 * @param header Common header of this message.
	 * @param request The content of this request.
	 * @param response Not used.
	 * @param timeout The time out value, in msec.
	 * @return Return 0 if do the request successfully, nonzero value if failed.
	 */
	public int unregister(LmtMsgHeader header, byte[] request, LmtMsgContentHolder response, int timeout) {
		// With a null listener, nothing is registered with the dispatcher for this message.
		return invokeAsync(header, request, null, timeout);
	}

	/**
	 * <b>open</b>: Open a connection, if the socket can not be created,
	 * return -1; if it can not be set up, return a connection or certificate
	 * error code, otherwise return 0.
	 * 
	 * @param ip IP address of host to which the connect created.
	 * @param port Port of host to which create socket.
	 * @return return 0 if open successfully, otherwise an error code.
	 */
	public int open(String ip, int port) {
		// Stored before connecting, so getHostIP and getHostPort report the target even when
		// opening fails.
		ipAddress = ip;
		this.port = port;

		try {
			socket = createSocket(ip, port);
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "open", //$NON-NLS-1$
					"ImapPlainSocketService", //$NON-NLS-1$
					new StringBuffer().append("create a socket: ") //$NON-NLS-1$
							.append(socket).toString());
		} catch (UnknownHostException e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "open", //$NON-NLS-1$
					"ImapPlainSocketService", e.toString()); //$NON-NLS-1$

			// Unknown host and any other connect failure both map to -1.
			return -1;
		} catch (IOException e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "open", //$NON-NLS-1$
					"ImapPlainSocketService", e.toString()); //$NON-NLS-1$

			return -1;
		}

		// SocketException and SSLHandshakeException are subclasses of IOException, so they must be
		// caught before it. The codes are: 313 for an expired or not yet valid certificate, 314
		// for a revoked one, 317 for an invalid CRL, and 315 for any other setup failure.
		try {
			postCreateSocket(socket);
		} catch (SocketException se) {
			DebugTracer.trace(se);
			closeSocket();
			return 315;
		} catch (SSLHandshakeException cee) {
			DebugTracer.trace(cee);
			closeSocket();

			Throwable t = cee.getCause();

			if ((t instanceof CertificateExpiredException)
					|| (t instanceof CertificateNotYetValidException)) {
				return 313;
			} else if ((Object) t instanceof CertRevokedException) {
				return 314;
			} else if ((Object) t instanceof CRLInvalidException) {
				return 317;
			} else {
				return 315;
			}
		} catch (IOException e) {
			DebugTracer.trace(e);
			closeSocket();
			return 315;
		}

		// OPENED is fired only after socket setup and any TLS handshake have succeeded.
		connectionStateChanged(ImapConnectionEvent.OPENED);

		return 0;
	}

	private void closeSocket() {
		try {
			socket.close();
		} catch (IOException ex) {
			DebugTracer.trace(ex);
		}
	}

	private Socket createSocket(String ip, int port) throws IOException {
		Socket s = null;

		// A null factory means a plain socket.
		if (socketFactory == null) {
			s = new Socket(ip, port);
		} else {
			s = socketFactory.createSocket(ip, port);
		}

		return s;
	}

	private void postCreateSocket(Socket s) throws IOException {
		try {
			// Disables Nagle's algorithm so small requests go out at once. Failure is only traced,
			// and the connection is still used. open() passes the socket field itself as s.
			socket.setTcpNoDelay(true);
		} catch (SocketException ex) {
			DebugTracer.trace(ex);
		}

		if (s instanceof SSLSocket) {
			SSLSocket ssls = (SSLSocket) s;
			// The listener is added before the handshake so its completion is reported. Starting
			// the handshake here makes certificate errors surface in open() instead of at the
			// first write.
			ssls.addHandshakeCompletedListener(sslHandshakeListener);
			ssls.startHandshake();
		}
	}

	/**
	 * <b>close</b>: Close the streams and the socket. If catch an IO error,
	 * just do a print operation.
	 */
	public void close() {
		// Half-closing is skipped whenever a socket factory is set, since SSLSocket does not
		// support shutdownInput or shutdownOutput. The check goes by the factory, not by the
		// socket's type.
		if (socketFactory == null) {
			if (socket != null) {
				try {
					if (!socket.isOutputShutdown()) {
						socket.shutdownOutput();
					}
				} catch (IOException ex) {
					DebugTracer.trace(ex);
				}

				try {
					if (!socket.isInputShutdown()) {
						socket.shutdownInput();
					}
				} catch (IOException ex) {
					DebugTracer.trace(ex);
				}
			}
		}

		if (socket != null) {
			try {
				if (!socket.isClosed()) {
					socket.close();
				}
			} catch (IOException ex) {
				DebugTracer.trace(ex);
			}
		}

		// CLOSED is fired on every call, even if there was no socket or it was already closed.
		connectionStateChanged(ImapConnectionEvent.CLOSED);
	}

	/**
	 * <b>interrupt</b>: Notifies the connection listeners that the connection
	 * was interrupted.
	 */
	public void interrupt() {
		connectionStateChanged(ImapConnectionEvent.INTERRUPTED);
	}

	/**
	 * <b>addConnectionListener</b>: Add a connection listener into notice
	 * system.
	 * 
	 * @param listener Th listener which will be notified.
	 */
	public void addConnectionListener(ImapConnectionListener listener) {
		synchronized (connectionListenerMutex) {
			connectionListeners.add(listener);
		}
	}

	/**
	 * <b>removeConnectionListener</b>: remove a listener from notification
	 * list.
	 * 
	 * @param listener which will be removed.
	 * @return The removed listener.
	 */
	public ImapConnectionListener removeConnectionListener(
			ImapConnectionListener listener) {
		synchronized (connectionListenerMutex) {
			connectionListeners.remove(listener);
		}

		// Returns the argument whether or not it was in the list.
		return listener;
	}

	/**
	 * <b>getHostPort</b>: Answers the host port number of the connection.
	 * 
	 * @return The host port number for the connection.
	 */
	public int getHostPort() {
		return port;
	}

	/**
	 * <b>getHostIP</b>: Answers the IP address of the host with which the
	 * connection was opened.
	 * 
	 * @return The IP address of the host.
	 */
	public String getHostIP() {
		return ipAddress;
	}

	/**
	 * <b>setSocketFactory</b>: Sets a socket factory for the client to use when
	 * it opens a socket.
	 * 
	 * @param factory SocketFactor, null means plain sockets are created.
	 */
	public void setSocketFactory(SocketFactory factory) {
		if (factory == null) {
			DebugTracer
					.trace(
							1,
							"setSocketFactory", "ImapPlainSocketService", "set a null socket factory."); //$NON-NLS-1$ //$NON-NLS-2$
		}

		socketFactory = factory;
	}

	/**
	 * <b>connectionStateChanged</b>: - notify connection status.
	 * 
	 * @param event Connection state event, typically established, interrupted,
	 * etc.
	 */
	public void connectionStateChanged(ImapConnectionEvent event) {
		if (connectionListeners == null) {
			DebugTracer
					.trace(
							3,
							"connectionStateChanged", "ImapPlainSocketService", "connection listeners is null."); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		// Listeners are called while connectionListenerMutex is held, so add and remove calls from
		// other threads wait until all listeners have been notified. The size is read once, before
		// the loop.
		synchronized (connectionListenerMutex) {
			int size = connectionListeners.size();
			ImapConnectionListener l = null;

			for (int i = 0; i < size; i++) {
				l = (ImapConnectionListener) connectionListeners.get(i);
				l.connectionStateChanged(event);
			}
		}
	}

	/**
	 * <b>messageFlowed</b>: Notifies the connection listeners that a one-way
	 * message has been flowed through the stream.
	 * 
	 * @param event The connection event; typically
	 * ImapConnectionEvent.A_PACKAGE_RECEIVED or
	 * ImapConnectionEvent.A_PACKAGE_SENT.
	 * @param msg The protocol message package that flowed.
	 */
	public void messageFlowed(ImapConnectionEvent event, ImapMsgPackage msg) {
		if (connectionListeners == null) {
			DebugTracer
					.trace(
							3,
							"messageFlowed", "ImapPlainSocketService", "connection listeners is null."); //$NON-NLS-1$ //$NON-NLS-2$

			return;
		}

		synchronized (connectionListenerMutex) {
			int size = connectionListeners.size();
			ImapConnectionListener l = null;

			for (int i = 0; i < size; i++) {
				l = (ImapConnectionListener) connectionListeners.get(i);

				l.messageFlowed(event, msg);
			}
		}
	}

	/**
	 * <b>sendMsg</b>: Send a msg to service. If write byte array exception
	 * occasions, return error code.
	 * 
	 * @param msg The message that will be sent.
	 * @return If send successfully return 0, nonzero value if failed.
	 */
	private int sendMsg(ImapMsgPackage msg) {
		if (outStream == null) {
			// 102 means the streams were never obtained.
			return 102;
		}

		try {
			// The lock keeps concurrent messages from interleaving their bytes on the stream.
			synchronized (outStreamMutex) {
				outStream.write(msg.toBytes());
				outStream.flush();
			}
		} catch (IOException ioex) {
			DebugTracer.trace(ioex);

			return 104;
		}

		// Reported outside the lock, and only after a successful flush.
		messageFlowed(ImapConnectionEvent.A_PACKAGE_SENT, msg);

		return 0;
	}

	/**
	 * Sent as-is on connect.
	 */
	private final byte[] identifier = { -11, 53, -11, 53, 105, 77, 65, 80, 32,
			72, 85, 65, 87, 69, 73 };

	private ImapMsgDispatcher dispatcher = null;

	/**
	 * reader is responsible for reading message from inStream and passing
	 * them to the data accepter.
	 */
	private ImapCommReader reader = null;

	private ImapDataAccepter accepter = null;

	/**
	 * socket is a point to point communication from host to host, normally
	 * inStream and outStream are associated with it.
	 */
	private Socket socket = null;

	/**
	 * Read data from server.
	 */
	private InputStream inStream = null;

	/**
	 * Write data to server.
	 */
	private OutputStream outStream = null;

	private final Object outStreamMutex = new Object();

	/**
	 * The host IP address of socket.
	 */
	private String ipAddress = null;

	/**
	 * The host port of the socket.
	 */
	private int port = 0;

	/**
	 * socketFactory, which creates sockets for data or program client.
	 */
	private SocketFactory socketFactory = null;

	/**
	 * One listener instance is attached to every SSL socket this service opens.
	 */
	private ImapSSLHandshakeCompleteListener sslHandshakeListener = new ImapSSLHandshakeCompleteListener();

	/**
	 * Notice system that handle events of this layer.
	 */
	private List connectionListeners = null;

	private static final int LISTENER_CAPACITY = 8;

	private final Object connectionListenerMutex = new Object();
}
