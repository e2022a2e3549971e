/*
 * Shares a title, text, an image and, for most platforms, a link through the Umeng social SDK,
 * using one UMSocialService held by a lazily created singleton. Each share method registers the
 * platform's handler, builds that platform's content object, sets it on the shared controller and
 * posts it. Sina and Tencent Weibo post through their own helpers and the rest through
 * performShare. QQ, QZone and WeChat shares stop with a Toast when the client app is not
 * installed. Every post reports back with a Toast that reads as success only when the SDK returns
 * code 200.
 */
package com.calrevia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.calrevia.base.MyApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

/**
 * 友盟分享管理类工具
 */
public class UmengShareManager {
    private ProgressDialogUtil pd;
    /**
     * The WeChat pair is passed to each UMWXHandler and the QQ pair to the QQ and QZone SSO
     * handlers; they are read only when those handlers are built.
     */
    String WX_appId = "YOUR_WX_APP_ID";
    String WX_appSecret = "YOUR_WX_APP_SECRET";
    private String QQ_appId = "YOUR_QQ_APP_ID";
    private String QQ_appKey = "YOUR_QQ_APP_KEY";
    private static UmengShareManager instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every caller
     * shares the controller and any handlers that earlier shares registered on it.
     */
    public static UmengShareManager getInstance() {
        if (instance == null)
            instance = new UmengShareManager();
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so the controller exists when the
     * constructor configures it; the string is the descriptor the SDK is asked for.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    private UmengShareManager() {
        // The SDK's own toasts are turned off; the post listeners below show their own messages
        // instead.
        mController.getConfig().closeToast();
    }

    /**
     * 新浪微博
     */
    public void shareSinaWeibo(Context con, String title, String text, String imgPath) {
        System.out.println("shareSinaWeibo---->" + imgPath);
        // Sina's handler is set on the config, whereas the QQ and WeChat handlers register through
        // addToSocialSDK. No client-install check is made for Sina.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        UMImage urlImage = new UMImage(con, imgPath);
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTitle(title);
        sinaContent.setShareContent(text);
        sinaContent.setShareImage(urlImage);
        // The content set here is what the following postShare sends, so on this shared controller
        // one share's content must be set and posted before another share sets its own.
        mController.setShareMedia(sinaContent);
        directShareSina(SHARE_MEDIA.SINA, con);
    }

    private void directShareSina(SHARE_MEDIA platform, final Context mActivity) {
        // 分享
        mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                String showText = "新浪微博分享成功";
                // Only code 200 counts as success, and any other code shows the same failure text.
                // The captured Context must still be usable when the SDK calls back.
                if (eCode != 200) {
                    showText = "分享失败 ";
                }
                Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 腾讯微博
     */
    public void shareTencentWeibo(Context con, String title, String text, String imgPath) {
        System.out.println("shareTencentWeibo---->" + imgPath);
        // Tencent Weibo follows the Sina pattern: handler on the config, no install check, and its
        // own post helper.
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        UMImage urlImage = new UMImage(con, imgPath);
        TencentWbShareContent tencent = new TencentWbShareContent();
        tencent.setTitle(title);
        tencent.setShareContent(text);
        tencent.setShareImage(urlImage);
        mController.setShareMedia(tencent);
        directShareTencentWeibo(SHARE_MEDIA.TENCENT, con);
    }

    private void directShareTencentWeibo(SHARE_MEDIA platform, final Context mActivity) {
        // 分享
        mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {

                String showText = "腾讯微博分享成功";
                if (eCode != 200) {
                    showText = "分享失败 ";
                }
                Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * QQ好友图文
     */
    public void shareQQ(Context con, String title, String text, String imgPath, String url) {
        if (!isQQExist(con)) {
            Toast.makeText(con, "请下载QQ客户端再进行分享", Toast.LENGTH_SHORT).show();
            return;
        }
        // The Context is cast to Activity, so callers must pass an Activity; any other Context
        // throws ClassCastException before anything is shared.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) con, QQ_appId,
                QQ_appKey);
        qqSsoHandler.addToSocialSDK();
        UMImage urlImage = new UMImage(con, imgPath);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(title);
        // The url is the link attached to the share; the Sina, Tencent Weibo and SMS methods take
        // none.
        qqShareContent.setTargetUrl(url);
        qqShareContent.setShareContent(text);
        qqShareContent.setShareImage(urlImage);
        mController.setShareMedia(qqShareContent);

        performShare(SHARE_MEDIA.QQ, con);

    }

    /**
     * QQ空间；
     */
    public void shareQZone(Context con, String title, String text, String imgPath, String url) {
        if (!isQQExist(con)) {
            Toast.makeText(con, "请下载QQ客户端再进行分享", Toast.LENGTH_SHORT).show();
            return;
        }
        // Built with the same QQ credentials as shareQQ, and it also requires an Activity.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) con, QQ_appId,
                QQ_appKey);
        qZoneSsoHandler.addToSocialSDK();
        UMImage urlImage = new UMImage(con, imgPath);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(text);
        qzone.setTargetUrl(url);
        qzone.setTitle(title);
        qzone.setShareImage(urlImage);
        mController.setShareMedia(qzone);

        performShare(SHARE_MEDIA.QZONE, con);
    }

    private void performShare(SHARE_MEDIA platform, final Context mActivity) {
        // 分享
        mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // The platform's string form picks the message below. A platform not listed shows
                // its own string followed by the generic success or failure text.
                String showText = platform.toString();
                if (eCode == 200) {
                    if ("sms".equals(showText)) {
                        showText = "短信分享成功";
                    } else if ("weixin_circle".equals(showText)) {
                        showText = "微信朋友圈分享成功";
                        // On a successful Moments share the logged-in user's id is printed, or an
                        // empty string when no user is set.
                        System.out.println("用户ID-->" + (MyApplication.userInfo==null?"":MyApplication.userInfo.getYh_id()));
                    } else if ("weixin".equals(showText)) {
                        showText = "微信好友分享成功";
                    } else if ("qzone".equals(showText)) {
                        showText = "QQ空间分享成功";
                    } else if ("qq".equals(showText)) {
                        showText = "QQ好友分享成功";
                    } else {
                        showText += "平台分享成功";
                    }
                } else {
                    if ("sms".equals(showText)) {
                        showText = "短信分享失败";
                    } else if ("weixin_circle".equals(showText)) {
                        showText = "微信朋友圈分享失败";
                    } else if ("weixin".equals(showText)) {
                        showText = "微信好友分享失败";
                    } else if ("qzone".equals(showText)) {
                        showText = "QQ空间分享失败";
                    } else if ("qq".equals(showText)) {
                        showText = "QQ好友分享失败";
                    } else {
                        showText += "平台分享失败";
                    }
                }
                Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信好友
     */
    public void shareWechat(Context con, String title, String text, String imgPath, String url) {
        if (!isWeixinExist(con)) {
            Toast.makeText(con, "请下载微信客户端再进行分享", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without setToCircle, this handler targets WeChat friends rather than Moments.
        UMWXHandler wxHandler = new UMWXHandler(con, WX_appId, WX_appSecret);
        wxHandler.addToSocialSDK();
        UMImage urlImage = new UMImage(con, imgPath);
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(text);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(url);
        // WeChat content takes the image through setShareMedia, whereas the QQ and Weibo contents
        // use setShareImage.
        weixinContent.setShareMedia(urlImage);
        mController.setShareMedia(weixinContent);
        performShare(SHARE_MEDIA.WEIXIN, con);
    }

    /**
     * 微信朋友圈
     */
    public void shareWechatMoments(Context con, String title, String text, String imgPath, String url) {
        if (!isWeixinExist(con)) {
            Toast.makeText(con, "请下载微信客户端再进行分享", Toast.LENGTH_SHORT).show();
            return;
        }
        System.out.println("准备分享------------------------------------------");
        UMWXHandler wxCircleHandler = new UMWXHandler(con, WX_appId, WX_appSecret);
        // setToCircle(true) is what sends this handler's post to WeChat Moments.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        UMImage urlImage = new UMImage(con, imgPath);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(text);
        circleMedia.setTitle(title);
        circleMedia.setShareMedia(urlImage);
        circleMedia.setTargetUrl(url);
        mController.setShareMedia(circleMedia);
        System.out.println("分享结束------------------------------------------");
        performShare(SHARE_MEDIA.WEIXIN_CIRCLE, con);

    }

    /**
     * 短信
     */
    public void shareShortMessage(Context con, String title, String text, String imgPath) {
        // SMS needs no install check or credentials and carries no link.
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
        UMImage urlImage = new UMImage(con, imgPath);
        SmsShareContent sms = new SmsShareContent();
        sms.setShareContent(text);
        sms.setShareImage(urlImage);
        mController.setShareMedia(sms);
        performShare(SHARE_MEDIA.SMS, con);
    }

    /**
     * Scans every installed package for an exact, case-insensitive match on the QQ package name,
     * stopping at the first match.
     */
    private boolean isQQExist(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        boolean res = false;
        PackageInfo packageInfo = null;
        for (int i = 0; i < pkgList.size(); i++) {
            packageInfo = pkgList.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Same scan as isQQExist, matching the WeChat package name instead.
     */
    private boolean isWeixinExist(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        boolean res = false;
        PackageInfo packageInfo = null;
        for (int i = 0; i < pkgList.size(); i++) {
            packageInfo = pkgList.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mm")) {
                res = true;
                break;
            }
        }
        return res;
    }

    private boolean isQZoneExist(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        boolean res = false;
        PackageInfo packageInfo = null;
        for (int i = 0; i < pkgList.size(); i++) {
            packageInfo = pkgList.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.qzone")) {
                res = true;
                break;
            }
        }
        return res;
    }
}
