package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ChatListTest {

    private static void chat(String friend, String name, long time) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("name", name);
        entry.put("lastMessage", "hello from " + name);
        entry.put("lastSender", friend);
        entry.put("time", time + "");
        entry.put("seen", "No");
        entry.put("status", " ");
        FirebaseDatabase.getInstance().getReference("ChatList").child("riyaUid0001").child(friend).setValue(entry);
    }

    /** Names of the shown rows, top of the screen first. */
    private static List<String> shownNames(RecyclerView recycle) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycle.getChildCount(); i++) rows.add(recycle.getChildAt(i));
        rows.sort((a, b) -> Integer.compare(a.getTop(), b.getTop()));
        List<String> names = new ArrayList<>();
        for (View row : rows) names.add(((TextView) row.findViewById(R.id.chat_list_name)).getText().toString());
        return names;
    }

    @Test
    public void chatsNewestFirstSearchKeepsMatchesAndSaysWhenNone() {
        long now = System.currentTimeMillis();
        chat("arifUid0002", "Arif Hasan", now - 3 * 3600000L);
        chat("omarUid0004", "Omar Faruk", now - 60000L);
        chat("tanvirUid0005", "Tanvir Alam", now - 2 * 86400000L);
        DatabaseReference users = FirebaseDatabase.getInstance().getReference("UsersData");
        Map<String, Object> omar = new HashMap<>();
        omar.put("userName", "Omar Faruk");
        omar.put("userPhoto", " ");
        omar.put("isHide", "No");
        omar.put("onlineStatus", "Offline");
        omar.put("activeTime", (now - 600000L) + "");
        users.child("omarUid0004").setValue(omar);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_messages).performClick();
        idle();

        RecyclerView recycle = activity.findViewById(R.id.recycle);
        assertEquals(Arrays.asList("Omar Faruk", "Arif Hasan", "Tanvir Alam"), shownNames(recycle));

        EditText search = (EditText) ((ViewGroup) activity.findViewById(R.id.SearchBar)).getChildAt(0);
        search.setText("ar");
        idle();
        assertEquals(Arrays.asList("Omar Faruk", "Arif Hasan"), shownNames(recycle));
        assertEquals(View.GONE, activity.findViewById(R.id.no_friend).getVisibility());

        search.setText("zoe");
        idle();
        assertTrue(shownNames(recycle).isEmpty());
        assertTrue(activity.findViewById(R.id.no_friend).isShown());

        search.setText("");
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.no_friend).getVisibility());
    }
}
