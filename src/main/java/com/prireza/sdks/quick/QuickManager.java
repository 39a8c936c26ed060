/*
 * Connects the game's scripting layer to the QuickSDK channel by implementing the framework's
 * game, payment, stats, call-through and lifecycle interfaces on one lazily created instance.
 * onCreate registers the SDK result notifiers and starts SDK initialisation; init only flips the
 * flag that gates login, upload and lifeCycle logging. upload stores a GameRoleInfo for the active
 * role; workParams builds the OrderInfo and refreshes that role; work then starts payment only
 * once both exist, so a role event must be uploaded before a purchase can proceed. SDK results
 * come back through the notifiers as JSON objects tagged with callbackType and passed to
 * XAMain.dybCallback.
 */
package com.prireza.sdks.quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melnoto.annotationslib.XgManger;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.prireza.interf.XACallFuncInterf;
import com.prireza.interf.XAGameInterf;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.interf.XAWorkInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation argument 60 is the same value getChannelFlag returns.
 */
@XgManger(60)
public class QuickManager implements XAGameInterf, XAWorkInterf, XAStatInterf, XACallFuncInterf, XALifeCycleInterf{

	private Activity activity;
	private static QuickManager _QuickManager = null;

	/**
	 * Only init sets this to true and nothing shown sets it back, so login, lifeCycle and upload
	 * behave as uninitialised until the framework calls init.
	 */
	private boolean _enabled = false;

