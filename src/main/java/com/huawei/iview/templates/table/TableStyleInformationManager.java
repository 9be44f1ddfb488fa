package com.huawei.iview.templates.table;

import com.huawei.iview.util.ObjectManager;

import java.io.File;
import java.io.IOException;

/**
 * Whenever invoked, this class responds to the request to save the table style
 * information provided, or to load and return the style information depending
 * on the method invoked.
 */
public class TableStyleInformationManager implements ITableStyleInterface {

    /**
     * The file where the style information is stored.
     */
    private File styleInformationFile;

    /**
     * Loads the style information stored in the file named in the constructor, or
     * style file information which had been set
     * @return TableStyleInformation
     */
    public TableStyleInformation loadInformation() throws IOException,
        SecurityException, ClassNotFoundException,
            NullPointerException {
        // The file is null only when the last setStyleInformationFile call received null.
        if (this.styleInformationFile == null) {
            throw new NullPointerException(
                "TableStyleInformationManager.styleFileInformation" +
                " is null");

        }
        // The cast fails with ClassCastException if the file holds some other kind of object.
        return (TableStyleInformation)ObjectManager.loadObject(
            styleInformationFile);
    }

    /**
     * Saves the TableStyleInformation object provided
     */
    public void saveInformation(TableStyleInformation styleInformation) throws
        NullPointerException, IOException {
        if (this.styleInformationFile == null) {
            throw new NullPointerException(
                "TableStyleInformationManager.styleFileInformation" +
                " is null");
        }
        ObjectManager.saveObject(styleInformationFile, styleInformation);
    }

    /**
     * Creates a TableStyleInformationManager object with File object created
     * for the file controlled by this object
     * @param fileName name of the file where the table style information
     * is to be saved
     * @throws NullPointerException in case the fileName is null
     */
    public TableStyleInformationManager(String fileName) throws
        NullPointerException {
        // A null name throws from here, so construction never yields a manager without a file.
        setStyleInformationFile(fileName);
    }

    /**
     * Sets the file where the style information is to be saved
     *
     * @param fileName the name of the file in which the information is saved
     * @throws NullPointerException in case the fileName is null
     */
    public void setStyleInformationFile(String fileName) throws
        NullPointerException {
        // new File(null) throws NullPointerException. The field is cleared first so load and save
        // then fail with their own message instead of using the previous file.
        try {
            this.styleInformationFile = new File(fileName);
        }
        catch (NullPointerException npe) {
            this.styleInformationFile = null;
            throw npe;
        }

    }
}
