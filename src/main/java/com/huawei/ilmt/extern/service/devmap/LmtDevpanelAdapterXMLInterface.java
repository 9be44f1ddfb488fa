package com.huawei.ilmt.extern.service.devmap;

import java.util.HashMap;

/**
 * Name lookups take numeric type IDs, while the power, fan, back and temperature checks take a
 * shelf type name. getPortPos needs the shelf, frame and port type together, and
 * getDeviceLocateInfoHashMap supplies the key mapping used for locating devices.
 */
public interface LmtDevpanelAdapterXMLInterface {
    /**
     * 获取全量机框类型信息数组的方法
     *
     * @return 全量机框类型id数组
     */
    int[] getAllShelfType();

    /**
     * 根据机框类型信息获取机框类型名称
     *
     * @param shelfType int
     * @return 机框类型名称
     */
    String getShelfName(int shelfType);

    /**
     * 根据单盘类型获取框名称
     *
     * @param frameType int 框类型
     * @return 框名称
     */
    String getFrameName(int frameType);

    /**
     * 根据单板类型ID获取对应单板型号名称
     *
     * @param boardTypeID int
     * @return 单板型号名称
     */
    String getBoardName(int boardTypeID);

    /**
     * 根据端口类型id获取名称的方法
     *
     * @param portTypeID int
     * @return 端口名称
     */
    String getPortName(int portTypeID);

    /**
     * 获取某机框type是否含有电源面板信息的方法
     *
     * @param shelfTypeName String
     * @return boolean
     */
    boolean isHasPower(String shelfTypeName);

    /**
     * 获取某机框type是否含有风扇面板信息的方法
     *
     * @param shelfTypeName String
     * @return boolean
     */
    boolean isHasFan(String shelfTypeName);

    /**
     * 获取某机框type是否含有背板信息的方法
     *
     * @param shelfTypeName String
     * @return boolean
     */
    boolean isHasBack(String shelfTypeName);

    /**
     * 获取某机框type是否含有温度面板信息的方法
     *
     * @param shelfTypeName String
     * @return boolean
     */
    boolean isHasTemperature(String shelfTypeName);

    /**
     * 获取指定单盘某个端口所在面板位置的方法
     *
     * @param shelfType 单盘类型
     * @param frameType 框类型ID
     * @param portType  端口类型
     * @return 面板位置
     */
    int getPortPos(int shelfType, int frameType, int portType);

    /**
     * 获取表面端口名称方法，业务必须实现这个方法来规定表面端口的表面描述名称逻辑
     *
     * @param shelfName    单盘模型名称
     * @param boardSubType 单板模型名称
     * @param port         端口索引
     * @return 表面端口名称
     */
    String getPortNameText(String shelfName, String boardSubType, int port);

    /**
     * 业务解析图像化显示在客户端中需要显示的文字。一般是业务对特殊单盘需求进行展示的逻辑
     *
     * @param key 业务约定好的key
     * @return 需要显示的文字
     */
    String getLabelText(String key);

    /**
     * 获取定位信息的关键字映射
     *
     * @return HashMap
     */
    HashMap getDeviceLocateInfoHashMap();

}
