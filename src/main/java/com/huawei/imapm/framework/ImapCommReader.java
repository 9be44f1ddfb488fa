/*
 * Runs a thread that reads packets from a socket input stream: each loop reads exactly one 63-byte
 * header, parses it with ImapCommHeader, reads the body length it states, then wraps both in an
 * ImapMsgPackage for the data accepter and reports the packet to the ImapPlainSocketService.
 * Header and body share one reusable buffer that growBuffer enlarges as large bodies arrive and
 * that is reset to 64 KB after a packet once it reached 4 MB. End of stream, a negative length or
 * an IOException ends the loop; unless dispose was called first, the exit path calls interrupt on
 * the socket service. dispose only clears the running flag, so a read already in progress
 * continues until data arrives or the stream fails.
 */
package com.huawei.imapm.framework;

import com.huawei.iview.util.DebugTracer;

import java.io.IOException;
import java.io.InputStream;

/**
 * 类ImapCommReader封装了一个线程，用来读取并转发服务端数据
 * <p>
 * 读取到的数据体将以ImapMsgPackage的实例被转发到一个实现了ImapDataAccepter
 * 接口的数据接收者。
 * </p>
 * <br>
 * 
 */
public class ImapCommReader extends Thread
{

    /**
     * 默认的数据缓冲区大小
     */
    private static final int DEFAULT_BUFFER_SIZE = 65536;

    /**
     * 运行时数据缓冲区的最大尺寸
     * <p>
     * 数据包长度超过当前缓冲区时会扩大缓冲区；处理完一个数据包后，若缓冲区
     * 尺寸不小于该值，则恢复为DEFAULT_BUFFER_SIZE大小
     * </p>
     */
    private static final int MAX_BUFFER_SIZE = 4194304;

    /**
     * 标识该线程是否正常退出
     */
    private volatile boolean normalClosed = false;

    /**
     * 运行状态，false-表示要结束运行
     */
    private volatile boolean running = true;

    /**
     * 实现了一个普通的connection接口的socket连接服务对象
     */
    private ImapPlainSocketService socketService = null;

    /**
     * 数据接收器
     */
    private ImapDataAccepter accepter = null;

    /**
     * 网络输入流，用来读取数据
     */
    private InputStream inStream = null;

    /**
     * 数据缓冲区
     */
    private byte[] buffer = null;

    /**
     * 运行时缓冲区大小
     */
    private int runningBufferSize = DEFAULT_BUFFER_SIZE;

    /**
     * 用来给线程命名的计数器
     * 
     * @see getUniqueThreadID
     */
    private static int threadCount = 0;

    /**
     * 该类的构造函数，将输入流和ImapPlainSocketService绑定
     * 
     * @param in
     *            输入流
     * @param service
     *            ImapPlainSocketService
     */
    public ImapCommReader(InputStream in, ImapPlainSocketService service)
    {
        // The stream is read only by this thread, in run.
        inStream = in;
        socketService = service;
        normalClosed = false;
        // allocate a 64KB buffer for read
        buffer = new byte[DEFAULT_BUFFER_SIZE];
        
        // naming the thread
        setName("ImapCommReader-thread-" + getUniqueThreadID());
    }

    /**
     * 设置数据接收器
     * 
     * @param accepter
     *            数据接收器
     */
    public void setDataAccepter(ImapDataAccepter accepter)
    {
        this.accepter = accepter;
    }

    /**
     * socket连接读取并处理数据包的方法
     * <p>
     * 从输入流中读取出数据，解析包头并发送给数据接收器ImapDataAccepter设定的数据
     * 接收者
     * </p>
     * <p>
     * 同时，该方法在每处理完一个数据包之后，会去判断是否需要调整数据缓冲区的大小
     * </p>
     */
    public void run()
    {
        ImapCommHeader header = null;
        // 数据缓冲区读到的数据长度
        int len;
        // 需要一次读取完整的包头
        int header_len = ImapCommHeader.LENGTH;
        int content_len = 0;
        try
        {
            ImapMsgPackage msg = null;
            while (running)
            {
                // A negative result means the stream ended; this return, like the others in the
                // loop, still goes through runExitAction.
                len = readFixedLen(header_len);
                if (len < 0)
                {
                    running = false;
                    DebugTracer
                            .trace(
                                    3,
                                    "run",
                                    "ImapCommReader",
                                    "read length less than 0, length = " + len);
                    return;
                }
                header = new ImapCommHeader();
                // Parsing starts at offset 0 because readFixedLen always fills the buffer from its
                // start.
                header.fromBytes(buffer, 0, ImapCommHeader.LENGTH);
                // TODO 可以在这里检查FrameIdentifier的有效性
                
                content_len = header.getContentLength();
                // A length of 0 is accepted: readFixedLen(0) reads nothing and returns 0, so an
                // empty-bodied package is delivered.
                if (content_len < 0)
                {
                    running = false;
                    DebugTracer
                            .trace(
                                    3,
                                    "run",
                                    "ImapCommReader",
                                    "invalid content length, length = " + content_len);
                    return;
                }
                // 读正文
                len = readFixedLen(content_len);
                // Checks the body read the same way as the header read.
                if (len < 0)
                {
                    running = false;
                    DebugTracer
                            .trace(
                                    3,
                                    "run",
                                    "ImapCommReader",
                                    "read length less than 0, length = " + len);
                    return;
                }
                
                msg = null;
                // 如果accepter设置了数据接收者，将消息送给数据接收器处理
                if (accepter != null)
                {
                    // The buffer reference is taken after the body read, since readFixedLen may
                    // have replaced the buffer while growing it.
                    msg = new ImapMsgPackage(header, buffer, 0, header.getContentLength());
                    accepter.pushMsg(msg);
                }
                
                // 通知连接的监听者，接收到消息了
                socketService.messageFlowed(ImapConnectionEvent.A_PACKAGE_RECEIVED, msg);
                
                // 在每读完一个包的数据之后，如果缓冲区有可能被扩大过的话恢复大小
                if (runningBufferSize >= MAX_BUFFER_SIZE)
                {
                    // A buffer grown to below 4 MB is kept for later packets; only one of at least
                    // MAX_BUFFER_SIZE is shrunk back.
                    allocateBuffer(DEFAULT_BUFFER_SIZE);
                }
            }
        }
        catch (IOException ioex)
        {
            // 在正常断开的过程中不需要提示这个错误
            if (!normalClosed)
            {
                DebugTracer.trace(ioex);
            }    
        }
        finally
        {
            // Runs on every exit, normal or not, so the socket service always learns that the
            // reader stopped.
            runExitAction();
        }
    }

