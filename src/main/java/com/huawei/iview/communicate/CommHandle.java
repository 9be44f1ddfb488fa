package com.huawei.iview.communicate;

import com.huawei.iview.util.DebugTracer;
import com.ibm.asn1.ASN1EncType;
import com.ibm.asn1.ASN1Exception;
import com.ibm.asn1.ASN1Type;
import com.ibm.asn1.BEREncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Timer;

/**
 * One socket connection to MDP. It registers the process, sends messages tagged with handles
 * either synchronously or asynchronously, keeps a heartbeat and reconnects on error.
 */
public class CommHandle implements CommService
{
    private static final int HAND_INTERVAL = 10000;

    private String hostName = null;
    private int hostPort = -1;

    private String remoteIP = null;
    private int remotePort = -1;

    private boolean isProxy = false;

    private Socket socket = null;
    private BufferedInputStream in = null;
    private BufferedOutputStream out = null;

    private char cmdHandle = (char) 1;

    private DataAccepter dataAccepter = null;
    private CommReader reader = null;
    private MsgDispatcher dispatcher = null;
    int timeout = 9000; // 9 seconds
    // for heart beat handshake
    private Timer shakeTimer = null;
    private HandShakeTask shakeTask = null;
    // information to communicate to MDP
    private char desktopID = 0;
    private char procID = 0;
    private char procHandle = 0; // only after registered to MDP
    // state of CommHandle
    private byte state = -3;
    private MSGListener stateListener = null;

    // default timeout is 60 seconds, this value can be modified by
    // setShakeHandTimeout method.
    private static int shakeHandTimeOut = 60 * 1000;

    private volatile boolean isRegistered = false;

    public char getDesktopID()
    {
        return desktopID;
    }

    public char getProcHandle()
    {
        return procHandle;
    }

    /*******************************************************************************
     * With procID, registerProcess will get desktopID and procHandle from MDP.
     * If the procHandle is not 0. It will apply for a certain procHandle; it
     * will get an old procHandle to reconnect if destopID is still valid,
     * otherwise it will get a new procHandle.
     ******************************************************************************/
    private int registProcess()
    {
        MSGPacket m = new MSGPacket();
        // sender information
        m.senderDeskID = desktopID;
        m.receiverDeskID = 0; // deskID of MDP server
        m.senderProcHandle = procHandle; // procHandle of myself
        m.receiverProcHandle = 0; // procHandle of MDP server
        m.senderProcID = procID;
        // I want to communicate to MDP process
        m.receiverProcID = 2;

        // if procHandle is 0, then apply for a handle
        if (procHandle == 0)
            m.msgType = 3;
        else
            // if procHandle is not 0,then its old, try to reconnect with it if
            // deskID valid, else get a new handle,
            m.msgType = 17;
        m.cmdCode = 0;
        m.contentLength = 14;
        m.frameContent = new byte[14];
        MSGSyncReceiver receiver = new MSGSyncReceiver();
        // wait 40 seconds for registration
        int result = sendMessage(m, receiver, 40000);
        if (result == 0)
        {
            // register success!
            MSGPacketExt recvPacket = receiver.getResult();
            // The reply's receiver fields carry the handle and desk id assigned by MDP.
            // sendAsyncMessage stamps them on every later packet.
            procHandle = recvPacket.mheader.receiverProcHandle;
            desktopID = recvPacket.mheader.receiverDeskID;
            logTrace("Register to MDP success:" + (int) procHandle);
            return 0;
        }
        else
        {
            logError("Register to MDP failed:" + result);
            return result;
        }
    }

    /*************************************************************************
     * startHandShake will start a timer to send JOB-ECHO-REQ message to MDP
     * constantly. After started, the CommHandle will validate itself with its
     * partner!
     ************************************************************************/
    private void startHandShake()
    {
        shakeTimer = new Timer();
        shakeTask = new HandShakeTask(this);
        // The first tick comes 10 s after start and then one every 10 s.
        shakeTimer.schedule(shakeTask, HAND_INTERVAL, // how long after started
                HAND_INTERVAL); // how long send once
        m_tryTimes = 0;
    }

    /* ------------------------------LOGIN------------------------------- */

