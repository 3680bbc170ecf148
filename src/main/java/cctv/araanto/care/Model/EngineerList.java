/*
 * Holds one user record as thirty-three String fields and a Long Id, each behind a plain getter
 * and setter that only read or assign. Several fields overlap with no link in code: FirstName,
 * LastName and FullName; DOB and DOBDate; UserTypeId and UserTypeName; and the profile image as an
 * id, a name and separate paths and URLs in small, medium and full sizes. Nothing here derives one
 * from another, so a setter that changes one leaves its partners as they were. toString writes
 * every field in declaration order.
 */
package cctv.araanto.care.Model;

public class EngineerList {

    /**
     * DOBDate and DOB are separate strings; setting one leaves the other unchanged, and nothing
     * checks either as a date.
     */
    private String DOBDate;

    private String ProfileImageUrlMedium;

    private String ProfileImagePathMedium;

    private String DOB;

    private String UserStatusTypeName;

    /**
     * Password, ConfirmPassword and UserPassword are three independent fields; no code here
     * compares them, so any match check belongs to the caller.
     */
    private String Password;

    private String LastName;

    private String UserTypeId;

    private String DateModifiedUtc;

    private String DateCreatedUtc;

    private String ConfirmPassword;

    /**
     * OldEmail sits beside Email with no link in code, so changing Email does not move the
     * previous value into OldEmail.
     */
    private String OldEmail;

    private String ProfileImageUrl;

    private String ProfileImageUrlSmall;

    private String FullName;

    private String UserStatusTypeId;

    private String FirstName;

    /**
     * ApplicationUserId is a String while Id is a Long, so the two identifiers cannot be compared
     * without converting one of them.
     */
    private String ApplicationUserId;

    private String UserPassword;

    /**
     * MobileNumber, AltMobileNumber and PhoneNumber are separate, unchecked strings; none falls
     * back to another when unset.
     */
    private String MobileNumber;

    private String ProfileImageName;

    private String AltMobileNumber;

    private String IsChangePassword;

    private String ProfileImagePath;

    private String UserTypeName;

    private String PhoneNumber;

    private String CompanyName;

    /**
     * UserRoles is a single String rather than a collection; this class does no splitting or
     * parsing of it.
     */
    private String UserRoles;

    private String Email;

    private String Address;

    private String ProfileImageId;

    private String ProfileImagePathSmall;

    private String IsDeleted;

    /**
     * Boxed Long, so it is null until set; unboxing a null Id into a long throws a
     * NullPointerException.
     */
    private Long Id;

    public String getDOBDate() {
        return DOBDate;
    }

    /**
     * Here the parameter shares the field's name, so the this. prefix is what writes the field;
     * dropping it would assign the parameter to itself.
     */
    public void setDOBDate(String DOBDate) {
        this.DOBDate = DOBDate;
    }

    public String getProfileImageUrlMedium() {
        return ProfileImageUrlMedium;
    }

    public void setProfileImageUrlMedium(String profileImageUrlMedium) {
        // The parameter is lowercase, so the bare ProfileImageUrlMedium on the left is the field;
        // renaming the parameter to the field's exact name would turn this into a self-assignment
        // and the field would stay unset.
        ProfileImageUrlMedium = profileImageUrlMedium;
    }

    public String getProfileImagePathMedium() {
        return ProfileImagePathMedium;
    }

