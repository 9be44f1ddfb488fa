/*
 * Dialog owned by the workbench main frame that searches the text of the JTextArea given to its
 * constructor and selects the next match. The constructor loads the trace resources, then jbInit
 * places every component with absolute bounds and wires Find Next to findData, and Cancel and
 * window closing to dispose. findData starts from the text area's current selection and scans
 * position by position up or down. It can ignore case and can require word boundaries through
 * matchEmpty, and it either selects the match or shows a message. The overridden dispose removes
 * the listeners through freeResource before the window is released.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FindDialog extends JDialog {
    /**
     * NE info used to initialise the trace resources
     */
    private static LmtNEInfo lmtNEInfo=null;
    JPanel rootPanel = new JPanel();
    /**
     * Source of every label, title and message string; it is set only in the one-argument
     * constructor, which jbInit and findData depend on.
     */
    TraceDlgRes TxtResource;
    JLabel findContents = new JLabel();
    JTextField content = new JTextField();
    JButton findNext = new JButton();
    JButton cancel = new JButton();
    JCheckBox matchAll = new JCheckBox();
    JCheckBox ignoreCase = new JCheckBox();
    JPanel Direction = new JPanel();
    JRadioButton Up = new JRadioButton();
    JRadioButton Down = new JRadioButton();
    ButtonGroup   buttonGroup = new ButtonGroup();
    ButtonGroup   caseGroup = new ButtonGroup();
    /**
     * Area searched and selected by findData; the constructor replaces it with its argument, so
     * this initial empty area remains only after the no-argument constructor.
     */
    JTextArea txtArea = new JTextArea();
    /**
     * Start position of the current scan; it is recomputed from the selection on each findData
     * call and is left at the match start when one is found.
     */
    int searchingIndex = 0;
    /**
     * Loads no resources and does not run jbInit, so no components are placed and no listeners are
     * attached.
     */
    public FindDialog ()
    {
    }
    public FindDialog ( JTextArea TxtArea)
    {
        super(ImapWorkbench.getInstance().getMainFrame());
        // The resources must be initialised before getInstance is called and before jbInit reads
        // its strings. An exception from jbInit is only printed, which leaves the dialog partly
        // built.
        TraceDlgRes.initResource(lmtNEInfo);
        TxtResource = TraceDlgRes.getInstance();
        txtArea = TxtArea;
        try {
            jbInit();           
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        findContents.setText(TxtResource.getString("strFindContents"));
        findContents.setBounds(new Rectangle(29, 33, 100, 21));
        content.setText("");
        content.setBounds(new Rectangle(133, 33, 114, 21));
        findNext.setBounds(new Rectangle(257, 33, 120, 21));
        findNext.setMnemonic('F');
        findNext.setText(TxtResource.getString("strFindNext"));
        cancel.setBounds(new Rectangle(257, 64, 120, 21));
        cancel.setMnemonic('0');
        cancel.setText(TxtResource.getString("strCancel"));
        matchAll.setText(TxtResource.getString("strMatchAll"));
        matchAll.setBounds(new Rectangle(23, 75, 82, 24));
        ignoreCase.setBounds(new Rectangle(23, 99, 102, 24));
        ignoreCase.setText(TxtResource.getString("strIgnoreCase"));
        Direction.setAlignmentY((float) 0.5);
        Direction.setBounds(new Rectangle(131, 83, 126, 41));
        Direction.setLayout(null);
        // Grouping makes Up and Down exclusive, so findData treats anything other than Down as an
        // upward search.
        buttonGroup.add(Down);
        buttonGroup.add(Up);
        
        // Defaults are whole-word matching on, case-sensitive comparison and a downward search.
        matchAll.setSelected(true);
        Up.setText(TxtResource.getString("strUp"));
        Down.setSelected(true);
        Up.setBounds(new Rectangle(-1, 0, 60, 24));
        Down.setText(TxtResource.getString("strDown"));
        Down.setBounds(new Rectangle(68, 0, 60, 24 ));
        Direction.add(Down,null);
        Direction.add(Up,null);
        
        rootPanel.add(findContents, null);
        rootPanel.add(content, null);
        rootPanel.add(findNext, null);
        rootPanel.add(cancel, null);
        rootPanel.add(matchAll, null);
        rootPanel.add(ignoreCase, null);
        rootPanel.add(Direction, null);
        // With null layouts on the content pane, rootPanel and Direction, each child is placed
        // only by its setBounds rectangle.
        getContentPane().setLayout(null);
        rootPanel.setBounds(new Rectangle(0, 0, 399, 294));
        rootPanel.setLayout(null);
        ScreenToolKit.centerLocateToScreen(this);
        getContentPane().add(rootPanel, null);
        super.setTitle(TxtResource.getString("strFindTitle"));
        this.setResizable(false);
        super.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
       
        ScreenToolKit.setDefaultButtons(findNext, cancel);
        findNext.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    findData();
                }
            }
        );
        
        cancel.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    disposeFindDialog ();
                }
            }
        );
        // Closing from the title bar goes through the overridden dispose, so listeners are removed
        // the same way as with Cancel.
        addWindowListener(
            new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent evt) {
                    FindDialog.this.dispose();
                }
            }
        );
    }

    private void disposeFindDialog () {
        dispose();
    }
    
    private void findData () {
        // The search starts one past the selection start going down (at the caret when nothing is
        // selected), or one before it going up, so
        // repeated Find Next moves past the current match. Example: selection at 10 gives 11 down,
        // 9 up.
        searchingIndex = txtArea.getSelectionStart();
	    if ( Down.isSelected() ) {
	        if ( txtArea.getSelectionEnd() > searchingIndex ) {
	            searchingIndex++;
	        }
	    }
	    else {
	        searchingIndex--;
	    }
	  
	    String str = content.getText(); 	    
	    String strContent = txtArea.getText ();
        // The search text is read and trimmed on each call. Blank input shows strNoInput and
        // returns focus to the field without changing the selection.
        str = str.trim ();
        if (null == str || str.equals (""))
        {
            JOptionPane.showMessageDialog(ImapWorkbench.getInstance().getMainFrame(), TxtResource.getString("strNoInput"));
            content.requestFocus ();
            return;    
        }
       
        // Wraps the start position: moving up from position 0 gives -1, which becomes the last
        // position where the search text fits. Example: 10 characters and a 2-character search
        // give 8.
        if ( searchingIndex > strContent.length() ) {
            searchingIndex = 0;
	    }
		else if ( searchingIndex < 0 ) {
		    searchingIndex = strContent.length() - str.length();
	    }
		
        // Both copies are folded to lower case before the character comparison; the text area
        // itself is not changed.
        if ( ignoreCase.isSelected() ) {
            str = str.toLowerCase();
            strContent = strContent.toLowerCase();
        }
        char[] searchingSet = str.toCharArray();
        char[] searchingObject = strContent.toCharArray();
        boolean searchingResult = false;
	    if ( Down.isSelected() ) {
	        // The window from searchingIndex over the length of the search text must lie inside
	        // the text. A match touching either end of the text is accepted at once. Otherwise,
	        // with whole-word matching on, the characters just before and just after must both
	        // pass matchEmpty. Example: in "scat cat x" with "cat", index 1 fails because 's'
	        // comes before it, and index 5 succeeds with spaces on both sides.
	        while ( searchingIndex+str.length() <= strContent.length() ) {
		        for ( int i = 0; i < str.length(); i++ ) {
		            if ( searchingObject[searchingIndex+i] != searchingSet[i] )
		                break;
		            else if ( i == str.length()-1 ) {
		                if ( searchingIndex == 0 || searchingIndex+str.length() == strContent.length() ) {
		                    searchingResult = true;
		                    break;
		                }
		                else if ( !matchAll.isSelected() ) {
		                    searchingResult = true;
		                    break;
		                }
		                else {
		                    if ( matchEmpty(searchingObject[searchingIndex+i+1]) && matchEmpty(searchingObject[searchingIndex-1]) ) {
		                        searchingResult = true;
		                        break;
		                    }
		                }
		            }
		            
		        }
		        // The inner break only leaves the character loop, so this check is what stops the
		        // scan at a match.
		        if ( searchingResult )
		            break;
		        searchingIndex++;
	        }
	    }
	    else {
	        // start no later than the last position where the search text still fits
	        if ( searchingIndex+str.length() > strContent.length() ) {
	            searchingIndex = strContent.length() - str.length();
	        }
	        // Uses the same test at each position as the downward scan, stepping back to 0. If the
	        // search text is longer than the whole text, the start is negative and no position is
	        // tried.
	        while ( searchingIndex >= 0 ) {
		        for ( int i = 0; i < str.length(); i++ ) {
		            if ( searchingObject[searchingIndex+i] != searchingSet[i] )
		                break;
		            else if ( i == str.length()-1 ) {
		                if ( searchingIndex == 0 || searchingIndex+str.length() == strContent.length() ) {
		                    searchingResult = true;
		                    break;
		                }
		                else if ( !matchAll.isSelected() ) {
		                    searchingResult = true;
		                    break;
		                }
		                else {
		                    if ( matchEmpty(searchingObject[searchingIndex+i+1]) && matchEmpty(searchingObject[searchingIndex-1]) ) {
		                        searchingResult = true;
		                        break;
		                    }
		                }
		            }
		        }
		        if ( searchingResult )
		            break;
		        searchingIndex--;
	        }
	    }
	    // A hit selects the match, which the next call uses as its starting point. A miss shows
	    // strFindNoResult and puts focus back on the input field.
	    if ( searchingResult ) {
	        txtArea.setSelectionStart(searchingIndex);
	        txtArea.setSelectionEnd(searchingIndex+str.length());
	    }
	    else {
	        JOptionPane.showMessageDialog(ImapWorkbench.getInstance().getMainFrame(), TxtResource.getString("strFindNoResult"));
	        content.requestFocus();
	    }
    }
    
    /**
     * Boundary test for whole-word matching. It is true for space, tab, CR, LF, the NUL character
     * and the listed ASCII punctuation, and false for letters, digits and every other character.
     */
    private boolean matchEmpty ( char c ) {
        if ( c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == 0 || c == ',' || c =='.' || c == '<' || c == '>'
             || c == '/' || c == '\\' || c == '|' || c == '=' || c == '+' || c == ')' || c == '(' || c == '*'
             || c == '&' || c == '^' || c == '%' || c == '$' || c == '#' || c == '@' || c == '!' || c == '~'
             || c == '`' || c == ';' || c == '\'' || c == '[' || c == ']' || c == '{' || c == '}' || c == ':'
             || c == '"' || c == '?' || c == '-' || c == '_' )
            return true;
        return false;
    }
    /**
     * Removes the listeners registered on the buttons and the dialog.
     */
    public void freeResource() {
        // Each button is stripped of its action listeners and then set to null, so a later call
        // skips it. Window listeners are removed on every call.
        if(findNext!=null){
            ActionListener[] actionEventList=findNext.getActionListeners();
            for(int i=0;i<actionEventList.length;i++){
                findNext.removeActionListener(actionEventList[i]);
            }
            findNext=null;
        }
        if(cancel!=null){
            ActionListener[] actionEventList=cancel.getActionListeners();
            for(int i=0;i<actionEventList.length;i++){
                cancel.removeActionListener(actionEventList[i]);
            }
            cancel=null;
        }
        WindowListener[] windowEventList=((JDialog)this).getWindowListeners();
        for(int i=0;i<windowEventList.length;i++){
            ((JDialog)this).removeWindowListener(windowEventList[i]);
        }
    }
    /**
     * Frees the listeners and disposes the dialog.
     */
    @Override
    public void dispose() {
        // Listeners are removed first, then the window itself is released.
        freeResource();
        super.dispose();
    }
    
}
