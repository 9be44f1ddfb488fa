package com.huawei.iview.templates.textmenu;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * FindMenuItem.java overrides JMenuItem's. It is related to the menu handler
 * of TextMenuHandler find button.
 * <p>
 * If the user clicks the Find button, it pops out a FindDialog to do the find.
 * If the pFind is not found, a message will be on screen, tells the user that
 * the specified String is not found.
 * </P><P>
 * {@link #setScrollPane} can be called with the associated scroller of the
 * JTextComponent, if any. If so, the horizontal scroll bar is moved back when
 * a match lies left of the visible area.
 * </P>
 * <p>
 * FindMenuItem supports CTRL + F shortcut by default.
 * </p>
 */
public class FindMenuItem extends JMenuItem
{
    /**
     * The find dialog used by this FindMenuItem.
     * If this field is null before an action is done,
     * a new FindDialog will be created and the dialog
     * is not null afterwards, so that it will be reused
     * in the future.
     */
    private FindDialog dialog = null;

    /**
     * JScrollPane that the findCommand is used on.
     */
    private JScrollPane scrollPane = null;

    /**
     * Constructs a FindMenuItem with the given JTextComponent. Default text
     * and mnemonic are put on the item. It just delegate to the proper
     * constructor. The Frame is allowed to be null for this constructor.
     *
     * @param pTextComponent JTextComponent against which this menu item will
     * do the associated functionality
     */
    public FindMenuItem(JTextComponent pTextComponent)
    {
        // No owner frame is given, so the dialog is created with a null owner.
        this(
                ResUtil.getString("TextMenuHandler_Find"),
                'F', null, pTextComponent);
    }

    /**
     * Constructs a FindMenuItem with the given Frame and JTextComponent. Default text
     * and mnemonic are put on the item. It just delegates to the proper
     * constructor.
     *
     * @param pParentFrame Frame that owns the dialog that is displayed by the FindMenuItem
     * @param pTextComponent JTextComponent against which this menu item will
     * do the associated functionality
     */
    public FindMenuItem(Frame pParentFrame, JTextComponent pTextComponent)
    {
        this(
                ResUtil.getString("TextMenuHandler_Find"),
                'F', pParentFrame, pTextComponent);
    }

    /**
     * Constructs a FindMenuItem with the given text and mnemonic and
     * JTextComponent. It then calls the super constructor, putting the passed
     * String and char on screen, the char will be highlighted also. A
     * FindActionListener will be generated and added to this menu item so
     * that that when this item is clicked the corresponding find action like
     * mentioned will happen. Then a KeyAdapter is added to the text
     * component, which will call the showFindDialog()
     * method to make the dialog visible.
     *
     * @param pName name of the menu item
     * @param pMnemonic mnemonic of the menu item
     * @param pParentFrame Frame that owns the dialog that is displayed by the FindMenuItem
     * @param pTextComponent JTextComponent against which this menu item will
     * do the associated functionality
     */
    public FindMenuItem(
            String pName, char pMnemonic,
            final Frame pParentFrame, final JTextComponent pTextComponent)
    {
        super(pName);

        // Only the text component is required. The frame may be null.
        if (pTextComponent == null)
        {
            throw new IllegalArgumentException(
                    "init FindMenuItem failed:" +
                    " textComponent is null.");
        }

        this.setMnemonic(pMnemonic);

        this.addActionListener(
                new FindActionListener(pParentFrame, pTextComponent));

        //Accelerator CTRL F
        this.setAccelerator(KeyStroke.getKeyStroke("ctrl F"));

        // This listener opens the dialog from Ctrl+F pressed inside the text component itself.
        // Consuming the event stops the component's own key bindings from also acting on it.
        KeyAdapter adapter = new KeyAdapter()
        {
            public void keyPressed(KeyEvent pEvent)
            {
                // isControlDown is also true with other modifiers held, so Ctrl+Shift+F opens the
                // dialog as well.
                if (pEvent.isControlDown()
                        && pEvent.getKeyCode() == KeyEvent.VK_F)
                {
                    showFindDialog(pParentFrame, pTextComponent);
                    pEvent.consume();
                }
            }
        };
        pTextComponent.addKeyListener(adapter);
    }

    /**
     * Displays the pFind dialog.
     * There is only one pFind dialog for each FindMenuItem. If the
     * dialog is null, a new one will be created; otherwise the
     * corresponding field is reused.
     *
     * @param pParentFrame Frame that owns the dialog that is displayed by the FindMenuItem
     * @param pTextComponent JTextComponent
     */
    final void showFindDialog(Frame pParentFrame, JTextComponent pTextComponent)
    {
        // Only one dialog is created, on first use, and it is reused afterwards. The last search
        // text and options therefore persist between shows.
        if (this.dialog == null)
        {
            initFindDialog(pParentFrame, pTextComponent);
        }
        // The dialog is modal, so this call blocks until it is closed.
        this.dialog.setVisible(true);
    }

    /**
     * Delegates work to the FindCommand.
     *
     * @param pParentFrame Frame
     * @param pTextComponent JTextComponent
     */
    private void findNext(Frame pParentFrame, JTextComponent pTextComponent)
    {
        // The FindCommand belongs to the dialog, so the dialog must exist first. With no earlier
        // search, findNext shows the dialog instead of searching.
        if (this.dialog == null)
        {
            initFindDialog(pParentFrame, pTextComponent);
        }

        dialog.getFindCommand().findNext();
    }

    /**
     * Constructs the FindDialog used by the FindMenuItem.
     * The title of the dialog comes from the resource bundle and it is modal.
     *
     * @param pParentFrame Frame
     * @param pTextComponent JTextComponent
     */
    private void initFindDialog(Frame pParentFrame, JTextComponent pTextComponent)
    {
        // The frame and text component come from the first call only. Later calls with other
        // arguments still reuse this dialog.
        this.dialog = new FindDialog(
                pParentFrame, ResUtil.getString("FindDialogTitle"),
                true, pTextComponent); //modal
        // The scroll pane is copied at creation, so setScrollPane must be called before the dialog
        // is first shown to take effect.
        dialog.setScrollPane(scrollPane);
    }

    /**
     * Sets the scrollPane.
     *
     * @param pScrollPane JScrollPane
     */
    final void setScrollPane(JScrollPane pScrollPane)
    {
        // This only affects a dialog created after this call. An existing dialog keeps the scroll
        // pane it was given at creation.
        this.scrollPane = pScrollPane;
    }

    /**
     * This class implements ActionListener.It is related to the find button.
     */
    private final class FindActionListener implements ActionListener
    {
        /**
         * The parent Window which our pFind Dialog is modal to.
         */
        private Frame parentWindow = null;

        /**
         * Text component against which this menu item will perform actions.
         */
        private JTextComponent textComponent = null;

        /**
         * Constacts a FindActionListener with the given Frame and
         * JTextComponent. It just assigns them to the corresponding private
         * fields.
         * @param pParentFrame Frame
         * @param pTextComponent JTextComponent against which this menu
         * item will perform actions
         */
        public FindActionListener(
                Frame pParentFrame,
                JTextComponent pTextComponent)
        {
            this.parentWindow = pParentFrame;
            this.textComponent = pTextComponent;
        }

        /**
         * Method that does the find action. It just shows the
         * find dialog.
         *
         * @param pEvent the action event fired when the item is clicked
         */
        public void actionPerformed(ActionEvent pEvent)
        {
            FindMenuItem.this.showFindDialog(parentWindow, textComponent);
        }
    }
}
