/*
 * Holds one service record as plain mutable state: ten private fields, each with a getter that
 * returns it and a setter that replaces it, with no validation, parsing or derived values. Dates,
 * status id and the deletion flag are all kept as text, while Id is a boxed Long.
 */
package cctv.araanto.care.Model;

public class ServiceList {
    private String Name;

    private String DateModifiedUtc;

    private String StatusTypeName;

    private String Description;

    private String DateCreatedUtc;

    private String StatusTypeId;

    private String ModifiedBy;

    private String CreatedBy;

    /**
     * IsDeleted is a String rather than a boolean, so the text is kept exactly as given and any
     * check on it has to compare strings.
     */
    private String IsDeleted;

    /**
     * Boxed Long, so Id is null until setId is called and getId can return null; unboxing that
     * into a long throws NullPointerException.
     */
    private Long Id;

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

    public String getStatusTypeName ()
    {
        return StatusTypeName;
    }

    public void setStatusTypeName (String StatusTypeName)
    {
        this.StatusTypeName = StatusTypeName;
    }

    public String getDescription ()
    {
        return Description;
    }

    public void setDescription (String Description)
    {
        this.Description = Description;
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

    public String getModifiedBy ()
    {
        return ModifiedBy;
    }

    public void setModifiedBy (String ModifiedBy)
    {
        this.ModifiedBy = ModifiedBy;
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

    public Long getId ()
    {
        return Id;
    }

    public void setId (Long Id)
    {
        this.Id = Id;
    }

    @Override
    public String toString()
    {
        // Builds one line "ClassPojo [Name = x, ..., Id = y]" in field order; unset fields print
        // as null, e.g. a new object given only Id 7 ends "IsDeleted = null, Id = 7]".
        return "ClassPojo [Name = "+Name+", DateModifiedUtc = "+DateModifiedUtc+", StatusTypeName = "+StatusTypeName+", Description = "+Description+", DateCreatedUtc = "+DateCreatedUtc+", StatusTypeId = "+StatusTypeId+", ModifiedBy = "+ModifiedBy+", CreatedBy = "+CreatedBy+", IsDeleted = "+IsDeleted+", Id = "+Id+"]";
    }
}
