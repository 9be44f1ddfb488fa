package com.huawei.ilmt.framework.login;

import static com.huawei.help.TestKit.click;
import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.help.TestKit.edt;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.disposeWindows;
import static com.huawei.ilmt.LmtTestKit.startMain;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.huawei.help.TestKit;
import com.huawei.ilmt.LmtTestKit;
import com.huawei.ilmt.extern.common.utilcomponent.LMTPasswordField;
import com.huawei.ilmt.extern.framework.login.DefaultLoginPanel;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.statusbar.TimerDisplayStatusBarItem;

import lmtagent.Agent;

/**
 * Logging in to the agent from the main program's start: from the command line (the operator then changes the
 * password in the Security menu), and from the login dialog (a wrong password first, refused with the agent's
 * message); then, in the same program (it starts once a run), logging out and in again, the link dropped and taken up
 * again, a forced logout by the agent (KICKOP), locking when idle and unlocking with the password, a password change
 * the agent asks for (must change, about to expire), the NE port logged in again at the agent's request, working
 * offline with a chosen version, an EMS user's login (the password sent encrypted), and, with a version the agent
 * names as not adapted, the download of a matched version through the agent's FTP server (the terminal then ends,
 * so that runs in a JVM of its own) and a forced login; then a NodeB's version not adapted, logged in with a chosen
 * one. The agent is started by the test on 127.0.0.1:9101, where
 * the client's office LOCALNE points (NE port 6000).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {
    static final int NE_PORT = 6000;

    /** Logged-in sessions on the NE port, as the agent's model has them (a connected-state report is harmless). */
    static int loggedIn(Agent agent) {
        return agent.setPortState(NE_PORT, 2);
    }

    // runs first: the program starts once a run, here from the command line (the later tests log in from its dialog)
    @Test
    @Order(1)
    void commandLineLogsInAndTheOperatorChangesThePassword() throws Exception {
        program("-u", "guest", "-p", "guest123", "-o", "LOCALNE", "-nip", "127.0.0.1", "-t", "32765");
        await("logged in from the command line", 90, LoginTest::online);
        assertEquals(1, loggedIn(shared));
        // the password fields of the security dialogs take typing after a login from the command line too
        com.huawei.ilmt.LmtTestKit.menuItem("Security", "Change Password...");
        Dialog change = awaitDialog("Change Password");
        edt(() -> {
            List<LMTPasswordField> fields = TestKit.all(change, LMTPasswordField.class);
            fields.get(0).setText("guest123");
            fields.get(1).setText("guest456");
            fields.get(2).setText("guest456");
            return null;
        });
        click(change, "OK");
        Window[] done = new Window[1];
        await("the change confirmed", 40, () -> null != (done[0] = windowShowing("The password was changed.")));
        click(done[0], "OK");
        logout();
    }

    @Test
    @Order(2)
    void dialogRefusesAWrongPasswordThenLogsIn() throws Exception {
        Agent agent = program();
        {
            Dialog login = awaitDialog("User Login");

            type(login, "admin", "wrong1");
            click(login, "Login");
            Window[] refusal = new Window[1];
            await("the agent's refusal shown", 40, () -> null != (refusal[0] = windowShowing(
                    "Incorrect user name or password")));
            assertEquals(0, loggedIn(agent));
            click(refusal[0], "OK");
            await("back in the login dialog", 40, () -> login.isShowing() && null == windowShowing(
                    "Incorrect user name or password"));

            type(login, "admin", "admin123");
            click(login, "Login");
            await("connected", 40, () -> !login.isShowing() && null != FrameworkUtilities.getMainFrame()
                    && null != edt(() -> TestKit.find(FrameworkUtilities.getMainFrame().getRootPane(),
                            JLabel.class, l -> "Connected".equals(l.getText()) && l.isShowing())));
            await("module menus loaded", 40, () -> Main.moduleInfoHasLoaded && null != menu("Security"));
            assertEquals(1, loggedIn(agent));
            await("the MML console greets admin@LOCALNE", 40, () -> edt(() -> collect(FrameworkUtilities.getMainFrame(),
                    new ArrayList<>())).stream().anyMatch(x -> x.startsWith("Welcome to admin@LOCALNE.")));
            assertTrue(edt(() -> menus().containsAll(List.of("Fault", "Trace"))), "module menus");
        }
    }

    @Test
    @Order(3)
    void logsOutAndInAgain() throws Exception {
        logIn();
        int before = loggedIn(shared);
        List<String> traces = openTraceManager();
        assertTrue(traces.size() > 0, "the traces under Trace Manager");
        logout();
        await("the agent sees the logout", 40, () -> before - 1 == loggedIn(shared));
        logIn();
        assertEquals(before, loggedIn(shared));
        // the new session has the Maintenance tab again, with its trees
        assertEquals(traces, openTraceManager());
    }

    /** Opens the navigation tree's Maintenance tab and expands Service > Trace Manager: the names under it. */
    static List<String> openTraceManager() throws Exception {
        javax.swing.JTree[] tree = new javax.swing.JTree[1];
        await("the Maintenance tab", 40, () -> null != (tree[0] = edt(() -> {
            javax.swing.JTabbedPane tabs = com.huawei.ilmt.framework.main.NaviTreeManager.getInstance().getTabPane();
            int i = tabs.indexOfTab("Maintenance");
            if (i >= 0) {
                tabs.setSelectedIndex(i);
            }
            return i < 0 ? null : TestKit.find(tabs, javax.swing.JTree.class,
                    t -> t.isShowing() && "Service".equals(String.valueOf(t.getModel().getRoot())));
        })));
        return edt(() -> {
            List<String> out = new ArrayList<>();
            for (int i = 0; i < tree[0].getRowCount(); i++) {
                if ("Trace Manager".equals(String.valueOf(tree[0].getPathForRow(i).getLastPathComponent()))) {
                    tree[0].expandRow(i);
                    for (int j = i + 1; j < tree[0].getRowCount()
                            && tree[0].getPathForRow(j).getPathCount() > tree[0].getPathForRow(i).getPathCount(); j++) {
                        out.add(String.valueOf(tree[0].getPathForRow(j).getLastPathComponent()));
                    }
                }
            }
            return out;
        });
    }

    @Test
    @Order(4)
    void reconnectsAfterTheLinkDrops() throws Exception {
        logIn();
        JFrame frame = FrameworkUtilities.getMainFrame();
        javax.swing.JTextField line = edt(() -> TestKit.find(frame.getRootPane(), javax.swing.JTextField.class,
                f -> null != f.getParent() && null != TestKit.find(f.getParent(), JLabel.class,
                        l -> "MML:".equals(l.getText()))));
        assertNotNull(line, "the MML command line");
        shared.dropLinks();
        // the client links up again on its own and registers its session anew: still logged in, and a command runs
        Thread.sleep(1000);
        await("the session back on a new link", 60, () -> 1 == loggedIn(shared));
        javax.swing.SwingUtilities.invokeLater(() -> {
            line.setText("LST NE:;");
            line.postActionEvent();
        });
        await("the command answered over the new link", 60, () -> edt(() -> collect(frame, new ArrayList<>()))
                .stream().anyMatch(x -> x.contains("%%LST NE:;%%") && x.contains("NE Name")));
        assertTrue(online());
        // the agent's link to the NE drops: the user reconnects from the error dialog, the ports log in again
        int before = count(maintenanceOutput(), "logged in on port " + NE_PORT);
        assertEquals(1, shared.setPortState(NE_PORT, 3));
        Window[] broken = new Window[1];
        await("the broken link told", 40, () -> null != (broken[0] = windowShowing("connection to the LMT server")));
        click(broken[0], "Reconnect");
        await("online again", 60, () -> online() && count(maintenanceOutput(), "logged in on port " + NE_PORT) > before);
    }

    @Test
    @Order(5)
    void agentForcesTheOperatorOut() throws Exception {
        logIn();
        int before = loggedIn(shared);
        assertTrue(shared.kick("admin") >= 1, "KICKOP report sent");
        Window[] tip = new Window[1];
        await("the forced logout told", 60, () -> null != (tip[0] = windowShowing("forcibly logged out")));
        click(tip[0], "OK");
        await("the login dialog again", 60, () -> null != titled("User Login"));
        assertTrue(loggedIn(shared) < before, "admin's session ended");
        logIn();
    }

    // the KIKOP report's IP is read from the parameter named IP, not from OP="philip"
    @Test
    @Order(5)
    void agentForcesOutAnOperatorWhoseNameHoldsIP() throws Exception {
        logIn();
        logout();
        shared.mml("ADD OP:OP=\"philip\",PWD=\"first123\",CFM=\"first123\",UG=OPERATOR;");
        Dialog login = titled("User Login");
        type(login, "philip", "first123");
        click(login, "Login");
        Dialog change = awaitDialog("Change Password");
        edt(() -> {
            List<LMTPasswordField> fields = TestKit.all(change, LMTPasswordField.class);
            fields.get(0).setText("first123");
            fields.get(1).setText("philip123");
            fields.get(2).setText("philip123");
            return null;
        });
        click(change, "OK");
        Window[] done = new Window[1];
        await("the change confirmed", 40, () -> null != (done[0] = windowShowing("The password was changed.")));
        click(done[0], "OK");
        await("philip logged in", 60, LoginTest::online);
        assertTrue(shared.kick("philip") >= 1, "KICKOP report sent");
        await("philip's forced logout told", 60, () -> null != (done[0] = windowShowing("forcibly logged out")));
        click(done[0], "OK");
        await("the login dialog again", 60, () -> null != titled("User Login"));
        logIn();
    }

    @Test
    @Order(6)
    void locksWhenIdleAndUnlocksWithThePassword() throws Exception {
        logIn();
        idleLock(true);
        try {
            Dialog[] lock = new Dialog[1];
            await("the terminal locked after a minute idle", 150, () -> null != (lock[0] = titled("Terminal Locked")));
            unlockAfterAWrongPassword(lock[0]);
        } finally {
            if (null == titled("Terminal Locked") && null == titled("Unlock Terminal")) {
                idleLock(false);
            }
        }
    }

    @Test
    @Order(6)
    void locksByHandFromTheSystemMenu() throws Exception {
        logIn();
        // the toolbar's Lock button runs the same command, enabled while online
        javax.swing.AbstractButton button = edt(() -> TestKit.find(FrameworkUtilities.getMainFrame()
                .getRootPane(), javax.swing.AbstractButton.class, b -> "LockTerminal".equals(b.getActionCommand())
                        && b.isEnabled() && !(b instanceof javax.swing.JMenuItem)));
        javax.swing.SwingUtilities.invokeLater(button::doClick);
        Dialog[] lock = new Dialog[1];
        await("locked from the toolbar", 40, () -> null != (lock[0] = titled("Terminal Locked")));
        unlockAfterAWrongPassword(lock[0]);
        LmtTestKit.menuItem("System", "Lock Terminal");
        await("locked from the menu", 40, () -> null != (lock[0] = titled("Terminal Locked")));
        unlockAfterAWrongPassword(lock[0]);
    }

    /** Asks to unlock (Ctrl+Alt+U), tries a wrong password, then unlocks with admin's. */
    static void unlockAfterAWrongPassword(Dialog lock) throws Exception {
        javax.swing.SwingUtilities.invokeLater(() -> lock.dispatchEvent(new java.awt.event.KeyEvent(lock,
                java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                java.awt.event.InputEvent.CTRL_DOWN_MASK | java.awt.event.InputEvent.ALT_DOWN_MASK,
                java.awt.event.KeyEvent.VK_U, java.awt.event.KeyEvent.CHAR_UNDEFINED)));
        Dialog unlock = awaitDialog("Unlock Terminal");
        password(unlock, "wrong1");
        click(unlock, "OK");
        Window[] refused = new Window[1];
        await("the wrong password refused", 40, () -> null != (refused[0] = windowShowing("valid password")));
        click(refused[0], "OK");
        await("still locked", 40, () -> null == windowShowing("valid password") && unlock.isShowing());
        password(unlock, "admin123");
        click(unlock, "OK");
        await("unlocked", 40, () -> !unlock.isShowing() && null == titled("Terminal Locked"));
        assertTrue(online());
    }

    @Test
    @Order(7)
    void forcesAPasswordChangeAtTheFirstLogin() throws Exception {
        logIn();
        logout();
        // a new operator must change the password the administrator gave it
        shared.mml("ADD OP:OP=\"oper1\",PWD=\"first123\",CFM=\"first123\",UG=OPERATOR;");
        Dialog login = titled("User Login");
        type(login, "oper1", "first123");
        click(login, "Login");
        Dialog change = awaitDialog("Change Password");
        assertNotNull(windowShowing("first use of the account"));
        edt(() -> {
            List<LMTPasswordField> fields = TestKit.all(change, LMTPasswordField.class);
            fields.get(0).setText("first123");
            fields.get(1).setText("second123");
            fields.get(2).setText("second123");
            return null;
        });
        click(change, "OK");
        Window[] done = new Window[1];
        await("the change confirmed", 40, () -> null != (done[0] = windowShowing("The password was changed.")));
        click(done[0], "OK");
        await("logged in", 60, LoginTest::online);
        assertTrue(shared.mml("LST MUSTMODPWD:OP=\"oper1\";").contains("Off"), "no change due any more");

        logout();
        type(login, "oper1", "second123");
        click(login, "Login");
        await("logged in with the new password", 60, LoginTest::online);
        assertNull(titled("Change Password"), "no change asked again");
        logout();
        logIn();
    }

    @Test
    @Order(8)
    void promptsToChangeAPasswordAboutToExpire() throws Exception {
        logIn();
        logout();
        // passwords now last 5 days, within the 7 days the agent warns of
        shared.mml("SET PWDPOLICY:PWDVALIDDAYS=5;");
        try {
            Dialog login = titled("User Login");
            type(login, "admin", "admin123");
            click(login, "Login");
            Window[] prompt = new Window[1];
            await("the expiry prompt", 60, () -> null != (prompt[0] = windowShowing("expire in 5 day")));
            click(prompt[0], "No");
            await("logged in without a change", 60, LoginTest::online);
        } finally {
            shared.mml("SET PWDPOLICY:PWDVALIDDAYS=90;");
        }
    }

    @Test
    @Order(9)
    void logsThePortInAgainWhenTheAgentAsks() throws Exception {
        logIn();
        String report = "logged in on port " + NE_PORT;
        int before = count(maintenanceOutput(), report);
        // the agent asks for a new login on the NE port (connect report 4): the terminal sends it, and shows its report
        assertEquals(1, shared.setPortState(NE_PORT, 4));
        await("the port logged in again", 60, () -> count(maintenanceOutput(), report) > before);
        assertTrue(online());
    }

    @Test
    @Order(10)
    void worksOfflineWithAChosenVersion() throws Exception {
        logIn();
        logout();
        click(titled("User Login"), "Offline");
        // both products have a version on disk: the terminal asks which one to work with
        Dialog versions = awaitDialog("Select Version");
        edt(() -> {
            javax.swing.JTable table = TestKit.find(((RootPaneContainer) versions).getRootPane(),
                    javax.swing.JTable.class, x -> true);
            for (int r = 0; r < table.getRowCount(); r++) {
                if ("ilmt".equals(String.valueOf(table.getValueAt(r, 0)))) {
                    table.setRowSelectionInterval(r, r);
                }
            }
            return null;
        });
        click(versions, "OK");
        await("working offline", 90, () -> edt(() -> Main.moduleInfoHasLoaded && null == titled("User Login")
                && null == titled("Loading") && null != menu("Security")));
        assertEquals(2, ImapLoginMgr.getInstance().getStatus(), "offline");
        assertEquals(32765, ImapLoginMgr.getInstance().getOnlineEntry().neTypeID, "the chosen product");
        logout();
    }

    @Test
    @Order(11)
    void emsUserLogsInWithTheEncryptedPassword() throws Exception {
        logIn();
        logout();
        Dialog login = titled("User Login");
        type(login, "admin", "admin123");
        // back to the user type the dialog starts with, EMS: the password goes out encrypted by the native library
        edt(() -> {
            javax.swing.JComboBox<?> types = TestKit.find(((RootPaneContainer) login).getRootPane(),
                    DefaultLoginPanel.class, x -> true).userTypeComboBox;
            types.setSelectedIndex(0);
            assertEquals("EMS", String.valueOf(types.getSelectedItem()));
            return null;
        });
        click(login, "Login");
        await("logged in as an EMS user", 60, LoginTest::online);
        assertEquals(1, loggedIn(shared));
        logout();
    }

    @Test
    @Order(12)
    void downloadsAMatchedVersionThroughTheAgent() throws Exception {
        unadaptedAgent();
        // the version on the agent's FTP server (LST LMTFTP names the path /V100R005): its description and a file;
        // the patch folder (LST LMTFTP:VERTP=SP) holds a patch and its checksum
        Path patch = Files.createDirectories(sharedFiles.resolve("patch")).resolve("SPC001.zip");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(patch))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("client/patch.txt"));
        }
        Files.writeString(sharedFiles.resolve("patch/SPC001.zip.md5"), String.format("%032x",
                new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(patch)))));
        Path version = sharedFiles.resolve("V100R005");
        Files.createDirectories(version.resolve("ftpdata"));
        Files.writeString(version.resolve("ftpdata/ftpVerInfo.properties"), "iLMT.files=\nLMT.en.files=\nLMT.zh.files=\n");
        Files.createDirectories(version.resolve("lib"));
        Files.writeString(version.resolve("lib/versionCfg.xml"), "<versionCfg/>");
        File area = new File("../download");
        File local = new File(area, com.huawei.ilmt.framework.update.tools.FTPUtil.CRC32Hash("V100R005"));
        try {
            // the download ends the terminal (for the version's installer), so the user's part runs in its own JVM
            TestKit.Result r = TestKit.run(new File("."), null, "-Djava.awt.headless=false",
                    "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true", DownloadByDialog.class.getName());
            assertEquals(0, r.code(), r.out());
            assertTrue(r.out().contains("Downloaded versionCfg.xml."), r.out());
            assertEquals("<versionCfg/>", Files.readString(local.toPath().resolve("lib/versionCfg.xml")));
            // the patch is downloaded to the adaptor's download folder
            try (java.util.stream.Stream<Path> s = Files.walk(new File("../adaptor/download").toPath())) {
                assertTrue(s.anyMatch(f -> f.endsWith("SPC001.zip") && f.toFile().length() == patch.toFile().length()));
            }
        } finally {
            deleteTree(new File("../adaptor/download"));
            deleteTree(patch.getParent().toFile());
            deleteTree(local);
            new File(area, "updateInfo.tmp").delete();
            area.delete();
            deleteTree(version.toFile());
        }
    }

    /** The user's part, in the program's own JVM: logs in, picks the download and prints what the download shows. */
    public static class DownloadByDialog {
        public static void main(String[] args) throws Exception {
            startMain();
            Dialog login = awaitDialog("User Login");
            type(login, "admin", "admin123");
            click(login, "Login");
            Dialog choice = awaitDialog("Unmatched Version");
            click(choice, "Download an matched version.");
            click(choice, "OK");
            // the download window's texts as they change
            Dialog download = awaitDialog("Download Version");
            edt(() -> {
                for (JLabel l : TestKit.all(download, JLabel.class)) {
                    l.addPropertyChangeListener("text", e -> System.out.println("shown: " + e.getNewValue()));
                }
                return null;
            });
            java.util.Set<String> seen = new java.util.HashSet<>();
            while (true) {
                for (String s : edt(() -> {
                    List<String> shown = new ArrayList<>();
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing() && w instanceof Dialog) {
                            shown.add(((Dialog) w).getTitle());
                            collect(w, shown);
                        }
                    }
                    return shown;
                })) {
                    if (seen.add(s)) {
                        System.out.println("shown: " + s);
                    }
                }
                Thread.sleep(50);
            }
        }
    }

    @Test
    @Order(13)
    void forcesALoginWithAnUnadaptedVersion() throws Exception {
        unadaptedAgent();
        Dialog login = titled("User Login");
        type(login, "admin", "admin123");
        click(login, "Login");
        // the terminal asks: download a matching version or log in with an unmatched one
        await("the unmatched version question", 60, () -> null != titled("Unmatched Version")
                || null != windowShowing("forcibly log in?"));
        Dialog choice = titled("Unmatched Version");
        if (null != choice) {
            click(choice, "Forcibly log by using the unmatched version.");
            click(choice, "OK");
        } else {
            click(windowShowing("forcibly log in?"), "Yes");
        }
        Dialog versions = awaitDialog("Select Version");
        edt(() -> {
            javax.swing.JTable table = TestKit.find(((RootPaneContainer) versions).getRootPane(),
                    javax.swing.JTable.class, x -> true);
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        click(versions, "OK");
        await("logged in with the unmatched version", 90, LoginTest::online);
        assertEquals(1, loggedIn(shared));
    }

    @Test
    @Order(14)
    void versionDownloadGoesOnWithoutAPatchFolder() throws Exception {
        // logged in to the unadapted agent, whose files hold no patch/ folder: the download's patch step (as
        // FTPDownloadImp.preDownload runs it) finds no patch and writes the update information
        assertTrue(online());
        File info = new File("../download/updateInfo.tmp");
        try {
            assertEquals(0, com.huawei.ilmt.framework.update.patchUpdate.PatchUpdateHelper.getInstance().patchUpdate(
                    ImapLoginMgr.getInstance().getOnlineEntry(), true, new StringBuffer()));
            assertTrue(info.isFile());
        } finally {
            info.delete();
            info.getParentFile().delete();
        }
    }

    @Test
    @Order(15)
    void nodeBLogsInWithAChosenVersionWhenItsVersionIsNotAdapted() throws Exception {
        // a NodeB whose version the terminal lacks: its NE type checked (LMTiViewLoginNeType.xml), then the choice
        logIn();
        logout();
        restartAgent("V100R006", (short) 99);
        Dialog login = titled("User Login");
        LmtTestKit.fillLogin(login, "LOCALNODEB");
        click(login, "Login");
        click(awaitDialog("Select Version"), "OK");
        click(awaitDialog("FTP Server"), "OK");
        await("logged in to the NodeB with the chosen version", 90, () -> edt(() -> Main.moduleInfoHasLoaded
                && ImapLoginMgr.getInstance().isOnline() && null == titled("User Login")
                && 99 == ImapLoginMgr.getInstance().getOnlineEntry().neTypeID
                && "V100R005".equals(ImapLoginMgr.getInstance().getOnlineEntry().versionName)));
        assertEquals(1, loggedIn(shared));
    }

    static boolean unadapted;

    /** Back in the login dialog, with the agent (restarted once) naming its version as not adapted (id -1). */
    static void unadaptedAgent() throws Exception {
        if (unadapted) {
            return;
        }
        logIn();
        logout();
        unadapted = true;
        restartAgent("V100R005", (short) 32765);
    }

    /** The agent started anew for the product, naming the version as not adapted (id -1). */
    static void restartAgent(String version, short product) throws Exception {
        shared.close();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(40);
        while (true) {
            Agent a = new Agent("127.0.0.1", 9101, sharedFiles, version, (short) -1, product, 10,
                    java.nio.charset.StandardCharsets.UTF_8);
            try {
                shared = a.start();
                break;
            } catch (java.net.BindException e) {
                a.close();
                if (System.nanoTime() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The text of the output pane's maintenance page, shown or not. */
    static String maintenanceOutput() throws Exception {
        return edt(() -> {
            StringBuilder b = new StringBuilder();
            for (JTextComponent t : TestKit.all(FrameworkUtilities.getOutputManager().getOutputTabbedPane(),
                    JTextComponent.class)) {
                b.append(t.getText());
            }
            return b.toString();
        });
    }

    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** System > Log Out (Log In when offline), confirmed: back in the login dialog. */
    static void logout() throws Exception {
        javax.swing.JMenuItem logout = edt(() -> {
            for (Component c : menu("System").getMenuComponents()) {
                if (c instanceof javax.swing.JMenuItem && List.of("Log Out", "Logout", "Log In").contains(
                        ((javax.swing.JMenuItem) c).getText())) {
                    return (javax.swing.JMenuItem) c;
                }
            }
            return null;
        });
        assertNotNull(logout, "System > Log Out");
        javax.swing.SwingUtilities.invokeLater(logout::doClick);
        Window[] confirm = new Window[1];
        await("the logout question", 40, () -> null != (confirm[0] = windowShowing("Are you sure to log out?")));
        click(confirm[0], "OK");
        await("the login dialog again", 60, () -> null != titled("User Login"));
    }

    // ------------------------------------------------------------------------------------------

    static Agent shared;
    static Path sharedFiles;
    static boolean started;

    /** The agent and the main program the tests share (the program starts once a run, with these arguments). */
    static synchronized Agent program(String... args) throws Exception {
        if (null == shared) {
            deleteTree(new File("style/users"));
            sharedFiles = Files.createTempDirectory("ftp");
            shared = agent(sharedFiles);
        }
        if (!started) {
            started = true;
            startMain(args);
        }
        return shared;
    }

    @org.junit.jupiter.api.AfterAll
    static void closeProgram() throws Exception {
        if (started) {
            disposeWindows();
        }
        if (null != shared) {
            shared.close();
            deleteTree(sharedFiles.toFile());
        }
        deleteTree(new File("style/users"));
    }

    /** Logs admin in to LOCALNE from the login dialog, unless logged in already. */
    static void logIn() throws Exception {
        program();
        await("the login dialog or the main window", 90, () -> null != titled("User Login") || online());
        if (!online()) {
            Dialog login = titled("User Login");
            type(login, "admin", "admin123");
            click(login, "Login");
            await("logged in", 60, LoginTest::online);
        }
    }

    /** Logged in, modules loaded, the link state Connected and no login or loading window. */
    static boolean online() throws Exception {
        return edt(() -> Main.moduleInfoHasLoaded && null != ImapLoginMgr.getInstance()
                && ImapLoginMgr.getInstance().isOnline() && null == titled("User Login") && null == titled("Loading")
                && null != menu("Security") && null != TestKit.find(FrameworkUtilities.getMainFrame()
                        .getRootPane(), JLabel.class, l -> "Connected".equals(l.getText()) && l.isShowing()));
    }

    /** The showing dialog with the title, or null. */
    static Dialog titled(String title) throws Exception {
        java.util.concurrent.Callable<Dialog> find = () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
            return null;
        };
        return javax.swing.SwingUtilities.isEventDispatchThread() ? find.call() : edt(find);
    }

    static void password(Dialog d, String password) throws Exception {
        edt(() -> {
            TestKit.find(((RootPaneContainer) d).getRootPane(), javax.swing.JPasswordField.class, x -> true)
                    .setText(password);
            return null;
        });
    }

    /** System Settings > Terminal Lock: lock after a minute idle, or not at all. */
    static void idleLock(boolean on) throws Exception {
        com.huawei.ilmt.LmtTestKit.menuItem("System", "System Settings...");
        javax.swing.JTabbedPane[] tabs = new javax.swing.JTabbedPane[1];
        await("the Terminal Lock settings", 40, () -> null != (tabs[0] = edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Dialog) {
                    javax.swing.JTabbedPane t = TestKit.find(((RootPaneContainer) w).getRootPane(),
                            javax.swing.JTabbedPane.class, x -> x.indexOfTab("Terminal Lock") >= 0);
                    if (null != t) {
                        return t;
                    }
                }
            }
            return null;
        })));
        Window settings = javax.swing.SwingUtilities.getWindowAncestor(tabs[0]);
        edt(() -> {
            tabs[0].setSelectedIndex(tabs[0].indexOfTab("Terminal Lock"));
            javax.swing.JCheckBox box = TestKit.find(tabs[0], javax.swing.JCheckBox.class,
                    x -> String.valueOf(x.getText()).startsWith("Lock the terminal"));
            if (box.isSelected() != on) {
                box.doClick();
            }
            if (on) {
                TestKit.find(box.getParent(), javax.swing.JTextField.class, x -> true).setText("1");
            }
            return null;
        });
        click(settings, "OK");
        await("the settings closed", 40, () -> !settings.isShowing());
    }

    static void await(String what, int seconds, TestKit.Check check) throws Exception {
        TestKit.await(what, seconds, () -> edt(LoginTest::texts), check);
    }

    /** Fills in user and password and picks the office LOCALNE. */
    static void type(Dialog login, String user, String password) throws Exception {
        edt(() -> {
            DefaultLoginPanel p = TestKit.find(((RootPaneContainer) login).getRootPane(), DefaultLoginPanel.class,
                    x -> true);
            assertNotNull(p, "login panel");
            JComboBox<?> office = p.officeComboBox;
            for (int i = 0; i < office.getItemCount(); i++) {
                if (String.valueOf(office.getItemAt(i)).contains("LOCALNE")) {
                    office.setSelectedIndex(i);
                }
            }
            assertTrue(String.valueOf(office.getSelectedItem()).contains("LOCALNE"), "office " + office.getSelectedItem());
            com.huawei.ilmt.LmtTestKit.localUser(p);
            p.userNameField.setText(user);
            p.pwdField.setText(password);
            return null;
        });
    }

    /** The showing window (other than the main one) with a text containing that. */
    static Window windowShowing(String text) throws Exception {
        return edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Dialog && collect(w, new ArrayList<>()).stream()
                        .anyMatch(s -> s.contains(text))) {
                    return w;
                }
            }
            return null;
        });
    }

    static String texts() {
        StringBuilder b = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                b.append("\n  ").append(w instanceof Dialog ? ((Dialog) w).getTitle() : w.getClass().getSimpleName())
                        .append(": ").append(collect(w, new ArrayList<>()));
            }
        }
        return b.toString();
    }

    static List<String> collect(Container c, List<String> out) {
        out.addAll(LmtTestKit.texts(c));
        return out;
    }

    static JMenu menu(String text) {
        for (String m : menus()) {
            if (m.equals(text)) {
                JFrame f = FrameworkUtilities.getMainFrame();
                for (MenuElement e : f.getJMenuBar().getSubElements()) {
                    if (text.equals(((JMenu) e).getText())) {
                        return (JMenu) e;
                    }
                }
            }
        }
        return null;
    }

    static List<String> menus() {
        List<String> out = new ArrayList<>();
        JFrame f = FrameworkUtilities.getMainFrame();
        if (null != f && null != f.getJMenuBar()) {
            for (MenuElement m : f.getJMenuBar().getSubElements()) {
                out.add(((JMenu) m).getText());
            }
        }
        return out;
    }

    static Dialog awaitDialog(String title) throws Exception {
        Dialog[] d = new Dialog[1];
        await("dialog " + title, 40, () -> null != (d[0] = TestKit.showingDialog(x -> title.equals(x.getTitle()))));
        return d[0];
    }

    @Test
    @Order(3)
    void theStatusBarClockStopsAtLogout() throws Exception {
        logIn();
        TimerDisplayStatusBarItem clock = edt(() -> TestKit.find(
                FrameworkUtilities.getMainFrame().getRootPane(), TimerDisplayStatusBarItem.class, x -> true));
        assertNotNull(clock, "the status bar's clock");
        await("the clock shown", 40, () -> !edt(clock::getText).isEmpty());
        logout();
        // a timer stopped in its sleep makes one more update; after that the clock stands still
        Thread.sleep(1500);
        String shown = edt(clock::getText);
        Thread.sleep(2500);
        assertEquals(shown, edt(clock::getText));
        logIn();
    }

    @Test
    @Order(3)
    void theLastLoginKeepsThePeerAuthenticationOfAnSSLOffice() throws Exception {
        logIn();
        ImapLoginMgr mgr = ImapLoginMgr.getInstance();
        com.huawei.ilmt.extern.framework.login.ImapOnlineModel last = mgr.getLastLoginOffice();
        short connType = last.connType;
        try {
            last.connType = 1;
            last.sslConfig.setAuthPeer(true);
            mgr.setLastLoginOffice(last);
            assertTrue(mgr.getLastLoginOffice().sslConfig.isAuthPeer());
        } finally {
            last.connType = connType;
            mgr.setLastLoginOffice(last);
        }
    }
}
