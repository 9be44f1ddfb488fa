/*
 * Runs each template style reader as a separate program on the sample XML files, reads back the
 * serialized style object it writes, and checks one of that object's own fields by reflection. The
 * tests then exercise what these styles feed. Property form styles must shift their parallel
 * arrays of names, renderers and listeners together on insert and remove, and keep them through
 * saving. A table is built from the sample table style. Trees are checked for selection by typing
 * and for sorted models. Swing objects are built and driven inside edt lambdas, whose return
 * values the tests read, and await takes a description and a condition the test waits on. Hook and
 * Step are named by class-name strings that the tests hand to the code under test.
 */
package com.huawei.iview.templates;

import static com.huawei.help.TestKit.await;
import static com.huawei.help.TestKit.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;
import com.huawei.ilmt.LmtTestKit;
import com.huawei.iview.templates.charts.ChartStyleInformation;
import com.huawei.iview.templates.propertyform.PropertyFormTemplate;
import com.huawei.iview.templates.table.TableStyleInformation;
import com.huawei.iview.templates.table.TableTemplate;
import com.huawei.iview.templates.table.TableTemplateModel;
import com.huawei.iview.templates.tree.DefaultTreeEventHandler;
import com.huawei.iview.templates.tree.SortableDefaultTreeModel;
import com.huawei.iview.templates.tree.TreeStyleInformationManager;
import com.huawei.iview.templates.tree.TreeTemplate;
import com.huawei.iview.templates.wizard.IWizardInterface;
import com.huawei.iview.templates.wizard.WizardTemplate;
import com.huawei.iview.util.FileChooser;
import com.huawei.iview.util.ObjectManager;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.io.TempDir;

/**
 * The style-file readers of the templates (XML in, serialized style object out), and the templates that use what they
 * keep: property form styles, tables and trees.
 */
