/*
 * Base class for game objects. Each element holds one or more physics bodies, records collisions
 * with other elements in a small ring buffer, reacts to them through overridable hooks, and moves
 * or toggles contacts through native methods. Bodies are attached first, and then
 * createLocalBodyArray fills the bodies array that computeMass reads. Collision code fills
 * ElementCollision slots through recordCollision and recordCollisionEnd, and the collidedElement
 * hooks then apply damage to destructible partners.
 */
package com.calvotro.ro.elements;

import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.game.GameManager;
import com.calvotro.ro.log.Logger;
import com.calvotro.ro.render.graphics.TextureEntry;

public abstract class Element {
	
	public int id = -1;
	public int elementType = -1;
	public int subType = -1;
	
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	
	public float perspective = 1.0f;
	
	public Vector2D position;
	
	public int renderDepth = 0;
	
	public boolean recordCollisions = false;
	public boolean reportCollisions = false;
	public boolean reportContinuousCollisions = false;
	public int[] collisionGroups = null;
	public int maxCollisions = 3;
	private int collisionIndex = 0;
	
	public boolean sensor = false;
	
	public boolean canPickup = false;
	public int pickupPriority = -1;
	
	public boolean canTeleport = false;
	
	public boolean fixedRotation = false;
	
	public float damagePerSecond = 0;
	public boolean destructible = false;
	public boolean simulated = true;
	
	public boolean exists = true;
	public boolean visible = true;
	
	public ElementCollision[] collisions;
	
	public boolean ambientSounds = false;
	public boolean frictionAware = false;
	public boolean inheritTextureBounds = true;
	
	public Body body;
	
	public Body[] bodies;
	
	public float mass = 0f;
	
	public float area = 0.0f;
	
	public String name;
	
	private BoundedQueue bodyList;
	
	private boolean contactsDisabled = false;

	public World world;
	
	public static final int DEFAULT_BODIES = 1;
	
	/**
	 * A count of zero or less creates no body list; attach then only sets the primary body and
	 * logs a warning.
	 */
	public Element(int bodies)
	{
		if(bodies > 0)
		{
			bodyList = new BoundedQueue(bodies);
		}
	}
	
	public void attach(Body body)
	{
		// The first body attached becomes the primary body, which computeMass and moveTo use.
		if(this.body == null)
			this.body = body;
		
		if(bodyList != null)
		{
			bodyList.add(body);
			
			body.element = this;
		}
		else
		{
			Logger.warn(getClass(), "Attempt to add a body but no size was specified in constructor");
		}
	}
	
	public final void createLocalBodyArray()
	{
		// Must run after the attach calls and before computeMass, which reads this array rather
		// than the list.
		if(bodyList != null)
			bodies = bodyList.toArray(Body.class);
	}
	
	public void recordGroundCollision(float force)
	{
		recordCollision(-1, force, 0, 0, true);
	}
	
	public final void recordCollision(int id, float force, float angle, float damage)
	{
		recordCollision(id, force, angle, damage, false);
	}
	
	public final void recordCollisionEnd(int id)
	{
		// Unlike recordCollision, this returns without a warning when reporting is off, and it
		// flags only active slots that match the id.
		if(!recordCollisions || !reportCollisions)
			return;
		
		if(collisions != null)
		{
			for(ElementCollision collision : collisions)
			{
				if(collision != null && collision.active && collision.element != null && collision.element.id == id)
					collision.end = true;
			}
		}
	}
	
	public void computeMass()
	{
		mass = 0;
		
		if(bodies != null)
		{
			for(Body b : bodies)
			{
				mass += b.mass;
			}
		}
		
		// Needs an attached body; position then shares the primary body's vector.
		position = body.position;
	}
	
