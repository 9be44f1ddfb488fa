package com.huawei.ilmt.common.utilcomponent.propertyform;

import java.awt.Component;
import java.io.Serializable;

/**
 * @Description: Render interface
 */


public interface IRendererInterface extends Serializable {
    /**
     * @Title: getRenderer
     * @Description: Get render result
     * @param Object
     *            value: Origin value
     */
    public Component getRenderer(Object value);

}