    public void connect(String hostname, int port, char deskID, char procid)
            throws CommRegisterException, IOException
    {
        // isRegistered stays false until registration succeeds. handleError checks it to decide
        // whether to reconnect.
        isRegistered = false;

        if (!openSocket(hostname, port))
            throw new IOException("Can't open socket or input/output stream");

        desktopID = deskID; // get and set desktopID
        procID = procid; // Matches procid of MDP

        // The reader was created inside openSocket with the previous accepter, which is null on
        // the first connect. The new accepter is wired in here, and the dispatcher must exist
        // before registProcess adds its receiver.
        dataAccepter = new DataAccepter(this);
        reader.setAccepter(dataAccepter);
        dispatcher = new MsgDispatcher(this, dataAccepter);

        // The state must be 1 before registProcess, because registration goes through
        // sendAsyncMessage, which throws IOException in any other state.
        state = 1; // connected

        // If registration fails, close() sets the state to 2 and notifies the state listener
        // before the exception is thrown.
        if (registProcess() != 0)
        {
            // if registration failed, closed...
            close();
            throw new CommRegisterException();
        }

        isRegistered = true;

        // handshake after registering to MDP
        startHandShake();

        // The host and port are recorded only after a successful connect. reconnect reopens using
        // these values.
        this.hostName = hostname;
        this.hostPort = port;
    }

    private boolean handShakeWithProxy()
    {
        byte[] readByte = new byte[50];
        // get method
        try
        {
            Sock5MethodRequest methodRequest = new Sock5MethodRequest();

            out.write(methodRequest.toByte());
            out.flush();

            // The method reply must be exactly 2 bytes in one read. A shorter read or method 0xff
            // ends the exchange with false.
            int length = in.read(readByte, 0, 2);
            Sock5MethodResponse methodResponse = new Sock5MethodResponse();
            if (length < 2) throw new Exception("request  authentic method error!");
            methodResponse.fromByte(readByte);

            // check method
            if (methodResponse.method == 0xff)
            {
                throw new Exception("request  authentic method error!");
            }
            // request the connection to the remote host
            Sock5Request connectRequest = new Sock5Request();
            connectRequest.remoteIp = remoteIP;
            // Ports above 32767 become negative here but keep the same low 16 bits, e.g. 50000
            // becomes -15536.
            connectRequest.port = (short) remotePort;
            out.write(connectRequest.toByte());
            out.flush();

            // The connect reply must arrive as 10 bytes in one read, and any non-zero command
            // field counts as failure.
            length = in.read(readByte, 0, 10);

            Sock5Request connectReply = new Sock5Request();
            if (length < 10) throw new Exception("request  connect from proxy error!");
            connectReply.fromByte(readByte);
            if (connectReply.command != 0) throw new Exception("request  connect from proxy error!");

            return true;
        }
        catch (Exception e)
        {
            logException(4, e);
            return false;
        }

    }

    /**
     * open socket to the target host. If success, create and start reader.
     * 
     * @param hostname
     * @param port
     */
    private boolean openSocket(String hostname, int port)
    {
        try
        {
            socket = new Socket(hostname, port);
            // Nagle's algorithm is disabled so small packets such as heartbeats are written
            // without delay.
            socket.setTcpNoDelay(true);
        }
        catch (IOException e)
        {
            DebugTracer.trace(e);
            return false;
        }
        // open I/O
        try
        {
            out = new BufferedOutputStream(socket.getOutputStream());
            in = new BufferedInputStream(socket.getInputStream());
        }
        catch (Exception e)
        {
            try
            {
                if (out != null)
                {
                    out.close();
                    out = null;
                }
            }
            catch (Exception e2)
            {
                logException(4, e2);
            }
            try
            {
                socket.close();
                socket = null;
            }
            catch (Exception e2)
            {
                logException(4, e2);
            }
            return false;
        }

        // The proxy exchange reads the raw input stream before any CommReader exists, so the
        // reader never consumes the proxy's reply bytes.
        if (isProxy)
        {
            if (!handShakeWithProxy())
            {
                closeSocket();
                return false;
            }
        }

        // Now open CommReader
        if (reader != null) reader.close();
        reader = new CommReader(this, in, dataAccepter);
        return true;
    }

