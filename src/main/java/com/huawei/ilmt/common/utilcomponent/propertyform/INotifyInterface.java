package com.huawei.ilmt.common.utilcomponent.propertyform;

/**
 * @Description: Edit value illeagal info callback
 */
public interface INotifyInterface {
    /**
     * @Title: displayNotificationMessage
     * @Description: Display info
     * @param PropertyFormTemplate
     *            propertyForm: parent panel
     * @param String
     *            message: notify message
     */
    public void displayNotificationMessage(PropertyFormTemplate propertyForm, String message);
}
