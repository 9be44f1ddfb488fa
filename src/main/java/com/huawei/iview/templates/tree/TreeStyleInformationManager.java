package com.huawei.iview.templates.tree;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ObjectManager;

import java.io.File;
import java.io.IOException;

/**
* Loads and saves the TreeStyleInformation of a tree from and to a file,
* using ObjectManager to store it in serialized form.
*
* Other sources of the style information can be supported by writing
* another implementer of ITreeStyleInterface.
*
* @see com.huawei.iview.templates.tree.TreeStyleInformation
* @see com.huawei.iview.util.ObjectManager
* @see com.huawei.iview.templates.tree.ITreeStyleInterface
*/
public class TreeStyleInformationManager implements ITreeStyleInterface{
    /**
     * The file in which the style information is stored.
     */
    private File styleInformationFile;

    /**
     * Constructs TreeStyleInformationManager with the fileName as fileName.
     *
     * @param fileName the fileName which contains the tree style information
     * @see com.huawei.iview.util.ObjectManager
     */
    public TreeStyleInformationManager(String fileName){
        // Calls a public method that subclasses may override, and such an override runs before the
        // subclass's own fields are set. A null fileName makes this constructor throw
        // NullPointerException.
        setStyleInformationFile(fileName);
    }

    /**
     * Loads TreeStyleInformation from a file using the ObjectManager.
     *
     * @return TreeStyleInformation containing all the tree related information for presentation.
     * @throws java.io.IOException when the file cannot be read
     * @throws SecurityException if access to the file is denied
     * @throws NullPointerException if the styleInformationFile is null
     * @see com.huawei.iview.util.ObjectManager#loadObject(java.io.File)
     */
    public TreeStyleInformation loadInformation()
    throws IOException, SecurityException, ClassNotFoundException, NullPointerException{
        // The field is null only after setStyleInformationFile(null) has thrown.
        if(styleInformationFile == null){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeStyleInformationManager", "loadInformation",
            "Error while loading information:Null pointer exception");
            throw new NullPointerException("TreeStyleInformationManager.styleInformationFile is null");
        }
        // The cast throws ClassCastException if the file holds an object of another type.
        return (TreeStyleInformation)ObjectManager.loadObject(styleInformationFile);
    }

    /**
     * Saves/Writes TreeStyleInformation to a file using the ObjectManager.
     *
     * @param info the TreeStyleInformation to be saved
     * @throws java.lang.NullPointerException if the styleInformationFile is null
     * @throws java.io.IOException if error in opening the specified file to write
     * @see com.huawei.iview.util.ObjectManager#saveObject(java.io.File,java.lang.Object)
     */
    public void saveInformation(TreeStyleInformation info)
    throws NullPointerException, IOException{
        if(styleInformationFile == null){
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeStyleInformationManager", "saveInformation",
            "Error while saving information:Null pointer exception");
            throw new NullPointerException("TreeStyleInformationManager.styleInformationFile is null");
        }
        // info is passed on as given, including null.
        ObjectManager.saveObject(styleInformationFile, info);
    }

    /**
     * Sets the styleInformation file to fileName. This method is called interally when
     * the constructor is called.
     *
     * @param fileName the name of the fileName in which the style information is stored
     * @see #TreeStyleInformationManager(java.lang.String)
     */
    public void setStyleInformationFile(String fileName){
        try{
            // new File(null) throws NullPointerException. The handler clears the old file before
            // rethrowing, so load and save then fail until a valid name is set.
            styleInformationFile = new File(fileName);
        }catch(NullPointerException e){
            styleInformationFile = null;
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TreeStyleInformationManager", "setStyleInformationFile",
            "Error while settinf the styleInformationFile : "+e);
            throw e;
        }
    }
}
