/*
 * Runs a timed exam-sprint question session for one unit. Question groups are fetched from the
 * server in pages, and each group becomes a ViewPager page whose view is the window of a
 * KQCC_Topic_Details activity hosted through a LocalActivityManager. The request callback parses
 * the JSON off the main thread and passes the result to mHandler_topic, which adds the pages.
 * startNum and endNum always move forward together, so each fetch continues where the previous one
 * ended. More pages load in four cases: the user nears the end of the loaded pages with
 * LOGIN_AUTH, a login or recharge screen returns, a payment broadcast arrives, or the answer card
 * jumps to a group that is not loaded yet. Collecting, uncollecting and the jump lookup report
 * back through handler, while the host activity supplies the timer and the exit-confirmation flow.
 */
package com.calrevia.activity.kqcc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia._ui.TimerHelper;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.hyzx.Recharge;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseAlertDialog;
import com.calrevia.base.RootBaseDialog;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.bean.zjlx.TopicTypeBean;
import com.calrevia.bean.ztzc.LNZT_units;
import com.calrevia.network.AsyncHttpPost;
import com.calrevia.network.BaseRequest;
import com.calrevia.network.DefaultThreadPool;
import com.calrevia.network.RequestResultCallback;
import com.calrevia.utils.RequestParameter;
import com.calrevia.utils.SharedPrenfenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考前冲刺(做题)
 */
