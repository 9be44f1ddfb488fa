package com.huawei.ilmt.service;

import static com.huawei.help.TestKit.edt;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.await;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.awaitShowing;
import static com.huawei.ilmt.service.ServiceModulesJobsTest.awaitTable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.huawei.help.TestKit;
import com.huawei.ilmt.LmtTestKit;
import com.huawei.ilmt.common.util.configpanel.ConfigPanel;
import com.huawei.ilmt.common.util.configpanel.ODModel;
import com.huawei.ilmt.common.util.gnrinputdlg.GnrInputDialog;
import com.huawei.ilmt.common.util.inplacectrls.CComObj;
import com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.ilmt.service.subscriber.ChildToolBar;
import com.huawei.ilmt.service.subscriber.CustomizeFilterDlg;
import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.ilmt.service.subscriber.utilcomponent.SubscriberSlipScrollPane;

/**
 * Subscriber management (SubscriberModule, loaded from the version's module list) from the running main program,
 * logged in to office LOCALNE: a view of the navigation tree lists the device's records through the object
 * descriptions (a query, then its pages), and its configuration panel adds a record (and shows the device's refusal
 * of one it holds) and removes one; the toolbar's filter narrows the list.
 */
class SubscriberJobsTest {
    @BeforeAll
    static void login() throws Exception {
        ServiceModulesJobsTest.login();
    }

    @AfterAll
    static void stop() throws Exception {
        ServiceModulesJobsTest.stop();
    }

