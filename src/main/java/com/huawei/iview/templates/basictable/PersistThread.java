/*
 * Thread started after a popup toggle; it copies every ColumnInformation in colInfos into an array
 * and saves it with persistenceTable, which does not refresh widths for a non-null array.
 */
package com.huawei.iview.templates.basictable;

/**
 * 持久线程,专门持久表格.
 *
 */
class PersistThread extends Thread
{

    /**
     * 持久表格.
     */
    private final BasicTable table;

    /**
     * 构造.
     *
     * @param table BasicTable
     */
    PersistThread(BasicTable table)
    {
        this.table = table;
    }

    /**
     * 线程运行体.
     */
    public void run()
    {

        ColumnInformation[] infos = new ColumnInformation[table.colInfos.size()];
        table.colInfos.values().toArray(infos);

        table.persistenceTable(infos);
    }
}
