/*
 * Receives the integer outcome when an agent's onProgramExit flow completes.
 */
package com.elberel.game.agent;

public interface IProgramExitCallBack
{
    public void onComplete(int result);
}