	/**
	 * The activity is read from XAMain.activity only when the instance is first created; later
	 * calls return the same object without rebinding it unless setActivity is called.
	 */
	public static QuickManager sharedManager() {
		if (_QuickManager == null) {
			_QuickManager = new QuickManager();
			_QuickManager.setActivity(XAMain.activity);
		}
		return _QuickManager;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean inited() {
		return _enabled;
	}

	@Override
	public boolean initParams(JSONObject sJson) {
		return true;
	}

	@Override
	public void init(JSONObject sJson) {
		_enabled = true;
	}

	@Override
	public void login(JSONObject sJson) {
		// Before init this returns silently, with no log and no callback.
		if (_enabled) {
			User.getInstance().login(activity);
		}
	}

	@Override
	public void logout() {
		XALog.I("QuickManager logout");
		// Unlike login, logout is not gated on the enabled flag.
		User.getInstance().logout(activity);
	}

	@Override
	public void exit() {
		// When the channel reports its own exit screen, exit is handed straight to the SDK;
		// otherwise a local confirm dialog is shown, and its cancel button has a null listener so
		// it only closes the dialog. The process itself ends only in ExitNotifier.onSuccess.
		if (QuickSDK.getInstance().isShowExitDialog()) {// 是否有退出界面，有则调用渠道的退出
			Sdk.getInstance().exit(activity);
		} else {
			new AlertDialog.Builder(activity).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Sdk.getInstance().exit(activity);
				}
			}).setNegativeButton("取消", null).show();
		}
	}

	@Override
	public void lifeCycle(int status) {
		if (!_enabled) {
			XALog.E("渠道未初始化!");
		} else {
			XALog.I("QuickManager lifeCycle, Status : "+status);
		}
	}

	@Override
	public void upUserInfo(JSONObject sJson) {

	}

	/**
	 * Created by upload and shared with workParams and work, which both need it; orderInfo is
	 * replaced on every workParams call.
	 */
	GameRoleInfo roleInfo = null;// 必须存放用户数据的对象
	OrderInfo orderInfo = null;
	@Override
	public boolean workParams(JSONObject sJson) {
		int count = 0;
		double amount = 0.0;

		try{
			String goodsID = "", goodsName = "", cpOrderID = "", goodsdesc = "", extras = "";

			if (sJson.has("count")) {    //商品数量
				count = sJson.getInt("count");
			}
			if (sJson.has("amount")) {   //商品价格
				amount = sJson.getDouble("amount");
			}
			if (sJson.has("goodsID")) {  //商品ID
				goodsID = sJson.getString("goodsID");
			}
			if (sJson.has("goodsName")) {    //商品名称
				goodsName = sJson.getString("goodsName");
			}
			if (sJson.has("cpOrderID")) {    //订单号
				cpOrderID = sJson.getString("cpOrderID");
			}
			if (sJson.has("goodsdesc")) {    //商品描述
				goodsdesc = sJson.getString("goodsdesc");
			}
			if (sJson.has("extras")) {   //订单扩展参数
				extras = sJson.getString("extras");
			}

			orderInfo = new OrderInfo();
			orderInfo.setCount(count);
			orderInfo.setAmount(amount);
			orderInfo.setCpOrderID(cpOrderID);
			orderInfo.setGoodsName(goodsName);
			orderInfo.setGoodsID(goodsID);
			orderInfo.setGoodsDesc(goodsdesc);
			orderInfo.setExtrasParams(extras);

			String serverId ="0" , serverName ="0", roleId = "0", roleName ="0", roleLevel = "0", roleVipLevel = "0", remainder = "0";
			if(sJson.has("serverId")) {
				serverId = sJson.getString("serverId");
			}
			if(sJson.has("serverName")) {
				serverName = sJson.getString("serverName");
			}
			if(sJson.has("roleId")) {
				roleId = sJson.getString("roleId");
			}
			if(sJson.has("roleName")) {
				roleName = sJson.getString("roleName");
			}
			if(sJson.has("roleLevel")) {
				roleLevel = sJson.getString("roleLevel");
			}
			if(sJson.has("roleVipLevel")) {
				roleVipLevel = sJson.getString("roleVipLevel");
			}
			if(sJson.has("remainder")) {
				remainder = sJson.getString("remainder");
			}

			// 角色信息在上报角色数据之前尚未创建
			if (roleInfo != null) {
				roleInfo.setServerID(serverId);
				roleInfo.setServerName(serverName);
				roleInfo.setGameRoleName(roleName);
				roleInfo.setGameRoleID(roleId);
				roleInfo.setGameUserLevel(roleLevel);
				roleInfo.setVipLevel(roleVipLevel);
				roleInfo.setGameBalance(remainder);// 用户游戏币余额
				// Party name becomes an empty string here, whereas upload sets the placeholder it
				// uses for every other unset text field.
				roleInfo.setPartyName("");
			}

		}catch(JSONException e){
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public void work() {

		// With either object missing, no payment starts and no work callback is sent; the result
		// otherwise arrives through the PayNotifier.
		if (roleInfo != null && orderInfo != null) {
			Payment.getInstance().pay(activity, orderInfo, roleInfo);
		}
	}

	@Override
	public void upload(JSONObject sJson) {
		if (!_enabled) {
			XALog.E( "渠道未初始化!");
		} else {
			XALog.I("QuickManager upload: " + sJson);
			try{
				// A missing eventType throws JSONException, which is caught below, so nothing is
				// reported.
				String eventType = sJson.getString("eventType");
				// Only these three event types report role data; all others are ignored.
				if (eventType.equals("create_role") || eventType.equals("setLevel") || eventType.equals("role_login_success") )
				{
					String serverId ="0" , serverName ="0", roleId = "0", roleName ="0", roleLevel = "0", roleVipLevel = "0", remainder = "0";
					String roleCreateTime = "0";
					if(sJson.has("serverId")) {
						serverId = sJson.getString("serverId");
					}
					if(sJson.has("serverName")) {
						serverName = sJson.getString("serverName");
					}
					if(sJson.has("roleId")) {
						roleId = sJson.getString("roleId");
					}
					if(sJson.has("roleName")) {
						roleName = sJson.getString("roleName");
					}
					if(sJson.has("roleLevel")) {
						roleLevel = sJson.getString("roleLevel");
					}
					if(sJson.has("roleVipLevel")) {
						roleVipLevel = sJson.getString("roleVipLevel");
					}
					if(sJson.has("remainder")) {
						remainder = sJson.getString("remainder");
					}
					if(sJson.has("roleCreateTime")){
						roleCreateTime = sJson.getString("roleCreateTime");
					}

					// A missing roleId keeps the default "0", so the role is not reported and the
					// stored roleInfo is left unchanged.
					if(roleId != null && !"".equals(roleId) && !"0".equals(roleId))//如果roleId有值发送到quick，否则不发送
					{

						//roleCreateTime只保留前10个字符
						if(roleCreateTime != null && roleCreateTime.length() > 10)
						{
							roleCreateTime = roleCreateTime.substring(0, 10);
						}
						// A fresh object replaces the previous role, so the next payment uses the
						// most recently reported role; fields the game does not supply get fixed
						// placeholders.
						roleInfo = new GameRoleInfo();
						roleInfo.setServerID(serverId);
						roleInfo.setServerName(serverName);
						roleInfo.setGameRoleName(roleName);
						roleInfo.setGameRoleID(roleId);
						roleInfo.setGameUserLevel(roleLevel);
						roleInfo.setVipLevel(roleVipLevel);
						roleInfo.setGameBalance(remainder);//用户游戏币余额
						roleInfo.setRoleCreateTime(roleCreateTime);//角色创建时间
						roleInfo.setPartyName("无");//工会，帮派
						roleInfo.setPartyId("0");//工会,帮派ID
						roleInfo.setGameRoleGender("无");//性别
						roleInfo.setGameRolePower("0");//战力
						roleInfo.setPartyRoleId("0");//工会,帮派中角色的ID
						roleInfo.setPartyRoleName("无");//工会,帮派中角色名称
						roleInfo.setProfessionId("0");//角色职业ID
						roleInfo.setProfession("无");//角色职业
						roleInfo.setFriendlist("无");// 用户的好友关系列表
						// The boolean tells the SDK whether this report is a role creation.
						if(eventType.equals("create_role"))
						{
							User.getInstance().setGameRoleInfo(activity,roleInfo,true);// 创建角色时传true
						}else{
							User.getInstance().setGameRoleInfo(activity,roleInfo,false);// 其他情况传false
						}
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getChannelFlag() {
		return 60;
	}

	@Override
	public String callFunc(JSONObject sJson) {
		if (sJson.has("funcName")) {
			String funcName = "";
			try {
				funcName = sJson.getString("funcName");
				if (funcName.equals("logout")) {
					this.logout();
				}else if (funcName.equals("callHuanDongParams")) {
					this.callHuanDongParams(sJson.getString("callbackObjName"), sJson.getString("callbackFuncName"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Copies every map entry into one JSON object and hands it to the single-argument dybCallback,
	 * the same path the notifiers use.
	 */
	private void sendMessageToJS(Map<String, String> params) {
		try {
			JSONObject jsonObj = new JSONObject();
			for (String key : params.keySet()) {
				jsonObj.put(key, params.get(key));
			}
			XAMain.dybCallback(jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedState) {
		Sdk.getInstance().onCreate(activity);
		this.initQkNotifiers();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The product code and key come from string resources looked up by name; if either
				// is absent, getIdentifier returns 0 and getString throws
				// Resources.NotFoundException on the UI thread.
				int productCode_id = activity.getResources().getIdentifier("quickProductCode", "string", activity.getPackageName());
				int productKey_id = activity.getResources().getIdentifier("quickProductKey", "string", activity.getPackageName());
				Sdk.getInstance().init(activity, activity.getString(productCode_id), activity.getString(productKey_id));
			}
		});
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onDestroy() {
		// Each lifecycle method from here on forwards to the matching SDK call with the stored
		// activity; onNewIntent passes only the intent.
		Sdk.getInstance().onDestroy(activity);
	}

	@Override
	public void onPause() {
		Sdk.getInstance().onPause(activity);
	}

	@Override
	public void onResume() {
		Sdk.getInstance().onResume(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onStop() {
		Sdk.getInstance().onStop(activity);
	}

	@Override
	public void onRestart() {
		Sdk.getInstance().onRestart(activity);
	}

	@Override
	public void onStart() {
		Sdk.getInstance().onStart(activity);
	}

	/**
	 * The setters are chained on the QuickSDK singleton. Login and switch account report
	 * callbackType "login", logout reports "logout" and payment reports "work", so the script side
	 * dispatches on that field.
	 */
	private void initQkNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				XALog.I("初始化成功");
			}

			@Override
			public void onFailed(String message, String trace) {
				XALog.I("初始化失败:"+message);
			}
		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null userInfo produces no log and no callback, so the script side is never
				// told of this login.
				if (userInfo != null) {
					XALog.I("登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("callbackType", "login");//在回调方法中要判断js回调的是登陆还是switchAccount
						jsonObj.put("isSwitchAccount", false);
						jsonObj.put("code", "0");
						jsonObj.put("userID", userInfo.getUID());
						jsonObj.put("userName", userInfo.getUserName());
						jsonObj.put("token", userInfo.getToken());
						// isOversea is "1" only when the extras config equals "1"; null or any
						// other value sends "0".
						String isOversea = Extend.getInstance().getExtrasConfig("isOversea");
						if(isOversea != null && "1".equals(isOversea))
						{
							jsonObj.put("isOversea", "1");
						}else{
							jsonObj.put("isOversea", "0");
						}
						XAMain.dybCallback(jsonObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onCancel() {
				XALog.I("取消登陆");
			}

			@Override
			public void onFailed(String message, String trace) {
				XALog.I("登陆失败:"+message);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				XALog.I("注销成功");
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("callbackType", "logout");
					XAMain.dybCallback(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String message, String trace) {
				XALog.I("注销失败:"+message);
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// Sent with callbackType "login" like a normal login; only isSwitchAccount being
				// true tells the two cases apart.
				if (userInfo == null) {
					return;
				}
				XALog.I("切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("callbackType", "login");//在回调方法中要判断js回调的是登陆还是switchAccount
					jsonObj.put("isSwitchAccount", true);
					jsonObj.put("code", "0");
					jsonObj.put("userID", userInfo.getUID());
					jsonObj.put("userName", userInfo.getUserName());
					jsonObj.put("token", userInfo.getToken());
					String isOversea = Extend.getInstance().getExtrasConfig("isOversea");
					if(isOversea != null && "1".equals(isOversea))
					{
						jsonObj.put("isOversea", "1");
					}else{
						jsonObj.put("isOversea", "0");
					}
					XAMain.dybCallback(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String message, String trace) {
				XALog.I("切换账号失败:"+message);
			}

			@Override
			public void onCancel() {
				XALog.I("取消切换账号");
			}
		}).setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				// Payment results use code "0" for success, "1" for failure and "2" for cancel;
				// the order IDs are only logged and are not included in the callback.
				XALog.I("支付成功，"+"sdkOrderID:"+sdkOrderID+",cpOrderID:"+cpOrderID);
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("callbackType", "work");//在回调方法中要判断js回调的是登陆,work还是switchAccount
					jsonObj.put("code", "0");
					XAMain.dybCallback(jsonObj);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel(String cpOrderID) {
				XALog.I("支付取消，" + "cpOrderID:" + cpOrderID);
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("callbackType", "work");//在回调方法中要判断js回调的是登陆,work还是switchAccount
					jsonObj.put("code", "2");
					XAMain.dybCallback(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				XALog.I("支付失败:pay failed," + "cpOrderID:" + cpOrderID + ",message:" + message);
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("callbackType", "work");//在回调方法中要判断js回调的是登陆,work还是switchAccount
					jsonObj.put("code", "1");
					XAMain.dybCallback(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				// Finishing the activity and then calling System.exit ends the whole process, not
				// just this screen.
				activity.finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String message, String trace) {
				// On failure the game keeps running and the script side gets no callback.
				XALog.I("退出失败：" + message);
			}
		});
	}

	/**
	 * Unlike the notifiers, this targets a caller-named object and function through the
	 * three-argument dybCallback, sending the channel type and the device ID.
	 */
	public void callHuanDongParams(String callbackObjName, String callbackFuncName) {
		try {

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("quickChannelId", Extend.getInstance().getChannelType());//渠道ID
			jsonObj.put("quickDeviceId", Extend.getInstance().getDeviceID(activity));//设备ID
			XAMain.dybCallback(callbackObjName, callbackFuncName, jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
