/*
 * Base for console pages that report progress. The IProgress note methods do nothing here; only
 * the counter and CProgressBar hold state. setProgressMaximum reserves SIZE extra steps and
 * advances by them at once, so a run starts above zero.
 */
package com.huawei.install.cui;

import com.huawei.install.IProgress;

public abstract class CMDProgressWizardPage extends CMDWizardPage implements IProgress {
	
    protected CProgressBar bar = new CProgressBar();
    
    int SIZE = 1;
    
    private int currentProgress = 0;
    
    public void setNote(String strNote) {
    }

    public boolean addErrorInfo(String strObjectName, int errorCode) {
    	return true;
    }

    /**
     * The counter stops rising once the bar reads 99 percent or more, which holds back 100.
     * setCurrentProgress can still move it.
     */
    public void updateProgress() {
        if (this.bar.getPercentValue() < 99) {
            this.currentProgress++;
        }
        this.bar.setValue(this.currentProgress);
    }

    public void initProgress() {
        this.bar.setValue(0);
    }

    public void setProgressMinimum(int iMin) {
        this.bar.setMinimum(iMin);
    }

    public void setProgressMaximum(int iMax) {
        // Example: starting from zero, iMax 9 with SIZE 1 gives a maximum of 10. The single update
        // sets the counter to 1, which is 10 percent.
        this.bar.setMaximum(iMax + SIZE);
        for (int i = 0; i < SIZE; i++) {
            this.updateProgress();
        }
    }

    public void doAfterInitUI() {
    }

    public void suspend(boolean b) {
    }

    public void setStartNote(String str){}

    public void addStartNode(String str){}

    public void finishStartNote(){}

    public void resetNote(){}

    public void setTimeNode(String str){}

    public void setCurrentProgress(int value) {
        this.currentProgress=value;
    }

    public int getCurrentPercentage() {
        return this.bar.getPercentValue();
    }

	public void setEndNote() {
	}
	
	public void setBeginNote(String pkgName) {
	}
	
	public void setEndNote(String pkgName) {
	}

     public void setBeginNoteForScript(String pkgName,String str) {
     }

     public void setEndNoteForScript(String pkgName,String str) {
     }	
}
