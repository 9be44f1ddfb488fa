package com.huawei.iview.templates.textmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

/**
 * ClearMenuItem.java overrides JMenuItem's. It is related to the menu handler
 * of TextMenuHandler clear button.
 */
public class ClearMenuItem extends JMenuItem
{

	/**
	 * Constructs a ClearMenuItem with the given JTextComponent. Default text
	 * and mnemonic are put on the item. It just delegate to the proper
	 * constructor.
	 * 
	 * @param pTextComponent JTextComponent against which this menu item will
	 * do the associated functionality
	 */
	public ClearMenuItem(JTextComponent pTextComponent)
	{
		// Uses the bundled label with 'R' as mnemonic. A missing key makes the bundle lookup throw
		// MissingResourceException.
		this(ResUtil.getString("TextMenuHandler_Clear"), 'R', pTextComponent);
	}
	
	/**
	 * Constructs a ClearMenuItem with the given text and mnemonic and
	 * JTextComponent. It then calls the super constructor, putting the passed
	 * String and char on screen, the char will be highlighted also. A
	 * ClearActionListener will be generated and added to this menu item.
	 * 
	 * @param pName name of the menu item
	 * @param pMnemonic mnemonic of the menu item
	 * @param pTextComponent JTextComponent against which this menu item will
	 * do the associated functionality
	 */
	public ClearMenuItem(String pName, char pMnemonic, 
				JTextComponent pTextComponent)
	{
        super(pName);

        // The check can only come after super(pName), since Java requires the super call first.
        // Rejecting null here keeps the failure at construction time rather than on the first
        // click.
        if (pTextComponent == null)
        {
            throw new IllegalArgumentException(
                    "init ClearMenuItem failed:" +
                    " textComponent is null.");
        }

        this.setMnemonic(pMnemonic);

        this.addActionListener(
                new ClearActionListener(pTextComponent));
	}
	
	/**
	 * This class implements ActionListener.It is related to the clear button.
	 */
	private final class ClearActionListener implements ActionListener
	{
		/**
		 * Text component against which this menu item will perform actions.
		 */
		private JTextComponent textComponent = null;

		/**
		 * Constacts a ClearActionListener with the given JTextComponent. It
		 * just assigns the passed JTextComponent to the corresponding private
		 * field.
		 * @param pTextComponent the JTextComponent against which this menu
		 * item will perform actions
		 */
		public ClearActionListener(JTextComponent pTextComponent)
		{
			this.textComponent = pTextComponent;
		}
		
		/** 
		 * Method that does the clear action. It just delegates work to
		 * the textComponent.
		 * @param pEvent the action event fired when the item is clicked
		 */
		public void actionPerformed(ActionEvent pEvent)
		{
			this.textComponent.selectAll();
			// replaceSelection does not remove text from a non-editable component. The component
			// is therefore made editable just long enough to remove the whole selected text.
			boolean wasEditable = this.textComponent.isEditable();
			this.textComponent.setEditable(true);
			this.textComponent.replaceSelection("");
			// Afterwards the component is given back the editable state it had before
			// the clear.
			this.textComponent.setEditable(wasEditable);
		}
	}
}
