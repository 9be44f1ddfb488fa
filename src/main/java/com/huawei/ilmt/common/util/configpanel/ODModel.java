/*
 * Serves the data of a configuration panel nested three deep: operation groups, their operations,
 * and one or two parameter pages per operation, each page laid out by its own comparator.
 * Construction fills each command's parameter items from the instance's detail data and
 * restriction info, registers comparators by action type, then stores every level in the inherited
 * dataInfoVector as name/content pairs. Action type 2 operations show read-only instance
 * properties; all others show editable parameter adapters. Groups, commands and detail data are
 * cached until updateODDataModel or clear resets them, and a submit action and cell listeners feed
 * edits back.
 */
package com.huawei.ilmt.common.util.configpanel;

import com.huawei.ilmt.common.util.commstruct.SCmd;
import com.huawei.ilmt.common.util.commstruct.SOpGrpItem;
import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.common.util.configpanel.compare.Categorized;
import com.huawei.ilmt.common.util.configpanel.compare.ODAlphabetic;
import com.huawei.ilmt.common.util.configpanel.compare.ODCategorized;
import com.huawei.ilmt.common.util.configpanel.compare.ODChinese;
import com.huawei.ilmt.common.util.configpanel.compare.ODNormal;
import com.huawei.ilmt.common.util.inplacectrls.CCmd;
import com.huawei.ilmt.common.util.inplacectrls.CParaItemAdapter;
import com.huawei.ilmt.common.util.inplacectrls.PropertyCellEditor;
import com.huawei.ilmt.common.util.inplacectrls.PropertyCellRenderer;
import com.huawei.ilmt.common.util.inplacectrls.PropertyListCellEditor;
import com.huawei.ilmt.common.util.inplacectrls.PropertyListCellRenderer;
import com.huawei.ilmt.common.util.od.AbstractPropValue;
import com.huawei.ilmt.common.util.od.DetailData;
import com.huawei.ilmt.common.util.od.DetailDataKey;
import com.huawei.ilmt.common.util.od.MultiPropValue;
import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.common.utilcomponent.propertyform.IEditorInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.IPropertyFormListener;
import com.huawei.ilmt.common.utilcomponent.propertyform.IRendererInterface;
import com.huawei.ilmt.common.utilcomponent.propertyform.PropertyFormTemplate;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.treepropertyform.ITreePropertyFormListener;
import com.huawei.iview.templates.treepropertyform.TreePropertyForm;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Builds on the inherited panel model, which owns dataInfoVector, comparatorTable, the current
 * page indexes and the dirty and page-update events that this class fills and fires.
 */
public class ODModel extends DefaultConfigPanelModel
{
    /**
     * Starting size for the maps, vectors and lists built here; it does not limit how many entries
     * they hold.
     */
    private static final int INITIAL_CAPACITY = 10;
    /**
     * Serves both as the instance ID meaning no instance is selected and as the result for an
     * index that was not found; with it, detail-data pages stay empty and no detail data is read.
     */
    private static final int INVALID_CAPACITY = -1 ;
    /**
     * Length of each name/content pair: slot 0 holds the display name, slot 1 the child vector,
     * nested rows or value.
     */
    private static final int DATA_INITIAL_CAPACITY = 2;
    
    private ODContainer odcontainer;
    private int iInstID;
    /**
     * Loaded lazily by getDetailData and reused for every later call, so it has to be nulled
     * whenever the instance or the container changes.
     */
    private DetailData detailData;
    
    /**
     * Group list filtered and sorted by getSGroupItems; a group page index is a position in this
     * array.
     */
    private SOpGrpItem[] sGroupItem;
    
    private LmtResourceBundle resourceBundle;
    

    
    
    
    /**
     * Caches the command of each operation ID, filled by getCmd; because the check uses
     * containsKey, a null result from the container is cached as well.
     */
    private HashMap operInfoMap = new HashMap(INITIAL_CAPACITY);
    /**
     * Caches the SCmd array of each group ID, filled by getSOperationItems.
     */
    private HashMap scmdsInfoMap = new HashMap(INITIAL_CAPACITY);
    /**
     * Creates a model with no selected instance, so only editable operation pages get rows and
     * detail-data pages stay empty.
     */
    public ODModel(ODContainer odc)
    {
        this(odc, INVALID_CAPACITY);
    }
    
    public ODModel(ODContainer odc, int instID)
    {
        super();
        this.odcontainer = odc;
        this.iInstID = instID;
        
        // The order matters: command items are filled before any page is built so the adapters
        // already carry detail and restriction values, and comparators must be registered before
        // initODContainerData counts them per operation. A runtime failure in any step is traced
        // and leaves the model with whatever pages were built so far.
        try
        {
            fillAllCCmdDetailData();
            initComparator();
            initODContainerData();
        }
        catch(RuntimeException e)
        {
            DebugTracer.trace(e);
        }
    }
    
    /**
     * Rebinds the model to a container and an instance, then refreshes the pages that already
     * exist instead of building new ones.
     */
    public void updateODDataModel(ODContainer odc, int instID)
    {
        // Caches tied to the old container are dropped only when a different, non-null container
        // arrives; passing the same container keeps the cached groups and commands.
        if(null != odc && odc != this.odcontainer)
        {
            sGroupItem = null;
            operInfoMap.clear();
            scmdsInfoMap.clear();
        }
        this.odcontainer = odc;
        this.iInstID = instID;
        // The detail data is always discarded, because the cached copy belongs to the previous
        // instance ID.
        detailData = null;
        
        try
        {
            // With no container or no instance nothing is refreshed, so the pages keep their old
            // contents.
            if(null == odcontainer || INVALID_CAPACITY == iInstID)
            {
                return;
            }
            // Comparators are not registered again here; the pages reuse the ones set at
            // construction.
            fillAllCCmdDetailData();
            updateODContainerData();
        }
        catch(RuntimeException e)
        {
            DebugTracer.trace(e);
        }
    }
    
