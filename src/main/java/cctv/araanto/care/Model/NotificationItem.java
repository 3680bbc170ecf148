/*
 * Describes one notification record: its message in raw and display form, who created and last
 * changed it, the profile, job, product and media it relates to, image paths and URLs in default,
 * small and medium sizes, delivery results kept under Firebase field names, and status and
 * deletion markers. Numeric ids and the deletion flag use boxed Long and Boolean, so each starts
 * as null and reads back null when absent. Values are stored and returned as given; nothing here
 * validates, links or formats them. NotificationResponse holds a list of these for one page.
 */
package cctv.araanto.care.Model;

public class NotificationItem {
    /**
     * Image locations come as path and URL pairs in default, small and medium sizes, each set
     * independently of the others.
     */
    private String NotificationImagePath;

    /**
     * All three Firebase fields are text, FirebaseIsSuccess included, so a success check must
     * compare strings rather than read a boolean.
     */
    private String FirebaseException;

    private String FirebaseIsSuccess;

    private String CreatedByName;

    /**
     * DateCreatedPretty and PrettyMessage sit beside the raw DateCreatedUtc and Message; this
     * class never derives one from the other, so each pair can disagree if only one side is set.
     */
    private String DateCreatedPretty;

    private String DateModifiedUtc;

    private String DateCreatedUtc;

    private String ProfileName;

    /**
     * Boxed, so assigning getStatusTypeId() to a long when it was never set throws
     * NullPointerException on unboxing; the same holds for every Long field here.
     */
    private Long StatusTypeId;

    private String NotificationImagePathSmall;

    /**
     * JobId, ProductId, MediaId and ProfileId are independent and any of them can be null, so one
     * notification may point at some, all or none of them.
     */
    private Long JobId;

    private String PrettyMessage;

    private String FirebaseResponse;

    private String NotificationImageUrl;

    private Long NotificationTypeId;

    private String Message;

    /**
     * ModifiedBy and CreatedBy are numeric ids, while CreatedByName carries a display name as
     * text.
     */
    private Long ModifiedBy;

    private Long MediaId;

    private Long ProfileId;

    private String NotificationImagePathMedium;

    private String NotificationImageUrlSmall;

    private Long ProductId;

    private String NotificationImageUrlMedium;

    private Long CreatedBy;

    /**
     * IsDeleted has three states, with null meaning not provided:
     * Boolean.TRUE.equals(getIsDeleted()) treats null as not deleted, while if (getIsDeleted())
     * throws on null.
     */
    private Boolean IsDeleted;

    /**
     * Id is boxed too, so an item built without setId reads null rather than 0.
     */
    private Long Id;

    public String getNotificationImagePath ()
    {
        return NotificationImagePath;
    }

    public void setNotificationImagePath (String NotificationImagePath)
    {
        this.NotificationImagePath = NotificationImagePath;
    }

    public String getFirebaseException ()
    {
        return FirebaseException;
    }

    public void setFirebaseException (String FirebaseException)
    {
        this.FirebaseException = FirebaseException;
    }

    public String getFirebaseIsSuccess ()
    {
        return FirebaseIsSuccess;
    }

    public void setFirebaseIsSuccess (String FirebaseIsSuccess)
    {
        this.FirebaseIsSuccess = FirebaseIsSuccess;
    }

    public String getCreatedByName ()
    {
        return CreatedByName;
    }

    public void setCreatedByName (String CreatedByName)
    {
        this.CreatedByName = CreatedByName;
    }

    public String getDateCreatedPretty ()
    {
        return DateCreatedPretty;
    }

    public void setDateCreatedPretty (String DateCreatedPretty)
    {
        this.DateCreatedPretty = DateCreatedPretty;
    }

    public String getDateModifiedUtc ()
    {
        return DateModifiedUtc;
    }

    public void setDateModifiedUtc (String DateModifiedUtc)
    {
        this.DateModifiedUtc = DateModifiedUtc;
    }

    public String getDateCreatedUtc ()
    {
        return DateCreatedUtc;
    }

    public void setDateCreatedUtc (String DateCreatedUtc)
    {
        this.DateCreatedUtc = DateCreatedUtc;
    }

    public String getProfileName ()
    {
        return ProfileName;
    }

    public void setProfileName (String ProfileName)
    {
        this.ProfileName = ProfileName;
    }

    public Long getStatusTypeId ()
    {
        return StatusTypeId;
    }

    public void setStatusTypeId (Long StatusTypeId)
    {
        this.StatusTypeId = StatusTypeId;
    }

