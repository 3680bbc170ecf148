/*
 * Holds a profile image's numeric id and its URL, with plain accessors and a toString for logging.
 */
package cctv.araanto.care.Model;

public class MyProfile {
    /**
     * A primitive long, so it reads 0 until set.
     */
    private long ProfileImageId;

    private String ProfileImageUrl;

    public String getProfileImageUrl ()
    {
        return ProfileImageUrl;
    }

    public void setProfileImageUrl (String ProfileImageUrl)
    {
        this.ProfileImageUrl = ProfileImageUrl;
    }

    public long getProfileImageId ()
    {
        return ProfileImageId;
    }

    public void setProfileImageId (long ProfileImageId)
    {
        this.ProfileImageId = ProfileImageId;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ProfileImageUrl = "+ProfileImageUrl+", ProfileImageId = "+ProfileImageId+"]";
    }

}
