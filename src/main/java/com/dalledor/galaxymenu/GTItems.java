package com.dalledor.galaxymenu;

/**
 * One row of the menu: the screen it opens, named by its class, and a short title.
 */
public class GTItems {

	private String activity;

	private String name;

	public GTItems(String activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	public String getActivity() {
		return activity;
	}

	public String getName() {
		return name;
	}
}
