/*
 * A Definition for world properties that adds no members beyond its own serialVersionUID.
 */
package com.calvotro.ro.core.template;

public class WorldDefinition extends Definition implements IWorldKeys {
	private static final long serialVersionUID = -7667959360579997210L;
}