    public void setProfileImagePathMedium(String profileImagePathMedium) {
        ProfileImagePathMedium = profileImagePathMedium;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getUserStatusTypeName() {
        return UserStatusTypeName;
    }

    public void setUserStatusTypeName(String userStatusTypeName) {
        UserStatusTypeName = userStatusTypeName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getUserTypeId() {
        return UserTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        UserTypeId = userTypeId;
    }

    public String getDateModifiedUtc() {
        return DateModifiedUtc;
    }

    public void setDateModifiedUtc(String dateModifiedUtc) {
        DateModifiedUtc = dateModifiedUtc;
    }

    public String getDateCreatedUtc() {
        return DateCreatedUtc;
    }

    public void setDateCreatedUtc(String dateCreatedUtc) {
        DateCreatedUtc = dateCreatedUtc;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getOldEmail() {
        return OldEmail;
    }

    public void setOldEmail(String oldEmail) {
        OldEmail = oldEmail;
    }

    public String getProfileImageUrl() {
        return ProfileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        ProfileImageUrl = profileImageUrl;
    }

    public String getProfileImageUrlSmall() {
        return ProfileImageUrlSmall;
    }

    public void setProfileImageUrlSmall(String profileImageUrlSmall) {
        ProfileImageUrlSmall = profileImageUrlSmall;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getUserStatusTypeId() {
        return UserStatusTypeId;
    }

    public void setUserStatusTypeId(String userStatusTypeId) {
        UserStatusTypeId = userStatusTypeId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String applicationUserId) {
        ApplicationUserId = applicationUserId;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String userPassword) {
        UserPassword = userPassword;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getProfileImageName() {
        return ProfileImageName;
    }

    public void setProfileImageName(String profileImageName) {
        ProfileImageName = profileImageName;
    }

    public String getAltMobileNumber() {
        return AltMobileNumber;
    }

    public void setAltMobileNumber(String altMobileNumber) {
        AltMobileNumber = altMobileNumber;
    }

    /**
     * IsChangePassword is text, so a flag value arrives as a string and no boolean conversion
     * happens here.
     */
    public String getIsChangePassword() {
        return IsChangePassword;
    }

    public void setIsChangePassword(String isChangePassword) {
        IsChangePassword = isChangePassword;
    }

    public String getProfileImagePath() {
        return ProfileImagePath;
    }

    public void setProfileImagePath(String profileImagePath) {
        ProfileImagePath = profileImagePath;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getUserRoles() {
        return UserRoles;
    }

    public void setUserRoles(String userRoles) {
        UserRoles = userRoles;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getProfileImageId() {
        return ProfileImageId;
    }

    public void setProfileImageId(String profileImageId) {
        ProfileImageId = profileImageId;
    }

    public String getProfileImagePathSmall() {
        return ProfileImagePathSmall;
    }

    public void setProfileImagePathSmall(String profileImagePathSmall) {
        ProfileImagePathSmall = profileImagePathSmall;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    /**
     * IsDeleted is text as well; a null result means it was never set, which is distinct from any
     * stored value.
     */
    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    @Override
    public String toString()
    {
        // Every field is included, Password, ConfirmPassword and UserPassword among them, so the
        // returned text carries those values wherever it is printed.
        return "ClassPojo [DOBDate = "+DOBDate+", ProfileImageUrlMedium = "+ProfileImageUrlMedium+", ProfileImagePathMedium = "+ProfileImagePathMedium+", DOB = "+DOB+", UserStatusTypeName = "+UserStatusTypeName+", Password = "+Password+", LastName = "+LastName+", UserTypeId = "+UserTypeId+", DateModifiedUtc = "+DateModifiedUtc+", DateCreatedUtc = "+DateCreatedUtc+", ConfirmPassword = "+ConfirmPassword+", OldEmail = "+OldEmail+", ProfileImageUrl = "+ProfileImageUrl+", ProfileImageUrlSmall = "+ProfileImageUrlSmall+", FullName = "+FullName+", UserStatusTypeId = "+UserStatusTypeId+", FirstName = "+FirstName+", ApplicationUserId = "+ApplicationUserId+", UserPassword = "+UserPassword+", MobileNumber = "+MobileNumber+", ProfileImageName = "+ProfileImageName+", AltMobileNumber = "+AltMobileNumber+", IsChangePassword = "+IsChangePassword+", ProfileImagePath = "+ProfileImagePath+", UserTypeName = "+UserTypeName+", PhoneNumber = "+PhoneNumber+", CompanyName = "+CompanyName+", UserRoles = "+UserRoles+", Email = "+Email+", Address = "+Address+", ProfileImageId = "+ProfileImageId+", ProfileImagePathSmall = "+ProfileImagePathSmall+", IsDeleted = "+IsDeleted+", Id = "+Id+"]";
    }
}
