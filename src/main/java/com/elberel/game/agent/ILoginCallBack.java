/*
 * Gets a login's outcome: the user, or an error text.
 */
package com.elberel.game.agent;

public interface ILoginCallBack
{
    public void onSuccess(YWUser user);

    public void onFail(String error);
}
