package com.calvotro.ro.game;

import com.calvotro.ro.camera.Camera;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.crash.CrashReporter;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.ElementCollision;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.elements.scene.Platform;
import com.calvotro.ro.elements.scene.Switch;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.RenderManager;
import com.calvotro.ro.render.graphics.sprite.Sprite;
import com.calvotro.ro.render.overlay.Overlay;
import com.calvotro.ro.sync.FrameSync;

/**
 * This is the main level update loop that manages the execution of the thread.
 */
public final class LevelUpdateThread extends GameLoopThread {

  /**
   * The level being played.
   */
  private Level level;

  /**
   * The game world.
   */
  private World world;

  /** Game is finishing. **/
  private boolean finishing = false;

  /** Total elapsed time. **/
  private long elapsedTime = 0L;

  /*
   * (non-Javadoc)
   *
   * @see com.calvotro.ro.game.GameLoopThread#prepare()
   */
  @Override
  public final void prepare() {
    // Requires setLevel first, since level.world is dereferenced; also needs GameSession.player
    // set.
    super.prepare();

    // Create a reference to the world
    world = level.world;

    // Follow the player with the camera and update
    Camera.instance.target = GameSession.instance.player;
    // Updates once with the new target so the camera starts on the player.
    Camera.instance.update();
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Thread#start()
   */
  @Override
  public final synchronized void start() {
    // Reset the start time in the native world
    world.resetNativeTime();

    // Native time is reset before the thread starts, matching elapsedTime starting at 0.
    super.start();
  }

  /*
   * (non-Javadoc)
   *
   * @see com.calvotro.ro.game.GameLoopThread#tick(long)
   */
  @Override
  public final void tick(final long time) {
    // time is the previous tick's duration, so elapsedTime is a running sum. On the first tick
    // time is 0, so the world block below is skipped.
    elapsedTime += time;
    GameManager.frameTime = elapsedTime;

    // Once finishing, ticks do no work and skip the frame wait while the loop winds down.
    if (finishing) {
      return;
    }

    // Process switches, physics and collisions
    if (elapsedTime > 0L) {

      // Trigger switches next
      if (world.switchCount > 0) {
        for (final Switch trigger : world.switches) {

          // A dirty switch needs resolving unless a platform bound to it is found below.
          boolean needResolve = trigger.dirty;

          if ((trigger.dirty) && (trigger.activatorIds != null)) {
            // Switch is dirty, set all activators to correct state
            for (final int elementId : trigger.activatorIds) {

              // Look up the element
              final Element element = world.find(elementId);

              if (element != null) {
                // Trigger the element
                element.trigger(trigger.active, trigger);

                // Special case for platforms that are bound to this switch
                if (element.elementType == ElementType.PLATFORM) {
                  // A PLATFORM element is always cast to Platform.
                  final Platform platform = (Platform) element;
                  if ((platform.boundToSwitch != null)
                      && (platform.boundToSwitch.id == trigger.id)) {
                    // A platform bound to this switch keeps an untimed switch from being turned
                    // off this frame.
                    needResolve = false;
                  }
                }
              }
            }
          }

          // A timed switch turns off once more than runTime has passed since lastSwitchTime. With
          // runTime 500 and last switch at 1000, it turns off at 1501. An untimed dirty switch
          // turns off in this frame unless a bound platform was found. dirty is cleared once its
          // activators are set, whether the switch is on or off.
          if (trigger.active) {
            // Check to see if the switch has to be switched off
            if ((trigger.runTime > 0)) {
              // Check against the time difference
              if ((elapsedTime - trigger.lastSwitchTime) > trigger.runTime) {
                // Switch must be deactivated in this frame
                trigger.deactivate();
              }
            } else if (needResolve && trigger.dirty) {
              trigger.deactivate();
            }
          }
          trigger.dirty = false;
        }
      }

      // The world steps with the total elapsed time, not the tick delta.
      world.step(elapsedTime);

      // Report collision events for every existing element
      for (final Element element : world.elements) {

        if (element.exists) {
          if (element.collisions != null) {
            for (final ElementCollision collision : element.collisions) {

              if (collision.active) {
                // A collision moves from start to continue to end. Ground contacts are reported
                // once, at impact, then cleared.
                if (collision.reported) {
                  // Already reported at the start at least
                  if (!collision.ground) {
                    if (collision.end) {
                      // Collision must have just stopped
                      element.collidedElementEnd(collision);

                      // Clear the collision state
                      collision.active = false;
                      // Cleared so the same record can report a fresh start later.
                      collision.end = false;
                      collision.reported = false;
                    } else {
                      // Active partial report
                      element.collidedElementContinues(collision, elapsedTime,
                          collision.lastReportedTime);
                      // The next continue report spans from here.
                      collision.lastReportedTime = elapsedTime;
                    }
                  }
                } else {
                  // Start of a collision event
                  if (!collision.end) {
                    // Initial collision with another element
                    if (!collision.ground) {
                      // The start report spans this tick: it begins at elapsedTime minus the last
                      // tick's duration.
                      collision.lastReportedTime = elapsedTime - time;
                      element.collidedElementStart(collision, elapsedTime, collision.lastReportedTime);

                      // Only a strong enough impact plays a sound
                      if (collision.force > 0.1f) {
                        // Only impacts with force above 0.1 play a sound.
                        element.playCollisionSound();
                      }

                      collision.reported = true;
                      collision.lastReportedTime = elapsedTime;
                    } else {
                      // The moment at which the object hit the ground
                      element.collidedGround(collision.force);
                      // Reset at once so the next ground contact reports again.
                      collision.active = false;
                      collision.end = false;
                      collision.reported = false;

                    }
                  }
                }
              }
            }
          }

          // Ambient sounds are played only for elements that exist.
          if (element.ambientSounds) {
            // Play the ambient sound of the element
            element.playAmbientSound(elapsedTime);
          }

        }
      }

      // Update the player overlays
      final Player player = GameSession.instance.player;
      // GameSession.player must be set; it is dereferenced without a check.
      if (player.power >= 0) {

        // Only execute if the pickup is active
        if (player.pickupActive) {

          final RenderManager renderer = RenderController.instance.renderer.renderManager;
          // Either overlay may be missing; each is only touched if found.
          final Overlay leftPicker = renderer.getElement(Sprite.PLAYER_PICKUP_LEFT);
          final Overlay rightPicker = renderer.getElement(Sprite.PLAYER_PICKUP_RIGHT);

          // Choose which icon to display
          if ((player.direction == CharacterElement.LEFT)
              || ((player.direction == CharacterElement.NONE)
                  && (player.lastDirection == CharacterElement.LEFT))) {
            if (leftPicker != null) {
              leftPicker.visible = true;
            }
            if (rightPicker != null) {
              rightPicker.visible = false;
            }
          } else {
            if (leftPicker != null) {
              leftPicker.visible = false;
            }
            if (rightPicker != null) {
              rightPicker.visible = true;
            }
          }

        }

      }
    }

    // Unlocks only if the lock was taken, so a failing waitForFrame does not unlock.
    boolean locked = false;
    try {
      // Wait for the next frame and lock it
      FrameSync.waitForFrame(GameConstants.frameTimeout);
      FrameSync.lockFrame();
      locked = true;

      // Update the world
      world.update();

      // Update character elements for death situations
      for (Element element : world.elements) {
        if (element instanceof CharacterElement) {
          CharacterElement c = (CharacterElement) element;
          // The dead check keeps onDeath from firing for a character already marked dead.
          if (!c.dead && c.power <= 0.0f) {
            c.onDeath();
          }
        }
      }

      // Update the camera
      Camera.instance.update();

      // Update the renderer statistics
      RenderController.instance.renderer.view.update();
    } catch (final Exception exception) {
      // A failing frame is reported and the loop carries on with the next tick.
      CrashReporter.reportAndSend(this, exception);
    } finally {
      if (locked) {
        FrameSync.unlockFrame();
      }
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see com.calvotro.ro.game.GameLoopThread#finish()
   */
  @Override
  public final void finish() {
    // Set before super.finish blocks, so any remaining ticks skip the world work.
    finishing = true;

    super.finish();
  }

  // Accessors

  /**
   * Sets the level.
   *
   * @param level
   *          the level to set
   */
  protected final void setLevel(final Level level) {
    this.level = level;
  }

}
