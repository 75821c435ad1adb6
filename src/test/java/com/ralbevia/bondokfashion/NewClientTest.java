/*
 * Exercises the NewClient form: filling in and saving a new client, the required-field checks and
 * ID numbering, editing an existing record, and keeping picked data through a recreate. Gallery
 * answers media-store queries with a fixed file path, and appStarted registers it with Picasso's
 * provider so image picking and loading run without a device. Dialogs are answered through their
 * positive button, the delivery date is set through a date picker and then a time picker, and
 * results are read back through RealmControler.
 */
package com.ralbevia.bondokfashion;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.ralbevia.bondokfashion.activity.Home;
import com.ralbevia.bondokfashion.activity.NewClient;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.model.SelectedGalleryImage;
import com.ralbevia.bondokfashion.realm.RealmControler;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewClientTest extends AppTest {
    private static final String PHOTO = "content://media/external/images/media/7";
    /**
     * The date-time pattern the form's date fields are expected to show, with two spaces between
     * the date and the time.
     */
    private static final SimpleDateFormat SHOWN = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
    /**
     * The hour the time picker opened at, recorded by pickDelivery so the first test can compare
     * it with the receipt time.
     */
    private static int timePickerOpenedAt;

    /** The media store, answering the path query for a picked photo as a device's would. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores every query argument and returns one row with a single DATA column, so any uri
         * under this authority resolves to the same file path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/7.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void appStarted() {
        Realm.init(app); // done by Home, from which the app opens NewClient
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ralbevia.bondokfashion.com.squareup.picasso");
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    private NewClient open(Intent intent) {
        NewClient screen = Robolectric.buildActivity(NewClient.class, intent).setup().get();
        // Idling after setup lets work posted during start-up, such as filling fields in edit
        // mode, finish before the test reads the form.
        idle();
        return screen;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** The positive button of the dialog shown last (picker or confirm). */
    private static void yes() {
        // android.R.id.button1 is the positive button of both the platform picker dialogs and
        // AlertDialog, so one lookup serves every dialog here.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    private static void pickDelivery(Activity screen, int year, int month, int day, int hour, int minute) {
        // A tap on the delivery field opens a date picker; confirming it opens a time picker, and
        // confirming that one fills the field.
        screen.findViewById(R.id.newClientDeliveryDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        yes();
        // The time picker's starting hour is read before updateTime changes it.
        timePickerOpenedAt = shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        yes();
    }

    private static void done(Activity screen) {
        // The done item only asks for confirmation; yes() answers it, and the form's checks and
        // save happen after that.
        shadowOf(screen).clickMenuItem(R.id.newClientDone);
        yes();
    }

    @Test
    public void newClientIsSavedWithEverythingTypedPickedAndChecked() throws Exception {
        // With a client already stored under ID 4, the test expects the new client to be stored
        // under ID 5.
        saveClient(4, "قديم", System.currentTimeMillis(), false);
        // The two timestamps bracket the activity's start, so the receipt time the form stamps
        // must fall between them.
        long before = System.currentTimeMillis();
        NewClient screen = open(new Intent(app, NewClient.class));
        long after = System.currentTimeMillis();

        // Checking a garment shows its size section; checking the shirt twice leaves it unchecked
        // and its section hidden.
        screen.findViewById(R.id.checkDress).performClick();
        screen.findViewById(R.id.checkTrousers).performClick();
        screen.findViewById(R.id.checkShirt).performClick();
        screen.findViewById(R.id.checkShirt).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dressSize).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pantsSize).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shirtSize).getVisibility());

        type(screen, R.id.newClientName, "منى");
        type(screen, R.id.newClientDressKtf, "40");
        type(screen, R.id.newclientTrouserToll, "100");
        pickDelivery(screen, 2030, 4, 17, 15, 40);
        type(screen, R.id.newClientPrice, "500");
        type(screen, R.id.newClientPaid, "200");
        // The unpaid field is filled as price minus paid while the amounts are typed: 500 − 200 =
        // 300.
        assertEquals("300", text(screen, R.id.newClientUnPaid));
        type(screen, R.id.newClientNotes, "بسرعة");

        // Two photos from the gallery; the first one's delete icon removes it.
        GridView grid = screen.findViewById(R.id.newClientGridView);
        ViewGroup form = (ViewGroup) grid.getParent();
        for (String photo : new String[]{"content://media/external/images/media/3", PHOTO}) {
            // The add-photo control is the view just before the grid; each click starts a chooser
            // for a result, which is answered here with a media uri.
            form.getChildAt(form.indexOfChild(grid) - 1).performClick(); // "add photo"
            Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));
            idle();
        }
        assertEquals(2, grid.getChildCount());
        // Deleting the first photo leaves only PHOTO, the one the saved client is expected to
        // hold.
        grid.getChildAt(0).findViewById(R.id.deleteSelectedImage).performClick();
        idle();
        assertEquals(1, grid.getChildCount());

        done(screen);
        assertEquals("تم حفظ العميل بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A new process reads the client back from default.realm.
        setStatic(RealmControler.class, "instance", null);
        Client saved = RealmControler.with(app).getClientByID(5);
        assertEquals("منى", saved.getName());
        // The model text joins the two checked garments, dress then trousers, with a spaced
        // hyphen; the unchecked shirt adds nothing.
        assertEquals("فستان - بنطلون", saved.getModel());
        assertEquals(40, saved.getDressKtf());
        assertEquals(100, saved.getTrousersToll());
        // The receipt date is not picked: the form stamps the open time and shows it in the SHOWN
        // pattern.
        assertTrue(saved.getReceiptDate() >= before && saved.getReceiptDate() <= after);
        assertEquals(SHOWN.format(new Date(saved.getReceiptDate())), text(screen, R.id.newClientReceiptDate));
        // The time picker opens at the hour of day the screen was opened.
        assertEquals(new SimpleDateFormat("H").format(new Date(saved.getReceiptDate())), "" + timePickerOpenedAt);
        // pickDelivery's month 4 is May because DatePicker months are zero-based, giving 17 May
        // 2030 at 15:40.
        assertEquals("2030-05-17 15:40", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(saved.getDeliveryDate())));
        assertEquals(500, saved.getCost());
        assertEquals(200, saved.getPaid());
        assertEquals(300, saved.getUnPaid());
        assertEquals("بسرعة", saved.getNotes());
        assertEquals(1, saved.getImages().size());
        assertEquals(PHOTO, saved.getImages().get(0).getUri());
    }

    @Test
    public void missingNameDeliveryDateOrPriceStoresNothingAndNamesTheFieldThenIdsFollowOn() {
        NewClient screen = open(new Intent(app, NewClient.class));
        // With an empty form the first missing field named is the client's name; after each fix
        // the toast names the next one, the delivery date and then the price.
        done(screen);
        assertEquals("برجاء إدخال  اسم العميل", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.newClientName, "منى");
        done(screen);
        assertEquals("برجاء إدخال  تاريخ التسليم", ShadowToast.getTextOfLatestToast());
        pickDelivery(screen, 2030, 0, 2, 9, 5);
        done(screen);
        assertEquals("برجاء إدخال  السعر", ShadowToast.getTextOfLatestToast());
        // None of the rejected attempts stores a client or leaves the screen.
        assertTrue(RealmControler.with(app).getAllClient().isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Filled in, it is the first client; the next form's client follows it.
        type(screen, R.id.newClientPrice, "300");
        // With an empty database the first client gets ID 1 and the next form's client ID 2. With
        // no paid amount, unpaid equals the price, 300.
        done(screen);
        NewClient second = open(new Intent(app, NewClient.class));
        type(second, R.id.newClientName, "هدى");
        pickDelivery(second, 2030, 0, 3, 9, 5);
        type(second, R.id.newClientPrice, "100");
        done(second);
        List<Client> all = RealmControler.with(app).getAllClient();
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).getID());
        assertEquals(300, all.get(0).getUnPaid());
        assertEquals("هدى", all.get(1).getName());
        assertEquals(2, all.get(1).getID());
    }

    @Test
    public void editShowsTheStoredClientAndSavingUpdatesThatRecord() {
        // Delivery is set one day ahead of now through saveClient, so the form has a stored date
        // to display.
        long delivery = System.currentTimeMillis() + 86400000L;
        Client stored = saveClient(3, "سارة", delivery, false);
        saveClient(4, "ليلى", delivery, false);
        ArrayList<SelectedGalleryImage> photos = new ArrayList<>();
        for (String uri : new String[]{"content://media/external/images/media/1", PHOTO}) {
            photos.add(new SelectedGalleryImage());
            photos.get(photos.size() - 1).setUri(uri);
        }
        Realm realm = RealmControler.with(app).getRealm();
        // Fields that saveClient does not set are changed on the stored record in one write
        // transaction: model, photos, prices, a measurement and the delivered flag.
        realm.beginTransaction();
        stored.setModel("فستان - بنطلون");
        stored.setImages(photos);
        stored.setCost(700);
        stored.setUnPaid(700);
        stored.setTrousersKamr(80);
        stored.setDelivered(true);
        realm.commitTransaction();

        // The "client state" extra selects edit mode and "client id" picks the record to load.
        NewClient screen = open(new Intent(app, NewClient.class).putExtra("client state", "edit").putExtra("client id", 3));
        assertEquals("سارة", text(screen, R.id.newClientName));
        assertEquals(SHOWN.format(new Date(delivery)), text(screen, R.id.newClientDeliveryDate));
        assertEquals("700", text(screen, R.id.newClientUnPaid));
        assertEquals("80", text(screen, R.id.newclientTrouserCamr));
        // Boxes are ticked from the stored model text, their size sections are shown, and both
        // stored photos fill the grid.
        assertTrue(((CheckBox) screen.findViewById(R.id.checkDress)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.checkTrousers)).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pantsSize).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shirtSize).getVisibility());
        assertEquals(2, ((GridView) screen.findViewById(R.id.newClientGridView)).getChildCount());

        type(screen, R.id.newClientName, "سارة أحمد");
        // Saving in edit mode overwrites client 3 instead of adding a record. The count stays 2,
        // the model, delivery, measurement, delivered flag and photos are kept, and client 4 is
        // untouched.
        done(screen);
        assertEquals(2, RealmControler.with(app).getAllClient().size());
        Client edited = RealmControler.with(app).getClientByID(3);
        assertEquals("سارة أحمد", edited.getName());
        assertEquals("فستان - بنطلون", edited.getModel());
        assertEquals(delivery, (long) edited.getDeliveryDate());
        assertEquals(80, edited.getTrousersKamr());
        assertTrue(edited.getDelivered());
        assertEquals(2, edited.getImages().size());
        assertEquals(PHOTO, edited.getImages().get(1).getUri());
        assertEquals("ليلى", RealmControler.with(app).getClientByID(4).getName());
    }

    @Test
    public void aPhotoWithoutAFilePathAndThePickedDateOutliveARotation() {
        // The controller is kept so the same activity can be recreated, as on rotation.
        ActivityController<NewClient> controller = Robolectric.buildActivity(NewClient.class, new Intent(app, NewClient.class)).setup();
        NewClient screen = controller.get();
        pickDelivery(screen, 2030, 4, 17, 15, 40);
        // No provider answers this uri, so the path query gets no cursor.
        screen.selectImage(null);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://downloads/photo/9")));
        idle();
        // Although its path lookup finds nothing, the photo is still added to the grid.
        assertEquals(1, ((GridView) screen.findViewById(R.id.newClientGridView)).getChildCount());

        // recreate destroys and rebuilds the activity; the picked photo and delivery date are
        // expected to be there afterwards.
        controller.recreate();
        screen = controller.get();
        idle();
        assertEquals(1, ((GridView) screen.findViewById(R.id.newClientGridView)).getChildCount());
        type(screen, R.id.newClientName, "منى");
        type(screen, R.id.newClientPrice, "500");
        done(screen);
        // No client was stored before, so this one gets ID 1, with the delivery time and photo uri
        // picked before the recreate.
        Client saved = RealmControler.with(app).getClientByID(1);
        assertEquals("2030-05-17 15:40", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(saved.getDeliveryDate())));
        assertEquals("content://downloads/photo/9", saved.getImages().get(0).getUri());
    }
}
