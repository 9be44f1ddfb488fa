package com.huawei.ilmt.common.util.configpanel;

import com.huawei.ilmt.common.util.configpanel.event.DirtyEvent;
import com.huawei.ilmt.common.util.configpanel.event.DirtyListener;
import com.huawei.ilmt.common.util.configpanel.event.OperationEvent;
import com.huawei.ilmt.common.util.configpanel.event.OperationListener;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class is the group panel object which holds several operation pages.
 * 
 */

public class GroupPanel extends JPanel implements DirtyListener, OperationListener
{

   /**
    * 
    * It is used when it comes to weightx, the button's weightx property is set
    * to this
    * value.
    */
   private static final double weightXSize = 2.0d;

   /**
    * 
    * It is used when it comes to weighty, the button's weighty property is set
    * to this
    * value.
    */
   private static final double weightYSize = 1.0d;

   /**
    * 
    * Initial capacity of the component vector.
    */
   private static final int INITIAL_CAPACITY = 10;

   /**
    * 
    * Suffix appended to the button text of a dirty operation page.
    */
   private static final String AST = " *";

   /**
    * 
    * It is used by the page of group panel's index.
    */
   private int groupPageIndex;

   /**
    * 
    * It is used by record the current expand page index.
    */
   private int expandPageIndex;

   /**
    * 
    * It is used by model which it will depend on.
    */
   private ConfigPanelModel model;

   /**
    * 
    * It is used by store the components of group page( JButton, ParamTabbed).
    */
   private Vector componentVector = new Vector(INITIAL_CAPACITY);

   /**
    * 
    * This constructs the GroupPanel for the ConfigurePanel.
    * 
    * @param groupIndex
    *           This GroupPanel's index of ConfigPanel.
    * @param model
    *           Describes the domain model of one group page's operation pages.
    */
   public GroupPanel(int groupIndex, ConfigPanelModel model) {
      super(true);
      this.groupPageIndex = groupIndex;
      this.model = model;
      initialize();
   }

   /**
    * 
    * initialize the layout of Group Panel.
    */
   private void initialize() {
      this.setLayout(new GridBagLayout());
   }

   /**
    * 
    * dispatch all event about operation page button.
    * 
    * @param operIndex
    *           Indicates the relative button.
    */
   private void operationButtonEvent(int operIndex) {
      // The model must be an AbstractConfigPanelModel, or this cast throws ClassCastException.
      AbstractConfigPanelModel aModel = (AbstractConfigPanelModel) model;
      aModel.fireOperationStateChanged(groupPageIndex, operIndex);
   }

