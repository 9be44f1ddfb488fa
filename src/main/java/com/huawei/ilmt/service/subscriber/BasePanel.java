/*
 * Gives a Swing panel empty bodies for the inner control callbacks, so a subclass overrides only
 * those it needs.
 */
package com.huawei.ilmt.service.subscriber;

import javax.swing.JPanel;

/**
 * <p>
 * 
 *  Title: BasePanel
 * 
 * </p>
 * 
 */
public class BasePanel extends JPanel implements InnerCtrlInterface
{
    /**
     * The constructor is package-private, so only code in this package can create or extend this
     * panel.
     */
    BasePanel()
    {
    }

    public void initNewObj(ObjCreation obj, Object instanInfo)
    {
    }

    public void sendDetailViewMML(ObjCreation obj, Object instanInfo, boolean blRefreshBuffer)
    {
    }

    public void sendInstanIdToConfigPanel(ObjCreation obj, int instanId)
    {
    }

    public void sendODToConfigPanel(ObjCreation obj)
    {
    }

    public void initCtrl(ObjCreation obj)
    {
    }

    public void setTitle(int iUserType, int iSum)
    {
    }

    public void doSelectScollPane(ObjCreation obj)
    {
    }

    public void delIter()
    {
    }

    public void tabChanged()
    {
    }

    public ObjCreation getNextObjCreation()
    {
        // Always returns null here, so callers that use this default must handle a null result.
        return null;
    }

    public void doAssociateAction(int iActionType)
    {
    }
}
