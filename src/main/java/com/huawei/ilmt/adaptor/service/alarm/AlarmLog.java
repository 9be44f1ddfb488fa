/*
 * A Swing query panel for alarms by equipment location. It builds six labelled checkable
 * components, lays them out in two sub-panels, and then applies each component's availability,
 * initial selection, value range and cascaded actions as reported by the adaptor manager. Triggers
 * and the components they affect are kept in a tree so that saved values are restored with each
 * trigger set before its targets. Only components reported as available are stored in
 * availableComponentParameter. That map feeds the saved state, the input check and the list of
 * name/value query pairs.
 */
package com.huawei.ilmt.adaptor.service.alarm;

import com.huawei.ilmt.adaptor.service.alarm.conf.AlarmRes;
import com.huawei.ilmt.adaptor.service.alarm.ui.CascadedActionSupported;
import com.huawei.ilmt.adaptor.service.alarm.ui.CheckableCombobox;
import com.huawei.ilmt.adaptor.service.alarm.ui.CheckableComponent;
import com.huawei.ilmt.adaptor.service.alarm.ui.CheckableList;
import com.huawei.ilmt.adaptor.service.alarm.ui.CheckableTextField;
import com.huawei.ilmt.adaptor.service.alarm.uitility.ExtendedTreeNode;
import com.huawei.ilmt.extern.service.alarm.basedialog.LmtAlarmBasePanel;
import com.huawei.ilmt.extern.service.alarm.struct.LmtAlarmExtQueryPair;
import com.huawei.ilmt.service.alarm.util.LmtAlarmAdaptorMgr;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class AlarmLog extends LmtAlarmBasePanel {
    // constructed method

    /**
     * initial the class and the sub class
     *
     * @param serializedData
     *            Object Is the query parameter setting previously.
     */
    public AlarmLog(Object serializedData) {
        // invoke super class constructed method
        super(serializedData);

        // initialize resources about the detail alarm panel.
        try {
            // Resources must load before initNameComponentMap, which reads every label from res;
            // if loading fails, res stays null and the second try block below logs the resulting
            // exception instead.
            AlarmRes.initResource();
            res = AlarmRes.getInstance();
        } catch (Exception e) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "public class AlarmLog extends LmtAlarmBasePanel",
                    "public AlarmLog(Object serializedData)",
                    "AlarmRes initError:" + e.toString());
        }
        // initialize the components, the layout and the saved query
        // condition.
        try {
            // The order matters: jbInit and setProperties both read nameComponentMap,
            // setProperties fills availableComponentParameter and the cascade tree, and
            // setUserData needs that tree; an exception in any step skips all later steps.
            initNameParameterMap();
            initNameComponentMap();
            jbInit();
            setProperties();
            setUserData(serializedData);
        } catch (Exception e) {
            DebugTracer.trace(
                    DebugTracer.EXCEPTION,
                    "public class AlarmLog extends LmtAlarmBasePanel",
                    "public AlarmLog(Object serializedData)",
                    "Drawing initError:" + e.toString());
        }
    }

    // getUserData
    /**
     * get data of modifying query condition. If needed, override it.
     *
     * @return Object
     */
    public Object getUserData() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "public class AlarmLog extends LmtAlarmBasePanel",
                "public Object getUserData()", "availableComponentParameter's size:"
                        + availableComponentParameter.size());
        // Only available components are saved, so a component made unavailable by setProperties
        // never appears in the returned map.
        Iterator keyIterator = availableComponentParameter.keySet().iterator();
        CheckableComponent currentComponent = null;
        String name = null;
        ArrayList valueList = null;
        // init the size of map with the size of availableComponentParameter
        HashMap userData = new HashMap(availableComponentParameter.size());
        while (keyIterator.hasNext()) {
            name = new String((String) keyIterator.next());
            currentComponent = (CheckableComponent) availableComponentParameter
                    .get(name);
            // Init the size of array list
            valueList = new ArrayList();
            // Each entry is a two-element list, the value string at index 0 and the selection flag
            // at index 1; setUserData reads them back by these indices.
            valueList.add(new String(currentComponent.getValue()));
            valueList.add(new Boolean(currentComponent.isSelected()));
            userData.put(name, valueList);
        } //End while
        return userData;
    }

    /**
     * Restores the saved values when no cascaded actions are configured.
     *
     * @param userData:
     *            HashMap
     */
    private void setUserDataWithoutCascadedActionSupport(HashMap userData) {
        // Every key must name a component in nameComponentMap, since the looked-up component is
        // used without a null check.
        Iterator keyIterator = userData.keySet().iterator();
        String name = "";
        ArrayList valueList = null;
        CheckableComponent currentComponent = null;
        while (keyIterator.hasNext()) {
            name = (String) keyIterator.next();
            valueList = (ArrayList) userData.get(name);
            currentComponent = (CheckableComponent) nameComponentMap.get(name);
            currentComponent.setSelected(((Boolean) valueList.get(1))
                    .booleanValue()); // Should firstly be setSelected,
            // otherwise the data will not come into
            // textfield.
            currentComponent.setValue((String) valueList.get(0));
        }
    }

    /**
     * Set the saved query condition into each component. If serializedData is not null, get the data into it's visual controls so that provide a modifying query condition
     * which is the same as last query.
     *
     * @param serializedData
     *            Object
     */
    private void setUserData(Object serializedData) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "public class AlarmLog extends LmtAlarmBasePanel",
                "public Object setUserData()", "availableComponentParameter:"
                        + serializedData);
        // A null argument means there is no earlier query, so the components keep the state set by
        // setProperties.
        if (null != serializedData) {
            HashMap userData = null;
            try {
                // A non-HashMap argument, or entries whose elements are not a String and a
                // Boolean, raises ClassCastException, which is caught below; values restored
                // before that point stay in place.
                userData = (HashMap) serializedData;
                // An empty tree means no component registered a cascaded action, so plain map
                // order is enough.
                if (0 == actionSequenceRoot.getChildCount()) {
                    // NO Operation is affected by others.
                    setUserDataWithoutCascadedActionSupport(userData);
                } else {
                    // Breadth-first order visits each trigger before the components it affects.
                    // Names that are not tree nodes are restored afterwards.
                    Enumeration breadthFirst = actionSequenceRoot
                            .breadthFirstEnumeration();
                    // Names are removed from this copy as the tree is walked. For example, with
                    // saved names A, B and C and a tree holding only A and B, A and B are restored
                    // in tree order and the copy then holds only C.
                    HashMap remaining = new HashMap(userData);
                    String name = "";
                    ArrayList valueList = null;
                    CheckableComponent currentComponent = null;
                    while (breadthFirst.hasMoreElements()) {
                        name = (String) ((ExtendedTreeNode) breadthFirst
                                .nextElement()).getUserObject();
                        // A name that occurs in more than one tree node is restored each time it
                        // is visited, and removing it from the copy again has no effect.
                        if (userData.containsKey(name)) {
                            remaining.remove(name);
                            valueList = (ArrayList) userData.get(name);
                            currentComponent = (CheckableComponent) nameComponentMap
                                    .get(name);
                            currentComponent.setSelected(((Boolean) valueList
                                    .get(1)).booleanValue()); // Should firstly
                            // be setSelected,
                            // otherwise the
                            // data will not
                            // come into
                            // textfield.
                            currentComponent
                                    .setValue((String) valueList.get(0));
                        }
                    }
                    // Components outside the cascade tree have no ordering need and are restored
                    // last.
                    setUserDataWithoutCascadedActionSupport(remaining);
                }
                // release the resource.
                ((HashMap) serializedData).clear();
            } catch (ClassCastException ccex) {
                DebugTracer
                        .trace(
                                3,
                                "public class AlarmLog extends LmtAlarmBasePanel",
                                "private void setUserData(Object serializedData)",
                                "ClassCastException:" + ccex.toString());
                DebugTracer.trace(ccex);
            }
        }
    }

    // Method jbInit
    // initial layout
    private void jbInit() throws Exception {
        DebugTracer
                .trace(1,
                        "public class AlarmLog extends LmtAlarmBasePanel",
                        "private void jbInit() throws Exception",
                        "entern jbInit()");

        // An etched border with a white highlight and a grey shadow, titled with the resource
        // string strPhysicalPanel.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, ALARM_BORDER_COLOR), res
                .getString("strPhysicalPanel"));

        jPanelBoardLocation.setPreferredSize(new Dimension(160, 200));
        jPanelBoardLocation.setOpaque(true);
        jPanelBoardLocation.setMinimumSize(new Dimension(180, 240));
        jPanelBoardLocation.setBorder(null);
        jPanelBoardLocation.setLayout(new GridBagLayout());

        // Rows 0 to 4 of the left panel. BoardType goes into rightPanel instead.
        allocateComponentInPanel(0, "CabinetNo", jPanelBoardLocation);
        // Each call puts one component's check box in column 0 and its content in column 1 of the
        // given row.
        allocateComponentInPanel(1, "SubrackNo", jPanelBoardLocation);
        allocateComponentInPanel(2, "SlotNo", jPanelBoardLocation);
        allocateComponentInPanel(3, "BoardPlace", jPanelBoardLocation);
        allocateComponentInPanel(4, "MediaGatewayNo", jPanelBoardLocation);

        BorderedPanel.setBorder(titledBorder1);
        BorderedPanel.setDebugGraphicsOptions(0);
        BorderedPanel.setLayout(LayoutWhole);

        setLayout(gridBagLayout1);

        rightPanel.setBorder(null);
        rightPanel.setDebugGraphicsOptions(0);
        rightPanel.setMinimumSize(CheckableList.LIST_SIZE);
        rightPanel.setPreferredSize(new Dimension(140, 240));
        rightPanel.setLayout(new BorderLayout());

        setDebugGraphicsOptions(0);
        setMaximumSize(new Dimension(2147483647, 2147483647));
        setMinimumSize(new Dimension(350, 200));
        setOpaque(true);
        setPreferredSize(new Dimension(350, 240));
        setRequestFocusEnabled(true);

        // BoardType is placed in its own panel, with its check box above its content, instead of
        // in a grid row like the others.
        rightPanel.add(
                ((CheckableComponent) nameComponentMap.get("BoardType"))
                .getCheckBox(), BorderLayout.NORTH);
        rightPanel.add(
                ((CheckableComponent) nameComponentMap.get("BoardType"))
                .getContentPane(), BorderLayout.CENTER);

        // The right panel sits in column 1 with horizontal weight 0.6, while the left panel sits
        // in column 0 with weight 1 and spans two rows, so extra width is split 1 to 0.6 in favour
        // of the location fields.
        BorderedPanel.add(rightPanel, new GridBagConstraints(1, 0, 1, 1, 0.6,
                1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 10, 10), 0, 0));

        BorderedPanel.add(jPanelBoardLocation,
                new GridBagConstraints(0, 0, 1, 2, 1, 1,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 10, 0, 10), 0, 0));

        // The internal padding of 76 by 64 pixels enlarges the bordered panel's minimum and
        // preferred size beyond that of its contents.
        this.add(BorderedPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
                10, 15, 15, 15), 76, 64));
    }

    /**
     * According to the component properties from the adaptor manager, initialize the availability, the selection and the cascading actions of every
     * component.
     * <p/>
     * Only available components are stored for the query.
     */
    private void setProperties() {
        Iterator componentIterator = nameComponentMap.keySet().iterator();
        // One vector is reused for every component and cleared at the start of each pass, so
        // values.get(0) always holds the range fetched for the current component.
        Vector values = new Vector(1);
        String name = "";
        CheckableComponent currentComponent = null;
        boolean isAvail = false;
        boolean isEditable = false;

        DebugTracer
                .trace(1,
                        "public class AlarmLog extends LmtAlarmBasePanel",
                        "private void jbInit() throws Exception",
                        "initComponentsProperties");
        try {
            //Set the availiable and selected status of components.
            while (componentIterator.hasNext()) {
                values.clear();
                name = (String) componentIterator.next();
                currentComponent = (CheckableComponent) nameComponentMap
                        .get(name);
                // Both flags are looked up by component name; availability decides whether the
                // component is stored for the query, and the editable flag becomes its initial
                // check-box selection.
                isAvail = adaptorMgr.isComponentPropertySet(name,
                        "ComponentEnable");
                isEditable = adaptorMgr.isComponentPropertySet(name,
                        "ComponentEditable");
                currentComponent.setAvail(isAvail);
                currentComponent.setSelected(isEditable);
                // Create the cascading operating tree.
                if (nameComponentMap.get(name) instanceof CascadedActionSupported) {

                    //Get the configuration from the adaptor manager.
                    cascadedActionConf.clear();
                    adaptorMgr.getCascadedActionConf(name, cascadedActionConf);
                    ((CascadedActionSupported) nameComponentMap.get(name))
                            .initCascadedActionConf(cascadedActionConf);

                    Set targets = ((CascadedActionSupported) nameComponentMap
                            .get(name)).getAffectedComponents();
                    // Triggers are added to the tree in the iteration order of a HashMap, so which
                    // branch of setCascadeActionSequence a trigger takes depends on that order. A
                    // thrown UnsupportedOperationException ends the loop, and the remaining
                    // components are then left without properties and outside
                    // availableComponentParameter.
                    setCascadeActionSequence(name, targets);
                }
                // If the component is in available status, put it into storage!
                if (isAvail) {
                    // The range is read from the first element of values; if the call leaves the
                    // vector empty, get(0) throws and the generic catch below ends the loop.
                    adaptorMgr.isCmpnntTextSetted(name, values);
                    currentComponent.setRange((String) values.get(0));
                    // Only this map is read by getUserData, checkParaValid and getParams, so
                    // unavailable components never reach the query.
                    availableComponentParameter.put(name, currentComponent);
                } else {
                    // otherwise delete the prompt.
                    currentComponent.setToolTipText(null);
                }
            }
        } catch (UnsupportedOperationException uoEx) {
            // Either catch ends the whole loop; components already handled keep their settings.
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "AlarmLog",
                    "private void setProperties()",
                    "Initialize component sequence Error: " + uoEx.toString());
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "AlarmLog",
                    "private void setProperties()",
                    "ComponentScreening Exception: " + ex.toString());
            DebugTracer.trace(ex);
        }
    }

    /**
     * Initialize the operation tree, so that when a component was operated, the affected components can refresh automatically.
     *
     * @param triggerName
     *            name of the component which triggers the refresh.
     * @param targets
     *            names of the affected components.
     */
    void setCascadeActionSequence(String triggerName, Set targets) {

        ExtendedTreeNode currentNode = null;
        // A single node is created for the trigger and reused in every branch below, so all of the
        // trigger's targets share it as their parent.
        ExtendedTreeNode intermediateNode = new ExtendedTreeNode(triggerName);
        Iterator currentTarget = targets.iterator();

        // First trigger: its node goes directly under the root and each target becomes its child.
        // With an empty target set, nothing is added and the tree stays empty.
        if (0 == actionSequenceRoot.getChildCount()) {
            // root node is a empty node.
            // the first trigger is put under the root and its targets under it.
            while (currentTarget.hasNext()) {
                actionSequenceRoot.add(intermediateNode);
                currentNode = intermediateNode;
                currentNode.add(new ExtendedTreeNode(currentTarget.next()));
            }
        } else {
            //First find out whether the node has already existed!
            currentNode = actionSequenceRoot.searchAmongDescendantNodes(triggerName);
            // The trigger already exists somewhere below the root, so its new targets are appended
            // as children there; existing nodes with the same target names elsewhere are not
            // moved.
            if (null != currentNode) {
                while (currentTarget.hasNext()) {                                                               // the node already exists
                    currentNode.add(new ExtendedTreeNode(currentTarget.next()));    // insert target nodes in.
                }
            } else {
                // The trigger is new but the tree is not empty, so each target must already be a
                // node. For example, with root, then A, then B, a new trigger C with target B has
                // C added under A and B added under C.
                while (currentTarget.hasNext()) {
                    String targetName = (String) currentTarget.next();
                    currentNode = actionSequenceRoot.searchAmongDescendantNodes(targetName);

                    // The exception propagates to setProperties, which logs it and stops
                    // processing further components.
                    if (null == currentNode) {//not found
                        // The target nodes are assumed to be in the tree already.
                        throw new UnsupportedOperationException("too deep tree action not yet implemented.");
                    }
                    // put the trigger between the target and its parent.
                    ((ExtendedTreeNode) currentNode.getParent()).add(intermediateNode);
                    intermediateNode.add(currentNode);
                    currentNode.setParent(intermediateNode);
                }
            }
        }
    }

    /**
     * Allocation the components into panel.
     *
     * @param row
     *            int
     * @param name
     *            String
     * @param panel
     *            JPanel
     */
    void allocateComponentInPanel(int row, String name, JPanel panel) {
        // The name must be a key of nameComponentMap. The check box gets horizontal weight 1.0 and
        // the content 0.6, with the content inset 10 pixels on each side.
        panel
                .add(
                        ((CheckableComponent) nameComponentMap.get(name))
                        .getCheckBox(),
                        new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0, 0, 0, 0), 0, 0));
        panel
                .add(
                        ((CheckableComponent) nameComponentMap.get(name))
                        .getContentPane(),
                        new GridBagConstraints(1, row, 1, 1, 0.6, 1.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0, 10, 0, 10), 0, 0));
    }

    public String getTabLabel() {
        // The tab text comes from the resource bundle, so it is only available when res was
        // loaded.
        return res.getString("TabLabel");
    }

    public String getPanelID() {
        // A fixed identifier, independent of the resources and of any saved state.
        return "EquipmentOptionPanel";
    }

    public void infoDialog(String errorInfo) {
        // The message is traced before it is shown.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "LmtAlarmQueryDetailPanel", "infoDialog(String errorInfo)",
                errorInfo);
        String title = res.getString("Title_Message");
        OptionPane.showMessageDialog(this, errorInfo, title,
                1);
    }

    /**
     * Checks that every selected available component has a value.
     *
     * @return boolean
     */
    public boolean checkParaValid() {
        CheckableComponent currentComponent = null;
        // Components are checked in the order of parameters, and only the first selected one with
        // an empty value is reported. For example, if SubrackNo and SlotNo are both selected and
        // empty, only SubrackNo gets the message and the focus.
        for (int i = 0; i < parameters.length; i++) {
            if (availableComponentParameter.containsKey(parameters[i])) {
                currentComponent = (CheckableComponent) availableComponentParameter
                        .get(parameters[i]);
                if (currentComponent.isSelected()) {
                    if (0 == currentComponent.getValue().length()) {
                        // The first "%s" in the ERROR_NOINPUT text is replaced with the
                        // component's own resource label.
                        infoDialog(res.getString("ERROR_NOINPUT").replaceFirst(
                                "%s", res.getString(parameters[i])));
                        currentComponent.setFocusOn();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public Vector getParams() {
        // The capacity matches the six components, one pair at most for each.
        Vector params = new Vector(MAX_NUM_OF_PARAMETERS);
        Iterator parameterIterator = availableComponentParameter.keySet()
                .iterator();
        String name = "";
        CheckableComponent currentComponent = null;
        // The pair order follows HashMap iteration, so callers must not rely on any order of the
        // pairs.
        while (parameterIterator.hasNext()) {
            name = (String) parameterIterator.next();
            currentComponent = (CheckableComponent) availableComponentParameter
                    .get(name);

            if (currentComponent.isSelected()) {
                if (0 != currentComponent.getValue().length()) {
                    LmtAlarmExtQueryPair pair = new LmtAlarmExtQueryPair();
                    // The pair name is the short parameter name, not the component name. For
                    // example, a selected SlotNo with value " 3 " becomes the pair sn and "3".
                    pair.name = ((String) nameParameterMap.get(name)).trim();
                    pair.value = currentComponent.getValue().trim();
                    params.add(pair);
                }
            }
        }
        // When no selected component has a value, null is returned instead of an empty vector, so
        // callers must handle null.
        if (params.isEmpty()) {
            return null;
        } else {
            return params;
        }
    }

    /**
     * Keys are the component names; values are the relative components.
     */
    protected final Map nameComponentMap = new HashMap(MAX_NUM_OF_PARAMETERS);
    /**
     * Scratch map for one trigger's cascade configuration, reused and cleared for each component
     * in setProperties.
     */
    protected HashMap cascadedActionConf = new HashMap(
            2);
    /**
     * Answers every per-component property query in setProperties, keyed by the component names
     * used in nameComponentMap.
     */
    protected LmtAlarmAdaptorMgr adaptorMgr = new LmtAlarmAdaptorMgr(
            "AlarmLog");
    /**
     * Set in the constructor; stays null if resource loading fails, and the panel's label, dialog
     * and layout calls then fail.
     */
    AlarmRes res = null;
    /**
     * Root of the cascade tree, created without a component name; its descendants are ordered so
     * that each trigger lies above the components it affects.
     */
    private ExtendedTreeNode actionSequenceRoot = new ExtendedTreeNode();

    /**
     * Keys are the component names; values are the relative query parameter names.
     */
    private final Map nameParameterMap = new HashMap(MAX_NUM_OF_PARAMETERS);
    /**
     * Holds only the components reported as available, keyed by component name.
     */
    protected HashMap availableComponentParameter = new HashMap(
            MAX_NUM_OF_PARAMETERS);

    /**
     * Used as the initial capacity of the maps and of the parameter vector; it is a compile-time
     * constant, so the instance field initializers above can use it.
     */
    private static final int MAX_NUM_OF_PARAMETERS = 6; // including BoardType & MediaGatewayNo.

    GridBagLayout gridBagLayoutBoardLocation = new GridBagLayout();
    // Color
    final Color ALARM_BORDER_COLOR = new Color(148, 145, 140);

    /**
     * Names of the query parameters, in checking order.
     */
    private final String[] parameters = new String[]{"CabinetNo", "SubrackNo",
                                                     "SlotNo", "BoardPlace", "BoardType",
                                                     "MediaGatewayNo"};
    TitledBorder titledBorder1;
    /**
     * Outer panel with the titled border; it holds the location grid on the left and the BoardType
     * panel on the right.
     */
    JPanel BorderedPanel = new JPanel();
    GridBagLayout LayoutWhole = new GridBagLayout();
    JPanel rightPanel = new JPanel();
    JPanel jPanelBoardLocation = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();


    /**
     * Maps each component name to its query parameter name.
     */
    private void initNameParameterMap() {
        // The keys must match those of nameComponentMap, because getParams looks up each available
        // component's name here and trims the result without a null check.
        nameParameterMap.put("CabinetNo", "cn");
        nameParameterMap.put("SubrackNo", "srn");
        nameParameterMap.put("SlotNo", "sn");
        nameParameterMap.put("BoardPlace", "bp");
        nameParameterMap.put("BoardType", "bt");
        nameParameterMap.put("MediaGatewayNo", "mgwno");
    }

    /**
     * Creates the components and maps each component name to its component.
     */
    protected void initNameComponentMap() {
        // Each label is the component's resource name followed by the resource separator string
        // semi_column.
        CheckableComponent CabinetNo = new CheckableTextField(res
                .getString("CabinetNo")
                + res.getString("semi_column"));
        CheckableComponent SubrackNo = new CheckableTextField(res
                .getString("SubrackNo")
                + res.getString("semi_column"));
        CheckableComponent SlotNo = new CheckableTextField(res
                .getString("SlotNo")
                + res.getString("semi_column"));
        CheckableComponent MediaGatewayNo = new CheckableTextField(res
                .getString("MediaGatewayNo")
                + res.getString("semi_column"));
        // BoardPlace is a combo box and BoardType a list, while the other four are text fields;
        // the list is the one placed in the separate right panel by jbInit.
        CheckableComponent BoardPlace = new CheckableCombobox(res
                .getString("BoardPlace")
                + res.getString("semi_column"));
        CheckableComponent BoardType = new CheckableList(res
                .getString("BoardType")
                + res.getString("semi_column"));

        // These keys are the names used throughout the panel: in parameters, in nameParameterMap,
        // in the adaptor manager queries and in the saved state.
        nameComponentMap.put("CabinetNo", CabinetNo);
        nameComponentMap.put("SubrackNo", SubrackNo);
        nameComponentMap.put("SlotNo", SlotNo);
        nameComponentMap.put("BoardPlace", BoardPlace);
        nameComponentMap.put("BoardType", BoardType);
        nameComponentMap.put("MediaGatewayNo", MediaGatewayNo);
    }

    /**
     * Test method.
     *
     * @param root
     *            ExtendedTreeNode
     */
    static void testSearch(ExtendedTreeNode root) {

        // Prints the user object of every node in depth-first order and then in breadth-first
        // order.
        Enumeration depthFirst = root.depthFirstEnumeration();
        System.out.println("depthFirst:");
        while (depthFirst.hasMoreElements()) {
            System.out.println(((ExtendedTreeNode) depthFirst.nextElement())
                    .getUserObject());
        }
        Enumeration breathFirst = root.breadthFirstEnumeration();
        System.out.println("breathFirst:");
        while (breathFirst.hasMoreElements()) {
            System.out.println(((ExtendedTreeNode) breathFirst.nextElement())
                    .getUserObject());
        }
    }

    /**
     * Test method.
     *
     * @param args
     *            String[]
     */
    public static void main(String[] args) {
        // Builds a three-level chain under a root and prints both traversal orders.
        ExtendedTreeNode root = new ExtendedTreeNode();
        ExtendedTreeNode aaa = new ExtendedTreeNode("aaa");
        ExtendedTreeNode bbb = new ExtendedTreeNode("bbb");
        ExtendedTreeNode ccc = new ExtendedTreeNode("ccc");
        new ExtendedTreeNode("ddd");

        root.add(aaa);
        aaa.add(bbb);
        bbb.add(ccc);
        testSearch(root);

        JFrame jf = new JFrame("TestPanel");
        // Passing null skips restoring saved values, so the panel shows only the state set by
        // setProperties.
        jf.getContentPane().add(new AlarmLog(null));
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.setSize(424, 318);
        jf.setVisible(true);
    }
}
// Class AlarmLog
