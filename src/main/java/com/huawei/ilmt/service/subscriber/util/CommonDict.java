/*
 * Holds the shared constants of the subscriber module: numeric object ids, panel and trace keys,
 * operation codes, protocol and user-type strings, layout sizes and colours, and file paths under
 * the resource directory. Every member is static, so the whole table is set up once, when the
 * class is first loaded. That setup runs the initializers in the order they appear: the resource
 * directory is read first, and every path constant further down is built from it. A failure in
 * that first lookup would therefore stop the class from loading, and no constant here could be
 * read.
 */
package com.huawei.ilmt.service.subscriber.util;

import com.huawei.iview.commstyle.resource.ResourceMng;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

/**
 * Has no methods or declared constructor, so all use is through static field access; the implicit
 * public constructor builds an instance that carries no state.
 */
public class CommonDict {

	/**
	 * Read from ResourceMng when the class loads. It must stay above every path constant, because
	 * Java runs static initializers in textual order; moved below them, those paths would be built
	 * from null and start with the text "null". It is not final, so it can be reassigned, but
	 * paths already built keep the old value. Each path appends "subscriber" straight after it
	 * with no separator, so the directory string must already end with one.
	 */
	public static String strCurrentResPath = ResourceMng.getInstance().getResourceDir();

	public static final String SUBSCRIBER_MODULE_NAME ="SubscriberModule";

	/** 操作跟踪模块名称 */
	public static final String TRACE_MODULE_NAME = "TraceModule";
	/**
	 * The two suffixes start with an underscore, so appending either to a base name gives two
	 * distinct titles from one base, for example "X_BRIEF" and "X_DETAIL".
	 */
	public static final String PANEL_BRIEF_TITLE = "_BRIEF";
	public static final String PANEL_DETAIL_TITLE = "_DETAIL";

	/**
	 * Negative, so it cannot equal any of the positive ids or codes in this class.
	 */
	public static final int DEFAULT_OPID = -10000;

	/**
	 * The object ids from here down are plain ints, so callers compare them with ==. Within this
	 * first group every value is different.
	 */
	public static final int NUMBER_SEGMENT_OBJID = 305;

	public static final int NUMBER_DISTRIBUTION_OBJID = 316;

	public static final int CENTREX_GROUP_OBJID = 303;

	public static final int CENTREX_CONSOLE_OBJID = 329;

	public static final int CENTREX_SUBSCRIBER_OBJID = 304;

	public static final int VOICE_MGCP_MG_OBJID = 308;

	public static final int VOICE_H248_MG_OBJID = 319;

	public static final int VOICE_MGCP_SUBSCRIBER_OBJID = 309;

	public static final int VOICE_H248_SUBSCRIBER_OBJID = 320;

	public static final int MUTIMEDIA_SIP_TERMINAL_OBJID = 311;

	public static final int MUTIMEDIA_SIP_SUBSCRIBER_OBJID = 310;

	public static final int MUTIMEDIA_H323_TERMINAL_OBJID = 312;

	public static final int MUTIMEDIA_H323_SUBSCRIBER_OBJID = 328;

	public static final int BRA_MG_OBJID = 313;

	public static final int BRA_SUBSCRIBER_OBJID = 318;

	public static final int V5_INTERFACE_OBJID = 325;

	public static final int V5_L3_OBJID = 326;

	public static final int V5_SUBSCRIBER_OBJID = 327;

	/**
	 * Holds 333, the same value as COMMON_SUPPLEMENTARY_SERVICE, so an int comparison cannot tell
	 * those two ids apart. A switch that had both as case labels would not compile.
	 */
	public static final int V5BRA_INTERFACE_OBJID = 333;

	public static final int V5BRA_L3_OBJID = 334;

	public static final int V5BRA_SUBSCRIBER_OBJID = 335;

	/**以下是含有公共操作的对象id*/
    public static final int COMMON_MGCP_SUBSCRIBER = 321;
    
    /**
     * The ids of objects that carry common operations lie between 321 and 347. Apart from 333,
     * none of them equals an id in the group above.
     */
    public static final int COMMON_SIP_SUBSCRIBER = 322;

    public static final int COMMON_H248_SUBSCRIBER = 324;

    public static final int COMMON_H232_SUBSCRIBER = 331;

