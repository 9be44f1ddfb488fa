package com.huawei.iview.templates.utils;

import com.huawei.iview.framework.lookandfeel.UIStyleTool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Undo/Redo Manager<br>
 * provide undo/redo operation function for the document in JTextComponent, and provide Swing Action
 */
public final class UndoRedoManager
{
    /**
     * Empty marker interface.
     */
    interface Marker
    {
    }
    
    /** Component
     Field component*/
    private JTextComponent component = null;
    
    /** Manager
     Field manager*/
    private UndoManager manager = new UndoManager();
    
    /** 
     Field DEFAULT_UNDO_KEY: default undo hot key*/
    public static final KeyStroke DEFAULT_UNDO_KEY = KeyStroke.getKeyStroke("ctrl Z");
    
    /** 
     Field DEFAULT_REDO_KEY: default redo hot key*/
    public static final KeyStroke DEFAULT_REDO_KEY = KeyStroke.getKeyStroke("ctrl Y");
    
    /** undo Action
     Field undoAction*/
    private UndoAction undoAction = new UndoAction(this);
    
    /** redo Action
     Field redoAction*/
    private RedoAction redoAction = new RedoAction(this);
    
    /**
     * Constructor
     * @param doc Document
     */
    public UndoRedoManager(Document doc)
    {
        // -1 is not positive, so the UndoManager keeps its own default limit.
        initlize(doc, -1);
    }
    
    /**
     * Constructor
     * @param doc Document
     * @param limit undo limit, ignored if not positive
     */
    public UndoRedoManager(Document doc, int limit)
    {
        initlize(doc, limit);
    }
    
    /**
     * Constructor
     * @param com JTextComponent
     */
    public UndoRedoManager(JTextComponent com)
    {
        // This constructor binds ctrl Z and ctrl Y on the component.
        this(com, -1, true);
    }
    
    /**
     * Constructor
     * @param com JTextComponent
     * @param limit undo limit, ignored if not positive
     * @param enableHotKeys true/false
     */
    public UndoRedoManager(JTextComponent com, int limit, boolean enableHotKeys)
    {
        if (com == null)
        {
            throw new IllegalArgumentException("JTextComponent can't be null");
        }
        
        initlize(com.getDocument(), limit);
        // component must be set before the hot keys are bound, because the setters throw while it
        // is null.
        component = com;
        
        if (enableHotKeys)
        {
            setRedoHotKey(DEFAULT_REDO_KEY);
            setUndoHotKey(DEFAULT_UNDO_KEY);
        }
    }
    
    /**
     * initlize
     * @param doc Document
     * @param limit undo limit, ignored if not positive
     */
    private void initlize(Document doc, int limit)
    {
        if (doc == null)
        {
            throw new IllegalArgumentException("Document can't be null");
        }
        
        // add Undo/Redo Event listener
        doc.addUndoableEditListener(new UndoableEditImplement());
        
        // A zero or negative limit leaves the manager's default in place.
        if (limit > 0)
        {
            // set undo limit
            manager.setLimit(limit);
        }
    }
    
    /** Redo Action Object
     get Redo Action
     * @return redo action
     */
    public Action getRedoAction()
    {
        return redoAction;
    }
    
    /** Undo Action Object
     get Undo Action
     * @return undo action
     */
    public Action getUndoAction()
    {
        return undoAction;
    }
    
    /**
     * set Redo key<br>
     * set hot key for component
     * @param keyStroke Redo key
     */
    public void setRedoHotKey(KeyStroke keyStroke)
    {
        // Only the JTextComponent constructor sets component; the Document constructors leave it
        // null. The keystroke itself is the action key, so binding one key for both undo and redo
        // keeps only the later action. getInputMap() is the focused map, so the key works only
        // while the component has focus.
        if (component == null)
        {
            throw new IllegalStateException("JTextComponent is null, must use " + "'new UndoRedoManager(JTextComponent, ...,...)' to "
                    + "create instance.");
        }
        
        // set Redo key field
        component.getInputMap().put(keyStroke, keyStroke);
        
        // set Redo key value
        component.getActionMap().put(keyStroke, redoAction);
    }
    
