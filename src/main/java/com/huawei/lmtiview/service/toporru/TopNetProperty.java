/*
 * Holds the numeric codes shared by the topology view (element states, alarm levels, frame types,
 * status values) and turns some of them into ilog JTGO objects. getNeState and getAlarmSeverity
 * map an int code to a Bellcore state or an alarm severity, and both fall back to a default for
 * codes they do not list. initialDeviceType registers one GIF-backed drawer factory for each
 * IltNetworkElement.Type declared here, and the isInit flag stops it from doing so more than once.
 * Every member is static, and the private constructor keeps other classes from creating instances.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.tgo.model.IltAlarm;
import ilog.tgo.model.IltBellcore;
import ilog.tgo.model.IltImageNEDrawerFactory;
import ilog.tgo.model.IltNetworkElement;

import java.awt.Image;
import java.awt.Toolkit;

public class TopNetProperty
{
    /**
     * NE_STATE_* codes are the inputs that getNeState understands, and each one maps to a
     * different Bellcore state there.
     */
    public static final int NE_STATE_ACTIVE = 0;
    
    public static final int NE_STATE_IDLE = 1;
    
    public static final int NE_STATE_DISABLED = 2;
    
    /**
     * ALARM_* levels run from 1 to 4 and are translated by getAlarmSeverity; any value outside
     * this range, 0 included, falls through to Warning.
     */
    public static final int ALARM_WARNING = 1;
    
    public static final int ALARM_MINOR = 2;
    
    public static final int ALARM_MAJOR = 3;
    
    public static final int ALARM_CRITICAL = 4;
    
    /**
     * Frame type codes are cast to signed bytes so they compare directly with a raw byte value;
     * for example (byte)0xFF equals -1. TopoCabinetElement switches on several of them.
     */
    public static final byte FRAME_TYPE_RRU3801C = (byte)0xA6;
    
    public static final byte FRAME_TYPE_RRU3802C = (byte)0xAE;
    
    public static final byte FRAME_TYPE_PicoRRU = (byte)0xB0;
    
    public static final byte FRAME_TYPE_RHUB = (byte)0xAF;
    
    public static final byte FRAME_TYPE_HBBU = (byte)0xAD;
    
    public static final byte FRAME_TYPE_HBBUC = (byte)0xB7;
    
    public static final byte FRAME_TYPE_BAND = (byte)0xA2;
    
    public static final byte FRAME_TYPE_BAND_NBBI = (byte)0x87;
    
    public static final byte FRAME_TYPE_BAND_NBOI = (byte)0xC4;
    
    public static final byte FRAME_TYPE_BAND_HBBI = (byte)0xC7;
    
    public static final byte FRAME_TYPE_BAND_HBOI = (byte)0xC8;
    
    public static final byte FRAME_TYPE_BAND_EBOI = (byte)0xA5;
    
    public static final byte FRAME_TYPE_UNKNOWN = (byte)0xFF;
    
    public static final byte FRAME_TYPE_BBU3900 = (byte)0xB3;
    
    public static final byte FRAME_TYPE_BBU3900_1U = (byte)0xB4;
    
    public static final byte FRAME_TYPE_WRFU = (byte)0xB5;
    
    public static final byte FRAME_TYPE_MRFU = (byte)0xB6;
    
    public static final byte FRAME_TYPE_SRXU = (byte)0xB1;
    
    /**
     * The Type objects below are the keys passed to IltNetworkElement.SetTypeMapping in
     * initialDeviceType, and each string is the label of that type.
     */
    public static final IltNetworkElement.Type RRU3801C_GRAPH_SRXU = new IltNetworkElement.Type(
            "SRXU");
    
    public static final IltNetworkElement.Type RRU3801C_GRAPH_BBU3900 = new IltNetworkElement.Type(
            "BBU3900");
    
    public static final IltNetworkElement.Type RRU3801C_GRAPH_BBU3900_1U = new IltNetworkElement.Type(
            "BBU3900-1U");
    
    public static final IltNetworkElement.Type RRU3801C_GRAPH_WRFU = new IltNetworkElement.Type(
            "WRFU");
    
    public static final IltNetworkElement.Type RRU3801C_GRAPH_MRFU = new IltNetworkElement.Type(
            "MRFU");
    
    public static final IltNetworkElement.Type RRU3801C_GRAPH_TYPE = new IltNetworkElement.Type(
            "RRU3801C");
    
    public static final IltNetworkElement.Type RRU3802C_GRAPH_TYPE = new IltNetworkElement.Type(
            "RRU3802C");
    
    public static final IltNetworkElement.Type PicoRRU_GRAPH_TYPE = new IltNetworkElement.Type(
            "PicoRRU");
    
    public static final IltNetworkElement.Type RHUB_GRAPH_TYPE = new IltNetworkElement.Type(
            "RHUB");
    
    public static final IltNetworkElement.Type HBBU_GRAPH_TYPE = new IltNetworkElement.Type(
            "HBBU");
    
    public static final IltNetworkElement.Type HBBUC_GRAPH_TYPE = new IltNetworkElement.Type(
            "HBBUC");
    
    public static final IltNetworkElement.Type BAND_GRAPH_TYPE = new IltNetworkElement.Type(
            "BAND");
    
    /**
     * In initialDeviceType this type is drawn with Unknown.gif.
     */
    public static final IltNetworkElement.Type UNKNOWN_GRAPH_TYPE = new IltNetworkElement.Type(
            "UnKnown");
    /**
     * eBS_* codes run from 0 to 10, with 99 and 255 set apart from that run; nothing in this class
     * translates them.
     */
    public static final int eBS_UNINSTALLED = 0;

    public static final int eBS_POWEROFF = 1;

    public static final int eBS_UNCONFIGURED = 2;

    public static final int eBS_INCONSISTENT = 3;

    public static final int eBS_LOCKED_ENABLE = 4;

    public static final int eBS_LOCKED_DISABLE = 5;

    public static final int eBS_DISABLE = 6;

    public static final int eBS_ACTIVE_ENABLE = 7;

    public static final int eBS_STANDBY_ENABLE = 8;

    public static final int eBS_ENABLE = 9;

    public static final int eBS_STARTINGUP = 10;

    public static final int eBS_UNKNOWN = 99;

    public static final int eBS_EMPTY = 255;

    /**
     * Each non-zero eBAVS_* value is a distinct single bit (1, 2, 4, 8, 16, and 0x0100 below), so
     * several can share one int and be tested with a bitwise AND; NORMAL is 0, with no bit set.
     */
    public static final int eBAVS_NORMAL = 0;

    public static final int eBAVS_FAULT = 1;

    public static final int eBAVS_UNINSTALLED = 2;

    public static final int eBAVS_UNCONFIGURED = 4;

    public static final int eBAVS_INCONSISTENT = 8;

    public static final int eBAVS_POWEROFF = 16;

    /**
     * The eBSS_, eBOS_ and eBAS_ groups below each have just two values, 0 and 1.
     */
    public static final int eBSS_ACTIVE = 0;

    public static final int eBSS_STANDBY = 1;

    public static final int eBOS_ENABLE = 0;

    public static final int eBOS_DISABLE = 1;

    public static final int eBAS_UNLOCKED = 0;

    public static final int eBAS_LOCKED = 1;
    
    /**
     * 0x0100 is 256, which is bit 8, so it stays clear of bits 0 to 4 used by the other eBAVS_
     * values.
     */
    public static final int eBAVS_STARTINGUP = 0x0100;
    /**
     * Image directory, resolved once when the class loads from TopoRRUResource.NEPATH;
     * initialDeviceType appends bare file names, which is why the string ends with a slash.
     */
    private static final String imagePath = TopoRRUResource.NEPATH
        + "style/defaultstyle/conf/toporru/image/";
    /**
     * Stays false until initialDeviceType has registered every mapping; it is read and written
     * only inside that synchronized method.
     */
    private static boolean isInit = false;
    
    /**
     * Private so the class is used only through its static members.
     */
    private TopNetProperty()
    {
        
    }
    
    /**
     * Maps an NE_STATE_* code to a Bellcore state: 1 gives EnabledIdle and 2 gives DisabledIdle,
     * while an unlisted code such as 5 gives EnabledActive, the same as 0, so the result is never
     * null.
     */
    public synchronized static IltBellcore.State getNeState(int neState)
    {
        IltBellcore.State state = null;
        switch (neState)
        {
            case NE_STATE_ACTIVE:
                state = IltBellcore.State.EnabledActive;
                break;
            case NE_STATE_IDLE:
                state = IltBellcore.State.EnabledIdle;
                break;
            case NE_STATE_DISABLED:
                state = IltBellcore.State.DisabledIdle;
                break;
            default:
                state = IltBellcore.State.EnabledActive;
                break;
        }
        return state;
    }
    
    /**
     * Registers an image drawer for each IltNetworkElement.Type constant: every block builds the
     * file path, loads the image, wraps it in an IltImageNEDrawerFactory and maps the type to it.
     * Synchronization together with isInit means concurrent or repeated calls register the
     * mappings once.
     */
    public synchronized static void initialDeviceType()
    {
        // A later call returns at once, so existing mappings are never replaced.
        if (isInit)
        {
            return;
        }
        String strImageFile = imagePath + "rru.gif";
        // Toolkit.createImage(String) does not read the file at once, so a missing GIF raises no
        // error here and only shows up when the image is drawn.
        Image image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        IltImageNEDrawerFactory imageDrawerFactory = new IltImageNEDrawerFactory(
            image);
        IltNetworkElement.SetTypeMapping(RRU3801C_GRAPH_TYPE,
            imageDrawerFactory);
        
        strImageFile = imagePath + "rru3802c.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(RRU3802C_GRAPH_TYPE,
            imageDrawerFactory);
        
        strImageFile = imagePath + "picorru.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(PicoRRU_GRAPH_TYPE, imageDrawerFactory);
        
        strImageFile = imagePath + "rhub.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(RHUB_GRAPH_TYPE, imageDrawerFactory);
        
        strImageFile = imagePath + "bbu.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(HBBU_GRAPH_TYPE, imageDrawerFactory);
        
        strImageFile = imagePath + "bbuc.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(HBBUC_GRAPH_TYPE, imageDrawerFactory);
        
        strImageFile = imagePath + "cabinet_big.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        // BAND_GRAPH_TYPE uses cabinet_big.gif, whose name does not follow the type label as the
        // other file names here do.
        IltNetworkElement.SetTypeMapping(BAND_GRAPH_TYPE, imageDrawerFactory);
        strImageFile = imagePath + "Unknown.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement
            .SetTypeMapping(UNKNOWN_GRAPH_TYPE, imageDrawerFactory);
        strImageFile = imagePath + "BBU3900.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(RRU3801C_GRAPH_BBU3900,
            imageDrawerFactory);
        strImageFile = imagePath + "BBU3900-1U.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(RRU3801C_GRAPH_BBU3900_1U,
            imageDrawerFactory);
        strImageFile = imagePath + "WRFU.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(RRU3801C_GRAPH_WRFU,
            imageDrawerFactory);
        
        strImageFile = imagePath + "MRFU.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(RRU3801C_GRAPH_MRFU,
            imageDrawerFactory);
        
        strImageFile = imagePath + "SRXU.gif";
        image = Toolkit.getDefaultToolkit().createImage(strImageFile);
        imageDrawerFactory = new IltImageNEDrawerFactory(image);
        IltNetworkElement.SetTypeMapping(RRU3801C_GRAPH_SRXU,
            imageDrawerFactory);
        
        // Set only after every mapping is registered; if any call above throws, the flag stays
        // false and the next call retries all of them.
        isInit = true;
    }
    
    /**
     * Maps an ALARM_* level to a JTGO severity: 3 gives Major and 4 gives Critical, while 0 or 5
     * fall to Warning, the same as 1, so the result is never null.
     */
    public synchronized static IltAlarm.Severity getAlarmSeverity(int level)
    {
        IltAlarm.Severity severity = null;
        switch (level)
        {
            case ALARM_WARNING:
                severity = IltAlarm.Severity.Warning;
                break;
            case ALARM_MINOR:
                severity = IltAlarm.Severity.Minor;
                break;
            case ALARM_MAJOR:
                severity = IltAlarm.Severity.Major;
                break;
            case ALARM_CRITICAL:
                severity = IltAlarm.Severity.Critical;
                break;
            default:
                severity = IltAlarm.Severity.Warning;
                break;
        }
        return severity;
    }
}