    /**
     * Rewrites group, operation and parameter page names and rows through the inherited update
     * methods, walking only as many pages as the panel already has.
     */
    private void updateODContainerData()
    {
        SOpGrpItem[] groupItems = getSGroupItems();
        SOpGrpItem group = null;
        SCmd[] operItems = null;
        int groupID = 0;
        SCmd oper = null;
        int operID = 0;
        int actionType = 0;
        Comparator c = null;
        Object[][] paraObjs = null;
        HashMap paraInfoMap = null;
        
        // Loops over the inherited page count, not groupItems.length, so the new container must
        // supply at least as many groups as there are pages; fewer throws, and the caller's catch
        // traces it.
        for(int i = 0; i < getGroupPageCount(); i++)
        {
            group = groupItems[i];
            updateGroupPage(group.strOpGrpName, i);
            groupID = findGroupID(group.strOpGrpName);
            operItems = getSOperationItems(groupID);
            for(int j = 0; j < operItems.length; j++)
            {
                oper = operItems[j];
                operID = findOperationID(i, j);
                actionType = oper.iActType;
                updateOperationPage(oper.strCmdDisplayName, i, j);
                // The map is built once per operation and shared by all of its parameter pages,
                // which differ only in their comparator.
                paraInfoMap = createParameterMap(operID, actionType);
                for(int k = 0; k < getParameterPageCount(i, j); k++)
                {
                    c = getComparator(i, j, k);
                    paraObjs = createParameterDataObjects(operID, actionType, c ,paraInfoMap);
                    // The comparator's toString becomes the page title.
                    updateParameterPage(c.toString(), paraObjs, i, j, k);
                }
            }
        }
    }
    
    /**
     * Registers one comparator per parameter page of each operation, chosen by its action type,
     * which fixes how many parameter pages that operation gets: one or two.
     */
    private void initComparator()
    {
        // The same comparator instances are shared by every page that uses them.
        Comparator cNormail = new ODNormal();
        Comparator cCategorized = new ODCategorized();
        new ODAlphabetic();
        Comparator cChinese = new ODChinese();
        
        SOpGrpItem[] groupItems = getSGroupItems();
        SOpGrpItem group = null;
        SCmd[] operItems = null;
        int groupID = 0;
        
        for(int i = 0; i < groupItems.length; i++)
        {
            group = getSGroupItems()[i];
            groupID = findGroupID(group.strOpGrpName);
            operItems = getSOperationItems(groupID);
            for(int j = 0; j < operItems.length; j++)
            {
                // each action type gets its own set of parameter pages
                switch(operItems[j].iActType)
                {
                    // Action type 2 shows instance properties: page 0 groups them by block, page 1
                    // is a flat list sorted by the ODChinese comparator.
                    case 2:
                        setComparator(cCategorized, i, j, 0);
                        setComparator(cChinese, i, j, 1);
                        break;
                        
                    // Types 3 and 6: a sorted list first, then the mandatory/optional split.
                    case 3:
                    case 6:
                        setComparator(cNormail, i, j, 0);
                        setComparator(cCategorized, i, j, 1);
                        break;
                        
                    // Types 4 and 7 get a single sorted page; these are also the types that ask
                    // for confirmation before a submit.
                    case 4:
                    case 7:
                        setComparator(cNormail, i, j, 0);
                        break;
                        
                    // Types 5 and 8: a list sorted by ODNormal, then one sorted by ODChinese.
                    case 5:
                    case 8:
                        setComparator(cNormail, i, j, 0);
                        setComparator(cChinese, i, j, 1);
                        break;
                        
                    // Any other action type gets one sorted page.
                    default:
                        setComparator(cNormail, i, j, 0);
                        break;
                }
            }
        }
    }
    
    /**
     * Counts the comparators of one operation by scanning every comparatorTable key for the text
     * prefix groupIndex, a comma and operIndex; for group 0, operation 1 the prefix is "0,1". It
     * relies on the keys written by setComparator beginning with that prefix.
     */
    private int getComparatorCount(int groupIndex, int operIndex)
    {
        int count = 0;
        String key = new StringBuffer().append(groupIndex).append(",").append(operIndex).toString();
        String str = null;
        Enumeration enume = comparatorTable.keys();
    
        while(enume.hasMoreElements())
        {
            str = (String)enume.nextElement();
            count += str.startsWith(key) ? 1 : 0;
        }
        
        return count;
    }
    
    /**
     * Returns the position of opID inside the iOpIDs array of the group at position groupID in the
     * sorted group array, or -1 when either argument is negative, that group has no operation list
     * or opID is absent; with iOpIDs {5, 9, 12} and opID 9 the result is 1.
     */
    public int getOperationIndex(int groupID, int opID)
    {
        int operateIndex =  INVALID_CAPACITY;
        if(0 <= groupID)
        {
            if(0 <= opID)
            {
                SOpGrpItem[] groups = getSGroupItems();
                int iOpLen = 0;
                if(null == groups[groupID].iOpIDs)
                {
                    return INVALID_CAPACITY;
                }
                else
                {
                    iOpLen = groups[groupID].iOpIDs.length;
                }
                for(int j = 0; j < iOpLen; j++)
                {
                    if(groups[groupID].iOpIDs[j] == opID)
                    {
                        operateIndex = j;
                        break;
                    }
                }
            }
            else
            {
                return INVALID_CAPACITY;
            }
        }
        else
        {
            return INVALID_CAPACITY;
        }
        
        return operateIndex;
    }
    
