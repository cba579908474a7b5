package com.calvotro.ro.game;

import com.calvotro.ro.elements.character.Player;

/**
 * The <code>GameSession</code> provides game state shared across the game, such as the player.
 */
public final class GameSession {

  /** Static instance. **/
  public static final GameSession instance = new GameSession();

  /** The player object. **/
  public Player player;

  /**
   * Private constructor.
   */
  private GameSession() {
  }
}
