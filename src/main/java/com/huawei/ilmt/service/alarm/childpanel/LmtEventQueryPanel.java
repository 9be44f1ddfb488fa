/*
 * Builds the event-log query panel, whose filters are a start and end event ID, a time window, a
 * module number and a return count. jbInit fills the widgets from the LmtEventLogQuery held by the
 * LmtAlarmManager singleton and lays them out. It also reads the module-number enable flag and
 * range from dlgCfg.xml. checkParaValid rejects bad input on the enabled filters. getParams turns
 * the selections into name/value pairs and writes them back to the shared query, so the next panel
 * opens with the last query. getParams does no checks of its own and parses the spinner text
 * directly, so checkParaValid must run before it.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.common.util.PanelBuilder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.CompTitledPanel;
import com.huawei.ilmt.extern.common.utilcomponent.IntegerSpinner;
import com.huawei.ilmt.extern.service.alarm.basedialog.LmtAlarmBasePanel;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmQueryPair;
import com.huawei.ilmt.service.alarm.struct.LmtEventLogQuery;
import com.huawei.ilmt.service.alarm.util.LmtAlarmAdaptorMgr;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtFieldText;
import com.huawei.imap12.util.dateChooser.InmDateChooser;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import om.extern.common.util.CommonUtil;


public class LmtEventQueryPanel extends LmtAlarmBasePanel implements ActionListener
{

    /**
     * Static, so one flag serves every instance for the JVM's lifetime. The first panel that finds
     * a configured ReturnNum range clears it, and later panels keep the stored returnNum instead
     * of being reset to 64.
     */
    private static boolean isFirstIni = true;

    /**
     * blHaveAdaptor only changes the outer spacing and glue between the four sub-panels;
     * prmsObject goes straight to the base panel.
     */
    public LmtEventQueryPanel(Object prmsObject, boolean blHaveAdaptor)
    {

        super(prmsObject);

        DebugTracer.trace(
                DebugTracer.DETAIL_TRACE,
                "LmtEventQueryPanel",
                "LmtAlarmQueryCommPanel()",
                "enter the method.");
        // jbInit can use the widget fields because Java runs their initialisers after
        // super(prmsObject) returns and before this line.
        jbInit(blHaveAdaptor);

    }

    private void jbInit(boolean blHaveAdaptor)
    {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtEventQueryPanel", "jbInit()",
                "enter the method.");

        startEventIdCB.setText(LmtAlarmConstant.getString("Dlg_StartEventID"));
        // The checkbox and its field both follow the stored isEnable flag, so a restored panel
        // shows the field enabled exactly when its filter was used last time.
        startEventIdCB.setSelected(eventLogQuery.startEventID.isEnable);
        startEventIdFT.setEnabled(eventLogQuery.startEventID.isEnable);
        startEventIdFT.setText(eventLogQuery.startEventID.value);

        endEventIDCbox.setText(LmtAlarmConstant.getString("Dlg_EndEventID"));
        endEventIDCbox.setSelected(eventLogQuery.endEventID.isEnable);
        endEventIdFT.setEnabled(eventLogQuery.endEventID.isEnable);
        endEventIdFT.setText(eventLogQuery.endEventID.value);

        // Clicks on these checkboxes reach actionPerformed, which enables the paired field and
        // resets its text when the box is cleared.
        startEventIdCB.addActionListener(this);
        endEventIDCbox.addActionListener(this);

        startTimeLabel.setText(LmtAlarmConstant.getString("Dlg_EventStartTime"));
        endTimeLabel.setText(LmtAlarmConstant.getString("Dlg_EventEndTime"));

        eventTimePanel.setEnabled(eventLogQuery.eventTimeEnable);

        startTimeChose.setEnabled(eventLogQuery.eventTimeEnable);
        endTimeChose.setEnabled(eventLogQuery.eventTimeEnable);

        // checkParaValid separately rejects years before 1980, the same lower bound as this
        // chooser range.
        startTimeChose.setYearRange(1980, 2037);
        endTimeChose.setYearRange(1980, 2037);

        startTimeChose.setCalendar(eventLogQuery.startTime);
        endTimeChose.setCalendar(eventLogQuery.endTime);

        moduleCBox.setText(LmtAlarmConstant.getString("Dlg_Module_No_QDet"));

        // Both dlgCfg.xml reads below use this directory: the LMT version path for the default NE,
        // followed by the alarm conf folder.
        StringBuffer sbPath = new StringBuffer();
        
        sbPath.append(VersionPathManager.getInstance().getLmtVersionPath(
                CommunicateUtil.getDefaultNeInfo()));
        sbPath.append("style/defaultstyle/conf/alarm/");
        String[] enableStr = CommonUtil.getValueFromXML(sbPath.toString(),
                "dlgCfg.xml", "", new String[] { "Dlg_EventLogQuery",
                        "ComponentEnable" }, new String[] { "ModuleNo" });
        // If no ModuleNo enable value is configured, moduleCBox keeps its default enabled state.
        // The literal "false" (any case) disables it, and any other text enables it.
        if (null == enableStr || null == enableStr[0])
        {
            
        }
        else if ("false".equalsIgnoreCase(enableStr[0]))
        {
            moduleCBox.setEnabled(false);
        }
        else
        {
            moduleCBox.setEnabled(true);
        }
        
        // The selection is restored even when the checkbox was just disabled by configuration.
        moduleCBox.setSelected(eventLogQuery.moduleNo.isEnable);
        
        String[] range = CommonUtil.getValueFromXML(
                sbPath.toString(),
				"dlgCfg.xml",
				"", 
				new String[] { "Dlg_EventLogQuery",
                        "ComponentRange" }, new String[] { "ModuleNo" });
        if (null == range || null == range[0])
        {
            
        }
        else
        {
            // The configured range must be "min,max", so "1,255" becomes setRange(1, 255). Text
            // without a comma throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
            // NumberFormatException.
            range = range[0].split(",");
            moduleFT.setRange(Integer.parseInt(range[0]),Integer.parseInt(range[1]));
        }
        
        // The stored module text is applied after any configured range has been set.
        moduleFT.setText(eventLogQuery.moduleNo.value);
        moduleFT.setEnabled(eventLogQuery.moduleNo.isEnable);

        moduleCBox.addActionListener(this);

        JLabel retrunNumLB = new JLabel();
        retrunNumLB.setText(LmtAlarmConstant.getString("Dlg_Return_Account_Comm"));

        initialSpinner.setNeedDefaultValue(false);
        // The spinner first shows the stored returnNum; the block below may override it once.
        initialSpinner.setValue(String.valueOf(eventLogQuery.returnNum));
        
        Vector startAndEnd = new Vector(10);
        // When the adaptor has a ReturnNum range, it fills startAndEnd with the start and end
        // strings at indexes 0 and 1, and those bound the spinner.
        if (eventAdaptor.isCmpnntRangeSetted("ReturnNum", startAndEnd))
        {
            String start = (String) startAndEnd.get(0);
            String end = (String) startAndEnd.get(1);
            initialSpinner.setRange(Integer.parseInt(start), Integer.parseInt(end));
            
            // the default return count is applied only on the first initialisation
            if(isFirstIni)
            {
                isFirstIni = false;
                initialSpinner.setValue(String.valueOf(64));
                // Writing 64 into the shared query as well keeps the stored count in line with
                // what the spinner shows.
                eventLogQuery.returnNum = 64;
            }
        }
       
        // One builder is reused for every group. Components are added, then doLayout either
        // returns a new panel or fills a given container, and the next group starts with the gap
        // set just before it.
        PanelBuilder panelBuilder;

        panelBuilder = new PanelBuilder();
        panelBuilder.setGap(10, 10, new Insets(0, 0, 0, 0));
        panelBuilder.add(startEventIdCB);
        panelBuilder.add(startEventIdFT);
        startEventIdFT.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);


        panelBuilder.add(endEventIDCbox);
        panelBuilder.add(endEventIdFT);
        endEventIdFT.setPreferredSize(PanelBuilder.SMALL_TEXTFIELD_SIZE);

        panelBuilder.addlnVGlue();

        JPanel alarmIdPanel = panelBuilder.doLayout();
        alarmIdPanel.setBorder(new TitledBorder(BorderFactory
                .createEtchedBorder(), LmtAlarmConstant
                .getString("Dlg_EventID")));

        panelBuilder.setGap(new Insets(5, 0, 5, 0));
        panelBuilder.addVGlue();
        panelBuilder.add(startTimeLabel);
        panelBuilder.add(startTimeChose);
        startTimeChose.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        panelBuilder.addVGlue();
        panelBuilder.add(endTimeLabel);
        panelBuilder.add(endTimeChose);
        endTimeChose.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        // The time rows go into eventTimePanel's content pane rather than a new panel, because
        // eventTimePanel carries its own title and enabling checkbox.
        panelBuilder.doLayout(eventTimePanel.getContentPane());
        // Toggling the time checkbox, on or off, enables or disables both choosers and resets them
        // to a one-day window ending now, discarding earlier choices. For example, toggled at
        // 10:00 on the 15th, the window runs from 10:00 on the 14th to now; on the 1st, a lenient
        // Calendar rolls day 0 back to the last day of the previous month.
        eventTimePanel.addCheckBoxItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                startTimeChose.setEnabled(eventTimePanel.isEnabledState());
                endTimeChose.setEnabled(eventTimePanel.isEnabledState());

                Calendar currentTime = Calendar.getInstance();

                currentTime.set(Calendar.DAY_OF_MONTH, currentTime
                        .get(Calendar.DAY_OF_MONTH) - 1);

                startTimeChose.setCalendar(currentTime);
                endTimeChose.setCalendar(Calendar.getInstance());
            }
        });

        panelBuilder.addVGlue();
        panelBuilder.add(moduleCBox);
        moduleCBox.setPreferredSize(CHECKBOX_SIZE);
        panelBuilder.add(moduleFT);
        moduleFT.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();

        JPanel moduleIdPanel = panelBuilder.doLayout();
        moduleIdPanel.setBorder(BorderFactory.createEtchedBorder());

        panelBuilder.setGap(new Insets(0, 0, 0, 0));
        panelBuilder.addVGlue();
        panelBuilder.add(retrunNumLB);
        panelBuilder.add(initialSpinner);
        initialSpinner.setPreferredSize(PanelBuilder.LONG_TEXTFIELD_SIZE);
        panelBuilder.addlnHGlue();
        JPanel returnCountPanel = panelBuilder.doLayout();
        returnCountPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

        // With an adaptor, the four sub-panels get outer insets and glue between them; without
        // one, they are stacked using the builder's last gap.
        if (blHaveAdaptor)
        {
            panelBuilder.setGap(0, 5, new Insets(10, 10, 0, 10));
        }

        panelBuilder.addln(alarmIdPanel, true);
        if (blHaveAdaptor)
        {
            panelBuilder.addlnHGlue();
        }
        panelBuilder.addln(eventTimePanel, true);
        if (blHaveAdaptor)
        {
            panelBuilder.addlnHGlue();
        }

        panelBuilder.addln(moduleIdPanel, true);
        if (blHaveAdaptor)
        {
            panelBuilder.addlnHGlue();
        }

        panelBuilder.addln(returnCountPanel, true);
        if (blHaveAdaptor)
        {
            panelBuilder.addlnVGlue();
        }
        // The final group is laid out into this panel itself rather than a new one.
        panelBuilder.doLayout(this);

    }

    /**
     * Checks only the filters that are switched on, in panel order. It throws OperationException
     * with a localized message and the offending component at the first failure, and returns true
     * when every check passes.
     */
    public boolean checkParaValid() throws OperationException
    {
        if (startEventIdCB.isSelected())
        {

            if ("".equals(startEventIdFT.getText().trim()))
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Dlg_StartEventIdNull"), startEventIdFT);
            }

            // Integer.parseInt throws NumberFormatException, not OperationException, on text that
            // is not a whole number.
            int min = Integer.parseInt(startEventIdFT.getText().trim());
            if (1 > min)
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Dlg_StartEventIdInvalid"), startEventIdFT);
            }

        }

        if (endEventIDCbox.isSelected())
        {

            if ("".equals(endEventIdFT.getText().trim()))
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Dlg_EndEventIdNull"), endEventIdFT);
            }

            int max = Integer.parseInt(endEventIdFT.getText().trim());
            if (1 > max)
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Dlg_EndEventIdInvalid"), endEventIdFT);
            }

        }

        // The cross-check applies only when both IDs are enabled. Start 500 with end 100 fails,
        // with the error attached to the end field, while equal IDs pass.
        if (startEventIdCB.isSelected() && endEventIDCbox.isSelected())
        {

            int stID = Integer.parseInt(startEventIdFT.getText().trim());
            int endID = Integer.parseInt(endEventIdFT.getText().trim());

            if (stID > endID)
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Dlg_StartEventIdMore"), endEventIdFT);
            }
        }

        if (eventTimePanel.isEnabledState())
        {

            Calendar start = startTimeChose.getCalendar();
            Calendar end = endTimeChose.getCalendar();

            if (1980 > start.get(Calendar.YEAR))
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Dlg_InvalidStartEventTime"),
                        startTimeChose);
            }

            if (1980 > end.get(Calendar.YEAR))
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Dlg_InvalidEndEventTime"), endTimeChose);
            }

            // after() is strict, so equal start and end times are accepted.
            if (start.after(end))
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Dlg_StartEventTimeMore"), startTimeChose);
            }
        }

        if (moduleCBox.isSelected())
        {
            if ("".equals(moduleFT.getText().trim()))
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Input_moduleID_QDet"), moduleFT);
            }

            // The sign check comes first, then the check against moduleFT's own min and max. If
            // the range is 1 to 255, then 0 passes the sign check but fails the bounds check.
            int max = Integer.parseInt(moduleFT.getText().trim());
            if (0 > max)
            {
                throw new OperationException(LmtAlarmConstant
                        .getString("Invalid_moduleID_QDet"), moduleFT);
            }

            if (!"".equals(moduleFT.getText()))
            {
                long iTemp = Integer.parseInt(moduleFT.getText());

                if (iTemp < moduleFT.getMin() || iTemp > moduleFT.getMax())
                {
                    throw new OperationException(LmtAlarmConstant
                            .getString("Invalid_moduleID_QDet"), moduleFT);
                }
            }
        }

        // Only an empty or null count is rejected here; the spinner's value is not compared with
        // its range in this method.
        if (null == initialSpinner.getValue()
                || "".equals(initialSpinner.getValue().toString().trim()))
        {
            String strErrMsg = LmtAlarmConstant.getString("Dlg_InvalidReturnNum");
            
            Vector startAndEnd = new Vector(10);
            // With a configured range, the message wraps the bounds in three localized fragments,
            // so start "1" and end "3000" give fragment1 + "1" + fragment2 + "3000" + fragment3.
            // Without a range, the plain message is used.
            if (eventAdaptor.isCmpnntRangeSetted("ReturnNum", startAndEnd))
            {
                String start = (String) startAndEnd.get(0);
                String end = (String) startAndEnd.get(1);
                
                StringBuffer sbErrMsg = new StringBuffer();
                sbErrMsg.append(LmtAlarmConstant.getString("Dlg_InvalidReturnNum1"));
                sbErrMsg.append(start);
                sbErrMsg.append(LmtAlarmConstant.getString("Dlg_InvalidReturnNum2"));
                sbErrMsg.append(end);
                sbErrMsg.append(LmtAlarmConstant.getString("Dlg_InvalidReturnNum3"));

                throw new OperationException(sbErrMsg.toString(), initialSpinner);
            }

            throw new OperationException(strErrMsg, initialSpinner);

        }
        return true;
    }

    /**
     * Emits pairs in a fixed order: STARTEID, ENDEID, SD, ST, ED, ET, MN, then CNT. Only enabled
     * filters contribute, except CNT, which is always added. Each branch also updates the shared
     * eventLogQuery, including resetting the disabled ones.
     */
    public Vector getParams()
    {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtEventLogQueryDlg", "getParams()",
                "enter the method.");

        LmtAlarmQueryPair pair = null;

        Vector params = new Vector(10);

        if (startEventIdCB.isSelected())
        {

            pair = new LmtAlarmQueryPair();
            pair.name = "STARTEID";
            pair.value = startEventIdFT.getText().trim();

            params.add(pair);

            eventLogQuery.startEventID.isEnable = true;
            eventLogQuery.startEventID.value =  LmtAlarmConstant.ignoreZero(startEventIdFT.getText().trim());

        } else
        {
            eventLogQuery.startEventID.isEnable = false;
            // An unchecked start ID is stored as "1" run through ignoreZero, the same text
            // actionPerformed puts in the field on uncheck.
            eventLogQuery.startEventID.value =  LmtAlarmConstant.ignoreZero("1");
        }

        if (endEventIDCbox.isSelected())
        {

            pair = new LmtAlarmQueryPair();
            pair.name = "ENDEID";
            pair.value = endEventIdFT.getText().trim();

            params.add(pair);

            eventLogQuery.endEventID.isEnable = true;
            eventLogQuery.endEventID.value =  LmtAlarmConstant.ignoreZero(endEventIdFT.getText().trim());

        } else
        {
            eventLogQuery.endEventID.isEnable = false;
            // "65533" matches the end-ID field's bound and the text actionPerformed restores on
            // uncheck.
            eventLogQuery.endEventID.value =  LmtAlarmConstant.ignoreZero("65533");
        }

        if (eventTimePanel.isEnabledState())
        {

            eventLogQuery.eventTimeEnable = true;
            eventLogQuery.startTime = startTimeChose.getCalendar();
            eventLogQuery.endTime = endTimeChose.getCalendar();

            pair = new LmtAlarmQueryPair();
            pair.name = "SD";
            // Dates and times use '&' as the separator, so a start time of 9:05:07 gives an ST
            // value of "09&05&07".
            pair.value =  dateFormat.format(startTimeChose.getCalendar().getTime());
            params.add(pair);

            pair = new LmtAlarmQueryPair();
            pair.name = "ST";
            pair.value =  timeFormat.format(startTimeChose.getCalendar()
                    .getTime());
            params.add(pair);

            pair = new LmtAlarmQueryPair();
            pair.name = "ED";
            pair.value = dateFormat.format(endTimeChose.getCalendar().getTime());
            params.add(pair);

            pair = new LmtAlarmQueryPair();
            pair.name = "ET";
            pair.value =  timeFormat.format(endTimeChose.getCalendar().getTime());
            params.add(pair);

        } else
        {
            eventLogQuery.eventTimeEnable = false;
        }

        if (moduleCBox.isSelected())
        {

            pair = new LmtAlarmQueryPair();
            pair.name = "MN";
            pair.value = moduleFT.getText().trim();

            params.add(pair);

            eventLogQuery.moduleNo.isEnable = true;
            
            // A module number of exactly "0" is stored as is, while any other text goes through
            // ignoreZero.
            if ("0".equalsIgnoreCase(moduleFT.getText().trim()))
            {
                eventLogQuery.moduleNo.value = "0";
            }
            else
            {
                eventLogQuery.moduleNo.value =  LmtAlarmConstant.ignoreZero(moduleFT.getText().trim());
            }

        } else
        {
            eventLogQuery.moduleNo.isEnable = false;
            eventLogQuery.moduleNo.value =  LmtAlarmConstant.ignoreZero("");
        }

        pair = new LmtAlarmQueryPair();
        pair.name = "CNT";
        // The spinner text is sent and parsed unchecked here. An empty value throws
        // NumberFormatException, which is why checkParaValid must reject it first.
        pair.value = initialSpinner.getValue().toString();

        eventLogQuery.returnNum = Integer.parseInt(initialSpinner.getValue()
                .toString());
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LmtEventLogQueryDlg",
                "getParams()",
                "returnNum is " + eventLogQuery.returnNum);
        
        params.add(pair);

        return params;
    }

    public String getTabLabel()
    {
        return LmtAlarmConstant.getString("Common_option");
    }

    public void active()
    {
        // When the panel is activated, focus goes to the first filter checkbox.
        startEventIdCB.requestFocus();
    }

    public Object getUserData()
    {
        // Returns the same LmtEventLogQuery object that LmtAlarmManager holds, which getParams
        // updates.
        return this.eventLogQuery;
    }

    public String getPanelID()
    {
        return "LmtEventLogQueryPanel";
    }

    /**
     * Each of the three checkboxes enables its own field. Checking a box focuses the field and
     * selects its text for overtyping. Clearing it resets the text to 1, 65533 or empty, the same
     * defaults getParams stores for disabled filters.
     */
    public void actionPerformed(ActionEvent et)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LmtEventLogQueryDlg",
                "actionPerformed(ActionEvent et)",
                "enter the method.");
        if (et.getSource().equals(startEventIdCB))
        {
            startEventIdFT.setEnabled(startEventIdCB.isSelected());

            if (startEventIdCB.isSelected())
            {
                startEventIdFT.requestFocus();
                startEventIdFT.selectAll();
            } else
            {
                startEventIdFT.setText(String.valueOf(1));
            }
        }

        if (et.getSource().equals(endEventIDCbox))
        {
            endEventIdFT.setEnabled(endEventIDCbox.isSelected());

            if (endEventIDCbox.isSelected())
            {
                endEventIdFT.requestFocus();
                endEventIdFT.selectAll();
            } else
            {
                endEventIdFT.setText(String.valueOf(65533));
            }
        }

        if (et.getSource().equals(moduleCBox))
        {
            moduleFT.setEnabled(moduleCBox.isSelected());

            if (moduleCBox.isSelected())
            {
                moduleFT.requestFocus();
                moduleFT.selectAll();
            } else
            {
                moduleFT.setText("");
            }
        }

    }

    private JCheckBox startEventIdCB = new JCheckBox();

    private JCheckBox endEventIDCbox = new JCheckBox();

    /**
     * Both ID fields are built with 1 and 65533, the values used elsewhere as the unchecked
     * defaults.
     */
    private LmtFieldText startEventIdFT = new LmtFieldText(1L, 65533L);

    private LmtFieldText endEventIdFT = new LmtFieldText(1L, 65533L);

    private CompTitledPanel eventTimePanel = new CompTitledPanel(LmtAlarmConstant.getString("Dlg_EventTime"));

    /**
     * The '&' separators are part of the SD/ED and ST/ET values that getParams sends.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy&MM&dd");

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH&mm&ss");

    private JLabel startTimeLabel = new JLabel();

    private JLabel endTimeLabel = new JLabel();

    private InmDateChooser startTimeChose = new InmDateChooser(
            (byte) 3);

    private InmDateChooser endTimeChose = new InmDateChooser(
            (byte) 3);

    private static final Dimension CHECKBOX_SIZE = new Dimension(110, 26);

    private JCheckBox moduleCBox = new JCheckBox();

    /**
     * Built with 1 and 255; a ModuleNo range from dlgCfg.xml replaces this through setRange in
     * jbInit.
     */
    private LmtFieldText moduleFT = new LmtFieldText(1L, 255L);

    private IntegerSpinner initialSpinner = new IntegerSpinner(1000L, 1L, 3000L, 1L);

    /**
     * Shared through the LmtAlarmManager singleton, so every panel instance reads and writes the
     * same query. This lets a reopened panel restore the previous filters.
     */
    private LmtEventLogQuery eventLogQuery = LmtAlarmManager.getInstance().eventLogQuery;
    
    
    /**
     * Keyed to "Dlg_EventLogQuery", the same section name the dlgCfg.xml reads use. It supplies
     * the ReturnNum range for both the spinner setup and the error message.
     */
    private LmtAlarmAdaptorMgr eventAdaptor = new LmtAlarmAdaptorMgr("Dlg_EventLogQuery");

}
