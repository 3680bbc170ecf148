/*
 * Holds the result of a login attempt: a success flag, a message, and the UserProfile and
 * TokenDetails objects returned with it, each exposed through plain accessors.
 */
package cctv.araanto.care.Model;

public class ResponseLogin
{
    /**
     * A primitive boolean, so a response that never sets it reads as not succeeded.
     */
    private boolean Succeeded;

    private String Message;

    private UserProfile UserProfile;

    private TokenDetails TokenDetails;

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

    public UserProfile getUserProfile ()
    {
        return UserProfile;
    }

    /**
     * The parameter shares the field's name and hides it, so this. is what makes the assignment
     * reach the field.
     */
    public void setUserProfile (UserProfile UserProfile)
    {
        this.UserProfile = UserProfile;
    }

    public TokenDetails getTokenDetails ()
    {
        return TokenDetails;
    }

    public void setTokenDetails (TokenDetails TokenDetails)
    {
        this.TokenDetails = TokenDetails;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Succeeded = "+Succeeded+", Message = "+Message+", UserProfile = "+UserProfile+", TokenDetails = "+TokenDetails+"]";
    }
}
