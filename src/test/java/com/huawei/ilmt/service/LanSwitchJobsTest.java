/*
 * Drives the running main program through its Swing UI to test the LAN switch list of the monitor
 * page and a switch's monitoring window, checking results both in the components and through MML
 * commands sent to the device agent. Login, shutdown and the agent handle come from
 * ServiceModulesJobsTest, so every test here shares one logged-in session and one device, and
 * dialogs left open are disposed after each test. The helpers build on each other: lanSwitchPanel
 * opens the page and waits for two rows, select waits for a row's status before selecting it, and
 * monitoringWindow and addSwitch start from that selection. Tests that fill location 1 wait for it
 * to show Unconfigured again before they end, because addSwitch needs it free.
 */
package com.huawei.ilmt.service;

import static com.huawei.help.TestKit.all;
import static com.huawei.help.TestKit.click;
import static com.huawei.help.TestKit.deleteTree;
import static com.huawei.help.TestKit.edt;
import static com.huawei.ilmt.LmtTestKit.disposeDialogs;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.agent;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.await;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.awaitDialog;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.awaitShowing;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.column;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.openNode;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.rowText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.LmtTestKit;
import com.huawei.ilmt.service.monitor.lanswitch.LanSwitchPanel;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Port;
import com.huawei.iview.templates.devicepanel.view.DrawingPanel;

/**
 * The LAN switch jobs from the running main program (logged in as admin to office LOCALNE, the agent on
 * 127.0.0.1:9101): the LAN switch list of the monitor page, adding, cancelling and displaying a switch there, and
 * the monitoring window of a switch (base information, CPU and memory charts, port data, the shelf view's port menu,
 * saving the port data).
 */
class LanSwitchJobsTest {
    @BeforeAll
    static void login() throws Exception {
        // Uses the shared login so this class runs in the same session as ServiceModulesJobsTest.
        ServiceModulesJobsTest.login();
    }

    @AfterAll
    static void stop() throws Exception {
        ServiceModulesJobsTest.stop();
    }

    @AfterEach
    void closeDialogs() throws Exception {
        // Disposes any dialog a test left behind, so a dialog from a failed test cannot match the
        // awaitDialog or awaitShowing lookups of the next test.
        disposeDialogs();
    }

    /** The LAN switch page of the monitor, once the device has reported every location. */
    static LanSwitchPanel lanSwitchPanel() throws Exception {
        openNode("Monitor", "LAN Switch");
        LanSwitchPanel panel = awaitShowing(LanSwitchPanel.class, x -> true);
        // The list holds locations 0 and 1, and waiting for both rows keeps callers from indexing
        // a row the device has not yet reported; the count is read on the event dispatch thread
        // through edt.
        await("both locations listed", () -> edt(() -> table(panel).getRowCount()) == 2);
        return panel;
    }

    static JTable table(Container panel) {
        // Callers rely on the first JTable under the container being the list table or, in the add
        // and display dialogs, the parameter table.
        return all(panel, JTable.class).get(0);
    }

    /** Selects the row of a location once it shows that status. */
    static void select(LanSwitchPanel panel, int location, String status) throws Exception {
        // The row text ends with the status column, so endsWith matches the status; row index
        // equals the location here, e.g. location 1 is row 1, and selecting only after the status
        // shows keeps the button states from being read too early.
        await("location " + location + " " + status, () -> edt(() -> row(table(panel), location)).endsWith(status));
        edt(() -> {
            // A one-row interval from location to location selects just that row, which sets which
            // list buttons are enabled.
            table(panel).setRowSelectionInterval(location, location);
            return null;
        });
    }

    /** The monitoring window of the switch at location 0, opened from the list's Start button. */
    static JInternalFrame monitoringWindow() throws Exception {
        LanSwitchPanel panel = lanSwitchPanel();
        select(panel, 0, "Normal");
        click(panel, "Start");
        // The title must end with the switch's management address from row 0; String.valueOf turns
        // a null title into the text null so the filter never throws.
        return awaitShowing(JInternalFrame.class, f -> String.valueOf(f.getTitle()).endsWith("127.0.0.21"));
    }

    /** The port data table of the monitoring window once the device has reported the ports. */
    static JTable portTable(JInternalFrame window) throws Exception {
        // The port table is told apart from the base-information table of the same window by
        // having an Up/Down Status column, found by a non-negative column index.
        JTable ports = awaitShowing(JTable.class, t -> SwingUtilities.isDescendingFrom(t, window)
                && column(t, "Up/Down Status") >= 0);
        // Eight rows are awaited because the tests read rows 0, 1 and 4 and the saved file must
        // reach Ethernet0/8.
        await("the ports reported", () -> edt(ports::getRowCount) == 8);
        return ports;
    }

