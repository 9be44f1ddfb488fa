/*
 * Keeps the group, operation and parameter hierarchy in nested Vectors of two-element arrays, each
 * pairing a name with its child vector or parameter table. The constructor builds the starting
 * structure from the superclass's names and parameters for the given counts, sorting each
 * parameter page with one of three comparators chosen by the page index. Every insert, delete and
 * update edits the vectors and then fires a page event with level 1, 2 or 3 and -1 for the indices
 * that do not apply. ConfigPanel.modelChanged turns these events into tab changes. clear removes
 * every page from the bottom up, so listeners see each deletion.
 */
package com.huawei.ilmt.common.util.configpanel;

import com.huawei.ilmt.common.util.configpanel.compare.Alphabetic;
import com.huawei.ilmt.common.util.configpanel.compare.Categorized;
import com.huawei.ilmt.common.util.configpanel.compare.Normal;
import com.huawei.iview.util.DebugTracer;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

public class DefaultConfigPanelModel extends AbstractConfigPanelModel
{
    /**
     * Starting capacity for every vector this class creates.
     */
    private static final int INITIAL_CPACITY = 10;

    /* 数据格式
     * Vector
     *   Object[]
     *      String（小组名称）
     *      Vector
     *          Object[]
     *              String （操作名称）
     *              Vector
     *                  Object[]
     *                      String （参数名称）
     *                      Object[][] （参数参数及其值）
     */
    protected Vector dataInfoVector = new Vector(INITIAL_CPACITY);


    /**
     * Counts given to the constructor, used only to build the starting structure; later counts are
     * read from the vectors.
     */
    private int groupPageCount;
    private int operPageCount;
    private int paraPageCount;

    private final static double randomNum = 0.66;

    private final static int GROUP_OP = 1;
    private final static int OP_PARA = 1;
    private final static int PARA_DATA = 1;


    /**
     * 构造函数
     */

    public DefaultConfigPanelModel()
    {
       this(0, 0, 0);
    }

    public DefaultConfigPanelModel(int groupPageCount,
                    int operPageCount,
                    int paraPageCount)
    {
        // The counts are set before initDataStructure, which loops on them.
        this.groupPageCount = groupPageCount;
        this.operPageCount = operPageCount;
        this.paraPageCount = paraPageCount;
        
        // A RuntimeException while building is traced and then thrown again to the caller.
        try{
        initComparators();
        initDataStructure();
        } catch (RuntimeException e)
        {
        	DebugTracer.trace(DebugTracer.EXCEPTION, "DefaultConfigPanelModel", "DefaultConfigPanelModel()",
        			e.getMessage());
        	throw e;
        }
    }


    protected void updateDataModel()
    {
        if (null != dataInfoVector)
        {
            updateData();
        }
    }


    private void updateData()
    {
        String gname = null;
        String oname = null;
        String pname = null;
        Object[][] value = (Object [][])null;

        // Rewrites every page with its own current name and parameters, firing one update event
        // per page so that listeners refresh all pages; the counts are read again on each pass.
        for (int i = 0; i < getGroupPageCount(); i++ )
        {
            gname = getGroupPageName(i);
            updateGroupPage(gname, i);
            for (int j = 0; j < getOperationPageCount(i); j++ )
            {
                oname = getOperationPageName(i, j);
                updateOperationPage(oname, i, j);
                for (int k = 0; k < getParameterPageCount(i, j); k++ )
                {
                    pname = getParameterPageName(i, j, k);
                    value = getParameters(i, j, k);
                    updateParameterPage(pname, value, i, j, k);
                }
            }
        }
    }


    private void initComparators()
    {

    }


    private void initDataStructure()
    {
        // One instance of each comparator; parameter page k uses cs[k % 3], so pages 0, 1, 2 and 3
        // get Normal, Categorized, Alphabetic and Normal.
        Comparator[] cs = new Comparator[] {
            new Normal(), new Categorized(), new Alphabetic() };

        Object[] groupData = null;
        String gname = null;
        String oname = null;
        Object[] operData = null;

        String pname = null;
        Object[][] pObjs = (Object [][])null;
        Object[] paraData = null;
 
        for (int i = 0; i < groupPageCount; i++ )
        {
            // The superclass version is called because this class's getGroupPageName reads
            // dataInfoVector, where group i has not yet been added, so it would throw.
            gname = super.getGroupPageName(i);
            groupData = new Object[2];
            groupData[0] = gname;
            groupData[1] = newVector();
            dataInfoVector.addElement(groupData);

            for (int j = 0; j < operPageCount; j++ )
            {
                oname = super.getOperationPageName(i, j);
                operData = new Object[2];
                operData[0] = oname;
                operData[1] = newVector();
                ((Vector)groupData[1]).addElement(operData);

                for (int k = 0; k < paraPageCount; k++ )
                {
                    // The comparator is stored for the page and then read back for sorting, and
                    // the page takes the comparator's toString as its name.
                    setComparator(cs[k % cs.length], i, j, k);
                    pname = cs[k % cs.length].toString();
                    pObjs = sortedParameters(super.getParameters(i, j, k), getComparator(i, j, k));
                    paraData = new Object[2];
                    paraData[0] = pname;
                    paraData[1] = pObjs;
                    ((Vector)operData[1]).addElement(paraData);
                }
            }
        }
    }


