package com.calvotro.ro.game;

import com.calvotro.ro.storage.PersistentFloats;

/**
 * Game save data.
 */
public final class GameSaveData extends PersistentFloats {

  /** The number of levels unlocked. **/
  private int progress = 0;

  /** The remaining energy. **/
  private int energy;

  /** The current score. **/
  private int score;

  /** Remaining lives. **/
  private int lives;

  /** Current checkpoint. **/
  private int checkpoint = 0;

  /** Player saw the opening scene. **/
  private int introSeen = 0;

  /**
   * Retrieves the number of levels unlocked.
   * @return level counter
   */
  public int getProgress() {
    return progress;
  }

  /**
   * Sets the number of levels unlocked.
   * @param progress number of levels unlocked
   */
  public void setProgress(final int progress) {
    this.progress = progress;
  }

  /**
   * Resets the energy.
   */
  public void resetEnergy() {
    this.energy = 0;
  }

  /**
   * Returns the current score.
   * @return score
   */
  public int getScore() {
    return score;
  }

  /**
   * Sets the current score.
   *
   * @param score
   *          the score to set
   */
  public void setScore(final int score) {
    this.score = score;
  }

  /**
   * Gets the lives.
   *
   * @return the lives
   */
  public int getLives() {
    return lives;
  }

  /**
   * Sets the lives.
   *
   * @param lives
   *          the lives to set
   */
  public void setLives(final int lives) {
    this.lives = lives;
  }

  /**
   * Reset the persisted elements for a new game start.
   */
  public void reset() {
    // introSeen is kept, so a new game does not replay the intro.
    progress = 0;
    energy = 100;
    score = 0;
    lives = 0;
    checkpoint = 0;
  }

  @Override
  public void beforeSave(final float[] array) {
    // Slot order 0 to 5 must match afterLoad; the array must hold at least six entries.
    array[0] = progress;
    array[1] = energy;
    array[2] = score;
    array[3] = lives;
    array[4] = checkpoint;
    array[5] = introSeen;
  }

  @Override
  public void afterLoad(final float[] array) {
    // Values round-trip through float, so ints above 16,777,216 lose precision, e.g. 16,777,217
    // reads back as 16,777,216.
    progress = (int) array[0];
    energy = (int) array[1];
    score = (int) array[2];
    lives = (int) array[3];
    checkpoint = (int) array[4];
    introSeen = (int) array[5];
  }

  @Override
  public String getFileName() {
    return "savegame";
  }

  @Override
  public String getDirectoryName() {
    return "game00";
  }

  /**
   * Retrieve the current checkpoint.
   * @return checkpoint level
   */
  public int getCheckpoint() {
    return checkpoint;
  }

  /**
   * Set the current level checkpoint.
   * @param checkpoint level checkpoint
   */
  public void setCheckpoint(final int checkpoint) {
    this.checkpoint = checkpoint;
  }

  /**
   * Sets the intro seen flag.
   */
  public void markIntroSeen() {
    this.introSeen = 1;
  }

  /**
   * Returns true if the player has seen the intro screen already.
   * @return intro seen flag
   */
  public boolean isIntroSeen() {
    // Any nonzero stored value counts as seen.
    return introSeen != 0;
  }
}
