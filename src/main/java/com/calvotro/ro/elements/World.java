/*
 * Keeps the Java side of a native physics simulation: elements are queued by addElement, merged
 * into arrays by create (through setElements), then passed to the native library with its
 * collision buffers and switch and platform links in place. After creation, step, update, action
 * and the sendUpdate and receiveUpdate methods forward the world and its element array to native
 * methods, and the native code calls back into actionCallbackStart and actionCallbackStop.
 * Elements can be looked up by name or by id. The id lookup assumes each element sits at the array
 * index equal to its id. Elements must be added before create, and create must run before
 * stepping, since step passes the elements array that create builds.
 */
package com.calvotro.ro.elements;

import com.calvotro.ro.audio.AudioSystem;
import com.calvotro.ro.collections.GameConstants;
import com.calvotro.ro.core.sequence.Sequences;
import com.calvotro.ro.core.template.ElementType;
import com.calvotro.ro.debug.DebugDraw;
import com.calvotro.ro.elements.scene.Platform;
import com.calvotro.ro.elements.scene.Switch;
import com.calvotro.ro.log.Logger;

import java.util.LinkedList;

/**
 * In reality this is not the World, just the physics simulation.
 * <br/><br/>
 * This wrapper around the native physics simulation maintains all of the Element objects for the simulation.
 * <br/><br/>
 * <b>Gravity</b>
 * <br/><br/>
 * Gravity is stored as two float values inside a vector named 'gravity'.
 * The first value is the x-axis gravity, the second the y-axis.
 */
public class World
{
    /**
     * These two counts are forwarded unchanged to the native step on every call, so changing them
     * takes effect on the next step.
     */
    public int                          positionIterationsPerStep   = GameConstants.positionIterations;
    public int                          velocityIterationsPerStep   = GameConstants.velocityIterations;
    
    /**
     * Zero is only a default; WorldBuilder overwrites both fields from the definition's ground
     * friction and bounce properties.
     */
    public float        groundFriction                  = 0f;
    public float        groundRestitution               = 0f;
    
    /**
     * Stored elements
     */
    public Element[]                    elements;
    
    /**
     * Pending elements that addElement has queued but setElements has not yet merged into elements
     * and scenery.
     */
    private LinkedList                  tmpElements                         = new LinkedList();
    private LinkedList                  tmpScenery                          = new LinkedList();
    
    /**
     * Holds a union of simulated and unsimulated elements.
     */
    public Element[]                    allElements;
    
    /**
     * Unsimulated elements within the world
     */
    public Element[]                    scenery;
    
    /**
     * Switch elements within the world
     */
    public Switch[]                     switches;
    
    /**
     * The number of switches within the world.
     */
    public int                  switchCount;

    /**
     * Vectors
     */
    
    /**
     * The 2D gravity of the world
     */
    public Vector2D                     gravity;
    
    public Vector2D                        ground;
    public Vector2D                     groundPosition;
    public Vector2D                     upperBound;
    /**
     * WorldBuilder replaces this default with the definition's scale, or GameConstants.worldScale
     * when the definition has none.
     */
    public float                        scale                           = 1f;
    
    /**
     * World object Settings
     */
    
    /**
     * Whether the world should sleep or not.
     */
    public boolean      doSleep             = true;
    
    /**
     * Debug settings.
     */
    public boolean      debug               = false;
    public DebugDraw    debugDraw           = null;

    /**
     * Adds an element to the world.  Simulated elements are given a new id.
     */
    public void addElement(Element el) {
        // Only simulated elements get an id; scenery keeps whatever id it already had, so id
        // lookups are meant for the elements array.
        if (el.simulated) {
            this.tmpElements.add(el);
            el.id = Sequences.getNextElementId();
            // The body carries the same id as its element, so native results for a body can be
            // matched back to its element.
            el.body.id = el.id;
        } else {
            this.tmpScenery.add(el);
        }
        // Both kinds get a back reference, which CharacterElement.onDeath relies on through
        // world.disable, revive and sendUpdate.
        el.world = this;
    }
    
