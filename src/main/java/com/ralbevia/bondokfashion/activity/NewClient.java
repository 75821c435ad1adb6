/*
 * Runs the screen for entering a new tailoring client or editing a stored one, and saves the
 * result to the Realm database through RealmControler. onCreate binds the views and the toolbar,
 * reads the intent to choose "new" or "edit" mode, then initUI fills the form: the current time as
 * the receipt date, or every stored field of the client being edited. Date and time dialogs,
 * gallery picks and price watchers update the form while it is open. The menu's done item asks for
 * confirmation, then saveDataFromUser validates the input, builds a Client, stores it and restarts
 * the Home screen.
 */
package com.ralbevia.bondokfashion.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ralbevia.bondokfashion.R;
import com.ralbevia.bondokfashion.adapter.SelectGalleryImageAdapter;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.model.SelectedGalleryImage;
import com.ralbevia.bondokfashion.realm.RealmControler;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewClient extends AppCompatActivity {
    private Toolbar newClientToolbar;
    private GridView newClientGridView;
    private final static String TAG = NewClient.class.getName();
    private EditText newClientName;
    private EditText newClientMobile;
    private EditText newClientShirtKtf;
    private EditText newClientShirtSedr;
    private EditText newClientShirtToll;
    private EditText newClientShirtTollKom;
    private EditText newclientTrouserHansh;
    private EditText newclientTrouserToll;
    private EditText newClientPrice;
    private EditText newClientPaid;
    private EditText newClientUnPaid;
    private EditText newClientNotes;
    private EditText newClientReceiptDate;
    private EditText newClientDeliveryDate;

    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePicker;

    private EditText newClientDressKtf;
    private EditText newClientDressSedr;
    private EditText newClientDressToll;
    private EditText newClientDressTollKom;
    private EditText newClientDressNzltSedr;
    private EditText newClientDressCap;
    private EditText newClientDressWest;
    private EditText newClientDressHansh;
    private SelectGalleryImageAdapter selectGalleryImageAdapter;
    /**
     * Static, so it is shared by every instance of this screen. In edit mode it is replaced by the
     * stored client's image list, which is only read to copy its entries into imageArrayList.
     */
    private static RealmList<SelectedGalleryImage> selectImagesList = new RealmList<>();

    private Client editClient;
    private CheckBox checkDress;
    private CheckBox checkShirt;
    private CheckBox checkTrousers;

    private LinearLayout shirtSize;
    private LinearLayout dressSize;
    private LinearLayout pantsSize;

    // Constants
    private static final int GALLERY_INTENT_CALLED = 1;
    private static final int GALLERY_KITKAT_INTENT_CALLED = 2;

    private Realm realm;
    Client client;
    private EditText newclientTrouserCamr;
    /**
     * Captured once in initUI when the screen opens; the date and time pickers start from this
     * moment, not from the time the picker is opened.
     */
    private Calendar calendar;
    /**
     * The list the grid adapter displays and the one handed to the Client on save. It is static,
     * so initUI and onRestoreInstanceState clear it before filling it, or images from an earlier
     * screen would carry over.
     */
    private static ArrayList<SelectedGalleryImage> imageArrayList = new ArrayList<SelectedGalleryImage>();
    /**
     * Request code passed to startActivityForResult in selectImage and matched again in
     * onActivityResult.
     */
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Only checkClientState switches this to "edit"; every branch below compares against these
     * exact literals.
     */
    private String stateClient = "new";
    /**
     * Zero means no client id was passed; initUI then loads nothing even in edit mode.
     */
    private int regisClientID;
    /**
     * Hold the day picked in a date dialog until the following time dialog adds the hour and
     * minute.
     */
    Calendar receiptCalendar;
    Calendar deliveryCalendar;
    /**
     * Epoch milliseconds, null until set. Receipt starts at the opening time in new mode; delivery
     * stays null until a delivery time is picked or a stored client is loaded.
     */
    private Long longReceiptDate;
    private Long longDeliveryDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the toolbar must be found before initTollbar uses it, and
        // checkClientState must set the mode and id before initUI branches on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_client);
        findView();               // find All the views in the layout
        initTollbar();           //init Toolbar
        realm = RealmControler.with(this).getRealm();
        checkClientState();
        initUI();
    }

    // find All the views in the layout
    private void findView() {
        newClientToolbar = findViewById(R.id.newClientToolBar);
        newClientGridView = findViewById(R.id.newClientGridView);
        newClientName = findViewById(R.id.newClientName);
        newClientMobile = findViewById(R.id.newClientMobile);
        newClientShirtKtf = findViewById(R.id.newClientShirtKtf);
        newClientShirtSedr = findViewById(R.id.newClientShirtSedr);
        newClientShirtToll = findViewById(R.id.newClientShirtToll);
        newClientShirtTollKom = findViewById(R.id.newClientShirtTollKom);
        newClientDressKtf = findViewById(R.id.newClientDressKtf);
        newClientDressSedr = findViewById(R.id.newClientDressSedr);
        newClientDressToll = findViewById(R.id.newClientDressToll);
        newClientDressTollKom = findViewById(R.id.newClientDressTollKom);
        newClientDressNzltSedr = findViewById(R.id.newClientDressNzltSedr);
        newClientDressCap = findViewById(R.id.newClientDressCap);
        newClientDressWest = findViewById(R.id.newClientDressWest);
        newClientDressHansh = findViewById(R.id.newClientDressHansh);
        newclientTrouserCamr = findViewById(R.id.newclientTrouserCamr);
        newclientTrouserHansh = findViewById(R.id.newclientTrouserHansh);
        newclientTrouserToll = findViewById(R.id.newclientTrouserToll);
        newClientReceiptDate = findViewById(R.id.newClientReceiptDate);
        newClientDeliveryDate = findViewById(R.id.newClientDeliveryDate);
        newClientPrice = findViewById(R.id.newClientPrice);
        newClientPaid = findViewById(R.id.newClientPaid);
        newClientUnPaid = findViewById(R.id.newClientUnPaid);
        newClientNotes = findViewById(R.id.newClientNotes);
        checkDress = findViewById(R.id.checkDress);
        checkShirt = findViewById(R.id.checkShirt);
        checkTrousers = findViewById(R.id.checkTrousers);
        shirtSize = findViewById(R.id.shirtSize);
        dressSize = findViewById(R.id.dressSize);
        pantsSize = findViewById(R.id.pantsSize);
    }

    // init toolBar
    private void initTollbar() {
        // The navigation click calls onBackPressed, so the up arrow leaves the form the same way
        // as the back key.
        setSupportActionBar(newClientToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // add back button
        newClientToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //Init the Ui based on state of the client
    private void initUI() {
        calendar = Calendar.getInstance();
        // Cleared on every create because the list is static and would otherwise still hold the
        // images of the previous client.
        imageArrayList.clear();
        // Display only, with two spaces before the time; the date dialogs format with dashes
        // instead of slashes. Only the long fields are saved, never this text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
        // A new client gets the opening time as the receipt date and an empty image grid.
        if (stateClient.equals("new")) {   // the state of  the client is new
            Log.v(TAG, "the client is new ");
            longReceiptDate = calendar.getTimeInMillis();
            newClientReceiptDate.setText(dateFormat.format(calendar.getTime()));
            selectGalleryImageAdapter = new SelectGalleryImageAdapter(imageArrayList, this);
            newClientGridView.setAdapter(selectGalleryImageAdapter);
            selectGalleryImageAdapter.notifyDataSetChanged();
        } else if (stateClient.equals("edit") && regisClientID != 0) {  // the state of  the client is edit
            Log.v(TAG, "the client is registered id is:  " + regisClientID);
            // get the client from the db
            editClient = RealmControler.with(this).getClientByID(regisClientID);
            if (editClient != null) {
                Log.v(TAG, "the client is not Null  ");
                newClientName.setText(editClient.getName());
                newClientMobile.setText(editClient.getPhoneNumber());
                newClientReceiptDate.setText(dateFormat.format(new Date(editClient.getReceiptDate())));
                longReceiptDate = editClient.getReceiptDate();
                longDeliveryDate = editClient.getDeliveryDate();
                // A stored client may have no delivery date, so the field is filled only when one
                // exists.
                if (longDeliveryDate != null)
                    newClientDeliveryDate.setText(dateFormat.format(new Date(editClient.getDeliveryDate())));
                newClientPrice.setText(String.valueOf(editClient.getCost()));
                newClientPaid.setText(String.valueOf(editClient.getPaid()));
                newClientUnPaid.setText(String.valueOf(editClient.getUnPaid()));
                // The model text may join several categories, so each fixed word is checked on its
                // own and more than one box can end up checked, each showing its size panel.
                String model = editClient.getModel();
                if (model.contains("فستان")) {
                    checkDress.setChecked(true);
                    dressSize.setVisibility(View.VISIBLE);
                }
                if (model.contains("بنطلون")) {
                    checkTrousers.setChecked(true);
                    pantsSize.setVisibility(View.VISIBLE);
                }
                if (model.contains("شيميز")) {
                    checkShirt.setChecked(true);
                    shirtSize.setVisibility(View.VISIBLE);
                }

                // Measures are shown even when they are zero, including those of hidden panels.
                // The West field carries the dress Kamr value, the same pairing saveMeasures uses.
                newClientDressWest.setText(String.valueOf(editClient.getDressKamr()));
                newClientDressTollKom.setText(String.valueOf(editClient.getDressTollKom()));
                newClientDressToll.setText(String.valueOf(editClient.getDressToll()));
                newClientDressSedr.setText(String.valueOf(editClient.getDressSedr()));
                newClientDressCap.setText(String.valueOf(editClient.getDressCap()));
                newClientDressHansh.setText(String.valueOf(editClient.getDressHansh()));
                newClientDressKtf.setText(String.valueOf(editClient.getDressKtf()));
                newClientDressNzltSedr.setText(String.valueOf(editClient.getDresssNzltSedr()));
                newClientShirtTollKom.setText(String.valueOf(editClient.getShirtTollKom()));
                newClientShirtToll.setText(String.valueOf(editClient.getShirtToll()));
                newClientShirtSedr.setText(String.valueOf(editClient.getShirtSedr()));
                newClientShirtKtf.setText(String.valueOf(editClient.getShirtKtf()));

                newclientTrouserCamr.setText(String.valueOf(editClient.getTrousersKamr()));
                newclientTrouserHansh.setText(String.valueOf(editClient.getTrousersHansh()));
                newclientTrouserToll.setText(String.valueOf(editClient.getTrousersToll()));
                newClientNotes.setText(editClient.getNotes());
                // get the images and show them to the user in the grid view
                selectImagesList = editClient.getImages();
                for (SelectedGalleryImage image : selectImagesList) {
                    imageArrayList.add(image);
                }
                selectGalleryImageAdapter = new SelectGalleryImageAdapter(imageArrayList, this);
                newClientGridView.setAdapter(selectGalleryImageAdapter);
                selectGalleryImageAdapter.notifyDataSetChanged();


            }

        }


        // Attached after the edit fields are filled, so loading a stored client does not recompute
        // the unpaid amount. On each change of the paid text, unpaid becomes price minus paid, for
        // example price 500 and paid 200 give 300; if either field is blank, unpaid is cleared.
        // Both texts must parse as integers.
        newClientPaid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (newClientPrice.getText().toString().trim().equals("") || newClientPrice.getText().toString().trim().equals(null)) {
                    newClientUnPaid.setText("");
                } else if (newClientPaid.getText().toString().trim().equals("") || newClientPrice.getText().toString().trim().equals(null)) {
                    newClientUnPaid.setText("");
                } else {
                    // The new paid text arrives as charSequence, so it is used instead of reading
                    // the field again.
                    newClientUnPaid.setText(""+(Integer.valueOf(newClientPrice.getText().toString()) - Integer.valueOf(charSequence.toString())));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // With price blank, unpaid is cleared; with paid blank, unpaid copies the price, so price
        // 800 shows 800 unpaid; otherwise price minus paid, so price 800 and paid 300 give 500.
        newClientPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (newClientPrice.getText().toString().trim().equals("") || newClientPrice.getText().toString().trim().equals(null))
                    newClientUnPaid.setText("");
                else {
                    if (newClientPaid.getText().toString().trim().equals(""))
                        newClientUnPaid.setText(newClientPrice.getText().toString());
                    else {
                        newClientUnPaid.setText(""+(Integer.valueOf(charSequence.toString()) - Integer.valueOf(newClientPaid.getText().toString())));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    // The picked dates and photos are kept in fields and the static image list, which a rotation
    // would lose: initUI clears the list and the new screen's dates are unset.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("receipt date", longReceiptDate);
        outState.putSerializable("delivery date", longDeliveryDate);
        ArrayList<String> uris = new ArrayList<>();
        // Only each image's uri is kept, and onRestoreInstanceState rebuilds every image from that
        // uri alone.
        for (SelectedGalleryImage image : imageArrayList) {
            uris.add(image.getUri());
        }
        outState.putStringArrayList("images", uris);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so these values replace the opening-time receipt date
        // and the image list that initUI has just set.
        longReceiptDate = (Long) savedInstanceState.getSerializable("receipt date");
        longDeliveryDate = (Long) savedInstanceState.getSerializable("delivery date");
        imageArrayList.clear();
        for (String uri : savedInstanceState.getStringArrayList("images")) {
            SelectedGalleryImage image = new SelectedGalleryImage();
            image.setUri(uri);
            imageArrayList.add(image);
        }
        // Relies on the adapter that initUI created in onCreate.
        selectGalleryImageAdapter.notifyDataSetChanged();
    }

    // Check the state of the client
    private void checkClientState() {
        // Any missing or other "client state" value leaves the screen in new mode.
        Intent intent = getIntent();
        if (intent != null) {
            String state = intent.getStringExtra("client state");  // Check the state of the user
            if (state != null && state.equals("edit")) {
                stateClient = "edit";
                // Defaults to 0 when the extra is absent, which initUI treats as no client to
                // load.
                regisClientID = intent.getIntExtra("client id", 0);
                Log.v(TAG, "state " + stateClient);
                Log.v(TAG, "id " + regisClientID);
            }
        }
    }

    // Choose image from the gallery
    public void selectImage(View view) {
        // Opens an image picker on external storage through a chooser; the picked uri comes back
        // in onActivityResult under PICK_IMAGE_REQUEST.
        Intent getPic = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getPic.setType("image/*");
        startActivityForResult(Intent.createChooser(getPic, getResources().getString(R.string.selectPhoto)),
                PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the image list unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && !data.equals(null) && !data.getData().equals(null)) {

            Uri uri = data.getData();
            SelectedGalleryImage selectImage = new SelectedGalleryImage();
            selectImage.setUri(uri.toString());
            Log.v(getClass().getName(), "uri is : " + uri.toString());
            // The resolved path is only written to the log; the image is kept by its uri.
            Log.v(getClass().getName(), "path is : " + getPathFromURI(uri));
            // Both modes add the pick the same way: append it to the shared list and refresh the
            // grid.
            if (stateClient.equals("edit")) {
                imageArrayList.add(selectImage);
                selectGalleryImageAdapter.notifyDataSetChanged();
            } else {
                imageArrayList.add(selectImage);
                selectGalleryImageAdapter.notifyDataSetChanged();
            }
        }

    }

    // convert image uri to image path
    private String getPathFromURI(Uri uri) {
        // Looks up the MediaStore DATA column of the uri and returns its first row's value, or
        // null when there is none; the cursor is closed once the value is read.
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        // A provider may give no cursor, no row or no DATA column; then there is no path.
        if (cursor == null)
            return res;
        int column_index = cursor.getColumnIndex(proj[0]);
        if (cursor.moveToFirst() && column_index != -1)
            res = cursor.getString(column_index);
        cursor.close();
        return res;
    }


    // Save the client and get back to the home screen
    private void saveDataFromUser() {
        // Built fresh on every save. In edit mode it takes the stored client's ID so
        // editClientByID targets the same record.
        client = new Client();
        Log.v(TAG, RealmControler.with(this).getLastId() + "");
        // A new client gets the last stored id plus one, for example 8 when the last id is 7.
        if (stateClient.equals("new")) {
            client.setID(RealmControler.with(this).getLastId() + 1);
        }else {
            client.setID(editClient.getID());
            // Editing keeps a delivered client delivered.
            client.setDelivered(editClient.getDelivered());
        }
        //save name
        if (isValideStingInput(newClientName)) {
            client.setName(newClientName.getText().toString());
            // save the mobile
            if (newClientMobile.getText().toString().trim().equals("") || newClientMobile.getText().equals(null))
                client.setPhoneNumber("لا يوجد");
            else
                client.setPhoneNumber(newClientMobile.getText().toString().trim());
            // save the measures
            saveMeasures();

            // In new mode this is the opening time unless the receipt dialog changed it; in edit
            // mode, the stored value unless changed.
            client.setReceiptDate(longReceiptDate);
            if (isValideStingInput(newClientDeliveryDate)) {
                // The check reads the delivery text, while the saved value is the millisecond
                // field set alongside that text by the time dialog or by initUI.
                client.setDeliveryDate(longDeliveryDate);
                // save the costs
                if (isValideStingInput(newClientPrice)) {
                    // The price must parse as an integer once the validity check has passed.
                    client.setCost(Integer.valueOf(newClientPrice.getText().toString()));
                    // Blank paid and unpaid fields are stored as 0.
                    if (newClientPaid.getText().toString().trim().equals(""))
                        client.setPaid(0);
                    else
                        client.setPaid(Integer.valueOf(newClientPaid.getText().toString()));
                    if (newClientUnPaid.getText().toString().trim().equals(""))
                        client.setUnPaid(0);
                    else
                        client.setUnPaid(Integer.valueOf(newClientUnPaid.getText().toString()));
                    // notes
                    if (newClientNotes.getText().toString().trim().equals(""))
                        client.setNotes("لا يوجد");
                    else
                        client.setNotes(newClientNotes.getText().toString().trim());
                    // images
                    client.setImages(imageArrayList);
                    // categories
                    String model = "";
                    if (checkDress.isChecked()) {
                        model = getResources().getString(R.string.dress);
                    }
                    if (checkShirt.isChecked()) {
                        model += " - " + getResources().getString(R.string.shirt);
                    }
                    if (checkTrousers.isChecked()) {
                        model += " - " + getResources().getString(R.string.trousers);
                    }
                    client.setModel(model);

                    // save a new client or update the edited one in the db
                    if(stateClient.equals("new")) {
                        RealmControler.with(this).saveClient(client);
                    }else if (stateClient.equals("edit")){
                        RealmControler.with(this).editClientByID(client);
                    }
                    Toast.makeText(this, getResources().getString(R.string.save_cliennt_succ), Toast.LENGTH_LONG).show();
                    showClientsINLog();
                    // With NEW_TASK and CLEAR_TASK, Home starts as the only activity in the task,
                    // so back does not return to this form.
                    Intent intent = new Intent(this, Home.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                }
            }


        }
    }

    /**
     * Writes the id, name, phone, both dates and notes of each undelivered client to the log after
     * a save.
     */
    private void showClientsINLog() {
        RealmResults<Client> clients = RealmControler.with(this).getUnDeliveredClients();
        for (int i = 0; i < clients.size(); i++) {
            Client clientObject = clients.get(i);
            Log.v(this.getClass().getName(), " : id =" + clientObject.getID() + " - name=" + clientObject.getName() + " -phone= " + clientObject.getPhoneNumber() + " - تاريخ الاستلام=" + clientObject.getDeliveryDate() + " - تارتيخ التسليم=" + clientObject.getReceiptDate() + " - ملاحظات" + clientObject.getNotes());
        }


    }


    /**
     * Each measure field becomes 0 when blank after trimming, else its parsed integer. Fields in
     * hidden panels are saved the same way as visible ones.
     */
    private void saveMeasures() {

        //save measures of dress
        if (newClientDressCap.getText().toString().trim().equals("")) {
            client.setDressCap(0);
        }else
            client.setDressCap(Integer.valueOf(newClientDressCap.getText().toString()));
        if(newClientDressHansh.getText().toString().trim().equals("")){
            client.setDressHansh(0);
        }else
            client.setDressHansh(Integer.valueOf(newClientDressHansh.getText().toString()));
        if(newClientDressKtf.getText().toString().trim().equals(""))
            client.setDressKtf(0);
        else
            client.setDressKtf(Integer.valueOf(newClientDressKtf.getText().toString()));
        if(newClientDressNzltSedr.getText().toString().trim().equals(""))
            client.setDresssNzltSedr(0);
        else
            client.setDresssNzltSedr(Integer.valueOf(newClientDressNzltSedr.getText().toString()));

        if(newClientDressSedr.getText().toString().trim().equals(""))
            client.setDressSedr(0);
        else
            client.setDressSedr(Integer.valueOf(newClientDressSedr.getText().toString()));
        if(newClientDressToll.getText().toString().trim().equals(""))
            client.setDressToll(0);
        else
            client.setDressToll(Integer.valueOf(newClientDressToll.getText().toString()));

        if(newClientDressTollKom.getText().toString().trim().equals(""))
            client.setDressTollKom(0);
        else
            client.setDressTollKom(Integer.valueOf(newClientDressTollKom.getText().toString()));
        // The dress West field is stored as DressKamr.
        if(newClientDressWest.getText().toString().trim().equals(""))
            client.setDressKamr(0);
        else
            client.setDressKamr(Integer.valueOf(newClientDressWest.getText().toString()));


        //save measures of Trousers
        if(newclientTrouserCamr.getText().toString().trim().equals(""))
            client.setTrousersKamr(0);
        else
            client.setTrousersKamr(Integer.valueOf(newclientTrouserCamr.getText().toString()));
        if(newclientTrouserHansh.getText().toString().trim().equals(""))
            client.setTrousersHansh(0);
        else
            client.setTrousersHansh(Integer.valueOf(newclientTrouserHansh.getText().toString()));
        if(newclientTrouserToll.getText().toString().trim().equals(""))
            client.setTrousersToll(0);
        else
            client.setTrousersToll(Integer.valueOf(newclientTrouserToll.getText().toString()));

        //save measures of Shirt
        if(newClientShirtKtf.getText().toString().trim().equals(""))
            client.setShirtKtf(0);
        else
            client.setShirtKtf(Integer.valueOf(newClientShirtKtf.getText().toString()));
        if(newClientShirtSedr.getText().toString().trim().equals(""))
            client.setShirtSedr(0);
        else
            client.setShirtSedr(Integer.valueOf(newClientShirtSedr.getText().toString()));
        if(newClientShirtToll.getText().toString().trim().equals(""))
            client.setShirtToll(0);
        else
            client.setShirtToll(Integer.valueOf(newClientShirtToll.getText().toString()));
        if(newClientShirtTollKom.getText().toString().trim().equals(""))
            client.setShirtTollKom(0);
        else
            client.setShirtTollKom(Integer.valueOf(newClientShirtTollKom.getText().toString()));

    }

    /**
     * Returns false for text that is blank after trimming, and then shows a fixed prompt followed
     * by the field's hint, so the user sees which field is missing.
     */
    private boolean isValideStingInput(EditText editText){
        boolean valid = true;
        if (editText.getText().toString().equals(null) || editText.getText().toString().trim().equals("") || editText.getText().toString().equals(" ")) {
            Toast.makeText(this, "برجاء إدخال  " +editText.getHint() , Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }
// Show the data Picker Dialog
    public void showDatePicker(View view) {
        // Delivery date and time are picked in two steps: confirming the date opens the time
        // dialog. show() does not block, so timePicker is built before the user can confirm a
        // date. This method and showDatePicker2 both replace the same timePicker field, so each
        // time dialog belongs to the call that built it.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                deliveryCalendar = Calendar.getInstance();
                // The month is zero-based as the picker gives it; hour, minute and second still
                // hold the moment the date was confirmed until onTimeSet sets them.
                deliveryCalendar.set(year, month, day);
                timePicker.show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


        datePickerDialog.show();

        // The final false shows the time dialog in 12-hour mode.
        timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                int year = deliveryCalendar.get(Calendar.YEAR);
                int month = deliveryCalendar.get(Calendar.MONTH);
                int day = deliveryCalendar.get(Calendar.DAY_OF_MONTH);
                // Only the hour and minute change here; the seconds and milliseconds remain those
                // of the moment the date was confirmed.
                deliveryCalendar.set(year, month, day, hour, minute);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                newClientDeliveryDate.setText(dateFormat.format(deliveryCalendar.getTime()));
                // Set only when a time is chosen; cancelling either dialog keeps the earlier
                // delivery value and text.
                longDeliveryDate = deliveryCalendar.getTimeInMillis();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
    }


    // Save the client by click the done from the menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.new_client_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ask for confirmation before saving the client
        if (item.getItemId() == R.id.newClientDone) {
            // Saving waits for confirmation: yes runs saveDataFromUser and no only closes the
            // dialog.
            new AlertDialog.Builder(NewClient.this)
                    .setTitle("تنبية")
                    .setMessage(R.string.register_client_ensure)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveDataFromUser();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        // Every item, including the one handled above, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    // show the measures by the check Box
    public void showMeasures(View view) {
        // Each box shows or hides its own size panel. GONE also frees the panel's space, while the
        // values typed into it stay and are still saved by saveMeasures.
        switch (view.getId()) {
            case R.id.checkDress:
                if (((CheckBox) view).isChecked())
                    dressSize.setVisibility(View.VISIBLE);
                else
                    dressSize.setVisibility(View.GONE);

                break;
            case R.id.checkShirt:
                if (((CheckBox) view).isChecked())
                    shirtSize.setVisibility(View.VISIBLE);
                else
                    shirtSize.setVisibility(View.GONE);
                break;
            case R.id.checkTrousers:
                if (((CheckBox) view).isChecked())
                    pantsSize.setVisibility(View.VISIBLE);
                else
                    pantsSize.setVisibility(View.GONE);
                break;
        }

    }

    // Show  receiptDate Picker Dialog
    public void showDatePicker2(View view) {

        // Same two-step date and time chain as showDatePicker, but it sets the receipt calendar,
        // text and milliseconds instead.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                receiptCalendar = Calendar.getInstance();
                receiptCalendar.set(year, month, day);
                timePicker.show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

        timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {

                int year = receiptCalendar.get(Calendar.YEAR);
                int month = receiptCalendar.get(Calendar.MONTH);
                int day = receiptCalendar.get(Calendar.DAY_OF_MONTH);
                receiptCalendar.set(year, month, day, hour, minute);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                newClientReceiptDate.setText(dateFormat.format(receiptCalendar.getTime()));
                // Replaces the receipt value that initUI set, so the saved receipt date is the
                // last one picked here.
                longReceiptDate = receiptCalendar.getTimeInMillis();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);


    }
}
