/*
 * Manages one ProgressDialog at a time for a given Context. The show methods build and show a
 * spinner, createProgressDialog builds a horizontal 0 to 100 dialog for the caller to show and
 * update, and dismiss closes whichever dialog is current. Each show or create call overwrites the
 * field, so an earlier dialog still on screen can no longer be dismissed through this object.
 */
package com.calrevia.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    private ProgressDialog progressDialog;
    private Context context;
    public ProgressDialogUtil(Context context) {
        super();
        this.context = context;
    }
    /**
     * 显示一般请求进度对话框
     */
    public void showLoadDataProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在加载网络数据...");
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back still cancels the dialog, but touches outside it are ignored; the message overload
        // does not set this.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void showLoadDataProgress(String msg) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * 创建下载新版本对话框
     */
    public ProgressDialog createProgressDialog() {
        progressDialog = new ProgressDialog(context);
        // 最大进度值
        progressDialog.setMax(100);
        // 设置进度条的形式为水平的
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 标题
        progressDialog.setTitle("更新进度");
        // 不可被取消
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * 设置进度条信息
     * @param message
     */
    public void setMessage(String message){
        // Needs a prior show or create call, because after dismiss the field is null.
        progressDialog.setMessage(message);
    }

    /**
     * 关闭进度对话框
     */
    public void dismiss() {
        if(progressDialog!=null) {
            progressDialog.dismiss();
            // Clearing the field makes repeat dismiss calls do nothing.
            progressDialog = null;
        }
    }
    //获取当前进度对话框
    public ProgressDialog getProgressDialog(){
    	return progressDialog;
    }

}