    /**
     * Builds the whole page tree into dataInfoVector: each group entry is {name, Vector of
     * operations}, each operation entry {display name, Vector of pages}, and each page {comparator
     * title, Object[][] rows}.
     */
    private void initODContainerData()
    {
        SOpGrpItem[] groupItems = getSGroupItems();
        
        
        Object[] groupData = null;
        SOpGrpItem group = null;
        SCmd[] operItems = null;
        int groupID = 0;
        
        Object[] operData = null;
        SCmd oper = null;
        int operID = 0;
        int actionType = 0;
        
        int paraCount = 0;
        HashMap paraMap = null;
        Object[] paraData = null;
        Comparator c = null;
        Object[][] paraObjs = null;
        
        for(int i = 0; i < groupItems.length; i++)
        {
            group = groupItems[i];
            groupData = new Object[DATA_INITIAL_CAPACITY];
            groupData[0] = group.strOpGrpName;
            groupData[1] = newVector();
            dataInfoVector.addElement(groupData);
            // The group ID is looked up again by name, ignoring case, which returns the first
            // group in sorted order with a matching name.
            groupID = findGroupID(group.strOpGrpName);
            operItems = getSOperationItems(groupID);
            for(int j = 0; j < operItems.length; j++)
            {
                oper = operItems[j];
                operID = findOperationID(i, j);
                actionType = oper.iActType;
                operData = new Object[DATA_INITIAL_CAPACITY];
                operData[0] = oper.strCmdDisplayName;
                operData[1] = newVector();
                ((Vector)groupData[1]).addElement(operData);
                
                // The page count comes from the comparators registered by initComparator, so that
                // method must have run first.
                paraCount = getComparatorCount(i, j);
                paraMap = createParameterMap(operID, actionType);
                for(int k = 0; k < paraCount; k++)
                {
                    c = getComparator(i, j, k);
                    paraObjs = createParameterDataObjects(operID, actionType, c ,paraMap);
                    paraData = new Object[DATA_INITIAL_CAPACITY];
                    paraData[0] = c.toString();
                    paraData[1] = paraObjs;
                    ((Vector)operData[1]).addElement(paraData);
                }
            }
        }
    }
    
    /**
     * Maps each parameter name to the value shown beside it. For action type 2 the values are
     * AbstractPropValue entries from the instance's detail data, and the map stays empty without
     * an instance; otherwise they are the command's CParaItemAdapter objects keyed by attribute
     * name. A repeated name keeps the last value put.
     */
    private HashMap createParameterMap(int operID, int actionType)
    {
        HashMap map = new HashMap(INITIAL_CAPACITY);
        if(2 == actionType)
        {
            if(INVALID_CAPACITY != getInstID())
            {
                DetailData detailData = getDetailData(getInstID());
                Vector keyVector = detailData.getKeys();
                DetailDataKey key = null;
                String name = null;
                AbstractPropValue value = null;
                
                Iterator iter = keyVector.iterator();
                while(iter.hasNext())
                {
                    key = (DetailDataKey)iter.next();
                    name = key.getPropName();
                    value = detailData.getPropValue(key);
                    map.put(name, value);
                }
            }
        }
        else
        {
            CParaItemAdapter[] adapters = getCParaItemAdapter(operID);
            CParaItemAdapter adapter = null;
            String name = null;
            for(int i = 0; i < adapters.length; i++)
            {
                adapter = adapters[i];
                name = adapter.getParaItem().oAttrItem.strAttributeName;
                map.put(name, adapter);
            }
        }
        return map;
    }
    
    /**
     * Chooses the row layout of one parameter page from its action type and comparator kind; each
     * row is {name, value}, except on categorized pages, where each row is {section name,
     * Object[][] nested rows}. A null comparator or map, or action type 2 without an instance,
     * yields an empty table.
     */
    private Object[][] createParameterDataObjects(int operID, int actionType, Comparator comptor, 
                                                HashMap paraInfoMap)
    {
        if(null == comptor || null == paraInfoMap)
        {
            return new Object[0][0];
        }
        
        if(2 == actionType)
        {
            // Categorized comparators are only tested by type here; they are never used to sort.
            if(comptor instanceof Categorized)
            {
                if(INVALID_CAPACITY == getInstID())
                {
                    return new Object[0][0];
                }
                Vector divisKeyVector = divisionBlockKey(getDetailData(getInstID()));
                
                return createBlockDataObjects(divisKeyVector, 
                                              getDetailData(getInstID()), paraInfoMap);
            }
            else
            {
                if(INVALID_CAPACITY == getInstID())
                {
                    return new Object[0][0];
                }
                return createAlphabeticBlockDataObjects(
                                             getDetailData(getInstID()), 
                                             paraInfoMap, 
                                             comptor);
            }
        }
        else
        {
            if(comptor instanceof Categorized)
            {
                // Always exactly two sections, mandatory first and optional second, with titles
                // taken from the resource bundle.
                Object[][] categDatas = new Object[DATA_INITIAL_CAPACITY][DATA_INITIAL_CAPACITY];
                categDatas[0][0] = getResourceBundle().getString("odmodel_mandatory");
                categDatas[0][1] = createMandatoryDataObjects(operID, paraInfoMap);
                
                categDatas[1][0] = getResourceBundle().getString("odmodel_optional");
                categDatas[1][1] = createOptionalDataObjects(operID, paraInfoMap);
                
                return categDatas;
            }
            else
            {
                return createNormalDataObjects(operID, paraInfoMap, comptor);
            }
        }
    }
    
