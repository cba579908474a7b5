package physics;

import com.calvotro.ro.elements.CircleElement;
import com.calvotro.ro.elements.Element;
import com.calvotro.ro.elements.SquareElement;
import com.calvotro.ro.elements.Vector2D;
import com.calvotro.ro.elements.World;
import com.calvotro.ro.elements.character.CharacterElement;
import com.calvotro.ro.elements.character.Enemy;
import com.calvotro.ro.elements.character.Player;
import com.calvotro.ro.elements.scene.Bonus;
import com.calvotro.ro.elements.scene.Platform;
import com.calvotro.ro.elements.scene.Portal;
import com.calvotro.ro.elements.scene.Switch;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.WorldManifold;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.dynamics.contacts.ContactEdge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the game's native physics library ("Odyssey", loaded by World), which is not in the
 * tree and cannot be had. Under Robolectric this shadow serves World's native methods (and the
 * shadows beside it those of Element, Switch and Player); jbox2d does the physics.
 * It keeps the rules the Java side only receives through callbacks: contacts, switches, bonuses,
 * portals, the player's walk, jump and picker, enemies, platforms and anti-gravity. Positions,
 * sizes and speeds are world units (pixels); the physics runs in units of w.scale pixels.
 */
@Implements(World.class)
public class ShadowWorld {
    private static final float STEP = 1f / 60f;
    private static final int ANTI_GRAVITY = 20;

    private final Object lock = new Object();
    private org.jbox2d.dynamics.World physics;
    private final Map<Element, Body> bodies = new IdentityHashMap<>();
    private float scale = 1f;
    private long lastTime;
    private boolean callbacks = true;
    private final Set<Element> silenced = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Java calls gathered while the lock is held, made once it is released. */
    private final List<Runnable> calls = new ArrayList<>();
    /** Timed switches the player stands on, with the time the contact began. */
    private final Map<Switch, Long> pressed = new HashMap<>();
    private final Map<Platform, Long> departAt = new IdentityHashMap<>();
    private final Set<Platform> moving = Collections.newSetFromMap(new IdentityHashMap<>());
    private Element announced;
    private Element held;
    private boolean jump;
    private long stopAntiGravityAt = -1;

