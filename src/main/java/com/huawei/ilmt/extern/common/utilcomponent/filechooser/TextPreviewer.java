package com.huawei.ilmt.extern.common.utilcomponent.filechooser;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextPreviewer extends JScrollPane {
    /**
     * Read-only text area showing the file content.
     */
    private JTextArea textArea = new JTextArea();

    /**
     * Creates the previewer.
     */
    public TextPreviewer() {
        try {
            jbInit();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TextPreviewer", "TextPreviewer", e.toString());
        }
    }

    /**
     * Once constructed, jbInit() method will initialization text field.
     * 
     * @throws Exception -
     */
    private void jbInit() throws Exception {
        getViewport().add(textArea, null);
        textArea.setEditable(false);
    }

    /**
     * configure(File file)
     * 
     * @param file File 用于向text field写入文本文件的内容作预览之用 文件为null将清空内容并直接返回,
     *            也不会有任何错误提示.
     */
    public void configure(File file) {
        if (null == file) {
            textArea.setText(null);
            return;
        }

        textArea.setText(contentsOfFile(file));
    }

    /**
     * Reads the whole file as text, one line separator after each line.
     * 
     * @param file -
     * @return String the content, "" for null, or an error text if reading fails
     */
    public static String contentsOfFile(File file) {
        if (null == file) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TextPreviewer", "contentsOfFile", "file为null");
            return "";
        }

        String strLine;
        StringBuffer buf = new StringBuffer();
        FileReader fileReader = null;
        BufferedReader reader = null;

        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);

            strLine = reader.readLine();
            while (null != strLine) {
                // readLine strips every terminator, and the platform separator is added after each
                // line. So a non-empty result always ends with one, and mixed line endings come
                // out uniform.
                buf.append(strLine)
                        .append(System.getProperty("line.separator"));
                strLine = reader.readLine();
            }
        } catch (IOException ex) {
            // Any read error drops the lines read so far and returns this fixed text instead.
            buf = new StringBuffer("Could not load file.");
        } finally {
            // Closing the BufferedReader also closes fileReader, so the second close then has no
            // effect. fileReader still gets its own close for the case where the BufferedReader
            // was never created.
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    DebugTracer
                            .trace(4,
                                    "TextPreviewer", "contentsOfFile", e.toString());
                }
            }
            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    DebugTracer
                            .trace(4,
                                    "TextPreviewer", "contentsOfFile", e.toString());
                }
            }
        }

        return buf.toString();
    }

}