    public void connect(String hostname, int port, String _remoteIP, int _remotePort, char deskID,
            char procid, MSGListener lst) throws CommRegisterException, IOException
    {
        stateListener = lst;
        // In proxy mode hostname and port name the proxy, and remoteIP and remotePort name the
        // target it connects to.
        isProxy = true;
        remoteIP = _remoteIP;
        remotePort = _remotePort;
        connect(hostname, port, deskID, procid);
    }

    /*******************************************************************************
     * connect is the first method you should call. It will get everything ready
     * to work! After connected, you can send message to and receive message
     * from MDP. DataAccepter and MsgDispatcher will start to work here! After
     * connect, You can send message to MDP With sendMessage,
     * sendAsyncMessage...
     ******************************************************************************/
    public void connect(String hostname, int port, char deskID, char procid, MSGListener lst)
            throws CommRegisterException, IOException
    {
        stateListener = lst;
        // The flag is cleared so a direct connect on the same instance skips the proxy exchange.
        isProxy = false;
        connect(hostname, port, deskID, procid);
    }

    /*******************************************************************************
     * With this method, You can send message to MDP and waiting for the message
     * from it with a timeout value. The timeout value is the default timeout. It
     * can be modified by setTimeout method.
     ******************************************************************************/
    public int sendMessage(MSGPacket _msg, MSGSyncReceiver _recv)
    {
        return sendMessage(_msg, _recv, timeout);
    }

    /**
     * Sends the message and waits for the response within the given timeout.
     * 
     * @param _msg
     * @param _recv
     * @return successive recv.getFlag() will specified what was happened, such
     *         as timeout and exception.
     */
    public int sendMessage(MSGPacket _msg, MSGSyncReceiver _recv, int timeout)
    {
        // Holding the receiver's monitor from before the send until wait() releases it means a
        // notifier that synchronizes on _recv cannot run before this thread is waiting, even if
        // the reply arrives at once.
        synchronized (_recv)
        {
            short handle = -1;
            try
            {
                handle = sendAsyncMessage(_msg, _recv, timeout);
                // The flag is set to 2 just before waiting. Whatever value it holds on wake-up
                // becomes the return value, so 2 comes back if no one changes it.
                _recv.setFlag(2);
                // No timeout is given here. The timeout travels with the registration made in
                // sendAsyncMessage, so this thread wakes only when something notifies _recv.
                _recv.wait();
            }
            catch (IOException e)
            {
                logException(4, e);
                return -3;
            }
            catch (InterruptedException e)
            {
                logException(4, e);
            }
            // The key is the handle cast back to char, the same Character key sendAsyncMessage
            // registered. Handles above 32767 come back negative as short, e.g. 40000 becomes
            // -25536, and the char cast restores 40000.
            dispatcher.removeReceiver(new Character((char) handle));
        }
        return _recv.getFlag();
    }

    public int sendMessage(MSGPacketExt _msg, MSGSyncReceiver _recv)
    {
        return sendMessage(_msg, _recv, timeout);
    }

    public int sendMessage(MSGPacketExt _msg, MSGSyncReceiver _recv, int timeout)
    {
        synchronized (_recv)
        {
            short handle = -1;
            try
            {
                handle = sendAsyncMessage(_msg, _recv, timeout);
                _recv.setFlag(2);
                _recv.wait();
            }
            catch (IOException e)
            {
                logException(4, e);
                return -3;
            }
            catch (InterruptedException e)
            {
                logException(4, e);
            }
            dispatcher.removeReceiver(new Character((char) handle));
        }
        return _recv.getFlag();
    }

    public int sendMessage(MSGHead _head, ASN1Type _asnData, MSGSyncReceiver _recv)
    {
        return sendMessage(_head, _asnData, _recv, timeout);
    }

    public int sendMessage(MSGHead _head, ASN1Type _asnData, MSGSyncReceiver _recv, int timeout)
    {
        synchronized (_recv)
        {
            short handle = -1;
            try
            {
                handle = sendAsyncMessage(_head, _asnData, _recv, timeout);
                // -2 from the helper means encoding failed or the data was too large. It is turned
                // into an ASN1Exception so the caller gets -2.
                if (handle == -2)
                {
                    throw new ASN1Exception("Data error or too big!");
                }

                _recv.setFlag(2);
                _recv.wait();
            }
            catch (ASN1Exception e)
            {
                logException(4, e);
                return -2;
            }
            catch (IOException e)
            {
                logException(4, e);
                if (handle != -1) dispatcher.removeReceiver(new Character((char) handle));
                return -3;
            }
            catch (InterruptedException e)
            {
                logException(4, e);
            }
        }
        return _recv.getFlag();
    }

