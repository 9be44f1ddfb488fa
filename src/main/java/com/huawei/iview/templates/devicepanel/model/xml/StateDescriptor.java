package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * state-descriptor 元素，包含一个或多个 state
 *
 */
public class StateDescriptor extends XmlObject  {

    //Children of the state-descriptor

    /** 
     * Field _objState 
     *   Cardinality: 1 or more
     * 
     */
    protected ArrayList _objState;


    //Empty Constructor.
    public StateDescriptor() {
        // The list is created here and every setter keeps it non-null, so no method checks it for
        // null.
        _objState = new ArrayList();
    }


    // Child Getters/Setters
                    /**
                     * Gets all the states as an array.
                     * @return the state[] value
                     */
                    public State[] getState() {
                        // Returns a new array, so changing the array leaves the list alone. The
                        // State objects themselves are shared.
                        return (State[])_objState.toArray(
                                new State[0]
                                );
                    }
                              
                    /**
                     * Sets the value of _objState to the given State[] array.
                     * @param newState the array to set the new value to
                     */
                    public void setState(State[] newState) {
                        // A null or empty array clears the list in place. Otherwise the list is
                        // replaced by a copy, and views obtained earlier from getStateList keep
                        // showing the old list.
                        if ((newState == null) || (newState.length == 0)) {
                            _objState.clear();
                        } else {
                            _objState = new ArrayList(
                                    Arrays.asList(newState)
                            );
                            // Null entries are stored but get no parent. Marshal and validate skip
                            // them.
                            for (int i = 0; i < newState.length; i++) {
                                if (newState[i] == null) {
                                    continue;
                                }
                                newState[i]._setParent(this);
                            }
                        }
                    }
              
                    /**
                     * getState
                     *  This getter returns the object at index i from the _objState field.
                     * 
                     * @param i the index to return information from
                     * @return _objState[i] the object the current value of the element at index i
                     */
                    public State getState(int i) {
                        // Throws IndexOutOfBoundsException unless 0 <= i < getStateCount().
                        return (State) _objState.get(i);
                    }
                              
                    /**
                     * setState
                     *  This setter sets object for the _objState field at index i;
                     *  a null value removes the element at that index.
                     *  @param index the index to set the value at
                     *  @param newState The new State value to set at index i
                     */
                    public void setState(int index, State newState) {
                         // Null removes the entry and shifts later states down. For example,
                         // setting index 1 of [a, b, c] to null leaves [a, c].
                         if (newState == null) {
                             removeState(index);
                             return;
                         }      
                         _objState.set(index, newState);
                         
                         newState._setParent(this);
                    }

    /**
     * getStateCount
     * @return The number of elements in this array.
     */
    public int getStateCount() {
        return _objState.size();
    }

    /**
     * isNoState()
     * @return true if there are no elements in the array.
     */
    public boolean isNoState() {
        return _objState.size() == 0;
    }

    /**
     * Gets a list that represents the data for the _objState field.
     * @return the list of _objState
     */
    public List getStateList() {
        // This is a read-only view: it reflects later changes to the same list and throws on
        // modification.
        return Collections.unmodifiableList(_objState);
    }

    /**
     * addState
     * This method adds the state object to the end of the
     * _objState list
     * 
     * @param toAdd the State to append
     * @return the success or failure of the method
     */
    public boolean addState(State toAdd) {
        // Null is rejected with false and the list is left unchanged.
        if (toAdd == null) {
            return false;
        }  
        toAdd._setParent(this); 
        return _objState.add(toAdd);
    }

    /**
     * addState
     * This method adds a collection of objects to the _objState list.
     *
     * @param collectionToAppend the collection that holds the objects to append
     *     to the _objState collection
     * @return the success or failure of the method.
     */
    public boolean addState(Collection collectionToAppend) {
        if (collectionToAppend == null) {
            return false;
        }
        // Only XmlObject entries get this object as parent. All entries are appended as given,
        // nulls included.
        for (Iterator i = collectionToAppend.iterator(); i.hasNext(); ) {
           Object o = i.next();
           if ((o != null) && (o instanceof XmlObject)) {
               ((XmlObject) o)._setParent(this);
           }
        }
        return _objState.addAll(collectionToAppend);
    }

