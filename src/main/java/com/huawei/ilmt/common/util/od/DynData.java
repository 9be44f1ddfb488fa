/*
 * Keeps the rows fetched for one view as InstData objects in insertion order, a Hashtable of
 * DetailData keyed by each row's ID, and the display headers whose count every added row must
 * match. addInstData assigns each row the next ID, and the ID lookup, modify and remove methods
 * find rows by scanning the vector for that ID. dataLock guards compound steps on the vector and
 * headers. The listener list is locked on its own monitor and only receives events that arrive
 * through setChanged.
 */
package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.extern.common.util.od.MMLEvent;
import com.huawei.ilmt.extern.common.util.od.MMLListener;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * 动态数据集合类，该类将动态获取的实例数据，详细数据分别管理，同时进行MML命令的监听触发管理<br>
 * </p>
 */
public class DynData
{
    /** @InstData对象的初始容量*/
    private final static int vecSize = 100;

    /** 监听器容量*/
    private final static int HASHTABLE_SIZE = 5;

    /** Hashmap初始容量*/
    private final static int INITIAL_CAPACITY = 10;

    /** 实例数据对象存放的容器*/
    private Vector instDataVct = null;
    
    /** 存放实例对象各属性显示内容*/
    private String[] strDisplayHeaderes = null;

    /** 详细数据存放的容器,K=instDataid:int(instDataid在InstData中生成),V=@DetailData*/
    private Hashtable detailDataHashTable = null;

    /** 监听器管理列表*/
    private ArrayList mmlListenerList = new ArrayList(HASHTABLE_SIZE);

    /** 实例数据与详细数据操作同步锁*/
    private Object dataLock = new Object();

    private ODContainer odContainer = null;

    /**
     * Headers start as an empty array, so until setDisplayHeader is called only rows of length
     * zero pass the length check in addInstData.
     */
    public DynData(ODContainer container)
    {
        odContainer = container;

        instDataVct = new Vector(vecSize);

        detailDataHashTable = new Hashtable(INITIAL_CAPACITY);

        strDisplayHeaderes = new String[0];
    }

    /**
     * 向集合尾部添加实例数据，并为其分配新的实例id
     * @param instData 实例数据
     * @return int 新分配的实例id，参数非法时返回-1
     */
    public int addInstData(InstData instData)
    {
        if (null == instData)
        {
            DebugTracer.trace(new IllegalArgumentException("can't add"));

            return -1;
        }

        // A row must have exactly one value per display header: with three headers set, a
        // two-value row is rejected and -1 is returned.
        if (instData.length() != strDisplayHeaderes.length)
        {
            DebugTracer.trace(new IllegalArgumentException("can't add"));

            return -1;
        }

        int iNewID = -1;

        // Reading the last ID, stamping the row and appending it happen under one lock, so two
        // concurrent adds cannot compute the same ID.
        synchronized (dataLock)
        {
            iNewID = getNewInstID(); // 同步锁由调用者控制

            instData.setInstDataID(iNewID);

            instDataVct.add(instData);
        }

        return iNewID;
    }

    /**
     * 添加指定对象的详细数据
     * @param iInstID 实例id
     * @param detailData 详细数据
     */
    public void addDetailData(int iInstID, DetailData detailData)
    {
        // 判断实例列表中是否含有存在该更新的实例
        if (!containInstData(iInstID))
        {
            DebugTracer.trace(new IllegalArgumentException("the iInstID isn't  find in DynData!"));

            return;
        }

        if (null == detailData)
        {
            DebugTracer.trace(new NullPointerException("param detailData is null"));

            return;
        }

        // Keyed by the boxed instance ID; a second call for the same ID replaces the earlier
        // DetailData.
        detailDataHashTable.put(new Integer(iInstID), detailData);
    }

