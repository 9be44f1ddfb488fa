/*
 * Wraps three JLayeredPane layer numbers as fixed instances for the common, top and bottom layers,
 * and maps a raw int back to the matching instance.
 */
package com.huawei.mdi;

import javax.swing.JLayeredPane;

/**
 * 描述内部窗口放置的层
 */

public class InternalLayer {
  private Integer layer;
  /**
   * 普通层
   */
  public static final InternalLayer COMMON_LAYER = new InternalLayer(JLayeredPane.PALETTE_LAYER);
  /**
   * 置顶层
   */
  public static final InternalLayer TOP_LAYER = new InternalLayer(JLayeredPane.DRAG_LAYER);
  /**
   * 底层
   */
  public static final InternalLayer BOTTOM_LAYER = new InternalLayer(JLayeredPane.DEFAULT_LAYER);

  private InternalLayer(Integer layer) {
    this.layer = layer;
  }

  /**
   * 取层
   * @return Integer
   */
  public Integer getValue() {
    return layer;
  }

  /**
   * @param layer int
   * @return InternalLayer
   */
  public static InternalLayer getLayer(int layer){
    // The int is compared with each constant in turn; a number that matches none of them falls
    // back to COMMON_LAYER, so the method never returns null.
    InternalLayer internalLayer = null;
    if(layer == InternalLayer.COMMON_LAYER.getValue().intValue()){
      internalLayer = InternalLayer.COMMON_LAYER;
    }else if(layer == InternalLayer.TOP_LAYER.getValue().intValue()){
      internalLayer = InternalLayer.TOP_LAYER;
    }else if(layer == InternalLayer.BOTTOM_LAYER.getValue().intValue()){
      internalLayer = InternalLayer.BOTTOM_LAYER;
    }else{
      internalLayer = InternalLayer.COMMON_LAYER;
    }
   return internalLayer;
  }
}
