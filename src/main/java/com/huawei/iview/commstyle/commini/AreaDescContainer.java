/*
 * Holds one named area of a style description as an ordered list of DescContainer children, with a
 * name-to-child HashMap alongside it for lookup. Each mutator updates both structures and sets
 * this area as the parent of children it adds. The list drives XML marshalling, validation and
 * streamed text output. The map serves name lookups, replacement, and mergeAreaDesc, which folds
 * another area into this one by name. When two children share a name, the list keeps both but the
 * map holds only the last one stored.
 */
package com.huawei.iview.commstyle.commini;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.util.IViewStringBuffer;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Class AreaDescContainer
 * DescContainer list detail desc include
 * @catalog Application-Framework.Style management
 * @title Class AreaDescContainer
 * @see DescContainer
 */
public class AreaDescContainer extends XmlObject {
    public void clear() {
        this.clearDescContainerList();
    }
    public AreaDescContainer(){
    }
    public AreaDescContainer(String sAreaName) {
        setAreaName(sAreaName);
    }

    /**
     * Rebuilds the name index in list order, so with duplicate names the later child wins; null
     * entries are skipped.
     */
    private void updateSubDescsHashMap(){
        int count= this.getDescContainerCount();
        for (int i = 0; i < count; i++) {
            if (this.getDescContainer(i) != null)
                this.subDescsHashMap.put(this.getDescContainer(i).getDescName(),this.getDescContainer(i));
        }
    }

    public String getAreaName() {
        return this.getAreaname();
    }
    public void setAreaName(String sAreaName) {
        this.setAreaname(sAreaName);
    }

    /**
     * Looks up through the map only, so an unknown name gives null and a duplicated name gives the
     * child stored last.
     */
    public DescContainer getDescContainer(String sName) {
        return (DescContainer)this.subDescsHashMap.get(sName);
    }

    /*
     * Replaces the container with the same name; adds it when none exists and isAdd is set.
     */
    public boolean setDescContainer(DescContainer desc,boolean isAdd) {
        // Replacement removes the old child and appends the new one, so it moves to the end: with
        // children [a, b, c], replacing b gives [a, c, b]. With no match and isAdd false, nothing
        // changes and false is returned.
        DescContainer descContainer=(DescContainer)this.subDescsHashMap.get(desc.getDescName());
        if ( descContainer!= null) {
            this.removeDescContainer(descContainer);
            return this.addDescContainer(desc);
        }
        else
            return (isAdd?this.addDescContainer(desc):false);
    }
    public int getDescCount() {
        
        return this.getDescContainerCount();
    }
    public void removeDescContainer(String descName) {
        DescContainer desc = this.getDescContainer(descName);
        if (desc != null)
            this.removeDescContainer(desc);
    }
    /**
     * Index from desc name to child, kept beside _objDescContainer for lookup by name.
     */
    private HashMap subDescsHashMap=new HashMap();
    public static String _tagName = "AREADESC";
    /**
     * Optional areaname attribute; an empty value is left out of the toString output.
     */
    public Attribute areaname = new Attribute("areaname", "CDATA", "IMPLIED", "");

    private String getAreaname() {
        return areaname.getValue();
    }

    private void setAreaname(String inval) {
        areaname.setValue(inval);
    }

    protected ArrayList _objDescContainer = new ArrayList();

    /*
       * Returns the array of <b>descContainer</b> elements held in <code>_objDescContainer</code>
       */
    public DescContainer[] getDescContainer() {
        return (DescContainer[]) _objDescContainer.toArray(new DescContainer[0]);
    }

    /*
       * <b>descContainer</b> to the (ArrayList) <code>_objDescContainer</code> collection
       */
    public void setDescContainer(DescContainer[] inval) {
        if (inval == null || inval.length == 0) {
            _objDescContainer.clear();
            subDescsHashMap.clear();
        }
        else {
            // The array is copied into a new list, so later edits to the array do not change this
            // list; null entries stay in the list but get no parent and no map entry.
            _objDescContainer = new ArrayList(Arrays.asList(inval));
            int i = 0;
            while (i < inval.length) {
                if (inval[i] != null) {
                    inval[i]._setParent(this);
                }
                i++;
            }
            subDescsHashMap.clear();
            updateSubDescsHashMap();
        }
    }

