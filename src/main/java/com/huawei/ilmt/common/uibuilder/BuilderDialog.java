/*
 * Builds an edit dialog from a tree of ComponentAttribute descriptors and lets an
 * AbstractEventHandler read and drive its fields by name. init lays the descriptors out with
 * GridBagLayout, either straight into the content pane or as one tab page per top-level element.
 * Each descriptor laid out gets an adaptor from getComponentAdaptor, which records it in byNameMap
 * and, for most types, in byIDMap and orderList. Combo boxes with flag sets are then wired for
 * dynamic updates, and the handler is told the dialog is opening. Public accessors look adaptors
 * up by name; okButton_actionPerformed validates them in creation order before passing the event
 * to the handler, and dispose clears all three registries.
 */
package com.huawei.ilmt.common.uibuilder;

import com.huawei.ilmt.common.uibuilder.component.AssociationComboBoxAdapter;
import com.huawei.ilmt.common.uibuilder.component.ButtonGroupAdapter;
import com.huawei.ilmt.common.uibuilder.component.CheckBoxAdapter;
import com.huawei.ilmt.common.uibuilder.component.CheckBoxListAdapter;
import com.huawei.ilmt.common.uibuilder.component.CheckComboBoxAdapter;
import com.huawei.ilmt.common.uibuilder.component.ComboBoxAdapter;
import com.huawei.ilmt.common.uibuilder.component.ComponentAdaptor;
import com.huawei.ilmt.common.uibuilder.component.ComponentAttribute;
import com.huawei.ilmt.common.uibuilder.component.ContainerAdaptor;
import com.huawei.ilmt.common.uibuilder.component.DateChooserAdapter;
import com.huawei.ilmt.common.uibuilder.component.EditableComboBoxAdapter;
import com.huawei.ilmt.common.uibuilder.component.FileChooserAdapter;
import com.huawei.ilmt.common.uibuilder.component.IPAddressFieldAdapter;
import com.huawei.ilmt.common.uibuilder.component.IntegerSpinnerAdapter;
import com.huawei.ilmt.common.uibuilder.component.LabelAdapter;
import com.huawei.ilmt.common.uibuilder.component.NumericFieldAdaptor;
import com.huawei.ilmt.common.uibuilder.component.NumericRangeInterface;
import com.huawei.ilmt.common.uibuilder.component.PanelAdaptor;
import com.huawei.ilmt.common.uibuilder.component.PasswordFieldAdapter;
import com.huawei.ilmt.common.uibuilder.component.RadioButtonAdapter;
import com.huawei.ilmt.common.uibuilder.component.RadixTextFieldAdapter;
import com.huawei.ilmt.common.uibuilder.component.RecordableComboBoxAdaptor;
import com.huawei.ilmt.common.uibuilder.component.TextFieldAdapter;
import com.huawei.ilmt.common.uibuilder.component.ThreeStateComboBoxAdapter;
import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.uibuilder.Resource;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.common.utilcomponent.CompTitledPanel;
import com.huawei.ilmt.extern.common.utilcomponent.LmtTookit;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 *
 * BuilderDialog is the edit dialog built through the UI Builder
 */