   /**
    * 
    * insert a operation page's User Interface into the GroupPanel.
    * 
    * @param operIndex
    *           Indicates the relative button.
    */
   public void insertOperationPageUI(final int operIndex) {
      AbstractConfigPanelModel aModel = (AbstractConfigPanelModel) model;
      // This runs on every insert, so this panel is passed to the model once for each inserted
      // page.
      aModel.addDirtyListener(this);
      aModel.addOperationListener(this);

      String name = model.getOperationPageName(this.groupPageIndex, operIndex);
      final JButton button = new JButton(name);
      button.setActionCommand(name);

      ParamTabbed tabbed = new ParamTabbed(this.groupPageIndex, operIndex, this.model);
      // Pages start hidden; operationChanged shows only the selected one.
      tabbed.setVisible(false);

      final Object comp[] = new Object[] { button, tabbed };
      // Each slot holds {button, tabbed}, and its position is the operation index. operIndex must
      // be between 0 and the current size. Nothing is added to the panel here; reloadComponents
      // does the layout.
      componentVector.insertElementAt(comp, operIndex);

      // add event listener for all operation page button.
      button.addActionListener(new java.awt.event.ActionListener()
      {

         public void actionPerformed(java.awt.event.ActionEvent e) {
            operationButtonEvent(componentVector.indexOf(comp));
         }
      });

      // add mouse event listener for all operation page button.
      button.addMouseListener(new java.awt.event.MouseAdapter()
      {

         final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);

         final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();

         public void mouseEntered(java.awt.event.MouseEvent e) {
            button.setCursor(HAND_CURSOR);
         }

         public void mouseExited(java.awt.event.MouseEvent e) {
            button.setCursor(DEFAULT_CURSOR);
         }

         public void mousePressed(java.awt.event.MouseEvent e) {
            // A right press selects the page the same way a click does, because JButton fires its
            // action only for the left button.
            if (MouseEvent.BUTTON3 == e.getButton()) {

               operationButtonEvent(componentVector.indexOf(comp));
            }
         }

         /**
          * 
          * When the right mouse button is released, move the mouse pointer to
          * the next operation page button.
          */
         @Override
         public void mouseReleased(MouseEvent e) {
            try {
               if (MouseEvent.BUTTON3 == e.getButton()) {
                  // Creating the Robot can throw AWTException, and getLocationOnScreen throws if
                  // the button is not showing. Both cases are only traced.
                  Robot robot = new Robot();

                  // This wraps to the first button after the last: with three pages, releasing on
                  // page 2 moves the pointer to page 0. The index is this page's current position.
                  int nextIndex = componentVector.indexOf(comp) + 1;
                  nextIndex = (nextIndex >= componentVector.size()) ? 0 : nextIndex;
                  JButton nextButton = getControlButton(nextIndex);

                  Point absLocation = nextButton.getLocationOnScreen();
                  int bWidth = nextButton.getWidth();
                  int bHeight = nextButton.getHeight();
                  // The pointer moves to the centre of the next button, in screen coordinates.
                  robot.mouseMove(absLocation.x + bWidth / 2, absLocation.y + bHeight / 2);
               }
            } catch (Exception roe) {
               DebugTracer.trace(DebugTracer.EXCEPTION, "GroupPanel", "mouseReleased()", roe.getMessage());
            }
         }

      });

   }

   /**
    * 
    * This removes the Operation Page User Interface from the GroupPanel.
    * 
    * @param operIndex
    *           Indicates the relative button.
    */
   public void removeOperationPageUI(int operIndex) {

      Object comp[] = (Object[]) componentVector.elementAt(operIndex);
      // Removal shifts every later page down one index.
      componentVector.removeElementAt(operIndex);

      Component button = (Component) comp[0];
      Component tabbed = (Component) comp[1];

      button.setVisible(false);
      button.setVisible(false);

      this.remove(button);
      this.remove(tabbed);
   }

   /**
    * 
    * This updates the relative operation page User Interface.
    * 
    * @param operIndex
    *           Indicates the relative button.
    */
   public void updateOperationPageUI(int operIndex) {
      String name = model.getOperationPageName(this.groupPageIndex, operIndex);

      Object comp[] = null;
      JButton button = null;

      int size = this.componentVector.size();
      // An operIndex outside the list changes nothing.
      for (int i = 0; i < size; i++) {
         if (i == operIndex) {
            comp = (Object[]) componentVector.elementAt(i);
            button = (JButton) comp[0];
            button.setText(name);
         }
      }
   }

   /**
    * 
    * reload all components of the Group Page.
    * 
    */
   protected void reloadComponents() {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();

      JButton button = null;
      ParamTabbed tabbed = null;
      Object comp[] = null;
      int size = this.componentVector.size();
      for (int i = 0; i < size; i++) {
         comp = (Object[]) componentVector.elementAt(i);
         button = (JButton) comp[0];
         tabbed = (ParamTabbed) comp[1];
         gridBagConstraints.gridx = 0;
         // Each page takes two grid rows, button then tabs, so page 2 uses rows 4 and 5. One
         // constraints object is reused because add copies the constraints.
         gridBagConstraints.gridy = i * 2;
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.weightx = weightXSize;
         // Buttons get no vertical weight, so extra height goes to the tab panes.
         gridBagConstraints.weighty = 0.0;
         this.add(button, gridBagConstraints);

         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = i * 2 + 1;
         gridBagConstraints.fill = GridBagConstraints.BOTH;
         gridBagConstraints.weightx = weightXSize;
         gridBagConstraints.weighty = weightYSize;
         this.add(tabbed, gridBagConstraints);
      }
   }

   /**
    * 
    * Listens for the state of operation page changed in the model,
    * when the operation page be dirty, change the operation button's text
    * with '*' extra string.
    * 
    * @param e
    *           dirty event.
    */
   public void dirtyChanged(DirtyEvent e) {
      int gIndex = e.getGroupPageIndex();
      int oIndex = e.getOperPageIndex();
      boolean isDirty = e.isDirty();

      // Events for other group pages are ignored.
      if (gIndex != this.groupPageIndex) { return; }

      Object comp[] = null;
      JButton button = null;

      String text = null;
      int size = this.componentVector.size();
      int i = 0;
      while (i < size) {
         if (i == oIndex) {
            comp = (Object[]) componentVector.elementAt(i);
            button = (JButton) comp[0];
            text = model.getOperationPageName(gIndex, oIndex);
            // The text is rebuilt from the model name each time, so the " *" suffix never doubles.
            button.setText(isDirty ? (new StringBuffer().append(text).append(AST).toString()) : text);
            break;
         }
         i++;
      }
   }

   /**
    * 
    * Listens for the state of operation page changed in the model,when the
    * operation page change, set the current page be visible and
    * the model's current operation page index, the new page be the expand
    * operation page of group page.
    * 
    * @param e
    *           operation event.
    */
   public void operationChanged(OperationEvent e) {
      int gIndex = e.getGroupPageIndex();
      int oIndex = e.getOperPageIndex();

      if (gIndex != this.groupPageIndex) { return; }

      Object[] comp = null;
      ParamTabbed tabbed = null;

      int size = this.componentVector.size();
      for (int i = 0; i < size; i++) {
         comp = (Object[]) componentVector.elementAt(i);
         tabbed = (ParamTabbed) comp[1];
         // Only the selected page is shown. An index outside the list hides every page.
         tabbed.setVisible(i == oIndex);
      }

      AbstractConfigPanelModel aModel = (AbstractConfigPanelModel) model;
      aModel.setCurrentOperPageIndex(oIndex);
      this.setExpandPageIndex(oIndex);

      // The submit button follows the model's isPageEditable for this page. This panel must sit
      // two containers below a ConfigPanel, or the cast throws.
      boolean isEnabled = aModel.isPageEditable(this.groupPageIndex, oIndex, 0);
      ((ConfigPanel) this.getParent().getParent()).getSubmitButton().setEnabled(isEnabled);

   }

   /**
    * 
    * Get the Operation Page's ParamTabbed object in the Group Panel.
    * 
    * @param operPageIndex
    *           The index of the operation page.
    * @return operation page's ParamTabbed object.
    */
   public ParamTabbed getParamTabbedAt(int operPageIndex) {
      Object[] comp = (Object[]) componentVector.elementAt(operPageIndex);
      return (ParamTabbed) comp[1];
   }

   /**
    * 
    * Get the expand page index of the group panel of ConfigPanel.
    * 
    * @return expandPageIndex The expand page index of the operation page in the
    *         group panel.
    */
   public final int getExpandPageIndex() {
      return expandPageIndex;
   }

   /**
    * 
    * Set corresponding operation expand page by the index in the Group Page.
    * 
    * @param i
    *           The operation page index.
    */
   public final void setExpandPageIndex(int i) {
      expandPageIndex = i;
   }

   /**
    * 
    * Get the count of the operation page in the group panel.
    * 
    * @return The count of the operation page.
    */
   public int getOperationPageCount() {
      return componentVector.size();
   }

   /**
    * 
    * get the JButton of the control button object.
    * 
    * @param operPageIndex
    *           The index of the operation page.
    * @return button The relative control button component.
    */
   public JButton getControlButton(int operPageIndex) {
      Object[] comp = (Object[]) componentVector.elementAt(operPageIndex);
      return (JButton) comp[0];
   }

   /**
    * 
    * get the expand page's control Button object.
    * 
    * @return button The expand page's control button component.
    */
   public JButton getExpandButton() {
      // expandPageIndex stays 0 until operationChanged sets it, so at least one page must exist.
      Object[] comp = (Object[]) componentVector.elementAt(this.getExpandPageIndex());
      return (JButton) comp[0];
   }

}
