/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: where an object interactor works (the view showing the object).
 */
package ilog.views;

public interface IlvObjectInteractorContext
{
    IlvTransformer getTransformer();
}
