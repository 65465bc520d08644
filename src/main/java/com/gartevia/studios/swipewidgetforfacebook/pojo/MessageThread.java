/*
 * Holds one message conversation parsed from a Facebook messages page: name, preview text, time,
 * thread id, avatar address, link and unread flag. The parsers fill it through the setters, and
 * getUrl picks the address to open from the messaging-client preference.
 */
package com.gartevia.studios.swipewidgetforfacebook.pojo;

import android.content.Context;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

public class MessageThread {

	String name;
	String text;
	String time;
	String fbid;
	String avatarUrl;
	String link;
	Boolean unread;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * Setting 1 returns the stored link when it is not null and otherwise falls back to the read
	 * page. Setting 0, and any value other than 1, always use the mobile read page for the thread
	 * id, so fbid 123 gives .../messages/read/?fbid=123.
	 */
	public String getUrl(Context context){
		String url;

		switch (Preferences.getMessagingClient(context)){
			case 0:
				url= "https://mobile.facebook.com/messages/read/?fbid="+getFbid();
				break;
			case 1:
				if(link != null)
					url = link;
				else
					url = "https://mobile.facebook.com/messages/read/?fbid="+getFbid();
				break;
			default:
				url = "https://mobile.facebook.com/messages/read/?fbid="+getFbid();
		}

		return url;
	}

	public void setUnread(Boolean unread) {
		this.unread = unread;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getFbid() {
		return fbid;
	}
	public void setFbid(String fbid) {
		this.fbid = fbid;
	}

	public Boolean getUnread() {
		return unread;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
