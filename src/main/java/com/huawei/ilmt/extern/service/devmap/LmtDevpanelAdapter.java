package com.huawei.ilmt.extern.service.devmap;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.FaultReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDR;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;

import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 描述：与版本相关的iMapp设备面板平台适配器. <br>
 */
public interface LmtDevpanelAdapter {
    /**
     * 根据单盘数据初始化单盘资源树结构
     *
     * @param info 网元信息
     * @param tree 需要初始化的单盘资源树
     * @param root 根节点
     */
    void initShelfTree(LmtNEInfo info, JTree tree, DefaultMutableTreeNode root);

    /**
     * 更新单盘资源树
     *
     * @param shelfArr 单盘资源数据Struct
     * @return 返回状态是否正常
     */
    boolean updateShelfTree(ShelfReportStruct[] shelfArr);

    /**
     * 关闭设备面板时的操作，主要用于业务自定信息的清除
     */
    public void closeShelfTree();

    /**
     * 初始化设备面板，主要用于业务自定信息的初始化
     *
     * @param lmtNEInfo 网元类型及id数据
     */
    public void initDevicePanel(LmtNEInfo lmtNEInfo);

    /**
     * 在处理单盘数据前预处理相关的业务数据
     *
     * @param shelf 单盘数据
     */
    void preProcessShelfFrameDatas(ShelfReportStruct shelf);

    /**
     * 在处理单盘数据后业务数据的后处理方法
     */
    void postProcessShelfFrameDatas();

    /**
     * 按照单盘更新单板数据，在更新某一个单盘前预处理相关业务数据
     *
     * @param shelf 单盘信息
     */
    void preProcessBoardDatas(ShelfReportStruct shelf);

    /**
     * 按照单盘更新单板数据，在更新完单板数据后的后处理业务数据方法
     */
    void postProcessBoardDatas();

    /**
     * 按照单盘上报信息更新相应面板数据前的预处理业务数据的方法
     *
     * @param struct 面板信息
     */
    void preProcessPortDatas(FrameReportStruct struct);

    /**
     * 按照单盘上报更新面板数据的后处理业务数据的方法。业务可以在实现这个方法后将需要展示在面板上的端口拖放到界面中
     */
    void postProcessPortDatas();

    /**
     * Process Alarm Struct<br>
     * set failure information to board tool tip.<br>
     *
     * @param faultRepStruArr FaultReportStruct
     *                        <br>告警信息数据
     */
    void processBoardFailureReport(FaultReportStruct[] faultRepStruArr);

    /**
     * Process board resource load Struct<br>
     *
     * @param loadSTRArr LoadShelfReportStruct[]
     *                   <br>单板加载信息Struct
     */
    void processBoardLoadReport(LoadShelfReportStruct[] loadSTRArr);

    /**
     * 获取单板状态的转义方法
     *
     * @param state 状态int结果
     * @return 状态对应的字符串
     */
    String getBoardStateValue(int state);

    /**
     * 获取端口状态的转义方法
     *
     * @param state 端口状态int值
     * @return 端口状态对应的字符串
     */
    String getPortStateValue(int state);

    /**
     * 上报信息处理
     *
     * @param rspBaseCdr 设备面板上报信息
     * @return boolean
     */
    boolean processReport(LmtDevpanelRespCDR rspBaseCdr);

    /**
     * 判断某单板是否可双击
     *
     * @param item 单板信息
     * @return 是否可以双击
     */
    boolean isDoubleClickBoard(DevicePanelItem item);

    /**
     * 获取业务自定义配置权限信息
     *
     * @param component component
     * @param action    action
     * @param out       out
     */
    void getRestrictInfo(DevicePanelComponent component, String action, HashMap out);

    /**
     * 关闭设备面板的方法。业务可以在实现这个方法后进行父窗口的关闭和清理工作
     */
    void closeDevicePanel();
}
