/*
 * Activity that lists clients from Realm and switches between undelivered and delivered clients.
 * The list can be narrowed by a name search, by a date picked from the calendar item, or by a date
 * passed in the launching intent as "longCurrentTime". Each change builds a new ClientAdapter,
 * sets it on the recycler view and shows or hides the no-result text. The flags isHome and
 * isCalendarSearch pick the list and the filter, and the calendar menu icon switches between clock
 * and home to match. A long press starts an action mode for multi-select, whose menu delivers or
 * deletes the selected clients after a confirmation dialog and then resets the selection.
 */
package com.ralbevia.bondokfashion.activity;

import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralbevia.bondokfashion.R;
import com.ralbevia.bondokfashion.adapter.ClientAdapter;
import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.realm.RealmControler;
import com.ralbevia.bondokfashion.utilis.RecyclerItemClickListner;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class Home extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private Toolbar homeToolBar;
    private RecyclerView clientsRecyclerview;
    private SearchView searchViewv;
    private Realm realm;
    /**
     * Millis of the last date picked; year, month and day come from the picker, while the time of
     * day is kept from when the picker was opened.
     */
    private Long searchDate;
    private MenuItem calendarSearchMenuItem, switchHomeMenuItem;
    public static final String TAG = Home.class.getName();
    /**
     * Replaced by a new instance on every list change, so a reference captured earlier no longer
     * matches what the recycler view shows.
     */
    public static ClientAdapter clientAdapter;
    public TextView homeSearchNoResult;
    private RealmResults<Client> realmResults;
    /**
     * True when the activity was started with a nonzero "longCurrentTime" extra;
     * onCreateOptionsMenu then gives the calendar item the home icon.
     */
    private Boolean isNotifyService = false;
    /**
     * Backs the full list built by initUI; it is cleared before each rebuild.
     */
    private ArrayList<Client> clientsList = new ArrayList<>();
    //true while the current (undelivered) clients are shown
    private boolean isHome = true;
    /**
     * True while the list shows a date filter; searchByDate uses it as a toggle between the
     * filtered list and the full one.
     */
    private Boolean isCalendarSearch = false;
    /**
     * Non-null only while the multi-select action mode is open; multiSelect edits the selection
     * only in that case.
     */
    public ActionMode actionMode;
    private AdView mAdView;


    /**
     * The order matters: findview must run first because the ad, toolbar and recycler steps use
     * its views, and Realm.init must run before the Realm instance is fetched and queried.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findview();
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        initTollBar();
        Realm.init(Home.this);
        realm = RealmControler.with(this).getRealm();
        // checkNotification or its initUI fallback sets clientAdapter, which the click listener
        // from initRecyclerView reads on every tap.
        checkNotification();
        initRecyclerView();
    }

    /**
     * A nonzero "longCurrentTime" extra shows only the clients for that date. A missing extra
     * reads as 0 and falls back to initUI. If there is no intent, neither branch runs and no
     * adapter is set.
     */
    private void checkNotification() {
        Intent intent = getIntent();
        if (intent != null) {
            // Because 0 is the default, an extra whose value is exactly 0 is treated as absent.
            long currentCalendarLong = intent.getLongExtra("longCurrentTime", 0);
            if (currentCalendarLong != 0) {
                Log.v(TAG, "Long notification :" + currentCalendarLong);
                isNotifyService = true;
                clientsList.clear();
                ArrayList<Client> list = RealmControler.with(Home.this).searchClientByDate(currentCalendarLong);
                // The adapter is set even when no client matches, so the calendar item always
                // finds one.
                Log.v(TAG, "arraylist notification :" + list.toString());
                clientAdapter = new ClientAdapter(Home.this, list);
                clientsRecyclerview.setAdapter(clientAdapter);
                clientsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
                clientAdapter.notifyDataSetChanged();
                // Marks the list as date-filtered, so the first press on the calendar item
                // restores the full list instead of opening the picker.
                isCalendarSearch = true;
            } else {
                initUI();
            }
        }
    }

    /**
     * Adds one touch listener for the activity's lifetime; it reads clientAdapter when a click
     * happens, so it always follows whichever adapter is current.
     */
    private void initRecyclerView() {
        clientsRecyclerview.addOnItemTouchListener(new RecyclerItemClickListner(Home.this, clientsRecyclerview
                , new RecyclerItemClickListner.OnItemClickListner() {
            @Override
            public void onItemClick(View view, int postion) {
                // While in multi-select, a tap toggles the item's selection instead of opening the
                // client page.
                if (clientAdapter.isMultiSelectMode) {
                    multiSelect(postion);
                } else {
                    Intent clietnPage = new Intent(Home.this, RegisteredClient.class);
                    //Here we get the id of the selected client
                    //Let's pass it in the intent and then redirect the client's page in the registered activity
                    clietnPage.putExtra("Client Id", clientAdapter.clientsList.get(postion).getID());
                    clietnPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(clietnPage);
                }
            }

            @Override
            public void onItemClickLong(View view, int postion) {
                Log.v(TAG, "the size of selected is " + clientAdapter.selectList.size() + " the position is :" + postion);
                // Only the first long press turns on multi-select and opens the action mode; later
                // long presses just toggle the item.
                if (!clientAdapter.isMultiSelectMode) {
                    clientAdapter.isMultiSelectMode = true;
                    if (actionMode == null) {
                        actionMode = startSupportActionMode(mAcionModeCal);
                    }
                }
                // Runs after startSupportActionMode has set actionMode, so multiSelect can record
                // the item and show the count in the title.
                multiSelect(postion);
            }
        }));
    }

    /**
     * isHome picks undelivered or delivered clients. The Realm results are copied into a plain
     * list, a fresh adapter and layout manager are set, and the no-result message is shown when
     * the set is empty.
     */
    private void initUI() {
        if (isHome) {
            realmResults = RealmControler.with(Home.this).getUnDeliveredClients();
            if (realmResults.size() == 0) {
                homeSearchNoResult.setVisibility(View.VISIBLE);
                homeSearchNoResult.setText("لا يوجد عملاء حاليين");
            } else {
                homeSearchNoResult.setVisibility(View.INVISIBLE);
            }
            // A plain ArrayList lets delteSelectedClients shrink the adapter's list by index.
            clientsList = getArrayList(realmResults);
            clientAdapter = new ClientAdapter(Home.this, clientsList);
            clientsRecyclerview.setAdapter(clientAdapter);
            clientsRecyclerview.setLayoutManager(new LinearLayoutManager(Home.this));
            clientAdapter.notifyDataSetChanged();
        } else {
            realmResults = RealmControler.with(Home.this).getDeliverdClients();
            if (realmResults.size() == 0) {
                homeSearchNoResult.setVisibility(View.VISIBLE);
                homeSearchNoResult.setText("لا يوجد عملاء سابقيين");
            } else {
                homeSearchNoResult.setVisibility(View.INVISIBLE);
            }
            clientsList = getArrayList(realmResults);
            clientAdapter = new ClientAdapter(Home.this, clientsList);
            clientsRecyclerview.setAdapter(clientAdapter);
            clientsRecyclerview.setLayoutManager(new LinearLayoutManager(Home.this));
            clientAdapter.notifyDataSetChanged();
        }

    }

    private void initTollBar() {
        // Must come before getSupportActionBar, which returns the bar registered here.
        setSupportActionBar(homeToolBar);
        getSupportActionBar().setTitle(R.string.app_name);

    }

    //To initate all the findview in one place
    private void findview() {
        homeToolBar = findViewById(R.id.homeToolBar);
        clientsRecyclerview = findViewById(R.id.homeAllClientsRecycerView);
        homeSearchNoResult = findViewById(R.id.homeNoResult);
        mAdView = findViewById(R.id.home_addView);
    }

    /**
     * Keeps the calendar item, the switch item and the search view in fields, because
     * switchClients, searchByDate and the date listener change their icon and title later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.homeSearchIcon);
        calendarSearchMenuItem = menu.findItem(R.id.homeCalendar);
        // When launched for a date, the home icon signals that pressing the item returns to the
        // full list.
        if (isNotifyService) {
            calendarSearchMenuItem.setIcon(R.drawable.home_icon);
        }
        switchHomeMenuItem = menu.findItem(R.id.homeGetDeliverClients);
        searchViewv = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchViewv.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        //set the listener on the search view
        searchViewv.setOnQueryTextListener(this);
        //when the search is expanded
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Opening the search drops any date filter and reloads the full list for the
                // current mode, so typing filters from there.
                calendarSearchMenuItem.setIcon(R.drawable.clock);
                isCalendarSearch = false;
                initUI();
                clientAdapter.notifyDataSetChanged();

                //return true to expand it
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search replaces the search-result adapter with a freshly loaded full
                // list.
                searchViewv.clearFocus();
                clientsList.clear();
                initUI();
                //return true to collapse it
                return true;
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two checks are independent, and super's result is always returned.
        int id = item.getItemId();

        if (id == R.id.homeCalendar) {
            searchByDate();
        }
        if (id == R.id.homeGetDeliverClients) {
            switchClients();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches isHome, drops any date filter and reloads. The switch item's title is then set to
     * name the other set; for example, moving to delivered clients sets it to current_clients.
     */
    private void switchClients() {
        calendarSearchMenuItem.setIcon(R.drawable.clock);
        isCalendarSearch = false;
        if (!isHome) {
            isHome = true;
            clientsList.clear();
            initUI();
            switchHomeMenuItem.setTitle(getResources().getString(R.string.previous_clients));

        } else {
            isHome = false;
            clientsList.clear();
            initUI();
            switchHomeMenuItem.setTitle(getResources().getString(R.string.current_clients));
        }

    }

    public void addNewClient(View view) {
        startActivity(new Intent(Home.this, NewClient.class));


    }

    /**
     * Returning false leaves the submit to the SearchView's default handling; filtering happens as
     * the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    /**
     * Blank text leaves the list as it is; for example, "  " trims to "" and is skipped. Other
     * text searches names only within the current set (undelivered or delivered). The recycler
     * view keeps the layout manager set earlier.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (!newText.trim().equals("") && !newText.equals(null)) {
            if (isHome) {
                ArrayList<Client> results = RealmControler.with(Home.this).searchClientByNameINUnDeliver(newText);
                if (results.size() == 0) {
                    homeSearchNoResult.setVisibility(View.VISIBLE);
                    homeSearchNoResult.setText("لا يوجد نتائج بحث");
                } else {
                    homeSearchNoResult.setVisibility(View.INVISIBLE);
                }
                clientAdapter = new ClientAdapter(Home.this, results);
                clientsRecyclerview.setAdapter(clientAdapter);
                clientAdapter.notifyDataSetChanged();
            } else {
                ArrayList<Client> results = RealmControler.with(Home.this).searchClientByNameINDeliver(newText);
                if (results.size() == 0) {
                    homeSearchNoResult.setVisibility(View.VISIBLE);
                    homeSearchNoResult.setText("لا يوجد نتائج بحث");
                } else {
                    homeSearchNoResult.setVisibility(View.INVISIBLE);
                }
                clientAdapter = new ClientAdapter(Home.this, results);
                clientsRecyclerview.setAdapter(clientAdapter);
                clientAdapter.notifyDataSetChanged();
            }

        }
        // Returning true marks every change as handled by this listener.
        return true;
    }

    /**
     * Date search works only on current clients. It acts as a toggle: if a date filter is active,
     * the full list comes back and the icon returns to clock; otherwise a picker opens at today's
     * date.
     */
    public void searchByDate() {
        if (!isHome) {
            Toast.makeText(Home.this, "لا يوجد بحث بالتقويم فى العملاء السابقين", Toast.LENGTH_LONG).show();
        } else {
            if (isCalendarSearch) {
                clientsList.clear();
                initUI();
                calendarSearchMenuItem.setIcon(R.drawable.clock);
                isCalendarSearch = false;

            } else {
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(Home.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based like Calendar.MONTH, so it is passed
                        // straight through, and the hour and minute of the current time stay in
                        // the calendar.
                        calendar.set(year, month, dayOfMonth);
                        searchDate = calendar.getTimeInMillis();
                        clientsList.clear();
                        // Empties and refreshes the adapter currently shown before it is replaced
                        // with the date results.
                        clientAdapter.notifyDataSetChanged();
                        ArrayList<Client> list = RealmControler.with(Home.this).searchClientByDate(searchDate);
                        Log.v(TAG, list.toString());
                        if (list.size() == 0) {
                            homeSearchNoResult.setVisibility(View.VISIBLE);
                            homeSearchNoResult.setText("لا يوجد نتائج بحث");
                        } else {
                            homeSearchNoResult.setVisibility(View.INVISIBLE);
                        }
                        clientAdapter = new ClientAdapter(Home.this, list);
                        clientsRecyclerview.setAdapter(clientAdapter);
                        clientAdapter.notifyDataSetChanged();
                        // The home icon and isCalendarSearch tell the next press of the calendar
                        // item to restore the full list.
                        calendarSearchMenuItem.setIcon(R.drawable.home_icon);
                        isCalendarSearch = true;
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        }
    }

    //copies the realm results into a plain array list
    private ArrayList<Client> getArrayList(RealmResults<Client> realmResults) {
        ArrayList<Client> arrayList = new ArrayList<>();
        // Empty results give an empty list, which initUI pairs with the no-result message.
        if (realmResults.size() != 0) {
            for (Client client : realmResults) {
                arrayList.add(client);
            }
        }
        return arrayList;
    }

    /**
     * Only calls super; the list is reloaded only by onCreate and by the menu, search and dialog
     * paths.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Resets multi-select on the current adapter. The dialog handlers reach it twice, through
     * finish() firing onDestroyActionMode and through a direct call, and the second run leaves the
     * same state.
     */
    private void deleteAcionMode() {
        actionMode = null;
        clientAdapter.isMultiSelectMode = false;
        clientAdapter.selectList.clear();
        clientAdapter.selectList = new ArrayList<Client>();
        clientAdapter.notifyDataSetChanged();

    }

    private ActionMode.Callback mAcionModeCal = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false because the menu inflated in onCreateActionMode never changes.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // True only for the two handled menu ids; other ids report the click as not handled.
            boolean retun = false;
            switch (item.getItemId()) {
                case R.id.multiSelectDone:
                    retun = true;
                    // Delivering applies only to current clients; in the delivered set it only
                    // shows a toast.
                    if (isHome) {
                        deliverSelectedClients();
                    } else {
                        Toast.makeText(Home.this, "عملاء تم تسليمهم بالفعل", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.multiSelectDelete:
                    delteSelectedClients();
                    retun = true;
                    break;
            }
            return retun;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            //to clear the action mode from the selected list
            deleteAcionMode();
        }
    };

    //Multi select will update the all the recycer view
    private void multiSelect(int postion) {
        if (actionMode != null) {
            //first check if that client is already selected or not
            if (clientAdapter.selectList.contains(clientAdapter.clientsList.get(postion))) {
                //if it is, unselect it
                clientAdapter.selectList.remove(clientAdapter.clientsList.get(postion));
            } else {
                //else select it
                clientAdapter.selectList.add(clientAdapter.clientsList.get(postion));
            }
            if (clientAdapter.selectList.size() > 0) {
                actionMode.setTitle("" + clientAdapter.selectList.size());
            } else {
                //default value of the action mode tool bar
                actionMode.setTitle("");
            }
        }
        clientAdapter.notifyDataSetChanged();

    }

    /**
     * The confirmation maps each selected client to its position, sorts the positions in
     * descending order and removes them from the end first. For example, with positions 1 and 4,
     * removing 4 and then 1 keeps 1 valid; in ascending order, removing 1 would shift the old
     * position 5 to 4. With an empty selection, nothing happens and the action mode stays open.
     */
    private void delteSelectedClients() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
        builder.setTitle("تنبية").setMessage("هل تريد حذف  " + clientAdapter.selectList.size() + "عميل")
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //here we delete the client by it's client id
                                ArrayList<Integer> indexes = new ArrayList<>();
                                if (clientAdapter.selectList.size() > 0) {
                                    for (int x = 0; x < clientAdapter.selectList.size(); x++) {
                                        Client selectedClient = clientAdapter.selectList.get(x);
                                        int positionInAllList = clientAdapter.clientsList.indexOf(selectedClient);
                                        indexes.add(positionInAllList);
                                    }
                                    Collections.sort(indexes, Collections.reverseOrder());
                                    for (int x : indexes) {
                                        //here is the all client list
                                        final Client client = clientAdapter.clientsList.get(x);

                                        //now we remove the selected clients
                                        //here is the all clients List
                                        clientAdapter.clientsList.remove(x);
                                        RealmControler.with(Home.this).deleteClientByid(client.getID());
                                        //now update the all list of the client
                                        Log.v(TAG, "x : " + x);
                                        // Each removal is announced to the adapter separately, at
                                        // the index it had when it was removed.
                                        clientAdapter.notifyItemRemoved(x);
                                    }
                                    if (actionMode != null) {
                                        actionMode.finish();
                                    }
                                    deleteAcionMode();
                                    indexes.clear();
                                    Toast.makeText(Home.this, "تم الحذف بنجاح", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                ).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.show();

    }


    /**
     * On confirmation, each selected client is passed to endClientWork, and initUI then reloads
     * the undelivered list so those clients drop out. The action mode then ends, and
     * deleteAcionMode resets the selection on the new adapter.
     */
    private void deliverSelectedClients() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
        builder.setTitle("تنبية").setMessage("هل تريد تسليم  " + clientAdapter.selectList.size() + "عميل")
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                for (Client selectedClietn : clientAdapter.selectList) {
                                    RealmControler.with(Home.this).endClientWork(selectedClietn);
                                }
                                initUI();
                                if (actionMode != null) {
                                    actionMode.finish();
                                }
                                deleteAcionMode();
                            }
                        }

                ).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.show();
    }


}
