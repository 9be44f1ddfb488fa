/*
 * Modal dialog that shows a message with OK or Yes/No buttons. When detail information is given,
 * it adds a toggle button that inserts or removes a detail panel below the buttons. The
 * constructors store the message and detail, wrap the message in an OptionPane and call init. init
 * lays out the message and button rows in a GridBagLayout and builds the detail panel ahead of
 * time: a table for a two-dimensional array, using its first row as the header, or wrapped text
 * otherwise. Button listeners store the chosen option and close the window, and confirmShow
 * returns that option once the modal show ends.
 */
package com.huawei.iview.templates.dialog;

import com.huawei.iview.framework.lookandfeel.UIStyleTool;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;

/**
 * <p>显示一个定制的通用对话框，和<br>OptionPane</p>
 * <p>注意：当生成一个无详细信息按钮的对话框时，请用OptionPane代替本类</p>
 * <p>当输入的detailInformation对象是一个对象的二维数组时，dlg自动解析为table型，否则，以纯文本显示(调用了toString())</p>
 *
 */
public class DetailMessageDlg extends JDialog {

    /**
     * Filled by setDetailInformation the first time a table is built, then reused as the class key
     * for the default cell renderer.
     */
    static Class objectClass;  // cached Class of java.lang.Object
    /**
     * Button captions come from this bundle, which is loaded once at class initialization using
     * the default locale at that moment.
     */
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.templates.dialog.resources.DetailMessageDlgRes");
    /**
     * When true, init outlines the button panel in red so its bounds are visible while adjusting
     * the layout.
     */
    private static boolean debug = false;

    /**
     * 当Dialog有yes and no 按钮时，见OK_OPTION NO_OPTION.
     * 有Yes or no按钮时，按Yes代表此值 0
     */
    public static final int YES_OPTION = 0;

    /**
     * 当Dialog有yes and no 按钮时，见OK_OPTION NO_OPTION.
     * <p>有Yes or no按钮时，按NO代表此值 &nbsp 1</p>
     */
    public static final int NO_OPTION = 1;


    /**
     * 当Dialog有yes and no 按钮时，见YES_OPTION NO_OPTION.
     * <p>有OK 或者OK Cancel 按钮时，按OK钮，则返回此值&nbsp 0</p>
     */
    public static final int OK_OPTION = 0;

    /**
     * 当Dialog有yes and no 按钮时，见YES_OPTION NO_OPTION.
     * <p>有OK 或者OK Cancel 按钮时，按Cancel钮，则返回此值&nbsp 2</p>
     */
    public static final int CANCEL_OPTION = 2;

    /**
     * 当Dialog有yes and no 按钮时，见YES_OPTION NO_OPTION.
     * <p>有CLOSE 按钮时，按CLOSE钮，则返回此值&nbsp 3</p>
     */
    public static final int CLOSE_OPTION = 3;

    /**
     * 把对话框下面的按钮全定义为OK_ONLY_OPTION(只OK按钮)
     */
    public static final int OK_ONLY_OPTION = 0;

    /**
     * 把对话框下面的按钮全定义为YES_NO_OPTION(yes 和 no 按钮)
     */
    public static final int YES_NO_OPTION = 1;

    /**
     * Kept as a field so the show and hide methods can add and remove the detail panel after init
     * has finished.
     */
    private Container rootContainer = null;
    /**
     * Replaced before each add. The grid rows used are 1 for the message, 2 for the buttons and 3
     * for the detail panel.
     */
    private GridBagConstraints constraints = null;
    /**
     * An Object[][] is shown as a table, and any other object is shown as its toString() text. A
     * null value means no detail button is created.
     */
    protected Object detailInformation;

    // detail button
    private JButton detailInfoButton = new JButton();

    // OK button
    private JButton okButton = new JButton();

    // button container (including detail button and ok button)
    private JPanel buttonPanel = new JPanel();

    // detail information panel
    private JPanel detailInfoPanel = new JPanel();

    // information is showed or hidden
    private boolean bDetailShowed = false;

    private Object message = "";

    /**
     * Built in the constructor from the message and message type before init runs, because init
     * reads it.
     */
    private OptionPane tempPane = null;

    /**
     * Value returned by confirmShow. It starts at 0, so a dialog shown with plain show() and never
     * answered holds OK/YES.
     */
    private int option;

    /**
     * Stays null unless the detail is a two-dimensional array. init checks it to decide whether to
     * size the columns.
     */
    private JTable detailInfoTable = null;

