/*
 * Tests the game's chat menu and its VIP pay request inside LoongActivity, firing events at
 * widgets in the shared UIPanel's container list. Each test reads the byte segments GameServer
 * received and checks the header bytes and fields. setUp builds a fresh activity, takes the panel
 * from CommonComponent and drains GameServer's queue, so each test sees only what it sent itself.
 */
package com.galvoria.loong;

import static com.galvoria.newui.GridMenuItem.STYLE_INVISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.braveren.android.sdk.ui.SdkTestCase;
import com.galvoria.loong.baidu.BaiduDuoKuHelper;
import com.galvoria.loong.common.CommonComponent;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.net.GameServer;
import com.talritia.dntg.cgwan.R;
import com.talritia.loong.ui.UIContainer;
import com.talritia.loong.ui.UIPanel;
import com.talritia.loong.ui.activity.BugFeedBackActivity;
import com.talritia.loong.ui.widget.Event;
import com.talritia.loong.ui.widget.Widget;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LoongActivityTest extends SdkTestCase { // its agent's SDK init talks to the SDK server
    private LoongActivity activity;
    private UIPanel panel;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoongActivity.class).setup().get();
        // The panel is read after the activity is built.
        panel = CommonComponent.getUIPanel();
        GameServer.takeReceived(); // the server keeps what earlier tests sent
    }

    /** Presses the chat item of the game's menu; the chat form is then on top. */
    private UIContainer openChat() {
        activity.menu[0].press();
        return top();
    }

    private UIContainer top() {
        // The last container in the list is on top; an empty list makes get throw.
        return panel.uis.get(panel.uis.size() - 1);
    }

    private static void fire(UIContainer con, String widget, int event, int eventX) {
        con.findWidget(widget).fireEvent(new Event(event, eventX));
    }

    private String lastMessage() {
        // The text of the most recent message dialog.
        return panel.messageDialogs.get(panel.messageDialogs.size() - 1).text;
    }

    /** The one segment the game server got since the last take: type, subtype and dstId read. */
    private static DataInputStream onlySegment(int type, int subType, int dstId) throws IOException {
        // Taking the segments drains the queue, so a later take sees only newer ones.
        List<byte[]> got = GameServer.takeReceived();
        assertEquals(1, got.size());
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(got.get(0)));
        // readByte is signed, so this comparison holds only for types up to 127, such as 55 and
        // 16.
        assertEquals(type, in.readByte());
        assertEquals(subType, in.readByte());
        // The int is read big-endian, as DataInputStream always reads.
        assertEquals(dstId, in.readInt());
        return in;
    }

    private static boolean visible(UIContainer con, String widget) {
        // A widget is visible when its STYLE_INVISIBLE bit is clear.
        return (con.findWidget(widget).style & STYLE_INVISIBLE) == 0;
    }

    @Test
    public void chatSendsAPublicMessageAndItsButtonsWork() throws IOException {
        UIContainer chat = openChat();
        assertEquals(1, panel.uis.size());
        String[][] buttons = { { "btnSend", "chat_send", "chat_sendx" }, { "btnBag", "chat_bag", "chat_bagx" },
                { "btnBiaoqing", "chat_biaoqing", "chat_biaoqingx" }, { "exit", "cha", "cha_anxia" },
                { "btnBug", "bug_first", "bug_down" } };
        for (String[] b : buttons) {
            // After event 32768 the image must be the third name, and after 32769 the second.
            fire(chat, b[0], 32768, 0);
            assertEquals(b[2], chat.findWidget(b[0]).image);
            fire(chat, b[0], 32769, 0);
            assertEquals(b[1], chat.findWidget(b[0]).image);
        }

        // Event 8 with x 0 keeps the general input, whereas x 1 in the next test shows the name
        // fields.
        fire(chat, "yeqian", 8, 0);
        chat.findWidget("input").setTitle("hello all");
        fire(chat, "btnSend", 3, 0);
        // Sending clears the input.
        assertEquals("", chat.findWidget("input").getTitle());
        DataInputStream in = onlySegment(55, 2, 0);
        // After the header comes an int that must be -9999, then an empty string, then the text.
        assertEquals(-9999, in.readInt());
        assertEquals("", in.readUTF());
        assertEquals("hello all", in.readUTF());

        fire(chat, "btnBag", 3, 0);
        // The bag button puts a second container on top of the chat.
        assertEquals(2, panel.uis.size());
        assertNotSame(chat, top());

        fire(chat, "btnBug", 3, 0);
        assertEquals(BugFeedBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        fire(chat, "exit", 3, 0);
        // exit removes the chat container from the panel.
        assertFalse(panel.uis.contains(chat));
    }

    @Test
    public void privateTabShowsTheNameFieldsAndRefusesAMessageWithoutAName() throws IOException {
        UIContainer chat = openChat();
        assertFalse(visible(chat, "inputName"));
        // x 1 on the tab shows the private name and text fields and hides the general input.
        fire(chat, "yeqian", 8, 1);
        assertTrue(visible(chat, "inputName") && visible(chat, "inputtalk") && visible(chat, "lblyou"));
        assertFalse(visible(chat, "input"));

        chat.findWidget("inputtalk").setTitle("psst");
        fire(chat, "btnSend", 3, 0);
        // Without a name, the message comes from a string resource, the text stays, and nothing is
        // sent.
        assertEquals(activity.getString(R.string.chatPanelMenuItem_privatename), lastMessage());
        assertEquals("psst", chat.findWidget("inputtalk").getTitle());
        assertTrue(GameServer.takeReceived().isEmpty());

        fire(chat, "exit", 3, 0); // reopened, the form sends from its general input again
        // One second is needed because a press within a second of the last builds nothing.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        chat = openChat();
        chat.findWidget("input").setTitle("hello all");
        fire(chat, "btnSend", 3, 0);
        DataInputStream in = onlySegment(55, 2, 0);
        // This skips the -9999 field.
        in.readInt();
        assertEquals("", in.readUTF());
        assertEquals("hello all", in.readUTF());
    }

    @Test
    public void anEmptyMessageIsRefused() {
        UIContainer chat = openChat();
        fire(chat, "btnSend", 3, 0);
        // An empty message shows its own resource text and sends nothing.
        assertEquals(activity.getString(R.string.chatPanelMenuItem_context), lastMessage());
        assertTrue(GameServer.takeReceived().isEmpty());
    }

    @Test
    public void aPressWithinASecondOfTheLastBuildsNothing() {
        openChat();
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        activity.menu[0].press();
        // 999 ms after the first press, the press builds nothing.
        assertEquals(1, panel.uis.size());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        activity.menu[0].press();
        // Another 1000 ms later, a second chat container is built.
        assertEquals(2, panel.uis.size());
    }

    @Test
    public void vipPayRequestShowsTheMessageAndSendsTheServerIdToTheAccountCentre() throws IOException {
        // These ids become the target and the payload of the segment checked below.
        CommonData.accountCenterId = 5;
        CommonData.account.serverId = 42;
        BaiduDuoKuHelper.getInstance().requestPay();
        assertEquals(activity.getString(R.string.FrmVIPUI_openMsg), lastMessage());
        // The segment goes to account centre 5 and carries server id 42.
        assertEquals(42, onlySegment(16, 13, 5).readInt());
    }
}
