/*
 * Software-only activation panel: after the base build, the BootROM label and both BootROM radio
 * buttons are removed from the panel and button group.
 */
package com.huawei.lmtiview.service.softwaremgr;

public class ActivateBoardPanelV110 extends ActivateBoardPanel
{
    @Override
    protected void jbInit() throws Exception
	    {
        super.jbInit();
        componentPanel.remove(bootRomSingleRadioButton);
        componentPanel.remove(bootRomTypeRadioButton);
        componentPanel.remove(activeROOTROMLabel);
        boardGroup.remove(bootRomSingleRadioButton);
        boardGroup.remove(bootRomTypeRadioButton);
	    }
}