    /**
     * Robolectric runs this empty body in place of World's static initializer, so nothing that
     * initializer would do happens under these tests.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    static ShadowWorld of(World w) {
        return w == null ? null : (ShadowWorld) Shadow.extract(w);
    }

    @Implementation
    protected void create(World w, Element[] elements) {
        synchronized (lock) {
            scale = w.scale > 0 ? w.scale : 1f;
            physics = new org.jbox2d.dynamics.World(new Vec2(w.gravity.x, w.gravity.y));
            physics.setContactListener(new Contacts());
            if (w.ground != null && w.ground.x > 0 && w.ground.y > 0) {
                BodyDef def = new BodyDef();
                def.position = physicsVector(w.groundPosition);
                FixtureDef fixture = new FixtureDef();
                fixture.shape = box(w.ground.x, w.ground.y);
                fixture.friction = w.groundFriction;
                fixture.restitution = w.groundRestitution;
                physics.createBody(def).createFixture(fixture);
            }
            bodies.clear();
            if (elements != null) {
                for (Element e : elements) {
                    if (e != null && e.body != null) {
                        addBody(e);
                    }
                }
            }
            lastTime = 0;
        }
    }

    private void addBody(Element e) {
        BodyDef def = new BodyDef();
        def.type = e.body.bodyType == 2 ? BodyType.DYNAMIC
                : e.body.bodyType == 1 ? BodyType.KINEMATIC : BodyType.STATIC;
        def.position = physicsVector(e.body.position);
        def.angle = e.body.angle;
        def.linearVelocity = physicsVector(e.body.linearVelocity);
        def.angularVelocity = e.body.angularVelocity;
        def.fixedRotation = e.fixedRotation;
        def.bullet = e.body.bullet;
        def.allowSleep = e.body.allowSleep;
        def.active = e.exists;
        def.userData = e;
        Body b = physics.createBody(def);
        b.createFixture(fixture(e, shape(e)));
        bodies.put(e, b);
    }

    private FixtureDef fixture(Element e, Shape shape) {
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = e.body.density > 0 ? e.body.density : 1f;
        fixture.friction = e.body.friction;
        fixture.restitution = e.body.restitution;
        fixture.isSensor = e.sensor;
        return fixture;
    }

    private Shape shape(Element e) {
        if (e instanceof CircleElement && ((CircleElement) e).radius > 0) {
            CircleShape circle = new CircleShape();
            circle.m_radius = ((CircleElement) e).radius / scale;
            return circle;
        }
        Vector2D d = e instanceof SquareElement ? ((SquareElement) e).dimension : null;
        return d != null && d.x > 0 && d.y > 0 ? box(d.x, d.y) : box(8f, 8f);
    }

    private PolygonShape box(float width, float height) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width / 2f / scale, height / 2f / scale);
        return shape;
    }

    private Vec2 physicsVector(Vector2D v) {
        return v == null ? new Vec2() : new Vec2(v.x / scale, v.y / scale);
    }

    @Implementation
    protected void reset(World w, Element[] elements) {
        synchronized (lock) {
            if (physics == null) {
                return;
            }
            for (Map.Entry<Element, Body> entry : bodies.entrySet()) {
                Element e = entry.getKey();
                push(e, entry.getValue());
                entry.getValue().setActive(e.exists);
            }
            pressed.clear();
            departAt.clear();
            moving.clear();
            announced = null;
            held = null;
            jump = false;
            if (stopAntiGravityAt >= 0) {
                stopAntiGravityAt = -1;
                calls.add(() -> w.actionCallbackStop(ANTI_GRAVITY));
            }
        }
        makeCalls();
    }

    @Implementation
    protected void resetNativeTime(World w) {
        synchronized (lock) {
            lastTime = 0;
        }
    }

    @Implementation
    protected void step(World w, Element[] elements, long milliseconds, int positionIterations,
            int velocityIterations) {
        synchronized (lock) {
            float dt = (milliseconds - lastTime) / 1000f;
            if (physics == null || dt <= 0) {
                return;
            }
            lastTime = milliseconds;
            physics.setGravity(new Vec2(w.gravity.x, w.gravity.y));
            for (Map.Entry<Element, Body> entry : bodies.entrySet()) {
                Element e = entry.getKey();
                Body b = entry.getValue();
                boolean active = e.exists && e != held;
                if (b.isActive() != active) {
                    b.setActive(active);
                }
                if (active && e instanceof CharacterElement) {
                    walk((CharacterElement) e, b);
                } else if (active && e instanceof Platform) {
                    movePlatform((Platform) e, b, dt);
                }
            }
            for (float left = dt; left > 1e-6f; left -= STEP) {
                physics.step(Math.min(left, STEP), velocityIterations, positionIterations);
            }
            timedSwitches();
            picker();
            if (stopAntiGravityAt >= 0 && lastTime >= stopAntiGravityAt) {
                stopAntiGravityAt = -1;
                calls.add(() -> w.actionCallbackStop(ANTI_GRAVITY));
            }
        }
        makeCalls();
    }

    /** The player walks and jumps as its direction and vertical say; an enemy walks and turns. */
    private void walk(CharacterElement c, Body b) {
        if (c.dead) {
            return;
        }
        Vec2 v = b.getLinearVelocity();
        if (c instanceof Enemy) {
            if (((Enemy) c).idle || (c.direction != CharacterElement.LEFT && c.direction != CharacterElement.RIGHT)) {
                return;
            }
            Vec2 ahead = new Vec2(c.direction == CharacterElement.LEFT ? -1 : 1, 0);
            if (touching(b, ahead, 0.7f)) {
                c.direction = c.direction == CharacterElement.LEFT ? CharacterElement.RIGHT : CharacterElement.LEFT;
            }
        } else if (!(c instanceof Player)) {
            return;
        }
        float speed = c.speed / scale;
        float vx = c.direction == CharacterElement.LEFT ? -speed : c.direction == CharacterElement.RIGHT ? speed : 0f;
        float vy = v.y;
        if (c instanceof Player && jump) {
            jump = false;
            Vec2 g = physics.getGravity();
            if (touching(b, g.length() > 0 ? g.mul(1f / g.length()) : new Vec2(0, -1), 0.5f)) {
                // Rises one and a half times the player's height.
                float height = c.dimension != null ? c.dimension.y / scale : 1f;
                vy = (float) Math.sqrt(2 * g.length() * 1.5f * height) * (g.y > 0 ? -1 : 1);
            }
        }
        b.setLinearVelocity(new Vec2(vx, vy));
        b.setAwake(true);
    }

