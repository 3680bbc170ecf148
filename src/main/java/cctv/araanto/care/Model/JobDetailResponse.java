/*
 * Wraps one JobDetail together with its media list, a single media-file entry and its feedback,
 * each read and written through its own getter and setter with no checks. The two flags and the
 * file id use the Boolean and Long wrappers, so, unlike primitives, they stay null until set.
 */
package cctv.araanto.care.Model;

import java.util.ArrayList;

public class JobDetailResponse
{


    /**
     * The field shares its type's name. Where a simple name could mean either, Java picks the
     * variable, so a static call written as JobDetail.x inside this class would resolve against
     * the field.
     */
    private JobDetail JobDetail;

    /**
     * Unboxing a null Boolean in a boolean test throws NullPointerException, so check for null
     * first.
     */
    private Boolean HasJobFileMedias;

    private Media MediaFileDetail;

    private Boolean HasJobMedias;

    private Long JobMediaFileId;

    private ArrayList<JobMediaList> JobMediaList;

    private FeedbackDetail FeedbackDetail;

    public JobDetail getJobDetail ()
    {
        return JobDetail;
    }

    public void setJobDetail (JobDetail JobDetail)
    {
        this.JobDetail = JobDetail;
    }

    public Boolean getHasJobFileMedias ()
    {
        return HasJobFileMedias;
    }

    public void setHasJobFileMedias (Boolean HasJobFileMedias)
    {
        this.HasJobFileMedias = HasJobFileMedias;
    }

    public Media getMediaFileDetail() {
        return MediaFileDetail;
    }

    public void setMediaFileDetail(Media mediaFileDetail) {
        MediaFileDetail = mediaFileDetail;
    }

    public Boolean getHasJobMedias ()
    {
        return HasJobMedias;
    }

    public void setHasJobMedias (Boolean HasJobMedias)
    {
        this.HasJobMedias = HasJobMedias;
    }

    public Long getJobMediaFileId ()
    {
        return JobMediaFileId;
    }

    public void setJobMediaFileId (Long JobMediaFileId)
    {
        this.JobMediaFileId = JobMediaFileId;
    }

    public ArrayList<JobMediaList> getJobMediaList ()
    {
        return JobMediaList;
    }

    public void setJobMediaList (ArrayList<JobMediaList> JobMediaList)
    {
        this.JobMediaList = JobMediaList;
    }

    public FeedbackDetail getFeedbackDetail() {
        return FeedbackDetail;
    }

    public void setFeedbackDetail(FeedbackDetail feedbackDetail) {
        FeedbackDetail = feedbackDetail;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [JobDetail = "+JobDetail+", HasJobMedias = "+HasJobMedias+", JobMediaList = "+JobMediaList+", HasJobFileMedias = "+HasJobFileMedias+", JobMediaFileId = "+JobMediaFileId
                +", MediaFileDetail="+MediaFileDetail+", FeedbackDetail = "+FeedbackDetail+"]";
    }
}