    private Object[][] sortedParameters(Object[][] paraDatas, Comparator comptor)
    {
        // Categorized pages keep the given row order and return the same array.
        if (comptor instanceof Categorized)
        {
            return paraDatas;
        }

        // Maps each name to its value. With duplicate names the last value wins, and every row
        // with that name gets it. A null name or value makes Hashtable.put throw
        // NullPointerException, and the names must be Strings.
        Hashtable table = new Hashtable(INITIAL_CPACITY);

        String[] names = new String[paraDatas.length];

        for (int i = 0; i < names.length; i++ )
        {
            names[i] = (String)paraDatas[i][NAME_COLUMN];
            table.put(names[i], paraDatas[i][VALUE_COLUMN]);
        }

        // Only the names are sorted, and each value is then looked up by name. Example: rows [b,
        // 2], [a, 1] with a comparator that puts "a" first give a new array [a, 1], [b, 2].
        Arrays.sort(names, comptor);
        Object[][] datas = new Object[paraDatas.length][COLUMN_COUNT];

        for (int i = 0; i < datas.length; i++ )
        {
            datas[i][NAME_COLUMN] = names[i];
            datas[i][VALUE_COLUMN] = table.get(names[i]);
        }

        return datas;
    }


    protected static Vector newVector()
    {
        Vector v = new Vector(INITIAL_CPACITY);

        return v;
    }


    protected static Vector nonNullVector(Vector v)
    {
        // A null vector yields a fresh empty one, which is not stored in the model, so a count
        // taken from it reads 0.
        return 
            null != v
            ? v
            : new Vector(INITIAL_CPACITY);
    }


    public void addGroupPage(String name)
    {
        // Appending is an insert at the current count.
        insertGroupPage(name, getGroupPageCount());
    }


    public void addOperationPage(String name, int groupIndex)
    {
        insertOperationPage(name, groupIndex, getOperationPageCount(groupIndex));
    }


    public void addParameterPage(String name, Object[][] params, int groupIndex, int operIndex)
    {
        insertParameterPage(name, params, groupIndex, operIndex,
                            getParameterPageCount(groupIndex, operIndex));
    }


    public void insertGroupPage(String name, int groupIndex)
    {
        Object[] groupData = { name, newVector() };

        // groupIndex must lie between 0 and the current size, or Vector throws
        // ArrayIndexOutOfBoundsException.
        dataInfoVector.insertElementAt(groupData, groupIndex);

        // Level 1 marks a group; the operation and parameter indices do not apply and are sent as
        // -1.
        firePageInserted(1, groupIndex, -1, -1);
    }


    public void insertOperationPage(String name, int groupIndex, int operIndex)
    {
        Object[] groupData = getGroupPageData(groupIndex);
        Vector groupVector = nonNullVector(((Vector)groupData[1]));
        Object[] operData = { name, newVector() };
        groupVector.insertElementAt(operData, operIndex);

        firePageInserted(2, groupIndex, operIndex, -1);
    }


    public void insertParameterPage(String name, Object[][] params, int groupIndex, int operIndex,
                                    int paraIndex)
    {
        Object[] operData = getOperationData(groupIndex, operIndex);
        Vector operVector = nonNullVector((Vector)operData[1]);
        // The params array is stored as given, not copied.
        Object[] paraData = { name, params };
        operVector.insertElementAt(paraData, paraIndex);

        firePageInserted(3, groupIndex, operIndex, paraIndex);
    }


    public void deleteGroupPage(int groupIndex)
    {
        // Later groups shift down by one, which matches removeTabAt in ConfigPanel.
        dataInfoVector.removeElementAt(groupIndex);

        firePageDeleted(1, groupIndex, -1, -1);
    }


    public void deleteOperationPage(int groupIndex, int operIndex)
    {
        Object[] groupData = getGroupPageData(groupIndex);
        Vector groupVector = (Vector)groupData[1];
        groupVector.removeElementAt(operIndex);

        firePageDeleted(2, groupIndex, operIndex, -1);
    }


    public void deleteParameterPage(int groupIndex, int operIndex, int paraIndex)
    {
        Object[] operData = getOperationData(groupIndex, operIndex);
        Vector operVector = (Vector)operData[1];
        operVector.removeElementAt(paraIndex);

        firePageDeleted(3, groupIndex,
                        operIndex, paraIndex);
    }


    public void updateGroupPage(String name, int groupIndex)
    {
        Object[] groupData = getGroupPageData(groupIndex);
        // The array is changed in place, so anyone holding it sees the new name.
        groupData[0] = name;
        dataInfoVector.setElementAt(groupData, groupIndex);

        firePageUpdated(1, groupIndex, -1, -1);
    }