    public short sendAsyncMessage(MSGPacket mMSGPacket, MSGListener listener) throws IOException
    {
        return sendAsyncMessage(mMSGPacket, listener, timeout);
    }

    /***************************************************************************
     * With sendAsyncMessage, you can send a message and do nothing waiting for
     * the callback! If the listener is null, it won't be called back, or else
     * the listener's responseMSG will be called when a response messsage
     * received! A short value will be returned by this method to identify this
     * message. It's very useful when you call removeMessageListener and so on
     * method. The format of the timeout is like this:
     * "Time of Sending the message + the pre-set timeout" because the application
     * will wait after sending the message!
     **************************************************************************/
    public synchronized short sendAsyncMessage(MSGPacket mMSGPacket, MSGListener listener,
            int timeout) throws IOException
    {
        // Sends are refused unless the state is 1, which is the connected state.
        if (state != 1) // not connected
        {
            logError("CommState is abnormal, state=" + state);
            throw new IOException(); // Should not happen!
        }

        // Handles run from 1 to 65533 and wrap back to 1, so 0 is never given out and no handle
        // reads as short -1 or -2, the values the senders use for no handle and encoding error.
        if (cmdHandle == 65533)
            cmdHandle = 1;
        else
            cmdHandle++;
        // This same key is used later by removeReceiver and cancelMessageSend to drop the
        // registration.
        Character key = new Character(cmdHandle);
        if (listener != null)
        {
            // add msgreceiver to map for waiting receiverMsg of the
            // sendedMessage=cmdHandle
            dispatcher.addMessageReceiver(key, listener, mMSGPacket.cmdCode, timeout);
        }

        // sender information is always assigned here
        mMSGPacket.senderCmdHandle = cmdHandle;
        mMSGPacket.senderDeskID = desktopID;
        mMSGPacket.senderProcID = procID;
        mMSGPacket.senderProcHandle = procHandle;

        logTrace(TRACE, "Write message to socket; cmdCode="
                + (int) mMSGPacket.cmdCode + ",cmdHandle=" + (short) cmdHandle);

        try
        {
            if (mMSGPacket.isProtocolExt() && !mMSGPacket.isFirstPacketOfProtocolExt())
            {
                out.write(mMSGPacket.toByteExt());
            }
            else
            {
                out.write(mMSGPacket.toByte());
            }
            out.flush();
        }
        catch (IOException e)
        {
            if (listener != null) dispatcher.removeReceiver(key);
            throw e;
        }
        return (short) cmdHandle;

    }

    public short sendAsyncMessage(MSGPacketExt mMSGPacketExt, MSGListener listener)
            throws IOException
    {
        return sendAsyncMessage(mMSGPacketExt, listener, timeout);
    }

    /**
     * Splits the extended packet into sub packets and sends each of them.
     * 
     * @param mMSGPacketExt
     * @param listener
     */
    public synchronized short sendAsyncMessage(MSGPacketExt mMSGPacketExt, MSGListener listener,
            int timeout) throws IOException
    {
        // break the packetext to many subpackets
        MSGPacket[] subPackets = mMSGPacketExt.parseMSGPacketExt();
        for (int i = 0; i < subPackets.length; i++)
        {
            sendAsyncMessage(subPackets[i], listener, timeout);
        }
        return (short) cmdHandle;
    }

    /*******************************************************************************
     * sendAsyncMessage is a helper method for message sending. It just combines a
     * msgpacket from msghead and a payload of some asn components and then call
     * sendAsyncMessage to send!
     ******************************************************************************/
    public short sendAsyncMessage(MSGHead _head, ASN1Type _asnData, MSGListener listener)
            throws IOException, ASN1Exception
    {
        return sendAsyncMessage(_head, _asnData, listener, timeout);
    }