    static String cell(JTable t, int r, String column) {
        // Looks the column up by its header name, so column order does not matter; String.valueOf
        // gives the text null for a null cell.
        return String.valueOf(t.getValueAt(r, column(t, column)));
    }

    @Test
    void lanSwitchListShowsTheSwitchesTheDeviceMonitors() throws Exception {
        LanSwitchPanel panel = lanSwitchPanel();
        select(panel, 0, "Normal");
        // row skips model column 0, so the text starts at the location: location, name, type,
        // address, status.
        assertEquals("0|LSW0|S3026|127.0.0.21|Normal", edt(() -> row(table(panel), 0)));
        assertEquals("1|Unknown|Unknown|Unknown|Unconfigured", edt(() -> row(table(panel), 1)));
        // a monitored switch can be started, shown, cancelled; a free location only takes a new one
        assertEquals(List.of(true, false, true, true), edt(() -> enabled(panel)));
        select(panel, 1, "Unconfigured");
        assertEquals(List.of(false, true, false, false), edt(() -> enabled(panel)));
    }

    static List<Boolean> enabled(LanSwitchPanel panel) {
        // Finds each button by its exact text and reads its enabled state in a fixed order that
        // callers compare against; it must run on the event dispatch thread.
        List<Boolean> out = new ArrayList<>();
        for (String b : new String[] {"Start", "Add...", "Cancel", "Display"}) {
            out.add(TestKit.find(panel, JButton.class, x -> b.equals(x.getText())).isEnabled());
        }
        return out;
    }

    @Test
    void monitoringWindowShowsTheSwitchsBaseInformationCpuMemoryAndPortTraffic() throws Exception {
        JInternalFrame window = monitoringWindow();
        // The base-information table is recognised as the window's table with seven rows; rowText
        // joins each cell with its column name.
        JTable info = awaitShowing(JTable.class, t -> SwingUtilities.isDescendingFrom(t, window)
                && t.getRowCount() == 7);
        assertEquals("Name=LAN Switch Name | Value=LSW0 | ", edt(() -> rowText(info, 0)));
        assertEquals("Name=Management IP Address | Value=127.0.0.21 | ", edt(() -> rowText(info, 4)));
        // the CPU and memory charts start with the device's first sample
        await("the charts started", () -> null != edt(() -> TestKit.find(window, JLabel.class,
                l -> String.valueOf(l.getText()).matches("Start Time:\\d{4}-.*"))));
        JTable ports = portTable(window);
        assertEquals("Connected|Up|Full Duplex/100Mbps", edt(() -> cell(ports, 0, "Connection Status") + "|"
                + cell(ports, 0, "Up/Down Status") + "|" + cell(ports, 0, "Duplex/Speed Status")));
        assertEquals("Disconnected", edt(() -> cell(ports, 4, "Connection Status")));
        // Received Bytes is read once, and the wait passes only when a later report shows a larger
        // count, so the port data must keep refreshing.
        long before = Long.parseLong(edt(() -> cell(ports, 0, "Received Bytes")));
        await("the traffic counted on", () -> Long.parseLong(edt(() -> cell(ports, 0, "Received Bytes"))) > before);
    }

