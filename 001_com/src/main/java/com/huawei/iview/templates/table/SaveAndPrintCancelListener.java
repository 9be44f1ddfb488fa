package com.huawei.iview.templates.table;

import com.huawei.iview.templates.progressdialog.IStop;

class SaveAndPrintCancelListener implements IStop 
{
	private final SaveAndPrintFile owner;
	
	SaveAndPrintCancelListener(SaveAndPrintFile iOwner)
	{
		owner =iOwner;
	}
	/**
	 * On cancel: stops the chunk loop, marks failure, ends data and closes dialog.
	 */
	public void stop()
	{
		owner.running = false;
		owner.isSuccess = false;
		owner.printable.setDataOver(true);
		owner.blockDialog.dispose();
	}
}
