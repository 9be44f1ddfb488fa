package com.huawei.imapm.framework;

import com.huawei.imapm.util.ConfUtil;

/**
 * Common application constants
 */
public final class ImapConstant {
    /**
     * 最大握手次数
     */
    public static final int MAX_SHAKEHAND_TIME = 5;

    /** Package transfer protocol:  IPV4 protocal*/
    public final static byte NE_IPV4 = 0;
	
    /** Package transfer protocol:  LMT2000 protocol*/
    public final static byte NE_IMS = 1;
	
    /** Package transfer protocol:  IPV6 protocal*/
    public final static byte NE_IPV6 = 2;
	
    /** default ne id2 */
    public final static int NE_ID2_DEFAULT = 1;
	
    /** default TCP port */
    public final static String PORT_DEFAULT = "6000";
	
    /** default naming service port */
    public final static String NAMESERVICE_PORT_DEFAULT = String.valueOf(ConfUtil.getNamingServicePort());
	
    /** default NeType */
    public final static short NETYPE_DEFAULT = 32767;
	
    /** default NeVersion */
    public final static short NEVERSION_DEFAULT = 32767;
	
    /** NeType for running alone mode */
    public final static short NETYPE_IMAP = 32766;

    /** NeVersion for running alone mode */
    public final static short NEVERSION_IMAP = 1;
	
    /** Configuration information Ne type */
    public final static short NETYPE_OMU = 1;

    /** Configuration information Ne version */
    public final static short NEVERSION_OMU = 1;

    /** Types of communication protocols */
	
    /** Use TCP communication protocol */
    public final static String CONNECTION_PROTOCOL_TCP = "TCP";
	
    /** Use CORBA communication protocol */
    public final static String CONNECTION_PROTOCOL_CORBA = "CORBA";
	
    /** Service Login port of LMT2000 */
    public final static short DEFAULT_BIN_LOGIN_PORT = 6006;

    /** Types of messages */
	
    /** The messages need to be taken into the message queue */
    public final static int TRACE_MESSAGE_TYPE = 2000;

    /** One message is put into the message queue */
    public final static int HAS_MESSAGE_QUEUE_TYPE = 1000;

    /** The messages do not need to be put into the message queue */
    public final static int NO_MESSAGE_QUEUE_TYPE = 0;

    /**
     * Maximum timeout
     */
    public final static int MAX_CMD_TIMEOUT = 600;

    /**
     * Minimum timeout
     */
    public final static int MIN_CMD_TIMEOUT = 20;

    /**
     * Default timeout
     */
    public final static short DEFAULT_CMD_TIMEOUT = 100;

    /**
     * The command response message
     */
    public final static int MESSAGE_TYPE_RESPONSE = 1;

    /**
     * The message report message
     */
    public final static int MESSAGE_TYPE_REPORT = 0;

    /**
     * Normal communication mode
     */
    public final static int COMM_MODE_COMMON = 0;

    /**
     * SSL communication mode
     */
    public final static int COMM_MODE_SSL = 1;

    /**
     * Operation is successful
     */
    public final static int OPERATION_SUCCEED = 0;

    /**
     * Operation is failed
     */
    public final static int OPERATION_FAILED = -1;

    /**
     * Communication section
     */
    final static int IMAP_COMMUNICATION_SECTION = 0x3000;

    /**
     * Communication error code
     */
    final static int IMAP_COMMUNICATION_ERROR_LOW = 1;
    /**
     * Bounds of the communication error code range. Like the section codes around them, these are
     * package-private, so only classes in this package can read them.
     */
    final static int IMAP_COMMUNICATION_ERROR_HIGH = 1000;

    /**
     * Frame section
     */
    final static int IMAP_FRAMEWORK_SECTION = 0x3001;

    /**
     * Login section
     */
    final static int IMAP_LOGIN_SECTION = 0x11;

    /**
     * Report event IDs
     */
    public final class ReportCode {
        /**
         * The valid license expires the report ID
         */
        public final static int LICENSE_REPORT_EVENTID = 10;

        /**
         * Communication is interrupt
         */
        public final static int CONNECT_INTERRUPT_EVENTID = 11;

        /**
         * Communication is recovery
         */
        public final static int CONNECT_RECOVER_EVENTID = 12;
        /**
         * Event ids continue the sequence after CONNECT_RECOVER_EVENTID (12), so each report event
         * keeps a distinct id. A new event should take the next free number, 16.
         */
        public final static int LOGOUT_EVENTID = 13;
        public final static int NAVITREE_UPDATEUI_EVENTID = 14;
        public final static int DISCONNECTION_EVENTID = 15;
    }

    /**
     * Command code
     */
    public final static class CmdCode {
        /**
         * MML simple command
         */
        public final static int MML_SIMPLE = 7;

        /**
         * MML complicated command
         */
        public final static int MML_COMPLEX = 8;
        /**
         * Further MML command codes that follow MML_SIMPLE (7) and MML_COMPLEX (8). All MML codes
         * stay below FRAME_CMD_START.
         */
        public final static int MML_GETNEXT_REPORT = 9;
        public final static int MML_BATCH_END = 10;
        /**
         * 16 is 0x10. The frame command codes below start one above it, at FRAME_USER_LOGIN 0x11,
         * so MML codes and frame codes do not overlap.
         */
        public final static int FRAME_CMD_START = 16;

