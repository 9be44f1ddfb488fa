/*
 * A console component whose show step prints one empty line.
 */
package com.huawei.install.cui;

/**
 * 
 * 向命令行添加一个空行
 */
public class CAddNewLineLabel extends CComponent {
	public void show() {
		System.out.println();
	}
}
