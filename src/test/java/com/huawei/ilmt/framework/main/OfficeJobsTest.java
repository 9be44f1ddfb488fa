/*
 * Drives the login dialog's office management end to end against a running main program and a
 * local agent. It adds an entry and deletes it, has an address that is already in use refused and
 * then corrected, modifies the entry's address, and finally logs in with that entry. The setup
 * snapshots the office list file and the last-login file before the program starts. The teardown
 * writes both snapshots back and removes the entry files for TESTNE and GONE. The helpers add,
 * select and rows read and change Swing components inside edt. The test polls rows with await
 * because the table is refreshed after each dialog closes, not at once.
 */
package com.huawei.ilmt.framework.main;

import static com.huawei.help.TestKit.all;
import static com.huawei.help.TestKit.click;
import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.help.TestKit.edt;
import static com.huawei.ilmt.LmtTestKit.agent;
import static com.huawei.ilmt.LmtTestKit.awaitLoginDialog;
import static com.huawei.ilmt.LmtTestKit.closeAndCleanUp;
import static com.huawei.ilmt.LmtTestKit.fillLogin;
import static com.huawei.ilmt.LmtTestKit.menu;
import static com.huawei.ilmt.LmtTestKit.startMain;
import static com.huawei.ilmt.framework.main.MaintenanceJobsTest.await;
import static com.huawei.ilmt.framework.main.MaintenanceJobsTest.awaitDialog;
import static com.huawei.ilmt.framework.main.MaintenanceJobsTest.find;
import static com.huawei.ilmt.framework.main.MaintenanceJobsTest.text;
import static com.huawei.ilmt.framework.main.MaintenanceJobsTest.windowShowing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;

import lmtagent.Agent;

/**
 * Office (device entry) management in the login dialog: entries added, modified and deleted in the office list
 * file, and a login with a new entry.
 */
class OfficeJobsTest {
    /**
     * The folder that holds ilmtoffice.ini and the entry XML files next to it. Like LAST_LOGIN, it
     * is a relative path, so it resolves against the working directory the test runs in.
     */
    static final File OFFICES = new File("../adaptor/clientadaptor/ilmt/common/office");
    /**
     * This file may be absent when the test starts; start records that as a null snapshot.
     */
    static final File LAST_LOGIN = new File("style/defaultstyle/conf/ilmt/lastlogin.xml");
    /**
     * Created in start and handed back to closeAndCleanUp in stop, together with its file folder.
     */
    static Agent agent;
    static Path files;
    /**
     * Bytes of ilmtoffice.ini as they were before the program started; stop writes them back
     * unchanged.
     */
    static byte[] officeList;
    /**
     * Null when no last-login file existed, so stop deletes the file rather than writing an empty
     * one.
     */
    static byte[] lastLogin;

    @BeforeAll
    static void start() throws Exception {
        // Clears the stored user folders so that no state from an earlier run reaches the program
        // that starts below.
        deleteTree(new File("style/users"));
        // Taken before startMain, so the snapshot holds the office list before the program or this
        // test writes to it.
        officeList = Files.readAllBytes(new File(OFFICES, "ilmtoffice.ini").toPath());
        lastLogin = LAST_LOGIN.exists() ? Files.readAllBytes(LAST_LOGIN.toPath()) : null;
        // Folder for the agent's files; the same path is passed to closeAndCleanUp in stop.
        files = Files.createTempDirectory("ftp");
        agent = agent(files);
        startMain();
        // The test looks the login dialog up by title, so it has to be showing before the test
        // body runs.
        awaitLoginDialog();
    }

    @AfterAll
    static void stop() throws Exception {
        // Runs before the restores below, so the program is already closed when the snapshots are
        // written back.
        closeAndCleanUp(agent, files);
        Files.write(new File(OFFICES, "ilmtoffice.ini").toPath(), officeList);
        // Entry files this test may have created. File.delete returns false when a file is absent,
        // and that result is ignored here.
        new File(OFFICES, "TESTNE.xml").delete();
        new File(OFFICES, "GONE.xml").delete();
        // A null snapshot means there was no last-login file at start, so any file the login wrote
        // is removed.
        if (null == lastLogin) {
            LAST_LOGIN.delete();
        } else {
            Files.write(LAST_LOGIN.toPath(), lastLogin);
        }
    }

