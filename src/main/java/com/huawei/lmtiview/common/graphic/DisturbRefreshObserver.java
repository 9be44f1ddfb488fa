package com.huawei.lmtiview.common.graphic;

/**
 * This interface is for the DisturbGraphicPanel to refresh the subpane
 * */
public interface DisturbRefreshObserver {
    /**
     * This method is for the DisturbGraphicPanel to refresh the subpane
     * */
   void refresh();
}
