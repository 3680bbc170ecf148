/*
 * Declares the Retrofit service for the backend. Each method maps one endpoint path to an HTTP
 * verb, headers, query parameters and form or multipart fields, and returns a Call that the caller
 * runs or enqueues. Every path is joined to BASE_URL inside its annotation, so each request goes
 * to that absolute address. Form methods put their values in a form body, the multipart methods
 * send a single file part, and the others send at most query parameters. Where a method takes an
 * Authorization parameter, the caller supplies the whole value; Fragment_Notification builds it as
 * token type, a space, then the token.
 */
package cctv.araanto.care.Api;

import cctv.araanto.care.Model.AddJobResponse;
import cctv.araanto.care.Model.BaseResponse;
import cctv.araanto.care.Model.CategoryDO;
import cctv.araanto.care.Model.ContactInfoResponse;
import cctv.araanto.care.Model.JobDetailResponse;
import cctv.araanto.care.Model.JobImgUpload;
import cctv.araanto.care.Model.JobResponse;
import cctv.araanto.care.Model.MyProfile;
import cctv.araanto.care.Model.NotificationResponse;
import cctv.araanto.care.Model.ProductItem;
import cctv.araanto.care.Model.ProductResponse;
import cctv.araanto.care.Model.ResponseLogin;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations at runtime. A parameter's annotation
 * decides whether its value becomes a header, a query string entry, a form field or a multipart
 * part.
 */
public interface RestApi {

    /**
     * Interface fields are implicitly static final constants, which is what lets BASE_URL + PATH
     * appear inside annotations. Because the joined value is an absolute URL, Retrofit uses it as
     * is instead of resolving it against the client's base URL.
     */
    String BASE_URL = "https://api.service.example/";

    /**
     * Each path is appended right after the trailing slash of BASE_URL, so none of them starts
     * with a slash; adding one would put a double slash in the joined URL.
     */
    String LOGIN = "Account/UserLogin";
    String REGISTER = "Account/Register";
    String PRODUCTINQUIRY = "Notification/ProductEnquiry";
    String ABOUTUS = "SiteContent/GetAboutUs";
    String CONTACTUS = "Notification/ContactUs";
    String PRIVACYPOLICY = "SiteContent/GetPrivacyPolicy";
    String FORGETPASSWORD = "Account/RetrivePassword";
    String GETCATEGORY = "Category/GetCategories";
    String ADDJOB = "Job/AddJob";
    String GETJOB = "Job/GetJob";
    String GETJOBS = "Job/GetJobs";
    String GETPRODUCTS = "Product/GetProducts";
    String JOBIMAGEUPLOAD = "Job/JobImageUpload";
    String JOBFILEUPLOAD = "Job/JobFileUpload";
    String SAVEJOB = "Job/SaveJob";
    String CONTACTINFO = "SiteContent/GetContactUs";
    String SAVEFEEDBACK = "Feedback/SaveFeedback";
    String DELETEJOBMEDIA = "Job/DeleteJobMedia";
    String GETNOTIFICATION = "Notification/GetNotifications";
    String GETPRODUCT = "Product/GetProduct";
    String CHANGEJOBSTATUS = "Job/ChangeJobStatus";
    String LOGOUT = "Account/Logout";
    String UPDATEPROFILE = "Account/updateuserprofile";
    String UPLOADPROFILE = "Account/profileimageupload";

    /**
     * Credentials go in a form body. DeviceTypeId is a boxed Long, so a null value leaves that
     * field out, while the primitive RememberMe is always sent.
     */
    @FormUrlEncoded
    @POST(BASE_URL + LOGIN)
    Call<ResponseLogin> login(
            @Header("Content-Type") String contentType,
            @Field("UserName") String userName,
            @Field("Password") String password,
            @Field("RememberMe") boolean RememberMe,
            @Field("ApplicationName") String ApplicationName,
            @Field("DeviceId") String DeviceId,
            @Field("DeviceTypeId") Long DeviceTypeId);

    /**
     * The primitive profileId and profileImageID are always sent as fields, so a caller with no
     * value must still pass a number.
     */
    @FormUrlEncoded
    @POST(BASE_URL + REGISTER)
    Call<BaseResponse> register(
            @Header("Content-Type") String contentType,
            @Field("FirstName") String FirstName,
            @Field("LastName") String LastName,
            @Field("Email") String Email,
            @Field("Password") String Password,
            @Field("MobileNumber") String MobileNumber,
            @Field("DeviceId") String DeviceId,
            @Field("DeviceTypeId") Long DeviceTypeId,
            @Field("ProfileId") long profileId,
            @Field("ProfileImageId") long profileImageID);

