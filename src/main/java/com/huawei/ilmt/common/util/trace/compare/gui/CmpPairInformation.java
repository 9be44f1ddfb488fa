/*
 * Holds the state of one compared pair of selected messages: the two messages, the panel shown for
 * each side and the comparison result. Construction and updateCmpPairInfo both reset the panels to
 * shared blank placeholders and clear the result. Callers then set real panels through
 * setLeftPanel and setRightPanel and store a result with setCompareResult, and isCompared and
 * isMsgExplainedOK report on that stored state.
 */
package com.huawei.ilmt.common.util.trace.compare.gui;

import com.huawei.ilmt.common.util.trace.compare.inf.CompareResult;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

public class CmpPairInformation {
    private JPanel leftPanel, rightPanel;

    /**
     * Built once per instance and reused on every reset, so a reset never creates new Swing
     * components.
     */
    private JPanel leftBlankPanel = createBlankPanel();

    private JPanel rightBlankPanel = createBlankPanel();

    private SelectedMsgInfoStruct leftMsgInfoStruct, rightMsgInfoStruct;

    private CompareResult compareResult;

    /**
     * Created lazily by the first createBlankPanel call, which runs while the fields are
     * initialised, and reused by the second call.
     */
    private JSplitPane splitPane;

    /**
     *
     * 构造函数
     */
    public CmpPairInformation(SelectedMsgInfoStruct leftMsgInfoStruct,
            SelectedMsgInfoStruct rightMsgInfoStruct) {
        // 初始化为空
        leftPanel = leftBlankPanel;
        rightPanel = rightBlankPanel;
        this.leftMsgInfoStruct = leftMsgInfoStruct;
        this.rightMsgInfoStruct = rightMsgInfoStruct;
        compareResult = null;
    }

    public void updateCmpPairInfo(SelectedMsgInfoStruct leftMsg,
            SelectedMsgInfoStruct rightMsg) {
        leftMsgInfoStruct = leftMsg;
        rightMsgInfoStruct = rightMsg;
        // Panels go back to the blank placeholders so isMsgExplainedOK reports false until
        // explained panels are set for the new pair.
        leftPanel = leftBlankPanel;
        rightPanel = rightBlankPanel;
        compareResult = null;
    }

    private JPanel createBlankPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        if (null == splitPane) {
            splitPane = new JSplitPane();
        }
        JScrollPane scrollPane = new JScrollPane();
        JTextArea textArea = new JTextArea();
        // The text area is disabled so the placeholder shows no editable content.
        textArea.setEnabled(false);
        scrollPane.getViewport().setView(textArea);
        splitPane.setTopComponent(scrollPane);
        splitPane.setBottomComponent(scrollPane);
        panel.add(scrollPane, BorderLayout.CENTER);
        return panel;
    }

    /**
     * 返回leftPanel
     */
    public JPanel getLeftPanel() {
        return leftPanel;
    }

    /**
     * 返回rightPanel
     */
    public JPanel getRightPanel() {
        return rightPanel;
    }

    /**
     * 返回leftMsgInfoStruct
     */
    public SelectedMsgInfoStruct getLeftMsgInfoStruct() {
        return leftMsgInfoStruct;
    }

    /**
     * 返回rightMsgInfoStruct
     */
    public SelectedMsgInfoStruct getRightMsgInfoStruct() {
        return rightMsgInfoStruct;
    }

    /**
     * 返回compareResult
     */
    public CompareResult getCompareResult() {
        return compareResult;
    }

    /**
     * 设置leftPanel
     */
    public void setLeftPanel(JPanel leftPanel) {
        // An argument that CompareUtil.isEmpty judges empty leaves the current panel, blank or
        // explained, in place.
        if (!CompareUtil.isEmpty(leftPanel)) {
            this.leftPanel = leftPanel;
        }
    }

    /**
     * 设置rightPanel
     */
    public void setRightPanel(JPanel rightPanel) {
        if (!CompareUtil.isEmpty(rightPanel)) {
            this.rightPanel = rightPanel;
        }
    }

    /**
     * 设置compareResult
     */
    public void setCompareResult(CompareResult compareResult) {
        this.compareResult = compareResult;
    }

    /**
     * 判断是否已经比较过
     */
    public boolean isCompared() {
        // True once setCompareResult has stored a result that CompareUtil.isEmpty does not judge
        // empty; construction and updateCmpPairInfo clear it again.
        return !CompareUtil.isEmpty(compareResult);
    }

    /**
     * 判断报文是否被正常解析
     */
    public boolean isMsgExplainedOK() {
        // The blank placeholders are plain JPanels, so this holds only after both sides were
        // replaced with ExplainPanel instances.
        return leftPanel instanceof ExplainPanel
                && rightPanel instanceof ExplainPanel;
    }
}
