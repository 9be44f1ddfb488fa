package com.huawei.iview.framework.windowmanagement;

/**
    This interface declares the method for tiling frames.
*/

public interface IWindowTile {
    
    /**
    Tiles the FRAMES
    */
    public void tileFrames();
}
