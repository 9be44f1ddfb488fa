/*
 * Builds the popup menu for a device in the RRU topology view and carries out the menu command the
 * user picks. getTopoRRUMenu reads the menu-ID, menu-definition and device-state tables held by
 * TopoParseTopoConfigFile and adds one JMenuItem per configured menu. Enabled items get a
 * TopoMenuActionListener that holds the shared devInfo. setMenuAction, given the same devInfo,
 * dispatches on devInfo.strMMLCommand: a few fixed names open panels or dialogs directly, and any
 * other name is treated as an MML command. That command gets its parameters from paraInfoMap and a
 * TopoMMLParaInputDlg, and excuteMenuAction sends it on a TopoRRUMMLThread.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.uibuilder.BuilderManager;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.mmlpanel.MMLPanelUtilities;
import com.huawei.lmtiview.service.mmlpanel.MMLParamInputPanel;

import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * 类TopoRRUMenus设计了拓扑操作的弹出菜单，并定义了弹出菜单的动作和动作时的交互
 * 
 */
public class TopoRRUMenus
{

    /**
     * 获取某种机框机架的拓扑菜单。
     * 
     * @param strDevType
     *            机框机类型
     * @param iDevState
     *            该机框机架的状态
     * @param devInfo
     *            机框机架的设备信息
     * @param neinfo
     *            网元信息
     * @return 弹出菜单的成员
     */
    public static synchronized JPopupMenu getTopoRRUMenu(String strDevType,
            int iDevState, TopoDeviceBasicInfo devInfo, LmtNEInfo neinfo,
            TopoState topoState, TopoRRULayoutMgr topoRRULayoutMgr)
    {
        JPopupMenu menu = new JPopupMenu();
        // 判断设备的状态是否为拓扑中规定的状态
        if (!TopoParseTopoConfigFile.deviceStateMap
                .containsKey(Integer.toString(iDevState)))
        {
            // Any state that is not a key of deviceStateMap is folded into 99, so a config file
            // can disable items for all unknown states through that one value. For example, if
            // state 7 is missing from the map, it is compared as "99" below.
            iDevState = 99;
        }

        // 获取相应的设备的菜单id
        String strIDs = (String) TopoParseTopoConfigFile.deviceMenuIDMap
                .get(strDevType);
        // strIDs is null when strDevType has no entry. The split then throws NullPointerException,
        // which is caught, and the method returns null instead of a menu, so callers must be ready
        // for a null result.
        String[] strIDArray;
        try
        {
            strIDArray = strIDs.split(",");

        } catch (Exception e)
        {

            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUMenus",
                    "getTopoRRUMenu()",
                    "Read topo configure file failed.\n" + e.getMessage());
            return null;
        }

