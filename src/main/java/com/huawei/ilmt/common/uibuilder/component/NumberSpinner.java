/*
 * Pairs a RadixIntTextField with a JSpinner whose own editor is hidden, so the user types into the
 * field and steps with the spinner arrows or the Up and Down keys. The two views stay in step in
 * both directions: stateChanged copies a spinner change into the field, and insertUpdate and
 * removeUpdate copy field edits into the spinner's model. Each direction detaches the opposite
 * listener while it writes, so one update does not bounce back. After either kind of change, the
 * panel notifies its own listener list, which is separate from the spinner's listeners.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.utilcomponent.RadixIntTextField;
import com.huawei.ilmt.extern.common.utilcomponent.SpinnerCycleNumberModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class NumberSpinner extends JPanel implements DocumentListener, ChangeListener
{
	private static final int DEFUALT_INITIAL_CAPACITY = 5;

	protected SpinnerCycleNumberModel model;
	protected RadixIntTextField editorTextField;
	protected JSpinner spinner;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Holds the listeners added through addChangeListener; it is null until the first add, and
	 * fireStateChanged skips null entries.
	 */
	private ArrayList changeListenerList = null;

	public final static int LEFT = JTextField.LEFT;
	public final static int RIGHT = JTextField.RIGHT;
	public final static int CENTER = JTextField.CENTER;

	public NumberSpinner()
	{
		this(Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Creates the three parts only: init is not called, so nothing is laid out or wired and no
	 * range or tooltip is set.
	 */
	public NumberSpinner(final boolean f)
	{
		model = new SpinnerCycleNumberModel();
		editorTextField = new RadixIntTextField();
		spinner = new JSpinner(model);

	}

	public NumberSpinner(final long iMinValue, final long iMaxValue)
	{
		model = new SpinnerCycleNumberModel();
		editorTextField = new RadixIntTextField();
		spinner = new JSpinner(model);

		model.setMinimum(new Long(iMinValue));
		model.setMaximum(new Long(iMaxValue));
		// The model starts one below the minimum; with Long.MIN_VALUE as minimum this subtraction
		// wraps to Long.MAX_VALUE.
		model.setValue(new Long(iMinValue - 1));
		editorTextField.setRange(iMinValue, iMaxValue);

		init();

		changeToolTip(iMinValue, iMaxValue);

	}

	public NumberSpinner(final long iInitValue, final long iMinValue, final long iMaxValue)
	{
		this(iInitValue, iMinValue, iMaxValue, 1);
	}

	public NumberSpinner(final long iInitValue, final long iMinValue, final long iMaxValue, final long iStepSize)
	{
		// The range setup runs first; the initial value and step then replace the below-minimum
		// starting value.
		this(iMinValue, iMaxValue);
		model.setValue(new Long(iInitValue));
		model.setStepSize(new Long(iStepSize));
		editorTextField.setValue(String.valueOf(iInitValue));
	}

	protected void init()
	{
		setLayout(gridBagLayout1);

		// The field takes all spare width and height in column 0.
		add(editorTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// With weightx 0 the spinner keeps its 15 px and the field takes the spare width.
		add(spinner, new GridBagConstraints(1, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

		spinner.setPreferredSize(new Dimension(15, 20));
		spinner.setMinimumSize(new Dimension(15, 20));
		spinner.setMaximumSize(new Dimension(15, 20));
		setPreferredSize(new Dimension(60, 20));
		// Only the spinner's arrow buttons stay visible; the text field acts as the editor.
		spinner.getEditor().setVisible(false);
		spinner.addChangeListener(this);
		editorTextField.setHorizontalAlignment(SwingConstants.LEFT);
		editorTextField.getDocument().addDocumentListener(this);
		setNeedDefaultValue(true);
		// Up and Down in the field step the spinner through the model; the spinner change then
		// reaches stateChanged, which rewrites the field.
		editorTextField.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				int keyCode = e.getKeyCode();
				if (KeyEvent.VK_UP == keyCode)
				{
					spinner.setValue(model.getNextValue());
				}
				else if (KeyEvent.VK_DOWN == keyCode)
				{
					spinner.setValue(model.getPreviousValue());
				}
			}
		});
	}

	public void setToolTipText(final String strTipText)
	{
		editorTextField.setToolTipText(strTipText);
		spinner.setToolTipText(strTipText);
	}

	public void changeToolTip(long min, long max)
	{
		StringBuffer strTipBuf = new StringBuffer();
		// For min 1 and max 100 the tooltip reads "{1~100}", set on both the field and the
		// spinner.
		strTipBuf.append("{");
		strTipBuf.append(min);
		strTipBuf.append("~");
		strTipBuf.append(max);
		strTipBuf.append("}");
		setToolTipText(strTipBuf.toString());
	}

	public void setRange(final long iMinValue, final long iMaxValue)
	{
		final long preValue = editorTextField.getValue();
		model.setMinimum(new Long(iMinValue));
		model.setMaximum(new Long(iMaxValue));
		editorTextField.setRange(iMinValue, iMaxValue);
		// A previous value of -1 is treated as empty: the field is cleared and its selection
		// reset. Otherwise, a value outside the new bounds is replaced by the new minimum, e.g. 50
		// with range 1~10 becomes 1.
		if (-1 != preValue)
		{
			if (preValue < iMinValue || preValue > iMaxValue)
			{
				editorTextField.setValue(String.valueOf(iMinValue));
			}
		}
		else
		{
			editorTextField.setValue("");
			editorTextField.select(0, 0);
		}

		changeToolTip(iMinValue, iMaxValue);
	}

	public void setStepSize(int iStepSize)
	{
		model.setStepSize(new Integer(iStepSize));
	}

	public void addChangeListener(final ChangeListener listener)
	{
		if (null == changeListenerList)
		{
			changeListenerList = new ArrayList(DEFUALT_INITIAL_CAPACITY);
		}
		changeListenerList.add(listener);
	}

	public void removeChangeListener(final ChangeListener listener)
	{
		if (null == changeListenerList)
		{
			return;
		}
		changeListenerList.remove(listener);
	}

	public void setValue(final Object value)
	{
		// Writing the text runs the document listener, which updates the model and notifies
		// listeners; null clears the field.
		editorTextField.setText(null == value ? null : value.toString());
	}

	public Object getValue()
	{
		// An empty field means no value, whatever the model holds; otherwise the spinner's model
		// value is returned.
		if (0 == editorTextField.getText().length())
		{
			return null;
		}
		else
		{
			return spinner.getValue();
		}
	}

	public void stateChanged(final ChangeEvent e)
	{
		// The document listener is detached while the field is written, so insertUpdate and
		// removeUpdate don't push the same value back into the model. It is re-attached
		// afterwards, and listeners are notified once.
		editorTextField.getDocument().removeDocumentListener(this);
		editorTextField.setValue(spinner.getValue().toString());
		requestFocus();
		selectAll();
		editorTextField.getDocument().addDocumentListener(this);
		fireStateChanged();
	}

	public void insertUpdate(final DocumentEvent e)
	{
		// A lone "-" is an unfinished negative number, so the model and listeners are left
		// untouched.
		if ("-".equals(editorTextField.getText()))
		{
			return;
		}
		// Detaching the spinner listener keeps model.setValue from reaching stateChanged, which
		// would write into the document during its own notification; Swing rejects that with
		// IllegalStateException.
		spinner.removeChangeListener(this);
		model.setValue(new Long(editorTextField.getValue()));
		spinner.addChangeListener(this);
		fireStateChanged();
	}

	/**
	 * Attribute-only changes carry no new text, so there is nothing to synchronise.
	 */
	public void changedUpdate(final DocumentEvent e)
	{
	}

	public void removeUpdate(final DocumentEvent e)
	{
		if ("-".equals(editorTextField.getText()))
		{
			return;
		}
		spinner.removeChangeListener(this);
		// Deleting all text sets the model to null instead of parsing an empty field.
		if (0 == editorTextField.getText().length())
		{
			model.setValue(null);
		}
		else
		{
			model.setValue(new Long(editorTextField.getValue()));
		}
		spinner.addChangeListener(this);
		fireStateChanged();
	}

	public void setNeedDefaultValue(final boolean blNeedDefValue)
	{
		editorTextField.setNeedDefaultValue(blNeedDefValue);
	}

	public void setDefaultValue(final int dValue)
	{
		editorTextField.setDefaultValue(dValue);
	}

	public long getDefaultValue()
	{
		return editorTextField.getDefaultValue();
	}

	public void setEnabled(final boolean blEnabled)
	{
		editorTextField.setEnabled(blEnabled);
		spinner.setEnabled(blEnabled);
	}

	public void setEditable(final boolean blEditable)
	{
		// Only the field becomes read-only; the arrows and setEnabled still control stepping.
		editorTextField.setEditable(blEditable);
	}

	public void setHorizontalAlignment(final int alignment)
	{
		editorTextField.setHorizontalAlignment(alignment);
	}

	private void fireStateChanged()
	{
		if (null == changeListenerList)
		{
			return;
		}
		ChangeListener changeListener = null;
		int size = changeListenerList.size();
		// The size is read before the loop, and each listener gets its own ChangeEvent with this
		// panel as source.
		for (int i = 0; i < size; i++)
		{
			changeListener = (ChangeListener) changeListenerList.get(i);
			if (null != changeListener)
			{
				changeListener.stateChanged(new ChangeEvent(this));
			}
		}
	}

	public void requestFocus()
	{
		editorTextField.requestFocus();
	}

	public void selectAll()
	{
		editorTextField.selectAll();
	}

	public JSpinner getSpinner()
	{
		return spinner;
	}

	public boolean isInRange()
	{
		return editorTextField.isInRange();
    }

    public JTextComponent getInputComponent()
    {
        return editorTextField;
    }

    public void setValidateMode(final int iMode)
    {
        // Mode 1 maps to field mode 2; every other mode maps to 0.
        if (1 == iMode)
        {
            editorTextField.setValidateMode(2);
        }
        else
        {
            editorTextField.setValidateMode(0);
        }
    }
}
