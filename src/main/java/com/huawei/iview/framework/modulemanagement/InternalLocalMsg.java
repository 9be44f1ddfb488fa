/*
 * Small message value identified by the name of the sending module and an integer ID, with
 * prebuilt framework messages for connection break, load finish, reload, terminal exit and logout.
 */
package com.huawei.iview.framework.modulemanagement;

public class InternalLocalMsg {
    public String sendModule = null;
    public int ID = -1;
    /**
     * Every constructor leaves the payload null; callers set it directly.
     */
    public Object data = null;
    public InternalLocalMsg() {
        this(MODULE_FRAMEWORK, -1);
    }
    /**
     * A message built with only an ID is attributed to the framework module.
     */
    public InternalLocalMsg(int id) {
        this(MODULE_FRAMEWORK, id);
    }
    public InternalLocalMsg(String sendingModule, int ID) {
        sendModule = sendingModule;
        this.ID = ID;
    }
    /**
     * Compares module names ignoring case and IDs exactly, and returns false whenever the other
     * message has no sending module.
     */
    public boolean equals(Object cmp) {
        if (false == cmp instanceof InternalLocalMsg) {
            return false;
        }
        InternalLocalMsg msg = (InternalLocalMsg) cmp;
        if (msg.sendModule == null) {
            return false;
        }
        return (msg.sendModule.equalsIgnoreCase(sendModule)
            && (msg.ID == ID));
    }

    public int hashCode() {
        // Based on ID only, so messages whose module names differ only in case hash alike.
        return ID;
    }

    public static final String MODULE_FRAMEWORK = "framework";
    /**
     * Kept negative, apart from the positive IDs in MessageID.
     */
    public static final int ID_CONNECT_BREAK = -2;
    public static final InternalLocalMsg MSG_CONNECT_BREAK
        = new InternalLocalMsg(MODULE_FRAMEWORK, ID_CONNECT_BREAK);
    public static final InternalLocalMsg MSG_LOAD_FINISH
                = new InternalLocalMsg(MessageID.ID_LOAD_FINISH);
    public static final InternalLocalMsg MSG_RELOAD
                = new InternalLocalMsg(MessageID.ID_RELOAD);
    public static final InternalLocalMsg MSG_EXIT_TERMINAL
                = new InternalLocalMsg(MessageID.ID_EXIT_TERMINAL);
    public static final InternalLocalMsg MSG_LOGOUT
                = new InternalLocalMsg(MessageID.ID_LOGOUT);
    public static final class MessageID {
        public static final int ID_LOAD_FINISH = 10;
        public static final int ID_RELOAD = 11;
        public static final int ID_EXIT_TERMINAL = 12;
        public static final int ID_LOGOUT = 13;
        /**
         * Lock and unlock have IDs here but no prebuilt message.
         */
        public static final int ID_LOCK_TERMINAL = 201;
        public static final int ID_UNLOCK_TERMINAL = 202;
    }
}
