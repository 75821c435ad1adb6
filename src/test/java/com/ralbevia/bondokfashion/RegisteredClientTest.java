/*
 * Tests the RegisteredClient page, which shows the stored client named by the "Client Id" extra.
 * It covers every measurement, date and price field, the photo pager and its viewer intent, the
 * deliver button, the delete and edit menu items, and calling the phone number. Clients are stored
 * through RealmControler and checked again through stored, which reads by ID from the default
 * Realm.
 */
package com.ralbevia.bondokfashion;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ralbevia.bondokfashion.activity.Home;
import com.ralbevia.bondokfashion.activity.NewClient;
import com.ralbevia.bondokfashion.activity.RegisteredClient;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.model.SelectedGalleryImage;
import com.ralbevia.bondokfashion.realm.RealmControler;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisteredClientTest extends AppTest {

    /**
     * Builds the page for one client ID through create, start, resume and visible, so its fields
     * are filled by the time it returns.
     */
    private RegisteredClient open(int id) {
        return Robolectric.buildActivity(RegisteredClient.class,
                new Intent(app, RegisteredClient.class).putExtra("Client Id", id)).setup().get();
    }

    private static String text(RegisteredClient page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Fresh from the database file, as a new process would read it. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive click lets work posted by the dialog's handler run before the
        // next assertion.
        idle();
    }

    @Test
    public void pageShowsTheStoredClientAndItsPhotoOpensInAViewer() {
        // Picasso's provider is registered so the photo pager can load the stored image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ralbevia.bondokfashion.com.squareup.picasso");
        Calendar receipt = Calendar.getInstance();
        // Calendar.set leaves the seconds and milliseconds of now in place, but the page shows
        // only minutes, so they do not affect the expected text.
        receipt.set(2024, Calendar.MARCH, 5, 10, 30);
        Calendar delivery = Calendar.getInstance();
        delivery.set(2024, Calendar.APRIL, 16, 9, 15);
        Realm.init(app);
        Client c = new Client();
        c.setID(3);
        c.setName("سارة");
        c.setModel("فستان");
        c.setPhoneNumber("0123");
        c.setNotes("بدون أكمام");
        c.setReceiptDate(receipt.getTimeInMillis());
        c.setDeliveryDate(delivery.getTimeInMillis());
        // Each measurement gets a distinct value from 1 to 15, in the order of the ids array
        // below, so a value shown in the wrong view fails the loop.
        c.setDressKtf(1); c.setDressSedr(2); c.setDressToll(3); c.setDressTollKom(4); c.setDresssNzltSedr(5);
        c.setDressCap(6); c.setDressKamr(7); c.setDressHansh(8); c.setTrousersKamr(9); c.setTrousersHansh(10);
        c.setTrousersToll(11); c.setShirtKtf(12); c.setShirtSedr(13); c.setShirtToll(14); c.setShirtTollKom(15);
        c.setCost(500); c.setPaid(200); c.setUnPaid(300);
        SelectedGalleryImage photo = new SelectedGalleryImage();
        photo.setUri("content://media/external/images/media/7");
        c.getImages().add(photo);
        // Saved directly instead of through saveClient, so every measurement, price and the photo
        // are stored.
        RealmControler.with(app).saveClient(c);

        RegisteredClient page = open(3);
        int[] ids = {R.id.regisClientDressKTF, R.id.regisClientDressSedr, R.id.regisClientDresseToll,
                R.id.regisClientDressTollKom, R.id.regisClientDressNzltSedr, R.id.regisClientDressCap,
                R.id.regisClientDresseWest, R.id.regisClientDressHansh, R.id.regisClientTrousersKamr,
                R.id.regisClientTrousersHansh, R.id.regisClientTrousersToll, R.id.regisClientChemiseKTF,
                R.id.regisClientChemiseSedr, R.id.regisClientChemiseToll, R.id.regisClientChemiseTollKom};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(String.valueOf(i + 1), text(page, ids[i]));
        }
        // Dates appear as year/month/day, then a line break, then 24-hour time with leading zeros.
        assertEquals("2024/03/05\n10:30", text(page, R.id.regisClientReceiptDate));
        assertEquals("2024/04/16\n09:15", text(page, R.id.regisClientDeliveryDate));
        assertEquals("500", text(page, R.id.regisClientCost));
        assertEquals("200", text(page, R.id.regisClientPaid));
        assertEquals("300", text(page, R.id.regisClientUnPaid));
        assertEquals("بدون أكمام", text(page, R.id.registerClientNotes));
        assertEquals("سارة", text(page, R.id.registerClientName));
        assertEquals("0123", text(page, R.id.registerClientPHNumber));
        assertEquals("فستان", text(page, R.id.registerClientModel));

        ViewPager pager = page.findViewById(R.id.registerClientViewPager);
        assertEquals(1, pager.getAdapter().getCount());
        pager.findViewById(R.id.registerClientModelImg).performClick();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/7"), view.getData());
        assertEquals("image/*", view.getType());
    }

    @Test
    public void deliverAsksThenMarksTheClientDeliveredAndADeliveredClientOnlyGetsAToast() {
        saveClient(1, "منى", System.currentTimeMillis(), false);
        RegisteredClient page = open(1);
        FloatingActionButton button = page.findViewById(R.id.registerClientActionButton);

        // The first click only opens a confirmation. The delivered flag changes after confirming,
        // and the button then shows the green done drawable.
        button.performClick();
        assertFalse(stored(1).getDelivered());
        confirm();
        assertTrue(stored(1).getDelivered());
        assertEquals(R.drawable.green_done, shadowOf(button.getDrawable()).getCreatedFromResId());

        // ShadowDialog.reset clears the latest dialog, so the null check shows that the second
        // click opened no dialog and only showed a toast.
        ShadowDialog.reset();
        button.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("تم تسليم العميل سابقا", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuDeleteAsksThenRemovesTheClientAndGoesHome() {
        saveClient(1, "منى", System.currentTimeMillis(), false);
        saveClient(2, "هدى", System.currentTimeMillis(), false);
        RegisteredClient page = open(1);

        // The delete item asks first, so nothing starts until it is confirmed. Then client 1 is
        // removed, client 2 remains and Home is started.
        shadowOf(page).clickMenuItem(R.id.menuDeleteclient);
        assertNull(shadowOf(page).getNextStartedActivity());
        confirm();
        assertNull(stored(1));
        assertEquals("هدى", stored(2).getName());
        assertEquals(Home.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuEditOpensNewClientInEditModeForThisClient() {
        saveClient(4, "منى", System.currentTimeMillis(), false);
        RegisteredClient page = open(4);

        // The edit item starts NewClient in edit mode with this page's ID, and a form built from
        // that intent loads the client's name.
        shadowOf(page).clickMenuItem(R.id.menuEditClient);
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(NewClient.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("client state"));
        assertEquals(4, edit.getIntExtra("client id", 0));
        NewClient form = Robolectric.buildActivity(NewClient.class, edit).setup().get();
        assertEquals("منى", ((TextView) form.findViewById(R.id.newClientName)).getText().toString());
    }

    @Test
    public void tappingTheNumberAsksForCallPhoneThenCallsItButNoNumberCallsNothing() {
        saveClient(1, "منى", System.currentTimeMillis(), false);
        RegisteredClient page = open(1);
        TextView number = page.findViewById(R.id.registerClientPHNumber);

        // Without the CALL_PHONE permission the tap only requests it. The started-activity queue
        // is cleared so the next check sees only what the granted tap starts.
        number.performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(page).clearNextStartedActivities();

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        number.performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // saveClient stores phone number 0100, which becomes a tel: uri for the call intent.
        assertEquals(Uri.parse("tel:0100"), call.getData());

        // Client 1's stored object is reused with ID 2 and the no-number text as its phone number,
        // then saved as a second client whose number tap starts nothing.
        Client none = stored(1);
        none.setID(2);
        none.setPhoneNumber("لا يوجد");
        RealmControler.with(app).saveClient(none);
        RegisteredClient other = open(2);
        other.findViewById(R.id.registerClientPHNumber).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
