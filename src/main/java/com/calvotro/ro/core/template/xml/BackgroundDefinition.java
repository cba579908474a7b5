/*
 * Holds a background's name and a tile flag as plain public fields, with no behaviour.
 */
package com.calvotro.ro.core.template.xml;

/**
 * Simple representation of a single background definition
 */
public final class BackgroundDefinition {

	public String name;
	public boolean tile;
}
