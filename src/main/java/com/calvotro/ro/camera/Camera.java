/*
 * Keeps the single view position for the current level and turns world coordinates into screen
 * coordinates. The position is the view's centre in world units, starting at half the screen size
 * after init or an activity switch. Each update either steps a timed move toward a target and then
 * back to where it started, or follows the target element. It then clamps the view to the world
 * and derives the offset that transformPoint, clampToView and the isInView checks use. The world
 * bounds are only known after onLevelLoaded. Until then the view is clamped only at zero.
 */
package com.calvotro.ro.camera;

import android.content.Context;

import com.calvotro.ro.activity.BaseActivity;
import com.calvotro.ro.display.ScreenMetrics;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.Positioned;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.game.GameListener;
import com.calvotro.ro.game.GameManager;
import com.calvotro.ro.level.Level;
import com.calvotro.ro.render.RenderController;
import com.calvotro.ro.render.RenderSystem;

/**
 * Controls the rendered view of the current level.
 * There is only ever one instance of Camera active at any one time.
 */
public final class Camera extends GameListener {
    public static final Camera instance = new Camera();
    /**
     * Centre of the view in world units; it stays at least half the view size from zero on each
     * axis.
     */
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * Half the screen size; when x and y equal these, the view sits at the world origin.
     */
    private float halfWidth;
    private float halfHeight;
    private World world;
    public Element target;
    /**
     * Shift added to a world point to bring it into view space, equal to halfWidth - x after each
     * update.
     */
    private float offsetX;
    private float offsetY;
    private boolean centered = true;

    /**
     * Start and target of the current timed move; they swap when the first leg arrives.
     */
    private float startX = 0f;
    private float startY = 0f;

    private float targetX = 0f;
    private float targetY = 0f;

    /**
     * targetX - startX and targetY - startY, scaled by the elapsed fraction to place the view.
     */
    private float deltaX = 0f;
    private float deltaY = 0f;

    private long moveStartTime = 0;
    private long arriveTime = 0;

    /**
     * arrived records the first frame at the target; stepped means at least one interpolation step
     * has run since the move started.
     */
    private boolean arrived = false;
    private boolean moving = false;
    private boolean stepped = false;
    /**
     * True while the outbound leg runs; the return leg clears it so that arriving back stops the
     * move.
     */
    private boolean firstMove = true;

    private long elapsedStart = 0;

    private int duration = 0;
    private int stepCount = 0;

    public boolean followDisabled = false;

    private long time = 0;

    private Camera() {
        // Private constructor to prevent instantiation.
    }

    @Override
    public final void destroy() {
        // nothing to destroy.
    }

    @Override
    public final void onSuspend() {
        // nothing to do.
    }

    @Override
    public final void onUnsuspend() {
        // nothing to do.
    }

    /**
     * Moves the view, then runs update so the clamp and offset match the new position at once.
     * During an active move or follow, update may overwrite the given position straight away.
     */
    public final void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        update();
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    @Override
    public final void onActivitySwitched(BaseActivity activity) {
        // An activity switch puts the view back at the world origin, as init does.
        x = halfWidth;
        y = halfHeight;
    }

    @Override
    public final void onLevelLoaded(Level level) {
        this.world = level.world;
    }

    /**
     * Every frame: advance a timed move or follow the target, then clamp and recompute the offset.
     * The checks for start and target come before the next step, so an arrival is seen one frame
     * after the step that reached it.
     */
    public final void update() {
        time = GameManager.getFrameTime();
        // Set when the return move was started; it is stepped from the next update on.
        boolean restarted = false;
        if (moving) {
            if (stepped) {
                // Back at the start point after a step means the return leg is done, so the move
                // ends.
                if (x == startX && y == startY) {
                    moving = false;
                    stepped = false;
                    arrived = false;
                } else if (x == targetX && y == targetY) {
                    // Arrived, check if we need to return.
                    if (!arrived) {
                        arrived = true;
                        arriveTime = time;
                    }

                    // The order matters: the old start becomes the new target before startX is
                    // overwritten with the current position.
                    if (firstMove) {
                        // First move has completed, move back to previous position.
                        moving = false;
                        stepped = false;
                        arrived = false;
                        targetX = startX;
                        targetY = startY;
                        startX = x;
                        startY = y;
                        firstMove = false;
                        deltaX = targetX - startX;
                        deltaY = targetY - startY;
                        stepCount = 0;
                        moving = true;
                        moveStartTime = 0;
                        elapsedStart = GameManager.getFrameTime();
                        // Stops the code below from stepping the new leg in this frame; its first
                        // step comes on the next update.
                        restarted = true;
                    } else {
                        // Not first move, cancel.
                        moving = false;
                        stepped = false;
                        arrived = false;
                    }
                }
            }
            if (moving && !restarted) {
                int elapsed = (int)(time - elapsedStart);
                int remaining = duration - elapsed;

                // A zero elapsed time is counted as 16 ms so the first step still moves. Example:
                // duration 10, elapsed 0 gives elapsed 16, remaining 10, percentage 1.6, so the
                // view snaps to the target.
                if (elapsed == 0) {
                    elapsed += 16;
                }

                if (remaining > 0) {
                    // Example: duration 500 and elapsed 250 give 0.5, so x = startX + deltaX *
                    // 0.5, halfway along.
                    float percentage = elapsed / (float)duration;
                    if (percentage >= 1.0f) {
                        x = targetX;
                        y = targetY;
                    } else {
                        x = startX + deltaX * percentage;
                        y = startY + deltaY * percentage;
                    }
                } else {
                    x = targetX;
                    y = targetY;
                }

                stepped = true;
            }
        } else if (!followDisabled) {
            if (target != null) {
                x = target.position.x;
                y = target.position.y;
            }
        }

        // Check if we have hit the edge of the world.
        if (x - halfWidth < 0) {
            x = halfWidth;
        } else if (world != null && x + halfWidth > world.upperBound.x) {
            x = world.upperBound.x - halfWidth;
        }

        if (y - halfHeight < 0) {
            y = halfHeight;
        } else if (world != null && y + halfHeight > world.upperBound.y) {
            y = world.upperBound.y - halfHeight;
        }
        offsetX = halfWidth - x;
        offsetY = halfHeight - y;
        // When centred, world and view spaces line up, and transformPoint skips adding the offset.
        centered = (offsetX == 0 && offsetY == 0);
    }

