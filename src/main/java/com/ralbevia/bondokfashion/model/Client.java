/*
 * Realm model for one client record: contact details, a list of attached images, integer fields
 * grouped under dress, trousers and shirt, the amounts cost, paid and unPaid, and dates stored as
 * Long values. The constructor gives each new object an empty image list and false flags. The
 * accessors are plain get and set pairs, except setImages, which appends. createClientList builds
 * unsaved sample clients.
 */
package com.ralbevia.bondokfashion.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class Client extends RealmObject {
    /**
     * Realm's primary key, so stored clients need distinct values; ClientAdapter deletes by it and
     * passes it to NewClient instead of a list position.
     */
    @PrimaryKey
    private int ID;
    private String name;
    private String model;
    private String notes;
    /**
     * ClientAdapter shows the first entry as a thumbnail, and SlidingImageAdapter pages through
     * them all.
     */
    private RealmList<SelectedGalleryImage> images;
    private String phoneNumber;
    /**
     * Stored as int, so fractional values cannot be kept; each starts at 0 until set.
     */
    private int dressKtf;
    private int dressSedr;
    private int dressToll;
    private int dressTollKom;
    private int dresssNzltSedr;
    private int dressCap;
    private int dressKamr;
    private int dressHansh;
    private int trousersKamr;
    private int trousersHansh;
    private int trousersToll;
    private int shirtKtf;
    private int shirtSedr;
    private int shirtToll;
    private int shirtTollKom;
    /**
     * Whole-number amounts; nothing here keeps unPaid equal to cost minus paid, so callers must
     * set all three consistently.
     */
    private int cost;
    private int paid;
    private int unPaid;
    /**
     * Boxed, so these may be null; ClientAdapter formats them as milliseconds and shows an empty
     * delivery date when it is null.
     */
    private Long receiptDate;
    private Long deliveryDate;
    /**
     * Also boxed; the constructor sets both to false, and ClientAdapter unboxes isDelivered, so
     * null should not be stored here.
     */
    private Boolean isDelivered;
    private Boolean isSelected;

    /**
     * Realm requires a public no-argument constructor. Starting images as an empty RealmList means
     * getImages returns a list, not null, on a new object, which ClientAdapter relies on when it
     * calls size.
     */
    public Client() {

        images = new RealmList<>();
        isDelivered =false ;
        isSelected=false;

    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {

        this.model = model;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {

        this.notes = notes;
    }

    /**
     * Returns the field itself, so adding to the result changes this client's images.
     */
    public RealmList<SelectedGalleryImage> getImages() {
        return images;
    }

    /**
     * Appends rather than replaces: a client holding 2 images given a list of 3 ends with 5, and
     * passing the same list twice adds each image twice. A null argument throws
     * NullPointerException in the loop.
     */
    public void setImages(ArrayList<SelectedGalleryImage> imageArrayList) {


        for (SelectedGalleryImage image : imageArrayList) {
            images.add(image);
        }


    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {

        this.phoneNumber = phoneNumber;
    }

    public int getDressKtf() {
        return dressKtf;

    }

    public void setDressKtf(int dressKtf) {

        this.dressKtf = dressKtf;
    }

    public int getDressSedr() {
        return dressSedr;
    }

    public void setDressSedr(int dressSedr) {

        this.dressSedr = dressSedr;
    }

    public int getDressToll() {
        return dressToll;
    }

    public void setDressToll(int dressToll) {

        this.dressToll = dressToll;
    }

    public int getDressTollKom() {
        return dressTollKom;
    }

    public void setDressTollKom(int dressTollKom) {
        this.dressTollKom = dressTollKom;
    }

    public int getDresssNzltSedr() {
        return dresssNzltSedr;
    }

    public void setDresssNzltSedr(int dresssNzltSedr) {

        this.dresssNzltSedr = dresssNzltSedr;
    }

    public int getDressCap() {
        return dressCap;
    }

    public void setDressCap(int dressCap) {

        this.dressCap = dressCap;
    }

    public int getDressKamr() {
        return dressKamr;
    }

    public void setDressKamr(int dressKamr) {

        this.dressKamr = dressKamr;
    }

    public int getDressHansh() {
        return dressHansh;
    }

    public void setDressHansh(int dressHansh) {

        this.dressHansh = dressHansh;
    }

    public int getTrousersKamr() {
        return trousersKamr;
    }

    public void setTrousersKamr(int trousersKamr) {

        this.trousersKamr = trousersKamr;
    }

    public int getTrousersHansh() {
        return trousersHansh;
    }

    public void setTrousersHansh(int trousersHansh) {

        this.trousersHansh = trousersHansh;
    }

    public int getTrousersToll() {
        return trousersToll;
    }

    public void setTrousersToll(int trousersToll) {

        this.trousersToll = trousersToll;
    }
    public int getShirtKtf() {
        return shirtKtf;
    }

    public void setShirtKtf(int shirtKtf) {

        this.shirtKtf = shirtKtf;
    }
    public int getShirtSedr() {
        return shirtSedr;
    }

    public void setShirtSedr(int shirtSedr) {

        this.shirtSedr = shirtSedr;
    }

    public int getShirtToll() {
        return shirtToll;
    }

    public void setShirtToll(int shirtToll) {

        this.shirtToll = shirtToll;
    }

    public int getShirtTollKom() {
        return shirtTollKom;
    }

    public void setShirtTollKom(int shirtTollKom) {

        this.shirtTollKom = shirtTollKom;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {

        this.cost = cost;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {

        this.paid = paid;
    }

    public int getUnPaid() {
        return unPaid;
    }

    public void setUnPaid(int unPaid) {

        this.unPaid = unPaid;
    }

    public Long getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(Long receiptDate) {
        this.receiptDate = receiptDate;
    }

    public Long getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Boolean getDelivered() {
        return isDelivered;
    }

    public void setDelivered(Boolean delivered) {
        isDelivered = delivered;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }


    /**
     * Every ID stays 0, every client gets the same receipt value, and the delivery value grows by
     * one per index. Example: a count of 3 gives names and models suffixed 0, 1 and 2; a count of
     * 0 or less returns an empty list.
     */
    public static ArrayList<Client> createClientList(int numClients) {

        ArrayList<Client> clients = new ArrayList<Client>();
        for (int i = 0; i < numClients; i++) {
            Client client = new Client();
            client.setName("عميل رقم " + i);
            client.setModel(" موديل رقم " + i);
            client.setReceiptDate(2242017L);
            client.setDeliveryDate(i + 102017L);
            clients.add(client);
        }
        return clients;

    }
}
