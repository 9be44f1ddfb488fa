/*
 * Key listener that clicks a query button when Enter is pressed. It can later detach itself, along
 * with every other QueryKeyAdapter, from that button.
 */
package com.huawei.ilmt.extern.service.monitor;

import com.huawei.iview.util.DebugTracer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

public final class QueryKeyAdapter extends KeyAdapter
{
  private JButton queryBtn = null;

  public QueryKeyAdapter(JButton queryBtns)
  {
    if (null == queryBtns) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryKeyAdapter", "QueryKeyAdapter()", "the parameter queryBtn is null.");
    }

    queryBtn = queryBtns;
  }

  public void keyPressed(KeyEvent e)
  {
    if (null == e) {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "QueryKeyAdapter", "keyPressed()", "the parameter e is null.");
    }

    // Enter key triggers the query button
    if (10 == e.getKeyCode()) {
      queryBtn.doClick();
    }
  }

  public void close()
  {
    // Removes every QueryKeyAdapter on the button, not only this one. It then nulls queryBtn,
    // which both keyPressed and close dereference, so close must be the last call made on this
    // adapter.
    KeyListener[] keyListener = queryBtn.getKeyListeners();
    for (int i = 0; i < keyListener.length; ++i) {
      if (keyListener[i] instanceof QueryKeyAdapter) {
        queryBtn.removeKeyListener(keyListener[i]);
      }
    }

    queryBtn = null;
  }
}