    /**
     * 向当前对象管理注册监听器
     * @param mmlListener MML命令监听器
     * @return void
     */
    public void addMMLListener(MMLListener mmlListener)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().toString(), "addMMLListener", " enter");

        // Adding the same listener twice stores it twice, so it is notified twice per event.
        synchronized (mmlListenerList)
        {
            mmlListenerList.add(mmlListener);
        }
    }

    /**
     * 从管理列表中删除Mml监听器对象
     * @param mmlListener void 监听器
     * @return void
     */
    public void removeMMLListener(MMLListener mmlListener)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().toString(), "removeMMLListener", " enter");

        synchronized (mmlListenerList)
        {
            mmlListenerList.remove(mmlListener);
        }
    }

    /**
     * 根据实例对象id获取实例信息，若实例数据不存在，直接返回null
     * @param iInstID 实例数据id
     * @return InstData 返回实例数据
     */
    public InstData getInstData(int iInstID)
    {
        InstData data = null;

        synchronized (dataLock)
        {
            int iIndex = getIndexByInstID(iInstID);

            // -1 from the scan means no row carries this ID, which yields null.
            data = (-1 != iIndex) ? ((InstData) instDataVct.get(iIndex)) : (null);
        }

        return data;
    }

    /**
     * 获取全部实例数据
     * @return InstData[]实例数据
     */

    public InstData[] getAllInstData()
    {
        // Converting a clone means a concurrent add or remove on the live vector cannot change the
        // array while it is being built.
        Vector vec = (Vector) instDataVct.clone();

        return (InstData[]) vec.toArray(new InstData[0]);
    }

    /**
     * 获取实例数据个数
     * @return int 实例数据个数
     */

    public int getInstCount()
    {
        return instDataVct.size();
    }

    /**
     * 获取实例id在${iIndex01,iIndex02}之间的实例数据副本(左闭右开)
     * @param iIndex01 起始位置
     * @param iIndex02 终止位置
     * @return Object[]数组内容
     */

    public Object[] subInstData(int iIndex01, int iIndex02)
    {
        //参数判断是否有误
        int subLength = iIndex02 - iIndex01;

        // Example: (5, 3) gives subLength -2 and is rejected; (3, 3) passes here and returns empty
        // below.
        if(0 > iIndex01 || 0 > iIndex02 || 0 > subLength)
        {
            DebugTracer.trace(new IllegalArgumentException("Illegal para,fromindex=" +
                    iIndex01 + ",toIndex=" + iIndex02));

            return new InstData[0];
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(), "subInstData(int,int)", "fromIndex=" +iIndex01 + "，toIndex=" + iIndex02);

        //如果要返回结果的个数是0则直接返回，避免多次调用数组复制
        if(0 == subLength)
        {
            return new InstData[0];
        }

        ArrayList subInstList = new ArrayList(subLength);

        // The bounds are instance IDs, not vector positions, since getInstData looks rows up by
        // ID. IDs with no row are skipped, so with rows 0, 1 and 4, (0, 4) returns clones of rows
        // 0 and 1 only.
        for (int i = iIndex01; i < iIndex02; i++)
        {
            if (null != getInstData(i))
            {
                subInstList.add(getInstData(i).clone());
            }
        }

        // The non-empty result is an Object[] holding InstData clones, while the early returns
        // above are InstData[].
        return subInstList.toArray();
    }

    /**
     * 从所有映象数据中删除特定Id的实例数据，同时删除该id的关联详细数据
     * @param iInstID 实例对象id
     * @return void
     */

    public void removeRecord(int iInstID)
    {
        if (!containInstData(iInstID))
        {
            DebugTracer.trace(new IllegalArgumentException("the iInstID isn't  find in DynData!"));

            return;
        }

        synchronized (dataLock)
        {
            // The index is looked up again under the lock because the row may have been removed
            // after the unlocked check above; -1 then skips the vector removal.
            int index = getIndexByInstID(iInstID);

            if (-1 != index)
            {
                instDataVct.remove(index);
            }

            // The detail entry goes with its row, so getDetailData for a removed ID returns null.
            if (detailDataHashTable.containsKey(new Integer(iInstID)))
            {
                detailDataHashTable.remove(new Integer(iInstID));
            }
        }
    }

    /**
     * Empties rows and details together under the lock but keeps listeners and headers, unlike
     * clear.
     */
    public void removeAllRecord()
    {
        synchronized (dataLock)
        {
            instDataVct.clear();

            detailDataHashTable.clear();
        }
    }

    /**
     * 根据实例对象id获取实例数据对象的详细数据
     * @param iInstID 实例数据id
     * @return DetailData 返回详细数据
     */

    public DetailData getDetailData(int iInstID)
    {
        DetailData dataTemp = (DetailData) detailDataHashTable.get(new Integer(iInstID));

        return dataTemp;
    }

    /**
     * 获取当前实例对象在动态树中显示的内容，若未加入内容，则返回长度为0的数组
     * @return String[]
     */
    public String[] getDisplayHeader()
    {
        synchronized (dataLock)
        {
            // A copy is returned so callers cannot change the headers that addInstData checks row
            // lengths against.
            return strDisplayHeaderes.clone();
        }
    }

    /**
     * 根据实例Id,修改特定实例对象，若iInstID不存在，忽略该修改，若存在，覆盖原记录
     * @param iInstID 实例数据id
     * @param instData 新的实例数据
     * @return void
     */

    public void modifyInstData(InstData instData, int iInstID)
    {
        if (null == instData)
        {
            DebugTracer.trace(new NullPointerException("param instData is null"));

            return;
        }

        synchronized (dataLock)
        {

            // The new object takes the ID it replaces, so later lookups by iInstID find it. If the
            // ID is absent, nothing is stored.
            instData.setInstDataID(iInstID);

            if(!containInstData(iInstID))
            {
                return;
            }

            //使用InstID索引该数据
            int index = getIndexByInstID(iInstID);

            if (-1 != index)
            {
                instDataVct.set(index, instData);
            }

        }
    }

    /**
     * 触发状态改变通知
     * @param e MML命令事件
     * @return void
     */

    private void fireMMLChanged(MMLEvent e)
    {
        // Listeners are copied under the list lock and called outside it, so a listener may add or
        // remove listeners during notification without blocking on or altering the array being
        // walked.
        Object[] MMLEventListeners = null;

        synchronized (mmlListenerList)
        {
            MMLEventListeners = mmlListenerList.toArray();
        }

        int iLength = MMLEventListeners.length;

        // The try wraps the whole loop: an exception from one listener is traced and the listeners
        // after it in the array are not called for this event.
        try
        {
            for (int i = 0; i < iLength; i++)
            {
                ((MMLListener) MMLEventListeners[i]).cmdStatedChanged(e);
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }

    /**
     * 设置当前实例数据对象显示于动态树的内容，已有内容会被覆盖
     * @param strHeaderInfos 待设置的内容(为null时按空数组处理)
     * @return int 返回设置的头个数
     */
    public int setDisplayHeader(String[] strHeaderInfos)
    {
        if (null == strHeaderInfos)
        {
            strHeaderInfos = new String[0];
        }

        synchronized (dataLock)
        {
            // Stored as a copy so later writes to the caller's array do not change the header
            // count. For example, ["Name", "State"] sets and returns 2.
            strDisplayHeaderes = strHeaderInfos.clone();
        }

        return strDisplayHeaderes.length;
    }

    /**
     * 确认含有实例数据
     * @param iInstID 实例数据Id
     * @return boolean
     */
    public boolean containInstData(int iInstID)
    {
        synchronized (dataLock)
        {
            return (-1 != getIndexByInstID(iInstID));
        }
    }

    /**
     * 确认含有详细数据
     * @param iInstID 实例数据id
     * @return boolean
     */

    public boolean containDetailData(int iInstID)
    {
        return detailDataHashTable.containsKey(new Integer(iInstID));
    }

    /**
     * 释放对象所持有资源
     * @return void
     */

    public void clear()
    {
        // Listeners are cleared first, under their own lock, and then rows and details under
        // dataLock; headers are left as set.
        synchronized (mmlListenerList)
        {
            mmlListenerList.clear();
        }
        synchronized (dataLock)
        {
            instDataVct.clear();
            detailDataHashTable.clear();
        }
    }

    /**
     * 触发状态改变
     * @param e 事件描述
     * @return void
     */

    public void setChanged(MMLEvent e)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, this.getClass().toString(), "setChanged", "param1:" + String.valueOf(e));

        fireMMLChanged(e);
    }
    
    /**
     * A linear scan returning the first position whose row has this ID, or -1. Each caller in this
     * class holds dataLock around it.
     */
    private int getIndexByInstID(int iInstID)
    {
        int iSize = instDataVct.size();
        for(int i = 0; i < iSize; i++)
        {
            if( ((InstData)instDataVct.get(i)).getInstDataID() == iInstID )
            {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * 生成新的实例id：集合为空时为0，否则为最后一条实例id加1
     * @return int 新实例id
     */
    private int getNewInstID()
    {
        int iNewInstID = 0;

        int iDataCount = instDataVct.size();

        if (0 != iDataCount)
        {
            InstData instData = (InstData)instDataVct.get(iDataCount - 1);

            // Example: if the last row has ID 7, the new ID is 8. Gaps left by earlier removals
            // are not filled.
            iNewInstID = instData.getInstDataID() + 1;
        }

        return iNewInstID;
    }
}