    /**
     * set Undo key<br>
     * set hot key for component
     * @param keyStroke Undo key
     */
    public void setUndoHotKey(KeyStroke keyStroke)
    {
        if (component == null)
        {
            throw new IllegalStateException("JTextComponent is null, must use " + "'new UndoRedoManager(JTextComponent, ...,...)' to "
                    + "create instance.");
        }
        
        // set Undo key field
        component.getInputMap().put(keyStroke, keyStroke);
        
        // set Undo key value
        component.getActionMap().put(keyStroke, undoAction);
    }
    
    /**
     * remove hot key for component
     * @param keyStroke hot key
     */
    public void removeHotKey(KeyStroke keyStroke)
    {
        // This removes both the binding and the action entry, so it works for an undo key or a
        // redo key alike.
        if (component == null)
        {
            throw new IllegalStateException("JTextComponent is null, must use " + "'new UndoRedoManager(JTextComponent, ...,...)' to "
                    + "create instance.");
        }
        
        // remove the key field
        component.getInputMap().remove(keyStroke);
        
        // remove the key value
        component.getActionMap().remove(keyStroke);
    }
    
    /**
     * set limit
     * @param limit undo limit
     */
    public void setLimit(int limit)
    {
        // This is passed straight to the UndoManager, unlike the constructors; UndoManager treats
        // a negative value as no limit.
        manager.setLimit(limit);
    }
    
    /** Undo limit
     get Undo limit size
     * @return limit
     */
    public int getLimit()
    {
        return manager.getLimit();
    }
    
    /**
     * undo operation
     */
    public void undo()
    {
        // Going through the action keeps both actions' enabled states current. UndoManager throws
        // CannotUndoException when there is nothing to undo.
        undoAction.undo();
    }
    
    /**
     * redo operation
     */
    public void redo()
    {
        // Same as undo(): UndoManager throws CannotRedoException when there is nothing to redo.
        redoAction.redo();
    }
    
    /** can undo
     can do undo operation?
     * @return true/false
     */
    public boolean canUndo()
    {
        return manager.canUndo();
    }
    
    /** can redo
     can do redo operation?
     * @return true/false
     */
    public boolean canRedo()
    {
        return manager.canRedo();
    }
    
    /**
     * Discard All Edits
     */
    public void discardAllEdits()
    {
        // Both actions must be refreshed after discarding, or they would stay enabled with nothing
        // left to undo or redo.
        manager.discardAllEdits();
        
        undoAction.update();
        redoAction.update();
    }
    
    /**
     * Undo Action Inner Class<br>
     * Inner class: action performing undo on the owning manager
     */
    private static final class UndoAction extends AbstractAction
    {
        
        /** 
         Field owner: the owning manager*/
        private final UndoRedoManager owner;
        
        /**
         * Constructor
         * @param owner UndoRedoManager
         */
        public UndoAction(UndoRedoManager owner)
        {
            this.owner = owner;
            // This reads owner.manager, so manager must stay declared above undoAction and
            // redoAction in the owner, or it is still null here.
            update();
        }
        
        /** (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent event)
        {
            undo();
        }
        
        /**
         * undo operation
         */
        public void undo()
        {
            // An undone edit becomes redoable, so the redo action is refreshed as well as this
            // one.
            owner.manager.undo();
            owner.redoAction.update();
            
            update();
        }
        
        /**
         * update
         */
        public void update()
        {
            if (owner.manager.canUndo())
            {
                setEnabled(true);
            }
            else
            {
                setEnabled(false);
            }
        }
    }
    
    /**
     * Redo Action Inner Class<br>
     * Inner class: action performing redo on the owning manager
     */
    private static final class RedoAction extends AbstractAction
    {
        
        /** 
         Field owner: the owning manager*/
        private final UndoRedoManager owner;
        
        /**
         * Constructor
         * @param owner UndoRedoManager
         */
        public RedoAction(UndoRedoManager owner)
        {
            this.owner = owner;
            update();
        }
        
        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent event)
        {
            redo();
        }
        
        /**
         * redo operation
         */
        public void redo()
        {
            // A redone edit becomes undoable again, so the undo action is refreshed too.
            owner.manager.redo();
            owner.undoAction.update();
            update();
        }
        
