/*
 * Fragment that lists the current user's saved strategies and opens one when it is tapped.
 * onActivityCreated looks up the list view and starts a POST with the user and profession ids. The
 * reply is parsed into BKGL_Bean objects and a message goes to mHandler, which builds the adapter
 * and click listener for code 1 or shows a toast for code 99. The list built by parseJson is
 * shared by the adapter and the click listener.
 */
package com.calrevia.activity.scj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.bkgl.BKGL_Bean;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCJ_MyStrategy extends RootBaseFragment {

    // 攻略列表
	private List<BKGL_Bean> bkglList;

    // 攻略及其适配器
	private SCJ_MyStrategyAdapter adapter;
	private ListView scj_mystrategy_listview;

	//進度框
	private LoadingDialog loadDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity){
    	super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied; the fragment
        // manager attaches the returned view.
        return inflater.inflate(R.layout.scj_mystrategy, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initUI finds the list through the activity, so the fragment's view must already be in
        // the activity's hierarchy, which holds by onActivityCreated.
        initUI();
        getData();
    }

    private void initUI(){
		scj_mystrategy_listview = getActivity().findViewById(R.id.scj_mystrategy_listview);
    }

	private void parseJson(String result) {
		// Each call builds a fresh list. On a JSON error the partly filled list stays in place,
		// but code 1 is not sent, so no adapter is built from it.
		bkglList = new ArrayList<BKGL_Bean>();
		BKGL_Bean bkglObj;
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Expects an object with a "strategy" array. Each element's keys map onto one bean,
			// and any missing key throws JSONException.
			JSONArray jsonArray = (JSONArray) jsonObject.get("strategy");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resultObject = (JSONObject) jsonArray.get(i);
				bkglObj = new BKGL_Bean();
				bkglObj.setGL_BT(resultObject.getString("PS_BT"));
				bkglObj.setGL_cover(resultObject.getString("PS_cover"));
				bkglObj.setGL_ID(resultObject.getString("STRATEGY_ID"));
				bkglObj.setGL_NR(resultObject.getString("PS_ZW"));
				bkglObj.setGL_READ_COUNT(resultObject.getString("PS_revertCount"));
				bkglObj.setGL_UPDATE_TIME(resultObject.getString("PS_createTime"));
				bkglObj.setSC_ID(resultObject.getString("storStrategyId"));
				bkglObj.setZY_ID(resultObject.getString("ZY_ID"));
				bkglList.add(bkglObj);
			}
		} catch (JSONException e) {
        	Message msg = new Message();
        	msg.what = 99;   
        	msg.obj = e.getMessage();
            mHandler.sendMessage(msg);
			Log.e("SCJ_MyTopic", e.getMessage());
			e.printStackTrace();
			return;
		}
    	Message msg = new Message();
    	msg.what = 1;   
        mHandler.sendMessage(msg);
	}

    Handler mHandler = new Handler() {   
        public void handleMessage(final Message msg) {   
            // Messages that arrive after the fragment is detached are dropped, since both cases
            // need the activity.
            if (getActivity() == null) return;
            switch (msg.what) {   
            // all is well  
            case 1:
            	adapter = new SCJ_MyStrategyAdapter(new WeakReference<Context>(getActivity()), bkglList);
                scj_mystrategy_listview.setAdapter(adapter);
                scj_mystrategy_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	                public void onItemClick(AdapterView<?> parent, View view,
	                		int position, long id){
	    				Intent intent = new Intent();
	    				intent.setClass(getActivity(),SCJ_MyStrategyDetails.class);
	    				// position indexes bkglList directly, matching the adapter's getItem, and
	    				// the bean is passed as the "strategy" extra.
	    				BKGL_Bean bean = bkglList.get(position);  
	    				intent.putExtra("strategy", bean); 
	    				startActivity(intent);
	                }
            	});   
                break;
            case 99:  
            	ToastUtil.showShortToast(getActivity(), msg.obj.toString());
            	break;
            default:  
                break;  
            }  
        }   
    };

	/**
	 * The dialog shown here is dismissed in both callbacks.
	 */
	private void getData() {
		//进度条
		loadDialog = new LoadingDialog(getActivity(), "加载攻略中...");
        loadDialog.show();
        
		List<RequestParameter> parameters = new ArrayList<RequestParameter>();
		parameters.add(new RequestParameter("yh_id", MyApplication.userInfo.getYh_id()));
		parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
		
		AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_SCJ_getStrategy, parameters, new RequestResultCallback() {
			@Override
			public void onSuccess(String result) {
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				try {
					// A null or empty reply leaves the list unset and sends no message. Exceptions
					// from parseJson other than JSONException are only printed.
					if (result != null && !"".equals(result)) {
				        parseJson(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Exception e) {
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				// A network failure is shown to the user with the exception's toString text.
				Message msg = new Message();
	        	msg.what = 99;
	        	msg.obj = e.toString();
	            mHandler.sendMessage(msg);
				Log.e("SCJ_MyTopic", e.toString());
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		BaseRequest.getBaseRequests().add(httpget);
	}
	
}