    /** Whether the body touches something solid in the given direction. */
    private static boolean touching(Body b, Vec2 direction, float within) {
        WorldManifold manifold = new WorldManifold();
        for (ContactEdge edge = b.getContactList(); edge != null; edge = edge.next) {
            Contact contact = edge.contact;
            if (!contact.isTouching() || contact.getFixtureA().isSensor() || contact.getFixtureB().isSensor()) {
                continue;
            }
            contact.getWorldManifold(manifold);
            float sign = contact.getFixtureA().getBody() == b ? 1f : -1f;
            if (Vec2.dot(manifold.normal, direction) * sign > within) {
                return true;
            }
        }
        return false;
    }

    /** An active platform moves between its start and end at its speeds. */
    private void movePlatform(Platform p, Body b, float dt) {
        if (p.idle || p.startPosition == null || p.endPosition == null) {
            b.setLinearVelocity(new Vec2());
            return;
        }
        if (!moving.contains(p)) {
            if (lastTime < departAt.getOrDefault(p, (long) p.startDelay)) {
                b.setLinearVelocity(new Vec2());
                return;
            }
            moving.add(p);
            boolean forward = p.forward;
            if (p.reportDeparture) {
                calls.add(() -> p.onDeparture(forward));
            }
        }
        Vec2 target = physicsVector(p.forward ? p.endPosition : p.startPosition);
        Vec2 toTarget = target.sub(b.getPosition());
        float speed = (p.forward ? p.speedForward : p.speedBack) / scale;
        float distance = toTarget.length();
        if (distance < 0.01f || speed <= 0) {
            b.setTransform(target, b.getAngle());
            b.setLinearVelocity(new Vec2());
            moving.remove(p);
            boolean forward = p.forward;
            p.forward = !forward;
            departAt.put(p, lastTime + (forward ? p.returnDelay : p.forwardDelay));
            if (p.idlePending || !p.oscillate) {
                p.idlePending = false;
                p.idle = true;
            }
            if (p.reportArrival) {
                calls.add(() -> p.onArrival(forward));
            }
        } else {
            b.setLinearVelocity(toTarget.mul(Math.min(speed, distance / dt) / distance));
        }
    }

    /** A timed switch turns on once the player has stood on it for its activation time. */
    private void timedSwitches() {
        Player player = player();
        for (Switch s : new ArrayList<>(pressed.keySet())) {
            if (!requirementMet(s, player)) {
                continue;
            }
            float done = (lastTime - pressed.get(s)) / (float) s.activationTime;
            s.percentageComplete = Math.min(done, 1f);
            if (done >= 1f) {
                pressed.remove(s);
                s.percentageComplete = 0;
                calls.add(() -> s.trigger(true));
            }
        }
    }

    /**
     * With the picker active, the nearest element that can be picked up within the pickup radius
     * is announced, and taken at the next step if it is still there; releasing drops it in front.
     */
    private void picker() {
        Player p = player();
        if (p == null || p.dead || !p.exists) {
            return;
        }
        Body pb = bodies.get(p);
        if (p.pickupActive && held == null) {
            Element nearest = null;
            float radius = Math.max(p.pickupRadius, p.pickupAreaRadius) / scale;
            float best = radius * radius;
            for (Map.Entry<Element, Body> entry : bodies.entrySet()) {
                Element e = entry.getKey();
                float d = entry.getValue().getPosition().sub(pb.getPosition()).lengthSquared();
                if (e != p && e.canPickup && e.exists && d <= best) {
                    best = d;
                    nearest = e;
                }
            }
            Element target = nearest;
            if (target != null && target == announced) {
                held = target;
                announced = null;
                bodies.get(target).setActive(false);
                float x = target.body.position.x;
                float y = target.body.position.y;
                calls.add(() -> p.callbackOnPickup(target.id, x, y));
            } else if (target != null) {
                announced = target;
                float x = target.body.position.x;
                float y = target.body.position.y;
                calls.add(() -> p.callbackOnPickingUp(target.id, x, y));
            } else if (announced != null) {
                announced = null;
                calls.add(p::callbackOnPickingUpLost);
            }
        } else if (!p.pickupActive && held != null) {
            Element e = held;
            held = null;
            int side = p.direction == CharacterElement.LEFT
                    || (p.direction == CharacterElement.NONE && p.lastDirection == CharacterElement.LEFT) ? -1 : 1;
            float reach = (p.dimension != null ? p.dimension.halfX : 8f)
                    + (e instanceof SquareElement && ((SquareElement) e).dimension != null ? ((SquareElement) e).dimension.halfX : 8f) + 2f;
            float x = p.body.position.x + side * reach;
            float y = p.body.position.y;
            Body b = bodies.get(e);
            b.setTransform(new Vec2(x / scale, y / scale), 0f);
            b.setLinearVelocity(new Vec2());
            b.setActive(true);
            calls.add(() -> p.callbackOnDrop(e.id, x, y));
        }
    }