@SuppressLint("ValidFragment")
public class KQCC_Topic extends RootBaseFragment implements
        OnClickListener, FragmentExitListener {

    /**
     * Holds one page per question group. The code reads list and the embedded activities by the
     * current page position, so pages, activity ids and groups must be added in the same order.
     */
    private ViewPager ztzc_topic_ViewPager;

    // 答题卡，解析，交卷
    private FrameLayout ztzc_datika, ztzc_jx, ztzc_jiaojuan;
    private ZTZC_JiaojuanBroad ztzc_JiaojuanBroad;

    private ZTZC_MoveToNext ztzc_MoveToNext;

    private PaySuccess2LoadMoreBroadCast paySuccess2LoadMoreBroadCast;

    private KQCC_Datika datika;

    private CustomListener4Fragment customListener4Fragment;

    private LoadingDialog loadDialog;

    @SuppressWarnings("deprecation")
    LocalActivityManager manager = null;
    /**
     * Totals for the whole set, taken from count and topiccount and overwritten by every reply.
     * topicGroupCount marks the last page, stops further loading and decides whether a submission
     * counts as complete.
     */
    private int topicGroupCount = 0;
    private int topicCount = 0;

    /**
     * The paging window sent as start and end. Each fetch sets startNum to the old endNum, so with
     * pageSize 10 the first three requests ask for 0–10, 10–20 and 20–30.
     */
    private int pageSize = 10;//每页显示数量
    private int startNum = 0;
    private int endNum = pageSize;

    /**
     * Question numbers continue across fetches because this is never reset. If the first reply
     * holds groups of 3 and 2 questions, they are numbered 1 to 5, and the next reply starts at 6.
     */
    private int topicIndex = 1;//下一道题的题号(每解析一道题+1)

    private Fragment frg;

    /**
     * Gives the id of the next embedded activity and counts the pages added so far; the
     * explanation button finds the visible page's activity by the id equal to its position.
     */
    int viewIndex = 0;

    /**
     * Handed to the adapter together with viewList. The fragment never adds to list itself; it
     * reads groups from it by page position, and submitExam sends it to the result screen.
     */
    List<TopicGroupBean> list;
    List<View> viewList;
    KQCC_Topic_Adapter adapter;

    SharedPrenfenceUtil sp;

    boolean isFirstLoad = true;//第一次加载完成之后开始计时

    /**
     * Shared by the edge-swipe prompts, the submit confirmation and the abandon confirmation; the
     * swipe listener checks it so that prompts do not stack.
     */
    RootBaseAlertDialog alertDialog;//提示弹框
    RootBaseDialog rootBaseDialog;//收藏时有没有登陆的弹框

    /**
     * Message 1 carries the parsed types from a successful fetch, and each group in it becomes a
     * page holding a freshly started KQCC_Topic_Details, with the group passed as the topic extra.
     * Message 2 means the fetch or the parsing failed. In both cases the loading dialog opened by
     * getDataFromServer is closed here.
     */
    Handler mHandler_topic = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<TopicTypeBean> topicTypeList = (List<TopicTypeBean>) msg.obj;
                    // Pages are appended in reply order: types first, then the groups within each
                    // type.
                    for (int i = 0; i < topicTypeList.size(); i++) {
                        for (int j = 0; j < topicTypeList.get(i).getGroup().size(); j++) {
                            Intent intent = new Intent(getActivity(), KQCC_Topic_Details.class);
                            intent.putExtra("topic", topicTypeList.get(i).getGroup().get(j));
                            // Only the page for the last group of the whole set shows the submit
                            // button; with topicGroupCount 25, that is the page with id 24.
                            if (viewIndex == (topicGroupCount - 1)) {
                                intent.putExtra("showJiaojuan", true);
                            } else {
                                intent.putExtra("showJiaojuan", false);
                            }
                            // The string id must stay equal to the page position, since onClick
                            // looks activities up by the current item.
                            View view = manager.startActivity("" + viewIndex, intent).getDecorView();
                            adapter.addItem(view, topicTypeList.get(i).getGroup().get(j));
                            viewIndex++;
                            // The timer starts once, after the first batch of pages is added. th
                            // stays null until then, and a submit before it sends a time of 0.
                            if (isFirstLoad) {
                                if (topicTypeList.get(0).getGroup() != null && topicTypeList.get(0).getGroup().size() > 0
                                        && topicTypeList.get(0).getGroup().get(0).getSC_ID().equals("-1")) {
                                }
                                isFirstLoad = false;
                                th = customListener4Fragment.startTimer();
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Handles a pending jump from the answer card. getGroupIndexByTopicIndex sets
                    // changeIndex before the reload, and it is cleared here so later loads do not
                    // move the pager.
                    if (changeIndex != -1) {
                        ztzc_topic_ViewPager.setCurrentItem(changeIndex);
                        changeIndex = -1;
                    }
                    break;
                case 2:
                    // Any failed fetch ends here, a load-more fetch included, and that case also
                    // hides the pager with the pages already shown. The host's exit confirmation
                    // is switched off.
                    ztzc_noTopicAlert.setVisibility(View.VISIBLE);
                    ztzc_topic_ViewPager.setVisibility(View.GONE);
                    fragmentExitListener.setShowDialog(false);
                    break;
                default:
                    break;
            }
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    private FragmentHelper fh;
    private LNZT_units units;

    /**
     * units supplies the unit id sent with each request and the header title.
     */
    @SuppressLint("ValidFragment")
    public KQCC_Topic(FragmentHelper fh, LNZT_units units) {
        this.fh = fh;
        this.units = units;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // 宿主Activity需实现CustomListener4Fragment和FragmentExitListener
        try {
            // The cast fails unless the host implements both interfaces; the failure is rethrown
            // as a ClassCastException, so attaching stops.
            customListener4Fragment = (CustomListener4Fragment) activity;
            fragmentExitListener = (FragmentExitListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + "must implement mbtnListener");
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kqcc_topic, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sp = new SharedPrenfenceUtil(getActivity());

        loadDialog = new LoadingDialog(getActivity());
        // Created before getData, so the handler can start page activities as soon as the first
        // reply arrives.
        manager = new LocalActivityManager(getActivity(), true);
        manager.dispatchCreate(savedInstanceState);
        frg = this;
        // 交卷广播
        IntentFilter intentFilter = new IntentFilter("ztzc_jiaojuan");
        // All three receivers are registered on the host activity, and onDestroy unregisters them
        // from that same activity.
        ztzc_JiaojuanBroad = new ZTZC_JiaojuanBroad();
        getActivity().registerReceiver(ztzc_JiaojuanBroad, intentFilter);

        IntentFilter movetoNextFilter = new IntentFilter("ztzc_move_to_next");
        ztzc_MoveToNext = new ZTZC_MoveToNext();
        getActivity().registerReceiver(ztzc_MoveToNext, movetoNextFilter);

        // 支付成功后加载更多题目的广播
        IntentFilter loadMoreFilter = new IntentFilter("paySuccess2LoadMore");
        paySuccess2LoadMoreBroadCast = new PaySuccess2LoadMoreBroadCast();
        getActivity().registerReceiver(paySuccess2LoadMoreBroadCast,
                loadMoreFilter);

        initUI();
        // typeMap is read in the background while the request callback parses the reply.
        typeMap = new HashMap<String, Boolean>();

        // The request is queued before list, viewList and the adapter exist. Its reply reaches
        // them only through mHandler_topic, so these assignments must stay ahead of that handler's
        // first message.
        getData();
        list = new ArrayList<TopicGroupBean>();
        viewList = new ArrayList<View>();

        adapter = new KQCC_Topic_Adapter(viewList, list);
        // 可見题目的入口
        ztzc_topic_ViewPager.setAdapter(adapter);
        ztzc_topic_ViewPager
                .setOnPageChangeListener(new TopicViewPagerChangeListener());

        // Makes the host confirm before the user leaves while questions are shown. Submitting, an
        // empty or failed result and the abandon dialog's confirm button all turn it off.
        fragmentExitListener.setShowDialog(true);
        ((TextView) getActivity().findViewById(R.id.header_name)).setText(units.getZTDY_MC());
    }

    /**
     * Views are looked up through the host activity rather than the fragment's own inflated view.
     */
    private void initUI() {
        ztzc_topic_ViewPager = getActivity().findViewById(
                R.id.ztzc_topic_ViewPager);
        ztzc_datika = getActivity().findViewById(R.id.ztzc_datika);
        ztzc_datika.setOnClickListener(this);
        ztzc_jx = getActivity().findViewById(R.id.ztzc_jx);
        ztzc_jx.setOnClickListener(this);
        ztzc_jiaojuan = getActivity().findViewById(R.id.ztzc_jiaojuan);
        ztzc_jiaojuan.setOnClickListener(this);
        ztzc_noTopicAlert = getActivity().findViewById(R.id.ztzc_noTopicAlert);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        System.out.println("######################" + requestCode);
        // 登录或充值返回后，延迟加载更多题目
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Request code 100 is used for both the login screen and the recharge screen. The
                // auth type is checked 500 ms after returning, and only LOGIN_AUTH moves on to the
                // next page window.
                if (requestCode == 100 && GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
                    loadMoreTopic();
                }
            }
        }, 500);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again it registers itself with the host as the exit
        // listener and turns the confirmation back on, so the host can call showDialog below.
        if (!hidden) {
            fragmentExitListener.setListener(this);
            fragmentExitListener.setShowDialog(true);
        }
        super.onHiddenChanged(hidden);
    }

    private void getData() {
        getDataFromServer();
    }

    /**
     * Fetches the groups in the current startNum/endNum window; a guest sends empty login_id and
     * yh_id. The request runs on DefaultThreadPool and is recorded in BaseRequest's list. Its
     * reply is parsed on that thread and reaches the UI only through mHandler_topic, which also
     * closes the loading dialog shown here.
     */
    private void getDataFromServer() {
        loadDialog.setText("正在加载");
        loadDialog.show();
        List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("ztdy_id", units.getZTDY_ID()));
        parameters.add(new RequestParameter(
                "login_id",
                MyApplication.userInfo == null ? "" : MyApplication.userInfo
                        .getSessionID()));
        parameters.add(new RequestParameter("zy_id",
                MyApplication.profession_id));
        parameters.add(new RequestParameter("yh_id", MyApplication.userInfo == null ? "" : MyApplication.userInfo
                .getYh_id()));
        parameters.add(new RequestParameter("start", startNum + ""));
        parameters.add(new RequestParameter("end", endNum + ""));
        AsyncHttpPost httpget = new AsyncHttpPost(
                InterfaceUrl.URL_KQCC_getExamSprintTopicDetailByZtdyId, parameters,
                new RequestResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            List<TopicTypeBean> topicTypeList = new ArrayList<TopicTypeBean>();
                            JSONObject jo = new JSONObject(result);
                            topicGroupCount = jo.getInt("count");
                            topicCount = jo.getInt("topiccount");

                            // Expected shape: topiclist is an array of types, each with topictype,
                            // multiple and a list of groups. Each group has groupid, tmz_ms,
                            // storTopic_id and topics, and each topic carries its own fields plus
                            // optionsList. Any missing key throws and ends in message 2.
                            JSONArray jsonArray = (JSONArray) jo.get("topiclist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = (JSONObject) jsonArray.get(i);
                                TopicTypeBean type = new TopicTypeBean();
                                type.setType(o.getString("topictype"));
                                // 是否多选
                                type.setMultiple(o.getBoolean("multiple"));
                                List<TopicGroupBean> topicGroupList = new ArrayList<TopicGroupBean>();
                                // 后面是个jsonArray数据
                                JSONArray list = o.getJSONArray("list");
                                for (int j = 0; j < list.length(); j++) {
                                    JSONObject topicObj = (JSONObject) list.get(j);
                                    TopicGroupBean group = new TopicGroupBean();
                                    group.setTopicType(type.getType());
                                    group.setTMZ_ID(topicObj.getString("groupid"));
                                    group.setGroupMS(topicObj.getString("tmz_ms"));
                                    // The collection id; "-1" marks a group that is not collected,
                                    // which is also the value restored by uncollecting.
                                    group.setSC_ID(topicObj.getString("storTopic_id"));
                                    List<TopicBean> topicList = new ArrayList<TopicBean>();
                                    JSONArray groupArr = topicObj.getJSONArray("topics");
                                    for (int k = 0; k < groupArr.length(); k++) {
                                        JSONObject topObj = (JSONObject) groupArr.get(k);
                                        TopicBean topic = new TopicBean();
                                        // Each question copies its group's description, and its
                                        // display number comes from topicIndex, not from the
                                        // reply.
                                        topic.setTMZ_MS(group.getGroupMS());
                                        topic.setTM_ID(topObj.getString("TM_ID"));
                                        topic.setTMZ_ID(topObj.getString("TMZ_ID"));
                                        topic.setTM_SNXH(topicIndex + "");
                                        topicIndex++;
                                        topic.setTM_TG(topObj.getString("TM_TG"));
                                        topic.setORDER(topObj.getString("ORDER"));
                                        topic.setIS_DTP(topObj.getString("IS_DTP"));
                                        topic.setTM_JX(topObj.getString("TM_JX"));
                                        topic.setTM_LSDA(topObj.getString("TM_LSDA"));
                                        topic.setTM_ZW(topObj.getString("TM_ZW"));
                                        topic.setMENU_ID(topObj.getString("MENU_ID"));
                                        topic.setTM_RIGHT_XXID(topObj.getString("TM_RIGHT_XXID"));
                                        List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
                                        JSONArray optionsArr = topObj.getJSONArray("optionsList");

                                        for (int oo = 0; oo < optionsArr.length(); oo++) {
                                            JSONObject optionObj = (JSONObject) optionsArr.get(oo);
                                            OptionsBean options = new OptionsBean();
                                            options.setXX_ID(optionObj.getString("ZTXX_ID"));
                                            options.setTM_ID(optionObj.getString("ZT_ID"));
                                            options.setXX_BZ(optionObj.getString("ZTXX_BZ"));
                                            options.setXX_NR(optionObj.getString("ZTXX_NR"));
                                            options.setIS_TRUE(optionObj.getString("IS_TRUE"));
                                            optionsList.add(options);
                                        }
                                        topic.setOptionsList(optionsList);
                                        topicList.add(topic);
                                    }
                                    // 把题目列表存放到题组中
                                    group.setTopicList(topicList);
                                    topicGroupList.add(group);
                                }
                                type.setGroup(topicGroupList);
                                topicTypeList.add(type);
                            }

                            // 每种题型的第一组标记为需要提示题型
                            for (int i = 0; i < topicTypeList.size(); i++) {
                                // typeMap records, for each type name, whether a group of that
                                // type has already been flagged. Only the first group of a type in
                                // the first reply holding a non-empty group of that type gets the
                                // alert: single-choice groups in pages 1 and 2 flag only page 1's
                                // first group. A type whose group list is empty stays false and is
                                // flagged in a later reply.
                                if (typeMap.get(topicTypeList.get(i).getType()) == null) {
                                    typeMap.put(topicTypeList.get(i).getType(), false);
                                }
                                for (int j = 0; j < topicTypeList.get(i).getGroup()
                                        .size(); j++) {
                                    if (j == 0 && !typeMap.get(topicTypeList.get(i).getType())) {
                                        topicTypeList.get(i).getGroup().get(j)
                                                .setAlert(true);
                                        topicTypeList.get(i).getGroup().get(j)
                                                .setAlertContent(topicTypeList.get(i).getType());
                                        typeMap.put(topicTypeList.get(i)
                                                .getType(), true);
                                    }
                                }
                            }

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = topicTypeList;
                            mHandler_topic.sendMessage(msg);

                        } catch (Exception e) {
                            mHandler_topic.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A network failure takes the same path as a parsing failure.
                        mHandler_topic.sendEmptyMessage(2);
                        e.printStackTrace();
                    }
                });
        DefaultThreadPool.getInstance().execute(httpget);
        BaseRequest.getBaseRequests().add(httpget);
    }

    Map<String, Boolean> typeMap;

    /**
     * Receives results from collect, uncollect and the jump lookup. Codes 1 and 2 change the group
     * on the page visible when the reply is handled, which need not be the page that was clicked.
     * Code 1 stores the new collection id and code 2 restores "-1". Code 94 refetches with the
     * window set by getGroupIndexByTopicIndex, and codes 98 and 99 only show failure toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    list.get(ztzc_topic_ViewPager.getCurrentItem()).setSC_ID(
                            msg.obj.toString());
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2:
                    list.get(ztzc_topic_ViewPager.getCurrentItem()).setSC_ID("-1");
                    Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 94:
                    getDataFromServer();
                    break;
                case 98:
                    Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                    break;
                case 99:
                    Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 在答题状态可见答题卡使用
     */
    int changeIndex = -1;
    /**
     * Receives the answer card's choice after closing the card. A what of -1 means the chosen
     * group is not loaded yet and arg1 holds the question number; changeIndex is reset to -1 so no
     * jump is pending until the server reply sets it. Any other what is the page index, shown
     * directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 答题卡切换的逻辑
            datika.dismiss();
            if (msg.what == -1) {
                changeIndex = msg.what;
                // 目标题组尚未加载，先查询题组下标
                getGroupIndexByTopicIndex(msg.arg1);
            } else {
                ztzc_topic_ViewPager.setCurrentItem(msg.what);
            }
        }
    };

    class TopicViewPagerChangeListener implements OnPageChangeListener {
        /**
         * Counts consecutive onPageScrolled calls with a zero pixel offset; any movement resets it
         * to 0.
         */
        int zeroCount = 0;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pixel offset stays 0 while the user keeps dragging against the last
            // page, so three or more such calls in a row are taken as trying to go past the loaded
            // questions.
            if (positionOffsetPixels == 0) {
                zeroCount++;
            } else {
                zeroCount = 0;
            }
            // 连续多次在边界滑动时提示登录或付费
            if (zeroCount > 2) {
                // Only one prompt at a time: a new dialog is built only when none exists or the
                // last one is closed. Guests are asked to log in, logged-in users without
                // LOGIN_AUTH are offered membership, and users with LOGIN_AUTH see nothing.
                if (alertDialog == null || !alertDialog.isShowing()) {
                    // 这边有个游客提示的逻辑
                    if (MyApplication.userInfo == null) {
                        alertDialog = new RootBaseAlertDialog(getActivity());
                        alertDialog.setdd("友情提示",
                                "您还未登录，登录后继续操作", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        Intent loginIntent = new Intent(
                                                getActivity(), Login.class);
                                        // Code 100 makes onActivityResult try to load the next
                                        // window after the login screen returns.
                                        startActivityForResult(loginIntent, 100);
                                    }
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                }, null);
                        // 显示出来
                        alertDialog.showDialog();
                    } else if (GetAuth.authType != GetAuth.Auth.LOGIN_AUTH) {
                        // 付费提示
                        alertDialog = new RootBaseAlertDialog(getActivity());
                        alertDialog.setdd("付费提示", "加入宝典会员，高效复习，无忧通关！",
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        Intent intent = new Intent();
                                        // The recharge screen gets the profession name and id from
                                        // shared preferences, empty strings when unset, and also
                                        // returns with code 100.
                                        intent.putExtra(
                                                "professionName",
                                                sp.getStringValue(
                                                        "profession_name", ""));
                                        intent.putExtra("professionID", sp
                                                .getStringValue("profession_id",
                                                        ""));
                                        intent.setClass(getActivity(),
                                                Recharge.class);
                                        startActivityForResult(intent, 100);
                                    }
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                }, "现在加入");
                        alertDialog.showDialog();
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            list.get(position).getSC_ID().equals("-1");
            // 接近已加载数据的末尾时加载更多
            if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH && endNum - position <= 2
                    && ztzc_topic_ViewPager.getChildCount() <= list.size()
                    && list.size() < topicGroupCount) {
                // Loads the next window when the selected page is within two of endNum, such as
                // position 8 with endNum 10. This happens only with LOGIN_AUTH and while fewer
                // groups are held than topicGroupCount; otherwise edge swipes show the prompts
                // above.
                loadMoreTopic();
            }
        }
    }

    // 加载更多题目数据通过两个参数来控制
    private void loadMoreTopic() {
        // Moves the window forward by one page and fetches, so 10–20 becomes 20–30.
        startNum = endNum;
        endNum += pageSize;
        getDataFromServer();
    }

    private void submitExam() {
        // The paper is complete only when every loaded question has a non-empty chosen option and
        // every group of the set is loaded. The break ends only the inner loop, which is enough
        // once isOver is false. An incomplete paper asks for confirmation first, and both branches
        // end in openResultActivity.
        boolean isOver = true;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getTopicList().size(); j++) {
                if (list.get(i).getTopicList().get(j).getChooseOption()
                        .equals("")) {
                    isOver = false;
                    break;
                }
            }
        }
        if (!isOver || !(list.size() == topicGroupCount)) {
            alertDialog = new RootBaseAlertDialog(getActivity());
            alertDialog.setdd("友情提醒", "您还没有答完所有的题目，是否现在就交卷？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            openResultActivity();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    }, null);
            alertDialog.showDialog();
        } else {
            openResultActivity();
        }
    }

    // 交卷时把答题数据传递到结果页
    private void openResultActivity() {
        // Turned off first so that leaving for the result screen does not trigger the abandon
        // prompt.
        fragmentExitListener.setShowDialog(false);
        Intent intent = new Intent();
        // The cast holds because list is created as an ArrayList in onActivityCreated; time is
        // sent as 0 when the timer never started.
        intent.putExtra("topicList", (ArrayList<TopicGroupBean>) list);
        intent.putExtra("topicCount", topicCount);
        intent.putExtra("ztdy", units);
        intent.putExtra("time", th == null ? 0 : th.getNowTime());
        intent.setClass(getActivity(), KQCC_Topic_ResultContainer.class);
        getActivity().startActivity(intent);
    }

    private void collectZTZC(String TMZ_ID) {
        // 收藏
        if (MyApplication.userInfo == null) {
            // Guests get a login dialog instead of a request; its confirm button opens the login
            // screen with code 100. For a logged-in user, the reply's storageOverTipicid becomes
            // the visible group's SC_ID through handler.
            rootBaseDialog = new RootBaseDialog("友情提示", "登录后才可以收藏，是否现在登录？",
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rootBaseDialog.dismiss();
                            Intent loginIntent = new Intent(getActivity(),
                                    Login.class);
                            startActivityForResult(loginIntent, 100);
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rootBaseDialog.dismiss();
                        }
                    });
            rootBaseDialog.setStyle(R.style.customDialog, R.style.customDialog);
            rootBaseDialog.setCancelable(true);
            rootBaseDialog.show(getChildFragmentManager(), "upgrade");
        } else {
            loadDialog.setText("处理中");
            loadDialog.show();
            List<RequestParameter> parameters = new ArrayList<RequestParameter>();
            parameters.add(new RequestParameter(
                    "storageOverTopic.OVERTOPICGROUP_ID", TMZ_ID));
            parameters.add(new RequestParameter("storageOverTopic.YH_ID",
                    MyApplication.userInfo.getYh_id()));
            parameters.add(new RequestParameter("storageOverTopic.ZY_ID",
                    MyApplication.profession_id));
            AsyncHttpPost httpget = new AsyncHttpPost(
                    InterfaceUrl.URL_ZTZC_CollectLNZT, parameters,
                    new RequestResultCallback() {
                        @Override
                        public void onSuccess(String result) {

                            try {

                                if (loadDialog != null) {
                                    loadDialog.dismiss();
                                }
                                // An empty reply closes the loading dialog and stops there, with
                                // no toast and no change to the group.
                                if (result != null && !"".equals(result)) {
                                    JSONObject o = new JSONObject(result);
                                    boolean success = o.getBoolean("success");
                                    String sc_id = o
                                            .getString("storageOverTipicid");
                                    if (success) {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = sc_id;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.sendEmptyMessage(99);
                                    }
                                }

                            } catch (Exception e) {
                                handler.sendEmptyMessage(99);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }
                            handler.sendEmptyMessage(99);
                            e.printStackTrace();
                        }
                    });
            DefaultThreadPool.getInstance().execute(httpget);
            BaseRequest.getBaseRequests().add(httpget);
        }
    }

    private void unCollectZTZC(String SC_ID) {
        // 取消收藏
        loadDialog.setText("处理中");
        // Needs a logged-in user, since userInfo is read without a null check. On success, handler
        // sets the visible page's SC_ID back to "-1".
        loadDialog.show();
        List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("storOverTopic_id", SC_ID));
        parameters.add(new RequestParameter("yh_id",
                MyApplication.userInfo.getYh_id()));
        AsyncHttpPost httpget = new AsyncHttpPost(
                InterfaceUrl.URL_ZTZC_unCollectLNZT, parameters,
                new RequestResultCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {

                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }
                            if (result != null && !"".equals(result)) {
                                JSONObject o = new JSONObject(result);
                                boolean success = o.getBoolean("success");
                                if (success) {
                                    handler.sendEmptyMessage(2);
                                } else {
                                    handler.sendEmptyMessage(98);
                                }
                            }

                        } catch (Exception e) {
                            handler.sendEmptyMessage(98);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        handler.sendEmptyMessage(98);
                        e.printStackTrace();
                    }
                });
        DefaultThreadPool.getInstance().execute(httpget);
        BaseRequest.getBaseRequests().add(httpget);
    }

    /**
     * 交卷广播
     */
    class ZTZC_JiaojuanBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the same submission as the bottom submit button.
            submitExam();

        }
    }

    class ZTZC_MoveToNext extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Advances one page; ViewPager keeps the index within its pages, so nothing moves on
            // the last page.
            ztzc_topic_ViewPager.setCurrentItem(ztzc_topic_ViewPager.getCurrentItem() + 1);
        }
    }

    class PaySuccess2LoadMoreBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A payment success moves the window forward and fetches, whatever page is showing.
            loadMoreTopic();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the three receivers from the activity that registered them. It also asks the
        // host to stop the timer it started and restores the header title replaced in
        // onActivityCreated.
        super.onDestroy();
        if (ztzc_JiaojuanBroad != null) {
            getActivity().unregisterReceiver(ztzc_JiaojuanBroad);
        }
        if (ztzc_MoveToNext != null) {
            getActivity().unregisterReceiver(ztzc_MoveToNext);
        }
        if (paySuccess2LoadMoreBroadCast != null) {
            getActivity().unregisterReceiver(paySuccess2LoadMoreBroadCast);
        }
        customListener4Fragment.stopTimer();
        ((TextView) getActivity().findViewById(R.id.header_name)).setText("考前冲刺");
        System.out.println("ZTZC_Topic--------->onDestroy");
    }

    private FragmentExitListener fragmentExitListener;

    /**
     * The exit state lives in the host and is reached through fragmentExitListener, so this method
     * and the two below do nothing in this fragment.
     */
    @Override
    public void onExitFragment() {

    }

    @Override
    public void setShowDialog(boolean isShowDialog) {

    }

    @Override
    public void setListener(FragmentExitListener listener) {

    }

    @Override
    public void showDialog() {
        // Confirming turns the host's prompt off and asks the host to exit the fragment;
        // cancelling keeps the prompt on.
        alertDialog = new RootBaseAlertDialog(getActivity());
        alertDialog.setdd("友情提醒", "确定放弃答题？", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentExitListener.setShowDialog(false);
                        fragmentExitListener.onExitFragment();
                        alertDialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentExitListener.setShowDialog(true);
                        alertDialog.dismiss();
                    }
                }, null);
        alertDialog.showDialog();
    }

    /**
     * Set once by the host's startTimer after the first batch of pages and read for the elapsed
     * time when submitting.
     */
    private TimerHelper th;
    private LinearLayout ztzc_noTopicAlert;

    @Override
    public void onClick(View v) {
        // 响应答题界面的答题卡，解析，交卷，收藏，取消收藏
        switch (v.getId()) {
            // Collect and uncollect act on the group of the page visible at the moment of the
            // click.
            case R.id.ztzc_shoucang:
                collectZTZC(list.get(ztzc_topic_ViewPager.getCurrentItem()).getTMZ_ID());
                break;
            case R.id.ztzc_quxiaoshoucang:
                unCollectZTZC(list.get(ztzc_topic_ViewPager.getCurrentItem()).getSC_ID());
                break;
            case R.id.ztzc_datika:
                // The answer card is created once and refreshed with the current list and total
                // each time it opens; its choice comes back through mHandler.
                if (datika == null) {
                    datika = new KQCC_Datika(getActivity());
                }
                datika.setdd(list, mHandler, topicCount);
                datika.showDialog();
                break;
            case R.id.ztzc_jx:
                // Finds the visible page's activity by the id equal to its position and asks it to
                // show the explanation.
                KQCC_Topic_Details details = (KQCC_Topic_Details) manager.getActivity(""
                        + ztzc_topic_ViewPager.getCurrentItem());
                details.showJX();
                break;
            case R.id.ztzc_jiaojuan:
                submitExam();
                break;
        }
    }

    /**
     * Asks the server which group holds the given question number, then extends the window so that
     * group gets loaded. The new window starts at the old endNum and ends at the next multiple of
     * 10 above groupIndex. With endNum 10 and groupIndex 23, startNum becomes 10 and endNum 30, so
     * 20 groups arrive in one fetch.
     */
    private void getGroupIndexByTopicIndex(int topicIndex) {
        List<RequestParameter> parameters = new ArrayList<RequestParameter>();

        parameters.add(new RequestParameter("topicIndex", topicIndex + ""));
        parameters.add(new RequestParameter("ztdy_id", units.getZTDY_ID()));

        AsyncHttpPost httpget = new AsyncHttpPost(InterfaceUrl.URL_KQCC_getGroupIndexBy,
                parameters, new RequestResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {

                    if (loadDialog != null) {
                        loadDialog.dismiss();
                    }
                    if (result != null && !"".equals(result)) {
                        JSONObject o = new JSONObject(result);
                        changeIndex = o.getInt("groupIndex");
                        startNum = endNum;
                        if (changeIndex % 10 == 0) {
                            endNum = changeIndex + 10;
                        } else {
                            endNum = (changeIndex - changeIndex % pageSize) + pageSize;
                        }
                    }
                    // The decrement turns groupIndex into the pager position that mHandler_topic
                    // selects once the reload arrives, so 23 becomes position 22.
                    changeIndex--;
                    // Code 94 makes handler refetch with the new window.
                    handler.sendEmptyMessage(94);

                } catch (Exception e) {
                    // A parsing failure sends 98, which shows the uncollect-failure toast and
                    // starts no reload.
                    handler.sendEmptyMessage(98);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                // A network failure is only logged; the answer card is already closed, and the
                // pager stays where it was.
                e.printStackTrace();
            }
        });
        DefaultThreadPool.getInstance().execute(httpget);
        BaseRequest.getBaseRequests().add(httpget);
    }

}
