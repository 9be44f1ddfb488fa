package com.huawei.ilmt.extern.service.devmap;

import com.huawei.iview.templates.devicepanel.datasource.ResponseObject;

/**
 * 设备面板中不带任何内容的空弹出菜单响应对象
 */
public class LmtDevpanelEmptyPopupMenu implements ResponseObject {
}