    public void create( ) {
        
        // Pending elements must be merged first, because everything below walks this.elements.
        this.setElements();

        if (this.elements != null) {
                
            int switchIndex = 0;
                        
            // switchCount must be at least the number of elements of type SWITCH. If it is
            // not, the store into switches below fails.
            if (this.switchCount > 0) {
                this.switches = new Switch[this.switchCount];
            }
            
            for (Element e : this.elements) {
                            
                // A collision buffer is only made when both flags are set, and its size is
                // maxCollisions; with maxCollisions of 0 the array is empty.
                if (e.recordCollisions && e.reportCollisions) {
                    // Create a collision object for this element.
                    e.collisions = new ElementCollision[e.maxCollisions];
                    
                    // Initialize them.
                    for (int c = 0; c < e.collisions.length; c++) {
                        e.collisions[c] = new ElementCollision();
                        e.collisions[c].active = false;
                    }
                }

                // This runs for every element, whether or not it records collisions.
                e.createLocalBodyArray();
                
                /* Switch element */
                if (e.elementType == ElementType.SWITCH) {
                    // switchIndex only counts SWITCH elements, so with two switches they land in
                    // slots 0 and 1 in array order.
                    this.switches[switchIndex++] = (Switch)e;
                }
            }
            
            // Links are resolved after the loop, so every element already has its final id when a
            // switch looks up its activators by name.
            if (this.switchCount > 0) {
                this.setSwitches(this.elements);
            }
        }

        
        /* Create the world now */
        this.create(this,this.elements);
    }
    
    /**
     * Reset and resetNativeTime only forward to native code and rely on the element array that
     * create built.
     */
    public final void reset() {
        this.reset(this, this.elements);
    }
     
    public final void resetNativeTime() {
        this.resetNativeTime(this);
    }
        
    /**
     * Resolves the names written in switch and platform definitions into ids and object
     * references, using find(String) over the simulated elements.
     */
    private final void setSwitches(Element[] elements) {
        for (Element e : elements) {
            /* Switch element */
            if (e.elementType == ElementType.SWITCH) {
                Switch sw = (Switch)e;
                if (sw.activatorNames != null && sw.activatorNames.length > 0) {
                    
                    // The id array is sized by the number of names, not by the number that
                    // resolve.
                    sw.activatorIds = new int[sw.activatorNames.length];
                    int c = 0;
                    for (String activatorName : sw.activatorNames) {
                        Element activatorElement = this.find(activatorName);
                        if (activatorElement != null) {
                            sw.activatorIds[c++] = activatorElement.id;
                        } else {
                            Logger.warn(this.getClass(), "Switch ["+e.id+"] nominates element ["+activatorName+"] to be activated but no such element was found");
                        }
                    }
                    
                    // Slots for names that were not found are filled with -1 at the end. For
                    // example, names [a, b, c] with b missing give [id of a, id of c, -1].
                    for (; c < sw.activatorIds.length; ) {
                        sw.activatorIds[c++] = -1;
                    }
                }
                
                // An unresolved required name only logs a warning; requiresElement and
                // requiredElementId keep their earlier values.
                if (sw.requiresName != null) {
                    Element re = this.find(sw.requiresName);
                    if (re != null) {
                        sw.requiresElement = re;
                        sw.requiredElementId = re.id;
                    } else {
                        Logger.warn(this.getClass(), "Switch requires element ["+sw.requiresName+"] but failed to find it!");
                    }
                } 
            /* Platform element */
            } else if (e.elementType == ElementType.PLATFORM) {
                Platform p = (Platform)e;
                // A blank or all-whitespace name means the platform is not bound to any switch.
                if (p.boundToSwitchName != null && p.boundToSwitchName.trim().length() > 0) {
                    Element re = this.find(p.boundToSwitchName);
                    if (re != null && re instanceof Switch) {
                        // This is only logged as an error; the platform is still bound below.
                        if (!p.oscillate && !p.reportArrival) {
                            Logger.error(this.getClass(), "Platform ["+p.name+"] is bound to switch ["+re.id+"] but does not have reportArrival enabled");
                        }
                        p.boundToSwitch = (Switch)re;
                    } else {
                        Logger.warn(this.getClass(), "Element requires switch element ["+p.boundToSwitchName+"] but failed to find it!");
                    }
                }
            } 
        }
        
    }
    
