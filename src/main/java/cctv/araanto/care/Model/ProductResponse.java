/*
 * Wraps one page of products: a list of ProductItem entries, its PagingAndSortingInfo, a HasItems
 * value kept as text, and a primitive long Id that reads 0 until set.
 */
package cctv.araanto.care.Model;

import java.util.ArrayList;

public class ProductResponse {
    private ArrayList<ProductItem> Items;

    private PagingAndSortingInfo PagingAndSortingInfo;

    private String HasItems;

    private long Id;

    /**
     * Named for ProductItem but reads the Items field, and returns null until setProductItem is
     * called.
     */
    public ArrayList<ProductItem> getProductItem ()
    {
        return Items;
    }

    public void setProductItem (ArrayList<ProductItem> Items)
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

    public void setHasItems (String HasItems)
    {
        this.HasItems = HasItems;
    }

    public long getId ()
    {
        return Id;
    }

    public void setId (long Id)
    {
        this.Id = Id;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Items = "+Items+", PagingAndSortingInfo = "+PagingAndSortingInfo+", HasItems = "+HasItems+", Id = "+Id+"]";
    }

}
