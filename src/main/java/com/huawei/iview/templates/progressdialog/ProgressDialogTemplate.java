package com.huawei.iview.templates.progressdialog;

import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * This ProgressDialogTemplate class extends a JDialog and contains a progress bar
 * <P>
 * 
 */
public class ProgressDialogTemplate extends JDialog {
	
	/**
	 * Loaded once when the class initializes. If the bundle is missing, the class cannot be loaded
	 * at all.
	 */
	private static ResourceBundle res = ResourceBundle
			.getBundle("com.huawei.iview.templates.progressdialog.resources.ProgressDialogTemplateRes");
	
	private Container rootContainer = null;

	JButton cancelButton = null;
	
	/**
	 * While this is null, the cancel button and window closing do nothing.
	 */
	IStop m_stop = null;

	// The dialog style information
	private ProgressDialogStyleInformation styleInformation;

	// The progress bar component of the progress dialog
	private JProgressBar progressBar = new JProgressBar();

	private JLabel tipLabel = new JLabel();
	private String tipText = null;

	private javax.swing.JLabel iconLabel = new javax.swing.JLabel();
	private Icon icon = null;

	/**
	 * The ProgressDialogTemplate class Constructor
	 * 
	 * @param javax.swing.JFrame
	 * @param java.lang.String
	 * @param java.lang.String
	 * @param javax.swing.Icon
	 */
	public ProgressDialogTemplate(javax.swing.JFrame parent, String title, String tipText, Icon icon) {
		// These constructors always make the dialog modal and never call setInformation, so the
		// default style values are not copied onto the progress bar.
		super(parent, title, true);
		this.tipText = tipText;
		this.icon = icon;
		styleInformation = new ProgressDialogStyleInformation();
		createDialog();
	}
	
	/**
	 * The ProgressDialogTemplate class Constructor
	 * 
	 * @param javax.swing.JDialog
	 * @param java.lang.String
	 * @param java.lang.String
	 * @param javax.swing.Icon
	 */
	public ProgressDialogTemplate(javax.swing.JDialog parent, String title, String tipText, Icon icon) {
		super(parent, title, true);
		this.tipText = tipText;
		this.icon = icon;		
		styleInformation = new ProgressDialogStyleInformation();
		createDialog();
	}
	
	/**
	 * The ProgressDialogTemplate class Constructor
	 * 
	 * @param javax.swing.JFrame
	 * @param com.huawei.iview.templates.progressdialog.IProgressDialogStyleInterface
	 * @exception throws a IOException if the file cannot be read, a
	 *            ClassCastException if the loaded object is not a ProgressDialogStyleInformation,
	 *            ClassNotFoundException if the class can not be instantiate
	 */
	public ProgressDialogTemplate(javax.swing.JFrame parent, IProgressDialogStyleInterface iProgressDialogStyleInterface) throws IOException, ClassNotFoundException {
		// Title and modality come only from the loaded information. Listed exception types are
		// traced and rethrown. Any other exception is only traced, and the dialog is still built.
		super(parent);
		try {
			setInformation(iProgressDialogStyleInterface.loadInformation());
		} catch (NullPointerException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;
		} catch (ClassCastException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;
		} catch (ClassNotFoundException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;
		} catch (IOException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;
		} catch (SecurityException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;
		}catch ( Exception e ){
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
		}

		createDialog();
	}
	
