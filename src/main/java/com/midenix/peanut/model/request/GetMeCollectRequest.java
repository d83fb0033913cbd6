/*
 * Paged query body carrying just page and size, each 0 until its setter is called.
 */
package com.midenix.peanut.model.request;

public class GetMeCollectRequest {

    private int page;
    private int size;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
