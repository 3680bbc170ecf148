/*
 * Holds one long MediaId, read and written through a getter and setter, which reads 0 until set.
 */
package cctv.araanto.care.Model;

public class JobImgUpload
{
    private long MediaId;

    public long getMediaId ()
    {
        return MediaId;
    }

    public void setMediaId (long MediaId)
    {
        this.MediaId = MediaId;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [MediaId = "+MediaId+"]";
    }
}
