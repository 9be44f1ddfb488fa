package com.huawei.ilmt.common.utilcomponent.propertyform;

/**
 * @Description: Property form data read
 */

public interface IPropertyFormStyleInterface {
    /**
     * @Title: loadInformation
     * @Description: Load info and return the style info
     */
    public PropertyFormStyleInformation loadInformation() throws Exception;

    /**
     * @Title: saveInformation
     * @Description: Save style info
     */
    public void saveInformation(PropertyFormStyleInformation info)
            throws Exception;
}
