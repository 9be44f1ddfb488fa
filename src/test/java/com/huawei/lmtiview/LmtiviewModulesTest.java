package com.huawei.lmtiview;

import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.closeAndCleanUp;
import static com.huawei.ilmt.LmtTestKit.module;
import static com.huawei.ilmt.LmtTestKit.startNodeBAndLogIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.RootPaneContainer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.LmtTestKit;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLCommand;
import com.huawei.imapm.stub.MMLCommandHolder;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.lmtiview.service.progressmgr.ProgressInfoTable;

import lmtagent.Agent;

/**
 * The device-specific layer joined to the running program: logged in once from the command line to the agent standing
 * for a NodeB (office LOCALNODEB, device type 99, login plug-in NodeBLmtiViewLogin), then each module's job.
 */
class LmtiviewModulesTest {
    static final String[][] MODULES = {
        {"SoftwareMgrMoudle", "com.huawei.lmtiview.service.softwaremgr.SoftwareMgrMoudle"},
        {"FTPServerModule", "com.huawei.lmtiview.service.ftpserver.FTPServerModule"},
        {"GetInfoModule", "com.huawei.lmtiview.service.getinfo.GetInfoModule"},
        {"NodeBTestModule", "com.huawei.lmtiview.service.nodebtest.ui.commredirect.NodeBTestModule"},
        {"NodeBTransModule", "com.huawei.lmtiview.service.nodebtest.ui.nodebtrans.NodeBTransModule"},
        {"N141Module", "com.huawei.lmtiview.service.nodeb141.n141mgr.N141Module"},
        {"CmCtrlModule", "com.huawei.lmtiview.service.cmctrl.CmCtrlModule"},
        {"FreScanModule", "com.huawei.lmtiview.service.frequencyscan.FreScanModule"},
        {"com.huawei.lmtiview.service.scriptmodule.LMTScriptModule",
            "com.huawei.lmtiview.service.scriptmodule.LMTScriptModule"},
        {"ProgressMgrModule", "com.huawei.lmtiview.service.progressmgr.ProgressMgrModule"},
        {"ILMT_IVIEW_RealMonitorModule", "com.huawei.lmtiview.service.realmonitor.realmonitorcommon.RealMonitorModule"},
        {"TopoRRUModule", "com.huawei.lmtiview.service.toporru.TopoRRUModule"},
    };
    static Agent agent;
    static Path files;
    static JFrame frame;

    /** The rows of the NodeB list the login plug-in showed, when it showed one. */
    static final List<String> nodeBList = new ArrayList<>();

    @BeforeAll
    static void login() throws Exception {
        startAndLogin(null);
    }

    /**
     * Starts the agent, runs the MML commands that seed its model, and logs in; when the login plug-in lists the
     * manager's NodeBs, the one named is chosen.
     */
    static void startAndLogin(String nodeB, String... model) throws Exception {
        deleteTree(new File("style/users"));
        files = Files.createTempDirectory("ftp");
        // the device on 127.0.0.1:9101, waiting for the port should another run still hold it
        if (null == agent) {
            agent = agent(files, (short) 99, 120);
        }
        for (String command : model) {
            agent.mml(command);
        }
        // the local FTP server needs its Windows program (FTPServerModule.startupFTP): LmtTestKit confirms its message
        frame = startNodeBAndLogIn(60, () -> edt(LmtTestKit::windows), w -> {
            if ("NodeB List".equals(w.getTitle())) {
                JTable table = TestKit.find(((RootPaneContainer) w).getRootPane(), JTable.class, x -> true);
                for (int r = 0; r < table.getRowCount(); r++) {
                    nodeBList.add(table.getValueAt(r, 0) + " " + table.getValueAt(r, 1));
                    if (String.valueOf(table.getValueAt(r, 0)).equals(nodeB)) {
                        table.setRowSelectionInterval(r, r);
                    }
                }
                TestKit.find(((RootPaneContainer) w).getRootPane(), AbstractButton.class,
                        b -> "OK".equals(b.getText())).doClick();
            }
        }, () -> null != module("ProgressMgrModule"));
    }

