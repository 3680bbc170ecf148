/*
 * Holds app-wide constants: asset and storage names, request codes for runtime permission prompts,
 * validation error codes, paging settings, and enums that each pair a text key with a numeric
 * value. Each enum sets both in final fields through its constructor and exposes them through
 * getters. For some enums the numeric value differs from the ordinal, so code that stores or
 * compares ids must use getValue() and not ordinal().
 */
package cctv.araanto.care.Utils;

public class AppConstants
{
    public static final String APP_DB_NAME = "mindorks_mvp.db";
    public static final String PREF_NAME = "araanto_care_pref";
    public static final String SEED_DATABASE_OPTIONS = "seed/options.json";
    public static final String SEED_DATABASE_QUESTIONS = "seed/questions.json";

    /**
     * Minus one marks an id with no row; CommonUtil.performUserLogout writes the same -1L as the
     * current user id.
     */
    public static final long NULL_INDEX = -1L;

    /**
     * The permission result callback tells requests apart by these codes. Storage is asked under
     * two codes: verifyStoragePermissions uses REQUEST_CAMERA_WRITE (11) and getStoragePermissions
     * uses REQUEST_STORAGE (1), so a handler for storage results must accept both.
     */
    public static final int REQUEST_STORAGE = 1;
    public static final int REQUEST_READ_CONTACTS = 2;
    public static final int REQUEST_CAMERA_WRITE = 11;
    public static final int REQUEST_CAMERA = 10;
    public static final int REQUEST_CAMERA_CAPTURE = 12;
    public static final int REQUEST_GALLERY_READ = 13;
    public static final int REQUEST_GALLERY_WRITE = 14;
    public static final int REQUEST_GALLERY = 15;

    /**
     * Values 0 to 2 match the ordinals.
     */
    public static enum RequestPhoto{
        REQUEST_TAKE_PHOTO("REQUEST_TAKE_PHOTO",0),
        REQUEST_SELECT_IMAGE_IN_ALBUM("REQUEST_SELECT_IMAGE_IN_ALBUM",1),
        REQUEST_CONTACT_LIST(" REQUEST_CONTACT_LIST",2);

        private final String key;
        private final Integer value;

        RequestPhoto(String key, Integer value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * Values 0 to 3 match the ordinals, with the logged-out state at 0.
     */
    public static enum LoggedInMode {

        LOGGED_IN_MODE_LOGGED_OUT("LOGGED_IN_MODE_LOGGED_OUT",0),
        LOGGED_IN_MODE_GOOGLE("LOGGED_IN_MODE_GOOGLE",1),
        LOGGED_IN_MODE_FB("LOGGED_IN_MODE_FB",2),
        LOGGED_IN_MODE_SERVER(" LOGGED_IN_MODE_SERVER",3);
        private final String key;
        private final Integer value;

        LoggedInMode(String key, Integer value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * Values are Long and start at 1, one more than each ordinal: iOS is 1 and ANDROID is 2.
     */
    public static enum DeviceType {
        iOS("iOS",1L),
        ANDROID("ANDROID",2L);

        private final String key;
        private final Long value;

       DeviceType(String key, Long value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Long getValue() {
            return value;
        }
    }

    public static enum SortDirection{
        Ascending("Ascending",0),
        Descending("Descending",1);

        private final String key;
        private final Integer value;

        SortDirection(String key, Integer value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Integer getValue() {
            return value;
        }

    }

    /**
     * Values run 1 to 9, one more than each ordinal: Active has ordinal 0 but value 1, so a
     * numeric status must be matched with getValue().
     */
    public static enum StatusType {
        Active("Active",1),
        Inactive("Inactive",2),
        Pending("Pending",3),
        Assigned("Assigned",4),
        InApproval("InApproval",5),
        Approved("Approved",6),
        Rejected("Rejected",7),
        Completed("Completed",8),
        Deleted("Deleted",9);
        private final String key;
        private final Integer value;

        StatusType(String key, Integer value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Integer getValue() {
            return value;
        }

    }


    /**
     * Values run 1 to 4; performUserLogout stores "0" as the user type id, which no constant here
     * holds.
     */
    public static enum UserType {
        Administrator("Administrator",1),
        Admin("Admin",2),
        Engineer("Engineer",3),
        Customer("Customer",4);

        private final String key;
        private final Integer value;

        UserType(String key, Integer value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Integer getValue() {
            return value;
        }

    }

    /**
     * High has the smallest value (1) and Low the largest (3), so sorting by value ascending puts
     * High first.
     */
    public static enum PriorityType {
        High("High",1),
        Medium("Medium",2),
        Low("Low",3);

        private final String key;
        private final Integer value;

        PriorityType(String key, Integer value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Integer getValue() {
            return value;
        }


    }


    /**
     * Codes are distinct and cover 1001 to 1030 with no gaps, but declaration order is not value
     * order (1003 is declared before 1002), so find a code by name, not by position.
     */
    public static final int EMPTY_EMAIL_ERROR =1001;
    public static final int EMPTY_PASSWORD_ERROR = 1003;
    public static final int INVALID_EMAIL_ERROR = 1002;

    public static final int LOGIN_FAILURE =  1004;
    public static final int EMPTY_FIRSTNAME_ERROR = 1005;
    public static final int EMPTY_LASTNAME_ERROR = 1006;
    public static final int EMPTY_MOBILE_ERROR = 1007;
    public static final int INVALID_MOBILE_ERROR = 1008;
    public static final int EMPTY_CONFIRM_PASSWORD_ERROR = 1009;
    public static final int MISMATCH_PASSWORD_ERROR = 1010;
    public static final int REGISTRATION_FAILURE = 1011;
    public static final int EMPTY_CONTACTUS_NAME_ERROR=1012;
    public static final int EMPTY_MESSAGE_ERROR=1013;
    public static final int EMPTY_DOB_ERROR=1014;

    public static final int EMPTY_COMPANY_NAME_ERROR=1015;
    public static final int EMPTY_COMPANY_ADDRESS_ERROR=1016;
    public static final int EMPTY_COMPANY_PHONE_ERROR=1017;

    public static final int  EMPTY_SERVICE_TITLE=1018;
    public static final int EMPTY_SERVICE_DESCRPTION=1019;
    public static final int EMPTY_SERVICE_TYPE=1020;
    public static final int EMPTY_SERVICE_ADDRESS=1021;
    public static final int SERVICE_FAILURE=1022;
   public static final int EMPTY_FORGOT_PASSWORD_USERNAME=1023;
    public static final int EMPTY_FEEDBACK_RATING=1024;
public static final int EMPTY_FEEDBACK_MESSAGE=1025;
    public static final int EMPTY_ASSIGN_SERVICE_ERROR_PRIORITY=1026;
    public static final int EMPTY_ASSIGN_SERVICE_ERROR_ENGINEER=1027;
    public static final int EMPTY_ASSIGN_SERVICE_ERROR_START_DATE=1028;
    public static final int EMPTY_ASSIGN_SERVICE_ERROR_START_TIME=1029;
    public static final int EMPTY_LOGIN_EMAIL_MOBILE=1030;


    public static final int PAGE_SIZE = 10;
    public static final int PAGINATION_MARGIN = 0;


}