    /**
     * sendAsyncMessage With User Defaine Timeout value
     */
    public short sendAsyncMessage(MSGHead _head, ASN1Type _asnData, MSGListener listener,
            int timeout) throws IOException, ASN1Exception
    {
        if (state != 1) // not connected
        {
            logError("CommState is abnormal, state=" + state);
            throw new IOException(); // Should not happen!
        }

        MSGPacket sndMsg = null;
        MSGPacketExt sndMsgExt = null;
        boolean isExt = false;

        try
        {
            if (_asnData != null)
            {
                BEREncoder be = new BEREncoder();
                ((ASN1EncType) _asnData).encode(be);
                be.finish();
                byte[] msgData = be.toByteArray();
                // Encoded data above 4127128 bytes is rejected for every protocol version. Version
                // 10 is also limited to 65508 bytes, and version 11 goes out as an extended
                // packet. All of these rejections return -2 instead of throwing.
                if (msgData.length > 4127128)
                {
                    DebugTracer.trace("Error: datalength > 4M(4127128)");
                    return -2;
                }
                if (msgData.length > 65508 && _head.protocolVer == 10)
                {
                    DebugTracer.trace("Error: datalength > 64k and protocolVer = 10");
                    return -2;
                }

                if (_head.protocolVer == 11)
                {
                    isExt = true;
                }
                if (isExt)
                {
                    sndMsgExt = new MSGPacketExt(_head, msgData);
                }
                else
                {
                    sndMsg = new MSGPacket(_head, msgData);
                }
            }
            else sndMsg = new MSGPacket(_head, null);
        }
        catch (ASN1Exception e)
        {
            DebugTracer.trace(e);
            return -2;
        }
        if (isExt)
        {
            return sendAsyncMessage(sndMsgExt, listener, timeout);
        }
        else
        {
            return sendAsyncMessage(sndMsg, listener, timeout);
        }

    }

    /*********************************************************************
     * cancelMessageSend cancel an AsyncMessageSend callback.
     ********************************************************************/
    public void cancelMessageSend(char sendCmdHandle)
    {
        dispatcher.removeReceiver(new Character(sendCmdHandle));
    }

    /*******************************************************************************
     * removeMessageListener removes the receiverMSG from the CommHandle's
     * Dispatcher.It will cancel the history of receiverMessage after the method
     * has been called.
     ******************************************************************************/
    public void removeMessageListener(char cmdCode)
    {
        dispatcher.removeMessageListener(cmdCode);
    }

    /*******************************************************************************
     * removeMessageListener removes the receiverMSG from the CommHandle's
     * Dispatcher.It will cancel the history of receiverMessage after the method
     * has been called.
     ******************************************************************************/
    public void removeMessageListener(char cmdCode, MSGListener pListener)
    {
        dispatcher.removeMessageListener(cmdCode, pListener);
    }

    /*******************************************************************************
     * addMessageListener , let the listener catch the message processed by the
     * MsgDispatcher.
     ******************************************************************************/
    public void addMessageListener(char cmdCode, MSGListener pListener)
    {
        dispatcher.addMessageListener(cmdCode, pListener);
    }

    /**
     * set the default timeout value used by sendmessage
     * 
     * @param millisecond
     * @return true if the value (at least 1000) was accepted
     */
    public boolean setTimeout(int millisecond)
    {
        // Values below 1000 ms are rejected and leave the old timeout unchanged.
        if (millisecond < 1000) return false;
        timeout = millisecond;
        return true;
    }

    public int getLastCmdHandle()
    {
        return cmdHandle;
    }

    public char getNextCommandHandle()
    {
        return (char) (cmdHandle == 65533 ? 1 : cmdHandle + 1);
    }

    private void stopHandShake()
    {
        if (shakeTask != null && shakeTimer != null)
        {
            // Both the task and its Timer are cancelled, and the task's link back to this handle
            // is cleared.
            shakeTask.cancel();
            shakeTimer.cancel();
            shakeTask.comm = null;
            shakeTask = null;
            shakeTimer = null;
        }
    }

