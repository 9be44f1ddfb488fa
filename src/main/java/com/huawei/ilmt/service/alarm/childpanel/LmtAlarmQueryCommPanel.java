/*
 * Provides the "common options" tab of the alarm query dialog, where the user picks alarm types,
 * severities, an optional time range and how many records to return. The constructor lays out the
 * controls and pre-fills them from the general query object held by the LmtAlarmManager singleton.
 * checkParaValid must pass before getParams is called, because getParams parses the return count
 * as an integer and has no guard of its own. getParams turns the selections into name/value pairs
 * for the query and writes the same selections back into the shared query object, so the next
 * panel built starts from them. getCondition and getConditionTitle read the same controls to build
 * display text, and all four methods switch their alarm-type handling on the event-log-support
 * flag read once at construction.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.CompTitledPanel;
import com.huawei.ilmt.extern.common.utilcomponent.IntegerSpinner;
import com.huawei.ilmt.extern.service.alarm.basedialog.LmtAlarmBasePanel;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.struct.LmtLogGeneralQuery;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.iview.util.DebugTracer;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Tab panel whose controls are the single source for query parameters, saved state and the
 * condition text shown for the query.
 */
public class LmtAlarmQueryCommPanel extends LmtAlarmBasePanel {

    /**
     * Read once when the panel is created. When true, the event check box is left out of the
     * layout and forced unselected, no AlarmType pair is sent for an alarm-only query, and the
     * "WithoutEvent" condition builders are used.
     */
    private boolean isSupportEventLogQuery = LmtAlarmManager.getInstance().isSupportEventLogQuery();

    /**
     * Alarm time setting panel.
     */
    private CompTitledPanel alarmTimePanel = new CompTitledPanel(LmtAlarmConstant
            .getString("Alarm_Time_Comm"));

    /**
     * Cleared check box.
     */
    private JCheckBox cleardCBox = new JCheckBox();

    /**
     * Uncleared check box.
     */
    private JCheckBox uncleardCBox = new JCheckBox();

    /**
     * Event check box.
     */
    private JCheckBox eventCBox = new JCheckBox();

    /**
     * Major check box.
     */
    private JCheckBox majorCBox = new JCheckBox();

    /**
     * Urgent check box.
     **/
    private JCheckBox urgentCBox = new JCheckBox();

    /**
     * Prompt check box.
     */
    private JCheckBox promptCBox = new JCheckBox();

    /**
     * Minor check box.
     */
    private JCheckBox minCBox = new JCheckBox();

    /**
     * Start time label.
     */
    private JLabel startTimeLabel = new JLabel();

    /**
     * End time label.
     */
    private JLabel endTimeLabel = new JLabel();

    /**
     * Start time choose field.
     */
    private InmDateChooser startTimeChose = new InmDateChooser((byte) 3);

    /**
     * End time choose field.
     */
    private InmDateChooser endTimeChose = new InmDateChooser((byte) 3);

    /**
     * General query object.
     */
    private LmtLogGeneralQuery generalQuery = LmtAlarmManager.getInstance().generalQuery;

    /**
     * Initial log display count spinner.
     */
    private IntegerSpinner initialSpinner = new IntegerSpinner(1000L, 1L, 1000L, 1L);

    /**
     * Used as the tag in every trace call and returned by getPanelID.
     */
    private static final String PANEL_ID = "LmtAlarmQueryCommPanel";

    /**
     * Parameter name for the clear state: value "0" means cleared only, "1" means uncleared only,
     * and the pair is omitted when both or neither box is ticked.
     */
    private static final String CLEAR_FLAG = "ClearFlag";