    /**
     * With no form annotation, all three inputs travel in the query string, and a null profileId
     * or productId is left out of the URL.
     */
    @POST(BASE_URL + PRODUCTINQUIRY)
    Call<BaseResponse> productInquiry(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("profileId") Long profileId,
            @Query("productId") Long productId,
            @Query("DeviceId") String DeviceId
    );

    /**
     * Takes headers only and reads the reply as the shared BaseResponse; privacyPolicy below works
     * the same way.
     */
    @GET(BASE_URL + ABOUTUS)
    Call<BaseResponse> aboutUs(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization);

    /**
     * The message goes in the query string, so Retrofit URL-encodes it and the whole text ends up
     * in the request URL rather than a body.
     */
    @POST(BASE_URL + CONTACTUS)
    Call<BaseResponse> contactUs(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("profileId") long profileId,
            @Query("message") String message,
            @Query("DeviceId") String DeviceId
    );

    @GET(BASE_URL + PRIVACYPOLICY)
    Call<BaseResponse> privacyPolicy(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization);

    /**
     * Sends only the user name in the query string and takes no Authorization header.
     */
    @POST(BASE_URL + FORGETPASSWORD)
    Call<BaseResponse> forgetPassword(
            @Header("Content-Type") String contentType,
            @Query("userName") String userName
    );

    /**
     * The category list is returned directly as an ArrayList<CategoryDO>, not wrapped in a
     * response object.
     */
    @GET(BASE_URL + GETCATEGORY)
    Call<ArrayList<CategoryDO>> getCategory(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization
    );

    /**
     * Mapped as a GET with no query or body and returns AddJobResponse; no job fields are passed
     * here.
     */
    @GET(BASE_URL + ADDJOB)
    Call<AddJobResponse> addJob(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization);

    /**
     * jobId is a boxed Long, so passing null drops the query parameter entirely.
     */
    @GET(BASE_URL + GETJOB)
    Call<JobDetailResponse> jobDetail(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("jobId") Long jobId);

    /**
     * Mixes both encodings: search filters go in the query string and paging and sort settings go
     * in the form body, so callers supply both together. The paging fields match getNotification,
     * which Fragment_Notification calls with a one-based page number.
     */
    @FormUrlEncoded
    @POST(BASE_URL + GETJOBS)
    Call<JobResponse> getJobs(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("searchBy") String searchBy,
            @Query("statusTypeId") int statusTypeId,
            @Query("userTypeId") int userTypeId,
            @Query("profileId") Long profileId,
            @Field("PageSize") Long pageSize,
            @Field("PageNumber") int pageNumber,
            @Field("TotalRecord") Long totalRecord,
            @Field("IsPagingRequired") boolean isPagingRequired,
            @Field("Initial") boolean initial,
            @Field("ColumnName") String columnName,
            @Field("SortDirection") Long sortDirection
    );

    /**
     * Filters go in the query string and paging in the form body, as in getJobs. This call sends
     * TotalRecords while the job and notification calls send TotalRecord, so each field name has
     * to match its own endpoint.
     */
    @FormUrlEncoded
    @POST(BASE_URL + GETPRODUCTS)
    Call<ProductResponse> getproduct(
            @Header("Content-Type") String contentType,
            @Query("searchBy") String searchBy,
            @Query("categoryIds") String categoryIds,
            @Field("OrderBy") String OrderBy,
            @Field("PageSize") Long PageSize,
            @Field("PageNumber") int PageNumber,
            @Field("TotalRecords") Long TotalRecords,
            @Field("IsPagingRequired") Boolean IsPagingRequired,
            @Field("SortDirection") Long SortDirection
    );

    //    Upload JobImage API
    @Multipart
    @POST(BASE_URL + JOBIMAGEUPLOAD)
    Call<JobImgUpload> JobImagUpload(@Header("Authorization") String token, @Part MultipartBody.Part file);