    @Test
    void portIsShutDownFromItsMenuInTheShelfView() throws Exception {
        JInternalFrame window = monitoringWindow();
        JTable ports = portTable(window);
        // Port 2 is row 1 of the port table; it must be Up first so that shutting it down shows a
        // change.
        await("port 2 up", () -> "Up".equals(edt(() -> cell(ports, 1, "Up/Down Status"))));
        DrawingPanel drawing = edt(() -> TestKit.find(window, DrawingPanel.class, x -> true));
        // getContainer is not public, so it is reached by reflection and made accessible; it gives
        // the shelf component that reports which drawn part lies under a point.
        Method container = DrawingPanel.class.getDeclaredMethod("getContainer");
        container.setAccessible(true);
        edt(() -> {
            // the point of the shelf view where port 2 is drawn, then a right click there
            DevicePanelComponent shelf = (DevicePanelComponent) container.invoke(drawing);
            Point at = null;
            // Scans the drawing every 2 pixels in both directions and stops at the first point
            // where the shelf reports a Port with ID 2, since both loop conditions check at.
            for (int x = 0; x < drawing.getWidth() && null == at; x += 2) {
                for (int y = 0; y < drawing.getHeight() && null == at; y += 2) {
                    DevicePanelComponent c = shelf.matchCurrentComponent(x, y);
                    if (c instanceof Port && "2".equals(c.getID())) {
                        at = new Point(x, y);
                    }
                }
            }
            // Dispatches a button-3 press and then a release at that point straight to the
            // drawing, as a right click would, so its listeners open the port menu.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                drawing.dispatchEvent(new MouseEvent(drawing, id, System.currentTimeMillis(),
                        InputEvent.BUTTON3_DOWN_MASK, at.x, at.y, 1, false, MouseEvent.BUTTON3));
            }
            return null;
        });
        JMenuItem shut = awaitShowing(JMenuItem.class, i -> "Shut Down Port".equals(i.getText()));
        assertTrue(edt(shut::isEnabled));
        // doClick is queued with invokeLater instead of run through edt, because the action opens
        // the Confirm dialog and would hold the event thread if that dialog is modal; the test
        // thread then answers Yes.
        SwingUtilities.invokeLater(shut::doClick);
        click(awaitDialog("Confirm"), "Yes");
        await("port 2 down", () -> "Down".equals(edt(() -> cell(ports, 1, "Up/Down Status"))));
        // Port 1 in row 0 stays Up, so only the chosen port changed.
        assertEquals("Up", edt(() -> cell(ports, 0, "Up/Down Status")));
        // Sends a port-state command for port 2 through the agent and requires a zero return code.
        assertTrue(agent.mml("SET PORTSTA:NIP=\"127.0.0.21\",PIN=2,STAT=1;").contains("RETCODE = 0"));
    }

    @Test
    void portDataIsSavedAsCsv() throws Exception {
        JInternalFrame window = monitoringWindow();
        JTable ports = portTable(window);
        // Chooses Save Port Data... from the context menu of row 0, which brings up the file
        // chooser.
        TestKit.rowMenu(ports, 0, "Save Port Data...");
        // The file goes into a new temporary directory so the finally block can remove it whole.
        Path csv = Files.createTempDirectory("ports").resolve("ports.csv");
        try {
            JFileChooser chooser = awaitShowing(JFileChooser.class, x -> true);
            edt(() -> {
                // Picks the filter described as CSV Files when offered; if none matches, the
                // chooser keeps its current filter.
                for (javax.swing.filechooser.FileFilter f : chooser.getChoosableFileFilters()) {
                    if ("CSV Files".equals(f.getDescription())) {
                        chooser.setFileFilter(f);
                    }
                }
                chooser.setSelectedFile(csv.toFile());
                chooser.approveSelection();
                return null;
            });
            // The wait passes only once the file exists and holds Ethernet0/8, the last of the
            // eight ports the table showed.
            await("the file written", () -> Files.exists(csv) && Files.readString(csv).contains("Ethernet0/8"));
            String text = Files.readString(csv);
            assertTrue(text.contains("Port No.") && text.contains("Ethernet0/1"), text);
        } finally {
            // Removes the temporary directory even when an assertion above fails.
            deleteTree(csv.getParent().toFile());
        }
    }

    @Test
    void lanSwitchIsAddedAtAFreeLocation() throws Exception {
        LanSwitchPanel panel = lanSwitchPanel();
        addSwitch(panel, "127.0.0.22");
        // (?s) lets .* span line breaks in the agent's multi-line reply, so Location = 1 is found
        // anywhere in it.
        await("the switch monitored by the device",
                () -> agent.mml("LST DEVMAN:NIP=\"127.0.0.22\";").matches("(?s).*Location\\s*=\\s*1.*"));
        select(panel, 1, "Normal");
        assertEquals("1|LSW1|S3026|127.0.0.22|Normal", edt(() -> row(table(panel), 1)));
        // Removes the switch through the agent so location 1 returns to Unconfigured, which the
        // next select waits for.
        assertTrue(agent.mml("RMV DEVMAN:NIP=\"127.0.0.22\";").contains("RETCODE = 0"));
        select(panel, 1, "Unconfigured");
    }

    /** Adds a switch with the management IP address at the free location 1 from the list; the add dialog. */
    static Dialog addSwitch(LanSwitchPanel panel, String ip) throws Exception {
        // Add... is enabled only for a free location, as the list test shows, so location 1 must
        // be Unconfigured first.
        select(panel, 1, "Unconfigured");
        click(panel, "Add...");
        Dialog add = awaitDialog("Add LAN Switch Monitor");
        edt(() -> {
            JTable params = table(add);
            // Writes only the value column of the row named Management IP Address, which ipRow
            // finds by its name in column 0.
            params.setValueAt(ip, ipRow(params), 1);
            return null;
        });
        click(add, "OK");
        // Returns the dialog so callers can tell it apart by identity from a later dialog with the
        // same title.
        return add;
    }

    static int ipRow(JTable params) {
        // Searches column 0 for the name and returns -1 when no row carries it.
        for (int r = 0; r < params.getRowCount(); r++) {
            if ("Management IP Address".equals(params.getValueAt(r, 0))) {
                return r;
            }
        }
        return -1;
    }

    @Test
    void addingASwitchWithOnlyThreeAddressFieldsIsRefused() throws Exception {
        LanSwitchPanel panel = lanSwitchPanel();
        // An address with only three dot-separated fields.
        Dialog add = addSwitch(panel, "127.0.0");
        awaitShowing(Dialog.class, d -> d != add && LmtTestKit.texts(d).contains("Invalid IP address."));
        // No device record exists at location 1, so the refused input reached the device's
        // configuration nowhere.
        assertTrue(agent.mml("LST DEVMAN:LC=1;").contains("No matching record"));
    }

    @Test
    void addingASwitchTheDeviceAlreadyMonitorsShowsItsAnswerAndAsksAgainWithTheInput() throws Exception {
        LanSwitchPanel panel = lanSwitchPanel();
        // The address of the switch already monitored at location 0.
        Dialog add = addSwitch(panel, "127.0.0.21");
        Dialog result = awaitDialog("Result");
        assertTrue(edt(() -> TestKit.find(result, JTextComponent.class,
                t -> t.getText().contains("already monitored")) != null), "the device's answer shown");
        edt(() -> {
            result.dispose();
            return null;
        });
        // The dialog shown again is a new window, told apart from the first by identity.
        Dialog again = awaitShowing(Dialog.class, d -> "Add LAN Switch Monitor".equals(d.getTitle()) && d != add);
        // Spaces are removed from the cell text before comparing, so an address shown with spaces
        // between its fields still matches.
        assertEquals("127.0.0.21", edt(() -> String.valueOf(table(again).getValueAt(ipRow(table(again)), 1))
                .replace(" ", "")));
        click(again, "Cancel");
        assertTrue(agent.mml("LST DEVMAN:LC=1;").contains("No matching record"));
    }

    @Test
    void monitoringWindowTellsWhenTheDeviceNoLongerMonitorsTheSwitch() throws Exception {
        // Adds a switch at location 1 through the agent, bypassing the UI, so the list must pick
        // it up from the device.
        assertTrue(agent.mml("ADD DEVMAN:NIP=\"127.0.0.24\",NPT=161,DTP=1,LC=1;").contains("RETCODE = 0"));
        LanSwitchPanel panel = lanSwitchPanel();
        select(panel, 1, "Normal");
        click(panel, "Start");
        JInternalFrame window = awaitShowing(JInternalFrame.class,
                f -> String.valueOf(f.getTitle()).endsWith("127.0.0.24"));
        // Waiting for the ports makes sure monitoring is running before the agent removes the
        // switch.
        portTable(window);
        assertTrue(agent.mml("RMV DEVMAN:NIP=\"127.0.0.24\";").contains("RETCODE = 0"));
        // Only a showing label counts, so the message must be visible in the window, not merely
        // set.
        await("the window tells", () -> null != edt(() -> TestKit.find(window, JLabel.class,
                l -> l.isShowing() && "Monitoring the LAN Switch is cancelled".equals(l.getText()))));
        select(panel, 1, "Unconfigured");
    }

    @Test
    void lanSwitchMonitoringIsCancelled() throws Exception {
        assertTrue(agent.mml("ADD DEVMAN:NIP=\"127.0.0.23\",NPT=161,DTP=1,LC=1;").contains("RETCODE = 0"));
        LanSwitchPanel panel = lanSwitchPanel();
        select(panel, 1, "Normal");
        click(panel, "Cancel");
        Dialog confirm = awaitDialog("Confirm");
        click(confirm, "Yes");
        await("the device no longer monitors it",
                () -> agent.mml("LST DEVMAN:NIP=\"127.0.0.23\";").contains("No matching record"));
        select(panel, 1, "Unconfigured");
    }

    @Test
    void lanSwitchInformationIsDisplayed() throws Exception {
        LanSwitchPanel panel = lanSwitchPanel();
        select(panel, 0, "Normal");
        click(panel, "Display");
        Dialog info = awaitDialog("Display LAN Switch Information");
        JTable values = edt(() -> table(info));
        assertEquals("Name=LAN Switch Type | Value=S3026 | ", edt(() -> rowText(values, 1)));
        // Row 5 shows the management port the switch was configured with.
        assertEquals("Name=Management Port | Value=161 | ", edt(() -> rowText(values, 5)));
    }

    /** The displayed columns of a row (the first holds the report object), joined by '|'. */
    static String row(JTable t, int r) {
        StringBuilder b = new StringBuilder();
        // Reads the model rather than the view, starting at column 1, so moving columns in the
        // table cannot change the text.
        for (int c = 1; c < t.getModel().getColumnCount(); c++) {
            b.append(c > 1 ? "|" : "").append(t.getModel().getValueAt(r, c));
        }
        return b.toString();
    }
}
