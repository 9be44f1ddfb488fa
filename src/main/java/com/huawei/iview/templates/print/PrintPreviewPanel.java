/*
 * Plain JPanel that holds a reference to a close button; PreviewDialog gives it its Close button
 * after building the controls.
 */
package com.huawei.iview.templates.print;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PrintPreviewPanel extends JPanel  {

    JButton closeButton = null;

    public PrintPreviewPanel()  {
    }

    public void setCloseButton(JButton button){
        this.closeButton = button;
    }

    public JButton getCloseButton(){
        return this.closeButton;
    }

}
