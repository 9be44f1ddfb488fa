/*
 * Registers a drop target on the given component whose drops go to a TraceDropTargetListener bound
 * to the module; does nothing when either argument is null.
 */
package com.huawei.ilmt.extern.service.tracereview;

import com.huawei.ilmt.service.tracereview.TraceDropTargetListener;
import com.huawei.ilmt.service.tracereview.TraceReviewModule;

import java.awt.Component;
import java.awt.dnd.DropTarget;

public class TraceDropTarget {
	public static void addDropTargetComponent(final Component dropFrame,
			final TraceReviewModule moduleManager) {
		if (null != dropFrame && null != moduleManager) {
			new DropTarget(dropFrame, new TraceDropTargetListener(
					moduleManager));
		}
	}
}
