package com.huawei.ilmt.common.util.trace;

/**
 * Lets the caller refuse a user's cancel request from the progress dialog.
 */
public interface ActionOfProcessBar {
  /**
   * 用于处理用户取消解释保存的动作 <br>
   *
   * @return True 确定取消，并立即关闭进度条<br> False 取消本次取消，进度条继续
   */
  boolean doCancel();
}
