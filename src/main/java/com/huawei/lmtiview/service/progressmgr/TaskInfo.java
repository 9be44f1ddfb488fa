package com.huawei.lmtiview.service.progressmgr;

import com.huawei.imapm.stub.MMLReport;

import java.util.Vector;

/**
 * One progress task built from an MMLReport. Report type, status, progress and session ID are read
 * from properties of the report's first element.
 */
public class TaskInfo
{
    /*
     * Report name
     */
    public String reportType = new String("");
    
    /*
     * Task status
     */
    public String status = new String("");
    
    /*
     * Session Id
     */
    public String sessionID = new String("");
    
    /*
     * Progress
     */
    public String progress = new String("");
    
    /*
     * Parameter explain
     */
    public String infoExplained = new String("");
    
    /*
     * Description
     */
    public String description = new String("");
    
    /*
     * Last update time
     */
    public long lastUpdateTime = 0;
    
    /*
     * Mml report
     */
    private MMLReport report = null;

    
    public TaskInfo(MMLReport report)
    {
        // The report must be non-null and have at least one element with non-null Properties,
        // because getValueFromReport indexes Elements[0] directly.
        this.report = report;
        
        //Get report type
        this.reportType = getValueFromReport(ProgressMgrRes.STR_HEAD_REPROT_TYPE);
        
        //Get status
        this.status = getValueFromReport(ProgressMgrRes.STR_HEAD_STATUS);
        
        //Get progress
        this.progress = getValueFromReport(ProgressMgrRes.STR_HEAD_PROGRESS);
        
        //Get session ID
        this.sessionID = getValueFromReport(ProgressMgrRes.STR_HEAD_SESSION_ID);
        
        //Get result description
        this.infoExplained = ProgressMgrRes.checkStr(report.ResultDesc);
        
        String progressName = ProgressMgrRes.PROGRESS_REPORT;
        // replaceFirst treats PROGRESS_REPORT as a regular expression and removes only its first
        // match from the result description.
        this.infoExplained = this.infoExplained.replaceFirst(progressName, "");
        
        //Get description
        String des = ProgressMgrRes.resourceRoundle.getString("106_ProgressMgr_TableHead_Description");
        this.description = getValueFromReport(des);
        // When the description property is missing or empty, the command string of the report is
        // shown instead.
        if (this.description.equalsIgnoreCase(""))
        {
            this.description = ProgressMgrRes.checkStr(report.CmdString);
        }
        
        //Init last update time
        lastUpdateTime = System.currentTimeMillis();
        
        // This runs last. The lookups above apply checkStr themselves, so they do not depend on
        // this step.
        getRealReport();
    }

    /**
     * Parse mml report and get value from the property which name is the given name
     * @param name property name
     * @return the value of the property as a String
     */
    private String getValueFromReport(String name)
    {
        // A null name gives null. A property that is not found gives "", which the callers compare
        // against.
        if(null ==name)
        {
            return null;
        }
        
        // Only the first element is searched. The first property with a matching name wins, and
        // only its first value is used.
        for (int i=0; i<report.Elements[0].Properties.length; i++)
        {
            String strName = ProgressMgrRes.checkStr(report.Elements[0].Properties[i].Name);
            if(name.equals(strName))
            {
                return ProgressMgrRes.checkStr(report.Elements[0].Properties[i].Values[0]);
            }
        }
        return "";
    }
    
    /**
     * Passes every name and value in the report through checkStr in place, so getTaskReport
     * returns this rewritten object.
     */
    private void getRealReport()
    {                
        report.CmdString = ProgressMgrRes.checkStr(report.CmdString);
        report.Report = ProgressMgrRes.checkStr(report.Report);
        report.ResultDesc = ProgressMgrRes.checkStr(report.ResultDesc);
                
        if(null != report)
        {
            for (int i=0; i<report.Elements.length; i++)
            {
                report.Elements[i].Name = ProgressMgrRes.checkStr(report.Elements[i].Name);

                for (int j=0; j<report.Elements[i].Properties.length; j++)
                {
                    report.Elements[i].Properties[j].Name = ProgressMgrRes.checkStr(report.Elements[i].Properties[j].Name);
                    
                    for (int z=0; z<report.Elements[i].Properties[j].Values.length; z++)
                    {
                        report.Elements[i].Properties[j].Values[z] = ProgressMgrRes.checkStr(report.Elements[i].Properties[j].Values[z]);
                    }
                }
            }
        }
    }
    /**
     * Get the information for displaying report
     * 
     * @return entry data vector
     */
    public Vector getDisplayTaskInfo()
    {
        // Entries are added in a fixed order: this task, session ID, description, status,
        // progress, explanation. sessionID must be a decimal integer or Integer.valueOf throws
        // NumberFormatException.
        Vector vec = new Vector();
        
        //All task information
        vec.add(this);
        
        //Session ID 
        vec.add(Integer.valueOf(sessionID));
        
        //Task note information
        vec.add(description);
        
        //Task state information
        vec.add(status);
        
        //Task completeness
        vec.add(progress);          
        
        //Error information description
        vec.add(infoExplained);
        
        return vec;
    }
    
    /**
     * Get a mml report
     * @return mml report
     */
    public MMLReport getTaskReport()
    {
        return report;
    }
    /**
     * Get the key of this mml report.
     * @return the string for this task
     */
    public String getPrimayKey()
    {
        // The two parts are joined with no separator, so type "AB" with session "12" and type
        // "AB1" with session "2" both give "AB12".
        return (this.reportType +this.sessionID);
    }

    public String toString()
    {
        return reportType;
    }

    /**
     * Check report status.See if it is one of the following
     * 1.Report type is not "";
     * 2.Session ID is not "";
     * 3.Its status is one of the following:successful,failed, interrupted, start or progressing
     * 
     * @return true if valid,else false
     */
    public boolean checkReportStatus()
    {
        // A task with no session ID or no report type is always rejected, whatever its status.
        if ((sessionID.equalsIgnoreCase(""))||(reportType.equalsIgnoreCase("")))
            return false;
                
        // Status is compared case-sensitively, unlike the emptiness checks above.
        if ((status.equals(ProgressMgrRes.SUCCESS_STATUS)) || 
            (status.equals(ProgressMgrRes.FAILURE_STATUS)) ||
            (status.equals(ProgressMgrRes.INTERRUPTED_STATUS)) ||
            (status.equals(ProgressMgrRes.START_STATUS)) ||
            (status.equals(ProgressMgrRes.PROGRESSING_STATUS)))
            return true;
        else
            return false;
    }

}
