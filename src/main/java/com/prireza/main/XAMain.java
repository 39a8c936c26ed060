/*
 * A static bridge between a Cocos2d-x JavaScript game and pluggable channel modules for login,
 * payment ("work"), statistics, variables, generic calls and sharing. onCreate triggers a one-time
 * registration step. registerWorkManger records module class names in per-channel maps and adds
 * lifecycle, variable, call and share implementers to lists. The public entry points take JSON
 * strings, choose or use the current login, work and stat channels, and run initParams or
 * workParams on the calling thread. They then post init and actions to the UI thread through the
 * static activity, which must be set first. Results go back to the game through dybCallback, which
 * evaluates a JS call on the GL thread. The same state also tracks buttons placed on sLayout.
 */
package com.prireza.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melnoto.annotationslib.XgMain;
import com.prireza.interf.XACallFuncInterf;
import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XALifeCycleExInterf;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAShareInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.interf.XAVariablesInterf;
import com.prireza.interf.XAWorkInterf;
import com.prireza.util.XALog;
import com.prireza.util.XAUtil;

import java.io.InputStream;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so every entry point in the process shares one current login channel, one
 * work channel, one list of stat channels and one set of registered modules.
 */
public class XAMain {

    /**
     * -1 means no login channel has been chosen. xaInit also falls back to the module registered
     * under key -1, and it leaves this at -1 when the requested channel fails.
     */
    private static int sLoginChannel = -1; // 当前登陆的渠道
    /**
     * The default channel for xaWork when its JSON has no channel key. It stays -1 until xaInit or
     * xaInitWork picks one.
     */
    private static int sWorkChannel = -1;
    /**
     * Every channel listed here gets xaLifeCycle statuses and channel-less xaUpload calls, once
     * per entry, so a duplicate entry is visited twice.
     */
    private static ArrayList<Integer> sStatChannels = new ArrayList<Integer>(); // 当前统计的渠道

    // framework 渠道里需要实现生命周期监听的类
    private static ArrayList<XALifeCycleInterf> sLifeCycleInterfs = new ArrayList<XALifeCycleInterf>();
    /**
     * Receives only onWindowFocusChanged and onRequestPermissionsResult. An object implementing
     * both lifecycle interfaces sits in both lists and gets both sets of calls.
     */
    private static ArrayList<XALifeCycleExInterf> sLifeCycleExInterfs = new ArrayList<XALifeCycleExInterf>();
    // framework 中变量渠道接口
    public static ArrayList<XAVariablesInterf> sVariablesInterfs = new ArrayList<XAVariablesInterf>();
    private static ArrayList<XACallFuncInterf> sCallFuncInterfs = new ArrayList<XACallFuncInterf>();
    public static ArrayList<XAShareInterf> sShareInterfs = new ArrayList<XAShareInterf>();

    /**
     * The one-argument dybCallback reads these when its runnable runs on the GL thread, not when
     * it is queued, so a later xaInit change also redirects callbacks already queued.
     */
    public static String callBackobj = "mSDK"; //登陆结果回调对象
    public static String callBackFun = "OnGameSdkCallback"; //登陆结果回调

    /**
     * Must be assigned before any entry point is called. Nearly every method posts through
     * runOnUiThread on it, and the dybCallback overloads and onBtnClick cast it to
     * Cocos2dxActivity.
     */
    public static Activity activity = null; // framework 中的Activity
    /**
     * Parent for the buttons built by the create methods; it must be set before their UI-thread
     * runnables run.
     */
    public static FrameLayout sLayout = null;

    /**
     * Lets onCreate run initManagerList only on its first call in the process, even if the
     * Activity is recreated.
     */
    private static boolean bManagerClassRegistered = false;
    /**
     * These three maps hold class names, not instances, keyed by channel number. A later
     * registration under the same key replaces the earlier name.
     */
    private static SparseArray<String> workManagerClass = new SparseArray<String>();
    private static SparseArray<String> loginManagerClass = new SparseArray<String>();
    private static SparseArray<String> statisticsManagerClass = new SparseArray<String>();

    /**
     * Holds the views added by the create methods, keyed by the same id passed to setId. clearUI
     * and removeUIControlByID only remove views tracked here.
     */
    private static SparseArray<View> uiMap = new SparseArray<View>();
    /**
     * Holds the JS source that onBtnClick evaluates for the view with the same id.
     */
    private static SparseArray<String> uiCallBackMap = new SparseArray<String>();

