package cctv.araanto.care.Model;

/**
 * Token part of a login answer. The JSON keys are access_token and token_type; the header sent
 * with later calls is "<token_type> <access_token>".
 */
public class TokenDetails
{
    private String access_token;

    private String token_type;

    public String getAccess_token ()
    {
        return access_token;
    }

    public void setAccess_token (String access_token)
    {
        this.access_token = access_token;
    }

    public String getToken_type ()
    {
        return token_type;
    }

    public void setToken_type (String token_type)
    {
        this.token_type = token_type;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [access_token = "+access_token+", token_type = "+token_type+"]";
    }
}
