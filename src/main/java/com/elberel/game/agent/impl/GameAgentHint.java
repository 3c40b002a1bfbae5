/*
 * Names FGWanGameAgentImpl, by fully qualified class name, as the game agent implementation.
 */
package com.elberel.game.agent.impl;

import com.elberel.game.agent.IGameAgentHint;

public class GameAgentHint implements IGameAgentHint
{

    @Override
    public String getGameAgentClassName()
    {
        return FGWanGameAgentImpl.class.getName();
    }

}
