/*
 * Joins the inner, outer and scroll-pane control contracts into one type with no members of its
 * own.
 */
package com.huawei.ilmt.service.subscriber;

public interface AllCtrlInterface extends InnerCtrlInterface, OuterCtrlInterface, JScrollPaneInterface
{
}