    /**
     * Lists every property name of the detail data sorted by the comparator, which here receives
     * String names, and pairs each name with its value from paraInfoMap; a name missing from the
     * map gets a null value. Any runtime failure, including one thrown by the comparator, is
     * traced and yields an empty table.
     */
    private Object[][] createAlphabeticBlockDataObjects(DetailData detailData, 
                    HashMap paraInfoMap, 
                    Comparator comptor)
    {
        try
        {
            Vector dataKeyVector = detailData.getKeys();
            int length = dataKeyVector.size();
            String[] names = new String[length];
            DetailDataKey key = null;
            for(int i = 0; i < length; i++)
            {
                key = (DetailDataKey)dataKeyVector.elementAt(i);
                names[i] = key.getPropName();
            }
    
            Arrays.sort(names, comptor);
            Object[][] datas = new Object[length][DATA_INITIAL_CAPACITY];
            
            String name = null;
            AbstractPropValue value = null;
            for(int i = 0; i < length; i++)
            {
                name = names[i];
                value = (AbstractPropValue)paraInfoMap.get(name);
                datas[i][0] = name;
                datas[i][1] = value;
            }
            
            return datas;
        }
        catch(RuntimeException e)
        {
            DebugTracer.trace(e);
            return new Object[0][0];
        }
    }
    
    /**
     * Turns the block-grouped key vectors into one row per block: slot 0 is the block name of the
     * block's first key and slot 1 the {property name, value} rows of its keys in their original
     * order.
     */
    private Object[][] createBlockDataObjects(Vector diviedKeysVector, DetailData detailData, 
                    HashMap paraInfoMap)
    {
        try
        {
            Object[][] paraDatas = null;
            int groupLength = diviedKeysVector.size();
            Object[][] blockDatas = new Object[groupLength][DATA_INITIAL_CAPACITY];
            Vector paraVector = null;
            int paraLength = 0;
            DetailDataKey key = null;
            String blockName = null;
            String paraName = null;
            AbstractPropValue value = null;
            for(int i = 0; i < groupLength; i++)
            {
                paraVector = (Vector)diviedKeysVector.get(i);
                paraLength = paraVector.size();
                paraDatas = new Object[paraLength][DATA_INITIAL_CAPACITY];
                for(int j = 0; j < paraLength; j++)
                {
                    key = (DetailDataKey)paraVector.get(j);
                    blockName = key.getBlockName();
                    // Only the first key sets the name; each vector from divisionBlockKey holds
                    // keys of a single block, so later keys would repeat it.
                    if(null == blockDatas[i][0])
                    {
                        blockDatas[i][0] = blockName;
                    }
                    paraName = key.getPropName();
                    value = (AbstractPropValue)paraInfoMap.get(paraName);
                    paraDatas[j][0] = paraName;
                    paraDatas[j][1] = value;
                }
                blockDatas[i][1] = paraDatas;
            }
            return blockDatas;
        }
        catch(RuntimeException e)
        {
            DebugTracer.trace(e);
            return new Object[0][0];
        }
    }
    
    /**
     * Splits the detail-data keys into one vector per block name, in order of first appearance,
     * keeping key order inside each block; keys in blocks A, B, A give [[A1, A2], [B1]]. The map
     * records each block's index in the result. On a runtime failure the blocks collected so far
     * are returned.
     */
    private Vector divisionBlockKey(DetailData detailData)
    {
        Vector vector = new Vector(INITIAL_CAPACITY);
        try
        {
            HashMap table = new HashMap(INITIAL_CAPACITY);       
            Vector v = null;
            DetailDataKey key = null;
            String blockName = null;
            int index = 0;
            Iterator iter = detailData.getKeys().iterator();
            while(iter.hasNext())
            {
                key = (DetailDataKey)iter.next();
                blockName = key.getBlockName();
                if(table.containsKey(blockName))
                {
                    index = ((Integer)table.get(blockName)).intValue();
                    v = (Vector)vector.elementAt(index);
                    v.addElement(key);
                }
                else
                {
                    v = new Vector(INITIAL_CAPACITY);
                    v.addElement(key);
                    vector.addElement(v);
                    table.put(blockName, new Integer(vector.indexOf(v)));
                }
            }
        }
        catch(RuntimeException e)
        {
            DebugTracer.trace(e);
        }
        return vector;
    }

    /**
     * Collects the parameters that are both required and visible, in adapter order, then fetches
     * each row value from paraInfoMap by name rather than taking the adapter directly, so a
     * duplicated name shows the adapter stored last in the map.
     */
    private Object[][] createMandatoryDataObjects(int operID, HashMap paraInfoMap)
    {
        try
        {
            CParaItemAdapter[] adapters = getCParaItemAdapter(operID);
            Vector dataVector = new Vector(INITIAL_CAPACITY);
            SParaItem item = null;
            for(int i = 0; i < adapters.length; i++)
            {
                item = adapters[i].getParaItem();
                
                if(item.blMustGive && item.oAttrItem.blVisible)
                {
                    dataVector.add(new Object[]{item.oAttrItem.strAttributeName, adapters[i]});
                }
            }
            
            int length = dataVector.size();
            Object[][] nodeData = new Object[length][DATA_INITIAL_CAPACITY];
            
            Object[] data = null;
            String name = null;
            CParaItemAdapter value = null;
            for(int i = 0; i < length; i++)
            {
                data = (Object[])dataVector.get(i);
                name = (String)data[0];
                value = (CParaItemAdapter)paraInfoMap.get(name);
                nodeData[i][0] = name;
                nodeData[i][1] = value;
            }
            
            return nodeData;
        }
        catch(RuntimeException e)
        {
            DebugTracer.trace(e);
            return new Object[0][0];
        }
    }

