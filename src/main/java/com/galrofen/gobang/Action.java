/*
 * Single-method callback that receives the MySurfaceView when invoked.
 */
package com.galrofen.gobang;

/**
 * 按钮的点击事件接口
 */
public interface Action {
	public void buttonAction(MySurfaceView mySurfaceView);
}
