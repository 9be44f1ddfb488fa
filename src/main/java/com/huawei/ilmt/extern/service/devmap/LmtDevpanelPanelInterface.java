package com.huawei.ilmt.extern.service.devmap;

import com.huawei.iview.templates.devicepanel.datasource.DataSource;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.util.HashMap;

/**
 * <b>本类主要是业务类类需要实现的方法。</b> <br>
 * 不同的版本设备面板实现是不一致的，所以很多方法的具体操作都是在具体业务中实现。本类中定义了业务中的对面板的实现方式
 */
public interface LmtDevpanelPanelInterface {
    /**
     * 此方法的作用是当需要获得如ShelfName，FrameName等信息时候用来做处理的方法，前台业务不同，
     * 多数是传入相应的key和type然后从相应的资源文件中读取出对应名字
     *
     * @param shelfType int 槽位type
     * @param shelfNo   int 单盘序号
     * @param frameType int 框type
     * @param ids       对应的资源的id
     */

    void setShowFrameName(int shelfType, int shelfNo, int frameType, String ids);

    /**
     * 获取指定组件的子单元总数。比如，当要求单盘的子单元数量时，就返回子单元框的总数。
     *
     * @param componentID 组件ID
     * @return 返回子单元的总数
     */
    int getComponentChildrenCount(String componentID);

    /**
     * 获取指定机框类型的前板数量，一般就是槽位的位置。
     *
     * @param shelfType 机框类型
     * @return 返回前板数量
     */
    int getFrameHasFrontBoardCount(String shelfType);

    /**
     * 获取指定单板在机框中的位置。
     *
     * @param boardSubType 单板的槽位类型。
     * @param curLocation  单板的当前位置
     * @return 如果在前板区域，返回1；在背板区域，返回2；location在有效范围内，但位置
     * 未定义，返回3；无效的位置，返回0 。
     */
    int getBoardLocate(String boardSubType, int curLocation);

    /**
     * 用于获取不同版本设备面板中不同的子单元的状态。单板面板中，有多种不同的状态，返回表示为其含义的字符串。
     *
     * @param boardState int 状态
     * @return 该状态的字符串表示
     */
    String getBoardStateValue(int boardState);

    /**
     * 用于获取端口的状态。在单板面板中有部分端口被显示，这些端口是需要进行业务定制的。状态也不同。返回表示其含义的字符串
     *
     * @param boardPortState 端口状态int
     * @return 该状态的字符串表示
     */
    String getPortStateValue(int boardPortState);

    /**
     * 获取当前最前的数据源<br>
     *
     * @param remove if true then remove this DataSource from base<br>
     * @return 当前数据源 <code>DataSource</code> object<br>
     */

    DataSource getCurrentDataSource(boolean remove);

    /**
     * 根据给定组件ID和子组件ID来获取组件对象<br>
     *
     * @param self
     * @param id ：<br>
     *      1、当id为null时返回机架管理组件。<br>
     *      2、当self为true时，id是机框组件的id，可以根据id找到机框面板。<br>
     *      3、当self为false时，id是机框上的子组件id，可以根据id找到子组件。<br>
     * @return component with id ：
     */
    DevicePanelComponent getDevicePanelComponent(String id, boolean self);

    /**
     * 判断当前的单板类型是否为双槽位单板。
     *
     * @param boardType String 单板的subType。
     * @return 如果单板的单板模型是双槽位板，返回true。
     */
    boolean isTwoSlotsBoard(String boardType);

    /**
     * 获取指定的单板类型的名称。
     *
     * @param boardType 单板的subType
     * @return 指定单板类型的名称。
     */
    String getBoardLabel(String boardType);

    /**
     * 获得当前与最近操作方式的相邻的单盘。
     *
     * @param boardType 目标子单元的单板类型
     * @return 返回目标子单元所在当前机框或者与当前操作方式相邻的最近机框。
     */
    DevicePanelComponent[] getCurrentShelfOfBoard(String boardType);

    /**
     * 判断指定的shelfID代表的单盘是否为当前活动单盘
     *
     * @param shelfID String 单盘id
     * @return 如果是当前活动单盘，返回true，否则返回false
     */
    boolean isCurrentShelf(String shelfID);

