/*
 * Screen that lists the student's messages. onCreate shows the loading dialog and queues an
 * asynchronous getAllMessages request against the saved domain with the saved token. The reply
 * reaches displayMessages through the callback, which builds one row per entry from its Message
 * text. The loader is dismissed again when the activity is destroyed, so it cannot outlive the
 * screen.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.client.ApiClient;
import app.client.LoadingDialog;
import app.client.MessageNoticeCallback;
import app.client.SessionPrefs;
import app.student.adapters.NoticeAdapter;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Lists the messages and notices sent to the signed-in student; MessageNoticeCallback fills
 * messages and then calls displayMessages.
 */
public class Message_And_Notice extends AppCompatActivity {

    public Context context = this;
    public ListView listView;
    public JSONArray messages;
    public ArrayList<String> texts = new ArrayList<>();
    public LoadingDialog loader = LoadingDialog.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_and_notice);
        setTitle("Messages, Notice");
        loader.show(this);
        listView = findViewById(R.id.message_notice_listview);

        String auth_token = SessionPrefs.getAuthToken(context);
        ApiClient.init(SessionPrefs.getSavedDomain(context)).getApiService().getAllMessages(auth_token).enqueue(new MessageNoticeCallback(this));
    }

    /**
     * NoticeAdapter counts rows by the String list and reads their content from the JSONArray, so
     * the list gets one entry per message.
     */
    public static void displayMessages(Message_And_Notice screen) {
        try {
            // Clearing first keeps texts in step with messages if displayMessages runs again,
            // instead of appending a second copy of every row.
            screen.texts.clear();
            for (int i = 0; i < screen.messages.length(); i++) {
                // optString gives an empty string for an entry without a Message key, so the row
                // count still equals messages.length().
                screen.texts.add(screen.messages.getJSONObject(i).optString("Message"));
            }
            NoticeAdapter adapter = new NoticeAdapter(screen, screen.texts, screen.messages);
            screen.listView.setAdapter(adapter);
        } catch (Exception ex) {
            // Any failure, such as messages still null or an entry that is not an object, ends as
            // a toast; the "" + prefix turns a null exception message into the text null.
            Toast.makeText(screen.getApplicationContext(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loader from staying on screen when the activity closes before
        // the reply arrives.
        if (loader != null)
            loader.dismiss();
    }
}
