package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class ActiveFriendTest {

    private static void user(String uid, String name, String activeTime) {
        Map<String, Object> user = new HashMap<>();
        user.put("userName", name);
        user.put("userPhoto", " ");
        user.put("isHide", "No");
        user.put("onlineStatus", activeTime.equals("0") ? "Online" : "Offline");
        user.put("activeTime", activeTime);
        FirebaseDatabase.getInstance().getReference("UsersData").child(uid).setValue(user);
    }

    private static List<View> rows(RecyclerView recycler) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(recycler.getChildAt(i));
        rows.sort((a, b) -> Integer.compare(a.getTop(), b.getTop()));
        return rows;
    }

    private static List<String> shownNames(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        for (View row : rows(recycler)) names.add(((TextView) row.findViewById(R.id.user_name)).getText().toString());
        return names;
    }

    @Test
    public void friendsActiveFirstSearchAndTapOpensChat() {
        long now = System.currentTimeMillis();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // Arif follows Riya (data file); Riya follows Omar and chatted with Tanvir; Zara is a stranger.
        user("omarUid0004", "Omar Faruk", (now - 3 * 3600000L) + "");
        user("tanvirUid0005", "Tanvir Alam", (now - 600000L) + "");
        user("zaraUid0006", "Zara Khan", "0");
        root.child("Following").child("riyaUid0001").child("omarUid0004").child("omarUid0004").setValue("Yes");
        Map<String, Object> chat = new HashMap<>();
        chat.put("name", "Tanvir Alam");
        chat.put("lastMessage", "hi");
        chat.put("lastSender", "tanvirUid0005");
        chat.put("time", now + "");
        chat.put("seen", "No");
        chat.put("status", " ");
        root.child("ChatList").child("riyaUid0001").child("tanvirUid0005").setValue(chat);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_messages).performClick();
        idle();
        main.findViewById(R.id.btn_active).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActiveFriendActivity activity = Robolectric.buildActivity(ActiveFriendActivity.class, open).setup().get();
        idle();

        RecyclerView recycler = activity.findViewById(R.id.active_recycler);
        assertEquals(Arrays.asList("Arif Hasan", "Tanvir Alam", "Omar Faruk"), shownNames(recycler));
        View arif = rows(recycler).get(0);
        assertEquals("Active now", ((TextView) arif.findViewById(R.id.active_time)).getText().toString());
        assertEquals(View.VISIBLE, arif.findViewById(R.id.status_icon).getVisibility());
        assertEquals(View.GONE, rows(recycler).get(1).findViewById(R.id.status_icon).getVisibility());

        EditText search = (EditText) ((ViewGroup) activity.findViewById(R.id.SearchBar)).getChildAt(0);
        search.setText("TAN");
        idle();
        assertEquals(Arrays.asList("Tanvir Alam"), shownNames(recycler));

        rows(recycler).get(0).performClick();
        Intent chatIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatWithFriendsActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals("tanvirUid0005", chatIntent.getStringExtra("friend_uid"));
    }
}