    /**
     * 判断当前的FrameBase里的组件是否是正向模拟中的机框。
     *
     * @param frameID 机框ID
     * @return 返回false表示正向模拟机框ID与所查询的机框ID不同。
     */
    boolean isCurrentEmulationFrame(String frameID);

    /**
     * 如果传入的component拥有告警信息，则替换原有的告警信息。 如果传入的component不拥有部分名，直接返回。
     *
     * @param component   当前组件
     * @param blockName   替换的属性名称。
     * @param blockObject 替换的属性对象。
     */
    void replacePartTooltip(DevicePanelComponent component, String blockName, String blockObject);

    /**
     * 更新并重画指定URL是框对应的图形。 在机框紧凑的资源下，需要将槽位翻转或在新出现单板后用此方法更新机框图片，达到更新单板的目的。
     *
     * @param url       机框URL
     * @param gregorian 是否需要重新在缓存图片池中获取组件
     */
    public void updateComponent(String url, boolean gregorian);

    /**
     * 显示指定的框槽位
     *
     * @param shelfType 框类型
     * @param shelfNo   槽位
     */
    void showShelf(short shelfType, short shelfNo);

    /**
     * 当前如果存在由正向模拟打开的机框，返回此机框。
     *
     * @return 如果当前不存在正向模拟，返回null。
     */
    DevicePanelComponent getCurrentEmulationFrame();

    /**
     * 获得业务自定义中的机框右键单击权限全部信息
     *
     * @param shelfType 机框类型
     * @param hashMap   保存机框右键单击权限
     */
    void getShelfRestrictInfo(int shelfType, HashMap hashMap);

    /**
     * 获得业务自定义中的电源面板右键单击权限全部信息
     *
     * @param dpc     设备面板组件
     * @param hashMap 保存电源面板右键单击权限
     */
    void getPowerRestrictInfo(DevicePanelComponent dpc, HashMap hashMap);

    /**
     * 获得业务自定义中的风扇温度面板 / 背板 右键单击权限全部信息
     *
     * @param fanAndTempComponent 功能面板组件
     * @param restrictInfo       保存风扇温度面板 / 背板 右键单击权限
     */
    void getFanAndTempRestrictInfo(DevicePanelComponent fanAndTempComponent, HashMap restrictInfo);

    /**
     * 框为空，获得业务自定义中的框右键单击权限全部信息
     *
     * @param frameComp 框组件
     * @param hashMap   保存框为空，框右键单击权限
     */
    void getEmptyFrameRestrictInfo(DevicePanelComponent frameComp, HashMap hashMap);

    /**
     * 框非空，获得业务自定义中的框右键单击权限全部信息
     *
     * @param frameComp 框组件
     * @param hashMap   保存框非空，框右键单击权限
     */
    void getFrameRestrictInfo(DevicePanelComponent frameComp, HashMap hashMap);

    /**
     * 槽位为空，获得业务自定义中的框右键单击权限全部信息
     *
     * @param boardComp 兼容框组件
     * @param hashMap   保存兼容槽位为空，框右键单击权限
     */
    void getEmptyBoardRestrictInfo(DevicePanelComponent boardComp, HashMap hashMap);

    /**
     * 槽位非空，获得业务自定义中的框右键单击权限全部信息
     *
     * @param boardComp 兼容框组件
     * @param hashMap   保存兼容槽位非空，框右键单击权限
     */
    void getBoardRestrictInfo(DevicePanelComponent boardComp, HashMap hashMap);

    /**
     * 获得业务自定义中的兼容槽位的框右键单击权限全部信息
     *
     * @param boardComp  兼容槽位对应的框组件
     * @param restrictInfo 保存兼容槽位的框右键单击权限
     */
    void getBuckledBoardRestrictInfo(DevicePanelComponent boardComp, HashMap restrictInfo);

    /**
     * 获得业务自定义中的端口右键单击权限全部信息
     *
     * @param portComp 端口组件
     * @param hashMap  保存端口右键单击权限
     */
    void getPortRestrictInfo(DevicePanelComponent portComp, HashMap hashMap);

}
