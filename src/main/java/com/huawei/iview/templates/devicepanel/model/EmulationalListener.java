package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.util.EventListener;

/**
 * This listener is used for opening, closing and switching the emulational panel of a
 * DevicePanelComponent.
 *
 */
public interface EmulationalListener extends EventListener {

  /**
   * This method will be called to open the emulational Panel.
   *
   * @param dpCmponent The DevicePanelComponent to open the emulational panel for.
   * @return The DevicePanelTreeModel to build up emulational panel.
   */
  public DevicePanelTreeModel openEmulationalPanel(DevicePanelComponent dpCmponent);

  /**
   * This method will be called to close the emulational panel.
   *
   * @param dpComponent the DevicePanelComponent to close the emulational panel for.
   */
  public void closeEmulationalPanel(DevicePanelComponent dpComponent);

  /**
   * This method will be called to switch the emulational panel from one to another.
   *
   * @param dpComponent The DevicePanelComponent to swich the emulational panel for.
   * @return The DevicePanelTreeModel to build up emulational panel.
   */
  public DevicePanelTreeModel switchEmulationalPanel(DevicePanelComponent dpComponent);
}
