/*
 * Carries a result as a success flag plus a value string and a message string, each read and
 * written through plain accessors with no checks.
 */
package cctv.araanto.care.Model;

public class BaseResponse {
    private String Value;

    /**
     * A primitive boolean, so it reads false until it is set.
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
