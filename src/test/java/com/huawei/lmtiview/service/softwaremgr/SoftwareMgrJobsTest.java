/*
 * Drives the software management windows of the running main program end to end, then checks what
 * they did through the agent's files, its running log and its MML answers. Setup starts the agent
 * on a temporary folder, logs in through the dialog and waits for the module to load. Most tests
 * then open a window from the Software Management tree with window or operation, fill it on the
 * event thread, answer the confirmations and wait for the result dialog. Clicks that may open a
 * modal dialog go through later, and each wait polls through await, which fails after 60 seconds
 * and names the open windows. The tests share the agent, its folder, the main frame and the static
 * FTP settings map; the upgrade tests end with home so that the next operation starts from the
 * list.
 */
package com.huawei.lmtiview.service.softwaremgr;

import static com.huawei.help.TestKit.all;
import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.help.TestKit.edt;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.awaitLoginDialog;
import static com.huawei.ilmt.LmtTestKit.closeAndCleanUp;
import static com.huawei.ilmt.LmtTestKit.fillLogin;
import static com.huawei.ilmt.LmtTestKit.menu;
import static com.huawei.ilmt.LmtTestKit.module;
import static com.huawei.ilmt.LmtTestKit.startMain;
import static com.huawei.ilmt.LmtTestKit.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.LmtTestKit;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.lmtiview.service.softwaremgr.common.MMLParaFilterTextField;
import com.huawei.lmtiview.service.softwaremgr.ftp.FtpSettingUtilities;

import lmtagent.Agent;

/**
 * The software management jobs from the running main program, logged in through the login dialog to the agent
 * standing for a NodeB (office LOCALNODEB): the nodes of the Software Management tree, the FTP server choice and
 * the Tools menu's decompression. The LMT FTP server is a Windows program, so the jobs name an FTP server on this
 * machine, whose files the agent reads and writes in place.
 */
class SoftwareMgrJobsTest {
    /**
     * Started once in login and closed in stop. The upgrade and board tests ask it directly with
     * mml to see the state the wizard left on the device.
     */
    static Agent agent;
    /**
     * The temporary folder handed to the agent. Downloads are checked under it, for example
     * data/datafile.dat and cfg/NodeBCfg.xml, and it is removed in stop.
     */
    static Path files;
    /**
     * The main frame, read once loading has finished; openNode searches its root pane for the
     * Software Management tree.
     */
    static JFrame frame;

    @BeforeAll
    static void login() throws Exception {
        // Removes the style/users folder first, so that no per-user settings from an earlier run
        // are present at this start.
        deleteTree(new File("style/users"));
        files = Files.createTempDirectory("ftp");
        agent = agent(files, (short) 99, 120);
        // Sets the style property to the current style before startMain, so the main program
        // starts with that style.
        System.setProperty(UIStyleManager.PARAM_STYLE_NAME, UIStyleManager.getCurrentUIStyle());
        // logged in through the login dialog, to the office of the NodeB
        startMain();
        Dialog login = awaitLoginDialog();
        fillLogin(login, "LOCALNODEB");
        // Login is queued rather than clicked and waited on, because logging in can open modal
        // dialogs such as the FTP failure below, and the test thread must stay free to answer
        // them.
        later(edt(() -> button(login, "Login")));
        // the LMT FTP server is a Windows program this machine lacks: its module says so, and loading goes on
        await("logged in and loaded", () -> {
            Dialog ftp = edt(() -> dialog("Failed to start the LMT FTP server."));
            if (null != ftp) {
                later(edt(() -> button(ftp, "OK")));
            }
            return null != FrameworkUtilities.getMainFrame() && Main.moduleInfoHasLoaded
                    && null != module("SoftwareMgrMoudle");
        });
        frame = FrameworkUtilities.getMainFrame();
    }

    @AfterAll
    static void stop() throws Exception {
        // The agent and its folder go first. Then the FTP settings file that
        // ftpServerChoiceIsKeptAndShown writes is deleted, so that choice does not carry over to
        // the next start of the program.
        closeAndCleanUp(agent, files);
        new File(SoftwareMgrMoudle.versionPath + "../common/FtpServerSetting.properties").delete();
    }

