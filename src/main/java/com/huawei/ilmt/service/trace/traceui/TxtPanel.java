/*
 * Shows streamed trace text in a read-only, scrollable text area and trims its oldest lines once
 * they pass a limit. Text arrives either directly through txtDataNotify or through msgAppend,
 * whose buffer a background thread drains about every 100 ms and passes on to txtDataNotify.
 * txtDataNotify then runs on the Swing event thread: getTxtStr cleans and appends the text,
 * currentLine is raised, removeLine cuts the head when the count passes maxLine plus removeStep,
 * and scroll either follows the end or keeps the user's place. The saveFile methods write the
 * area's text, or its selection, to a file picked in a save dialog.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class TxtPanel extends JPanel {
    /**
     * Subclasses and callers reach the text area and scroll pane through these public fields,
     * which jbInit creates.
     */
    public JTextArea txtArea;
    private final int JTXT_AREA_ROWS = 20;
    public JScrollPane txtScrollPane;
    protected File selectedFile;
    protected BorderLayout borderLayout = new BorderLayout();
    protected FindDialog findDlg = null;
    protected javax.swing.filechooser.FileFilter fileFilters[];
    /**
     * With the defaults, trimming starts once the count exceeds 6000 lines and cuts in blocks of
     * 1000, which leaves between 5000 and 5999 counted lines.
     */
    protected int maxLine = 5000;
    /**
     * Running count of newlines in the area; txtDataNotify adds to it and removeLine recounts it
     * from the full text.
     */
    protected int currentLine = 0;
    protected int removeStep = 1000;
    /**
     * True keeps the view on the newest text; false preserves the user's caret and scroll
     * position.
     */
    protected boolean scrollFlag = true;
    protected TraceDlgRes TxtPanelResource = null;
    private com.huawei.imapm.framework.LmtNEInfo lmtNEInfo = null;
    protected String strAdaptorPath;
    /**
     * Static, so every instance shares it; the parameterized saveFile stores the absolute path of
     * the last file it wrote here.
     */
    public static String filePath = null;
    private Thread massMsgInputThread = null;
    /**
     * Collects text from msgAppend until the drain thread started by startMsgAppend takes it.
     */
    private final StringBuffer buf = new StringBuffer();
    /**
     * Holds "RUN" or "EXIT"; the drain thread stops when it reads "EXIT".
     */
    private final StringBuffer massMsgInputFlag = new StringBuffer();
    private static final short maxStringLen = 1000;
    /**
     * Compared against char values in getTxtStr: 10 is the line feed, and 0 is the NUL character,
     * which is dropped from appended text.
     */
    private static final short NEWLINE_ASCII_VALUE_10 = 10;
    private static final short NEWLINE_ASCII_VALUE_0 = 0;

    /**
     * Loads the resources for this network element, records its version path and builds the UI; a
     * failure in jbInit is printed rather than thrown, which leaves the panel partly built.
     */
    public TxtPanel(com.huawei.imapm.framework.LmtNEInfo lmtNEInfo) {
        this.lmtNEInfo = lmtNEInfo;
        TraceDlgRes.initResource(lmtNEInfo);
        this.strAdaptorPath = VersionPathManager.getInstance().getLmtVersionPath(this.lmtNEInfo);
        TxtPanelResource = TraceDlgRes.getInstance();
        this.fileFilters = new javax.swing.filechooser.FileFilter[]{
            new ExtensionFilter(TxtPanelResource.getString("strTxtPanelTxt"),
                                            new String[]{".txt"})
        };
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same setup, but resources come from the given path, and the element info and adaptor path
     * stay null.
     */
    public TxtPanel(String filePath) {
        TraceDlgRes.initResource(filePath);
        TxtPanelResource = TraceDlgRes.getInstance();
        this.fileFilters = new javax.swing.filechooser.FileFilter[]{
            new ExtensionFilter(TxtPanelResource.getString("strTxtPanelTxt"),
                                            new String[]{".txt"})
        };
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void scroll(String content) {
        int length;
        // Following mode: the scroll bar jumps to its maximum and the caret goes just before the
        // last character.
        if (scrollFlag) {
            txtScrollPane.getVerticalScrollBar()
                    .setValue(txtScrollPane.getVerticalScrollBar().getMaximum());
            txtArea.select(txtArea.getDocument().getLength() - 1,
                    txtArea.getDocument().getLength() - 1);
        } else {
            length = 0;
            for (int i = 0; i < content.length(); i++) {
                if (content.substring(i, i + 1).equals("\n")) {
                    length++;
                }
            }
            // When the selection reaches the end of the document, both of its ends move back one
            // character, so the caret no longer sits where the next append adds text.
            int x = txtArea.getSelectionEnd();
            int y = txtArea.getSelectionStart();
            if (x == txtArea.getDocument().getLength()) {
                  txtArea.setSelectionEnd(x - 1);
                  txtArea.setSelectionStart(y - 1);
            }
        }
    }

    /**
     * Changes the thresholds that txtDataNotify and removeLine use; for example (200, 50) trims
     * once the count exceeds 250 lines.
     */
    public void setAutoRemove(int maxLineNumber, int removeStepNumber) {
        maxLine = maxLineNumber;
        removeStep = removeStepNumber;

    }

    public void setAutoScroll(boolean autoScroll) {
        scrollFlag = autoScroll;
    }

    public void selectAll() {
        txtArea.selectAll();
    }

    /**
     * The line count is reset along with the text so trimming does not start early on the next
     * notification.
     */
    public void clearAll() {
        txtArea.setText("");
        currentLine = 0;
    }

    public boolean saveData() {
        return saveFile();
    }


    public boolean saveData(String fileDir, String fileName, boolean bAllSave) {
        return saveFile(fileDir, fileName, bAllSave);
    }

    /**
     * Each call creates a new FindDialog over the text area and replaces the stored reference.
     */
    public void findData() {
        findDlg = new FindDialog(txtArea);
        findDlg.setSize(400, 200);
        findDlg.setLocation(250, 300);
        findDlg.setVisible(true);
        findDlg.show();
    }

    /**
     * Counts only '\n', so a trailing piece with no newline adds nothing.
     */
    private int getLineNumber(String content) {
        char[] temp = content.toCharArray();
        int result = 0;
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] == '\n') {
                result++;
            }
        }
        return result;
    }

    /**
     * Removes whole blocks of removeStep lines from the top while keeping the view where the user
     * left it.
     */
    private void removeLine() {                                            
        String s = txtArea.getText();
        int length = s.length();
        char[] c = s.toCharArray();
        // Recounts from the actual text, since getTxtStr can add newlines that txtDataNotify did
        // not count.
        currentLine = 0;
        for (int i = 0; i < length; i++) {
            if (c[i] == '\n') {
                currentLine++;
            }
        }

        int scrollIndex = txtScrollPane.getVerticalScrollBar().getValue();
            DebugTracer.trace(DebugTracer.EXCEPTION, "TxtPanel", "autoRemoveLine", "currentLine : " +
                currentLine + "removeStep : " + removeStep + "scrollIndex : " + scrollIndex);
        int removeLine = 0;
        // Worked example with maxLine 5000 and removeStep 1000: a count of 7200 gives removeLine
        // 1000 and then 2000, leaving currentLine at 5200.
        while (currentLine >= maxLine + removeStep) {
            removeLine += removeStep;
            currentLine -= removeStep;
        }

        int removeOffset = 0;
        int selectEnd = txtArea.getSelectionEnd();
        int selectStart = txtArea.getSelectionStart();
        try {
            // getLineEndOffset returns the offset just past zero-based line index removeLine, so
            // the text up to and including that line is deleted; if the lookup throws, nothing is
            // removed and removeOffset stays 0.
            removeOffset = txtArea.getLineEndOffset(removeLine);
            txtArea.replaceRange("", 0, removeOffset);
        }
        catch (Exception e) {
             DebugTracer.trace(DebugTracer.EXCEPTION, "TxtPanel", "autoRemoveLine", "Length Error currentLine : " +
                 currentLine + "removeStep : " + removeStep);
        }

        // In following mode the caret goes to the new end; otherwise each selection end that lay
        // past the cut shifts left by the removed length, and the saved scroll value is put back
        // in every case.
        if (scrollFlag) {
                txtArea.setSelectionEnd(txtArea.getDocument().getLength());
                txtArea.setSelectionStart(txtArea.getDocument().getLength());
        } else {
                if (selectEnd > removeOffset) {
                    txtArea.setSelectionEnd(selectEnd - removeOffset);
                    txtScrollPane.getVerticalScrollBar().setValue(scrollIndex);
                }else
                {
                     txtScrollPane.getVerticalScrollBar().setValue(scrollIndex);
                }
               if (selectStart > removeOffset) {
                     txtArea.setSelectionStart(selectStart - removeOffset);
                     txtScrollPane.getVerticalScrollBar().setValue(scrollIndex);
                }else
                {
                    txtScrollPane.getVerticalScrollBar().setValue(scrollIndex);
                }
        }
    }




    /**
     * Entry point for new text and callable from any thread; the work is posted to the Swing event
     * thread because it changes the text area.
     */
    public void txtDataNotify(final String content) {
        SwingUtilities.invokeLater(new Runnable() {
                           public void run() {
                               getTxtStr(content);  //把读取的数据添加到文本窗口
                               currentLine += getLineNumber(content);
                               // Trimming is checked after the count is raised; with the defaults
                               // it triggers once the count goes past 6000.
                               if ((maxLine + removeStep) < currentLine) {
                                   removeLine();
                               }
                                 scroll(content);
                           }
                       }
        );
    }    
                                             
    /**
     * Appends the content unchanged, without NUL removal, line counting, trimming or scrolling.
     */
    public void addTxtData(String content){
       txtArea.append(content) ;
    }              

    /**
     * Writes the whole text to a file chosen in a dialog that opens in the version path's output
     * directory; returns false when the dialog is cancelled, the path is refused, the user
     * declines an overwrite or writing fails.
     */
    public boolean saveFile() {
        SaveFileChooser chooser = new SaveFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        String strLmtVersionPath = VersionPathManager.getInstance().getAbsolutePath(VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo));
        File file = new File(strLmtVersionPath + "output" + System.getProperty("file.separator"));
        // The directory is created when it is missing or when the path names a file.
        if (!file.exists() || file.isFile()) {
            file.mkdirs();
        }
        chooser.setCurrentDirectory(file);
        this.fileFilters = new javax.swing.filechooser.FileFilter[]{
            new DefaultFileFilter(new String("txt"), TxtPanelResource.getString("strTxtPanelTxt"))};
        for (int i = 0; i < fileFilters.length; i++) {
            chooser.addChoosableFileFilter(fileFilters[i]);
        }
        FileOutputStream fileOutStream = null;
        try {
            int result = chooser.showSaveDialog(ImapWorkbench.getInstance().getMainFrame());
            if (result == javax.swing.JFileChooser.APPROVE_OPTION) {
                file = chooser.getSelectedFile();
                String filePath  = chooser.getSelectedFile().getPath();
                // Paths longer than 200 characters are refused with a message.
                if(filePath.length()>200){
                     javax.swing.JOptionPane.showMessageDialog(ImapWorkbench.getInstance().getMainFrame(), TxtPanelResource.getString("strSaveFalureLengthError"));
                     return false;
                }
                // A name that does not exist yet and lacks ".txt" gets it added. An existing file is
                // kept as chosen, then checked for write access and confirmed before it is overwritten.
                if(!file.exists() && !filePath.toLowerCase().endsWith(".txt")){
                file= new File(filePath + ".txt");
                }
                // Only an existing file can fail here; an existing file that cannot be written is
                // refused.
                if (!file.canWrite() && file.exists()) {
                    javax.swing.JOptionPane.showMessageDialog(ImapWorkbench.getInstance().getMainFrame(), TxtPanelResource.getString("strSaveFalure"));
                    return false;
                }
                if (file.exists() && file.isFile()) {
                    // Only a reply of 0 from the question dialog lets an existing file be
                    // overwritten.
                    int ret = OptionPane.showQuestionDialog(ImapWorkbench.getInstance().getMainFrame(), TxtPanelResource.getString("strFileExist"), 2);
                    if (ret != 0) {
                        return false;
                    }
                }
                fileOutStream = new FileOutputStream(file);
                // The text is encoded with the platform default charset.
                fileOutStream.write(txtArea.getText().getBytes());
            } else if (result == javax.swing.JFileChooser.CANCEL_OPTION) {
                return false;
            }
            return true;
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Once the stream is open it is closed on every path, including after a write error.
            if (fileOutStream != null) {
                try {
                    fileOutStream.close();
                } catch (java.io.IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Like saveFile(), but it starts in fileDir with fileDir + fileName preselected, writes either
     * everything or only the selection, and records the saved path in the static filePath; no
     * ".txt" suffix or length check is applied.
     */
    public boolean saveFile(String fileDir, String fileName, boolean bAllSave) {
        SaveFileChooser chooser = new SaveFileChooser();
        chooser.setAcceptAllFileFilterUsed(false);
        File file = new File(fileDir);
        if (!file.exists() || file.isFile()) {
            file.mkdirs();
        }
        chooser.setCurrentDirectory(file);
        this.fileFilters = new javax.swing.filechooser.FileFilter[]{
            new DefaultFileFilter(new String("txt"), TxtPanelResource.getString("strTxtPanelTxt"))};
        for (int i = 0; i < fileFilters.length; i++) {
            chooser.addChoosableFileFilter(fileFilters[i]);
        }
        // The two parts are joined directly, so fileDir must end with a separator to name a file
        // inside it.
        chooser.setSelectedFile(new File(fileDir + fileName));
        chooser.setAcceptAllFileFilterUsed(false);
        FileOutputStream fileOutStream = null;
        try {
            int result = chooser.showSaveDialog(ImapWorkbench.getInstance().getMainFrame());
            if (result == javax.swing.JFileChooser.APPROVE_OPTION) {
                file = chooser.getSelectedFile();
                if (!file.canWrite() && file.exists()) {
                    javax.swing.JOptionPane.showMessageDialog(ImapWorkbench.getInstance().getMainFrame(), TxtPanelResource.getString("strSaveFalure"));
                    return false;
                }
                if (file.exists() && file.isFile()) {
                    int ret = OptionPane.showQuestionDialog(ImapWorkbench.getInstance().getMainFrame(), TxtPanelResource.getString("strFileExist"), 2);
                    if (ret != 0) {
                        return false;
                    }
                }
                fileOutStream = new FileOutputStream(file);
                if (bAllSave) {
                    fileOutStream.write(txtArea.getText().getBytes());
                } else {
                    // With bAllSave false the current selection is written; isText tells whether a
                    // non-empty one exists.
                    fileOutStream.write(txtArea.getSelectedText().getBytes());
                }
                filePath = file.getAbsolutePath();
            } else if (result == javax.swing.JFileChooser.CANCEL_OPTION) {
                return false;
            }
            return true;
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (fileOutStream != null) {
                try {
                    fileOutStream.close();
                } catch (java.io.IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds a non-editable 20-row text area inside a scroll pane centered in the panel.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout);
        txtArea = new JTextArea();
        txtArea.setEditable(false);
        txtArea.setRows(JTXT_AREA_ROWS);
        txtScrollPane = new JScrollPane(txtArea);
        txtScrollPane.setWheelScrollingEnabled(true);
        this.add(txtScrollPane, borderLayout.CENTER);
        this.setSize(450, 500);
        this.setVisible(true);
        // Detaches every adjustment listener that the vertical scroll bar holds at this point.
        AdjustmentListener[] x = this.txtScrollPane.getVerticalScrollBar().getAdjustmentListeners();
        int i;
        for (i = 0; i < x.length; i++) {
            this.txtScrollPane.getVerticalScrollBar().removeAdjustmentListener(x[i]);
        }
    }


    /**
     * True only when a non-empty selection exists.
     */
    public boolean isText() {
        String text = txtArea.getSelectedText();
        if (text != null && text.length() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Starts a background thread that moves buffered msgAppend text into the area about every 100
     * ms; each call needs a matching endMsgAppend, because the loop only ends on "EXIT".
     */
    public void startMsgAppend() {
        DebugTracer.trace(DebugTracer.EXCEPTION, "TXTPanel",
            "startMsgAppend()", "Begin to startMsgAppend Thread!");
        massMsgInputThread = new Thread() {
            public void run() {
                while (true) {
                    try {
                        Thread.currentThread().sleep(100);
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }

                    // Copying and clearing happen under one lock on buf, and StringBuffer's own
                    // methods lock the same object, so text from msgAppend cannot land between the
                    // two steps and be lost.
                    if (buf.length() != 0) {
                        String text;
                        synchronized (buf) {
                            text = buf.toString();
                            buf.delete(0, buf.length());
                        }
                        txtDataNotify(text);
                    }

                    // The flag is checked after each drain, so the thread ends within about 100 ms
                    // of endMsgAppend.
                    if (massMsgInputFlag.toString().equals("EXIT")) {
                        break;
                    }
                }
                DebugTracer.trace(DebugTracer.EXCEPTION, "TXTPanel",
                    "endMsgAppend()", "End to endMsgAppend Thread!");
            }
        };
        // The flag is set to "RUN" before start so an earlier "EXIT" does not stop the new thread
        // at once.
        massMsgInputFlag.delete(0, massMsgInputFlag.length());
        massMsgInputFlag.append("RUN");
        massMsgInputThread.start();
        DebugTracer.trace(DebugTracer.EXCEPTION, "TXTPanel",
            "startMsgAppend()", "End to startMsgAppend Thread!");
    }

    /**
     * StringBuffer synchronizes each append; the text appears only while startMsgAppend's thread
     * is running.
     */
    public void msgAppend(String input) {
        buf.append(input);
    }


    /**
     * Discards any text still buffered and signals the drain thread to stop; it does not wait for
     * the thread to finish.
     */
    public void endMsgAppend() {
        DebugTracer.trace(DebugTracer.EXCEPTION, "TXTPanel",
            "endMsgAppend()", "Begin to endMsgAppend Thread!");
        if (buf.length() != 0) {
            buf.delete(0, buf.length());
        }
        massMsgInputFlag.delete(0, massMsgInputFlag.length());
        massMsgInputFlag.append("EXIT");
    }


    /**
     * Appends content with NUL characters removed and ensures it ends with a newline; content over
     * 1000 characters also gets a newline after every 1000 characters since the last line feed.
     */
    public void getTxtStr(String content) {

        if (content.length() <= maxStringLen) {
            StringBuffer txtBuffer = new StringBuffer(content.length() + 1);
            for (int i = 0; i < content.length(); i++) {
                if (content.charAt(i) != NEWLINE_ASCII_VALUE_0) {
                    txtBuffer.append(content.charAt(i));
                }
            }
            // Examples: "abc" followed by a NUL becomes "abc" plus one newline, "abc\n" followed
            // by a NUL stays "abc\n", and plain "abc" also gains a newline.
            if (content.length() > 1 && (content.charAt(content.length() - 1) == NEWLINE_ASCII_VALUE_0) &&
                    (content.charAt(content.length() - 2) != NEWLINE_ASCII_VALUE_10)) {
                txtBuffer.append('\n');
            } else {
                if (txtBuffer.length() == 0 || txtBuffer.charAt(txtBuffer.length() - 1) != '\n') {
                    txtBuffer.append('\n');
                }
            }
            txtArea.append(txtBuffer.toString());
        } else {
            byte[] onlyTxtBytes = content.getBytes();
            StringBuffer txtBuffer = new StringBuffer(content.length() + 1);
            int j = 0;
            // j counts characters since the last line feed, including NULs that are not copied;
            // 2500 characters with no line feed get breaks after the 1000th and 2000th, plus the
            // closing newline.
            for (int i = 0; i < content.length(); i++) {
                if (content.charAt(i) != NEWLINE_ASCII_VALUE_0) {
                    txtBuffer.append(content.charAt(i));
                }
                if (NEWLINE_ASCII_VALUE_10 == content.charAt(i)) {
                    j = 0;
                } else {
                    j++;
                }
                // break overlong lines every maxStringLen characters
                if (j == maxStringLen) {
                    txtBuffer.append('\n');
                    j = 0;
                }
            }
            // Content here is over 1000 characters, so the index length - 2 always exists.
            if ((content.charAt(content.length() - 1) == NEWLINE_ASCII_VALUE_0) &&
                    (content.charAt(content.length() - 2) != NEWLINE_ASCII_VALUE_10)) {
                txtBuffer.append('\n');
            } else {
                if (txtBuffer.length() == 0 || txtBuffer.charAt(txtBuffer.length() - 1) != '\n') {
                    txtBuffer.append('\n');
                }
            }
            txtArea.append(txtBuffer.toString());
        }
    }

}