    @AfterAll
    static void stop() throws Exception {
        closeAndCleanUp(agent, files);
    }

    @Test
    void loginPluginAndEveryBuiltModuleLoad() throws Exception {
        // NodeBLmtiViewLogin asked the device for its version (LST INTVER): an English build
        assertEquals("V100R005ENG", LmtFrameworkUtilities.getShareObject("neVersion"));
        List<String> missing = new ArrayList<>();
        for (String[] m : MODULES) {
            boolean built;
            try {
                Class.forName(m[1]);
                built = true;
            } catch (ClassNotFoundException e) {
                built = false;
            }
            BaseModule loaded = module(m[0]);
            if (built && (null == loaded || !m[1].equals(loaded.getClass().getName()))) {
                missing.add(m[0]);
            }
        }
        assertTrue(missing.isEmpty(), "not loaded: " + missing);
    }

    @Test
    void configLockComboFollowsTheDevice() throws Exception {
        await("the lock state shown", () -> null != lockCombo("Configuration Lock: UNLOCKED"));
        agent.mml("SET CMCTRL:LOCK=LOCKED,OWNER=\"console\";");
        // the combo takes the state and the owner one after the other
        await("the new lock state and owner shown", () -> null != lockCombo("Configuration Lock: LOCKED")
                && null != lockCombo("Lock Owner: console"));
    }

    @Test
    void progressTabShowsTheDevicesTaskReports() throws Exception {
        ProgressInfoTable table = edt(() -> TestKit.find(FrameworkUtilities.getOutputManager().getOutputTabbedPane(),
                ProgressInfoTable.class, x -> true));
        assertNotNull(table, "the progress tab's table");
        // a device task, sent as the software manager sends its transfer commands
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(CommunicateUtil.getDefaultNeInfo());
        header.CommandID = 74017;
        CommunicateUtil.sendAsynchronizedCmd(header, new MMLCommandHolder(new MMLCommand("EXP DEVFILE:;")), null);
        await("the finished task shown", () -> edt(() -> shown(table, "EXP DEVFILE:;", "Success", 4, "100%")));
        // a task the device refuses shows as a failure, with the device's reason and the password hidden
        String dld = "DLD PATCH:IP=\"127.0.0.1\",USR=\"u\",PWD=\"%s\",DIR=\"/none\";";
        CommunicateUtil.sendAsynchronizedCmd(header, new MMLCommandHolder(new MMLCommand(dld.formatted("p"))), null);
        await("the failed task shown", () -> edt(() -> shown(table, dld.formatted("*****"), "Failure", 5,
                "The patch folder does not exist: /none")));
    }

    // ------------------------------------------------------------------------------------------

    /** Whether the progress table shows the task of that command in that status, with that text in that column. */
    static boolean shown(JTable table, String command, String status, int column, String text) {
        for (int r = 0; r < table.getRowCount(); r++) {
            if (command.equals(String.valueOf(table.getValueAt(r, 2)))
                    && status.equals(String.valueOf(table.getValueAt(r, 3)))) {
                return text.equals(String.valueOf(table.getValueAt(r, column)));
            }
        }
        return false;
    }

    /** The toolbar combo holding an item of that text. */
    static JComboBox<?> lockCombo(String item) throws Exception {
        return edt(() -> TestKit.find(frame.getRootPane(), JComboBox.class, c -> {
            for (int i = 0; i < c.getItemCount(); i++) {
                if (item.equals(String.valueOf(c.getItemAt(i)))) {
                    return true;
                }
            }
            return false;
        }));
    }

    static void await(String what, TestKit.Check check) throws Exception {
        TestKit.await(what, 60, () -> edt(LmtTestKit::windows), check);
    }

    static <T> T edt(Callable<T> c) throws Exception {
        return TestKit.edt(c);
    }
}