public class BuilderDialog
    extends BaseDialog
    implements BuilderWorkable
{
    /**
     * These two values do double duty: they are the message types passed to getErrorMessage and
     * the validate modes passed to numeric adaptors. OTHERS (1) is also compared with the
     * descriptor count in init.
     */
    private static final int NUMERIC_OUT_OF_RANGE = 0;
    private static final int OTHERS = 1;
    /**
     * Handed to each numeric-range adaptor when it is created and read again in
     * okButton_actionPerformed, where only the value 1 turns on the range check; with the default
     * 0, out-of-range text is not rejected there.
     */
    private int iValidateMode = NUMERIC_OUT_OF_RANGE;
    private static final int MAP_CAPACITY = 10;
    private static final double FULL_RATE = 1.00D;
    /**
     * Horizontal weight given to middle-column components, so that they share spare width with the
     * outer columns, which get FULL_RATE.
     */
    private static final double HALF_RATE = 0.50D;
    /**
     * Stays null until init runs; processWindowEvent checks for null because window events can
     * arrive before that.
     */
    private AbstractEventHandler eventHandler = null;
    /**
     * Maps each registered Integer component id to its adaptor. Check box, combo box, radio button
     * and button group adaptors receive this same map instance.
     */
    private HashMap byIDMap = new HashMap(MAP_CAPACITY);
    /**
     * Holds every created adaptor under its strName; a repeated name replaces the earlier entry,
     * so name lookups reach only the last one created.
     */
    private HashMap byNameMap = new HashMap(MAP_CAPACITY);
    /**
     * Component ids in creation order, which sets the order of validation on OK. A repeated id is
     * listed twice but resolves both times to the last adaptor stored under it.
     */
    private ArrayList orderList = new ArrayList(MAP_CAPACITY);

    /**
     * Used to enable the help key and to find the settings directory for recordable combo boxes.
     */
    private LmtNEInfo neInfo = null;

    /**
     * Notice:
     *   This constructor will not popup dialog, if you want show dialog,
     * you must call setVisible(true).
     */
    public BuilderDialog(String strTitle)
    {
        // The argument is a resource key: the visible title is whatever Resource.getValue resolves
        // it to.
        setTitle(Resource.getValue(strTitle));
    }

    public BuilderDialog(Frame frame, String strTitle)
    {
        // The raw key passed to super is replaced straight away by the resolved title on the next
        // line.
        super(frame, strTitle);
        setTitle(Resource.getValue(strTitle));
    }

    public BuilderDialog(Dialog dlg, String strTitle)
    {
        super(dlg, strTitle);
        setTitle(Resource.getValue(strTitle));
    }

    /**
     * Must run before the dialog is shown. A single descriptor has its children laid out directly
     * in the content pane; with several, only those of type 0 become tab pages and the rest add no
     * components. An empty array lays out nothing. Any exception is traced and swallowed, so a
     * failure can leave the dialog partly built and not packed.
     */
    public void init(
        AbstractEventHandler eventHandler,
        ComponentAttribute[] attrDesc, String strHelpID, LmtNEInfo neInfo)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BuilderDialog", "init()",
                          "enter the method.");

        // Stored before layout starts, because getComponentAdaptor reads neInfo when it builds a
        // recordable combo box.
        this.neInfo = neInfo;
        
        try
        {
            // The main frame shows a busy cursor while the dialog is built; the finally block
            // always resets it, even when layout fails.
            ScreenToolKit.setComponentCursorBusy(
                FrameworkUtilities.getMainFrame(), true);

            //init the member variable
            this.eventHandler = eventHandler;

            ExHelpManager.getInstance()
                .enableHelpKey(getRootPane(), neInfo, strHelpID);

            //layout component
            int iRowNum = 0;
            int iColNum = 0;

            /*
             * A single element: its children are laid out directly in the
             * content pane
             */
            if (OTHERS == attrDesc.length)
            {
                // Grid size is measured over the children first, because doLayoutComponent uses
                // the row and column counts to choose spans, weights and insets.
                iRowNum = getLayoutRows(attrDesc[0].childComps);
                iColNum = getLayoutCols(attrDesc[0].childComps);
                doLayoutComponent(getContentPane(), attrDesc[0].childComps,
                                  iRowNum, iColNum, false);
            }
            else if(OTHERS < attrDesc.length )
            {
                //there are more than one Tab in this dialog
                JPanel tabPanel = null ;
                for (int i = 0; i < attrDesc.length; i++)
                {
                    // Only type 0 elements become tabs, each laid out in a fresh JPanel that is
                    // then passed to addTabPage with the element's label.
                    if (0 == attrDesc[i].iType)
                    {
                        iRowNum = getLayoutRows(attrDesc[i].childComps);
                        iColNum = getLayoutCols(attrDesc[i].childComps);
                        tabPanel = new JPanel();
                        doLayoutComponent(tabPanel, attrDesc[i].childComps, iRowNum,
                                iColNum, false);
                        addTabPage(attrDesc[i].strLabel, tabPanel);
                    }
                }
            }      

            // Has to follow all layout: updateDynamicals finds adaptors through byNameMap, and
            // that map is filled only while components are laid out.
            for (int i = 0; i < attrDesc.length; i++)
            {
                updateDynamicals(attrDesc[i]);
            }

            try
            {
                // A failure in the handler's dialogOpening is traced on its own, so setResizable
                // and pack still run.
                eventHandler.dialogOpening();
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "BuilderDialog", "init()",
                                  ex.toString());
            }

            // The size is fixed; pack derives it from the laid-out components, and
            // setComponentVisiable calls pack again whenever visibility changes.
            setResizable(false);
            pack();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "BuilderDialog", "init()",
                              ex.toString());
        }
        finally
        {
            ScreenToolKit.setComponentCursorBusy(
                FrameworkUtilities.getMainFrame(), false);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BuilderDialog", "init()",
                          "outer the method.");
    }

    /**
     *
     * @param attr ComponentAttribute
     */
    private void updateDynamicals(
        ComponentAttribute attr)
    {
        // Walks the descriptor tree depth first, handling each child's own subtree before that
        // child's flag set.
        ComponentAttribute[] attributes = attr.childComps;
        String flagset = null;

        /**
         * 完成动态组件的初始化FlagSet控制
         */
        Object adaptor = null;
        for (int i = 0; i < attributes.length; i++)
        {
            if (null != attributes[i].childComps)
            {
                updateDynamicals(attributes[i]);
            }

            flagset = attributes[i].strFlagSet;
            // Flag sets that are null or shorter than two characters carry no control information
            // and are skipped.
            if ( (null == flagset) || (1 >= flagset.length()))
            {
                //不含控制端信息
                continue;
            }

            /**
             * 组件名称索引
             */
            adaptor = byNameMap.get(attributes[i].strName);

            // Only ComboBoxAdapter instances react. A flag set starting with '!' turns on dynamic
            // show updates, one starting with '[' turns on flag-set updates, and any other first
            // character is ignored.
            if (adaptor instanceof ComboBoxAdapter)
            {
                if (flagset.charAt(0) == '!')
                {
                    ( (ComboBoxAdapter) adaptor).init_DynamicShowUpdates();
                }
                else if (flagset.charAt(0) == '[')
                {
                    ( (ComboBoxAdapter) adaptor).init_FlagSetUpdates();
                }
            }

        }
    }

    /**
     * Do component layout using GridBagLayout
     * @param parent Container target to be layout
     * @param attrDesc ComponentAttribute[] controls' property
     * @param iRows int the max rows of the sub-components(not contains the rows of the child component)
     * @param iCols int the max clos of the sub-components(not contains the rows of the child component)
     * @param blPlus boolean need extra horizontal space
     */
    private void doLayoutComponent(Container parent,
                                   ComponentAttribute[] attrDesc,
                                   int iRows, int iCols, boolean blPlus)
    {
        // (iGx, iGy) is the grid cursor and iGw the column span; iGh is always 1. The weights,
        // anchor, fill and insets are not reset between iterations, so the glue entries (types 21
        // and 22) reuse the anchor, insets and weights left by the entry before them.
        int iGx = 0, iGy = 0, iGw = 1, iGh = 1;
        double dW = FULL_RATE, dH = 0;
        int iTop = 0, iLeft = 0, iBottom = 0, iRight = 0;
        int iAnchor = GridBagConstraints.NORTHWEST, iFill = GridBagConstraints.HORIZONTAL;
        Insets inset = null;

        // Replaces whatever layout the parent had, so the parent must not depend on an earlier
        // layout.
        parent.setLayout(new GridBagLayout());
        int iCount = attrDesc.length;
        // A lone child goes in cell (0,0) with full horizontal weight, no vertical weight and a
        // 10-pixel bottom inset. If it is a container (type 0 or 1), its own children are laid out
        // inside it first.
        if (1 == iCount)
        {
            ComponentAdaptor adaptor = getComponentAdaptor(attrDesc[0]);
            JComponent com = adaptor.getComponent();
            if ( (0 != attrDesc[0].iType) &&
                (1 != attrDesc[0].iType))
            {
                inset = new Insets(0, 0, 10, 0);
            }
            else
            {
            	 dH =  0.00D;
                 inset = new Insets(0, 0, 10, 0);
                int iRowNum = getLayoutRows(attrDesc[0].childComps);
                int iColNum = getLayoutCols(attrDesc[0].childComps);
                if (0 == attrDesc[0].iType)
                {
                    doLayoutComponent(com, attrDesc[0].childComps, iRowNum, iColNum,
                                      false);
                }
                else
                {
                    // A type 1 component is treated as a CompTitledPanel, and its children go into
                    // that panel's content pane, not into the panel itself.
                    doLayoutComponent( ( (CompTitledPanel) com).getContentPane(),
                                      attrDesc[0].childComps, iRowNum, iColNum,
                                      false);
                }
            }
            parent.add(com, new GridBagConstraints(iGx, iGy, iGw, iGh, dW,
                                                   dH, iAnchor, iFill, inset, 0,
                                                   0));
        }
        else
        {
            int iType = -1;
            ComponentAdaptor adaptor = null;
            JComponent com = null;
            for (int i = 0; i < attrDesc.length; i++)
            {
                // Before the switch, the span is worked out: an entry that ends its row before the
                // last column stretches over the rest. For example, with iCols 3, a breaking entry
                // at iGx 1 gets iGw 3 - 1 = 2.
                iType = attrDesc[i].iType;

                //计算当前组件占列
                if ( (true == attrDesc[i].blBreakLine) && (iGx < iCols - 1))
                {
                    //column span
                    iGw = iCols - iGx;
                }
                else
                {
                    iGw = 1;
                }

                switch (iType)
                {
                    // A nested tabbed-pane container fills its cell both ways. When it spans more
                    // than one column, blPlus is true, so its edge children get a 6-pixel gap.
                    case 0: //Tabbed pane
                    {
                        adaptor = getComponentAdaptor(attrDesc[i]);
                        com = adaptor.getComponent();
                        dH = 0D;
                        iAnchor = GridBagConstraints.CENTER;
                        iFill = GridBagConstraints.BOTH;
                        inset = new Insets(0, 0, 0, 0);
                        int iRowNum = getLayoutRows(attrDesc[i].childComps);
                        int iColNum = getLayoutCols(attrDesc[i].childComps);
                        doLayoutComponent(com, attrDesc[i].childComps, iRowNum, iColNum,
                                          (1 < iGw));
                        parent.add(com, new GridBagConstraints(iGx, iGy, iGw, iGh, dW,
                                dH, iAnchor, iFill, inset, 0, 0));
                        break;
                    }
                    // A titled panel stretches only horizontally and is anchored north-west; its
                    // children are laid out in its content pane.
                    case 1: //Titled Panel
                    {
                        adaptor = getComponentAdaptor(attrDesc[i]);
                        com = adaptor.getComponent();
                        dH = 0D;
                        iAnchor = GridBagConstraints.NORTHWEST;
                        iFill = GridBagConstraints.HORIZONTAL;
                        inset = new Insets(0, 0, 0, 0);
                        int iRowNum = getLayoutRows(attrDesc[i].childComps);
                        int iColNum = getLayoutCols(attrDesc[i].childComps);

                        doLayoutComponent(((CompTitledPanel) com).getContentPane(), attrDesc[i].childComps, iRowNum,
                                iColNum, (1 < iGw));

                        parent.add(com, new GridBagConstraints(iGx, iGy, iGw, iGh, dW,
                                dH, iAnchor, iFill, inset, 0, 0));

                        break;
                    }
                    // A button group (type 20) still gets an adaptor, and so a name entry, but it
                    // adds no component. The continue skips the cursor advance at the bottom, so
                    // it takes no cell, matching getLayoutRows and getLayoutCols, which also skip
                    // type 20.
                    case 20:

                        //invisible component, takes no grid cell
                        adaptor = getComponentAdaptor(attrDesc[i]);
                        continue;

                    // Horizontal glue takes its own cell with full weight. Neighbouring components
                    // check for type 21 below and drop their own weight to 0, so the glue takes
                    // the spare width.
                    case 21:
                        dW = FULL_RATE;
                        iFill = GridBagConstraints.HORIZONTAL;
                        parent.add(Box.createHorizontalGlue(),
                                   new GridBagConstraints(iGx, iGy, iGw, iGh, dW,
                                dH, iAnchor, iFill, inset, 0, 0));
                        break;
                    // Vertical glue takes spare height. Its dH of 1 remains for a following glue
                    // or container entry until one of them overwrites it.
                    case 22:
                        dH = 1;
                        iFill = GridBagConstraints.VERTICAL;
                        parent.add(Box.createVerticalGlue(),
                                   new GridBagConstraints(iGx, iGy, iGw, iGh, dW,
                                dH, iAnchor, iFill, inset, 0, 0));
                        break;
                    // Ordinary input components: the vertical weight, anchor and top/bottom insets
                    // depend on the row, and the horizontal weight depends on the column.
                    default:
                        adaptor = getComponentAdaptor(attrDesc[i]);
                        com = adaptor.getComponent();
                        iFill = GridBagConstraints.HORIZONTAL;
                        // In a grid of one row, the first row takes all spare height and gets a
                        // 10-pixel bottom gap; otherwise it takes no height and is centred.
                        if (0 == iGy) //第一行
                        {
                            dH = (1 == iRows) ? FULL_RATE : 0D;
                            iAnchor = (1 == iRows) ? GridBagConstraints.NORTHWEST :
                                GridBagConstraints.CENTER;
                            iTop = 0;
                            iBottom = (1 == iRows) ? 10 : 0;
                        }
                        else if (iGy == iRows - 1) //最后一行
                        {
                            // The last row gets 10-pixel gaps and full vertical weight anchored
                            // north, so extra height gathers below its components. iRows counts
                            // only breaking entries, so a final row without a break has iGy equal
                            // to iRows and gets the middle-row settings instead.
                            iTop = 10;
                            iBottom = 10;
                            dH = FULL_RATE;
                            iAnchor = GridBagConstraints.NORTH;
                        }
                        else
                        {
                            // Middle rows keep their preferred height, with a 10-pixel gap above.
                            dH = 0D;
                            iAnchor = GridBagConstraints.CENTER;
                            iTop = 10;
                            iBottom = 0;
                        }

                        //horizontal weight
                        if ( (0 == iGx) && (false == attrDesc[i].blBreakLine))
                        {
                            //first component in the column panel
                            if ((i + 1 < attrDesc.length) && (attrDesc[ (i + 1)].iType == 21))
                            {
                                // This is a first-column component that does not end its row. If
                                // the next entry is horizontal glue, it keeps its preferred width
                                // so the glue absorbs the spare width; otherwise it takes full
                                // weight.
                                dW = 0;
                            }
                            else
                            {
                                dW = FULL_RATE;
                            }

                            iLeft = 0;
                            // The 6-pixel gaps on the outer edges apply only when the enclosing
                            // container spans more than one column (blPlus).
                            iRight = (true == blPlus) ? 6 : 0;
                        }
                        else if ( (0 < iGx)
                                 && (iGx == iCols - 1))
                        {
                            //最后一个组件但不是第一个组件
                            if (attrDesc[ (i - 1)].iType == 21)
                            {
                                // Here iGx is greater than 0, so an earlier entry exists and i - 1
                                // is valid. If that entry is glue, this component keeps its
                                // preferred width.
                                dW = 0;
                            }
                            else
                            {
                                dW = FULL_RATE;
                            }

                            iLeft = (true == blPlus) ? 6 : 0;
                            iRight = 0;
                        }
                        else
                        {
                            // Middle columns, and first-column entries that end their row, share
                            // the width at half weight. For example, with 3 columns the weights
                            // run 1, 0.5, 1 across a row.
                            dW = HALF_RATE;
                            iLeft = 0;
                            iRight = 0;
                        }

                        inset = new Insets(iTop, iLeft, iBottom, iRight);
                        parent.add(com, new GridBagConstraints(iGx, iGy, iGw, iGh, dW,
                                dH, iAnchor, iFill, inset, 0, 0));
                        break;
                }

                // A breaking entry moves the cursor to the start of the next row; any other entry
                // moves it one column right. Glue entries advance the cursor too.
                if (true == attrDesc[i].blBreakLine)
                { //回车
                    iGy++;
                    iGx = 0;
                }
                else
                {
                    iGx++;
                }
            }
        }
    }

    /**
     * Calculator the sub-components rows of the parent component
     * @param attrDesc ComponentAttribute[]
     * @return int
     */
    private int getLayoutRows(ComponentAttribute[] attrDesc)
    {
        // Counts only entries that end a row, skipping type 20. For [A(break), B, C] the result is
        // 1, because the trailing row has no break.
        int iRows = 0;
        for (int i = 0; i < attrDesc.length; i++)
        {
            if ( (true == attrDesc[i].blBreakLine)
                && (20 != attrDesc[i].iType))
            {
                iRows++;
            }
        }

        return iRows;
    }

    /**
     * Calculator the sub-components cols of the parent component
     * @param attrDesc ComponentAttribute[]
     * @return int
     */
    private int getLayoutCols(ComponentAttribute[] attrDesc)
    {
        // Returns the widest row in cells. iTmp counts the non-breaking entries before a break,
        // and the breaking entry adds the final +1. For example, [A, B(break), C, D, E] gives a
        // first run of 1 and a trailing iTmp of 3. The last row has no breaking entry, so it is
        // compared as 3 - 1 = 2, and the result is 2 + 1 = 3. An empty array gives 1.
        int iCols = 0;
        int iTmp = 0;
        for (int i = 0; i < attrDesc.length; i++)
        {
            if (20 != attrDesc[i].iType)
            {
                if (true == attrDesc[i].blBreakLine)
                {
                    if (iTmp > iCols)
                    {
                        iCols = iTmp;
                    }

                    iTmp = 0;
                }
                else
                {
                    iTmp++;
                }
            }
        }

        //the last line has not tag blBreakLine
        if (iTmp - 1 > iCols)
        {
            iCols = iTmp - 1;
        }

        return (iCols + 1);
    }

    /**
     * Build component adaptor
     * @param attrDesc ComponentAttribute
     * @return ComponentAdaptor
     */
    private ComponentAdaptor getComponentAdaptor(ComponentAttribute attrDesc)
    {
        // Chooses the adaptor class from iType. Types 0 and 1 share ContainerAdaptor, 10 and 11
        // share the file chooser, and 13 to 16 share the radix field. Any unlisted type falls back
        // to a plain text field and is traced.
        ComponentAdaptor adaptor = null;
        switch (attrDesc.iType)
        {
            case 0:
            case 1:
                adaptor = new ContainerAdaptor(attrDesc, eventHandler);
                break;
            case 2:
                adaptor = new LabelAdapter(attrDesc, eventHandler);
                break;
            case 3:
                adaptor = new TextFieldAdapter(attrDesc, eventHandler);
                break;
            case 4: //IPAddress

                adaptor = new IPAddressFieldAdapter(attrDesc,
                    eventHandler);
                break;
            case 5: //Password
                adaptor = new PasswordFieldAdapter(attrDesc, eventHandler);
                break;
            case 6: //Check box
                // These adaptors receive the shared byIDMap itself; the dialog keeps no separate
                // copy for them.
                adaptor = new CheckBoxAdapter(attrDesc, eventHandler, byIDMap);
                break;
            case 7: //Combo box
                // The combo box adaptor also gets this dialog as its BuilderWorkable.
                adaptor = new ComboBoxAdapter(attrDesc, eventHandler, byIDMap, this);
                break;
            case 8: // three state combobox
                adaptor = new ThreeStateComboBoxAdapter(attrDesc,
                    eventHandler);
                break;
            case 9: //Integer
            	adaptor = new IntegerSpinnerAdapter(attrDesc, eventHandler);

                ( (NumericRangeInterface)adaptor).setValidateMode(iValidateMode);
                break;
            case 10: //File chooser
            case 11: //Directory chooser
                adaptor = new FileChooserAdapter(attrDesc, eventHandler);
                break;
            case 12: //Date chooser
                adaptor = new DateChooserAdapter(attrDesc, eventHandler);
                break;

            case 13:
            case 14:
            case 15:
            case 16: //radix text fields
                adaptor = new RadixTextFieldAdapter(attrDesc, eventHandler);
                ( (NumericRangeInterface) adaptor).setValidateMode(iValidateMode);
                break;
            case 17:
                adaptor = new CheckBoxListAdapter(attrDesc, eventHandler);
                break;
            case 18:

                //可编辑，可求大小
                adaptor = new EditableComboBoxAdapter(attrDesc,
                    eventHandler);
                ( (NumericRangeInterface) adaptor).setValidateMode(iValidateMode);
                break;
            case 19:
                adaptor = new RadioButtonAdapter(attrDesc, eventHandler, byIDMap);
                break;
            case 20:
                adaptor = new ButtonGroupAdapter(attrDesc, eventHandler, byIDMap);
                break;

            case 23:
            	adaptor = new PanelAdaptor(attrDesc, eventHandler);
            	break;
            case 24: // check combobox
                adaptor = new CheckComboBoxAdapter(attrDesc,
                    eventHandler);
                break;
            case 25:
            	adaptor = new NumericFieldAdaptor(attrDesc, eventHandler);
            	( (NumericRangeInterface)adaptor).setValidateMode(iValidateMode);
                break;
            case 26:
				// The recordable combo box stores its entries under the user settings directory
				// resolved for neInfo.
				adaptor = new RecordableComboBoxAdaptor(attrDesc, eventHandler);
				( (RecordableComboBoxAdaptor)adaptor).setStrConfFilePath(
						LmtFrameworkUtilities.getUserSettingDir(3, neInfo));
				break;
			case 27:
				adaptor = new AssociationComboBoxAdapter(attrDesc, eventHandler);
				( (NumericRangeInterface)adaptor).setValidateMode(OTHERS);
				break;
            default:
                adaptor = new TextFieldAdapter(attrDesc, eventHandler);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BuilderDialog", "getComponentAdaptor()",
                                  "Unknow component type: " + attrDesc.iType);

        }

        //索引关系表
        byNameMap.put(attrDesc.strName, adaptor);
        // Every adaptor is registered by name. Types 1 and 20 are left out of byIDMap and
        // orderList, so okButton_actionPerformed never validates titled panels or button groups.
        if ( (1 != attrDesc.iType) &&
            (20 != attrDesc.iType))
        {
            // The same boxed id is both the map key and the orderList entry, so the loop in
            // okButton_actionPerformed finds it again.
            Integer compID = new Integer(attrDesc.iCompID);

            byIDMap.put(compID, adaptor);
            orderList.add(compID);
        }

        return adaptor;
    }

    /**
     * An unknown name yields an empty string, not null.
     */
    public String getComponentValue(String strName)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null != adaptor)
        {
            return adaptor.getValue();
        }
        else
        {
            return "";
        }
    }
    public boolean  isMnemonic(String  strName){
    	ComponentAdaptor  adaptor = (ComponentAdaptor)
        byNameMap.get(strName);
    	return adaptor.isMnemonic();
    	
    }
    /**
     * Returns null for an unknown name and traces the lookup.
     */
    public Map getComponentResourceMap(String compName)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(compName);
        if (null == adaptor)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BuilderDialog",
                              "getComponentResourceMap",
                              "adaptor=" + adaptor);
            return null;
        }

        return adaptor.getResourceMap();
    }

    /**
     * Returns the adaptor's edit component, which may differ from the outer component that was
     * placed in the layout.
     */
    public JComponent getComponent(String compName)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(compName);
        if (null == adaptor)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BuilderDialog",
                              "getComponent",
                              "name=" + compName + ",adaptor=" + adaptor);
            return null;
        }

        return adaptor.getEditComponent();
    }

    /**
     * This setter and the ones after it silently do nothing when no adaptor has the given name.
     */
    public void addComponentValue(String strName, String[] strValue)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null != adaptor)
        {
            adaptor.addValue(strValue);
        }
    }

    public void setComponentValue(String strName, String strValue)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null != adaptor)
        {
            adaptor.setValue(strValue);
        }
    }

    public void setComponentEnabled(String strName, boolean blEnabled)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null != adaptor)
        {
            adaptor.setEnabled(blEnabled);
        }
    }

    /**
     * An unknown name reads as not required.
     */
    public boolean isComponentMustGive(String strName)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null != adaptor)
        {
            return adaptor.isMustGive();
        }

        return false;
    }

    /**
     * An unknown name reads as not valid.
     */
    public boolean isComponentValid(String strName)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null != adaptor)
        {
            return adaptor.isValid();
        }

        return false;
    }

    public void setComponentMustGive(String strName, boolean blMustGive)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null != adaptor)
        {
            adaptor.setMustGive(blMustGive);
        }
    }

    public void setComponentValid(String strName, boolean blValid)
    {
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null != adaptor)
        {
            adaptor.setValid(blValid);
        }
    }

    /**
     * Receive the broadcast message
     * @param strName String
     * @param objValue Object
     */
    public void notifyBroadcastMsg(String strName, Object objValue)
    {
        // After dispose the registries are null; a broadcast then is traced and dropped.
        if (null == byNameMap)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "BuilderDialog",
                              "notifyBroadcastMsg", "map has been cleared");
            return;
        }
        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null != adaptor)
        {
            adaptor.processBroadcastMsg(objValue);
        }
    }

    public void closeDialog()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "BuilderDialog", "closeDialog",
                          "closeDialog enter");
        // Closes the dialog without calling the handler's cancelActionEvent.
        dispose();
    }

    /**
     * Get the main window object
     * @return Component where the current component can located
     */
    public Component getWindow()
    {
        return this;
    }

    /**
     * Get the all edit component name of the current dialog
     * @return String[]
     */
    public String[] getComponentNames()
    {
        // The names come in HashMap order, not layout order, and include containers and button
        // groups.
        String[] strNames = new String[byNameMap.keySet().size()];
        byNameMap.keySet().toArray(strNames);

        return strNames;
    }

    /**
     * Show output message dailog
     * @param strName String
     * @param strMsg String
     */
    public void showMessageDialog(String strName, String strMsg)
    {
        // The message is shown first; then the named component gets focus, and text fields have
        // their whole text selected for correction.
        OptionPane.showMessageDialog(this, strMsg);

        ComponentAdaptor adaptor = (ComponentAdaptor)
            byNameMap.get(strName);
        if ( (null != adaptor) && (null != adaptor.getEditComponent()))
        {
            JComponent component = adaptor.getEditComponent();
            component.grabFocus();
            if (component instanceof JTextComponent)
            {
                ( (JTextComponent) component).selectAll();
            }
        }
    }

    /**
     * This method is the only entry of event handler in the BuilderDialog
     * @param e ActionEvent from okButton
     */
    public void okButton_actionPerformed(ActionEvent e) throws
        OperationException
    {
        // Components are checked in orderList (creation) order. The first invalid one throws,
        // which ends the loop, so the handler's okActionEvent runs only when all components pass.
        ComponentAdaptor comAdaptor = null;
        int orderListSize = orderList.size();
        boolean blIPValid = false;
        boolean blInValid = false;
        int iMessageType = OTHERS;

        //check all created components
        for (int i = 0; i < orderListSize; i++)
        {
            blInValid = false; //reset the flag for each element
            comAdaptor = (ComponentAdaptor)
                byIDMap.get(orderList.get(i));

            // Adaptors that are not IP fields count as passing the IP-format check.
            blIPValid = (comAdaptor instanceof IPAddressFieldAdapter) ?
                ( (IPAddressFieldAdapter) comAdaptor).isIPValid() : true;

            //The valid interval is only for the INPUT able component.
            if ( ( (comAdaptor instanceof IPAddressFieldAdapter) ||
                  (comAdaptor.isMustGive())) &&
                (comAdaptor.isValid()) &&
                ( (null == comAdaptor.getValue()) ||
                 (0 == comAdaptor.getValue().length()) ||
                 (!blIPValid)) && //input is null string
                (comAdaptor.isVisible()) &&
                (comAdaptor.isEnabled()))
            {
                // This is the empty-value rule. It applies to required components and to every IP
                // field, but only when the valid flag is set and the component is visible and
                // enabled; a null value, an empty value or a malformed IP fails.
                blInValid = true;
                iMessageType = OTHERS;
            }
            else if (1 == iValidateMode) //valid mode
            {
                // In mode 1 only, and only if the empty-value check passed, numeric-range adaptors
                // must hold blank text or a value in range.
                if (comAdaptor instanceof NumericRangeInterface)
                {
                    NumericRangeInterface numericObj = (NumericRangeInterface)
                        comAdaptor;
                    JTextComponent editComponent = numericObj.
                        getInputComponent();
                    String context = editComponent.getText();
                    if ( ( ("".equals(context.trim())
                           // If the valid component with null string, is valid.
                           ) || numericObj.isInRange()))
                    {
                        //content is validate
                    }
                    else //content is not validate
                    {
                        blInValid = true;
                        iMessageType = NUMERIC_OUT_OF_RANGE;
                    }
                }
            }

            // Each recordable combo box reached saves its input key; those after the first invalid
            // component are never reached, because of the exception.
            if (comAdaptor instanceof RecordableComboBoxAdaptor)
            {
            	((RecordableComboBoxAdaptor)comAdaptor).saveInputKey();
            }
            if (blInValid)
            {
                // inValidInputTreat always throws, so control returns to the caller with the error
                // message.
                String strMsg = getErrorMessage(comAdaptor, iMessageType);
                inValidInputTreat(comAdaptor, strMsg);
            }
        }

        eventHandler.okActionEvent(e);
    }

    /**
     * @param comp Component
     */
    private void selectRequestTab(Component comp)
    {
        // Brings forward the tab page that holds the component; a component outside any tab leaves
        // the selection unchanged.
        Component parent = getTabPanel(comp);
        if (null != parent)
        {
            getTabPanel().setSelectedComponent(parent);
        }
    }

    /**
     * @param comp Component
     * @return Component
     */
    private Component getTabPanel(Component comp)
    {
        // Climbs the parent chain, remembering the child whose parent is a JTabbedPane, and stops
        // at the enclosing BaseDialog. With nested tabbed panes the outermost match wins, because
        // each later match overwrites tabPanel; with none, the result is null.
        Component parent = comp.getParent();
        Component tabPanel = null;
        
        Component preComp = comp;
        
        while (null != parent)
        {
            if (parent instanceof JTabbedPane)
            {
                //父窗口节点是Tab节点,返回当前组件本身
                tabPanel = preComp;
            }
            else if (parent instanceof BaseDialog)
            {
                return tabPanel;
            }
            
            preComp = parent;
            
            parent = parent.getParent();
        }

        return tabPanel;
    }

    /**
     * This method is the only entry of event handler in the BuilderDialog
     * @param e ActionEvent from cancelButton
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        // dispose runs first, so the registries are already cleared and nulled when
        // cancelActionEvent is called.
        dispose();
        eventHandler.cancelActionEvent(e);
    }

    /**
     * Dispatch window events
     * @param e WindowEvent
     */
    protected void processWindowEvent(WindowEvent e)
    {
        // Default window handling runs before the handler callbacks; these fire only once init has
        // set eventHandler.
        super.processWindowEvent(e);
        switch (e.getID())
        {
            case WindowEvent.WINDOW_OPENED:
                if (null != eventHandler)
                {
                    eventHandler.dialogOpened();
                }
                break;
            case WindowEvent.WINDOW_CLOSING:
                if (null != eventHandler)
                {
                    eventHandler.dialogClosing();
                }
                break;
            default:
                break;
        }
    }

    public void dispose()
    {
        // Clears and nulls all three registries after the window is released; each null check lets
        // dispose be called more than once.
        super.dispose();

        if (null != byIDMap)
        {
            byIDMap.clear();
            byIDMap = null;
        }

        if (null != byNameMap)
        {
            byNameMap.clear();
            byNameMap = null;
        }

        if (null != orderList)
        {
            orderList.clear();
            orderList = null;
        }

    }

    /**
     * set the specified component visiable
     * @param strName String
     * @param visible boolean
     */
    public void setComponentVisiable(String strName, boolean visible)
    {
        // Null or blank names are ignored.
        if (null == strName || 0 == strName.trim().length())
            return;

        ComponentAdaptor adapter = (ComponentAdaptor)
            byNameMap.get(strName);
        if (null == adapter)
        {
            return;
        }

        JComponent comp = adapter.getComponent();

        if (null == comp)
        {
            return;
        }
        // The whole subtree is hidden or shown, so labels and edit parts inside an adaptor's
        // component change together. pack then resizes the dialog, because the user cannot resize
        // it.
        setAllChildComponentVisible(comp, visible);
        pack();
    }

    /**
     * set all child visiable
     * @param comp JComponent
     * @param visible boolean
     */
    private void setAllChildComponentVisible(JComponent comp,
                                             boolean visible)
    {
        // Recurses through JComponent children; other AWT children are toggled directly, without
        // descending further.
        comp.setVisible(visible);
        Component[] components = comp.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof JComponent)
            {
                setAllChildComponentVisible( (JComponent) components[i],
                                            visible);
            }
            else
            {
                components[i].setVisible(visible);
            }
        }
    }

    public void setValidateMode(int iMode)
    {
        // Affects numeric adaptors created after this call and the range check in
        // okButton_actionPerformed.
        this.iValidateMode = iMode;
    }

    private String getErrorMessage(ComponentAdaptor comAdaptor,
                                       int iMessageType)
    {
        String strLabelText = comAdaptor.getLabelText();
        String strTipInfo = "";

        // A trailing ASCII or full-width colon is dropped, so a label "Port:" appears as "Port" in
        // the message.
        if (strLabelText.endsWith(":") || strLabelText.endsWith("："))
        {
            strLabelText = strLabelText.substring(0,
                strLabelText.length() - 1);
        }

        switch (iMessageType)
        {
            case NUMERIC_OUT_OF_RANGE:
                // The resource text's "%S" placeholder is replaced with the label.
                strTipInfo = LmtTookit.getString("BuilderDialog.NumericPrompt").replace("%S",strLabelText);

                break;
            case OTHERS:

                //目前value为空 和 下拉列表尚未选中暂时在同一处处理
                switch (comAdaptor.getComponentType())
                {
                    // Combo boxes (type 7) get the selection prompt; every other type gets the
                    // input prompt.
                    case 7:
                        strTipInfo = LmtTookit.getString("BuilderDialog.SelectPrompt").replace("%S",strLabelText);
                        break;

                    default:
                        strTipInfo = LmtTookit.getString("BuilderDialog.InputPrompt").replace("%S",strLabelText);
                        break;
                }

                break;
            default:
                break;
        }

        return strTipInfo;
    }

    private void inValidInputTreat(ComponentAdaptor comAdaptor,
                                   String strTipInfo) throws
        OperationException
    {
        // Focuses the edit component and selects its tab, then throws an OperationException that
        // carries the message and that component.
        comAdaptor.getEditComponent().requestFocus();
        selectRequestTab(comAdaptor.getComponent());
        throw new OperationException(strTipInfo, comAdaptor.getEditComponent());
    }
}
