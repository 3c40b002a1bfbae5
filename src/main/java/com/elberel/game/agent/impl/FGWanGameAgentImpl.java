/*
 * Adapts a third-party game SDK to the IGameAgent contract for one channel. init reads the SDK key
 * from manifest meta-data and starts the SDK. login, pay and the account float turn the SDK's
 * callbacks into ILoginCallBack and IPayCallBack results. The context kept from init, and replaced
 * by onActivityCreate, is what inserver later uses. Every SDK call that takes a context casts it
 * to Activity, so callers must pass an Activity.
 */
package com.elberel.game.agent.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.ui._37WanPayManager;
import com.welvilio.hpgp.selfsdk.SelfSdkBaseSupport;
import com.elberel.game.agent.AbstractGameAgentImpl;
import com.elberel.game.agent.IGameAgent;
import com.elberel.game.agent.ILoginCallBack;
import com.elberel.game.agent.IPayCallBack;
import com.elberel.game.agent.YWUser;

public class FGWanGameAgentImpl extends AbstractGameAgentImpl implements IGameAgent
{
    private String appkey;
    private String appid;
    /**
     * Used by inserver; set by init and overwritten by onActivityCreate.
     */
    private Context context;


    private int srv;
    public FGWanGameAgentImpl()
    {
    }
    @Override
    public boolean is3rdLoginSupported()
    {
        return true;
    }
    @Override
    public boolean init(Context context)
    {
        // super.init fills channelId, which login later puts into each YWUser. A false result from
        // it stays false, and the lookups below can only turn res false.
        boolean res = super.init(context);
        this.context=context;
        appkey="";
        appid="";

        try
        {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (null != metaData)
            {
                appkey = metaData.getString("fgwan_app_key");
            }else
            {
                res = false;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            res = false;
        }
        // Both outcomes are ignored, so the returned value reflects only the meta-data lookups,
        // not whether the SDK started.
        InitCallBack callBack = new InitCallBack(){
            public void initSuccess(String officialLoginAddr, String officialPayAddr)
            {
            }
            public void initFaile(String error)
            {
            }
        };
        // The SDK gets whatever the lookup produced: an empty string if meta-data was missing or
        // the package lookup failed, or null if the bundle lacks the key.
        _37WanPayManager.getInstance().init((Activity)context, appkey, callBack, true, 2);
        return res;
    }
    /**
     * ywcallback must not be null here; unlike pay, this method does not check it.
     */
    public void login(final Context context, final ILoginCallBack ywcallback)
    {
        LoginCallBack callback = new LoginCallBack(){
			public void loginSuccess(UserAccount userAccount)
            {
                String userName = userAccount.getUserName();//用户名
                int unixTime = userAccount.getUnixTime();//时间戳
                int userUid = userAccount.getUserUid();//用户Uid
                String sessionId = userAccount.getSession();//sessionID 用户校验使用
                // The SDK uid becomes the user id, and the timestamp and session are packed into
                // one comma-separated field, so time 123 and session s1 give "123,s1".
                YWUser user = new YWUser(""+userUid, userName,getChannelId(),unixTime+","+sessionId);
                ywcallback.onSuccess(user);
            }
			// A failed login and the back key both report onFail with an empty message, so the
			// game cannot tell them apart.
			public void loginFaile(String error)
            {
                ywcallback.onFail("");
            }
			public void backKey(String extra)
            {
                ywcallback.onFail("");
            }
        };
        _37WanPayManager.getInstance().login((Activity) context, callback);
    }
    /**
     * Not part of IGameAgent. Tapping the float's account button opens the SDK user center, and
     * the logout callback passed there does nothing.
     */
    public void createFloat(final Context context,int x,int y,int resid)
    {
        SelfSdkBaseSupport.inst().createFlowView(context,x,y,resid);
        SelfSdkBaseSupport.inst().registerFlowViewAccountOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                System.out.println("account:clicked");
                LogoutCallBack  logoutcallback = new LogoutCallBack(){
                	public void logoutCallBack(){}
                };
                _37WanPayManager.getInstance().enterUserCenter((Activity)context, logoutcallback);
            }
        });
    }
    /**
     * Posts the server report to the UI thread of the stored Activity, so it may be called from
     * any thread. The server number is sent as its decimal string, so 7 becomes "7".
     */
    @Override
    public void inserver(final int srv)
    {
        ((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run()
            {
                _37WanPayManager.getInstance().sendServerStatics((Activity)context, srv+"");
            }
        });
        this.srv=srv;
    }

    @Override
    public void relogin(final Context context, final ILoginCallBack ywcallback)
    {
        this.login(context, ywcallback);
    }

    /**
     * Only serverId and callBackInfo reach the SDK recharge call, with empty strings in its other
     * two slots. Success reports onSuccess(""), and failure or the back key report onFail("");
     * each is skipped when ywcallback is null.
     */
    @Override
    public void pay(final Context context, String serverId, int realMoney, String gameMoney, String gameMoneyUnit, String title, String desc, String callBackInfo, final IPayCallBack ywcallback)
    {
        RechargeCallBack callback= new RechargeCallBack(){
			public void rechargeSuccess(UserAccount userAccount)
            {
                if (ywcallback != null)
                    ywcallback.onSuccess("");
            }
			public void rechargeFaile(String error)
            {
                System.out.println(error);
                if (ywcallback != null)
                    ywcallback.onFail("");

            }
			public void backKey(String extra)
            {
                if (ywcallback != null)
                    ywcallback.onFail("");
            }
        };
        _37WanPayManager.getInstance().recharge((Activity) context, serverId, "",  "",  callBackInfo, callback);
    }
    public String getUrl4OfflineActivities()
    {
    	return null;
    }
	/**
	 * Shuts the SDK down when the host activity is destroyed.
	 */
	@Override
	public void onActivityDestroy(Context context) {
		super.onActivityDestroy(context);
		_37WanPayManager.getInstance().exitSDK();
	}
	@Override
	public void onActivityPause(Context context) {
		super.onActivityPause(context);
	}
	@Override
	public void onActivityResume(Context context) {
		super.onActivityResume(context);
	}
	/**
	 * Replaces the stored context so that inserver targets the newly created activity.
	 */
	@Override
	public void onActivityCreate(Context context) {
		super.onActivityCreate(context);
		this.context=context;
	}


}