    /**
     * All layout and pre-filling happens in jbInit, after the base panel is constructed.
     */
    public LmtAlarmQueryCommPanel(Object prmsObject) {
        super(prmsObject);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, PANEL_ID, "LmtAlarmQueryCommPanel()", "enter the method.");
        jbInit();
    }

    /**
     * Builds four groups in turn with one reused PanelBuilder: type, severity, time range and
     * return count. It then stacks them on this panel and finally restores the check box states
     * from the shared query.
     */
    private void jbInit() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, PANEL_ID, "jbInit()", "enter the method.");
        // The spinner allows 1 to 1000 in steps of 1. It starts from the count saved by the last
        // getParams call rather than from its own default.
        initialSpinner.setNeedDefaultValue(false);
        initialSpinner.setValue(String.valueOf(generalQuery.returnNum));
        eventCBox.setText(LmtAlarmConstant.getString("Event"));
        cleardCBox.setText(LmtAlarmConstant.getString("Fault_Cleared"));
        uncleardCBox.setText(LmtAlarmConstant.getString("Fault_Uncleared"));
        majorCBox.setText(LmtAlarmConstant.getString("Major"));
        urgentCBox.setText(LmtAlarmConstant.getString("Critical"));
        promptCBox.setText(LmtAlarmConstant.getString("Warning"));
        minCBox.setText(LmtAlarmConstant.getString("Minor"));

        // The titled time panel and both choosers start enabled only if the previous query used a
        // time filter.
        alarmTimePanel.setEnabled(generalQuery.alarmTimeEnable);
        startTimeChose.setEnabled(generalQuery.alarmTimeEnable);
        // Years are limited to 1980–2037. checkParaValid rejects years before 1980 again, and
        // getTimeFromCalendar relies on four-digit years.
        startTimeChose.setYearRange(1980, 2037);
        endTimeChose.setEnabled(generalQuery.alarmTimeEnable);
        endTimeChose.setYearRange(1980, 2037);
        // Restores the saved range when time filtering was on; otherwise it proposes the last
        // seven days. Calendar is lenient by default, so on the 3rd of a month DATE is set to -4
        // and rolls back into the previous month, still seven days earlier.
        if (generalQuery.alarmTimeEnable) {
            startTimeChose.setCalendar(generalQuery.startTime);
            endTimeChose.setCalendar(generalQuery.endTime);
        } else {
            Calendar currentTime = Calendar.getInstance();
            currentTime.set(Calendar.DATE, currentTime.get(Calendar.DATE) - 7);
            startTimeChose.setCalendar(currentTime);
            endTimeChose.setCalendar(Calendar.getInstance());
        }
        startTimeLabel.setText(LmtAlarmConstant.getString("Start_Time_Comm"));
        endTimeLabel.setText(LmtAlarmConstant.getString("End_Time_Comm"));

        JLabel retLB = new JLabel();
        retLB.setText(LmtAlarmConstant.getString("Return_Account_Comm"));

        PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(10, 10, new Insets(0, 10, 0, 0));
        // With event log support the event box is not placed at all, and only the cleared and
        // uncleared boxes are spaced out with glue.
        if (this.isSupportEventLogQuery) {
            panelBuilder.add(cleardCBox, true);
            panelBuilder.addVGlue();
            panelBuilder.addVGlue();
            panelBuilder.addVGlue();
            panelBuilder.add(uncleardCBox, true);
            panelBuilder.addVGlue();
            panelBuilder.addVGlue();
            panelBuilder.addlnVGlue();
        } else {
            // Without event log support the event box comes first, followed by cleared and
            // uncleared on the same row.
            panelBuilder.addHGlue();
            panelBuilder.add(eventCBox);
            panelBuilder.addVGlue();
            panelBuilder.add(cleardCBox, true);
            panelBuilder.addln(uncleardCBox, true);
        }

        // Each doLayout call here produces the bordered sub-panel for the components just added.
        JPanel typePanel = panelBuilder.doLayout();
        typePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), LmtAlarmConstant
                .getString("Alarm_Type_Comm")));
        // The order critical, major, minor, warning matches alarmSeverity indexes 0–3 and the
        // AlarmSeverity values "0"–"3" used in getParams.
        panelBuilder.add(urgentCBox, true);
        panelBuilder.add(majorCBox, true);
        panelBuilder.add(minCBox, true);
        panelBuilder.addln(promptCBox, true);
        JPanel levelPanel = panelBuilder.doLayout();
        levelPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), LmtAlarmConstant
                .getString("Alarm_Severity_Comm")));

        // alarm time setting
        panelBuilder.setGap(new Insets(5, 10, 5, 10));
        panelBuilder.add(startTimeLabel);
        panelBuilder.add(startTimeChose);
        startTimeChose.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        panelBuilder.add(endTimeLabel);
        panelBuilder.add(endTimeChose);
        endTimeChose.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        // The time rows are laid into the titled panel's own content pane rather than a new panel,
        // so the panel's check box governs them.
        panelBuilder.doLayout(alarmTimePanel.getContentPane());

        // Toggling the time panel's check box enables or disables both choosers. In either
        // direction it also resets them to the last seven days, discarding any range the user had
        // edited.
        alarmTimePanel.addCheckBoxItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                startTimeChose.setEnabled(alarmTimePanel.isEnabledState());
                endTimeChose.setEnabled(alarmTimePanel.isEnabledState());
                Calendar currentTime = Calendar.getInstance();
                currentTime.set(Calendar.DATE, currentTime.get(Calendar.DATE) - 7);
                startTimeChose.setCalendar(currentTime);
                endTimeChose.setCalendar(Calendar.getInstance());
            }
        });

        // The return-count row gets an empty border, not a titled one, and sits below the three
        // titled groups.
        panelBuilder.add(retLB);
        panelBuilder.add(initialSpinner);
        initialSpinner.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        JPanel returnCountPanel = panelBuilder.doLayout();
        returnCountPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 0));

        // add all components
        panelBuilder.setGap(0, 5, new Insets(10, 10, 0, 10));
        panelBuilder.addln(typePanel, true);
        panelBuilder.addln(levelPanel, true);
        panelBuilder.addln(alarmTimePanel, true);
        panelBuilder.addln(returnCountPanel, true);
        panelBuilder.addlnVGlue();
        panelBuilder.doLayout(this);
        // Selections are applied only after layout. With event log support, the saved event flag
        // at alarmType[0] is ignored and the box stays unselected.
        if (this.isSupportEventLogQuery) {
            this.eventCBox.setSelected(false);
        } else {
            this.eventCBox.setSelected(generalQuery.alarmType[0]);
        }
        // alarmType indexes 1 and 2 hold the cleared and uncleared states written by getParams.
        cleardCBox.setSelected(generalQuery.alarmType[1]);
        uncleardCBox.setSelected(generalQuery.alarmType[2]);
        urgentCBox.setSelected(generalQuery.alarmSeverity[0]);
        majorCBox.setSelected(generalQuery.alarmSeverity[1]);
        minCBox.setSelected(generalQuery.alarmSeverity[2]);
        promptCBox.setSelected(generalQuery.alarmSeverity[3]);
    }

    /**
     * Check the validation of the parameters which are input by the user.
     * 
     * @return Valid or not
     * @throws OperationException
     *             if the parameter is invalid
     */
    public boolean checkParaValid() throws OperationException {
        // Throws rather than returning false, passing the offending component along with the
        // message. The boolean result is therefore always true when the method returns.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, PANEL_ID, "isValid()", "enter the method.");

        // At least one type box must be ticked. With event log support the event box is never
        // selected, so cleared or uncleared is then required. Severities are not checked, because
        // selecting none is treated as all severities.
        if (eventCBox.isSelected() || cleardCBox.isSelected() || uncleardCBox.isSelected()) {
            // nothing to do
        } else {
            throw new OperationException(LmtAlarmConstant.getString("Need_Alarm_type"), eventCBox);
        }

        // The range is checked only while the time panel is enabled; a disabled range is neither
        // validated nor sent.
        if (alarmTimePanel.isEnabledState()) {
            // test start time can bigger than end time
            Calendar start = startTimeChose.getCalendar();
            Calendar end = endTimeChose.getCalendar();
            // Years before 1980 are rejected, matching the lower bound set on the choosers.
            if (1980 > start.get(Calendar.YEAR)) {
                throw new OperationException(LmtAlarmConstant.getString("Invalid_Start_Alarm_Time_Comm"),
                        startTimeChose);
            }
            if (1980 > end.get(Calendar.YEAR)) {
                throw new OperationException(LmtAlarmConstant.getString("Invalid_End_Alarm_Time_Comm"), endTimeChose);
            }
            // The start must not be after the end; equal start and end times pass.
            if (start.after(end)) {
                throw new OperationException(LmtAlarmConstant.getString("Invalid_Alarm_Time_Comm"), startTimeChose);
            }
        }

        // A null or blank spinner value is rejected here. Otherwise Integer.parseInt in getParams
        // would fail on it.
        if ((null == initialSpinner.getValue()) || ("".equals(initialSpinner.getValue().toString().trim()))) {
            throw new OperationException(LmtAlarmConstant.getString("Invalid_Initial_Log_Dis"), initialSpinner);
        }

        return true;
    }

    /**
     * Get the parameters input by the user to query alarms.
     * 
     * @return The parameter collection, which is a LmtAlarmQueryPair collection.
     */
    public Vector getParams() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, PANEL_ID, "getParams()", "enter the method.");
        // Pairs are added in a fixed order: AlarmType (if any), ClearFlag (if any), AlarmSeverity
        // (if any), AlarmTime (if enabled) and always ReturnNum last.
        Vector params = new Vector(10);

        // alarm type setting
        if ((cleardCBox.isSelected() || uncleardCBox.isSelected()) && !eventCBox.isSelected()) {
            if (!this.isSupportEventLogQuery) {
                LmtAlarmQueryPair pair = new LmtAlarmQueryPair(); // alarm
                pair.name = "AlarmType";
                pair.value = "1";
                params.add(pair);
            }
            // A ClearFlag is sent only when exactly one of the two clear boxes is ticked. With
            // both ticked, no flag is sent, so both states are queried.
            if (cleardCBox.isSelected() && !uncleardCBox.isSelected()) {
                LmtAlarmQueryPair pair = new LmtAlarmQueryPair();
                pair.name = CLEAR_FLAG;
                pair.value = "0";
                params.add(pair);
            } else if (!cleardCBox.isSelected() && uncleardCBox.isSelected()) {
                LmtAlarmQueryPair pair = new LmtAlarmQueryPair();
                pair.name = CLEAR_FLAG;
                pair.value = "1";
                params.add(pair);
            }
        } else if (eventCBox.isSelected()
                && !(cleardCBox.isSelected() || uncleardCBox.isSelected())) {
            // Event only, with neither clear box ticked, gives AlarmType "2" and no ClearFlag.
            LmtAlarmQueryPair pair = new LmtAlarmQueryPair(); // event
            pair.name = "AlarmType";
            pair.value = "2";
            params.add(pair);
        } else {
            // The remaining case is event plus at least one clear box, giving AlarmType "3" with
            // the same ClearFlag rule. If nothing at all is ticked, the guard adds no type pair, a
            // case checkParaValid already rejects.
            if (cleardCBox.isSelected() || uncleardCBox.isSelected()) {
                LmtAlarmQueryPair pair = new LmtAlarmQueryPair(); // alarm and event
                pair.name = "AlarmType";
                pair.value = "3";
                params.add(pair);
                if (cleardCBox.isSelected() && !uncleardCBox.isSelected()) {
                    LmtAlarmQueryPair pair1 = new LmtAlarmQueryPair();
                    pair1.name = CLEAR_FLAG;
                    pair1.value = "0";
                    params.add(pair1);
                } else if (!cleardCBox.isSelected() && uncleardCBox.isSelected()) {
                    LmtAlarmQueryPair pair2 = new LmtAlarmQueryPair();
                    pair2.name = CLEAR_FLAG;
                    pair2.value = "1";
                    params.add(pair2);
                }
            }
        }
        // Saves the type selections so the next jbInit restores them. This runs whichever branch
        // above was taken.
        if (eventCBox.isSelected()) {
            this.generalQuery.alarmType[0] = true;
        } else {
            this.generalQuery.alarmType[0] = false;
        }
        if (this.cleardCBox.isSelected()) {
            this.generalQuery.alarmType[1] = true;
        } else {
            this.generalQuery.alarmType[1] = false;
        }
        if (this.uncleardCBox.isSelected()) {
            this.generalQuery.alarmType[2] = true;
        } else {
            this.generalQuery.alarmType[2] = false;
        }

        // alarm severity setting
        boolean flag = false;
        // A single AlarmSeverity pair collects every ticked level, joined by '|'; flag records
        // whether the pair has been created yet. For example, critical, minor and warning give
        // "0|2|3", and minor alone gives "2".
        LmtAlarmQueryPair pair = null;

        if (urgentCBox.isSelected()) {
            pair = new LmtAlarmQueryPair();
            pair.name = "AlarmSeverity";
            pair.value = "0";
            flag = true;
            this.generalQuery.alarmSeverity[0] = true;
        } else {
            this.generalQuery.alarmSeverity[0] = false;
        }
        if (majorCBox.isSelected()) {
            // When flag is true, pair was created by an earlier box, so the value is extended
            // instead of replaced.
            if (flag) {
                pair.value += "|" + "1";
            } else {
                pair = new LmtAlarmQueryPair();
                pair.name = "AlarmSeverity";
                pair.value = "1";
            }
            flag = true;
            this.generalQuery.alarmSeverity[1] = true;
        } else {
            this.generalQuery.alarmSeverity[1] = false;
        }
        if (minCBox.isSelected()) {
            if (flag) {
                pair.value += "|" + "2";
            } else {
                pair = new LmtAlarmQueryPair();
                pair.name = "AlarmSeverity";
                pair.value = "2";
            }
            flag = true;
            this.generalQuery.alarmSeverity[2] = true;
        } else {
            this.generalQuery.alarmSeverity[2] = false;
        }
        if (promptCBox.isSelected()) {
            if (flag) {
                pair.value += "|" + "3";
            } else {
                pair = new LmtAlarmQueryPair();
                pair.name = "AlarmSeverity";
                pair.value = "3";
            }
            flag = true;
            this.generalQuery.alarmSeverity[3] = true;
        } else {
            this.generalQuery.alarmSeverity[3] = false;
        }
        // pair is still null when no severity is ticked, so no severity pair is sent and the query
        // is not narrowed by severity.
        if (null != pair) {
            params.add(pair);
        }

        // 告警时间过滤
        if (alarmTimePanel.isEnabledState()) {
            // Stores the chosen Calendar objects in the shared query. The value is the start and
            // end each formatted by getTimeFromCalendar as fourteen digits, joined by '-'.
            this.generalQuery.alarmTimeEnable = true;
            this.generalQuery.startTime = startTimeChose.getCalendar();
            this.generalQuery.endTime = endTimeChose.getCalendar();
            pair = new LmtAlarmQueryPair();
            pair.name = "AlarmTime";
            pair.value = new StringBuffer().append(this.getTimeFromCalendar(this.generalQuery.startTime))
                    .append('-').append(
                            this.getTimeFromCalendar(this.generalQuery.endTime))
                    .toString();
            params.add(pair);
        } else {
            // Only the enable flag is cleared. The saved start and end times keep their previous
            // values, and jbInit ignores them while the flag is false.
            this.generalQuery.alarmTimeEnable = false;
        }

        // The spinner text is sent as ReturnNum and also parsed into returnNum for the next panel
        // build. parseInt throws NumberFormatException on non-integer text.
        pair = new LmtAlarmQueryPair();
        pair.name = "ReturnNum";
        pair.value = initialSpinner.getValue().toString();
        this.generalQuery.returnNum = Integer.parseInt(initialSpinner
                .getValue().toString());
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, PANEL_ID, "getParams()",
                new StringBuffer("returnNum is ").append(
                        this.generalQuery.returnNum).toString());
        params.add(pair);

        return params;
    }

    /**
     * Get the panel tab label
     * 
     * @return Panel tab title
     */
    public String getTabLabel() {
        return LmtAlarmConstant.getString("Common_option");
    }

    /**
     * Puts focus on the first type box that is actually laid out: cleared when event log query is
     * supported, event otherwise.
     */
    public void active() {
        if (this.isSupportEventLogQuery) {
            cleardCBox.requestFocus();
        } else {
            eventCBox.requestFocus();
        }
    }

    /**
     * Returns the shared query object itself. It reflects the last getParams call, not necessarily
     * the current state of the controls.
     */
    public Object getUserData() {
        return generalQuery;
    }

    public String getPanelID() {
        return PANEL_ID;
    }

    /**
     * Picks the title builder that matches whether the event box is in use.
     */
    public String getConditionTitle() {
        if (this.isSupportEventLogQuery) {
            return this.getConditionTitleWithoutEvent();
        } else {
            return this.getConditionTitleWithEvent();
        }
    }

    /**
     * Builds a parenthesised list of short titles. Each title after the first is prefixed with a
     * space, and if no severity is ticked all four severity titles are listed.
     */
    public String getConditionTitleWithoutEvent() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, PANEL_ID,
                "getConditionTitleWithoutEvent()", "enter the method.");
        StringBuffer primaryConditon = new StringBuffer();
        primaryConditon.append("(");
        // The cleared title is appended without a leading space, as it is the first possible item.
        if (cleardCBox.isSelected()) {
            primaryConditon.append(LmtAlarmConstant.getString("Cleared_title"));
        }
        if (uncleardCBox.isSelected()) {
            primaryConditon.append(' ').append(
                    LmtAlarmConstant.getString("Uncleared_title"));
        }

        if (urgentCBox.isSelected() || majorCBox.isSelected()
                || minCBox.isSelected() || promptCBox.isSelected()) {
            if (urgentCBox.isSelected()) {
                primaryConditon.append(' ').append(
                        LmtAlarmConstant.getString("Critical_title"));
            }
            if (majorCBox.isSelected()) {
                primaryConditon.append(' ').append(
                        LmtAlarmConstant.getString("Major_title"));
            }
            if (minCBox.isSelected()) {
                primaryConditon.append(' ').append(
                        LmtAlarmConstant.getString("Minor_title"));
            }
            if (promptCBox.isSelected()) {
                primaryConditon.append(' ').append(
                        LmtAlarmConstant.getString("Warning_title"));
            }
        } else {
            primaryConditon.append(' ').append(
                    LmtAlarmConstant.getString("Critical_title")).append(' ')
                    .append(LmtAlarmConstant.getString("Major_title")).append(
                            ' ').append(
                            LmtAlarmConstant.getString("Minor_title")).append(
                            ' ').append(
                            LmtAlarmConstant.getString("Warning_title"));
        }
        primaryConditon.append(")");
        // If cleared was not ticked, the first item present carries a leading space at index 1,
        // which is removed here. For example, uncleared plus major gives "( Uncleared Major)",
        // which becomes "(Uncleared Major)". Some severity title always follows, so index 1
        // exists.
        if (!cleardCBox.isSelected()) {
            primaryConditon.deleteCharAt(1);
        }
        return primaryConditon.toString();
    }

    /**
     * Same scheme as getConditionTitleWithoutEvent, but the event title is the first possible item
     * and carries no leading space.
     */
    public String getConditionTitleWithEvent() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, PANEL_ID,
                "getConditionTitleWithEvent()", "enter the method.");
        StringBuffer primaryConditon = new StringBuffer();
        primaryConditon.append("(");
        if (eventCBox.isSelected()) {
            primaryConditon.append(LmtAlarmConstant.getString("Event_title"));
        }
        if (cleardCBox.isSelected()) {
            primaryConditon.append(' ').append(
                    LmtAlarmConstant.getString("Cleared_title"));
        }
        if (uncleardCBox.isSelected()) {
            primaryConditon.append(' ').append(
                    LmtAlarmConstant.getString("Uncleared_title"));
        }
        if (urgentCBox.isSelected() || majorCBox.isSelected()
                || minCBox.isSelected() || promptCBox.isSelected()) {
            if (urgentCBox.isSelected()) {
                primaryConditon.append(' ').append(
                        LmtAlarmConstant.getString("Critical_title"));
            }
            if (majorCBox.isSelected()) {
                primaryConditon.append(' ').append(
                        LmtAlarmConstant.getString("Major_title"));
            }
            if (minCBox.isSelected()) {
                primaryConditon.append(' ').append(
                        LmtAlarmConstant.getString("Minor_title"));
            }
            if (promptCBox.isSelected()) {
                primaryConditon.append(' ').append(
                        LmtAlarmConstant.getString("Warning_title"));
            }
        } else {
            primaryConditon.append(' ').append(
                    LmtAlarmConstant.getString("Critical_title")).append(' ')
                    .append(LmtAlarmConstant.getString("Major_title")).append(
                            ' ').append(
                            LmtAlarmConstant.getString("Minor_title")).append(
                            ' ').append(
                            LmtAlarmConstant.getString("Warning_title"));
        }
        primaryConditon.append(")");
        // When event is not ticked, the space before whichever title now comes first is removed.
        // Index 1 always exists because at least one severity title is appended.
        if (!eventCBox.isSelected()) {
            primaryConditon.deleteCharAt(1);
        }

        return primaryConditon.toString();
    }

    /**
     * Picks the condition-list builder that matches whether the event box is in use.
     */
    public Collection getCondition() {
        if (this.isSupportEventLogQuery) {
            return this.getConditionWithoutEvent();
        } else {
            return this.getConditionWithEvent();
        }
    }

    /**
     * Builds label/value pairs for display. Labels are the localised field names with ':' removed,
     * and values are the visible check box texts joined by '|'.
     */
    public Collection getConditionWithoutEvent() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, PANEL_ID,
                "getConditionWithoutEvent()", "enter the method.");
        Vector displayCondition = new Vector(10);
        StringBuffer temp = new StringBuffer();

        // 告警类型
        LmtAlarmQueryPair pair = new LmtAlarmQueryPair();
        pair.name = LmtAlarmConstant
                .getString("Alarm_Type_Comm").replaceAll(":", "");
        boolean flag = false;
        // If neither clear box is ticked, the type value is an empty string; checkParaValid
        // prevents this case before a query.
        if (cleardCBox.isSelected()) {
            temp.append(cleardCBox.getText());
            flag = true;
        }
        if (uncleardCBox.isSelected()) {
            if (flag) {
                temp.append('|').append(
                        uncleardCBox.getText());
            } else {
                temp.append(uncleardCBox.getText());
            }
        }
        pair.value = temp.toString();
        displayCondition.add(pair);

        // 告警级别
        flag = false;
        temp.setLength(0);
        pair = new LmtAlarmQueryPair();
        pair.name = LmtAlarmConstant.getString(
                "Alarm_Severity_Comm").replaceAll(":", "");
        // Unlike the type list, flag is set by every branch here because later boxes still depend
        // on it.
        if (urgentCBox.isSelected()) {
            temp.append(urgentCBox.getText());
            flag = true;
        }
        if (majorCBox.isSelected()) {
            if (flag) {
                temp.append('|').append(
                        majorCBox.getText());
            } else {
                temp.append(majorCBox.getText());
                flag = true;
            }
        }
        if (minCBox.isSelected()) {
            if (flag) {
                temp.append('|').append(
                        minCBox.getText());
            } else {
                temp.append(minCBox.getText());
                flag = true;
            }
        }
        if (promptCBox.isSelected()) {
            if (flag) {
                temp.append('|').append(
                        promptCBox.getText());
            } else {
                temp.append(promptCBox.getText());
                flag = true;
            }
        }
        // No severity ticked is shown as all four, matching getParams, which sends no severity
        // restriction in that case.
        if (!flag) {
            temp.append(urgentCBox.getText()).append('|')
                    .append(majorCBox.getText()).append('|')
                    .append(minCBox.getText()).append('|')
                    .append(promptCBox.getText());
        }
        pair.value = temp.toString();
        displayCondition.add(pair);

        // 告警时间
        if (alarmTimePanel.isEnabledState()) {
            // Shows the choosers' text field contents as displayed, not the yyyyMMddHHmmss form
            // sent in getParams. These rows appear only while the time panel is enabled.
            pair = new LmtAlarmQueryPair();
            pair.name = LmtAlarmConstant.getString("Start_Time_Comm")
                    .replaceAll(":", "");
            pair.value = startTimeChose.getTextField().getText();
            displayCondition.add(pair);
            pair = new LmtAlarmQueryPair();
            pair.name = LmtAlarmConstant.getString("End_Time_Comm").replaceAll(
                    ":", "");
            pair.value = endTimeChose.getTextField().getText();
            displayCondition.add(pair);
        }

        pair = new LmtAlarmQueryPair();
        pair.name = LmtAlarmConstant.getString(
                "Return_Account_Comm")
                .replaceAll(":", "");
        // Shows the raw spinner value, the same text getParams sends as ReturnNum.
        pair.value = initialSpinner.getValue().toString();
        displayCondition.add(pair);

        return displayCondition;
    }

    /**
     * Same as getConditionWithoutEvent, with the event box text as the first possible type entry.
     */
    public Collection getConditionWithEvent() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, PANEL_ID,
                "getConditionWithEvent()", "enter the method.");
        Vector displayCondition = new Vector(10);
        StringBuffer temp = new StringBuffer();

        // 告警类型
        LmtAlarmQueryPair pair = new LmtAlarmQueryPair();
        pair.name = LmtAlarmConstant
                .getString("Alarm_Type_Comm").replaceAll(":", "");
        boolean flag = false;
        // flag is set by the event and cleared branches so that later entries get a '|' separator;
        // uncleared is last and needs no update.
        if (eventCBox.isSelected()) {
            temp.append(eventCBox.getText());
            flag = true;
        }
        if (cleardCBox.isSelected()) {
            if (flag) {
                temp.append('|').append(
                        cleardCBox.getText());
            } else {
                temp.append(cleardCBox.getText());
                flag = true;
            }
        }
        if (uncleardCBox.isSelected()) {
            if (flag) {
                temp.append('|').append(
                        uncleardCBox.getText());
            } else {
                temp.append(uncleardCBox.getText());
            }
        }
        pair.value = temp.toString();
        displayCondition.add(pair);

        // 告警级别
        flag = false;
        temp.setLength(0);
        pair = new LmtAlarmQueryPair();
        pair.name = LmtAlarmConstant.getString(
                "Alarm_Severity_Comm").replaceAll(":", "");
        if (urgentCBox.isSelected()) {
            temp.append(urgentCBox.getText());
            flag = true;
        }
        if (majorCBox.isSelected()) {
            if (flag) {
                temp.append('|').append(
                        majorCBox.getText());
            } else {
                temp.append(majorCBox.getText());
                flag = true;
            }
        }
        if (minCBox.isSelected()) {
            if (flag) {
                temp.append('|').append(
                        minCBox.getText());
            } else {
                temp.append(minCBox.getText());
                flag = true;
            }
        }
        if (promptCBox.isSelected()) {
            if (flag) {
                temp.append('|').append(
                        promptCBox.getText());
            } else {
                temp.append(promptCBox.getText());
                flag = true;
            }
        }
        // With no severity ticked, all four severity texts are listed, matching the no-filter
        // behaviour of getParams.
        if (!flag) {
            temp.append(urgentCBox.getText()).append('|')
                    .append(majorCBox.getText()).append('|')
                    .append(minCBox.getText()).append('|')
                    .append(promptCBox.getText());
        }
        pair.value = temp.toString();
        displayCondition.add(pair);

        // 告警时间
        if (alarmTimePanel.isEnabledState()) {
            // Time rows are included only when time filtering is enabled, using the choosers'
            // displayed text.
            pair = new LmtAlarmQueryPair();
            pair.name = LmtAlarmConstant.getString("Start_Time_Comm")
                    .replaceAll(":", "");
            pair.value = startTimeChose.getTextField().getText();
            displayCondition.add(pair);
            pair = new LmtAlarmQueryPair();
            pair.name = LmtAlarmConstant.getString("End_Time_Comm").replaceAll(
                    ":", "");
            pair.value = endTimeChose.getTextField().getText();
            displayCondition.add(pair);
        }

        pair = new LmtAlarmQueryPair();
        pair.name = LmtAlarmConstant.getString(
                "Return_Account_Comm")
                .replaceAll(":", "");
        // The return count row is always the last pair in the list.
        pair.value = initialSpinner.getValue().toString();
        displayCondition.add(pair);

        return displayCondition;
    }

    /**
     * Formats the calendar as yyyyMMddHHmmss, or returns null for a null calendar.
     */
    private String getTimeFromCalendar(Calendar calendar) {
        if (null == calendar) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        // iSize marks the buffer length before each field, so the change in length tells whether a
        // value had one digit.
        int iSize = 0;
        buffer.append(calendar.get(Calendar.YEAR));
        iSize = buffer.length();
        // Calendar months are zero-based, hence the +1. A one-digit result gets '0' inserted
        // before its last character, so March (2) becomes "03".
        buffer.append(calendar.get(Calendar.MONTH) + 1);
        if (buffer.length() - iSize == 1) {
            // The year is appended without padding; the 1980–2037 chooser range keeps it at four
            // digits, giving fourteen digits in total.
            buffer.insert(buffer.length() - 1, "0");
        }

        // Day of month, 24-hour hour, minute and second, each padded to two digits the same way as
        // the month.
        int[] iCalendar = {
                Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND
        };

        for (int i = 0; i < iCalendar.length; i++) {
            iSize = buffer.length();
            buffer.append(calendar.get(iCalendar[i]));
            // Only a one-character growth is padded. Each of these fields is below 100, so no
            // value is ever longer than two digits.
            if (buffer.length() - iSize == 1) {
                buffer.insert(buffer.length() - 1, "0");
            }
        }
        return buffer.toString();
    }

}