class XMLFileReadersTest {
    /**
     * Each row gives the reader class relative to com.huawei.iview.templates, the base name of its
     * XML input and object output, a field of the written style, and that field's expected text.
     * For the wizard row, that text is a one-element array holding the Step class name that the
     * test itself writes into wizard.xml.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource(delimiter = '|', textBlock = """
            tree.TreeXMLFileReader                     | tree           | rowHeight     | 18
            table.TableXMLFileReader                   | table          | columnLabels  | [Name, Value]
            propertyform.PropertyFormXMLFileReader     | propertyform   | propertyNames | [Name, Type]
            progressdialog.ProgressDialogXMLFileReader | progressdialog | dialogTitle   | Loading
            charts.bar.BarChartXMLFileReader           | barchart       | xAxisLabel    | Hour
            charts.pie.PieChartXMLFileReader           | piechart       | pieStartAngle | 90.0
            wizard.WizardXMLFileReader                 | wizard         | stepNames     | [com.huawei.iview.templates.XMLFileReadersTest$Step]
            """)
    void writesTheStyleObject(String reader, String name, String field, String value, @TempDir File dir)
            throws Exception {
        // The sample template files go into the temporary directory, which is the directory handed
        // to the reader run below.
        ToolSample.copy("templates", dir);
        // the wizard's steps are classes of the application; this one names the step below
        Files.writeString(new File(dir, "wizard.xml").toPath(), "<iViewWizard><WizardStepInformation step_number=\"1\""
                + " step_ui=\"" + Step.class.getName() + "\"/></iViewWizard>");
        // The reader takes the XML name and the output name as its two arguments, for example
        // tree.xml in and tree.obj out; the second is the file read back below.
        TestKit.run(dir, null, "com.huawei.iview.templates." + reader, name + ".xml", name + ".obj");

        Object style;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, name + ".obj")))) {
            style = in.readObject();
        }
        // getDeclaredField only finds fields declared by the style object's own class, not
        // inherited ones, and setAccessible lets a private field be read.
        Field f = style.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object v = f.get(style);
        // Arrays compare by Arrays.toString, so the String array Name, Value reads "[Name,
        // Value]". Other values go through String.valueOf, so an int 18 reads "18" and a
        // floating-point 90 reads "90.0".
        assertEquals(value, v instanceof Object[] ? Arrays.toString((Object[]) v) : String.valueOf(v));
    }

    @Test
    void aSeriesWithoutItsLabelKeepsNoSeriesLabels(@TempDir File dir) throws Exception {
        ToolSample.copy("templates", dir);
        File xml = new File(dir, "barchart.xml");
        // Every occurrence of that exact opening text loses its label attribute, so the Voice
        // series has no label when the reader runs.
        Files.writeString(xml.toPath(), Files.readString(xml.toPath()).replace("<SeriesInformation label=\"Voice\"",
                "<SeriesInformation"));
        TestKit.run(dir, null, "com.huawei.iview.templates.charts.bar.BarChartXMLFileReader", "barchart.xml", "barchart.obj");

        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "barchart.obj")))) {
            // One series without its label is enough for the style to hold no series labels at
            // all, rather than a partial list.
            assertNull(((ChartStyleInformation) in.readObject()).getSeriesLabel());
        }
    }

    /** Name, Type (with a listener and a renderer), Size: Kind goes in first, then Type is taken out. */
    @ParameterizedTest
    @ValueSource(classes = {com.huawei.iview.templates.propertyform.PropertyFormStyleInformation.class,
            com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormStyleInformation.class})
    void listenersAndRenderersStayWithTheirProperty(Class<?> type, @TempDir File dir) throws Exception {
        // Both style classes are driven through the reflective call helper, because the test uses
        // no type they share; only their method names match.
        Object info = type.getConstructor().newInstance();
        // The Object cast makes the array a single argument, instead of having it spread out as
        // the helper's varargs.
        call(info, "setPropertyNames", (Object) new String[] {"Name", "Type", "Size"});
        call(info, "setPropertyCellRenderers", (Object) new String[] {null, Hook.class.getName(), null});
        call(info, "setPropertyListeners", (Object) new String[][] {{}, {Hook.class.getName()}, {}});
        // The helper matches on name and argument count only, so the boxed 0 is unboxed by invoke
        // for an int parameter. Before the insert, the arrays are names Name, Type, Size,
        // renderers null, Hook, null, and listener arrays of lengths 0, 1, 0.
        call(info, "insertProperty", "Kind", 0);
        // After inserting Kind at 0, the arrays are Kind, Name, Type, Size with Hook in third
        // place. Removing Type must drop Hook from both parallel arrays, leaving three entries of
        // renderer null and zero listeners.
        call(info, "removeProperty", "Type");
        File file = new File(dir, "form.obj");
        // The style is checked both in memory and after a save and load round trip, so the
        // parallel arrays must survive serialization too.
        ObjectManager.saveObject(file, info);
        // as kept, and as read back from the saved style
        for (Object i : List.of(info, ObjectManager.loadObject(file))) {
            assertEquals("[0, 0, 0] [null, null, null]",
                    Arrays.toString(Stream.of((Object[][]) call(i, "getPropertyListeners")).mapToInt(l -> l.length)
                            .toArray()) + " " + Arrays.toString((Object[]) call(i, "getPropertyCellRenderers")));
        }
    }