    public static final int COMMON_V5_SUBSCRIBER = 332;

    /**
     * Equal to V5BRA_INTERFACE_OBJID; code that maps ids to objects by value gets one entry for
     * both.
     */
    public static final int COMMON_SUPPLEMENTARY_SERVICE = 333;

    public static final int COMMON_V5BRA_SUBSCRIBER = 336;

    public static final int COMMON_VOICE_SUBSCRIBER = 341;

    public static final int COMMON_MULTIMEDIA_SUBSCRIBER = 346;

    public static final int COMMON_VOICE_MGW = 340;

    public static final int COMMON_MULTIMEDIA_TERMINAL = 345;

    public static final int COMMON_V5_INTERFACE = 347;

    /**
     * A fixed key, compared by string value.
     */
    public static final String ROOT = "ROOT";

    /**
     * A single blank character as a String, for joining text.
     */
    public static final String SPACE = " ";

    /**
     * The panel keys are all "SUBSCRIBER_" plus a kind; as strings they are compared with equals,
     * not by number.
     */
    public static final String NUMSEG_PANEL = "SUBSCRIBER_NUMSEG_PANEL";

    public static final String CENTREX_PANEL = "SUBSCRIBER_CENTREX_PANEL";

    public static final String VOICE_PANEL = "SUBSCRIBER_VOICE_PANEL";

    public static final String BRA_PANEL = "SUBSCRIBER_BRA_PANEL";

    public static final String V5_PANEL = "SUBSCRIBER_V5_PANEL";

    public static final String V5BRA_PANEL = "SUBSCRIBER_V5BRA_PANEL";

    public static final String MUTIMEDIA_PANEL = "SUBSCRIBER_MUTIMEDIA_PANEL";

    /**
     * The "_COM_" keys are separate from the plain panel keys above, so a common panel and the
     * plain panel of the same kind never share a key.
     */
    public static final String VOICE_COM_PANEL = "SUBSCRIBER_VOICE_COM_PANEL";

    public static final String V5_COM_PANEL = "SUBSCRIBER_V5_COM_PANEL";

    public static final String V5BRA_COM_PANEL = "SUBSCRIBER_V5BRA_COM_PANEL";

    public static final String MUTIMEDIA_COM_PANEL = "SUBSCRIBER_MUTIMEDIA_COM_PANEL";

    /**
     * The pane codes run 100 to 104 with no gaps. They sit below the 300-range object ids, so a
     * pane code never equals an object id.
     */
    public static final int VOICE_PANE_MGCP = 100;

    public static final int VOICE_PANE_H248 = 101;

    public static final int BRA_PANE = 102;

    public static final int MUTIMEDIA_PANE_SIP = 103;

    public static final int MUTIMEDIA_PANE_H323 = 104;

    /**
     * The fractions below are stored as doubles. HALF_LINE and ONE_FOURTH_LINE are exact; the
     * thirds are rounded to two places.
     */
    public static final double HALF_LINE = 0.5;

    public static final double ONE_FOURTH_LINE = 0.25;

    /**
     * 0.33 plus TWO_THIRD_LINE's 0.66 gives 0.99, not 1.0, so a split built from both leaves 0.01
     * of the whole unassigned.
     */
    public static final double ONE_THIRD_LINE = 0.33;

    public static final double TWO_THIRD_LINE = 0.66;

    /**
     * A fraction between HALF_LINE and TWO_THIRD_LINE, as the values show.
     */
    public static final double CONFIGPANEL = 0.58;

    /**
     * The whole-number sizes from here on are ints, not the fractions above.
     */
    public static final int SPACE_LINE = 25;

    public static final int LABEL_MIN_WIDTH = 40;

    public static final int  LABEL_MIN_HEIGHT = 20;

    /**
     * The three trace keys pair in order with the three display labels below them: strUserType
     * with USER_TYPE, strSubscriberNumber with SUBSCRIBER_NUMBER, and strLocalDnSet with
     * LOCAL_DNSET.
     */
    public static final String TRACE_USER_TYPE = "strUserType";

    public static final String TRACE_SUBSCRIBER_NUMBER = "strSubscriberNumber";

    public static final String TRACE_LOCAL_DNSET = "strLocalDnSet";

