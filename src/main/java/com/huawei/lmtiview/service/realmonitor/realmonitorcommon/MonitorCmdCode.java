package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

/**
 * REALMONITOR_COMMANDID is the offset plus 0x200: 0x10000 + 0x200 = 0x10200.
 */
public class MonitorCmdCode{

    public static final int REALMONITOR_COMMANDID_OFFSET = 0x10000;
    public static final int REALMONITOR_COMMANDID = 0x10200;

    /**
     * Every response sub code equals its request code, so the sub code alone cannot tell a request
     * from its response.
     */
    public class MonitorSubCmdCode{

        public static final short CDR_SUB_CMD_CODE_ADD = 1;			//add task
        public static final short CDR_SUB_CMD_CODE_ADD_RESP = 1;	//add task response
        public static final short CDR_SUB_CMD_CODE_DEL = 2;			//delete task
        public static final short CDR_SUB_CMD_CODE_DEL_RESP = 2;	//delete task response
        public static final short CDR_SUB_CMD_CODE_STOP = 3;		//stop task
        public static final short CDR_SUB_CMD_CODE_STOP_RESP = 3;	//stop task response
        public static final short  CDR_SUB_CMD_CODE_RESTART = 4;	//restart task
        public static final short CDR_SUB_CMD_CODE_RESTART_RESP = 4;//restart task response
        public static final short CDR_SUB_CMD_CODE_LOCALE = 5; //设置时区
        public static final short CDR_SUB_CMD_CODE_LOCALE_RESP = 5; //设置时区响应
        public static final short CDR_SUB_CMD_CODE_ADD_QUERY = 6;  //新增查询命令
        public static final short CDR_SUB_CMD_CODE_ADD_QUERY_RESP = 6;  //新增查询命令响应
        
        /**
         * 0x1ff is 511, which fits in a short. The asynchronous report codes 0x20..0x27 leave 0x25
         * undefined here.
         */
        public static final short CDR_SUB_CMD_CODE_RESET 		= 0x1ff;   //system reset
        public static final short CDR_SUB_CMD_CODE_RESET_RESP 	= 0x1ff;   //system reset Response
        public static final short CDR_SUB_CMD_CODE_ASYNC_REPORT = 0x20;    //asyn report cmd
        public static final short CDR_SUB_CMD_CODE_CONTROL_REPORT_NODEBSTOP = 0x21; //none Nodeb Info Stop Report
        public static final short CDR_SUB_CMD_CODE_CONTROL_REPORT_FLOWCTRL = 0x22;     //flow control for cdb Report;
        public static final short CDR_SUB_CMD_CODE_CONTROL_REPORT_SHAKETIMEOUT = 0x23;    //it is report for mobile connect shake time out
        public static final short CDR_SUB_CMD_CODE_CONTROL_REPORT_RNCMONITORFAIL = 0x24; //Rnc monitor task fail Report.
        public static final short CDR_SUB_CMD_CODE_PVC_RESP_REPORT = 0x26; //pvc 响应
        public static final short CDR_SUB_CMD_CODE_QUERY_TIMEOUT_RESP_REPORT = 0x27;//query cmd timeout pvc Response.
    }
}
