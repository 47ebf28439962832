/*
 * Holds the backend endpoint addresses as string constants, each built by appending a path to
 * BASE_URL_RTA. Constants ending in "?" are prefixes that callers complete with query parameters,
 * while the others are complete endpoint addresses. Every field is a static final String made from
 * constant expressions, so each is a compile-time constant that Java copies into the classes that
 * use it. A change here therefore reaches only code that is recompiled along with it.
 */
package com.cysaria.common;

public class Urls {

    /**
     * The trailing slash is required because every path below is appended without a leading one;
     * for example, LOGIN becomes the base followed by user/login?.
     */
    public static final String BASE_URL_RTA ="https://backend.example/api/";

    public static final String SIGN_UP= BASE_URL_RTA+"user/register";
    /**
     * Ends in "?", so the caller's query string follows directly with no further separator.
     */
    public static final String OTP_SIGN_UP= BASE_URL_RTA+"user/user_account_activate?";
    public static final String LOGIN= BASE_URL_RTA+"user/login?";
    public static final String FORGOT_PASSWORD= BASE_URL_RTA+"user/forgotPassword?";
    public static final String GET_CONTACT_LIST= BASE_URL_RTA+"user/get_contact_details";
    public static final String GET_SPECIFIC_USER_POSTS= BASE_URL_RTA+"post/get_specific_user_posts?";
    public static final String GET_ALL_USER_POSTS= BASE_URL_RTA+"post/get_all_user_posts?";
    public static final String GET_COMMENT_LIST= BASE_URL_RTA+"post/get_comment_by_post_id";
    public static final String ADD_COMMENT= BASE_URL_RTA+"post/add_comment";
    public static final String UPDATE_PROFILE= BASE_URL_RTA+"user/update_profile?";

    public static final String ADD_GROUP_POST_POST= BASE_URL_RTA+"group/add_posts_in_group";
    public static final String ADD_POST_POST= BASE_URL_RTA+"post/add_post";
    public static final String GROUP_LIST= BASE_URL_RTA +"group/get_group_by_user_id";
    /**
     * Path case is kept exactly as written: Group, Diary, Mocktest and Accident_inspection_report
     * start with a capital, while group, user and post do not.
     */
    public static final String CREATE_GROUP= BASE_URL_RTA+"Group/createGroup";
    public static final String GROUP_POSTS= BASE_URL_RTA+"post/get_post_data_by_group_id?";
    public static final String GET_CONTACT_FULL_DETAILS= BASE_URL_RTA+"user/get_user_by_id?";
    public static final String GET_SINGLE_USER_POSTS= BASE_URL_RTA+"post/get_user_posts_data?";
    public static final String GET_USERS_DATA= BASE_URL_RTA+"user/get_user?";
    public static final String REQUIREMENT_LIST= BASE_URL_RTA+"user/requirement_view?";
    /**
     * RESEND_OTP_ and RESEND_OTP_FORGOT name the same resend_forgot_otp path, and only the first
     * carries the "?" for an appended query.
     */
    public static final String RESEND_OTP_= BASE_URL_RTA+"user/resend_forgot_otp?";
    public static final String RESEND_OTP_FORGOT= BASE_URL_RTA+"user/resend_forgot_otp";
    /**
     * Of the forgotPassword, verifyOTP, resend_forgot_otp and resetPassword endpoints, only
     * FORGOT_PASSWORD and this one end in "?".
     */
    public static final String VERIFY_OTP_FOR_FORGOT_PASSWORD= BASE_URL_RTA+"user/verifyOTP?";
    public static final String DELETE_PHOTO= BASE_URL_RTA+"photo/delete_photos";
    public static final String DELETE_VIDEO= BASE_URL_RTA+"photo/delete_videos";
    public static final String ADD_IMAGE= BASE_URL_RTA+"photo/addUserPhotos";
    public static final String ADD_MULTIPLE_IMAGES= BASE_URL_RTA+"photo/addUserPhotosNew";
    public static final String ADD_VIDEO= BASE_URL_RTA+"photo/addUserVideosNew";
    public static final String GET_PHOTOS_LIST= BASE_URL_RTA+"photo/get_photos_by_user_id";
    public static final String GET_VIDEOS_LIST= BASE_URL_RTA+"photo/get_videos_by_user_id";
    public static final String CHANGE_PWD= BASE_URL_RTA+"user/change_password?";
    public static final String UPDATE_NO= BASE_URL_RTA+"post/course_update";
    public static final String ADD_POST_DIARY= BASE_URL_RTA+"Diary/add_diary";
    public static final String FEED_BACK= BASE_URL_RTA+"photo/feedback";
    public static final String LOGIN_TWO= BASE_URL_RTA+"user/mobile_check";
    public static final String GET_DEPARTMENT_LIST= BASE_URL_RTA+"department/get_all_department_data";
    public static final String UPDATE_DEVISE_TOKEN= BASE_URL_RTA+"user/device_token";
    public static final String PAST_TUTOR_DETAILS= BASE_URL_RTA+"user/past_tutor_view?";
    public static final String GET_NOTE_DATA_DIARY= BASE_URL_RTA+"Diary/get_specific_diary_data";
    public static final String DIARY_LIST_FROM_TO= BASE_URL_RTA+"Diary/get_specific_user_diary_data_between";
    public static final String UPDATE_POST_DETAILS_DIARY= BASE_URL_RTA+"Diary/edit_diary";
    public static final String GET_POSTS_LIST_DIARY= BASE_URL_RTA+"Diary/get_specific_user_diary_data";
    public static final String GET_MOCK_TEST_LIST= BASE_URL_RTA+"Mocktest/get_all_mocktest_data";
    public static final String GET_MOCK_ENGLISH_LIST= BASE_URL_RTA+"Mocktest/english_bank";
    public static final String GET_MOCK_TELUGU_LIST= BASE_URL_RTA+"Mocktest/telugu_bank";
    public static final String SUBMIT_ACC_INS_FORM= BASE_URL_RTA+"accident_inspection_report/register_accident_report";
    public static final String DRIVEN_DRUNK_FORM_UPDATE= BASE_URL_RTA+"Drunk_drive/register_drunk_report";
    public static final String WITHOUT_LICENSE_FORM_UPDATE= BASE_URL_RTA+"With_out_license/register_license_report";
    public static final String PDFS_DATA_LIST= BASE_URL_RTA+"Accident_inspection_report/get_pdf_forms";
    public static final String RESET_PASSWORD= BASE_URL_RTA+"user/resetPassword";




}