    /**
     * A fixed user-type value stored next to the trace keys.
     */
    public static final String TRACE_CONSTANT_USER_TYPE = "PSTN";

    /**
     * These labels contain spaces and mixed case, unlike the trace keys, so the two sets cannot be
     * used in place of each other.
     */
    public static final String USER_TYPE = "User name";

    public static final String SUBSCRIBER_NUMBER = "Subscriber number";

    public static final String LOCAL_DNSET = "Local DN set";

    /**
     * A public, non-final array: any caller can replace it or overwrite its elements, and every
     * later reader sees the change. In declaration order, index 0 is "LocalSet", 1 is "Begin" and
     * 2 is "End".
     */
    public static String keys[] = {"LocalSet", "Begin", "End"};

    /**
     * A count of 1000, kept as an int.
     */
    public static final int NUMBER_SEG = 1000;

    /**
     * The index constants are 0, 4, 5 and 6; nothing here defines positions 1 to 3.
     */
    public static final int LOCAL_INDEX  = 0;//索引号

    public static final int NUMBER_START = 4;//开始

    public static final int NUMBER_END   = 5;//结束

    public static final int SUBSCRIBER_INDEX  = 6;//用户索引号

    /**
     * 999 is one less than NUMBER_SEG. Added to a start value it reaches the last of 1000
     * consecutive values: 5000 + 999 = 5999, and 5000 through 5999 is 1000 numbers.
     */
    public static final int INCR_VALUE  = 999;

    /**
     * The CHAR_ constants are char values, not Strings, so they fit indexOf and charAt checks.
     * CHAR_1 holds the same character as the COLON String below.
     */
    public static final char CHAR_1  = ':';

    public static final char CHAR_2  = '[';

    public static final char CHAR_3  = ']';

    public static final char CHAR_4  = '-';

    /**
     * SEMICOLON and COLON are one-character Strings, suited to concatenation and split rather than
     * char comparison.
     */
    public static final String SEMICOLON  = ";";

    public static final String COLON = ":";

    /**
     * A fixed int of 2.
     */
    public static final int MODULE_NO = 2;

    /**
     * V5ID and L3_TYPE are both 0, so an int comparison cannot tell them apart.
     */
    public static final int V5ID = 0;

    public static final int L3_TYPE = 0;

    /**
     * L3_TYPE, L3_BEGIN and L3_END run 0, 1, 2, the same order as the three entries of keys above.
     */
    public static final int L3_BEGIN = 1;

    public static final int L3_END   = 2;

    /**
     * These three labels contain spaces, so they match only as exact whole strings.
     */
    public static final String V5_INTERFACE_RESTRIC_KEY = "V5 interface ID";

    public static final String V5_L3_START = "Start L3 address";

    public static final String V5_L3_END = "End L3 address";

    /**
     * The default is the String "0", not the int 0. Compare it with equals, or parse it first.
     */
    public static final String V5_L3_DEFAULT= "0";

    /**
     * PAGE_SUM is 0 and SHEET_SUM is 500. Any division by PAGE_SUM would throw ArithmeticException
     * for int operands.
     */
    public static final int PAGE_SUM = 0;

    public static final int SHEET_SUM = 500;

    /**
     * Short fixed keys compared by string value. START_INDEX and END_INDEX differ only in their
     * first letter.
     */
    public static final String START_INDEX   = "SIDX";

    public static final String END_INDEX  = "EIDX";

    public static final String QID  = "QID";

    public static final String RECINFO  = "RECINFO";

    /**
     * A marker string. Its value is the same as its own name.
     */
    public static final String MARK_START_TRACE ="MARK_START_TRACE";

    /**
     * A minimum column width of 100, given as an int.
     */
    public static final int TABLE_MINCOL_WIDTH = 100;

    /**
     * A dialog size, with width 450 and height 330.
     */
    public static final int CUSTOM_DLG_WIDTH = 450;

    public static final int CUSTOM_DLG_HEIGHT = 330;

    /**
     * Each Color is built from its red, green and blue parts in the 0 to 255 range. Color objects
     * cannot be changed, so these final fields are fixed for good.
     */
    public static final Color BGCOLOR_SELECTED = new Color(11, 49, 149);
    public static final Color BGCOLOR_NORMAL = new Color(181, 195, 198);
    public static final Color CMD_BGCOLOR    = new Color(214, 211, 206);

