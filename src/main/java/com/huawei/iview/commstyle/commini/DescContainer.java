/*
 * A named tree of configuration descriptions bound to a DESC XML element. Each node holds a
 * descname attribute, one PARAS element of named PARA values, and an ordered list of child nodes.
 * Two hash maps mirror the PARA entries and the children by name, so name lookups need no scan.
 * The mutators below update list and map together, and setPARAS or setDescContainer(array) rebuild
 * a map from scratch. unmarshal builds a tree recursively from an Element, marshal and toString
 * write it back out, and mergeDescContainer folds another tree into this one.
 */
package com.huawei.iview.commstyle.commini;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.commstyle.commini.xmlbind.PARAS;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.IViewStringBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DescContainer extends com.borland.xml.toolkit.XmlObject {
    /**
     * Mirrors the entries of _objPARAS by name. setPARAS rebuilds it, and addParasItem and
     * removeParasItem keep it in step. Entries added straight through getPARAS() are not seen by
     * the name lookups.
     */
    private HashMap parasHashMap = new HashMap(); // key: setName, value: PARA object    
    /**
     * Mirrors _objDescContainer by descname. If two children share a name, the map holds only the
     * last one put, while the list keeps both.
     */
    private HashMap subDescsHashMap = new HashMap(); // key: setName, value: DescContainer object    
    //
    // XML tag name
    //
    public static String _tagName = "DESC";
    // XML attribute(s)
    public Attribute descname = new Attribute("descname", "CDATA", "IMPLIED", "");
    // XML element(s)
    //
    protected PARAS _objPARAS;
    //
    // XML collection element(s)
    //
    protected ArrayList _objDescContainer = new ArrayList();
    /**
     * Creates an empty PARAS first when it is null, so a container built with the no-argument
     * constructor reports 0 instead of failing.
     */
    public int getParasItemCount() {
        checkIfExistPARAS();
        return getPARAS().getPARACount();
    }
    public int getSubDescCount() {
        return getDescContainerCount();
    }
    public String getDescName() {
        return getDescname();
    }
    public void setDescName(String _value) {
        setDescname(_value);
    }
    /**
     * Unlike getParasItemCount, this does not create PARAS first, so it needs a non-null PARAS and
     * an index in range.
     */
    public PARA getParasItem(int _index) {
        return getPARAS().getPARA(_index);
    }
    /**
     * Looks up the name map only, and returns null when no PARA has that name.
     */
    public PARA getParasItem(String _setName) {
        return (PARA)parasHashMap.get(_setName);
    }
    public String getParasItemValue(int _index) {
        return getPARAS().getPARA(_index).getValue();
    }
    public String getParasItemValue(String _setName) {
        PARA para = (PARA)parasHashMap.get(_setName);
        return (null != para) ? para.getValue() : null;
    }
    public boolean setParasItem(String _setName, String _setValue) {
        // By default only an existing name is replaced; a new name is not added, and the call
        // returns false.
        return setParasItem(_setName, _setValue, false);
    }
    public boolean setParasItem(String _setName, String _setValue, boolean addIfNotFound) {
        PARA para = new PARA();
        para.setName(_setName);
        para.setValue(_setValue);
        return setParasItem(para, addIfNotFound);
    }
    public boolean setParasItem(PARA _para, boolean addIfNotFound) {
        // The old entry must be removed first, because addParasItem refuses any name already
        // present in the map.
        PARA parado = (PARA)parasHashMap.get(_para.getName());
        boolean isSuccess = false;
        if (null != parado) {
            removeParasItem(parado);
            isSuccess = addParasItem(_para);
        } else {
            if (addIfNotFound) {
                isSuccess = addParasItem(_para);
            }
        }
        return isSuccess;
    }
    public boolean addParasItem(PARA _para) {
        // A duplicate name is refused with false. The map is updated only when PARAS accepts the
        // entry, so the map never lists a PARA that PARAS lacks.
        PARA paraQueried = getParasItem(_para.getName());
        boolean isExist = (paraQueried != null);
        if (!isExist) {
            checkIfExistPARAS();
            boolean res = getPARAS().addPARA(_para);
            if (res) {
                parasHashMap.put(_para.getName(), _para);
            }
            return res;
        } else {
            return false;
        }
    }
    public boolean removeParasItem(PARA _para) {
        checkIfExistPARAS();
        // The map entry is dropped only when PARAS actually removed the object.
        boolean res = getPARAS().removePARA(_para);
        if (res) {
            parasHashMap.remove(_para.getName());
        }
        return res;
    }
    public DescContainer getDescContainer(String _setName) {
        return (DescContainer)subDescsHashMap.get(_setName);
    }
    /**
     * Walks a path of names from this node, e.g. {"a","b"} returns child "b" of child "a". A
     * missing step yields null, and a null or empty path also yields null rather than this.
     */
    public DescContainer getDescContainer(String[] _setNames) {
        DescContainer desc;
        if (null != _setNames && 0 != _setNames.length) {
            desc = this;
            for (int i = 0; i < _setNames.length; ++ i) {
                DescContainer subDesc = desc.getDescContainer(_setNames[i]);
                if (null != subDesc) {
                    desc = subDesc;
                } else {
                    desc = null;
                    break;
                }
            }
            return desc;
        }
        return null;
    }    
    public boolean setDescContainer(DescContainer _desc, boolean addIfNotFound) {
        // Replacing means removing the old child and appending the new one, so the replaced child
        // moves to the end of the list.
        DescContainer descQueried = (DescContainer)subDescsHashMap.get(_desc.getDescName());
        boolean isSuccess = false;
        if (null != descQueried) {
            removeDescContainer(descQueried);
            isSuccess = addDescContainer(_desc);
        } else {
            if (addIfNotFound) {
                isSuccess = addDescContainer(_desc);
            }
        }
        return isSuccess;
    }
    public void addDescContainer(String _setName) {
        addDescContainer(new DescContainer(_setName));
    }
    //
    // add all elements in _desc to 'this' collection descContainer 
    public void joinDescContainer(DescContainer _desc) {
        // Children are not copied: each stays in _desc's list while its parent becomes this.
        // Same-named children are added again. An exception stops the loop, leaves the children
        // added so far, and is only traced.
        try {
            int count = _desc.getSubDescCount();
            for (int i = 0; i < count; ++ i) {
                addDescContainer(_desc.getDescContainer(i));
            }
        } catch(Exception e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DescContainer", "joinDescContainer();", e.getMessage());
        }
    }
    
    public void rejoinDescContainer(DescContainer _desc) {
        // Like joinDescContainer, but a child whose name already exists replaces the old child
        // instead of duplicating it.
        try {
            int count = _desc.getSubDescCount();
            for (int i = 0; i < count; ++ i) {
                setDescContainer(_desc.getDescContainer(i), true);
            }
        } catch(Exception e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DescContainer", "rejoinDescContainer();", e.getMessage());
        }
    }
    //
    // Constructor    
    public DescContainer(String _setName) {
        // Gives the new node an empty PARAS, whereas the no-argument constructor leaves PARAS null
        // until unmarshal or checkIfExistPARAS sets it.
        setDescname(_setName);
        setPARAS(new PARAS());
    }
    public void clear() {
        clearDescContainerList();
        setPARAS(null);
        setPARAS(new PARAS());
    }
    private void checkIfExistPARAS() {
        if (null == getPARAS()) {
            setPARAS(new PARAS());
        }
    }
    public DescContainer() {
    }
    //
    // XML setter/getter
    //
    private String getDescname() {
        return descname.getValue();
    }
    private void setDescname(String descname_) {
        descname.setValue(descname_);
    }
    public PARAS getPARAS() {
        return _objPARAS;
    }
    /**
     * Besides storing the value, this makes this node its parent and rebuilds the name map from
     * its entries; null empties the map.
     */
    public void setPARAS(PARAS _value) {
        _objPARAS = _value;
        if (null != _objPARAS) {
            ((XmlObject)_value)._setParent(this);
            updateParasHashMap();            
        } else {
            parasHashMap.clear();
        }
    }
    /**
     * Filled lazily by validate to build the error reported for a missing PARAS.
     */
    private static Class parasClass;   
    //
    // XML collection setter/getter
    //
    public DescContainer[] getDescContainer() {
        return (DescContainer[])_objDescContainer.toArray(new DescContainer[0]);
    }
    public void setDescContainer(DescContainer[] _value) {
        // A null or empty array clears the list and the name map together.
        if ((_value == null) || (_value.length == 0)) {
            _objDescContainer.clear();
            subDescsHashMap.clear();            
            return;
        }
        // clear the old array list and add the new array list
        _objDescContainer = new ArrayList(Arrays.asList(_value));
        _objDescContainer.removeAll(Collections.singleton(null));
        // set the parent of the new elements
        for (int i = 0; i < _value.length; i++) {
            if (_value[i] != null) {
                ((XmlObject)_value[i])._setParent(this);
            }
        }
        updateSubDescsHashMap();
    }
    private void updateParasHashMap() {
        parasHashMap.clear();
        if (null != getPARAS()) {
            int count = getPARAS().getPARACount();
            for (int i = 0; i < count; ++ i) {
                parasHashMap.put(getPARAS().getPARA(i).getName(), getPARAS().getPARA(i));
            }
        }
    }    
    private void updateSubDescsHashMap() {
        subDescsHashMap.clear();
        int count = getDescContainerCount();
        for (int i = 0; i < count; ++ i) {
            // Any null child would fail here; the list setters above keep nulls out.
            subDescsHashMap.put(getDescContainer(i).getDescname(), getDescContainer(i));
        }
    }
    public DescContainer getDescContainer(int _index) {
        return (DescContainer)_objDescContainer.get(_index);
    }    
    /**
     * Null removes the child at that index and shifts later children down. Otherwise the child is
     * replaced in place and the whole map is rebuilt.
     */
    public void setDescContainer(int _index, DescContainer _value) {
        if (null == _value) {
            removeDescContainer(_index);
        } else {
            _objDescContainer.set(_index, _value);
            ((XmlObject)_value)._setParent(this);
            updateSubDescsHashMap();
        }
    }
    public int getDescContainerCount() {
        return _objDescContainer.size();
    }    
    public boolean isNoDescContainer() {
        return _objDescContainer.size()==0;
    }    
    public List getDescContainerList() {
        // Read-only view, but it still reflects later changes to the list.
        return Collections.unmodifiableList(_objDescContainer);
    }    
    /**
     * ArrayList.add always returns true, so every non-null child is appended and entered in the
     * map under its name.
     */
    public boolean addDescContainer(DescContainer _descContainer) {
        if (null == _descContainer) {
            return false;
        }
        ((XmlObject)_descContainer)._setParent(this);
        boolean isSuccess = _objDescContainer.add(_descContainer);
        if (isSuccess) {
            subDescsHashMap.put(_descContainer.getDescName(), _descContainer);
        }
        return isSuccess;
    }    
    public DescContainer removeDescContainer(int _index) {
        // The index is checked by getDescContainer before anything changes, so an out-of-range
        // index throws and leaves the map and list intact.
        subDescsHashMap.remove(getDescContainer(_index).getDescName());
        return (DescContainer)_objDescContainer.remove(_index);
    }
    public boolean removeDescContainer(DescContainer _desc) {
        subDescsHashMap.remove(_desc.getDescName());
        return _objDescContainer.remove(_desc);
    }
    public void removeDescContainer(String _setName) {
        DescContainer desc = getDescContainer(_setName);
        if (null != desc) {
            removeDescContainer(desc);
        }
    }
    //----------------------------------------------------------
    public void clearDescContainerList() {
        _objDescContainer.clear();
        subDescsHashMap.clear();
    }
    //----------------------------------------------------------
    public Element marshal() {
        // Output order is the descname attribute, then PARAS, then child DESC elements in list
        // order, skipping nulls.
        Element _element = new Element(get_TagName());
        //
        // Process attribute(s)
        //
        _element.addAttribute(descname.marshal());
        //
        // Process element(s)
        //
        if (null != _objPARAS) {
            _element.addContent(_objPARAS.marshal());
        }
        //
        // Process Collection element(s)
        //
        Iterator it = _objDescContainer.iterator();
        DescContainer _eleDESC;
        while (it.hasNext()) {
            _eleDESC = (DescContainer)it.next();
            if (null != _eleDESC) {
                _element.addContent(_eleDESC.marshal());
            }
        }
        return _element;
    }    
    static public DescContainer unmarshal(Element _element) {
        if (null == _element) {
            return null;
        }
        DescContainer _objDescContainer = new DescContainer();
        //
        // Process attribute(s)
        //
        if (null != _objDescContainer) {
            String val = _element.getAttribute("descname");
            _objDescContainer.descname.setValue(val);
        }
        //
        // Process element(s)
        //
        Element _ele = _element.getChild(PARAS._tagName);
        // Whatever PARAS.unmarshal returns, including null, goes through setPARAS, so the name map
        // matches it.
        _objDescContainer.setPARAS(PARAS.unmarshal(_ele));
        //
        // Process Collection element(s)
        //
        List _vctDESC = _element.getChildren(DescContainer._tagName);
        for (Iterator it = _vctDESC.iterator(); it.hasNext();) {
            _ele = (Element)it.next();
            // Each nested DESC child is built by the same recursion; addDescContainer ignores a
            // null result.
            _objDescContainer.addDescContainer(DescContainer.unmarshal(_ele));
        }
        return _objDescContainer;
    }    
    public ErrorList validate(boolean stopOnFirstError) {
        ErrorList _errorList = new ErrorList();
        //
        // Process element(s) validation
        //
        if (null != _objPARAS) {
            _errorList.add(_objPARAS.validate(stopOnFirstError));
        } else {
            // A missing PARAS is reported as an element error, using the class loaded once and
            // then cached in parasClass.
            _errorList.add(new ElementError(this, (null == parasClass) ? 
                    (parasClass = loadClass("com.huawei.iview.commstyle.commini.xmlbind.PARAS")) : parasClass));
        }       
        if (stopOnFirstError && (_errorList.size() > 0)) {
            return _errorList;
        }
        //
        // Process Collection Element(s) validation
        //
        Iterator it = _objDescContainer.iterator();
        DescContainer _eleDESC;
        while (it.hasNext()) {
            _eleDESC = (DescContainer)it.next();
            if (null != _eleDESC) {
                _errorList.add(_eleDESC.validate(stopOnFirstError));
                if (stopOnFirstError && (_errorList.size() > 0)) {
                    return _errorList;
                }
            }
        }
        // Returns null, not an empty list, when nothing failed.
        return (_errorList.size() == 0) ? null : _errorList;
    }    
    public List _getChildren() {
        List _children = new java.util.ArrayList();
        if ((null != _objPARAS)) {
            _children.add(_objPARAS);
        }
        if ((null != _objDescContainer) && (_objDescContainer.size() > 0)) {
            // The child list itself is added as one entry, not its elements one by one.
            _children.add(_objDescContainer);
        }
        return _children;
    }    
    public String get_TagName() {
        return _tagName;
    }    
    //---------------------------------------------------------------------------
    //                              Print Tool             
    //---------------------------------------------------------------------------
    void toString(IViewStringBuffer _sbBuffer, int _level) {
        int _i;
        // Writes an indented XML-like text at _level, with PARAS and child nodes at _level + 1,
        // each followed by a line separator.
        CommStyleInfo.appSPACE(_sbBuffer, _level);
        _sbBuffer.append("<");
        _sbBuffer.append(get_TagName());
        _sbBuffer.append(" ");
        appendAttrString(_sbBuffer, descname);
        _sbBuffer.append(">");
        _sbBuffer.append(CommStyleInfo.lineSeparator);
        if (null != _objPARAS) {
            _objPARAS.toString(_sbBuffer, _level+1);
        }
        _sbBuffer.append(CommStyleInfo.lineSeparator);
        DescContainer _eleDESC;
        for( _i = 0; _i < _objDescContainer.size(); _i++) {
            _eleDESC = (DescContainer)_objDescContainer.get(_i);
            if (null != _eleDESC) {
                _eleDESC.toString(_sbBuffer, _level+1);
                _sbBuffer.append(CommStyleInfo.lineSeparator);
            }
        }
        CommStyleInfo.appSPACE(_sbBuffer, _level);
        _sbBuffer.append("</");
        _sbBuffer.append(get_TagName());
        _sbBuffer.append(">");
    }
    private void appendAttrString(IViewStringBuffer _sbBuffer, Attribute attrib) {
        String _str = attrib.getValue();
        // A null or empty attribute writes nothing, so the tag shows no descname.
        if ((null == _str) || (_str.equals(""))) {
            _sbBuffer.append("");
        } else {
            _sbBuffer.append(attrib.getName());
            _sbBuffer.append("=");
            _sbBuffer.append( "\"" );
            CommStyleInfo.normalizeToStrBuffer(_sbBuffer,_str);
            _sbBuffer.append( "\"" );
        }
    }
    //---------------------------------------------------------------------------
    //                              Merge Job            
    public void mergeDescContainer(DescContainer _desc) {
        DescContainer newDesc = null;
        DescContainer oldDesc = null;
        PARA para = null;
        String operationVal = null;
        int i = 0;
        //
        // merge PARA(s)
        for (i = 0; i < _desc.getParasItemCount(); ++ i) {
            para = _desc.getParasItem(i);
            if (null != getParasItem(para.getName())) {
                setParasItem(para, false);
            } else {
                addParasItem(para);
            }
        }
        //
        // merge sub item(s)
        newDesc = null;
        oldDesc = null;
        // Children are matched by descname. Example: this node has "x" and "y"; _desc has "x" with
        // operation="delete" and "z". Then "x" is removed, "y" stays, and "z" is appended as a
        // shared object. A matched child without delete is merged recursively, which also copies
        // its own "operation" PARA. An unmatched child is appended even when it carries
        // operation="delete".
        for (i = 0; i < _desc.getSubDescCount(); ++ i) {
            newDesc = _desc.getDescContainer(i);
            oldDesc = getDescContainer(newDesc.getDescName());
            if (null != oldDesc) {
                operationVal = newDesc.getParasItemValue("operation");
                if ("delete".equals(operationVal)) {
                    removeDescContainer(oldDesc);
                } else {
                    oldDesc.mergeDescContainer(newDesc);
                }
            } else {
                addDescContainer(newDesc);
            }
        }        
    }
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, which validate does not catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