    /** Calls the public method of that name and argument count. */
    static Object call(Object o, String name, Object... args) throws Exception {
        // getMethods lists public methods, inherited ones included. The first one with a matching
        // name and argument count is invoked without checking parameter types, so if two overloads
        // share that count, whichever getMethods lists first is used, and that order is
        // unspecified.
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(o, args);
            }
        }
        // Reaching this point means no public method fits, and the exception carries only the
        // name.
        throw new NoSuchMethodException(name);
    }

    /** A property's listener and renderer, as an application would write one. */
    public static class Hook implements com.huawei.iview.templates.propertyform.IPropertyFormListener,
            com.huawei.ilmt.common.utilcomponent.propertyform.IPropertyFormListener,
            com.huawei.iview.templates.propertyform.IRendererInterface,
            com.huawei.ilmt.common.utilcomponent.propertyform.IRendererInterface {
        /**
         * The two valueChanged overloads each satisfy one form listener interface, and both do
         * nothing, since only the class name matters to the test.
         */
        public void valueChanged(PropertyFormTemplate form, String prop, Object value) {
        }

        public void valueChanged(com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate form,
                String prop, Object value) {
        }

        /**
         * Null values render as the text "null", because String.valueOf is used.
         */
        public Component getRenderer(Object value) {
            return new JLabel(String.valueOf(value));
        }
    }

    /** The table of the sample table style, its model of the class given. */
    static TableTemplate table(File dir, Class<?> model) throws Exception {
        ToolSample.copy("templates", dir);
        File xml = new File(dir, "table.xml");
        // The style's model class name is swapped for the given model's name. When the given class
        // is DefaultTableModel itself, the text stays the same.
        Files.writeString(xml.toPath(), Files.readString(xml.toPath()).replace(DefaultTableModel.class.getName(),
                model.getName()));
        TestKit.run(dir, null, "com.huawei.iview.templates.table.TableXMLFileReader", "table.xml", "table.obj");
        TableStyleInformation info = (TableStyleInformation) ObjectManager.loadObject(new File(dir, "table.obj"));
        // The table is built from the loaded style object, not from the XML, so the reader's
        // output is what this test depends on.
        return edt(() -> new TableTemplate(info));
    }

    /** Name sorts, Value does not; the user has dragged Value before Name. */
    @Test
    void aMovedColumnSortsByItsOwnFlag(@TempDir File dir) throws Exception {
        // Rows b,1 and a,2 are added in that order, so they start unsorted by Name.
        TableTemplate table = table(dir, TableTemplateModel.class);
        assertEquals("a", edt(() -> {
            ((DefaultTableModel) table.getModel()).addRow(new Object[] {"b", "1"});
            ((DefaultTableModel) table.getModel()).addRow(new Object[] {"a", "2"});
            // After the move, view column 0 shows Value and view column 1 shows Name.
            table.moveColumn(1, 0);
            table.sortTable(new int[] {0}, true);
            table.sortTable(new int[] {1}, true);
            // This reads Name in the first row: a if the rows are now sorted by Name ascending, b
            // if they kept their insertion order.
            return table.getValueAt(0, 1);
        }));
    }

    /** More rows than are saved at once (5000), in chunks of 2000 and a last shorter one. */
    @Test
    void allOfManyRowsAreSaved(@TempDir File dir) throws Exception {
        TableTemplate table = table(dir, DefaultTableModel.class);
        File csv = new File(dir, "rows.csv");
        // The reference stays null until saveAs returns, so null means the save is still running.
        AtomicReference<Boolean> saved = new AtomicReference<>();
        try {
            // invokeLater does not wait, so the event thread can sit in saveAs with the chooser
            // open while this thread finds the chooser and answers it.
            SwingUtilities.invokeLater(() -> {
                // The loop is inclusive, so it adds 6001 rows: three chunks of 2000 and a final
                // chunk of 1.
                for (int i = 0; i <= 6000; i++) {
                    ((DefaultTableModel) table.getModel()).addRow(new Object[] {"row" + i, i});
                }
                saved.set(table.saveAs("Rows", "", ""));
            });
            // The condition is met as soon as any showing dialog contains a file chooser.
            await("the file chooser", () -> null != TestKit.showingDialog(d -> null != TestKit.find(d,
                    JFileChooser.class, x -> true)));
            edt(() -> {
                JFileChooser chooser = TestKit.find(TestKit.showingDialog(d -> true), JFileChooser.class, x -> true);
                // The CSV filter is set before the file is chosen and approved, and
                // approveSelection acts as pressing the approve button.
                chooser.setFileFilter(FileChooser.CSV_FILECHOOSERFILTER);
                chooser.setSelectedFile(csv);
                chooser.approveSelection();
                return null;
            });
            await("the save to end", () -> null != saved.get());
            assertTrue(saved.get());
            // row6000 is the last row added, so its presence shows that the final short chunk was
            // written; the file contents are polled rather than read once.
            await("the last row written", () -> csv.exists() && Files.readString(csv.toPath()).contains("row6000"));
        } finally {
            // Windows left open are disposed even when an assertion fails.
            LmtTestKit.disposeWindows();
        }
    }

    /** Typing a node's first letter selects it, the last row too, and again after a search has ended. */
    @Test
    void typingSelectsTheNodeEachTime() throws Exception {
        TreeTemplate tree = edt(() -> {
            TreeTemplate t = new TreeTemplate();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) t.getModel().getRoot();
            for (String name : List.of("alpha", "beta", "gamma")) {
                ((DefaultTreeModel) t.getModel()).insertNodeInto(new DefaultMutableTreeNode(name), root,
                        root.getChildCount());
            }
            // Expanding row 0 makes the three children rows of the tree, so each can be selected.
            t.expandRow(0);
            t.setTreeEventHandler(new DefaultTreeEventHandler(t));
            return t;
        });
        // gamma comes first because it is the last row; beta then checks that a second search
        // selects again.
        for (String name : List.of("gamma", "beta")) {
            edt(() -> {
                // The key event carries the first letter only as its key character, with an
                // undefined key code.
                KeyEvent e = new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_UNDEFINED, name.charAt(0));
                // Each key listener is called directly with the event instead of having it queued
                // through the component.
                for (KeyListener l : tree.getKeyListeners()) {
                    l.keyPressed(e);
                }
                return null;
            });
            await(name + " selected", () -> name.equals(String.valueOf(tree.getLastSelectedPathComponent())));
        }
    }

    /** Sorted, c a b shows as a b c; d put in at position 1 shows there, the others keep their places. */
    @Test
    void aNodePutIntoASortedParentKeepsTheOthers() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        SortableDefaultTreeModel model = new SortableDefaultTreeModel(root);
        for (String name : List.of("c", "a", "b")) {
            model.insertNodeInto(new DefaultMutableTreeNode(name), root, root.getChildCount());
        }
        model.setOrder(true);
        model.sort(root);
        // Inserting at index 1 of the sorted view puts d between a and b without resorting, so the
        // expected order is a, d, b, c.
        model.insertNodeInto(new DefaultMutableTreeNode("d"), root, 1);
        // The children are read through the model's getChild, which reports the sorted order,
        // rather than from the node itself.
        assertEquals("[a, d, b, c]", IntStream.range(0, model.getChildCount(root))
                .mapToObj(i -> String.valueOf(model.getChild(root, i))).toList().toString());
    }

    /** Sorted, c a b shows as a b c; taking c out leaves the rows a and b. */
    @Test
    void aNodeTakenFromASortedParentLeavesTheOtherRows() throws Exception {
        List<String> rows = edt(() -> {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
            SortableDefaultTreeModel model = new SortableDefaultTreeModel(root);
            for (String name : List.of("c", "a", "b")) {
                model.insertNodeInto(new DefaultMutableTreeNode(name), root, root.getChildCount());
            }
            model.setOrder(true);
            model.sort(root);
            TreeTemplate tree = new TreeTemplate();
            tree.setModel(model);
            tree.expandRow(0);
            // According to the expected rows, root.getChildAt(0) is c, the first child inserted,
            // even though the model shows a first; removing it must leave the rows a and b.
            model.removeNodeFromParent((DefaultMutableTreeNode) root.getChildAt(0));
            return IntStream.range(0, tree.getRowCount())
                    .mapToObj(i -> String.valueOf(tree.getPathForRow(i).getLastPathComponent())).toList();
        });
        // The root appears as the first row because the tree lists it at row 0.
        assertEquals("[root, a, b]", rows.toString());
    }

    /** A tree made with the sample tree style starts with an empty root. */
    @Test
    void aStyledTreeStartsEmpty(@TempDir File dir) throws Exception {
        ToolSample.copy("templates", dir);
        TestKit.run(dir, null, "com.huawei.iview.templates.tree.TreeXMLFileReader", "tree.xml", "tree.obj");
        // The tree reads its style from the reader's output file through the style information
        // manager.
        TreeTemplate tree = edt(() -> new TreeTemplate(
                new TreeStyleInformationManager(new File(dir, "tree.obj").getPath())));
        assertEquals(0, tree.getModel().getChildCount(tree.getModel().getRoot()));
    }

    /** A wizard step, as an application would write one. */
    public static class Step extends JPanel implements IWizardInterface {
        /**
         * The step reports itself as step 1 and also as its own next step. It refuses next and
         * previous, allows finishing, accepts any entry as valid, and holds no information.
         */
        public void setParent(WizardTemplate parent) {
        }

        public JPanel getDisplayPanel() {
            return this;
        }

        public int getNextStepNumber() {
            return 1;
        }

        public boolean isPreviousAllowed() {
            return false;
        }

        public boolean isNextAllowed() {
            return false;
        }

        public boolean isFinishAllowed() {
            return true;
        }

        public void setInformation(Object information) {
        }

        public Object getInformation() {
            return null;
        }

        public boolean isUserEntryValid() {
            return true;
        }

        public int getStepNumber() {
            return 1;
        }

        public void finishAction() {
        }

        public void cancelAction() {
        }

        public void displayHelp() {
        }
    }
}
