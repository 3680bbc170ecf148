/*
 * Holds one category entry as plain mutable state: seventeen private String fields, each read by a
 * getter and replaced by a setter with no checks or conversion. Each entry carries its own Id and
 * a ParentCategoryId, plus a name for each, so one entry can be linked to another by comparing
 * these values; nothing here keeps Id, ParentCategoryId, ParentCategoryName or FullName consistent
 * with each other. toString flattens every field into one line.
 */
package cctv.araanto.care.Model;

public class SubCategories {
    private String StatusTypeName;

    private String CategoryImageName;

    /**
     * Kept as text, so ordering by it with String comparison is lexical: "10" sorts before "2".
     * Parse it to a number first to get numeric order.
     */
    private String DisplayOrder;

    private String ModifiedBy;

    private String CategoryImageId;

    private String Name;

    private String DateModifiedUtc;

    /**
     * Refers to another entry in the same String form as Id; compare the two with equals, since ==
     * tests reference identity.
     */
    private String ParentCategoryId;

    private String DateCreatedUtc;

    private String StatusTypeId;

    /**
     * FullName is stored as set and is not built from Name or ParentCategoryName; changing either
     * of those leaves it unchanged.
     */
    private String FullName;

    private String ParentCategoryName;

    private String CreatedBy;

    private String IsDeleted;

    /**
     * Id is a String here, unlike the Long Id of ServiceList, so ids from the two types cannot be
     * compared directly without conversion.
     */
    private String Id;

    private String CategoryImagePath;

    /**
     * A single String with the same name as the class, not a collection; the value is stored and
     * returned as one piece of text with no parsing.
     */
    private String SubCategories;

    public String getStatusTypeName ()
    {
        return StatusTypeName;
    }

    public void setStatusTypeName (String StatusTypeName)
    {
        this.StatusTypeName = StatusTypeName;
    }

    public String getCategoryImageName ()
    {
        return CategoryImageName;
    }

    public void setCategoryImageName (String CategoryImageName)
    {
        this.CategoryImageName = CategoryImageName;
    }

    public String getDisplayOrder ()
    {
        return DisplayOrder;
    }

    public void setDisplayOrder (String DisplayOrder)
    {
        this.DisplayOrder = DisplayOrder;
    }

    public String getModifiedBy ()
    {
        return ModifiedBy;
    }

    public void setModifiedBy (String ModifiedBy)
    {
        this.ModifiedBy = ModifiedBy;
    }

    public String getCategoryImageId ()
    {
        return CategoryImageId;
    }

    public void setCategoryImageId (String CategoryImageId)
    {
        this.CategoryImageId = CategoryImageId;
    }

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getDateModifiedUtc ()
    {
        return DateModifiedUtc;
    }

    public void setDateModifiedUtc (String DateModifiedUtc)
    {
        this.DateModifiedUtc = DateModifiedUtc;
    }

    public String getParentCategoryId ()
    {
        return ParentCategoryId;
    }

    public void setParentCategoryId (String ParentCategoryId)
    {
        this.ParentCategoryId = ParentCategoryId;
    }

    public String getDateCreatedUtc ()
    {
        return DateCreatedUtc;
    }

    public void setDateCreatedUtc (String DateCreatedUtc)
    {
        this.DateCreatedUtc = DateCreatedUtc;
    }

    public String getStatusTypeId ()
    {
        return StatusTypeId;
    }

    public void setStatusTypeId (String StatusTypeId)
    {
        this.StatusTypeId = StatusTypeId;
    }

    public String getFullName ()
    {
        return FullName;
    }

    public void setFullName (String FullName)
    {
        this.FullName = FullName;
    }

    public String getParentCategoryName ()
    {
        return ParentCategoryName;
    }

    public void setParentCategoryName (String ParentCategoryName)
    {
        this.ParentCategoryName = ParentCategoryName;
    }

    public String getCreatedBy ()
    {
        return CreatedBy;
    }

    public void setCreatedBy (String CreatedBy)
    {
        this.CreatedBy = CreatedBy;
    }

    public String getIsDeleted ()
    {
        return IsDeleted;
    }

    public void setIsDeleted (String IsDeleted)
    {
        this.IsDeleted = IsDeleted;
    }

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getCategoryImagePath ()
    {
        return CategoryImagePath;
    }

    public void setCategoryImagePath (String CategoryImagePath)
    {
        this.CategoryImagePath = CategoryImagePath;
    }

    public String getSubCategories ()
    {
        return SubCategories;
    }

    public void setSubCategories (String SubCategories)
    {
        this.SubCategories = SubCategories;
    }

    @Override
    public String toString()
    {
        // Lists all seventeen fields in declaration order as "name = value" pairs inside
        // "ClassPojo [...]"; null fields appear as the text null, so a blank entry prints every
        // value as null.
        return "ClassPojo [StatusTypeName = "+StatusTypeName+", CategoryImageName = "+CategoryImageName+", DisplayOrder = "+DisplayOrder+", ModifiedBy = "+ModifiedBy+", CategoryImageId = "+CategoryImageId+", Name = "+Name+", DateModifiedUtc = "+DateModifiedUtc+", ParentCategoryId = "+ParentCategoryId+", DateCreatedUtc = "+DateCreatedUtc+", StatusTypeId = "+StatusTypeId+", FullName = "+FullName+", ParentCategoryName = "+ParentCategoryName+", CreatedBy = "+CreatedBy+", IsDeleted = "+IsDeleted+", Id = "+Id+", CategoryImagePath = "+CategoryImagePath+", SubCategories = "+SubCategories+"]";
    }
}
