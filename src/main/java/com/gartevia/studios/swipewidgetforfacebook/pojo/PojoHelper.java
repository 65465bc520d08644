/*
 * Turns fetched Facebook pages into MessageThread and Notification lists, then stores them and
 * refreshes the widgets. parseThreads cuts the mobile messages page into thread chunks and hands
 * each chunk to private helpers. Each helper splits the chunk again on a marker and reads a fixed
 * position. parseMbasicThreads and parseNotifications read page elements with CSS selectors
 * instead. Each public parser saves its whole list through Preferences before the WidgetUpdater
 * calls, so every call replaces the stored data, even with an empty list.
 */
package com.gartevia.studios.swipewidgetforfacebook.pojo;

import android.content.Context;
import android.text.Html;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.widget.WidgetUpdater;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PojoHelper {


	/**
	 * Reads sub-segment 2 from the first "<strong>" up to "<span>" if present, else up to
	 * "</strong>", so "<strong>Ann</strong> hi" yields "Ann".
	 */
	private static String parseName(String part) {
		part = unescapeHtml(splitSegment(part, 2));

		part = part.substring(part.indexOf("<strong>"));
		if (part.contains("<span>"))
			part = part.substring(0, part.indexOf("<span>")).replace("<strong>", "");
		else
			part = part.substring(0, part.indexOf("</strong>")).replace("<strong>", "");

		return part;
	}

    /**
     * Index 0 holds the thread id, 1 the avatar, 2 the name and text, and 3 the timestamp. A chunk
     * with fewer pieces throws ArrayIndexOutOfBoundsException.
     */
    private static String splitSegment(String raw, int index) {
        return raw.split("_5xu4")[index];
    }

	/**
	 * Reads the three h3 elements of each table.bo as name, text and time in that order, so a row
	 * with fewer than three throws.
	 */
	public static ArrayList<MessageThread> parseMbasicThreads(Context context,Document doc) {
		org.jsoup.select.Elements threads = doc.select("table.bo");

		ArrayList<MessageThread> messageThreads = new ArrayList<>();
		for(Element rawThread: threads) {
			MessageThread thread = new MessageThread();
			thread.setName(rawThread.select("h3").first().text());
			thread.setText(rawThread.select("h3").get(1).text());
			thread.setTime(rawThread.select("h3").get(2).text());
			thread.setAvatarUrl(null);
			// The unread test is a plain substring check on the row's class attribute.
			thread.setUnread(rawThread.className().contains("e"));
			thread.setLink("https://mbasic.facebook.com" + rawThread.select("a").first().attr("href"));
			messageThreads.add(thread);
		}
		Preferences.saveUserMessages(context, messageThreads);
		WidgetUpdater.refreshMessages(context);
		WidgetUpdater.refreshWidgets(context);

		return messageThreads;
	}

	/**
	 * A null element throws on the first select; callers catch that.
	 */
	public static ArrayList<Notification> parseNotifications(Context context, Element el) {
		org.jsoup.select.Elements divs = el.select("div.touchable-notification");

		ArrayList<Notification> notifs = new ArrayList<>();
		for(Element div: divs){
			Notification notif = new Notification();
			String nameRaw = div.select("span.mfss.fcg").text();
			notif.setName(nameRaw);
			// The text is the whole div text with the name removed, so it keeps whatever else the
			// div shows.
			notif.setText(div.text().replace(nameRaw, ""));
			String imgRaw = div.select("i.img.l.profpic").attr("style");
			String avatarUrl = null;
			try{
				avatarUrl = imgRaw.substring(imgRaw.indexOf("https://"), imgRaw.indexOf(")")).replace("\"", "");
			} catch (Exception e){
				// no usable profile picture, avatar stays null
			}
			notif.setAvatarUrl(avatarUrl);
			String link = div.select("a.touchable").attr("href");
			notif.setLink(link);
			// Read items are recognised by an "aclb" class on the parent, not on the div itself.
			notif.setUnread(!div.parent().className().contains("aclb"));
			notifs.add(notif);

		}

		Preferences.saveUserNotifications(context, notifs);
		WidgetUpdater.refreshNotifications(context);
		WidgetUpdater.refreshWidgets(context);

		return notifs;
	}


	/**
	 * The +1 skips only one character of the "url&quot;" marker. The final cut at "https" removes
	 * the rest, and "&amp;" is restored to "&" so query strings stay valid.
	 */
	private static String parseAvatarUrl(String part) {
		part = splitSegment(part, 1);

		part = part.substring(part.lastIndexOf("url&quot;")+1, part.indexOf("&quot;)"))
				.replace("\\", "")
				.replace("\"", "")
				.replace("&amp;", "&");

		part = part.substring(part.indexOf("https"));
		return part;
	}


	/**
	 * Throws if "threadlist_rows" is missing, because indexOf gives -1 and substring(-1) fails.
	 */
	public static ArrayList<MessageThread> parseThreads(Context context,Document doc) {

		String text = Html.fromHtml(doc.html()).toString();
		text = text.substring(text.indexOf("threadlist_rows"));
		// Chunk 0 is the text before the first thread marker, which is why the loop skips i == 0.
		String[] threads = text.split("_55wp");
		ArrayList<MessageThread> messageThreads = new ArrayList<>();

		for(int i=0; i<threads.length; i++){

			if(i > 0){
				MessageThread thread = new MessageThread();
				String part = threads[i];
				thread.setName(parseName(part));
				thread.setAvatarUrl(parseAvatarUrl(part));
				thread.setText(parseText(part));
				thread.setFbid(parseThreadId(part));
				thread.setTime(parseTimestamp(part));

				thread.setUnread(!part.contains("aclb"));
                
                messageThreads.add(thread);
			}
		}

		Preferences.saveUserMessages(context, messageThreads);
		WidgetUpdater.refreshMessages(context);
		WidgetUpdater.refreshWidgets(context);
		return messageThreads;
	}

	/**
	 * On any exception the stack trace is printed and the input comes back unchanged.
	 */
	private static String unescapeHtml(String value) {
		try{
			value = org.apache.commons.lang3.StringEscapeUtils.unescapeHtml4(value);
		} catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * For 'timestamp">5 min</abbr>' this strips the marker and stops at the first "<", giving "5
	 * min".
	 */
	private static String parseTimestamp(String part) {
		part = unescapeHtml(splitSegment(part, 3));
		part = part.substring(part.indexOf("timestamp\">")).replace("timestamp\">", "");
		return part.substring(0, part.indexOf("<"));
	}

	private static String parseText(String part) {
		part = unescapeHtml(splitSegment(part, 2));
		
		// Newlines become <br/> so that Html.fromHtml keeps them as line breaks instead of
		// collapsing them to spaces.
		part = part.substring(part.indexOf("<span"), part.lastIndexOf("</span>"))
				.replace("\n", "<br/>");

		String result = Html.fromHtml(part).toString();
		String systemSep = System.getProperty("line.separator");

		if(result.endsWith(systemSep)){
			// Drops one character per pass while the text ends with the separator, which removes
			// every trailing "\n" on systems using a single-character separator.
			while(result.endsWith(systemSep)){
				result = result.substring(0, result.length()-1);
			}
		}


		return result;
	}
	
	/**
	 * The first form reads up to an escaped quote after "other_user_fbid_thread_fbid_". The second
	 * takes the text between "other_user_fbid_" and "thread_fbid", so
	 * "other_user_fbid_123thread_fbid" gives "123".
	 */
	private static String parseThreadId(String part) {
		part = splitSegment(part, 0);
		String threadId;

		// Two forms of the thread id marker are handled
		if(part.contains("other_user_fbid_thread_fbid_")){
			threadId = part.substring(part.indexOf("other_user_fbid_thread_fbid_"))
					.replace("other_user_fbid_thread_fbid_", "");
			threadId = threadId.substring(0, threadId.indexOf("\\\""));
		} else {
			threadId = part.substring(part.indexOf("other_user_fbid_"),
					part.indexOf("thread_fbid"))
					.replace("other_user_fbid_", "")
					.replace("thread_fbid", "");
		}

		return threadId;
	}

}