    /**
     * 读取固定长度的数据，读取到的数据会被放入缓冲区的头部
     * 
     * @param len
     *            数据的长度
     * @return 最后一次读取到的数据的长度，-1表示流已结束
     * @throws IOException 
     */
    private int readFixedLen(int len) throws IOException 
    {
        // 读取到的数据长度
        int readed_len = 0;

        // 还需要读取的数据长度
        int remain_len = len - readed_len;
        // Each call starts writing at offset 0, overwriting the previous packet's data.
        int buf_pos = 0;
        // read may return fewer bytes than asked, so the loop repeats until len bytes are in or
        // read returns -1.
        while (readed_len != -1 && remain_len > 0)
        {
            if (buf_pos >= buffer.length)
            {
                // The buffer grows only when the write position reaches its end, keeping the bytes
                // already read.
                growBuffer(buf_pos, len);
            }
            // Never asks for more than the bytes still wanted or the space left, so the buffer
            // cannot overflow.
            int chunk_len = Math.min(remain_len, buffer.length - buf_pos);
            readed_len = inStream.read(buffer, buf_pos, chunk_len);
            remain_len = remain_len - readed_len;
            buf_pos += readed_len;
        }
        // Returns the last read's count: positive after a complete read, 0 when len is 0, -1 at
        // end of stream.
        return readed_len;
    }

    /**
     * 退出线程，同时不进行异常退出处理而退出reader线程
     */
    public void dispose()
    {
        // If reader was closed, exit
        if(!running) return;
        // Set before running is cleared so that an IOException raised as the stream closes is not
        // logged and does not start a reconnection.
        normalClosed = true;
        running = false;
        if (accepter != null)
        {
            accepter.reset();
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "dispose", "ImapCommReader", "reader has disposed");
    }

    /**
     * 退出run方法时执行的动作
     */
    private void runExitAction()
    {
        // normalClosed is true only after dispose.
        if (normalClosed)
        {
            // 正常断开，只记录日志
            DebugTracer
                    .trace(1,
                           "handleIOException",
                           "ImapCommReader",
                           "reader is normal closed");
            // The buffer is dropped only on a normal close; after an error it is kept.
            buffer = null;
            
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "handleIOException",
                              "ImapCommReader",
                              "IO exception occured, start reconnection");
            // Any other exit, including end of stream or a bad length, is reported as an
            // interruption so the service can reconnect.
            socketService.interrupt();
        }
    }
    
    /**
     * 重新创建数据缓冲区以适应新长度
     * 
     * @param size 新的缓冲区尺寸
     */
    private void allocateBuffer(int size)
    {
        // Replaces the buffer without copying; used only between packets, when its contents are no
        // longer needed.
        runningBufferSize = size;
        buffer = null;
        buffer = new byte[runningBufferSize];
    }

    /**
     * 随着数据的到达逐步扩大缓冲区，并保留已读取的数据
     * 
     * @param used 缓冲区中已读取的数据长度
     * @param required 需要容纳的数据总长度
     */
    private void growBuffer(int used, int required)
    {
        // Doubles the buffer but never goes below 64 KB, capped at the total needed, e.g. a
        // 65536-byte buffer with required 100000 becomes 100000, while required 5000000 grows
        // through 131072, 262144 and so on.
        int newSize = Math.max(buffer.length * 2, DEFAULT_BUFFER_SIZE);
        // newSize <= 0 covers int overflow of the doubling.
        if (newSize <= 0 || newSize > required)
        {
            newSize = required;
        }
        byte[] newBuffer = new byte[newSize];
        // Only the used prefix is copied, which is all readFixedLen has filled.
        System.arraycopy(buffer, 0, newBuffer, 0, used);
        buffer = newBuffer;
        runningBufferSize = newSize;
    }

    /**
     * 新建本类实例时用来设定线程名称的计数器，不要在工程里任何别的地方使用这个
     * 
     * @return 新的线程编号
     */
    private static int getUniqueThreadID()
    {
        // Pre-increment numbers threads from 1; each constructor call advances the counter.
        return ++threadCount;
    }
}
