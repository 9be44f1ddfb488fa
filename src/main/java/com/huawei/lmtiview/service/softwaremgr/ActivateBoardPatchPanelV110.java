/*
 * Changes the single-board view of the patch panel by hiding the patch ID, and builds location
 * text from the subrack and slot fields.
 */
package com.huawei.lmtiview.service.softwaremgr;

public class ActivateBoardPatchPanelV110 extends ActivateBoardPatchPanel
{

    @Override
    protected void showSingleBoardTextFieldAndLabel()
    {
        // Runs the parent's layout first, so these two hides override whatever it made visible.
        super.showSingleBoardTextFieldAndLabel();
        this.patchIDLabel.setVisible(false);
        this.patchIDTextField.setVisible(false);

    }

    @Override
    protected void getSlotSubRackStr(StringBuffer activateSbr,
            StringBuffer labSbr)
    {
        // If either field is null or blank after trimming, both buffers stay untouched.
        if(null == subRackNoTextField.getText() || null == slotNoTextField.getText() || subRackNoTextField.getText().trim().length() <= 0 || slotNoTextField.getText().trim().length() <= 0)
        {
            return;
        }
        // Untrimmed text is appended, so subrack "1" and slot "3" give ", CN=0, SRN=1, SN=3".
        activateSbr.append(", CN=0, SRN=")
        .append(subRackNoTextField.getText())
        .append(", SN=").append(slotNoTextField.getText());
        
        labSbr.append(subRackNoTextField.getText())
        .append(SoftwareMgrRes.SLOT).append(slotNoTextField.getText())
        .append("]"); 
    }
}
