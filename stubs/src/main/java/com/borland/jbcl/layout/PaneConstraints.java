/*
 * Stand-in for com.borland.jbcl.layout.PaneConstraints, part of an outside layout library that
 * can't be had here; written from the way the code calls it.
 */
package com.borland.jbcl.layout;

import java.io.Serializable;

/**
 * Where PaneLayout puts a component: position "Root" gives it the whole container; "Top",
 * "Bottom", "Left" or "Right" gives it that side of the pane named splitComponentName, taking
 * proportion (0..1) of that pane. name is how later constraints refer to this component.
 */
public class PaneConstraints implements Serializable {
    final String name;
    final String splitComponentName;
    final String position;
    final float proportion;

    public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
        this.name = name;
        this.splitComponentName = splitComponentName;
        this.position = position;
        this.proportion = proportion;
    }
}
