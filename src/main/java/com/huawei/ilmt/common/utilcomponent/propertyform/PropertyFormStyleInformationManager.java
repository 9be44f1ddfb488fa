package com.huawei.ilmt.common.utilcomponent.propertyform;

import com.huawei.iview.util.ObjectManager;

import java.io.File;
import java.io.IOException;

/**
 * the PropertyFormStyleInformationManager class is an implementation of the
 * IPropertyFormStyleInterface interface. It uses an instance of the
 * PropertyFormStyleInformation to store all the information pertaining to
 * the properties in a file.
 */
public class PropertyFormStyleInformationManager
  implements IPropertyFormStyleInterface
{
    /**
     *  File that corresponds to <a>StyleInformation</a> file.
     *
     *  @see #setStyleInformationFile
     */
    private File   styleInformationFile;

    /**
     * Construct a new PropertyFormStyleInformationManager a known name for
     * the Style information file.
     */
    public PropertyFormStyleInformationManager(String styleFileName)
    {
        // java.io.File throws NullPointerException for a null name.
        setStyleInformationFile(styleFileName);
    }

    /**
     * Construct a new PropertyFormStyleInformationManager. Use anonymous
     * file name and call the <b>setStyleInformationFile</b> method to set.
     */
    public PropertyFormStyleInformationManager()
    {
        // With no file set, load and save receive a null file until setStyleInformationFile is
        // called.
        this.styleInformationFile = null;
    }

    /**
     * Loads the information pertaining to a property of a selected node in the Tree View.
     *
     * @return PropertyFormStyleInformation Objects that encloses information about the PropertyForm
     *         such as, Category, Properties, Values, Feature...etc regarding the node that was selected.
     * @exception NullPointerException
     * @exception ClassNotFoundException
     * @exception SecurityException
     * @exception IOException
     */
    public PropertyFormStyleInformation loadInformation()
      throws NullPointerException, ClassNotFoundException, SecurityException, IOException
    {
        // deserialize the object and return
        Object info = ObjectManager.loadObject(this.styleInformationFile);
        // A file holding any other type throws ClassCastException here. Renderers, editors and
        // listeners come back null and are rebuilt by the getters.
        return (PropertyFormStyleInformation) info;
    }

    /**
     * Save the PropertyFormInformation pertaining to property of a
     * selected node in tree view.
     * @param information Objects that encloses information about the PropertyForm
     *        such as, Category, Properties, Values, Feature...etc regarding the
     *        node that was selected.
     *
     * @exception IOException
     * @exception NullPointerException
     */
    public void saveInformation(PropertyFormStyleInformation information)
      throws IOException, NullPointerException
    {
        // serialize the object
        ObjectManager.saveObject(this.styleInformationFile, information);
    }

    /**
     *  Set this property's Style information file.
     *
     *  @param filename New value for this FileName.
     */
    public void setStyleInformationFile(String filename)
    {
        // Only the path is recorded; the file is not opened or checked until load or save.
        this.styleInformationFile = new File(filename);
    }
}
