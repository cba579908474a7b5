package com.calvotro.ro.elements.scene;

public class SceneryElement extends Box {
	public SceneryElement() {
		this.elementType = 20;
	}
}
