/*
 * Declares one factory method that builds and returns a KeyConfigure.
 */
package com.huawei.iview.templates.devicepanel.view;

public interface ResponseKeyConfigure
{
    KeyConfigure initKeyResponseConfigure();
}
