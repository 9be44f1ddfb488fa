/*
 * Supports coordination of the online help between processes on the same machine. UDP messages
 * sent to a local port carry the SALT marker appended by putSalt, which a receiver checks with
 * isValidId and strips with filtSalt. Per-port .dat files under DEFAULT_DIR hold a time string
 * that checkTimeEqual compares. Two lock files guard startup: an exclusive lock on start.lock and
 * a shared lock on onlinehelp.lock. Each lock is held in fields until its remove method closes the
 * channel, so add and remove calls are meant to be paired.
 */
package com.huawei.iview.util.helpmanagement;

import com.huawei.iview.util.CommonUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

//******************************************************************************
/**
 * ヘルプのユーティリティークラスです。
 *
 */
public final class HelpManagerUtil
{

    /**
     * Sole instance, created when the class loads; the private constructor prevents others.
     */
    private static final HelpManagerUtil instance = new HelpManagerUtil();

    private HelpManagerUtil()
    {
    }

    //***************************************************************************
    /**
    　　* シングルトンインスタンスを返します。
    　　* @return HelpManagerUtil
    　　*/
    public static HelpManagerUtil getInstance()
    {
        return instance;
    }

    private static final String SALT = "#(SALT_PLACEHOLDER)";

    byte[] putSalt( String id )
    {
        // Appends SALT and encodes with the platform default charset; putSalt("a") yields the
        // bytes of "a" followed by those of SALT.
        return (id+SALT).getBytes();
    }

    String filtSalt( byte[] buf, int length )
    {
        // Treats the last SALT.length() bytes of the first length bytes as the marker and decodes
        // the rest, so length must be the number of bytes received, not the buffer size.
        return new String( buf, 0, length-SALT.length() );
    }

    boolean isValidId( byte[] data, int length )
    {
        // Rejects a null buffer or one shorter than the marker before getSalt slices it, which
        // would otherwise use a negative offset.
        if ( data == null || length < SALT.length() )
            return false;
        return SALT.equals( getSalt( data, length ) );
    }

    private String getSalt( byte[] buf, int length )
    {
        return new String( buf, length-SALT.length(), SALT.length() );
    }

    static final String DEFAULT_DIR = "./lib/filelock/onlinehelp/";
    private static final String START_LOCK_FILE = DEFAULT_DIR+"start.lock";
    private RandomAccessFile startFile = null;
    private static FileChannel startFileChannel = null;

    void writeTimeStrToFile( int port, String timeStr )
    {
        // Creates DEFAULT_DIR when missing, then writes to a file named after the port; port 8000
        // gives ./lib/filelock/onlinehelp/8000.dat.
        String fileName = DEFAULT_DIR;
        File dir = new File( fileName );
        if ( !dir.exists() )
            dir.mkdirs();
        fileName += port;
        fileName += ".dat";
        CommonUtil.writeStrToFile( fileName, timeStr );
    }

