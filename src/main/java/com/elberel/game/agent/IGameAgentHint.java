package com.elberel.game.agent;

/** Names the channel agent the game uses (see GameAgentFactory). */
public interface IGameAgentHint
{
    /**
     * A fully qualified class name; that class must implement IGameAgent.
     */
    public String getGameAgentClassName();
}
