package com.huawei.ilmt.service.subscriber;

/**
 * 定义了在InternFrame和MainPanel中使用的与创建管理树、设置Title有关的公共方法
 */
public interface InnerCtrlInterface extends OuterCtrlInterface,
        JScrollPaneInterface {
    /**
	 * 在JPopMenu中选择"刷新"菜单时调用doAssociateAction方法的参数说明
	 */
    public static final int DOREFRESH_ACTION = 1;

    /**
	 * 在JPopMenu中选择"订阅条件"菜单时调用doAssociateAction方法的参数说明
	 */
    public static final int CREATE_SUBSCRIBER_ACTION = 2;

    /**
	 * 根据所选择的一个新的CO重新初始化各个CtrlComp
	 * 
	 * @param newODCreation
	 *            描述一个CO的生成信息(ODCreation)对象
	 * @param refreshCondition
	 *            刷新条件
	 */
    public void initNewObj(ObjCreation newODCreation, Object refreshCondition);

    /**
	 * 为MainPanel里的mainTable构造叶OD订阅数据的OD对象
	 * 
	 * @param leafODCreation
	 *            ODCreation对象
	 * @param refreshCondition
	 *            刷新条件
	 * @param bBatchRefresh
	 *            是否批量刷新
	 */
    public void sendDetailViewMML(ObjCreation leafODCreation,
            Object refreshCondition, boolean bBatchRefresh);

    /**
	 * 将一个InstanId传给滚动面板(ScollPane)
	 * 
	 * @param parentODCreation
	 *            InstanId所属的ODCreation
	 * @param instanId
	 *            实例ID
	 */
    public void sendInstanIdToConfigPanel(ObjCreation parentODCreation,
            int instanId);

    /**
	 * 将当前选择的OD对象传给滚动面板(ScollPane)
	 * 
	 * @param curODCreation
	 *            当前选择的ODCreation
	 */
    public void sendODToConfigPanel(ObjCreation curODCreation);

    /**
	 * 初始化流程控制层中的信息和组件
	 * 
	 * @param theODCreation
	 *            初始化组件的ObjCreation对象
	 */
    public void initCtrl(ObjCreation theODCreation);

    /**
	 * 设置主框架中MDI监视或全局状态条上的标题
	 * 
	 * @param tabCntPlace1
	 *            动态数据所用Tab的位置
	 * @param tabCntPlace2
	 *            静态数据所用Tab的位置
	 */
    public void setTitle(int tabCntPlace1, int tabCntPlace2);

    /**
	 * 获得缺省选项
	 * 
	 * @return 缺省选项
	 */
    public ObjCreation getNextObjCreation();

    /**
	 * 对MainPanel里某些组件的刷新 弹出刷新或聚合的操作
	 * 
	 * @param doFlag
	 *            定义所执行动作的int
	 */
    public void doAssociateAction(int doFlag);
}
