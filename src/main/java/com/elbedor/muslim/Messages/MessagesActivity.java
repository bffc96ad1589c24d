/*
 * Shows a fixed list of greetings and hands the tapped one to AyaShareActivity. onCreate turns the
 * MESSAGES table into Messages objects through loadMessages, keeps them in the messages field and
 * binds a ListView to an inner adapter that reads that same list. A tap uses the row position to
 * fetch the object and sends it as a Serializable Intent extra. The field is only assigned in
 * onCreate, so the adapter and the click handler depend on it having run first.
 */
package com.elbedor.muslim.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Greeting messages to put on a share card. A tap opens AyaShareActivity with the message.
 */
public class MessagesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Phonetic text, Arabic text and calligraphy drawable name. The row index is the message
     * position, which AyaShareEditActivity.mapFontSize knows for 0..24.
     */
    private static final String[][] MESSAGES = {
            {"Bismillahirrahmanirrahim", "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650", "Bismillah"},
            {"Assalamu'alaikum", "\u0627\u0644\u0633\u0651\u064e\u0644\u064e\u0627\u0645\u064f \u0639\u064e\u0644\u064e\u064a\u0652\u0643\u064f\u0645\u0652", "Assalamualaikum"},
            {"Alhamdulillah", "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u0651\u064e\u0647\u0650", "Alhamdulillah"},
            {"Subhanallah", "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u0650", "Subhanallah"},
            {"Allahu Akbar", "\u0627\u0644\u0644\u0651\u064e\u0647\u064f \u0623\u064e\u0643\u0652\u0628\u064e\u0631\u064f", "AllahuAkbar"},
            {"Masya Allah", "\u0645\u064e\u0627 \u0634\u064e\u0627\u0621\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u064f", "MasyaAllah"},
            {"Insya Allah", "\u0625\u0650\u0646\u0652 \u0634\u064e\u0627\u0621\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u064f", "InsyaAllah"},
            {"Jazakallahu Khairan", "\u062c\u064e\u0632\u064e\u0627\u0643\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u064f \u062e\u064e\u064a\u0652\u0631\u064b\u0627", "JazakAllah"},
            {"Barakallahu Fiik", "\u0628\u064e\u0627\u0631\u064e\u0643\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u064f \u0641\u0650\u064a\u0643\u064e", "Barakallah"},
            {"Aamiin", "\u0622\u0645\u0650\u064a\u0646\u064e", "Aamiin"},
            {"Ahlan wa Sahlan", "\u0623\u064e\u0647\u0652\u0644\u064b\u0627 \u0648\u064e\u0633\u064e\u0647\u0652\u0644\u064b\u0627", "AhlanWaSahlan"},
            {"Ma'as Salamah", "\u0645\u064e\u0639\u064e \u0627\u0644\u0633\u0651\u064e\u0644\u064e\u0627\u0645\u064e\u0629\u0650", "MaasSalamah"},
            {"Syukran Jazilan", "\u0634\u064f\u0643\u0652\u0631\u064b\u0627 \u062c\u064e\u0632\u0650\u064a\u0644\u064b\u0627", "SyukranJazilan"},
            {"Innalillahi wa inna ilaihi raji'un", "\u0625\u0650\u0646\u0651\u064e\u0627 \u0644\u0650\u0644\u0651\u064e\u0647\u0650 \u0648\u064e\u0625\u0650\u0646\u0651\u064e\u0627 \u0625\u0650\u0644\u064e\u064a\u0652\u0647\u0650 \u0631\u064e\u0627\u062c\u0650\u0639\u064f\u0648\u0646\u064e", "Innalillahi"},
            {"La haula wa la quwwata illa billah", "\u0644\u064e\u0627 \u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u064e\u0627 \u0642\u064f\u0648\u0651\u064e\u0629\u064e \u0625\u0650\u0644\u0651\u064e\u0627 \u0628\u0650\u0627\u0644\u0644\u0651\u064e\u0647\u0650", "LaHaula"},
            {"Asyhadu an la ilaha illallah", "\u0623\u064e\u0634\u0652\u0647\u064e\u062f\u064f \u0623\u064e\u0646\u0652 \u0644\u064e\u0627 \u0625\u0650\u0644\u064e\u0647\u064e \u0625\u0650\u0644\u0651\u064e\u0627 \u0627\u0644\u0644\u0651\u064e\u0647\u064f", "Syahadat"},
            {"Labbaik Allahumma Labbaik", "\u0644\u064e\u0628\u0651\u064e\u064a\u0652\u0643\u064e \u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0644\u064e\u0628\u0651\u064e\u064a\u0652\u0643\u064e", "Labbaik"},
            {"Man Jadda Wajada", "\u0645\u064e\u0646\u0652 \u062c\u064e\u062f\u0651\u064e \u0648\u064e\u062c\u064e\u062f\u064e", "ManJaddaWajada"},
            {"Eid Mubarak", "\u0639\u0650\u064a\u062f\u064c \u0645\u064f\u0628\u064e\u0627\u0631\u064e\u0643\u064c", "EidMubarak"},
            {"Eid Milad Sa'id", "\u0639\u0650\u064a\u062f\u064f \u0645\u0650\u064a\u0644\u064e\u0627\u062f\u064d \u0633\u064e\u0639\u0650\u064a\u062f\u064c", "EidMiladSaid"},
            {"Jumu'ah Mubarak", "\u062c\u064f\u0645\u064f\u0639\u064e\u0629\u064c \u0645\u064f\u0628\u064e\u0627\u0631\u064e\u0643\u064e\u0629\u064c", "JumuahMubarak"},
            {"Ramadhan Mubarak", "\u0631\u064e\u0645\u064e\u0636\u064e\u0627\u0646\u064f \u0645\u064f\u0628\u064e\u0627\u0631\u064e\u0643\u064c", "RamadhanMubarak"},
            {"Kullu 'am wa antum bikhair", "\u0643\u064f\u0644\u0651\u064f \u0639\u064e\u0627\u0645\u064d \u0648\u064e\u0623\u064e\u0646\u0652\u062a\u064f\u0645\u0652 \u0628\u0650\u062e\u064e\u064a\u0652\u0631\u064d", "KulluAm"},
            {"Astaghfirullah", "\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u0651\u064e\u0647\u064e", "Astaghfirullah"},
            {"Allahumma shalli 'ala Muhammad", "\u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0635\u064e\u0644\u0651\u0650 \u0639\u064e\u0644\u064e\u0649 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d", "Shalawat"},
    };

    /**
     * Shared by the adapter and onItemClick; both index it by list position, so its order is the
     * on-screen order.
     */
    private List<Messages> messages;

    /**
     * Builds a new list on every call, so a caller can change its copy without touching another
     * caller's list. Each row's index becomes messagePosition; for example the first row gets 0
     * and the last of the 25 rows gets 24, and appending a row gives it 25, beyond the range named
     * in the table comment.
     */
    public static List<Messages> loadMessages() {
        List<Messages> list = new ArrayList<>();
        for (int i = 0; i < MESSAGES.length; i++) {
            // Columns are read by position: 0 is the phonetic text, 1 the Arabic text, 2 the
            // calligraphy name, matching the constructor's argument order after the position.
            list.add(new Messages(i, MESSAGES[i][0], MESSAGES[i][1], MESSAGES[i][2]));
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        setTitle(R.string.MessagesTitle);
        setBackButton();

        // Must be assigned before the adapter is set, since getCount reads this list as soon as
        // the ListView asks for rows.
        messages = loadMessages();
        ListView listView = findViewById(R.id.message_list);
        listView.setAdapter(new MessageAdapter());
        // The activity itself handles taps through onItemClick.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's Messages object goes out under the key "MESSAGES"; the receiving activity has
        // to read the extra under that same key.
        Intent intent = new Intent(this, AyaShareActivity.class);
        // position indexes messages directly, which holds because the adapter serves rows from
        // this same list in the same order. Intent extras are serialized on their way to the new
        // activity, so changes made there do not come back into this list.
        intent.putExtra("MESSAGES", messages.get(position));
        startActivity(intent);
    }

    /**
     * Inner class so it can read the activity's messages field and call getLayoutInflater without
     * being passed either.
     */
    private final class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since the list never changes after onCreate.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; every view in it is set again below, so no text or
            // image from an earlier row is left behind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_message, parent, false);
            }
            // Drawable names must be lowercase on Android, hence the calligraphy name is
            // lowercased before the lookup, so "AllahuAkbar" is looked up as "allahuakbar".
            Messages message = messages.get(position);
            ((ImageView) convertView.findViewById(R.id.message_calligraphy))
                    .setImageResource(AppUtils.getDrawableId(MessagesActivity.this, message.calligraphy.toLowerCase()));
            ((TextView) convertView.findViewById(R.id.message_text)).setText(message.messagePhonetic);
            TextView arabicView = convertView.findViewById(R.id.message_arabic);
            // The Arabic text is drawn with the IsepMisbah.ttf typeface obtained through
            // FontManager; the font is requested again for every row that is bound.
            arabicView.setTypeface(FontManager.getInstance(MessagesActivity.this).loadFont("IsepMisbah.ttf"));
            arabicView.setText(message.messageArabic);
            return convertView;
        }
    }
}
