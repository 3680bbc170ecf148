/*
 * Wraps one page of notifications: a list of NotificationItem entries, its PagingAndSortingInfo,
 * and HasItems and Id stored as text rather than the boolean and long used in JobResponse.
 */
package cctv.araanto.care.Model;

import java.util.ArrayList;

public class NotificationResponse {

    private ArrayList<NotificationItem> Items;

    private PagingAndSortingInfo PagingAndSortingInfo;

    private String HasItems;

    private String Id;

    /**
     * The accessors are named for NotificationItem but read and write the Items field, which is
     * also the label toString prints.
     */
    public ArrayList<NotificationItem> getNotificationItem ()
    {
        return Items;
    }

    public void setNotificationItem (ArrayList<NotificationItem> Items)
    {
        this.Items = Items;
    }

    public PagingAndSortingInfo getPagingAndSortingInfo ()
    {
        return PagingAndSortingInfo;
    }

    public void setPagingAndSortingInfo (PagingAndSortingInfo PagingAndSortingInfo)
    {
        this.PagingAndSortingInfo = PagingAndSortingInfo;
    }

    public String getHasItems ()
    {
        return HasItems;
    }

    /**
     * HasItems is a String, so callers must compare text, and null means it was never set.
     */
    public void setHasItems (String HasItems)
    {
        this.HasItems = HasItems;
    }

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Items = "+Items+", PagingAndSortingInfo = "+PagingAndSortingInfo+", HasItems = "+HasItems+", Id = "+Id+"]";
    }

}
