/*
 * Defines integer result codes for login. Failures reported by the login step run from -1 to -24,
 * with no codes defined between -11 and -18 or between -18 and -23. Internal codes are
 * Integer.MIN_VALUE for exiting during login and a positive 101 for a user breaking off login, so
 * callers must not treat every nonnegative value as success.
 */
package com.huawei.ilmt.framework.login;

/**
 * iLMT登录错误码定义类
 * 
 */
public class ErrCode {
	/* 登录返回的错误码 */
	
	public static final int IMAP_ERR_LOGIN_INIT_CORBA_FAILED = -1;

	public static final int IMAP_ERR_LOGIN_PRELOGIN_FAILED = -2;

	public static final int IMAP_ERR_LOGIN_PRODUCT_NOT_SUPPORTED = -3;

	public static final int IMAP_ERR_LOGIN_CONNECT_TO_NE_FAILED = -4;
	
	public static final int IMAP_ERR_LOGIN_WRONG_USERNAME_OR_PASSWORD = -5;

	public static final int IMAP_ERR_LOGIN_NO_ACCESS_RIGHT = -6;

	public static final int IMAP_ERR_LOGIN_TOO_MANY_CLIENT = -7;

	public static final int IMAP_ERR_LOGIN_NE_UNKNOWN_ERROR = -8;

	public static final int IMAP_ERR_LOGIN_POSTLOGIN_FAILED = -9;
	
	public static final int IMAP_ERR_LOGIN_CHECK_VERSION_FAILED = -10;

	public static final int IMAP_ERR_LOGIN_VERSION_SYNC_FAILED = -11;

	public static final int IMAP_ERR_LOGIN_ACCOUNT_HAS_LOGIN = -18;
	
	public static final int IMAP_ERR_LOGIN_PARSE_MML = -23;
	
	public static final int IMAP_ERR_PARSE_LST_LMTFTP = -24;
	
	/* iLMT登录内部错误码 */ 
	
	/* -2147483648 */
	public static final int ILMT_ERR_LOGIN_PROCESSING_EXIT_LMT = Integer.MIN_VALUE;
	
	/* 用户中断登录 */
	public static final int IMAP_ERROR_BREAK_LOGIN = 101; 
}
