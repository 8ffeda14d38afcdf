/*
 * Typesafe enumeration of game states: the private constructor limits instances to the five
 * constants, so states compare by identity, and State returns each one's number from 1 to 5.
 */
package com.selbelor.realcolor;

public class GameState
{

    private final int state;
    
    private GameState(int state)
    {

        this.state = state;
    }
    
    /**
     * Using Game State
     */
    public static final GameState   PAUSED                = new GameState(1);
    public static final GameState   PLAYING               = new GameState(2);
    public static final GameState   GAMEOVER              = new GameState(3);
    public static final GameState   GAMEINITIAL           = new GameState(4);
    public static final GameState   GAMECOMPLETED         = new GameState(5);
    
    public int State(){
        return state;
    }
}
