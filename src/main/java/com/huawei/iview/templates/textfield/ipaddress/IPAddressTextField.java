/*
 * A Swing text field that keeps a dotted IPv4 address in a fixed 15-character layout: each of the
 * four octets is padded with trailing spaces to three characters, so octet k fills columns 4k to
 * 4k+2 and the dots sit at 3, 7 and 11. An IPInputDocument built with a reference to this field
 * handles the right, left and End keys. The field records Backspace and Delete presses in flags
 * that it exposes through getters, and raises isClearOrSet while it writes text itself. setText,
 * setValue, clear and trimeIPAddress build the padded layout, and getValue, getTrimedAddress and
 * getStrValue parse it back.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;


public class IPAddressTextField extends JTextField
{
    private static final int IP_MAX_VALUE = 255;
    private static final String TWO_SPACE = "  ";
    private static final String ONE_SPACE = " ";

    /**
     * Set on a Backspace or Delete press, with Ctrl+X also setting isDelete, and cleared in
     * processKeyEvent only when '.' or space is typed; otherwise they keep their value until the
     * setters change them.
     */
    private boolean isBackspace = false;
    private boolean isDelete = false;

    IPInputDocument doc;
    /**
     * Caret column saved by a single left click and read by a double click to pick the octet;
     * while it is still -1, no range matches and the selection is 0 to 0.
     */
    private int caretPositions = -1;

    /**
     * True only while setValue, clear or setText writes the text directly; setValue and clear
     * reset it in finally blocks.
     */
    private boolean isClearOrSet = false;
    /**
     * Chooses which of the two setText paths runs.
     */
    private boolean isCellEditor = false;

    public IPAddressTextField()
    {
        super();
        // The document is installed before the empty template is written, so the template text
        // goes through it.
        doc = new IPInputDocument(this);
        setDocument(doc);
        super.setText("   .   .   .   ");
        this.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                // The caret jumps to column 0 only when every octet is blank; otherwise it stays
                // where it was.
                if ("   .   .   .   ".equals(IPAddressTextField.this.getText()))
                {
                    IPAddressTextField.this.setCaretPosition(0);
                }
            }
        });
        this.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                selectField(e);
            }

            public void mousePressed(MouseEvent e)
            {
                if(SwingUtilities.isLeftMouseButton(e))
                {
                    int caretPosition = IPAddressTextField.this.getCaretPosition();
                    // Pulls the caret back out of an octet's trailing padding, so a click after "5
                    // " leaves it right after the 5.
                    setCaretPositionAgain(caretPosition);
                }
                selectField(e);

            }
        });
        this.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Right arrow goes to the document on keyPressed, while left and End are passed on
                // in processKeyEvent after the default handling.
                if (e.getKeyCode() == KeyEvent.VK_RIGHT)
                {
                    doc.processRIGHTKey(e);
                }
            }
        });
    }

    /**
     * mouseClicked and mousePressed both call this; a single click stores the caret, a double
     * click selects the octet that holds the stored caret, and three or more clicks do nothing.
     */
    final void selectField(MouseEvent e)
    {
        if (SwingUtilities.isLeftMouseButton(e))
        {
            int clicks = e.getClickCount();

            if (clicks == 1)
            {
                caretPositions = this.getCaretPosition();
            }
            else if (clicks == 2)
            {
                // a double click selects the octet under the caret
                int start = 0;
                int end = 0;

                // Each range includes the column just after the octet, so caret 3 selects the
                // first octet and caret 7 the second.
                if ((caretPositions >= 0) && (caretPositions <= 3))
                {
                    start = 0;
                    end = 3;
                }
                else if ((caretPositions >= 4) && (caretPositions <= 7))
                {
                    start = 4;
                    end = 7;
                }
                else if ((caretPositions >= 8) && (caretPositions <= 11))
                {
                    start = 8;
                    end = 11;
                }
                else if ((caretPositions >= 12) && (caretPositions <= 15))
                {
                    start = 12;
                    end = 15;
                }
                selectField(start, end);
            }
            else
            {
                return;
            }
        }
    }
    final void selectField(int start, int end)
    {
        String fieldText = "";

        try
        {
            // Trimming drops the padding and moves end back to the last digit: region 0 to 3
            // holding "12 " gives end 2. If the text can't be read, the full region is selected.
            fieldText = getText(start, end - start);

            if (fieldText != null)
            {
                fieldText = fieldText.trim();
                end = start + fieldText.length();
            }
        }
        catch (BadLocationException e)
        {
            DebugTracer.trace(e);
        }

        setSelectionStart(start);
        setSelectionEnd(end);
    }

    final void setCaretPositionAgain(int caretPosition)
    {
        // keep the caret from landing in the padding after an octet's digits
        final String text = this.getText();
        // Start column of the octet holding the caret: caret 6 gives 6 - 6 % 4 = 4.
        final int index = caretPosition - (caretPosition % 4);
        try
        {
            final String subString = text.substring(index, index + 3).trim();
            final int subLength = subString.length();
            final int tempIndex = index + subLength;

            // With "5  " at columns 4 to 6 and caret 6, the digits end at 5, so the caret moves to
            // 5; a caret inside or at the end of the digits stays put. Any failure is traced and
            // the caret left unchanged.
            if (tempIndex < caretPosition)
            {
                this.setCaretPosition(tempIndex);
            }
            else
            {
                this.setCaretPosition(caretPosition);
            }
        }
        catch(Exception e)
        {
            DebugTracer.trace(e);
        }

    }

    public ArrayList getValue() throws InValideIPAddressException
    {
        try
        {
            final ArrayList returnValue = new ArrayList();
            // Each dot-separated token is trimmed and parsed; a blank octet fails to parse and
            // becomes InValideIPAddressException. There is no count or 0–255 check here.
            StringTokenizer st = new StringTokenizer(getText(), ".");
            while (st.hasMoreElements())
            {
                final String token = st.nextToken().trim();
                returnValue.add(Integer.valueOf(token));
            }
            return returnValue;
        }
        catch (Exception err)
        {
            throw new InValideIPAddressException("IPAddressTextField : InValide IP Address Input!");
        }
    }

    public void setValue(ArrayList value) throws InValideIPAddressException
    {
        final int valueSize = value.size();
        if (valueSize < 4)
        {
            throw new InValideIPAddressException("IPAddressTextField : InValide IP Address Input!");
        }

        String textFieldValue = new String();
        String item = null;

        try
        {

            // All entries but the last are padded to three characters and followed by a dot, the
            // last is padded with no dot: [1, 22, 255, 4] gives "1  .22 .255.4  ". Entries longer
            // than three characters are added unpadded.
            for (int i = 0; i < valueSize-1; i++)
            {
                item = value.get(i).toString().trim();

                int itemLength = item.length();
                if (itemLength == 0)
                {
                    DebugTracer.trace("error = IPAddressTextField  setValue ( ArrayList value ) input para" + item);
                }
                if (itemLength == 1)
                {
                    item = item + TWO_SPACE;
                }
                if (itemLength == 2)
                {
                    item = item + ONE_SPACE;
                }
                final String concatValue = item + '.';
                textFieldValue = textFieldValue + concatValue;
            }

            final int size = value.size();
            item = value.get(size-1).toString().trim();

            if (item.length() == 0)
            {
            	DebugTracer.trace("error = IPAddressTextField  setValue ( ArrayList value ) input para" + item);
            }
            else if (item.length() == 1)
            {
            	textFieldValue = textFieldValue + item +TWO_SPACE;
            }
            else if (item.length() == 2)
            {
            	textFieldValue = textFieldValue + item +ONE_SPACE;
            }
            else
            {
            	textFieldValue = textFieldValue + item;
            }
            isClearOrSet = true;
            super.setCaretPosition(0);
            super.setText(textFieldValue);
        }
        catch (Exception err)
        {
            // Any runtime failure, such as a null entry, is rethrown as
            // InValideIPAddressException; the finally block still clears the flag.
            throw new InValideIPAddressException("IPAddressTextField : InValide IP Address Input!");
        }
        finally
        {
            isClearOrSet=false;
        }
    }

    protected void processKeyEvent(KeyEvent e)
    {
        // The flags are set before super.processKeyEvent, so they already hold while the key's
        // edit is applied.
        if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE)
        {
            if (e.getID() == KeyEvent.KEY_PRESSED)
            {
                setIsBackspace(true);
            }
        }

        if (e.getKeyCode() == KeyEvent.VK_DELETE)
        {
            if (e.getID() == KeyEvent.KEY_PRESSED)
            {
                setIsDelete(true);
            }
        }

        // Cutting removes the selection, so Ctrl+X is treated as Delete.
        if (e.getID() == KeyEvent.KEY_PRESSED && e.isControlDown() && e.getKeyCode() == KeyEvent.VK_X)
        {
            setIsDelete(true);
        }

        if ((e.getKeyChar() == '.') || (e.getKeyChar() == ' '))
        {
            setIsBackspace(false);
            setIsDelete(false);
        }

        super.processKeyEvent(e);

        // Runs after the default handling, so the document sees the caret as the key has already
        // moved it.
        if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_END)
        {
            doc.processLEFTKey(e);
        }
    }

    public boolean isIsBackspace()
    {
        return isBackspace;
    }

    public boolean isIsDelete()
    {
        return isDelete;
    }

    public void setIsBackspace(boolean isBackspace)
    {
        this.isBackspace = isBackspace;
    }

    public void setIsDelete(boolean isDelete)
    {
        this.isDelete = isDelete;
    }

    public void setIsCellEditor(boolean isCellEditor)
    {
        this.isCellEditor = isCellEditor;
    }

    public void setText(String text)
    {
        // The caret is reset before the text is replaced, on both paths.
        this.setCaretPosition(0);
        if (this.isCellEditor)
        {
            isClearOrSet = true;
            if (text == null || text.length() == 0)
            {
                super.setText("   .   .   .   ");
            }
            else
            {
                // trimeIPAddress itself returns the empty template on bad input, so this path
                // always writes some text.
                text = trimeIPAddress(text);
                super.setText(text);
            }
            isClearOrSet = false;
        }
        else
        {
            try
            {
                final ArrayList value = new ArrayList();
                // Any token above 255 writes the empty template. Parse failures, null text, or
                // fewer than four tokens (rejected by setValue) are traced, and the text is left
                // unchanged.
                StringTokenizer st = new StringTokenizer(text, ".");
                while (st.hasMoreElements())
                {
                    final String token = st.nextToken().trim();
                    final Integer token1 = Integer.valueOf(token);
                    if (token1.intValue() > IP_MAX_VALUE)
                    {
                        isClearOrSet = true;
                        super.setText("   .   .   .   ");
                        isClearOrSet = false;
                        return;
                    }
                    value.add(token1);
                }
                this.setValue(value);
            }
            catch (Exception err)
            {
                DebugTracer.trace(err);
                return;
            }
        }
    }

    private String trimeIPAddress(String text)
    {
        String ret = "   .   .   .   ";

        StringTokenizer st = new StringTokenizer(text, ".");
        final ArrayList tempValue = new ArrayList();
        try
        {
            Integer token = null;
            int i = 0;

            while (st.hasMoreTokens())
            {
                final String temp = st.nextToken();
                token = new Integer(temp.trim());

                if (token.intValue() > IP_MAX_VALUE)
                {
                    return ret;
                }
                tempValue.add(token);
                i++;
            }
        }
        catch (Exception err)
        {
            return ret;
        }
        if (tempValue.size() == 4)
        {
            // pad each octet to three characters
            final StringBuffer buf = new StringBuffer();

            Integer token = null;
            StringBuffer tempbuf = null;

            for (int i = 0; i < 4; i++)
            {
                token = (Integer) tempValue.get(i);
                // A negative octet is written as "0  ".
                if (token.intValue() < 0)
                {
                    buf.append("0  ");
                }
                else
                {
                    int length = token.toString().length();
                    tempbuf = new StringBuffer();
                    for (; length < 3; length++)
                    {
                        tempbuf.append(" ");
                    }
                    buf.append(token);
                    buf.append(tempbuf);
                }
                if (i != 3)
                {
                    buf.append(".");
                }
            }

            return buf.toString();
        }
        else
        {
            return ret;
        }
    }

    public String getStrValue()
    {
        String temp = getText();
        // The empty template comes back as it is; otherwise each run of three spaces, which is a
        // blank octet, becomes "0": "10 .   .1  .2  " gives "10 .0.1  .2  ", and shorter padding
        // remains.
        if ("   .   .   .   ".equals(temp))
        {
            return temp;
        }
        else
        {
            return temp.replaceAll("   ", "0");
        }
    }

    public void clear()
    {
        try
        {
        	// Same flag and caret handling as setValue, with the flag cleared in finally.
        	isClearOrSet = true;

            super.setCaretPosition(0);
            super.setText("   .   .   .   ");
        }
        catch (Exception err)
        {
            DebugTracer.trace(err);
        }
        finally
        {
            isClearOrSet = false;

        }
    }

    public String getTrimedAddress()throws InValideIPAddressException
    {
        final StringBuffer buf = new StringBuffer();
        final String ip = this.getText();

        try
        {
            final StringTokenizer st = new StringTokenizer(ip, ".");
            int i = 0;

            while (st.hasMoreElements())
            {
                final String token = st.nextToken().trim();
                final int tokenVaule = Integer.valueOf(token).intValue();
                buf.append(tokenVaule);
                if(i<3){
                    buf.append(".");
                }
                i++;
            }
            return buf.toString();
        }
        catch (Exception e)
        {
            throw new InValideIPAddressException("IPAddressTextField : InValide IP Address!");
        }
    }

    public boolean isValid()
    {
        try
        {
            // True exactly when every token parses as an integer.
            this.getValue();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public boolean isClearOrSet()
    {
        return isClearOrSet;
    }

    public void setIgnoreMaxValue(boolean isTrue)
    {
        // Passes the setting straight to the document.
        if (null != doc)
        {
        	doc.setIgnoreIPMAXUM(isTrue);
        }
    }

    /**
     * A demo frame with set, get and clear buttons; the max-value check is switched off first.
     */
    public static void main(String argv[])
    {
        final JFrame frame = new JFrame("Test IP Address");
        final IPAddressTextField test = new IPAddressTextField();
        final JButton set = new JButton();
        final JButton get = new JButton();
        final JButton clear = new JButton("clear");
        final JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        set.setText("set");
        get.setText("get");

        test.setIgnoreMaxValue(true);
        get.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    final ArrayList value = test.getValue();
                    String pre = "";
                    final int size = value.size();
                    for (int i = 0; i < size; i++)
                    {
                        final Integer item = (Integer) value.get(i);
                        pre = pre + item + '.';
                    }
                }
                catch (Exception err)
                {
                    DebugTracer.trace(err);
                }
            }
        });

        set.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    // Not a cell editor, so this goes through setValue.
                    test.setText("11.11.11.11");
                }
                catch (Exception err)
                {
                    DebugTracer.trace(err);
                }
            }
        });

        clear.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    test.clear();
                }
                catch (Exception err)
                {
                    DebugTracer.trace(err);
                }
            }
        });

        frame.getContentPane().add(test, BorderLayout.CENTER);
        panel.add(set, BorderLayout.SOUTH);
        panel.add(get, BorderLayout.NORTH);
        panel.add(clear);
        frame.getContentPane().add(panel, BorderLayout.SOUTH);
        frame.setSize(400, 400);
        frame.setVisible(true);
    }
}
