/*
 * Default button bar with an OK and a cancel button, registered under the commands "ok" and
 * "concel"; a click sends that string to the owner's doAction.
 */
package com.huawei.iview.templates.tablestylepanel.defaultimplements;

import com.huawei.iview.templates.tablestylepanel.AbstractControlPanel;
import com.huawei.iview.templates.tablestylepanel.TableStylePanel;
import com.huawei.iview.util.DebugTracer;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public  class DefaultControlPanel extends AbstractControlPanel {

    /**
     * No initializer: init sets this during the super constructor, and an initializer would reset
     * it to null afterwards.
     */
    private JButton okButton ;

    private JButton cancelButton;


    public DefaultControlPanel( TableStylePanel aowner ) {
        super( aowner );
    }


    public void init(){
       try {
           jbInit();
       }
       catch (Exception e) {
           DebugTracer.trace( e);
       }

       this.regCommandButton(okButton , "ok" );
       this.regCommandButton( cancelButton , "concel" );
    }

    /**
     * Drops both names from the command table; the buttons stay on the panel and keep their
     * listeners.
     */
    public void destroy(){
        super.unRegCommandButton(  "ok"  );
        super.unRegCommandButton( "concel"  );

    }

    private void jbInit() throws Exception {
        okButton    = new JButton(  );
        cancelButton = new JButton(  );

        okButton.setText("OK");
        cancelButton.setText("Concel");

        this.setBorder(BorderFactory.createEtchedBorder());

        this.add(okButton, null);
        this.add(cancelButton, null);

    }

}
