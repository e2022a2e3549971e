/*
 * Checks whether a mobile or Wi-Fi connection is up, and posts request results to a Handler so
 * that code elsewhere can report to the Handler's thread. Each send helper builds a Message from a
 * what code plus an optional obj and Bundle. The receiver tells the cases apart by what and reads
 * any payload from obj.
 */
package com.calrevia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 网络工具类
 */
public class NetWorkUtil  {
    /**
     *  判断是否有网络可用
     */
    public static boolean checkNetWorkReady(Context context) {
        // Only mobile and Wi-Fi are asked about, and Wi-Fi only when mobile is not connected; any
        // other network type leaves the result false.
        boolean netstate = false;
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo returns null on devices without that radio, which counts as not
        // connected.
        NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        if(mobile==NetworkInfo.State.CONNECTED){
            netstate = true;
        }else{
            NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? null : conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if(wifi==NetworkInfo.State.CONNECTED){
                netstate = true;
            }
        }
        return netstate;
    }
    
    

    /**
     * The handler's what codes shared across these helpers are ApplicationGlobal.REQUEST_SUCCESS,
     * REQUEST_FAIL and REQUEST_NULL (an empty result). Receivers must switch on the same codes.
     */
    public static void sendRequestSuccess(Handler mHandler){
        mHandler.sendEmptyMessage(ApplicationGlobal.REQUEST_SUCCESS);
    }
    
    /**
     * Despite the name, any what code can be sent through this overload, a failure code included.
     */
    public static void sendRequestSuccess(Handler mHandler,int what){
    	mHandler.sendEmptyMessage(what);
    }
    
    /**
     * The payload travels in msg.obj, so the receiver must cast it back to the type sent here.
     */
    public static void sendRequestSuccess(Handler mHandler,Object obj){
    	Message msg = new Message();
    	msg.what = ApplicationGlobal.REQUEST_SUCCESS;
    	msg.obj = obj;
    	mHandler.sendMessage(msg);
    }
    
    public static void sendRequestSuccess(Handler mHandler,Object obj,int what){
    	Message msg = new Message();
    	msg.what = what;
    	msg.obj = obj;
    	mHandler.sendMessage(msg);
    }
    
    public static void sendRequestSuccess(Handler mHandler,Object obj,Bundle data,int what){
    	Message msg = new Message();
    	msg.what = what;
    	msg.obj = obj;
    	msg.setData(data);
    	mHandler.sendMessage(msg);
    }
    
    public static void sendRequestNull(Handler mHandler){
    	mHandler.sendEmptyMessage(ApplicationGlobal.REQUEST_NULL);
    }
    
    public static void sendRequestFail(Handler mHandler,String errorString){
    	Message msg = new Message();
    	msg.what = ApplicationGlobal.REQUEST_FAIL;
    	// The error text arrives as a String in msg.obj, whereas sendRequestNull carries no
    	// payload at all.
    	msg.obj = errorString;
        mHandler.sendMessage(msg);
    }
    
    
}
