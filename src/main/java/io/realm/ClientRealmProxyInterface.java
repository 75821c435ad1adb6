/*
 * Declares the accessor contract for a client record kept in Realm. Each stored field gets a
 * realmGet$ method that returns its value and a realmSet$ method that replaces it, so code holding
 * an object of this type reads and writes fields only through these pairs. Measurements and money
 * amounts are plain ints, dates and flags use boxed Long and Boolean, and images links the record
 * to a list of SelectedGalleryImage objects.
 */
package io.realm;

import com.ralbevia.bondokfashion.model.SelectedGalleryImage;

@SuppressWarnings("all")
public interface ClientRealmProxyInterface {
    public int realmGet$ID();
    public void realmSet$ID(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public String realmGet$model();
    public void realmSet$model(String value);
    /**
     * The images getter and setter exchange a RealmList, so the record refers to gallery image
     * objects rather than holding their uri and path strings itself.
     */
    public RealmList<SelectedGalleryImage> realmGet$images();
    public void realmSet$images(RealmList<SelectedGalleryImage> value);
    public int realmGet$trousersToll();
    public void realmSet$trousersToll(int value);
    public int realmGet$trousersKamr();
    public void realmSet$trousersKamr(int value);
    public int realmGet$trousersHansh();
    public void realmSet$trousersHansh(int value);
    public int realmGet$shirtToll();
    public void realmSet$shirtToll(int value);
    public int realmGet$shirtTollKom();
    public void realmSet$shirtTollKom(int value);
    public int realmGet$shirtKtf();
    public void realmSet$shirtKtf(int value);
    public int realmGet$shirtSedr();
    public void realmSet$shirtSedr(int value);
    public int realmGet$dressToll();
    public void realmSet$dressToll(int value);
    public int realmGet$dressTollKom();
    public void realmSet$dressTollKom(int value);
    public int realmGet$dresssNzltSedr();
    public void realmSet$dresssNzltSedr(int value);
    public int realmGet$dressKamr();
    public void realmSet$dressKamr(int value);
    public int realmGet$dressCap();
    public void realmSet$dressCap(int value);
    public int realmGet$dressHansh();
    public void realmSet$dressHansh(int value);
    public int realmGet$dressKtf();
    public void realmSet$dressKtf(int value);
    public int realmGet$dressSedr();
    public void realmSet$dressSedr(int value);
    /**
     * Both dates are boxed Long values, so unlike the int fields they can be null when no date is
     * set.
     */
    public Long realmGet$deliveryDate();
    public void realmSet$deliveryDate(Long value);
    public Long realmGet$receiptDate();
    public void realmSet$receiptDate(Long value);
    /**
     * isDelivered and isSelected are boxed Boolean, so a caller that unboxes them must allow for
     * null.
     */
    public Boolean realmGet$isDelivered();
    public void realmSet$isDelivered(Boolean value);
    public int realmGet$paid();
    public void realmSet$paid(int value);
    public int realmGet$cost();
    public void realmSet$cost(int value);
    public int realmGet$unPaid();
    public void realmSet$unPaid(int value);
    public Boolean realmGet$isSelected();
    public void realmSet$isSelected(Boolean value);
}
