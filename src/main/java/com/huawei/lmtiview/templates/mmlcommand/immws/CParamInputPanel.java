/*
 * Builds a Swing panel of input components for the parameters of one MML command and turns their
 * values back into command text. createInputUI fills paramAndInputComponent with one PrmInput per
 * displayed parameter, reCreateInputUI adds or removes the child parameters whose parent values
 * changed, and addComponentToInputPanel places the components into InputJP in numeric index order.
 * The maps expandMap_0 and expandMap_1 link indexes above EXPANDPARAM to the position of the
 * same-named parameter, so those inputs sort into that position. showMML reruns the child rebuild
 * when the command has child sets and sends createMML's text to the registered MmlFeedBack;
 * clearAllState resets all shared maps.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

/**
 * 此类用于处理主参数和子选集参数的显示
 * 生成一个JPanel界面，可以显示主参数和子选集参数
 */
public class CParamInputPanel extends JPanel {

    /** Separator between password entries */
    public static final String pwdSeparate = ",";
    /**
     * Radixes for parsing parent values written as h'... (hexadecimal) or o'... (octal) in
     * reCreateInputUI.
     */
    public static final int HEX = 16;
    public static final int OCT = 8;

    private static final int INITIAL_CAPACITY = 10;

    /** Panel holding the parameter input components */
    public JPanel InputJP;

    /** Number of components in the input panel */
    int paramCount = 0;

    /** Current MML command */
    Cmml cm;
    /**
     * Initial values handed to every PrmInput built; the field holds the caller's own table, so
     * the clear() at the end of createInputUI and in clearAllState empties the caller's table as
     * well.
     */
    private Hashtable valueTable = null;

    /**
     * Only reset to null by createInputUI and clearAllState; reCreateInputUI works with a local
     * variable of the same name.
     */
    String childSelValue = null;

    /** Currently selected value of each child selection parent parameter */
    Hashtable childSelValueTable = new Hashtable(INITIAL_CAPACITY);

    /** Storage parameters and the relationship between the corresponding components of the relationship */
    Hashtable paramAndInputComponent = new Hashtable(INITIAL_CAPACITY);
    /**
     * Collects inputs built by reCreateInputUI for keys already in paramAndInputComponent; after
     * all child sets are processed the old components are removed from InputJP, these entries
     * overwrite the map and this table is emptied.
     */
    Hashtable tempParamAndInputComponent = new Hashtable(INITIAL_CAPACITY);

    /**
     * A key - the value of the relationship between the map
     * if key == value, shows original,otherwise shows temp
     */
    HashMap expandMap_0 = new HashMap(INITIAL_CAPACITY);
    /**
     * Reverse of expandMap_0: an entry "401" -> "3" there is paired with "3" -> "401" here, where
     * "3" is the 1-based position of the parameter with the same name.
     */
    HashMap expandMap_1 = new HashMap(INITIAL_CAPACITY);

    /* Mappings collected during one rebuild, merged into the maps above afterwards */
    HashMap temp_expandMap_0 = new HashMap(INITIAL_CAPACITY);
    /**
     * Filled only when an expanded index already has an entry in expandMap_0; reCreateInputUI
     * merges both temp maps into the main ones after its loop.
     */
    HashMap temp_expandMap_1 = new HashMap(INITIAL_CAPACITY);
    /**
     * Child indexes greater than this value are treated as expanded and get entries in the expand
     * maps.
     */
    static final int EXPANDPARAM=400;

    /** Creates an instance of the parameter input panel */
    public CParamInputPanel() {
        InputJP = new JPanel();
        this.setLayout(new BorderLayout());
        this.add(InputJP, BorderLayout.CENTER);
        this.setMinimumSize(new Dimension(0, 0));
        // FlowLayout wraps the inputs into rows; resetInputJPSize sizes InputJP assuming 305
        // pixels per column and 65 per row.
        InputJP.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

        setSize(20, 40);
    }

    /** Revalidates and resizes the input panel before repainting */
    public void repaint() {
        // resetInputJPSize recomputes InputJP's preferred height from the current component count
        // before the repaint; it returns at once while InputJP is still null.
        revalidate();
        resetInputJPSize();
        super.repaint();
    }

