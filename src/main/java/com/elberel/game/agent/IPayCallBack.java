/*
 * Gets a payment's outcome: a result text, or an error text.
 */
package com.elberel.game.agent;

public interface IPayCallBack
{
    public void onSuccess(String result);

    public void onFail(String error);
}