    void deleteFile( int port )
    {
        String fileName = DEFAULT_DIR;
        fileName += port;
        fileName += ".dat";
        File file = new File( fileName );
        // A failed delete, including one for a file that does not exist, is only logged.
        if ( !file.delete() )
        {
            DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "HelpManagerUtil", "deleteFile",
            "Failed to delete the file "+fileName );
        }
    }

    String getTimeStrFromFile( int port )
    {
        String fileName = DEFAULT_DIR;
        fileName += port;
        fileName += ".dat";
        return CommonUtil.getStrFromFile( fileName );
    }

    boolean checkTimeEqual( String time, int port )
    {
        String fileTime = getTimeStrFromFile( port );
        // A null stored string counts as a mismatch; otherwise the strings must be exactly equal.
        if ( fileTime == null )
            return false;
        return fileTime.equals( time );
    }

    boolean addStartWriteLock()
    {
        boolean rStart;
        File file = new File( START_LOCK_FILE );
        // Returns true without locking when start.lock does not exist.
        if ( !file.exists() )
            return true;
        try
        {
            startFile = new RandomAccessFile( file, "rw" );
            startFileChannel = startFile.getChannel();
            // lock() blocks until this process gets an exclusive lock on the whole file; the lock
            // is kept by leaving the channel open until removeStartWriteLock closes it.
            FileLock lock = startFileChannel.lock();
            if ( lock == null || !lock.isValid() )
                rStart = false;
            else
                rStart = true;
        }catch( Exception e )
        {
            rStart = false;
            DebugTracer.trace( e );
        }
        if ( !rStart )
        {
            // On failure, the file and channel are closed right away so nothing stays open.
            removeStartWriteLock();
            DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "HelpManagerUtil", "addStartWriteLock",
            "Failed to add file lock at file:lib/filelock/onlinehelp/start.lock" );
        }
        return rStart;
    }

    void removeStartWriteLock()
    {
        try
        {
            if ( startFileChannel != null )
            {
                // Closing the channel releases any lock taken on it; the fields are reset to null
                // so a later add can open them again.
                startFileChannel.close();
                startFileChannel = null;
            }
            if ( startFile != null )
            {
                startFile.close();
                startFile = null;
            }
        }catch( Exception e )
        {
            DebugTracer.trace( e );
        }
    }

    private static String lockFileName = "./lib/filelock/onlinehelp.lock";
    private static RandomAccessFile readFile = null;
    private static FileChannel fileChannel = null;

    boolean addReadLock()
    {
        boolean rStart;
        File file = new File( lockFileName );
        if ( !file.exists() )
            return true;
        try
        {
            readFile = new RandomAccessFile( file, "r" );
            fileChannel = readFile.getChannel();
            // Unlike the start lock, this call does not block. It asks for a shared lock over the
            // whole file, as a read-only channel requires, and gets null when another process
            // holds a conflicting lock, which yields false.
            FileLock lock = fileChannel.tryLock( 0L, Long.MAX_VALUE, true );
            if ( lock == null || !lock.isValid() )
                rStart = false;
            else
                rStart = true;
        }catch( Exception e )
        {
            rStart = false;
            DebugTracer.trace( e );
        }
        if ( !rStart )
        {
            removeReadLock();
            DebugTracer.trace( DebugTracer.SOFTWARE_ERROR, "HelpManagerUtil", "addReadLock",
            "Failed to add file lock at file:lib/filelock/onlinehelp.lock" );
        }
        return rStart;
    }

    void removeReadLock()
    {
        try
        {
            if ( fileChannel != null )
            {
                fileChannel.close();
                fileChannel = null;
            }
            if ( readFile != null )
            {
                readFile.close();
                readFile = null;
            }
        }catch( Exception e )
        {
            DebugTracer.trace( e );
        }
    }

    //***************************************************************************
    /**
    　　* 指定したポート番号へデータグラムソケットを用いてメッセージを配信します。
    　　* @param msg String
    　　* @param port int
    　　*/
    public void sendMsg( String msg, int port )
    {
        DatagramSocket sender = null;
        try
        {
            // An unbound socket is enough for sending; it is closed in finally even when sending
            // fails.
            sender = new DatagramSocket();
            sendMsg( sender, msg, port );
        }catch( Exception e )
        {
           DebugTracer.trace( e );
        }finally
        {
            if ( sender != null )
                sender.close();
        }
    }

    //***************************************************************************
    /**
    　　* 指定したポート番号へデータグラムソケットを用いてメッセージを配信します。
    　　* @param sender DatagramSocket
    　　* @param msg String
    　　* @param port int
    　　*/
    void sendMsg( DatagramSocket sender,
    String msg, int port )
    {
        try
        {
            byte[] sendBuf = HelpManagerUtil.getInstance().putSalt( msg );
            // Fixed 1024-byte buffer; a salted message longer than that makes arraycopy throw,
            // which is only traced, and nothing is sent.
            byte[] r_sendBuf = new byte[1024];
            System.arraycopy( sendBuf, 0, r_sendBuf, 0, sendBuf.length );

            // The packet length is the salted message length, not 1024, so the receiver gets only
            // the real bytes; the destination is always the local host.
            DatagramPacket sendPkt = new DatagramPacket( r_sendBuf,
            sendBuf.length, InetAddress.getLocalHost(), port );
            sender.send( sendPkt );
        }catch( Exception e )
        {
            DebugTracer.trace( e );
        }
    }

    public void sendExitCmdToPort( String mainPid, int port )
    {
        // The process id follows the command text directly; pid 1234 gives
        // mainprogramexitwithconfirm1234 before salting.
        String exitCmd = "mainprogramexitwithconfirm";
        exitCmd += mainPid;
        sendMsg( exitCmd, port );
    }


    public static void main( String[] args )
    {
        // Runs a putSalt, isValidId and filtSalt round trip on "a" and prints each stage.
        byte[] res = instance.putSalt( "a" );
        System.out.println( "after put: "+new String(res) );
        if ( instance.isValidId( res, res.length ) )
        {
            String real = instance.filtSalt( res, res.length );
            System.out.println( "after filt:"+real );
        }else
        {
            System.out.println("WARNING:invalid id");
        }
    }
}
