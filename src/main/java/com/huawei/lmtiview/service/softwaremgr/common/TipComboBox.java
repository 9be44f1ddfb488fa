/*
 * A JComboBox whose tooltip shows the selected item's text. Every constructor installs
 * TipComboBoxRender and an item listener that refreshes the tooltip on each selection change, and
 * setModel refreshes it when the model is replaced.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class TipComboBox extends JComboBox {
  public TipComboBox() {
    super();
    setRenderer(new TipComboBoxRender());
    addItemListener(new TipComboBox_itemAdapter(this));
  }

  public TipComboBox(ComboBoxModel aModel) {
    super(aModel);
    setRenderer(new TipComboBoxRender());
    addItemListener(new TipComboBox_itemAdapter(this));
  }

  public TipComboBox(Object[] items) {
    super(items);
    setRenderer(new TipComboBoxRender());
    addItemListener(new TipComboBox_itemAdapter(this));
  }

  public TipComboBox(Vector items) {
    super(items);
    setRenderer(new TipComboBoxRender());
    addItemListener(new TipComboBox_itemAdapter(this));

  }


  /**
   * No-argument refresh: when nothing is selected, the existing tooltip is left unchanged rather
   * than cleared.
   */
  public void setToolTipText() {

    if (getSelectedItem() == null) {
      return;
    }
    this.setToolTipText(getSelectedItem().toString());

  }

  public void setModel(ComboBoxModel aModel) {
    super.setModel(aModel);
    // A null selection, or one whose text is empty, keeps the previous tooltip instead of clearing
    // it.
    if (getSelectedItem() == null) {
      return;
    }
    String str = getSelectedItem().toString();
    if (str == null || str.length() == 0) {
      return;
    }
    setToolTipText(str);

  }

  /**
   * Package-private hook, reached through TipComboBox_itemAdapter for each item event, that
   * ignores the event and re-reads the selection.
   */
  void tipComboBox_itemStateChanged(ItemEvent e) {
    setToolTipText();
  }

  public static void main(String[] args) {
    new TipComboBox();

  }

}
