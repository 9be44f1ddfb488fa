/*
 * Adds nothing to EditableRenderer, so IP cells render exactly as it does.
 */
package com.huawei.iview.templates.extendedtable;

public class IPTableCellRenderer extends EditableRenderer
{

}
