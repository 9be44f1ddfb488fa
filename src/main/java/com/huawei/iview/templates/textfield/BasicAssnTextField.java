/*
 * Provides a text field that remembers past inputs in a file. init reads up to maxRecordNo lines
 * into historyDatas. saveInput moves the current text to the front and rewrites the file, capped
 * at maxRecordNo lines. When double-click mode is on, a double click passes the history to the
 * AssnPopup. Document, mouse and key events are routed to overridable hooks.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

public class BasicAssnTextField extends JTextField {
    /** 弹出窗口实例引用 */
    protected AssnPopup    popup        = null;
    /** 历史纪录保留的最大条数 */
    protected int          maxRecordNo  = 10;
    /** 历史纪录数据  */
    protected Vector       historyDatas = null;
    /** 历史纪录保存文件名  */
    protected String       fileName     = null;

    /** 是否双击鼠标后再显示下拉框内容 */
    protected boolean        isDoubleClick = false;
  
    public BasicAssnTextField(String filename){
        // Keeps ten history records by default.
        this(filename, 10);
    }
    
    /**
     * 构造体，会读取fileName为文件名的历史纪录文件
     * @param filename String
     * @param maxrecords int
     */
    public BasicAssnTextField(String filename, int maxrecords) {
        this.fileName = filename;
        maxRecordNo = maxrecords;
        // init reads the history file, so fileName and maxRecordNo must be set before it runs.
        init();
    }    
    
    protected void init() {
     
        popup = new AssnPopup(this);
     
        getDocument().addDocumentListener(new DocumentListenerAdapter());
        // setDocument swaps out the document, so the listener is re-added each time; without this,
        // a field given a new document would stop calling valueChangeProcess.
        addPropertyChangeListener("document", 
                                new PropertyChangeListener(){
                                      public void propertyChange(PropertyChangeEvent evt) {
                                          getDocument().addDocumentListener(new DocumentListenerAdapter());
                                      }
                                  });

        addMouseListener(new MouseAdapterHold(this));
        addKeyListener(new KeyAdapterHolder(this));
    
       historyDatas = getHistoryDatas(fileName);
    }
    /**
     * 从文件中读取历史记录输入信息，填充到vector中;
     * <br>如果文件为空或文件不存在，返回长度为0的vector;
     * @param filename String
     * @return Vector
     */
    protected Vector getHistoryDatas(String filename) {
        Vector datas = new Vector();
        File file = new File(filename);
        // Only the immediate parent directory is created. If a deeper directory is missing,
        // createNewFile throws, the exception is logged, and an empty vector is returned.
        File filePath = file.getParentFile();
        if (filePath != null && !filePath.exists())
            filePath.mkdir();
        BufferedReader readIn = null;
        try {
            if (!file.exists()) {
                // A missing file is created empty, and the result is an empty history.
                file.createNewFile();
            }
            else {
                readIn = new BufferedReader(new FileReader(filename));
                String str=null;
                // At most maxRecordNo lines are read; for example, with a limit of 10 and a
                // 15-line file, only the first 10 lines load.
                for(int i = 0; i < maxRecordNo; i++) {
                    if((str=readIn.readLine()) != null)
                        datas.add(str);
                    else
                        break;
                }
            }
        }
        catch (Exception ex) {
            // Any failure is logged, and whatever lines were read so far are still returned.
            DebugTracer.trace(ex);
        }
        finally {
            if (readIn != null) {
                try {
                    readIn.close();
                }
                catch (IOException ex1) {
                    DebugTracer.trace(ex1);
                }
            }
        }
        return datas;
    }
    /**
     *<p>保存输入框内容到历史纪录中，供同类界面选择时使用 </p>
     *<p>先检查历史纪录接收队列是否包含输入框内容；
     *<br>如果有相同内容的纪录，则先移除原有历史纪录；
     *<br>再把输入框内容添加到接收队列头部；
     *<br>最后把检查后的队列写入到历史纪录文件中；</p>
     */
    public void saveInput() {
        String input = getText();
        //输入为空或为""时不保存
        if(input==null || "".equals(input)) {
            return;
        }
        // Re-entering an existing value moves it to the front, so [b,a,c] after saving "a" becomes
        // [a,b,c]. The in-memory list is not trimmed; only the file is capped.
        if (historyDatas.contains(input)) {
            historyDatas.remove(input);
        }
        historyDatas.add(0, input);
        writeDataToFile(fileName, historyDatas);
    }
    /**
     * 双击是否激活下拉框的设置
     * @param isDlbClicked boolean
     */
    public void setDoubleClick(boolean isDlbClicked){
        this.isDoubleClick = isDlbClicked;
    }

    /**
     *  当输入框内容改变是调用，由子类实现
     */
    protected void valueChangeProcess(String newValue) {

    }
    /**
     * 键盘输入事件处理，有子类实现
     * @param evt KeyEvent
     */
    protected void keyEventProcess(KeyEvent evt) {

    }
    /**
     * 鼠标点击事件处理
     * @param evt MouseEvent
     */
    protected void mouseEventProcess(MouseEvent evt) {
        // Requires at least two clicks, the double-click flag, and the field being on screen.
        if (evt.getClickCount() >= 2 && isDoubleClick && isShowing()) {
            popup.setListData(historyDatas);
        }
    }
    /**
     * fileName 写入 records中的信息，以前的文件信息将覆盖；
     * <br>写入的信息条数以maxRecordNo 值为上限
     * @param fileName String
     * @param records Vector
     */
    private void writeDataToFile(String fileName,Vector records) {
        PrintWriter out = null;
        try {
            File hisFile = new File(fileName);
            // FileWriter truncates the file, so each save rewrites the whole history.
            out = new PrintWriter(new BufferedWriter(new FileWriter(hisFile)));
            StringBuffer hisStr = new StringBuffer();
            int maxCount = Math.min(maxRecordNo, records.size());
            for(int i=0; i<maxCount; i++) {
                // Every record is cast to String, so historyDatas must hold only strings.
                hisStr.append((String)records.get(i)+System.getProperty("line.separator"));
            }
            out.write(hisStr.toString());
        }
        catch(Exception ex) {
            DebugTracer.trace(ex);
        }
        finally {
            if(out != null) {
                try {
                    out.close();
                }
                catch(Exception ex) {
                    DebugTracer.trace(ex);
                }
            }
        }
    }

    static interface Marker{}


    /**
     * 文本框内容改变时调用valueChangeProcess
     */
    private final class DocumentListenerAdapter implements DocumentListener {
        public void insertUpdate(DocumentEvent evt) {
            // getText already reflects the edit here, so the hook receives the new value for both
            // inserts and removals, while attribute-only changes are ignored.
            valueChangeProcess(getText());
        }
        public void removeUpdate(DocumentEvent e) {
            valueChangeProcess(getText());
        }
        public void changedUpdate(DocumentEvent e) {}
    }

    /**
     * A static nested class with an explicit owner, so the mouse handler forwards clicks to the
     * owner's overridable mouseEventProcess.
     */
    private final static class MouseAdapterHold extends MouseAdapter {
        private final BasicAssnTextField owner;

        private MouseAdapterHold(BasicAssnTextField owner) {
            this.owner = owner;
        }

        public void mouseClicked(MouseEvent e) {
            owner.mouseEventProcess(e);
        }
    }

    private final static class KeyAdapterHolder extends KeyAdapter {
        private final BasicAssnTextField owner;

        private KeyAdapterHolder(BasicAssnTextField owner) {
            this.owner = owner;
        }

        public void keyPressed(KeyEvent e) {
            owner.keyEventProcess(e);
        }
    }

    /**
     * Just for test
     * @param args
     */
    static public void main(String[] args) {
        // Demonstrates two fields with separate history files, each saved by its own button.
        JFrame  frame = new JFrame ("Test Frame");
        final JButton enter1 = new JButton("enter1");
        final JButton enter2 = new JButton("enter2");

        final BasicAssnTextField  testTextField1 = new BasicAssnTextField ("style/defaultstyle/conf/asshistorydata/5001.dat");
        final BasicAssnTextField  testTextField2 = new BasicAssnTextField ("style/defaultstyle/conf/asshistorydata/5002.dat");
        testTextField1.setPreferredSize(new Dimension(120, 25));
        testTextField2.setPreferredSize(new Dimension(120, 25));

        //设置新的 document
        testTextField1.setDocument(new PlainDocument());
        // The document was just replaced, so this text reaches valueChangeProcess only through the
        // listener added by the document property listener.
        testTextField1.setText("pang");

        //清空文本框
        testTextField1.setText("");

        //设置双击鼠标激活下拉框
        testTextField1.setDoubleClick(true);

        frame.getContentPane().setLayout(new FlowLayout());
        //main pane
        frame.getContentPane().add(testTextField1);
        frame.getContentPane().add(enter1);
        frame.getContentPane().add(testTextField2);
        frame.getContentPane().add(enter2);

        //添加按钮点击监听事件
        enter1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                testTextField1.saveInput();
            }
        });
        enter2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                testTextField2.saveInput();
            }
        });

        frame.setBounds(0, 0, 300, 300);
        frame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

}