	private final void recordCollision(int id, float force, float angle, float damage, boolean groundCollision)
	{
		if(!recordCollisions || !reportCollisions)
		{
			Logger.warn(getClass(), "Attempt to call recordCollision on element [" + id + "] of type [" + elementType + "] but element does not have collision reporting enabled.");
			
			return;
		}
		
		ElementCollision ec = null;
		long time = GameManager.getFrameTime();
		
		// The array is sized from maxCollisions on the first record, so maxCollisions must be set
		// before collisions start.
		if(collisions == null)
			collisions = new ElementCollision[maxCollisions];
		
		for(ElementCollision collision : collisions)
		{
			if(collision != null && collision.element != null && collision.element.id == id)
			{
				ec = collision;
				break;
			}
		}
		
		// Not tracked yet: take over the next slot of the ring buffer
		if(ec == null)
		{
			// With maxCollisions 3, slots are taken in the order 0, 1, 2 and then 0 again,
			// overwriting that slot's earlier contents.
			ec = collisions[collisionIndex];
			
			// A new slot, or a reused slot that is no longer active, takes this frame's time as
			// its start time; an active slot keeps its own start time.
			if(ec == null)
			{
				ec = new ElementCollision();
				collisions[collisionIndex] = ec;
				ec.time = time;
			}
			else if(!ec.active)
			{
				ec.time = time;
			}
			
			ec.ground = groundCollision;
			
			// Ground collisions use id -1 and look up no element. Other collisions resolve the id
			// through world, so world must be set.
			if(!groundCollision)
				ec.element = world.find(id);
			
			collisionIndex = (collisionIndex + 1) % maxCollisions;
		}
		// Both found and new slots get this call's force, damage and angle, and are marked active.
		ec.active = true;
		ec.force = force;
		ec.damage = damage;
		ec.angle = angle;
	}
	
	public void collidedElementStart(ElementCollision collision, long time, long lastReportTime)
	{
		// Damage goes only to a destructible partner, and only when the damage is positive.
		if(collision.damage > 0 && collision.element.destructible)
		{
			handleCollisionDamage(collision, time, lastReportTime);
		}
	}
	
	public void collidedElementEnd(ElementCollision collision)
	{
		
	}

	public void collidedElementContinues(ElementCollision collision, long time, long lastReportTime)
	{
		if(collision.damage > 0 && collision.element.destructible)
		{
			handleCollisionDamage(collision, time, lastReportTime);
		}
	}
	
	protected void handleCollisionDamage(ElementCollision collision, long time, long interval)
	{
		// Applies the full collision damage to the other element; nothing is inflicted while this
		// element's contacts are disabled.
		if(collision.element.destructible && !contactsDisabled)
		{
			float damage = collision.damage;
			
			Logger.info(getClass(), "Collision with computed damage [" + damage + "] and original damage [" + collision.damage + "] and force [" + collision.force + "] on element [" + collision.element.id + "] of type [" + collision.element.elementType + "]");
			
			collision.element.inflictDamage(damage);
		}
	}
	
	public void collidedGround(float force)
	{
		
	}
	
	public void inflictDamage(float damage)
	{
		
	}
	
	public void onDestroy()
	{
		
	}
	
	public void disableContacts()
	{
		contactsDisabled = true;
		
		setContactsEnabled(this, false);
	}
	
	public void enableContacts()
	{
		// The native call runs only when contacts were disabled, so enabling twice makes only one
		// native call.
		if(contactsDisabled)
		{
			setContactsEnabled(this, true);
			contactsDisabled = false;
		}
	}
	
	public void reset()
	{
		// Marks the element as existing again and turns contacts back on if they were off.
		exists = true;
		
		enableContacts();
	}
	
	public final void moveTo(float x, float y)
	{
		body.position.x = x;
		body.position.y = y;
		
		// position is pointed at the body's vector, and the native moveTo then receives the same
		// coordinates.
		position = body.position;
		
		moveTo(this, x, y);
	}
	
	public void trigger(boolean on, Element element)
	{
		
	}
	
	public final void trigger(boolean on)
	{
		// Passes this element as the element that triggered.
		trigger(on, this);
	}
	
	public void onTeleport(float newX, float newY)
	{
		
	}
	
	public void setDimensionFromTexture(TextureEntry ir)
	{
		
	}
	
	public void offsetDimensionFromTexture(TextureEntry ir)
	{
		
	}
	
	public abstract float computeArea();
	
	public Vector2D getBounds()
	{
		return null;
	}
	
	public void playCollisionSound()
	{
		
	}
	
	public void playDeathSound()
	{
		
	}
	
	public void playAmbientSound(long duration)
	{
		
	}
	
	private final native void moveTo(Element el, float x, float y);
	
	private native void setContactsEnabled(Element el, boolean enable);

}