    /**
     * 注册渠道管理器类
     */
    public static void registerWorkManger(int xaInt, Object obj) {
        // 如果 obj 实现 XAWorkInterf 接口
        if (obj instanceof XAWorkInterf) {
            // The instanceof checks are independent, so one object can fill several roles. For
            // example, a module implementing both the login and stat interfaces is recorded under
            // xaInt in both maps. Only the class name is kept; getSdkObj, getWorkObj and
            // getStatObj later turn it back into an object through XAUtil.getInstanceByName.
            workManagerClass.put(xaInt, obj.getClass().getName());
        }
        if (obj instanceof XAGameInterf) {
            loginManagerClass.put(xaInt, obj.getClass().getName());
        }

        if (obj instanceof XAStatInterf) {
            statisticsManagerClass.put(xaInt, obj.getClass().getName());
        }

        if (obj instanceof XALifeCycleInterf) {
            // Removing before adding keeps at most one equal entry and moves a re-registered
            // object to the end, so lifecycle forwarding follows the latest registration order.
            if (sLifeCycleInterfs.contains(obj)) {
                sLifeCycleInterfs.remove(obj);
            }
            sLifeCycleInterfs.add((XALifeCycleInterf) obj);
        }

        if (obj instanceof XALifeCycleExInterf) {
            if (sLifeCycleExInterfs.contains(obj)) {
                sLifeCycleExInterfs.remove(obj);
            }
            sLifeCycleExInterfs.add((XALifeCycleExInterf) obj);
        }

        if (obj instanceof XAVariablesInterf) {
            // The same move-to-end rule applies. It matters here because xaVariable answers from
            // the first entry whose channel flag matches.
            if (sVariablesInterfs.contains(obj)) {
                sVariablesInterfs.remove(obj);
            }
            sVariablesInterfs.add((XAVariablesInterf) obj);
        }

        if (obj instanceof XACallFuncInterf) {
            if (sCallFuncInterfs.contains(obj)) {
                sCallFuncInterfs.remove(obj);
            }
            sCallFuncInterfs.add((XACallFuncInterf) obj);
        }

        if (obj instanceof XAShareInterf) {
            if (sShareInterfs.contains(obj)) {
                sShareInterfs.remove(obj);
            }
            sShareInterfs.add((XAShareInterf) obj);
        }
    }

    @XgMain("ManagerRegister")
    private static void initManagerList() {
        // Reached only from the first onCreate call, guarded by bManagerClassRegistered.
        new ManagerRegister().registerMangerList();
    }

