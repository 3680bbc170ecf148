/*
 * Mirrors BaseResponse field for field but is a separate type with no shared parent, so one cannot
 * be passed where the other is expected.
 */
package cctv.araanto.care.Model;

public class DeleteJobMedia {
    private String Value;

    /**
     * Primitive, so it reads false whenever the flag was never set.
     */
    private boolean Succeeded;

    private String Message;

    public String getValue ()
    {
        return Value;
    }

    public void setValue (String Value)
    {
        this.Value = Value;
    }

    public boolean getSucceeded ()
    {
        return Succeeded;
    }

    public void setSucceeded (boolean Succeeded)
    {
        this.Succeeded = Succeeded;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Value = "+Value+", Succeeded = "+Succeeded+", Message = "+Message+"]";
    }
}