    /**
     * Small fixed sizes, given as ints.
     */
    public static final int SEQ_HEIGHT = 5;

    public static final int TEXT_WIDTH = 56;

    public static final int TEXT_HEIGHT = 22;

    /**
     * Shared empty string. Code that checks with equals(EMPTY_STR) sees null as different from it.
     */
    public static final String EMPTY_STR = "";

    /**
     * An upper bound of 14, given as an int.
     */
    public static final int OBJECT_MAX_LEN = 14;

    /**
     * common object(add, remove, modify) default size.
     */
    public static final Dimension COMMON_OBJ_PERSIZE = new Dimension(100, 100);

    /**
     * common operation(list, batchadd, batchremove, batchmodify) default size.
     */
    public static final Dimension COMMON_OP_PERSIZE = new Dimension(120, 120);
    
    /**
     * Dimension has public, writable width and height fields. final fixes only the reference, so a
     * caller that changes MIN_SIZE.width changes it for every user. The same holds for the other
     * Dimension constants here.
     */
    public static final Dimension MIN_SIZE = new Dimension(30,30);

    /**
     * common object(add, remove, modify) in preview default size.
     */
    public static final Dimension COMMON_SIZE = new Dimension(110, 110);

    /**
     * The object icon height of 31 is under half the operation icon height of 64.
     */
    public static final int OBJECT_ICON_HEIGHT = 31;

    public static final int OP_ICON_HEIGHT = 64;

    /**
     * 120 wide by 140 tall. The width matches COMMON_OP_PERSIZE, and the height is 20 more.
     */
    public static final int OPERATION_OBJECT_WIDTH  = 120;

    public static final int OPERATION_OBJECT_HEIGHT = 140;

    /**
     * operation(common add, common list, batch add) popupmenu
     */
    public static final int COMMON_ADD  = 3;

    /**
     * Together with COMMON_ADD, the operation codes take every value from 2 to 12 once: list 2,
     * add 3, batch add 4, remove 5, batch remove 6, modify 7, batch modify 8, then the terminal
     * and subscriber batch codes 9 to 12.
     */
    public static final int COMMON_REMOVE = 5;

    public static final int COMMON_MODIFY = 7;

    public static final int COMMON_LIST   = 2;

    public static final int BATCH_ADD    = 4;

    public static final int BATCH_REMOVE = 6;

    public static final int BATCH_MODIFY = 8;

    public static final int BATCH_ADD_TERMINAL = 9;

    public static final int BATCH_MODIFY_TERMINAL = 10;

    public static final int BATCH_REMOVE_TERMINAL = 11;

    public static final int BATCH_REMOVE_SUBSCRIBER = 12;

    /**
     * The supplementary codes run 1 to 4 and overlap the operation codes above: REG_SUP equals
     * COMMON_LIST at 2, and CEL_SUP equals COMMON_ADD at 3. An int alone therefore does not say
     * which group a code belongs to.
     */
    public static final int REG_SUP = 2;

    public static final int CEL_SUP = 3;

    public static final int DIS_SUP = 1;

    public static final int LST_SUP = 4;

    /**
     * An int of 0.
     */
    public static final int ICONINSETS = 0;
    
    /**通信协议常量信息**/
    public static final String PROTOCAL_SIP = "SIP";
    
    /**
     * The protocol names are literals, so Java interns them. PROTOCAL_BRA and USERTYPE_BRA are
     * both "BRA", and even == between them is true.
     */
    public static final String PROTOCAL_H323 = "H323";
    
    public static final String PROTOCAL_MGCP = "MGCP";
    
    public static final String PROTOCAL_H248 = "H248";
    
    public static final String PROTOCAL_V5 = "V5";
    
    public static final String PROTOCAL_PRA = "PRA";
    
    public static final String PROTOCAL_CONSOLE = "Console";
    
    public static final String PROTOCAL_BRA = "BRA";
    
    /**用户类型**/
    
    public static final String USERTYPE_V5BRA = "V5BRA";
    
    /**
     * This value contains a space, unlike the other user types.
     */
    public static final String USERTYPE_ISDN_CONSOLE = "ISDN console";

    public static final String USERTYPE_BRA = "BRA";
    