    /**
     * Step, action and the single-element sendUpdate are synchronized on this world, so they never
     * overlap with each other or with the action callbacks.
     */
    public synchronized void step(long milliseconds) {
        step(this, this.elements, milliseconds, positionIterationsPerStep, velocityIterationsPerStep);
    }
    
    /**
     * Updates the elements with the physics state.
     */
    public void update() {
        update(this, elements);
    }
    
    public synchronized void sendUpdate(Element e) {
        sendUpdate(this, e);
    }
    
    public void receiveUpdate(Element e) {
        receiveUpdate(this, e);
    }
    
    public void sendUpdate() {
        sendWorld(this);
    }
    
    public void receiveUpdate() {
        receiveWorld(this);
    }

    /**
     * The id selects an action in native code. When the action begins or ends, native code can
     * call actionCallbackStart or actionCallbackStop with an id.
     */
    public synchronized void action(int id, float xcomponent, float ycomponent, int direction) {
        action(this, id, xcomponent, ycomponent, direction);
    }
    
    public synchronized void actionCallbackStart(int id) {
        switch (id) {
            /* Flip gravity */
            case 20:
                // Negating flips the sign, so a y gravity of -9.8 becomes 9.8. Stop negates it
                // again, so start and stop must come in pairs to restore the original gravity.
                this.gravity.y = this.gravity.y*-1;
                AudioSystem.instance.playSoundById(AudioSystem.POWER_REVERSE_GRAVITY_START);
                break;
            default:
                break;
        }
    }
    
    public synchronized void actionCallbackStop(int id) {
        switch (id) {
            /* Flip gravity back */
            case 20:
                // This undoes the negation made in actionCallbackStart for the same id.
                this.gravity.y = this.gravity.y*-1;
                AudioSystem.instance.playSoundById(AudioSystem.POWER_REVERSE_GRAVITY_STOP);
                break;
            default:
                break;
        }
    }
	
    public void destroy() {
        // The native teardown gets the array before the references below are cleared.
        destroy(this, elements);
        
        /* Remove all references */
        if (this.elements != null) {
            
            // Each slot is cleared before the array itself is dropped, so code that still holds
            // the array sees nulls rather than old elements.
            for (int i = 0; i < this.elements.length; i++) {
                this.elements[i] = null;
            }
            
            if (this.tmpElements != null) {
                this.tmpElements.clear();
            }
    
            this.elements = null;
        }    
    }
    
    public void            setElements() {
        if (this.tmpElements != null) 
        {
            if (this.elements != null) 
            {
                // When elements already exist, newly queued ones are added after the existing
                // entries instead of replacing them. For example, 3 existing and 2 queued give an
                // array of 5.
                Element[] newElements = (Element[]) this.tmpElements.toArray(new Element[this.tmpElements.size()]);
                
                /* Join two arrays */
                Element[] combined =  new Element[newElements.length+this.elements.length];
                System.arraycopy(this.elements, 0, combined, 0, this.elements.length);
                System.arraycopy(newElements, 0, combined, this.elements.length, newElements.length);
                this.elements = combined;
            } 
            else 
            {
                this.elements = (Element[]) this.tmpElements.toArray(new Element[this.tmpElements.size()]);
            }
            
            this.sortElements(this.elements);
            
            // Clearing the queue keeps a later call from adding the same elements twice.
            this.tmpElements.clear();
        } 
        else 
        {
            this.elements = null;
        }
        
        if (this.tmpScenery != null) {
            
            if (this.scenery != null) {
                Element[] newScenery = (Element[]) this.tmpScenery.toArray(new Element[this.tmpScenery.size()]);
                
                /* Join two arrays */
                Element[] combined =  new Element[newScenery.length+this.scenery.length];
                System.arraycopy(this.scenery, 0, combined, 0, this.scenery.length);
                System.arraycopy(newScenery, 0, combined, this.scenery.length, newScenery.length);
                this.scenery = combined;
            } else {
                this.scenery = (Element[]) this.tmpScenery.toArray(new Element[this.tmpScenery.size()]);
            }
            
            this.tmpScenery.clear();
            
        } else {
            this.scenery = null;
        }
        
        // allElements holds simulated elements first and then scenery, and it is only rebuilt when
        // both arrays exist.
        if (this.elements != null && this.scenery != null) {
            this.allElements = new Element[this.elements.length+this.scenery.length];
            System.arraycopy(this.elements, 0, this.allElements, 0, this.elements.length);
            System.arraycopy(this.scenery, 0, this.allElements, this.elements.length, this.scenery.length);
        }
        
    }    
    