    private Player player() {
        for (Element e : bodies.keySet()) {
            if (e instanceof Player) {
                return (Player) e;
            }
        }
        return null;
    }

    private static boolean requirementMet(Switch s, Player player) {
        return s.requiredElementId == -1 || (player != null && player.holdingElement != null
                && player.holdingElement.id == s.requiredElementId);
    }

    private void makeCalls() {
        List<Runnable> now;
        synchronized (lock) {
            now = new ArrayList<>(calls);
            calls.clear();
        }
        for (Runnable call : now) {
            call.run();
        }
    }

    @Implementation
    protected void update(World w, Element[] elements) {
        synchronized (lock) {
            for (Map.Entry<Element, Body> entry : bodies.entrySet()) {
                pull(entry.getKey(), entry.getValue());
            }
        }
    }

    private void pull(Element e, Body b) {
        Vec2 p = b.getPosition();
        Vec2 v = b.getLinearVelocity();
        e.body.position.set(p.x * scale, p.y * scale);
        if (e.body.linearVelocity == null) {
            e.body.linearVelocity = new Vector2D();
        }
        e.body.linearVelocity.set(v.x * scale, v.y * scale);
        e.body.angle = b.getAngle();
        e.body.angularVelocity = b.getAngularVelocity();
        e.body.mass = b.getMass();
        e.body.sleep = !b.isAwake();
    }

    private void push(Element e, Body b) {
        b.setTransform(physicsVector(e.body.position), e.body.angle);
        b.setLinearVelocity(physicsVector(e.body.linearVelocity));
        b.setAngularVelocity(e.body.angularVelocity);
        b.setAwake(true);
    }

    @Implementation
    protected void action(World w, int id, float xcomponent, float ycomponent, int direction) {
        boolean start;
        synchronized (lock) {
            if (id != ANTI_GRAVITY) {
                return;
            }
            // A second start while one runs only moves its end.
            start = stopAntiGravityAt < 0;
            stopAntiGravityAt = direction > 0 ? lastTime + direction : Long.MAX_VALUE;
        }
        if (start) {
            w.actionCallbackStart(ANTI_GRAVITY);
        }
    }

    @Implementation
    protected void destroy(World w, Element[] elements) {
        synchronized (lock) {
            physics = null;
            bodies.clear();
            pressed.clear();
            departAt.clear();
            moving.clear();
            calls.clear();
            announced = null;
            held = null;
            stopAntiGravityAt = -1;
        }
    }

    @Implementation
    protected void destroyElement(Element e) {
        setActive(e, false);
    }

    @Implementation
    protected void reviveElement(Element e) {
        setActive(e, true);
    }

    private void setActive(Element e, boolean active) {
        synchronized (lock) {
            Body b = bodies.get(e);
            if (b != null) {
                b.setActive(active);
            }
        }
    }

    @Implementation
    public void disableContactCallbacks() {
        callbacks = false;
    }

    @Implementation
    public void enableContactCallbacks() {
        callbacks = true;
    }

    @Implementation
    protected void sendUpdate(World w, Element e) {
        synchronized (lock) {
            Body b = bodies.get(e);
            if (b != null) {
                push(e, b);
            }
            if (e instanceof Player && ((Player) e).vertical == CharacterElement.UP) {
                jump = true;
            }
        }
    }

    void moveTo(Element e, float x, float y) {
        synchronized (lock) {
            Body b = bodies.get(e);
            if (b != null) {
                b.setTransform(new Vec2(x / scale, y / scale), b.getAngle());
                b.setAwake(true);
            }
        }
    }

    void setContactsEnabled(Element e, boolean enable) {
        synchronized (lock) {
            if (enable) {
                silenced.remove(e);
            } else {
                silenced.add(e);
            }
        }
    }

    void deactivate(Switch s) {
        synchronized (lock) {
            pressed.remove(s);
        }
    }