	/**
	 * The ProgressDialogTemplate class Constructor
	 * 
	 * @param javax.swing.JDialog
	 * @param com.huawei.iview.templates.progressdialog.IProgressDialogStyleInterface
	 * @exception throws a IOException if the file cannot be read, a
	 *            ClassCastException if the loaded object is not a ProgressDialogStyleInformation,
	 *            ClassNotFoundException if the class can not be instantiate
	 */
	public ProgressDialogTemplate(javax.swing.JDialog parent, com.huawei.iview.templates.progressdialog.IProgressDialogStyleInterface iProgressDialogStyleInterface) throws IOException, ClassNotFoundException {
		super(parent);
		try {
			setInformation(iProgressDialogStyleInterface.loadInformation());
		} catch (NullPointerException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;
		} catch (ClassCastException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;
		} catch (ClassNotFoundException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;			
		} catch (IOException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;
		} catch (SecurityException e) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
			throw e ;
		}catch ( Exception e ){
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "constructor (IProgressDialogStyleInterface)","Error while loading persisted object: "+e);
		}

		createDialog();
	}
	
	/**
	 * The ProgressDialogTemplate class Constructor
	 * 
	 * @param java.awt.Frame
	 * @param com.huawei.iview.templates.progressdialog.ProgressDialogStyleInformation
	 */
	public ProgressDialogTemplate(java.awt.Frame parent, ProgressDialogStyleInformation information) {
		super(parent);
		setInformation(information);
		createDialog();
	}

	/**
	 * The ProgressDialogTemplate class Constructor
	 * 
	 * @param java.awt.Dialog
	 */
	public ProgressDialogTemplate(java.awt.Dialog parent) {
		super(parent);
		styleInformation = new ProgressDialogStyleInformation();
		createDialog();
	}

	/**
	 * The ProgressDialogTemplate class Constructor
	 * 
	 * @param java.awt.Frame
	 */
	public ProgressDialogTemplate(java.awt.Frame parent) {
		super(parent);
		styleInformation = new ProgressDialogStyleInformation();
		createDialog();
	}

	/**
	 * Method to get the ProgressDialogStyleInformation object containing all the required informations to
	 * construct the progress dialog
	 * 
	 * @return ProgressDialogStyleInformation
	 */
	public ProgressDialogStyleInformation getInformation() {

		return styleInformation;

	}

	/**
	 * Method to set the ProgressDialogStyleInformation object containing all the required informations to
	 * construct the progress dialog
	 * 
	 * @param ProgressDialogStyleInformation
	 */
	public void setInformation(ProgressDialogStyleInformation styleInformation) {
		if (styleInformation == null) {
			DebugTracer.trace( DebugTracer.WARNING_TRACE, "ProgressDialogTemplate", "setInformation", "progress dialog style information object is null");
			throw new NullPointerException("progress dialog style information object is null");
		}

		this.styleInformation = styleInformation;

		// The model is installed before the bounds are set, so the minimum and maximum below are
		// written into the new model rather than the replaced one.
		if (this.styleInformation.getModel() != null)
			progressBar.setModel(this.styleInformation.getModel());

		setTitle(this.styleInformation.getTitle());
		setModal(this.styleInformation.isModal());

		// JProgressBar keeps its model consistent, so a minimum above the current maximum also
		// raises the maximum, and vice versa.
		progressBar.setMinimum(this.styleInformation.getMinimum());
		progressBar.setMaximum(this.styleInformation.getMaximum());
		progressBar.setStringPainted(this.styleInformation.isCountDisplayed());
	}

	/**
	 * Method to build the progress dialog from all the parameters stored in the styleInformation object
	 */
	private void createDialog() {
		// Closing is routed to the cancel button by the window listener below
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		rootContainer = this.getContentPane();
		rootContainer.setLayout(new GridBagLayout());
		
		if(this.icon != null){
			iconLabel.setIcon(icon);
		}
		
		progressBar.setPreferredSize(new Dimension(200,20));
		
		if (tipText != null && tipText.length() > 0) {
			tipLabel.setText(tipText);
		}
		tipLabel.setHorizontalAlignment(JLabel.CENTER);

		// The key must exist in the bundle, otherwise getString throws MissingResourceException
		// and the dialog is not built.
		cancelButton = new JButton(res.getString("cancelButton.text"));
		
		cancelButton.setPreferredSize(new Dimension(80,20));

		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The field is read once, so one click calls stop on a single IStop even if
				// setStop changes it meanwhile.
				IStop stop = m_stop;
				if(stop != null){
					stop.stop();
				}
			}
		});

		ScreenToolKit.setDefaultButtons(null, cancelButton);

		// Rows are 0 icon, 1 progress bar and 2 tip. Row 3 is left for the cancel button, which is
		// added only by setStop with a non-null IStop.
		rootContainer.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		rootContainer.add(progressBar, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(20, 5, 0, 5), 0, 0));

		rootContainer.add(tipLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));

		this.pack();
		this.setResizable(false);
		// Closing the window is turned into a cancel click, so it runs the same IStop as the
		// button.
		addWindowListener( new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent we) {
				if (cancelButton != null) {
					cancelButton.doClick();
				}				
			}
		});
	}

	/**
	 * Method to set the value of the progress bar value. This method works in&nbsp;a&nbsp;thread safe Manner
	 * 
	 * @param int value the value to set
	 */
	public void setCurrentValue(int value) {
		// The value is applied later on the event dispatch thread. Calls are applied in the order
		// they were queued.
		SwingUtilities.invokeLater(new UpdateRunnable(value));
	}

	/**
	 * Runnable class to set the value of the progress bar value
	 */
	private final class UpdateRunnable implements Runnable {
		private int value;

		public UpdateRunnable(int value) {
			this.value = value;
		}

		public void run() {
			progressBar.setValue(value);
		}
	}

	/**
	 * Method to increment the current value of the JProgressBar using the steps defined in the styleInformation object
	 * 
	 * @param int incrementNumber the number of steps to increment the value by
	 */
	public void incrementValue(int incrementNumber) {
		// Example: value 10, incrementSteps 5, incrementValue(2) queues 20. The base is read at
		// call time, so updates still waiting in the event queue are not included. The bar clamps
		// the result into its range.
		setCurrentValue(progressBar.getValue() + (styleInformation.getIncrementSteps() * incrementNumber));
	}
	
	/**
	 * Method to get the JProgressBar of the progress dialog
	 * 
	 * @return JProgressBar
	 */
	public JProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Method to get the JProgressBar's BoundedRangeModel
	 * 
	 * @return BoundedRangeModel
	 */
	public BoundedRangeModel getModel() {
		return progressBar.getModel();
	}

	/**
	 * Method to set the JProgressBar's BoundedRangeModel
	 * 
	 * @param BoundedRangeModel
	 */
	public void setModel(BoundedRangeModel model) {
		// A null model is replaced by a fresh default model with range 0 to 100, so the bar always
		// keeps a model.
		if (model == null) {
			progressBar.setModel(new DefaultBoundedRangeModel());
		} else
			progressBar.setModel(model);
	}
	
	/*
	 * @param stop 停止接口.
	 */
	public void setStop(final IStop stop) {
		// A null IStop removes the cancel button and repacks. A non-null one adds it in row 3 and
		// makes it the default button, so Enter also triggers stop.
		if(stop == null){
			rootContainer.remove(cancelButton);
			this.pack();
			m_stop = stop;
		}else{
			m_stop = stop;
			rootContainer.add(cancelButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(10, 20, 10, 20), 0, 0));
			this.getRootPane().setDefaultButton(cancelButton);
			this.pack();
		}
	} //--- end of setStop
	
	public static void main(String args[]){
		
		UIStyleManager.loadUIStyleName();
		final ProgressDialogTemplate progressDialogTemplate = new ProgressDialogTemplate(new JFrame(),"加载对话框","加载中...",null);
		progressDialogTemplate.setStop(new IStop() {
			public void stop(){
				progressDialogTemplate.dispose();
			}
		});
		progressDialogTemplate.setSize(200,120);
		progressDialogTemplate.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		progressDialogTemplate.setCurrentValue(0);
		progressDialogTemplate.getProgressBar().setMaximum(50);
		progressDialogTemplate.getProgressBar().setStringPainted(true);
		ScreenToolKit.centerLocateToScreen(progressDialogTemplate);
		
		Timer timer = new Timer(500,new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With maximum 50, one step per tick and 500 ms ticks, the demo exits after about
				// 25 seconds.
				if (progressDialogTemplate.getProgressBar().getValue()==progressDialogTemplate.getProgressBar().getMaximum()) {
					progressDialogTemplate.dispose();
					System.exit(0);
				}
				progressDialogTemplate.incrementValue(1);
			}
		});
		timer.start();
		// The dialog is modal, so this call blocks until the dialog is disposed.
		progressDialogTemplate.show();
	}
	
}