    /**
     * Collects every parameter whose blMustGive is false, whatever its visibility, and uses the
     * same lookup by name as the mandatory list.
     */
    private Object[][] createOptionalDataObjects(int operID, HashMap paraInfoMap)
    {
        try
        {
            CParaItemAdapter[] adapters = getCParaItemAdapter(operID);
            Vector dataVector = new Vector(INITIAL_CAPACITY);
            SParaItem item = null;
            for(int i = 0; i < adapters.length; i++)
            {
                item = adapters[i].getParaItem();
    
                if(!item.blMustGive)
                {
                    dataVector.add(new Object[]{item.oAttrItem.strAttributeName, adapters[i]});
                }
            }
            
            int length = dataVector.size();
            Object[][] nodeData = new Object[length][DATA_INITIAL_CAPACITY];
            
            Object[] data = null;
            String name = null;
            CParaItemAdapter value = null;
            for(int i = 0; i < length; i++)
            {
                data = (Object[])dataVector.get(i);
                name = (String)data[0];
                value = (CParaItemAdapter)paraInfoMap.get(name);
                nodeData[i][0] = name;
                nodeData[i][1] = value;
            }
                        
            return nodeData;
        }
        catch(RuntimeException e)
        {
            DebugTracer.trace(e);
            return new Object[0][0];
        }
    }

    /**
     * Sorts the command's SParaItem objects with the given comparator, which here receives
     * SParaItem rather than String values, and returns {attribute name, adapter} rows in that
     * order; every parameter is included regardless of its flags. Any runtime failure is traced
     * and yields an empty table.
     */
    private Object[][] createNormalDataObjects(int operID, HashMap paraInfoMap, 
                                               Comparator comptor)
    {
        try
        {
            CParaItemAdapter[] adapters = getCParaItemAdapter(operID);
            SParaItem[] paraItems = new SParaItem[adapters.length];
            for(int i = 0; i < paraItems.length; i++)
            {
                paraItems[i] = adapters[i].getParaItem();
            }
            Object[][] datas = new Object[adapters.length][DATA_INITIAL_CAPACITY];
    
            Arrays.sort(paraItems, comptor);
    
            String name = null;
            CParaItemAdapter value = null;
            for(int i = 0; i < paraItems.length; i++)
            {
                name = paraItems[i].oAttrItem.strAttributeName;
                value = (CParaItemAdapter)paraInfoMap.get(name);
                datas[i][0] = name;
                datas[i][1] = value;
            }
            return datas;
        }
        catch(RuntimeException e)
        {
            DebugTracer.trace(e);
            return new Object[0][0];
        }
    }
    
    /**
     * Returns the cached detail data and loads it on the first call: the container's stored detail
     * data if it has some for instID, or else a new DetailData converted from the container's
     * display header and instance data. Once cached, the instID argument is ignored until the
     * field is nulled again.
     */
    private DetailData getDetailData(int instID)
    {
        if(null == detailData)
        {            
            if(getODContainer().containDetailData(instID))
            {
                detailData = getODContainer().getDetailData(instID);
            }
            else
            {
                detailData = new DetailData();
                detailData.transferFromInstData(getODContainer().getDisplayHeader(), 
                                                getODContainer().getInstData(instID));
            }
        }
        return detailData;
    }
    
    /**
     * Returns the ID of the first group, in sorted order, whose name matches ignoring case, or -1
     * when none does.
     */
    private int findGroupID(String groupName)
    {
        SOpGrpItem[] groups = getSGroupItems();
        for(int i = 0; i < groups.length; i++)
        {
            if(groups[i].strOpGrpName.equalsIgnoreCase(groupName))
            {
                return groups[i].iOpGrpID;
            }
        }
        return -1;
    }
    
    /**
     * Maps a page position to its group ID; an index outside the sorted array throws.
     */
    private int findGroupID(int groupIndex)
    {
        SOpGrpItem[] groups = getSGroupItems();
        return groups[groupIndex].iOpGrpID;
    }
    
    /**
     * Resolves page positions to an operation ID: the group position becomes a group ID, then the
     * command at operIndex in that group's cached list gives the ID.
     */
    private int findOperationID(int groupIndex, int operIndex)
    {
        int groupID = findGroupID(groupIndex);
        SCmd oper = getSOperationItems(groupID)[operIndex];
        return oper.iOpID;
    }
    
