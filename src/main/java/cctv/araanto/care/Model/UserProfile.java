/*
 * Holds one user's profile as plain mutable state: thirty-four private fields, each with a getter
 * that returns it and a setter that overwrites it, with no validation and no field derived from
 * another. All are Strings except ProfileImageId and Id, which are primitive longs and so read 0
 * until set and can never be null. Related values such as the name parts, the two birth-date
 * fields, the password fields and the sized image URL and path variants are stored separately, so
 * callers must keep them in step.
 */
package cctv.araanto.care.Model;

public class UserProfile {
    /**
     * DOBDate and DOB are two independent Strings; setting one does not change the other, and
     * neither is parsed, so any date format is accepted unchecked.
     */
    private String DOBDate;

    /**
     * Each image URL and path comes in plain, Medium and Small forms held in six separate fields;
     * updating one size leaves the other five as they were.
     */
    private String ProfileImageUrlMedium;

    private String ProfileImagePathMedium;

    private String DOB;

    private String UserStatusTypeName;

    /**
     * Password, ConfirmPassword and UserPassword are three separate Strings; the setters never
     * compare them, so any check that Password equals ConfirmPassword has to happen outside this
     * class.
     */
    private String Password;

    private String LastName;

    private String UserTypeId;

    private String DateModifiedUtc;

    private String DateCreatedUtc;

    private String ConfirmPassword;

    /**
     * OldEmail is not filled by setEmail; both are plain fields, so keeping the previous address
     * here is up to the caller.
     */
    private String OldEmail;

    private String ProfileImageUrl;

    private String ProfileImageUrlSmall;

    /**
     * FullName is not joined from FirstName and LastName; each of the three holds only what its
     * own setter was given.
     */
    private String FullName;

    private String UserStatusTypeId;

    private String FirstName;

    private String ApplicationUserId;

    private String UserPassword;

    /**
     * MobileNumber, AltMobileNumber and PhoneNumber are three Strings with no format check; any
     * digits, spaces or symbols are stored as given.
     */
    private String MobileNumber;

    private String ProfileImageName;

    private String AltMobileNumber;

    /**
     * IsChangePassword, like IsDeleted, keeps a flag as a String, so checking it means comparing
     * text rather than reading a boolean.
     */
    private String IsChangePassword;

    private String ProfileImagePath;

    private String UserTypeName;

    private String PhoneNumber;

    private String CompanyName;

    /**
     * UserRoles holds all roles in one String; no splitting is done here, so getUserRoles returns
     * exactly the text that was set.
     */
    private String UserRoles;

    private String Email;

    private String Address;

    /**
     * An unset ProfileImageId reads as 0 since it is a primitive long; passing a null Long to its
     * setter throws NullPointerException during unboxing, before the setter runs.
     */
    private long ProfileImageId;

    private String ProfileImagePathSmall;

    private String IsDeleted;

    /**
     * Id is a primitive long, unlike ServiceList's Long Id and SubCategories' String Id, so a
     * fresh profile reports Id 0 rather than null.
     */
    private long Id;

    public String getDOBDate ()
    {
        return DOBDate;
    }

    public void setDOBDate (String DOBDate)
    {
        this.DOBDate = DOBDate;
    }

    public String getProfileImageUrlMedium ()
    {
        return ProfileImageUrlMedium;
    }

    public void setProfileImageUrlMedium (String ProfileImageUrlMedium)
    {
        this.ProfileImageUrlMedium = ProfileImageUrlMedium;
    }

    public String getProfileImagePathMedium ()
    {
        return ProfileImagePathMedium;
    }

    public void setProfileImagePathMedium (String ProfileImagePathMedium)
    {
        this.ProfileImagePathMedium = ProfileImagePathMedium;
    }

    public String getDOB ()
    {
        return DOB;
    }

    public void setDOB (String DOB)
    {
        this.DOB = DOB;
    }

    public String getUserStatusTypeName ()
    {
        return UserStatusTypeName;
    }

    public void setUserStatusTypeName (String UserStatusTypeName)
    {
        this.UserStatusTypeName = UserStatusTypeName;
    }

    public String getPassword ()
    {
        return Password;
    }

    public void setPassword (String Password)
    {
        this.Password = Password;
    }

    public String getLastName ()
    {
        return LastName;
    }

    public void setLastName (String LastName)
    {
        this.LastName = LastName;
    }

    public String getUserTypeId ()
    {
        return UserTypeId;
    }

    public void setUserTypeId (String UserTypeId)
    {
        this.UserTypeId = UserTypeId;
    }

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

    public String getConfirmPassword ()
    {
        return ConfirmPassword;
    }

    public void setConfirmPassword (String ConfirmPassword)
    {
        this.ConfirmPassword = ConfirmPassword;
    }

    public String getOldEmail ()
    {
        return OldEmail;
    }

    public void setOldEmail (String OldEmail)
    {
        this.OldEmail = OldEmail;
    }

    public String getProfileImageUrl ()
    {
        return ProfileImageUrl;
    }

    public void setProfileImageUrl (String ProfileImageUrl)
    {
        this.ProfileImageUrl = ProfileImageUrl;
    }

    public String getProfileImageUrlSmall ()
    {
        return ProfileImageUrlSmall;
    }

    public void setProfileImageUrlSmall (String ProfileImageUrlSmall)
    {
        this.ProfileImageUrlSmall = ProfileImageUrlSmall;
    }

    public String getFullName ()
    {
        return FullName;
    }