    @Test
    void otherFilesGoUpAndDown() throws Exception {
        // A folder of its own for the files the device sends up and the one it takes down; it is
        // deleted at the end.
        Path dir = Files.createTempDirectory("other");
        useExternalFtpServer();
        OtherFileDialog dlg = window("Other File", "OtherFileDialog");
        // the device's file types (LST FILE) fill the list; upload the running log
        JComboBox<?> types = await("the file types", () -> edt(() -> {
            JComboBox<?> c = TestKit.find(dlg, JComboBox.class, x -> x.getItemCount() > 0);
            return null != c && "Running Log".equals(String.valueOf(c.getItemAt(0))) ? c : null;
        }));
        Path log = dir.resolve("run.log");
        transfer(dlg, "Upload", types, "Running Log", log, () -> null);
        clickIn(awaitDialog("will be uploaded from the NodeB"), "Yes");
        close(awaitDialog("The file has been uploaded"));
        // the device's running log names the upload itself, its password hidden
        String text = Files.readString(log);
        // Both the upload command with its destination path and the masked password must appear,
        // proving the agent logged the command the window actually sent.
        assertTrue(text.contains("started: ULD FILE:DSTF=\"" + log + "\"") && text.contains("PWD=\"*****\""), text);
        // a data file goes down to the device's file folder
        Path data = dir.resolve("cells.dat");
        Files.writeString(data, "cell 1\n");
        transfer(dlg, "Download", types, "Data File", data, () -> null);
        clickIn(awaitDialog("will be downloaded to the NodeB"), "Yes");
        close(awaitDialog("The file has been downloaded"));
        // The downloaded data file ends up at a fixed place in the agent's folder,
        // data/datafile.dat, whatever the local name was.
        assertEquals("cell 1\n", Files.readString(files.resolve("data/datafile.dat")));
        // uploaded compressed, it comes as <file>.gz, which the window offers to decompress into the file named
        Path up = dir.resolve("cells.up");
        // The extra step ticks Compressed on the event thread and hands the box back, so it can be
        // unticked once the test is over.
        AbstractButton compressed = transfer(dlg, "Upload", types, "Data File", up, () -> {
            AbstractButton box = button(dlg, "Compressed");
            box.setSelected(true);
            return box;
        });
        clickIn(awaitDialog("will be uploaded from the NodeB"), "Yes");
        close(awaitDialog("The file has been uploaded"));
        // With Compressed ticked the upload arrives as a .gz, so the window asks to decompress it.
        // Yes writes the plain content to up; the assertion below compares that content to the
        // data file.
        clickIn(awaitDialog("Decompress the file?"), "Yes");
        close(awaitDialog("The file has been decompressed."));
        assertEquals("cell 1\n", Files.readString(up));
        // Unticks the box so that it does not stay ticked for later uses of the Other File window.
        edt(() -> {
            compressed.setSelected(false);
            return null;
        });
        deleteTree(dir.toFile());
    }

    @Test
    void otherFileDownloadedWithCompressionLeftTickedIsNotOfferedForDecompression() throws Exception {
        Path data = Files.createTempFile("cells", ".dat");
        Files.writeString(data, "cell 2\n");
        useExternalFtpServer();
        OtherFileDialog dlg = window("Other File", "OtherFileDialog");
        JComboBox<?> types = await("the file types", () -> edt(() -> {
            JComboBox<?> c = TestKit.find(dlg, JComboBox.class, x -> x.getItemCount() > 0);
            // Waiting for the list to be enabled as well as filled means the window is done with
            // its last command and ready for a new job.
            return null != c && c.isEnabled() ? c : null;
        }));
        // compression ticked for an upload stays ticked (greyed) once download is chosen
        AbstractButton compressed = edt(() -> {
            button(dlg, "Upload").doClick();
            AbstractButton box = button(dlg, "Compressed");
            box.setSelected(true);
            return box;
        });
        transfer(dlg, "Download", types, "Data File", data, () -> null);
        clickIn(awaitDialog("will be downloaded to the NodeB"), "Yes");
        close(awaitDialog("The file has been downloaded"));
        // Start turns enabled again only when the job has finished. By then any offer to
        // decompress would already be showing, so the null check below is meaningful.
        await("the window ready again", () -> edt(() -> button(dlg, "Start").isEnabled()));
        assertEquals(null, edt(() -> dialog("Decompress the file?")));
        edt(() -> {
            compressed.setSelected(false);
            return null;
        });
        Files.delete(data);
    }

    @Test
    void otherFileRefusedByTheDeviceIsReportedAndTheWindowRecovers() throws Exception {
        Path dir = Files.createTempDirectory("refused");
        useExternalFtpServer();
        OtherFileDialog dlg = window("Other File", "OtherFileDialog");
        JComboBox<?> types = await("the file types", () -> edt(() -> {
            JComboBox<?> c = TestKit.find(dlg, JComboBox.class, x -> x.getItemCount() > 0);
            return null != c && c.isEnabled() ? c : null;
        }));
        // a board log of slot 7, where the device has no board
        transfer(dlg, "Upload", types, "Board Log", dir.resolve("board.log"), () -> {
            ((JTextField) field(dlg, "slotNoTextField")).setText("7");
            return null;
        });
        clickIn(awaitDialog("will be uploaded from the NodeB"), "Yes");
        Dialog refused = awaitDialog("The board does not exist");
        // The refusal has to name the job that failed as well as the device's reason.
        assertTrue(String.join(" ", edt(() -> texts(refused))).contains("Upload \"Board Log\" Failure"));
        close(refused);
        // The window counts as recovered when Start is enabled again and the Close button reads
        // Close once more.
        await("the window ready again", () -> edt(() -> button(dlg, "Start").isEnabled()
                && "Close".equals(button(dlg, "Close").getText())));
        // The device refused, so nothing may have been written locally.
        assertTrue(!Files.exists(dir.resolve("board.log")));
        deleteTree(dir.toFile());
    }

