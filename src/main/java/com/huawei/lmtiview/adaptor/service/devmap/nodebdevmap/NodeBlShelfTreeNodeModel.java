package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelShelfTreeNodeModel;

/**
 * node b shelf tree model struct
 *
 */
public class NodeBlShelfTreeNodeModel extends LmtDevpanelShelfTreeNodeModel {

    int m_ShlefNo;//machine frame number
    int m_ShelfType;
    String m_ShelfName;//machine frame name

    public NodeBlShelfTreeNodeModel(int ShelfNo, int ShelfType, String ShelfName) {
        super(ShelfNo, ShelfType, ShelfName);
        m_ShlefNo = ShelfNo;
        m_ShelfType = ShelfType;
        m_ShelfName = ShelfName;
    }

    /**
     * get the string description
     * @return the string
     */
    @Override
    public String toString() {
        // Only the low 8 bits are shown, as unsigned. For example, -1 shows as 255 and 257 shows
        // as 1, giving labels like "name:255".
        return m_ShelfName + ":" + (m_ShlefNo & 0xFF);
    }
}
