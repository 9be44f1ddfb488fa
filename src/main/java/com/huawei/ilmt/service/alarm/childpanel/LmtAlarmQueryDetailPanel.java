/*
 * Provides the detail tab of an alarm log query, where the user narrows the query by event type,
 * alarm ID range, serial number range and module number. The constructor takes the saved query
 * state from the LmtLogDetailQuery held by the LmtAlarmManager singleton, and jbInit lays out the
 * widgets and restores that state into them. Each range checkbox is routed through
 * actionPerformed, which enables its text field or resets the field to a default bound.
 * checkParaValid validates the inputs. getParams then turns them into name/value pairs and writes
 * them back into the shared detailQuery, so the next panel built starts from them. getCondition
 * builds a parallel list with localized labels for display, and like getParams it expects at least
 * one event type when that section is enabled, which checkParaValid enforces.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.CompTitledPanel;
import com.huawei.ilmt.extern.service.alarm.basedialog.LmtAlarmBasePanel;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.struct.LmtLogDetailQuery;
import com.huawei.ilmt.service.alarm.util.LmtAlarmAdaptorMgr;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtFieldText;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Tab panel that is also its own ActionListener for the five range checkboxes, so one handler
 * decides which field to toggle by comparing the event source.
 */
public class LmtAlarmQueryDetailPanel extends LmtAlarmBasePanel
    implements ActionListener
{

    /**
     * The argument is handed unchanged to LmtAlarmBasePanel; everything else is built here before
     * jbInit copies saved values into the widgets.
     */
    public LmtAlarmQueryDetailPanel(Object obj)
    {
        super(obj);
        moduleCBox = new JCheckBox();
        // Module field starts with bounds 1..255; jbInit may replace them with a range supplied by
        // the adaptor for "ModuleNo".
        moduleTF = new LmtFieldText(1L, 255L);
        // Alarm ID fields accept 1..65533 unless LmtLogDetailQuery has a configured range, which
        // jbInit applies instead.
        endIDTF = new LmtFieldText(1L, 65533L);
        endIDCBox = new JCheckBox();
        stIDCBox = new JCheckBox();
        stIDTF = new LmtFieldText(1L, 65533L);
        stNoCBox = new JCheckBox();
        // 0x7ffffffe is 2147483646, the same upper bound actionPerformed and getParams write back
        // when the end serial box is cleared.
        stNoTF = new LmtFieldText(1L, 0x7ffffffeL);
        endNoCBox = new JCheckBox();
        endNoTF = new LmtFieldText(1L, 0x7ffffffeL);
        eventTypePanel = new CompTitledPanel(LmtAlarmConstant.getString("Event_Type_QDet"));
        listPanel = new LmtAlarmList(LmtAlarmConstant.eventType);
        alarmAdaptor = new LmtAlarmAdaptorMgr("AlarmLog");
        // A reference to the manager's shared query object, not a copy, so getParams writes
        // straight into state that outlives this panel.
        detailQuery = LmtAlarmManager.getInstance().detailQuery;
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmQueryDetailPanel", "LmtAlarmQueryDetailPanel()", "enter the method.");
        // When security alarms are supported the list is rebuilt from the appended event type set;
        // the plain list built above is simply discarded.
        String strYesno = LmtAlarmManager.getInstance().getCfgValue("IsSupportSecurityAlarm");
        if ("true".equalsIgnoreCase(strYesno))
        {
            listPanel = new LmtAlarmList(LmtAlarmConstant.appendedEventType);
        }
        // Any exception during layout, including a NumberFormatException from a configured range,
        // is only traced, leaving a possibly half-built panel.
        try
        {
            jbInit();
        }
        catch(Exception exception)
        {
            DebugTracer.trace(exception);
        }
    }

    /**
     * Restores every widget from detailQuery, then nests sub-panels with the PanelBuilder and
     * finally applies adaptor and configured ranges.
     */
    private void jbInit()
        throws Exception
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmQueryDetailPanel", "jbInit()", "enter the method.");
        eventTypePanel.setEnabled(detailQuery.eventTypeEnable);
        // With event type filtering off the list itself is also disabled, not just the titled
        // panel around it.
        if(!detailQuery.eventTypeEnable)
        {
            listPanel.setAble(false);
        }
        // eventTypeOption is a boolean per event type index, the same array getParams rewrites.
        listPanel.setListSelect(detailQuery.eventTypeOption);
        listPanel.setListEnable(detailQuery.eventTypeEnable);
        stIDCBox.setText(LmtAlarmConstant.getString("Start_Alarm_ID_QDet"));
        stIDCBox.setSelected(detailQuery.startID.isEnable);
        stIDTF.setEnabled(detailQuery.startID.isEnable);
        stIDTF.setText(detailQuery.startID.value);
        endIDCBox.setText(LmtAlarmConstant.getString("End_Alarm_ID_QDet"));
        endIDCBox.setSelected(detailQuery.endID.isEnable);
        endIDTF.setEnabled(detailQuery.endID.isEnable);
        endIDTF.setText(detailQuery.endID.value);
        stNoCBox.setText(LmtAlarmConstant.getString("Start_Serial_No_QDet"));
        stNoCBox.setSelected(detailQuery.startNo.isEnable);
        stNoTF.setEnabled(detailQuery.startNo.isEnable);
        stNoTF.setText(detailQuery.startNo.value);
        endNoCBox.setText(LmtAlarmConstant.getString("End_Serial_No_QDet"));
        endNoCBox.setSelected(detailQuery.endNo.isEnable);
        endNoTF.setEnabled(detailQuery.endNo.isEnable);
        endNoTF.setText(detailQuery.endNo.value);
        moduleCBox.setText(LmtAlarmConstant.getString("Module_No_QDet"));
        moduleCBox.setSelected(detailQuery.moduleNo.isEnable);
        // Only enabled state is restored here; the module text is set further down, after the
        // adaptor range has been applied.
        moduleTF.setEnabled(detailQuery.moduleNo.isEnable);
        stIDCBox.addActionListener(this);
        endIDCBox.addActionListener(this);
        stNoCBox.addActionListener(this);
        endNoCBox.addActionListener(this);
        moduleCBox.addActionListener(this);
        // One builder is reused for every sub-panel, so the order of add calls and doLayout calls
        // below decides which components end up in which panel.
        PanelBuilder panelBuilder = new PanelBuilder();
        panelBuilder.setGap(0, 0, new Insets(10, 10, 10, 10));
        JScrollPane listScroller = new JScrollPane(listPanel.list);
        panelBuilder.addlnBFill(listScroller);
        // Keeps the list in step with the event type checkbox: when filtering is switched off
        // every event type is selected again, so re-enabling starts from a full selection.
        eventTypePanel.addCheckBoxItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent ie)
            {
                listPanel.setAble(eventTypePanel.isEnabledState());
                listPanel.setListEnable(eventTypePanel.isEnabledState());
                if(!eventTypePanel.isEnabledState())
                {
                    // The same configuration check as the constructor, so the set used for
                    // reselection matches the set the list was built from.
                    String strYesno = LmtAlarmManager.getInstance().getCfgValue("IsSupportSecurityAlarm");
                    if("true".equalsIgnoreCase(strYesno))
                    {
                        listPanel.setListSelect(LmtAlarmConstant.appendedEventType, true);
                    } else
                    {
                        listPanel.setListSelect(LmtAlarmConstant.eventType, true);
                    }
                }
            }

        }
);
        panelBuilder.doLayout(eventTypePanel.getContentPane());
        panelBuilder.setGap(10, 10, new Insets(0, 10, 0, 0));
        panelBuilder.add(stIDCBox);
        stIDCBox.setPreferredSize(CHECKBOX_SIZE);
        panelBuilder.add(stIDTF);
        stIDTF.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        panelBuilder.add(endIDCBox);
        endIDCBox.setPreferredSize(CHECKBOX_SIZE);
        panelBuilder.add(endIDTF);
        endIDTF.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        // The ID pair becomes its own bordered panel; the serial pair that follows gets a separate
        // one.
        JPanel alarmIDPanel = panelBuilder.doLayout();
        alarmIDPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), LmtAlarmConstant.getString("Alarm_ID_QDet")));
        panelBuilder.add(stNoCBox);
        stNoCBox.setPreferredSize(CHECKBOX_SIZE);
        panelBuilder.add(stNoTF);
        stNoTF.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        panelBuilder.add(endNoCBox);
        endNoCBox.setPreferredSize(CHECKBOX_SIZE);
        panelBuilder.add(endNoTF);
        endNoTF.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        JPanel serialNoPanel = panelBuilder.doLayout();
        serialNoPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), LmtAlarmConstant.getString("Serial_Set_QDet")));
        panelBuilder.setGap(new Insets(10, 14, 10, 0));
        panelBuilder.add(moduleCBox);
        moduleCBox.setPreferredSize(CHECKBOX_SIZE);
        panelBuilder.add(moduleTF);
        moduleTF.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        // Module row gets a plain etched border without a title, unlike the two range panels.
        JPanel moudleNoPanel = panelBuilder.doLayout();
        moudleNoPanel.setBorder(BorderFactory.createEtchedBorder());
        panelBuilder.setGap(new Insets(0, 10, 0, 0));
        panelBuilder.addlnHFill(alarmIDPanel);
        panelBuilder.addlnHFill(serialNoPanel);
        panelBuilder.addlnHFill(moudleNoPanel);
        // The three range panels are stacked into one left-hand column that sits beside the event
        // type panel.
        JPanel leftPanel = panelBuilder.doLayout();
        panelBuilder.setGap(0, 10, new Insets(10, 10, 10, 10));
        panelBuilder.addBFill(eventTypePanel);
        panelBuilder.addlnHFill(leftPanel);
        panelBuilder.doLayout(this);
        // The adaptor can switch the module filter off entirely; the field then stays in whatever
        // enabled state detailQuery gave it.
        moduleCBox.setEnabled(alarmAdaptor.isComponentEnable("ModuleNo"));
        Vector rangeset = new Vector(10);
        // On success the adaptor fills rangeset with the minimum at index 0 and the maximum at
        // index 1 as strings, for example "0" and "255".
        boolean isSetted = alarmAdaptor.isCmpnntRangeSetted("ModuleNo", rangeset);
        if(isSetted)
        {
            String minValue = (String)rangeset.get(0);
            String maxValue = (String)rangeset.get(1);
            // Non-numeric range strings throw here and are caught by the constructor's trace-only
            // handler.
            moduleTF.setRange(Integer.parseInt(minValue), Integer.parseInt(maxValue));
            rangeset.clear();
        }
        moduleTF.setText(detailQuery.moduleNo.value);
        // A configured alarm log range replaces the 1..65533 bounds on both ID fields with the
        // same min and max.
        if(LmtLogDetailQuery.isRangeConfiged)
        {
            String minValue = LmtLogDetailQuery.alarmLogQueryRange[0];
            String maxValue = LmtLogDetailQuery.alarmLogQueryRange[1];
            stIDTF.setRange(Integer.parseInt(minValue), Integer.parseInt(maxValue));
            endIDTF.setRange(Integer.parseInt(minValue), Integer.parseInt(maxValue));
            if(LmtLogDetailQuery.isMutilRange)
            {
                // replaceFirst turns the "DEC:{%}" template into, for example, "DEC:{" +
                // alarmLogRangeStr + "}"; as a regex replacement, any '$' or '\' in the range
                // string would be read specially.
                stIDTF.setToolTipText(toolTipModule.replaceFirst("%", LmtLogDetailQuery.alarmLogRangeStr));
                endIDTF.setToolTipText(toolTipModule.replaceFirst("%", LmtLogDetailQuery.alarmLogRangeStr));
            }
        }
        // Mode 2 is the value the NONE_MODE constant holds; all five numeric fields use it.
        stNoTF.setValidateMode(2);
        endNoTF.setValidateMode(2);
        moduleTF.setValidateMode(2);
        stIDTF.setValidateMode(2);
        endIDTF.setValidateMode(2);
    }

    /**
     * The five if blocks are independent, but the source matches only one box per event. Checking
     * a box enables its field, then focuses it and selects the text so typing overwrites it.
     * Unchecking a box puts back the default bound that getParams saves for an unused filter.
     */
    public void actionPerformed(ActionEvent et)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmQueryDetailPanel", "actionPerformed(ActionEvent et)", "enter the method.");
        if(et.getSource().equals(stIDCBox))
        {
            stIDTF.setEnabled(stIDCBox.isSelected());
            if(stIDCBox.isSelected())
            {
                stIDTF.requestFocus();
                stIDTF.selectAll();
            } else
            if(LmtLogDetailQuery.isRangeConfiged)
            {
                stIDTF.setText(LmtLogDetailQuery.alarmLogQueryRange[0]);
            } else
            {
                stIDTF.setText("1");
            }
        }
        if(et.getSource().equals(endIDCBox))
        {
            endIDTF.setEnabled(endIDCBox.isSelected());
            if(endIDCBox.isSelected())
            {
                endIDTF.requestFocus();
                endIDTF.selectAll();
            } else
            if(LmtLogDetailQuery.isRangeConfiged)
            {
                endIDTF.setText(LmtLogDetailQuery.alarmLogQueryRange[1]);
            } else
            {
                // 65533 is the default maximum given to the ID fields in the constructor.
                endIDTF.setText("65533");
            }
        }
        if(et.getSource().equals(stNoCBox))
        {
            stNoTF.setEnabled(stNoCBox.isSelected());
            if(stNoCBox.isSelected())
            {
                stNoTF.requestFocus();
                stNoTF.selectAll();
            } else
            {
                stNoTF.setText("1");
            }
        }
        if(et.getSource().equals(endNoCBox))
        {
            endNoTF.setEnabled(endNoCBox.isSelected());
            if(endNoCBox.isSelected())
            {
                endNoTF.requestFocus();
                endNoTF.selectAll();
            } else
            {
                // 2147483646 equals the serial fields' upper bound 0x7ffffffe.
                endNoTF.setText("2147483646");
            }
        }
        if(et.getSource().equals(moduleCBox))
        {
            moduleTF.setEnabled(moduleCBox.isSelected());
            if(moduleCBox.isSelected())
            {
                moduleTF.requestFocus();
                moduleTF.selectAll();
            } else
            {
                // Module has no default bound, so clearing the box empties the field;
                // checkParaValid skips it because the box is unchecked.
                moduleTF.setText("");
            }
        }
    }

    /**
     * Pairs are added in a fixed order: EventType, StartAlarmSN, EndAlarmSN, StartAlarmID,
     * EndAlarmID, ModuleNo, each only when its filter is active. As a side effect every filter's
     * enabled flag and value are saved into detailQuery. The raw trimmed text goes into the pair,
     * while the saved copy passes through ignoreZero.
     */
    public Vector getParams()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmQueryDetailPanel", "getParams()", "enter the method.");
        LmtAlarmQueryPair queryPar = null;
        Vector queryParas = new Vector(10);
        if(eventTypePanel.isEnabledState())
        {
            detailQuery.eventTypeEnable = true;
            // Clear all options first so that only the indexes selected now are marked true.
            for(int i = 0; i < detailQuery.eventTypeOption.length; i++)
            {
                detailQuery.eventTypeOption[i] = false;
            }
            // Indexes from the list are used directly as positions in eventTypeOption, and at
            // least one is required because the last element is read unconditionally below.
            int eventTypeItem[] = listPanel.getItemArray();
            queryPar = new LmtAlarmQueryPair();
            queryPar.name = "EventType";
            String strYesno = LmtAlarmManager.getInstance().getCfgValue("IsSupportSecurityAlarm");
            if("true".equalsIgnoreCase(strYesno))
            {
                // With security alarms supported the value starts with "*" before the indexes are
                // appended.
                queryPar.value = "*";
            }
            // Joins all but the last index with '|' and appends the last without one. Selected
            // indexes [0, 2, 5] give "0|2|5", or "*0|2|5" when security alarms are supported.
            for(int i = 0; i < eventTypeItem.length - 1; i++)
            {
                queryPar.value = (new StringBuffer()).append(queryPar.value).append(String.valueOf(eventTypeItem[i])).append('|').toString();
                detailQuery.eventTypeOption[eventTypeItem[i]] = true;
            }

            detailQuery.eventTypeOption[eventTypeItem[eventTypeItem.length - 1]] = true;
            queryPar.value = (new StringBuffer()).append(queryPar.value).append(String.valueOf(eventTypeItem[eventTypeItem.length - 1])).toString();
            queryParas.add(queryPar);
        } else
        {
            // Filtering off sends no EventType pair and saves every type as selected, so the list
            // reopens fully selected.
            detailQuery.eventTypeEnable = false;
            for(int i = 0; i < detailQuery.eventTypeOption.length; i++)
            {
                detailQuery.eventTypeOption[i] = true;
            }
        }
        if(stNoCBox.isSelected())
        {
            queryPar = new LmtAlarmQueryPair();
            queryPar.name = "StartAlarmSN";
            queryPar.value = stNoTF.getText().trim();
            queryParas.add(queryPar);
            detailQuery.startNo.isEnable = true;
            detailQuery.startNo.value = LmtAlarmConstant.ignoreZero(stNoTF.getText().trim());
        } else
        {
            detailQuery.startNo.isEnable = false;
            // Unused filters save their default bound so the next panel shows it: serial 1 and
            // 2147483646, ID 1 and 65533 or the configured range, module empty.
            detailQuery.startNo.value = LmtAlarmConstant.ignoreZero("1");
        }
        if(endNoCBox.isSelected())
        {
            queryPar = new LmtAlarmQueryPair();
            queryPar.name = "EndAlarmSN";
            queryPar.value = endNoTF.getText().trim();
            queryParas.add(queryPar);
            detailQuery.endNo.isEnable = true;
            detailQuery.endNo.value = LmtAlarmConstant.ignoreZero(endNoTF.getText().trim());
        } else
        {
            detailQuery.endNo.isEnable = false;
            detailQuery.endNo.value = LmtAlarmConstant.ignoreZero("2147483646");
        }
        if(stIDCBox.isSelected())
        {
            queryPar = new LmtAlarmQueryPair();
            queryPar.name = "StartAlarmID";
            queryPar.value = stIDTF.getText().trim();
            queryParas.add(queryPar);
            detailQuery.startID.isEnable = true;
            detailQuery.startID.value = LmtAlarmConstant.ignoreZero(stIDTF.getText().trim());
        } else
        {
            detailQuery.startID.isEnable = false;
            if(LmtLogDetailQuery.isRangeConfiged)
            {
                detailQuery.startID.value = LmtLogDetailQuery.alarmLogQueryRange[0];
            } else
            {
                detailQuery.startID.value = LmtAlarmConstant.ignoreZero("1");
            }
        }
        if(endIDCBox.isSelected())
        {
            queryPar = new LmtAlarmQueryPair();
            queryPar.name = "EndAlarmID";
            queryPar.value = endIDTF.getText().trim();
            queryParas.add(queryPar);
            detailQuery.endID.isEnable = true;
            detailQuery.endID.value = LmtAlarmConstant.ignoreZero(endIDTF.getText().trim());
        } else
        {
            detailQuery.endID.isEnable = false;
            if(LmtLogDetailQuery.isRangeConfiged)
            {
                detailQuery.endID.value = LmtLogDetailQuery.alarmLogQueryRange[1];
            } else
            {
                detailQuery.endID.value = LmtAlarmConstant.ignoreZero("65533");
            }
        }
        if(moduleCBox.isSelected())
        {
            queryPar = new LmtAlarmQueryPair();
            queryPar.name = "ModuleNo";
            queryPar.value = moduleTF.getText().trim();
            queryParas.add(queryPar);
            detailQuery.moduleNo.isEnable = true;
            // A module number of "0" is stored as "0" directly instead of being passed through
            // ignoreZero.
            if("0".equalsIgnoreCase(moduleTF.getText().trim()))
            {
                detailQuery.moduleNo.value = "0";
            } else
            {
                detailQuery.moduleNo.value = LmtAlarmConstant.ignoreZero(moduleTF.getText().trim());
            }
        } else
        {
            detailQuery.moduleNo.isEnable = false;
            detailQuery.moduleNo.value = LmtAlarmConstant.ignoreZero("");
        }
        return queryParas;
    }

    /**
     * Shows infoStr in a message dialog over this panel, titled with the localized Title_Message
     * string and using message type 1.
     */
    public void infoDialog(String infoStr)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmQueryDetailPanel", "infoDialog(String errorInfo)", infoStr);
        String dialogTitle = LmtAlarmConstant.getString("Title_Message");
        String message = infoStr;
        int messageType = 1;
        OptionPane.showMessageDialog(this, message, dialogTitle, messageType);
    }

    /**
     * Stops at the first failing rule and throws an OperationException carrying the message and
     * the widget to blame; returns true only if every rule passes. A checked field is tested for
     * emptiness before it is parsed, but text that Integer.parseInt rejects raises an unchecked
     * NumberFormatException rather than an OperationException.
     */
    public boolean checkParaValid()
        throws OperationException
    {
        // The list may return null or an empty array; both count as no event type selected when
        // filtering is on.
        if(eventTypePanel.isEnabledState() && null == listPanel.getItemArray())
        {
            String msg = LmtAlarmConstant.getString("Event_Type_Empty_QDet");
            throw new OperationException(msg, listPanel);
        }
        if(eventTypePanel.isEnabledState() && null != listPanel.getItemArray() && 0 >= listPanel.getItemArray().length)
        {
            String msg = LmtAlarmConstant.getString("Event_Type_Empty_QDet");
            throw new OperationException(msg, listPanel);
        }
        if(stIDCBox.isSelected())
        {
            if("".equals(stIDTF.getText().trim()))
            {
                String msg = LmtAlarmConstant.getString("Input_stID_QDet");
                throw new OperationException(msg, stIDTF);
            }
            int stid = Integer.parseInt(stIDTF.getText().trim());
            if(1 > stid)
            {
                String msg = LmtAlarmConstant.getString("Invalid_stID_QDet");
                throw new OperationException(msg, stIDTF);
            }
        }
        if(endIDCBox.isSelected())
        {
            if("".equals(endIDTF.getText().trim()))
            {
                String msg = LmtAlarmConstant.getString("Input_endID_QDet");
                throw new OperationException(msg, endIDTF);
            }
            int endid = Integer.parseInt(endIDTF.getText().trim());
            if(1 > endid)
            {
                String msg = LmtAlarmConstant.getString("Invalid_endID_QDet");
                throw new OperationException(msg, endIDTF);
            }
        }
        // Equal bounds pass: start 10 and end 10 is accepted, while start 11 and end 10 fails and
        // is reported against the end field.
        if(stIDCBox.isSelected() && endIDCBox.isSelected())
        {
            int stid = Integer.parseInt(stIDTF.getText().trim());
            int endid = Integer.parseInt(endIDTF.getText().trim());
            if(stid > endid)
            {
                String msg = LmtAlarmConstant.getString("StartID_Should_LessThan_EndID_QDet");
                throw new OperationException(msg, endIDTF);
            }
        }
        // With multiple ranges configured, both ID fields are checked against the comma-separated
        // range list whether or not their boxes are ticked; an unticked field holds its restored
        // or reset default.
        if(LmtLogDetailQuery.isMutilRange)
        {
            boolean mutilRangeInvaild = !LmtAlarmAdaptorMgr.mutilRangeCheck(Integer.parseInt(stIDTF.getText().trim()), LmtLogDetailQuery.alarmLogRangeStr.split(","));
            if(mutilRangeInvaild)
            {
                String msg = LmtAlarmConstant.getString("Invalid_stID_QDet");
                throw new OperationException(msg, stIDTF);
            }
            mutilRangeInvaild = !LmtAlarmAdaptorMgr.mutilRangeCheck(Integer.parseInt(endIDTF.getText().trim()), LmtLogDetailQuery.alarmLogRangeStr.split(","));
            if(mutilRangeInvaild)
            {
                String msg = LmtAlarmConstant.getString("Invalid_endID_QDet");
                throw new OperationException(msg, endIDTF);
            }
        }
        if(stNoCBox.isSelected())
        {
            if("".equals(stNoTF.getText().trim()))
            {
                String msg = LmtAlarmConstant.getString("Input_stNo_QDet");
                throw new OperationException(msg, stNoTF);
            }
            int stNo = Integer.parseInt(stNoTF.getText().trim());
            if(1 > stNo)
            {
                String msg = LmtAlarmConstant.getString("Invalid_stNo_QDet");
                throw new OperationException(msg, stNoTF);
            }
        }
        if(endNoCBox.isSelected())
        {
            if("".equals(endNoTF.getText().trim()))
            {
                String msg = LmtAlarmConstant.getString("Input_endNo_QDet");
                throw new OperationException(msg, endNoTF);
            }
            int endNo = Integer.parseInt(endNoTF.getText().trim());
            if(1 > endNo)
            {
                String msg = LmtAlarmConstant.getString("Invalid_endNo_QDet");
                throw new OperationException(msg, endNoTF);
            }
        }
        // Same ordering rule as the IDs: the start serial may equal the end serial but not exceed
        // it.
        if(stNoCBox.isSelected() && endNoCBox.isSelected())
        {
            int stNo = Integer.parseInt(stNoTF.getText().trim());
            int endNo = Integer.parseInt(endNoTF.getText().trim());
            if(stNo > endNo)
            {
                String msg = LmtAlarmConstant.getString("StartNo_Should_LessThan_EndNo_QDet");
                throw new OperationException(msg, endNoTF);
            }
        }
        if(moduleCBox.isSelected())
        {
            if("".equals(moduleTF.getText().trim()))
            {
                String msg = LmtAlarmConstant.getString("Input_moduleID_QDet");
                throw new OperationException(msg, moduleTF);
            }
            int moduleNo = Integer.parseInt(moduleTF.getText().trim());
            // Zero is accepted here even though the field's initial minimum is 1; the bound check
            // below then applies the field's current min and max.
            if(0 > moduleNo)
            {
                String msg = LmtAlarmConstant.getString("Invalid_moduleID_QDet");
                throw new OperationException(msg, moduleTF);
            }
            if(!"".equals(moduleTF.getText()))
            {
                // Compares against the field's own range, which is 1..255 unless the adaptor
                // supplied one in jbInit; with a range of 0..255, 300 is rejected.
                long iTemp = Integer.parseInt(moduleTF.getText());
                if(iTemp < moduleTF.getMin() || iTemp > moduleTF.getMax())
                {
                    String msg = LmtAlarmConstant.getString("Invalid_moduleID_QDet");
                    throw new OperationException(msg, moduleTF);
                }
            }
        }
        return true;
    }

    public String getTabLabel()
    {
        return LmtAlarmConstant.getString("Detail_option");
    }

    /**
     * Called when the tab becomes active; moves focus to the event type section.
     */
    public void active()
    {
        eventTypePanel.requestFocus();
    }

    /**
     * Hands out the same shared detailQuery object that getParams updates.
     */
    public Object getUserData()
    {
        return detailQuery;
    }

    public String getPanelID()
    {
        return "LmtAlarmQueryDetailPanel";
    }

    /**
     * Mirrors getParams with display labels instead of query keys and event type names instead of
     * indexes. Every colon is stripped from each label, and the event type entry is always
     * present. Names are joined with '|', using the selected items when filtering is on and every
     * item when it is off. An empty selection would make get(j) fail with j = -1, so
     * checkParaValid must pass first.
     */
    public Collection getCondition()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtAlarmQueryDetailPanel", "getCondition()", "enter the method.");
        Vector displayCondition = new Vector(10);
        StringBuffer temp = new StringBuffer();
        LmtAlarmQueryPair queryPair = new LmtAlarmQueryPair();
        queryPair.name = LmtAlarmConstant.getString("Event_Type_QDet").replaceAll(":", "");
        List eventTypeList = new ArrayList(10);
        if(eventTypePanel.isEnabledState())
        {
            listPanel.getSelectItems(eventTypeList);
            int j = eventTypeList.size() - 1;
            for(int i = 0; i < j; i++)
            {
                temp.append(eventTypeList.get(i)).append('|');
            }

            temp.append(eventTypeList.get(j));
            queryPair.value = temp.toString();
            displayCondition.add(queryPair);
        } else
        {
            listPanel.getAllItems(eventTypeList);
            int j = eventTypeList.size() - 1;
            for(int i = 0; i < j; i++)
            {
                temp.append(eventTypeList.get(i)).append('|');
            }

            temp.append(eventTypeList.get(j));
            queryPair.value = temp.toString();
            displayCondition.add(queryPair);
        }
        if(stNoCBox.isSelected())
        {
            queryPair = new LmtAlarmQueryPair();
            queryPair.name = LmtAlarmConstant.getString("Start_Serial_No_QDet").replaceAll(":", "");
            queryPair.value = stNoTF.getText().trim();
            displayCondition.add(queryPair);
        }
        if(endNoCBox.isSelected())
        {
            queryPair = new LmtAlarmQueryPair();
            queryPair.name = LmtAlarmConstant.getString("End_Serial_No_QDet").replaceAll(":", "");
            queryPair.value = endNoTF.getText().trim();
            displayCondition.add(queryPair);
        }
        if(stIDCBox.isSelected())
        {
            queryPair = new LmtAlarmQueryPair();
            queryPair.name = LmtAlarmConstant.getString("Start_Alarm_ID_QDet").replaceAll(":", "");
            queryPair.value = stIDTF.getText().trim();
            displayCondition.add(queryPair);
        }
        if(endIDCBox.isSelected())
        {
            queryPair = new LmtAlarmQueryPair();
            queryPair.name = LmtAlarmConstant.getString("End_Alarm_ID_QDet").replaceAll(":", "");
            queryPair.value = endIDTF.getText().trim();
            displayCondition.add(queryPair);
        }
        if(moduleCBox.isSelected())
        {
            queryPair = new LmtAlarmQueryPair();
            queryPair.name = LmtAlarmConstant.getString("Module_No_QDet").replaceAll(":", "");
            queryPair.value = moduleTF.getText().trim();
            displayCondition.add(queryPair);
        }
        return displayCondition;
    }

    /**
     * Each range filter is a checkbox paired with an LmtFieldText; the box decides whether the
     * field's value takes part in the query.
     */
    private JCheckBox moduleCBox;
    private LmtFieldText moduleTF;
    private LmtFieldText endIDTF;
    private JCheckBox endIDCBox;
    private JCheckBox stIDCBox;
    private LmtFieldText stIDTF;
    private JCheckBox stNoCBox;
    private LmtFieldText stNoTF;
    private JCheckBox endNoCBox;
    private LmtFieldText endNoTF;
    private CompTitledPanel eventTypePanel;
    private LmtAlarmList listPanel;
    private LmtAlarmAdaptorMgr alarmAdaptor;
    /**
     * Shared query state owned by LmtAlarmManager; read in jbInit and rewritten by getParams.
     */
    private LmtLogDetailQuery detailQuery;
    private static final int NONE_MODE = 2;
    /**
     * All checkboxes get this fixed 110 x 26 size so their text fields line up in one column
     * across the sub-panels.
     */
    private static final Dimension CHECKBOX_SIZE = new Dimension(110, 26);
    /**
     * Tooltip template for the ID fields; the first % is replaced with the configured range
     * string.
     */
    private static String toolTipModule = "DEC:{%}";

}
