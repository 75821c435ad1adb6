/*
 * Drives the Home activity through Robolectric against clients stored by saveClient. It covers the
 * current and delivered lists, name search, date search, the row delete and edit icons, taps and
 * long presses that start multi-select, and the adapter's delivered mark. Helpers read the
 * RecyclerView's laid-out rows, the toolbar menu and the latest dialog or toast, idling the main
 * looper first so posted work has finished. Most tests start from twoCurrentOneDelivered: clients
 * 1 and 2 are current and due on consecutive days, and client 3 is delivered and due on the first
 * day.
 */
package com.ralbevia.bondokfashion;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevia.bondokfashion.activity.Home;
import com.ralbevia.bondokfashion.activity.NewClient;
import com.ralbevia.bondokfashion.activity.RegisteredClient;
import com.ralbevia.bondokfashion.adapter.ClientAdapter;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.realm.RealmControler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;
    private Home home;
    private RecyclerView rows;
    /**
     * Noon on 10 May 2030 in the default time zone. Starting at noon keeps due + DAY on the next
     * calendar day even across a one-hour daylight-saving shift.
     */
    private final long due = new Calendar.Builder().setDate(2030, Calendar.MAY, 10).setTimeOfDay(12, 0, 0).build().getTimeInMillis();

    private void open() {
        // setup runs the activity through create, start, resume and visible; the idle that follows
        // lets the list fill and lay out.
        home = Robolectric.buildActivity(Home.class, new Intent(app, Home.class)).setup().get();
        rows = home.findViewById(R.id.homeAllClientsRecycerView);
        idle();
    }

    private void twoCurrentOneDelivered() {
        saveClient(1, "سارة", due, false);
        saveClient(2, "منى", due + DAY, false);
        // Client 3 is due on the same day as client 1 but is delivered, so the current list and
        // the date search must both leave it out.
        saveClient(3, "هدى", due, true);
    }

    private Menu menu() {
        return ((Toolbar) home.findViewById(R.id.homeToolBar)).getMenu();
    }

    private void clickMenu(int id) {
        // performIdentifierAction runs the item's action as a tap would, and idle lets the
        // resulting list change settle before the test reads rows.
        menu().performIdentifierAction(id, 0);
        idle();
    }

    private List<String> names() {
        idle();
        List<String> names = new ArrayList<>();
        // Reads only the rows attached to the RecyclerView, in screen order; with so few clients
        // every row is laid out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.clientNameRow)).getText().toString());
        }
        return names;
    }

    private String noResult() {
        TextView text = home.findViewById(R.id.homeNoResult);
        // A hidden no-result text reads as an empty string, so tests can check both a shown
        // message and its absence with one comparison.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /** Touches a row right of its delete and edit icons, as a finger does. */
    private void touch(int row, boolean longPress) {
        // Calling names() idles the looper so the rows are laid out before their positions are
        // read.
        names();
        View child = rows.getChildAt(row);
        // x is half the list's width and y the vertical middle of the chosen row, both in the
        // list's own coordinates.
        float x = rows.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding the looper past the long-press timeout, with a 100 ms margin, before the up
            // event lets the long-press callback fire.
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A second of idle time lets the tap's delayed click handling and anything it starts
        // finish before the test checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Presses the given button of the latest AlertDialog, then idles so the dialog's action has
     * applied.
     */
    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private int icon(int id) {
        // Compares icons by the resource each drawable was created from, because Drawable objects
        // do not compare equal by content.
        return shadowOf(menu().findItem(id).getIcon()).getCreatedFromResId();
    }

    @Test
    public void listsShowCurrentOrDeliveredClientsAndTheEmptyText() {
        open();
        // With no clients stored, the current list shows its empty-list message.
        assertEquals("لا يوجد عملاء حاليين", noResult());

        twoCurrentOneDelivered();
        // Toggling to the delivered list leaves only client 3, and the item's title switches to
        // offer the current clients instead.
        clickMenu(R.id.homeGetDeliverClients);
        assertEquals(Arrays.asList("هدى"), names());
        assertEquals(home.getString(R.string.current_clients), menu().findItem(R.id.homeGetDeliverClients).getTitle());
        ImageView mark = rows.getChildAt(0).findViewById(R.id.isDeliverDone);
        // Delivered rows carry the green done drawable in their mark view.
        assertEquals(R.drawable.green_done, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // A second toggle returns to the current clients, clears the empty text and switches the
        // title back.
        clickMenu(R.id.homeGetDeliverClients);
        assertEquals(Arrays.asList("سارة", "منى"), names());
        assertEquals("", noResult());
        assertEquals(home.getString(R.string.previous_clients), menu().findItem(R.id.homeGetDeliverClients).getTitle());
        View row = rows.getChildAt(1);
        assertEquals("فستان", ((TextView) row.findViewById(R.id.clientModelRow)).getText().toString());
        // Receipt is one day before delivery, so row 1 (client 2, due due + DAY) shows its receipt
        // on due's date and its delivery on the next. Only the date prefix is compared, leaving
        // the time part free.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(due);
        String next = new SimpleDateFormat("yyyy-MM-dd").format(due + DAY);
        assertTrue(((TextView) row.findViewById(R.id.clientReceiptDate)).getText().toString().startsWith(day));
        assertTrue(((TextView) row.findViewById(R.id.clientDeliveryDate)).getText().toString().startsWith(next));
    }

    @Test
    public void searchByNameFiltersTheListInViewAndCollapsingRestoresIt() {
        twoCurrentOneDelivered();
        open();
        assertEquals(Arrays.asList("سارة", "منى"), names());
        MenuItem search = menu().findItem(R.id.homeSearchIcon);
        search.expandActionView();
        SearchView view = (SearchView) search.getActionView();
        // setQuery with submit false still fires the text-change listener, so filtering follows
        // typing; the two-letter query matches only client 2's name.
        view.setQuery("من", false);
        idle();
        assertEquals(Arrays.asList("منى"), names());
        // Client 3's full name finds nothing in the current view, so search covers only the list
        // on screen, and the no-result text appears.
        view.setQuery("هدى", false);
        idle();
        assertEquals(Arrays.asList(), names());
        assertEquals("لا يوجد نتائج بحث", noResult());

        // Collapsing the search view restores the full current list.
        search.collapseActionView();
        idle();
        assertEquals(Arrays.asList("سارة", "منى"), names());

        // In the delivered view the search runs over delivered clients, so a prefix of client 3's
        // name finds it.
        clickMenu(R.id.homeGetDeliverClients);
        search.expandActionView();
        view.setQuery("هد", false);
        idle();
        assertEquals(Arrays.asList("هدى"), names());
    }

    @Test
    public void searchByDateShowsTheCurrentClientsDueThatDayAndTheNextTapRestores() {
        twoCurrentOneDelivered();
        open();
        clickMenu(R.id.homeCalendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so this is 10 May 2030, the day clients 1 and 3 are due. Only
        // client 1 remains, because client 3 is delivered and client 2 is due the next day.
        picker.updateDate(2030, Calendar.MAY, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("سارة"), names());
        // While the date filter is on, the calendar item shows the home icon; the next tap clears
        // the filter, restores both rows and brings back the clock icon.
        assertEquals(R.drawable.home_icon, icon(R.id.homeCalendar));

        clickMenu(R.id.homeCalendar);
        assertEquals(Arrays.asList("سارة", "منى"), names());
        assertEquals(R.drawable.clock, icon(R.id.homeCalendar));

        clickMenu(R.id.homeGetDeliverClients);
        clickMenu(R.id.homeCalendar);
        // In the delivered view the calendar item only shows a toast. The latest dialog is still
        // the earlier picker, which shows that no new picker opened.
        assertEquals("لا يوجد بحث بالتقويم فى العملاء السابقين", ShadowToast.getTextOfLatestToast());
        assertEquals(picker, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteIconAsksThenDeletesTheClientAndEditIconOpensTheEditForm() {
        twoCurrentOneDelivered();
        open();
        rows.getChildAt(0).findViewById(R.id.deletClient).performClick();
        // A negative answer keeps both rows; the positive answer in the next step removes client 1
        // from both the list and the database.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("سارة", "منى"), names());

        rows.getChildAt(0).findViewById(R.id.deletClient).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("منى"), names());
        assertNull(stored(1));

        rows.getChildAt(0).findViewById(R.id.editClient).performClick();
        // The edit icon starts NewClient in edit mode, passing the row's client ID (2, now first
        // in the list) under the "client id" key.
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(NewClient.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("client state"));
        assertEquals(2, edit.getIntExtra("client id", 0));
    }

    @Test
    public void tapOnARowOpensTheClientPageAndTheAddButtonOpensNewClient() {
        twoCurrentOneDelivered();
        open();
        // touch(1) hits the second row, client 2. The page receives its ID under the "Client Id"
        // key, spelled differently from the edit form's key.
        touch(1, false);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(RegisteredClient.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("Client Id", 0));

        // The add button is found as a Button among the children of the list's grandparent, and
        // every such child is clicked.
        ViewGroup root = (ViewGroup) rows.getParent().getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) {
                root.getChildAt(i).performClick();
            }
        }
        assertEquals(NewClient.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void multiSelectCountsTheSelectionAndDoneDeliversIt() {
        twoCurrentOneDelivered();
        open();
        // A long press on row 0 starts action mode with one client selected. Later taps toggle
        // rows, so the title counts 1, 2, then 1 again, and while selecting no tap opens a client
        // page.
        touch(0, true);
        assertEquals("1", home.actionMode.getTitle().toString());
        touch(1, false);
        assertEquals("2", home.actionMode.getTitle().toString());
        touch(1, false);
        assertEquals("1", home.actionMode.getTitle().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Done with client 1 still selected, once confirmed, ends action mode and moves client 1
        // to the delivered list, which then holds clients 1 and 3.
        home.actionMode.getMenu().performIdentifierAction(R.id.multiSelectDone, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(home.actionMode);
        assertEquals(Arrays.asList("منى"), names());
        clickMenu(R.id.homeGetDeliverClients);
        assertEquals(Arrays.asList("سارة", "هدى"), names());
    }

    @Test
    public void multiSelectDeleteDeletesAfterConfirmingAndDoneInTheDeliveredViewOnlyToasts() {
        twoCurrentOneDelivered();
        open();
        touch(0, true);
        touch(1, false);
        // Deleting both selected current clients after confirming empties the list and removes
        // both records from the database.
        home.actionMode.getMenu().performIdentifierAction(R.id.multiSelectDelete, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(), names());
        assertNull(stored(1));
        assertNull(stored(2));

        clickMenu(R.id.homeGetDeliverClients);
        touch(0, true);
        // In the delivered view, Done with client 3 selected shows only a toast and leaves the
        // client delivered.
        home.actionMode.getMenu().performIdentifierAction(R.id.multiSelectDone, 0);
        assertEquals("عملاء تم تسليمهم بالفعل", ShadowToast.getTextOfLatestToast());
        assertTrue(stored(3).getDelivered());
    }

    @Test
    public void aRowReusedForACurrentClientLosesTheDeliveredMark() {
        twoCurrentOneDelivered();
        open();
        // A standalone adapter over a delivered client and then a current one. Binding one holder
        // to both shows that rebinding clears the green mark instead of keeping the drawable from
        // the earlier bind.
        ClientAdapter adapter = new ClientAdapter(home, new ArrayList<>(Arrays.asList(stored(3), stored(1))));
        ClientAdapter.ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(R.drawable.green_done, shadowOf(holder.isDeliveredDone.getDrawable()).getCreatedFromResId());
        adapter.onBindViewHolder(holder, 1);
        assertNull(holder.isDeliveredDone.getDrawable());
    }

    @Test
    public void aClientWithoutDeliveryDateIsListedShownAndEditedAndTheDateSearchPassesIt() {
        Client undated = saveClient(1, "ريم", due, false);
        saveClient(2, "سارة", due, false);
        Realm realm = RealmControler.with(app).getRealm();
        // The delivery date is cleared inside a write transaction on the controller's Realm, as
        // Realm requires for changes to stored objects.
        realm.beginTransaction();
        undated.setDeliveryDate(null);
        realm.commitTransaction();
        open();
        // A client with a null delivery date is still listed, and its row shows an empty delivery
        // text.
        assertEquals(Arrays.asList("ريم", "سارة"), names());
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.clientDeliveryDate)).getText().toString());

        clickMenu(R.id.homeCalendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, Calendar.MAY, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date search leaves out the undated client and still lists client 2, who is due that
        // day.
        assertEquals(Arrays.asList("سارة"), names());

        // The client page and the edit form both show an empty delivery field for the undated
        // client, and the form still loads its name.
        RegisteredClient page = Robolectric.buildActivity(RegisteredClient.class,
                new Intent(app, RegisteredClient.class).putExtra("Client Id", 1)).setup().get();
        assertEquals("", ((TextView) page.findViewById(R.id.regisClientDeliveryDate)).getText().toString());
        NewClient form = Robolectric.buildActivity(NewClient.class, new Intent(app, NewClient.class)
                .putExtra("client state", "edit").putExtra("client id", 1)).setup().get();
        assertEquals("ريم", ((TextView) form.findViewById(R.id.newClientName)).getText().toString());
        assertEquals("", ((TextView) form.findViewById(R.id.newClientDeliveryDate)).getText().toString());
    }
}
