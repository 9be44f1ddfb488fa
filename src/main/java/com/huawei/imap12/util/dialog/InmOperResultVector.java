package com.huawei.imap12.util.dialog;

import java.util.Vector;

/**
 * Vetor object list. type of element is InmOperResultStruct
 *
 *
 */
public class InmOperResultVector extends Vector {

    /**
     * 将对象添加到向量的末尾。向量的大小增加1
     * @param value - InmOperResultStruct对象
     * 
     * @see java.util.Vector 
     */
    public synchronized void addElement(InmOperResultStruct value) {
        // InmOperResultStruct does not override equals, so contains only skips the same instance;
        // two structs holding equal strings are both kept.
        if (!this.contains(value)) {
            super.addElement(value);
        }
    }
    
    /**
     * 在指定的index处插入InmOperResultStruct对象
     * @param value - InmOperResultStruct对象
     * @param index - 指定index
     * 
     * @see java.util.Vector
     */
    public synchronized void insertElementAt(InmOperResultStruct value,
                                             int index) {
        // Same duplicate rule as addElement.
        if (!this.contains(value)) {
            super.insertElementAt(value, index);
        }
    }

}
