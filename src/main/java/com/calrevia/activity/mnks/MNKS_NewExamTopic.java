/*
 * Runs a paged mock exam. It asks the server for topic groups one window at a time and parses the
 * JSON reply into type, group, topic and option beans. It hands them to mHandler_topic, which
 * starts one MNKS_NewExamTopic_Details activity per group inside a LocalActivityManager and adds
 * that activity's decor view to the ViewPager adapter. Nearing the end of the loaded window,
 * jumping from the answer sheet, or returning from login or recharge requests more groups, each
 * time starting from the previous endNum, so pager positions, activity ids and indexes into list
 * stay the same. Collect and uncollect replies come back through the handler field, which swaps
 * the two favorite buttons. Handing in starts from the button or the "mnks_jiaojuan" broadcast and
 * opens MNKS_ResultContainer with the loaded groups.
 */
package com.calrevia.activity.mnks;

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
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calrevia.R;
import com.calrevia._ui.LoadingDialog;
import com.calrevia._ui.TimerHelper;
import com.calrevia.activity.GetAuth;
import com.calrevia.activity._other.CustomListener4Fragment;
import com.calrevia.activity._other.FragmentExitListener;
import com.calrevia.activity._other.FragmentHelper;
import com.calrevia.activity.hyzx.Recharge;
import com.calrevia.activity.mnks.bean.MNKS_ExamBean;
import com.calrevia.activity.mnks.bean.MNKS_JuanBean;
import com.calrevia.activity.sysmain.Login;
import com.calrevia.activity.zjlx.ZJLX_Topic_Adapter;
import com.calrevia.base.InterfaceUrl;
import com.calrevia.base.MyApplication;
import com.calrevia.base.RootBaseAlertDialog;
import com.calrevia.base.RootBaseDialog;
import com.calrevia.base.RootBaseFragment;
import com.calrevia.bean.zjlx.OptionsBean;
import com.calrevia.bean.zjlx.TopicBean;
import com.calrevia.bean.zjlx.TopicGroupBean;
import com.calrevia.bean.zjlx.TopicTypeBean;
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

@SuppressLint("ValidFragment")
public class MNKS_NewExamTopic extends RootBaseFragment implements OnClickListener, FragmentExitListener {

    private ViewPager mnks_newexam_topic_ViewPager;
    private FragmentHelper fh;
    /**
     * Only one of mnks_newexam_shoucang and mnks_newexam_quxiaoshoucang is visible at a time: the
     * first when the current group's SC_ID is "-1", the second when it holds a stored id.
     */
    private FrameLayout mnks_newexam_shoucang, mnks_newexam_quxiaoshoucang, mnks_newexam_datika,
            mnks_newexam_jx, mnks_newexam_jiaojuan;
    private SharedPrenfenceUtil sp;
    /**
     * Created by the first reply that has a body and stays null until then; submitExam returns
     * early while it is null.
     */
    MNKS_ExamBean examBean;
    private CustomListener4Fragment customListener4Fragment;
    private FragmentExitListener fragmentExitListener;

