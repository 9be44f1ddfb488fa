package com.huawei.iview.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.ToolSample;
import com.huawei.help.TestKit;
import com.huawei.iview.templates.charts.ChartStyleInformation;
import com.huawei.iview.templates.wizard.IWizardInterface;
import com.huawei.iview.templates.wizard.WizardTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.io.TempDir;

/** The style-file readers of the templates: XML in, serialized style object out. */
class XMLFileReadersTest {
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
        ToolSample.copy("templates", dir);
        // the wizard's steps are classes of the application; this one names the step below
        Files.writeString(new File(dir, "wizard.xml").toPath(), "<iViewWizard><WizardStepInformation step_number=\"1\""
                + " step_ui=\"" + Step.class.getName() + "\"/></iViewWizard>");
        TestKit.run(dir, null, "com.huawei.iview.templates." + reader, name + ".xml", name + ".obj");

        Object style;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, name + ".obj")))) {
            style = in.readObject();
        }
        Field f = style.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object v = f.get(style);
        assertEquals(value, v instanceof Object[] ? Arrays.toString((Object[]) v) : String.valueOf(v));
    }

    @Test
    void aSeriesWithoutItsLabelKeepsNoSeriesLabels(@TempDir File dir) throws Exception {
        ToolSample.copy("templates", dir);
        File xml = new File(dir, "barchart.xml");
        Files.writeString(xml.toPath(), Files.readString(xml.toPath()).replace("<SeriesInformation label=\"Voice\"",
                "<SeriesInformation"));
        TestKit.run(dir, null, "com.huawei.iview.templates.charts.bar.BarChartXMLFileReader", "barchart.xml", "barchart.obj");

        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "barchart.obj")))) {
            assertNull(((ChartStyleInformation) in.readObject()).getSeriesLabel());
        }
    }

    /** A wizard step, as an application would write one. */
    public static class Step extends JPanel implements IWizardInterface {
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