    public String getNotificationImagePathSmall ()
    {
        return NotificationImagePathSmall;
    }

    public void setNotificationImagePathSmall (String NotificationImagePathSmall)
    {
        this.NotificationImagePathSmall = NotificationImagePathSmall;
    }

    public Long getJobId ()
    {
        return JobId;
    }

    public void setJobId (Long JobId)
    {
        this.JobId = JobId;
    }

    public String getPrettyMessage ()
    {
        return PrettyMessage;
    }

    public void setPrettyMessage (String PrettyMessage)
    {
        this.PrettyMessage = PrettyMessage;
    }

    public String getFirebaseResponse ()
    {
        return FirebaseResponse;
    }

    public void setFirebaseResponse (String FirebaseResponse)
    {
        this.FirebaseResponse = FirebaseResponse;
    }

    public String getNotificationImageUrl ()
    {
        return NotificationImageUrl;
    }

    public void setNotificationImageUrl (String NotificationImageUrl)
    {
        this.NotificationImageUrl = NotificationImageUrl;
    }

    public Long getNotificationTypeId ()
    {
        return NotificationTypeId;
    }

    public void setNotificationTypeId (Long NotificationTypeId)
    {
        this.NotificationTypeId = NotificationTypeId;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    public Long getModifiedBy ()
    {
        return ModifiedBy;
    }

    public void setModifiedBy (Long ModifiedBy)
    {
        this.ModifiedBy = ModifiedBy;
    }

    public Long getMediaId ()
    {
        return MediaId;
    }

    public void setMediaId (Long MediaId)
    {
        this.MediaId = MediaId;
    }

    public Long getProfileId ()
    {
        return ProfileId;
    }

    public void setProfileId (Long ProfileId)
    {
        this.ProfileId = ProfileId;
    }

    public String getNotificationImagePathMedium ()
    {
        return NotificationImagePathMedium;
    }

    public void setNotificationImagePathMedium (String NotificationImagePathMedium)
    {
        this.NotificationImagePathMedium = NotificationImagePathMedium;
    }

    public String getNotificationImageUrlSmall ()
    {
        return NotificationImageUrlSmall;
    }

    public void setNotificationImageUrlSmall (String NotificationImageUrlSmall)
    {
        this.NotificationImageUrlSmall = NotificationImageUrlSmall;
    }

    public Long getProductId ()
    {
        return ProductId;
    }

    public void setProductId (Long ProductId)
    {
        this.ProductId = ProductId;
    }

    public String getNotificationImageUrlMedium ()
    {
        return NotificationImageUrlMedium;
    }

    public void setNotificationImageUrlMedium (String NotificationImageUrlMedium)
    {
        this.NotificationImageUrlMedium = NotificationImageUrlMedium;
    }

    public Long getCreatedBy ()
    {
        return CreatedBy;
    }

    public void setCreatedBy (Long CreatedBy)
    {
        this.CreatedBy = CreatedBy;
    }

    public Boolean getIsDeleted ()
    {
        return IsDeleted;
    }

    public void setIsDeleted (Boolean IsDeleted)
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

    /**
     * Lists every field in declaration order; unset references print null, and boxed values print
     * their number or true/false.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [NotificationImagePath = "+NotificationImagePath+", FirebaseException = "+FirebaseException+", FirebaseIsSuccess = "+FirebaseIsSuccess+", CreatedByName = "+CreatedByName+", DateCreatedPretty = "+DateCreatedPretty+", DateModifiedUtc = "+DateModifiedUtc+", DateCreatedUtc = "+DateCreatedUtc+", ProfileName = "+ProfileName+", StatusTypeId = "+StatusTypeId+", NotificationImagePathSmall = "+NotificationImagePathSmall+", JobId = "+JobId+", PrettyMessage = "+PrettyMessage+", FirebaseResponse = "+FirebaseResponse+", NotificationImageUrl = "+NotificationImageUrl+", NotificationTypeId = "+NotificationTypeId+", Message = "+Message+", ModifiedBy = "+ModifiedBy+", MediaId = "+MediaId+", ProfileId = "+ProfileId+", NotificationImagePathMedium = "+NotificationImagePathMedium+", NotificationImageUrlSmall = "+NotificationImageUrlSmall+", ProductId = "+ProductId+", NotificationImageUrlMedium = "+NotificationImageUrlMedium+", CreatedBy = "+CreatedBy+", IsDeleted = "+IsDeleted+", Id = "+Id+"]";
    }

}
