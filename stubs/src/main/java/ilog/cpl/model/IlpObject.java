/*
 * Stand-in for the outside graphics library package ilog.cpl.model, which can't be had.
 * Written from its callers: a business object shown in a view, and the style keys every such
 * object has.
 */
package ilog.cpl.model;

import ilog.cpl.style.key.IlpKey;

public interface IlpObject
{
    IlpKey LineWidth = new IlpKey("LineWidth");

    IlpKey AlternateColor = new IlpKey("AlternateColor");

    IlpKey Wave = new IlpKey("Wave");
}
