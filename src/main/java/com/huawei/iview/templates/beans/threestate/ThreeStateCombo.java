/*
 * Shows a read-only text field with a drop-down arrow that opens a popup grid of labels, one per
 * item; left-clicking a label moves its item to the state its StateChangePolicy chooses.
 * PopupPanel holds parallel items and itemLabels arrays, linking each label to its ItemObject
 * through the "Item" client property; the mouse handlers and setThreeComboState change the item
 * and its icon, then rewrite the text field with the selected elements. With function items on,
 * labels 0..2 set every item at once, and per-state counters mark one selected when all real items
 * share its state. Call clear before discarding.
 */
package com.huawei.iview.templates.beans.threestate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class ThreeStateCombo extends JPanel
{
    /**
     * Identity tokens for the popup fill order; PopupPanel compares the passed value with ==
     * against LEFT_TO_RIGHT and treats anything else as top-to-bottom.
     */
    public static final Direction LEFT_TO_RIGHT = new Direction();
    public static final Direction UP_TO_DOWN = new Direction();
    private JTextField textField;
    private JLabel downLabel;
    /**
     * Built only later in the constructor, since it needs the items, column count and direction
     * arguments.
     */
    private PopupPanel popupPanel;
    private JPopupMenu popupMenu;
    private MouseListener popupMouseListener;
    private MouseListener stateMouseListener;
    private FunctionItemHandler functionItemHandler0;
    private FunctionItemHandler functionItemHandler1;
    private FunctionItemHandler functionItemHandler2;
    private StateChangePolicy policy;
    /**
     * When true, positions 0..2 of both popup arrays hold the function items, and every real item
     * sits 3 places further on.
     */
    private boolean isShowFunctionItem;
    /**
     * Count the real items in each state and are kept only when function items are shown; a
     * function label is marked selected when its counter reaches the real item count,
     * itemLabels.length - 3.
     */
    private int selectedCount;
    private int unselectedCount;
    private int originalCount;
    /**
     * Scratch reference reused by updateAll and StateMouseHandler while they update function
     * labels; its value means nothing between calls.
     */
    private ItemObject itemObjectTemp;
    /**
     * Supplies the captions of the three function items, loaded once when the class is
     * initialised.
     */
    static ResourceBundle resources = ResourceBundle.getBundle("com.huawei.iview.templates.beans.Res");
    /**
     * These follow the function-label positions: label 0 selects every item, 1 returns every item
     * to original, and 2 unselects every item.
     */
    private final int SELECT_ITEM = 0;
    private final int ORIGINAL_ITEM = 1;
    private final int UNSELECT_ITEM = 2;
    /**
     * The size overrides below pin the height to this value.
     */
    private static final int HEIGHT = 22;
    /**
     * Same string as the literal "Item" key used with putClientProperty and getClientProperty
     * throughout; all uses must stay equal, or the label-to-item lookup breaks.
     */
    private static final String ITEM_PROPERTY = "Item";





    ///////////////////////////////////////////////////////////////////////////////
    //Constructor
    public ThreeStateCombo(Object items[], int columnCount, Direction direction)
    {
        // Function items are off unless requested.
        this(items, columnCount, direction, false);
    }


    public ThreeStateCombo(Object items[], int columnCount, Direction direction, boolean isShowFunctionItem)
    {
        textField = new JTextField(15);
        downLabel = new JLabel(new ImageIcon(ThreeStateCombo.class.getResource("down.gif")));
        popupPanel = null;
        popupMenu = new JPopupMenu();
        popupMouseListener = new PopupMouseHandler(this);
        stateMouseListener = new StateMouseHandler(this);
        functionItemHandler0 = new FunctionItemHandler(this,0);
        functionItemHandler1 = new FunctionItemHandler(this,1);
        functionItemHandler2 = new FunctionItemHandler(this,2);
        policy = new DefaultPolicy();
        this.isShowFunctionItem = false;
        selectedCount = 0;
        unselectedCount = 0;
        originalCount = 0;
        itemObjectTemp = null;
        setLayout(new BorderLayout());
        Box box = Box.createHorizontalBox();
        box.add(textField);
        box.add(downLabel);
        box.add(Box.createHorizontalStrut(1));
        add(box, "Center");
        setBorder(BorderFactory.createEtchedBorder());
        textField.setEditable(false);
        // Registration lets the tool tip that updateTextField sets on the field actually appear.
        ToolTipManager.sharedInstance().registerComponent(textField);
        this.isShowFunctionItem = isShowFunctionItem;
        // Every ItemObject starts in ORIGINAL_STATE, so every real item counts as original; 14
        // items give originalCount 14.
        originalCount = items.length;
        popupPanel = new PopupPanel(items, columnCount, direction, isShowFunctionItem);
        popupMenu.add(popupPanel);
        textField.addMouseListener(popupMouseListener);
        downLabel.addMouseListener(popupMouseListener);
        // When function items are shown, labels 0..2 each get the handler for their own bulk
        // action. Every other label, and every label when they are off, shares the state-cycling
        // handler.
        for(int i = 0; i < popupPanel.itemLabels.length; i++)
            if(isShowFunctionItem && i < 3)
            {
                if(i == 0)
                    popupPanel.itemLabels[i].addMouseListener(functionItemHandler0);
                else
                if(i == 1)
                    popupPanel.itemLabels[i].addMouseListener(functionItemHandler1);
                else
                if(i == 2)
                    popupPanel.itemLabels[i].addMouseListener(functionItemHandler2);
            } else
            {
                popupPanel.itemLabels[i].addMouseListener(stateMouseListener);
            }

    }





    ///////////////////////////////////////////////////////////////////////////////
    //Getters & Setters
    public ItemObject[] getAllItems()
    {
        // Skips the three function items by copying the rest into a new array. Without function
        // items, the panel's own array is returned, so writes to it change the combo's items.
        if(isShowFunctionItem)
        {
            ItemObject itemObjects[] = new ItemObject[popupPanel.items.length - 3];
            System.arraycopy(popupPanel.items, 3, itemObjects, 0, popupPanel.items.length - 3);
            return itemObjects;
        } else
        {
            return popupPanel.items;
        }
    }

    /**
     * Sets a real item's state directly, without asking the policy. The index counts real items
     * from 0, so with function items on, index 0 maps to label 3.
     */
    public void setThreeComboState(int index, ItemState itemstate)
    {
        if(isShowFunctionItem)
            index += 3;
        JLabel labels[] = popupPanel.itemLabels;
        ItemObject item = (ItemObject)labels[index].getClientProperty("Item");
        ItemState oldstate = item.getState();
        // Moves one unit from the old state's counter to the new one. The old state's function
        // label is cleared first; the new state's label is marked selected only when every real
        // item now has that state, as when the 14th of 14 items becomes selected and label 0 turns
        // selected.
        if(isShowFunctionItem)
        {
            int realCount = labels.length - 3;
            if(oldstate == ItemState.SELECTED_STATE)
            {
                // The floor at zero keeps a counter from going negative.
                if(selectedCount > 0)
                    selectedCount--;
                setFunctionLabelState(0, ItemState.ORIGINAL_STATE);
            } else
            if(oldstate == ItemState.ORIGINAL_STATE)
            {
                if(originalCount > 0)
                    originalCount--;
                setFunctionLabelState(1, ItemState.ORIGINAL_STATE);
            } else
            {
                if(unselectedCount > 0)
                    unselectedCount--;
                setFunctionLabelState(2, ItemState.ORIGINAL_STATE);
            }
            if(itemstate == ItemState.SELECTED_STATE)
            {
                if(++selectedCount == realCount)
                    setFunctionLabelState(0, ItemState.SELECTED_STATE);
            } else
            if(itemstate == ItemState.ORIGINAL_STATE)
            {
                if(++originalCount == realCount)
                    setFunctionLabelState(1, ItemState.SELECTED_STATE);
            } else
            {
                if(++unselectedCount == realCount)
                    setFunctionLabelState(2, ItemState.SELECTED_STATE);
            }
        }
        // The item's stored state and its label icon change together, so the popup and the summary
        // agree.
        item.setState(itemstate);
        labels[index].setIcon(itemstate.getIcon());
        labels[index].repaint();
        updateTextField();
    }

    /**
     * Changes only a function label's item and icon; the counters and the real items stay as they
     * are.
     */
    private void setFunctionLabelState(int labelNo, ItemState state)
    {
        ItemObject functionItem = (ItemObject)popupPanel.itemLabels[labelNo].getClientProperty("Item");
        functionItem.setState(state);
        popupPanel.itemLabels[labelNo].setIcon(state.getIcon());
        popupPanel.itemLabels[labelNo].repaint();
    }





    ///////////////////////////////////////////////////////////////////////////////
    //Changing the Item State
    public StateChangePolicy getStateChangePolicy()
    {
        return policy;
    }

    /**
     * The new policy applies from the next click on a real item; setThreeComboState never consults
     * it.
     */
    public void setStateChangePolicy(StateChangePolicy policy0)
    {
        policy = policy0;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //Auto-setting the preferred, max and min size of combo
    public Dimension getPreferredSize()
    {
        // Width comes from the layout; only the height is forced to HEIGHT, so the combo stays one
        // line tall in layouts that honour these sizes.
        Dimension preferredDimension = super.getPreferredSize();
        preferredDimension.height = HEIGHT;
        return preferredDimension;
    }

    public Dimension getMaximumSize()
    {
        Dimension maximumDimension = super.getMaximumSize();
        maximumDimension.height = HEIGHT;
        return maximumDimension;
    }

    public Dimension getMinimumSize()
    {
        Dimension minimumDimension = super.getMinimumSize();
        minimumDimension.height = HEIGHT;
        return minimumDimension;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //Important method for GC
    public void clear()
    {
        // Undoes the listener and tool-tip registration made in the constructor; afterwards clicks
        // on the field, the arrow or any label do nothing.
        textField.removeMouseListener(popupMouseListener);
        downLabel.removeMouseListener(popupMouseListener);
        popupMouseListener = null;
        for(int i = 0; i < popupPanel.itemLabels.length; i++)
            popupPanel.itemLabels[i].removeMouseListener(stateMouseListener);
        // The function handlers were attached to labels 0..2 only when function items were shown.
        if(isShowFunctionItem)
        {
            popupPanel.itemLabels[0].removeMouseListener(functionItemHandler0);
            popupPanel.itemLabels[1].removeMouseListener(functionItemHandler1);
            popupPanel.itemLabels[2].removeMouseListener(functionItemHandler2);
        }
        stateMouseListener = null;
        ToolTipManager.sharedInstance().unregisterComponent(textField);
    }


    ///////////////////////////////////////////////////////////////////////////////
    //The Operations that when trigger function item
    private void updateAll(int FUNCTION_ITEM_NO)
    {
        // Applies one function item's bulk action. The matching counter is set to the real item
        // count (labels minus 3) and the other two to 0; the other two function labels go back to
        // original, and every real item takes the chosen state before the text is rebuilt. The
        // pressed label keeps whatever state FunctionItemHandler gave it.
        switch(FUNCTION_ITEM_NO)
        {
        case 0:
            selectedCount = popupPanel.itemLabels.length - 3;
            originalCount = 0;
            unselectedCount = 0;
            // Labels 1 and 2 are the other function items; label 0 is the one pressed.
            for(int j = 1; j < 3; j++)
            {
                itemObjectTemp = (ItemObject)popupPanel.itemLabels[j].getClientProperty("Item");
                itemObjectTemp.setState(ItemState.ORIGINAL_STATE);
                popupPanel.itemLabels[j].setIcon(ItemState.ORIGINAL_STATE.getIcon());
                popupPanel.itemLabels[j].repaint();
            }

            for(int j = 3; j < popupPanel.itemLabels.length; j++)
            {
                itemObjectTemp = (ItemObject)popupPanel.itemLabels[j].getClientProperty("Item");
                itemObjectTemp.setState(ItemState.SELECTED_STATE);
                popupPanel.itemLabels[j].setIcon(ItemState.SELECTED_STATE.getIcon());
                popupPanel.itemLabels[j].repaint();
            }

            updateTextField();
            break;
        case 1:
            selectedCount = 0;
            // The selected and unselected counts are zero, and every real item returns to
            // original.
            originalCount = popupPanel.itemLabels.length - 3;
            unselectedCount = 0;
            itemObjectTemp = (ItemObject)popupPanel.itemLabels[0].getClientProperty("Item");
            itemObjectTemp.setState(ItemState.ORIGINAL_STATE);
            popupPanel.itemLabels[0].setIcon(ItemState.ORIGINAL_STATE.getIcon());
            popupPanel.itemLabels[0].repaint();
            itemObjectTemp = (ItemObject)popupPanel.itemLabels[2].getClientProperty("Item");
            itemObjectTemp.setState(ItemState.ORIGINAL_STATE);
            popupPanel.itemLabels[2].setIcon(ItemState.ORIGINAL_STATE.getIcon());
            popupPanel.itemLabels[2].repaint();
            for(int j = 3; j < popupPanel.itemLabels.length; j++)
            {
                itemObjectTemp = (ItemObject)popupPanel.itemLabels[j].getClientProperty("Item");
                itemObjectTemp.setState(ItemState.ORIGINAL_STATE);
                popupPanel.itemLabels[j].setIcon(ItemState.ORIGINAL_STATE.getIcon());
                popupPanel.itemLabels[j].repaint();
            }

            updateTextField();
            break;
        case 2:
            selectedCount = 0;
            originalCount = 0;
            unselectedCount = popupPanel.itemLabels.length - 3;
            // Labels 0 and 1 are the other function items; label 2 keeps its state.
            for(int j = 0; j < 2; j++)
            {
                itemObjectTemp = (ItemObject)popupPanel.itemLabels[j].getClientProperty("Item");
                itemObjectTemp.setState(ItemState.ORIGINAL_STATE);
                popupPanel.itemLabels[j].setIcon(ItemState.ORIGINAL_STATE.getIcon());
                popupPanel.itemLabels[j].repaint();
            }

            for(int j = 3; j < popupPanel.itemLabels.length; j++)
            {
                itemObjectTemp = (ItemObject)popupPanel.itemLabels[j].getClientProperty("Item");
                itemObjectTemp.setState(ItemState.UNSELECTED_STATE);
                popupPanel.itemLabels[j].setIcon(ItemState.UNSELECTED_STATE.getIcon());
                popupPanel.itemLabels[j].repaint();
            }

            updateTextField();
            break;
        }
    }




    ///////////////////////////////////////////////////////////////////////////////
    //Tool tips
    private void updateTextField()
    {
        // Builds text such as "one1;two2;" from the selected real items in array order; every name
        // is followed by ';' and the function items are skipped.
        StringBuffer stringbuffer = new StringBuffer();
        ItemObject items[] = popupPanel.items;
        for(int i = 0; i < items.length; i++)
            if(!isShowFunctionItem || i >= 3)
                if(items[i].getState() == ItemState.SELECTED_STATE)
                {
                    stringbuffer.append(items[i].toString());
                    stringbuffer.append(';');
                }

        String s = stringbuffer.toString();
        textField.setText(s);
        // Moving the caret to 0 keeps the start of a long list visible in the 15-column field.
        textField.setCaretPosition(0);
        // An empty list clears the tool tip instead of showing an empty one.
        if("".equals(s))
            textField.setToolTipText(null);
        else
            textField.setToolTipText(s);
    }




    ///////////////////////////////////////////////////////////////////////////////
    //test !!!!!
    public static void main(String args[])
        throws Exception
    {
        // Manual test window: the buttons add a combo that fills its popup left to right or top to
        // bottom, each with function items and 2 columns.
        JFrame jframe = new JFrame();
        final String items[] = {
            "one1", "two2", "three3", "one4", "two5", "three6", "one7", "two8", "three9rtr", "oneq", 
            "twoa", "threez", "onep", "twos"
        };
        StringBuffer stringbuffer = new StringBuffer();
        int maxLength = 0;
        // Pads each name to 12 characters and starts a new line after every third, so "three9rtr"
        // (9 characters) gets 3 spaces.
        for(int i = 0; i < items.length; i++)
        {
            stringbuffer.append(items[i]);
            int space = items[i].length();
            for(int j = 0; j < 12 - space; j++)
                stringbuffer.append(' ');

            if(i % 3 == 2)
                stringbuffer.append("\n");
        }

        jframe.getContentPane().setLayout(new BorderLayout());
        final JTextArea itemTextArea = new JTextArea(stringbuffer.toString());
        itemTextArea.setEditable(false);
        itemTextArea.setBorder(BorderFactory.createEtchedBorder());
        jframe.getContentPane().add(itemTextArea, "South");
        final JPanel southPanel = new JPanel(new FlowLayout());
        final JButton leftToRightButton = new JButton("Left to right:");
        JButton upToDownButton = new JButton("Up to down:");
        ActionListener listener = new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                ThreeStateCombo combo = null;
                // Component 2 is the combo added by an earlier click; removing it keeps one combo
                // beside the two buttons.
                if(southPanel.getComponentCount() != 2)
                    southPanel.remove(2);
                if(e.getSource() == leftToRightButton)
                {
                    combo = new ThreeStateCombo(items, 2, ThreeStateCombo.LEFT_TO_RIGHT, true);
                    southPanel.add(combo);

                    // Prints 14, the real items, because getAllItems drops the three function
                    // items.
                    System.out.println(combo.getAllItems().length);
                    StringBuffer stringbuffer0 = new StringBuffer();
                    for(int i = 0; i < combo.getAllItems().length; i++)
                    {
                        // getAllItems runs again on each pass and returns a fresh copy every time.
                        stringbuffer0.append(combo.getAllItems()[i].toString()).append("  ");
                        if(i % 3 == 2)
                            stringbuffer0.append("\n");
                    }

                    System.out.println((new StringBuilder()).append("").append(stringbuffer0.toString()).toString());
                } else
                {
                    southPanel.add(new ThreeStateCombo(items, 2, ThreeStateCombo.UP_TO_DOWN, true));
                }
                southPanel.validate();
                southPanel.repaint();
            }

        };
        leftToRightButton.addActionListener(listener);
        upToDownButton.addActionListener(listener);
        southPanel.add(leftToRightButton);
        southPanel.add(upToDownButton);
        jframe.getContentPane().add(southPanel, "Center");
        jframe.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e)
            {
                System.exit(0);
            }

        });
        jframe.setSize(400, 400);
        jframe.setVisible(true);
    }








    ///////////////////////////////////////////////////////////////////////////////
    //Mouse Events
    private static class FunctionItemHandler extends MouseAdapter
    {
	    private final ThreeStateCombo combo;
        private int functionItemNo;


        /**
         * Each instance is bound to one function label, index 0..2, which it passes to updateAll.
         */
        FunctionItemHandler(ThreeStateCombo combo, int functionItemNo)
        {
		    this.combo = combo;
            this.functionItemNo = 0;
            this.functionItemNo = functionItemNo;
        }




        ///////////////////////////////////////////////////////////////////////////////
        //Operations for triggering functional items, and change the state of every single 
        public void mousePressed(MouseEvent e)
        {
            // Presses on a disabled combo, or with any button but the left, are ignored.
            if(!combo.isEnabled())
                return;
            if(!SwingUtilities.isLeftMouseButton(e))
                return;
            JLabel label = (JLabel)e.getSource();
            ItemObject item = (ItemObject)label.getClientProperty("Item");
            ItemState state = null;
            // Toggles the pressed label between selected and original, then runs the bulk action
            // whichever way the toggle went.
            if(item.getState() == ItemState.SELECTED_STATE)
                state = ItemState.ORIGINAL_STATE;
            else
                state = ItemState.SELECTED_STATE;
            item.setState(state);
            label.setIcon(state.getIcon());
            label.repaint();
            combo.updateAll(functionItemNo);
        }

    }



    private static class PopupMouseHandler extends MouseAdapter
    {
	    private final ThreeStateCombo combo;

	    private PopupMouseHandler(ThreeStateCombo combo)
	    {
		    this.combo = combo;
	    }


        public void mousePressed(MouseEvent e)
        {
            // Opens the popup at x 0, y 23 relative to the combo, just below its 22-pixel height.
            // Any mouse button opens it, and it opens even when the combo is disabled.
            combo.popupMenu.show(combo, 0, 23);
        }
    }



    /**
     * The private constructor limits instances to LEFT_TO_RIGHT and UP_TO_DOWN, so an identity
     * comparison is enough.
     */
    public static final class Direction
    {
        private Direction()
        {
        }
    }

    /**
     * Moves a real item to the state the current policy chooses on each left click, keeping the
     * counters and function labels in step when function items are shown.
     */
    private static class StateMouseHandler extends MouseAdapter
    {
	    private final ThreeStateCombo combo;


        private StateMouseHandler(ThreeStateCombo combo)
        {
            this.combo = combo;
        }



        ///////////////////////////////////////////////////////////////////////////////
        //Operations for normal items
        public void mousePressed(MouseEvent e)
        {
            if(!combo.isEnabled())
                return;
            if(!SwingUtilities.isLeftMouseButton(e))
                return;
            JLabel label = (JLabel)e.getSource();
            ItemObject item = (ItemObject)label.getClientProperty("Item");
            ItemState oldstate = item.getState();
            ItemState newstate = null;
            // Takes the item out of its old state's count and resets that state's function label,
            // since not every item can still share the old state.
            if(combo.isShowFunctionItem)
                if(oldstate == ItemState.SELECTED_STATE)
                {
                    if(combo.selectedCount > 0)
                        combo.selectedCount--;
                    combo.itemObjectTemp = (ItemObject)combo.popupPanel.itemLabels[0].getClientProperty("Item");
                    combo.itemObjectTemp.setState(ItemState.ORIGINAL_STATE);
                    combo.popupPanel.itemLabels[0].setIcon(ItemState.ORIGINAL_STATE.getIcon());
                    combo.popupPanel.itemLabels[0].repaint();
                } else
                if(oldstate == ItemState.ORIGINAL_STATE)
                {
                    if(combo.originalCount > 0)
                        combo.originalCount--;
                    combo.itemObjectTemp = (ItemObject)combo.popupPanel.itemLabels[1].getClientProperty("Item");
                    combo.itemObjectTemp.setState(ItemState.ORIGINAL_STATE);
                    combo.popupPanel.itemLabels[1].setIcon(ItemState.ORIGINAL_STATE.getIcon());
                    combo.popupPanel.itemLabels[1].repaint();
                } else
                {
                    if(combo.unselectedCount > 0)
                        combo.unselectedCount--;
                    combo.itemObjectTemp = (ItemObject)combo.popupPanel.itemLabels[2].getClientProperty("Item");
                    combo.itemObjectTemp.setState(ItemState.ORIGINAL_STATE);
                    combo.popupPanel.itemLabels[2].setIcon(ItemState.ORIGINAL_STATE.getIcon());
                    combo.popupPanel.itemLabels[2].repaint();
                }
            // The policy sees the old state, still stored on the item; DefaultPolicy, for example,
            // turns ORIGINAL into SELECTED.
            newstate = combo.policy.next(item.getState());
            // Adds the item to its new state's count. When that count equals the real item count,
            // the function label for that state is marked selected; for example, the 14th of 14
            // items becoming unselected marks label 2.
            if(combo.isShowFunctionItem)
                if(newstate == ItemState.SELECTED_STATE)
                {
                    combo.selectedCount++;
                    if(combo.selectedCount == combo.popupPanel.itemLabels.length - 3)
                    {
                        combo.itemObjectTemp = (ItemObject)combo.popupPanel.itemLabels[0].getClientProperty("Item");
                        combo.itemObjectTemp.setState(ItemState.SELECTED_STATE);
                        combo.popupPanel.itemLabels[0].setIcon(ItemState.SELECTED_STATE.getIcon());
                        combo.popupPanel.itemLabels[0].repaint();
                    }
                } else
                if(newstate == ItemState.ORIGINAL_STATE)
                {
                    combo.originalCount++;
                    if(combo.originalCount == combo.popupPanel.itemLabels.length - 3)
                    {
                        combo.itemObjectTemp = (ItemObject)combo.popupPanel.itemLabels[1].getClientProperty("Item");
                        combo.itemObjectTemp.setState(ItemState.SELECTED_STATE);
                        combo.popupPanel.itemLabels[1].setIcon(ItemState.SELECTED_STATE.getIcon());
                        combo.popupPanel.itemLabels[1].repaint();
                    }
                } else
                {
                    combo.unselectedCount++;
                    if(combo.unselectedCount == combo.popupPanel.itemLabels.length - 3)
                    {
                        combo.itemObjectTemp = (ItemObject)combo.popupPanel.itemLabels[2].getClientProperty("Item");
                        combo.itemObjectTemp.setState(ItemState.SELECTED_STATE);
                        combo.popupPanel.itemLabels[2].setIcon(ItemState.SELECTED_STATE.getIcon());
                        combo.popupPanel.itemLabels[2].repaint();
                    }
                }
            // The item is updated only after the counters, which depend on the old state read
            // earlier.
            item.setState(newstate);
            label.setIcon(newstate.getIcon());
            label.repaint();
            combo.updateTextField();
        }

    }




    ///////////////////////////////////////////////////////////////////////////////
    //Inner static classes
    private static class PopupPanel extends JPanel
    {
        /**
         * Parallel arrays: itemLabels[i] shows items[i] and carries it as the "Item" client
         * property, with indices 0..2 holding the function items when they are shown.
         */
        JLabel itemLabels[];
        ItemObject items[];

        /**
         * columnCount must be at least 1, since the row count is found by dividing by it.
         */
        PopupPanel(Object items0[], int columnCount, Direction direction, boolean isShowFunctionItem)
        {
            itemLabels = null;
            items = null;
            // The three function captions come from the resource bundle; the alignment value 2 is
            // SwingConstants.LEFT.
            if(isShowFunctionItem)
            {
                itemLabels = new JLabel[items0.length + 3];
                items = new ItemObject[items0.length + 3];
                items[0] = new ItemObject(ThreeStateCombo.resources.getString("SELECT ALL"));
                itemLabels[0] = new JLabel(items[0].toString(), items[0].getState().getIcon(), 2);
                itemLabels[0].putClientProperty("Item", items[0]);
                items[1] = new ItemObject(ThreeStateCombo.resources.getString("CLEAR ALL"));
                itemLabels[1] = new JLabel(items[1].toString(), items[1].getState().getIcon(), 2);
                itemLabels[1].putClientProperty("Item", items[1]);
                items[2] = new ItemObject(ThreeStateCombo.resources.getString("GRAY ALL"));
                itemLabels[2] = new JLabel(items[2].toString(), items[2].getState().getIcon(), 2);
                itemLabels[2].putClientProperty("Item", items[2]);
            } else
            {
                itemLabels = new JLabel[items0.length];
                items = new ItemObject[items0.length];
            }
            int startItemNo = 0;
            if(isShowFunctionItem)
                startItemNo = 3;
            // Starts at startItemNo so real items follow the function items, wrapping each element
            // in a new ItemObject.
            for(int i = startItemNo; i - startItemNo < items0.length; i++)
            {
                items[i] = new ItemObject(items0[i - startItemNo]);
                itemLabels[i] = new JLabel(items[i].toString(), items[i].getState().getIcon(), 2);
                itemLabels[i].putClientProperty("Item", items[i]);
            }

            int Icount = 0;
            if(isShowFunctionItem)
                Icount = 3 + items0.length;
            else
                Icount = items0.length;
            // Rows round up: 17 labels (14 items plus 3) in 2 columns give 8 rows with remainder
            // 1, so 9 rows.
            int I_rowCount = Icount / columnCount;
            if(Icount % columnCount != 0)
                I_rowCount++;
            int I_columnCount = columnCount;
            JLabel labels[][] = new JLabel[I_rowCount][I_columnCount];
            if(direction == ThreeStateCombo.LEFT_TO_RIGHT)
            {
                int I_count = 0;
                for(int i = 0; i < I_rowCount; i++)
                {
                    for(int j = 0; j < I_columnCount; j++)
                    {
                        // Row-major order: label k goes to row k / columns and column k % columns,
                        // and cells past the last label stay null.
                        int k = i * I_columnCount + j;
                        if(k < itemLabels.length)
                            labels[i][j] = itemLabels[k];
                    }

                }

            } else
            {
                int I_count = 0;
                for(int j = 0; j < I_columnCount; j++)
                {
                    for(int i = 0; i < I_rowCount; i++)
                    {
                        // Column-major order: with 9 rows, column 0 holds labels 0..8 and column 1
                        // holds 9..16, leaving the last cell empty.
                        int k = j * I_rowCount + i;
                        if(k < itemLabels.length)
                            labels[i][j] = itemLabels[k];
                    }

                }

            }
            setLayout(new GridBagLayout());
            // Each filled cell is placed at gridx j, gridy i with a 1-pixel inset; 17 and 2 are
            // GridBagConstraints.WEST and HORIZONTAL, so labels sit at the left and stretch to the
            // column width.
            for(int j = 0; j < I_columnCount; j++)
            {
                for(int i = 0; i < I_rowCount; i++)
                    if(labels[i][j] != null)
                        add(labels[i][j], new GridBagConstraints(j, i, 1, 1, 0.0D, 0.0D, 17, 2, new Insets(1, 1, 1, 1), 0, 0));

            }

        }
    }


}
