/*
 * Cancel hook for the progress dialog: it clears the owner's running and success flags, marks any
 * pending printable's data as over so the chunk loop stops, and closes the dialog.
 */
package com.huawei.iview.templates.table;

import com.huawei.iview.templates.print.tools.TablePrintable;
import com.huawei.iview.templates.progressdialog.IStop;

class SaveAndPrintCancelListener implements IStop 
{
	private final SaveAndPrintFile owner;
	
	SaveAndPrintCancelListener(SaveAndPrintFile iOwner)
	{
		owner =iOwner;
	}
	public void stop()
	{
		owner.running = false;
		owner.isSuccess = false;
		TablePrintable current = owner.printable;
		if (current != null)
		{
			current.setDataOver(true);
		}
		owner.blockDialog.dispose();
	}
}