    boolean isShowDialog = false;
    LocalActivityManager manager = null;
    /**
     * topicGroupCount is the total number of groups in the exam and is overwritten by every reply.
     * It marks the last page, decides whether the exam is fully loaded when handing in, and stops
     * further paging once list reaches it.
     */
    private int topicGroupCount = 0;
    /**
     * Total topic count from the reply's "topiccount"; it is passed to the answer sheet and to the
     * result screen.
     */
    private int topicCount = 0;
    /**
     * Window sent as "start" and "end": 0 and pageSize on the first call, then shifted by
     * loadMoreTopic or recomputed by getGroupIndexByTopicIndex. For example, the second window
     * asks for 10 to 20.
     */
    private int pageSize = 10;
    private int startNum = 0;
    private int endNum = pageSize;
    /**
     * Taken from the first reply only and -1 before that; it is sent when resolving a topic index
     * and is passed to the result screen.
     */
    private int paper_id = -1;
    /**
     * Counts consecutive onPageScrolled callbacks whose pixel offset is 0; any nonzero offset
     * resets it.
     */
    private int zeroCount = 0;
    /**
     * Sent as "-1" on the first request, then replaced by each reply's exam_id so that later
     * windows are requested for the exam the server created.
     */
    private String exam_id = "-1";
    /**
     * Running number given to each parsed topic as TM_SNXH, carried across windows. If the first
     * window holds 12 topics, the first topic of the second window is numbered 13.
     */
    private int topicIndex = 1;
    private boolean isFirstLoad = true;
    private MNKS_JiaojuanBroad mnks_JiaojuanBroad;
    private MNKS_MoveToNext mnks_MoveToNext;
    RootBaseAlertDialog alertDialog;
    RootBaseDialog rootBaseDialog;
    private TimerHelper th;
    private MNKS_Datika datika;
    private LoadingDialog loadDialog;
    ZJLX_Topic_Adapter adapter;
    List<TopicGroupBean> list;
    List<View> viewList;
    MNKS_JuanBean juan;
    private String menu_id;
    /**
     * Number of pages built so far. It is used as the LocalActivityManager id of each page's
     * activity, so the id of a page equals its ViewPager position.
     */
    int viewIndex = 0;
    /**
     * Records, per topic type, whether a group has already been flagged to show the type alert; it
     * persists across windows so each type is announced once.
     */
    Map<String, Boolean> typeMap;
    private FrameLayout mnks_newexam_lastTopic;
    private FrameLayout mnks_newexam_nextTopic;
    private boolean isAuth = true;
    /**
     * Runs on the handler's thread with the parsed List<TopicTypeBean> from getDataFromServer. It
     * appends one page per group in reply order, then applies any pending jump and closes the
     * loading dialog.
     */
    Handler mHandler_topic = new Handler() {
        public void handleMessage(android.os.Message msg) {
            List<TopicTypeBean> list = (List<TopicTypeBean>) msg.obj;
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getGroup().size(); j++) {
                    Intent intent = new Intent(getActivity(),
                            MNKS_NewExamTopic_Details.class);
                    intent.putExtra("topic", list.get(i).getGroup().get(j));
                    intent.putExtra("examID", examBean.getExamID());
                    // Only the page at overall position topicGroupCount - 1, the exam's last
                    // group, is told to show its own hand-in control. With 25 groups, that is the
                    // page at viewIndex 24.
                    if (viewIndex == topicGroupCount - 1) {
                        intent.putExtra("showJiaojuan", true);
                    } else {
                        intent.putExtra("showJiaojuan", false);
                    }
                    // The id string must equal the pager position: onClick looks the activity up
                    // again with String.valueOf(getCurrentItem()) to call showJX.
                    View view = manager.startActivity(
                            String.valueOf(viewIndex), intent).getDecorView();
                    adapter.addItem(view, list.get(i).getGroup().get(j));
                    viewIndex++;
                    // The first batch sets the favorite buttons for page 0, because onPageSelected
                    // does not fire for the initial page. The flag is cleared, so later batches
                    // leave the buttons alone.
                    if (isFirstLoad) {
                        if (list.get(0).getGroup() != null
                                && list.get(0).getGroup().size() > 0) {
                            if (list.get(0).getGroup().get(0)
                                    .getSC_ID().equals("-1")) {
                                mnks_newexam_shoucang.setVisibility(View.VISIBLE);
                                mnks_newexam_quxiaoshoucang
                                        .setVisibility(View.GONE);
                            } else {
                                mnks_newexam_shoucang.setVisibility(View.GONE);
                                mnks_newexam_quxiaoshoucang
                                        .setVisibility(View.VISIBLE);
                            }
                        }
                        isFirstLoad = false;
                    }

                }
            }
            adapter.notifyDataSetChanged();
            // A jump requested through getGroupIndexByTopicIndex is applied only after the target
            // page exists, then cleared so later batches do not move the pager.
            if (changeIndex != -1) {
                mnks_newexam_topic_ViewPager.setCurrentItem(changeIndex);
                changeIndex = -1;
            }
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            super.handleMessage(msg);

        }

        ;
    };
    /**
     * Pending pager position to show after the next batch is added; -1 means none.
     */
    int changeIndex = -1;
    /**
     * Receives jumps from the answer sheet given this handler in onClick. msg.what is either a
     * pager position, or -1 with a topic index in msg.arg1 that the server resolves to a group
     * position.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Stored only in the -1 case, where getGroupIndexByTopicIndex overwrites it with the
            // server's position. A direct jump leaves no pending jump behind.
            datika.dismiss();
            if (msg.what == -1) {
                changeIndex = msg.what;
                getGroupIndexByTopicIndex(msg.arg1);
            } else {
                mnks_newexam_topic_ViewPager.setCurrentItem(msg.what);
            }
        }

        ;
    };

    @SuppressLint("ValidFragment")
    public MNKS_NewExamTopic(FragmentHelper ff) {
        fh = ff;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The host activity must implement CustomListener4Fragment, because the timer is started and
     * stopped through it; any other activity fails here with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        try {
            customListener4Fragment = (CustomListener4Fragment) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + "must implement mbtnListener");
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; initUI later finds the views through the activity, so this
        // layout must already be in the activity's hierarchy when onActivityCreated runs.
        return inflater.inflate(R.layout.mnks_newexam_topic, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sp = new SharedPrenfenceUtil(getActivity());
        loadDialog = new LoadingDialog(getActivity());
        // The manager must exist and receive dispatchCreate before mHandler_topic starts page
        // activities in it.
        manager = new LocalActivityManager(getActivity(), true);
        manager.dispatchCreate(savedInstanceState);
        // Other components can request a hand-in ("mnks_jiaojuan") or an advance to the next page
        // ("mnks_move_to_next"); both receivers are unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("mnks_jiaojuan");
        mnks_JiaojuanBroad = new MNKS_JiaojuanBroad();
        getActivity().registerReceiver(mnks_JiaojuanBroad, intentFilter);
        IntentFilter movetoNextFilter = new IntentFilter("mnks_move_to_next");
        mnks_MoveToNext = new MNKS_MoveToNext();
        getActivity().registerReceiver(mnks_MoveToNext, movetoNextFilter);

        // 初始化ui
        initUI();
        // The page list, view list and adapter must exist before getData, because the reply
        // handler appends to the adapter.
        typeMap = new HashMap<String, Boolean>();
        list = new ArrayList<TopicGroupBean>();
        viewList = new ArrayList<View>();
        adapter = new ZJLX_Topic_Adapter(viewList, list);
        mnks_newexam_topic_ViewPager.setAdapter(adapter);
        mnks_newexam_topic_ViewPager
                .setOnPageChangeListener(new TopicViewPagerChangeListener());
        // juan and menu_id are read from the host activity's intent extras before the request is
        // built, since getDataFromServer reads juan.getJuanID(); missing extras fail here.
        juan = (MNKS_JuanBean) getActivity().getIntent().getExtras()
                .get("juan");
        menu_id = getActivity().getIntent().getExtras().getString("menu_id");
        getData();
        // The returned TimerHelper supplies the elapsed time sent to the result screen.
        th = customListener4Fragment.startTimer();

    }

    /**
     * Looks the views up through getActivity(), so it works only after the fragment's layout is
     * attached, as it is in onActivityCreated.
     */
    private void initUI() {

        mnks_newexam_topic_ViewPager = getActivity().findViewById(
                R.id.mnks_newexam_topic_ViewPager);

        mnks_newexam_shoucang = getActivity().findViewById(
                R.id.mnks_newexam_shoucang);
        mnks_newexam_shoucang.setOnClickListener(this);

        mnks_newexam_quxiaoshoucang = getActivity().findViewById(
                R.id.mnks_newexam_quxiaoshoucang);
        mnks_newexam_quxiaoshoucang.setOnClickListener(this);

        mnks_newexam_datika = getActivity().findViewById(
                R.id.mnks_newexam_datika);
        mnks_newexam_datika.setOnClickListener(this);

        mnks_newexam_jx = getActivity().findViewById(
                R.id.mnks_newexam_jx);
        mnks_newexam_jx.setOnClickListener(this);
        mnks_newexam_jiaojuan = getActivity().findViewById(
                R.id.mnks_newexam_jiaojuan);
        mnks_newexam_jiaojuan.setOnClickListener(this);


    }

    /**
     * 获取数据
     */
    private void getData() {
        getDataFromServer();

    }

    /**
     * Moves the window forward by one page size, for example 0–10 to 10–20, before requesting.
     * Because endNum advances immediately, onPageSelected's distance check does not trigger a
     * second request while this one is in flight.
     */
    private void loadMoreTopic() {
        startNum = endNum;
        endNum += pageSize;
        getDataFromServer();
    }

    /**
     * 获得服务器数据
     */
    private void getDataFromServer() {
        loadDialog.setText("正在加载");
        loadDialog.show();
        List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        // With no logged-in user, login_id and yh_id are sent as empty strings.
        parameters.add(new RequestParameter("login_id", MyApplication.userInfo == null ? "" : MyApplication.userInfo
                .getSessionID()));
        parameters.add(new RequestParameter("zy_id", MyApplication.profession_id));
        parameters.add(new RequestParameter("yh_id", MyApplication.userInfo == null ? ""
                : MyApplication.userInfo.getYh_id()));
        parameters.add(new RequestParameter("juan_id", juan.getJuanID()));
        parameters.add(new RequestParameter("menu_id", menu_id));
        parameters.add(new RequestParameter("start", String.valueOf(startNum)));
        parameters.add(new RequestParameter("end", String.valueOf(endNum)));
        parameters.add(new RequestParameter("exam_id", exam_id));
        AsyncHttpPost httpget = new AsyncHttpPost(
                InterfaceUrl.URL_MNKS_CreateNewExam, parameters,
                new RequestResultCallback() {
                    @Override
                    public void onSuccess(String str) {
                        try {
                            // An empty or null reply adds no pages, and the loading dialog stays
                            // open. A JSON error closes the dialog and is printed.
                            if (str != null && !"".equals(str)) {
                                if (examBean == null) {
                                    examBean = new MNKS_ExamBean();

                                }
                                List<TopicTypeBean> topicTypeList = new ArrayList<TopicTypeBean>();
                                JSONObject jsonObj = new JSONObject(str);
                                // Both counts are overwritten on every reply, so the latest server
                                // totals decide the last page and when paging stops.
                                topicGroupCount = jsonObj.getInt("count");
                                topicCount = jsonObj.getInt("topiccount");
                                if (paper_id == -1) {
                                    paper_id = jsonObj.getInt("paper_id");
                                }
                                exam_id = jsonObj.getString("exam_id");
                                examBean.setExamID(jsonObj
                                        .getString("exam_id"));
                                System.out.println("exam_id--------->" + exam_id);
                                // Expected shape: topiclist holds types, each with a "list" of
                                // groups, each group with "topics", and each topic with
                                // "optionsList". A missing key throws a JSONException, which is
                                // handled below, and the reply adds no pages.
                                JSONArray topicGroupArr = (JSONArray) jsonObj
                                        .get("topiclist");
                                for (int i = 0; i < topicGroupArr.length(); i++) {

                                    JSONObject topicGroupJObj = (JSONObject) topicGroupArr
                                            .get(i);
                                    TopicTypeBean type = new TopicTypeBean();
                                    type.setType(topicGroupJObj
                                            .getString("topictype"));
                                    type.setMultiple(topicGroupJObj
                                            .getBoolean("multiple"));
                                    List<TopicGroupBean> topicGroupList = new ArrayList<TopicGroupBean>();
                                    JSONArray list = topicGroupJObj
                                            .getJSONArray("list");
                                    for (int j = 0; j < list.length(); j++) {

                                        JSONObject topicObj = (JSONObject) list
                                                .get(j);
                                        TopicGroupBean group = new TopicGroupBean();

                                        group.setTopicType(type.getType());
                                        group.setTMZ_ID(topicObj
                                                .getString("groupid"));
                                        group.setGroupMS(topicObj
                                                .getString("tmz_ms"));
                                        // storTopic_id is the group's favorite id; "-1" is treated
                                        // throughout as not collected.
                                        group.setSC_ID(topicObj
                                                .getString("storTopic_id"));
                                        group.setMenu_id(topicObj.getString("menu_id"));
                                        List<TopicBean> topicList = new ArrayList<TopicBean>();
                                        JSONArray groupArr = topicObj
                                                .getJSONArray("topics");
                                        for (int k = 0; k < groupArr.length(); k++) {
                                            JSONObject topObj = (JSONObject) groupArr
                                                    .get(k);
                                            TopicBean topic = new TopicBean();
                                            topic.setTM_ID(topObj
                                                    .getString("TM_ID"));
                                            topic.setTMZ_ID(topObj
                                                    .getString("TMZ_ID"));
                                            // Numbers topics in the order they are parsed,
                                            // continuing from earlier windows.
                                            topic.setTM_SNXH(String
                                                    .valueOf(topicIndex));
                                            topicIndex++;
                                            topic.setTM_TG(topObj
                                                    .getString("TM_TG"));
                                            topic.setORDER(topObj
                                                    .getString("ORDER"));
                                            topic.setIS_DTP(topObj
                                                    .getString("IS_DTP"));
                                            topic.setTM_JX(topObj
                                                    .getString("TM_JX"));
                                            topic.setTM_LSDA(topObj
                                                    .getString("TM_LSDA"));
                                            topic.setTM_ZW(topObj
                                                    .getString("TM_ZW"));
                                            topic.setTM_RIGHT_XXID(topObj
                                                    .getString("TM_RIGHT_XXID"));
                                            topic.setMENU_ID(topObj.getString("MENU_ID"));
                                            List<OptionsBean> optionsList = new ArrayList<OptionsBean>();
                                            JSONArray optionsArr = topObj
                                                    .getJSONArray("optionsList");
                                            for (int oo = 0; oo < optionsArr
                                                    .length(); oo++) {

                                                JSONObject optionObj = (JSONObject) optionsArr
                                                        .get(oo);
                                                OptionsBean options = new OptionsBean();
                                                options.setXX_ID(optionObj
                                                        .getString("XX_ID"));
                                                options.setTM_ID(optionObj
                                                        .getString("TM_ID"));
                                                options.setXX_BZ(optionObj
                                                        .getString("XX_BZ"));
                                                options.setXX_NR(optionObj
                                                        .getString("XX_NR"));
                                                options.setIS_TRUE(optionObj
                                                        .getString("IS_TRUE"));
                                                optionsList.add(options);
                                            }
                                            topic.setOptionsList(optionsList);
                                            topicList.add(topic);
                                        }
                                        group.setTopicList(topicList);
                                        topicGroupList.add(group);

                                    }
                                    type.setGroup(topicGroupList);
                                    topicTypeList.add(type);

                                }
                                // Flags only the first group of a type in this reply, and only if
                                // that type has not been flagged before. If window one ends inside
                                // type B and window two continues B, the B groups of window two
                                // get no alert.
                                for (int i = 0; i < topicTypeList.size(); i++) {
                                    if (typeMap.get(topicTypeList.get(i)
                                            .getType()) == null) {
                                        typeMap.put(topicTypeList.get(i)
                                                .getType(), false);
                                    }
                                    for (int j = 0; j < topicTypeList.get(i)
                                            .getGroup().size(); j++) {
                                        if (j == 0
                                                && typeMap.get(topicTypeList
                                                .get(i).getType()) == false) {
                                            topicTypeList.get(i).getGroup()
                                                    .get(j).setAlert(true);
                                            topicTypeList.get(i).getGroup()
                                                    .get(j)
                                                    .setAlertContent(
                                                            topicTypeList.get(i)
                                                                    .getType());
                                            typeMap.put(topicTypeList.get(i)
                                                    .getType(), true);
                                        }
                                    }
                                }
                                // Parsing happens in the request callback; the pages are built
                                // only in mHandler_topic, on the thread that owns that handler.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = topicTypeList;
                                mHandler_topic.sendMessage(msg);

                            }

                        } catch (Exception e) {
                            // A parse failure only closes the dialog; counters such as topicIndex
                            // may already have advanced for the topics parsed before the failure.
                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        e.printStackTrace();
                    }
                });
        // Runs the request on the shared pool and also adds it to BaseRequest's request list.
        DefaultThreadPool.getInstance().execute(httpget);
        BaseRequest.getBaseRequests().add(httpget);
    }

    /**
     * 提交试卷
     */
    private void submitExam() {
        // Before the first page has loaded there is no exam to hand in.
        if (examBean == null) {
            return;
        }
        // The break leaves only the inner loop; one unanswered topic anywhere is enough to set
        // isOver to false.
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
        // Hands in without asking only when every loaded topic is answered and every group is
        // loaded. With 50 groups and only 20 loaded and answered, the confirmation is still shown.
        if (isOver && list.size() == topicGroupCount) {
            openResultActivity();
        } else {
            alertDialog = new RootBaseAlertDialog(getActivity());
            // Confirming hands in what has been answered so far; cancelling only closes the
            // dialog.
            alertDialog.setdd("友情提醒", "您还没有答完所有的题目，是否现在就交卷？",
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            openResultActivity();

                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            alertDialog.dismiss();
                        }
                    }, null);
            alertDialog.showDialog();
        }
    }

    /**
     * 跳转
     */
    private void openResultActivity() {

        // examBean is created by the first successful load.
        examBean.setTopicGroupList(list);
        // The result screen receives the topic count, the exam bean with all loaded groups and
        // their chosen options, the elapsed timer value and paper_id.
        Intent intent = new Intent();
        intent.putExtra("topicCount", topicCount);
        intent.putExtra("examBean", examBean);
        intent.putExtra("time", th.getNowTime());
        intent.putExtra("paper_id", paper_id);
        intent.setClass(getActivity(), MNKS_ResultContainer.class);
        getActivity().startActivity(intent);

    }

    /**
     * Without a logged-in user, offers to log in instead of sending the request. Otherwise it
     * posts the group's menu id and group id, and reports the outcome to handler as message 1 with
     * the new favorite id, or as message 99.
     */
    private void collectTopic(String chapterID, String topicID) {
        if (MyApplication.userInfo == null) {
            rootBaseDialog = new RootBaseDialog("友情提示", "登录后才可以收藏，是否现在登录？",
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            rootBaseDialog.dismiss();
                            Intent loginIntent = new Intent(getActivity(), Login.class);
                            // Request code 100 makes onActivityResult try to load the next window
                            // after login.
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
            parameters.add(new RequestParameter("storageTopic.MENU_ID",
                    chapterID));
            parameters.add(new RequestParameter("storageTopic.TOPICGROUP_ID",
                    topicID));
            parameters.add(new RequestParameter("storageTopic.YH_ID",
                    MyApplication.userInfo.getYh_id()));
            parameters.add(new RequestParameter("storageTopic.ZY_ID",
                    MyApplication.profession_id));
            AsyncHttpPost httpget = new AsyncHttpPost(
                    InterfaceUrl.URL_ZJLX_CollectZJLX, parameters,
                    new RequestResultCallback() {
                        @Override
                        public void onSuccess(String str) {
                            try {
                                if (loadDialog != null) {
                                    loadDialog.dismiss();
                                }
                                // A reply with no body closes the dialog without any message; the
                                // success flag decides between message 1 and 99.
                                if (str != null && !"".equals(str)) {
                                    JSONObject o = new JSONObject(str);
                                    boolean success = o.getBoolean("success");
                                    String sc_id = o
                                            .getString("storagetopicid");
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

    /**
     * Posts the stored favorite id with the user id and reports to handler with message 2 on
     * success or 98 on failure. It reads userInfo without a null check.
     */
    private void unCollectTopic(String SC_ID) {
        loadDialog.setText("处理中");
        loadDialog.show();
        List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("storTopic_id", SC_ID));
        parameters.add(new RequestParameter("yh_id",
                MyApplication.userInfo.getYh_id()));
        AsyncHttpPost httpget = new AsyncHttpPost(
                InterfaceUrl.URL_ZJLX_unCollectZJLX, parameters,
                new RequestResultCallback() {
                    @Override
                    public void onSuccess(String str) {
                        try {
                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }
                            if (str != null && !"".equals(str)) {
                                JSONObject o = new JSONObject(str);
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
     * Applies the outcome of collect, uncollect and index lookups on the handler's thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    // The new id is stored on the group at the pager's current position when the
                    // message is handled, and the buttons are switched to match.
                    list.get(mnks_newexam_topic_ViewPager.getCurrentItem())
                            .setSC_ID(msg.obj.toString());
                    mnks_newexam_shoucang.setVisibility(View.GONE);
                    mnks_newexam_quxiaoshoucang.setVisibility(View.VISIBLE);

                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2:
                    // Resets the group to "-1" so that onPageSelected shows the collect button
                    // again for it.
                    list.get(mnks_newexam_topic_ViewPager.getCurrentItem())
                            .setSC_ID("-1");
                    mnks_newexam_shoucang.setVisibility(View.VISIBLE);
                    mnks_newexam_quxiaoshoucang.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT)
                            .show();
                    break;
                // Sent by getGroupIndexByTopicIndex once the window has been moved to cover the
                // target group; the reload then applies changeIndex.
                case 94:
                    getDataFromServer();
                    break;
                case 98:
                    Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 99:
                    Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT)
                            .show();
                    break;

                default:
                    break;
            }

        }

        ;
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除注册
        if (mnks_JiaojuanBroad != null)
            getActivity().unregisterReceiver(mnks_JiaojuanBroad);
        if (mnks_MoveToNext != null)
            getActivity().unregisterReceiver(mnks_MoveToNext);
        customListener4Fragment.stopTimer();
        System.out.println("MNKS_NewExamTopic--------->onDestroy");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mnks_newexam_shoucang:
                // Both collect and uncollect act on the group at the pager's current position.
                int currentNoteIndex = mnks_newexam_topic_ViewPager
                        .getCurrentItem();
                collectTopic(list.get(currentNoteIndex).getMenu_id(),
                        list.get(currentNoteIndex).getTMZ_ID());
                break;
            case R.id.mnks_newexam_quxiaoshoucang:
                int currentNoteIndex1 = mnks_newexam_topic_ViewPager
                        .getCurrentItem();
                unCollectTopic(list.get(currentNoteIndex1).getSC_ID());
                break;

            // Finds the page's activity by the id it was started with, which equals its pager
            // position, and asks it to show its explanation.
            case R.id.mnks_newexam_jx:
                ((MNKS_NewExamTopic_Details) manager.getActivity(String
                        .valueOf(mnks_newexam_topic_ViewPager
                                .getCurrentItem()))).showJX();
                break;
            case R.id.mnks_newexam_datika:
                // The answer sheet is created once and reused; it receives the current list and
                // the jump handler every time it is opened.
                if (datika == null) {
                    datika = new MNKS_Datika(getActivity());
                }
                datika.setdd(list, mHandler, topicCount);
                datika.showDialog();
                break;
            case R.id.mnks_newexam_jiaojuan:
                submitExam();
                break;

            default:
                break;
        }

    }

    /**
     * Handles "mnks_jiaojuan" by running the same hand-in check as the button.
     */
    class MNKS_JiaojuanBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            submitExam();
        }

    }

    /**
     * Handles "mnks_move_to_next" by advancing one page; on the last loaded page ViewPager keeps
     * the position within the adapter's range.
     */
    class MNKS_MoveToNext extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mnks_newexam_topic_ViewPager.setCurrentItem(mnks_newexam_topic_ViewPager
                    .getCurrentItem() + 1);
        }

    }


    /**
     * Watches scrolling for pushes past the loaded pages and selection for favorite state and
     * paging.
     */
    class TopicViewPagerChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // repeated scrolls without offset mean the user is pushing past the last loaded page
            if (arg2 == 0) {
                zeroCount++;
            } else {
                zeroCount = 0;
            }
            // Fires from the third consecutive zero-offset callback onward, and only while no
            // alert from this fragment is showing.
            if (zeroCount > 2 && (alertDialog == null || !alertDialog.isShowing())) {
                // Users who are not logged in are asked to log in. Logged-in users without
                // LOGIN_AUTH are offered the recharge screen. Users with LOGIN_AUTH see nothing.
                if (MyApplication.userInfo == null) {
                    alertDialog = new RootBaseAlertDialog(getActivity());
                    alertDialog.setdd("友情提示", "您还未登录，登录后继续操作", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent loginIntent = new Intent(getActivity(), Login.class);
                            startActivityForResult(loginIntent, 100);

                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    }, null);
                    alertDialog.showDialog();
                } else if (GetAuth.authType != GetAuth.Auth.LOGIN_AUTH) {
                    alertDialog = new RootBaseAlertDialog(getActivity());
                    alertDialog.setdd("付费提示", "加入宝典会员，高效复习，无忧通关！", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("professionName",
                                    sp.getStringValue("profession_name", ""));
                            intent.putExtra("professionID", sp.getStringValue(
                                    "profession_id", ""));
                            intent.setClass(getActivity(), Recharge.class);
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

        @Override
        public void onPageSelected(int arg0) {
            // Switches the favorite buttons to match the selected group's SC_ID.
            if (!list.get(arg0).getSC_ID().equals("-1")) {
                mnks_newexam_shoucang.setVisibility(View.GONE);
                mnks_newexam_quxiaoshoucang.setVisibility(View.VISIBLE);
            } else {
                mnks_newexam_shoucang.setVisibility(View.VISIBLE);
                mnks_newexam_quxiaoshoucang.setVisibility(View.GONE);
            }
            // Loads more only with LOGIN_AUTH, within two pages of endNum, and while groups
            // remain. For example, with endNum 10 and 50 groups, selecting page 8 gives 10 − 8 = 2
            // and requests 10 to 20.
            if (GetAuth.authType == GetAuth.Auth.LOGIN_AUTH && endNum - arg0 <= 2 &&
                    mnks_newexam_topic_ViewPager.getChildCount() <= list.size() && list.size() < topicGroupCount) {
                loadMoreTopic();
            }
        }

    }

    /**
     * Asks the server which group holds a topic, moves the window to end at the page containing
     * that group, and sends message 94 to reload, leaving changeIndex set for mHandler_topic to
     * jump to.
     */
    private void getGroupIndexByTopicIndex(int topicIndex) {
        List<RequestParameter> parameters = new ArrayList<RequestParameter>();
        parameters.add(new RequestParameter("topicIndex", String
                .valueOf(topicIndex)));
        parameters.add(new RequestParameter("paper_id", String
                .valueOf(paper_id)));
        AsyncHttpPost httpget = new AsyncHttpPost(
                InterfaceUrl.URL_MNKS_getGroupIndexBy, parameters,
                new RequestResultCallback() {
                    @Override
                    public void onSuccess(String str) {
                        try {
                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }
                            if (str != null && !"".equals(str)) {
                                JSONObject o = new JSONObject(str);
                                changeIndex = o.getInt("groupIndex");
                                // The new window starts at the old endNum, so every group up to
                                // the target is fetched and appended in order, and positions stay
                                // contiguous.
                                startNum = endNum;
                                // load up to the end of the page that contains the target group
                                if (changeIndex % 10 == 0) {
                                    endNum = changeIndex + 10;
                                } else {
                                    endNum = changeIndex - changeIndex % pageSize + pageSize;
                                }

                            }
                            // Decremented after the window is computed, so the pager jumps to the
                            // position one below the server's groupIndex.
                            changeIndex--;
                            handler.sendEmptyMessage(94);

                        } catch (Exception e) {
                            handler.sendEmptyMessage(98);
                            e.printStackTrace();
                        }
                    }

                    // On failure nothing is reloaded and changeIndex keeps the -1 set by mHandler,
                    // so no jump happens.
                    @Override
                    public void onFail(Exception e) {

                        e.printStackTrace();
                    }
                });
        DefaultThreadPool.getInstance().execute(httpget);
        BaseRequest.getBaseRequests().add(httpget);
    }

    @Override
    public void onExitFragment() {

    }

    @Override
    public void setShowDialog(boolean isShowDialog) {

    }

    /**
     * Asks whether to give up the exam. Confirming tells fragmentExitListener not to show the
     * dialog again and to exit; cancelling keeps the dialog enabled.
     */
    @Override
    public void showDialog() {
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

    @Override
    public void setListener(FragmentExitListener listener) {

    }

    /**
     * Both the login and the recharge screens return with request code 100. The check runs 500 ms
     * later on a new Handler and loads the next window only if the user now has LOGIN_AUTH.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        System.out.println("######################" + requestCode);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (requestCode == 100 && GetAuth.authType == GetAuth.Auth.LOGIN_AUTH) {
                    loadMoreTopic();
                }

            }
        }, 500);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
