/*
 * Holds one job's record as plain fields, each with a getter that returns it unchanged and a
 * setter that stores its argument with no check, copy or conversion. Ids, dates, phone numbers and
 * yes/no flags are mostly kept as text. StatusTypeId is an int and Id a long, so those two read as
 * 0 until set, while every other field starts null. The attached images are a list of Media
 * objects held by reference. JobItem below carries nearly the same fields but types StatusTypeId
 * and JobMedias differently. toString joins every field into one line of text.
 */
package cctv.araanto.care.Model;

import java.util.ArrayList;

public class JobDetail
{
    /**
     * EngineerNames and EngineerIds are each a single String; nothing in this class splits them
     * into parts or keeps the two in step, so setting one leaves the other as it was.
     */
    private String EngineerNames;

    /**
     * The local and UTC forms of each start and end time are separate fields. Setting one never
     * updates its pair, and this class does no parsing or time-zone conversion.
     */
    private String EndDateTimeLocal;

    private String CustomerAltMobile;

    private String CustomerMobile;

    private String CreatedByName;

    private String EngineerIds;

    private String DateModifiedUtc;

    /**
     * DateCreatedPretty is stored exactly as given and is not derived from DateCreatedUtc here.
     */
    private String DateCreatedPretty;

    private String PriorityTypeName;

    private String DateCreatedUtc;

    /**
     * PriorityTypeId is text kept beside PriorityTypeName, and the class never checks that the id
     * and the name agree.
     */
    private String PriorityTypeId;

    private String ServiceName;

    private String CustomerId;

    /**
     * A primitive int, so a record whose status was never set reports 0, the same as a real status
     * id of 0. JobItem keeps this id as a String instead.
     */
    private int StatusTypeId;

    /**
     * Here the media is a single String, whereas JobItem holds JobMedias as an array of JobMedias
     * objects, so code moving values between the two types cannot copy this field across directly.
     */
    private String JobMedias;

    /**
     * HasJobMedia, HasJobFeedback, IsStatusTypeActive and IsDeleted are Strings rather than
     * booleans, so each may be null and any test on them works on text.
     */
    private String HasJobMedia;

    private String ServiceId;

    private String HasJobFeedback;

    private String StatusTypeName;

    private String Description;

    private String ContactNumber;

    private String ModifiedBy;

    private String EndDateTimeUtc;

    private String StartDateTimeUtc;

    private String CustomerName;

    private String IsStatusTypeActive;

    private String  Name;

    private String Address;

    private String CreatedBy;

    private String StartDateTimeLocal;

    private String IsDeleted;

    /**
     * A primitive long, so an Id that was never set reads as 0 and prints as "Id = 0".
     */
    private long Id;

    private String ModifiedByName;

    /**
     * The list is stored and returned as the same reference, so changes made through
     * getJobDetailsImage alter this object. It stays null until setJobDetailsImage is called.
     */
    private ArrayList<Media> JobDetailsImage;

    public String getEngineerNames ()
    {
        return EngineerNames;
    }

    public void setEngineerNames (String EngineerNames)
    {
        this.EngineerNames = EngineerNames;
    }

    public String getEndDateTimeLocal ()
    {
        return EndDateTimeLocal;
    }

    public void setEndDateTimeLocal (String EndDateTimeLocal)
    {
        this.EndDateTimeLocal = EndDateTimeLocal;
    }

    public String getCustomerAltMobile ()
    {
        return CustomerAltMobile;
    }

    public void setCustomerAltMobile (String CustomerAltMobile)
    {
        this.CustomerAltMobile = CustomerAltMobile;
    }

    /**
     * Returns the stored list itself, not a copy, and may return null.
     */
    public ArrayList<Media> getJobDetailsImage ()
    {
        return JobDetailsImage;
    }

    /**
     * Keeps the caller's list reference, so the caller's later edits to that list show up here.
     */
    public void setJobDetailsImage (ArrayList<Media> JobDetailsImage)
    {
        this.JobDetailsImage = JobDetailsImage;
    }

    public String getCustomerMobile ()
    {
        return CustomerMobile;
    }

    public void setCustomerMobile (String CustomerMobile)
    {
        this.CustomerMobile = CustomerMobile;
    }

    public String getCreatedByName ()
    {
        return CreatedByName;
    }

    public void setCreatedByName (String CreatedByName)
    {
        this.CreatedByName = CreatedByName;
    }

    public String getEngineerIds ()
    {
        return EngineerIds;
    }

    public void setEngineerIds (String EngineerIds)
    {
        this.EngineerIds = EngineerIds;
    }

    public String getDateModifiedUtc ()
    {
        return DateModifiedUtc;
    }

    public void setDateModifiedUtc (String DateModifiedUtc)
    {
        this.DateModifiedUtc = DateModifiedUtc;
    }

    public String getDateCreatedPretty ()
    {
        return DateCreatedPretty;
    }

    public void setDateCreatedPretty (String DateCreatedPretty)
    {
        this.DateCreatedPretty = DateCreatedPretty;
    }

    public String getPriorityTypeName ()
    {
        return PriorityTypeName;
    }

    public void setPriorityTypeName (String PriorityTypeName)
    {
        this.PriorityTypeName = PriorityTypeName;
    }

    public String getDateCreatedUtc ()
    {
        return DateCreatedUtc;
    }

    public void setDateCreatedUtc (String DateCreatedUtc)
    {
        this.DateCreatedUtc = DateCreatedUtc;
    }

    public String getPriorityTypeId ()
    {
        return PriorityTypeId;
    }

    public void setPriorityTypeId (String PriorityTypeId)
    {
        this.PriorityTypeId = PriorityTypeId;
    }

