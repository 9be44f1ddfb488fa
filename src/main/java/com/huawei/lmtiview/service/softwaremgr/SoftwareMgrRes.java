package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

import java.util.regex.Matcher;

/**
 * Holds the software management texts. Each String field below is looked up in a resource bundle
 * once, while the class initializes, and keeps that text for as long as the class stays loaded.
 * getStaticFieldValue is the only member that reads the bundle again at call time. Java runs these
 * initializers top to bottom, and an exception from any lookup aborts the whole initialization, so
 * none of the lookup-based fields can then be used. OPERATIONTYPE and DOWNLOAD_TASK_DLG_TABLE_HEAD
 * are split on commas at load time, so their element count and order come from the bundle text.
 * String.split keeps spaces around each part and drops trailing empty parts: "a, b,," gives ["a",
 * " b"].
 */
public class SoftwareMgrRes {

    /**
     * These three codes are static final ints set from literals, so they are compile-time
     * constants. Java copies each number into every class that uses it, so a new value only
     * reaches callers once they are recompiled.
     */
    public static final int TIMEOUT_14261_CODE = 14261;

    public static final int TASK_NOT_EXITS_75_CODE = 75;

    public static final int SUCESS_0_CODE = 0;

    /**
     * The JVM always defines file.separator, so this is never null: it is "\" on Windows and "/"
     * on Unix-like hosts. toString on a String returns the same object. The value is read once at
     * class load and describes the machine running this JVM.
     */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator").toString();

    /**
     * Both bundles are built from SoftwareMgrMoudle.versionPath as it stands when this class first
     * initializes. Setting that path later reloads neither bundle nor any field below. The bundles
     * must stay declared above every field that reads them. A lookup moved above them by simple
     * name is rejected by the compiler as a forward reference, and a qualified reference there
     * would read null and throw during initialization.
     */
    public static final LmtResourceBundle RESOURCE_ROUNDLE = LmtResourceBundle
            .getLmtAdaptorResBundle(SoftwareMgrMoudle.versionPath, "softwaremgr/Res");

    /**
     * Separate source file resources interface.
     */
    public static final LmtResourceBundle RESOURCE_ROUNDLE_SEP = LmtResourceBundle
            .getLmtAdaptorResBundle(SoftwareMgrMoudle.versionPath, "softwaremgr/Res_sep");

    /**
     * substitution string method Format
     * 
     * @param String
     *            strFormat[Format]
     * @param String
     *            strParam1[The 1st parameter of substitute string method Format []
     * @return Returns a string
     */
    public static String Format(String strFormat, String strParam1) {
        // Only the first "%s" is replaced, and a format without one comes back unchanged:
        // Format("Slot %s of %s", "3") gives "Slot 3 of %s". "%s" has no regex metacharacters, so
        // it matches literally. The parameter is quoted before replacement, so a backslash or
        // dollar sign in it is copied as it is. A null format or a null parameter throws
        // NullPointerException.
        return strFormat.replaceFirst("%s", Matcher.quoteReplacement(strParam1));
    }

    /**
     * substitution string method Format
     * 
     * @param String
     *            strFormat[Format]
     * @param String
     *            strParam1[The 1st parameter of substitute string method Format []
     * @param String
     *            strParam2[The 2rd parameter of substitute string method Format]
     * @return Returns a string
     */
    public static String Format(String strFormat, String strParam1, String strParam2) {
        String strRet = null;
        // Slots are filled left to right with one replaceFirst per parameter, so the argument
        // order must match the order of "%s" in the text: Format("%s/%s", "a", "b") gives "a/b".
        strRet = strFormat.replaceFirst("%s", Matcher.quoteReplacement(strParam1));
        // This scans the text after the first substitution, so a "%s" carried in by strParam1 is
        // filled before the template's own second slot: Format("%s-%s", "x%s", "y") gives "xy-%s".
        return strRet.replaceFirst("%s", Matcher.quoteReplacement(strParam2));
    }

    /**
     * substitution string method Format
     * 
     * @param String
     *            strFormat[Format]
     * @param String
     *            strParam1[The 1st parameter of substitute string method Format []
     * @param String
     *            strParam2[The 2rd parameter of substitute string Format]
     * @param String
     *            strParam3[The 3rd parameter of substitute string Format]
     * @return Returns a string
     */
    public static String Format(String strFormat, String strParam1, String strParam2, String strParam3) {
        String strRet = null;
        // Slots are filled left to right as in the two-parameter form: Format("%s.%s.%s", "1",
        // "2", "3") gives "1.2.3". If the template has fewer than three slots, the later
        // parameters are dropped without any error.
        strRet = strFormat.replaceFirst("%s", Matcher.quoteReplacement(strParam1));
        // Each step rescans the whole intermediate result, so "%s" text brought in by an earlier
        // parameter is taken by the next one.
        strRet = strRet.replaceFirst("%s", Matcher.quoteReplacement(strParam2));
        return strRet.replaceFirst("%s", Matcher.quoteReplacement(strParam3));
    }

