/*
 * Follows a message through the card flow. MessagesActivity lists 25 messages, and tapping one
 * opens AyaShareActivity. Choosing a background there opens AyaShareEditActivity with the
 * AyaBackground serialised in the intent. The edit screen shares the drawn card as a JPEG stream
 * through a chooser. A verse sent with TEXT_ONLY is instead shared as its plain share text. NATIVE
 * graphics mode makes the bitmap drawing use Android's native graphics code.
 */
package com.elbedor.muslim.quran;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elbedor.muslim.Messages.AyaBackground;
import com.elbedor.muslim.Messages.AyaShareActivity;
import com.elbedor.muslim.Messages.AyaShareEditActivity;
import com.elbedor.muslim.Messages.Messages;
import com.elbedor.muslim.Messages.MessagesActivity;
import com.elbedor.muslim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerseCardTest {

    @Test
    public void messageCardIsBuiltAndSharedAsJpeg() {
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.message_list);
        assertEquals(25, list.getAdapter().getCount());
        shadowOf(list).performItemClick(2);
        Intent chooseCard = shadowOf(messages).getNextStartedActivity();
        assertEquals(AyaShareActivity.class.getName(), chooseCard.getComponent().getClassName());

        AyaShareActivity cards = Robolectric.buildActivity(AyaShareActivity.class, chooseCard).setup().get();
        GridView grid = cards.findViewById(R.id.background_grid);
        // Grid position 4 is the fifth card, whose resource name is "card_5_preview": the names
        // count from 1 while grid positions count from 0.
        shadowOf(grid).performItemClick(4);
        Intent edit = shadowOf(cards).getNextStartedActivity();
        AyaBackground background = (AyaBackground) edit.getSerializableExtra("AYA_BACKGROUND");
        assertEquals("card_5_preview", background.getResName());

        AyaShareEditActivity card = Robolectric.buildActivity(AyaShareEditActivity.class, edit).setup().get();
        EditText text = card.findViewById(R.id.edit_text);
        // loadMessages() gives the same list the screen shows, so index 2 is the tapped message
        // and its messagePhonetic fills the editor.
        Messages message = MessagesActivity.loadMessages().get(2);
        assertEquals(message.messagePhonetic, text.getText().toString());
        // the text starts in the colour that goes with the fifth card
        assertEquals(Color.parseColor(AyaShareEditActivity.getColorString(4)), text.getCurrentTextColor());

        card.findViewById(R.id.title_more_button).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertNotNull((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void verseShareOffersPlainText() {
        Messages verse = new Messages();
        verse.isQruan = true;
        verse.sura = 112;
        verse.aya = 1;
        verse.setShareContent("Al-Quran:Al-Ikhlas(112:1)");
        // TEXT_ONLY makes the card screen offer the text share button checked below.
        Intent intent = new Intent().putExtra("MESSAGES", verse).putExtra("TEXT_ONLY", true);
        AyaShareActivity cards = Robolectric.buildActivity(AyaShareActivity.class, intent).setup().get();
        cards.findViewById(R.id.share_text_button).performClick();
        Intent share = shadowOf(cards).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text is exactly the share content set on the verse.
        assertEquals("Al-Quran:Al-Ikhlas(112:1)", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
