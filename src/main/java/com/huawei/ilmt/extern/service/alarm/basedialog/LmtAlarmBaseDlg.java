/*
 * Builds an alarm setting dialog whose pages are the subclass's default panels followed by adaptor
 * panels loaded from configuration. Several pages are shown as tabs, and a single one as a plain
 * panel. On OK it validates every panel and gathers all panels' command parameters into one
 * vector. It then stores each panel's user data and those parameters in the alarm manager under
 * the dialog ID, notifies the panels and closes. confirm records how the dialog was closed. Every
 * page must be an LmtAlarmBasePanel, since the handlers cast each entry to it.
 */
package com.huawei.ilmt.extern.service.alarm.basedialog;

import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

public class LmtAlarmBaseDlg extends BaseDialog {
    // 标识当前用户的操作
    protected int confirm = 0;

    // 返回上层配置参数(OK按钮后的结果集)
    protected Vector cmdParamVector = new Vector(INITIAL_SIZE);

    // 客户化界面配置的参数
    private Map userParamMap = null;

    // 集合vector容器的起始大小
    private static final int INITIAL_SIZE = 5;

    // 对话框中的所有面板
    private Vector panelVector = new Vector(INITIAL_SIZE);

    // 网元信息
    private LmtNEInfo lmtNEInfo = null;

    // 对话框唯一标识
    private String strDialogID = null;

    // 对话框中面板的个数
    private int ipanelNum = 0;

    // 集成面板数组
    private JPanel[] adaptorPanels = null;

