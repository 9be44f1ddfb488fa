package com.huawei.iview.templates.propertyform;

/**
 * This is a callback interface provided by the client to let the PropertyForm
 * be able to inform the client of events. For example while adding a property
 * to the PropertyForm, the client can use this interface to display a warning
 * saying that a property by that name already exists and as a result the
 * property is not added to the PropertyForm.
 */
public interface INotifyInterface
{
    /**
     * Implementaion of this method should tell what to do for the
     * notifiying the event.
     * @param pt PropertyFormTemplate which is sending the event.
     * @param message Notification Message from the PropertyForm.
     */
    void displayNotificationMessage(PropertyFormTemplate pt, String message);
}
