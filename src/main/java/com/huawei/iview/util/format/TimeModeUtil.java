package com.huawei.iview.util.format;

/**
 * 主机时间，网元时间模式
 */
public class TimeModeUtil {

	/**
	 * 服务器时间模式
	 */
    public static final int SERVER_MODE = 0;
	/**
	 * 网元时间模式
	 */
    public static final int NE_MODE = 1;

	/**
	 * 当前时间模式,缺省为服务器时间(0),引用值应该参考宏定义:SERVER_MODE,NE_MODE.
	 * @see TimeModeUtil#SERVER_MODE
	 * @see TimeModeUtil#NE_MODE
	 */
    private static int curTimeMode = SERVER_MODE;	

	public TimeModeUtil(){}
	
	/**
	 * 获取当前的时间模式
	 * @return 服务器/网元时间
	 */
    public static int getTimeMode(){
    	return curTimeMode;
    }
    
	/**
	 * 设置当前时间模式，其他取值被忽略。
	 * @param mode 服务器/网元时间模式(0/1)
	 */
	public static void init(int mode){
		// Values other than SERVER_MODE or NE_MODE are ignored, and the previous mode stays in
		// effect.
		if(mode == SERVER_MODE || mode == NE_MODE){
			curTimeMode = mode;
		}
	}
}