    /**
     * Builds the group list once per container: it drops groups with a negative ID and sorts the
     * rest by ascending ID, so page index i holds the i-th smallest valid ID. IDs 7, -1 and 3 give
     * an array holding 3 then 7.
     */
    private SOpGrpItem[] getSGroupItems()
    {
        if(null == sGroupItem)
        {
            ArrayList groupList = new ArrayList(INITIAL_CAPACITY);
            SOpGrpItem[] items = getODContainer().getComObj().getSOpGrpItems();
            for(int i = 0; i < items.length; i++)
            {
                if(0 <= items[i].iOpGrpID)
                {
                    groupList.add(items[i]);
                }
            }
            Collections.sort(groupList, new Comparator(){

                public int compare(Object o1, Object o2)
                {
                    // Comparing boxed Integers avoids the overflow that subtracting two large IDs
                    // could cause.
                    Integer v1 = new Integer(((SOpGrpItem)o1).iOpGrpID);
                    Integer v2 = new Integer(((SOpGrpItem)o2).iOpGrpID);
                    
                    return v1.compareTo(v2);
                }
                
            });
            sGroupItem = (SOpGrpItem[])groupList.toArray(new SOpGrpItem[0]);
        }
        return sGroupItem;
    }
    
    /**
     * Fetches a group's commands from the container once and caches them under the group ID,
     * including a null result.
     */
    private SCmd[] getSOperationItems(int groupID)
    {
        Object key = new Integer(groupID);
        if(!scmdsInfoMap.containsKey(key))
        {
            scmdsInfoMap.put(key, getODContainer().getComObj().getOpGrpSCmds(groupID));
        }
        return ((SCmd[])scmdsInfoMap.get(key));
    }
    
    private CParaItemAdapter[] getCParaItemAdapter(int operID)
    {
        return getCmd(operID).getParaItemAdapters();
    }

    /**
     * Loads the command for an operation ID from the container on first use and reuses it, so
     * edits made to its adapters carry over between pages, listeners and submits.
     */
    private CCmd getCmd(int operID)
    {
        Integer key = new Integer(operID);
        if(!operInfoMap.containsKey(key))
        {
            operInfoMap.put(key, getODContainer().getComObj().getCCmdByOpID(operID));
        }
        return ((CCmd)operInfoMap.get(key));
    }
    
    private SCmd getSCmd(int operID)
    {
        return getCmd(operID).getSCmd();
    }
    

    

    private ODContainer getODContainer()
    {
        return odcontainer;
    }
    
    private RestrictInfo getRestrictInfo()
    {
        return getODContainer().getRestrictInfo();
    }