    private void sortElements(Element[] elements) {
        if (elements != null) {
            
            /* Maximum id */
            int last = -1;
            for (Element e : elements) {
                if (e != null) {
                    if (e.id > last) {
                        last = e.id;
                    }
                }
            }
            
            Element[] newArray = new Element[last+1];
            for (int i=0;i<elements.length;i++) {
                Element e = elements[i];
                newArray[e.id] = e;
            }
        }
    }
    
    /**
     * ACCESSOR METHODS FOR ELEMENT IN THE WORLD.
     */
    
    public Element find(String name) {
        // Only simulated elements are searched, and the first element whose name matches is
        // returned. Scenery is never found by name.
        for (Element e : this.elements) {
            if (e.name != null) {
                if (e.name.equals(name)) {
                    return e;
                }
            }
        }
        return null;
    }
    
    /* Looks up by id, expecting the element array to be indexed by id; falls back to a linear search. */
    public Element find(int id) {
        return findFast(id);   
    }
    
    public void disable(Element e) {
        destroyElement(e);
        e.exists = false;
    }
    public void revive(Element e) {
        reviveElement(e);
        e.exists = true;
    }
    
    /**
     * The fast path trusts elements[id] only when that element's id equals id. A gap, a mismatch
     * or an out-of-range id logs a warning and falls back to a linear scan.
     */
    private Element findFast(int id) {
        if (this.elements != null) {
            
            // A negative id fails this check too, so it goes to the slow scan, which returns null
            // unless some element has that id.
            if (id >= 0 && this.elements.length > id) {
                Element e = this.elements[id];
                if (e != null) {
                    if (e.id == id) {
                        return e;
                    } else {
                        Logger.warn(this.getClass(), "Element in array index ["+id+"].  Found but has id ["+e.id+"].  Returning slow match");
                        return findSlow(id);
                    }
                } else {
                    Logger.warn(this.getClass(), "NULL found in array index ["+id+"].  Returning slow match");
                    return findSlow(id);
                }
            } else {
                Logger.warn(this.getClass(), "Element array cannot contain id ["+id+"].  Array may not be sorted?.  Returning slow match");
                return findSlow(id);
            }
            
        } else {
            return null;
        }
    }
    
    /**
     * This scan costs time in proportion to the number of elements. It is reached only through
     * findFast, after the elements array has been checked as non-null.
     */
    private Element findSlow(int id) {
        for (Element e : this.elements) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }
    /***
     * JNI.
     */
    private native void create(World w, Element[] elements);
    /**
     * Each native method gets this world and, where listed, its current element array. Native code
     * can then read the World fields and call back into its public methods.
     */
    private native void reset(World w, Element[] elements);
    private native void resetNativeTime(World w);
    private native void step(World w, Element[] elements, long milliseconds, int positionIterations, int velocityIterations);
    private native void update(World w, Element[] elements);
    private native void action(World w, int id, float xcomponent, float ycomponent, int direction);
    private native void destroy(World w, Element[] elements);

    private native void destroyElement(Element e);
    private native void reviveElement(Element e);
    
    public native void disableContactCallbacks();
    public native void enableContactCallbacks();
    
    private native void sendUpdate(World w, Element e);
    private native void receiveUpdate(World w, Element e);
    
    private native void sendWorld(World w);
    private native void receiveWorld(World w);
    
    static {
        // The static block runs when World is first initialized, so the native library is loaded
        // before any native method can be called.
        System.loadLibrary("Odyssey");
    }

}
