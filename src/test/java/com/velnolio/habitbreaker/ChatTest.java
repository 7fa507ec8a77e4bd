/*
 * Tests the one-to-one chat screen against the database: sending text, an empty send, replying by
 * swipe, sending a cropped photo, blocking, deleting, recovery after failed photos, stopping after
 * close, and the friend's status line. Each side of a chat has its own entry at
 * ChatList/<owner>/<friend>, and its messages sit under a Message child keyed by push keys. Sends
 * write both copies. `arifWrote` seeds a message from the friend into both copies, and `openChat`
 * starts the screen for that friend. The `type`, `send` and `firstRow` helpers drive and read it.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.pickPhoto;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Taken as the signed-in user's uid: every path read with it must reach the nodes the screen
     * writes for that user.
     */
    private static final String ME = "riyaUid0001";
    private static final String ARIF = "arifUid0002";

    private static DatabaseReference root() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /** The one message in my copy of the chat with Arif. */
    private static DataSnapshot onlyMessage() {
        // Requiring exactly one child makes a test fail if a send wrote more or fewer messages
        // into my copy.
        DataSnapshot messages = read("ChatList/" + ME + "/" + ARIF + "/Message");
        assertEquals(1, messages.getChildrenCount());
        return messages.getChildren().iterator().next();
    }

    /** A message from Arif already in both copies of the chat, with both chat list entries. */
    private static String arifWrote(String text) {
        // `push()` here only makes a fresh unique key; nothing is written at that node.
        String key = root().child("ChatList").push().getKey();
        String time = System.currentTimeMillis() + "";
        Map<String, Object> message = new HashMap<>();
        message.put("sender", ARIF);
        message.put("receiver", ME);
        message.put("message", text);
        message.put("time", time);
        Map<String, Object> entry = new HashMap<>();
        entry.put("lastMessage", text);
        entry.put("lastSender", ARIF);
        entry.put("time", time);
        entry.put("status", " ");
        entry.put("name", "Arif Hasan");
        entry.put("seen", "No");
        // `updateChildren` merges, so an existing Message child survives. The two entries differ
        // only in name (each side shows the other person) and seen (mine "No", his "Yes").
        root().child("ChatList").child(ME).child(ARIF).updateChildren(entry);
        entry.put("name", "Riya Sen");
        entry.put("seen", "Yes");
        root().child("ChatList").child(ARIF).child(ME).updateChildren(entry);
        // The same key goes into both copies, so a reply or delete can name the message in either
        // one.
        root().child("ChatList").child(ME).child(ARIF).child("Message").child(key).setValue(message);
        root().child("ChatList").child(ARIF).child(ME).child("Message").child(key).setValue(message);
        return key;
    }

    private static ChatWithFriendsActivity openChat() {
        // The friend_uid extra picks the chat partner.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatWithFriendsActivity.class).putExtra("friend_uid", ARIF);
        ChatWithFriendsActivity activity = Robolectric.buildActivity(ChatWithFriendsActivity.class, intent).setup().get();
        // Lets the screen's database listeners deliver the friend's details and the existing
        // messages before the test looks.
        idle();
        return activity;
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.type_message)).setText(text);
        idle();
    }

    private static void send(Activity activity) {
        activity.findViewById(R.id.card_send).performClick();
        idle();
    }

    private static View firstRow(Activity activity) {
        RecyclerView recycle = activity.findViewById(R.id.recycle);
        // `findViewByPosition` gives null when no view is laid out at position 0, which the delete
        // test relies on.
        return recycle.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void sendTextWritesBothCopiesAndBothChatListEntries() {
        ChatWithFriendsActivity activity = openChat();
        type(activity, "Hello Arif");
        send(activity);

        DataSnapshot mine = onlyMessage();
        assertEquals("Hello Arif", mine.child("message").getValue());
        assertEquals(ME, mine.child("sender").getValue());
        assertEquals(ARIF, mine.child("receiver").getValue());
        DataSnapshot his = read("ChatList/" + ARIF + "/" + ME + "/Message/" + mine.getKey());
        assertEquals("Hello Arif", his.child("message").getValue());

        DataSnapshot myEntry = read("ChatList/" + ME + "/" + ARIF);
        DataSnapshot hisEntry = read("ChatList/" + ARIF + "/" + ME);
        assertEquals("Arif Hasan", myEntry.child("name").getValue());
        assertEquals("Hello Arif", myEntry.child("lastMessage").getValue());
        assertEquals("Riya Sen", hisEntry.child("name").getValue());
        // The friend's entry gets my name and is marked unseen for him.
        assertEquals("No", hisEntry.child("seen").getValue());

        TextView shown = firstRow(activity).findViewById(R.id.message);
        assertEquals("Hello Arif", shown.getText().toString());
        // The input field is emptied after a send.
        assertEquals("", ((EditText) activity.findViewById(R.id.type_message)).getText().toString());
    }

    @Test
    public void sendWithEmptyFieldSendsLove() {
        ChatWithFriendsActivity activity = openChat();
        send(activity);

        // An empty field sends the marker text "#love_habito". The friend's entry then reads "sent
        // love", and the row shows the love view instead of the text.
        assertEquals("#love_habito", onlyMessage().child("message").getValue());
        assertEquals("sent love", read("ChatList/" + ARIF + "/" + ME + "/lastMessage").getValue());
        View row = firstRow(activity);
        assertTrue(row.findViewById(R.id.love).isShown());
        assertFalse(row.findViewById(R.id.message).isShown());
    }

    @Test
    public void swipeAMessageAndReplyStoresTheReplyKey() {
        String asked = arifWrote("Coming to the gym?");
        ChatWithFriendsActivity activity = openChat();

        // A right swipe on the friend's message opens the reply card quoting it.
        swipeRight(activity.findViewById(R.id.recycle), firstRow(activity));
        assertTrue(activity.findViewById(R.id.card_reply).isShown());
        assertEquals("Coming to the gym?", ((TextView) activity.findViewById(R.id.reply_message)).getText().toString());
        type(activity, "Yes, at six");
        send(activity);

        DataSnapshot messages = read("ChatList/" + ME + "/" + ARIF + "/Message");
        assertEquals(2, messages.getChildrenCount());
        DataSnapshot answer = null;
        // With exactly two messages, the one whose key is not the quoted message is the answer.
        for (DataSnapshot m : messages.getChildren()) {
            if (!m.getKey().equals(asked)) answer = m;
        }
        assertEquals("Yes, at six", answer.child("message").getValue());
        // A reply stores the quoted message's key in its reply field, not its text.
        assertEquals(asked, answer.child("reply").getValue());

        RecyclerView recycle = activity.findViewById(R.id.recycle);
        // Position 1 is the answer row, below the quoted message. It shows the quoted text in its
        // reply block.
        View row = recycle.getLayoutManager().findViewByPosition(1);
        assertTrue(row.findViewById(R.id.linearLayoutR).isShown());
        assertEquals("Coming to the gym?", ((TextView) row.findViewById(R.id.messageR)).getText().toString());
    }

    /** Drags the row to the right past half the list's width, as a finger would. */
    private static void swipeRight(RecyclerView recycle, View row) {
        // Ten moves of a twelfth of the width each, starting at x 20, end at 20 plus 10/12 of the
        // width. For a 1200 px list that is x 1020, past half.
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = 20;
        recycle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x += recycle.getWidth() / 12f;
            recycle.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        recycle.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y, 0));
        // The extra second of looper time lets the swipe's settle animation and callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Native graphics make Bitmap really encode and decode pixels, which the colour check depends
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFromGalleryIsCroppedUploadedAndSent() throws Exception {
        ChatWithFriendsActivity activity = openChat();
        // `pickPhoto` supplies a 64 by 48 all-blue picture through the gallery and the cropper.
        pickPhoto(activity, activity.findViewById(R.id.camera));

        String message = (String) onlyMessage().child("message").getValue();
        // The message is the prefix "#image_habito " followed by the stored file's URI; cutting
        // off the prefix leaves the URI.
        assertTrue(message, message.startsWith("#image_habito "));
        File stored = new File(Uri.parse(message.substring("#image_habito ".length())).getPath());
        assertTrue(stored.isFile());
        int pixel = BitmapFactory.decodeStream(new FileInputStream(stored)).getPixel(0, 0);
        // The first pixel must still be mostly blue, proving the stored file is the picked
        // picture; the hex value is the failure message.
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 150 && Color.red(pixel) < 100);
        assertEquals("sent photo", read("ChatList/" + ARIF + "/" + ME + "/lastMessage").getValue());
        assertTrue(firstRow(activity).findViewById(R.id.sendImage).isShown());
    }

    @Test
    public void blockOnEitherSideHidesTheInput() {
        ChatWithFriendsActivity activity = openChat();
        assertTrue(activity.findViewById(R.id.type_layout).isShown());

        // A "Yes" at Block/<me>/<friend>/<friend> hides the typing row and send button and shows
        // the block hints.
        root().child("Block").child(ME).child(ARIF).child(ARIF).setValue("Yes");
        idle();
        assertFalse(activity.findViewById(R.id.type_layout).isShown());
        assertFalse(activity.findViewById(R.id.card_send).isShown());
        assertTrue(activity.findViewById(R.id.block_hints).isShown());

        // Removing my block node must bring the input back at once.
        root().child("Block").child(ME).child(ARIF).removeValue();
        idle();
        assertTrue(activity.findViewById(R.id.type_layout).isShown());

        // The mirror flag, Block/<friend>/<me>/<me>, hides the input the same way.
        root().child("Block").child(ARIF).child(ME).child(ME).setValue("Yes");
        idle();
        assertFalse(activity.findViewById(R.id.type_layout).isShown());
        assertTrue(activity.findViewById(R.id.block_hints).isShown());
    }

    @Test
    public void deleteFromMessageDialogRemovesOnlyMyCopy() {
        String key = arifWrote("Delete me");
        ChatWithFriendsActivity activity = openChat();

        // A long click on the row opens the message dialog holding the delete button.
        firstRow(activity).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete).performClick();
        idle();

        assertFalse(dialog.isShowing());
        // Only my copy of the message goes; the friend's copy stays.
        assertFalse(read("ChatList/" + ME + "/" + ARIF + "/Message/" + key).exists());
        assertTrue(read("ChatList/" + ARIF + "/" + ME + "/Message/" + key).exists());
        // With the only message gone, no row is laid out at position 0 and the empty-chat hint
        // shows.
        assertNull(firstRow(activity));
        assertTrue(activity.findViewById(R.id.no_message).isShown());
    }

    /** After a failed photo the send button is back, and typed text goes out. */
    private static void sendsText(Activity activity, String text) {
        // After a failed photo the progress view must be hidden and the send button back, or text
        // could not go out.
        assertFalse(activity.findViewById(R.id.image_progress).isShown());
        assertTrue(activity.findViewById(R.id.send_message).isShown());
        type(activity, text);
        send(activity);
        DataSnapshot last = null;
        // Snapshot children come ordered by key, and push keys sort by creation time, so the last
        // child is the newest message.
        for (DataSnapshot m : read("ChatList/" + ME + "/" + ARIF + "/Message").getChildren()) last = m;
        assertEquals(text, last.child("message").getValue());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatFailsLeavesTheChatSendingText() throws Exception {
        // First failure: a crop result whose file no longer exists.
        ChatWithFriendsActivity activity = openChat();
        // The cropped picture is gone before the chat reads it.
        File picture = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImage.activity(Uri.fromFile(picture)).start(activity);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Intent cropped = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get()).getResultIntent();
        // The deletion must succeed, or the result handed back would still point at a readable
        // file.
        assertTrue(new File(CropImage.getActivityResult(cropped).getUri().getPath()).delete());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        idle();
        sendsText(activity, "No photo then");

        // The upload cannot be written: a plain file stands where the storage folder goes.
        assertTrue(new File(activity.getFilesDir(), "storage").createNewFile());
        // Second failure, taken through the full gallery-and-crop path; the same recovery must
        // hold.
        pickPhoto(activity, activity.findViewById(R.id.camera));
        sendsText(activity, "Still no photo");
    }

    @Test
    public void aClosedChatNoLongerFollowsTheDatabase() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatWithFriendsActivity.class).putExtra("friend_uid", ARIF);
        ActivityController<ChatWithFriendsActivity> controller = Robolectric.buildActivity(ChatWithFriendsActivity.class, intent).setup();
        idle();
        ChatWithFriendsActivity activity = controller.get();
        // Back is clicked and then the full lifecycle runs to destroy, so every listener the
        // screen holds has had its chance to detach.
        activity.findViewById(R.id.back).performClick();
        controller.pause().stop().destroy();
        idle();

        // A new friend name and a new message after close must change nothing on the closed
        // screen.
        root().child("UsersData").child(ARIF).child("userName").setValue("Arif H.");
        arifWrote("Still there?");
        idle();
        assertEquals("Arif Hasan", text(activity, R.id.friend_name));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle)).getAdapter().getItemCount());
        // My entry keeps seen "No" from `arifWrote`, so the closed screen did not mark the new
        // message read.
        assertEquals("No", read("ChatList/" + ME + "/" + ARIF + "/seen").getValue());
    }

    @Test
    public void aBlankStatusAgainKeepsOneLastSeenListener() {
        ChatWithFriendsActivity activity = openChat();
        arifWrote("Hi");
        // The friend's status field in his copy of the chat; setting "Typing..." and then a blank
        // runs the status handler twice.
        DatabaseReference status = root().child("ChatList").child(ARIF).child(ME).child("status");
        status.setValue("Typing...");
        idle();
        status.setValue(" ");
        idle();

        // A one-slot array, so the anonymous watcher can count.
        int[] shown = {0};
        ((TextView) activity.findViewById(R.id.current_status)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { shown[0]++; }
            public void afterTextChanged(Editable s) { }
        });
        // One online-status change must set the status text exactly once. A second change would
        // mean the blank status left an extra last-seen listener behind.
        root().child("UsersData").child(ARIF).child("onlineStatus").setValue("Offline");
        idle();
        assertEquals(1, shown[0]);
        assertTrue(text(activity, R.id.current_status).startsWith("last seen"));
    }
}
