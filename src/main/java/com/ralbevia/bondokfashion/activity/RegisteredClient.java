/*
 * Shows one stored client read-only. onCreate binds the views and sets up the toolbar. It then
 * loads the client from Realm through RealmControler, using the integer id from the launching
 * intent, and fills in the measurement, date and payment fields. After that it pages the client's
 * images in a ViewPager and requests two banner ads. The client field is the state that the
 * handlers read afterwards: the edit item passes its id to NewClient, the delete item removes it
 * after confirmation and returns to Home, and the action button marks it delivered. Tapping the
 * phone field dials the shown number once the call permission is held.
 */
package com.ralbevia.bondokfashion.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralbevia.bondokfashion.R;
import com.ralbevia.bondokfashion.adapter.SlidingImageAdapter;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.realm.RealmControler;

import java.text.SimpleDateFormat;

public class RegisteredClient extends AppCompatActivity {
    private TextView registerClientChemisetoll, registerClientChemiseTollkom, registerClientChemiseKTF, registerClientChemiseSedr,
            registerClientDresseToll, registerClientDressTollkom, registerClientDresseKTF, registerClientDresseSedr, registerClientDresseNzltsedr, registerClientDresseCap, registerClientDresseHans, registerClientDresseWest,
            registerClientTrousersToll, registerClientTrousersHans, registerClientTrousersKamr,
            registerClientRecipitdate, registerClientDeldate, registerClientCost, registerClientPaid, registerClientUnpaid,
            registerClientName, registerClientPhNumber, registerClientmodel, registerClientNots;
    private Toolbar registeredClientToolBar;
    private FloatingActionButton registerClientActionButton;
    /**
     * Starts as an empty Client, so the handlers have an object even when no id arrives. initUI
     * replaces it with the Realm lookup and checks the result for null before using it.
     */
    Client client = new Client();
    private ViewPager registerClientViewPager;
    private CollapsingToolbarLayout registerClientCollapsingTollbar;
    private AdView  mAdView1,mAdView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. findView must run first because every later step writes to the views
        // it binds. initUI must run before initViewPager because the pager reads the client that
        // initUI loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_client);
        findView();
        initToolBar();
        initUI();
        initViewPager();
        loadAdView();
    }


    private void initUI() {
        // Zero means "no id". A null intent or a missing "Client Id" extra leaves it at 0, so the
        // Realm lookup is skipped and the default empty client is kept.
        int clientID = 0;
        Intent intent = getIntent();
        if (intent != null) {
            clientID = intent.getIntExtra("Client Id", 0);
        }
        //Get client from realm with id
        if (clientID != 0) {
            client = RealmControler.with(this).getClientByID(clientID);
        }

        // Every view below is filled only when a client exists. Otherwise the views are left as
        // the layout inflated them.
        if (client != null) {
            // green_done is the same icon that endClientwork sets after delivery is confirmed, so
            // reopening a delivered client looks the same.
            if (client.getDelivered()) {
                registerClientActionButton.setImageResource(R.drawable.green_done);
            } else {
                registerClientActionButton.setImageResource(R.drawable.done_icon_whit);
            }
            registerClientmodel.setText(client.getModel());
            registerClientName.setText(client.getName());
            registerClientPhNumber.setText(String.valueOf(client.getPhoneNumber()));
            registerClientChemiseKTF.setText(String.valueOf(client.getShirtKtf()));
            registerClientChemiseSedr.setText(String.valueOf(client.getShirtSedr()));
            registerClientChemisetoll.setText(String.valueOf(client.getShirtToll()));
            registerClientChemiseTollkom.setText(String.valueOf(client.getShirtTollKom()));

            registerClientDresseKTF.setText(String.valueOf(client.getDressKtf()));
            registerClientDresseSedr.setText(String.valueOf(client.getDressSedr()));
            registerClientDresseToll.setText(String.valueOf(client.getDressToll()));
            registerClientDressTollkom.setText(String.valueOf(client.getDressTollKom()));
            registerClientDresseNzltsedr.setText(String.valueOf(client.getDresssNzltSedr()));
            registerClientDresseCap.setText(String.valueOf(client.getDressCap()));
            registerClientDresseHans.setText(String.valueOf(client.getDressHansh()));
            registerClientDresseWest.setText(String.valueOf(client.getDressKamr()));
            registerClientTrousersHans.setText(String.valueOf(client.getTrousersHansh()));
            registerClientTrousersKamr.setText(String.valueOf(client.getTrousersKamr()));
            registerClientTrousersToll.setText(String.valueOf(client.getTrousersToll()));
            // The \n puts the date and the time on separate lines. HH is the 24-hour field, so
            // 14:05 shows as 14:05.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd\nHH:mm");
            // A null delivery date shows as empty text instead of being passed to format.
            registerClientDeldate.setText(client.getDeliveryDate() == null ? "" : format.format(client.getDeliveryDate()));
            registerClientRecipitdate.setText(format.format(client.getReceiptDate()));
            // Concatenating with "" turns each amount into its string form for setText.
            registerClientCost.setText(client.getCost() + "");
            registerClientPaid.setText(client.getPaid() + "");
            registerClientUnpaid.setText(client.getUnPaid() + "");
            registerClientNots.setText(client.getNotes());
        }
    }


    private void initViewPager() {
        //set up image viewPager
        if (client != null) {
            // An adapter is attached only when there is at least one image. With none, the pager
            // has no adapter and shows no pages.
            if (client.getImages().size() > 0) {
                SlidingImageAdapter adapter = new SlidingImageAdapter(this, client.getImages());
                registerClientViewPager.setAdapter(adapter);
            }
        }
    }

    private void initToolBar() {
        setSupportActionBar(registeredClientToolBar);
        getSupportActionBar().setTitle(getResources().getString(R.string.register_client_title));
        // The up arrow is shown, and the listener below routes its click to onBackPressed, which
        // closes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        //back arrow button in toolbar handling back to main activity
        registeredClientToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds every view field. The ids come from activity_registered_client, so this must run after
     * setContentView.
     */
    private void findView() {
        registerClientCollapsingTollbar = findViewById(R.id.registerClientCollapsingTollbar);

        registeredClientToolBar = findViewById(R.id.registeredClientToolBar);

        registerClientViewPager = findViewById(R.id.registerClientViewPager);

        registerClientmodel = findViewById(R.id.registerClientModel);

        registerClientName = findViewById(R.id.registerClientName);
        registerClientPhNumber = findViewById(R.id.registerClientPHNumber);

        registerClientChemiseKTF = findViewById(R.id.regisClientChemiseKTF);
        registerClientChemiseSedr = findViewById(R.id.regisClientChemiseSedr);
        registerClientChemisetoll = findViewById(R.id.regisClientChemiseToll);
        registerClientChemiseTollkom = findViewById(R.id.regisClientChemiseTollKom);

        registerClientDresseKTF = findViewById(R.id.regisClientDressKTF);
        registerClientDresseNzltsedr = findViewById(R.id.regisClientDressNzltSedr);
        registerClientDresseSedr = findViewById(R.id.regisClientDressSedr);
        registerClientDresseCap = findViewById(R.id.regisClientDressCap);
        registerClientDresseToll = findViewById(R.id.regisClientDresseToll);
        registerClientDresseWest = findViewById(R.id.regisClientDresseWest);
        registerClientDressTollkom = findViewById(R.id.regisClientDressTollKom);
        registerClientDresseHans = findViewById(R.id.regisClientDressHansh);


        registerClientTrousersKamr = findViewById(R.id.regisClientTrousersKamr);
        registerClientTrousersHans = findViewById(R.id.regisClientTrousersHansh);
        registerClientTrousersToll = findViewById(R.id.regisClientTrousersToll);


        registerClientRecipitdate = findViewById(R.id.regisClientReceiptDate);
        registerClientDeldate = findViewById(R.id.regisClientDeliveryDate);

        registerClientCost = findViewById(R.id.regisClientCost);
        registerClientPaid = findViewById(R.id.regisClientPaid);
        registerClientUnpaid = findViewById(R.id.regisClientUnPaid);

        registerClientNots = findViewById(R.id.registerClientNotes);

        registerClientActionButton = findViewById(R.id.registerClientActionButton);

        mAdView1 = findViewById(R.id.register_client_banner1);
        mAdView2 = findViewById(R.id.register_client_banner2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.register_client_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menuEditClient) {
            editClient();
        } else if (id == R.id.menuDeleteclient) {
            deletClient();
        }

        // Every selection is reported as handled, whether or not it matched one of the two ids.
        return true;
    }

    /**
     * Nothing is deleted until the positive button is pressed. The message shows the loaded
     * client's name.
     */
    private void deletClient() {
        //show pop up dialog to make sure that which client
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("تنبية")
        .setMessage("هل تريد حذف المستخدم "+client.getName())
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The record is removed by id before leaving. Home is then started with
                        // CLEAR_TOP, so if Home is already in the task, the activities above it
                        // (this one included) are finished instead of a second Home being stacked.
                        RealmControler.with(RegisteredClient.this).deleteClientByid(client.getID());
                        Toast.makeText(RegisteredClient.this,"تم حذف العميل بنجاح ",Toast.LENGTH_LONG).show();
                        //back to main activity
                        Intent intent = new Intent(RegisteredClient.this,Home.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alert.show();
    }

    /**
     * NewClient receives the mode "edit" under "client state" and the id under "client id". This
     * screen stays on the back stack, and its fields are filled only from onCreate.
     */
    private void editClient() {
        //go to NewClient Activity to handle Edit client
        Intent intent = new Intent(this, NewClient.class);
        intent.putExtra("client state","edit");
        intent.putExtra("client id",client.getID());
        startActivity(intent);
    }

    /**
     * Public and taking a View, so it can act as a click handler. A client already delivered only
     * gets a toast. Otherwise delivery is recorded through endClientWork after the user confirms.
     */
    public void endClientwork(View view) {

        //check if is the client delivered or  not to disable or enable the dialog pop up
        if (client.getDelivered()) {
            Toast.makeText(this, "تم تسليم العميل سابقا", Toast.LENGTH_LONG).show();
        } else {
            //ask the user to confirm the client was delivered
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("تنبية");
            alert.setMessage("هل تم تسليم العميل .انهاء العمل الان؟");
            alert.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //progress the client
                    RealmControler.with(RegisteredClient.this).endClientWork(client);
                    registerClientActionButton.setImageResource(R.drawable.green_done);
                    Toast.makeText(RegisteredClient.this, "تهانينا تم تسليم العميل :)", Toast.LENGTH_LONG).show();

                }
            });

            alert.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //dismiss the dialog
                    dialogInterface.dismiss();
                }
            });
            alert.show();
        }
    }

    public void callPhoneNumber(View view) {
        // Reads the number from the tapped view itself, so the view passed in must be a TextView.
        // A fixed placeholder text is compared here and skipped without dialing.
        String phoneNumber = ((TextView) view).getText().toString().trim();
        if (!phoneNumber.equals("لا يوجد"))

        {
            // ACTION_CALL places the call directly instead of opening the dialer, which is why
            // CALL_PHONE must be held.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri uri = Uri.parse("tel:" + phoneNumber);
            intent.setData(uri);

            //check for call permission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without the permission this only asks for it. The call is not made after a
                // grant, so the user must tap again.
                checkCallPermission();
            } else {
                try {
                    // Any exception from starting the call is reported to the user as a wrong
                    // number.
                    startActivity(intent);

                } catch (Exception e) {
                    //handel catch to make sure if the number is correct or not

                    Toast.makeText(this, "رقم هاتف خاطئ ", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Checks again before asking, so a request is made only while the permission is missing.
     * Request code 2 labels that request.
     */
    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
        }
    }

    private void loadAdView() {
        // One AdRequest is built and reused for both banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest);
        mAdView2.loadAd(adRequest);
    }
}