        // Each ID is a key into menuNameMap, whose value is comma-separated: field 0 is the
        // resource key for the label, field 1 is the MML command or fixed action name, and field 2
        // is a dash-separated list of states that disable the item. The entry must have at least
        // three fields, because index 2 is read unguarded.
        for (int i = 0; i < strIDArray.length; ++i)
        {
            // 通过菜单id，获得菜单配置信息
            String strMenuInfo = (String) TopoParseTopoConfigFile.menuNameMap
                    .get(strIDArray[i]);
            String[] strMenuInfoArray;
            try
            {
                strMenuInfoArray = strMenuInfo.split(",");
            } catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUMenus",
                        "getTopoRRUMenu()",
                        "Read topo configure file failed.\n" + e.getMessage());
                return null;
            }

            // 当菜单既没有配置命令也没有配置禁用状态时直接忽略这个菜单
            if (((strMenuInfoArray[2] == null) || (strMenuInfoArray[2]
                    .equalsIgnoreCase("null")))
                    && ((strMenuInfoArray[1] == null) || (strMenuInfoArray[1]
                            .equalsIgnoreCase("null"))))
            {
                // The literal text "null" counts as not configured. An entry whose command and
                // disabled-state list are both missing or "null" yields no item, while an entry
                // with either one set is shown.
                continue;
            } else
            {

                String strMenuName = TopoRRUResource.RESOURCE_ROUNDLE
                        .getString(strMenuInfoArray[0]);
                JMenuItem item = new JMenuItem(strMenuName);
                // devInfo is shared by every item built in this loop. setMenuAction uses
                // strMenuName as the title of the parameter dialog.
                devInfo.strMenuName = strMenuName;

                String[] strMenuDisabledArray;
                try
                {
                    // If a command is configured but field 2 is "null", the split gives ["null"].
                    // That never equals a numeric state, so the item stays enabled.
                    strMenuDisabledArray = strMenuInfoArray[2].split("-");

                } catch (Exception e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUMenus",
                            "getTopoRRUMenu()",
                            "Read topo configure file failed.\n"
                                    + e.getMessage());
                    return null;
                }
                // The current state, as text, is matched case-insensitively against each listed
                // state. For example, with the list "0-99" and state 99, the second element
                // matches, the item is disabled, and the loop stops.
                for (int j = 0; j < strMenuDisabledArray.length; ++j)
                {
                    // 根据设备状态设置菜单项是否为有效
                    if (strMenuDisabledArray[j].equalsIgnoreCase(Integer
                            .toString(iDevState)))
                    {
                        item.setEnabled(false);
                        break;
                    }

                }
                // A disabled item is still added greyed out, but it records no command and gets no
                // listener, so clicking it does nothing.
                if (item.isEnabled())
                {
                    devInfo.strMMLCommand = strMenuInfoArray[1];
                    item.addActionListener(new TopoMenuActionListener(devInfo,
                            neinfo, topoRRULayoutMgr));
                }
                menu.add(item);

            }
        }

        return menu;
    }

    /**
     * 定义在选中某个菜单项之后，执行的动作以及界面的交互。
     * 
     * @param devInfo
     *            被操作的机框机架的设备信息
     * @param topoState
     *            操作的状态
     * @param neinfo
     *            网元信息
     */
    public static synchronized void setMenuAction(TopoDeviceBasicInfo devInfo,
            LmtNEInfo neinfo, TopoState topoState,
            TopoRRULayoutMgr topoRRULayoutMgr)
    {
        // 当是打开一级模拟开关时，直接打开即可
        if (devInfo.strMMLCommand.equalsIgnoreCase("Open Emulational Frame"))
        {
            // 关闭当前设备的机框，打开模拟机框
            OpenEmulationalFrame(devInfo, neinfo);
            return;
        }

        // 表示需要显示该网元的CPU的实时显示的效果
        if (devInfo.strMMLCommand.equalsIgnoreCase("Display CPU Usage"))
        {
            // The frame and slot of the clicked device tell the CPU view which board to show.
            new TopoDevpanelActionListener(neinfo).startCPU(devInfo.iFrame,
                    devInfo.iSlot);
            return;
        }

        // 按网元类型打开对应的机柜
        if (devInfo.strMMLCommand.equalsIgnoreCase("Open Cabinet"))
        {
            // The cabinet chosen depends only on the global TopoRRUResource.NODETYPE, not on the
            // clicked device. The first listed type looks up its value per NE in
            // TopoDefine.sBTS3812E_CabinetType, the others pass a fixed value, and an unlisted
            // node type opens nothing but still returns.
            if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812E"))
            {
                new TopoDevpanelActionListener(neinfo).startShelf(
                        (Short) TopoDefine.sBTS3812E_CabinetType.get(neinfo),
                        (short) -0x00000100);

            } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812A"))
            {
                new TopoDevpanelActionListener(neinfo).startShelf(
                        (short) 80,
                        (short) -0x00000100);

            } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812AE"))
            {
                new TopoDevpanelActionListener(neinfo).startShelf(
                        (short) 144,
                        (short) -0x00000100);

            } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("DBS3900"))
            {
                new TopoDevpanelActionListener(neinfo).startShelf(
                        (short) 147,
                        (short) -0x00000100);

            } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("TGW1000"))
            {
                new TopoDevpanelActionListener(neinfo).startShelf(
                        (short) 148, (short) -0x00000100);

            } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900"))
            {
                new TopoDevpanelActionListener(neinfo).startShelf(
                        (short) 145,
                        (short) -0x00000100);

            } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900A"))
            {
                new TopoDevpanelActionListener(neinfo).startShelf(
                        (short) 146,
                        (short) -0x00000100);

            } else if (TopoRRUResource.NODETYPE
                    .equalsIgnoreCase("DBS3900-1U"))
            {
                new TopoDevpanelActionListener(neinfo).startShelf(
                        (short) 147,
                        (short) -0x00000100);

            } else if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900-1U"))
            {
                new TopoDevpanelActionListener(neinfo).startShelf(
                        (short) 145,
                        (short) -0x00000100);
            }
            return;
        }

        // 当是设置拓扑中设备的位置时候，直接创建设置拓扑的界面
        if (devInfo.strMMLCommand.equalsIgnoreCase("Set Position"))
        {
            // 拓扑定位
            BuilderManager.showAdaptorDialog(neinfo,
                    "toporru/Dlg_SetPosition.xml", FrameworkUtilities
                            .getMainFrame(), new Object[] { devInfo,
                            topoRRULayoutMgr });

            // The SetPosition dialog gets devInfo and the layout manager as its arguments.
            return;
        }

        // 当不是上述的情况时，首先查看初始化是否失败，mml是否正确
        if (false == topoState.bInitialMacroFile)
        {
            // From here on the command must be a real MML command. That needs the macro file
            // loaded at initialization and a command that MMLPanelUtilities knows; if either is
            // missing, an error dialog is shown and nothing is sent.
            TopoRRUUtilities.showMessageDialog(TopoRRUResource.RESOURCE_ROUNDLE
                    .getString("InitialMacroFailed"),
                    TopoRRUResource.RESOURCE_ROUNDLE.getString("Error_Title"));
            return;
        }

        if (!MMLPanelUtilities.hasCommand(devInfo.strMMLCommand))
        {

            TopoRRUUtilities
                    .showMessageDialog(TopoRRUResource.RESOURCE_ROUNDLE
                            .getString("Info_MMLCmdFailed"), TopoRRUResource.RESOURCE_ROUNDLE
                            .getString("Error_Title"));
            return;
        }

        // 查找该命令所需要的参数
        String strParaInfo = (String) TopoParseTopoConfigFile.paraInfoMap
                .get(devInfo.strMMLCommand);

        // paraTable holds preset parameter values for createMMLParamInputPanel. The paraInfoMap
        // value picks the mode: "" (preset location), "confirm", "no para", "need para", or
        // otherwise a comma list of NAME=VALUE defaults. Every command reaching here needs an
        // entry there, because a null strParaInfo would fail at the first comparison.
        Hashtable<String, Object> paraTable = new Hashtable<String, Object>();

        // 根据命令需要的参数来选择类型
        if (strParaInfo.equalsIgnoreCase(""))
        {

            // These two commands identify the device by physical ID. All other commands in this
            // mode identify it by cabinet, frame (SRN) and slot (SN), taken from devInfo.
            if (devInfo.strMMLCommand.equalsIgnoreCase("DSP RRUSID")
                    || devInfo.strMMLCommand.equalsIgnoreCase("DSP RRUPS"))
            {
                // The long returned by TopoRRUUtilities.SignToUnsignU32 for iPhyicID is written as
                // decimal text.
                paraTable.put("PHYID", Long
                        .toString(TopoRRUUtilities
                                .SignToUnsignU32(devInfo.iPhyicID)));

            } else
            {
                // 需要在当前的设备的网格拓扑上指明参数
                paraTable.put("CN", "MASTER");
                paraTable.put("SRN", Integer.toString(devInfo.iFrame));
                paraTable.put("SN", Integer.toString(devInfo.iSlot));
            }

            MMLParamInputPanel paraPanel = MMLPanelUtilities
                    .createMMLParamInputPanel(devInfo.strMMLCommand, paraTable);

            if (null != paraPanel)
            {
                // The command text is read before the dialog runs, so the warning below shows the
                // command as built from the presets.
                String MMLCommand = paraPanel.getCommand();

                // 拼装好命令后，调用输入参数的界面，如果取消了，弹出“需填入正确的参数”
                TopoMMLParaInputDlg dlg = new TopoMMLParaInputDlg(
                        devInfo.strMenuName, paraPanel, FrameworkUtilities
                                .getMainFrame());
                // btnOK returning false only shows the wrong-parameter warning with that command.
                // Whether anything is sent still depends on dlg.strMML alone.
                if (!dlg.btnOK())
                {
                    TopoRRUUtilities
                            .showMessageDialog(
                                    TopoRRUResource.RESOURCE_ROUNDLE
                                            .getString("Info_Wrong_Parameter")
                                            + "\n" + MMLCommand,
                                    TopoRRUResource.RESOURCE_ROUNDLE
                                            .getString("Error_Title"));
                }

                // Only a non-null, non-empty command built by the dialog is sent, so an empty
                // result quietly sends nothing.
                if ((null != dlg.strMML) && (!dlg.strMML.equalsIgnoreCase("")))
                {
                    excuteMenuAction(dlg.strMML, neinfo);
                }
            }

        } else if (strParaInfo.equalsIgnoreCase("confirm"))
        {
            // 填上拓扑中设备的网格信息
            paraTable.put("CN", "MASTER");
            paraTable.put("SRN", Integer.toString(devInfo.iFrame));
            paraTable.put("SN", Integer.toString(devInfo.iSlot));

            MMLParamInputPanel paraPanel = MMLPanelUtilities
                    .createMMLParamInputPanel(devInfo.strMMLCommand, paraTable);

            if (null != paraPanel)
            {
                // In confirm mode the dialog is never shown. btnOK builds the command from the
                // presets, and then a yes/no prompt decides whether it is sent.
                TopoMMLParaInputDlg dlg = new TopoMMLParaInputDlg(
                        devInfo.strMenuName, paraPanel, FrameworkUtilities
                                .getMainFrame());

                // 得到拼写的命令，和确认对话框的信息，若确认OK，则执行
                dlg.btnOK();
                boolean bYesNo = TopoRRUUtilities
                        .showConfirmDialog(TopoRRUResource.RESOURCE_ROUNDLE
                                .getString("MessageBox_Confirm_Info"));

                // Execution needs both a "yes" answer and a non-empty dlg.strMML.
                if (bYesNo)
                {
                    if ((null != dlg.strMML)
                            && (!dlg.strMML.equalsIgnoreCase("")))
                    {
                        excuteMenuAction(dlg.strMML, neinfo);
                    }
                }
            }

        } else if (strParaInfo.equalsIgnoreCase("no para"))
        {
            // 不弹参数框，直接拼装mml命令后执行
            String strTemp = devInfo.strMMLCommand + ":;";
            // In "no para" mode no panel or dialog is created. The bare command name gets ":;"
            // appended; for example, "LST VER" is sent as "LST VER:;".
            excuteMenuAction(strTemp, neinfo);
        } else if (strParaInfo.equalsIgnoreCase("need para"))
        {
            // 创建参数输入的对话框
            MMLParamInputPanel paraPanel = MMLPanelUtilities
                    .createMMLParamInputPanel(devInfo.strMMLCommand, paraTable);
            // In "need para" mode paraTable is empty, so the panel opens with no presets and the
            // user supplies every value in the dialog shown below.
            if (null != paraPanel)
            {
                TopoMMLParaInputDlg dlg = new TopoMMLParaInputDlg(
                        devInfo.strMenuName, paraPanel, FrameworkUtilities
                                .getMainFrame());

                // 显示对话框，当取消后，默认不执行MML命令
                dlg.showDlg();

                if ((null != dlg.strMML) && (!dlg.strMML.equalsIgnoreCase("")))
                {
                    excuteMenuAction(dlg.strMML, neinfo);
                }
            } else
            {
                // A null panel here means the command could not be built into an input panel. It
                // is only traced; the user sees no message.
                DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUMenus",
                        "setMenuAction()", "TopoMMLParaInputDlg is error!");
            }
        } else
        {
            // 将当前的机框机架的网格信息添加到参数列表中
            paraTable.put("CN", "MASTER");
            // CN, SRN and SN are put first, so a configured pair with the same name replaces them.
            // For example, "SRN=0,SN=3" overrides the clicked device's frame and slot.
            paraTable.put("SRN", Integer.toString(devInfo.iFrame));
            paraTable.put("SN", Integer.toString(devInfo.iSlot));

            String[] strParaArray;
            try
            {
                strParaArray = strParaInfo.split(",");
            } catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUMenus",
                        "setMenuAction()",
                        "Read topo configure file failed.\n" + e.getMessage());
                return;
            }
            // Each pair must contain '=', because index 1 is read unguarded. Only the text between
            // the first and second '=' becomes the value, so "A=b=c" stores "b" for A.
            for (int i = 0; i < strParaArray.length; ++i)
            {

                String[] strTempArray;

                try
                {
                    strTempArray = strParaArray[i].split("=");
                } catch (Exception e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUMenus",
                            "setMenuAction()",
                            "Read topo configure file failed.\n"
                                    + e.getMessage());
                    return;
                }
                paraTable.put(strTempArray[0], strTempArray[1]);

            }

            MMLParamInputPanel paraPanel = MMLPanelUtilities
                    .createMMLParamInputPanel(devInfo.strMMLCommand, paraTable);
            if (null != paraPanel)
            {
                TopoMMLParaInputDlg dlg = new TopoMMLParaInputDlg(
                        devInfo.strMenuName, paraPanel, FrameworkUtilities
                                .getMainFrame());

                // 对“LST ALMAF”的告警显示特殊处理
                if (!devInfo.strMMLCommand.equalsIgnoreCase("LST ALMAF"))
                {
                    // Every command except LST ALMAF shows the dialog so the user can edit the
                    // defaults. LST ALMAF is built straight from them via btnOK without user
                    // input.
                    dlg.showDlg();
                } else
                {
                    dlg.btnOK();
                }

                if ((null != dlg.strMML) && (!dlg.strMML.equalsIgnoreCase("")))
                {
                    excuteMenuAction(dlg.strMML, neinfo);
                }
            } else
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUMenus",
                        "setMenuAction()", "TopoMMLParaInputDlg is error!");
            }

        }
    }

    /**
     * Switches the device panel to the emulational frame. If TopoRRUResource.bDisconnection is
     * set, it only shows a wait message and changes nothing. Otherwise it records the clicked
     * frame number for this NE in TopoRRUUtilities.sCurrentDeviceFrameNo, closes any open shelf,
     * and starts the emulational shelf with arguments chosen by node type.
     */
    private static void OpenEmulationalFrame(TopoDeviceBasicInfo devInfo,
            LmtNEInfo neinfo)
    {
        LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel
                .getDevpanelPanel(neinfo);

        // 当需要处理的机框为一级模拟时，需要判断当前一级机框的链接是否已经断开
        if (TopoRRUResource.bDisconnection)
        {
            // The wait message is shown modally over the workbench main frame.
            JFrame mainFrame = ImapWorkbench.getInstance().getMainFrame();
            JOptionPane.showMessageDialog(mainFrame,
                    TopoRRUResource.RESOURCE_ROUNDLE.getString("ReConnect_Wait"));
            return;
        }

        // 记录当前设备的机框号
        TopoRRUUtilities.sCurrentDeviceFrameNo.put(neinfo, new Short(
                (short) devInfo.iFrame));
        // devpanelPanel is null when no device panel exists for this NE. In that case there is
        // nothing to close, and the new shelf is started anyway.
        if (null != devpanelPanel)
            devpanelPanel.closeCurrentShelf();

        // BTS3812E等类型
        if (TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812E")
                || TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812A")
                || TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3812AE")
                || TopoRRUResource.NODETYPE.equalsIgnoreCase("DBS3900")
                || TopoRRUResource.NODETYPE.equalsIgnoreCase("TGW1000")
                || TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900")
                || TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900A")
                || TopoRRUResource.NODETYPE.equalsIgnoreCase("BTS3900-1U")
                || TopoRRUResource.NODETYPE.equalsIgnoreCase("DBS3900-1U"))
        {
            // The nine listed node types share one pair of shelf arguments, and every other type
            // falls through to the second pair below.
            new TopoDevpanelActionListener(neinfo).startShelf(
                    (short) 49, (short)-0x00000200);

        }
        else
            new TopoDevpanelActionListener(neinfo).startShelf(
                    (short) 96, (short) -0x00000100);
    }

    /**
     * 执行这个命令，启动线程发送这个命令
     * 
     * @param strMML
     *            菜单命令
     * @param neinfo
     *            网元信息
     */
    public static synchronized void excuteMenuAction(String strMML,
            LmtNEInfo neinfo)
    {
        // Every call uses a fresh MMLReport, which is handed to the sending thread together with
        // the header and command text.
        MMLReport report = new MMLReport();

        LmtMsgHeader header = CommunicateUtil.getMsgHeader(neinfo);
        // CommunicateUtil may return no header for this NE, and then the command is dropped
        // without any message to the user.
        if (header != null)
        {
            header.CommandID = 0x00000008;

            TopoRRUMMLThread thread = new TopoRRUMMLThread(header, strMML,
                    report);
            // The command is sent on its own thread, so this method returns at once. The
            // class-level synchronization only serializes creating and starting the threads, not
            // the sends themselves.
            thread.start();
        }
    }
}
