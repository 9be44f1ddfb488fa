/*
 * Creates device panel components by reflection from a component class chosen by the configuration
 * types. A normal component class needs a public constructor taking a ComponentData and a
 * Rectangle, and an empty component class needs one taking only a Rectangle. The parameter type
 * arrays are filled once in the static block. The argument arrays are also static and are refilled
 * on every call before the constructor is invoked. Any failure is traced and turned into a null
 * return, so callers must check the result.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;
import com.huawei.iview.util.DebugTracer;

import java.awt.Rectangle;
import java.lang.reflect.Constructor;

/**
 * 工厂类，创建各组件
 */
final class ComponentFactory
{
    /**
     * Constructor signature (ComponentData, Rectangle) looked up on every normal component class.
     */
    private static Class[] componentParameterTypes = new Class[2];

    /**
     * Reused argument array; each call overwrites both slots before invoking the constructor.
     */
    private static Object[] componentParameters = new Object[2];
    
    private static Class[] emptyParameterTypes = new Class[1];
    
    private static Object[] emptyParameters = new Object[1];
    
    static Class componentDataClass;

    static Class rectangleClass;
    /**
     * Resolves the two parameter classes once; Rectangle is looked up a single time and shared by
     * both signatures.
     */
    static
    {
        componentParameterTypes[0] = (componentDataClass == null) ? (componentDataClass = classForName("com.huawei.iview.templates.devicepanel.datasource.ComponentData"))
                : componentDataClass;
        componentParameterTypes[1] = (rectangleClass == null) ? (rectangleClass = classForName("java.awt.Rectangle"))
                : rectangleClass;
        
        emptyParameterTypes[0] = (rectangleClass == null) ? (rectangleClass = classForName("java.awt.Rectangle"))
                : rectangleClass;
    };

    private ComponentFactory(){}

    /**
     * 创建组件
     * @param classType 类信息
     * @param componentData 组件信息
     * @param location 位置
     * @return 组件
     */
    static DevicePanelComponent createDevicePanelComponent(Class classType, ComponentData componentData,
            Rectangle location){
        // The arguments are placed first because newInstance reads them from this shared array.
        componentParameters[0] = componentData;
        componentParameters[1] = location;
        try {
            Constructor contructor = classType.getConstructor(componentParameterTypes);
            return (DevicePanelComponent)contructor.newInstance(componentParameters);
        } catch (Exception exception) {
            StringBuffer errorMessage = new StringBuffer();
            errorMessage.append("creat a ").append(classType).append(" ").append(componentData.id).append("failed");
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ComponentFactory",
                    "createDevicePanelComponent",
                    errorMessage.toString());
            return null;
        }
    }
    
    /**
     * 创建EMPTY组件
     * @param classType 类信息
     * @param location 位置
     * @return empty组件
     */
    static EmptyComponent createEmptyComponent(Class classType, Rectangle location){
        // Follows the same reflective path with the single Rectangle argument; a failure is traced
        // under the createDevicePanelComponent method name and yields null.
        emptyParameters[0] = location;
        try {
            Constructor constructor = classType.getConstructor(emptyParameterTypes);
            return (EmptyComponent)constructor.newInstance(emptyParameters);
        } catch (Exception e) {
            StringBuffer errorMessage = new StringBuffer();
            errorMessage.append("creat a ").append(classType).append("failed");
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ComponentFactory",
                    "createDevicePanelComponent",
                    errorMessage.toString());
            return null;
        }
        
    }
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the static block needs no catch.
     */
    static Class classForName(String className){
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {

            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
