/*
 * Tests posting a player show with photos and the checks made before a post is sent. The first
 * test opens the send screen from the list's toolbar action. It then drives the photo picker
 * through pick(), types a text and submits. It checks the result on the server side: the stored
 * show, the bytes of each uploaded file and the show's place in a freshly loaded list. pick()
 * needs real files, so photo() writes small solid-colour bitmaps into the app's files dir first.
 * Both tests use the driver d and the signed-in user ann from SignedInTest.
 */
package com.kj.box.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.kj.box.SignedInTest;
import com.kj.box.R;
import com.kj.box.module.Shoot.playershow.PlayerShowActivity;
import com.kj.box.module.Shoot.playershow.SendPlayerShowActvitiy;
import com.kj.box.module.Shoot.playershow.SendPlayerShowSucActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import stubserver.Driver;
import stubserver.ShowApi;

/** Job 25 (posting a player show with photos) and the checks before a post. */
@RunWith(RobolectricTestRunner.class)
public class SendPlayerShowTest extends SignedInTest {

    @Test
    public void job25_postPhotosFromTheListThenSuccessPage() throws Exception {
        PlayerShowActivity list = d.launch(PlayerShowActivity.class);
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_matches_list).getActionView()
                .performClick();
        // The cast fails the test if the toolbar action opens any screen other than the send
        // screen.
        SendPlayerShowActvitiy send = (SendPlayerShowActvitiy) d.next(list);
        // Photos are picked before the text is typed; pick() itself asserts that the grid grew by
        // one tile per photo.
        pick(send, photo("red.jpg", Bitmap.CompressFormat.JPEG, Color.RED),
                photo("blue.png", Bitmap.CompressFormat.PNG, Color.BLUE));
        ((EditText) send.findViewById(R.id.tv_player_show_content)).setText("新到的小熊");
        send.findViewById(R.id.tv_send_playershow_btn).performClick();
        d.settle();
        assertTrue(d.next(send) instanceof SendPlayerShowSucActivity);

        // The new post is expected at index 0, ahead of the shows the server already held.
        ShowApi.Show posted = ShowApi.shows(d.server).get(0);
        assertEquals(ann.id + "|新到的小熊", posted.json.get("user_id").getAsString() + "|"
                + posted.json.get("content").getAsString());
        // There is one image entry per picked photo, two here.
        assertEquals(2, posted.json.getAsJsonArray("image").size());
        for (JsonElement image : posted.json.getAsJsonArray("image")) {
            // both uploaded as the compressor's JPEG, the PNG too
            byte[] bytes = d.server.store.files.get(image.getAsJsonObject().get("normal").getAsString()
                    .substring(d.server.url().length()));
            // The first two bytes are joined big-endian. A JPEG starts FF D8, giving 0xFFD8, so a
            // PNG uploaded unchanged would fail here.
            assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF);
        }
        List<String> texts = Driver.texts(d.launch(PlayerShowActivity.class));
        // The ">= 0" part is needed because a missing text gives -1, which would also be less than
        // the older show's index.
        assertTrue(texts.indexOf("新到的小熊") >= 0
                && texts.indexOf("新到的小熊") < texts.indexOf("第一次抓到大熊，开心！客服发货很快，三天就到了。"));
    }

    /** A post needs a photo, then a text; until it has both nothing is sent. */
    @Test
    public void postNeedsPhotoThenText() throws Exception {
        SendPlayerShowActvitiy send = d.launch(SendPlayerShowActvitiy.class);
        send.findViewById(R.id.tv_send_playershow_btn).performClick();
        assertEquals("请至少选择一张图片", Driver.toast());
        pick(send, photo("red.jpg", Bitmap.CompressFormat.JPEG, Color.RED));
        send.findViewById(R.id.tv_send_playershow_btn).performClick();
        assertEquals("请输入晒单内容", Driver.toast());
        // Settling before the last check lets any request the clicks queued actually run, so a
        // late submit would still show up in the calls.
        d.settle();
        assertFalse(d.server.calls.toString().contains("show/submit"));
    }

    /** Picks the photos in the picker opened by the grid's add tile and hands its answer back. */
    private void pick(SendPlayerShowActvitiy send, String... photos) {
        // The picker lists these paths in order, so picker row i is photos[i].
        PhotoPicker.setAvailablePhotos(Arrays.asList(photos));
        RecyclerView grid = send.findViewById(R.id.rv_send_playershow);
        // The add tile is the grid's last child, after any photos already picked.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.select_photo_item).performClick();
        Activity picker = d.next(send);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The lookups by child position follow the picker's layout: child 0 is its bar and child 1
        // is the list of photos.
        ListView rows = (ListView) root.getChildAt(1);
        for (int i = 0; i < photos.length; i++) {
            rows.performItemClick(rows.getChildAt(i), i, i);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // Robolectric does not route results between activities by itself, so the picker's result
        // code and intent are handed to the send screen here.
        shadowOf(send).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        d.settle();
        // One grid item is the add tile, so the photos are the count minus one.
        assertEquals(photos.length, grid.getAdapter().getItemCount() - 1);
    }

    /** A small real image file in the app's files dir. */
    private static String photo(String name, Bitmap.CompressFormat format, int color) throws IOException {
        File file = new File(Driver.app().getFilesDir(), name);
        // 48x32 pixels, filled with one colour.
        Bitmap bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Android ignores the quality value for PNG, so 90 only affects the JPEG file.
            bitmap.compress(format, 90, out);
        }
        return file.getPath();
    }
}
