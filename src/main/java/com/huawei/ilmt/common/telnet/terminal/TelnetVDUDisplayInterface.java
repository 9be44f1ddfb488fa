package com.huawei.ilmt.common.telnet.terminal;

/**
 * 显示器刷新虚接口.
 * 
 */
public interface TelnetVDUDisplayInterface
{
    /**
     * 刷新指定文本
     * 
     * @param text
     * @param row
     * @param column
     */
    public void refresh(String text, int row, int column);
}