        /**
         * Use the login command
         */
        public final static int FRAME_USER_LOGIN = 0x11;

        /**
         * Exit the command
         */
        public final static int FRAME_USER_LOGOUT = 0x12;

        /**
         * Query license
         */
        public final static int FRAME_QUERY_LICENSE = 0x13;

        /**
         * License expired
         */
        public final static int FRAME_LICENSE_REPORT = 0x13;

        /**
         * Command debugging report
         */
        public final static int FRAME_DEBUG_REPORT = 0x15;

        /**
         * Performance report
         */
        public final static int FRAME_PERFORMANCE_REPORT = 0x16;

        /**
         * Check the product version
         */
        public final static int FRAME_CHECK_PRODUCT = 0x17;

        /**
         * Download the file
         */
        public final static int FRAME_DOWNLOAD_FILE = 0x18;

        /**
         * Check the version of the corba interface instruction program
         */
        public final static int FRAME_CHECK_VERSION = 0x19;

        /**
         * Connection report
         */
        public final static int FRAME_CONNECT_REPORT = 0x1a;

        /**
         * Handshake
         */
        public final static int FRAME_SHAKE_HAND = 0x1b;

        /**
         * Set command timeout
         */
        public final static int FRAME_TIMEOUT_SETTING = 0x1c;

        /**
         * Download client adapter
         */
        public final static int FRAME_DOWNLOAD_CLIENT_ADAPTOR_FILE = 0x1d;

        /**
         * Login OMU
         */
        public final static int FRAME_POST_LOGIN = 0x1e;

        /**
         * OMU login report
         */
        public final static int FRAME_POST_LOGIN_REPORT = 0x1f;

        /**
         * List the versions
         */
        public final static int FRAME_LIST_VERSION = 0x20;

        /**
         * Send the running profile
         */
        public final static int FRAME_SEND_RUNNING_PROFILE = 0x22;

        /**
         * This value does not follow the 0x2x sequence of the neighbouring frame codes. Other
         * codes cannot be assumed to be contiguous with it.
         */
        public final static int FRAME_AUTHORIZATION_USER = 0xA8;
        /**
         * Session registration codes 0x25 and 0x26 skip 0x23 and 0x24, which no constant in this
         * class uses.
         */
        public final static int FRAME_REGISTER_SESSION = 0x25;
        public final static int FRAME_UNREGISTER_SESSION = 0x26;

        /**
         * The user to log in the EMS system
         */
        public final static int FRAME_REGISTER_SESSION_EMS = 0x29;
    }

    /**
     * Help document ID
     */
    public final static class Help_ID {
        /**
         * Default help document
         */
        public final static String defaultpage =
                "operationlist.security";

        /**
         * Client login dialog help document
         */
        public final static String ImapLoginDlg =
                "iMap.framework.LoginDialog";

        /**
         * Manage workmate dialog box help document
         */
        public final static String ImapOfficeMgrDlg =
                "iMap.framework.OfficeManagerDialog";

        /**
         * Save the command dialog box help document
         */
        public final static String ImapSaveCmdDlg =
                "iMap.framework.SaveCommandDialog";

        /**
         * Timeout parameter setting dialog box help document
         */
        public final static String ImapTimeoutSettingDlg =
                "iMap.framework.TimeoutSetDialog";

        /**
         * Navigation tree document GUI description
         */
        public final static String ImapNaviTree =
                "iMap.framework.NavigationTreePanel";

        /**
         * The MML navi-tree help document
         */
        public final static String ImapNaviTreeMML =
                "iMap.framework.MMLNavigationTreePanel";

        /**
         * The command line submit panel help document
         */
        public final static String ImapCommandPanel =
                "iMap.framework.CommandPanel";

        /**
         * SCU batch management interface help document
         */
        public final static String ImapBatchPanel =
                "iMap.framework.BatchPanel";

        /**
         * Maintenance panel parameter setting help document
         */
        public final static String ImapMaintenanceOutputSet =
                "iMap.framework.MaintenanceOutputPanelSetting";

        /**
         * Debugging panel parameter setting help document
         */
        public final static String ImapDebugOutputSet =
                "iMap.framework.DebugOutputPanelSetting";

        /**
         * Performance panel parameter setting help document
         */
        public final static String ImapPerformanceOutputSet =
                "iMap.framework.PerformanceOutputPanelSetting";

        /**
         * Maintenance panel help document
         */
        public final static String ImapMaintenanceOutput =
                "iMap.framework.MaintenanceOutputPanel";

        /**
         * Debugging panel help document
         */
        public final static String ImapDebugOutput =
                "iMap.framework.DebugOutputPanel";

        /**
         * Performance panel help document
         */
        public final static String ImapPerformanceOutput =
                "iMap.framework.PerformanceOutputPanel";
    }

    /**
     * Running mode without other application program
     */
    public final static int RUN_MODE_ALONE = 0;

    /**
     * Running mode with N2000
     */
    public final static int WITH_N2000 = 1;

    /**
     * Running mode with M2000
     */
    public final static int WITH_M2000 = 2;
}