    @Test
    void officeEntriesAreAddedModifiedDeletedAndLoggedInWith() throws Exception {
        Dialog login = windowShowing("User Login");
        // The button labelled "..." next to the office field opens the office management dialog.
        click(login, "...");
        Dialog offices = awaitDialog("Office Management");
        // x -> true accepts any table, so the first JTable that find returns in the office dialog
        // is used for all row checks.
        JTable table = edt(() -> find(offices, JTable.class, x -> true));

        // GONE gets a fresh address here; its only role is to be created and deleted again.
        add(offices, "GONE", "127.0.0.4");
        await("GONE listed", () -> rows(table).contains("GONE 127.0.0.4"));
        select(table, "GONE");
        // Delete acts on the row selected just above and asks for confirmation before it removes
        // anything.
        click(offices, "Delete");
        click(awaitDialog("Confirm"), "Yes");
        await("GONE deleted", () -> !rows(table).contains("GONE 127.0.0.4"));
        // The written office file is checked, not only the table, so the deletion must have
        // reached ilmtoffice.ini on disk.
        assertFalse(Files.readString(new File(OFFICES, "ilmtoffice.ini").toPath()).contains("GONE"));

        // an address another entry has is refused
        Dialog add = add(offices, "TESTNE", "127.0.0.1");
        // After this refusal the add dialog stays open, which is why the returned dialog is reused
        // to correct the address.
        Dialog refusal = awaitDialog("Error");
        assertTrue(edt(() -> text(refusal)).contains("The IP address is already set."));
        click(refusal, "OK");
        // Index 1 is the address field and index 0 is the name field, in the same order the add
        // helper uses. A different component order makes this cast fail with ClassCastException.
        edt(() -> {
            ((IPAddressTextField) all(add, JTextField.class).get(1)).setText("127.0.0.2");
            return null;
        });
        // The OK label is passed with its surrounding spaces, exactly as click has to match it.
        click(add, "   OK   ");
        await("TESTNE listed", () -> rows(table).contains("TESTNE 127.0.0.2"));

        select(table, "TESTNE");
        click(offices, "Modify...");
        Dialog modify = awaitDialog("Modify");
        // The modify dialog opens with the selected row's name already filled in.
        assertEquals("TESTNE", edt(() -> all(modify, JTextField.class).get(0).getText()));
        edt(() -> {
            ((IPAddressTextField) all(modify, JTextField.class).get(1)).setText("127.0.0.3");
            return null;
        });
        click(modify, "   OK   ");
        await("TESTNE modified", () -> rows(table).contains("TESTNE 127.0.0.3"));
        String ini = Files.readString(new File(OFFICES, "ilmtoffice.ini").toPath());
        assertTrue(ini.matches("(?s).*OFFICE NAME (\\d+)=TESTNE.*OFFICE IP \\1=127\\.0\\.0\\.3.*"), ini);
        click(offices, "Close");

        // Waits for the office dialog to be hidden before the login dialog is filled in again.
        await("the login dialog back", () -> !offices.isShowing());
        fillLogin(login, "TESTNE");
        click(login, "Login");
        await("logged in to TESTNE", () -> !login.isShowing() && null != FrameworkUtilities.getMainFrame()
                && Main.moduleInfoHasLoaded && null != menu("Security")
                && FrameworkUtilities.getMainFrame().getTitle().contains("[TESTNE:127.0.0.3]"));
        // The agent must return 1 for the NE port constant of MaintenanceJobsTest with state 2;
        // the assertion message ties that count to the admin session.
        assertEquals(1, agent.setPortState(MaintenanceJobsTest.NE_PORT, 2), "admin's session on the agent");
    }

    /** Fills the add dialog with a name and address and presses OK; returns the dialog. */
    static Dialog add(Dialog offices, String name, String ip) throws Exception {
        // Returns the add dialog so that a caller can keep working in it when a refusal leaves it
        // open.
        click(offices, "Add...");
        Dialog add = awaitDialog("Add");
        // Both fields are set in one event-thread task before OK is pressed from this thread.
        edt(() -> {
            all(add, JTextField.class).get(0).setText(name);
            ((IPAddressTextField) all(add, JTextField.class).get(1)).setText(ip);
            return null;
        });
        click(add, "   OK   ");
        return add;
    }

    /** Selects the row of the office with the name. */
    static void select(JTable table, String name) throws Exception {
        // Compares the first column as a string. With no match nothing is selected. With several
        // matches the last one ends up selected, because each match resets the selection interval.
        edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if (name.equals(String.valueOf(table.getValueAt(r, 0)))) {
                    table.setRowSelectionInterval(r, r);
                }
            }
            return null;
        });
    }

    /** The office table's rows as "name address". */
    static List<String> rows(JTable table) throws Exception {
        // Builds the list on the event thread. The cells are joined by string concatenation, so an
        // empty cell shows as "null" rather than failing.
        return edt(() -> {
            List<String> out = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                out.add(table.getValueAt(r, 0) + " " + table.getValueAt(r, 1));
            }
            return out;
        });
    }
}
