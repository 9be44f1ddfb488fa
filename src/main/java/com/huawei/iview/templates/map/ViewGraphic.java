package com.huawei.iview.templates.map;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;

/**
 * This class acts as a wrapper to make an IlvManagerView object behave like a 
 * regular graphic object.
 * <p>
 * This lets one nest one view inside another.
 */
class ViewGraphic extends IlvGraphic {
    private IlvManagerView _view;
    private IlvTransformer _transform;
    private IlvRect 		_bbox;

    /**
     * Construkts an instance of this wrapper.
     * @param view The IlvManagerView instance to be wrapped.
     */
    ViewGraphic(IlvManagerView view) {
    	_transform = null;
    	_bbox = null;
        _view = view;
        // The view is set to 1x1 and made transparent before its transformer and bounding box are
        // captured.
        _view.setSize(1, 1);
        _view.setTransparent(true);
        _transform = _view.getTransformer();
        _bbox = _view.computeBBox(_transform);
    }

    /**
     * Overrides {@link ilog.views.IlvGraphic#copy}.
     *
     * @return Always returns <code>null</code>.
     */
    public IlvGraphic copy() {
        return null;
    }
    /**
     * Overrides {@link ilog.views.IlvGraphic#draw(Graphics, IlvTransformer)}.
     * <p>
     * Paints the wrapped view with its own transformer composed with the given one.
     */
    public void draw(Graphics g, IlvTransformer t) {
        // A clone is used so that composing the draw transformer never alters the stored
        // _transform. The view's transformer is reset on every paint.
        IlvTransformer tr = (IlvTransformer)_transform.clone();
        if (t != null)
            tr.compose(t);
        _view.setTransformer(tr);
        _view.paint(g);
    }
    /**
     * Overrides {@link ilog.views.IlvGraphic#boundingBox}.
     *
     * @param t The transformer to be applied to the bounding box of the view
     *          associated with this object.
     */
    public IlvRect boundingBox(IlvTransformer t) {
        // A clone is returned so that applying t does not change the cached box.
        IlvRect result = (IlvRect)_bbox.clone();
    	if (t != null)
    		t.apply(result);
    	return result;
    }
    
    /**
     * Overrides {@link ilog.views.IlvGraphic#applyTransform}.
     * <p>
     * Composes the given transformer into the view's transformer and
     * recomputes the bounding box.
     *
     * @param t The transformer to be applied.
     */
    public void applyTransform(IlvTransformer t) {
    	// The cached box is recomputed here because boundingBox only reads the cache.
    	_transform.compose(t);
    	_bbox = _view.computeBBox(_transform);
    }

    /**
     * After this call _view is null, so draw and applyTransform must not be called again.
     */
    void endTask(){
    	_view.removeAll();
    	_view = null;
    }    
}
