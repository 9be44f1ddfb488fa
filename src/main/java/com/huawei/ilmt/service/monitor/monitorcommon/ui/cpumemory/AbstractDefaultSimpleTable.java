/*
 * Abstract JPanel base for simple tables; subclasses implement the display switch.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import javax.swing.JPanel;

public abstract class AbstractDefaultSimpleTable extends JPanel implements SimpleTableInterface{

    public abstract void switchDisplay(boolean isLine);
}
