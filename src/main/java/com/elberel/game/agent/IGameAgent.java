/*
 * Contract a channel SDK adapter fulfils for the game. It covers init and the channel id,
 * forwarding of activity lifecycle events and results, login and relogin through ILoginCallBack,
 * payment through IPayCallBack, and exit through IProgramExitCallBack. It also has hooks for
 * server choice, role info, update checks and valid-user marking. In the implementations shown,
 * init stores the channel id and context that later calls rely on.
 */
package com.elberel.game.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface IGameAgent
{
    public String getChannelId();

    public boolean init(Context context);

    public void onActivityCreate(Context context);

    public void onActivityResume(Context context);

    public void onActivityPause(Context context);

    public void onActivityDestroy(Context context);

    public void onActivityStop(Context context);

    public void onProgramExit(Context context, IProgramExitCallBack ywcallback);

    public boolean is3rdProgramExit();

    public boolean checkUpdate(Context context);

    public boolean is3rdLoginSupported();

    public void login(Context context, ILoginCallBack ywcallback);

    public void inserver(int srv);

    public void setRoleInfo(Bundle bundle);

    public void relogin(Context context, ILoginCallBack ywcallback);

    public void pay(Context context, String serverId, int realMoney, String gameMoney, String gameMoneyUnit, String title, String desc, String callBackInfo, IPayCallBack ywcallback);

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    public void markValidUser(Context context, int condition);
    public String getUrl4OfflineActivities();
    
}
