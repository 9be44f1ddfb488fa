/*
 * Provides a mutable combo box model backed by a Vector, and stores the selected value in upper
 * case. setSelectedItem matches the incoming value against the list entries while ignoring case.
 * It raises the static AssociateCombox.isNotAssociate flag while the change event fires for a
 * matched entry. Removing the selected entry first moves the selection to a neighbour, and only
 * then drops the element, so the neighbour indices are still valid.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.util.DebugTracer;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * 用在<code>AssociateCombox</code>组件中,<p>
 * <br>1.<code>setSelectedItem</code>方法根据<code>Vector->objects</code>中的值,按名字(忽略大小写)来设置选中项
 * <br>2.<code>getElementAt</code>方法对<code>index</code>进行检测(不能小于0,不能大于<code>objects</code>的大小)
 */
final class AssociateComboxModel extends AbstractListModel implements MutableComboBoxModel,Serializable {

    /** 装有该组件下拉列表框的数据 */
    private Vector objects;
    /** 选中项 */
    private Object selectedObject;



    //构造体*********************************************************************************

    AssociateComboxModel(){
        this.objects = new Vector();
        // The selection starts as an empty string rather than null, so addElement will not
        // auto-select the first item of a fresh model.
        selectedObject="";

    }
    AssociateComboxModel(Object[] items){
        objects = new Vector();
        // Sizes the vector once so the copy loop below does not trigger repeated growth.
        objects.ensureCapacity(items.length);

        int i=0,c;
        for(c=items.length;i<c;i++)
            objects.addElement(items[i]);

        selectedObject="";
    }

     AssociateComboxModel(Vector v){
        // The given vector is kept as is, so later changes made to it elsewhere show in the model
        // without any list events.
        objects = v;
        selectedObject="";
    }


    //公用方法*******************************************************************************


     /**
     * 如果在objects列表内,按列表中的值(大写)设置选中项,否则按传入值的大写设置;
     * <code>isNotAssociate=true</code>表示该次改变不是通过联想功能
     * 实现改变的,不需调用联想功能模块,只是简单显示需要表达的意义
     */
    public void setSelectedItem(Object anObject) {
        // Proceeds only for a non-null value that differs from the current selection ignoring
        // case. For example, with "ABC" selected, setting "abc" does nothing, and null never
        // changes the selection.
        if ((selectedObject != null && anObject!=null && (!selectedObject.toString().toUpperCase().equals(anObject.toString().toUpperCase())))
                ||
            (selectedObject == null && anObject != null) ) {
            if (anObject != null){
                if(anObject.toString().length()!=0){
                    int i=0;
                    for(int c = objects.size();i<c;i++){
                        if(objects.elementAt(i).toString().toUpperCase().equals(anObject.toString().toUpperCase())){
                            // The stored selection is the upper-cased entry, so a list entry "Foo"
                            // is selected as "FOO" and may not equal any element under equals.
                            selectedObject = objects.elementAt(i).toString().toUpperCase();
                            try{
                                // The flag is up only while listeners run, and it is reset on both
                                // the normal path and the exception path.
                                AssociateCombox.isNotAssociate=true;
                                fireContentsChanged(this, -1, -1);
                                AssociateCombox.isNotAssociate=false;
                            }catch(Exception e){
                                DebugTracer.trace(e);
                                AssociateCombox.isNotAssociate=false;
                            }

                        break;
                        }
                    }
                    // i reaches the size only when the loop ends without a break, meaning no entry
                    // matched, so the typed value itself is selected in upper case, without
                    // raising the flag.
                    if (i==objects.size()){
                        selectedObject = anObject.toString().toUpperCase();
                        fireContentsChanged(this, -1, -1);
                    }
                }else{
                    // An empty input clears the selection to "" rather than null.
                    selectedObject = "";
                    fireContentsChanged(this, -1, -1);
                }
            }
        }
    }

    /**
     * 获取列表框的数据集合objects
     * @return 列表框的数据集合
     */
    public Vector getObejcts(){
        return objects;
    }

    public Object getSelectedItem() {
        return selectedObject;
    }

    /**
     * @return list框中元素的个数
     */
    public int getSize() {
        return objects.size();
    }


    /**
     * @param index
     * @return 如果 0 <= index < objects.size(),则返回相应的元素,否则返回null
     */
    public Object getElementAt(int index) {
        if ( index>=0 && index<objects.size() )
            return objects.elementAt(index);
        else
            return null;
    }

    public int getIndexOf(Object anObject) {
        // Uses equals, so unlike setSelectedItem this lookup is case-sensitive.
        return objects.indexOf(anObject);
    }

    public void addElement(Object anObject) {
        objects.addElement(anObject);
        fireIntervalAdded(this, objects.size()-1, objects.size()-1);
        // The selection is null here only after removeAllElements or after removing the last
        // element, because the constructors set it to "".
        if ( objects.size() == 1 && selectedObject == null && anObject != null ) {
            setSelectedItem( anObject );
        }
    }

    public void insertElementAt(Object anObject,int index) {
        objects.insertElementAt(anObject, index);
        fireIntervalAdded(this, index, index);
    }

    public void removeElementAt(int index) {
        // For example, with [a,b,c] and "B" selected, removing index 1 selects "A", while removing
        // index 0 when "A" is selected moves the selection to "B".
        if ( selectedObject != null && getElementAt( index ).toString().toUpperCase().equals( selectedObject.toString().toUpperCase() ) ) {
            if ( index == 0 ) {
                if ( getSize() == 1 ) {
                    selectedObject = null;
                    fireContentsChanged(this, -1, -1);
                } else {
                    setSelectedItem( getElementAt( index+1 ) );
                }
            }
            else {
                setSelectedItem( getElementAt( index-1 ) );
            }
        }

        objects.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
    }

    public void removeElement(Object anObject) {
        int index = objects.indexOf(anObject);
        if ( index != -1 ) {
            removeElementAt(index);
        }
    }

    public void removeAllElements() {
        if ( objects.size() > 0 ) {
            int firstIndex = 0;
            int lastIndex = objects.size() - 1;
            objects.removeAllElements();
            selectedObject = null;
            // A single event covers the whole former range from 0 to the old size minus one.
            fireIntervalRemoved(this, firstIndex, lastIndex);
        } else {
            selectedObject = null;
        }
    }


 }