    /**
     * removeState
     *  This method removes the instance of State
     *  from the _objState array at the given index.
     * 
     * @param fromIndex the index to remove State from
     * @return the object at the index (now removed)
     */
    public State removeState(int fromIndex) {
        // Later states shift down one index. An out-of-range index throws
        // IndexOutOfBoundsException.
        return (State) _objState.remove(
            fromIndex
        );
    }

    /**
     * removeState
     * This method removes the State from the _objState array if the objects are equal.
     *
     * @param toRemove The State to try to remove.
     */
    public boolean removeState(State toRemove) {
        // Removes only the first entry equal to toRemove and returns false if none matches.
        return _objState.remove(toRemove);
    }

    /**
     * clearStateList
     * This method clears the list _objState
     */
    public void clearStateList() {
        _objState.clear();
    }

    // Marshal/Unmarshal Code

    /**
     * Marshals this object to an XML element.
     * @return the XML element holding this object and its children.
     */
    public Element marshal() {
        Element  autogeneratedElement  = new Element(this.get_TagName());

        // States are written in list order, and null entries are skipped.
        for (Iterator it = _objState.iterator(); it.hasNext();) { 
                    State theState = (State) it.next();

                    if (theState != null) {
                            autogeneratedElement.addComment(theState._marshalCommentList());
                            autogeneratedElement.addContent(theState.marshal());
                    }
        }  


        autogeneratedElement.addComment(_marshalBottomCommentList());

        return autogeneratedElement;
    }

    /**
     * Un-marshals this object from an XML element.
     * @param e the XML Element to unmarshal data from
     * @return an instance of state-descriptor with its information data set in it.
     */
    public static StateDescriptor unmarshal(Element e) {

        if (e == null) return null;

        StateDescriptor state_descriptorRoot =  new StateDescriptor();

        ArrayList retComList = null;
        for (Iterator it = e.getChildObjects().iterator(); it.hasNext();) {
            Object xo = it.next();

            if (xo instanceof Comment) {
                if (retComList == null) { // defer allocation for better performance
                    retComList = new ArrayList(2);
                }
                retComList.add(xo);
            } else if (xo instanceof Element) {	
                Element current_element = (Element) xo;
                String name = current_element.getName();
                // Each state element is appended in document order, so repeats accumulate rather
                // than replace. Other element names are ignored.
                if (name.equals(State._tagName)) {

                    State __objState = State.unmarshal(
                            current_element
                    );

                    state_descriptorRoot.addState(__objState);
                    __objState._unmarshalCommentList(retComList);
                }

                retComList = null;
            }
        }
        state_descriptorRoot._unmarshalBottomCommentList(retComList);

        return state_descriptorRoot;
    }

    /**
     * Validates this object: checks that at least one state is present and
     * recursively checks the validation of its children.
     * 
     * @param verbose indicates whether the user wishes to get just the first error
     *  message
     *
     * @return null for success or a list of errors.
     */
    public ErrorList validate(final boolean verbose) {
        ErrorList ret = new ErrorList();

        // At least one state is required. An empty list yields a single ElementError naming State.
        if (this._objState.size() == 0) {
            ret.add(new ElementError(this, ((stateClass == null) ? (stateClass = class$("com.huawei.iview.templates.devicepanel.model.xml.State")) : stateClass)));

            if (verbose) {
                return ret;
            }
        } 
        else {
            for (Iterator it = _objState.iterator(); 
                    it.hasNext();) {
                State obj = (State) it.next();

                // Null entries are skipped, so a list holding only nulls produces no error.
                if (obj != null) {


                    ret.add(obj.validate(verbose));

                    if (verbose && ret.size() > 0) {
                        return ret;
                    }
                }
            }
        }

        return ret.size() == 0 ? null : ret;
    }

    /**
     * Retrieves the children of the state-descriptor XML Object.
     * @return List of the children, empty if there are none
     */
    public List _getChildren(){
        List children = new ArrayList();

        if (this._objState != null && this._objState.size() > 0) {
            // The list itself is added as one child, not each State separately.
            children.add(this._objState);
        }

        return children;
    }

    /**
     * accessor method for the the element's tag name
     * @return The current tag name String
     */
    public String get_TagName() {
           return StateDescriptor._tagName;
    }

    // Static tag name
    static public String _tagName = "state-descriptor";


                    /**
                     * Validation accessory, do not touch.
                     */
                    static Class stateClass;

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError for use in
     * validate.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