    /*
       * Returns the <b>descContainer</b> at the specified index
       */
    public DescContainer getDescContainer(int i) {
        return (DescContainer) _objDescContainer.get(i);
    }

    /*
       * Sets the specified <b>descContainer</b> at the specified index; null removes it
       */
    public void setDescContainer(int i, DescContainer inval) {
        if (inval == null) {
            removeDescContainer(i);
        }
        else {
            DescContainer old = getDescContainer(i);
            // The old map entry is dropped only when it points at the old child itself, so another
            // child that shares the name keeps its entry.
            if (old != null && subDescsHashMap.get(old.getDescName()) == old)
                subDescsHashMap.remove(old.getDescName());
            _objDescContainer.set(i, inval);
            inval._setParent(this);
            subDescsHashMap.put(inval.getDescName(),inval);
        }
    }

    /*
     * Return the size of the <b>descContainer</b> elements.
     */
    public int getDescContainerCount() {
        return _objDescContainer.size();
    }

    /*
     * Indicates that the ArrayList of <b>DescContainer</b> is empty.
     */
    public boolean isNoDescContainer() {
        return _objDescContainer.size() == 0;
    }

    /*
     * Return an immutable ArrayList. The getter methods should be used to access the collection.
     */
    public List getDescContainerList() {
        return Collections.unmodifiableList(_objDescContainer);
    }


    /*
     * Add the specified <b>descContainer</b> to the collection.
     */
    public boolean addDescContainer(DescContainer inval) {
        // A null child is rejected with false, leaving the list and the map untouched.
        if (inval == null)
            return false;
        inval._setParent(this);
        boolean ret = _objDescContainer.add(inval);
        if(ret)
            subDescsHashMap.put(inval.getDescName(),inval);
        return ret;
    }

    /*
     * Delete the <b>DescContainer</b> elements.
     */
    public DescContainer removeDescContainer(int i) {
        // The name key is removed while the element is still reachable at index i; the list
        // removal then returns it.
        subDescsHashMap.remove(getDescContainer(i).getDescName());
        return (DescContainer) _objDescContainer.remove(i);
    }
    /*
     * Delete the <b>DescContainer</b> use the object
     */
    public boolean removeDescContainer(DescContainer desc) {
        subDescsHashMap.remove(desc.getDescName());
        return (_objDescContainer.remove(desc));
    }

    /*
     * Delete all <b>DescContainer</b> elements from the list.
     */
    public void clearDescContainerList() {
        _objDescContainer.clear();
        subDescsHashMap.clear();
    }

    /*
    * This method can be overridden to provide a customized marshal of this object into the element.
    */
    public Element marshal() {
        Element element = new Element(this.get_TagName());
        element.addAttribute(areaname.marshal());
        Iterator iter = _objDescContainer.iterator();
        while (iter.hasNext()) {
            DescContainer child = (DescContainer) iter.next();
            if (child != null) element.addContent(child.marshal());
        }

        return element;
    }

    public static AreaDescContainer unmarshal(Element element) {
        if (element == null) return null;
        AreaDescContainer areaDesc = new AreaDescContainer();
        if (areaDesc != null)
            areaDesc.areaname.setValue(element.getAttribute("areaname"));
        // Only children tagged DescContainer._tagName are read, and addDescContainer would drop a
        // null result.
        Iterator iter = element.getChildren(DescContainer._tagName).iterator();
        while (iter.hasNext()) {
            areaDesc.addDescContainer(DescContainer.unmarshal((Element) iter.next()));
        }
        return areaDesc;
    }
        /*
     * This method can be overridden to provide a customized validation of the object.
     */
    public ErrorList validate(boolean firstErrorOnly) {
        // Returns null rather than an empty list when no child reports errors; with firstErrorOnly
        // it stops after the first child that leaves the list non-empty.
        ErrorList errorList = new ErrorList();
        Iterator iter = _objDescContainer.iterator();

        while (iter.hasNext()) {
            DescContainer child = (DescContainer) iter.next();
            if (child != null) {
                errorList.add(child.validate(firstErrorOnly));
                if (firstErrorOnly && errorList.size() > 0)
                    return errorList;
            }
        }
        return (errorList.size() == 0 ? null : errorList);
    }