    private void closeSocket()
    {
        // The reader is closed first, then input and output are shut down separately. A failure in
        // any step is only logged and does not stop the rest.
        if (reader != null)
        {
            reader.close();
            reader = null;
        }
        if (socket != null)
        {
            try
            {
                socket.shutdownInput();
            }
            catch (IOException e)
            {
                logTrace(e.getMessage());
            }

            try
            {
                socket.shutdownOutput();
            }
            catch (IOException e)
            {
                logTrace(e.getMessage());
            }
        }
        if (in != null)
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                logTrace(e.getMessage());
            }
            in = null;
        }
        if (out != null)
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                logTrace(e.getMessage());
            }
            out = null;
        }
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                logTrace(e.getMessage());
            }
            socket = null;
        }
    }

    /***************************************************************
     * CommHandle use this method to do the cleaning work!
     **************************************************************/
    public void close()
    {
        // close() runs its cleanup once. Later calls only log and return.
        if (state == 2)
        {
            logTrace("CommHandle had been closed");
            return;
        }
        state = 2;
        // shutdown Timer
        stopHandShake();
        // close input/output stream and so on
        closeSocket();
        // close dispatcher,accepter
        if (dispatcher != null) dispatcher.close();
        if (dataAccepter != null) dataAccepter.close();
        // Tell the ControlListener what the commhandle is closed!
        if (stateListener != null)
        {
            // The state listener gets a packet with message type 6 and command code 1, then it is
            // dropped so it hears about the close only once.
            MSGPacketExt extPacket = new MSGPacketExt();
            extPacket.mheader.msgType = 6;
            extPacket.mheader.cmdCode = 1;
            stateListener.receiveMessage(extPacket);
            stateListener = null;
        }

        // After a close the counter restarts, so the next handle given out is 2.
        cmdHandle = 1; // reset cmdHandle
    }

    /**
     * reconnectThis CommHandle to its remote partner.
     * 
     * @return true if reconnect success, false if any error happens.
     */
    public boolean reconnect()
    {
        // desktopID and procHandle are kept, so registProcess asks MDP for the old handle with
        // message type 17.
        stopHandShake();
        closeSocket();

        isRegistered = false;

        if (!openSocket(hostName, hostPort)) return false;

        desktopID = desktopID;
        procID = procID;

        state = 1; // connected

        if (registProcess() != 0)
        {
            closeSocket();
            state = -3;
            return false;
        }

        isRegistered = true;

        // handshake after registering to MDP
        startHandShake();

        this.hostName = hostName;
        this.hostPort = hostPort;

        return true;
    }

    private volatile boolean handleErrorStarted = false;
    private final Object handleErrorLock = new Object();

    /*
     * If any exception happens(eg. handShake), this method should be called to
     * handle the error. reconnect to the remote partner.
     */
    public void handleError()
    {
        // A second call made while one is running returns at once, and the flag is cleared on
        // every exit path.
        synchronized (handleErrorLock)
        {
            if (handleErrorStarted)
            {
                logTrace("come in handleError, but another thread already start a handleError, here just return.");
                return;
            }
            handleErrorStarted = true;
        }

        logTrace("come in handleError,procID = " + (int) procID);
        // The state is set to -3, so every send throws IOException until reconnect sets it back to
        // 1.
        state = -3;
        if (dispatcher != null)
        {
            // Pending receivers are cancelled before reconnecting.
            dispatcher.cancelReceivers();
        }
        // If registration never succeeded there is nothing to restore, for example when the
        // failure happens during the first connect.
        if (!isRegistered)
        {
            logTrace("The CommHandle isn't registered to mdp yet: " + this);
            handleErrorStarted = false;
            return;
        }
        // Reconnection goes through the static Reconnector shared by all instances and set through
        // setReconnector.
        if (!m_Rector.reconnect(this))
        {
            logError("Recconnect failed in handleError");
            close();
        }
        else
        {
            logTrace("Reconnect success!");
        }
        handleErrorStarted = false;
    }

    private MSGPacket handShakeMsg = null;
    private long lastEchoTime = 0;
    private int m_tryTimes = 0;

    /**
     * This resets the heartbeat clock that handshake() measures from.
     */
    void refresh()
    {
        lastEchoTime = System.currentTimeMillis();
    }

    /*********************************************************************
     * After the set method has been called, if there are no jobEchoResp
     * Packets receiving in a timeout, commhandle will call handleError
     * automatic
     * 
     * @param timeoutInSecond
     ********************************************************************/
    public static void setShakeHandTimeout(int timeoutInSecond)
    {
        // The value is static, so it applies to every instance, and it is converted from seconds
        // to milliseconds. Values above 2147483 seconds overflow int.
        shakeHandTimeOut = timeoutInSecond * 1000;
    }

    void handshake()
    {
        //if the heartbeat msg has been constructed or not
        if (handShakeMsg == null)
        {
            // The packet is built once and reused. sendAsyncMessage overwrites the sender desk id,
            // proc id, proc handle and cmdHandle on every send, so it still carries current ids
            // after a re-registration.
            handShakeMsg = new MSGPacket();
            handShakeMsg.senderDeskID = desktopID;
            handShakeMsg.receiverDeskID = 0;
            handShakeMsg.senderProcHandle = procHandle;
            handShakeMsg.receiverProcHandle = 0;
            handShakeMsg.senderProcID = procID;
            handShakeMsg.receiverProcID = 2;
            handShakeMsg.msgType = 16;
            handShakeMsg.cmdCode = 0;
            handShakeMsg.senderModule = 0;
            handShakeMsg.receiverModule = 0;
            handShakeMsg.contentLength = 0;
        }

        long subTime = System.currentTimeMillis() - lastEchoTime;
        //subTime > 20s and within the handshake timeout
        if (subTime > 2 * HAND_INTERVAL && subTime <= shakeHandTimeOut)
        {
            try
            {
                // With a null listener no receiver is registered, so the echo reply is not tracked
                // by its handle.
                sendAsyncMessage(handShakeMsg, null);
            }
            catch (IOException e)
            {
                DebugTracer.trace(e);
                logError("Failed to send shakehand command to server!");
                //reconnect
                handleError();
            }
        }
        else if (subTime > shakeHandTimeOut)
        {
            logError("send shakehand command to server timeout! subTime =" + subTime);
            //reconnect
            handleError();
        }
    }

    public static boolean debug = false;
    public final static int ALL = 0;
    public final static int TRACE = 1;
    public final static int WARNING = 2;
    public final static int ERROR = 3;

    public static int debug_level = TRACE; // default debug level

    //ALL / WARNING / ERROR
    public static void setDebugLevel(String level)
    {
        // Unknown or null strings leave the level unchanged. A lower level lets more messages
        // through, and nothing is logged unless debug is true.
        if (level != null)
        {
            if (level.equalsIgnoreCase("All"))
            {
                debug_level = ALL;
            }
            else if (level.equalsIgnoreCase("Warning"))
            {
                debug_level = WARNING;
            }
            else if (level.equalsIgnoreCase("Error"))
            {
                debug_level = ERROR;
            }
        }
    }

    public static void logTrace(String mess)
    {
        if (debug && debug_level <= TRACE)
            DebugTracer.trace(TRACE, "CommHandle", "logTrace", mess);
    }

    public static void logError(String mess)
    {
        if (debug && debug_level <= ERROR)
            DebugTracer.trace(ERROR, "CommHandle", "logTrace", mess);
    }

    public static void logTrace(int debugLevel, String mess)
    {
        if (debug && debug_level <= debugLevel)
            DebugTracer.trace(TRACE, "CommHandle", "logTrace", mess);
    }

    public static void logException(int debugLevel, Exception e)
    {
        if (debug && debug_level <= debugLevel)
        {
            DebugTracer.trace(e);
        }
    }

    public static void main(String arg[])
    {
        debug = true;
        CommHandle client = new CommHandle();
        String ip = "10.70.140.131";
        int port = 9800;
        char deskId = 1;
        char procID = (char) 23;
        try
        {
            debug = true;
            debug_level = 1;
            client.connect(ip, port, deskId, procID, null);
            System.in.read();
            client.close();
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
        }
    }

    /**
     * Only the closed state counts here, so an instance in error state -3 is not reported as
     * closed.
     */
    public boolean isClosed()
    {
        return state == 2;
    }

    private CommStateListener m_StateListener = null;

    public void setStateListener(
            CommStateListener listener)
    {
        this.m_StateListener = listener;
    }

    public void stateChanged(CommStateEvent event)
    {
        if (m_StateListener != null)
        {
            m_StateListener.stateChanged(event);
        }
    }

    private static Reconnector m_Rector = null;

    public static void setReconnector(Reconnector reconnector)
    {
        CommHandle.m_Rector = reconnector;
    }
}