    /**
     * Cancels a move without resetting its fields; update goes back to following the target on its
     * next call.
     */
    public final void stopMoving() {
        moving = false;
        stepped = false;
        arrived = false;
    }

    /**
     * The offset is scaled by z, so layers with other z values shift by different amounts.
     * Example: offsetX -200 and z 0.5 move a point 100 units left before toScreen. out may be the
     * same object as v.
     */
    public final void transformPoint(Vector2D v, Vector2D out, float z) {
        if (!centered) {
            out.x = (v.x + offsetX * z);
            out.y = (v.y + offsetY * z);
            RenderController.instance.renderer.toScreen(out, out);
        } else {
            RenderController.instance.renderer.toScreen(v, out);
        }
    }

    public final void transformPositioned(Positioned pos, float z) {
        transformPoint(pos.position, pos.translated, z);
    }

    /**
     * Shifts by the unscaled offset and converts each axis in place; it overwrites v and does not
     * limit it to the screen.
     */
    public final void clampToView(Vector2D v) {
        // Apply the camera offset if not centered.
        if (!centered) {
            v.x += offsetX;
            v.y += offsetY;
        }
        // Convert to screen coordinates.
        RenderSystem renderer = RenderController.instance.renderer;
        v.x = renderer.toScreenX(v.x);
        v.y = renderer.toScreenY(v.y);
    }

    @Override
    public final void init(Context context) {
        // Fixes the view size from the screen metrics; the half sizes feed the clamping and the
        // visibility checks.
        width = ScreenMetrics.instance.width;
        height = ScreenMetrics.instance.height;
        halfWidth = width / 2f;
        halfHeight = height / 2f;
        x = halfWidth;
        y = halfHeight;
    }

    @Override
    public final void onPause() {
        // nothing to do.
    }

    @Override
    public final void onResume(boolean surfaceCreated) {
        // nothing to do.
    }

    /**
     * Checks whether the subject is within the view of the camera.
     *
     * @param x        Subject x.
     * @param y        Subject y.
     * @param distance vector describing the displacement of the subject's center from its edge, (AABB halfwidths).
     * @param z        Z factor.
     * @return true if the subject overlaps the view.
     */
    public final boolean isInView(float x, float y, Vector2D distance, float z) {
        return isInViewSized(x, y, distance.halfX, distance.halfY, z);
    }

    /**
     * Passes the subject's halfY as its width and halfX as its height.
     */
    public final boolean isInViewSwapped(float x, float y, Vector2D distance, float z) {
        return isInViewSized(x, y, distance.halfY, distance.halfX, z);
    }

    /**
     * Dividing the half view by z widens the visible range for z below 1 and narrows it above 1.
     * Example: halfWidth 400, z 2 and camera x 1000 give a range of 800 to 1200. A subject at x
     * 750 with half width 40 ends at 790, so it is out of view. It reads the singleton's x and y,
     * which are this object's own.
     */
    private boolean isInViewSized(float x, float y, float halfWidth, float halfHeight, float z) {
        float w = (this.halfWidth / z);
        if (x + halfWidth < Camera.instance.x - w) {
            // To the left outside screen bounds, no need to render.
            return false;
        } else if (x - halfWidth > Camera.instance.x + w) {
            // to the right outside screen bounds, no need to render.
            return false;
        }
        float h = (this.halfHeight / z);
        if (y + halfHeight < Camera.instance.y - h) {
            // To the bottom outside screen bounds, no need to render.
            return false;
        } else if (y - halfHeight > Camera.instance.y + h) {
            // To the top outside screen bounds, no need to render.
            return false;
        }
        return true;
    }

    /**
     * Treats the subject as a square of half size size; a null point is never in view.
     */
    public final boolean isInViewSized(Vector2D v, float size, float z) {
        if (v != null) {
            return isInViewSized(v.x, v.y, size, size, z);
        }
        return false;
    }
}
