/*
 * Package-private holder pairing an Object array of values with a visibility flag.
 */
package com.huawei.ilmt.common.utilcomponent.propertyform;

final class Data {
    Object []   value;
    boolean     visible;
}
