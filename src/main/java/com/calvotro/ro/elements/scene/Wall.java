package com.calvotro.ro.elements.scene;

public class Wall extends Box {
	public Wall() {
		super();
		elementType = 7;
	}
}
