/*
 * Holds a message tree table and the hex table bound to it, both set once in the constructor and
 * read through two getters.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

public final class EventSourcePair {
    /**
     * 消息树表格和16进制表格成对
     */
    private MessageTable msgTable;
    private HexTable hexTable;

    public EventSourcePair(MessageTable msgTable, HexTable hexTable) {
        this.msgTable = msgTable;
        this.hexTable = hexTable;
    }

    public MessageTable getMsgTable() {
        return msgTable;
    }

    public HexTable getHexTable() {
        return hexTable;
    }

}