    /**
     * 构造函数
     *  
     * @param dlgName
     *            String
     */
    public LmtAlarmBaseDlg(String dlgName) {
        // The title is looked up from the dialog name through the alarm constants, before the name
        // is checked for null.
        super(FrameworkUtilities.getMainFrame(), LmtAlarmConstant
                .getString(dlgName));

        if (null == dlgName) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtAlarmBaseDlg",
                              "LmtAlarmBaseDlg", "dlgName is null.");
        }

        // 居中显示
        ScreenToolKit.centerLocateToScreen(this);

        strDialogID = dlgName;

        // User data registered under this dialog ID, if any, is fetched and handed to the adaptor
        // loader so panels can start from it.
        userParamMap = LmtAlarmManager.getInstance().getUserDataMap(
                strDialogID);

        lmtNEInfo = CommunicateUtil.getDefaultNeInfo();

        // GUI build failures are traced and swallowed, leaving a dialog with whatever pages were
        // added before the failure.
        try {
            initGUI();
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "LmtAlarmBaseDlg",
                              "LmtAlarmBaseDlg(String dlgName)",
                              "init GUI failed.");
        }

    }

    /**
     * 初始化GUI
     */
    private void initGUI() {

        // Adaptor panels are loaded first and kept in a field but added after the default panels,
        // so pages run defaults first, then adaptors.
        adaptorPanels = getAdaptPanels();

        // 加载默认的面板
        addPanelsToVector(getDefaultPanels());

        addPanelsToVector(adaptorPanels);

        ipanelNum = panelVector.size();

        LmtAlarmBasePanel tmpPanel = null;

        int panelVectorSize = panelVector.size();

        // Tab index i equals vector index i here, which tabPanelstateChanged and checkParameter
        // rely on; e.g. one default and two adaptor panels give tabs 0, 1 and 2 in that order.
        if (1 < ipanelNum) {
            // 直接从面板的容器内取得面板后得到面板Label设置到Tab标签Label
            for (int i = 0; i < panelVectorSize; i++) {
                tmpPanel = (LmtAlarmBasePanel) panelVector.get(i);
                addTabPage(tmpPanel.getTabLabel(), tmpPanel);
                getTabPanel().setToolTipTextAt(i, tmpPanel.getToolTipText());
            }
        } else if (1 == ipanelNum) {
            // A single panel is added directly, without a tab.
            addPanel((JPanel) panelVector.get(0));
        } else {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "LmtAlarmBaseDlg",
                              "initGUI",
                              "no panel in the vector");
        }

        tmpPanel = null;

    }



    /**
     * 返回配置文件，是否配置有适配器
     *  
     * @return boolean
     */
    protected boolean isHaveAdaptor() {
        // True only when at least one adaptor panel loaded.
        if ((null != adaptorPanels) && (0 != adaptorPanels.length)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 载入默认界面
     *  
     * @return JPanel[]
     */
    protected JPanel[] getDefaultPanels() {
        // Subclasses override this to supply their built-in pages; null means none.
        return null;
    }

    /**
     * 对于外部扩展面板的加载 根据dlgCfg.xml文件中的配置信息加载扩展JAR包中对应的类
     *  
     * @return 返回扩展生成的面板
     */
    private JPanel[] getAdaptPanels() {
        // A new loader parses the configuration on each call; initGUI calls this once.
        AdaptorPanelLoader adaptorPanelLoader = new AdaptorPanelLoader(lmtNEInfo,
                                                                       strDialogID,
                                                                       userParamMap);
        return adaptorPanelLoader.getAdaptPanels();
    }


    /**
     * 将默认的面板和 外部扩展的面板放入到该容器中
     *  
     * @param tmpPanels
     *            JPanel[] 给集成面板
     */
    private void addPanelsToVector(JPanel[] tmpPanels) {

        // Null or empty arrays add nothing.
        if ((null != tmpPanels) && (0 != tmpPanels.length)) {
            for (int i = 0; i < tmpPanels.length; i++) {
                panelVector.add(tmpPanels[i]);
            }
        }

        tmpPanels = null;
    }


    /**
     * 确定事件
     *  
     * @param e
     *            ActionEvent
     */
    public void okButton_actionPerformed(ActionEvent e)
            throws OperationException {

        // The steps run in this order so that nothing is saved unless every panel passes
        // validation, and panels hear about OK only after parameters and user data are stored.
        if (!checkParameter()) {

            return;
        }
        // 添加命令最终结果集
        addParamsToVector();

        // 保存界面用户设置信息
        saveUserData();

        // 存储命令参数
        saveCMDParamData();

        // 1 marks OK and is read through getConfirm after the dialog closes.
        confirm = 1;
        
        processPanelOKEvent();

        dispose();

    }

    /**
     * 事件处理
     *  
     * @param e
     *            ActionEvent
     */
    public void cancelButton_actionPerformed(ActionEvent e) {
        // 2 marks cancel; no parameters or user data are saved.
        confirm = 2;
        dispose();
    }

    /**
     * 事件处理
     *  
     * @param e
     *            ChangeEvent
     */
    public void tabPanelstateChanged(ChangeEvent e) {
        ((LmtAlarmBasePanel) panelVector.get(getTabPanel().getSelectedIndex()))
                .active();
    }


    /**
     * 检测内容是否正确
     *  
     * @return boolean
     */
    public boolean checkParameter() throws OperationException {
        // 返回被选中的索引
        int iActive = getTabPanel().getSelectedIndex();
        LmtAlarmBasePanel tmpPanel = null;

        // A dialog without panels has nothing to check.
        if (0 == ipanelNum) {
            return true;
        }

        // A negative index, as when no tab is selected, falls back to the first panel.
        if (0 <= iActive) {
            tmpPanel = (LmtAlarmBasePanel) panelVector.get(iActive);
        } else {
            tmpPanel = (LmtAlarmBasePanel) panelVector.get(0); // 默认第一个
        }

        // The visible panel is checked first so its own error shows without switching tabs; an
        // exception from it propagates without changing the selection.
        if (!tmpPanel.checkParaValid()) {
            tmpPanel = null;
            return false;
        }

        // 依次检测vector中的每个面板,激活非活动显示中输入有错误的页面
        for (int i = 0; i < ipanelNum; i++) {
            if (i == iActive) {
                continue;
            }

            tmpPanel = (LmtAlarmBasePanel) panelVector.get(i);
            // When another panel fails or throws, its tab is selected before returning false or
            // rethrowing, so the user sees the page with the error.
            try {
                if (!tmpPanel.checkParaValid()) {
                    getTabPanel().setSelectedIndex(i);
                    tmpPanel = null;
                    return false;
                }
            } catch (OperationException e) {
                getTabPanel().setSelectedIndex(i);
                throw e;
            }
            tmpPanel = null;
        }

        return true;
    }

    /**
     * 命令参数最终结果集
     */
    private void addParamsToVector() {
        LmtAlarmBasePanel tmpPanel = null;

        Vector tmpVec = null;

        // The vector is cleared so repeated OK presses do not accumulate parameters; a null vector
        // is recreated only when some panel returns parameters.
        if (null != cmdParamVector) {
            cmdParamVector.clear();
        }

        for (int i = 0; i < ipanelNum; i++) {
            tmpPanel = (LmtAlarmBasePanel) panelVector.get(i);
            tmpVec = tmpPanel.getParams();
            if (null != tmpVec) {
                if (null == cmdParamVector) {
                    cmdParamVector = new Vector(INITIAL_SIZE);
                }
                // Parameters are concatenated in panel order, e.g. panel 0 giving [a, b] and panel
                // 1 giving [c] yields [a, b, c].
                cmdParamVector.addAll(tmpVec);
            }
        }

        tmpPanel = null;
    }

    /**
     * 获取用户在上次的输入
     *  
     * @param PanelID
     *            String 面板的唯一ID
     * @return Object
     */
    protected Object getPanelUserData(String PanelID) {
        // Returns null for an empty or null ID, or when no user data exists for this dialog.
        if ("".equals(PanelID) || (null == PanelID)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LmtAlarmBaseDlg",
                              "getPanelUserData",
                              "the param PanelID = null");
            return null;
        }

        if (null == userParamMap) {
            return null;
        } else {
            return userParamMap.get(PanelID);
        }
    }

    /**
     * 保存用户配置数据
     */
    private void saveUserData() {
        int panelVectorSize = panelVector.size();
        LmtAlarmBasePanel basePanel = null;
        for (int i = 0; i < panelVectorSize; i++) {
            basePanel = (LmtAlarmBasePanel) panelVector.get(i);
            // Panels with null user data leave the map untouched, keeping any value stored for
            // them before.
            if (null != basePanel.getUserData()) {
                // The map is created and registered with the manager on first need, and later puts
                // go into that same map object.
                if (null == userParamMap) {
                    userParamMap = new HashMap(10);
                    LmtAlarmManager.getInstance().registerUserDataMap(
                                                                      strDialogID,
                                                                      userParamMap);
                }
                userParamMap.put(basePanel.getPanelID(), basePanel.getUserData());
            }
        }
    }


    /**
     * 设置命令参数
     */
    private void saveCMDParamData() {
        // Registers the collected parameters under the dialog ID.
        if (null != cmdParamVector) {
            LmtAlarmManager.getInstance().registerCmdParamMap(strDialogID,
                                                              cmdParamVector);
        }
    }

    /**
     * Get对话框如何被终止 1--OK ，2--CANCEL ，0--Other
     *  
     * @return int 用户操作结果
     */
    public int getConfirm() {
        return confirm;
    }

    /**
     * Runs after the data is saved and before dispose, so panels act on OK with the final state.
     */
    private void processPanelOKEvent() {
        for (int i = 0; i < ipanelNum; i++) {
            ((LmtAlarmBasePanel) panelVector.get(i)).okButtonClicked();
        }
    }

    /*
     * 获取 AdaptorInstance
     */
    public AlarmReportProcess getAdaptorProcessInstance() {
        // Only the first adaptor panel supplies the process instance; getAdaptPanels never yields
        // an empty array, so index 0 exists whenever the field is set.
        if (null != adaptorPanels) {
            return ((LmtAlarmBasePanel) adaptorPanels[0])
                    .getProcessInstance();
        } else {
            return null;
        }
    }

}
