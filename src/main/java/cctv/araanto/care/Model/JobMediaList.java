/*
 * Links a media item to a job by holding JobId, MediaId, MediaTypeId and the entry's own Id, all
 * as Strings, along with created and modified UTC dates. Each field sits behind a plain getter and
 * setter, and JobDetailResponse holds a list of these.
 */
package cctv.araanto.care.Model;

public class JobMediaList
{
    private String DateModifiedUtc;

    private String DateCreatedUtc;

    private String JobId;

    private String Id;

    /**
     * Stored as text, whereas JobImgUpload keeps MediaId as a long, so matching the two needs a
     * conversion. Here an unset value is null, not 0.
     */
    private String MediaId;

    private String MediaTypeId;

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

    public String getJobId ()
    {
        return JobId;
    }

    public void setJobId (String JobId)
    {
        this.JobId = JobId;
    }

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getMediaId ()
    {
        return MediaId;
    }

    public void setMediaId (String MediaId)
    {
        this.MediaId = MediaId;
    }

    public String getMediaTypeId ()
    {
        return MediaTypeId;
    }

    public void setMediaTypeId (String MediaTypeId)
    {
        this.MediaTypeId = MediaTypeId;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [DateModifiedUtc = "+DateModifiedUtc+", DateCreatedUtc = "+DateCreatedUtc+", JobId = "+JobId+", Id = "+Id+", MediaId = "+MediaId+", MediaTypeId = "+MediaTypeId+"]";
    }
}
