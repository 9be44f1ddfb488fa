/*
 * Shows the "auto save to file" part of a trace dialog: a label, a text field prefilled with a
 * default output path, and a "..." button that opens a save dialog for picking a .tmf file.
 * Everything it shows comes from the owning TrcBasicDlg: its resource strings, task manager, node
 * name and NE info. The owner reads fileNameTextField and isEnabled() when it stores its basic
 * parameters, and calls checkValid() before that when OK is pressed.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.CompTitledPanel;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 文件选择器对话框，以方便用户选择数据文件存放位置.
 *
 */
public class TrcFileChooserPanel extends CompTitledPanel
{
    // Some default value.
    private static final int DEFAULT_FIELD_WIDTH = 200;

    /**
     * Combined with TrcBasicDlg.DEFAULT_ROW_HIGHT, this gives the "..." button a 20x20 size.
     */
    private static final int DEFAULT_BUTTON_WIDTH = 20;

    // Constants for definite initial capacity to StringBuffer.
    private static final int DEFAULT_CAPCITY = 50;

    private static final int DEFAULT_COUNT = 150;

    // Constants for intercepting or connecting String.
    private static final String STR_UNDERLINE = "_";

    private static final String EMPTY_SPACE = "";

    private static final String SPACE = " ";

    private static final char UNDER_LINE = '_';

    /**
     * Description shown beside the "tmf" filter in the save dialog.
     */
    private static final String STRING_CONSTANT = "Save trace file(*.tmf)";

    // Display the path of selected file.
    public JTextField fileNameTextField = null;

    // The button to execute the choosing file operation.
    // Chooser will start after click it.
    private JButton fileChooserButton = null;

    // File dialog has been open or not.
    private boolean fileDialogOpening = false;

    // Owner dialog.
    private TrcBasicDlg trcBasicDlg = null;

