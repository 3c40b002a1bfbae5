package com.elberel.game.agent;

/**
 * Creates the agent that the class com.elberel.game.agent.impl.GameAgentHint names; the hint is
 * loaded by name, so that each channel's build brings its own.
 */
class GameAgentFactory
{
    static IGameAgent getDefaultAgent()
    {
        try
        {
            // Both classes need a no-argument constructor reachable from here. Any failure, a
            // wrong cast included, becomes IllegalStateException.
            IGameAgentHint hint = (IGameAgentHint) Class.forName("com.elberel.game.agent.impl.GameAgentHint").getDeclaredConstructor().newInstance();
            return (IGameAgent) Class.forName(hint.getGameAgentClassName()).getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("no game agent", e);
        }
    }
}
