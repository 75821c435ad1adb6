/*
 * Pairs a realmGet$ and realmSet$ accessor for each string field, uri and path, of a gallery
 * image.
 */
package io.realm;

@SuppressWarnings("all")
public interface SelectedGalleryImageRealmProxyInterface {
    public String realmGet$uri();
    public void realmSet$uri(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
}
