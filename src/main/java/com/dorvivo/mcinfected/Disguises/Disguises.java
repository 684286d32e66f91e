/*
 * Abstract base for a named disguise type whose subclasses apply, test and remove it on an
 * IPlayer; getDisguises returns the disguiseList field itself, so callers can edit it.
 */
package com.dorvivo.mcinfected.Disguises;

import com.dorvivo.mcinfected.IPlayers.IPlayer;

import java.util.ArrayList;

public abstract class Disguises {

	public ArrayList<String> disguiseList = new ArrayList<String>();
	private String name;

	public Disguises(String name) {
		this.name = name;
	}

	public abstract void disguise(IPlayer player);

	public ArrayList<String> getDisguises() {
		return disguiseList;
	}

	public String getName() {
		return name;
	}

	public abstract boolean isDisguised(IPlayer player);

	public abstract void unDisguise(IPlayer player);

}