    /**
     * Creates input user interface.
     *
     * @param pcm pcm
     * @return boolean
     * @see Cmml
     */
    public boolean createInputUI(Cmml pcm) {
        // Passes no initial values, so every PrmInput is built with a null value table.
        return this.createInputUI(pcm, null);
    }

    /**
     * Creates input user interface.
     *
     * @param pcm pcm
     * @param _valueTable _valueTable
     * @return boolean
     * @see Cmml
     */
    public boolean createInputUI(Cmml pcm, Hashtable _valueTable) {
        // Remove all content components
        InputJP.removeAll();
        // The expand maps are emptied together with the component map.
        paramAndInputComponent.clear();
        // Mappings from a previous command would otherwise redirect the keys of the new one in
        // addComponentToInputPanel.
        expandMap_0.clear();
        expandMap_1.clear();
        temp_expandMap_0.clear();
        temp_expandMap_1.clear();

        // Forgetting the stored parent values makes reCreateInputUI treat every parent as changed
        // and build its children afresh.
        childSelValueTable.clear();
        childSelValue = null;
        cm = pcm;
        valueTable = _valueTable;
        // With no command the panel is left empty after the clearing above and the method reports
        // false.
        if (null == cm) {
            // This is empty
            return (false);
        }

        PrmInput pi = null;
        // according to Cmml class main parameter field add parameter
        if ((null != cm.getmaindisplay()) &&
            (0 < cm.getmaindisplay().length)) {
            try {
                // Entries are 1-based parameter positions: position 3 reads cm.getValue(2) and is
                // stored under the key "3".
                int[] maindisplay = cm.getmaindisplay();
                for (int i = 0; i < maindisplay.length; i++) {
                    pi = new PrmInput((CmmlParam) cm.getValue(maindisplay[i] -
                        1), this, valueTable);
                    paramAndInputComponent.put(String.valueOf(maindisplay[i]),
                                               pi);
                }
            } catch (Exception e) {
                // An exception ends the loop; inputs created before it stay in the map and are
                // still shown.
                DebugTracer.trace(DebugTracer.EXCEPTION, "CParamInputPanel",
                                  "createInputUI",
                                  "Maindisplay Parameter not exit!");
                DebugTracer.trace(e);
            }
        } else {
            // No maindisplay given: show all parameters
            int icount = cm.getCount();

            try {
                for (int i = 0; i < icount; i++) {
                    pi = new PrmInput((CmmlParam) cm.getValue(i), this,
                                      valueTable);
                    // Keys are i + 1 so both branches use the same 1-based position keys.
                    paramAndInputComponent.put(String.valueOf(i + 1), pi);
                }
            } catch (Exception e) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "CParamInputPanel",
                                  "createInputUI",
                                  "create input ui fault in else block.");
            }
        }

        // Rebuild subselections param according to the Cmml class
        if ((null != cm.getchildsel()) && (0 != cm.getchildsel().length)) {

            // reCreateInputUI returns false without building anything when getmaindisplay is null
            // or empty, so child parameters appear only with an explicit main display list; it
            // runs after the main inputs exist because it looks parents up in
            // paramAndInputComponent.
            reCreateInputUI();
        }

        // change "paramAndInputComponent" into "InputJP"
        addComponentToInputPanel();

        // The initial values are only used once
        if (null != valueTable) {
            valueTable.clear();
        }

        return (true);
    }

    /**
     * Adds the components of "paramAndInputComponent" to the input panel,
     * ordered by parameter index.
     */
    private void addComponentToInputPanel() {
        // With no inputs the panel still refreshes focus order and size, but no MML text is sent
        // to mmlFeedBack.
        if ((null == paramAndInputComponent) ||
            (0 == paramAndInputComponent.size())) {
            setFocusOrder();            

            resetInputJPSize();

            this.repaint();

            return;
        } else {
            // Inputs already in InputJP are not added again, so unchanged parameters keep their
            // existing component.
            Component[] components = InputJP.getComponents();
            ArrayList vets = new ArrayList(INITIAL_CAPACITY);
            int size = components.length;
            for (int i = 0; i < size; i++) {
                vets.add(components[i]);
            }
            ArrayList keys = new ArrayList(INITIAL_CAPACITY);

            Iterator iterator = paramAndInputComponent.keySet().iterator();

            Object obj = null;
            // When the two maps have equal sizes, each key found in expandMap_0 is swapped for the
            // position of its same-named parameter so it sorts there, e.g. "401" with "401" -> "3"
            // sorts as "3".
            if (expandMap_0.size() == expandMap_1.size()) {
                while (iterator.hasNext()) {
                    obj = iterator.next();
                    if (null != expandMap_0.get(obj)) {
                        keys.add(expandMap_0.get(obj));
                    } else {
                        keys.add(obj);
                    }
                }
            } else {
                // The maps are out of step: collect the keys in a set to drop duplicates
                Set tempSet = new HashSet(INITIAL_CAPACITY);
                while (iterator.hasNext()) {
                    obj = iterator.next();
                    if (null != expandMap_0.get(obj)) {
                        tempSet.add(expandMap_0.get(obj));
                    } else {
                        tempSet.add(obj);
                    }
                }

                Iterator tempIterator = tempSet.iterator();
                while (tempIterator.hasNext()) {
                    keys.add(tempIterator.next());
                }
            }

            // MyComparator compares keys as integers, so "10" follows "9" rather than preceding it
            // as a string would.
            Collections.sort(keys, new MyComparator());

            size = keys.size();
            for (int i = 0; i < size; i++) {
                // Swaps positions back to expanded keys so the lookup below finds the expanded
                // input, e.g. "3" becomes "401" through expandMap_1.
                if (null != expandMap_1.get(keys.get(i))) {
                    keys.set(i, expandMap_1.get(keys.get(i)));
                }
            }

            PrmInput tempInput = null;

            for (int i = 0; i < size; i++) {
                tempInput = (PrmInput) paramAndInputComponent.get(keys.get(i));
                // New inputs are inserted at their index in the sorted list; inputs already in
                // InputJP are left where they are.
                if (!vets.contains(tempInput)) {
                    InputJP.add(tempInput, i);
                }
            }

            // Focus order is set after the inserts so Tab follows the new visual order.
            setFocusOrder();          
            resetInputJPSize();

            this.repaint();

            // show the current MML
            String smml = createMML();
            // The text is sent only when a receiver was registered with setMmlFeedBack.
            if (null != mmlFeedBack) {
                mmlFeedBack.feedBack(smml);
            }
            
            return;
        }
    }
    
    /**
     * Chains each component to the next with setNextFocusableComponent so focus moves in display
     * order; the last one is not given a successor here. A component that is not a JComponent
     * throws, which stops the chain at that point and is only traced.
     */
    public void setFocusOrder() { 
        try {
            int compCount = InputJP.getComponentCount();
            for (int i = 0; i < compCount - 1; i++) {
                ( (JComponent) InputJP.getComponent(i)).
                    setNextFocusableComponent(InputJP.getComponent(i + 1));            
            }
        }
        catch (Exception e) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "CParamInputPanel", 
                              "setFocusOrder", "set component focus order fault.");
        }
        
    }

    /**
     * Recreates the child selection parameters of the input user interface.
     *
     * @return boolean
     * @see Cmml
     */
    public boolean reCreateInputUI() {
        try {

            // Preconditions: a command with a non-empty main display list; otherwise nothing
            // changes and false is returned.
            int iMainCount = 0;
            if (null == cm) {
                return false;
            } else if (null == cm.getmaindisplay()) {
                return false;
            } else {
                iMainCount = cm.getmaindisplay().length;
                if (0 >= iMainCount) {
                    return false;
                }
            }
            if (null == paramAndInputComponent) {
                return false;
            }

            // Every element of the child set array is cast to ChildSelectSet; a different
            // ComBuffer type throws and ends in the catch below.
            ComBuffer[] childSelectSetArray = cm.getchildsel();
            PrmInput currentPrmInput = null;
            
            ChildSelectSet childSelectSet = null;
            String currentChildName = null;
            
            StringTokenizer st = null;
            
            PrmInput pi = null;
            int iidx = 0;

            String sValue = null;
            // Holds the parent value stored for this set on the previous rebuild, in the
            // normalized form computed below.
            String childSelValue = null;

            String sChilds = null;

            int childSelectSetCount = 0;
            int iParaAmount = 0;
            String temps1 = null;
            int IdxOfEqu = 0;
            String temps2 = null;
            for (int i = 0; i < childSelectSetArray.length; i++) {
                
                // The set's trimmed name serves as a paramAndInputComponent key, so it has to
                // equal the parent parameter's key, such as "2".
                childSelectSet = (ChildSelectSet) childSelectSetArray[i];
                currentChildName = childSelectSet.getName().trim();
                
                // every time the user interface checks whether the selection of the parent parameter changed;
                // if it has changed, the current child parameters are removed from the interface
                // if it has not changed, nothing is done
                currentPrmInput = (PrmInput) paramAndInputComponent
                    .get(currentChildName);
                
                // 如果主参数中包含子菜单的父参数，才进行对应的子参数显示
                // 否则，清除子菜单对应的参数，并且不在下面进行显示
                if (null != currentPrmInput) {
                    
                    sValue = currentPrmInput.getParamValue();
                    
                    childSelValue = (String) childSelValueTable
                        .get(currentChildName);
                    
                    if (null != sValue) {
                        // Only the text after the first '=' is compared; without an '=' indexOf
                        // gives -1 and the whole string is kept.
                        sValue = sValue.substring(sValue.indexOf("=") + 1)
                            .trim();

                        // Hexadecimal and octal values are turned into decimal so they match the
                        // selection entries: "H'1F" parses base 16 to 31 and becomes "31". The
                        // length check skips a bare "h'", and if parsing fails the value becomes
                        // "0".
                        if (2 < sValue.length() && (sValue.toLowerCase()
                            .startsWith("h'") || sValue.toLowerCase()
                            .startsWith("o'"))) {
                            long temp = 0;
                            if (0 == sValue.toLowerCase().indexOf('h')) {
                                try {
                                    temp = Long.parseLong(sValue.substring(2),
                                        HEX);
                                } catch (Exception e) {
                                    DebugTracer.trace(DebugTracer.EXCEPTION,
                                        "CParamInputPanel", "reCreateInputUI",
                                        "parse string to hex fault.");
                                }
                            } else if (0 == sValue.toLowerCase().indexOf('o')) {
                                try {
                                    temp = Long.parseLong(sValue.substring(2),
                                        OCT);
                                } catch (Exception e) {
                                    DebugTracer.trace(DebugTracer.EXCEPTION,
                                        "CParamInputPanel", "reCreateInputUI",
                                        "parse string to octal fault.");
                                }
                            }
                            
                            sValue = "" + temp;
                        }

                        // If has the not changed, then don't go on to test, do not go offline parameters
                        if (sValue.equals(childSelValue)) {
                            // Unchanged parent value: the children already shown stay and the next
                            // set is examined.
                            continue;
                        }
                        
                        // If has changed, then first off line this child childSelectSet all
                        childSelValueTable.remove(currentChildName);
                        
                        // The new value is stored and the previous children removed before the
                        // children for this value are built below.
                        childSelValueTable.put(currentChildName, sValue);
                        /* clear the child components of this selection set
                         * and remove them from paramAndInputComponent
                         */
                        
                        clearCurrentChild(childSelectSet);
                              
                    } else {
                        
                        // sValue==null and the original == null
                        if (null == childSelValue) {
                            // Parameters did not have any children were NULL, does not change, should continue
                            continue;
                        }
                        // sValue==null and the original != null, the parameters will have to go offline
                        childSelValueTable.remove(currentChildName);
                        
                        // The parent lost its value, so its children go; sValue stays null, so the
                        // lookup below matches no entry because equalsIgnoreCase(null) is false.
                        clearCurrentChild(childSelectSet);
                        
                   }
                    

                } else {
                    // Not including sub-sub-menu master menu parameters, not show
                    clearCurrentChild(childSelectSet);
                    // Parent not on the panel: its children and stored value are removed and no
                    // children are built.
                    if (null != childSelValueTable.get(currentChildName)) {
                        childSelValueTable.remove(currentChildName);
                    }
                    
                    continue;
                }

                // Find the child parameter list that belongs to the selected value
                sChilds = null;
                childSelectSetCount = childSelectSet.getCount();
                for (int j = 0; j < childSelectSetCount; j++) {
                    temps1 = (String) childSelectSet.getValue(j);
                    IdxOfEqu = temps1.indexOf("=");
                    // Each entry reads "value = idx idx ...", e.g. "1 = 5 6 401"; for sValue "1"
                    // the children become "5 6 401". An entry without '=' makes substring throw,
                    // which ends the rebuild in the catch below.
                    temps2 = temps1.substring(0, IdxOfEqu).trim();
                    
                    // Case-insensitive match on the selection value; the first matching entry
                    // wins.
                    if (temps2.equalsIgnoreCase(sValue)) {
                        sChilds = ( (String) childSelectSet.getValue(j))
                            .substring(IdxOfEqu + 1).trim();
                        
                        break;
                    }
                }

                // Create the child parameter components in the listed order
                if (null != sChilds) {
                    // Tokens are space-separated decimal indexes; a non-numeric token throws and
                    // ends the rebuild in the catch below.
                    st = new StringTokenizer(sChilds, " ");

                    // getMustGiveVector uppercases the value, matching the uppercase keys stored
                    // by addChildMustGive.
                    Vector childMustGive = childSelectSet
                        .getMustGiveVector(sValue);
                    
                    CmmlParam tempcmp = null;
                    CmmlParam param = null;
                    while (st.hasMoreTokens()) {
                        iidx = Integer.parseInt(st.nextToken());

                        // Zero and negative indexes are skipped.
                        if (0 < iidx) {
                            // look up the parameter by its index instead of its position
                            iParaAmount = cm.getpara_num();
                            // The token is matched against each parameter's getnIdx rather than
                            // its position; only the first match is used because of the break
                            // below.
                            for (int iIdx = 0; iIdx < iParaAmount; iIdx++) {
                                tempcmp = (CmmlParam) cm.getValue(iIdx);
                                if (tempcmp.getnIdx() == iidx) {
                                    param = (CmmlParam) cm.getValue(iIdx);
                                    
                                    // setbMustGive is called on the parameter returned by
                                    // cm.getValue before the input is built; membership is tested
                                    // with the index's decimal string, so "5" in the list matches
                                    // index 5 but "05" does not.
                                    if (null != childMustGive) {
                                        param.setbMustGive(childMustGive
                                                .contains(String.valueOf(iidx)));
                                    } else {
                                        param.setbMustGive(false);
                                    }

                                    pi = new PrmInput(param, this, valueTable);

                                    /* a parameter already shown is replaced after all
                                     * selection sets have been processed
                                     */
                                    if (paramAndInputComponent
                                            .containsKey(String.valueOf(iidx))) {
                                        // The key is already shown: the new input waits in
                                        // tempParamAndInputComponent and replaces the old one
                                        // after the loop.
                                        tempParamAndInputComponent.put(String.valueOf(iidx), pi);
                                    } else {
                                        paramAndInputComponent.put(String.valueOf(iidx), pi);
                                    }
                                    
                                    // map an expanded parameter index to the position of the parameter with the same name
                                    if (EXPANDPARAM< iidx) {
                                        // For an expanded index, the first command parameter with
                                        // the same name gives the position j + 1 recorded in the
                                        // expand maps, e.g. index 401 named like the parameter at
                                        // j = 2 maps "401" -> "3".
                                        CmmlParam mml_param = null;
                                        for (int j = 0; j < iParaAmount; j++) {
                                            mml_param = (CmmlParam) cm.getValue(j);
                                            if (mml_param.getName().equals(param.getName())) {
                                                // An index already mapped from an earlier rebuild
                                                // goes into the temp maps, which overwrite the main
                                                // entries after the loop.
                                                if (expandMap_0.containsKey(String.valueOf(iidx))) {
                                                    temp_expandMap_0.put(String.valueOf(iidx), String.valueOf(j + 1));
                                                    temp_expandMap_1.put(String.valueOf(j + 1), String.valueOf(iidx));
                                                    break;
                                                }
                                                
                                                expandMap_0.put(String
                                                        .valueOf(iidx), String
                                                        .valueOf(j + 1));
                                                expandMap_1.put(String
                                                        .valueOf(j + 1), String
                                                        .valueOf(iidx));
                                                break;
                                            }
                                        }
                                    }

                                    // Recorded so clearCurrentChild can remove this input when the
                                    // parent value changes.
                                    childSelectSet.addCurrentChild(String.valueOf(iidx));
                                    break;
                                }
                            }
                        }
                    }

                }
            }
            
            // Old components for replaced keys are removed from InputJP here;
            // addComponentToInputPanel later inserts the new ones because they are not in InputJP
            // yet.
            if (0 != tempParamAndInputComponent.size()) {
                Iterator tempIt = tempParamAndInputComponent.keySet().iterator();
                while (tempIt.hasNext()) {
                    Object oldInput = paramAndInputComponent.get(tempIt.next());
                    if (null != oldInput) {
                        InputJP.remove((Component) oldInput);
                    }
                }
                paramAndInputComponent.putAll(tempParamAndInputComponent);
                tempParamAndInputComponent.clear();
            }
            
            if (0 != temp_expandMap_0.size()) {
                expandMap_0.putAll(temp_expandMap_0);
                temp_expandMap_0.clear();
                expandMap_1.putAll(temp_expandMap_1);
                temp_expandMap_1.clear();                
            }

            return (true);

        } catch (Exception e) {
            // Changes made before the exception, such as a newly stored parent value, are kept.
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "CParamInputPanel",
                              "reCreateInputUI",
                              "recreate input ui fault.");
            DebugTracer.trace(e);
            return (false);
        }
    }
    
    /**
     * Removes the set's current children from paramAndInputComponent and InputJP from the last
     * added to the first, drops the expand mappings of expanded indexes, then empties the set's
     * list.
     */
    private void clearCurrentChild(ChildSelectSet childSelectSet) {
        Vector vv = childSelectSet
                        .getCurrentChild();
                    
        Object oo = null;
        Object obj = null;
        int sequenceNum = 0;
        for (int j = vv.size() - 1; 0 <= j; j--) {
            
            oo = vv.get(j);
           
            obj = paramAndInputComponent.remove(oo);                        
            
            try {
                sequenceNum = Integer.parseInt(oo.toString());
                // For an expanded index the reverse entry in expandMap_1 is removed only when the
                // two maps had equal sizes before the removal.
                if (EXPANDPARAM<sequenceNum) {
                    // delete the mappings of this expanded parameter
                    int size_0 = expandMap_0.size();
                    int size_1 = expandMap_1.size();
                    Object obj_0 = expandMap_0.get(oo);
                    expandMap_0.remove(oo);
                    if (size_0 == size_1) {
                        expandMap_1.remove(obj_0);
                    }
                }                
            }    
            catch(Exception ex) {
                DebugTracer.trace(ex);
                DebugTracer.trace(DebugTracer.EXCEPTION, "CParamInputPanel", 
                                  "clearCurrentChild", "clear current child fault.");
            }
          

            // Runs whether or not the index parsed, so a non-numeric key still loses its
            // component.
            if (null != obj) {
                InputJP.remove((Component) obj);
            }
            obj = null;
        }
        childSelectSet.clearCurrentChild();
    }

    /**
     * Resizes the input panel after the component was resized.
     *
     * @see CParamInputPanel
     */
    public void CParamInputPanel1_componentResized() {
        resetInputJPSize();
        this.repaint();
    }

    /**
     * Sets the size of the input panel from the number of parameters and the width.
     */
    final void resetInputJPSize() {
        if (null == InputJP) {
            return;
        }

        // Keeps the panel's current width; the height is rows * 65 where each column takes 305
        // pixels. For width 700: 700 / 305 = 2 columns, 5 inputs give 3 rows and a height of 195.
        Dimension ds = this.getSize();

        // Modify this JPanel Size
        paramCount = InputJP.getComponentCount();
        int w = this.getWidth();
        int row = 0;
        // Before the panel has a width nothing is resized.
        if (0 != w) {
            w = w / (305);
            // Widths under 610 give one column.
            if (1 >= w) {
                w = 1;
            }

            row = paramCount / w;
            if (0 != paramCount % w) {
                row++;
            }

            ds.height = row * 65;
            // The width is at least one column wide.
            ds.width = Math.max(305, ds.width);

            InputJP.setSize(ds);
            InputJP.setPreferredSize(ds);
            
            InputJP.validate();
            InputJP.repaint();
        }
    }

    /**
     * Gets the last parameter whose value is invalid.
     *
     * @return com.huawei.lmtiview.templates.mmlcommand.immws.PrmInput
     * @see CParamInputPanel
     */
    public PrmInput getValidParameter() {
        // Scans from the last component to the first, so the result is the last one whose
        // isValidValue is false, or null if there is none.
        Component[] allParameter = InputJP.getComponents();
        PrmInput validParameter = null;
        if (0 < allParameter.length) {
            for (int i = allParameter.length - 1; 0 <= i; i--) {
                if (((PrmInput) allParameter[i]).isValidValue() == false) {
                    validParameter = (PrmInput) allParameter[i];
                    break;
                }
            }
        }
        return validParameter;
    }

    /**
     * Gets the first must-give parameter that has no value.
     *
     * @return com.huawei.lmtiview.templates.mmlcommand.immws.PrmInput
     * @see CParamInputPanel
     */
    public PrmInput getNullMustGiveParameter() {
        Component[] allParameter = InputJP.getComponents();
        PrmInput validParameter = null;
        if (0 < allParameter.length) {
            // Display order: the first must-give input with a null value is returned, or null.
            for (int i = 0; i < allParameter.length; i++) {
                if (((PrmInput) allParameter[i]).isMustGive() == true) {
                    if (((PrmInput) allParameter[i])
                        .getParamValue() == null) {
                        validParameter = (PrmInput) allParameter[i];
                        break;
                    }
                }
            }
        }
        return validParameter;

    }

    /**
     * Gets the first parameter of the input panel.
     *
     * @return com.huawei.lmtiview.templates.mmlcommand.immws.PrmInput
     * @see CParamInputPanel
     */
    public PrmInput getFirstParameter() {
        Component[] allParameter = InputJP.getComponents();
        PrmInput validParameter = null;
        int iPara = 0;
        // Null when the panel holds no inputs.
        if (0 < allParameter.length) {
            validParameter = (PrmInput) allParameter[iPara];
        }
        return validParameter;

    }

    /** Builds the MML command text from the parameter values */
    private String createMML() {

        if (null == cm) {
            return "";
        }
        // Produces "NAME: v1, v2;" followed by any collected suffix; with no values it is the name
        // plus cm.getEndString() instead of ";".
        String smml = cm.getName();

        Component[] cs = InputJP.getComponents();

        boolean isFirstValue = true;
        StringBuffer tempStrBuffer = new StringBuffer();
        String password = "";
        if (null != cs) {
            String sprmv = null;
            int cslength = cs.length;
            cslength = InputJP.getComponentCount();
            
            int index = 0;
            String substr = null;

            for (int i = 0; i < cslength; i++) {
                sprmv = ( (PrmInput) cs[i]).getParamValue();

                if (null != sprmv) {
                    index = sprmv.indexOf("%");
                    // input type 9: password parameter
                    if (9 == ((PrmInput) cs[i]).m_cmp.
                        getnInputType() && -1 != index) {
                        // Type 9 values containing '%' are split: the part before goes into the
                        // command, the part after is collected only if it contains '='. E.g.
                        // "A=1%A=2" puts "A=1" in the command and adds "A=2" to the suffix.
                        substr = sprmv.substring(index + 1);

                        sprmv = sprmv.substring(0, index);

                        index = substr.indexOf("=");

                        if (-1 != index) {
                            // The first collected part starts the suffix with "PWDSYMBOL:", later
                            // ones follow after the pwdSeparate comma: "PWDSYMBOL:A=2,B=3".
                            if (null != password && !"".equals(password)) {
                                tempStrBuffer.delete(0, tempStrBuffer.length());
                                tempStrBuffer.append(password);
                                tempStrBuffer.append(pwdSeparate);
                                tempStrBuffer.append(substr);
                                password = tempStrBuffer.toString();
                            } else {
                                password = "PWDSYMBOL:" + substr;
                            }
                        }
                    }

                    // Only non-null values reach here; the first is joined with ": ", the rest
                    // with ", ".
                    if (isFirstValue) {
                        tempStrBuffer.delete(0, tempStrBuffer.length());
                        tempStrBuffer.append(smml);
                        tempStrBuffer.append(": ");
                        tempStrBuffer.append(sprmv);
                        smml = tempStrBuffer.toString();
                        isFirstValue = false;
                    } else {
                        tempStrBuffer.delete(0, tempStrBuffer.length());
                        tempStrBuffer.append(smml);
                        tempStrBuffer.append(", ");
                        tempStrBuffer.append(sprmv);
                        smml = tempStrBuffer.toString();
                    }
                }
            }
        }

        // No values: the command's end string replaces the ";" terminator.
        if (isFirstValue) {
            tempStrBuffer.delete(0, tempStrBuffer.length());
            tempStrBuffer.append(smml);
            tempStrBuffer.append(cm.getEndString());
            tempStrBuffer.append(password);
            smml = tempStrBuffer.toString();
        } else {
            tempStrBuffer.delete(0, tempStrBuffer.length());
            tempStrBuffer.append(smml);
            tempStrBuffer.append(';');
            tempStrBuffer.append(password);
            smml = tempStrBuffer.toString();
        }

        return (smml);
    }

    /** Receiver of the generated MML command */
    MmlFeedBack mmlFeedBack = null;

    /** Sets the receiver of the generated MML command
     * @param mmlFeedBack mmlFeedBack
     * @see MmlFeedBack */
    public void setMmlFeedBack(MmlFeedBack mmlFeedBack) {
        this.mmlFeedBack = mmlFeedBack;
    }

    /** Rebuilds the child parameters and passes the current MML on */
    final void showMML() {

        // Nothing is sent when no command is loaded.
        if (null == cm) {
            return;
        }
        
        // An empty child set array still triggers the rebuild; addComponentToInputPanel already
        // sends the text when the panel has inputs, and the call below sends it again.
        if (null != cm.getchildsel()) {
            reCreateInputUI();
            addComponentToInputPanel();
        }

        String smml = createMML();

        if (null != mmlFeedBack) {
            mmlFeedBack.feedBack(smml);

        }
    }

    /** Clears all components and state of the panel */
    public void clearAllState() {
        // Unlike createInputUI this also drops the command and detaches valueTable after clearing
        // it.
        InputJP.removeAll();
        childSelValue = null;

        cm = null;
        if (null != valueTable) {
            valueTable.clear();
            valueTable = null;
        }

        paramAndInputComponent.clear();
        childSelValueTable.clear();
        
        expandMap_0.clear();
        expandMap_1.clear();
        
        temp_expandMap_0.clear();
        temp_expandMap_1.clear();
        
        // Disable tooltips while the panel is resized and repainted
        ToolTipManager.sharedInstance().setEnabled(false);
        this.resetInputJPSize();
        this.repaint();
        ToolTipManager.sharedInstance().setEnabled(true);
    }


    /**
     * Orders string keys by integer value; keys that are not numeric or not Strings compare as
     * equal, e.g. "9" < "10" but "a" equals "3".
     */
    private final class MyComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            int result = 0;
            if ( ( (o1 instanceof String)) && ( (o2 instanceof String))) {
                try {
                    int i1 = Integer.parseInt( (String) o1);
                    int i2 = Integer.parseInt( (String) o2);
                    if (i1 < i2) {
                        result = -1;
                    } else if (i1 > i2) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                } catch(Exception ex) {
                   DebugTracer.trace(DebugTracer.EXCEPTION, "CParamInputPanel.MyComparator", "compare", 
                                  "parseInt fault.");
                }
                
                return result;
            }
            
            return 0;
        }
    }

}
