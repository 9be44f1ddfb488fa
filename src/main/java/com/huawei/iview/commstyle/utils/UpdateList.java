package com.huawei.iview.commstyle.utils;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <pre>
 * To contain or load  the update file.
 * Example:
 * % Update_List_Begin
 * update1{ClassName=java.lang.Class;MethodName=forName;serialnumber=20}
 * % Update_List_End
 * </pre>
 */
public class UpdateList {

    // the name of update list description name of style file
    public static final String UPDATELIST_DESC = "updatelist";

    // The class list of update file.
    private Vector<UpdateInformation> updateInformations;

    /**
     * Shared by every load in this JVM. A class already named by an earlier entry or file is
     * skipped later, even if its MethodName differs, so duplicates are detected by ClassName
     * alone.
     */
    private static ArrayList updateClassNameList = new ArrayList(20);

    /**
     * UpdateList constructor.
     */
    public UpdateList() {
        updateInformations = new Vector();
    }

    /**
     * Get the update informations.
     * 
     * @return the update informations.
     */
    public Vector getUpdateList() {
        return updateInformations;
    }

    /**
     * Load update list.
     * 
     * @param updateFileName The name of update file.
     * @return The UpdateList.
     */
    static UpdateList loadUpdateList(String updateFileName) {
        // When the style file cannot be found, null is returned rather than an empty list; callers
        // must handle that.
        CommStyleInfo styleInfo = CommStyleManager.getInstance().getCommonStyleFile(updateFileName);
        if (styleInfo == null) {
            return null;
        }

        DebugTracer.trace("Start to load update file:" + updateFileName);

        // Get the "updatelist" Area Description Container from the style File
        AreaDescContainer updateAdc = styleInfo.
                                      getAreaDescContainer(UPDATELIST_DESC);

        // Check the update file whether include the "updatelist" area
        if (updateAdc == null) {
            DebugTracer.trace(" The update list area no be found in style file.");
            return null;
        }

        UpdateList updateList = new UpdateList();

        int descSum = updateAdc.getDescCount();
        String methodName = null;
        String className = null;
        DescContainer updateDesc = null;
        String tmpValue = null;
        String descName = null;
        int serialNumber = -1;
        for (int i = 0; i < descSum; i++) {
            updateDesc = updateAdc.getDescContainer(i);
            descName = updateDesc.getDescName();

            // get Class Name
            className = updateDesc.getParasItem(
                    "ClassName").getValue();

            // check whether this class has been updated.
            if (updateClassNameList.contains(className)) {
                DebugTracer.trace("Class "
                        + className + " has been loaded.");
            } else {
                // get MethodName
                methodName = updateDesc.getParasItem(
                        "MethodName").getValue();

                // Reset for every entry, so a missing or unparsable serialnumber gives -1 instead
                // of the previous entry's value.
                serialNumber = -1;
                // get the serial number
                tmpValue = updateDesc.getParasItemValue(
                        "serialnumber");
                if (tmpValue != null && tmpValue.length() > 0) {
                    try {
                        // A non-numeric value is only traced. The entry is still added, with -1.
                        serialNumber = Integer.parseInt(tmpValue);

                    } catch (Exception e) {
                        DebugTracer.trace("The update desc in style file is "
                                + "error, the desc name is :"
                                + descName);
                    }
                }

                // Inserted in serial order, not file order. For example, serials 20, 90, 50 end up
                // as 20, 50, 90.
                updateList.addUpdateInformation(new UpdateInformation(className,
                        methodName, serialNumber));

                // put this class name in the array list.
                updateClassNameList.add(className);
            }
        }

        DebugTracer.trace("Succeed to load update file:" + updateFileName);

        return updateList;
    }

    /**
     * Load extern update list.
     * 
     * @param updateFileName The name of update file.
     */
    void loadExtUpdateList(String updateFileName) {
        // Goes through the same static loader, so classes already taken from the framework file or
        // an earlier extension file are skipped.
        UpdateList list = loadUpdateList(updateFileName);
        if (list != null) {
            addAllUpdateInformation(list.getUpdateList());
        }
    }

    /**
     * Add update information. Sort by the serialNumber.
     * 
     * @param updateInfo The update info.
     */
    private void addUpdateInformation(UpdateInformation updateInfo) {
        int insertPos = getInsertPos(updateInfo);
        // A position equal to the size means the entry is appended.
        if (insertPos < updateInformations.size()) {
            updateInformations.insertElementAt(updateInfo, insertPos);
        } else {
            updateInformations.add(updateInfo);
        }
    }

    /**
     * Add update informations.
     * 
     * @param list The Update informations.
     */
    void addAllUpdateInformation(Vector list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            addUpdateInformation((UpdateInformation) list.elementAt(i));
        }
    }

    /**
     * Get the position that the UpdateInfo should be insert into.
     * 
     * @param updateInfo The update info.
     * @return the position that the UpdateInfo should be insert into.
     */
    private int getInsertPos(UpdateInformation updateInfo) {
        int serialNo = updateInfo.getSerialNo();
        // Entries without a serial number are appended at the current end. Later numbered entries
        // are placed only relative to the entries whose numbers are greater than theirs.
        if (serialNo == -1) {
            return updateInformations.size();
        }

        UpdateInformation curInfo = null;
        int curNo = 0;
        int i = 0;
        for (int size = updateInformations.size(); i < size; i++) {
            curInfo = updateInformations.
                      elementAt(i);
            curNo = curInfo.getSerialNo();
            // Strictly greater, so an entry with an equal serial goes after the existing ones, and
            // ties keep load order.
            if (curNo > serialNo) {
                return i;
            }

        }
        return i;
    }

}
