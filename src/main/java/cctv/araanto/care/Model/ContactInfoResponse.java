/*
 * Holds a set of contact details as eleven independent String fields: company name, address, phone
 * and two emails, plus two numbered sets of a name, a mobile and an alternate mobile. Getters and
 * setters only read and assign, with no format checks on phone numbers or email text. Nothing ties
 * the numbered fields together; the 1 and 2 suffixes are the only grouping.
 */
package cctv.araanto.care.Model;

public class ContactInfoResponse {
    private String CEOMobileAlt1;

    private String CompanyPhone;

    /**
     * Independent of CompanyEmail; either may be null while the other is set.
     */
    private String CompanyEmailAlt;

    private String CEOName1;

    private String CEOMobile2;

    private String CEOName2;

    private String CEOMobile1;

    private String CompanyAddress;

    private String CompanyName;

    private String CompanyEmail;

    /**
     * Each field starts null and none falls back to another, so an unset alternate number does not
     * take the main number's value.
     */
    private String CEOMobileAlt2;

    public String getCEOMobileAlt1 ()
    {
        return CEOMobileAlt1;
    }

    public void setCEOMobileAlt1 (String CEOMobileAlt1)
    {
        this.CEOMobileAlt1 = CEOMobileAlt1;
    }

    public String getCompanyPhone ()
    {
        return CompanyPhone;
    }

    public void setCompanyPhone (String CompanyPhone)
    {
        this.CompanyPhone = CompanyPhone;
    }

    public String getCompanyEmailAlt ()
    {
        return CompanyEmailAlt;
    }

    public void setCompanyEmailAlt (String CompanyEmailAlt)
    {
        this.CompanyEmailAlt = CompanyEmailAlt;
    }

    public String getCEOName1 ()
    {
        return CEOName1;
    }

    public void setCEOName1 (String CEOName1)
    {
        this.CEOName1 = CEOName1;
    }

    public String getCEOMobile2 ()
    {
        return CEOMobile2;
    }

    public void setCEOMobile2 (String CEOMobile2)
    {
        this.CEOMobile2 = CEOMobile2;
    }

    public String getCEOName2 ()
    {
        return CEOName2;
    }

    public void setCEOName2 (String CEOName2)
    {
        this.CEOName2 = CEOName2;
    }

    public String getCEOMobile1 ()
    {
        return CEOMobile1;
    }

    public void setCEOMobile1 (String CEOMobile1)
    {
        this.CEOMobile1 = CEOMobile1;
    }

    public String getCompanyAddress ()
    {
        return CompanyAddress;
    }

    public void setCompanyAddress (String CompanyAddress)
    {
        this.CompanyAddress = CompanyAddress;
    }

    public String getCompanyName ()
    {
        return CompanyName;
    }

    public void setCompanyName (String CompanyName)
    {
        this.CompanyName = CompanyName;
    }

    public String getCompanyEmail ()
    {
        return CompanyEmail;
    }

    public void setCompanyEmail (String CompanyEmail)
    {
        this.CompanyEmail = CompanyEmail;
    }

    public String getCEOMobileAlt2 ()
    {
        return CEOMobileAlt2;
    }

    public void setCEOMobileAlt2 (String CEOMobileAlt2)
    {
        this.CEOMobileAlt2 = CEOMobileAlt2;
    }

    @Override
    public String toString()
    {
        // Fields appear in declaration order, which mixes the numbered sets rather than keeping
        // each set together.
        return "ClassPojo [CEOMobileAlt1 = "+CEOMobileAlt1+", CompanyPhone = "+CompanyPhone+", CompanyEmailAlt = "+CompanyEmailAlt+", CEOName1 = "+CEOName1+", CEOMobile2 = "+CEOMobile2+", CEOName2 = "+CEOName2+", CEOMobile1 = "+CEOMobile1+", CompanyAddress = "+CompanyAddress+", CompanyName = "+CompanyName+", CompanyEmail = "+CompanyEmail+", CEOMobileAlt2 = "+CEOMobileAlt2+"]";
    }
}
