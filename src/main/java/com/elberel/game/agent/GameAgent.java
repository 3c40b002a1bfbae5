/*
 * Holds the shared game agent and calls two backend endpoints: one issues a replacement user id
 * for a channel user, and one creates an order number. Order numbers can be fetched synchronously
 * with genOrderNo or on an AsyncTask with genOrderNoInTask. User ids are fetched only through
 * genUseridInTask. Each async path keeps its current task in a static field and will not start
 * another while that task is running. It clears the field in onPostExecute, on the UI thread,
 * before calling the finish callback.
 */
package com.elberel.game.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.welvilio.common.http.DirectHttpUtil;
import com.elberel._3rdsdk.common.CallBackData;

import java.net.URLEncoder;

import org.json.JSONObject;

public class GameAgent
{
    private static IGameAgent _inst;
    private static final String URL_GEN_USERID ="http://203.0.113.10:18001/loginproxy/xiaojiang/support/userid_gen";
    private static final String URL_GEN_ORDERNO ="http://203.0.113.10:18201/support/xiaojiang/create_order_no";
    private static TaskGenUserid taskGenUserid;
    private static TaskGenOrderNo taskGenOrderNo;

    public static interface OnGenUseridFinish
    {
        public void onFinish(int err,YWUser user);
    }
    public static interface OnGenOrderNoFinish
    {
        public void onFinish(int err,String orderNo);
    }

    /**
     * Creates the agent from GameAgentFactory on the first call and returns that same instance on
     * later calls.
     */
    public static IGameAgent inst()
    {
        if (_inst == null)
        {
            _inst = GameAgentFactory.getDefaultAgent();
        }
        return _inst;
    }
    /**
     * Runs the request on the calling thread and returns the raw response body as the order
     * number. Each parameter is URL-encoded with the platform default charset.
     */
    public static String genOrderNo(String channelId,String userid,String callbackinfo)
    {

    	return DirectHttpUtil.getResponse(URL_GEN_ORDERNO+"?channelid="+
                                          URLEncoder.encode(channelId)+
                                          "&userid="+URLEncoder.encode(userid)+
                                          "&callbackinfo="+URLEncoder.encode(callbackinfo));                                          
    }
    /**
     * If an order-number task is still RUNNING, the call is dropped and its onfinish is never
     * invoked. A null or finished task is replaced by a new one.
     */
    public static void genOrderNoInTask(String channelId,String userid,String callbackinfo,OnGenOrderNoFinish onfinish)
    {
        boolean filter = false;
        if(taskGenOrderNo==null)
        {
            filter = false;
        }else
        {
            if(taskGenOrderNo.getStatus().equals(AsyncTask.Status.RUNNING))
            {
                filter = true;
            }else
            {
                filter = false;
            }
        }
        if(!filter)
        {
            taskGenOrderNo = new TaskGenOrderNo();
            taskGenOrderNo.onfinish = onfinish;
            taskGenOrderNo.execute(new String[]{channelId,userid,callbackinfo});
        }
    }
    /**
     * Uses the same guard as genOrderNoInTask: while a user-id task is RUNNING, further requests
     * and their callbacks are ignored.
     */
    public static void genUseridInTask(YWUser user,OnGenUseridFinish onfinish)
    {
        boolean filter = false;
        if(taskGenUserid==null)
        {
            filter = false;
        }else
        {
            if(taskGenUserid.getStatus().equals(AsyncTask.Status.RUNNING))
            {
                filter = true;
            }else
            {
                filter = false;
            }
        }
        if(!filter)
        {
            taskGenUserid = new TaskGenUserid();
            taskGenUserid.onfinish = onfinish;
            // The user is kept on the task because onPostExecute updates and reports this same
            // object.
            taskGenUserid.user = user;
            taskGenUserid.execute(new YWUser[]{user});
        }
    }

    private static  class TaskGenUserid extends AsyncTask<YWUser,Integer,String>
    {
        public OnGenUseridFinish onfinish;
        public YWUser user;
        @Override
        protected String doInBackground(YWUser... params)
        {
            YWUser tuser = params[0];
            return DirectHttpUtil.getResponse(URL_GEN_USERID+"?channelid="+
                                                 URLEncoder.encode(tuser.getChannelId())+
                                                 "&userid="+URLEncoder.encode(tuser.getUserId()));
        }

        /**
         * Parses the reply as JSON. On err 0 the user's id is replaced in place:
         * {"err":0,"newuserid":"42"} sets it to "42", while {"err":3} leaves it unchanged and
         * reports 3. A null or unparsable reply is caught and reported as -1.
         */
        protected void onPostExecute(String result)
        {
            int err = -1;
            try
            {
                JSONObject jo = new JSONObject(result);
                err = jo.getInt("err");
                if(err==0)
                {
                    String newuserid= jo.getString("newuserid");
                    user.setUserId(newuserid);
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            taskGenUserid = null;
            if(onfinish!=null)
            {
                onfinish.onFinish(err,user);
            }
        }
    }
    private static  class TaskGenOrderNo extends AsyncTask<String,Integer,String>
    {
        public OnGenOrderNoFinish onfinish;
        @Override
        protected String doInBackground(String... params)
        {
            return DirectHttpUtil.getResponse(URL_GEN_ORDERNO+"?channelid="+
                                                 URLEncoder.encode(params[0])+
                                                 "&userid="+URLEncoder.encode(params[1])+
                                                 "&callbackinfo="+URLEncoder.encode(params[2]));
        }

        /**
         * Success is judged only by a non-null body. Any non-null reply, whatever its content, is
         * passed on as the order number with err 0.
         */
        protected void onPostExecute(String result)
        {
            taskGenOrderNo = null;
            if(onfinish!=null)
            {
                onfinish.onFinish(result!=null?0:-1,result);
            }
        }
    }
    
    /**
     * ver must be a decimal integer string, so "2" becomes 2. Anything else throws
     * NumberFormatException before encoding.
     */
    public static String encodeCallBack(String ver,String gameName,String channelId,String sdkCallBack,String callBackInfo)
    {
        CallBackData data = new CallBackData();
        data.callBackInfo=callBackInfo;
        data.channelId = channelId;
        data.gameName = gameName;
        data.sdkCallBack = sdkCallBack;
        data.ver = Integer.parseInt(ver);
        return data.encode();
    }

    /**
     * Relaunches the app's own launch activity. FLAG_ACTIVITY_CLEAR_TOP removes the activities
     * above it when it is already in the task.
     */
    public static void restartApp(Activity act)
    {
        final Intent intent = act.getBaseContext().getPackageManager().getLaunchIntentForPackage(act.getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivity(intent);
    }
    
}
