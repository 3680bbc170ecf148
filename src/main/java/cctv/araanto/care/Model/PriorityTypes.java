/*
 * Pairs a priority type's display name with its boxed numeric id, which is null until set, plus a
 * toString for logging.
 */
package cctv.araanto.care.Model;

public class PriorityTypes {

    private String Name;

    private Long PriorityTypeId;

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public Long getPriorityTypeId ()
    {
        return PriorityTypeId;
    }

    public void setPriorityTypeId (Long PriorityTypeId)
    {
        this.PriorityTypeId = PriorityTypeId;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Name = "+Name+", PriorityTypeId = "+PriorityTypeId+"]";
    }

}