    /**
     * Returns true only when the name appears among the restriction keys, compared ignoring case,
     * and the restriction info marks it as not editable; names that are unlisted, or listed but
     * editable, give false.
     */
    private boolean isRestrictParameter(String name)
    {
        RestrictInfo restInfo = getRestrictInfo();
        String[] restNames = restInfo.getRestrictKeys();
        for(int i = 0; i < restNames.length; i++)
        {
            if(restNames[i].equalsIgnoreCase(name))
            {
                if(!restInfo.isEditablePara(name))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    public final int getInstID()
    {
        return iInstID;
    }
    
    /**
     * Changes only the ID; the cached detail data and the pages are not refreshed, which
     * updateODDataModel does.
     */
    public void setInstID(int instID)
    {
        this.iInstID = instID;
    }
    
    public ODContainer getODContainter()
    {
        return odcontainer;
    }
    
    /**
     * Prepares every command of every group before pages are built: with an instance selected it
     * first fills the parameter items from the instance's detail data, then always applies the
     * restriction info. A runtime failure skips the remaining commands and is traced.
     */
    private void fillAllCCmdDetailData()
    {
        try
        {
            SOpGrpItem[] groupItems = getSGroupItems();
            int groupID = 0;
            SCmd[] operItems = null;
            int operID = 0;
            CCmd ccmd = null;
            for(int i = 0; i < groupItems.length; i++)
            {
                groupID = findGroupID(groupItems[i].strOpGrpName);
                operItems = getSOperationItems(groupID);
                for(int j = 0; j < operItems.length; j++)
                {
                    operID = findOperationID(i, j);
                    ccmd = getCmd(operID);
                    if(INVALID_CAPACITY != getInstID())
                    {
                        ccmd.fillParaItemByDetailData(getDetailData(getInstID()));
                    }
                    ccmd.fillParaItemByRestrictInfo(getRestrictInfo());
                }
            }
        }
        catch(RuntimeException e)
        {
            DebugTracer.trace(e);
        }
    }
    
    /**
     * Resets the inherited panel data and every cache and drops the container, so the model needs
     * a container again through updateODDataModel before most methods can run; the resource bundle
     * reloads on next use.
     */
    public void clear()
    {
        super.clear();
        
        if(null != operInfoMap)
        {
            this.operInfoMap.clear();
        }
        
        if(null != scmdsInfoMap)
        {
            this.scmdsInfoMap.clear();
        }
        
        detailData = null;
        odcontainer = null;
        sGroupItem = null;
        resourceBundle = null;
    }

    /**
     * Returns a new submit action bound to the given panel, which supplies the confirmation
     * dialog.
     */
    public AbstractAction getSubmitAction(ConfigPanel owner)
    {
        return new SubmitAction(owner);
    }

    /**
     * Sends the operation on screen, with its edited parameters, to the container for the selected
     * instance.
     */
    private class SubmitAction extends AbstractAction
    {
        private ConfigPanel owner;
        
        public SubmitAction(ConfigPanel owner)
        {
            // The action label comes from the resource bundle.
            super(getResourceBundle().getString("odmodel_commit"));
            this.owner = owner;
        }

        public void actionPerformed(final ActionEvent e)
        {
            try
            {
                String dialogTitle = getResourceBundle().getString("odmodel_dialog_title_submit");
                // The current page indexes are read when the action fires, so the submit applies
                // to whichever operation is shown at that moment.
                int groupIndex = getCurrentGroupPageIndex();
                int operIndex = getCurrentOperPageIndex();
                final int operID = findOperationID(groupIndex, operIndex);
                // Missing required values stop the submit before any call; the OperationException
                // is caught below and shown against the main frame.
                if(!checkParamsValiable(getCParaItemAdapter(operID)))
                {
                    String msg = getResourceBundle().getString("odmodel_dialog_message_paramscheck");
                    throw new OperationException(msg, null);
                }

                final CCmd ccmd = getCmd(operID);
                int actType = ccmd.getSCmd().iActType;
                // Types 4 and 7 need the user's confirmation; declining ends the action without a
                // message.
                if(4 == actType 
                        || 7 == actType)
                {
                    String msg = getResourceBundle().getString("odmodel_dialog_message_confirmsubmit");
                    if(!owner.showConfirmDialog(msg, dialogTitle))
                    {
                        return;
                    }
                }
                
                // SyncCommand runs invokeConfigOperation, and its result is read as a Boolean,
                // where false means the operation failed.
                SyncCommand synCmd = new SyncCommand()
                {
                    public Object call() throws Exception
                    {
                        return getODContainer().invokeConfigOperation(ccmd, getInstID());
                    }
                };
                synCmd.startCall();
                if(!((Boolean)synCmd.getResult()).booleanValue())
                {
                    String msg = getResourceBundle().getString("odmodel_dialog_message_submitfaild");
                    throw new OperationException(msg, null);
                }
                // Only a successful submit clears the operation's dirty flag.
                fireDirtyChanged(groupIndex, operIndex, false);
            }
            catch(OperationException oe)
            {
                oe.displayMessage(FrameworkUtilities.getMainFrame());
            }
        }
        
        /**
         * Returns false at the first required adapter whose value is null or empty; a value made
         * only of spaces counts as given.
         */
        private boolean checkParamsValiable(CParaItemAdapter[] adapters)
        {
            String value = null;
            for(int i = 0; i < adapters.length; i++)
            {
                if(adapters[i].isMustGive())
                {
                    value = adapters[i].getValue();
                    if(null == value || 0 == value.length())
                    {
                        return false;
                    }
                }
            }
            return true;
        }
    }
    
    /**
     * Editable pages hold CParaItemAdapter values and get adapter renderers; the read-only pages
     * of action type 2 hold AbstractPropValue values and get list renderers. The value is cast to
     * the type the page implies.
     */
    public IRendererInterface getPropertyFormRenderer(int groupIndex, int operIndex, 
                                    int paraIndex, String paraName, Object value)
    {
        if(isPageEditable(groupIndex, operIndex, paraIndex))
        {
            return new PropertyCellRenderer((CParaItemAdapter)value);
        }
        return new PropertyListCellRenderer((AbstractPropValue)value);
    }
    
    /**
     * Makes the same choice as getPropertyFormRenderer, for the tree form.
     */
    public TableCellRenderer getTreeFormRenderer(int groupIndex, int operIndex, 
                    int paraIndex, String paraName, Object value)
    {
        if(isPageEditable(groupIndex, operIndex, paraIndex))
        {
            return new PropertyCellRenderer((CParaItemAdapter)value);
        }
        return new PropertyListCellRenderer((AbstractPropValue)value);
    }

    /**
     * Editors follow the same rule as the renderers: adapter editors on editable pages, list
     * editors on read-only ones.
     */
    public IEditorInterface getPropertyFormEditor(int groupIndex, int operIndex, 
                                    int paraIndex, String paraName, Object value)
    {
        if(isPageEditable(groupIndex, operIndex, paraIndex))
        {
            return new PropertyCellEditor((CParaItemAdapter)value);
        }
        return new PropertyListCellEditor((AbstractPropValue)value);
    }
    
    /**
     * Makes the same choice as getPropertyFormEditor, for the tree form.
     */
    public TableCellEditor getTreeFormEditor(int groupIndex, int operIndex, 
                    int paraIndex, String paraName, Object value)
    {
        if(isPageEditable(groupIndex, operIndex, paraIndex))
        {
            return new PropertyCellEditor((CParaItemAdapter)value);
        }
        return new PropertyListCellEditor((AbstractPropValue)value);
    }

    /**
     * Editability depends only on the operation's action type: every page of a type-2 operation is
     * read-only and every other page is editable; paraPageIndex is not used.
     */
    public boolean isPageEditable(int groupPageIndex, int operPageIndex, int paraPageIndex)
    {
        int operID = findOperationID(groupPageIndex, operPageIndex);
        SCmd oper = getSCmd(operID);
        return 2 != oper.iActType;
    }

    /**
     * A MultiPropValue is editable even on a read-only page, because it is tested first. Otherwise
     * the page must be editable, the adapter must allow editing, and the parameter must not be a
     * restricted, non-editable one.
     */
    public boolean isParameterEditable(int groupPageIndex, int operPageIndex, int paraPageIndex, 
            String key, Object value)
    {
        if(value instanceof MultiPropValue)
        {
            return true;
        }
        
        if(!isPageEditable(groupPageIndex, operPageIndex, paraPageIndex))
        {
            return false;
        }

        CParaItemAdapter adapter = (CParaItemAdapter)value;
        SParaItem paraItem = adapter.getParaItem();
        boolean isRestrict = isRestrictParameter(paraItem.oAttrItem.strAttributeName);
        return adapter.isEditable() && !isRestrict;
    }

    /**
     * Only adapters on editable pages can be required; property values never are.
     */
    public boolean isParameterMustGive(int groupPageIndex, int operPageIndex, int paraPageIndex, 
                                       String key, Object value)
    {
        if(!(value instanceof AbstractPropValue))
        {
            if(!isPageEditable(groupPageIndex, operPageIndex, paraPageIndex))
            {
                return false;
            }
            CParaItemAdapter adapter = (CParaItemAdapter)value;
            return adapter.isMustGive();
        }
        return false;
    }

    /**
     * Each call gets a new listener that records the cell's value at that moment.
     */
    public ITreePropertyFormListener getTreePropertyCellListener(int groupIndex, int operIndex, 
                    int paraIndex, String name, Object value)
    {
        return new TreePropertyCellListener(groupIndex, operIndex, paraIndex, name, value);
    }
    
    /**
     * Reacts to edits in the tree form by marking the operation dirty and, when the parameter has
     * selection paths, updating flags and refreshing the page.
     */
    private class TreePropertyCellListener implements ITreePropertyFormListener
    {
        private static final long serialVersionUID = 4757409248810689133L;
        int groupIndex;
        int operIndex;
        int paraIndex;
        String paraName;
        Object paraValue;
        /**
         * Adapter value captured when the listener was created; it is never updated, so every
         * later comparison is against this first value.
         */
        String oldValue;

        public TreePropertyCellListener(int groupIndex, int operIndex, int paraIndex, String name, Object value)
        {
            super();
            this.groupIndex = groupIndex;
            this.operIndex = operIndex;
            this.paraIndex = paraIndex;
            this.paraName = name;
            this.paraValue = value;
            // Non-adapter values record an empty string; valueChanged returns early for property
            // values anyway.
            if(paraValue instanceof CParaItemAdapter)
            {
                this.oldValue = ((CParaItemAdapter)paraValue).getValue();
            }
            else
            {
                this.oldValue = "";
            }
        }

        public void valueChanged(TreePropertyForm source, String name, Object value)
        {
            // Read-only property values produce no events.
            if(paraValue instanceof AbstractPropValue)
            {
                return;
            }
            CParaItemAdapter adapter = (CParaItemAdapter)paraValue;
            SParaItem paraItem = adapter.getParaItem();
            String attrValue = adapter.getValue();
            
            // Compares ignoring case and handles null: an old value of "On" and a new one of "ON"
            // give no event, while null followed by "x" does.
            if(null == this.oldValue ? null != attrValue : !this.oldValue.equalsIgnoreCase(attrValue))
            {
                fireDirtyChanged(groupIndex, operIndex, true);
            }
            
            int operID = findOperationID(groupIndex, operIndex);
            String strFlag = paraItem.strSelPaths;
            // Parameters without selection paths need no further update.
            if(null == strFlag || 0 >= strFlag.length())
            {
            }
            else
            {
                DebugTracer.trace(strFlag);
                // A parameter with selection paths updates the flags of every adapter of the same
                // operation, then firePageUpdated is raised for this page so it redraws.
                CCmd.updateFlagSet(getCmd(operID).getParaItemAdapters(), adapter, true);
                firePageUpdated(3, groupIndex, operIndex, paraIndex);
            }
        }
    }
    
    public IPropertyFormListener getPropertyCellListener(int groupIndex, int operIndex, int paraIndex, 
                                                  String name, Object value)
    {
        return new PropertyCellListener(groupIndex, operIndex, paraIndex, name, value);
    }
    
    /**
     * Behaves like TreePropertyCellListener, but for the flat property form.
     */
    private class PropertyCellListener implements IPropertyFormListener
    {
        private static final long serialVersionUID = 4757409248810689134L;
        int groupIndex;
        int operIndex;
        int paraIndex;
        String paraName;
        Object paraValue;
        String oldValue;

        public PropertyCellListener(int groupIndex, int operIndex, int paraIndex, String name, Object value)
        {
            super();
            this.groupIndex = groupIndex;
            this.operIndex = operIndex;
            this.paraIndex = paraIndex;
            this.paraName = name;
            this.paraValue = value;
            if(paraValue instanceof CParaItemAdapter)
            {
                this.oldValue = ((CParaItemAdapter)paraValue).getValue();
            }
            else
            {
                this.oldValue = "";
            }
        }

        public void valueChanged(PropertyFormTemplate source, String name, Object value)
        {
            if(paraValue instanceof AbstractPropValue)
            {
                return;
            }
            CParaItemAdapter adapter = (CParaItemAdapter)paraValue;
            SParaItem paraItem = adapter.getParaItem();
            String attrValue = adapter.getValue();
            
            if(null == this.oldValue ? null != attrValue : !this.oldValue.equalsIgnoreCase(attrValue))
            {
                fireDirtyChanged(groupIndex, operIndex, true);
            }
            
            int operID = findOperationID(groupIndex, operIndex);
            String strFlag = paraItem.strSelPaths;
            if(null == strFlag || 0 >= strFlag.length())
            {
            }
            else
            {
                DebugTracer.trace(strFlag);
                // getCParaItemAdapter returns the same adapter array as the
                // getCmd(operID).getParaItemAdapters() call used by the tree listener.
                CCmd.updateFlagSet(getCParaItemAdapter(operID), adapter, true);
                firePageUpdated(3, groupIndex, operIndex, paraIndex);
            }
        }
    }

    /**
     * Loads the panel's resource bundle on first use; clear nulls it so it reloads later.
     */
    private LmtResourceBundle getResourceBundle()
    {
        if(null == resourceBundle)
        {
            resourceBundle = LmtResourceBundle.getLmtResBundle("ilmtcommon/configpanel");
        }
        return resourceBundle;
    }
}