    /**
     * The marker strings each equal their own constant name.
     */
    public static final String MARK_BRA ="MARK_BRA";
    
    public static final String MARK_PRA ="MARK_PRA";
    
    public static final String MARK_CONSOLE ="MARK_CONSOLE";
    
    public static final String MARK_H323_SIP ="MARK_H323_SIP";
    
    public static final String MARK_MGCP_H248_V5 ="MARK_MGCP_H248_V5";
    
    /** 过滤操作标记*/
    public static final String MARK_FILTER = "MARK_FILTER_OP";
    
    /** 迭代操作标记*/
    public static final String MARK_ITER = "MARK_ITER_OP";
    
    /** 批量迭代删除标记*/
    public static final String MARK_DELITER = "MARK_DELITER_OP";

    /**
     * Built once when the class loads, as resource dir + "subscriber" + separator + "icon" +
     * separator + file name. For a directory "res/" on a system using "/", this gives
     * "res/subscriber/icon/navitree.gif". The later icon paths follow the same pattern with other
     * file names.
     */
    public final static String NAVIGATE_TREE_ICON_UNSEL = new StringBuffer()
                                                      .append(CommonDict.strCurrentResPath)
                                                      .append("subscriber")
                                                      .append(File.separator)
                                                      .append("icon")
                                                      .append(File.separator)
                                                      .append("navitree.gif").toString();

    public final static String NAVIGATE_TREE_ICON_SEL = new StringBuffer()
                                                    .append(CommonDict.strCurrentResPath)
                                                    .append("subscriber")
                                                    .append(File.separator)
                                                    .append("icon")
                                                    .append(File.separator)
                                                    .append("navitreesel.gif").toString();

    /**
     * TREE_ICON and TREE_ICON_LEAF point at two different image files in the same icon folder.
     */
    public final static String TREE_ICON = new StringBuffer().append(CommonDict.strCurrentResPath)
                                                     .append("subscriber")
                                                     .append(File.separator)
                                                     .append("icon")
                                                     .append(File.separator)
                                                     .append("treep.gif").toString();

    public final static String TREE_ICON_LEAF = new StringBuffer().append(CommonDict.strCurrentResPath)
                                                     .append("subscriber")
                                                     .append(File.separator)
                                                     .append("icon")
                                                     .append(File.separator)
                                                     .append("treeleaf.gif").toString();

    /**
     * Sits directly under "subscriber", not "icon". With "res/" as the directory and "/" as the
     * separator, this gives "res/subscriber/Filter.ini".
     */
    public final static String FILTER_PATH =  new StringBuffer().append(CommonDict.strCurrentResPath).append("subscriber").append(File.separator).append("Filter.ini").toString();

    /**
     * In the same folder as FILTER_PATH, but a different file, Subscriber.ini.
     */
    public final static String SORT_PATH =  new StringBuffer().append(CommonDict.strCurrentResPath).append("subscriber").append(File.separator).append("Subscriber.ini").toString();

    /**
     * ICON_SELECTED and ICON_UNSELECTED are a pair of files differing only by the "un" prefix.
     * ICON_FILTER and ICON_UNFILTER follow the same pattern.
     */
    public final static String ICON_SELECTED = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selected.gif").toString();

    public final static String ICON_UNSELECTED = new StringBuffer()
                                               .append(CommonDict.strCurrentResPath)
                                               .append("subscriber")
                                               .append(File.separator)
                                               .append("icon")
                                               .append(File.separator)
                                               .append("unselected.gif").toString();

    public final static String ICON_FILTER = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("filter.gif").toString();

    public final static String ICON_UNFILTER = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("unfilter.gif").toString();

    public final static String ICON_REFRESH = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("refresh.gif").toString();

    public final static String ICON_CUSTOMIZE = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("customize.gif").toString();

    /**
     * These image paths line up by name with the int operation codes above, for example
     * STR_COMMON_ADD with COMMON_ADD. Nothing in this class links them, so a caller has to pair
     * them itself.
     */
    public final static String STR_COMMON_ADD  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("commonadd.gif").toString();

    public final static String STR_COMMON_REMOVE  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("commonremove.gif").toString();

    public final static String STR_COMMON_MODIFY  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("commonmodify.gif").toString();

