package com.kj.box.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kj.box.SignedInTest;
import com.kj.box.R;
import com.kj.box.manager.UserManager;
import com.kj.box.module.Shoot.playershow.PlayerShowActivity;
import com.kj.box.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import stubserver.Driver;
import stubserver.ShowApi;

/** Job 24 (the player show list: like, comment, reply, photo preview, paging) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerShowTest extends SignedInTest {

    @Test
    public void job24_menuLinkOpensShowsToLikeCommentAndPreview() {
        MainActivity main = d.launch(MainActivity.class);
        // Menu entries are found by label, not by position.
        withText(main.findViewById(R.id.home_top_menu_list), "晒单").performClick();
        PlayerShowActivity screen = (PlayerShowActivity) d.next(main);
        assertTrue(Driver.texts(screen).contains("第一次抓到大熊，开心！客服发货很快，三天就到了。"));
        View row = row(screen, 0);

        row.findViewById(R.id.iv_player_show_like).performClick();
        d.settle();
        // The count goes from 36 to 37, and the server holds the same number.
        assertEquals("37", ((TextView) row.findViewById(R.id.tv_player_show_like_num)).getText().toString());
        assertEquals(37, show("107").json.get("praiseNum").getAsInt());

        row.findViewById(R.id.iv_player_show_commit).performClick();
        ((EditText) screen.findViewById(R.id.et_player_show_comment)).setText("真棒");
        screen.findViewById(R.id.tv_player_show_btn).performClick();
        d.settle();
        assertEquals("评论成功", Driver.toast());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_comment_layout).getVisibility());
        JsonObject comment = last(show("107"));
        // A top-level comment sends an empty username.
        assertEquals(ann.id + "|真棒|", comment.get("user_id").getAsString() + "|"
                + comment.get("content").getAsString() + "|" + comment.get("username").getAsString());

        RecyclerView photos = row.findViewById(R.id.rv_player_show_photo);
        assertEquals(4, photos.getAdapter().getItemCount());
        // Tapping the second of four photos must open the preview at "2/4".
        photos.getChildAt(1).findViewById(R.id.player_show_image).performClick();
        Activity preview = d.next(screen);
        assertTrue(preview instanceof PhotoPagerActivity);
        assertTrue(Driver.texts(preview).contains("2/4"));
    }

    /** Tapping a comment replies to its writer: the text goes out as the content, the writer as the parent. */
    @Test
    public void replySendsTextAndParent() {
        PlayerShowActivity screen = d.launch(PlayerShowActivity.class);
        RecyclerView comments = row(screen, 0).findViewById(R.id.rv_player_show_commit);
        // The second comment was written by 小美.
        comments.getChildAt(1).findViewById(R.id.comment_layout).performClick();
        EditText field = screen.findViewById(R.id.et_player_show_comment);
        assertEquals("回复小美：", field.getHint().toString());
        field.setText("我也是");
        screen.findViewById(R.id.tv_player_show_btn).performClick();
        d.settle();
        assertEquals("评论成功", Driver.toast());
        JsonObject reply = last(show("107"));
        // On a reply, username carries the writer being answered, not the user.
        assertEquals("我也是|小美", reply.get("content").getAsString() + "|" + reply.get("username").getAsString());
    }

    /** A like counts once per user: reopened, the show is liked already and another tap sends nothing. */
    @Test
    public void likeCountsOncePerUser() {
        // The like is in place before the screen loads, so the list arrives already liked.
        show("106").likers.add(ann.id);
        PlayerShowActivity screen = d.launch(PlayerShowActivity.class);
        View row = row(screen, 1);
        int calls = d.server.calls.size();
        row.findViewById(R.id.iv_player_show_like).performClick();
        d.settle();
        // No request is sent for a show the user has already liked.
        assertEquals(calls, d.server.calls.size());
        assertEquals("8", ((TextView) row.findViewById(R.id.tv_player_show_like_num)).getText().toString());
    }

    /** Each show's photo grid is spaced for its own columns, also in a row that showed another show before. */
    @Test
    public void photoGridsAreSpacedForTheirOwnColumns() {
        PlayerShowActivity screen = d.launch(PlayerShowActivity.class);
        // down to the second page and back up, so rows are used again for other shows
        scrollToEnd(screen.findViewById(R.id.rv_player_list));
        // There are seven shows across the two pages, five on the first and two on the second.
        for (int i = 0; i < 7; i++) {
            RecyclerView photos = row(screen, i).findViewById(R.id.rv_player_show_photo);
            if (photos.getVisibility() == View.VISIBLE) {
                // the last column of the first row reaches the grid's right edge
                GridLayoutManager grid = (GridLayoutManager) photos.getLayoutManager();
                // The last cell of the first row is at min(span count, cells) - 1. For example, 4
                // photos in 3 columns gives index 2.
                View last = photos.getChildAt(Math.min(grid.getSpanCount(), photos.getChildCount()) - 1);
                assertEquals(0, grid.getRightDecorationWidth(last));
            }
        }
    }

    /** A like answered after a pull to refresh emptied the list (the refresh failed) is kept, counted once. */
    @Test
    public void likeAnsweredAfterTheListWasEmptiedCountsOnce() {
        PlayerShowActivity screen = d.launch(PlayerShowActivity.class);
        // The like is not settled before the refresh, so its answer arrives after the list was
        // emptied.
        row(screen, 0).findViewById(R.id.iv_player_show_like).performClick();
        UserManager.getInstance().setToken("expired");
        screen.onRefresh();
        d.settle();
        assertEquals(Collections.emptyList(), crashes);
        UserManager.getInstance().setToken(ann.token);
        screen.onRefresh();
        d.settle();
        // 37 is one more than 36. The kept like is not counted a second time.
        assertEquals("37", ((TextView) row(screen, 0).findViewById(R.id.tv_player_show_like_num)).getText().toString());
    }

    /**
     * Scrolling to the end asks for the next page until all are held, then only says there are no more; a page that
     * failed is asked for again.
     */
    @Test
    public void pagingStopsAtTheEnd() {
        PlayerShowActivity screen = d.launch(PlayerShowActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_player_list);
        // The first page holds five shows.
        assertEquals(5, list.getAdapter().getItemCount());
        UserManager.getInstance().setToken("expired");
        // With an expired token, the request for page 2 fails.
        scrollToEnd(list);
        assertEquals("请先登录", Driver.toast());
        UserManager.getInstance().setToken(ann.token);
        // at the end already, the list is dragged up as a finger does
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 100, 0));
        d.settle();
        // The list calls so far are page 1, the failed page 2, and the retry of page 2.
        assertTrue(listCalls().get(2).contains("page=2"));
        // 5 shows plus the 2 on page 2 makes 7.
        assertEquals(7, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // At the end, no further page is asked for.
        assertEquals(3, listCalls().size());
        assertEquals("没有更多了", Driver.toast());
    }

    /** With no shows the empty tip shows; pulling to refresh after a post brings the post and drops the tip. */
    @Test
    public void emptyTipGoesWhenPostsArrive() {
        // The third show is kept so it can be posted again after the list is emptied.
        ShowApi.Show kept = ShowApi.shows(d.server).get(2);
        ShowApi.shows(d.server).clear();
        PlayerShowActivity screen = d.launch(PlayerShowActivity.class);
        assertTrue(Driver.texts(screen).contains("暂无数据"));
        ShowApi.shows(d.server).add(kept);
        // The list stays in the window under the tip, so it can still be pulled; the pull asks the screen to refresh.
        assertTrue(screen.findViewById(R.id.swipe_refresh_widget).isShown());
        // The pull is simulated by calling the refresh listener directly.
        screen.onRefresh();
        d.settle();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_player_list)).getAdapter().getItemCount());
        assertTrue(Driver.texts(screen).contains("口红颜色很正。"));
        assertFalse(Driver.texts(screen).contains("暂无数据"));
    }

    private ShowApi.Show show(String id) {
        for (ShowApi.Show s : ShowApi.shows(d.server)) {
            if (s.json.get("id").getAsString().equals(id)) {
                return s;
            }
        }
        throw new AssertionError("no show " + id);
    }

    private List<String> listCalls() {
        List<String> out = new ArrayList<>();
        for (String call : d.server.calls) {
            if (call.contains("/show/list")) {
                out.add(call);
            }
        }
        return out;
    }

    private static JsonObject last(ShowApi.Show show) {
        return show.comments().get(show.comments().size() - 1).getAsJsonObject();
    }

    private View row(PlayerShowActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_player_list);
        // The holder exists only once its row is laid out, so the list is scrolled and settled
        // first.
        list.scrollToPosition(position);
        d.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The 2000 ms let the smooth scroll finish and the load-more fire.
        d.advance(2000);
    }

    /** The view, among root and its descendants, whose parent holds a TextView showing text. */
    static View withText(View root, String text) {
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    // The parent is returned, not the TextView, since the parent is the clickable
                    // item. The search goes depth first and returns the first match, or null.
                    return g;
                }
                View found = withText(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
