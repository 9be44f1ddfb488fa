package com.huawei.ilmt.service.devmap.childpanel;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelPanelInterface;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FaultReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * <p>Title:DevMap</p>
 * <p>Description: the failure bar, for message of failure</p>
 */
public class LmtDevpanelFailureBar extends JPanel {
    /**
     * failure bar color.
     */
    public static final Color FAILURE_BAR_COLOR = Color.GREEN;

    /**
     * failure bar back-color.
     */
    public static final Color FAILURE_BAR_BK_COLOR = new Color(64, 32, 16);

    /**
     * between the beginning of a failure message and the end of another
     * failure message.
     */
    private static final int FAILURE_BAR_SPACE = 300;

    /**
     * failure bar height.
     */
    private static final int FAILURE_BAR_HEIGHT = 25;

    /**
     * long delay of shiftMessageTask.
     */
    private static final int FAILURE_BAR_TIMER_LONG_DEALY = 40;

    /**
     * short delay of shiftMessageTask.
     */
    private static final int FAILURE_BAR_TIMER_SHORT_DEALY = 30;

    /**
     * The board number of FaultReportStruct saved in every failure message.
     */
    private static final int FAILURE_BAR_SUBSECTION_LENGTH = 12;

    /**
     * every move of the failure bar.
     */
    private static final int FAILURE_BAR_MOVE_DEGRESSION = 1;

    /**
     * NE information.
     */
    protected LmtNEInfo neInfo = null;

    /**
     * resource.
     */
    protected LmtResourceBundle res = null;

    /**
     * XML paser of adapter.
     */
    protected LmtDevpanelAdapterXMLPaser adapterXmlPaser = null;

    /**
     * the index of current information to be displayed.
     */
    private int currentInfoPos = -1;

    /**
     * to help judge the next or previous message.
     */
    private boolean moveDirectionFlag = false;

    /**
     * a collection of failure labels.
     */
    private ArrayList currentInfoArrayList = new ArrayList();

    /**
     * a collection of failure labels.
     */
    private ArrayList tempInfoArrayList = new ArrayList();

    /**
     * failure bar 1.
     */
    private JLabel failureBar = null;

    /**
     * failure bar 2.
     */
    private JLabel failureBarShadow = null;

    /**
     * timer.
     */
    private LmtTimer timer = null;

    /**
     * task that scrolls the failure messages.
     */
    private TimerTask shiftMessageTask = null;

    /**
     * failure bar 1 position.
     */
    private int failureBarX;

    /**
     * failure bar 2 position.
     */
    private int failureBarShadowX;

    /**
     * mouse position.
     */
    private int mousePos;

    /**
     * if mouse press.
     */
    private boolean bPress = false;

    /**
     * if mouse enter.
     */
    private boolean bEnter = false;

    /**
     * const variable.
     */
    private static final char CHAR_COLON = ':';

    private static final String MIDDLE_SEPARATOR = " - ";

    private static final char CHAR_SPACE = ' ';

    private static final String EMPTY_STRING = "";

    private static final String SHELF = "Shelf";

    private static final String FRAME = "Frame";

    private static final String FRONT = "Front";

    private static final String BACK = "Back";

    private static final String FRONT_UPPER = "FrontUpper";

    private static final String BACK_UPPER = "BackUpper";

    private static final String FRONT_DOWN = "FrontDown";

    private static final String BACK_DOWN = "BackDown";

    private static final String UPPER = "Upper";

    private static final String DOWN = "Down";

    private static final String REFRESH_FAILED = "RefreshFailed";
    
    /**
     * whether need to show lan switch error information. 
     * this variable can be changed by different threads, pay attention to thread-safe
     */
    private boolean blNeedShowLanSwitchErrorInf = false;
    
    /**
     * this object is only used for thread-safe
     */
    private Object lanSwitchLockObj = new Object();
    
    /**
     * guards the message list and its index, which the swing thread and reporting threads share.
     */
    private final Object infoLock = new Object();
    
    /**
     * whether device panel error information is already set.
     * this variable is only changed in setFailureText()
     */
    private boolean blAlreadySetDevicePaneErrorInf = false;
    
