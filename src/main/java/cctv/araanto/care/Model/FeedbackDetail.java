/*
 * Holds one feedback entry as fourteen String fields read and written through plain accessors. The
 * entry refers to a job through JobId and carries a customer name, a message and a rating, plus a
 * rating image as both a path and a URL. Every value, Rating and IsActive included, stays text, so
 * nothing here scores, bounds or parses them.
 */
package cctv.araanto.care.Model;

public class FeedbackDetail {
    private String StatusTypeName;

    private String Message;

    private String RatingImagePath;

    private String RatingImageUrl;

    private String CustomerName;

    private String DateModifiedUtc;

    private String DateCreatedUtc;

    /**
     * Rating is a String with no range check; a caller that needs a number must parse it, and
     * Integer.parseInt throws NumberFormatException on null or on text such as "4.5".
     */
    private String Rating;

    private String StatusTypeId;

    /**
     * IsActive and IsDeleted are stored separately, and neither setter touches the other.
     */
    private String IsActive;

    private String JobId;

    private String CreatedBy;

    private String IsDeleted;

    private String Id;

    public String getStatusTypeName ()
    {
        return StatusTypeName;
    }

    public void setStatusTypeName (String StatusTypeName)
    {
        this.StatusTypeName = StatusTypeName;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * The lowercase parameter lets the bare Message on the left name the field; giving the
     * parameter the field's name without this. would leave the field unchanged.
     */
    public void setMessage(String message) {
        Message = message;
    }

    public String getRatingImagePath() {
        return RatingImagePath;
    }

    public void setRatingImagePath(String ratingImagePath) {
        RatingImagePath = ratingImagePath;
    }

    public String getRatingImageUrl() {
        return RatingImageUrl;
    }

    public void setRatingImageUrl(String ratingImageUrl) {
        RatingImageUrl = ratingImageUrl;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getDateModifiedUtc() {
        return DateModifiedUtc;
    }

    public void setDateModifiedUtc(String dateModifiedUtc) {
        DateModifiedUtc = dateModifiedUtc;
    }

    public String getDateCreatedUtc() {
        return DateCreatedUtc;
    }

    public void setDateCreatedUtc(String dateCreatedUtc) {
        DateCreatedUtc = dateCreatedUtc;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getStatusTypeId() {
        return StatusTypeId;
    }

    public void setStatusTypeId(String statusTypeId) {
        StatusTypeId = statusTypeId;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public String toString()
    {
        // Fields appear in declaration order, and unset ones print as the word null.
        return "ClassPojo [StatusTypeName = "+StatusTypeName+", Message = "+Message+", RatingImagePath = "+RatingImagePath+", RatingImageUrl = "+RatingImageUrl+", CustomerName = "+CustomerName+", DateModifiedUtc = "+DateModifiedUtc+", DateCreatedUtc = "+DateCreatedUtc+", Rating = "+Rating+", StatusTypeId = "+StatusTypeId+", IsActive = "+IsActive+", JobId = "+JobId+", CreatedBy = "+CreatedBy+", IsDeleted = "+IsDeleted+", Id = "+Id+"]";
    }
}
