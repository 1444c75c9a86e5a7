package com.kj.box.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kj.box.SignedInTest;
import com.kj.box.R;
import com.kj.box.module.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Driver;
import stubserver.MineApi;
import stubserver.Store;

/** Starts the stand-in server with Ann signed in, and reaches the mine screens as a user does. */
abstract class MineTestBase extends SignedInTest {

    /** The main screen on its mine tab. */
    MainActivity mineTab() {
        MainActivity main = d.launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_home_bottom)).getTabAt(2).select();
        d.settle();
        return main;
    }

    /** Taps the mine tab's menu entry named name; the screen it opens. */
    Activity menu(String name) {
        MainActivity main = mineTab();
        tap(main, name);
        return d.next(main);
    }

    /** Taps the view showing text (or the nearest parent that listens), in the screen or its dialogs. */
    void tap(Activity a, String text) {
        View v = find(a, text);
        // Labels often have no click listener themselves, so the tap goes to the first ancestor
        // that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        d.settle();
    }

    /** The view showing text in the screen, its dialog fragments or the last plain dialog; scrolls lists to it. */
    static View find(Activity a, String text) {
        List<View> roots = new ArrayList<>();
        roots.add(a.getWindow().getDecorView());
        // The activity must be a FragmentActivity; dialog fragments are searched as separate
        // window roots.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                roots.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        // Only the most recent plain dialog is searched, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        for (View root : roots) {
            View v = find(root, text);
            if (v != null) {
                return v;
            }
        }
        // The failure message lists the texts the screen does show.
        throw new AssertionError("no \"" + text + "\" on " + Driver.texts(a));
    }

    private static View find(View v, String text) {
        // GONE and INVISIBLE subtrees are skipped, so hidden views never match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, ignoring surrounding spaces only.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // A RecyclerView has views only for positions on screen, so each position is
                // scrolled to and laid out before its children are searched.
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                for (int c = 0; c < list.getChildCount(); c++) {
                    View found = find(list.getChildAt(c), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            // A RecyclerView is fully handled above, so it is not searched again as a plain
            // ViewGroup.
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the area field and picks province, city and district in the city picker. */
    void pickArea(Activity editor, String... names) {
        editor.findViewById(R.id.tv_address_area).performClick();
        List<ListView> lists = new ArrayList<>();
        // The picker's lists are collected in layout order, and the i-th name is picked in the
        // i-th list.
        collectLists(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lists);
        for (int i = 0; i < names.length; i++) {
            ListView list = lists.get(i);
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                // The adapter's items must equal the given names exactly; a picked name fills the
                // next list for the following step.
                if (names[i].equals(list.getAdapter().getItem(p))) {
                    list.performItemClick(null, p, p);
                }
            }
        }
        // The area counts only after the picker's confirm button.
        tap(editor, "确定");
    }

    private static void collectLists(View v, List<ListView> out) {
        if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectLists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The view id in the dialog fragment tagged tag. */
    static View inDialog(Activity a, String tag, int id) {
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        return ((DialogFragment) f).getDialog().findViewById(id);
    }

    /** The row of list view id that shows text. */
    static View row(Activity a, int listId, String text) {
        View v = find(a, text);
        // Climbs from the text to the direct child of the list; the text must lie inside that
        // list.
        while (v.getParent() != a.findViewById(listId)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** How many calls the server got whose "METHOD /path?query" starts with prefix. */
    int calls(String prefix) {
        int n = 0;
        for (String c : d.server.calls) {
            // Calls are matched as "METHOD /path?query" prefixes, so a prefix without a query also
            // counts calls made with one.
            n += c.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    static JsonObject json(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** A saved address of u. */
    JsonObject address(Store.User u, String name, int isDefault) {
        // Every address has the same phone, so rows read "<name> 13800000001".
        JsonObject a = json("{\"phone\":\"13800000001\",\"province\":\"上海市\",\"city\":\"上海市\",\"area\":\"徐汇区\","
                + "\"address\":\"漕溪路1号\",\"remark\":\"\"}");
        // The id depends only on the name, so two addresses of one user need different names.
        a.addProperty("id", "a-" + name);
        a.addProperty("name", name);
        a.addProperty("is_default", isDefault);
        MineApi.mine(u).addresses.add(a);
        return a;
    }

    /** Goods u owns (as the shoot and box areas add them): game 2 lipstick, 3 box of room goodsId, 4 gift. */
    JsonObject goods(Store.User u, String id, int game, String title, String goodsId, int isOpen) {
        JsonObject g = json("{\"sub_title\":\"正品\",\"info\":\"\",\"image\":\"" + d.server.url("/img/ec407a.png")
                + "\",\"created_at\":1700000000}");
        g.addProperty("id", id);
        g.addProperty("game", game);
        g.addProperty("title", title);
        g.addProperty("goods_id", goodsId);
        g.addProperty("is_open", isOpen);
        u.goods.add(g);
        return g;
    }

    /** Headphones with two colours to choose from, as an opened box leaves them. */
    JsonObject headphones(Store.User u) {
        // An opened box of game 3 whose goods_id is 201, one of the prizes aBoxOpensOnlyOnce
        // accepts.
        JsonObject g = goods(u, "g-ear", 3, "蓝牙耳机", "201", 1);
        g.add("skuList", JsonParser.parseString("[{\"id\":\"2011\",\"sku_title\":\"白色\",\"image\":\"\",\"status\":10},"
                + "{\"id\":\"2012\",\"sku_title\":\"黑色\",\"image\":\"\",\"status\":10}]"));
        return g;
    }

    /** The screen the activity asked to open next, by class name; null when none. */
    static String nextScreen(Activity a) {
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) {
            // Some screens are started from the application context, so those starts are checked
            // as well.
            i = shadowOf(Driver.app()).getNextStartedActivity();
        }
        // An intent with no explicit component also counts as no screen.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }
}