    void clearPicker(Player p) {
        synchronized (lock) {
            held = null;
            announced = null;
        }
    }

    /** Turns jbox2d's contacts into the Java side's reports and the rules that rest on them. */
    private final class Contacts implements ContactListener {
        private final WorldManifold manifold = new WorldManifold();

        @Override
        public void beginContact(Contact contact) {
            Element a = (Element) contact.getFixtureA().getBody().getUserData();
            Element b = (Element) contact.getFixtureB().getBody().getUserData();
            contact.getWorldManifold(manifold);
            Vec2 normal = manifold.normal.clone();
            Vec2 relative = contact.getFixtureB().getBody().getLinearVelocity()
                    .sub(contact.getFixtureA().getBody().getLinearVelocity());
            float force = Math.abs(Vec2.dot(relative, normal));
            if (callbacks) {
                if (a == null || b == null) {
                    Element e = a == null ? b : a;
                    if (reports(e, null)) {
                        calls.add(() -> e.recordGroundCollision(force));
                    }
                } else {
                    report(a, b, force, (float) Math.atan2(normal.y, normal.x));
                    report(b, a, force, (float) Math.atan2(-normal.y, -normal.x));
                }
            }
            if (a != null && b != null) {
                touched(a, b);
                touched(b, a);
            }
        }

        private void report(Element e, Element other, float force, float angle) {
            if (reports(e, other) && !silenced.contains(other)) {
                calls.add(() -> e.recordCollision(other.id, force, angle, e.damagePerSecond));
            }
        }

        /** Whether e reports contacts, with other if given. */
        private boolean reports(Element e, Element other) {
            if (!e.recordCollisions || !e.reportCollisions || e.collisions == null
                    || e.collisions.length == 0 || silenced.contains(e)) {
                return false;
            }
            if (other == null || e.collisionGroups == null) {
                return true;
            }
            for (int group : e.collisionGroups) {
                if (group == other.elementType) {
                    return true;
                }
            }
            return false;
        }

        /** What the player or a teleportable element touching e sets off. */
        private void touched(Element e, Element toucher) {
            if (e instanceof Portal && ((Portal) e).active && (toucher instanceof Player || toucher.canTeleport)) {
                Portal portal = (Portal) e;
                calls.add(() -> teleport(portal, toucher));
            } else if (!(toucher instanceof Player) || !e.exists) {
                return;
            } else if (e instanceof Bonus) {
                calls.add(() -> e.trigger(true));
            } else if (e instanceof Switch) {
                Switch s = (Switch) e;
                if (!requirementMet(s, (Player) toucher)) {
                    calls.add(() -> triggerFail(s));
                } else if (s.timedActivation && s.activationTime > 0) {
                    pressed.putIfAbsent(s, lastTime);
                } else {
                    calls.add(() -> s.trigger(true));
                }
            }
        }

        @Override
        public void endContact(Contact contact) {
            Element a = (Element) contact.getFixtureA().getBody().getUserData();
            Element b = (Element) contact.getFixtureB().getBody().getUserData();
            if (a == null || b == null) {
                return;
            }
            ended(a, b);
            ended(b, a);
        }

        private void ended(Element e, Element other) {
            if (e instanceof Switch && other instanceof Player && pressed.remove(e) != null) {
                ((Switch) e).percentageComplete = 0;
            }
            if (e.recordCollisions && e.reportCollisions && e.collisions != null) {
                calls.add(() -> e.recordCollisionEnd(other.id));
            }
        }

        @Override
        public void preSolve(Contact contact, Manifold oldManifold) {
        }

        @Override
        public void postSolve(Contact contact, ContactImpulse impulse) {
        }
    }

    /** An active portal moves what touches it to its teleport point. */
    private void teleport(Portal portal, Element e) {
        synchronized (lock) {
            Body b = bodies.get(e);
            if (b == null) {
                return;
            }
            b.setTransform(new Vec2(portal.teleportX / scale, portal.teleportY / scale),
                    portal.zeroAngle ? 0f : b.getAngle());
            if (portal.zeroVelocity) {
                b.setLinearVelocity(new Vec2());
                b.setAngularVelocity(0f);
            }
            pull(e, b);
        }
        e.onTeleport(portal.teleportX, portal.teleportY);
    }

    private static void triggerFail(Switch s) {
        try {
            Method fail = Switch.class.getDeclaredMethod("triggerFail");
            fail.setAccessible(true);
            fail.invoke(s);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
