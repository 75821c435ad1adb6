/*
 * Realm-stored record holding two strings, a URI and a path, each readable and writable through
 * plain getters and setters.
 */
package com.ralbevia.bondokfashion.model;

import io.realm.RealmObject;

public class SelectedGalleryImage extends RealmObject {

    private String uri,path;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