    public void updateOperationPage(String name, int groupIndex, int operIndex)
    {
        Object[] groupData = getGroupPageData(groupIndex);
        Vector groupVector = (Vector)groupData[1];
        Object[] operData = (Object[])groupVector.elementAt(operIndex);
        operData[0] = name;
        groupVector.setElementAt(operData, operIndex);

        firePageUpdated(2, groupIndex, operIndex, -1);
    }


    public void updateParameterPage(String name, Object[][] params, int groupIndex, int operIndex,
                                    int paraIndex)
    {
        Object[] operData = getOperationData(groupIndex, operIndex);
        Vector operVector = (Vector)operData[1];
        Object[] paraData = (Object[])operVector.elementAt(paraIndex);
        paraData[0] = name;
        // Replaces the reference to the page's parameter table with the caller's array.
        paraData[1] = params;
        operVector.setElementAt(paraData, paraIndex);

        firePageUpdated(3, groupIndex, operIndex, paraIndex);
    }


    public String getGroupPageName(int groupPageIndex)
    {
        return (String)getGroupPageData(groupPageIndex)[0];
    }


    public String getOperationPageName(int groupPageIndex, int operPageIndex)
    {
        return (String)getOperationData(groupPageIndex, operPageIndex)[0];
    }


    public String getParameterPageName(int groupPageIndex, int operPageIndex, int paraPageIndex)
    {
        return (String)getParameterData(groupPageIndex, operPageIndex, paraPageIndex)[0];
    }


    protected Object[] getGroupPageData(int groupIndex)
    {
        return (Object[])dataInfoVector.elementAt(groupIndex);
    }


    protected Object[] getOperationData(int groupIndex, int operIndex)
    {
        Vector groupVector = (Vector)getGroupPageData(groupIndex)[1];

        return (Object[])groupVector.elementAt(operIndex);
    }


    protected Object[] getParameterData(int groupIndex, int operIndex, int paraIndex)
    {
        Vector operVector = (Vector)getOperationData(groupIndex, operIndex)[1];

        return (Object[])operVector.elementAt(paraIndex);
    }


    public int getGroupPageCount()
    {
        // A null dataInfoVector counts as 0 groups.
        Vector groupVector = nonNullVector(dataInfoVector);
        return groupVector.size();
    }


    public int getOperationPageCount(int groupIndex)
    {
        Object[] groupData = getGroupPageData(groupIndex);
        Vector operVector = nonNullVector((Vector)groupData[1]);

        return operVector.size();
    }


    public int getParameterPageCount(int groupIndex, int operIndex)
    {
        Object[] operData = getOperationData(groupIndex, operIndex);
        Vector paraVector = nonNullVector((Vector)operData[1]);

        return paraVector.size();
    }


    public void setParameters(Object[][] paraMap, int groupIndex, int operIndex, int paraIndex)
    {
        // Keeps the page's current name and replaces only its parameters; updateParameterPage
        // fires a level 3 update event.
        String pageName = this.getParameterPageName(groupIndex, operIndex, paraIndex);
        this.updateParameterPage(pageName, paraMap, groupIndex, operIndex, paraIndex);
    }


    public Object[][] getParameters(int groupIndex, int operIndex, int paraIndex)
    {
        Object[] data = getParameterData(groupIndex, operIndex, paraIndex);
        // Returns the stored array itself, so a caller's edits change the model without firing any
        // event.
        Object[][] params = (Object[][])data[1];

        return params;
    }


    public void clear()
    {
        // The superclass is cleared first, then the page data.
        super.clear();

        if (null != dataInfoVector)
        {

            // Each level is walked backwards, so removing an element never shifts an index still
            // to be visited. Parameter pages go before their operation and operations before their
            // group, each firing a delete event; with 2 groups, group 1 is removed before group 0.
            for (int i = getGroupPageCount() - 1; 0 <= i; i-- )
            {
                for (int j = getOperationPageCount(i) - 1; 0 <= j; j-- )
                {
                    for (int k = getParameterPageCount(i, j) - 1; 0 <= k; k-- )
                    {
                        deleteParameterPage(i, j, k);
                    }
                    deleteOperationPage(i, j);
                }
                deleteGroupPage(i);
            }

            dataInfoVector.clear();
        }
    }


    public boolean isPageEditable(int groupPageIndex, int operPageIndex, int paraPageIndex)
    {
        // Only even operation indices are editable: 0 and 2 are, 1 and 3 are not. The group and
        // parameter indices are ignored.
        return 0 == operPageIndex % 2;
    }


    public boolean isParameterEditable(int groupPageIndex, int operPageIndex, int paraPageIndex,
                                       String key, Object value)
    {
        // The key and value play no part; the whole page decides.
        return isPageEditable(groupPageIndex, operPageIndex, paraPageIndex);
    }


    public boolean isParameterMustGive(int groupPageIndex, int operPageIndex, int paraPageIndex,
                                       String key, Object value)
    {
        return isPageEditable(groupPageIndex, operPageIndex, paraPageIndex)
               && randomNum < Math.random();
    }
}
