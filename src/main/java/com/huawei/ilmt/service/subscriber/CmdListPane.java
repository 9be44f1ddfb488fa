package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.inplacectrls.CComObj;
import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.imapm.framework.LmtNEInfo;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Arrays;

import javax.swing.JPanel;

/**
 * <p>
 * The commom operation <code>CmdListPane</code> class
 * </p>
 * 
 */
public class CmdListPane
    extends JPanel
{

    // the objects of menu
    private ObjCreation currentObj = null;

    // counting the number of the operation button shown
    private int iOpCount = 0;

    // the orders in the ascending
    private int[] counts = null;

    /** the most recently created operation button */
    private CommonOpButton commonOpButton = null;

    /** the main panel */
    private MainPanel mainPanel = null;

    /**
     * Construction of function, setting up the attribute
     * 
     * @param mPanel
     *            MainPanel
     */
    CmdListPane(MainPanel mPanel)
    {
        mainPanel = mPanel;
        jbInit();
    }

    /**
     * initializes the pane
     */
    private void jbInit()
    {
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    }

    /**
     * Filling the operation view
     * 
     * @param obj
     *            ObjCreation
     */
    final void fillView(ObjCreation obj)
    {
        // The count is reset together with the buttons, so reLayout sizes the panel for this
        // object only.
        iOpCount = 0;
        this.removeAll();
        currentObj = obj;

        // through the obj to get the operation IDs,and the operationIDs is all of the commanly used commands
        CComObj comObj = obj.getodContainer().getComObj();
        counts = comObj.getAllConfigOpIDs();
        // Buttons are added in ascending operation ID order.
        Arrays.sort(counts);
        int iCountsSum = counts.length;
        for (int i = 0; i < iCountsSum; i++)
        {
            iOpCount++;
            newOpButton(counts[i], obj, false);
        }

        // the sub objects' operation IDs
        int iSon = obj.getodContainer().getComObj().getSComObj().iNextObjID;
        ObjCreation objSon;
        // The loop follows the iNextObjID chain of sub-objects until it reads 0. Operation ID 1 of
        // each sub-object gets no button.
        while (0 != iSon)
        {
            objSon = new ObjCreation(iSon, obj.getLmtNEInfo());
            // Initial the objSon
            objSon.initObjEx(null);
            // obtain all the operation IDs of the objSon
            int[] ops = objSon.getodContainer().getComObj().getAllOpIDs();
            int iOpsSum = ops.length;
            for (int k = 0; k < iOpsSum; k++)
            {
                if (1 != ops[k])
                {
                    iOpCount++;
                    newOpButton(ops[k], objSon, true);
                }
            }
            iSon = objSon.getodContainer().getComObj().getSComObj().iNextObjID;
        }
        // reset the layout
        reLayout(this.mainPanel.getRightJScrollPaneWidth());// 变小到某一宽度时，行数将变化
        this.repaint();
    }

    /**
     * new a commonOpButton
     * 
     * @param opid
     *            int
     * @param obj
     *            ObjCreation
     * @param isNext
     *            boolean
     */
    private void newOpButton(int opid,
        ObjCreation obj,
        boolean isNext)
    {
        commonOpButton = new CommonOpButton(opid, obj, isNext);
        commonOpButton.setSize(CommonDict.COMMON_OP_PERSIZE);
        this.add(commonOpButton);
    }

    /**
     * get the width of the main panel's left scroll pane
     * 
     * @return int
     */
    public int getLeftPanelWidth()
    {
        return this.mainPanel.getLeftJScrollPaneWidth();
    }

    /**
     * get the current objCreation object
     * 
     * @return ObjCreation
     */
    final ObjCreation getObjCreation()
    {
        return currentObj;
    }

    /**
     * get current LmtNEInfo object
     * 
     * @return LmtNEInfo
     */
    final LmtNEInfo getLmtNEInfo()
    {
        return mainPanel.getLmtNEInfo();
    }

    /**
     * Reset the layout
     * 
     * @param width
     *            int
     */
    final void reLayout(int width)
    {
        layoutContainer(width,
            iOpCount,
            CommonDict.COMMON_OP_PERSIZE,
            this);
    }

    /**
     * arrangment the operation view
     * 
     * @param realWidth
     *            int
     * @param iSum
     *            number of buttons
     * @param dimension
     *            size of one button
     * @param containerPanel
     *            JPanel
     */
    final void layoutContainer(int realWidth,
        int iSum,
        Dimension dimension,
        JPanel containerPanel)
    {
        // A zero or negative width leaves the panel size unchanged.
        if (0 >= realWidth)
        {
            return;
        }
        // Each button cell is padded by 10 in both directions.
        int tmpWidth = SubscriberModule.trunc(dimension.getWidth()) + 10;
        int tmpHeight = SubscriberModule.trunc(dimension.getHeight()) + 10;

        int iHeight = 0;
        // the expression below is to computer the height of the operation
        // view
        while (0 < iSum)
        {
            if (iSum * tmpWidth <= realWidth)
            {
                iSum = 0;
                iHeight++;
            }
            else
            {
                // Each row takes realWidth / tmpWidth buttons, or one button when even one cell is
                // wider than the pane. Example: with 100-wide cells, a width of 350 and 7 buttons,
                // the count goes 7, 4, 1, then done, giving three rows.
                iSum = (realWidth < tmpWidth) ? iSum - 1 : iSum - (realWidth / tmpWidth);
                iHeight++;
            }
        }

        // When the pane is narrower than one cell, the preferred width falls back to one unpadded
        // button width.
        if (realWidth < tmpWidth)
        {
            realWidth = SubscriberModule.trunc(dimension.getWidth());
        }
        // set the height and the width of the panel
        containerPanel.setPreferredSize(new Dimension(realWidth, iHeight
            * tmpHeight));
        containerPanel.doLayout();
    }
}
