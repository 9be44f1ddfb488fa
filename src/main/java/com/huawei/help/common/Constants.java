package com.huawei.help.common;

import java.awt.event.KeyEvent;

/**
 *		Defines the help application constants related to online help(help.conf,Help About, library administration, ...)
 *
 *
 */
public class Constants {
	
	/**
	 * Defines a custom help property type：TARGET
	 */
	public static final String TARGET = "target";
	
	/**
	 * Defines a custom help property type：TEXT
	 */
	public static final String TEXT = "text";
	
	/**
	 * Defines string null
	 */
	public final static String STR_NULL = "null";
	
	/**
	 * Defines a custom help property type：PATH
	 */
	public static final String PATH = "path";
	
	/**
	 * Defines a custom help property type：IMAGE
	 */
	public static final String IMAGE = "image";
	
	/**
	 * Defines the tag indexItem
	 */
	public final static String INDEX_ITEM = "indexitem";
	
	/**
	 * Defines the dot separator
	 */
	public static final String TAB = ".";	
	
	/**
	 * Defines the value to all the books when search the indexes
	 */
	public final static String  BOOK_GATHER_ALL = "ALL";
	
	/**
	 * Defines the value to the public user when search the indexes
	 */
	public final static String BOOK_GATHER_PUBLIC = "Public";	
	
	/**
	 *  Defines the default directory name containing indexes.
	 */
	public final static String SEARCH_INDEX_DIR = "index/";
	
	/**
	 *  Defines the default directory name containing indexes for Java Web.
	 */
	public final static String SEARCH_CONNECT_INDEX_DIR = "/index/";
	
	/**
	 *  The name of seting file preserving the automatic updating information.
	 */
	public final static String SEARCH_AUTO_INDEX_FILE = "autoindex.cfg";
	
		
	/**
	 *  The favorites root key.
	 */
	public static final String FAVORITE_FAVORITES = "favorites";
	
	/**
	 *  The favorite node key.
	 */
	public static final String FAVORITE_FAVORITE = "favorite";
	
	/**
	 *  The favorite name key.
	 */
	public static final String FAVORITE_NAME = "name";
	
	/**
	 *  The favorite target key.
	 */
	public static final String FAVORITE_TARGET = "target";
    
    
    /**
	 * defines the product tag
	 */
	public static final String HELP_CONF_PRODUCT = "product";
	
	/**
	 * defines the version tag
	 */
	public static final String HELP_CONF_VERSION = "version";
	
	/**
	 * defines the name tag
	 */
	public static final String HELP_CONF_NAME = "name";
	
	/**
	 * defines the type tag
	 */
	public static final String HELP_CONF_TYPE = "type";
	
	/**
	 * defines the help tag
	 */
	public static final String HELP_CONF_HELP = "help";
	
	/**
	 * defines the main type 
	 */
	public static final String HELP_CONF_MAIN_TYPE = "main";
	
	/**
	 * defines the gathers tag
	 */
	public static final String HELP_CONF_GATHERS = "gathers";
	
	
	/**
	 * Defines the key string of file protocol
	 * <br>Its value is "file".
	 */
	public final static String URL_FILE_PROTOCOL = "file";
	
	/**
	 * Defines the key string of jar protocol
	 *<br> Its value is "jar".
	 */
	public final static String URL_JAR_PROTOCOL = "jar"; 
	
	/**
	 * Defines the file prefix of jar
	 *<br> Its value is "jar:file:".
	 */
	public final static String JAR_FILE_PREFIX = "jar:file:";
	
	/**
	 * Defines the separator of jar file
	 *<br> Its value is '!'.
	 */
	public static final char URL_JAR_FILE_SEPARATOR = '!';
	
	/**
	 * Defines the string of parent path
	 *<br> Its value is "../".
	 */
	public final static String RELATIVE_PARENT_PATH = "../";
	
	/**
	 * Defines the string of self path
	 *<br> Its value is "./";
	 */
	public final static String RELATIVE_SELF_PATH = "./";
	
