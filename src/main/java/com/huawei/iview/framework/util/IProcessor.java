package com.huawei.iview.framework.util;

/**
 * <p>Title: 桌面集成继承接口</p>
 * <p>Description: 在Client端向服务端发送消息中，需要进行一些处理的时候，只需要在
 * 本处理类的子类中实现本接口</p>
 * @version 1.0
 */

public interface IProcessor {
  /**
   * 给Client桌面发送消息之前进行的处理
   * @return boolean
   */
  public boolean preProcess();
  /**
   * 给Client桌面发送消息之后进行的处理
   */
  public void postProcess();
}
