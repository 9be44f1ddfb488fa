/*
 * Defines three window states with ints 0, 1 and 2, which setWindowState switches on; the private
 * constructor keeps the instances to these three constants.
 */
package com.huawei.mdi;

/**
 * 描述窗口状态
 */
public class WindowState{
    private int state;

    /**
     * 正常状态
     */
    public static final WindowState NORMAL_STATE = new WindowState(0);
    /**
     * 最小化
     */
    public static final WindowState ICON_STATE = new WindowState(1);
    /**
     * 最大化
     */
    public static final WindowState MAX_STATE = new WindowState(2);

    private WindowState(int state){
        this.state = state;
    }

    /**
     * 取类型值
     * @return int
     */
    public int getValue(){
        return this.state;
    }
    public String toString(){
        return String.valueOf(state);
    }
}
