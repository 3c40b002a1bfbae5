/*
 * Supplies default behaviour for game agents. init reads the CHANNEL_CODE entry from the
 * application's manifest meta-data into channelId, which getChannelId then returns. Every
 * lifecycle, exit, update, server, role and valid-user hook is an empty method or returns false or
 * null. Subclasses override only the hooks their channel needs and must still provide login,
 * relogin and pay, which this abstract class leaves unimplemented.
 */
package com.elberel.game.agent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public abstract class AbstractGameAgentImpl implements IGameAgent
{
    private String channelId;

    public String getChannelId()
    {
        return this.channelId;
    }

    protected AbstractGameAgentImpl()
    {
    }

    /**
     * Returns true whenever the meta-data bundle exists, even if CHANNEL_CODE is absent; in that
     * case channelId stays null and the log line prints "null". Returns false when there is no
     * meta-data or the package lookup throws.
     */
    public boolean init(Context context)
    {
        try
        {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (null != metaData)
            {
                this.channelId = metaData.getString("CHANNEL_CODE");
                Log.d("YWGA", this.channelId + "");
                return true;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public void onActivityCreate(Context context)
    {

    }

    public void onActivityResume(Context context)
    {

    }

    public void onActivityPause(Context context)
    {

    }

    public void onActivityDestroy(Context context)
    {

    }

    public void onActivityStop(Context context)
    {

    }

    public void onProgramExit(Context context, IProgramExitCallBack ywcallback)
    {
    }

    public boolean is3rdProgramExit()
    {
        return false;
    }

    public boolean is3rdLoginSupported()
    {
        return false;
    }

    public boolean checkUpdate(Context context)
    {
        return false;
    }

    public void inserver(int srv)
    {

    }

    public void setRoleInfo(Bundle bundle)
    {

    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data)
    {

    }

    public void markValidUser(Context context, int condition)
    {

    }
    
    
    
    public String getUrl4OfflineActivities()
    {
    	return null;
    }
    
}