    public void setFullName (String FullName)
    {
        this.FullName = FullName;
    }

    public String getUserStatusTypeId ()
    {
        return UserStatusTypeId;
    }

    public void setUserStatusTypeId (String UserStatusTypeId)
    {
        this.UserStatusTypeId = UserStatusTypeId;
    }

    public String getFirstName ()
    {
        return FirstName;
    }

    public void setFirstName (String FirstName)
    {
        this.FirstName = FirstName;
    }

    public String getApplicationUserId ()
    {
        return ApplicationUserId;
    }

    public void setApplicationUserId (String ApplicationUserId)
    {
        this.ApplicationUserId = ApplicationUserId;
    }

    public String getUserPassword ()
    {
        return UserPassword;
    }

    public void setUserPassword (String UserPassword)
    {
        this.UserPassword = UserPassword;
    }

    public String getMobileNumber ()
    {
        return MobileNumber;
    }

    public void setMobileNumber (String MobileNumber)
    {
        this.MobileNumber = MobileNumber;
    }

    public String getProfileImageName ()
    {
        return ProfileImageName;
    }

    public void setProfileImageName (String ProfileImageName)
    {
        this.ProfileImageName = ProfileImageName;
    }

    public String getAltMobileNumber ()
    {
        return AltMobileNumber;
    }

    public void setAltMobileNumber (String AltMobileNumber)
    {
        this.AltMobileNumber = AltMobileNumber;
    }

    public String getIsChangePassword ()
    {
        return IsChangePassword;
    }

    public void setIsChangePassword (String IsChangePassword)
    {
        this.IsChangePassword = IsChangePassword;
    }

    public String getProfileImagePath ()
    {
        return ProfileImagePath;
    }

    public void setProfileImagePath (String ProfileImagePath)
    {
        this.ProfileImagePath = ProfileImagePath;
    }

    public String getUserTypeName ()
    {
        return UserTypeName;
    }

    public void setUserTypeName (String UserTypeName)
    {
        this.UserTypeName = UserTypeName;
    }

    public String getPhoneNumber ()
    {
        return PhoneNumber;
    }

    public void setPhoneNumber (String PhoneNumber)
    {
        this.PhoneNumber = PhoneNumber;
    }

    public String getCompanyName ()
    {
        return CompanyName;
    }

    public void setCompanyName (String CompanyName)
    {
        this.CompanyName = CompanyName;
    }

    public String getUserRoles ()
    {
        return UserRoles;
    }

    public void setUserRoles (String UserRoles)
    {
        this.UserRoles = UserRoles;
    }

    public String getEmail ()
    {
        return Email;
    }

    public void setEmail (String Email)
    {
        this.Email = Email;
    }

    public String getAddress ()
    {
        return Address;
    }

    public void setAddress (String Address)
    {
        this.Address = Address;
    }

    public long getProfileImageId ()
    {
        return ProfileImageId;
    }

    public void setProfileImageId (long ProfileImageId)
    {
        this.ProfileImageId = ProfileImageId;
    }

    public String getProfileImagePathSmall ()
    {
        return ProfileImagePathSmall;
    }

    public void setProfileImagePathSmall (String ProfileImagePathSmall)
    {
        this.ProfileImagePathSmall = ProfileImagePathSmall;
    }

    public String getIsDeleted ()
    {
        return IsDeleted;
    }

    public void setIsDeleted (String IsDeleted)
    {
        this.IsDeleted = IsDeleted;
    }

    public long getId ()
    {
        return Id;
    }

    public void setId (long Id)
    {
        this.Id = Id;
    }

    @Override
    public String toString()
    {
        // Joins all thirty-four fields in declaration order into "ClassPojo [DOBDate = ..., Id =
        // ...]"; Strings never set appear as null while the two long fields appear as 0, e.g. a
        // new object ends "IsDeleted = null, Id = 0]".
        return "ClassPojo [DOBDate = "+DOBDate+", ProfileImageUrlMedium = "+ProfileImageUrlMedium+", ProfileImagePathMedium = "+ProfileImagePathMedium+", DOB = "+DOB+", UserStatusTypeName = "+UserStatusTypeName+", Password = "+Password+", LastName = "+LastName+", UserTypeId = "+UserTypeId+", DateModifiedUtc = "+DateModifiedUtc+", DateCreatedUtc = "+DateCreatedUtc+", ConfirmPassword = "+ConfirmPassword+", OldEmail = "+OldEmail+", ProfileImageUrl = "+ProfileImageUrl+", ProfileImageUrlSmall = "+ProfileImageUrlSmall+", FullName = "+FullName+", UserStatusTypeId = "+UserStatusTypeId+", FirstName = "+FirstName+", ApplicationUserId = "+ApplicationUserId+", UserPassword = "+UserPassword+", MobileNumber = "+MobileNumber+", ProfileImageName = "+ProfileImageName+", AltMobileNumber = "+AltMobileNumber+", IsChangePassword = "+IsChangePassword+", ProfileImagePath = "+ProfileImagePath+", UserTypeName = "+UserTypeName+", PhoneNumber = "+PhoneNumber+", CompanyName = "+CompanyName+", UserRoles = "+UserRoles+", Email = "+Email+", Address = "+Address+", ProfileImageId = "+ProfileImageId+", ProfileImagePathSmall = "+ProfileImagePathSmall+", IsDeleted = "+IsDeleted+", Id = "+Id+"]";
    }
}