    /**
     * The detail scroll pane's height is clamped to 96..144 pixels, while its width keeps the
     * content's preferred width.
     */
    private static final int MIN_DETAIL_INFO_HEIGHT = 96;
    private static final int MAX_DETAIL_INFO_HEIGHT = 144;
    /**
     * Fixed preferred and maximum size for every button, so the BoxLayout row does not stretch
     * them.
     */
    private static final Dimension DEFAULT_BUTTON_SIZE = new Dimension(85, 21);
    /**
     * One listener shared by the Yes and No buttons, which it tells apart by their action
     * commands.
     */
    private ActionListener buttonAction = new YesNoButtonListener(this);

    /**
     * Variant with a Dialog parent that uses the information message type.
     */
    public DetailMessageDlg(Dialog parent, String title, Object message, Object detailInformation) {
        this(parent, title, message, JOptionPane.INFORMATION_MESSAGE, detailInformation);
    }

    /**
     * <pre>
     * 见OptionPane
     * 参见JOptionPane的其他构造函数</pre>
     */
    public DetailMessageDlg(Dialog parent, String title, Object message, int messageType, Object detailInformation) {
        super(parent);
        // Any exception while building is only traced, so the caller can receive a partly built
        // dialog.
        try {
            setTitle(title);
            this.message = message;
            this.detailInformation = detailInformation;
            this.tempPane = new OptionPane(this.message, messageType, 1);
            // With a Dialog parent the button set is always OK only, because the option type can
            // be chosen only through the Frame constructor.
            init(DetailMessageDlg.OK_ONLY_OPTION);
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }

    public DetailMessageDlg(Frame parent, String title, Object message, Object detailInformation) {
        this(parent, title, message, JOptionPane.INFORMATION_MESSAGE, detailInformation);
    }

    public DetailMessageDlg(Frame parent, String title, Object message, int messageType, Object detailInformation) {
        // Defaults the button set to OK_ONLY_OPTION.
        this(parent, title, message, messageType, DetailMessageDlg.OK_ONLY_OPTION, detailInformation);
    }

    /**
     * 见 OptionPane
     */
    public DetailMessageDlg(Frame parent, String title, Object message, int messageType, int optionType, Object detailInformation) {
        super(parent);
        // Exceptions from init are traced and swallowed, the same as in the Dialog constructor.
        try {
            setTitle(title);
            this.message = message;
            this.detailInformation = detailInformation;
            this.tempPane = new OptionPane(this.message, messageType, 1);
            init(optionType);
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }

    /**
     * Builds the dialog: message, detail button (if any detail information),
     * then Yes/No buttons for YES_NO_OPTION or an OK button otherwise.
     */
    private void init(int optionType) throws Exception {
        // Closing from the window frame disposes the dialog without setting an option, so
        // confirmShow then returns the CLOSE_OPTION it set beforehand.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so show and confirmShow block the caller until the dialog is hidden.
        this.setModal(true);
        // The user cannot resize the dialog. Its size follows pack when the detail panel is shown
        // or hidden.
        this.setResizable(false);

        // Construct root pane and constraints
        rootContainer = this.getContentPane();
        rootContainer.setLayout(new GridBagLayout());
        constraints = new GridBagConstraints();

        // Insert message into root container
        constraints.gridx = 0;
        // Row 1 holds the message, and row 0 is left empty.
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(12, 12, 12, 12);
        constraints.anchor = GridBagConstraints.WEST;
        // Only the first child component of the OptionPane is placed in the dialog.
        rootContainer.add(tempPane.getComponent(0), constraints);

        // Construct button container
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // In the OK-only case this is passed to ScreenToolKit along with the OK button: it is the
        // detail button when there is detail, otherwise the OK button itself.
        JButton defaultButton = null;
        // Detail button
        if (detailInformation != null) {
            defaultButton = detailInfoButton;
            detailInfoButton.setMargin(new Insets(0, 0, 0, 0));
            // The leading and trailing rigid gaps are 50 pixels each with a detail button and 100
            // each without one, so the row's total side padding is 100 or 200 pixels.
            buttonPanel.add(Box.createRigidArea(new Dimension(50, 0)));
            // The ">>" suffix marks the collapsed state and is replaced by "<<" while the detail
            // is shown.
            detailInfoButton.setText(res.getString("detailInfoButton.text") + ">>");
            detailInfoButton.setMnemonic('D');
            detailInfoButton.setPreferredSize(DEFAULT_BUTTON_SIZE);
            detailInfoButton.setMaximumSize(DEFAULT_BUTTON_SIZE);
            detailInfoButton.addActionListener(new DetailInfoToggleListener(this));
            buttonPanel.add(detailInfoButton);
        } else {
            defaultButton = okButton;
            buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
        }
        if (detailInformation != null) {
            buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            // Builds the detail scroll pane now, before pack, so the table exists when the column
            // widths are set below. The panel is added to the dialog only when the detail is first
            // expanded.
            setDetailInformation(detailInformation);
        }
        // Any other value, including undefined ones, gets the single OK button.
        if (optionType == YES_NO_OPTION) {
            JButton[] b = createYesNoButton();
            for (int i = 0; i < b.length; i++) {
                buttonPanel.add(b[i]);
                // A 5-pixel gap goes between buttons but not after the last one.
                if (i != b.length - 1) {
                    buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
                }
            }
            // Only the Yes and No buttons are passed here, not the detail button.
            ScreenToolKit.setDefaultButtons(b[0], b[1]);
        } else {
            okButton.setText(res.getString("okButton.text"));
            okButton.setPreferredSize(DEFAULT_BUTTON_SIZE);
            okButton.setMaximumSize(DEFAULT_BUTTON_SIZE);
            okButton.addActionListener(new OkButtonListener(this));
            buttonPanel.add(okButton);
            ScreenToolKit.setDefaultButtons(defaultButton, okButton);
        }

        if (detailInformation != null) {
            buttonPanel.add(Box.createRigidArea(new Dimension(50, 0)));
        } else {
            buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
        }

        // detailInfoPanel
        detailInfoPanel.setLayout(new GridLayout(1, 1));
        // Fresh constraints keep the message row's settings from carrying over. Row 2 holds the
        // button panel.
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(12, 12, 11, 11);
        constraints.anchor = GridBagConstraints.CENTER;
        // buttonPanel debug border line
        if (debug) {
            buttonPanel.setBorder(BorderFactory.createLineBorder(Color.red));
        }
        rootContainer.add(buttonPanel, constraints);

        // Packing first gives the dialog's width without the detail panel, and the column sizing
        // below divides that width up.
        this.pack();
        if (detailInfoTable != null) {
            // Auto-resize is off so the columns keep the widths set below instead of being fitted
            // to the viewport.
            detailInfoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            int tableWidth = (int) this.getSize().getWidth();
            int columnNumber = detailInfoTable.getColumnCount();
            TableColumn col = null;
            for (int i = 0; i < columnNumber; i++) {
                col = detailInfoTable.getColumnModel().getColumn(i);
                // Each column gets an integer share of the dialog width. For example, a 400-pixel
                // dialog with 3 columns gives 133 per column and leaves 1 pixel over. With zero
                // columns the loop body, and its division, never runs.
                col.setMinWidth(tableWidth / columnNumber);
                col.setPreferredWidth(tableWidth / columnNumber);
            }
        }
        // Centered at the collapsed size. Later expansion only repacks and keeps this location.
        ScreenToolKit.centerLocateToScreen(this);
    }

    private JButton[] createYesNoButton() {
        JButton yesButton, noButton;
        yesButton = new JButton(res.getString("yesButton.text"));
        // The option number is carried as text, for example "0" for Yes, and YesNoButtonListener
        // parses it back.
        yesButton.setActionCommand(YES_OPTION + "");
        yesButton.setMnemonic('y');

        noButton = new JButton(res.getString("noButton.text"));
        noButton.setActionCommand(NO_OPTION + "");
        noButton.setMnemonic('n');

        JButton[] b = new JButton[]{yesButton, noButton};
        for (int i = 0; i < b.length; i++) {
            b[i].setPreferredSize(DEFAULT_BUTTON_SIZE);
            b[i].setMaximumSize(DEFAULT_BUTTON_SIZE);
            b[i].addActionListener(buttonAction);
        }
        return b;
    }

    /**
     * Chooses the action from bDetailShowed, which only showDetailInformation and
     * hideDetailInformation change.
     */
    final void detailInfoButton_actionPerformed() {
        if (!bDetailShowed) {
            showDetailInformation();
        } else {
            hideDetailInformation();
        }
    }

    final void okButton_actionPerformed() {
        // OK always stores OK_OPTION (0) before closing.
        setOption(OK_OPTION);
        closeWindow();
    }

    /**
     * 关闭对话框
     */
    final void closeWindow() {
        // Hiding ends the modal wait in show so confirmShow can read the option, and dispose then
        // releases the native window.
        this.setVisible(false);
        this.dispose();
    }

    private void hideDetailInformation() {
        detailInfoButton.setText(res.getString("detailInfoButton.text") + ">>");
        // Removing the panel and repacking shrinks the dialog back to the message and buttons. The
        // panel keeps its content for the next expansion.
        rootContainer.remove(detailInfoPanel);
        bDetailShowed = false;
        this.pack();
    }

    private void showDetailInformation() {
        // Row 3 with weights of 1 and BOTH fill lets the detail scroll pane take all the space the
        // repacked dialog gives below the buttons.
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTH;
        rootContainer.add(detailInfoPanel, constraints);
        detailInfoButton.setText(res.getString("detailInfoButton.text") + "<<");
        bDetailShowed = true;
        // pack enlarges the non-resizable dialog to fit the newly added panel.
        this.pack();
    }

    /**
     * 设置显示详细信息的信息，详细信息为二维对象数组时，显示一Table（第一行为表头），
     * 否则以自动折行的文本显示
     */
    private void setDetailInformation(Object detailedInformation) {
        JScrollPane pane = null;
        // A String[][] also matches this test, because Java arrays are covariant.
        if (detailedInformation instanceof Object[][]) {
            Object[][] desct = (Object[][]) detailedInformation;
            Object[][] cont = new Object[desct.length - 1][desct[0].length];
            // Copies the row references from index 1 onward, so row 0 serves only as the header.
            // For example, {{"item","price"},{"pen","10"}} gives the header item/price and one
            // data row.
            System.arraycopy(detailedInformation, 1, cont, 0, cont.length);
            // The table control,use DetailInfoTable
            detailInfoTable = new DetailInfoTable();
            DetailInfoTableModel modle = new DetailInfoTableModel(cont, desct[0]);
            detailInfoTable.setModel(modle);
            DetailInfoCellRenderer render = new DetailInfoCellRenderer();
            // DefaultTableModel reports Object for every column, so registering the renderer for
            // Object covers every cell. The Class is looked up once and then cached in
            // objectClass.
            detailInfoTable.setDefaultRenderer(objectClass == null ? (objectClass = DetailMessageDlg.classForName("java.lang.Object")) : objectClass, render);
            // set the column not allow to move
            detailInfoTable.getTableHeader().setReorderingAllowed(false);

            Dimension preferredSize = detailInfoTable.getPreferredSize();
            DebugTracer.trace("detailInfoTable PerferredSize Size:" + preferredSize.height + ' ' + preferredSize.width);
            int minHeight = MIN_DETAIL_INFO_HEIGHT;
            int maxHeight = MAX_DETAIL_INFO_HEIGHT;
            // For example, a preferred height of 40 becomes 96, and 320 (20 rows at JTable's
            // default row height of 16) becomes 144, with the scroll pane covering the rest.
            if (preferredSize.height < minHeight) {
                preferredSize.height = minHeight;
            }
            if (preferredSize.height > maxHeight) {
                preferredSize.height = maxHeight;
            }
            pane = new JScrollPane(detailInfoTable);
            pane.setPreferredSize(preferredSize);
            detailInfoPanel.add(pane);
        } else {
            // Any non-array detail is shown as its toString() text, read-only and wrapped at word
            // boundaries.
            JTextArea detailInfoTextArea = new JTextArea(detailedInformation.toString());
            detailInfoTextArea.setEditable(false);
            detailInfoTextArea.setLineWrap(true);
            detailInfoTextArea.setWrapStyleWord(true);

            Dimension preferredSize = detailInfoTextArea.getPreferredSize();
            DebugTracer.trace("detailInfoTextArea PerferredSize Size:" + preferredSize.height + ' ' + preferredSize.width);
            int minHeight = MIN_DETAIL_INFO_HEIGHT;
            int maxHeight = MAX_DETAIL_INFO_HEIGHT;
            // Same 96..144 height clamp as the table branch.
            if (preferredSize.height < minHeight) {
                preferredSize.height = minHeight;
            }
            if (preferredSize.height > maxHeight) {
                preferredSize.height = maxHeight;
            }
            pane = new JScrollPane(detailInfoTextArea);
            pane.setPreferredSize(preferredSize);
            detailInfoPanel.add(pane);
        }
    }

    public void show() {
        // Repacks before every showing so the size matches the current content, then uses the
        // modal Dialog.show, which blocks until the dialog is hidden.
        this.pack();
        super.show();
    }

    public int confirmShow() {
        // Setting CLOSE_OPTION first means that closing from the window frame, which sets no
        // option, returns 3.
        setOption(CLOSE_OPTION);
        show();
        // Read after the modal show returns, so it holds whatever a button listener stored.
        return getOption();
    }

    /**
     * 设置选择项目，见OK_OPTION,CANCEL_OPTION,YES_OPTION,NO_OPTION,CLOSE_OPTION
     */
    final void setOption(int opt) {
        // Accepts exactly 0, 1, 2 and 3, since OK and YES share 0. Anything else throws
        // IllegalArgumentException and leaves the current option unchanged.
        if (opt != DetailMessageDlg.YES_OPTION && opt != DetailMessageDlg.NO_OPTION && opt != OK_OPTION && opt != DetailMessageDlg.CANCEL_OPTION && opt != DetailMessageDlg.CLOSE_OPTION) {
            throw new IllegalArgumentException("Para 'option' must one of YES, NO, OK, CANCEL, CLOSE, options");
        }
        this.option = opt;
    }

    private int getOption() {
        return this.option;
    }

    /**
     * Demo that shows eight modal dialogs one after another. The first uses Yes/No with text
     * detail. The second passes a String[][] whose first row becomes the header; since OK_OPTION
     * equals YES_OPTION, pressing OK takes the yes branch. The third has 20 data rows to reach the
     * height cap. The rest cover short text detail, no detail and the error message type.
     */
    public static void main(String[] args) {

        UIStyleTool.setHuaweiStyle();
        Locale.setDefault(Locale.US);

        DetailMessageDlg dlg = new DetailMessageDlg((Frame) null, "this is the title", "concise message , can be long message, the dialog will auto seprate the message in several line", JOptionPane.QUESTION_MESSAGE, DetailMessageDlg.YES_NO_OPTION, "detail Information will display here, user can get detail information of the error, if the error need display like a table , please pass in a two dimsion object array with the first array as table head.");
        dlg.pack();
        int ret = dlg.confirmShow();
        if (ret == YES_OPTION) {
            System.out.println("shit yes");
        } else if (ret == NO_OPTION) {
            System.out.println("shit no");
        } else if (ret == CLOSE_OPTION) {
            System.out.println("shit CLOSE");
        }

        DetailMessageDlg dlg2 = new DetailMessageDlg((Frame) null, "my shop ", "click the detail button to look the price of each item", new String[][]{{"item", "price", "number"}, {"pen", "10RMBjjjjjjjffddffdftytererejUGKJDdjkfsdjDKJFLSDJFLKDSJLFKjlkJL ", "100",}, {"note book", "12RMB", "120"},});
        dlg2.pack();
        ret = dlg2.confirmShow();
        if (ret == YES_OPTION) {
            System.out.println("shit yes");
        } else if (ret == NO_OPTION) {
            System.out.println("shit no");
        } else if (ret == CLOSE_OPTION) {
            System.out.println("shit CLOSE");
        }
        DetailMessageDlg dlg3 = new DetailMessageDlg((Frame) null, "hello", "hello,ksjdflkjsdf lkjsdlfk,dskfj l;sdkjfsdlkfj sdl;kjfl;sdkjfls dkjflsdkjf lksdjflk dsjflkdsjf,oskdjflsdkjfklsdjflkdsjfoijewlkfjsdlkjf,", new String[][]{{"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"aa", "bb"}, {"cc", "dd"},});
        dlg3.pack();
        dlg3.show();

        DetailMessageDlg dlg4 = new DetailMessageDlg((Frame) null, "hello", "hello", "hello");
        dlg4.pack();
        dlg4.show();
        DetailMessageDlg dlg7 = new DetailMessageDlg((Frame) null, "hello", "hello,ksjdflkjsdf lkjsdlfk,dskfj l;sdkjfsdlkfj sdl;kjfl;sdkjfls dkjflsdkjf lksdjflk dsjflkdsjf,oskdjflsdkjfklsdjflkdsjfoijewlkfjsdlkjf,", null);
        dlg7.pack();
        dlg7.show();

        DetailMessageDlg dlg8 = new DetailMessageDlg((Frame) null, "hello", "hello", null);
        dlg8.pack();
        dlg8.show();

        DetailMessageDlg dlg5 = new DetailMessageDlg((Frame) null, "this is the title", "concise message is show here, this dialog have no detail message.", null);
        dlg5.pack();
        dlg5.show();
        DetailMessageDlg dlg6 = new DetailMessageDlg((Frame) null, "this is the title", "concise message is show here, this dialog have no detail message, and the message type is error message.", JOptionPane.ERROR_MESSAGE, null);
        dlg6.pack();
        dlg6.show();

    }

    /**
     * Class.forName 的工具性包裹，如果不存在则丢出一Error
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