    /*
     * Return an immutable List containing the immediate child objects of this XMLObject.
     */
    public List _getChildren() {
        // The result holds at most one entry, the backing child list itself, not its elements.
        List list = new ArrayList();
        if (this._objDescContainer != null && _objDescContainer.size() > 0) {
            list.add(_objDescContainer);
        }
        return list;
    }

    /*
    *   Get get the tag name of the current xml object
    * @return   (String) 'XML Object' Tag Name
    */
    public String get_TagName() {
        return this._tagName;
    }

    /**
     * Streams the area. Each child's text is written to out as soon as it is built, and the buffer
     * is reset, so the opening tag goes out together with the first child. With no children the
     * opening tag stays in sBuf, and the closing tag always does, so the caller must write what is
     * left.
     */
    void toString(Writer out, IViewStringBuffer sBuf, int level) throws IOException {
        CommStyleInfo.appSPACE(sBuf, level);
        sBuf.append("<");
        sBuf.append(this.get_TagName());
        sBuf.append(" ");
        appendAttrString(sBuf, this.areaname);
        sBuf.append(">");
        sBuf.append(CommStyleInfo.lineSeparator);

        Iterator iterator = _objDescContainer.iterator();
        while (iterator.hasNext()) {
            DescContainer descContainer = (DescContainer) iterator.next();
            if (descContainer != null) {
                descContainer.toString(sBuf, level + 1);
                sBuf.append(CommStyleInfo.lineSeparator);
            }

            // Runs inside the loop even for null children, so output is flushed once per list
            // entry.
            CommStyleInfo.writeContent(out, sBuf.getValue(), 0, sBuf.length());
            sBuf.setLength(0);
        }

        CommStyleInfo.appSPACE(sBuf, level);
        sBuf.append("</");
        sBuf.append(this.get_TagName());
        sBuf.append(">");
    }

    /**
     * A null or empty value appends nothing, so the opening tag keeps a trailing space after
     * AREADESC.
     */
    private void appendAttrString(IViewStringBuffer result, Attribute attribute) {
        String desc = attribute.getValue();
        if (desc == null || desc.equals("")) {
            result.append("");
        }
        else {
            result.append(attribute.getName());
            result.append("=");
            result.append("\"");
            CommStyleInfo.normalizeToStrBuffer(result, attribute.getValue());
            result.append("\"");
        }
    }

    /**
     * Folds areaDesc into this area by name. A matching child whose incoming copy has parameter
     * operation=delete is removed. Any other match is merged into the existing child through
     * mergeDescContainer, and an unmatched child is added by reference and re-parented to this
     * area. Example: this holds [a, b] and the incoming area holds b with operation=delete and a
     * new c; the result is [a, c].
     */
    public void mergeAreaDesc(AreaDescContainer areaDesc) {
        int i;
        DescContainer desc,oldDesc;
        DescContainer descContainer=null,oldDContainer=null;
        for (i = 0; i < areaDesc.getDescContainerCount(); i++) {
            desc = areaDesc.getDescContainer(i);
            oldDesc = this.getDescContainer(desc.getDescName());
            if (oldDesc != null) {
                String operationType = desc.getParasItemValue("operation");
                if ("delete".equals(operationType)) {
                    this.removeDescContainer(oldDesc);
                } else {
                    oldDesc.mergeDescContainer(desc);
                }
            } else {
                this.addDescContainer(desc);
            }
        }

    }
}