    @Test
    void ftpServerChoiceIsKeptAndShown() throws Exception {
        OtherFileDialog dlg = window("Other File", "OtherFileDialog");
        // Modify... is clicked through later because it opens the modal server editor; before that
        // the test waits for the button to be enabled.
        later(await("the modify button", () -> edt(() -> {
            AbstractButton b = button(dlg, "Modify...");
            return b.isEnabled() ? b : null;
        })));
        Dialog editor = awaitDialog("Other FTP server");
        JTextField user = edt(() -> {
            // Choosing Other FTP server before filling the fields, on the same event-thread call,
            // is what lets the user name field be found as enabled.
            button(editor, "Other FTP server").doClick();
            TestKit.find(editor, IPAddressTextField.class, x -> true).setText("127.0.0.1");
            TestKit.find(editor, JPasswordField.class, x -> true).setText("secret");
            // The user name field is picked out as the enabled plain text field that is neither a
            // password field, an IPAddressTextField nor inside one. It is cleared to test the
            // refusal.
            JTextField u = TestKit.find(editor, JTextField.class, x -> x.isEnabled() && !(x instanceof JPasswordField)
                    && null == SwingUtilities.getAncestorOfClass(IPAddressTextField.class, x)
                    && !(x instanceof IPAddressTextField));
            u.setText("");
            return u;
        });
        // a server without a user name is refused, and the dialog stays
        later(edt(() -> button(editor, "OK")));
        // An empty user name is refused with a message and the editor stays open, which the next
        // line confirms.
        close(awaitDialog("Invalid user name: it must not be empty"));
        assertTrue(edt(editor::isShowing));
        edt(() -> {
            user.setText("lmtuser");
            return null;
        });
        // clickIn waits until the editor has closed, and by then the choice has been applied.
        clickIn(editor, "OK");
        // the window names the server, and the choice is kept for the next start
        await("the server shown", () -> edt(() -> "External FTP server: IP 127.0.0.1, user lmtuser".equals(
                dlg.ftpServerType.getText())));
        File kept = new File(SoftwareMgrMoudle.versionPath + "../common/FtpServerSetting.properties");
        // The kept settings file holds a serialized Map, not text properties, so it is read back
        // with ObjectInputStream. Boolean.FALSE under the type key stands for the external server
        // chosen above.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(kept))) {
            Map<?, ?> saved = (Map<?, ?>) in.readObject();
            assertEquals(Boolean.FALSE, saved.get(FtpSettingUtilities.FTP_SERVER_TYPE));
            assertEquals("lmtuser", saved.get(FtpSettingUtilities.FTP_SERVER_USER_NAME));
        }
    }

    @Test
    void configurationFileGoesUpAndDown() throws Exception {
        Path dir = Files.createTempDirectory("cfg");
        useExternalFtpServer();
        DataConfigFileDialog dlg = window("Configuration File", "DataConfigFileDialog");
        // The configuration window has no type list, so types and type are null. The path given is
        // a folder, not a file.
        transfer(dlg, "Upload", null, null, dir, () -> null);
        close(awaitDialog("The configuration file has been uploaded"));
        // the device's configuration lands in a folder named after the NE
        Path cfg = dir.resolve(SoftwareMgrMoudle.getLmtNEInfo().neId.toString().trim()).resolve("NodeBCfg.xml");
        assertTrue(Files.readString(cfg).contains("<NodeBCfg>"));
        // A download takes NodeBCfg.xml from the chosen folder itself, not from the NE subfolder,
        // and the agent stores it at cfg/NodeBCfg.xml.
        Files.writeString(dir.resolve("NodeBCfg.xml"), "<NodeBCfg>changed</NodeBCfg>");
        transfer(dlg, "Download", null, null, dir, () -> null);
        clickIn(awaitDialog("will be downloaded to the NodeB"), "Yes");
        close(awaitDialog("The configuration file has been downloaded"));
        assertEquals("<NodeBCfg>changed</NodeBCfg>", Files.readString(files.resolve("cfg/NodeBCfg.xml")));
        deleteTree(dir.toFile());
    }

    @Test
    void equipmentArchiveIsCreatedAndUploaded() throws Exception {
        Path dir = Files.createTempDirectory("arch");
        Path archive = dir.resolve("archive.xml");
        useExternalFtpServer();
        EquipmentArchivesDialog dlg = window("Equipment Archive", "EquipmentArchivesDialog");
        edt(() -> {
            AbstractButton create = button(dlg, "Create");
            AbstractButton upload = button(dlg, "Upload");
            // Each box is unticked before doClick so that it ends up ticked whatever state an
            // earlier use of the window left it in; doClick by itself would toggle it.
            create.setSelected(false);
            create.doClick();
            upload.setSelected(false);
            upload.doClick();
            TestKit.find(dlg, MMLParaFilterTextField.class, x -> true).setText(archive.toString());
            return null;
        });
        later(enabled(dlg, "Start"));
        clickIn(awaitDialog("will create its equipment archive"), "Yes");
        close(awaitDialog("Succeeded: Upload the equipment archive"));
        String text = Files.readString(archive);
        // The archive must name V100R005C00SPC100, the version the agent reports as active MAIN
        // software in the upgrade test.
        assertTrue(text.contains("<DevFile") && text.contains("version=\"V100R005C00SPC100\""), text);
        deleteTree(dir.toFile());
    }

    @Test
    void decompressesABz2File() throws Exception {
        Path dir = Files.createTempDirectory("bz2");
        Path src = dir.resolve("log.txt.bz2");
        // Builds a real bzip2 file with Commons Compress, so the Tools menu item has genuine input
        // to decompress.
        try (OutputStream out = new BZip2CompressorOutputStream(Files.newOutputStream(src))) {
            out.write("decompressed text\n".getBytes(StandardCharsets.UTF_8));
        }
        Path dst = dir.resolve("log.txt");
        // The item is looked up in the popup menu of Tools, by its text. While the menu is not
        // there yet the result is null and the wait continues.
        JMenuItem item = await("the decompress menu item", () -> edt(() -> null == menu("Tools") ? null : TestKit.find(
                menu("Tools").getPopupMenu(), JMenuItem.class, x -> "Decompress File...".equals(x.getText()))));
        decompress(item, src, dst);
        close(awaitDialog("Decompressed to"));
        assertEquals("decompressed text\n", Files.readString(dst));
        // a second time the destination exists: answering No keeps it and leaves the dialog open
        Files.writeString(dst, "kept");
        // This time the destination file already exists, so the window has to ask before
        // overwriting it.
        Dialog again = decompress(item, src, dst);
        clickIn(awaitDialog("The destination file exists. Overwrite it?"), "No");
        // Answering No keeps the content written above and leaves the decompress dialog open;
        // Cancel then closes it.
        assertTrue(edt(again::isShowing));
        assertEquals("kept", Files.readString(dst));
        clickIn(again, "Cancel");
        deleteTree(dir.toFile());
    }

    @Test
    void upgradeWizardDownloadsAndActivatesNodeBSoftware() throws Exception {
        Path backup = Files.createTempDirectory("backup");
        // The package folder carries the version name as its own name, and the version shown by
        // LST SOFTWARE afterwards must be that name.
        Path pack = Files.createTempDirectory("pack").resolve("V100R005C00SPC200");
        Files.createDirectories(pack);
        Files.writeString(pack.resolve("software.bin"), "package");
        Files.writeString(pack.resolve("NodeBCfg.xml"), "<NodeBCfg>new</NodeBCfg>");
        useExternalFtpServer();
        SoftwareUpdateDialog dlg = window("Software Upgrade", "SoftwareUpdateDialog");
        // the operations of the configuration, first the NodeB software upgrade
        await("the operations", () -> edt(() -> null != SoftwareUpdatePanel.optionTypeList
                && SoftwareUpdatePanel.optionTypeList.getModel().getSize() > 0));
        edt(() -> {
            SoftwareUpdatePanel.optionTypeList.setSelectedIndex(0);
            return null;
        });
        later(SoftwareUpdateDialog.nextBtn);
        // the panel lists the software of the device (LST SOFTWARE)
        NodeBUpdatePanel panel = await("the upgrade panel", () -> edt(() -> TestKit.find(dlg,
                NodeBUpdatePanel.class, x -> x.versionComboBox.getItemCount() > 0)));
        // The first item reflects the device's current state: the version, its storage area and
        // whether it is active.
        assertEquals("V100R005C00SPC100(MAIN,Active)", edt(() -> String.valueOf(panel.versionComboBox.getItemAt(0))));
        // back up the configuration, download the new software, activate it
        edt(() -> {
            panel.backUpDirectoryTextField.setText(backup.toString());
            panel.downLoadDirectoryTextField.setText(pack.toString());
            return null;
        });
        runOnTheNodeB();
        close(awaitDialog("Executed successfully"));
        // the configuration was backed up, the new software and its configuration (DC=YES) downloaded, made active
        assertTrue(Files.exists(backup.resolve(SoftwareMgrMoudle.getLmtNEInfo().neId.toString().trim())
                .resolve("NodeBCfg.xml")));
        // The package's own NodeBCfg.xml reaches the device, because the upgrade downloads the
        // configuration together with the software.
        assertEquals("<NodeBCfg>new</NodeBCfg>", Files.readString(files.resolve("cfg/NodeBCfg.xml")));
        String versions = agent.mml("LST SOFTWARE:;");
        assertTrue(versions.matches("(?s).*MAIN\\s+V100R005C00SPC200\\s+Active.*"), versions);
        home();
        deleteTree(backup.toFile());
        deleteTree(pack.getParent().toFile());
    }

    @Test
    void upgradeWizardActivatesTheStandbyBootRom() throws Exception {
        // Index 1 of the operations list is the BootROM page.
        SoftwareUpdateDialog dlg = operation(1);
        // the panel lists the BootROM of both storage areas (the second table of LST SOFTWARE)
        BootRomUpdatePanel panel = await("the BootROM panel", () -> edt(() -> TestKit.find(dlg,
                BootRomUpdatePanel.class, x -> 2 == x.versionComboBox.getItemCount())));
        assertEquals("V100R005C00B010(STANDBY,Inactive)",
                edt(() -> String.valueOf(panel.versionComboBox.getItemAt(1))));
        // activated without a download: the version is chosen
        edt(() -> {
            // The click turns the download off, leaving activation alone. The version list then
            // shows and item 1 is chosen, so the standby version gets activated.
            panel.downLoadCheckBox.doClick();
            assertTrue(panel.versionComboBox.isVisible());
            panel.versionComboBox.setSelectedIndex(1);
            return null;
        });
        runOnTheNodeB();
        close(awaitDialog("Executed successfully"));
        String versions = agent.mml("LST SOFTWARE:;");
        // After activation the two storage areas have traded state: STANDBY B010 is active and
        // MAIN B012 inactive.
        assertTrue(versions.matches("(?s).*STANDBY\\s+V100R005C00B010\\s+Active.*"), versions);
        assertTrue(versions.matches("(?s).*MAIN\\s+V100R005C00B012\\s+Inactive.*"), versions);
        home();
    }

    @Test
    void synchronizeVersionCopiesTheActiveSoftwareToTheStandbyArea() throws Exception {
        // Index 3 is the synchronize page. Next is waited on as well, because it is enabled only
        // while the status reads not synchronized.
        SoftwareUpdateDialog dlg = operation(3);
        // the panel shows the device's answer to DSP SOFTSYNCH; Next only while not synchronized
        await("the status", () -> edt(() -> String.join(" ", texts(dlg))
                .contains("Synchronization status = Not synchronized") && SoftwareUpdateDialog.nextBtn.isEnabled()));
        runOnTheNodeB();
        close(awaitDialog("Executed successfully"));
        String status = agent.mml("DSP SOFTSYNCH:;");
        assertTrue(status.matches("(?s).*Synchronization status\\s+=\\s+Synchronized.*"), status);
        home();
    }

    @Test
    void upgradeWizardDownloadsAndActivatesAPatch() throws Exception {
        // The patch folder is named after the patch version, and the log below must show the
        // download from exactly that folder.
        Path patch = Files.createTempDirectory("patch").resolve("V100R005C00SPH101");
        Files.createDirectories(patch);
        Files.writeString(patch.resolve("patch.bin"), "patch");
        useExternalFtpServer();
        // Index 2 is the patch page.
        SoftwareUpdateDialog dlg = operation(2);
        PackageUpdatePanel panel = await("the patch panel", () -> edt(() -> TestKit.find(dlg,
                PackageUpdatePanel.class, x -> x.isShowing())));
        edt(() -> {
            panel.downLoadDirectoryTextField.setText(patch.toString());
            return null;
        });
        runOnTheNodeB();
        close(awaitDialog("Executed successfully"));
        assertEquals("Succeeded: Activate patch", edt(SoftwareMgrProcessPanel::getStatusLabelText));
        home();
        // the device downloaded the patch from the folder chosen, then activated it
        String log = runningLog();
        // Both commands have to appear in the log, download before activate, each with
        // SWT=ALLPATCH and the result 0 that the agent logs after the arrow.
        assertTrue(log.matches("(?s).*finished: DLD SOFTWARE:[^\\n]*DIR=\"" + patch + "\", SWT=ALLPATCH; -> 0 .*"
                + "finished: ACT SOFTWARE:SWT=ALLPATCH; -> 0 .*"), log);
        deleteTree(patch.getParent().toFile());
    }

    @Test
    void upgradeWizardRefusesToActivateAPatchNothingWasDownloadedFor() throws Exception {
        // The same patch page, this time without any folder given.
        SoftwareUpdateDialog dlg = operation(2);
        PackageUpdatePanel panel = await("the patch panel", () -> edt(() -> TestKit.find(dlg,
                PackageUpdatePanel.class, x -> x.isShowing())));
        // activation only
        edt(() -> {
            // The click turns off the download part, so the device is asked to activate with
            // nothing downloaded and refuses.
            panel.downLoadCheckBox.doClick();
            return null;
        });
        runOnTheNodeB();
        Dialog refused = awaitDialog("Nothing downloaded to activate");
        assertTrue(String.join(" ", edt(() -> texts(refused))).contains("Failed: Activate patch"));
        close(refused);
        // The wizard's status label reports the failure as well, not only the dialog.
        assertEquals("Failed: Activate patch", edt(SoftwareMgrProcessPanel::getStatusLabelText));
        home();
    }

    @Test
    void upgradeWizardActivatesTheSoftwareOfOneBoardOrOfABoardType() throws Exception {
        // Index 4 is the Activate Board page.
        SoftwareUpdateDialog dlg = operation(4);
        ActivateBoardPanel panel = await("the board panel", () -> edt(() -> TestKit.find(dlg,
                ActivateBoardPanel.class, x -> x.isShowing())));
        // the board in subrack 0, slot 1 of the device
        edt(() -> {
            // Single-board mode, then the board's position: cabinet 0, subrack 0, slot 1.
            panel.softwareSingleRadioButton.doClick();
            panel.cabinetNoTextField.setText("0");
            panel.subRackNoTextField.setText("0");
            panel.slotNoTextField.setText("1");
            return null;
        });
        runOnTheNodeB();
        close(awaitDialog("Executed successfully"));
        assertEquals("Succeeded: Activate software [subrack=0, slot=1]",
                edt(SoftwareMgrProcessPanel::getStatusLabelText));
        home();
        String log = runningLog();
        // The log must show ACT SOFTWARE aimed at subrack 0, slot 1, with the result 0.
        assertTrue(log.matches("(?s).*finished: ACT SOFTWARE:[^\\n]*SRN=0, SN=1[^\\n]* -> 0 .*"), log);
        // all boards of a type: one the device lacks is refused, one it holds is activated
        activateBoardsOfType("TRX");
        close(awaitDialog("No board of type TRX"));
        home();
        activateBoardsOfType("BBP");
        close(awaitDialog("Executed successfully"));
        assertEquals("Succeeded: Activate software board type: BBP", edt(SoftwareMgrProcessPanel::getStatusLabelText));
        home();
    }

    /** The Activate Board operation for all boards of that type, run on the NodeB. */
    static void activateBoardsOfType(String type) throws Exception {
        // The dialog that answers the run is left for the caller, since it differs by type; the
        // caller also calls home.
        SoftwareUpdateDialog dlg = operation(4);
        ActivateBoardPanel panel = await("the board panel", () -> edt(() -> TestKit.find(dlg,
                ActivateBoardPanel.class, x -> x.isShowing())));
        edt(() -> {
            panel.softwareTypeRadioButton.doClick();
            panel.boardTypeComboBox.setSelectedItem(type);
            return null;
        });
        runOnTheNodeB();
    }

    @Test
    void upgradeWizardActivatesTheSoftwareOfAllRrus() throws Exception {
        // Index 5 is the RRU page. The wait requires the all-RRUs radio to be selected, which is
        // the page's starting state, so the run targets every RRU.
        SoftwareUpdateDialog dlg = operation(5);
        await("the RRU panel", () -> edt(() -> TestKit.find(dlg, ActivateRRUPanel.class,
                x -> x.isShowing() && x.activeSoftwareAllRRURadioButton.isSelected())));
        runOnTheNodeB();
        close(awaitDialog("Executed successfully"));
        assertEquals("Succeeded: Activate software in all RRUs", edt(SoftwareMgrProcessPanel::getStatusLabelText));
        home();
        String log = runningLog();
        assertTrue(log.matches("(?s).*finished: ACT RRUVER:[^\\n]* -> 0 .*"), log);
        // an RRU the device lacks is refused
        SoftwareUpdateDialog again = operation(5);
        ActivateRRUPanel panel = await("the RRU panel", () -> edt(() -> TestKit.find(again, ActivateRRUPanel.class,
                x -> x.isShowing())));
        edt(() -> {
            // Single-RRU mode with subrack 99, where the agent has no RRU, so the device answers
            // that the RRU does not exist.
            panel.activeSoftwareSinglelRRURadioButton.doClick();
            panel.subrackNoTextField.setText("99");
            return null;
        });
        runOnTheNodeB();
        close(awaitDialog("The RRU does not exist"));
        home();
    }

    @Test
    void upgradeWizardSuppliesNodeBSoftware() throws Exception {
        Path dir = Files.createTempDirectory("supply");
        // Two empty folders named after versions are enough here, because the test checks only the
        // command the device logs, not any file content.
        Path pack = Files.createDirectories(dir.resolve("V100R005C00SPC200"));
        Path patch = Files.createDirectories(dir.resolve("V100R005C00SPH101"));
        useExternalFtpServer();
        // Index 6 is the supply page.
        SoftwareUpdateDialog dlg = operation(6);
        SupplyNodeBPanelR12 panel = await("the supply panel", () -> edt(() -> TestKit.find(dlg,
                SupplyNodeBPanelR12.class, x -> x.isShowing())));
        edt(() -> {
            panel.supplyDirectoryTextField.setText(pack.toString());
            ((JTextField) field(panel, "supplyPatchDirTextField")).setText(patch.toString());
            return null;
        });
        runOnTheNodeB();
        close(awaitDialog("Executed successfully"));
        assertEquals("Succeeded: Supply NodeB software", edt(SoftwareMgrProcessPanel::getStatusLabelText));
        home();
        String log = runningLog();
        // The log must show SPL SOFTWARE naming the package folder and ending with the result 0.
        assertTrue(log.matches("(?s).*finished: SPL SOFTWARE:[^\\n]*DIR=\"" + pack + "\"[^\\n]* -> 0 .*"), log);
        deleteTree(dir.toFile());
    }

    // ------------------------------------------------------------------------------------------

    /** Opens the upgrade window on its operations, chooses the one at that index and goes to its page. */
    static SoftwareUpdateDialog operation(int index) throws Exception {
        // Opening the window again when it is already registered still leads here; the waits below
        // decide when the list can be used.
        SoftwareUpdateDialog dlg = window("Software Upgrade", "SoftwareUpdateDialog");
        // the list is enabled once the window has checked the device for a running download
        await("the operations", () -> edt(() -> null != SoftwareUpdatePanel.optionTypeList
                && SoftwareUpdatePanel.optionTypeList.isShowing() && SoftwareUpdatePanel.optionTypeList.isEnabled()
                && SoftwareMgrRes.NEXT_BTN_TEXT.equals(SoftwareUpdateDialog.nextBtn.getText())));
        edt(() -> {
            // The list and nextBtn are static, so each call reaches the current window's controls
            // without holding the dialog.
            SoftwareUpdatePanel.optionTypeList.setSelectedIndex(index);
            return null;
        });
        // Next goes through later, because the page it opens may start device commands and
        // dialogs.
        later(SoftwareUpdateDialog.nextBtn);
        return dlg;
    }

    /** Double-clicks the node under Software Management: the window it opens, once registered under that name. */
    @SuppressWarnings("unchecked")
    static <T> T window(String node, String name) throws Exception {
        // Double-clicking the node is what opens the window. The window then registers itself
        // under its name in registerMap.
        openNode("Software Management", node);
        // Polls until the name is registered. The cast is not checked here, so asking for the
        // wrong type fails in the caller when it uses the result.
        return await("the " + node + " window", () -> (T) SoftwareMgrMoudle.registerMap.get(name));
    }

    /**
     * Chooses Upload or Download, the file type (where types are given) and the file, runs more (on the event thread,
     * its value returned), then Start.
     */
    static <T> T transfer(Container dlg, String direction, JComboBox<?> types, String type, Path file,
            Callable<T> more) throws Exception {
        // Waits for the Upload or Download choice to be enabled, because the window greys its
        // controls while a command runs.
        AbstractButton choice = enabled(dlg, direction);
        T value = edt(() -> {
            choice.doClick();
            if (null != types) {
                types.setSelectedItem(type);
            }
            // The file goes into the first MMLParaFilterTextField found. A folder works the same
            // way for the configuration window.
            TestKit.find(dlg, MMLParaFilterTextField.class, x -> true).setText(file.toString());
            return more.call();
        });
        // Start is clicked through later because it opens the confirmation dialog, which the
        // caller answers.
        later(enabled(dlg, "Start"));
        return value;
    }

    /** Clicks the decompress menu item, fills in the source and destination files, then OK: the dialog. */
    static Dialog decompress(JMenuItem item, Path src, Path dst) throws Exception {
        later(item);
        Dialog unzip = awaitDialog("Destination file");
        edt(() -> {
            // The dialog's first two text fields, in the order all returns them, take the source
            // and the destination.
            List<JTextField> fields = all(unzip, JTextField.class);
            fields.get(0).setText(src.toString());
            fields.get(1).setText(dst.toString());
            return null;
        });
        // OK is clicked through later because it may open the overwrite question, which is modal.
        later(edt(() -> button(unzip, "OK")));
        return unzip;
    }

    /** Next, then Yes to the confirmation: the wizard runs the page's operation on the device. */
    static void runOnTheNodeB() throws Exception {
        // Next on an operation page asks for confirmation, and Yes starts the commands on the
        // device. The caller then waits for the dialog that reports the result.
        later(SoftwareUpdateDialog.nextBtn);
        clickIn(awaitDialog("The operations will be run on the NodeB"), "Yes");
    }

    /** Home, once the last page offers it: the upgrade window shows its operations again. */
    static void home() throws Exception {
        // At the end of a run the wizard's button reads Home. The test waits for that text and for
        // the button to be enabled before clicking.
        await("Home", () -> edt(() -> SoftwareMgrRes.SOFTWAREUPDATE_DLG_HOME_BTN_TEXT.equals(
                SoftwareUpdateDialog.nextBtn.getText()) && SoftwareUpdateDialog.nextBtn.isEnabled()));
        later(SoftwareUpdateDialog.nextBtn);
        // Waits until the operations list shows again, so the next operation call starts from a
        // known page.
        await("the operations", () -> edt(() -> SoftwareUpdatePanel.optionTypeList.isShowing()));
    }

    /** The device's running log (what it did), uploaded with the Other File window. */
    static String runningLog() throws Exception {
        // A temporary file takes the upload; it is deleted once read, so each call returns only
        // the log as it is at that moment.
        Path log = Files.createTempFile("run", ".log");
        useExternalFtpServer();
        OtherFileDialog dlg = window("Other File", "OtherFileDialog");
        // Any filled type list will do here, because Running Log is chosen by name.
        JComboBox<?> types = await("the file types", () -> edt(() -> TestKit.find(dlg, JComboBox.class,
                x -> x.getItemCount() > 0)));
        transfer(dlg, "Upload", types, "Running Log", log, () -> null);
        clickIn(awaitDialog("will be uploaded from the NodeB"), "Yes");
        close(awaitDialog("The file has been uploaded"));
        String text = Files.readString(log);
        Files.delete(log);
        return text;
    }

    /** The FTP server the jobs name: an external one on this machine (the LMT one needs its Windows program). */
    static void useExternalFtpServer() throws Exception {
        edt(() -> {
            // Writes the shared settings map on the event thread. FALSE under the type key selects
            // the external server, as the saved-file check shows. Resetting the IP, user and
            // password each time means each transfer names the same server, whatever an earlier
            // test chose in the server editor.
            FtpSettingUtilities.ftpServerInfo.put(FtpSettingUtilities.FTP_SERVER_TYPE, Boolean.FALSE);
            FtpSettingUtilities.ftpServerInfo.put(FtpSettingUtilities.FTP_SERVER_IP, "127.0.0.1");
            FtpSettingUtilities.ftpServerInfo.put(FtpSettingUtilities.FTP_SERVER_USER_NAME, "ftpuser");
            FtpSettingUtilities.ftpServerInfo.put(FtpSettingUtilities.FTP_SERVER_PASSWORD, "ftppass");
            return null;
        });
    }

    /**
     * The first button whose text equals text exactly. A button without text does not match.
     */
    static AbstractButton button(Container c, String text) {
        return TestKit.find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** Clicks without waiting: the click may open a modal dialog. */
    static void later(AbstractButton b) {
        // The click is only queued on the event thread and this call returns at once. The test
        // thread stays free to find and answer any modal dialog the click opens.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** The showing dialog whose texts contain that text. */
    static Dialog awaitDialog(String text) throws Exception {
        // The description goes into the timeout failure, so a missing dialog is reported by the
        // text that was expected.
        return await("a dialog saying " + text, () -> edt(() -> dialog(text)));
    }

    static Dialog dialog(String text) {
        // The dialog's texts are joined with spaces before matching, so the phrase looked for may
        // run across more than one component.
        return TestKit.showingDialog(d -> String.join(" ", texts(d)).contains(text));
    }

    static void clickIn(Dialog d, String text) throws Exception {
        // The assertion's message lists the dialog's texts, so a missing button shows what the
        // dialog offered instead.
        AbstractButton b = edt(() -> button(d, text));
        assertNotNull(b, text + " in " + edt(() -> texts(d)));
        later(b);
        // Waiting for the dialog to close means a following awaitDialog cannot find this same
        // dialog still showing.
        await("the dialog closed", () -> edt(() -> !d.isShowing()));
    }

    static void close(Dialog d) throws Exception {
        clickIn(d, "OK");
    }

    /** Double-clicks the tree node under the parent node of that name, as the user opens a job. */
    static void openNode(String parent, String leaf) throws Exception {
        // Returns false while the node is not found yet, for example before the tree is built, and
        // await keeps polling.
        await("node " + leaf, () -> edt(() -> {
            for (JTree tr : all(frame.getRootPane(), JTree.class)) {
                // The row count is read again on each pass. After the parent row expands, its
                // children are visited in the same loop.
                for (int r = 0; r < tr.getRowCount(); r++) {
                    TreePath p = tr.getPathForRow(r);
                    String name = String.valueOf(((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject());
                    String up = p.getParentPath() == null ? "" : String.valueOf(
                            ((DefaultMutableTreeNode) p.getParentPath().getLastPathComponent()).getUserObject());
                    // Only a collapsed parent is expanded, so that repeated polls do not collapse
                    // it again.
                    if (name.equals(parent) && tr.isCollapsed(r)) {
                        tr.expandRow(r);
                    }
                    // A leaf matches only under the named parent, so a leaf with the same name
                    // elsewhere in the tree is skipped.
                    if (name.equals(leaf) && up.equals(parent)) {
                        tr.setSelectionRow(r);
                        Rectangle b = tr.getRowBounds(r);
                        // Sends press, release and click with click count 1, then again with count
                        // 2, at a point 5 pixels inside the row's bounds. This is the sequence a
                        // real double click produces.
                        for (int n = 1; n <= 2; n++) {
                            MouseEvent e = new MouseEvent(tr, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                                    InputEvent.BUTTON1_DOWN_MASK, b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1);
                            tr.dispatchEvent(new MouseEvent(tr, MouseEvent.MOUSE_PRESSED, e.getWhen(),
                                    e.getModifiersEx(), e.getX(), e.getY(), n, false, MouseEvent.BUTTON1));
                            tr.dispatchEvent(new MouseEvent(tr, MouseEvent.MOUSE_RELEASED, e.getWhen(),
                                    e.getModifiersEx(), e.getX(), e.getY(), n, false, MouseEvent.BUTTON1));
                            tr.dispatchEvent(e);
                        }
                        return true;
                    }
                }
            }
            return false;
        }));
    }

    static Object field(Object o, String name) throws Exception {
        // Searches the object's class, then its superclasses, for a field declared under that
        // name, private ones included.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // When the class just searched has Object as its superclass, nothing is left to
                // search, so the lookup gives up and the field's absence is reported.
                if (Object.class == c.getSuperclass()) {
                    throw e;
                }
            }
        }
    }

    /** Waits until the button is enabled (the window enables its controls when a command ends). */
    static AbstractButton enabled(Container c, String text) throws Exception {
        // Returns the button once it is found and enabled. A null value tells await to keep
        // waiting.
        return await(text + " enabled", () -> edt(() -> {
            AbstractButton b = button(c, text);
            return null != b && b.isEnabled() ? b : null;
        }));
    }

    static void await(String what, TestKit.Check check) throws Exception {
        // Turns a boolean check into a value: true becomes Boolean.TRUE and false becomes null, so
        // the generic await keeps polling.
        await(what, () -> check.ok() ? Boolean.TRUE : null);
    }

    /** Waits up to 60 s for a value (a condition read on the event thread comes here too: false is no value). */
    static <T> T await(String what, Callable<T> value) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        T v;
        // Null and Boolean.FALSE both count as no value yet, which lets a condition passed as a
        // Callable<Boolean> be waited on too.
        while (null == (v = value.call()) || Boolean.FALSE.equals(v)) {
            // The deadline is checked only after a read has failed, so a value found on the last
            // read is still returned. With 100 ms sleeps the 60 seconds allow about 600 reads.
            if (System.nanoTime() > end) {
                // fail throws, which ends the loop. The message names the wait and the windows
                // open at that moment.
                fail("timed out waiting for " + what + "; windows: " + edt(LmtTestKit::windows));
            }
            Thread.sleep(100);
        }
        return v;
    }
}
