package com.huawei.ilmt.service.alarm.childpanel;

/**
 * One entry of LmtAlarmList: a name with a check state. The list shows the name.
 */
public class InstallData
{
    public String m_name;

    public boolean m_selected;

    public InstallData(String name, boolean selected)
    {
        m_name = name;
        m_selected = selected;
    }

    public boolean isSelected()
    {
        return m_selected;
    }

    public void setSelected(boolean selected)
    {
        m_selected = selected;
    }

    public void invertSelected()
    {
        m_selected = !m_selected;
    }

    public String toString()
    {
        return m_name;
    }
}