    public final static String STR_COMMON_LIST   = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("commonlist.gif").toString();

    public final static String STR_BATCH_ADD  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("batchadd.gif").toString();

    public final static String STR_BATCH_REMOVE  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("batchremove.gif").toString();

    public final static String STR_BATCH_MODIFY  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("batchmodify.gif").toString();

    /**
     * The supplementary icon paths follow the same folder pattern and line up by name with
     * REG_SUP, CEL_SUP, DIS_SUP and LST_SUP.
     */
    public final static String STR_REG_SUP   = new StringBuffer()
                                            .append(CommonDict.strCurrentResPath)
                                            .append("subscriber")
                                            .append(File.separator)
                                            .append("icon")
                                            .append(File.separator)
                                            .append("registersupp.gif").toString();

    public final static String STR_CEL_SUP   = new StringBuffer()
                                      .append(CommonDict.strCurrentResPath)
                                      .append("subscriber")
                                      .append(File.separator)
                                      .append("icon")
                                      .append(File.separator)
                                      .append("cancelsupp.gif").toString();

    public final static String STR_DIS_SUP   = new StringBuffer()
                                      .append(CommonDict.strCurrentResPath)
                                      .append("subscriber")
                                      .append(File.separator)
                                      .append("icon")
                                      .append(File.separator)
                                      .append("displaysupp.gif").toString();

    public final static String STR_LST_SUP   = new StringBuffer()
                                      .append(CommonDict.strCurrentResPath)
                                      .append("subscriber")
                                      .append(File.separator)
                                      .append("icon")
                                      .append(File.separator)
                                      .append("listsupp.gif").toString();

    /**
     * Each "_SEL" path differs from its plain twin only by a "sel" prefix on the file name, for
     * example commonadd.gif becomes selcommonadd.gif.
     */
    public final static String STR_COMMON_ADD_SEL  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selcommonadd.gif").toString();

    public final static String STR_COMMON_REMOVE_SEL  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selcommonremove.gif").toString();

    public final static String STR_COMMON_MODIFY_SEL  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selcommonmodify.gif").toString();

    public final static String STR_COMMON_LIST_SEL   = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selcommonlist.gif").toString();

    public final static String STR_BATCH_ADD_SEL  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selbatchadd.gif").toString();

    public final static String STR_BATCH_REMOVE_SEL  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selbatchremove.gif").toString();

    public final static String STR_BATCH_MODIFY_SEL  = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selbatchmodify.gif").toString();

    public final static String STR_REG_SUP_SEL   = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selregistersupp.gif").toString();

    public final static String STR_CEL_SUP_SEL   = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("selcancelsupp.gif").toString();

    public final static String STR_DIS_SUP_SEL   = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("seldisplaysupp.gif").toString();

    public final static String STR_LST_SUP_SEL   = new StringBuffer()
                                                  .append(CommonDict.strCurrentResPath)
                                                  .append("subscriber")
                                                  .append(File.separator)
                                                  .append("icon")
                                                  .append(File.separator)
                                                  .append("sellistsupp.gif").toString();

    /**
     * Also marks selected variants, but as a "_SEL" suffix on a name. The selected icon files
     * above use a lowercase "sel" prefix instead, so appending this to a file name does not give
     * those paths.
     */
    public final static String STR_SEL   = "_SEL";

    /**
     * SORT_HEADER_NUM and SORT_PARA_NUM are the SORT_HEADER and SORT_PARA keys with "Num" added.
     */
    public final static String SORT_HEADER_NUM = "HeaderNum";

    public final static String SORT_HEADER = "Header";

    public final static String SORT_PARA_NUM = "ParaNum";

    public final static String SORT_PARA = "Para";

    /**
     * Ends in "=", so a value can follow it directly. Wrapping a value with SORT_CONFIRM, for
     * example SORT_SM + "1" + SORT_CONFIRM, gives "SM=1,CONFIRM=Y;".
     */
    public final static String SORT_SM = "SM=";

    public final static String SORT_CONFIRM = ",CONFIRM=Y;";

    /**
     * Begins with "(" and no space, so a plain concatenation joins it right onto the text before
     * it.
     */
    public static final String COMMON_OBJECT_DESCRIPTION_SUFFIX = "(Common Operations)";
    
}
