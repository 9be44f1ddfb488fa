/*
 * Supplies the default table of UI strings for the message output, terminal lock and general
 * setting panels, as a ListResourceBundle. ResourceBundle.getBundle uses it when no
 * locale-specific bundle matches, and as the parent of SettingRes_zh_CN for any key that bundle
 * lacks.
 */
package com.huawei.iview.framework.outputmanagement;

import java.util.ListResourceBundle;

/**
 * The default resources (English) for setting
 *
 */
public class SettingRes extends ListResourceBundle
{
    /**
     * Each row is a key/value pair, and keys must be unique. A key that is missing here and in the
     * locale bundle makes the lookup throw MissingResourceException.
     */
    static final Object[][] contents = {
        {"MaxLineNumSetting_Message_Output_Pane", "Message Output Setting"},
        {"MaxLineNumSetting_Max_line_number", "Max lines"},
        {"MaxLineNumSetting_Max_line_number_", "Max lines:"},
        {"MaxLineNumSetting_Auto_scroll_while_new", "Enable auto scroll"},
        {"MaxLineNumSetting_Status_changed", "Status has changed."},
        {"MaxLineNumSetting_the_miniman", "The minimum number should be "},
        {"MaxLineNumSetting_Window_Style", "Display Message Output Window"},
        {"MaxLineNumSetting_LineNumber_Limit", "(30~3000)"},
        {"MaxLineNumSetting_LineNumber_Empty", "Max lines can't be empty"},
        
        {"IdleTimeSettingPanel_MAIN_FRAME_LOCKTIME", "Terminal Lock Setting"},
        {"IdleTimeSettingPanel_Disable_Auto_Locking", "Disable auto lock"}, 
        {"IdleTimeSettingPanel_Main_Frame_Minutes", "minute(s) later this client will be automatically locked."},
        {"IdleTimeSettingPanel_Prev_Minutes", "Idling for"},
        {"IdleTimeSettingPanel_Setting_is_Modified_", "Setting is modified."},
        {"IdleTimeSettingPanel_Idletiem_Empty", "Lock time can't be empty or zero."},
        {"DefaultSettingPanel_Error", "Error"},
        {"DefaultSetting_BorderTitle","Default Setting"},
        {"DefaultSetting_Title", "General"}
    };

    /**
     * ListResourceBundle calls this to build its key lookup, so rows in contents are the only keys
     * this bundle answers.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
}