        /**
         * update
         */
        public void update()
        {
            if (owner.manager.canRedo())
            {
                setEnabled(true);
            }
            else
            {
                setEnabled(false);
            }
        }
    }
    
    /** 
     undoableEdit listener <br>
     Inner class: records edits of the document
     * @see javax.swing.undo.UndoableEdit
     */
    private final class UndoableEditImplement implements UndoableEditListener
    {
        
        public void undoableEditHappened(UndoableEditEvent event)
        {
            // UndoManager drops any redoable edits when a new edit is added, so redo must be
            // refreshed as well as undo.
            manager.addEdit(event.getEdit());
            
            undoAction.update();
            redoAction.update();
        }
        
    }
    
    /**
     * test
     * @param args Command line arguments.
     */
    public static void main(String[] args)
    {
        UIStyleTool.setHuaweiStyle();
        
        // create text input field
        final JTextField textField = new JTextField(10);
        
        final JTextArea textArea = new JTextArea("默认Ctrl Z撤销, Ctrl Y重做");
        
        final JPopupMenu popupMenu = new JPopupMenu();
        final JMenuItem popuItem1 = new JMenuItem();
        final JMenuItem popuItem2 = new JMenuItem();
        final JMenuItem clearEdits = new JMenuItem("Die");
        
        textArea.addMouseListener(new PopupMouseListener(popupMenu));
        
        final JFrame frame = new JFrame("Test Undo/Redo");
        
        Container panel = new JPanel();
        
        final AbstractButton jbutton1 = new JButton();
        final AbstractButton jbutton2 = new JButton();
        final AbstractButton jbutton3 = new JButton();
        final AbstractButton jbutton4 = new JButton();
        
        popupMenu.add(popuItem1);
        popupMenu.add(popuItem2);
        popupMenu.add(clearEdits);
        
        // The text field gets ctrl Z and ctrl Y, then ctrl Y is removed, leaving only ctrl Z as a
        // key; its buttons still redo.
        final UndoRedoManager undoManager = new UndoRedoManager(textField); // add undo/ redo item
        undoManager.removeHotKey(KeyStroke.getKeyStroke("ctrl Y")); // remove Y key
        jbutton3.setAction(undoManager.getUndoAction()); // add undo action
        jbutton4.setAction(undoManager.getRedoAction()); // add redo action
        jbutton3.setText("Undo"); // set tip name
        jbutton4.setText("Redo"); // set tip name
        
        // The text area keeps at most 10 edits, with both hot keys bound.
        final UndoRedoManager undoManager2 = new UndoRedoManager(textArea, 10, true);
        undoManager2.getUndoAction().putValue(Action.NAME, "Undo"); // add undo name, UI tip
        undoManager2.getRedoAction().putValue(Action.NAME, "Redo"); // add redo name, UI tip
        
        undoManager2.getUndoAction().putValue(Action.MNEMONIC_KEY, new Integer('U')); // add mnemonic key
        undoManager2.getRedoAction().putValue(Action.MNEMONIC_KEY, new Integer('R')); // add mnemonic key
        
        // The accelerators are shown on the popup items; the keys themselves act through the
        // bindings set by the constructor.
        undoManager2.getUndoAction().putValue(Action.ACCELERATOR_KEY, UndoRedoManager.DEFAULT_UNDO_KEY);
        undoManager2.getRedoAction().putValue(Action.ACCELERATOR_KEY, UndoRedoManager.DEFAULT_REDO_KEY);
        
        jbutton1.setAction(undoManager2.getUndoAction());
        jbutton2.setAction(undoManager2.getRedoAction());
        
        // The popup items share the action objects with the buttons, so their enabled states stay
        // in step.
        popuItem1.setAction(undoManager2.getRedoAction());
        popuItem2.setAction(undoManager2.getUndoAction());
        
        clearEdits.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent event)
            {
                // Discarding disables all four controls that share undoManager2's actions.
                undoManager2.discardAllEdits();
            }
            
        });
        
        panel.add(jbutton1);
        panel.add(jbutton2);
        panel.add(textField);
        panel.add(jbutton3);
        panel.add(jbutton4);
        
        frame.getContentPane().add(textArea, BorderLayout.CENTER);
        frame.getContentPane().add(panel, BorderLayout.SOUTH);
        
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setSize(500, 300);
        frame.show();
    }
}
