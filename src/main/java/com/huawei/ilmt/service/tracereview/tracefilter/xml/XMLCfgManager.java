package com.huawei.ilmt.service.tracereview.tracefilter.xml;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterController;
import com.huawei.ilmt.service.tracereview.tracefilter.FilterField;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The Class XMLCfgManager used to manage the user filter information which
 * defined by the formatted XML file.
 *
 */
public class XMLCfgManager {
    /**
     * number of bytes in a kilobyte, used to build the megabyte limit

     */
    private static final int MSIZE = 1024;

    /**
     * traceType

     */
    private String traceType = null;

    /**
     * xml File

     */
    private File cfgFile = null;

    /**
     * the path of the filter config xml

     */
    private String cfgXmlPath = null;

    /**
     * the list of FilterField

     */
    private List filterFieldList = null;

    /**
     * the name of xml file

     */
    private static final String filterCfgXmlName = "traceFilterCfg.xml";

    /**
     * minimum free disk space in megabytes for the place which stores the XML file

     */
    private static final long MinDiskSpace = 1L;

    /**
     * this flag is true if create instance successful ,else false

     */
    private boolean initSuccessful = false;

    /**
     * filterVOList

     */
    private Vector filterVOList = new Vector(9);

    /**
     * defined the line separator

     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * constructor
     * if the xml file is not exits, will create new file

     * @param cfgXmlPath the path of the filter config xml
     * @param traceType traceType
     * @param filterFieldList the list of FilterField
     */
    public XMLCfgManager(String cfgXmlPath, String traceType, List filterFieldList) {
        File dir = new File(cfgXmlPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // This must run before createTemplateXmlFile, because checkDiskSpace reads
            // this.cfgXmlPath to find the disk root.
            this.cfgXmlPath = dir.getCanonicalPath();
        } catch (IOException eva) {
            // On any failure path the fields stay null. Callers must check isInitSuccessful before
            // calling the other methods.
            this.initSuccessful = false;
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, eva);
            return;
        }
        // The file path joins the raw argument and the file name with no separator in between, so
        // cfgXmlPath must end with a separator for the file to go inside the directory. For
        // example, "cfg/" gives "cfg/traceFilterCfg.xml".
        this.cfgFile = new File(cfgXmlPath + XMLCfgManager.filterCfgXmlName);
        if (!this.cfgFile.exists()) {
            boolean createSuccess = createTemplateXmlFile(this.cfgFile);
            if (!createSuccess) {
                this.initSuccessful = false;
                return;
            }
        }
        // traceType and filterFieldList must be set before loadXmlContent, which filters by
        // traceType and resolves field IDs against filterFieldList.
        this.traceType = traceType;
        this.filterFieldList = filterFieldList;
        loadXmlContent();
        this.initSuccessful = true;
    }

    /**
     * to check the instance has initialized successful

     * @return true if create instance successful ,else false
     */
    public boolean isInitSuccessful() {
        return this.initSuccessful;
    }

    /**
     * add a filter to XML.
     * xml: add a children element of "filters"

     * @param filters filters info in xml file,{@link Filters}
     * @param filterVO filter info in memory,{@link FilterVO}
     */
    private void addFilterToXml(Filters filters, FilterVO filterVO) {
        // An empty name or condition list adds nothing to the XML and only logs a message.
        if (null == filterVO.name || "".equals(filterVO.name)) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "XMLCfgManager", "addFilterToXml(Filters filters, FilterVO filterVO)", "filterVO.name is null.");
            return;
        }

        if (null == filterVO.conditionVector || 0 >= filterVO.conditionVector.size()) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "XMLCfgManager", "addFilterToXml(Filters filters, FilterVO filterVO)", "filterVO.conditionVector is null.");
            return;
        }
        Filter filter = new Filter();
        filter.setName(filterVO.name);
        filter.setDesc(filterVO.desc);
        filter.setConditionRelation(filterVO.conditionRelation);
        // Condition IDs are the list positions, renumbered on every write. Three conditions get
        // the IDs "0", "1" and "2".
        Condition cons[] = new Condition[filterVO.conditionVector.size()];
        int len = filterVO.conditionVector.size();
        Condition c = null;
        for (int j = 0; j < len; j++) {
            ConditionVO conVO = (ConditionVO) filterVO.conditionVector.get(j);
            c = new Condition();
            c.setId(String.valueOf(j));
            c.setFieldID(conVO.field.getId());
            c.setFunc(conVO.arithmetic);
            c.setValue(conVO.value);
            cons[j] = c;
        } //~ for (int j = 0; j < len; j++) {
        filter.setCondition(cons);
        filters.addFilter(filter);

    }

    /**
     * modify a filter in the XML.
     * xml: modify the filter element of "filters"

     * @param filter filter info in xml file,{@link Filter}
     * @param filterVO filter info in memory,{@link FilterVO}
     */
    private void modifyFilterToXml(Filter filter, FilterVO filterVO) {
        // The name is kept as it is. Conditions are rebuilt from scratch with IDs renumbered from
        // "0".
        filter.setDesc(filterVO.desc);
        filter.setConditionRelation(filterVO.conditionRelation);
        Condition cons[] = new Condition[filterVO.conditionVector.size()];
        int len = filterVO.conditionVector.size();
        Condition c = null;
        for (int k = 0; k < len; k++) {
            ConditionVO conVO = (ConditionVO) filterVO.conditionVector.get(k);
            c = new Condition();
            c.setId(String.valueOf(k));
            c.setFieldID(conVO.field.getId());
            c.setFunc(conVO.arithmetic);
            c.setValue(conVO.value);
            cons[k] = c;
        }
        filter.setCondition(cons);
    }

    /**
     * load xml file content to memory
     * parse xml file,and convert xml data to {@link FilterVO} object

     * @see FilterVO
     */
    public void loadXmlContent() {
        // Clearing first keeps repeated loads from duplicating entries.
        this.filterVOList.clear();
        TraceFilterConfig config = TraceFilterConfig.unmarshal(this.cfgFile);
        FilterConfig filterCfg = config.getFilterConfig();
        Filters filtersArr[] = filterCfg.getFilters();
        String type = null;

        for (int i = 0; i < filtersArr.length; i++) {
            type = filtersArr[i].getTraceType();
            // Only filters whose trace-type equals this manager's traceType are read.
            if (!type.equals(this.traceType)) {
                continue;
            }

            List list = filtersArr[i].getFilterList();
            int size = list.size();
            for (int j = 0; j < size; j++) {
                Filter f = (Filter) list.get(j);
                String name = f.getName();
                // Filters with no name or no conditions stay in the file but are left out of
                // memory.
                if (null == name || "".equals(name)) {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "XMLCfgManager", "loadXmlContent", "name is null.");
                    continue;
                }
                List conList = f.getConditionList();
                if (null == conList || 0 >= conList.size()) {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "XMLCfgManager", "loadXmlContent", "conList is null.");
                    continue;
                }

                FilterVO filterVO = convertToFilterVO(f);
                this.filterVOList.add(filterVO);

            } //~for (int j = 0; j < size; j++) {

            // Only the first Filters block for this trace type is read. Any later block with the
            // same type is ignored.
            break;
        } //~for (int i = 0; i < filtersArr.length; i++) {
    }

    /**
     * @return filterVOList
     */
    public Vector getFilterVector() {
        return this.filterVOList;
    }

    /**
     * add a filter to the XML and filterVOList.
     * @param filterVO filter info in memory,{@link FilterVO}
     */
    public void addFilter(FilterVO filterVO) {
        boolean flag = this.checkDiskSpace();
        if (!flag) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "XMLCfgManager", "addFilter(FilterVO filterVO)", "disk space is not enough.");
            return;
        }
        // The in-memory list is updated before the file is read and written. Duplicate names are
        // not rejected here.
        this.filterVOList.add(filterVO);

        TraceFilterConfig config = TraceFilterConfig.unmarshal(this.cfgFile);
        FilterConfig filterCfg = config.getFilterConfig();
        Filters filtersArr[] = filterCfg.getFilters();
        String type = null;
        Filters f = null;
        for (int i = 0; i < filtersArr.length; i++) {
            type = filtersArr[i].getTraceType();
            if (type.equals(this.traceType)) {
                f = filtersArr[i];
                break;
            }
        }
        // The template file has an empty filter-config, so the first filter for each trace type
        // creates that type's Filters block.
        if (null == f) {
            f = new Filters();
            f.setTraceType(this.traceType);
            filterCfg.addFilters(f);
        }

        addFilterToXml(f, filterVO);
        try {
            config.marshal(this.cfgFile);
        } catch (IOException eva) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, eva);
        }

    }

    /**
     * check the name of filter exit in xml.
     * @param filterName the name of filter
     * @return true : exit
     *         false: not exit.
     */
    public boolean isExistedInXML(String filterName) {
        // This reads the file on every call, not the in-memory list. It therefore also matches
        // filters that loadXmlContent skipped for having no conditions.
        TraceFilterConfig config = TraceFilterConfig.unmarshal(this.cfgFile);
        FilterConfig filterCfg = config.getFilterConfig();
        Filters[] filtersArr = filterCfg.getFilters();
        for (int i = 0; i < filtersArr.length; i++) {
            String type = filtersArr[i].getTraceType();
            if (!type.equals(this.traceType)) {
                continue;
            }
            List list = filtersArr[i].getFilterList();
            int size = list.size();
            for (int j = 0; j < size; j++) {
                Filter filter = (Filter) list.get(j);
                if (filter.getName().equals(filterName)) {
                    return true;
                }
            }
            // As in loadXmlContent, only the first block for this trace type is searched.
            break;
        }

        return false;
    }

    /**
     * get the filter in the list
     * @param name filter name
     * @return FilterVO
     * @see FilterVO
     */
    public FilterVO getFilterByName(String name) {
        // This searches memory only and returns null when no filter has the given name.
        int length = this.filterVOList.size();
        for (int j = 0; j < length; j++) {
            FilterVO filter = (FilterVO) this.filterVOList.get(j);
            if (filter.name.equals(name)) {
                return filter;
            }
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "XMLCfgManager", "getFilterByName(String name)", "cannot find filter by name,name=" + name);
        return null;
    }

    /**
     * modify a filter in the xml file and filterVOList

     * @param filterVO modified filter's information
     */
    public void modifyFilter(FilterVO filterVO) {
        boolean flag = this.checkDiskSpace();
        if (!flag) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "XMLCfgManager", "modifyFilter(FilterVO filterVO)", "disk space is not enough.");

            return;
        }
        int length = this.filterVOList.size();
        for (int j = 0; j < length; j++) {
            FilterVO temp = (FilterVO) this.filterVOList.get(j);
            // Filters are matched by name, so a filter's name cannot be changed here. The entry
            // takes the caller's conditionVector by reference, not as a copy.
            if (temp.name.equals(filterVO.name)) {
                temp.desc = filterVO.desc;
                temp.conditionRelation = filterVO.conditionRelation;
                temp.conditionVector = filterVO.conditionVector;
                break;
            }
        }

        TraceFilterConfig config = TraceFilterConfig.unmarshal(this.cfgFile);

        FilterConfig filterCfg = config.getFilterConfig();
        Filters[] filtersArr = filterCfg.getFilters();
        String type = null;
        // Unlike the other methods, this does not stop after the first matching block. The first
        // filter with the name in each block of this trace type is updated.
        for (int i = 0; i < filtersArr.length; i++) {
            type = filtersArr[i].getTraceType();
            if (!type.equals(this.traceType)) {
                continue;
            }
            List filterList = filtersArr[i].getFilterList();
            int num = filterList.size();
            Filter filter = null;
            for (int j = 0; j < num; j++) {
                filter = (Filter) filterList.get(j);
                if (filter.getName().equals(filterVO.name)) {
                    modifyFilterToXml(filter, filterVO);
                    break;
                }
            }
        }

        try {
            config.marshal(this.cfgFile);
        } catch (IOException eva) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, eva);
        }

    }

    /**
     * delete the filter in the xml file and FilterVOList

     * @param filterNames names of filters
     */
    public void deleteFilters(String[] filterNames) {
        boolean flag = this.checkDiskSpace();
        if (!flag) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "XMLCfgManager", "deleteFilters(String[] filterNames)", "disk space is not enough.");

            return;
        }

        // Matches are collected first and removed afterwards, so the lists are not changed while
        // they are being indexed. A name that is not present is ignored.
        ArrayList deleteFelterL = new ArrayList(9);

        int length = this.filterVOList.size();
        for (int j = 0; j < length; j++) {
            FilterVO temp = (FilterVO) this.filterVOList.get(j);
            for (int k = 0; k < filterNames.length; k++) {
                if (temp.name.equals(filterNames[k])) {
                    deleteFelterL.add(temp);
                    break;
                }
            }
        }
        this.filterVOList.removeAll(deleteFelterL);

        TraceFilterConfig config = TraceFilterConfig.unmarshal(this.cfgFile);
        FilterConfig filterCfg = config.getFilterConfig();
        List list = filterCfg.getFiltersList();
        int size = list.size();
        Filters filters = null;
        ArrayList tempList = null;
        // Only the first Filters block for this trace type is edited, because the loop breaks
        // after it.
        for (int i = 0; i < size; i++) {
            filters = (Filters) list.get(i);
            if (!filters.getTraceType().equals(this.traceType)) {
                continue;
            }

            List filterList = filters.getFilterList();
            int filtersSize = filterList.size();
            Filter f = null;
            tempList = new ArrayList(9);
            for (int j = 0; j < filtersSize; j++) {
                f = (Filter) filterList.get(j);
                for (int k = 0; k < filterNames.length; k++) {
                    if (f.getName().equals(filterNames[k])) {
                        tempList.add(f);
                        break;
                    }
                }
            }
            int tempSize = tempList.size();
            for (int j = 0; j < tempSize; j++) {
                filters.removeFilter((Filter) tempList.get(j));
            }
            break;
        }

        try {
            config.marshal(this.cfgFile);
        } catch (IOException eva) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, eva);
        }
    }

    /**
     * convert Filter Object to FilterVO Object
     * @param filter Filter Object
     * @return FilterVO Object
     */
    public FilterVO convertToFilterVO(Filter filter) {
        FilterVO f = new FilterVO();
        f.name = filter.getName();
        f.desc = filter.getDesc();
        f.conditionRelation = filter.getConditionRelation();
        List list = filter.getConditionList();
        int size = list.size();
        ConditionVO c = null;
        for (int i = 0; i < size; i++) {
            c = new ConditionVO();
            Condition condition = (Condition) list.get(i);
            // The field is null when no FilterField has the stored ID. The condition is still
            // added with a null field.
            FilterField field = getFilterFieldByID(condition.getFieldID());
            c.field = field;
            c.arithmetic = condition.getFunc();
            c.value = condition.getValue();
            // Conditions keep their file order.
            f.conditionVector.add(c);
        }
        return f;

    }

    /**
     * check the diskspace of the place to store XML File
     * if the free disk space is less than 1M byte ,display an error message

     * @return true :if the disk space is more than 1M byte
     *         false:if the disk space is less than 1M byte
     */
    private boolean checkDiskSpace() {
        // The root is the prefix up to and including the first separator, for example "C:\" from
        // "C:\cfg\trace" or "/" from "/opt/cfg". cfgXmlPath is the canonical, absolute path, so it
        // contains a separator.
        int i = this.cfgXmlPath.indexOf(File.separatorChar);
        String driver = this.cfgXmlPath.substring(0, i + 1);
        long iDiskFreeSpc = OS.getOS().getFreeDiskSpace(driver);
        // The limit is MSIZE * MSIZE * MinDiskSpace = 1024 * 1024 * 1 = 1,048,576 bytes, which
        // matches the "1M" shown in the message. Changing MinDiskSpace without changing that text
        // makes the dialog misleading.
        if (iDiskFreeSpc < XMLCfgManager.MSIZE * XMLCfgManager.MSIZE * XMLCfgManager.MinDiskSpace) {
            String[] params = new String[] { this.cfgXmlPath, "1M" };
            String message = FilterController.getString("noDiskSpace", params);
            // Besides returning false, this shows a modal error dialog, so every caller that
            // checks disk space can block on user interaction.
            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), message);
            return false;
        }
        return true;
    }

    /**
     * get FilterField by fieldID
     * @param fieldID fieldID
     * @return FilterField {@link FilterField}
     */
    private FilterField getFilterFieldByID(String fieldID) {
        int length = this.filterFieldList.size();
        for (int j = 0; j < length; j++) {
            FilterField field = (FilterField) this.filterFieldList.get(j);
            if (field.getId().equals(fieldID)) {
                return field;
            }
        }
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "XMLCfgManager", "getFilterFieldByID(String fieldID)", "cannot find filter by fieldID,fieldID=" + fieldID);
        return null;
    }

    /**
     * create the template configuration XML file sample
     * @param xmlFile xmlFile
     * @return true : if create the xml file and initialize tags successful
     *          false: if fail to create the xml file
     */
    private boolean createTemplateXmlFile(File xmlFile) {
        // When space is short, no file is created and the constructor reports failure.
        boolean flag = this.checkDiskSpace();
        if (!flag) {
            return false;
        }

        StringBuffer buffer = new StringBuffer();
        // The template holds only the empty root and filter-config elements, so a first load
        // yields no filters.
        buffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>").append(lineSeparator);
        buffer.append("<trace-filter-config>").append(lineSeparator);
        buffer.append("    <filter-config>").append(lineSeparator);
        buffer.append("    </filter-config>").append(lineSeparator);
        buffer.append("</trace-filter-config>").append(lineSeparator);

        FileWriter writer = null;
        try {
            xmlFile.createNewFile();
            writer = new FileWriter(xmlFile);
            writer.write(buffer.toString());
            writer.close();
            return true;
        } catch (IOException eva2) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, eva2);
            return false;
        } finally {
            // This finally block closes the writer when writing throws. After a successful write
            // it closes the writer a second time, which has no further effect on an already closed
            // FileWriter.
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException ecvTmp) {
                    if (DebugTracer.isEnableDebug()) {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, ecvTmp);
                    }
                }
            }
        }

    }

}
