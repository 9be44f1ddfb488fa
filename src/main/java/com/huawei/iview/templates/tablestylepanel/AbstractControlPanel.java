/*
 * Supplies the button bar for a TableStylePanel: subclasses build their buttons in init, then
 * regCommandButton wires each button so a click passes its command name to the owner's doAction.
 * Registered buttons are kept in a name-keyed table so they can later be enabled, disabled or
 * dropped. init runs inside this constructor after owner is set, so a subclass field assigned in
 * init must have no initializer, or that initializer would overwrite it once the super constructor
 * returns.
 */
package com.huawei.iview.templates.tablestylepanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 抽象控制面板，当前只提供了一般实现； default ok cancel 的实现在
 * com.huawei.iview.templates.tablestylepanel.defaultimplements.DefaultControlPanel
 */
public abstract  class AbstractControlPanel extends JPanel {

    /**
     * Maps each command name to its JButton; registering a second button under the same name
     * replaces the table entry, but the first button keeps its listener.
     */
    final Hashtable                buttons;
    private TableStylePanel                owner = null ;
    public AbstractControlPanel( TableStylePanel aowner) {
        buttons = new Hashtable();
        this.setBorder(BorderFactory.createEtchedBorder());

        owner = aowner ;

        init();
    }

    public final void regCommandButton(final JButton ajButton,
                                       final String name) {

        ajButton.addActionListener(new ActionListener() {
            // The name is captured per listener so each button reports its own command.
            String curCommand = name;
            public void actionPerformed(ActionEvent e) {
                performAction(curCommand);
            }
        });

        buttons.put(name, ajButton);

    }

    protected abstract void init();
    protected abstract void destroy();

    final void performAction(String command) {
        owner.doAction(command);
    }

    /**
     * Only the table entry goes; the button keeps its listener, so its clicks still reach
     * doAction.
     */
    public final void unRegCommandButton(String name) {
        buttons.remove(name);
    }

	 public final void removeAllCommand() {
		  buttons.clear();
	}
	

     public final Hashtable getAllCommand(){
		    return buttons;
	 }
	 
	    
	 /**
	  * Unknown names are ignored; a found value is cast to JButton.
	  */
	 public final void setEnAbleCommand(final String commandname,boolean enable) {

		 Object ajbutton = buttons.get(commandname );
		 if(ajbutton!=null ){
			 
            ((JButton)ajbutton).setEnabled(enable);

		 }

	 }
	    
}