    /**
     * 批量初始化
     * debugmode: 调试模式,
     * callbackobj: 登陆结果回调对象,
     * callbackfun: 登陆结果回调函数,
     * 在此前都找不到渠道参数。
     * <p>
     * loginchannel:登陆渠道,
     * 渠道参数(参看文档中所需渠道参数)
     * <p>
     * workchannel:计费渠道,
     * 渠道参数(参看文档中所需渠道参数)
     * <p>
     * statchannel:统计渠道,
     * 渠道参数(参看文档中所需渠道参数)
     *
     * @param paramsJson
     */
    public static void xaInit(String paramsJson) {
        // Any failure is caught below and only printed: unparsable JSON, a key of the wrong type,
        // or a null activity. Channels handled before the failure keep their new state, and later
        // steps are skipped.
        try {
            final JSONObject sJson = new JSONObject(paramsJson);

            // Applied first so that the logging calls that follow already use the new debug mode.
            if (sJson.has("debugmode")) {
                XALog.debugMode = sJson.getInt("debugmode");
            }

            XALog.I(paramsJson);

            if (sJson.has("callbackobj")) {
                // "callbackobj": "mSDK",
                callBackobj = sJson.getString("callbackobj");
                XALog.I("callBackobj: " + callBackobj);
            }

            if (sJson.has("callbackfun")) {
                // "callbackfun": "OnGameSdkCallback",
                callBackFun = sJson.getString("callbackfun");
                XALog.I("callbackfun: " + callBackFun);
            }

            // initParams runs on the calling thread and decides whether init is posted. init
            // itself runs later on the UI thread, so sLoginChannel is recorded before the SDK has
            // finished starting.
            if (sJson.has("loginchannel")) {
                int lChannel = sJson.getInt("loginchannel");
                XALog.I("login channel: " + lChannel);
                final XAGameInterf xaManager = getSdkObj(lChannel);
                if (xaManager != null && xaManager.initParams(sJson)) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            xaManager.init(sJson);
                        }
                    });

                } else {
                    // Fallback: when the requested channel has no module or rejects the params,
                    // the module registered under -1, if any, is tried with the same JSON.
                    // Example: loginchannel 5 with nothing under 5 ends with sLoginChannel = -1,
                    // whether or not a -1 module exists.
                    lChannel = -1;
                    final XAGameInterf xaManager1 = getSdkObj(lChannel);
                    if (xaManager1 != null && xaManager1.initParams(sJson)) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                xaManager1.init(sJson);
                            }
                        });
                    }
                }

                sLoginChannel = lChannel;
            }

            if (sJson.has("workchannel")) {
                int wChannel = sJson.getInt("workchannel");
                XALog.I("work channel: " + wChannel);
                // A work channel equal to the login channel gets no separate init and is stored as
                // given. The comparison uses sLoginChannel, which may come from an earlier call if
                // this JSON has no loginchannel key.
                if (sLoginChannel != wChannel) {
                    final XAWorkInterf workManager = getWorkObj(wChannel);
                    if (workManager != null && workManager.initParams(sJson)) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                workManager.init(sJson);
                            }
                        });
                    } else {
                        // Unlike login, there is no fallback module here. A failed work channel
                        // becomes -1, so a later xaWork without a channel key shows the
                        // unavailable toast.
                        wChannel = -1;
                    }
                }

                sWorkChannel = wChannel;
            }

            if (sJson.has("statchannel")) {
                int sStatChannel = sJson.getInt("statchannel");
                XALog.I("stat channel: " + sStatChannel);
                // A stat channel equal to the login channel is listed without its own init; any
                // other is listed only after initParams accepts the JSON. There is no contains
                // check here, unlike xaInitStat, so calling xaInit twice lists the channel twice.
                if (sLoginChannel != sStatChannel) {
                    final XAStatInterf statManager = getStatObj(sStatChannel);
                    if (statManager != null && statManager.initParams(sJson)) {
                        sStatChannels.add(sStatChannel);
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                statManager.init(sJson);
                            }
                        });
                    }
                } else {
                    sStatChannels.add(sStatChannel);
                }
            }

            // Posted after the init runnables above. runOnUiThread either runs at once on the UI
            // thread or queues in order, so the hint always follows them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XAUtil.showHint(activity);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only debug mode and the callback target and starts no channel. Channels must then be
     * started with xaInitLogin, xaInitWork or xaInitStat.
     */
    public static void xaInitSimple(String paramsJson) {
        try {
            final JSONObject sJson = new JSONObject(paramsJson);

            if (sJson.has("debugmode")) {
                XALog.debugMode = sJson.getInt("debugmode");
            }

            XALog.I(paramsJson);

            if (sJson.has("callbackobj")) {
                // "callbackobj": "mSDK",
                callBackobj = sJson.getString("callbackobj");
                XALog.I("callBackobj: " + callBackobj);
            }

            if (sJson.has("callbackfun")) {
                // "callbackfun": "OnGameSdkCallback",
                callBackFun = sJson.getString("callbackfun");
                XALog.I("callbackfun: " + callBackFun);
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XAUtil.showHint(activity);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike xaInit, there is no fallback to -1. An unknown channel or a rejected initParams
     * leaves sLoginChannel unchanged.
     */
    public static void xaInitLogin(String loginParams) {
        try {
            final JSONObject sJson = new JSONObject(loginParams);
            if (!sJson.has("channel")) {
                XALog.D("xaInitLogin channel cant be null");
                return;
            }

            XALog.I(loginParams);
            int sChannel = sJson.getInt("channel"); // 登陆渠道
            final XAGameInterf xaManager = getSdkObj(sChannel);
            if (xaManager != null) {
                // An already initialised module is not initialised again but still becomes the
                // current login channel, so calling this again can switch between channels that
                // are already started.
                if (!xaManager.inited()) { // 如果没Init 过，就进行初始化
                    if (xaManager.initParams(sJson)) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                xaManager.init(sJson);
                            }
                        });

                        sLoginChannel = sChannel;
                    }
                } else {
                    sLoginChannel = sChannel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment counterpart of xaInitLogin: sWorkChannel changes only when the module is already
     * initialised or accepts its params.
     */
    public static void xaInitWork(String workParams) {
        try {
            final JSONObject sJson = new JSONObject(workParams);

            if (!sJson.has("channel")) {
                XALog.D("xaInitWork channel cant be null");
                return;
            }

            int sChannel = sJson.getInt("channel"); // 支付渠道
            final XAWorkInterf workManager = getWorkObj(sChannel);
            if (workManager != null) {
                if (!workManager.inited()) { // 如果没Init 过，就进行初始化
                    if (workManager.initParams(sJson)) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                workManager.init(sJson);
                            }
                        });

                        sWorkChannel = sChannel;
                    }
                } else {
                    sWorkChannel = sChannel;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void xaInitStat(String statParams) {
        try {
            final JSONObject sJson = new JSONObject(statParams);

            if (!sJson.has("channel")) {
                XALog.D("xaInitStat channel cant be null");
                return;
            }

            int sChannel = sJson.getInt("channel"); // 统计渠道
            final XAStatInterf statManager = getStatObj(sChannel);
            if (statManager != null) {
                // The contains check exists only in the already-initialised branch. A first-time
                // init adds the channel without looking for an existing entry.
                if (!statManager.inited()) { // 如果没Init 过，就进行初始化
                    if (statManager.initParams(sJson)) {
                        sStatChannels.add(sChannel);
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                statManager.init(sJson);
                            }
                        });
                    }
                } else {
                    if (!sStatChannels.contains(sChannel)) {
                        sStatChannels.add(sChannel);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers "1" if the channel has an initialised login module, or failing that an initialised
     * work module; stat modules are not checked. A missing channel key returns "0" at once without
     * the not-init log. Any exception falls through to the final "0".
     */
    public static String xaChannelInited(String jsonParams) {
        try {
            JSONObject sJson = new JSONObject(jsonParams);
            if (!sJson.has("channel")) {
                XALog.D("xaChannelInited channel cant be null");
                return "0";
            }

            int sChannel = sJson.getInt("channel");
            XAGameInterf xaManager = getSdkObj(sChannel);
            if (xaManager != null && xaManager.inited()) {
                return "1";
            }
            XAWorkInterf workManager = getWorkObj(sChannel);
            if (workManager != null && workManager.inited()) {
                return "1";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        XALog.D(jsonParams + "   not init yet!");
        return "0";
    }

    public static void xaLogin(String loginParams) {
        try {
            // When XAUtil.isClickAvaliable reports false, the call is dropped with only an error
            // log, and login is never invoked.
            if (!XAUtil.isClickAvaliable()) {
                XALog.E("接收连续多次调用接口请求无效");
                return;
            }
            XALog.I("xaLogin :" + loginParams);
            final JSONObject sJson = new JSONObject(loginParams);
            // Always uses the current sLoginChannel; loginParams is handed to login but is not
            // read for a channel here. Only JSONException is caught, so other runtime failures
            // reach the caller.
            final XAGameInterf xaManager = getSdkObj(sLoginChannel);
            // A module that exists but is not yet initialised gets the same toast as a missing
            // one.
            if (xaManager != null && xaManager.inited()) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        xaManager.login(sJson);
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), "登录渠道不可用!请核对登录参数或网络，切换有效VPN等！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout and exit use the same click gate as xaLogin. Unlike it, they show nothing when no
     * login module resolves, and neither checks inited().
     */
    public static void xaLogout() {

        if (!XAUtil.isClickAvaliable()) {
            XALog.E("接收连续多次调用接口请求无效");
            return;
        }

        final XAGameInterf xaManager = getSdkObj(sLoginChannel);
        if (xaManager != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    xaManager.logout();
                }
            });
        }
    }

    public static void xaExit() {

        if (!XAUtil.isClickAvaliable()) {
            XALog.E("接收连续多次调用接口请求无效");
            return;
        }

        final XAGameInterf xaManager = getSdkObj(sLoginChannel);
        if (xaManager != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    xaManager.exit();
                }
            });
        }
    }

    /**
     * upUserInfo runs synchronously on the calling thread, not the UI thread, unlike the other
     * login-module calls.
     */
    public static void xaUpUserInfo(String userInfo) {
        try {
            JSONObject sJson = new JSONObject(userInfo);
            XAGameInterf xaManager = getSdkObj(sLoginChannel);
            if (xaManager != null) {
                xaManager.upUserInfo(sJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * status is required; without it getInt throws, nothing is dispatched and the exception is
     * only printed. The same value goes to the login module and to each listed stat channel, each
     * in its own UI-thread runnable.
     */
    public static void xaLifeCycle(String cycleInfo) {
        try {
            JSONObject sJson = new JSONObject(cycleInfo);
            final int status = sJson.getInt("status");
            final XAGameInterf xaManager = getSdkObj(sLoginChannel);
            if (xaManager != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        xaManager.lifeCycle(status);
                    }
                });
            }

            for (int sChannel : sStatChannels) {
                final XAStatInterf xaStat = getStatObj(sChannel);
                if (xaStat != null) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            xaStat.lifeCycle(status);
                        }
                    });
                }
            }
            XALog.I("xaLifeCycle: " + status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both keys are required. The status goes to one stat module only, whether or not its channel
     * is in sStatChannels, and the login module is not told.
     */
    public static void xaLifeCycleExtra(String cycleInfo) {
        try {
            JSONObject sJson = new JSONObject(cycleInfo);
            final int status = sJson.getInt("status");

            int channel = sJson.getInt("channel");
            final XAStatInterf xaStat = getStatObj(channel);
            if (xaStat != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        xaStat.lifeCycle(status);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void xaWork(String workInfo) {
        try {
            XALog.I("xaWork :" + workInfo);
            JSONObject sJson = new JSONObject(workInfo);

            int sChannel = sWorkChannel;

            // A channel key overrides the default for this one call. For example, with
            // sWorkChannel 3 and {"channel":7} the payment goes through module 7, which must
            // already be initialised.
            if (sJson.has("channel")) { // 指定渠道
                sChannel = sJson.getInt("channel");
                XALog.I("work channel: " + sChannel + " work!");
            }

            final XAWorkInterf xaWork = getWorkObj(sChannel);

            if (xaWork != null && xaWork.inited()) {
                // workParams runs on the calling thread and can veto the payment. A false result
                // shows no toast, and work() is not called.
                if (xaWork.workParams(sJson)) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            xaWork.work();
                        }
                    });
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), "支付渠道不可用!请核对支付参数或网络，切换有效VPN等", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads run synchronously on the calling thread. With a channel key only that module is
     * used, even if it was never listed in sStatChannels. Without one, every listed channel gets
     * the same JSON.
     */
    public static void xaUpload(String statInfo) {
        try {
            JSONObject sJson = new JSONObject(statInfo);

            if (sJson.has("channel")) { // 只统计这个渠道
                int sChannel = sJson.getInt("channel");
                final XAStatInterf xaStat = getStatObj(sChannel);
                if (xaStat != null) {
                    xaStat.upload(sJson);
                }
                XALog.I("xaUpload: " + sChannel + " " + statInfo);
            } else {
                for (int sChannel : sStatChannels) {
                    final XAStatInterf xaStat = getStatObj(sChannel);
                    if (xaStat != null) {
                        xaStat.upload(sJson);
                    }
                }
            }
            XALog.I("xaUpload: " + statInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on getChannelFlag rather than the class maps. The first registered variables
     * interface whose flag equals the channel (the login channel by default) answers. With no
     * match or bad JSON, the result is "".
     */
    public static String xaVariable(String name) {
        try {
            JSONObject sJson = new JSONObject(name);

            int sChannel = sLoginChannel;

            if (sJson.has("channel")) { // 指定渠道
                sChannel = sJson.getInt("channel");
            }

            XALog.I("xaVariable: " + name);
            for (XAVariablesInterf sInterf : sVariablesInterfs) {
                if (sInterf.getChannelFlag() == sChannel) {
                    return sInterf.getVariable(sJson);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 调用与渠道无关的接口
    public static String xaCallFunc(String name) {
        // With a channel key, only the first interface whose flag matches is called and its result
        // returned; the log line below runs only when none matched. Without a key, every
        // registered interface is called, their results are dropped and "" is returned.
        try {
            JSONObject sJson = new JSONObject(name);

            if (sJson.has("channel")) { // 指定渠道
                int sChannel = sJson.getInt("channel");

                for (XACallFuncInterf sInterf : sCallFuncInterfs) {
                    if (sInterf.getChannelFlag() == sChannel) {
                        return sInterf.callFunc(sJson);
                    }
                }

                XALog.I("xaCallFunc: " + name);
            } else {
                for (XACallFuncInterf sInterf : sCallFuncInterfs) {
                    sInterf.callFunc(sJson);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //////////////// 调用与渠道无关的接口(纯脚本方式)
    public static String xaCallFuncG(String name) {
        // The first key found, in this order, picks the action, so a JSON with both getGameName
        // and clearUI only reads the name. Only getGameName sets a result; the UI and log actions
        // return "".
        String returnStr = "";
        try {
            JSONObject sJson = new JSONObject(name);

            if (sJson.has("getGameName")) {
                ApplicationInfo applicationInfo = null;
                PackageManager packageManager = null;

                try {
                    // Reads the label of this app's own package through PackageManager.
                    packageManager = activity.getApplicationContext().getPackageManager();
                    applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    applicationInfo = null;
                }

                returnStr = (String) packageManager.getApplicationLabel(applicationInfo);
            } else if (sJson.has("createImageButtonOnPosition")) {
                createImageButtonOnPosition(sJson);
            } else if (sJson.has("removeUIControlByID")) {
                // When bID is absent, this removes the view tracked under id 0, if there is one.
                int bID = 0;
                if (sJson.has("bID")) {
                    bID = sJson.getInt("bID");
                }
                removeUIControlByID(bID);
            } else if (sJson.has("clearUI")) {
                clearUI();
            } else if (sJson.has("xgLog")) {
                // Defaults are log type 1 and an empty message when the keys are absent; XALog.log
                // decides what the type means.
                int logType = 1;
                String msg = "";
                if (sJson.has("logType")) {
                    logType = sJson.getInt("logType");
                }
                if (sJson.has("msg")) {
                    msg = sJson.getString("msg");
                }
                XALog.log(msg, logType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    public static void xaShare(String shareParams) {
        try {
            JSONObject sJson = new JSONObject(shareParams);

            // A channel that is absent or ≤ 0 sends the share to every registered share interface.
            // For example, channel 0 with three interfaces calls share three times. A positive
            // channel reaches only the first interface with that flag, then the loop stops.
            int sChannel = -1;

            if (sJson.has("channel")) { // 指定渠道
                sChannel = sJson.getInt("channel");
            }

            for (XAShareInterf sInterf : sShareInterfs) {
                // Logged once per interface visited, so the number of these lines shows how far
                // the loop went.
                XALog.I("XAShareInterf: " + shareParams);
                if (sChannel <= 0) {
                    sInterf.share(sJson);
                } else if (sInterf.getChannelFlag() == sChannel) {
                    sInterf.share(sJson);
                    break;
                }
            }
            XALog.I("xaShare: " + shareParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 转义后放入 JS 单引号字符串字面量
    private static String escapeJsString(String str) {
        // Null passes through; String.format in dybCallback then writes the text null between the
        // quotes.
        if (str == null) {
            return null;
        }
        // Backslashes are doubled first; escaping quotes first would double the backslash just
        // added. Example: it's \ becomes it\'s \\, which JS reads back as the original text inside
        // single quotes.
        return str.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Builds callBackobj.callBackFun('<json>') and evaluates it on the GL thread. With the
     * defaults, {"code":1} becomes mSDK.OnGameSdkCallback('{"code":1}'). The JSON text is fixed at
     * call time, but the object and function names are read when the runnable runs.
     */
    public static void dybCallback(JSONObject rjson) {

        try {
            // A null rjson or a null activity throws NullPointerException, which the empty catch
            // swallows, so the callback is dropped without any log.
            final String jsonStr = escapeJsString(rjson.toString());

            ((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    Cocos2dxJavascriptJavaBridge
                            .evalString(String.format("%s.%s('%s')", callBackobj, callBackFun, jsonStr));

                }
            });
        } catch (NullPointerException e) {

        }
    }

    /**
     * objName and funcName are inserted into the script as given, without escaping, so they must
     * already form a valid JS object and function reference.
     */
    public static void dybCallback(String objName, String funcName, JSONObject rjson) {

        try {
            final String jsonStr = escapeJsString(rjson.toString());
            ((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.%s('%s')", objName, funcName, jsonStr));

                }
            });
        } catch (NullPointerException e) {

        }
    }

    /**
     * Takes JSON text that is already serialised. A null string throws nothing here and reaches
     * the script as 'null'.
     */
    public static void dybCallback(String objName, String funcName, String rjson) {

        try {
            final String jsonStr = escapeJsString(rjson);

            ((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {

                    Cocos2dxJavascriptJavaBridge.evalString(String.format("%s.%s('%s')", objName, funcName, jsonStr));

                }
            });
        } catch (NullPointerException e) {

        }
    }

    // 获得渠道SDK实例
    private static XAGameInterf getSdkObj(int channel) {
        XAGameInterf xaManager = null;
        // Resolves channel → class name → object on every call; whether the same object returns
        // each time depends on XAUtil.getInstanceByName. The two logs separate an unregistered
        // channel from a name that gave no usable instance, and both cases return null.
        String mangerClass = loginManagerClass.get(channel);
        if (mangerClass != null) {
            Object mangerInstance = XAUtil.getInstanceByName(mangerClass);
            if (mangerInstance != null && mangerInstance instanceof XAGameInterf) {
                xaManager = (XAGameInterf) mangerInstance;
            } else {
                XALog.D("登陆SDK渠道未定义处理功能模块: " + channel);
            }
        } else {
            XALog.D("登陆SDK渠道未定义 Channel: " + channel);
        }

        return xaManager;
    }

    // 获得支付渠道SDK实例
    private static XAWorkInterf getWorkObj(int channel) {
        XAWorkInterf xaWork = null;
        // The same lookup as getSdkObj, over the work map. Callers treat null as the payment
        // channel being unavailable.
        String mangerClass = workManagerClass.get(channel);
        if (mangerClass != null) {
            Object mangerInstance = XAUtil.getInstanceByName(mangerClass);
            if (mangerInstance != null && mangerInstance instanceof XAWorkInterf) {
                xaWork = (XAWorkInterf) mangerInstance;
            } else {
                XALog.D("支付SDK渠道未定义处理功能模块: " + channel);
            }
        } else {
            XALog.D("支付SDK渠道未定义 Channel: " + channel);
        }

        return xaWork;
    }

    // 获得统计渠道SDK实例
    private static XAStatInterf getStatObj(int channel) {
        XAStatInterf xaStat = null;
        // The same lookup, over the statistics map.
        String mangerClass = statisticsManagerClass.get(channel);
        if (mangerClass != null) {
            Object mangerInstance = XAUtil.getInstanceByName(mangerClass);
            if (mangerInstance != null && mangerInstance instanceof XAStatInterf) {
                xaStat = (XAStatInterf) mangerInstance;
            } else {
                XALog.D("统计SDK渠道未定义处理功能模块: " + channel);
            }
        } else {
            XALog.D("统计SDK渠道未定义 Channel: " + channel);
        }
        return xaStat;
    }

    // Framework 生命周期调用接口
    /*
     * 请在主Activity 中调用这些方法！
     */

    public static void onCreate(Bundle savedInstanceState) {
        // Registration runs before the forwarding loop, so modules registered now receive this
        // first onCreate. The static flag stops a recreated Activity from running registration
        // again in the same process.
        if (!bManagerClassRegistered) {
            bManagerClassRegistered = true;
            initManagerList();
        }

        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onCreate(savedInstanceState);
        }
    }

    /**
     * Each forwarder calls the listeners in list order on the caller's thread; a listener that
     * throws stops the ones after it.
     */
    public static void onDestroy() {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onDestroy();
        }
    }

    public static void onPause() {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onPause();
        }
    }

    public static void onResume() {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onResume();
        }
    }

    /**
     * Every listener receives every request code, so each module must pick out the results for
     * requests it issued itself.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(Intent intent) {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onNewIntent(intent);
        }
    }

    public static void onStop() {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onStop();
        }
    }

    public static void onRestart() {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onRestart();
        }

    }

    public static void onStart() {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onStart();
        }
    }

    public static void onBackPressed() {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onBackPressed();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onConfigurationChanged(newConfig);
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onRestoreInstanceState(savedInstanceState);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (XALifeCycleInterf sInterf : sLifeCycleInterfs) {
            sInterf.onSaveInstanceState(outState);
        }
    }

    /**
     * Only the Ex list gets window-focus and permission results; plain lifecycle listeners never
     * see them.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        for (XALifeCycleExInterf sInterf : sLifeCycleExInterfs) {
            sInterf.onWindowFocusChanged(hasFocus);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (XALifeCycleExInterf sInterf : sLifeCycleExInterfs) {
            sInterf.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    // Activity 上添加和移除的控件
    private static void removeUIControlByID(int id) {
        // The lookup runs inside the UI-thread runnable, so it also finds buttons whose create
        // runnables were posted earlier. An unknown id does nothing.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                View view = uiMap.get(id);

                if (null != view) {
                    uiMap.remove(id);
                    uiCallBackMap.remove(id);
                    sLayout.removeView(view);
                }
            }
        });
    }

    private static void clearUI() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only views tracked in uiMap are removed from sLayout. Other children of the
                // layout stay.
                int nSize = uiMap.size();
                View view;
                for (int i = 0; i < nSize; ++i) {
                    view = uiMap.valueAt(i);
                    if (null != view) {
                        sLayout.removeView(view);
                    }
                }

                uiMap.clear();
                uiCallBackMap.clear();
            }
        });
    }

    private static void createButtonOnPosition(int x, int y, int w, int h, int id, String buttonName, String jsStr) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Button button = new Button(activity);
                button.setId(id);

                if (buttonName != null) {
                    button.setText(buttonName);
                }

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                // x and y are left and top margins in pixels from the layout's top-left corner. A
                // w or h of 0 keeps WRAP_CONTENT for that side.
                if (w != 0) {
                    layoutParams.width = w;
                }
                if (h != 0) {
                    layoutParams.height = h;
                }
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                sLayout.addView(button, layoutParams);

                // Reusing an id replaces the map entry. The earlier view stays in sLayout but can
                // no longer be removed by id.
                uiMap.put(id, button);
                // A null jsStr leaves any earlier callback stored for this id in place.
                if (jsStr != null) {
                    uiCallBackMap.put(id, jsStr);
                }

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBtnClick(v);
                    }
                });
            }
        });
    }

    private static void createImageButtonOnPosition(JSONObject sJson) {
        // Without buttonID nothing is created. Other keys default to 0 or "". A JSONException
        // part-way through leaves the remaining fields at those defaults, yet the button is still
        // created.
        if (sJson.has("buttonID")) {
            int bID = 0;
            int x = 0;
            int y = 0;
            int w = 0;
            int h = 0;
            String btnName = "";
            String jsStr = "";
            try {
                bID = sJson.getInt("buttonID");

                if (sJson.has("x")) {
                    x = sJson.getInt("x");
                }

                if (sJson.has("y")) {
                    y = sJson.getInt("y");
                }

                if (sJson.has("w")) {
                    w = sJson.getInt("w");
                }

                if (sJson.has("h")) {
                    h = sJson.getInt("h");
                }

                if (sJson.has("buttonName")) {
                    btnName = sJson.getString("buttonName");
                }

                if (sJson.has("callbackJs")) {
                    jsStr = sJson.getString("callbackJs");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // btnName is never null here, so the asset load is always attempted. A "" callbackJs
            // is stored but ignored by onBtnClick.
            createImageButtonOnPosition(x, y, w, h, bID, btnName, jsStr);
        }
    }

    private static void createImageButtonOnPosition(int x, int y, int w, int h, int id, String buttonName,
                                                    String jsStr) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ImageButton button = new ImageButton(activity);
                // The transparent background means only the decoded bitmap is visible.
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setId(id);

                if (buttonName != null) {
                    try {
                        // buttonName is read as a path inside the app's assets. A missing or
                        // undecodable file is printed, and the button is still added without an
                        // image.
                        InputStream in = activity.getResources().getAssets().open(buttonName);
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        button.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                if (w != 0) {
                    layoutParams.width = w;
                }
                if (h != 0) {
                    layoutParams.height = h;
                }
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                sLayout.addView(button, layoutParams);

                uiMap.put(id, button);

                if (jsStr != null) {
                    uiCallBackMap.put(id, jsStr);
                }

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBtnClick(v);
                    }
                });
            }
        });
    }

    /**
     * Looks up the JS stored for the clicked view's id and evaluates it as raw script on the GL
     * thread. Strings of length 0 or 1 are skipped, so the "" default from
     * createImageButtonOnPosition never runs.
     */
    public static void onBtnClick(View v) {
        String callBack = uiCallBackMap.get(v.getId());
        if (callBack != null && callBack.length() > 1) {
            ((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(callBack);
                }
            });

        }
    }

}
