/*
 * Runs on the event thread after a background save or print ends, and resets, disposes and clears
 * the progress dialog if it is still set.
 */
package com.huawei.iview.templates.table;

class SaveAndPrintCompletion implements Runnable 
{
	private final SaveAndPrintFile.SaveAndPrintTask task;
	
	SaveAndPrintCompletion(SaveAndPrintFile.SaveAndPrintTask iTask)
	{
		task = iTask;
	}
	public void run() 
	{
		if(task.owner.blockDialog != null)
		{
			task.owner.blockDialog.setCurrentValue(0);
			task.owner.blockDialog.dispose();
			task.owner.blockDialog = null;
		}
	}
}