    /**
     * Every job field goes in the form body. EngineerIds and MediaIds are single strings, so a
     * caller with several IDs must join them into one value, while MediaId carries one number.
     */
    @FormUrlEncoded
    @POST(BASE_URL + SAVEJOB)
    Call<BaseResponse> saveJob(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Field("JobId") long JobId,
            @Field("Name") String Name,
            @Field("Description") String Description,
            @Field("ServiceId") long ServiceId,
            @Field("Address") String Address,
            @Field("EngineerIds") String EngineerIds,
            @Field("StartDateTime") String StartDateTime,
            @Field("PriorityTypeId") long PriorityTypeId,
            @Field("ContactNumber") String ContactNumber,
            @Field("StatusTypeId") long StatusTypeId,
            @Field("MediaId") long MediaId,
            @Field("MediaIds") String MediaIds,
            @Field("ProfileId") long ProfileId,
            @Field("UserTypeId") long UserTypeId,
            @Field("DeviceId") String DeviceId
    );

    //    JobFileUpload API
    @Multipart
    @POST(BASE_URL + JOBFILEUPLOAD)
    Call<JobImgUpload> jobFileUpload(@Header("Authorization") String token, @Part MultipartBody.Part file);

    /**
     * Header-only GET whose reply is parsed as ContactInfoResponse rather than BaseResponse.
     */
    @GET(BASE_URL + CONTACTINFO)
    Call<ContactInfoResponse> contactInfo(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization
    );

    /**
     * Rating and message go in the query string; rating is a primitive long and is always sent.
     */
    @POST(BASE_URL + SAVEFEEDBACK)
    Call<BaseResponse> savefeedback(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("jobId") long jobId,
            @Query("rating") long rating,
            @Query("message") String message
    );

    /**
     * Both IDs are primitives and always appear in the query string; the media to remove is named
     * by the job and media pair.
     */
    @POST(BASE_URL + DELETEJOBMEDIA)
    Call<BaseResponse> deleteJobMedia(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("jobId") long jobId,
            @Query("mediaId") long mediaId
    );

    /**
     * Same split as getJobs: searchBy, profileId and notificationTypeId go in the query and paging
     * and sort go in the form body. Fragment_Notification sends page size 25, its current page
     * index, 1000 as TotalRecord, both flags true, column Id and the descending sort value.
     */
    @FormUrlEncoded
    @POST(BASE_URL + GETNOTIFICATION)
    Call<NotificationResponse> getNotification(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("searchBy") String searchBy,
            @Query("profileId") Long profileId,
            @Query("notificationTypeId") Long notificationTypeId,
            @Field("PageSize") Long pageSize,
            @Field("PageNumber") int pageNumber,
            @Field("TotalRecord") Long totalRecord,
            @Field("IsPagingRequired") boolean isPagingRequired,
            @Field("Initial") boolean initial,
            @Field("ColumnName") String columnName,
            @Field("SortDirection") Long sortDirection
    );

    /**
     * Returns a single ProductItem directly rather than a wrapper response.
     */
    @GET(BASE_URL + GETPRODUCT)
    Call<ProductItem> productDetail(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("productId") Long productId);

    /**
     * All IDs are boxed Long, so any null one is left out of the query string.
     */
    @POST(BASE_URL + CHANGEJOBSTATUS)
    Call<BaseResponse> jobStatusChange(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("jobId") Long jobId,
            @Query("statusTypeId") Long statusTypeId,
            @Query("profileId") Long profileId,
            @Query("DeviceId") String DeviceId
    );

    /**
     * Only the device type is sent; the session to end is carried by the Authorization header.
     */
    @POST(BASE_URL + LOGOUT)
    Call<BaseResponse> logout(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Query("deviceTypeId") long deviceTypeId
    );

    /**
     * The numeric Id and the string ApplicationUserId are both sent, and any String field passed
     * as null is dropped from the form body.
     */
    @FormUrlEncoded
    @POST(BASE_URL + UPDATEPROFILE)
    Call<BaseResponse> updateProfile(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Field("Id") long Id,
            @Field("ApplicationUserId") String ApplicationUserId,
            @Field("FirstName") String FirstName,
            @Field("LastName") String LastName,
            @Field("DOB") String DOB,
            @Field("MobileNumber") String MobileNumber,
            @Field("AltMobileNumber") String AltMobileNumber,
            @Field("CompanyName") String CompanyName,
            @Field("Address") String Address,
            @Field("Email") String Email,
            @Field("PhoneNumber") String PhoneNumber
    );

    /**
     * Sends only the multipart file part, with no header parameters, and parses the reply as
     * MyProfile.
     */
    @Multipart
    @POST(BASE_URL + UPLOADPROFILE)
    Call<MyProfile> uploadFile(
            @Part MultipartBody.Part file
    );

}
