/*
 * Holds two Strings on one shared instance that getInstance creates on first call under a lock on
 * the class. Values set through that instance are therefore seen by every caller of getInstance.
 */
package com.obrevo.guest.entity;

public class GirlFriend {
	private static GirlFriend girlFriend;
	private String name;
	private String wantSay;

	public static GirlFriend getInstance() {
		if (girlFriend == null) {
			synchronized (GirlFriend.class) {
				if (girlFriend == null){
					girlFriend = new GirlFriend();
				}
			}
		}
		return girlFriend;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWantSay() {
		return wantSay;
	}

	public void setWantSay(String wantSay) {
		this.wantSay = wantSay;
	}
}
