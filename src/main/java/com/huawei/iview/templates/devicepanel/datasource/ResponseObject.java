/*
 * Declares an interface with no methods, so it only marks types.
 */
package com.huawei.iview.templates.devicepanel.datasource;

public interface ResponseObject {
    
}
