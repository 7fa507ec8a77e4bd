package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.chat;
import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.shownTexts;
import static com.velnolio.habitbreaker.AppTesting.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ChatListTest {

    @Test
    public void chatsNewestFirstSearchKeepsMatchesAndSaysWhenNone() {
        long now = System.currentTimeMillis();
        chat("arifUid0002", "Arif Hasan", now - 3 * 3600000L);
        chat("omarUid0004", "Omar Faruk", now - 60000L);
        chat("tanvirUid0005", "Tanvir Alam", now - 2 * 86400000L);
        user("omarUid0004", "Omar Faruk", (now - 600000L) + "");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_messages).performClick();
        idle();

        RecyclerView recycle = activity.findViewById(R.id.recycle);
        assertEquals(Arrays.asList("Omar Faruk", "Arif Hasan", "Tanvir Alam"), shownTexts(recycle, R.id.chat_list_name));

        EditText search = (EditText) ((ViewGroup) activity.findViewById(R.id.SearchBar)).getChildAt(0);
        search.setText("ar");
        idle();
        assertEquals(Arrays.asList("Omar Faruk", "Arif Hasan"), shownTexts(recycle, R.id.chat_list_name));
        assertEquals(View.GONE, activity.findViewById(R.id.no_friend).getVisibility());

        search.setText("zoe");
        idle();
        assertTrue(shownTexts(recycle, R.id.chat_list_name).isEmpty());
        assertTrue(activity.findViewById(R.id.no_friend).isShown());

        search.setText("");
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.no_friend).getVisibility());
    }
}