    public String getServiceName ()
    {
        return ServiceName;
    }

    public void setServiceName (String ServiceName)
    {
        this.ServiceName = ServiceName;
    }

    public String getCustomerId ()
    {
        return CustomerId;
    }

    public void setCustomerId (String CustomerId)
    {
        this.CustomerId = CustomerId;
    }

    public int getStatusTypeId ()
    {
        return StatusTypeId;
    }

    /**
     * Accepts any int, including negatives, with no check against known statuses.
     */
    public void setStatusTypeId (int StatusTypeId)
    {
        this.StatusTypeId = StatusTypeId;
    }

    public String getJobMedias ()
    {
        return JobMedias;
    }

    public void setJobMedias (String JobMedias)
    {
        this.JobMedias = JobMedias;
    }

    public String getHasJobMedia ()
    {
        return HasJobMedia;
    }

    public void setHasJobMedia (String HasJobMedia)
    {
        this.HasJobMedia = HasJobMedia;
    }

    public String getServiceId ()
    {
        return ServiceId;
    }

    public void setServiceId (String ServiceId)
    {
        this.ServiceId = ServiceId;
    }

    public String getHasJobFeedback ()
    {
        return HasJobFeedback;
    }

    public void setHasJobFeedback (String HasJobFeedback)
    {
        this.HasJobFeedback = HasJobFeedback;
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

    public String getContactNumber ()
    {
        return ContactNumber;
    }

    public void setContactNumber (String ContactNumber)
    {
        this.ContactNumber = ContactNumber;
    }

    public String getModifiedBy ()
    {
        return ModifiedBy;
    }

    public void setModifiedBy (String ModifiedBy)
    {
        this.ModifiedBy = ModifiedBy;
    }

    public String getEndDateTimeUtc ()
    {
        return EndDateTimeUtc;
    }

    public void setEndDateTimeUtc (String EndDateTimeUtc)
    {
        this.EndDateTimeUtc = EndDateTimeUtc;
    }

    public String getStartDateTimeUtc ()
    {
        return StartDateTimeUtc;
    }

    public void setStartDateTimeUtc (String StartDateTimeUtc)
    {
        this.StartDateTimeUtc = StartDateTimeUtc;
    }

    public String getCustomerName ()
    {
        return CustomerName;
    }

    public void setCustomerName (String CustomerName)
    {
        this.CustomerName = CustomerName;
    }

    public String getIsStatusTypeActive ()
    {
        return IsStatusTypeActive;
    }

    public void setIsStatusTypeActive (String IsStatusTypeActive)
    {
        this.IsStatusTypeActive = IsStatusTypeActive;
    }

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getAddress ()
    {
        return Address;
    }

    public void setAddress (String Address)
    {
        this.Address = Address;
    }

    public String getCreatedBy ()
    {
        return CreatedBy;
    }

    public void setCreatedBy (String CreatedBy)
    {
        this.CreatedBy = CreatedBy;
    }

    public String getStartDateTimeLocal ()
    {
        return StartDateTimeLocal;
    }

    public void setStartDateTimeLocal (String StartDateTimeLocal)
    {
        this.StartDateTimeLocal = StartDateTimeLocal;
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

    /**
     * No range check is made, so 0 or a negative value is stored as given.
     */
    public void setId (long Id)
    {
        this.Id = Id;
    }

    public String getModifiedByName ()
    {
        return ModifiedByName;
    }

    public void setModifiedByName (String ModifiedByName)
    {
        this.ModifiedByName = ModifiedByName;
    }

    @Override
    public String toString()
    {
        // Builds the text by concatenation, so each null field prints as "null", and the Media
        // list prints through ArrayList's own toString, which shows each element's toString in
        // square brackets. The field order is not the declaration order, and JobDetailsImage comes
        // fourth. For a new object with only Id set to 5, the result starts "ClassPojo
        // [EngineerNames = null," and ends ", Id = 5, ModifiedByName = null]". The label is
        // ClassPojo, not the class name.
        return "ClassPojo [EngineerNames = "+EngineerNames+", EndDateTimeLocal = "+EndDateTimeLocal+", CustomerAltMobile = "+CustomerAltMobile+", JobDetailsImage = "+JobDetailsImage+", CustomerMobile = "+CustomerMobile+", CreatedByName = "+CreatedByName+", EngineerIds = "+EngineerIds+", DateModifiedUtc = "+DateModifiedUtc+", DateCreatedPretty = "+DateCreatedPretty+", PriorityTypeName = "+PriorityTypeName+", DateCreatedUtc = "+DateCreatedUtc+", PriorityTypeId = "+PriorityTypeId+", ServiceName = "+ServiceName+", CustomerId = "+CustomerId+", StatusTypeId = "+StatusTypeId+", JobMedias = "+JobMedias+", HasJobMedia = "+HasJobMedia+", ServiceId = "+ServiceId+", HasJobFeedback = "+HasJobFeedback+", StatusTypeName = "+StatusTypeName+", Description = "+Description+", ContactNumber = "+ContactNumber+", ModifiedBy = "+ModifiedBy+", EndDateTimeUtc = "+EndDateTimeUtc+", StartDateTimeUtc = "+StartDateTimeUtc+", CustomerName = "+CustomerName+", IsStatusTypeActive = "+IsStatusTypeActive+", Name = "+Name+", Address = "+Address+", CreatedBy = "+CreatedBy+", StartDateTimeLocal = "+StartDateTimeLocal+", IsDeleted = "+IsDeleted+", Id = "+Id+", ModifiedByName = "+ModifiedByName+"]";
    }
}
