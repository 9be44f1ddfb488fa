/*
 * Receives raw alarm report messages, queues them for a message thread, parses each into alarm
 * records and passes every record to the registered AlarmListener objects in list order.
 * handleMessage only queues bytes. The lazily created MessageManageThread later calls the inner
 * consumer, which parses with the AlarmRecordParser and walks the listener list. Adding a listener
 * re-registers the manager's report handler in open-client mode whenever a report port is closed,
 * and emptying the list unregisters it. After clear, the object is not meant for further use.
 */
package com.huawei.ilmt.service.alarm.main;

import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.extern.service.alarm.util.AlarmUtilities;
import com.huawei.ilmt.service.alarm.struct.AlarmRecordParser;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.util.Vector;

import org.omg.CORBA.ORB;

public class AlarmProcessor implements LmtMsgHandler {
    /**
     * Vector, so its own methods synchronize on the list, the same lock that consumeMessage takes
     * while delivering.
     */
    private Vector listenerList = null;
    /**
     * Created on the first handled message; clear stops it.
     */
    private MessageManageThread respMsgThread = null;
    private static final int INITIAL_CAPACITY = 5;
    private AlarmRecordParser alarmRecordParser;

    public AlarmProcessor() {
        listenerList = new Vector(INITIAL_CAPACITY);
        // Parser that holds parsed records between parseReport and the getNextRecord calls in
        // consumeMessage.
        alarmRecordParser = AlarmRecordParser.getInstance();
    }

    public void addAlarmListener(AlarmListener listener) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmProcessor", "addAlarmListener(AlarmListener listener) ",
                "enter the method.");
        if (null == listener) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AlarmProcessor", "addAlarmListener(AlarmListener listener) ",
                    "parameter listener is null.");
            return;
        }

        LmtAlarmManager lmtAlarmManager = LmtAlarmManager.getInstance();

        // If the report port or the append port is closed, an open report port is unregistered
        // first, then the open-client flag is set and the handler is registered again. When both
        // ports are open, nothing changes.
        if (!lmtAlarmManager.isAlarmReportPortOpen() || !lmtAlarmManager.isBlAppendPortOpen()) {
            // 上报端口未全部打开时，先解注册已打开的端口，再以openclient模式重新注册
            if (lmtAlarmManager.isAlarmReportPortOpen()) {
                lmtAlarmManager.unRigsterHeader(true);
            }
            lmtAlarmManager.setOpenClientFlag(true);
            lmtAlarmManager.registHandler(true);
        }

        // Duplicates are not added, so a listener gets each record once per delivery.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        } else {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmProcessor", "addAlarmListener(AlarmListener listener) ",
                    "parameter listener is exist in listenerList.");
        }
        return;
    }

    public void removeAlarmListener(AlarmListener listener) {
        if (null == listener) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmProcessor", "removeAlarmListener(AlarmListener listener)",
                    "parameter listener is null.");
            return;
        }
        // Removing a listener that is not present is only traced.
        if (listenerList.contains(listener)) {
            boolean result = listenerList.remove(listener);
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmProcessor",
                    "removeAlarmListener(AlarmListener listener)",
                    "return value of listenerList.remove(listener) is " + result);
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "AlarmProcessor",
                    "removeAlarmListener(AlarmListener listener)",
                    "parameter listener is not exist in listenerList.");
        }
        //如果监听器已经完全移出去了，则透传也去注册
        if (0 == listenerList.size()) {
            // Runs whenever the list is left empty, even if the given listener was not in it.
            LmtAlarmManager.getInstance().unRigsterHeader(false);
        }
        return;
    }
    public void removeAllAlarmListener() {
        DebugTracer
                .trace(0, "AlarmProcessor", "removeAllAlarmListener() ", "enter the method.");
        // Frees the parser before the null check, so this also runs after clear has dropped the
        // list.
        alarmRecordParser.freeResources();
        if (null == listenerList) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmProcessor", "removeAllAlarmListener() ",
                    "listenerList is null.");
            return;
        }
        // Unregisters only when there were listeners to remove.
        if (listenerList.isEmpty() == false) {
            listenerList.removeAllElements();
            // 监听器已全部移除，调用透传解注册接口
            LmtAlarmManager.getInstance().unRigsterHeader(false);
        }
    }
    public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray) {
        // Returns -1 for a missing header or body and 0 once the bytes are queued; the header is
        // not read otherwise.
        if (null == lmtMsgHeader || null == byteArray) {
            return -1;
        }

        // 把接受的信息进消息队列
        if (null == respMsgThread) {
            // The message thread is created once and reused for later messages.
            respMsgThread = new MessageManageThread(new AlarmProcessRespMessage());
        }
        // Parsing and delivery happen later, in consumeMessage, when the thread takes this
        // message.
        respMsgThread.produceMessage(byteArray);
        return 0;
    }

    public int getListenerSize() {
        return listenerList.size();
    }

    /**
     * Consumer given to the message thread; isRunning reports true unconditionally.
     */
    private class AlarmProcessRespMessage implements ProcessMessageInterface {

        public boolean isRunning() {
            return true;
        }

        public void consumeMessage(Object obj) {
            // Reads the field once, so a clear that sets it to null between the check and the loop
            // does not affect this message.
            Vector listeners = listenerList;
            // With no listeners, the report is dropped without being parsed.
            if (null == listeners || 0 == listeners.size()) {
                return;
            }

            byte[] report = (byte[]) obj;
            // The framework's ORB is passed to the parser, which decodes the report bytes with it.
            ORB orbRef = LmtAlarmManager.getInstance().getFrameworkInterface().getORB();
            alarmRecordParser.parseReport(report, orbRef);
            // parseReport, getRecordCount and getNextRecord work on the parser's stored state, so
            // they must run in this order.
            int iLength = alarmRecordParser.getRecordCount();
            if (0 == iLength) {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmProcessor", "consumeMessage(Object obj)",
                        "alarmRecordSeqHolder.value.length == 0");
                return;
            }

            LmtAlarmRecord tempRecord = null;
            for (int i = 0; i < iLength; i++) {
                tempRecord = alarmRecordParser.getNextRecord();

                AlarmUtilities.getInstance().printAlarmRecord(tempRecord);

                // The size is read and every listener is called while the list's lock is held, so
                // add or remove calls from other threads wait until this record has been
                // delivered.
                synchronized (listeners) {
                    int ilistenerNumber = listeners.size();
                    for (int j = 0; j < ilistenerNumber; j++) {

                        AlarmListener listener = (AlarmListener) listeners.get(j);
                        listener.msgPerformed(tempRecord);
                    }
                }
            }
            tempRecord = null;
            obj = null;

        }
    }

    /**
     * 方法说明：清理该对象占用的资源<br>
     * 可视说明：无
     * 后续处理：该对象将不可再使用
     * @param : 无
     * @return 无
     */
    public void clear() {
        // Stops the message thread but keeps the reference, so handleMessage will not create a new
        // one.
        if (null != respMsgThread) {
            respMsgThread.stopThread();
        }
        // With the list null, consumeMessage drops later messages, and the add, remove and size
        // methods cannot be used.
        listenerList = null;
    }

}
