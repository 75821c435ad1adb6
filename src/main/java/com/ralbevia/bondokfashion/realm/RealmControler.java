/*
 * Wraps one shared default Realm for reading and changing Client records. The first with(...) call
 * builds the single instance, and every query either sorts by ID or filters on the isDelivered
 * flag. Each write opens and commits its own transaction. The change listener set up in the
 * constructor copies the database to external storage after each committed change, so every save,
 * edit, delete or delivery mark also rewrites the backup file.
 */
package com.ralbevia.bondokfashion.realm;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.ralbevia.bondokfashion.model.Client;
import com.ralbevia.bondokfashion.utilis.RealmBackupRestore;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;

public class RealmControler {
    private static RealmControler instance;
    public static final String TAG=RealmControler.class.getName();
    /**
     * Opened once in the constructor and not closed here; the RealmResults and Client objects it
     * returns are live and tied to this Realm's thread.
     */
    private final Realm realm;
    private  Application application;

    public RealmControler(Application application) {
        this.application=application;
        realm = Realm.getDefaultInstance();
        // Runs after each committed change, including clearAll and every other write here, so each
        // write triggers a full backup copy.
        realm.addChangeListener(new RealmChangeListener<Realm>() {
            @Override
            public void onChange(Realm realm) {
               // Backup realm file to external storage(sdcard)
               RealmBackupRestore.backup();
            }
        });

    }

    /**
     * Only the first call among the with(...) overloads builds the controller; later calls return
     * it and ignore their argument.
     */
    public static RealmControler with(Fragment fragment) {

        if (instance == null) {
            instance = new RealmControler(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmControler with(Activity activity) {

        if (instance == null) {
            instance = new RealmControler(activity.getApplication());
        }
        return instance;
    }

    public static RealmControler with(Application application) {

        if (instance == null) {
            instance = new RealmControler(application);
        }
        return instance;
    }

    /**
     * Returns null until one of the with(...) methods has run.
     */
    public static RealmControler getInstance() {

        return instance;
    }

    public Realm getRealm() {

        return realm;
    }

    //Refresh the realm istance
    public void refresh() {

        realm.refresh();
    }

    public void clearAll() {

        // Removes every Client object but leaves objects of other classes in the Realm.
        realm.beginTransaction();
        realm.delete(Client.class);
        realm.commitTransaction();
    }


    public RealmResults<Client> getUnDeliveredClients(){

        return realm.where(Client.class).equalTo("isDelivered",false).findAllSorted("ID",Sort.ASCENDING);
    }

    public RealmResults<Client> getDeliverdClients(){

        return realm.where(Client.class).equalTo("isDelivered",true).findAllSorted("ID",Sort.ASCENDING);
    }


    public RealmResults<Client> getAllClient() {

        return realm.where(Client.class).findAllSorted("ID",Sort.ASCENDING);
    }

    /**
     * Returns null when no client has this ID.
     */
    public Client getClientByID(int id ){
        return realm.where(Client.class).equalTo("ID",id).findFirst();
    }
    //check if Realm is empty
    public boolean hasClients() {
        // isEmpty looks at every class in the Realm, not only Client.
        return !realm.isEmpty();
    }

    public ArrayList<Client> searchClientByNameINDeliver(String searchQeury){

        ArrayList<Client> clientArrayList = new ArrayList<>();
        RealmQuery<Client> query = realm.where(Client.class);
        // Matches names containing the query anywhere, among delivered clients only; the managed
        // objects are gathered into a plain ArrayList.
        RealmResults<Client> results=query.contains("name",searchQeury).equalTo("isDelivered",true).findAll();
        for (Client mClient  : results){
            clientArrayList.add(mClient);
        }
        return clientArrayList;
    }    public ArrayList<Client> searchClientByNameINUnDeliver(String searchQeury){

        ArrayList<Client> clientArrayList = new ArrayList<>();
        RealmQuery<Client> query = realm.where(Client.class);
        RealmResults<Client> results=query.contains("name",searchQeury).equalTo("isDelivered",false).findAll();
        for (Client mClient  : results){
            clientArrayList.add(mClient);
        }
        return clientArrayList;
    }

    /**
     * Only undelivered clients are checked, and a match needs the same calendar day in the default
     * time zone, not the same instant. Example: a search at 09:30 matches a delivery at 18:00 that
     * day but not one at 00:10 the next day.
     */
    public ArrayList<Client> searchClientByDate(Long searchDate) {
        Calendar inputCalendar = Calendar.getInstance();
        inputCalendar.setTimeInMillis(searchDate);
        ArrayList<Client> results = new ArrayList<>();
        RealmResults<Client> clients = getUnDeliveredClients();
        // One calendar is reused for every client, since setTimeInMillis resets all its fields.
        Calendar deliverCalendar = Calendar.getInstance();
        for (Client mclient: clients){
        	Long deliverDate =mclient.getDeliveryDate();
            // A client without a delivery date is due on no day.
            if (deliverDate == null)
                continue;
        	 deliverCalendar.setTimeInMillis(deliverDate);
            Log.v(TAG, deliverCalendar.get(Calendar.DAY_OF_MONTH)+"");
            if (inputCalendar.get(Calendar.DAY_OF_MONTH)==deliverCalendar.get(Calendar.DAY_OF_MONTH)
                    &&inputCalendar.get(Calendar.MONTH)==deliverCalendar.get(Calendar.MONTH)
                    &&inputCalendar.get(Calendar.YEAR)==deliverCalendar.get(Calendar.YEAR)) {
                results.add(mclient);
            }
        }
        return  results;
    }

    public void saveClient(Client client){
        realm.beginTransaction();
        // The passed object stays unmanaged, so later changes to it are not stored.
        realm.copyToRealm(client);
        realm.commitTransaction();
    }

    public void deleteClientByid(int id) {
        Log.v(RealmControler.class.getName(),"id deleted "+id);
        // With no matching ID the results are empty and the transaction commits without deleting
        // anything.
        RealmResults<Client> result= realm.where(Client.class).equalTo("ID",id).findAll();
        realm.beginTransaction();
        result.deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void editClientByID(Client editedClient) {
        // A client with this ID must already exist, since the lookup result is dereferenced for
        // logging before the update.
        Client client = realm.where(Client.class).equalTo("ID", editedClient.getID()).findFirst();
        Log.v(TAG, "ID :" + client.getID());
        Log.v(TAG, "ID :" + client.getName());
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(editedClient);
        realm.commitTransaction();


    }

    public int getLastId() {
        RealmResults<Client> clients= getAllClient();
        // An empty store gives 0; otherwise the results are ascending, so the last one holds the
        // highest ID. Example: IDs 3, 5, 9 give 9.
        return clients.size()==0?0:clients.last().getID();
    }
    public void endClientWork(Client mClient){
        // The passed client supplies only its ID, which must exist; the flag is set on the managed
        // copy, inside a transaction as Realm requires.
        Client client=realm.where(Client.class).equalTo("ID", mClient.getID()).findFirst();
        realm.beginTransaction();
        client.setDelivered(true);
        realm.commitTransaction();
    }
}
