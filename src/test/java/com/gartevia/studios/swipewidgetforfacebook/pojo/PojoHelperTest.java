/*
 * Tests PojoHelper's parsing of one message thread row, and MessageThread.getUrl. The row is HTML
 * with backslash-escaped quotes and slashes, escaped again into the text of a page. Parsing
 * returns the threads and also stores them in Preferences. getUrl picks its address form from the
 * saved messaging client.
 */
package com.gartevia.studios.swipewidgetforfacebook.pojo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PojoHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void threadRowWithTheSecondIdFormAndANameSpan() {
        // The data-id holds the id between other_user_fbid_ and thread_fbid. The name is the
        // strong text without its span, and the span text becomes the thread text.
        String row = "threadlist_rows<div class=\\\"_55wp aclb\\\"><a data-id=\\\"other_user_fbid_456thread_fbid\\\">"
                + "<div class=\\\"_5xu4\\\"><i style=\\\"url&quot;https:\\/\\/x.example\\/a.png?s=1&amp;t=2&quot;)\\\"></i></div>"
                + "<div class=\\\"_5xu4\\\"><strong>Ann &amp; Bo<span>(2)</span></strong></div>"
                + "<div class=\\\"_5xu4\\\"><abbr class=\"timestamp\">Mon</abbr></div></a></div>";
        // Makes the row reach the parser as text inside a div rather than as elements. & is
        // replaced first, so the entities added for < and > are not escaped twice.
        String page = "<div>" + row.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</div>";
        List<MessageThread> threads = PojoHelper.parseThreads(app, Jsoup.parse(page));
        MessageThread thread = threads.get(0);
        assertEquals("456", thread.getFbid());
        assertEquals("Ann & Bo", thread.getName());
        assertEquals("(2)", thread.getText());
        assertEquals("https://x.example/a.png?s=1&t=2", thread.getAvatarUrl());
        assertEquals("Mon", thread.getTime());
        // The row has no unread mark, so unread is false.
        assertEquals(false, thread.getUnread());
        // Parsing also saves the thread list.
        assertEquals(1, Preferences.getUserMessages(app).size());
    }

    @Test
    public void threadAddressFollowsTheClient() {
        MessageThread thread = new MessageThread();
        thread.setFbid("9");
        thread.setLink("https://mbasic.facebook.com/messages/read/?tid=9");
        // With client 0 the address is built from the fbid. With client 1 the saved link is used,
        // and with no link the fbid form is used again.
        assertEquals("https://mobile.facebook.com/messages/read/?fbid=9", thread.getUrl(app));
        Preferences.saveMessagingClient(app, 1);
        assertEquals("https://mbasic.facebook.com/messages/read/?tid=9", thread.getUrl(app));
        thread.setLink(null);
        assertEquals("https://mobile.facebook.com/messages/read/?fbid=9", thread.getUrl(app));
    }
}