	/**
	 *	Defines the empty string
	 */
	public final static String EMPTY = "";
	
	/**
	 * Defines one-space string
	 *<br>its value is " "
	 */
	public final static String ONE_SPACE = " ";
	
	/**
	 *	Defines the line separator
	 */
	 public final static String LINE_SEPARATOR = System.getProperty("line.separator");
	 
	/**
	 * Defines the parameter key of command-line 
	 * <brs>Its value is "showhelpabout"
	 */
	public final static String PARA_HELP_ABOUT = "showhelpabout";
	
	/**
	 * Defines the parameter key of command-line
	 * <brs>Its value is "helpconfsavepath"
	 */
	public final static String PARA_HELP_CONF_SAVE_PATH = "helpconfsavepath";	
	
	/**
	 * Defines the parameter key of command-line
	 * <brs>Its value is "helpindexsavepath"
	 */
	public final static String PARA_HELP_INDEX_SAVE_PATH = "helpindexsavepath";
    
    /**
	 * Defines the parameter key of command-line
	 * <brs>Its value is "path.help.hs"
	 */
	public final static String PARA_HELP_SET_FILE_PATH = "path.help.hs";
    
    /**
	 * Defines the parameter key of command-line
	 * <brs>Its value is "help.hs"
	 */
	public final static String PARA_HELP_SET_FILE_NAME = "help.hs";

	/**
	 * Defines the parameter key of command-line
	 * <brs>Its value is "helpname"
	 */	
	public final static String PARA_HELP_NAME = "helpname";	
	
	/**
	 * Defines the parameter key of command-line
	 * <brs>Its value is "mainrun"
	 */	
	public final static String PARA_HELP_MAIN_RUN = "mainrun";
	

    
	/**
	 * Defines the parameter key of command-line 
	 * <brs>Its value is "isshieldpopupmenu"
	 */
	public final static String PARA_HELP_SHIELD_POPUP_MENU = "isshieldpopupmenu";	
    
    
    /**
	 * Defines the parameter key of command-line 
	 * <brs>Its value is "jarhelpfilepath"
	 */
	public final static String JAR_HELP_FILE_PATH = "jarhelpfilepath";	
	
	/**
	 * Defines the the help.conf file name
	 * <brs>Its Value is "help.conf"
	 */
	public final static String HELP_CONF_FILE_NAME = "help.conf";
	
	/**
	 * Defines the the order.conf file name
	 * <brs>Its Value is "order.conf"
	 */
	public final static String HELP_ORDER_FILE_NAME = "order.conf";
	
	/**
	 * Defines the helpid.properties file name
	 * <brs>Its Value is "helpid.properties"
	 */
	public final static String HELP_ID_FILE_NAME = "helpid.properties";
	
	/**
	 * Defines data of gather file name
	 * <br>Its Value is "gather.dat"
	 */
	public final static String HELP_GATHER_DATA_FILE_NAME = "gather.dat";
	
	/**
	 * Defines data of favorites file name
	 * <br>Its Value is "favorites.xml"
	 */
	public final static String HELP_FAVORITES_FILE_NAME = "favorites.xml";
    
    /**
	 * Defines the key code of the context menu key
	 * <br>Its Value is KeyEvent.VK_CONTEXT_MENU
	 */
	public final static int KEY_CONTEXT_MENU =  KeyEvent.VK_CONTEXT_MENU;
	
	/**
	 * Defines input text max length in the combobox of the search select panel
	 */
	public final static int INPUT_TEXT_MAX_LENGTH = 64;	
	
	/**
	 * Defines  tool delay time
	 */
	public final static int SHOW_DELAY_TIME = 600;	
	
    /** 
	* Defines the maximun number of remain value with search text 
	* in the local file
	*/
	public final static int MAX_SEARCH_TEXT_NUM = 10;	 
       
    /**
     * Define Constant for the fixed row height for tree nodes
     */
    public final static int TREE_FIXED_ROW_HIGHT = 18;
}
