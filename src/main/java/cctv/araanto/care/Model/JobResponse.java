/*
 * Holds one page of job results: a list of JobItem entries, the PagingAndSortingInfo describing
 * that page, a flag for whether any items came back, and an id, each read and written through
 * plain accessors.
 */
package cctv.araanto.care.Model;

import java.util.ArrayList;

public class JobResponse {
    private ArrayList<JobItem> Items;

    private PagingAndSortingInfo PagingAndSortingInfo;

    /**
     * HasItems and Id are primitives, so they read false and 0 when never set, while the two
     * reference fields read null.
     */
    private boolean HasItems;

    private long Id;

    /**
     * Returns the stored Items list itself, which is null until setJobItem is called.
     */
    public ArrayList<JobItem> getJobItem() {
        return Items;
    }

    public void setJobItem(ArrayList<JobItem> items) {
        this.Items = items;
    }

    public PagingAndSortingInfo getPagingAndSortingInfo() {
        return PagingAndSortingInfo;
    }

    public void setPagingAndSortingInfo(PagingAndSortingInfo PagingAndSortingInfo) {
        this.PagingAndSortingInfo = PagingAndSortingInfo;
    }

    public boolean getHasItems() {
        return HasItems;
    }

    public void setHasItems(boolean HasItems) {
        this.HasItems = HasItems;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    @Override
    public String toString() {
        return "ClassPojo [Items = " + Items + ", PagingAndSortingInfo = " + PagingAndSortingInfo + ", HasItems = " + HasItems + ", Id = " + Id + "]";
    }
}