    @Test
    void braViewListsTheGatewaysTheSubscribersOfOneAndAddsAndRemovesASubscriber() throws Exception {
        // the filter file keeps a filter of the subscriber list, in a section parted by a blank line from the one before
        Path filterFile = new File(CommonDict.FILTER_PATH).toPath();
        byte[] filters = Files.readAllBytes(filterFile);
        Files.writeString(filterFile, "[BRA MGW]\n\n[BRA Subscriber]\nPort 0=LST BRASUB:MGW=1,PORT=0;%%MGW:1;PORT:0;\n");
        ServiceModulesJobsTest.openNode("Subscriber Management", "BRA Subscribers");
        // the BRA media gateways of the device (object 313: LST BRAMGW, then the records of its query)
        JTable gateways = awaitTable("IP Address");
        await("the gateways listed", () -> edt(() -> rows(gateways).size() == 2));
        assertEquals(List.of("1|127.0.0.11|Access gateway 1", "2|127.0.0.12|Access gateway 2"), edt(() -> rows(gateways)));

        // a click on gateway 1 lists its subscribers (object 318, LST BRASUB:MGW=1)
        click(gateways, 0);
        JTable subscribers = awaitTable("Port");
        await("the gateway's subscribers listed", () -> edt(() -> rows(subscribers).size() == 2));
        assertEquals(List.of("6540001|1|0", "6540002|1|1"), edt(() -> rows(subscribers)));

        // a click on the subscriber list gives the configuration panel its operations; Add BRA Subscriber filled in
        // and committed adds the subscriber on the device and to the list
        edt(() -> {
            Component pane = SwingUtilities.getAncestorOfClass(SubscriberSlipScrollPane.class, subscribers);
            pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2,
                    pane.getHeight() - 2, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        ConfigPanel config = awaitShowing(ConfigPanel.class, c -> 0 < c.getTabbedGroup().getTabCount()
                && "BRA Subscriber".equals(c.getTabbedGroup().getTitleAt(0)));
        edt(() -> {
            CComObj object = ((ODModel) config.getModel()).getODContainter().getComObj();
            for (CParaItemAdapter parameter : object.getCCmdByOpID(object.getOpIDByMarkSymbol("ADD_BRASUB_318"))
                    .getParaItemAdapters()) {
                parameter.setValue("DN".equals(parameter.getMMLName()) ? "6540003"
                        : "MGW".equals(parameter.getMMLName()) ? "1" : "2");
            }
            return null;
        });
        assertEquals("Commit", edt(() -> config.getSubmitButton().getText()));
        SwingUtilities.invokeLater(config.getSubmitButton()::doClick);
        await("the subscriber added to the list", () -> edt(() -> rows(subscribers).contains("6540003|1|2")));
        assertTrue(ServiceModulesJobsTest.agent.mml("LST BRASUB:MGW=1;").matches("(?s).*Record Count\\s+=\\s+3\\s.*"));

        // committed again, the device refuses the number it now holds: its report is shown, the list keeps its rows
        SwingUtilities.invokeLater(config.getSubmitButton()::doClick);
        ResultInfoDlg refusal = awaitShowing(ResultInfoDlg.class, x -> true);
        assertTrue(edt(() -> TestKit.find(refusal.getRootPane(), JTextArea.class, x -> true).getText())
                .contains("The record already exists"));
        edt(() -> {
            refusal.dispose();
            return null;
        });
        assertEquals(List.of("6540001|1|0", "6540002|1|1", "6540003|1|2"), edt(() -> rows(subscribers)));

        // a click on the new subscriber shows it (DSP BRASUB) and hands it to the panel: Remove BRA Subscriber,
        // committed and confirmed, removes it from the device and the list
        click(subscribers, 2);
        await("the subscriber given to the panel", () -> edt(() -> config.getModel() instanceof ODModel
                && -1 != ((ODModel) config.getModel()).getInstID()));
        TestKit.click(config, "Remove BRA Subscriber");
        SwingUtilities.invokeLater(config.getSubmitButton()::doClick);
        TestKit.click(ServiceModulesJobsTest.awaitDialog("Commit"), "Yes");
        await("the subscriber removed from the list", () -> edt(() -> rows(subscribers).size() == 2));
        assertEquals(List.of("6540001|1|0", "6540002|1|1"), edt(() -> rows(subscribers)));
        assertTrue(ServiceModulesJobsTest.agent.mml("LST BRASUB:MGW=1;").matches("(?s).*Record Count\\s+=\\s+2\\s.*"));

        // Modify BRA Subscriber, port 0 -> 5, committed, changes the device and the list row; clicked after another,
        // a subscriber whose detail is held (no DSP BRASUB again) is still given to the panel: Modify BRA Subscriber
        // holds its number and the port it was given, so modifying it back to 0 changes the device again
        modifyPort(config, subscribers, "5");
        for (int row : new int[] {0, 1, 0}) {
            select(config, subscribers, row);
        }
        assertEquals("5", edt(() -> modify(config, "PORT").getValue()));
        modifyPort(config, subscribers, "0");
        // a control-click on the selected subscriber takes the selection away and leaves the panel with it
        assertEquals(0, edt(subscribers::getSelectedRow));
        edt(() -> {
            Rectangle r = subscribers.getCellRect(0, 0, true);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                subscribers.dispatchEvent(new MouseEvent(subscribers, id, System.currentTimeMillis(),
                        InputEvent.CTRL_DOWN_MASK | (MouseEvent.MOUSE_PRESSED == id ? InputEvent.BUTTON1_DOWN_MASK : 0),
                        r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        assertEquals(-1, edt(subscribers::getSelectedRow));
        assertEquals("6540001", edt(() -> modify(config, "DN").getValue()));

        // the toolbar's Filter asks for the conditions (port 1 given) and lists the subscribers that match
        filterPort(config, "1");
        JButton filter = edt(() -> TestKit.find(SwingUtilities.getAncestorOfClass(JInternalFrame.class,
                subscribers), JButton.class, b -> "Filter".equals(b.getToolTipText())));
        SwingUtilities.invokeLater(filter::doClick);
        GnrInputDialog conditions = awaitShowing(GnrInputDialog.class, x -> true);
        // the list's gateway (MGW 1) is fixed there: no other gateway's subscribers can be filtered in
        JTable form = edt(() -> TestKit.find(conditions.getRootPane(), JTable.class, x -> true));
        int gateway = edt(() -> rows(form)).stream().map(r -> r.split("\\|")[0]).toList().indexOf("MGW ID");
        assertFalse(edt(() -> form.isCellEditable(gateway, 1)));
        TestKit.click(conditions, "OK");
        await("the list filtered", () -> edt(() -> List.of("6540002|1|1").equals(rows(subscribers))));

        // right-clicked, the list is saved as text and as CSV under the name offered, which gets the type's suffix
        List<File> saved = new ArrayList<>();
        for (String[] type : new String[][] {{"Text", ".txt"}, {"CSV", ".csv"}}) {
            TestKit.rowMenu(subscribers, 0, "Save");
            SwingUtilities.invokeLater(awaitShowing(JMenuItem.class, m -> m.getText().equals("Save as " + type[0]
                    + "..."))::doClick);
            Dialog save = ServiceModulesJobsTest.awaitDialog("Save");
            JFileChooser chooser = edt(() -> TestKit.find(save, JFileChooser.class, x -> true));
            TestKit.click(save, "Save");
            await("the list saved", () -> edt(chooser::getSelectedFile).length() > 0);
            String name = edt(chooser::getSelectedFile).getName();
            assertTrue(name.startsWith("BRA Subscribers--") && name.endsWith(type[1]), name);
            saved.add(edt(chooser::getSelectedFile));
        }
        // saved as CSV onto that file again, the chooser asks, naming the file, before it overwrites it
        TestKit.rowMenu(subscribers, 0, "Save");
        SwingUtilities.invokeLater(awaitShowing(JMenuItem.class, m -> m.getText().equals("Save as CSV..."))::doClick);
        Dialog again = ServiceModulesJobsTest.awaitDialog("Save");
        edt(() -> {
            TestKit.find(again, JFileChooser.class, x -> true).setSelectedFile(saved.get(1));
            return null;
        });
        TestKit.click(again, "Save");
        Dialog overwrite = ServiceModulesJobsTest.awaitDialog("Confirm");
        List<String> asked = ServiceModulesJobsTest.texts(overwrite);
        assertTrue(asked.contains(saved.get(1).getPath() + " already exists. Do you want to overwrite it?"),
                asked.toString());
        TestKit.click(overwrite, "Yes");

        // the toolbar's list offers the filter kept in the filter file; picked, it lists the subscribers that match
        JComboBox<?> kept = edt(() -> TestKit.find(SwingUtilities.getAncestorOfClass(JInternalFrame.class,
                subscribers), JComboBox.class, c -> null != SwingUtilities.getAncestorOfClass(ChildToolBar.class, c)));
        assertEquals(List.of("Port 0"), edt(() -> IntStream.range(0, kept.getItemCount()).mapToObj(kept::getItemAt)
                .toList()));
        SwingUtilities.invokeLater(() -> kept.setSelectedIndex(0));
        await("the list filtered by the kept filter", () -> edt(() -> List.of("6540001|1|0").equals(rows(subscribers))));
        // Filter then asks for the conditions with the picked filter's (port 0) given
        SwingUtilities.invokeLater(filter::doClick);
        GnrInputDialog preset = awaitShowing(GnrInputDialog.class, x -> true);
        JTable presetForm = edt(() -> TestKit.find(preset.getRootPane(), JTable.class, x -> true));
        int port = edt(() -> rows(presetForm)).stream().map(r -> r.split("\\|")[0]).toList().indexOf("Port");
        assertEquals("0", edt(() -> ((CParaItemAdapter) presetForm.getValueAt(port, 1)).getValue()));
        TestKit.click(preset, "OK");
        await("the list filtered again", () -> edt(() -> !preset.isShowing()
                && List.of("6540001|1|0").equals(rows(subscribers))));

        // Customize Filters: the kept filter deleted (confirmed) and the window closed from its title bar, the file
        // keeps no filter of the list, and the toolbar's list, left with the applied filter's name only, is off
        JButton customize = edt(() -> TestKit.find(SwingUtilities.getAncestorOfClass(JInternalFrame.class,
                subscribers), JButton.class, b -> "Customize Filters".equals(b.getToolTipText())));
        SwingUtilities.invokeLater(customize::doClick);
        CustomizeFilterDlg custom = awaitShowing(CustomizeFilterDlg.class, x -> true);
        JTable keptTable = edt(() -> TestKit.find(custom.getRootPane(), JTable.class, x -> true));
        assertEquals(List.of("Port 0|LST BRASUB:MGW=1,PORT=0;"), edt(() -> rows(keptTable)));
        edt(() -> {
            keptTable.setRowSelectionInterval(0, 0);
            return null;
        });
        TestKit.click(custom, "Delete");
        TestKit.click(awaitShowing(Dialog.class, d -> "Confirm".equals(d.getTitle()) && LmtTestKit.texts(d)
                .contains("Also delete the record on the device?")), "Yes");
        await("the filter deleted", () -> edt(() -> 0 == keptTable.getRowCount()));
        edt(() -> {
            custom.dispatchEvent(new WindowEvent(custom, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertFalse(edt(custom::isShowing));
        assertFalse(Files.readString(filterFile).contains("Port 0"));
        assertFalse(edt(kept::isEnabled));

        // Cancel Filter lists every subscriber again; Filter then filters the list anew and offers Cancel Filter again
        JButton cancel = edt(() -> TestKit.find(SwingUtilities.getAncestorOfClass(JInternalFrame.class,
                subscribers), JButton.class, b -> "Cancel Filter".equals(b.getToolTipText())));
        SwingUtilities.invokeLater(cancel::doClick);
        await("every subscriber listed", () -> edt(() -> rows(subscribers).size() == 2));
        assertFalse(edt(cancel::isEnabled));
        filterPort(config, "0");
        SwingUtilities.invokeLater(filter::doClick);
        GnrInputDialog anew = awaitShowing(GnrInputDialog.class, x -> true);
        TestKit.click(anew, "OK");
        await("the list filtered anew", () -> edt(() -> List.of("6540001|1|0").equals(rows(subscribers))));
        await("Cancel Filter offered", () -> edt(cancel::isEnabled));
        Files.write(filterFile, filters);
    }

    /** The parameter of Modify BRA Subscriber, as the panel holds it. */
    static CParaItemAdapter modify(ConfigPanel config, String name) {
        CComObj object = ((ODModel) config.getModel()).getODContainter().getComObj();
        return Arrays.stream(object.getCCmdByOpID(object.getOpIDByMarkSymbol("MOD_BRASUB_318")).getParaItemAdapters())
                .filter(p -> p.getMMLName().equals(name)).findFirst().get();
    }

    /** Gives the port as the condition that the toolbar's Filter asks for next. */
    static void filterPort(ConfigPanel config, String port) throws Exception {
        edt(() -> {
            CComObj object = ((ODModel) config.getModel()).getODContainter().getComObj();
            for (CParaItemAdapter parameter : object.getCCmdByOpID(object.getOpIDByMarkSymbol("MARK_FILTER_OP"))
                    .getParaItemAdapters()) {
                if ("PORT".equals(parameter.getMMLName())) {
                    parameter.setValue(port);
                }
            }
            return null;
        });
    }

    /** Modify BRA Subscriber on the first subscriber (6540001): the port typed in, committed, shows in its row. */
    static void modifyPort(ConfigPanel config, JTable subscribers, String port) throws Exception {
        select(config, subscribers, 0);
        TestKit.click(config, "Modify BRA Subscriber");
        edt(() -> {
            ((JTextComponent) modify(config, "PORT").getJComponent()).setText(port);
            return null;
        });
        SwingUtilities.invokeLater(config.getSubmitButton()::doClick);
        await("the port modified", () -> edt(() -> !rows(subscribers).isEmpty()
                && rows(subscribers).get(0).equals("6540001|1|" + port)));
        assertTrue(ServiceModulesJobsTest.agent.mml("DSP BRASUB:DN=\"6540001\";").contains("Port  =  " + port));
    }

    /** Clicks the subscriber's row and waits until the panel holds it (its number in Modify BRA Subscriber). */
    static void select(ConfigPanel config, JTable subscribers, int row) throws Exception {
        click(subscribers, row);
        // a reload after a change may show the list empty for a moment
        await("the subscriber given to the panel", () -> edt(() -> rows(subscribers).size() > row
                && rows(subscribers).get(row).startsWith(modify(config, "DN").getValue() + "|")));
    }

    /** The rows of the table, cells joined by '|'. */
    static List<String> rows(JTable table) {
        List<String> out = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            StringBuilder b = new StringBuilder();
            for (int c = 0; c < table.getColumnCount(); c++) {
                b.append(0 == c ? "" : "|").append(table.getValueAt(r, c));
            }
            out.add(b.toString());
        }
        return out;
    }

    /** Selects the row and clicks it, as the user does. */
    static void click(JTable table, int row) throws Exception {
        edt(() -> {
            table.setRowSelectionInterval(row, row);
            Rectangle r = table.getCellRect(row, 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 3,
                    r.y + 3, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }
}
