/*
 * Abstract Swing panel base for memory dump query components; its constructors only forward layout
 * and double-buffering choices to JPanel, leaving every MemoryDumpInterface method to subclasses.
 */
package com.huawei.ilmt.service.monitor.memorydump;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public abstract class AbstractMemoryDumpQuery extends JPanel implements MemoryDumpInterface {

    public AbstractMemoryDumpQuery() {
    }

    public AbstractMemoryDumpQuery(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public AbstractMemoryDumpQuery(LayoutManager layout) {
        super(layout);
    }

    public AbstractMemoryDumpQuery(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

}