    /**
     * fieldName is used as a key into the main bundle, not as the name of a field of this class.
     * The key is looked up on every call rather than once at load, and only in the main bundle,
     * never in Res_sep. Whatever the lookup throws is not caught here.
     */
    public static String getStaticFieldValue(String fieldName) {
        String value = SoftwareMgrRes.RESOURCE_ROUNDLE.getString(fieldName);
        // Only null is mapped to "" so callers can concatenate the result. An empty or blank value
        // is returned as it is.
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes MML send failed
     */
    public static final String MML_SEND_FAILED = RESOURCE_ROUNDLE.getString("97_MML_Send_Failed");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Software management node
     */
    public static final String SOFTWARE_MANAGEMENT = RESOURCE_ROUNDLE.getString("104_SM_node");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Software management window title
     */
    public static final String SOFTWARE_MANAGEMENT_TITLE = RESOURCE_ROUNDLE.getString("100_Window_Title");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Network disconnected
     */
    public static final String NETWORK_DISCONNECTED = RESOURCE_ROUNDLE.getString("101_Network_DisConnected");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Network port closed
     */
    public static final String NETWORK_PORT_CLOSED = RESOURCE_ROUNDLE.getString("102_Network_Port_Closed");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Login again
     */
    public static final String LOGIN_AGAIN = RESOURCE_ROUNDLE.getString("103_Login_Again");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The MenuItem used for operation type
     */
    public static final String[] OPERATIONTYPE = RESOURCE_ROUNDLE.getString("110_OperationType").split(",");

    /**
     * Key numbers only help locate the entry in the bundle. The fields are not ordered by them,
     * and nothing here reads the number.
     */
    public static final String NO_RIGHT_VERSION = RESOURCE_ROUNDLE.getString("286_NORIGHT_VERSION");

    /**
     * ftp 连接检查失败
     */
    public static final String FTPSERVER_STAT_FAILED = RESOURCE_ROUNDLE.getString("099_FTPSERVER_STAT_FAILED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Loss of connection will lead to execution failure
     */
    public static final String NETWORK_DISCONNECTED_HAPPENED = RESOURCE_ROUNDLE
            .getString("98_Network_DisConnected_And_Task_Failed");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Execution is completed. Please see the results on the status panel below.
     */
    public static final String EXECUTING_SUCCESS = RESOURCE_ROUNDLE.getString("105_Executing_Success");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Successful file list
     */
    public static final String SUCCESSFUL_FILE_LIST = RESOURCE_ROUNDLE.getString("106_Successful_File_List");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Successful board list
     */
    public static final String SUCCESSFUL_BOARD_LIST = RESOURCE_ROUNDLE.getString("107_Successful_board_list");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Failed file list
     */
    public static final String FAILED_FILE_LIST = RESOURCE_ROUNDLE.getString("108_Failed_File_List");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Failed board list
     */
    public static final String FAILED_BOARD_LIST = RESOURCE_ROUNDLE.getString("109_Failed_Board_List");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Software upgrade, Dalong station, software management
     */
    public static final String SOFTWAREUPDATE_TITLE = RESOURCE_ROUNDLE.getString("133_SoftwareUpdate_Title");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Parameter panel
     */
    public static final String PARAMETERPANEL_TEXT = RESOURCE_ROUNDLE.getString("134_ParameterPanel_text");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status panel
     */
    public static final String STATUSPANEL_TEXT = RESOURCE_ROUNDLE.getString("135_StatusPanel_text");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Previous page
     */
    public static final String PREVIOU_BTN_TEXT = RESOURCE_ROUNDLE.getString("136_PREVIOU_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Next step
     */
    public static final String NEXT_BTN_TEXT = RESOURCE_ROUNDLE.getString("137_NEXT_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Execute the Button
     */
    public static final String START_BTN_TEXT = RESOURCE_ROUNDLE.getString("138_START_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Results of the implementation of the situation
     */
    public static final String RESULT_TITLE = RESOURCE_ROUNDLE.getString("139_RESULT_TITLE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Exit
     */
    public static final String CLOSE_BTN_TEXT = RESOURCE_ROUNDLE.getString("140_CLOSE_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Browse
     */
    public static final String BROWER_BTN_TEXT = RESOURCE_ROUNDLE.getString("141_BROWER_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Downloading software version browse
     */
    public static final String DOWNLOAD_BROWER_BTN_TEXT = RESOURCE_ROUNDLE.getString("285_BROWER_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Directory name:
     */
    public static final String DIRECTORY_NAME_LABEL_TEXT = RESOURCE_ROUNDLE.getString("142_DIRECTORY_NAME_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Transmission Type
     */
    public static final String TRANSFER_TYPE_LABEL_TEXT = RESOURCE_ROUNDLE.getString("143_TRANSFER_TYPE_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes State
     */
    public static final String STATUS_LABEL_TEXT = RESOURCE_ROUNDLE.getString("144_STATUS_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Progress
     */
    public static final String PROGRESS_LABEL_TEXT = RESOURCE_ROUNDLE.getString("145_PROGRESS_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Version:
     */
    public static final String VERSION_LABEL_TEXT = RESOURCE_ROUNDLE.getString("146_VERSION_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Shelf number:
     */
    public static final String SUBRACK_NO_LABEL_TEXT = RESOURCE_ROUNDLE.getString("147_SUBRACK_NO_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Boards
     */
    public static final String SLOT_NO_LABEL_TEXT = RESOURCE_ROUNDLE.getString("148_SLOT_NO_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate the current software
     */
    public static final String ACTIVESOFTWARE_TEXT = RESOURCE_ROUNDLE.getString("149_ACTIVESOFTWARE_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate the current software and guide molecular
     */
    public static final String ACTIVEROOTROM_TEXT = RESOURCE_ROUNDLE.getString("150_ACTIVEROOTROM_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Dialog box--software update files in the log out dialog text
     */
    public static final String SoftwareUpdateDialog_OPTIONPANEL_CONFIRM_COLOSE_TEXT =
            RESOURCE_ROUNDLE.getString("151_SoftwareUpdateDialog_OPTIONPANEL_CONFIRM_COLOSE_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Dialog --other file case in the log out dialog text
     */
    public static final String OtherFileDialog_OPTIONPANEL_CONFIRM_COLOSE_TEXT =
            RESOURCE_ROUNDLE.getString("248_OtherFileDialog_OPTIONPANEL_CONFIRM_COLOSE_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Dialogue in the data configuration file management dialog exit dialog boxes prompting the text
     */
    public static final String DataConfigFileDialog_OPTIONPANEL_CONFIRM_COLOSE_TEXT =
            RESOURCE_ROUNDLE.getString("249_DataConfigFileDialog_OPTIONPANEL_CONFIRM_COLOSE_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Enter the next step, need to exit the current operation to log out dialog text
     */
    public static final String OPTIONPANEL_CONFIRM_NEXT_TEXT = RESOURCE_ROUNDLE.getString("152_OPTIONPANEL_CONFIRM_NEXT_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Dialog title
     */
    public static final String OPTIONPANEL_CONFIRM_TITLE = RESOURCE_ROUNDLE.getString("153_OPTIONPANEL_CONFIRM_TITLE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File name prompts
     */
    public static final String FILENAME_BLANK_TEXT = RESOURCE_ROUNDLE.getString("154_FILENAME_BLANK_TEXT");

    /**
     * written in the properties file contents: Send command file name: , Command transfer type: , Sub rack No.: , Slot number:
     */
    public static final String DOWNLOAD_PROPINFO_TEXT = RESOURCE_ROUNDLE.getString("155_DOWNLOAD_PROPINFO_TEXT");

    /**
     * written in the properties file contents: Error code
     */
    public static final String ERROR_CODE = RESOURCE_ROUNDLE.getString("156_ERROR_CODE");

    /**
     * written in the properties file contents: Error description
     */
    public static final String DISCRIPTION = RESOURCE_ROUNDLE.getString("157_DISCRIPTION");

    /**
     * written in the properties file contents: Success
     */
    public static final String SUCCESS = RESOURCE_ROUNDLE.getString("158_SUCCESS");

    /**
     * written in the properties file contents: Fail
     */
    public static final String FAILURE = RESOURCE_ROUNDLE.getString("159_FAILURE");

    /**
     * written in the properties file contents: Report type:
     */
    public static final String REPORTTYPE = RESOURCE_ROUNDLE.getString("160_REPORTTYPE");

    /**
     * written in the properties file contents: Start the command
     */
    public static final String START = RESOURCE_ROUNDLE.getString("161_START");

    /**
     * written in the properties file contents: Executive state
     */
    public static final String PROGRESSING = RESOURCE_ROUNDLE.getString("162_PROGRESSING");

    /**
     * written in the properties file contents: State
     */
    public static final String STATUS = RESOURCE_ROUNDLE.getString("163_STATUS");

    /**
     * written in the properties file contents: Report
     */
    public static final String PROGRESS = RESOURCE_ROUNDLE.getString("164_PROGRESS");

    /**
     * written in the properties file contents: Upload
     */
    public static final String UPLOAD = RESOURCE_ROUNDLE.getString("165_UPLOAD");

    /**
     * written in the properties file contents: Download
     */
    public static final String DOWNLOAD = RESOURCE_ROUNDLE.getString("166_DOWNLOAD");

    /**
     * written in the properties file contents: Activate properties
     */
    public static final String ACTIVATION = RESOURCE_ROUNDLE.getString("167_ACTIVATION");

    /**
     * written in the properties file contents: Activate
     */
    public static final String ACTIVATE = RESOURCE_ROUNDLE.getString("168_ACTIVATE");

    /**
     * written in the properties file contents: Synchronize properties
     */
    public static final String SYNCHRONIZATION = RESOURCE_ROUNDLE.getString("169_SYNCHRONIZATION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Transfer missing software
     */
    public static final String SUPPLY_SOFTWARE = RESOURCE_ROUNDLE.getString("170_SUPPLY_SOFTWARE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Upload
     */
    public static final String UPLOAD_RadioBtn_TEXT = RESOURCE_ROUNDLE.getString("171_UPLOAD_RadioBtn_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Download
     */
    public static final String DOWNUPLOAD_RadioBtn_TEXT = RESOURCE_ROUNDLE.getString("172_DOWNUPLOAD_RadioBtn_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Choice box
     */
    public static final String YES = RESOURCE_ROUNDLE.getString("173_YES");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Options
     */
    public static final String NO = RESOURCE_ROUNDLE.getString("174_NO");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Command timeout
     */
    public static final String CMD_TIMEOUT = RESOURCE_ROUNDLE.getString("175_COMMAND_TIMEOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Report resolution failure
     */
    public static final String PARSE_REPORT_FAILED = RESOURCE_ROUNDLE.getString("176_PARSE_REPORT_FAILED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Command has been delivered to the mobile software management server
     */
    public static final String CMD_DELIVERED = RESOURCE_ROUNDLE.getString("177_CMD_DELIVERED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes An integer is required.
     */
    public static final String INTEGER_REQUIRED = RESOURCE_ROUNDLE.getString("178_INTEGER_REQUIRED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Storage area:
     */
    public static final String STORAGE_AREA = RESOURCE_ROUNDLE.getString("179_STORAGE_AREA");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Report software version
     */
    public static final String SOFTWARE_VERSION = RESOURCE_ROUNDLE.getString("180_SOFTWARE_VERSION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Report status software version
     */
    public static final String SOFTWARE_STATUS = RESOURCE_ROUNDLE.getString("181_SOFTWARE_STATUS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Report the BOOTROM version
     */
    public static final String BOOTROM_VERSION = RESOURCE_ROUNDLE.getString("182_BOOTROM_VERSION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Reported status the BOOTROM version
     */
    public static final String BOOTROM_STATUS = RESOURCE_ROUNDLE.getString("183_BOOTROM_STATUS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Software update in the parameter panel page, the main load label label tip
     */
    public static final String SOFTWAREUPDATE_PANEL_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE_SEP.getString("001_UPDATE_INFO_PROMPT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Radio Station upgrade panel, check box after the word "activate the radio stations software"
     */
    public static final String NODEBUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("184_NODEBUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Radio Station panel, check box after the word "Download Call Stations Software"
     */
    public static final String NODEBUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("186_NODEBUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Upgrade station panel, check box after the word "Back station software installation files"
     */
    public static final String NODEBUPDATE_PANEL_BACKUP_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("185_NODEBUPDATE_PANEL_BACKUP_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Soft work stations selection panel boxes to the left: upgrade station software word.
     */
    public static final String NODEBUPDATE_PANEL_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("114_UpgradeNodeBSoftware");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Soft work stations to implement the boxes in the upper left: Upgrade station software word process.
     */
    public static final String NODEBUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("126_UpgradeNodeBSoftware_Process");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The operation of obtaining versions of time-out prompt
     */
    public static final String GET_NODEB_VERSION_TIMEOUT =
            RESOURCE_ROUNDLE.getString("187_GET_NODEB_VERSION_TIMEOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table Radio Station software version label name
     */
    public static final String NODEBUPDATE_PANEL_NODEB_VERSION =
            RESOURCE_ROUNDLE.getString("188_NODEBUPDATE_PANEL_NODEB_VERSION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table The support data configuration
     */
    public static final String NODEBUPDATE_PANEL_DOWNLOAD_CFG =
            RESOURCE_ROUNDLE.getString("189_NODEBUPDATE_PANEL_DOWNLOAD_CFG");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Transfer command failed Back station software packages
     */
    public static final String BACKUP_NODEB_SOFTWARE_FAILS =
            RESOURCE_ROUNDLE.getString("190_BACKUP_NODEB_SOFTWARE_FAILS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Back station software package command has been delivered
     */
    public static final String BACKUP_NODEB_SOFTWARE_DELIVERED =
            RESOURCE_ROUNDLE.getString("191_BACKUP_NODEB_SOFTWARE_DELIVERED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Back station software package command timeout
     */
    public static final String BACKUP_NODEB_SOFTWARE_TIMEDOUT =
            RESOURCE_ROUNDLE.getString("192_BACKUP_NODEB_SOFTWARE_TIMEDOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Station radio software download failure
     */
    public static final String DOWNLOAD_NODEB_SOFTWARE_FAILS =
            RESOURCE_ROUNDLE.getString("193_DOWNLOAD_NODEB_SOFTWARE_FAILS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Bootrom software download failure
     */
    public static final String DOWNLOAD_BOOTROM_SOFTWARE_FAILS =
            RESOURCE_ROUNDLE.getString("194_DOWNLOAD_BOOTROM_SOFTWARE_FAILS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Patch radio station download failure
     */
    public static final String DOWNLOAD_PATCH_FAILS = RESOURCE_ROUNDLE.getString("195_DOWNLOAD_PATCH_FAILS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Radio Station software download command has been delivered
     */
    public static final String DOWNLOAD_NODEB_SOFTWARE_DELIVERED =
            RESOURCE_ROUNDLE.getString("196_DOWNLOAD_NODEB_SOFTWARE_DELIVERED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Bootrom software download command has been delivered
     */
    public static final String DOWNLOAD_BOOTROM_SOFTWARE_DELIVERED =
            RESOURCE_ROUNDLE.getString("197_DOWNLOAD_BOOTROM_SOFTWARE_DELIVERED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Patch station download command has been delivered
     */
    public static final String DOWNLOAD_PATCH_DELIVERED = RESOURCE_ROUNDLE.getString("198_DOWNLOAD_PATCH_DELIVERED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Station radio software download expired
     */
    public static final String DOWNLOAD_NODEB_SOFTWARE_TIMEDOUT =
            RESOURCE_ROUNDLE.getString("199_DOWNLOAD_NODEB_SOFTWARE_TIMEDOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Bootrom software download expired
     */
    public static final String DOWNLOAD_BOOTROM_SOFTWARE_TIMEDOUT =
            RESOURCE_ROUNDLE.getString("200_DOWNLOAD_BOOTROM_SOFTWARE_TIMEDOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Patch station download expired
     */
    public static final String DOWNLOAD_PATCH_TIMEDOUT = RESOURCE_ROUNDLE.getString("201_DOWNLOAD_PATCH_TIMEDOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate patch failed
     */
    public static final String ACTIVATE_PATCH_FAILS = RESOURCE_ROUNDLE.getString("202_ACTIVATE_PATCH_FAILS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate the software BOOTROM failure
     */
    public static final String ACTIVATE_BOOTROM_SOFTWARE_FAILS =
            RESOURCE_ROUNDLE.getString("203_ACTIVATE_BOOTROM_SOFTWARE_FAILS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Enable station software, software package failed
     */
    public static final String ACTIVATE_NODEB_SOFTWARE_FAILS =
            RESOURCE_ROUNDLE.getString("204_ACTIVATE_NODEB_SOFTWARE_FAILS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Patch station effective
     */
    public static final String ACTIVATE_PATCH_DELIVERED = RESOURCE_ROUNDLE.getString("205_ACTIVATE_PATCH_DELIVERED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Enable station radio software, software package has been delivered
     */
    public static final String ACTIVATE_NODEB_SOFTWARE_DELIVERED =
            RESOURCE_ROUNDLE.getString("206_ACTIVATE_NODEB_SOFTWARE_DELIVERED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate the software BOOTROM has been delivered
     */
    public static final String ACTIVATE_BOOTROM_SOFTWARE_DELIVERED =
            RESOURCE_ROUNDLE.getString("207_ACTIVATE_BOOTROM_SOFTWARE_DELIVERED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Patch station effective time
     */
    public static final String ACTIVATE_PATCH_TIMEDOUT = RESOURCE_ROUNDLE.getString("208_ACTIVATE_PATCH_TIMEDOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Enable station radio software, software package time out
     */
    public static final String ACTIVATE_NODEB_SOFTWARE_TIMEDOUT =
            RESOURCE_ROUNDLE.getString("209_ACTIVATE_NODEB_SOFTWARE_TIMEDOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activation time-of-BOOTROM software
     */
    public static final String ACTIVATE_BOOTROM_SOFTWARE_TIMEDOUT =
            RESOURCE_ROUNDLE.getString("210_ACTIVATE_BOOTROM_SOFTWARE_TIMEDOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Soft station management panel to the left of the box: upgrade CABUS software word.
     */
    public static final String CABUSUPDATE_INFO = RESOURCE_ROUNDLE.getString("115_UpgradeCABUS");

    /**
     * This shares the "115_" prefix with the CABUS and BOOTROM prompts. The lookup matches the
     * whole key, so the prefix may repeat, but the full key must be unique.
     */
    public static final String EPLDUPDATE_INFO = RESOURCE_ROUNDLE.getString("115_UpgradeEPLD");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Software station management panel to the left of the box: Upgrade the BOOTROM software words.
     */
    public static final String BOOTROMUPDATE_PANEL_PROMPT_INFO_LABEL_TEXT = RESOURCE_ROUNDLE.getString("115_UpgradeBOOTROM");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Upgrade station software panel upper left corner of the execution box: Upgrade BOOTROM software word process.
     */
    public static final String BOOTROMUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("127_UpgradeBOOTROMSoftware_Process");

    /**
     * The CABUS, EPLD and BOOTROM process texts all use "127_" keys, and only the suffix tells
     * them apart.
     */
    public static final String CABUSUPDATE_PROCESS = RESOURCE_ROUNDLE.getString("127_UpgradeCABUSSoftware_Process");

    /**
     * This has its own suffix, so EPLD process text can be worded apart from the CABUS entry.
     */
    public static final String EPLDUPDATE_PROCESS = RESOURCE_ROUNDLE.getString("127_UpgradeEPLDSoftware_Process");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String CABUSUPDATE_ACTIVE =
            RESOURCE_ROUNDLE.getString("211_CABUSUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT");

    /**
     * This is the EPLD counterpart of CABUSUPDATE_ACTIVE with its own "211_" key, so the two
     * activate texts can differ.
     */
    public static final String EPLDUPDATE_ACTIVE = RESOURCE_ROUNDLE.getString("211_EPLDUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String CABUSUPDATE_OWNLOAD =
            RESOURCE_ROUNDLE.getString("212_CABUSUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT");

    /**
     * This follows the same pattern for download: its "212_" key is separate from the one read by
     * CABUSUPDATE_OWNLOAD.
     */
    public static final String EPLDUPDATE_OWNLOAD = RESOURCE_ROUNDLE.getString("212_EPLDUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT");

    /**
     * This reads the same key as CABUSUPDATE_ACTIVE, so both fields always hold identical text,
     * and editing that bundle entry changes both.
     */
    public static final String CABUSUPDATE_CHECKBOX = RESOURCE_ROUNDLE.getString("211_CABUSUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT");
    
    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String EPLDUPDATE_CHECKBOX = RESOURCE_ROUNDLE.getString("211_EPLDUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT");
    
    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String BOOTROMUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("211_BOOTROMUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String BOOTROMUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("212_BOOTROMUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String CABUSUPDATE_TEXT = RESOURCE_ROUNDLE.getString("212_CABUSUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String BOOTROMUPDATE_PANEL_NODEB_BOOTROM_VERSION =
            RESOURCE_ROUNDLE.getString("213_BOOTROMUPDATE_PANEL_NODEB_BOOTROM_VERSION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Soft station management panel box to the left: upgrade the patch words.
     */
    public static final String PACKAGEUPDATE_PANEL_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("116_UpgradePatch");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Upgrade station software panel upper left corner of the execution box: the word to upgrade the patch process.
     */
    public static final String PACKAGEUPDATE_PROCESS_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("128_UpgradePatch_Process");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Check the patch version words.
     */
    public static final String QUERY_VERSION = RESOURCE_ROUNDLE.getString("214_QUERY_VERSION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Patch panel's check box after wording
     */
    public static final String PACKAGEUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("215_PACKAGEUPDATE_PANEL_ACTIVE_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Patch panel box after wording
     */
    public static final String PACKAGEUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("216_PACKAGEUPDATE_PANEL_DOWNLOAD_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status Tables Download patch
     */
    public static final String DOWNLOAD_PATCH = RESOURCE_ROUNDLE.getString("217_DOWNLOAD_PATCH");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status Tables Enable patch
     */
    public static final String ACTIVE_PATCH = RESOURCE_ROUNDLE.getString("218_ACTIVE_PATCH");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Soft station management panel's box to the left: synchronize Version Words.
     */
    public static final String SYNCHRONIZE_PANEL_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("117_SynchronizeVersion");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Soft station management panel box to the left: synchronizing Version executive words.
     */
    public static final String SYNCHRONIZE_PROCESS_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("129_SynchronizeVersion_Process");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String QUERY_VERSION_FAILS = RESOURCE_ROUNDLE.getString("219_QUERY_VERSION_FAILS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String QUERY_VERSION_STATUS = RESOURCE_ROUNDLE.getString("220_QUERY_VERSION_STATUS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String QUERY_VERSION_TIMEOUT = RESOURCE_ROUNDLE.getString("221_QUERY_VERSION_TIMEOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String QUERY_VERSION_DELIVERED = RESOURCE_ROUNDLE.getString("222_QUERY_VERSION_DELIVERED");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String VERSION_SYNCHRONIZATION = RESOURCE_ROUNDLE.getString("223_VERSION_SYNCHRONIZATION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Status table drawing
     */
    public static final String NOT_SYNCHRONIZATION = RESOURCE_ROUNDLE.getString("224_NOT_SYNCHRONIZATION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate board prompt.
     */
    public static final String ACTIVATEBOARD_PANEL_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("118_ActivateBoard");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The ability to enhance service components box to the left: activation of the plate implemented the word.
     */
    public static final String ACTIVATEBOARD_PROCESS_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("130_ActivateBoard_Process");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Select all radio software activation box after the word.
     */
    public static final String ACTIVATEBOARD_PANEL_TYPE_RADIO_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("225_ACTIVATEBOARD_PANEL_TYPE_RADIO_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Select single activation panel after the radio station word.
     */
    public static final String ACTIVATEBOARD_PANEL_SINGLE_RADIO_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("226_ACTIVATEBOARD_PANEL_SINGLE_RADIO_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Boards
     */
    public static final String ACTIVATEBOARD_PANEL_BOARD_TYPE_LAB =
            RESOURCE_ROUNDLE.getString("227_ACTIVATEBOARD_PANEL_BOARD_TYPE_LAB");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate BOOTROM single board type tab panel.
     */
    public static final String ACTIVATEBOARD_PANEL_ACTIVATE_BOOTROM_BOARD_TYPE_LAB =
            RESOURCE_ROUNDLE.getString("228_ACTIVATEBOARD_PANEL_ACTIVATE_BOOTROM_BOARD_TYPE_LAB");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate software board type tab panel.
     */
    public static final String ACTIVATEBOARD_PANEL_ACTIVATE_SOFTWARE_BOARD_TYPE_LAB =
            RESOURCE_ROUNDLE.getString("229_ACTIVATEBOARD_PANEL_ACTIVATE_SOFTWARE_BOARD_TYPE_LAB");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Enable station software in a tab stop shifter
     */
    public static final String ACTIVATE_SOFTWARE_SUBRACK_LAB =
            RESOURCE_ROUNDLE.getString("230_ACTIVATE_SOFTWARE_SUBRACK_LAB");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Slot tab panels
     */
    public static final String SLOT = RESOURCE_ROUNDLE.getString("231_SLOT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Boards
     */
    public static final String ACTIVATE_BOOTROM_SUBRACK_LAB =
            RESOURCE_ROUNDLE.getString("232_ACTIVATE_BOOTROM_SUBRACK_LAB");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The ability to enhance service components box to the left: RRU activation to implement the terms.
     */
    public static final String ACTIVATERRU_PANEL_PROMPT_INFO_LABEL_TEXT = RESOURCE_ROUNDLE.getString("119_ActivateRRU");

    /**
     * RRU implementation The ability to enhance the components panel box to the left: activation of the radio software words.
     */
    public static final String ACTIVATERRU_PROCESS_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("131_ActivateRRU_Process");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Select all radio software activation box after the word.
     */
    public static final String ACTIVATERRU_PANEL_ALLRRU_RADIO_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("233_ACTIVATERRU_PANEL_ALLRRU_RADIO_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Select all inside a board RRU software box back words.
     */
    public static final String ACTIVATERRU_PANEL_SINGLEBOARD_RADIO_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("234_ACTIVATERRU_PANEL_SINGLEBOARD_RADIO_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Select a single activation panel after the radio station word.
     */
    public static final String ACTIVATERRU_PANEL_SINGLERRU_RADIO_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("235_ACTIVATERRU_PANEL_SINGLERRU_RADIO_BTN_TEXT");

    /**
     * RRU Selection panels All radio software activation box after the word.
     */
    public static final String ACTIVATERRU_PANEL_AllNDRU_RADIO_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("236_ACTIVATERRU_PANEL_AllNDRU_RADIO_BTN_TEXT");

    /**
     * RRU settings to enhance the parameters of the panels box after the word All.
     */
    public static final String ACTIVATERRU_PANEL_AllNRRI_RADIO_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("237_ACTIVATERRU_PANEL_AllNRRI_RADIO_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate all the radio softwares for all of the RRU box after the word.
     */
    public static final String ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_ALL_RRUS =
            RESOURCE_ROUNDLE.getString("238_ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_ALL_RRUS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate all RRU RRI box after the radio software for the term.
     */
    public static final String ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_ALL_NRRIS =
            RESOURCE_ROUNDLE.getString("239_ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_ALL_NRRIS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes RRU settings to enhance the parameters all panel box after the term "all radio software activation".
     */
    public static final String ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_ALL_NDRUS =
            RESOURCE_ROUNDLE.getString("240_ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_ALL_NDRUS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate a single RRU radio software behind the word.
     */
    public static final String ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_A_RRU =
            RESOURCE_ROUNDLE.getString("241_ACTIVATERRU_PANEL_ACTIVATE_SOFTWARE_IN_A_RRU");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate BOOTROM in all RRUs.
     */
    public static final String ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_ALL_RRUS =
            RESOURCE_ROUNDLE.getString("244_ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_ALL_RRUS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate BOOTROM in all RRIs.
     */
    public static final String ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_ALL_NRRIS =
            RESOURCE_ROUNDLE.getString("245_ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_ALL_NRRIS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate BOOTROM in all DRUs.
     */
    public static final String ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_ALL_NDRUS =
            RESOURCE_ROUNDLE.getString("246_ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_ALL_NDRUS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Activate BOOTROM in a single RRU.
     */
    public static final String ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_A_RRU =
            RESOURCE_ROUNDLE.getString("247_ACTIVATERRU_PANEL_ACTIVATE_BOOTROM_IN_A_RRU");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Display the details of the Button
     */
    public static final String VIEW_DETAILS_BTN_TEXT = RESOURCE_ROUNDLE.getString("243_VIEW_DETAILS_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Management Center Home
     */
    public static final String SOFTWAREUPDATE_DLG_HOME_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("253_SOFTWAREUPDATE_DLG_HOME_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Query variable request timeout, and try again later. If the query is not successful, please check whether a device access service to exclude faults.
     */
    public static final String LISTFILE_TIMEOUT = RESOURCE_ROUNDLE.getString("254_LISTFILE_TIMEOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Failed to get a list of files.
     */
    public static final String LISTFILE_FAILURE = RESOURCE_ROUNDLE.getString("255_LISTFILE_FAILURE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Data configuration station management panel
     */
    public static final String DATACONFIG_DLG_TITLE = RESOURCE_ROUNDLE.getString("256_DATACONFIG_DLG_TITLE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The rules violate the CM download data configuration files command
     */
    public static final String DATAFIG_DLG_DOWNLOAD_CMD_FAILURE_TEXT =
            RESOURCE_ROUNDLE.getString("257_DATAFIG_DLG_DOWNLOAD_CMD_FAILURE_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The rules violate the CM upload data configuration files command
     */
    public static final String DATAFIG_DLG_UPLOAD_CMD_FAILURE_TEXT =
            RESOURCE_ROUNDLE.getString("258_DATAFIG_DLG_UPLOAD_CMD_FAILURE_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The rules violate the log upload station management panel
     */
    public static final String OTHER_DLG_TITLE = RESOURCE_ROUNDLE.getString("259_OTHER_DLG_TITLE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The rules violate the log upload show status panel box after wording
     */
    public static final String OTHER_DLG_SHOW_STATUS_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("260_OTHER_DLG_SHOW_STATUS_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The rules on other upload file station management panel
     */
    public static final String OTHER_DLG_FILE_DESC_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("261_OTHER_DLG_FILE_DESC_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The rules violate the log upload file path
     */
    public static String OTHER_DLG_UPLOAD_FILE_DIRECTORY_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("262_OTHER_DLG_UPLOAD_FILE_DIRECTORY_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The rules on other download file path
     */
    public static final String OTHER_DLG_DOWNLOAD_FILE_DIRECTORY_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("263_OTHER_DLG_DOWNLOAD_FILE_DIRECTORY_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The rules violate the log upload mode
     */
    public static final String OTHER_DLG_UPLOAD_MODE_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("264_OTHER_DLG_UPLOAD_MODE_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Area on the cabinet No.
     */
    public static final String CABINET_NO_LABEL_TEXT = RESOURCE_ROUNDLE.getString("265_CABINET_NO_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes CPU task number
     */
    public static final String OTHER_DLG_CPU_No_LABEL_TEXT = RESOURCE_ROUNDLE.getString("266_CPU_NO_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes According to the cycle
     */
    public static final String OTHER_DLG_UPLOAD_MODE_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("267_OTHER_DLG_UPLOAD_MODE_CHECKBOX_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The rules violate other moral uploading status
     */
    public static final String OTHER_DLG_STATUS_WAIT = RESOURCE_ROUNDLE.getString("268_OTHER_DLG_STATUS_WAIT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Rules Violate CM uploading log files the command initiates time-out
     */
    public static final String OTHER_DLG_UPLOAD_CMD_TIMEOUT =
            RESOURCE_ROUNDLE.getString("269_OTHER_DLG_UPLOAD_CMD_TIMEOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Rules violate the CM download log files command initiates time-out
     */
    public static final String OTHER_DLG_DOWNLOAD_CMD_TIMEOUT =
            RESOURCE_ROUNDLE.getString("270_OTHER_DLG_DOWNLOAD_CMD_TIMEOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Query downloads the task list dialog
     */
    public static final String DOWNLOAD_TASK_DLG_TITLE = RESOURCE_ROUNDLE.getString("271_DOWNLOAD_TASK_DLG_TITLE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Download the task list dialog on the head the table will be displayed separated by ","
     */
    public static final String[] DOWNLOAD_TASK_DLG_TABLE_HEAD =
            RESOURCE_ROUNDLE.getString("272_DOWNLOAD_TASK_DLG_TABLE_HEAD").split(",");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Query downloads the task list dialog on the access button
     */
    public static final String DOWNLOAD_TASK_DLG_ACCESS_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("273_DOWNLOAD_TASK_DLG_ACCESS_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Query downloads the task list dialog box on the button
     */
    public static final String DOWNLOAD_TASK_DLG_STOP_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("274_DOWNLOAD_TASK_DLG_STOP_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Query downloads the task list dialog button on the cancel
     */
    public static final String DOWNLOAD_TASK_DLG_CANCEL_BTN_TEXT =
            RESOURCE_ROUNDLE.getString("275_DOWNLOAD_TASK_DLG_CANCEL_BTN_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Query downloads the task list dialog in the panel, select the task name:
     */
    public static final String DOWNLOAD_TASK_DLG_TASK_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("276_DOWNLOAD_TASK_DLG_TASK_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Query downloads the task list dialog panel the label of the task status:
     */
    public static final String DOWNLOAD_TASK_DLG_STATUS_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("277_DOWNLOAD_TASK_DLG_STATUS_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The software management file management query the task list dialog to download the panel label is currently being implemented was stopped
     */
    public static final String DOWNLOADING_STOP = RESOURCE_ROUNDLE.getString("278_DOWNLOADING_STOP");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management--query downloads the task list dialog panel in the task progress report label is being stopped
     */
    public static final String DOWNLOAD_TASK_DLG_PROGRESS_STOP =
            RESOURCE_ROUNDLE.getString("279_DOWNLOAD_TASK_DLG_PROGRESS_STOP");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will download the task list dialog panel label task execution status was download progress
     */
    public static final String DOWNLOAD_TASK_DLG_DOWNLOAD_PERCENTAGE =
            RESOURCE_ROUNDLE.getString("280_DOWNLOAD_TASK_DLG_DOWNLOAD_PERCENTAGE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will download the task list dialog panel task status label.
     */
    public static final String DOWNLOAD_TASK_DLG_CURRENT_STATUS =
            RESOURCE_ROUNDLE.getString("281_DOWNLOAD_TASK_DLG_CURRENT_STATUS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will be downloaded to return between the words in the dialog Task List
     */
    public static final String DOWNLOAD_TASK_DLG_Unmanned = RESOURCE_ROUNDLE.getString("282_DOWNLOAD_TASK_DLG_Unmanned");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will be downloaded to return between the task list dialog professional row
     */
    public static final String DOWNLOAD_TASK_DLG_BAR_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("283_DOWNLOAD_TASK_DLG_BAR_LABEL_TEXT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management downloads the task list dialog stop download failed
     */
    public static final String STOP_FAILURE = RESOURCE_ROUNDLE.getString("122_STOP_FAILURE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will download the task list dialog stop download tasks in the results box to display the word.
     */
    public static final String STOP_SUCCESS = RESOURCE_ROUNDLE.getString("304_STOP_DOWNLOAD_TASK_SUCCESS");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will download the task list dialog stop download task response when the stop download the task result box to display the word times.
     */
    public static final String STOP_TIMEOUT = RESOURCE_ROUNDLE.getString("123_STOP_TIMEOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will download the task list dialog station asked when the results to display failures.
     */
    public static final String ACCESS_FAILURE = RESOURCE_ROUNDLE.getString("124_ACCESS_FAILURE");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will download the task list dialog returns to the station when the time-out results box to display.
     */
    public static final String ACCESS_TIMEOUT = RESOURCE_ROUNDLE.getString("125_ACCESS_TIMEOUT");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will download the task panel for the prompt message, the current task:
     */
    public static final String DOWNLOAD_TASK_DLG_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("112_downloadTaskPrompt");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File management inquiry will download the cancel button to show the word panel
     */
    public static final String DOWNLOAD_TASK_DLG_CANNEL_PROMPT =
            RESOURCE_ROUNDLE.getString("121_downloadTaskCannelPrompt");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Soft work stations missing software
     */
    public static final String SUPPLYNODEB_PANEL_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("120_SupplyNodeBSoftware");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes The ability to enhance service components panel box to the left: transfer missing software terms.
     */
    public static final String SUPPLYNODEB_PROCESS_PROMPT_INFO_LABEL_TEXT =
            RESOURCE_ROUNDLE.getString("132_SupplyNodeBSoftware_Process");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes Transmission of missing the separator
     */
    public static final String SUPPLYNODEB_PANEL_LABSBR = RESOURCE_ROUNDLE.getString("284_SUPPLYNODEB_PANEL_LABSBR");

    public static final String SHOW_TASK_INFO_TEXT = RESOURCE_ROUNDLE.getString("287_SHOW_TASK_INFO_TEXT");

    /**
     * This reads a separate key from INTEGER_REQUIRED, so the two integer messages can be reworded
     * independently.
     */
    public static final String INPUT_INTEGER_ERROR = RESOURCE_ROUNDLE.getString("288_INPUT_INTEGER_ERROR");

    /**
     * DIRECTORY_NOT_EXIST and FOLDER_IS_NOT_EXIST read two different entries. Changing one message
     * leaves the other as it was.
     */
    public static final String DIRECTORY_NOT_EXIST = RESOURCE_ROUNDLE.getString("289_DIRECTORY_NOT_EXIST");

    public static final String CHECK_DIRECTORY_EXIST = RESOURCE_ROUNDLE.getString("290_CHECK_DIRECTORY_EXIST");

    public static final String SOFTWARE_VERSION_SYNCHRONIZATION =
            RESOURCE_ROUNDLE.getString("291_SOFTWARE_VERSION_SYNCHRONIZATION");

    /**
     * These counts read their own keys. The activate and confirm counts further down use separate
     * 541 to 544 entries, so rewording these does not touch them.
     */
    public static final String NUMBER_OF_SUCCESSFUL = RESOURCE_ROUNDLE.getString("292_NUMBER_OF_SUCCESSFUL");

    public static final String NUMBER_OF_UNSUCCESSFUL = RESOURCE_ROUNDLE.getString("293_NUMBER_OF_UNSUCCESSFUL");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File Format Filter "*. Txt"
     */
    public static final String TXT_FILE_EXTENSION = RESOURCE_ROUNDLE.getString("294_TXT_FILE_EXTENSION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File Format Filter ". Txt" within the instruction "*. Txt"
     */
    public static final String TXT_FILE_DESCRIPTION = RESOURCE_ROUNDLE.getString("295_TXT_FILE_DESCRIPTION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File Format Filter "ini *."
     */
    public static final String INI_FILE_EXTENSION = RESOURCE_ROUNDLE.getString("296_INI_FILE_EXTENSION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File Format Filter ". Ini" and "ini *." within the instruction
     */
    public static final String INI_FILE_DESCRIPTION = RESOURCE_ROUNDLE.getString("297_INI_FILE_DESCRIPTION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File Format Filter "Log *."
     */
    public static final String LOG_FILE_EXTENSION = RESOURCE_ROUNDLE.getString("298_LOG_FILE_EXTENSION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File Format Filter ". Log" with "Log *." within the instruction
     */
    public static final String LOG_FILE_DESCRIPTION = RESOURCE_ROUNDLE.getString("299_LOG_FILE_DESCRIPTION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File Format Filter "Dat *."
     */

    public static final String DATA_FILE_EXTENSION = RESOURCE_ROUNDLE.getString("300_DATA_FILE_EXTENSION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes File Format Filter ". Dat" with "dat *." within the instruction
     */
    public static final String DATA_FILE_DESCRIPTION = RESOURCE_ROUNDLE.getString("301_DATA_FILE_DESCRIPTION");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes An error occurred while using an error code mapping tables
     */
    public static final String MML_COMMAND_RES_ERROR = RESOURCE_ROUNDLE.getString("302_MML_COMMAND_RES_ERROR");

    /**
     * 
     * com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes When the MML command returns to get a list of tasks to the report that an error occurred, abort
     */
    public static final String GET_TASK_INFO_ERROR = RESOURCE_ROUNDLE.getString("303_GET_TASK_INFO_ERROR");

    public static final String CONFIRM_UPLOAD_COMPRESS_FILE = RESOURCE_ROUNDLE.getString("305_CONFIRM_UPLOAD_COMPRESS_FILE");

    public static final String UPLOAD_CONFIG_FILE_SUCCESS = RESOURCE_ROUNDLE.getString("306_UPLOAD_CONFIG_FILE_SUCCESS");

    public static final String DOWNLOAD_CONFIG_FILE_SUCCESS =
            RESOURCE_ROUNDLE.getString("307_DOWNLOAD_CONFIG_FILE_SUCCESS");

    public static final String UPLOAD_OTHER_FILE_SUCCESS = RESOURCE_ROUNDLE.getString("308_UPLOAD_OTHER_FILE_SUCCESS");

    public static final String DOWNLOAD_OTHER_FILE_SUCCESS =
            RESOURCE_ROUNDLE.getString("309_DOWNLOAD_OTHER_FILE_SUCCESS");

    /**
     * The upload and download timeout texts use 410 and 411, while the matching success texts use
     * 308 and 309. The numbers do not pair up, so find each entry by its full key.
     */
    public static final String UPLOAD_OTHER_FILE_TIMEOUT = RESOURCE_ROUNDLE.getString("410_UPLOAD_OTHER_FILE_TIMEOUT");

    public static final String DOWNLOAD_OTHER_FILE_TIMEOUT = RESOURCE_ROUNDLE.getString("411_DOWNLOAD_OTHER_FILE_TIMEOUT");

    public static final String ACCEPT_ALL_FOLDER_FILTER_DESCRIPTION =
            RESOURCE_ROUNDLE.getString("412_ACCEPT_ALL_FOLDER_FILTER_DESCRIPTION");

    /**
     * This is a separate entry from DIRECTORY_NOT_EXIST, with its own wording.
     */
    public static final String FOLDER_IS_NOT_EXIST = RESOURCE_ROUNDLE.getString("413_FOLDER_IS_NOT_EXIST");

    public static final String SUBRACK_NO_INPUT_ERROR = RESOURCE_ROUNDLE.getString("414_SUBRACK_NO_INPUT_ERROR");

    public static final String SLOT_NO_INPUT_ERROR = RESOURCE_ROUNDLE.getString("415_SLOT_NO_INPUT_ERROR");

    /**
     * The key is matched character for character, so any change to its spelling here needs the
     * same change in the bundle file.
     */
    public static final String CANINET_NO_INPUT_ERROR = RESOURCE_ROUNDLE.getString("416_CANINET_NO_INPUT_ERROR");

    public static final String CPU_No_INPUT_ERROR = RESOURCE_ROUNDLE.getString("417_CPU_No_INPUT_ERROR");

    /**
     * This is a separate entry from FILENAME_BLANK_TEXT, so folder and file name prompts can be
     * worded differently.
     */
    public static final String FOLDERNAME_BLANK_TEXT = RESOURCE_ROUNDLE.getString("418_FOLDERNAME_BLANK_TEXT");

    /**
     * 文件名长度限制
     */
    public static final int FOLDER_OR_FILE_LENGTH_LIMIT = 230;

    /**
     * The key number 700 is far from the other folder texts; only the full string matters for the
     * lookup.
     */
    public static final String FOLDER_NAME = RESOURCE_ROUNDLE.getString("700_FOLDER_NAME");

    // 发布环境参数文件与发布环境参数文件上传
    public static final String EQPARCH_DLG_TITLE = RESOURCE_ROUNDLE.getString("419_EQPARCH_DLG_TITLE");

    /**
     * This shares the "419_" prefix with EQPARCH_DLG_TITLE; the two keys differ only after the
     * prefix.
     */
    public static final String EQPARCH_CREATE_RADIOBTN_TEXT = RESOURCE_ROUNDLE.getString("419_EQPARCH_CREATE_RADIOBTN_TEXT");

    public static final String EQPARCH_UPLOAD_RADIOBTN_TEXT = RESOURCE_ROUNDLE.getString("420_EQPARCH_UPLOAD_RADIOBTN_TEXT");

    public static final String EQPARCH_OPTIONPANEL_CONFIRM_COLOSE_TEXT =
            RESOURCE_ROUNDLE.getString("421_EQPARCH_OPTIONPANEL_CONFIRM_COLOSE_TEXT");

    public static final String EQPARCH_CREATE_NORMAL = RESOURCE_ROUNDLE.getString("422_EQPARCH_CREATE_NORMAL");

    public static final String EQPARCH_UPLOAD_NORMAL = RESOURCE_ROUNDLE.getString("423_EQPARCH_UPLOAD_NORMAL");

    public static final String EQPARCH_CREATE_CMD_FAILURE = RESOURCE_ROUNDLE.getString("424_EQPARCH_CREATE_CMD_FAILURE");

    public static final String EQPARCH_UPLOAD_CMD_FAILURE = RESOURCE_ROUNDLE.getString("425_EQPARCH_UPLOAD_CMD_FAILURE");

    public static final String EQPARCH_CREATE_CMD_TIMEOUT = RESOURCE_ROUNDLE.getString("426_EQPARCH_CREATE_CMD_TIMEOUT");

    public static final String EQPARCH_UPLOAD_CMD_TIMEOUT = RESOURCE_ROUNDLE.getString("427_EQPARCH_UPLOAD_CMD_TIMEOUT");

    public static final String FILE_NAME_PATH = RESOURCE_ROUNDLE.getString("428_FILE_NAME_PATH");

    public static final String XML_FILE_EXTENSION = RESOURCE_ROUNDLE.getString("429_XML_FILE_EXTENSION");

    public static final String XML_FILE_DESCRIPTION = RESOURCE_ROUNDLE.getString("430_XML_FILE_DESCRIPTION");

    public static final String FILE_OPTION_STATUS_PANEL_TEXT =
            RESOURCE_ROUNDLE.getString("431_FILE_OPTION_STATUS_PANEL_TEXT");

    public static final String CREATE_PROPINFO_TEXT = RESOURCE_ROUNDLE.getString("432_CREATE_PROPINFO_TEXT");

    public static final String END_WITH_XML = RESOURCE_ROUNDLE.getString("433_END_WITH_XML");

    public static final String EQPARCH_CREATE = RESOURCE_ROUNDLE.getString("434_EQPARCH_CREATE");

    // file compressing and dicompressing messages
    public static final String IDS_CM_BZLIBINIT_FAILED = RESOURCE_ROUNDLE.getString("IDS_CM_BZLIBINIT_FAILED");

    /**
     * From here on the IDS_ keys carry no number and repeat the field name. Renaming a field
     * leaves its key alone, because the lookup uses the string literal.
     */
    public static final String IDS_CM_ZIP_OPEN_FAILED = RESOURCE_ROUNDLE.getString("IDS_CM_ZIP_OPEN_FAILED");

    public static final String IDS_BZ2_SRC_FILE_NEEDED = RESOURCE_ROUNDLE.getString("IDS_BZ2_SRC_FILE_NEEDED");

    public static final String IDS_BZ2_SRC_FILEEXT_ERROR = RESOURCE_ROUNDLE.getString("IDS_BZ2_SRC_FILEEXT_ERROR");

    public static final String IDS_BZ2_SRC_FILE_NOT_EXIST = RESOURCE_ROUNDLE.getString("IDS_BZ2_SRC_FILE_NOT_EXIST");

    public static final String IDS_BZ2_DST_FILE_NEEDED = RESOURCE_ROUNDLE.getString("IDS_BZ2_DST_FILE_NEEDED");

    public static final String IDS_BZ2_DST_FILENAME_ERROR = RESOURCE_ROUNDLE.getString("IDS_BZ2_DST_FILENAME_ERROR");

    public static final String IDS_BZ2_DST_FILEATTR_READONLY = RESOURCE_ROUNDLE.getString("IDS_BZ2_DST_FILEATTR_READONLY");

    public static final String IDS_BZ2_DST_FILE_EXIST = RESOURCE_ROUNDLE.getString("IDS_BZ2_DST_FILE_EXIST");

    public static final String IDS_UNZIP_CFM = RESOURCE_ROUNDLE.getString("IDS_UNZIP_CFM");

    public static final String IDS_UNZIP_SUCCESS = RESOURCE_ROUNDLE.getString("IDS_UNZIP_SUCCESS");

    public static final String IDS_FILE_DECOMPRESS_MENU = RESOURCE_ROUNDLE.getString("IDS_FILE_DECOMPRESS_MENU");

    public static final String IDS_BZ2_DLG_TITLE = RESOURCE_ROUNDLE.getString("IDS_BZ2_DLG_TITLE");

    public static final String IDS_SOURCE_LABEL = RESOURCE_ROUNDLE.getString("IDS_SOURCE_LABEL");

    public static final String IDS_DEST_LABEL = RESOURCE_ROUNDLE.getString("IDS_DEST_LABEL");

    public static final String IDS_SOURCE_BROWSE_BUTTON = RESOURCE_ROUNDLE.getString("IDS_SOURCE_BROWSE_BUTTON");

    public static final String IDS_DEST_BROWSE_BUTTON = RESOURCE_ROUNDLE.getString("IDS_DEST_BROWSE_BUTTON");

    public static final String IDS_OK_BUTTON = RESOURCE_ROUNDLE.getString("IDS_OK_BUTTON");

    public static final String IDS_CANCEL_BUTTON = RESOURCE_ROUNDLE.getString("IDS_CANCEL_BUTTON");

    public static final String IDS_OPEN_FILE_DESCRIPTION = RESOURCE_ROUNDLE.getString("IDS_OPEN_FILE_DESCRIPTION");

    public static final String IDS_OPEN_FILE_EXTENSION = RESOURCE_ROUNDLE.getString("IDS_OPEN_FILE_EXTENSION");

    public static final String IDS_END_WITH_BZ2 = RESOURCE_ROUNDLE.getString("IDS_END_WITH_BZ2");

    public static final String IDS_MT_UNZIP_OK = RESOURCE_ROUNDLE.getString("IDS_MT_UNZIP_OK");

    public static final String IDS_MT_UNZIP_FAIL = RESOURCE_ROUNDLE.getString("IDS_MT_UNZIP_FAIL");

    public static final String IDS_MT_DEST_FILE_LOGICAL = RESOURCE_ROUNDLE.getString("IDS_MT_DEST_FILE_LOGICAL");

    public static final String EXIST_SAME_MML_COMMAND = RESOURCE_ROUNDLE.getString("435_EXIST_SAME_MML_COMMAND");

    // FTP服务器界面##
    public static final String FTP_SERVER_SET_DIALOG_TITLE = RESOURCE_ROUNDLE.getString("436_FTP_SERVER_SET_DIALOG_TITLE");

    public static final String LMT_FTP_SERVER = RESOURCE_ROUNDLE.getString("437_LMT_FTP_SERVER");

    public static final String SPECIAL_FTP_SERVER = RESOURCE_ROUNDLE.getString("438_SPECIAL_FTP_SERVER");

    public static final String FTP_SERVER_IP_ADDRESS = RESOURCE_ROUNDLE.getString("439_FTP_SERVER_IP_ADDRESS");

    public static final String FTP_SERVER_USER_NAME = RESOURCE_ROUNDLE.getString("440_FTP_SERVER_USER_NAME");

    /**
     * This is label text read from the bundle like every other field here; it carries no password
     * value.
     */
    public static final String FTP_SERVER_PASSWORD = RESOURCE_ROUNDLE.getString("441_FTP_SERVER_PASSWORD");

    public static final String FTP_SERVER_SETTING = RESOURCE_ROUNDLE.getString("442_FTP_SERVER_SETTING");

    public static final String FTP_SERVER_MODIFY = RESOURCE_ROUNDLE.getString("443_FTP_SERVER_MODIFY");

    public static final String FTP_SERVER_INNERFTP = RESOURCE_ROUNDLE.getString("444_FTP_SERVER_INNERFTP");

    public static final String FTP_SERVER_OUTFTP = RESOURCE_ROUNDLE.getString("445_FTP_SERVER_OUTFTP");

    public static final String FTP_USER_ERR = RESOURCE_ROUNDLE.getString("446_FTP_USER_ERR");

    public static final String FTP_PASS_ERR = RESOURCE_ROUNDLE.getString("447_FTP_PASS_ERR");

    public static final String FTP_USERPASS_EMPTY = RESOURCE_ROUNDLE.getString("448_FTP_USERPASS_EMPTY");

    public static final String FTP_IP_INVALID = RESOURCE_ROUNDLE.getString("449_FTP_IP_INVALID");

    // 补丁#
    // 左目录树-主节点
    public static final String UPGRADE_NODEB_PATCH = RESOURCE_ROUNDLE.getString("500_UPGRADE_NODEB_PATCH");

    public static final String ACTIVATE_BOARD_PATCH = RESOURCE_ROUNDLE.getString("501_ACTIVATE_BOARD_PATCH");

    public static final String UPGRADE_NODEB_PATCH_PROCESS =
            RESOURCE_ROUNDLE.getString("502_UPGRADE_NODEB_PATCH_PROCESS");

    public static final String ACTIVATE_BOARD_PATCH_PROCESS =
            RESOURCE_ROUNDLE.getString("503_ACTIVATE_BOARD_PATCH_PROCESS");

    public static final String DOWNLOAD_NODEB_PATCH_FAILS =
            RESOURCE_ROUNDLE.getString("504_DOWNLOAD_NODEB_PATCH_FAILS");

    public static final String DOWNLOAD_NODEB_PATCH_DELIVERED =
            RESOURCE_ROUNDLE.getString("505_DOWNLOAD_NODEB_PATCH_DELIVERED");

    public static final String DOWNLOAD_NODEB_PATCH_TIMEDOUT =
            RESOURCE_ROUNDLE.getString("506_DOWNLOAD_NODEB_PATCH_TIMEDOUT");

    public static final String ACTIVATE_NODEB_PATCH_FAILS =
            RESOURCE_ROUNDLE.getString("507_ACTIVATE_NODEB_PATCH_FAILS");

    public static final String ACTIVATE_NODEB_PATCH_DELIVERED =
            RESOURCE_ROUNDLE.getString("508_ACTIVATE_NODEB_PATCH_DELIVERED");

    public static final String ACTIVATE_NODEB_PATCH_TIMEDOUT =
            RESOURCE_ROUNDLE.getString("509_ACTIVATE_NODEB_PATCH_TIMEDOUT");

    public static final String PACKAGEUPDATE_NODEB_ACTIVE_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("510_PACKAGEUPDATE_NODEB_ACTIVE_CHECKBOX_TEXT");
    public static final String PACKAGEUPDATE_NODEB_DOWNLOAD_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("511_PACKAGEUPDATE_NODEB_DOWNLOAD_CHECKBOX_TEXT");

    /**
     * 下载补丁窗口名称##
     */
    public static final String DOWNLOAD_NODEB_PATCH = RESOURCE_ROUNDLE.getString("512_DOWNLOAD_NODEB_PATCH");
    /**
     * 激活补丁卡面窗口名称##
     */
    public static final String ACTIVE_NODEB_PATCH = RESOURCE_ROUNDLE.getString("513_ACTIVE_NODEB_PATCH");

    public static final String ACTIVE_PATCH_SOFTWARE_TEXT = RESOURCE_ROUNDLE.getString("514_ACTIVE_PATCH_SOFTWARE_TEXT");

    public static final String ALL_ACTIVATE_ALL_PATCH_BOARD_TYPE_LAB =
            RESOURCE_ROUNDLE.getString("515_ALL_ACTIVATE_ALL_PATCH_BOARD_TYPE_LAB");

    public static final String ACTIVATE_PATCH_SOFTWARE_SUBRACK_LAB =
            RESOURCE_ROUNDLE.getString("516_ACTIVATE_PATCH_SOFTWARE_SUBRACK_LAB");

    public static final String GET_VER_FAIL = RESOURCE_ROUNDLE.getString("517_GET_VER_FAIL");

    public static final String STRING_POINT = RESOURCE_ROUNDLE.getString("518_STRING_POINT");

    public static final String OTHER_FILE_NO_FILE = RESOURCE_ROUNDLE.getString("519_OTHER_FILE_NO_FILE");
    // 确认补丁文本#
    public static final String CONFIRM_PATCH = RESOURCE_ROUNDLE.getString("520_CONFIRM_PATCH");

    public static final String UPGRADE_NODEB_PATCH_CHECKBOX_TEXT =
            RESOURCE_ROUNDLE.getString("521_UPGRADE_NODEB_PATCH_CHECKBOX_TEXT");
    // 卸载##
    public static final String DEA_PATCH =  RESOURCE_ROUNDLE.getString("522_DEA_PATCH");
    // 移除#
    public static final String REMOVE_PATCH = RESOURCE_ROUNDLE.getString("523_REMOVE_PATCH");
    // /关于返回结果
    // 卸载##
    public static final String DEA_PATCH_FAILS = RESOURCE_ROUNDLE.getString("524_DEA_PATCH_FAILS");
    /**
     * Like the other patch actions, deactivation has its own fails, delivered and timed-out
     * entries.
     */
    public static final String DEA_PATCH_DELIVERED =  RESOURCE_ROUNDLE.getString("525_DEA_PATCH_DELIVERED");
    public static final String DEA_PATCH_TIMEDOUT = RESOURCE_ROUNDLE.getString("526_DEA_PATCH_TIMEDOUT");

    // 移除#
    public static final String REMOVE_PATCH_FAILS =  RESOURCE_ROUNDLE.getString("527_REMOVE_PATCH_FAILS");
    public static final String REMOVE_PATCH_DELIVERED = RESOURCE_ROUNDLE.getString("528_REMOVE_PATCH_DELIVERED");
    public static final String REMOVE_PATCH_TIMEDOUT =  RESOURCE_ROUNDLE.getString("529_REMOVE_PATCH_TIMEDOUT");

    /**
     * PATCH_ID reads "530_PATCH_ID", while PATCH_ID_LAB reads "556_PATCH_ID". These are two
     * entries and may hold different text.
     */
    public static final String PATCH_ID = RESOURCE_ROUNDLE.getString("530_PATCH_ID");

    public static final String ACTIVE_DETAIL_MESSAGE =  RESOURCE_ROUNDLE.getString("531_ACTIVE_DETAIL_MESSAGE");

    public static final String CONFIRM_DETAIL_MESSAGE = RESOURCE_ROUNDLE.getString("532_CONFIRM_DETAIL_MESSAGE");
    // 确认#
    public static final String CONFIRM_PATCH_FAILS = RESOURCE_ROUNDLE.getString("533_CONFIRM_PATCH_FAILS");
    public static final String CONFIRM_PATCH_DELIVERED =  RESOURCE_ROUNDLE.getString("534_CONFIRM_PATCH_DELIVERED");
    public static final String CONFIRM_PATCH_TIMEDOUT =  RESOURCE_ROUNDLE.getString("535_CONFIRM_PATCH_TIMEDOUT");

    // 所有命令起始文本
    public static final String DLD_PATCH_COMMAND_TYPE = RESOURCE_ROUNDLE.getString("536_DLD_PATCH_COMMAND_TYPE");
    public static final String ACTIVATE_PATCH_COMMAND_TYPE = RESOURCE_ROUNDLE.getString("537_ACTIVATE_PATCH_COMMAND_TYPE");
    public static final String DEA_PATCH_COMMAND_TYPE =  RESOURCE_ROUNDLE.getString("538_DEA_PATCH_COMMAND_TYPE");
    public static final String CONFIRM_PATCH_COMMAND_TYPE =  RESOURCE_ROUNDLE.getString("539_CONFIRM_PATCH_COMMAND_TYPE");
    public static final String REMOVE_PATCH_COMMAND_TYPE =  RESOURCE_ROUNDLE.getString("540_REMOVE_PATCH_COMMAND_TYPE");
    // 激活只有一条命令，定义不同的变量
    public static final String ACTIVE_NUMBER_OF_SUCCESSFUL =  RESOURCE_ROUNDLE.getString("541_ACTIVE_NUMBER_OF_SUCCESSFUL");
    public static final String ACTIVE_NUMBER_OF_UNSUCCESSFUL =  RESOURCE_ROUNDLE.getString("542_ACTIVE_NUMBER_OF_UNSUCCESSFUL");
    // 确认###
    public static final String CONFIRM_NUMBER_OF_SUCCESSFUL = RESOURCE_ROUNDLE.getString("543_CONFIRM_NUMBER_OF_SUCCESSFUL");
    public static final String CONFIRM_NUMBER_OF_UNSUCCESSFUL =  RESOURCE_ROUNDLE.getString("544_CONFIRM_NUMBER_OF_UNSUCCESSFUL");
    /**
     * 确认补丁##
     */
    public static final String CONFIRM_PATCH_SOFTWARE_TEXT = RESOURCE_ROUNDLE.getString("545_CONFIRM_PATCH_SOFTWARE_TEXT");
    /**
     * 卸载补丁##
     */
    public static final String DEA_PATCH_SOFTWARE_TEXT = RESOURCE_ROUNDLE.getString("546_DEA_PATCH_SOFTWARE_TEXT");

    /**
     * 移除补丁##
     */
    public static final String REMOVE_PATCH_SOFTWARE_TEXT =  RESOURCE_ROUNDLE.getString("547_REMOVE_PATCH_SOFTWARE_TEXT");
    /**
     * 确认补丁###
     */
    public static final String CONFIRM_ALL_PATCH_BOARD_TYPE_LAB =  RESOURCE_ROUNDLE.getString("548_CONFIRM_ALL_PATCH_BOARD_TYPE_LAB");

    public static final String CONFIRM_PATCH_SOFTWARE_SUBRACK_LAB =  RESOURCE_ROUNDLE.getString("549_CONFIRM_PATCH_SOFTWARE_SUBRACK_LAB");
    /**
     * 卸载##
     */
    public static final String DEA_ALL_PATCH_BOARD_TYPE_LAB =  RESOURCE_ROUNDLE.getString("550_DEA_ALL_PATCH_BOARD_TYPE_LAB");

    public static final String DEA_PATCH_SOFTWARE_SUBRACK_LAB =  RESOURCE_ROUNDLE.getString("551_DEA_PATCH_SOFTWARE_SUBRACK_LAB");
    /**
     * 移除补丁##
     */
    public static final String REMOVE_ALL_PATCH_BOARD_TYPE_LAB =  RESOURCE_ROUNDLE.getString("552_REMOVE_ALL_PATCH_BOARD_TYPE_LAB");

    public static final String REMOVE_PATCH_SOFTWARE_SUBRACK_LAB =  RESOURCE_ROUNDLE.getString("553_REMOVE_PATCH_SOFTWARE_SUBRACK_LAB");

    public static final String ACTIVE_DETAIL_MESSAGE_TITLE =  RESOURCE_ROUNDLE.getString("554_ACTIVE_DETAIL_MESSAGE_TITLE");
    /**
     * 根据国际化提示确认##
     */
    public static final String CONFIRM_DETAIL_MESSAGE_TITLE =  RESOURCE_ROUNDLE.getString("555_CONFIRM_DETAIL_MESSAGE_TITLE");

    /**
     * This is not the same entry as PATCH_ID; see the 530 key above.
     */
    public static final String PATCH_ID_LAB =  RESOURCE_ROUNDLE.getString("556_PATCH_ID");

    public static final String PROCESS_CMD_SUCCESS =  RESOURCE_ROUNDLE.getString("560_PROCESS_CMD_SUCCESS");

    public static final String PROCESS_CMD_FAILURE =  RESOURCE_ROUNDLE.getString("561_PROCESS_CMD_FAILURE");

    public static final String PROCESS_CMD_TIMEOUT =  RESOURCE_ROUNDLE.getString("562_PROCESS_CMD_TIMEOUT");

    public static final String PROCESS_CMD_DELIVERED = RESOURCE_ROUNDLE.getString("563_PROCESS_CMD_DELIVERED");
    /**
     * 返回命令进度消息命令执行中##
     */
    public static final String PROCESS_CMD_PROGRESS = RESOURCE_ROUNDLE.getString("564_PROCESS_CMD_PROGRESS");

    /**
     * The _END variants read their own 565 and 566 keys, separate from the 560 and 562 texts, so
     * each can be reworded alone.
     */
    public static final String PROCESS_CMD_SUCCESS_END =  RESOURCE_ROUNDLE.getString("565_PROCESS_CMD_SUCCESS_END");
    public static final String PROCESS_CMD_TIMEOUT_END =  RESOURCE_ROUNDLE.getString("566_PROCESS_CMD_TIMEOUT_END");
    // 文件选择对话框中的字符提示信息
    public static final String FILE_CHOOSER_ERROR_CHAR_MESSAGE =  RESOURCE_ROUNDLE.getString("567_FILE_CHOOSER_ERROR_CHAR_MESSAGE");

    public static final String FILE_CHOOSER_TOO_LONG_MESSAGE =  RESOURCE_ROUNDLE.getString("568_FILE_CHOOSER_TOO_LONG_MESSAGE");

    public static final String PATCH_ID_IS_EMPTY =  RESOURCE_ROUNDLE.getString("569_PATCH_ID_IS_EMPTY");
    /**
     * The STATUS_ variants read 600-range keys, separate from the 560-range process texts with the
     * same suffixes. Rewording one set does not change the other.
     */
    public static final String STATUS_PROCESS_CMD_SUCCESS =  RESOURCE_ROUNDLE.getString("600_STATUS_PROCESS_CMD_SUCCESS");
    public static final String STATUS_PROCESS_CMD_FAILURE =  RESOURCE_ROUNDLE.getString("601_STATUS_PROCESS_CMD_FAILURE");
    public static final String STATUS_PROCESS_CMD_TIMEOUT =  RESOURCE_ROUNDLE.getString("602_STATUS_PROCESS_CMD_TIMEOUT");
    public static final String STATUS_PROCESS_CMD_DELIVERED =  RESOURCE_ROUNDLE.getString("603_STATUS_PROCESS_CMD_DELIVERED");
    public static final String STATUS_PROCESS_CMD_PROGRESS =  RESOURCE_ROUNDLE.getString("604_STATUS_PROCESS_CMD_PROGRESS");
    // 停止查询列表任务返回消息##
    public static final String STATUS_STOP_DOWNLOAD_TASK_SUCCESS =  RESOURCE_ROUNDLE.getString("605_STATUS_STOP_DOWNLOAD_TASK_SUCCESS");
    /**
     * Five stop-task keys share the "605_" prefix and differ only after it.
     */
    public static final String STATUS_STOP_DOWNLOAD_TASK_NO_EXSIT =  RESOURCE_ROUNDLE.getString("605_STATUS_STOP_DOWNLOAD_TASK_NO_EXSIT");
    public static final String STATUS_STOP_DOWNLOAD_TASK_FAIL =  RESOURCE_ROUNDLE.getString("605_STATUS_STOP_DOWNLOAD_TASK_FAIL");
    public static final String STATUS_STOP_DOWNLOAD_TASK_TIMEOUT =  RESOURCE_ROUNDLE.getString("605_STATUS_STOP_DOWNLOAD_TASK_TIMEOUT");
    /**
     * This differs from STATUS_STOP_DOWNLOAD_TASK_NO_EXSIT only by the STATUS_ part of its key.
     * They are two separate bundle entries.
     */
    public static final String STOP_DOWNLOAD_TASK_NO_EXSIT =  RESOURCE_ROUNDLE.getString("605_STOP_DOWNLOAD_TASK_NO_EXSIT");
    // 报告状态符号信息##
    public static final String STATUS_PARSE_REPORT_FAILED =  RESOURCE_ROUNDLE.getString("606_STATUS_PARSE_REPORT_FAILED");
    // 激活板件类型提示#
    public static final String ACTIVATE_BOOTROM_BOARD_TYPE_TIP =  RESOURCE_ROUNDLE.getString("610_ACTIVATE_BOOTROM_BOARD_TYPE_TIP");

    public static final String ACTIVATE_SOFTWARE_BOARD_TYPE_TIP =  RESOURCE_ROUNDLE.getString("611_ACTIVATE_SOFTWARE_BOARD_TYPE_TIP");

    public static final String ACTIVATE_BOOTROM_ONE_BOARD_TIP =  RESOURCE_ROUNDLE.getString("612_ACTIVATE_BOOTROM_ONE_BOARD_TIP");

    public static final String ACTIVATE_SOFTWARE_ONE_BOARD_TIP =  RESOURCE_ROUNDLE.getString("613_ACTIVATE_SOFTWARE_ONE_BOARD_TIP");

    public static final String ACTIVATE_PATCH_BOARD_TYPE_TIP =  RESOURCE_ROUNDLE.getString("614_ACTIVATE_PATCH_BOARD_TYPE_TIP");

    public static final String ACTIVATE_PATCH_ONE_BOARD_TIP =  RESOURCE_ROUNDLE.getString("615_ACTIVATE_PATCH_ONE_BOARD_TIP");

    public static final String CONFIRM_PATCH_BOARD_TYPE_TIP =  RESOURCE_ROUNDLE.getString("616_CONFIRM_PATCH_BOARD_TYPE_TIP");

    public static final String CONFIRM_PATCH_ONE_BOARD_TIP =  RESOURCE_ROUNDLE.getString("617_CONFIRM_PATCH_ONE_BOARD_TIP");

    public static final String DEA_PATCH_BOARD_TYPE_TIP =  RESOURCE_ROUNDLE.getString("618_DEA_PATCH_BOARD_TYPE_TIP");

    public static final String DEA_PATCH_ONE_BOARD_TIP =  RESOURCE_ROUNDLE.getString("619_DEA_PATCH_ONE_BOARD_TIP");

    public static final String REMOVE_PATCH_BOARD_TYPE_TIP =  RESOURCE_ROUNDLE.getString("620_REMOVE_PATCH_BOARD_TYPE_TIP");

    public static final String REMOVE_PATCH_ONE_BOARD_TIP =  RESOURCE_ROUNDLE.getString("621_REMOVE_PATCH_ONE_BOARD_TIP");
    // 下载激活右键选取文字提示
    public static final String ACT_CABUS =  RESOURCE_ROUNDLE.getString("622_ACT_CABUS_SOFTWARE_TIP");
    
    /**
     * This shares "622_" with the CABUS and BOOTROM activate tips; the suffix selects the entry.
     */
    public static final String ACT_EPLD =  RESOURCE_ROUNDLE.getString("622_ACT_EPLD_SOFTWARE_TIP");
    
    public static final String ACT_BOOTROM_SOFTWARE_TIP =  RESOURCE_ROUNDLE.getString("622_ACT_BOOTROM_SOFTWARE_TIP");

    public static final String DOWNLOAD_BOOTROM_SOFTWARE_TIP =  RESOURCE_ROUNDLE.getString("623_DOWNLOAD_BOOTROM_SOFTWARE_TIP");
    
    /**
     * This shares "623_" with the BOOTROM and EPLD download tips; the suffix selects the entry.
     */
    public static final String DOWNLOAD_CABUS =  RESOURCE_ROUNDLE.getString("623_DOWNLOAD_CABUS_SOFTWARE_TIP");
    
    public static final String DOWNLOAD_EPLD =  RESOURCE_ROUNDLE.getString("623_DOWNLOAD_EPLD_SOFTWARE_TIP");

    public static final String ACCESS_DOWNLOAD_TASK_TIP =  RESOURCE_ROUNDLE.getString("624_ACCESS_DOWNLOAD_TASK_TIP");

    public static final String DOWNLOAD_NODEB_PATCH_TIP =  RESOURCE_ROUNDLE.getString("625_DOWNLOAD_NODEB_PATCH_TIP");

    public static final String ACTIVATE_NODEB_PATCH_TIP =  RESOURCE_ROUNDLE.getString("626_ACTIVATE_NODEB_PATCH_TIP");

    public static final String CONFIRM_PATCH_TIP =  RESOURCE_ROUNDLE.getString("627_CONFIRM_PATCH_TIP");

    public static final String DEA_PATCH_TIP =  RESOURCE_ROUNDLE.getString("628_DEA_PATCH_TIP");

    public static final String REMOVE_PATCH_TIP =  RESOURCE_ROUNDLE.getString("629_REMOVE_PATCH_TIP");

    public static final String BACKUP_NODEB_SOFTWARE_TIP =  RESOURCE_ROUNDLE.getString("630_BACKUP_NODEB_SOFTWARE_TIP");

    public static final String DOWNLOAD_NODEB_SOFTWARE_TIP =  RESOURCE_ROUNDLE.getString("631_DOWNLOAD_NODEB_SOFTWARE_TIP");

    public static final String ACTIVATE_NODEB_SOFTWARE_TIP =  RESOURCE_ROUNDLE.getString("632_ACTIVATE_NODEB_SOFTWARE_TIP");

    public static final String ACTIVATE_PATCH_TIP =  RESOURCE_ROUNDLE.getString("633_ACTIVATE_PATCH_TIP");

    public static final String DOWNLOAD_PATCH_TIP =  RESOURCE_ROUNDLE.getString("634_DOWNLOAD_PATCH_TIP");

    public static final String SUPPLY_NODEB_SOFTWARE_TIP =  RESOURCE_ROUNDLE.getString("635_SUPPLY_NODEB_SOFTWARE_TIP");

    public static final String QUERY_VERSION_TIP =  RESOURCE_ROUNDLE.getString("636_QUERY_VERSION_TIP");

    public static final String CONFIM_EFFECTIVE_CFGFILE_TXT =  RESOURCE_ROUNDLE.getString("637_CONFIM_EFFECTIVE_CFGFILE_TXT");

    public static final String RESTART_TXT =  RESOURCE_ROUNDLE.getString("638_RESTART_TXT");

    public static final String NORESTART_TXT =  RESOURCE_ROUNDLE.getString("639_NORESTART_TXT");

    /**
     * This reads its own "641_" key, not the IDS_DEST_BROWSE_BUTTON entry used by
     * IDS_DEST_BROWSE_BUTTON, so the two button texts are independent.
     */
    public static final String DOWNLOAD_CFGFILE_BUTTON_TXT =  RESOURCE_ROUNDLE.getString("641_IDS_DEST_BROWSE_BUTTON");

    public static final String DOWNLOAD_NODEB_CFGFILE_TXT =  RESOURCE_ROUNDLE.getString("642_DOWNLOAD_NODEB_CFGFILE_TXT");
    public static final String SESSIONID =  RESOURCE_ROUNDLE.getString("643_SESSIONID");
    // 发送生效数据库配置文件
    public static final String SEND_EFFECTIVE_CFGFILE =  RESOURCE_ROUNDLE.getString("644_SEND_EFFECTIVE_CFGFILE");
    
    public static final String SEND_DOWNLOAD_CFGFILE = RESOURCE_ROUNDLE.getString("645_SEND_DOWNLOAD_CFGFILE");
    
    public static final String CONFIM_EFFECTIVE_CFGFILE_FAILS =  RESOURCE_ROUNDLE.getString("646_CONFIM_EFFECTIVE_CFGFILE_FAILS");
    
    public static final String DLD_CFGFILE_FAILS =  RESOURCE_ROUNDLE.getString("647_DLD_CFGFILE_FAILS");
    
    public static final String CONFIM_EFFECTIVE_CFGFILE_CMD_TIMEOUT =  RESOURCE_ROUNDLE.getString("648_CONFIM_EFFECTIVE_CFGFILE_CMD_TIMEOUT");
    
    /**
     * The "649_" command failure text is a separate entry from CONFIM_EFFECTIVE_CFGFILE_FAILS at
     * 646.
     */
    public static final String CONFIM_EFFECTIVE_CFGFILE_CMD_FAILS =  RESOURCE_ROUNDLE.getString("649_CONFIM_EFFECTIVE_CFGFILE_CMD_FAILS");
    
    public static final String CONFIM_EFFECTIVE_CFGFILE_SUCCESS =  RESOURCE_ROUNDLE.getString("650_CONFIM_EFFECTIVE_CFGFILE_SUCCESS");
    
    public static final String CONFIM_EFFECTIVE_CFGFILE_DELIVERED =  RESOURCE_ROUNDLE.getString("651_CONFIM_EFFECTIVE_CFGFILE_DELIVERED");
    
    public static final String STOP_FTP_FAILED =  RESOURCE_ROUNDLE.getString("652_STOP_FTP_FAILED");
    
    public static final String STOP_FTP_TIMEOUT =  RESOURCE_ROUNDLE.getString("653_STOP_FTP_TIMEOUT");
    
    public static final String STOP_FTP_SUCCEEDED =  RESOURCE_ROUNDLE.getString("654_STOP_FTP_SUCCEEDED");
    
    public static final String STOP_FTP_TASK_NOT_EXITS =  RESOURCE_ROUNDLE.getString("655_STOP_FTP_TASK_NOT_EXITS");
    
    /**
     * The 637, 638 and 639 prefixes are also used by CONFIM_EFFECTIVE_CFGFILE_TXT, RESTART_TXT and
     * NORESTART_TXT. The full keys differ, so each field reads its own entry.
     */
    public static final String PACKAGEUPDATE_PANEL_PATCH_TYPE_LABEL_TEXT = RESOURCE_ROUNDLE.getString("637_PACKAGEUPDATE_PANEL_PATCH_TYPE_LABEL_TEXT");
    
    public static final String PACKAGEUPDATE_PANEL_SOFTWARE_PATCH_RADIOBUTTON_TEXT = RESOURCE_ROUNDLE.getString("638_PACKAGEUPDATE_PANEL_SOFTWARE_PATCH_RADIOBUTTON_TEXT");
    
    public static final String PACKAGEUPDATE_PANEL_BOOTROM_PATCH_RADIOBUTTON_TEXT = RESOURCE_ROUNDLE.getString("639_PACKAGEUPDATE_PANEL_BOOTROM_PATCH_RADIOBUTTON_TEXT");
    // 返回补丁##
    public static final String BACK_PATCH = RESOURCE_ROUNDLE.getString("660_BACK_PATCH");

    public static final String BACK_PATCH_TIP = RESOURCE_ROUNDLE.getString("661_BACK_PATCH_TIP");

    //压缩标志加不加信息
    public static final String COMPRESS_FLAG_CONTENT = RESOURCE_ROUNDLE.getString("801_COMPRESS_FLAG_CONTENT");
    
    public static final String UNCOMPRESS_FLAG_CONTENT = RESOURCE_ROUNDLE.getString("802_UNCOMPRESS_FLAG_CONTENT");
    
    public static final String COMPRESS_FLAG_LABEL = RESOURCE_ROUNDLE.getString("803_COMPRESS_FLAG_LABEL");
    
    public static final String NOT_DOWNLOAD_BY_CONFIGRATION_WARING = RESOURCE_ROUNDLE.getString("804_NOT_DOWNLOAD_BY_CONFIGRATION_WARING");
    
    public static final String SOFTWARE_VERSION_DIRECTORY_NAME_LABEL = RESOURCE_ROUNDLE.getString("820_SOFTWARE_VERSION_DIRECTORY_NAME_LABEL_TEXT");
    
    public static final String SUPPLY_PATCH_SOFTWARE_LABEL_TEXT = RESOURCE_ROUNDLE.getString("821_SUPPLY_PATCH_SOFTWARE_LABEL_TEXT");
    
    //占位
    public static final String MULTI_SOFTWARE_PANEL_PROMPT_INFO_LABEL_TEXT = RESOURCE_ROUNDLE.getString("");
    
    public static final String DOWNLOAD_SOFTWARE_VERSION = RESOURCE_ROUNDLE.getString("822_DOWNLOAD_SOFTWARE_VERSION");
    
    public static final String DOWNLOAD_COLD_PATCH = RESOURCE_ROUNDLE.getString("823_DOWNLOAD_COLD_PATCH");
    
    public static final String DOWNLOAD_HOT_PATCH = RESOURCE_ROUNDLE.getString("824_DOWNLOAD_HOT_PATCH");
    
    public static final String DOWNLOAD_MULTI_SOFTWARE = RESOURCE_ROUNDLE.getString("825_DOWNLOAD_MULTI_SOFTWARE");
    
    public static final String ACTIVE_VERSION = RESOURCE_ROUNDLE.getString("826_ACTIVE_VERSION");
    
    /**
     * This shares "132_" with SUPPLYNODEB_PROCESS_PROMPT_INFO_LABEL_TEXT; only the suffix
     * separates the two entries.
     */
    public static final String MULTIUPGRADE_PROCESS_PROMPT_INFO_LABEL_TEXT = RESOURCE_ROUNDLE.getString("132_MultiUpgrade_Process");
    
    /**
     * This shares "120_" with SUPPLYNODEB_PANEL_PROMPT_INFO_LABEL_TEXT; only the suffix separates
     * the two entries.
     */
    public static final String MULTIUPGRADE_PANEL_PROMPT_INFO_LABEL_TEXT = RESOURCE_ROUNDLE.getString("120_MultiSoftwareUpgrade");
    
    public static final String PATCH_DIRECTORY = RESOURCE_ROUNDLE.getString("827_PATCH_DIRECTORY");
}