    /**
    * set Lan Switch Error information to this failure bar, and show it
    * @param strErrorInf Lan Switch Error information
    */
    public void setLanSwitchErrorInf(String strErrorInf)
    {   
        // One lock orders the lan switch and device panel texts. A device panel error wins, and a
        // lan switch message arriving meanwhile is dropped. Null clears the lan switch message,
        // but hides the bar only when no device panel error is set.
        synchronized(lanSwitchLockObj)
        {
            if (null == strErrorInf)   // need not to show lan switch error information
            {
                blNeedShowLanSwitchErrorInf = false;
                if (blAlreadySetDevicePaneErrorInf)
                {    // already set device panel error information, needn't to dispose this information
                    return;
                }
                setVisible(false);
                showFailureText(LmtDevpanelFailureBar.EMPTY_STRING);
            }
            else
            {
                if (blAlreadySetDevicePaneErrorInf)
                {
                    blNeedShowLanSwitchErrorInf = false;
                    return;
                }
                
                blNeedShowLanSwitchErrorInf = true;
                setVisible(true);
                showFailureText(strErrorInf);
            }
        }
    }
    
    /**
     * construction function.
     * @param lmtNEInfo LMT NE information
     */
    public LmtDevpanelFailureBar(final LmtNEInfo lmtNEInfo) {
        neInfo = lmtNEInfo;

        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        adapterXmlPaser = LmtDevpanelAdapterXMLPaser.getInstance(lmtNEInfo);
        res = LmtDevpanelResource.getRes(neInfo);

        init();
    }

    /**
     * init failure bar.
     */
    private void init() {
        failureBarX = FAILURE_BAR_SPACE;
        // Integer.MAX_VALUE marks the shadow as not yet placed, which keeps it far off to the
        // right. move() replaces it on the first step, and showFailureText skips re-spacing while
        // it holds.
        failureBarShadowX = Integer.MAX_VALUE;

        final class CustomFailureBar extends JLabel {
            /**
             * x comes from failureBarX or failureBarShadowX instead of the FlowLayout, so any
             * doLayout keeps the scroll offsets. y is pinned to 0; only width and height follow
             * the layout.
             */
            public void reshape(int x, int y, int w, int h) { // because doLayout() always be called in LmtDevpanelFailurebar, so override it.

                if (equals(failureBarShadow)) {

                    x = failureBarShadowX;
                } else {
                    x = failureBarX;
                }

                y = 0;
                super.reshape(x, y, w, h);
            }
        }

        failureBar = new CustomFailureBar();
        failureBarShadow = new CustomFailureBar();

        // add mouse listeners.
        MouseInputAdapter inputAdapter = new MouseInputAdapter() {
            public void mousePressed(final MouseEvent event) {
                mousePos = event.getX();
                timer.stopTask(shiftMessageTask);

                // Dragging is only possible when the current message is at least as wide as the
                // bar.
                if (failureBar.getWidth() >= getWidth()) {
                    bPress = true;
                }
            }

            public void mouseEntered(final MouseEvent event) {
                bEnter = true;
                timer.stopTask(shiftMessageTask);
            }

            public void mouseExited(final MouseEvent event) {
                // Leaving the bar restarts scrolling, which entering or pressing paused, and ends
                // any drag.
                startTimerTask();

                bPress = false;
                bEnter = false;
            }
        };
        MouseMotionAdapter motinAdapter = new MouseMotionAdapter() {
            public void mouseDragged(final MouseEvent event) {
                if (bPress) {
                    // A positive distance moves text left. Dragging right gives a negative
                    // distance and scrolls back through previous messages.
                    synchronized (infoLock) {
                        move(mousePos - event.getX());
                    }
                    mousePos = event.getX();
                }
            }
        };

        addMouseMotionListener(motinAdapter);
        addMouseListener(inputAdapter);
        failureBar.setMinimumSize(new Dimension(Integer.MIN_VALUE,
                Integer.MIN_VALUE));
        add(failureBar);
        add(failureBarShadow);
        shiftMessageTask = new ShiftMessageTask();

        timer = LmtTimer.getLmtTimer();

        setColor(FAILURE_BAR_COLOR);
        setHeight(FAILURE_BAR_HEIGHT);
        setBkColor(FAILURE_BAR_BK_COLOR);
    }

