package com.huawei.iview.templates.textmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

/**
 * CopyMenuItem.java overrides JMenuItem's. It is related to the menu handler
 * of TextMenuHandler copy button.
 */
public class CopyMenuItem extends JMenuItem
{

	/**
	 * Constructs a CopyMenuItem with the given JTextComponent. Default text
	 * and mnemonic are put on the item. It just delegate to the proper
	 * constructor.
	 * @param pTextComponent JTextComponent against which this menu item will
	 * do the associated functionality
	 */
	public CopyMenuItem(JTextComponent pTextComponent)
	{
		// Uses the bundled label with 'C' as mnemonic. A missing key makes the bundle lookup throw
		// MissingResourceException.
		this(ResUtil.getString("TextMenuHandler_Copy"), 'C', pTextComponent);
	}
	
	/**
	 * Constructs a CopyMenuItem with the given text and mnemonic and
	 * JTextComponent. It then calls the super constructor, putting the passed
	 * String and char on screen, the char will be highlighted also. A
	 * CopyActionListener will be generated and added to this menu item.
	 * @param pName name of the menu item
	 * @param pMnemonic mnemonic of the menu item
	 * @param pTextComponent JTextComponent against which this menu item will
	 * do the associated functionality
	 */
	public CopyMenuItem(String pName, char pMnemonic, 
				JTextComponent pTextComponent)
	{
        super(pName);

        // The check can only come after super(pName), since Java requires the super call first.
        // Rejecting null here keeps the failure at construction time rather than on the first
        // click.
        if (pTextComponent == null)
        {
            throw new IllegalArgumentException(
                    "init CopyMenuItem failed:" +
                    " textComponent is null.");
        }

        this.setMnemonic(pMnemonic);

        this.addActionListener(
                new CopyActionListener(pTextComponent));
	}
	
	/**
	 * This class implements ActionListener.It is related to the copy button.
	 */
	private final class CopyActionListener implements ActionListener
	{
		/**
		 * Text component against which this menu item will perform actions.
		 */
		private JTextComponent textComponent = null;

		/**
		 * Constacts a CopyActionListener with the given JTextComponent. It
		 * just assigns the passed JTextComponent to the corresponding private
		 * field.
		 * @param pTextComponent the JTextComponent against which this menu
		 * item will perform actions
		 */
		public CopyActionListener(JTextComponent pTextComponent)
		{
			this.textComponent = pTextComponent;
		}
		
		/** 
		 * Method that does the copy action. It just delegates work to
		 * the textComponent.
		 * @param pEvent the action event fired when the item is clicked
		 */
		public void actionPerformed(ActionEvent pEvent)
		{
			// Copies only the current selection. Unlike clear, it does not depend on or touch the
			// editable state.
			this.textComponent.copy();		
		}
	}
}
