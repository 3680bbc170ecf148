/*
 * Describes one stored media file: its type, MIME type, file names and extension, raw MediaData,
 * and both a path and a URL for each of three sizes (small, medium and original). All twenty
 * fields are Strings, each with a getter and setter that store and return values untouched.
 * Nothing here builds a URL from a path or keeps the sizes in step. JobItem holds an array of
 * these.
 */
package cctv.araanto.care.Model;

public class JobMedias
{
    /**
     * MediaType, MediaTypeName and MediaTypeId are three independent strings, and setting one does
     * not update the others.
     */
    private String MediaType;

    /**
     * MediaData is a single String of any length. toString prints it in full, so a large value
     * makes that text just as long.
     */
    private String MediaData;

    private String MimeType;

    /**
     * Each size has a path field and a URL field that are set separately, so setting
     * ImagePathSmall leaves ImageUrlSmall as it was.
     */
    private String ImagePathSmall;

    private String ImageUrlMedium;

    private String ImageUrlSmall;

    private String ImageUrlOriginal;

    /**
     * RelativeFilePath, RelativeFileUrl and Path are separate values, and this class does no
     * joining or normalising of them.
     */
    private String RelativeFilePath;

    private String Path;

    private String DateModifiedUtc;

    /**
     * Extension is kept apart from FileName and OriginalFileName, and nothing here checks that it
     * matches either name or the MimeType.
     */
    private String Extension;

    private String DateCreatedUtc;

    private String ImagePathOriginal;

    private String FileName;

    private String MediaTypeName;

    private String RelativeFileUrl;

    /**
     * The id is text, so it may be null or non-numeric, unlike the long Id in JobDetail and
     * JobItem.
     */
    private String Id;

    private String ImagePathMedium;

    /**
     * OriginalFileName and FileName are stored separately, so the two can differ.
     */
    private String OriginalFileName;

    private String MediaTypeId;

    public String getMediaType ()
    {
        return MediaType;
    }

    public void setMediaType (String MediaType)
    {
        this.MediaType = MediaType;
    }

    public String getMediaData ()
    {
        return MediaData;
    }

    public void setMediaData (String MediaData)
    {
        this.MediaData = MediaData;
    }

    public String getMimeType ()
    {
        return MimeType;
    }

    public void setMimeType (String MimeType)
    {
        this.MimeType = MimeType;
    }

    public String getImagePathSmall ()
    {
        return ImagePathSmall;
    }

    public void setImagePathSmall (String ImagePathSmall)
    {
        this.ImagePathSmall = ImagePathSmall;
    }

    public String getImageUrlMedium ()
    {
        return ImageUrlMedium;
    }

    public void setImageUrlMedium (String ImageUrlMedium)
    {
        this.ImageUrlMedium = ImageUrlMedium;
    }

    public String getImageUrlSmall ()
    {
        return ImageUrlSmall;
    }

    public void setImageUrlSmall (String ImageUrlSmall)
    {
        this.ImageUrlSmall = ImageUrlSmall;
    }

    public String getImageUrlOriginal ()
    {
        return ImageUrlOriginal;
    }

    public void setImageUrlOriginal (String ImageUrlOriginal)
    {
        this.ImageUrlOriginal = ImageUrlOriginal;
    }

    public String getRelativeFilePath ()
    {
        return RelativeFilePath;
    }

    public void setRelativeFilePath (String RelativeFilePath)
    {
        this.RelativeFilePath = RelativeFilePath;
    }

    public String getPath ()
    {
        return Path;
    }

    public void setPath (String Path)
    {
        this.Path = Path;
    }

    public String getDateModifiedUtc ()
    {
        return DateModifiedUtc;
    }

    public void setDateModifiedUtc (String DateModifiedUtc)
    {
        this.DateModifiedUtc = DateModifiedUtc;
    }

    public String getExtension ()
    {
        return Extension;
    }

    public void setExtension (String Extension)
    {
        this.Extension = Extension;
    }

    public String getDateCreatedUtc ()
    {
        return DateCreatedUtc;
    }

    public void setDateCreatedUtc (String DateCreatedUtc)
    {
        this.DateCreatedUtc = DateCreatedUtc;
    }

    public String getImagePathOriginal ()
    {
        return ImagePathOriginal;
    }

    public void setImagePathOriginal (String ImagePathOriginal)
    {
        this.ImagePathOriginal = ImagePathOriginal;
    }

    public String getFileName ()
    {
        return FileName;
    }

    public void setFileName (String FileName)
    {
        this.FileName = FileName;
    }

    public String getMediaTypeName ()
    {
        return MediaTypeName;
    }

    public void setMediaTypeName (String MediaTypeName)
    {
        this.MediaTypeName = MediaTypeName;
    }

    public String getRelativeFileUrl ()
    {
        return RelativeFileUrl;
    }

    public void setRelativeFileUrl (String RelativeFileUrl)
    {
        this.RelativeFileUrl = RelativeFileUrl;
    }

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getImagePathMedium ()
    {
        return ImagePathMedium;
    }

    public void setImagePathMedium (String ImagePathMedium)
    {
        this.ImagePathMedium = ImagePathMedium;
    }

    public String getOriginalFileName ()
    {
        return OriginalFileName;
    }

    public void setOriginalFileName (String OriginalFileName)
    {
        this.OriginalFileName = OriginalFileName;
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
        // Joins all twenty fields in declaration order and writes "null" for each unset one. Every
        // instance's text starts with the ClassPojo label.
        return "ClassPojo [MediaType = "+MediaType+", MediaData = "+MediaData+", MimeType = "+MimeType+", ImagePathSmall = "+ImagePathSmall+", ImageUrlMedium = "+ImageUrlMedium+", ImageUrlSmall = "+ImageUrlSmall+", ImageUrlOriginal = "+ImageUrlOriginal+", RelativeFilePath = "+RelativeFilePath+", Path = "+Path+", DateModifiedUtc = "+DateModifiedUtc+", Extension = "+Extension+", DateCreatedUtc = "+DateCreatedUtc+", ImagePathOriginal = "+ImagePathOriginal+", FileName = "+FileName+", MediaTypeName = "+MediaTypeName+", RelativeFileUrl = "+RelativeFileUrl+", Id = "+Id+", ImagePathMedium = "+ImagePathMedium+", OriginalFileName = "+OriginalFileName+", MediaTypeId = "+MediaTypeId+"]";
    }
}
