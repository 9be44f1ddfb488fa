package com.huawei.lmtiview.service.nodeb141.n141gui;

import com.huawei.iview.templates.textfield.SaveValidCharDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * 本类用来重载显示输入对话框的方法，并限制可输入的字符
 */


public class MyOptionPane extends JOptionPane
{
    public MyOptionPane()
    {}

    public MyOptionPane(Object message)
    {
        super(message);
    }

    public MyOptionPane(Object message, int messageType)
    {
        super(message, messageType);
    }

    public MyOptionPane(Object message, int messageType, int optionType)
    {
        super(message, messageType, optionType);
    }

    public MyOptionPane(Object message, int messageType, int optionType, Icon icon)
    {
        super(message, messageType, optionType, icon);
    }

    public MyOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options)
    {
        super(message, messageType, optionType, icon, options);
    }

    public MyOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue)
    {
        super(message, messageType, optionType, icon, options, initialValue);
    }

    /**
     * Uses the resource title and the question icon. With no selection values, the pane shows a
     * text field.
     */
    public static String showInputDialog(Component parentComponent, Object message,
                                         Object initialSelectionValue)
    {
        return (String)showInputDialog(parentComponent,
                                       message,
                                       N141Res.getInstance().strInputTitle,
                                       JOptionPane.QUESTION_MESSAGE,
                                       null, null, initialSelectionValue);
    }

    /**
     * Shows a dialog where the user can choose an item or enter a value.
     * Entering a value (and clicking on the OK button) takes precedence
     * over choosing the item in the combobox.
     *
     * @param parentComponent the parent Component for the dialog
     * @param message the Object to display
     * @param title the String to display in the dialog title bar
     * @param messageType the type of message that is to be displayed:
     * ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE,
     * QUESTION_MESSAGE, or PLAIN_MESSAGE
     * @param icon the Icon image to display
     * @param selectionValues an array of Objects that gives the possible
     * selections
     * @param initialSelectionValue the value used to initialize the input
     * field
     * @return user's input, or null meaning the user canceled the input
     * @exception HeadlessException if
     * <code>GraphicsEnvironment.isHeadless</code> returns
     * <code>true</code>
     */
    public static Object showInputDialog(Component parentComponent,
                                         Object message,
                                         String title,
                                         int messageType,
                                         Icon icon,
                                         Object[] selectionValues,
                                         Object initialSelectionValue)
        throws HeadlessException {
        // The pane is built here rather than through JOptionPane's static helper, which would
        // create a plain JOptionPane and skip the overridden createDialog that restricts the input
        // field.
        MyOptionPane pane = new MyOptionPane(message, messageType,
                                           OK_CANCEL_OPTION, icon,
                                           null, null);
        pane.setWantsInput(true);
        pane.setSelectionValues(selectionValues);
        pane.setInitialSelectionValue(initialSelectionValue);
        pane.setComponentOrientation(((parentComponent == null) ?
                                      getRootFrame() : parentComponent).
                                     getComponentOrientation());

        JDialog dialog = pane.createDialog(parentComponent, title);

        // Runs after createDialog so that focus lands in the input. The dialog is modal, so show
        // returns only once it is closed.
        pane.selectInitialValue();
        dialog.show();
        dialog.dispose();

        Object value = pane.getInputValue();

        // If OK is never pressed, the input value stays UNINITIALIZED_VALUE and is returned as
        // null.
        if (value == UNINITIALIZED_VALUE)
        {
            return null;
        }

        return value;
    }

    public JDialog createDialog(Component parentComponent, String title) throws HeadlessException
    {
        JDialog inputDlg = super.createDialog(parentComponent,title);

        //获取可输入的文本框
        JTextField inputText = getTextField(inputDlg);

        // With a selection list there is no text field, so the dialog is returned unrestricted.
        if(inputText == null)
        {
            return inputDlg;
        }

        //获取输入框的值,然后给整个文本框加上一个document
        setInputLimit(inputText);

        //直接返回对话框
        return inputDlg;
    }

    /**
     * Depth-first search that returns the first JTextField found, or null when there is none.
     */
    private JTextField getTextField(Component comp)
    {
        if(comp instanceof JTextField)
        {
            return (JTextField)comp;
        }

        if(comp instanceof Container)
        {
            Container cont = (Container)comp;

            for(int i = 0;i < cont.getComponentCount();i++)
            {
                JTextField field = getTextField(cont.getComponent(i));

                if(field != null)
                {
                    return field;
                }
            }
        }

        return null;
    }

    /**
     * The current text is read before the document is swapped, because setDocument discards it. It
     * is then restored and fully selected so typing replaces it.
     */
    private void setInputLimit(JTextField inputTextField)
    {
        //获取字串
        String oldStr = inputTextField.getText();

        //最大长度定义：60
        int fileNameLength = 60;

        //定义无效的字串
        String invalidStr = "`~!@#$%^&*=+|\\;:\'/?\",.！·￥€＄￡…、；：∶“”‘’？，。";

        SaveValidCharDocument fileHeadDocument = new SaveValidCharDocument(fileNameLength,
                                                                           invalidStr);

        inputTextField.setDocument(fileHeadDocument);

        inputTextField.setText(oldStr);
        inputTextField.setSelectionStart(0);
        inputTextField.setSelectionEnd(oldStr.length());
    }
}
