/*
 * Provides a numeric spinner made of a text field and up and down arrow buttons, which
 * SpinnerLayout places side by side. The allowed values come from a MutilNumericDocument that
 * holds a list of entries, each either a single value or an inclusive interval. Arrow clicks and
 * the Up and Down keys both go to scrollUpOrDown. It reads the text as decimal, h' hexadecimal or
 * o' octal, moves it by increase, jumps to a neighbouring allowed value if the result falls
 * outside every entry, and writes it back with the same prefix. When the field loses focus for
 * good, the text is checked and a failure shows an error and restores the default. The field is
 * shaded grey while its text equals the default value.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicArrowButton;

public class MutilNumericSpinner extends JPanel 
									implements InterfaceDefaultValue {

	/**
	 * Radix codes passed to document.isInputValid for text with an h' prefix, an o' prefix and no
	 * prefix.
	 */
	private final static int HEX = 16;
	private final static int OCT = 8;
	private final static int DEC = 10;
	/**
	 * Last value reached by stepping or parsing. getMinimum() - 1 stands for an empty field: the
	 * constructor starts there, and setCurrent turns it back into empty text.
	 */
	private long current = 0;
	/**
	 * Step added or subtracted on each arrow press or key press. It changes only through
	 * setIncrease, so vetoable listeners can reject a change first.
	 */
	private long increase = 1;
	private static ResourceBundle res = ResourceBundle.getBundle(
		"com.huawei.lmtiview.templates.mmlcommand.immws.Res");
	private boolean hasDefaultValue = false;
	private String defaultValue = null;
	/**
	 * Installed into tfValue by the constructor. Every bounds check and range lookup in this class
	 * reads from this document.
	 */
	private MutilNumericDocument document = new MutilNumericDocument();
	JButton btIncrease = new BasicArrowButton(
		BasicArrowButton.NORTH);
	JButton btDecrease = new BasicArrowButton(
		BasicArrowButton.SOUTH);
	
	public MutilNumericSpinner()
	{
	    // Starts one below the minimum, which setCurrent treats as an empty field.
	    current = document.getMinimum() - 1;
	    // The constraint strings "Editor", "Next" and "Previous" are the keys
	    // SpinnerLayout.addLayoutComponent uses to decide where each child goes.
	    setLayout(new MutilNumericSpinner.SpinnerLayout());
	    add(tfValue, "Editor");
	    tfValue.setDocument(document);
	    add(btIncrease, "Next");
	    add(btDecrease, "Previous");
	    // One listener serves both buttons and chooses the action from the event source.
	    MutilNumericSpinner.SymAction lSymAction = new MutilNumericSpinner.SymAction();
	    btIncrease.addActionListener(lSymAction);
	    btDecrease.addActionListener(lSymAction);
	    
        tfValue.addFocusListener(new FocusAdapter()
		{
		    public void focusGained(FocusEvent e)
		    {
			tfValue.selectAll();
		    }
		    
		    public void focusLost(FocusEvent e)
		    {
			tfValue_focusLost(e);
		    }
		});
		
		tfValue.addKeyListener( new KeyAdapter(){
        public void keyPressed(KeyEvent e)
        {        	
            if( KeyEvent.VK_UP == e.getKeyCode() )
            {
                // Shows the arrow button as pressed while the key is held, then steps once.
                // Consuming the event keeps the arrow key from reaching the field's own key
                // handling.
                btIncrease.getModel().setPressed( true );
                scrollUp();
                e.consume();
            }
            else if( KeyEvent.VK_DOWN == e.getKeyCode() )
            {
                btDecrease.getModel().setPressed( true );
                scrollDown();
                e.consume();
            }
        }
        public void keyReleased(KeyEvent e)
        {
        	if( KeyEvent.VK_UP == e.getKeyCode() )
            {
                // Release only clears the pressed look set in keyPressed; no second step is made.
                btIncrease.getModel().setPressed( false );              
                e.consume();
            }
            else if( KeyEvent.VK_DOWN == e.getKeyCode() )
            {
                btDecrease.getModel().setPressed( false );                
                e.consume();
            }
        }
        });
        // Shading is recomputed on every insert and remove, so it follows whether the text matches
        // the default.
        tfValue.getDocument().addDocumentListener(new DocumentListener(){
            public void insertUpdate(DocumentEvent e)
            {
                setEditorBg();
            } // end of insertUpdate
            public void removeUpdate(DocumentEvent e)
            {
                setEditorBg();
            } // end of removeUpdate
            public void changedUpdate(DocumentEvent e)
            {}; // end of changedUpdate
        });
	}
	private void setEditorBg()
    {
    	// The comparison ignores case, so "H'1F" matches a default of "h'1f". A null default never
    	// matches, so the field stays light.
    	if(tfValue.getText().equalsIgnoreCase(getDefaultValue()))
        {
    		tfValue.setBackground(new Color(182, 182, 182));
            tfValue.setForeground(Color.black);
        }
        else
        {
        	tfValue.setBackground(new Color(227,232,233));
            tfValue.setForeground(Color.black);
        }
    }
	public String getDefaultValue()
    {
    	return this.defaultValue;
    }
	/**
	 * Empty text counts as valid, and a bare "h'" or "o'" prefix counts as invalid. Otherwise the
	 * digits after the prefix go to the document in that radix. For example, "H'1A" is lowercased
	 * and "1a" is checked in base 16.
	 */
	public boolean isValidValue()
	{
		String inputValue = getText().toLowerCase();
		if(0 == inputValue.length())
		{
			return true;
		}
		if(inputValue.startsWith("h'"))
		{
			if(2 == inputValue.length())
			{
				return false;
			}
			return document.isInputValid(HEX,inputValue.substring(2),false);
		}
		else if(inputValue.startsWith("o'"))
		{
			if(2 == inputValue.length())
			{
				return false;
			}
			return document.isInputValid(OCT, inputValue.substring(2),false);
		}
		return document.isInputValid(DEC,inputValue,false);
	}
	/**
	 * Only when the enclosing dialog is active does this show the error, restore the default (or
	 * empty text if there is none) and pull focus back. With no active dialog, the text is simply
	 * cleared.
	 */
	public void showErrorMessage()
	{
		JDialog parent = Global.getJDialogForComponent(this);
		if(null != parent && parent.isActive())
		{
			OptionPane.showErrorDialog(
				Global.getJDialogForComponent(this),res.getString("VALUE_OUTOF_RANG"));
			if(null != getDefaultValue())
            {
            	tfValue.setText(getDefaultValue());
            }
			else
			{
				tfValue.setText("");
			}
			tfValue.requestFocus(); 
		}
		else
		{
			tfValue.setText("");
	    }
		
	}
	public void setDefaultValue(int value)
    {
		// Each overload marks that a default exists. setValueText then stores defaultValue only if
		// the value passes its range check.
		hasDefaultValue = true;
		setValueText(value);
    }
	public void setDefaultValue(long value)
    {
		hasDefaultValue = true;
		setValueText(value);
    }
	public void setDefaultValue(String value)
    {
		hasDefaultValue = true;
		setValueText(value);
    }
	public void setHasDefaultValue(boolean flg)
    {
    	hasDefaultValue = flg;
    }
    public boolean getHasDefaultValue()
    {
    	return hasDefaultValue;
    }
    
	/**
	 * Field initializers run before the constructor body, so tfValue already exists when the
	 * constructor adds it and sets its document. Its tooltips are MultiRowToolTip instances.
	 */
	JTextField tfValue = new JTextField()
	{
		public JToolTip createToolTip() 
			{
				MultiRowToolTip tip = new MultiRowToolTip();
				tip.setComponent(this);
				return tip;
			}
	};
	
	public long getMinimum()
	{
		return document.getMinimum();
	}

	public long getMaximum()
	{
		return document.getMaximum();
	}

	public String getText()
	{
		return tfValue.getText();
	}
	
	public void setRang( long[][] rang )
	{
		document.setRang(rang);
	}
	
	public void setRang( Object[] rang )
	{
		document.setRang(rang);
	}

	public void setCurrent(long current)
	{
		// A property change is fired only when the value really differs. The empty-field value
		// clears the text, and any other value is written in decimal whatever prefix the text had
		// before.
		if (this.current != current)
		{
			Long oldValue = new Long(this.current);
			Long newValue = new Long(current);
			this.current = current;

			// 检查current是否越界，如果越界，则显示空字符串
			if( current == (document.getMinimum() - 1) )
			{
				tfValue.setText("");
			}
			else
			{
				tfValue.setText(String.valueOf(this.current));
			}
            changes.firePropertyChange("current", oldValue, newValue);
		}
	}
	
	/**
	 * 取得下一个（前一个）合法值
	 * 流程：先找到np所在区间，然后判断区间起始、终止值，上调取下区间起始值，下调取上区间终止值
	 * 
	 * @param lValue 当前值
	 * @param isUp   是否上调
	 * 
	 * @return 下一个（前一个）合法值
	 */
	private long getNextLong(long lValue, boolean isUp)
	{
		// Finds the gap between entry i and entry i+1 that holds lValue. Going up returns the
		// start of the next entry; going down returns the end of this one. With {{1,5},{10,20}}, 7
		// goes up to 10 and down to 5.
		long[][] valueRang = document.getRang();
		int      size      = valueRang.length;
		
		// 检查lvalue是否越界
		if( lValue < document.getMinimum() 
			|| lValue > document.getMaximum() )
		{
			// Values beyond the overall bounds wrap around. With a minimum of 1 and a maximum of
			// 20, 21 going up returns 1, and 0 going down returns 20.
			return isUp ? document.getMinimum() : document.getMaximum();
		}
		
		long[] temp = null;
		long   max  = 0;
		long   min  = 0;
		
		// 至少有两个值域才有可能取得，否则抛出跳出循环，取得相应极值
		for ( int i = 0; i < size - 1; i++ )
		{
			temp = valueRang[i];
			max  = valueRang[i + 1][0];	// 取下一个值域的起始值
			min  = 0;
			
			// 判断该值域是值还是区间
			if( 1 < temp.length )
			{
				min = valueRang[i][1];	// 该值域区间的终止值
			}
			else
			{
				min = valueRang[i][0];	// 该值域区间的值
			}
			
			if( (lValue > min) && (lValue < max) )
			{		
				return isUp ? max : min;
			}
		}
		
		// No gap held the value, for example when there are fewer than two entries, so the result
		// wraps to the opposite end.
		return isUp ? document.getMinimum() : document.getMaximum();
	}
    
	/**
	* 获得当前value
	*/
    public long getCurrent()
	{
		try
		{
			// Empty text returns the minimum and leaves current untouched. Unparseable text is
			// traced, and the last stored current is returned instead.
			String temp = tfValue.getText().trim().toLowerCase();
			if( ( null == temp ) || ( 0 == temp.length() ) )
			{
				return document.getMinimum();
			}
			else if( temp.startsWith("h'") )
			{
				current = Long.parseLong(temp.substring(2), 16);				
			}
			else if( temp.startsWith("o'") )
			{
				current = Long.parseLong(temp.substring(2), 8);				
			}
			else
			{
				current = Long.parseLong(temp);				
			}
		}
		catch(NumberFormatException nfe)
		{
			DebugTracer.trace(nfe);
		}
		return current;
    }
    
    public void setIncrease( int increase ) throws PropertyVetoException
	{
		// fireVetoableChange throws before the assignment when a listener objects, so a rejected
		// step leaves the old increase in place.
		if(this.increase != increase)
		{
			Long oldValue = new Long(this.increase);
			Long newValue = new Long(increase);
			veto.fireVetoableChange("increase", oldValue, newValue );
			this.increase = increase;
		}
    }
    
    public long getIncrease()
	{
		return increase;
	}
    
    public void addPropertyChangeListener(PropertyChangeListener pcl )
	{
		changes.addPropertyChangeListener( pcl );
	}
    
    public void removePropertyChangeListener(PropertyChangeListener pcl )
	{
		changes.removePropertyChangeListener( pcl );
	}	
 
	public void addVetoableChangeListener(VetoableChangeListener vcl )
	{
		veto.addVetoableChangeListener( vcl );
	}
    
    public void removeVetoableChangeListener(VetoableChangeListener vcl )
	{
		veto.removeVetoableChangeListener( vcl );
    }
    
	
    /**
     * changes carries the "current" property fired by setCurrent, and veto carries the vetoable
     * "increase" property checked by setIncrease.
     */
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private VetoableChangeSupport veto = new VetoableChangeSupport(this);

    private class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object.equals(btIncrease))
			{
				btIncrease_actionPerformed();
			}
			else if (object.equals(btDecrease))
			{
				btDecrease_actionPerformed();
			}
		}
	}

	private void btIncrease_actionPerformed()
	{
		scrollUp();
	}

	private void btDecrease_actionPerformed()
	{
		scrollDown();
	}

	private void tfValue_focusLost(FocusEvent event)
	{
		// Temporary focus loss and blank text skip validation, so the error dialog appears only
		// when focus really leaves with text in the field.
		if( event.isTemporary() )
		{
			return;
		}
		if(0 == tfValue.getText().trim().length()){
			return;
		}
		if(!isValidValue())
        {
            showErrorMessage();
        }
	}

	/**
	 * 判断值是否落在某个值域内
	 * 
	 * @param lValue 当前值
	 * 
	 * @return 在某个值域内返回true，否则返回false
	 */
	private boolean validValue(long lValue)
	{
		// A one-element entry allows exactly that value, and a two-element entry allows its
		// inclusive interval. With {{1,5},{8}}, 8 and 3 pass and 6 fails.
		long[][] valueRang = document.getRang();
		int      size      = valueRang.length;
		
		long[] temp = null;
		long   min  = 0;
		long   max  = 0;
		
		// 逐个检查每个值域
		for ( int i = 0; i < size; i++ )
		{
			temp = valueRang[i];
			min  = valueRang[i][0];	// 取该值域的起始值
			max  = 0;						// 清空变量
			
			// 判断该值域是值还是区间
			if( 1 < temp.length )
			{
				// 该值域区间的终止值
				max = valueRang[i][1];	
			}
			else
			{
				// 该值域区间的值
				max = min;
			}
			
			// 如果当前值在某个值域内，返回ture
			if( (lValue >= min ) && (lValue <= max) )
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Empty text maps to min - 1, so one step up of 1 lands on the minimum. Unparseable text maps
	 * just past the bound in the direction of travel. With min 0 and max 100, "zz" going down
	 * becomes 101 and then 100 after the step.
	 */
	private long textToLong(String sValue, boolean isUp)
	{
		sValue = sValue.toUpperCase();
		long returnLong = 0;
		
		try
		{
			if ("".equals(sValue) )
			{
				returnLong = document.getMinimum() - 1;
			}
			else if (sValue.startsWith("H'"))
			{
				returnLong = Long.parseLong(sValue.substring(2), 16);
			}
			else if (sValue.startsWith("O'"))
			{
				returnLong = Long.parseLong(sValue.substring(2), 8);
			}
			else
			{
				returnLong = Long.parseLong(sValue);
			}
		}
		catch(NumberFormatException nfe)
		{
			if( isUp )
			{
				returnLong = document.getMinimum() - 1;
			}
			else
			{
				returnLong = document.getMaximum() + 1;
			}
		}
		
		return returnLong;
	}
	
	/**
	 * type is the previous text, and its prefix and letter case carry over. For example, "h'ff"
	 * stepped up by 1 gives "h'100", and plain text stays decimal.
	 */
	private String longToText(long lValue, String type)
	{
		String returnString = null;
		
		if ( type.startsWith("O'"))
		{
			returnString = "O'" + Long.toString(lValue, 8).toUpperCase();
		}
		else if ( type.startsWith("o'"))
		{
			returnString = "o'" + Long.toString(lValue, 8).toLowerCase();
		}
		else if (type.startsWith("H'"))
		{
			returnString = "H'" + Long.toString(lValue, 16).toUpperCase();
		}
		else if (type.startsWith("h'"))
		{
			returnString = "h'" + Long.toString(lValue, 16).toLowerCase();
		}
		else
		{
			returnString = Long.toString(lValue, 10);
		}
		return returnString;
	}
	
	/**
	 * 上调值
	 */
	private void scrollUp()
	{
		scrollUpOrDown(true);
	}
	
	/**
	 * 下调值
	 */
	private void scrollDown()
	{
		scrollUpOrDown(false);
	}
	
	/**
	 * 上下调整值
	 * 
	 * @param isUp 是否上调
	 */
	private void scrollUpOrDown( boolean isUp )
	{
		String strValue = tfValue.getText().trim();

		// Text that contains '&' is left as it is and no step is made.
		if( -1 != strValue.indexOf("&") )
		{
			return;
		}
		try
		{
			long lCurrent = textToLong(strValue, isUp);
				
			if(isUp)
			{
				lCurrent = lCurrent + increase;
			}
			else
			{
				lCurrent = lCurrent - increase;
			}
			
			// A stepped value outside every entry is replaced by the neighbouring allowed value.
			// With {{1,5},{10,20}}, text "5" and increase 1, 6 fails and getNextLong(6, true)
			// gives 10.
			if( ! validValue(lCurrent) )
			{
				lCurrent = getNextLong( lCurrent, isUp );
			}
			
			strValue = longToText(lCurrent, strValue);
			tfValue.setText( strValue );
			current = lCurrent;
		}
		catch(NumberFormatException nfe)
		{
		    tfValue.setText(String.valueOf(document.getMaximum()));
		}
	}
	
	public void setNextFocusableComponent(Component aComponent)
	{
			// All three children share the next focus target, so tabbing out of any part leaves
			// the whole spinner.
			tfValue.setNextFocusableComponent(aComponent);
			btIncrease.setNextFocusableComponent(aComponent);
			btDecrease.setNextFocusableComponent(aComponent);
	}

	/*---------------------------- support module of ActionListener ----------------------------*/
	protected ActionListener actionListener;
	public synchronized void addActionListener(ActionListener l)
	{
		// AWTEventMulticaster chains the listeners. sourceActionEvent sends one ACTION_PERFORMED
		// event, carrying the given command string, to all of them.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	protected void sourceActionEvent(String s)
	{
		if( null != actionListener )
		{
			actionListener.actionPerformed( new ActionEvent(this, 
								ActionEvent.ACTION_PERFORMED, s));
		}
	}
	
	/**
	 * 设定缺省值,缺省值允许为空值
	 * 
	 * @param lCurrent 值
	 */
	public void setValueText( long lCurrent )
	{
		// Only the overall minimum and maximum are checked here, not the gaps between entries. A
		// value out of bounds clears the field and sets the default to an empty string.
		if( ( document.getMinimum() <= lCurrent ) && ( lCurrent <= document.getMaximum() ) )
		{
			defaultValue = String.valueOf(lCurrent);
			tfValue.setText( defaultValue );
		}
		else
		{
			tfValue.setText("");
			defaultValue = "";
		}
	}
	
	
	/**
	 * 设定缺省值
	 * 
	 * @param strCurrent 值
	 */
	public void setValueText( String strCurrent )
	{
		// With at most one entry, only the overall bounds are checked. With more, the value must
		// lie in one entry. If nothing matches, the field is cleared but defaultValue keeps its
		// previous value.
		long lCurrent = document.getDecimalValue( strCurrent );
		
		if( 1 >= document.getRang().length )
		{
			if( (document.getMinimum() <= lCurrent) && (lCurrent <= document.getMaximum()) )
			{
				defaultValue = strCurrent;
				tfValue.setText( defaultValue );
			}
			else
			{
				tfValue.setText( "" );
			}
		}
		else
		{
			long[] lTemp = null;
			int rangLength = document.getRang().length;
			
			for( int i = 0; i < rangLength; i++ )
			{
				lTemp = document.getRang()[i];
				
				if( 1 == lTemp.length )
				{
					if( lCurrent == lTemp[0] )
					{
						defaultValue = strCurrent;
						tfValue.setText( defaultValue );
						return;
					}
				}
				else
				{
					if( (lCurrent >= lTemp[0]) && (lCurrent <= lTemp[1]) )
					{
						defaultValue = strCurrent;
						tfValue.setText( defaultValue );
						return;
					}
				}
			}
			
			tfValue.setText( "" );
		}
	} 

	public void setToolTipText( String sToolTipText )
	{
		 // The tooltip goes to the text field so that it is drawn by the MultiRowToolTip from
		 // createToolTip.
		 tfValue.setToolTipText( sToolTipText );
	}
	
	private static final java.awt.Dimension zeroSize=new java.awt.Dimension(0,0);

	/**
	 * Places the editor on the left and the two buttons stacked on the right, one above the other,
	 * and mirrors this for right-to-left orientation.
	 */
	private static class SpinnerLayout implements LayoutManager
	{
		private Component nextButton = null;
		private Component previousButton = null;
		private Component editor = null;

		public void addLayoutComponent( String name, Component c )
		{
			if( "Next".equals( name ) )
			{
				nextButton = c;
			}
			else if( "Previous".equals( name ) )
			{
				previousButton = c;
			}
			else if( "Editor".equals( name ) )
			{
				editor = c;
			}
		}
		
		public void removeLayoutComponent( Component c )
		{
			if( null != c ) 
			{
				if( c.equals( nextButton ) )
				{
					nextButton = null;
				}
				else if( c.equals( previousButton ) )
				{
					previousButton = null;
				}
				else if( c.equals( editor ) )
				{
					editor = null;
				}
			}
		}

		private Dimension preferredSize(Component c) 
		{
			// A missing child counts as zero size, so the size sums still work when a component
			// has been removed.
			return ( null == c ) ? MutilNumericSpinner.zeroSize : c.getPreferredSize();
		}

		public Dimension preferredLayoutSize(Container parent)
		{
			Dimension nextD = preferredSize(nextButton);
			Dimension previousD = preferredSize(previousButton);
			Dimension editorD = preferredSize(editor);
			// The editor height is rounded up to an even number so the two buttons can split it
			// equally. For example, 21 becomes 22.
			editorD.height = ((editorD.height + 1) / 2) * 2;
			Dimension size = new Dimension(editorD.width, editorD.height);
			// Width is the editor plus the wider button. Height is the editor's height alone,
			// because the buttons share it.
			size.width += Math.max(nextD.width, previousD.width);
			Insets insets = parent.getInsets();
			size.width += insets.left + insets.right;
			size.height += insets.top + insets.bottom;
			return size;
		}

		public Dimension minimumLayoutSize(Container parent) 
		{
			return preferredLayoutSize(parent);
		}

		private void setBounds(Component c, int x, int y, int width, int height) 
		{
			if( null != c ) 
			{
				c.setBounds(x, y, width, height);
			}
		}

		public void layoutContainer(Container parent)
		{
			Insets insets = parent.getInsets();
			int availWidth = parent.getWidth() - (insets.left + insets.right);
			int availHeight = parent.getHeight() - (insets.top + insets.bottom);

			Dimension nextD = preferredSize(nextButton);
			Dimension previousD = preferredSize(previousButton);

			// An odd height gives the extra pixel to the lower button. For example, 21 splits into
			// 10 on top and 11 below.
			int nextHeight = availHeight / 2;
			int previousHeight = availHeight - nextHeight;
			int buttonsWidth = Math.max(nextD.width, previousD.width);
			// The editor takes whatever width the buttons leave, whatever its own preferred width.
			int editorWidth = availWidth - buttonsWidth;

			/*
			 * The preferredLayoutSize for the editor is based on its
			 * preferred size + the buttonsWidth, its size should be
			 * whatever is leftover from the buttons.
			 */
			if( parent.getComponentOrientation().isLeftToRight() )
			{
				setBounds(editor, insets.left, insets.top, editorWidth, availHeight);
				setBounds(nextButton, insets.left + editorWidth, insets.top, buttonsWidth, nextHeight);
				setBounds(previousButton, insets.left + editorWidth, insets.top + nextHeight, 
							buttonsWidth, previousHeight);
			}
			else
			{
				setBounds(nextButton, insets.left, insets.top, buttonsWidth, nextHeight);
				setBounds(previousButton, insets.left, insets.top + nextHeight, buttonsWidth, previousHeight);
				setBounds(editor, insets.left + buttonsWidth, insets.top, editorWidth, availHeight);
			}
		}
	}
}