    /**
     * 构造函数.
     *
     * @param trcBasicDlg
     *            TrcBasicDlg
     */
    public TrcFileChooserPanel(final TrcBasicDlg trcBasicDlg)
    {
        // The panel title comes from the owner's trcDlgRes, so the owner must have built its
        // resources first; TrcBasicDlg does this in its constructor before basicInit() creates
        // this panel.
        super(trcBasicDlg.trcDlgRes.strAutoSaveToFile);
        this.setPreferredSize(new Dimension(335, 70));
        this.trcBasicDlg = trcBasicDlg;
        GridBagLayout gridBagLayout = new GridBagLayout();
        this.setLayout(gridBagLayout);
        JPanel contentPane = this.getContentPane();
        contentPane.setLayout(gridBagLayout);
        // Initialize Label.
        Dimension labelDimension = new Dimension(
                TrcBasicDlg.DEFAULT_LEFT_LABEL_WIDTH,
                TrcBasicDlg.DEFAULT_ROW_HIGHT);
        JLabel fileNameLabel = new JLabel();
        fileNameLabel.setMinimumSize(labelDimension);
        fileNameLabel.setPreferredSize(labelDimension);
        fileNameLabel.setText(trcBasicDlg.trcDlgRes.strFileName);

        // Initialize TextField.
        Dimension fieldDimension = new Dimension(DEFAULT_FIELD_WIDTH,
                TrcBasicDlg.DEFAULT_ROW_HIGHT);
        // The default path has the form <canonical user.dir/adaptorPath>/output/<node
        // name>_<yy-MM-dd-HH-mm-ss>.tmf, so each newly opened panel proposes a new file name.
        this.fileNameTextField = new JTextField();
        this.fileNameTextField.setMinimumSize(fieldDimension);
        this.fileNameTextField.setPreferredSize(fieldDimension);
        // Display default output file.
        String dir = System.getProperty("user.dir");
        StringBuffer sb = new StringBuffer(DEFAULT_CAPCITY);
        dir = sb.append(dir).append(File.separator).
        append(trcBasicDlg.taskMgr.getAdaptorPath()).toString();

        // If canonicalization fails, the error is only traced and the joined, uncanonicalized path
        // is used as it is.
        try
        {
            dir = new File(dir).getCanonicalPath();
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "[Trace] TrcFileChooserPanel",
                    "public TrcFileChooserPanel(final TrcBasicDlg trcBasicDlg)",
                        new StringBuffer().append("Getting file path error:IOExcetion is: ").
                        append(ex.getMessage()).toString());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
        String date = sdf.format(new Date());

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(dir);
        strBuf.append(File.separatorChar);
        strBuf.append("output");
        strBuf.append(File.separatorChar);
        // replaceAll treats the single space as a regex, so each space becomes one underscore; for
        // example "RNC 1" becomes "RNC_1". UNDER_LINE + EMPTY_SPACE only turns the char into a
        // String.
        strBuf.append(trcBasicDlg.strNodeName.replaceAll(SPACE, UNDER_LINE + EMPTY_SPACE));
        strBuf.append(UNDER_LINE);
        strBuf.append(date);
        strBuf.append(".tmf");
        this.fileNameTextField.setText(strBuf.toString());
        // Initialize Button.
        Dimension buttonDimension = new Dimension(DEFAULT_BUTTON_WIDTH,
                TrcBasicDlg.DEFAULT_ROW_HIGHT);
        this.fileChooserButton = new JButton();
        this.fileChooserButton.setMinimumSize(buttonDimension);
        this.fileChooserButton.setPreferredSize(buttonDimension);
        this.fileChooserButton.setText("...");
        this.fileChooserButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(final ActionEvent e)
                    {
                        File file = null;
                        // A new chooser and decorator are built on every click, so no selection
                        // carries over between clicks except through the text field.
                        SaveFileChooser chooser = new SaveFileChooser();
                        FileChooserDecorator decorator = new FileChooserDecorator(chooser);
                        chooser.addChoosableFileFilter(new FileChooserFilter("tmf", STRING_CONSTANT));
                        // Ignore the click while a file dialog is already open.
                        if (fileDialogOpening)
                        {
                            // While the flag is set, a second click returns before any dialog is
                            // shown.
                            return;
                        }
                        // Preselecting the current text makes the dialog open on the path already
                        // in the field, whether that is the default or an earlier choice.
                        chooser.setSelectedFile(new File(TrcFileChooserPanel.this.
                                fileNameTextField.getText()));
                        // Open filer dialog.
                        fileDialogOpening = true;
                        int result = decorator.showSaveDialog(trcBasicDlg);
                        // Reset the flag so the file dialog can be opened again.
                        fileDialogOpening = false;
                        // Any result other than approval, such as cancel, leaves the text field
                        // unchanged.
                        if (JFileChooser.APPROVE_OPTION == result)
                        {
                            file = decorator.getSelectedFile();
                            TrcFileChooserPanel.this.fileNameTextField
                                    .setText(file.getPath());
                        }
                    }
                }
                );

         // Set the location such as x,y,width,height.
        GridBagConstraints gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.weightx = 0;
        gbConstraints.weighty = 0;
        // Only the label gets the left indent, which lines it up with the other trace panels that
        // use DEFAULT_LEFT_SPACE_WIDTH.
        gbConstraints.insets = new Insets(0,TrcBasicDlg.DEFAULT_LEFT_SPACE_WIDTH, 0, 0);
        contentPane.add(fileNameLabel,gbConstraints);
        gbConstraints.gridx = 1;
        gbConstraints.insets = new Insets(0, 0, 0, 0);
        contentPane.add(this.fileNameTextField,gbConstraints);
        gbConstraints.gridx = 2;
        gbConstraints.insets = new Insets(0,0, 0, 0);
        contentPane.add(this.fileChooserButton,gbConstraints);
        gbConstraints.gridx = 3;
        // This zero-width strut is the only cell in row 0 with horizontal weight, so it takes all
        // extra width and keeps the label, field and button at their preferred sizes on the left.
        gbConstraints.weightx = 1.0;
        gbConstraints.insets = new Insets(0,0, 0, 0);
        contentPane.add(Box.createHorizontalStrut(0),gbConstraints);
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        // The strut spans all four columns and has weighty 1.0, so it takes extra vertical space
        // and keeps row 0 at the top of the panel.
        gbConstraints.gridwidth = 4;
        gbConstraints.weighty = 1.0;
        gbConstraints.insets = new Insets(0,0, 0, 0);
        contentPane.add(Box.createHorizontalStrut(1),gbConstraints);
    } // 构造函数

    /**
     * Checks the validity of file option dialog.
     *
     * @exception OperationException - an OptionException will be thrown
     * if any exception is caught during the operation.
     */
    public void checkValid()
        throws OperationException
    {
        // A disabled panel always passes validation. The owner enables or disables it from the
        // stored bAutoSaveToFile value when the dialog opens.
        if (this.isEnabled())
        {
            if (EMPTY_SPACE.equals(this.fileNameTextField.getText().trim()))
            {
              // The error code is looked up in the "trace" error resource that TrcBasicDlg
              // registers in its constructor, and the text field is passed along with the
              // exception.
              throw new OperationException("trace",this.trcBasicDlg.lmtNEInfo, 150, // 150文件名不能为空
                this.fileNameTextField);
            }
        }
    }
}// Class TrcFileChooserPanel