    /**
     * check is last to display.
     * @return true or false.
     */
    private boolean isLastInfo() {
        // The result depends on the direction of the last fetch. It is true when a forward fetch
        // wrapped to index 0 or a backward fetch wrapped to the last index, which is where the
        // extra gap is inserted.
        return (moveDirectionFlag) ? (currentInfoPos == (currentInfoArrayList.size()
                - 1)) : (0 == currentInfoPos);
    }

    /**
     * get the number of all error message.
     * @return the number of all error message.
     */
    private int getInfoSize() {
        return currentInfoArrayList.size();
    }

    /**
     * get next message to show.
     * @return the next message.
     */
    private String getNextInfo() {
        int size = currentInfoArrayList.size();

        // message number must larger than 0.
        if (0 == size) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFailureBar", "getNextInfo()",
                              "the size is 0.");

            return EMPTY_STRING;
        }

        // get next position.
        currentInfoPos++;

        if (currentInfoPos >= size) {
            currentInfoPos = 0;
        }

        // decide the next position.
        if (moveDirectionFlag) {
            // While scrolling backward, currentInfoPos names the left label's message and the
            // right label already shows the one after it. A switch to forward therefore skips one
            // more: with 4 messages and pos 1 after a backward step, this call yields 3.
            currentInfoPos++;

            if (currentInfoPos >= size) {
                currentInfoPos = 0;
            }
        }

        moveDirectionFlag = false;

        return (String) (currentInfoArrayList.get(currentInfoPos));
    }

    /**
     * get pre-message or scroll bar.
     * @return the pre-message.
     */
    private String getPreviousInfo() {
        int size = currentInfoArrayList.size();

        // message number must larger than 0.
        if (0 == size) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFailureBar", "getPreviousInfo()",
                              "the size is 0.");

            return EMPTY_STRING;
        }

        // get pre-message or scroll bar.
        currentInfoPos--;

        if (0 > currentInfoPos) {
            currentInfoPos = size - 1;
        }

        if (!moveDirectionFlag) {
            // This mirrors getNextInfo. After forward steps, pos names the right label's message,
            // so a switch to backward steps back twice: with 4 messages and pos 3, this call
            // yields 1.
            currentInfoPos--;

            if (0 > currentInfoPos) {
                currentInfoPos = size - 1;
            }
        }

        moveDirectionFlag = true;

        return (String) (currentInfoArrayList.get(currentInfoPos));
    }

    /**
     * move the failure bar.
     * @param x the distance of moving.
     */
    private void move(int x) {

        // parameter check.
        if (0 == x) {
            return;
        }

        if (null == failureBar) {
            return;
        }

        int framewidth = getWidth();
        
        // A zero width means no layout has happened yet, so positions cannot be computed.
        if (0 == framewidth) {
            return;
        }

        int barwidth = failureBar.getWidth();

        // A single message that fits is pinned at x 0, with the shadow parked a gap past the right
        // edge. Neither recycle condition can hold then, so nothing scrolls.
        if ((1 >= getInfoSize()) && (barwidth < framewidth)) {
            failureBarX = 0;
            failureBarShadowX = framewidth + FAILURE_BAR_SPACE;
        } else {

            // the first come in, any founction to handle this condition
            // shoud make sure call move() after doLayout(), to protect
            // the Integer.MAX_VALUE's show.
            if (Integer.MAX_VALUE == failureBarShadowX) {
                // On the first step the bar starts FAILURE_BAR_SPACE in from the left. The shadow
                // sits its own width left of the origin, so the recycle checks treat it as already
                // passed.
                failureBarX = FAILURE_BAR_SPACE;
                failureBarShadowX = -failureBarShadow.getWidth();
            }

            // Both labels shift by the same amount, so the gap between them is kept.
            failureBarX -= x;
            failureBarShadowX -= x;
        }

        if (0 < x) {
            // Scrolling left: once the trailing label reaches the left edge, the leading one is
            // off screen. It is recycled with the next message and placed behind the trailing one.
            if ((0 > failureBarShadowX) && (failureBarX < failureBarShadowX)) {
                failureBar.setText(getNextInfo());

                barwidth = failureBarShadow.getWidth();

                // The gap goes before the recycled label only when the list restarted. Shadow at
                // -10, width 500, wrap to index 0: bar X = -10 + 500 + 300 = 790. Only the
                // shadow's unchanged width is needed, so there is no relayout here.
                int baroffset = barwidth + ((isLastInfo()) ? FAILURE_BAR_SPACE : 0);

                // failureBarShadow-1
                failureBarX = failureBarShadowX + baroffset;
            } else if ((0 > failureBarX) && (failureBarX > failureBarShadowX)) {
                failureBarShadow.setText(getNextInfo());

                barwidth = failureBar.getWidth();

                int baroffset = barwidth + ((isLastInfo()) ? FAILURE_BAR_SPACE : 0);

                // failureBar-2
                failureBarShadowX = failureBarX + baroffset;
            }
        } else {
            // Scrolling right: once the left label's left edge passes the origin, the right label
            // has left the view. It is recycled with the previous message and placed in front.
            if ((0 < failureBarShadowX) && (failureBarX > failureBarShadowX)) {
                failureBar.setText(getPreviousInfo());
                

                // lay out again so the label width fits the new text
                doLayout();
                
                barwidth = failureBar.getWidth();

                int baroffset = barwidth + ((isLastInfo()) ? FAILURE_BAR_SPACE : 0);

                // failureBarShadow-1
                failureBarX = failureBarShadowX - baroffset;
            } else if ((0 < failureBarX) && (failureBarX < failureBarShadowX)) {
                failureBarShadow.setText(getPreviousInfo());

                // lay out again so the label width fits the new text
                doLayout();
                
                barwidth = failureBarShadow.getWidth();

                int baroffset = barwidth + ((isLastInfo()) ? FAILURE_BAR_SPACE : 0);

                // failureBar-2
                failureBarShadowX = failureBarX - baroffset;
            }
        }

        failureBar.setLocation(failureBarX, 0);
        failureBarShadow.setLocation(failureBarShadowX, 0);
    }

    /**
     * set failure bar color.
     * @param c color.
     */
    public final void setColor(final Color c) {
        failureBar.setForeground(c);
        failureBarShadow.setForeground(c);
    }

    /**
     * set failure bar back-color.
     * @param c color.
     */
    public final void setBkColor(final Color c) {
        setBackground(c);
    }

    /**
     * set failure bar height.
     * @param h height value.
     */
    private void setHeight(final int h) {
        failureBar.setSize(failureBar.getWidth(), h);
        failureBarShadow.setSize(failureBarShadow.getWidth(), h);
    }

    /**
     * check whether reflush failed.
     * @param faults failure array
     * @return true if the template failed.
     */
    public final boolean isRefreshFailed(final FaultReportStruct[] faults) {
        // The refresh-failed marker is exactly one non-null entry with all six location fields at
        // -1. Any other array is a normal fault list.
        if ((null != faults) && (1 == faults.length) && (null != faults[0])) {
            if ((-1 == faults[0].shelfType) && (-1 == faults[0].shelfNo)
                    && (-1 == faults[0].frameType)
                    && (-1 == faults[0].frameNo)
                    && (-1 == faults[0].boardType)
                    && (-1 == faults[0].slotNo)) {
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * build failure text.
     * @param faults failure array.
     * @return failure text.
     */
    protected String buildFailureText(final FaultReportStruct[] faults) {
        tempInfoArrayList.clear();

        LmtDevpanelPanelInterface devpanelPanel = LmtDevpanelUtilities.getDevpanelPanel(neInfo);

        if (null == devpanelPanel) {
            // An empty string clears the bar through setFailureText; tempInfoArrayList has already
            // been cleared.
            return EMPTY_STRING;
        }

        StringBuffer strbuf = new StringBuffer(750);
        FaultReportStruct fault = null;
        String boardTypeName = null;
        int count = 0;
        boolean flag = true;

        // faults is non-null here because notifyFailureReport checks it first. Faults whose board
        // or frame has no name are skipped and not counted. Every 12 built entries form one
        // message, so 30 entries give messages of 12, 12 and 6.
        for (int i = 0; i < faults.length; i++) {
            fault = faults[i];

            if (null != fault) {
                boardTypeName = adapterXmlPaser.getBoardName(fault.boardType);

                if (null == boardTypeName) {
                    continue; // no failure text for a board without a type name
                }
                flag = buildSingleFailureText(strbuf, devpanelPanel,
                        boardTypeName, fault);

                if (flag) {
                    if (FAILURE_BAR_SUBSECTION_LENGTH == ++count) {
                        tempInfoArrayList.add(strbuf.toString());
                        strbuf.delete(0, strbuf.length());
                        count = 0;
                    }
                }
            }
        }

        if (0 != count) {
            tempInfoArrayList.add(strbuf.toString());
        }

        // Null tells showFailureText to take tempInfoArrayList as the message list. Through
        // setFailureText(null) it takes the non-empty branch and shows the bar. If every fault was
        // skipped, the list is empty and the label text ends up empty.
        return null;
    }

    /**
     * buildSingleFailureText.
     * @param strbuf           StringBuffer
     * @param devpanelPanel    LmtDevpanelPanelInterface
     * @param boardTypeName    board type name
     * @param fault            FaultReportStruct
     * @return true:success/false:fail
     */
    protected boolean buildSingleFailureText(final StringBuffer strbuf,
            final LmtDevpanelPanelInterface devpanelPanel,
            final String boardTypeName, final FaultReportStruct fault) {
        String frameTypeName = adapterXmlPaser.getFrameName(fault.frameType);

        if (null == frameTypeName) {
            return false;
        }

        if ((null == fault.shelfName) || (0 == fault.shelfName.length())) {
            // Default names are written back into the fault struct, so the caller's array changes.
            fault.shelfName = res.getString(SHELF);
        }

        if ((null == fault.frameName) || (0 == fault.frameName.length())) {
            fault.frameName = res.getString(FRAME);
        }

        strbuf.append(fault.shelfName).append(CHAR_COLON).append(fault.shelfNo)
              .append(MIDDLE_SEPARATOR);
        strbuf.append(fault.frameName).append(CHAR_COLON).append(fault.frameNo)
              .append(MIDDLE_SEPARATOR);

        int slotNo = fault.slotNo;
        int frontBoardCount = devpanelPanel.getFrameHasFrontBoardCount(frameTypeName);
        int flag = devpanelPanel.getBoardLocate(frameTypeName, slotNo);

        // Slot numbers run in blocks of frontBoardCount per location: front, back, front upper,
        // back upper, front down, back down. Subtracting the block offset gives the number within
        // the location, so with 14 front slots, slot 31 at locate 2 shows as 3 FrontUpper.
        if (adapterXmlPaser.isHasBack(frameTypeName)) {
            switch (flag) {
            case 0: // front
                strbuf.append(slotNo).append(CHAR_SPACE);
                strbuf.append(res.getString(FRONT));

                break;

            case 1: // back
                slotNo = slotNo - frontBoardCount;
                strbuf.append(slotNo).append(CHAR_SPACE);
                strbuf.append(res.getString(BACK));

                break;

            case 2: // front upper
                slotNo = slotNo - (frontBoardCount + frontBoardCount);
                strbuf.append(slotNo).append(CHAR_SPACE);
                strbuf.append(res.getString(FRONT_UPPER));

                break;

            case 3: // back upper
                slotNo = slotNo - (3 * frontBoardCount);
                strbuf.append(slotNo).append(CHAR_SPACE);
                strbuf.append(res.getString(BACK_UPPER));

                break;

            case 4: // front down
                slotNo = slotNo - (4 * frontBoardCount);
                strbuf.append(slotNo).append(CHAR_SPACE);
                strbuf.append(res.getString(FRONT_DOWN));

                break;

            case 5: // back down
                slotNo = slotNo - (5 * frontBoardCount);
                strbuf.append(slotNo).append(CHAR_SPACE);
                strbuf.append(res.getString(BACK_DOWN));

                break;

            default:
                break;
            }
        } else { // no back,
            // Frames without a back have no back blocks, so upper is one block in and down two.
            // Any other locate code appends no slot, but the separator still follows.
            switch (flag) {
            case 0: // front
                // A front slot is shown without a location word.
                strbuf.append(slotNo);

                break;

            case 2: // front upper
                slotNo = slotNo - frontBoardCount;
                strbuf.append(slotNo).append(CHAR_SPACE);
                strbuf.append(res.getString(UPPER));

                break;

            case 4: // front down
                slotNo = slotNo - (frontBoardCount + frontBoardCount);
                strbuf.append(slotNo).append(CHAR_SPACE);
                strbuf.append(res.getString(DOWN));

                break;

            default:
                break;
            }
        }

        strbuf.append(MIDDLE_SEPARATOR).append(devpanelPanel
                                               .getBoardLabel(boardTypeName))
              .append("  ");
        strbuf.append(devpanelPanel.getBoardStateValue(fault.boardState));
        strbuf.append("     ");

        return true;
    }

    /**
     * we only provide show it or hide it.
     * @param text message.
     */
    public final void setFailureText(final String text)   {
        synchronized(lanSwitchLockObj)
        {
            // Empty text keeps a lan switch message that is still on show. No setVisible(false) is
            // needed, because an empty label already makes isVisible() false. Null text goes to
            // the else branch.
            if (EMPTY_STRING.equals(text)) {
                if (blNeedShowLanSwitchErrorInf) {    // need to keep lan switch error information
                    return;
                }
                
                showFailureText(text);
                blAlreadySetDevicePaneErrorInf = false;
            } else {
                setVisible(true);
                showFailureText(text);
                blAlreadySetDevicePaneErrorInf = true;
            }
        }
    }

    /**
     * notify failure report.
     * @param faults failure array.
     */
    public final synchronized void notifyFailureReport(
            final FaultReportStruct[] faults) {
    
    	// The method lock serializes reports; the text state itself is guarded by lanSwitchLockObj
    	// inside setFailureText.
    	printFaultReportStruct(faults);

        // The text is cleared when faults are null or empty or the adapter has no failure bar. A
        // lan switch message on show is kept.
        if ((null == faults) || (0 == faults.length)
                || !adapterXmlPaser.isHasFailureBar()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFailureBar", "notifyFailureReport(FaultReportStruct[] faults)",
                              "the param faults is null, or isHasFailureBar() return false.");
            
            setFailureText(EMPTY_STRING);
            
            return;
        }

        if (isRefreshFailed(faults)) {
            setVisible(true);
            // This uses the shared LmtDevpanelResource.res, not this NE's res field.
            setFailureText(LmtDevpanelResource.res.getString(REFRESH_FAILED));

            return;
        }

        setFailureText(buildFailureText(faults));
    }
    
    /**
     * print Fault Report Struct
     * @param faults failure array.
     */
    private void printFaultReportStruct(final FaultReportStruct[] faults)
    {
    	if (null == faults) {
            return;
        }
    	
    	StringBuffer sbFaultsInfo = new StringBuffer();
    	for (int i = 0; i < faults.length; i++) {
    		if (null != faults[i])
            {
    			sbFaultsInfo.append(System.getProperty("line.separator"))
    			            .append(faults[i].shelfNo).append('(').append(faults[i].shelfName).append('&').append(faults[i].shelfType).append(')')
    			            .append(faults[i].frameNo).append('(').append(faults[i].frameName).append('&').append(faults[i].frameType).append(')')
    			            .append(faults[i].slotNo).append("[boardState = ").append(faults[i].boardState)
    			            .append(" & boardType = ").append(faults[i].boardType).append(']');
            }
        }
    	
    	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFailurebar", "printFaultReortStruct", sbFaultsInfo.toString());
    }

    /**
     * override.
     * @return true for visible, or false.
     */
    public final boolean isVisible() {
        // The bar counts as hidden while the label text is null or empty, even when the component
        // itself is visible.
        boolean flag = super.isVisible();

        if (flag) {
            if (null != failureBar) {
                String text = failureBar.getText();

                if ((null == text) || EMPTY_STRING.equals(text)) {
                    flag = false;
                }
            }
        }

        return flag;
    }

    /**
     * override setVisible, starts or stops the scrolling timer.
     * @param visible visible or not.
     */
    public final void setVisible(final boolean visible) {
        // The comparison uses the overridden isVisible(), so a bar with empty text counts as
        // hidden and setVisible(true) still starts the timer.
        if (visible == isVisible()) {
            return;
        }

        super.setVisible(visible);

        if (null == timer) {
            return;
        }

        if (!visible && timer.isRunning(shiftMessageTask)) {
            timer.stopTask(shiftMessageTask);
        }

        if (visible) {
            startTimerTask();
        }
    }

    /**
     * whether failure bar is empty.
     * @return true for empty.
     */
    public final boolean isEmpty() {
        String text = failureBar.getText();

        return (null == text) || EMPTY_STRING.equals(text);
    }

    /**
     * end failure bar.
     */
    public void endTask() {
        if ((null != timer) && timer.isRunning(shiftMessageTask)) {
            timer.stopTask(shiftMessageTask);
        }

        tempInfoArrayList.clear();
        currentInfoArrayList.clear();
        res = null;
        neInfo = null;
        tempInfoArrayList = null;
        currentInfoArrayList = null;
        failureBar = null;
        failureBarShadow = null;
        adapterXmlPaser = null;
    }

    /**
     * display any.
     * @param text message
     */
    private void showFailureText(final String text) {
        // 1.clear messages
        timer.stopTask(shiftMessageTask);
        final String failureBar_nextInfo;
        final String failureBarShadow_nextInfo;
        final String failureBarShadow_preInfo;
        synchronized (infoLock) {
            // Scrolling stops while the list is replaced. The runnable restarts it unless the mouse is
            // over the bar or the bar counts as hidden.
            currentInfoArrayList.clear();

            // 2.save message.
            if (null == text) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFailureBar", "showFailureText(final String text)",
                                  "the param text is null.");
                
                // The built list becomes current, and the just-cleared old list becomes the build
                // buffer for the next report.
                ArrayList temp = currentInfoArrayList;
                currentInfoArrayList = tempInfoArrayList;
                tempInfoArrayList = temp;
            } else {
                currentInfoArrayList.add(text);
            }

            if (null == failureBar) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFailureBar", "showFailureText(final String text)",
                                  "failureBar is null.");

                return;
            }

            // These calls move currentInfoPos and leave the direction flag on backward, which the
            // isLastInfo check in the runnable reads.
            failureBar_nextInfo = getNextInfo();
            failureBarShadow_nextInfo = getNextInfo();
            failureBarShadow_preInfo = getPreviousInfo();
        }

        Runnable runnable = new Runnable() {
            public void run() {
                // An update queued before endTask finds failureBar null and does nothing.
                if (null == failureBar) {
                    return;
                }

                failureBar.setText(failureBar_nextInfo);
                failureBarShadow.setText(failureBarShadow_nextInfo);
                failureBarShadow.setText(failureBarShadow_preInfo);
                doLayout();

                // This runs only once move() has placed the labels. The new text changed the
                // widths, so the trailing label is re-spaced behind the leading one.
                if (Integer.MAX_VALUE != failureBarShadowX) {
                    int offset;
                    synchronized (infoLock) {
                        // A shadow trailing the bar takes the message after the bar's, which
                        // also turns the direction forward for the next recycled label.
                        if (failureBarX < failureBarShadowX) {
                            failureBarShadow.setText(getNextInfo());
                        }
                        offset = isLastInfo() ? FAILURE_BAR_SPACE : 0;
                    }

                    if (failureBarX < failureBarShadowX) {
                        failureBarShadowX = failureBarX +
                                            failureBar.getWidth() + offset;
                    } else {
                        failureBarX = failureBarShadowX +
                                      failureBarShadow.getWidth() + offset;
                    }
                }

                if (!bEnter && isVisible()) {
                    startTimerTask();
                }
            }
        };

        // Labels and layout are touched only on the event dispatch thread: run inline there,
        // otherwise queue.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * start timer.
     */
    private void startTimerTask() {
        if ((null != timer) && (timer.isRunning(shiftMessageTask))) {
            timer.stopTask(shiftMessageTask);
        }

        // A new task is made on every start, and the field always holds the one last scheduled,
        // which stopTask and isRunning act on.
        shiftMessageTask = new ShiftMessageTask();
        
        // The first tick comes after the long delay and then one every short delay, each moving
        // the text 1 pixel left.
        timer.scheduleWithFixedRate(shiftMessageTask,
                                    FAILURE_BAR_TIMER_LONG_DEALY,
                                    FAILURE_BAR_TIMER_SHORT_DEALY);
    }

    /**
     * task that moves the failure bar one step on the swing thread.
     */
    private class ShiftMessageTask extends TimerTask {
        public void run() {
            // This runs on the timer thread. move() touches Swing components, so each tick is
            // handed to the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    synchronized (infoLock) {
                        move(FAILURE_BAR_MOVE_DEGRESSION);
                    }
                }
            });
        }
    }
}
