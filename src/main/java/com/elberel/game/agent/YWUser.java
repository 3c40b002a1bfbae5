package com.elberel.game.agent;

/** A channel's user as the game knows it; the token is what the channel's login gave to check it. */
public class YWUser
{
    private String userId;
    private String userName;
    private String channelId;
    private String token;

    public YWUser(String userId, String userName, String channelId, String token)
    {
        this.userId = userId;
        this.userName = userName;
        this.channelId = channelId;
        this.token = token;
    }

    public String getUserId()
    {
        return userId;
    }

    /**
     * The only setter: the id may be replaced after construction, as "10001" becomes
     * "fgwan_10001"; the other fields stay fixed.
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public String getToken()
    {
        return token;
    }
}
