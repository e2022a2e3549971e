/*
 * Closes a fragment, optionally after a dialog: a flag allows the dialog, setListener supplies the
 * callback, and onExitFragment performs the real close.
 */
package com.calrevia.activity._other;

public interface FragmentExitListener {

	public void setShowDialog (boolean isShow);
	public void  setListener (FragmentExitListener listener);
	
	/**
	 * 真正的关闭方法
	 */
	public void onExitFragment ();
	
	/**
	 * 显示对话框时触发，
	 * 需提供三个参数
	 * 1.showDialog（boolean） 是否能显示Dialog
	 * 2.调用实现类中的，控制显示，关闭方法
	 * 3.设置一个回调接口，onExitFragment,回调触发方法，在 onExitFragment中真正执行关闭Fragment的动作
	 */
	public void showDialog ();
	
	
}
