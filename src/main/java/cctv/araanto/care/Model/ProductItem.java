/*
 * Describes one product as it appears in a product list: name, descriptions, SKU, brand and
 * category, prices, status, display order, audit fields, and a list of Media entries for its
 * detail images. Apart from the long Id and that image list, every field is a String, so numbers,
 * dates and flags stay unparsed text and any conversion is the caller's job. Values are stored and
 * returned as given, with no validation. ProductResponse carries a list of these for one page.
 */
package cctv.araanto.care.Model;

import java.util.ArrayList;

public class ProductItem {
    private String StatusTypeName;

    private String CategoryName;

    /**
     * DisplayOrder is text, so sorting on it directly puts "10" before "9"; parse it to a number
     * to sort numerically.
     */
    private String DisplayOrder;

    private String SKU;

    private String ModifiedBy;

    private String Name;

    private String ShortDescription;

    private String DateModifiedUtc;

    private String LongDescription;

    private String DateCreatedUtc;

    /**
     * CategoryId and StatusTypeId are text ids, while CategoryName and StatusTypeName hold display
     * names, and nothing here keeps each pair consistent.
     */
    private String CategoryId;

    private String StatusTypeId;

    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through getProductDetailsImage; it is null until set.
     */
    private ArrayList<Media> ProductDetailsImage;

    private String CreatedBy;

    /**
     * SellingPrice and MRP are text, so they must be parsed before comparing or adding; as
     * strings, "100" compares less than "99".
     */
    private String SellingPrice;

    /**
     * IsDeleted is text here, unlike the Boolean in NotificationItem, so test it by string
     * comparison.
     */
    private String IsDeleted;

    /**
     * A primitive long, so an item built without setId reads 0.
     */
    private long Id;

    private String MRP;

    private String BrandName;

    public String getStatusTypeName ()
    {
        return StatusTypeName;
    }

    public void setStatusTypeName (String StatusTypeName)
    {
        this.StatusTypeName = StatusTypeName;
    }

    public String getCategoryName ()
    {
        return CategoryName;
    }

    public void setCategoryName (String CategoryName)
    {
        this.CategoryName = CategoryName;
    }

    public String getDisplayOrder ()
    {
        return DisplayOrder;
    }

    public void setDisplayOrder (String DisplayOrder)
    {
        this.DisplayOrder = DisplayOrder;
    }

    public String getSKU ()
    {
        return SKU;
    }

    public void setSKU (String SKU)
    {
        this.SKU = SKU;
    }

    public String getModifiedBy ()
    {
        return ModifiedBy;
    }

    public void setModifiedBy (String ModifiedBy)
    {
        this.ModifiedBy = ModifiedBy;
    }

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getShortDescription ()
    {
        return ShortDescription;
    }

    public void setShortDescription (String ShortDescription)
    {
        this.ShortDescription = ShortDescription;
    }

    public String getDateModifiedUtc ()
    {
        return DateModifiedUtc;
    }

    public void setDateModifiedUtc (String DateModifiedUtc)
    {
        this.DateModifiedUtc = DateModifiedUtc;
    }

    public String getLongDescription ()
    {
        return LongDescription;
    }

    public void setLongDescription (String LongDescription)
    {
        this.LongDescription = LongDescription;
    }

    public String getDateCreatedUtc ()
    {
        return DateCreatedUtc;
    }

    public void setDateCreatedUtc (String DateCreatedUtc)
    {
        this.DateCreatedUtc = DateCreatedUtc;
    }

    public String getCategoryId ()
    {
        return CategoryId;
    }

    public void setCategoryId (String CategoryId)
    {
        this.CategoryId = CategoryId;
    }

    public String getStatusTypeId ()
    {
        return StatusTypeId;
    }

    public void setStatusTypeId (String StatusTypeId)
    {
        this.StatusTypeId = StatusTypeId;
    }

    public ArrayList<Media> getProductDetailsImage ()
    {
        return ProductDetailsImage;
    }

    public void setProductDetailsImage (ArrayList<Media> ProductDetailsImage)
    {
        this.ProductDetailsImage = ProductDetailsImage;
    }

    public String getCreatedBy ()
    {
        return CreatedBy;
    }

    public void setCreatedBy (String CreatedBy)
    {
        this.CreatedBy = CreatedBy;
    }

    public String getSellingPrice ()
    {
        return SellingPrice;
    }

    public void setSellingPrice (String SellingPrice)
    {
        this.SellingPrice = SellingPrice;
    }

    public String getIsDeleted ()
    {
        return IsDeleted;
    }

    public void setIsDeleted (String IsDeleted)
    {
        this.IsDeleted = IsDeleted;
    }

    public long getId ()
    {
        return Id;
    }

    public void setId (long Id)
    {
        this.Id = Id;
    }

    public String getMRP ()
    {
        return MRP;
    }

    public void setMRP (String MRP)
    {
        this.MRP = MRP;
    }

    public String getBrandName ()
    {
        return BrandName;
    }

    public void setBrandName (String BrandName)
    {
        this.BrandName = BrandName;
    }

    /**
     * The image list prints under the label Media, not ProductDetailsImage, and each Media entry
     * prints its own full toString inside it.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [StatusTypeName = "+StatusTypeName+", CategoryName = "+CategoryName+", DisplayOrder = "+DisplayOrder+", SKU = "+SKU+", ModifiedBy = "+ModifiedBy+", Name = "+Name+", ShortDescription = "+ShortDescription+", DateModifiedUtc = "+DateModifiedUtc+", LongDescription = "+LongDescription+", DateCreatedUtc = "+DateCreatedUtc+", CategoryId = "+CategoryId+", StatusTypeId = "+StatusTypeId+", Media = "+ProductDetailsImage+", CreatedBy = "+CreatedBy+", SellingPrice = "+SellingPrice+", IsDeleted = "+IsDeleted+", Id = "+Id+", MRP = "+MRP+", BrandName = "+BrandName+"]";
    }

}
