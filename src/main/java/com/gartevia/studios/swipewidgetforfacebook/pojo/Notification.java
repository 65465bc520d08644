/*
 * Holds one parsed notification: name, text, avatar address, link and unread flag, with getLink
 * turning relative links into absolute ones.
 */
package com.gartevia.studios.swipewidgetforfacebook.pojo;

public class Notification {
	String name;
	String text;
	String avatarUrl;
	String link;
	Boolean unread;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setUnread(Boolean unread) {
		this.unread = unread;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		if(link.contains("http"))
			return link;
		else
			return "https://mobile.facebook.com"+link;
	}

	public void setLink(String link) {
		this.link=link;
	}

	public Boolean getUnread() {
		return unread;
	}
}
