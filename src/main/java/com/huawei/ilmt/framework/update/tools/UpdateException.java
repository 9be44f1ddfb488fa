package com.huawei.ilmt.framework.update.tools;

/**
 * Unchecked exception for the update flow. It carries a handling type and an exit value.
 */
public class UpdateException extends RuntimeException {
	/**
	 * Handling type codes. Value 1 is not defined, and constructors accept any int without
	 * checking.
	 */
	public final static int EXIT_DIRECT = 0; // 出现这种异常时，直接退出

	public final static int ERROR_WITHOUT_DEL = 2; // 弹出error对话框，但不删除当前升级文件

	public final static int ERROR_WITH_DEL = 3; // 弹出error对话框，并且删除当前升级文件，并退出OMA

	public final static int CONFIRM_WITHOUT_DEL = 4; // 会弹出Confirm对话框，但不删除当前升级文件

	public final static int CONFIRM_WITH_DEL = 5; // 会弹出Confirm对话框，并且删除当前升级文件，并退出OMA

	public final static int BREAK_OK = 6; // 用户主动点击“cancel”按钮退出，需要退出所有进程

	public final static String TIME_OUT = "TIME_OUT";

	public final static String CANCEL_DISKCHECK = "CANCEL_DISKCHECK";

	/**
	 * Constructors without a type leave ERROR_WITH_DEL.
	 */
	private int iType = ERROR_WITH_DEL;

	// 退出值，默认为-1
	private int iExitValue = -1;

	/**
	 * 构造函数
	 * 
	 * @param strDescription
	 *            异常描述
	 */
	public UpdateException(String strDescription) {
		super(strDescription);
	}

	/**
	 * 构造函数
	 * 
	 * @param strDescription
	 *            异常描述
	 * @param iType
	 *            异常处理方式
	 */
	public UpdateException(String strDescription, int iType) {
		super(strDescription);
		this.iType = iType;
	}

	/**
	 * 构造函数
	 * 
	 * @param strDescription
	 *            异常描述
	 * @param iType
	 *            异常处理方式
	 * @param iExitValue
	 *            退出值
	 */
	public UpdateException(String strDescription, int iType, int iExitValue) {
		super(strDescription);
		this.iType = iType;
		this.iExitValue = iExitValue;
	}

	/**
	 * <功能描述> 获取异常处理方式，默认为ERROR_WITH_DEL
	 * 
	 * @return int
	 */
	public int getType() {
		return iType;
	}

	/**
	 * <功能描述> 获取退出值
	 * 
	 * @return int
	 */
	public int getExitValue() {
		return iExitValue;
	}

}
