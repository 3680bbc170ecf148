/*
 * Holds one category record as sixteen String fields plus a list of SubCategories, all private and
 * exposed through getters and setters that only read or assign. Ids, the display order, the
 * deleted flag and the dates are all kept as Strings, so nothing here sorts, compares or validates
 * them. The record refers upward through ParentCategoryId and ParentCategoryName and downward
 * through the SubCategories list, and no code here keeps the two sides consistent. toString lists
 * every field.
 */
package cctv.araanto.care.Model;

import java.util.ArrayList;

public class CategoryDO {

    private String StatusTypeName;

    private String CategoryImageName;

    /**
     * DisplayOrder is text, so ordering by it directly compares characters and puts "10" before
     * "9"; a numeric order needs the values converted first.
     */
    private String DisplayOrder;

    private String ModifiedBy;

    private String CategoryImageId;

    private String Name;

    private String DateModifiedUtc;

    private String ParentCategoryId;

    private String DateCreatedUtc;

    private String StatusTypeId;

    private String FullName;

    private String ParentCategoryName;

    private String CreatedBy;

    /**
     * IsDeleted is a String rather than a boolean, so checks against it are string comparisons,
     * and a null value means the field was never set.
     */
    private String IsDeleted;

    private String Id;

    private String CategoryImagePath;

    /**
     * Starts as null, not as an empty list, until setSubCategories is called; callers that loop
     * over getSubCategories need a null check.
     */
    private ArrayList<SubCategories> SubCategories;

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

    /**
     * The fully qualified element type names the same SubCategories class as the field
     * declaration. The list reference is returned as is, so adding to it changes this object's
     * list.
     */
    public ArrayList<cctv.araanto.care.Model.SubCategories> getSubCategories ()
    {
        return SubCategories;
    }

    public void setSubCategories (ArrayList<cctv.araanto.care.Model.SubCategories> SubCategories)
    {
        this.SubCategories = SubCategories;
    }

    @Override
    public String toString()
    {
        // The ArrayList renders each element's own toString, so the nested SubCategories entries
        // appear inside this text.
        return "ClassPojo [StatusTypeName = "+StatusTypeName+", CategoryImageName = "+CategoryImageName+", DisplayOrder = "+DisplayOrder+", ModifiedBy = "+ModifiedBy+", CategoryImageId = "+CategoryImageId+", Name = "+Name+", DateModifiedUtc = "+DateModifiedUtc+", ParentCategoryId = "+ParentCategoryId+", DateCreatedUtc = "+DateCreatedUtc+", StatusTypeId = "+StatusTypeId+", FullName = "+FullName+", ParentCategoryName = "+ParentCategoryName+", CreatedBy = "+CreatedBy+", IsDeleted = "+IsDeleted+", Id = "+Id+", CategoryImagePath = "+CategoryImagePath+", SubCategories = "+SubCategories+"]";
    }
}
