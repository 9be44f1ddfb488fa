/*
 * Vector of Boolean row flags that passes the row index to each registered StateChangedListener
 * whenever setElementAt actually changes a flag.
 */
package com.huawei.iview.templates.beans.selectlist;

import java.util.Vector;

class SelectList$3 extends Vector {
    private final SelectList.SelectListModel model;

    SelectList$3(SelectList.SelectListModel model) {
    	this.model = model;
    }

    public synchronized void setElementAt(Object obj, int index) {
        Object oldValue = elementData[index];
        super.setElementAt(obj, index);
        // Both the old and the new element must be Boolean; writing the same value again, such as
        // true over true, notifies nobody.
        if (((Boolean) oldValue).booleanValue() != ((Boolean) obj).booleanValue()) {
        	int listenerCount = model.this$0.listenerVector.size();
        	if (listenerCount > 0) {
            	for (int i = 0; i < listenerCount; i++) {
            		StateChangedListener listener = (StateChangedListener) model.this$0.listenerVector.get(i);
            		listener.stateChanged(index);
            	}
        	}
        }
    }
}
