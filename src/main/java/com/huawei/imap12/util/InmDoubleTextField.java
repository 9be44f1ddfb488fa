/*
 * A Swing text field that accepts only decimal numbers within a range and with a bounded count of
 * fraction digits. Its FloatDocument filters every insertion and deletion. It rejects text that
 * does not parse as a double, that exceeds max or the fraction limit, or that starts with "00" or
 * with a minus sign when min is not negative. Values below min are not blocked while typing;
 * instead the focus listener checks the whole text when focus is lost and resets it to min. The
 * isDirectInsert flag is set around that reset so the document inserts the text unchecked.
 */
package com.huawei.imap12.util;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.util.zip.DataFormatException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class InmDoubleTextField extends JTextField {

    /**
     * When true, an insertion that would exceed max is undone with a beep; the focus-lost reset
     * beeps whether or not this is set.
     */
    protected boolean bAlarm = true;
    /**
     * Starts true, so focus-lost checks run only after the field has gained focus once; a failed
     * check sets it again so the reset is not repeated until focusGained clears it.
     */
    protected boolean isLocked = true;
    /**
     * While true, FloatDocument.insertString inserts without any checks.
     */
    protected boolean isDirectInsert = false;

    // 不准超出的范围
    protected double min = 0;
    protected double max = Double.MAX_VALUE;

    /**
     * Text before the latest filtered insertion, saved by FloatDocument.insertString to build and
     * test the candidate string.
     */
    protected String prevStr;

    // 浮点数小数点后的位数限制
    protected int m_nFraction = 17;

    /**
     * Clamps the limit to at least 1 and truncates min and max to that many fraction digits, so
     * the bounds use the same precision as entered values; with 2 digits a max of 2000.129 becomes
     * 2000.12.
     */
    protected void setFractionLimit(int nFraction) {
        if (nFraction < 1) {
            nFraction = 1;
        }
        m_nFraction = nFraction;
        min = Double.valueOf(getStringFromDouble(min)).doubleValue();
        max = Double.valueOf(getStringFromDouble(max)).doubleValue();
    }

    /**
     * 构造函数
     *
     * @param min
     *            输入下限
     * @param max
     *            输入上限
     */
    public InmDoubleTextField(double min, double max) {
        this(min, max, 17);
    }

    /**
     * 构造函数
     *
     * @param min
     *            输入下限
     * @param max
     *            输入上限
     * @param nfraction
     *            输入的数据在小数点后保留的位数
     */
    public InmDoubleTextField(double min, double max, int nfraction) {
        // The document reads min, max and the fraction limit from the field on every edit, so
        // later changes to them take effect immediately.
        setDocument(new FloatDocument(this, this));

        this.min = min;
        this.max = max;
        // Runs after min and max are assigned so that both get truncated to the fraction limit.
        setFractionLimit(nfraction);
        // 增加焦点监听器，当焦点丧失时事件处理
        addFocusListener(new FocusListener() {
            public synchronized void focusLost(FocusEvent e) {
                if (isLocked == true) {
                    return;
                }

                // 获取该JTextField的内容
                String temp = getText();

                try // 检测数字格式
                {
                    // Empty text and out-of-range values are thrown into the same catch block as
                    // unparseable text, so all three get the same reset.
                    if (temp.length() == 0) // 如果field中的内容为空
                    {
                        throw new DataFormatException();
                    }
                    // 将内容转换为Double型
                    double dbVal = Double.parseDouble(temp);
                    if (dbVal < InmDoubleTextField.this.min || dbVal > InmDoubleTextField.this.max) // 如果不在指定范围内
                    {
                        throw new DataFormatException();
                    }
                    // 如果是数字并且在指定范围内则不做任何处理
                } catch (Exception ex) // 如果不是数字或指定范围内
                {
                    isLocked = true;
                    // 发出声音
                    Toolkit.getDefaultToolkit().beep();
                    // 将内容强制设为最小值
                    isDirectInsert = true;
                    // setText formats min through getStringFromDouble, and isDirectInsert makes
                    // FloatDocument accept it unchecked.
                    setText((new Double(getMin())).toString());
                    isDirectInsert = false;
                }
            }

            public void focusGained(FocusEvent ev) {
                isLocked = false;
            }
        });
    }

    /**
     * Parses the argument and writes the value formatted by getStringFromDouble, so empty or
     * unparseable input shows min; with 2 fraction digits setText("3.14159") shows "3.14". The
     * text still passes through FloatDocument, which can reject it unless isDirectInsert is set.
     */
    public void setText(String Str) {
    	double dbVal;
    	try {
            dbVal = Double.parseDouble(Str);
        } catch (Exception ex) {
            // 取最小值
            dbVal = getMin();
        }
        Str = getStringFromDouble(dbVal);
    	
    	super.setText(Str);
    }

    /**
     * 构造函数 设范围为0到Double.MAX_VALUE
     */
    public InmDoubleTextField() {
        this(0, Double.MAX_VALUE);
    }

    /**
     * 构造函数 设下限为min,上限为Double.MAX_VALUE
     *
     * @param min
     *            输入下限
     */
    public InmDoubleTextField(double min) {
        this(min, Double.MAX_VALUE);
    }

    /**
     * 取得此JTextField的内容(全部转换为数字double)
     *
     * @return double值
     */
    public double getValue() {
        // Empty text gives min. A trailing e, E, + or - gets "0" appended, so "1.5e" reads as
        // 1.5e0 = 1.5 and "-" reads as -0.0. A parsed value outside min..max also gives min.
        double dbVal = 0;
        String temp = getText(); // 得到field中的内容
        char lastChar;
        if (temp.length() == 0) {
            return min;
        }

        lastChar = temp.charAt(temp.length() - 1);

        if (temp.equals("+") || temp.equals("-")) {
            dbVal = 0;
        }
        if (lastChar == 'e' || lastChar == 'E' || lastChar == '+' || lastChar == '-') {
            dbVal = Double.parseDouble(getText() + "0");
        } else {
            dbVal = Double.parseDouble(getText()); // 将输入内容转换为Double
            // ,将结果置为数字
        }

        if (dbVal < min || dbVal > max) // 如果不在给定范围内
        {
            dbVal = min; // 将结果置为最小允许值
        }

        return dbVal;
    }

    /**
     * 设定该JTextField的输入数据范围
     *
     * @param min
     *            输入下限
     * @param max
     *            输入上限
     */
    public void setRange(double min, double max) {
        // Both bounds are truncated with the current fraction limit, as in setFractionLimit.
        this.min = Double.valueOf(getStringFromDouble(min)).doubleValue();
        this.max = Double.valueOf(getStringFromDouble(max)).doubleValue();
    }

    /**
     * 返回输入下限
     *
     * @return double
     */
    public double getMin() {
        return min;
    }

    /**
     * 返回输入的上限
     *
     * @return double
     */
    public double getMax() {
        return max;
    }

    /**
     * Truncates, without rounding, the fraction digits of Double.toString output beyond
     * m_nFraction and keeps any exponent; with 2 digits 10.987 gives "10.98" and 1.2345E10 gives
     * "1.23E10".
     */
    private String getStringFromDouble(double value) {
        String tempStr = (new Double(value)).toString();
        DecimalFormat format = new DecimalFormat("0.0");
        format.setMaximumFractionDigits(m_nFraction);
        if (getStringFraction(tempStr) > m_nFraction) {
            String s1 = tempStr;

            // 截掉超出位数的小数部分
            String s2 = tempStr.substring(0, tempStr.indexOf(".") + m_nFraction + 1);

            int index_e = tempStr.indexOf("e");
            int index_E = tempStr.indexOf("E");
            // The exponent letter not present gives -1, so Math.max picks the index of whichever
            // one was found.
            int index = Math.max(index_e, index_E);

            if (index >= 0) {
                s2 = s2 + s1.substring(index, s1.length());
            }
            tempStr = s2;
        }
        return tempStr;
    }

    // 获得小数位数
    private int getStringFraction(String tStr) {
        // Counts the digits between the '.' and the exponent or the end, so "12.345E3" gives 3.
        // Text without '.' gives -1, which never exceeds a limit of at least 1.
        int pos = tStr.indexOf(".");
        if (pos < 0) {
            return -1;
        }

        int index_E = tStr.indexOf("E");
        int index_e = tStr.indexOf("e");
        int index = Math.max(index_E, index_e);

        if (index < 0) {
            index = tStr.length();
        }
        return (index - pos - 1);
    }

    /**
     * 设定是否需要出警.
     */
    public void setAlarm(boolean bAlarm) {
        this.bAlarm = bAlarm;
    }

    /**
     * 读取数的尾数部分长度(不含小数点).
     */
    public int getNumberLength(String tmpStr) {
        // Counts the characters before the exponent, minus one if a '.' appears after position 0;
        // "12.5E3" gives 3, and a sign character is counted too.
        int index_E = tmpStr.indexOf("E");
        int index_e = tmpStr.indexOf("e");
        int index = Math.max(index_E, index_e);
        if (index < 0) {
            index = tmpStr.length();
        }
        if (tmpStr.indexOf(".") > 0) {
            index--;
        }
        return index;
    }

    /**
     * Document that validates each edit against its owning field's range, fraction limit and sign
     * rule before applying it.
     */
    static class FloatDocument extends PlainDocument {
        private final InmDoubleTextField field;
        private JTextComponent textComponent;
        private int ct;

        public FloatDocument(InmDoubleTextField f, JTextComponent c) {
            super();
            field = f;
            ct = 0;
            textComponent = c;
        }

        /**
         * Builds the text as it would be after the insertion and silently rejects it if any check
         * fails. Otherwise it inserts, reparses the result and undoes the insertion, with an
         * optional beep, if the value exceeds max. With prevStr "12", typing "e" at the end tests
         * "12e0"; typing "-" at the start tests "-12", which is refused when min >= 0.
         */
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            String insertedStr = "";
            if (field.isDirectInsert) {
                super.insertString(offs, str, a);
                return;
            }

            // 取出原文字串
            field.prevStr = textComponent.getText();
            String tempStr = new String(""); // 暂存

            // 测试变化后能否转换成double
            // 尾部为正负号或指数符号时补"0"再转换
            try {
                // An empty field has length 0, so offset 0 in an empty field takes the
                // end-insertion branch.
                if (offs > 0 && offs < field.prevStr.length()) { // 在中间插入
                    tempStr = field.prevStr.substring(0, offs) + str
                            + field.prevStr.substring(offs, field.prevStr.length());
                    insertedStr = str;
                    Double.parseDouble(tempStr);
                } else if (offs == field.prevStr.length()) { // 尾部插入
                    // A trailing e, + or - cannot parse on its own, so "0" is appended only for
                    // the test; the field keeps the incomplete text.
                    if (str.equalsIgnoreCase("e") || str.equals("+") || str.equals("-")) {
                        tempStr = field.prevStr + str + "0";
                        insertedStr = str;
                        Double.parseDouble(tempStr);
                    } else {
                        tempStr = field.prevStr + str;
                        insertedStr = str;
                        Double.parseDouble(tempStr);
                    }
                } else { // 起始位置插入
                    tempStr = str + field.prevStr;
                    insertedStr = str;
                    Double.parseDouble(tempStr);
                }
            } catch (Exception e) {
                return;
            }

            // 有最大位数的限制,插入后进行判定
            if (field.getStringFraction(tempStr) > field.m_nFraction) {
                return;
            }

            // 限制以00开头
            if (tempStr.startsWith("00")) {
                return;
            }

            // 负号限制
            if (tempStr.startsWith("-") && field.getMin() >= 0) {
                return;
            }

            // insertedStr equals str in every branch that reaches this point.
            super.insertString(offs, insertedStr, a);

            // 转换为Double
            double dbVal = 0;
            try {
                // Same trailing "0" padding as the test above, now applied to the document text
                // that holds the insertion.
                if ((str.equalsIgnoreCase("e") || str.equals("+") || str.equals("-"))
                        && (offs == field.prevStr.length())) {
                    dbVal = Double.parseDouble(textComponent.getText() + "0");
                } else {
                    dbVal = Double.parseDouble(textComponent.getText());
                }
            } catch (Exception e) {
                e.printStackTrace();
                dbVal = field.min;
                return;
            }

            // 进行范围判定
            if (dbVal > field.max) {
                super.remove(offs, insertedStr.length());
                if (field.bAlarm == true && ct == 0) { // 出警
                    ++ct;
                    Toolkit.getDefaultToolkit().beep();
                    --ct;
                }
            }
        }

        //----------------------------------------------
        public void remove(int offs, int len) throws BadLocationException {
            // 在范围内修改才行
            String prior = textComponent.getText();
            // Builds the text as it would be after the deletion. The deletion is applied only if
            // the result is empty, is "-", or parses to at most max after a trailing e, E, + or -
            // is padded with "0". With max 2000, deleting "-" from "1e-5" would leave "1e5" =
            // 100000, so it is refused.
            String subsequent = prior.substring(0, offs) + prior.substring(offs + len);

            // 刪完为-号也OK
            if (subsequent.equals("-") || subsequent.equals("")) {
                // Parsing "" or "-" throws below, so these two cases are not removed a second
                // time.
                super.remove(offs, len);
            }

            try {
                // 判定是否合格
                String toParse = (!subsequent.equals("-") && subsequent.matches(".*[eE+-]"))
                        ? subsequent + "0" : subsequent;
                if (Double.parseDouble(toParse) <= field.max) {
                    super.remove(offs, len);
                }
            } catch (NumberFormatException e) {
            }
        }
    }

    /*main函数测试*/
    public static void main(String argv[]) {
        // Demo of a field limited to 10.1..2000.1 with 2 fraction digits; the default button
        // prints the text when clicked or when Enter is pressed.
        JDialog dlg = new JDialog(new JFrame(), "Test");
        dlg.setSize(200, 100);
        dlg.getContentPane().setLayout(new BorderLayout());

        final InmDoubleTextField fld = new InmDoubleTextField(10.1, 2000.1, 2);
        dlg.getContentPane().add(fld, BorderLayout.NORTH);

        JButton bn = new JButton("OK");
        dlg.getContentPane().add(bn, BorderLayout.SOUTH);
        bn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                System.out.println(fld.getText());
            }
        });
        dlg.getRootPane().setDefaultButton(bn);

        dlg.show();
    }

}
