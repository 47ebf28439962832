/*
 * Declares the backend HTTP endpoints as a Retrofit service interface. Each method maps one
 * annotated URL to a typed Call: the request object is sent as the body through the converter the
 * Retrofit instance is built with, and the reply is parsed into the matching response model. Every
 * URL is absolute, so Retrofit uses it as written and the configured base URL does not affect
 * these calls. Methods from register through changePassword use https and the rest use plain http.
 * A returned Call does nothing until executed or enqueued, and each Call runs once; clone it to
 * repeat a request.
 */
package com.cysaria.interfaces;

import com.cysaria.models.GlobalResponse;
import com.cysaria.models.UpdateVersionOfApp;
import com.cysaria.models.accidentInspcationModels.AccidentInsRequest;
import com.cysaria.models.accidentInspcationModels.AccidentInsResponse;
import com.cysaria.models.addCommentsModels.AddCommentRequest;
import com.cysaria.models.addCommentsModels.AddCommentResponse;
import com.cysaria.models.addDrunkenForm.AddDrunkenFormRequest;
import com.cysaria.models.addDrunkenForm.AddDrunkenFormResponse;
import com.cysaria.models.addImages.AddImageRequest;
import com.cysaria.models.addImages.AddImageResponse;
import com.cysaria.models.addPostsModels.AddPostRequest;
import com.cysaria.models.addPostsModels.AddPostResponse;
import com.cysaria.models.addVideos.AddVideosRequest;
import com.cysaria.models.addVideos.AddVideosResponse;
import com.cysaria.models.addWithOutLicenseModels.AddWithOutLicRequest;
import com.cysaria.models.addWithOutLicenseModels.AddWithOutLicResponse;
import com.cysaria.models.addingGroupPostModels.AddGroupPostRequest;
import com.cysaria.models.addingGroupPostModels.AddGroupPostResponse;
import com.cysaria.models.changePasswordModels.ChangePassRequest;
import com.cysaria.models.changePasswordModels.ChangePassResponse;
import com.cysaria.models.commentsModels.CommentsRequest;
import com.cysaria.models.commentsModels.CommentsResponse;
import com.cysaria.models.contactlistModels.GetContactListRequest;
import com.cysaria.models.contactlistModels.GetContactListResponse;
import com.cysaria.models.createGroupsModels.CreateGroupResponse;
import com.cysaria.models.createGroupsModels.GroupCreationRequest;
import com.cysaria.models.deletePhotoModels.DeletePhotoRequest;
import com.cysaria.models.deletePhotoModels.DeletePhotoResponse;
import com.cysaria.models.deleteVideosModels.DeleteVideosRequest;
import com.cysaria.models.deleteVideosModels.DeleteVideosResponse;
import com.cysaria.models.departmentModels.DepartmentResponse;
import com.cysaria.models.diaryGetData.DiaryGetDataRequest;
import com.cysaria.models.diaryGetData.DiaryGetDataResponse;
import com.cysaria.models.diaryListModels.DiaryListRequest;
import com.cysaria.models.diaryListModels.DiaryListResponse;
import com.cysaria.models.diaryModels.DiaryAddNoteRequest;
import com.cysaria.models.diaryModels.DiaryAddNoteResponse;
import com.cysaria.models.diaryUpdateModels.NoteUpdateRequest;
import com.cysaria.models.diaryUpdateModels.NoteUpdateResponse;
import com.cysaria.models.eventDetailsModels.EventDetailsRequest;
import com.cysaria.models.eventDetailsModels.EventDetailsResponse;
import com.cysaria.models.feedBackModels.FeedBackRequest;
import com.cysaria.models.feedBackModels.FeedBackResponse;
import com.cysaria.models.forgotPasswordModels.ForgotPasswordRequest;
import com.cysaria.models.forgotPasswordModels.ForgotPasswordResponse;
import com.cysaria.models.fromToDairyList.FromToDiaryRequest;
import com.cysaria.models.fromToDairyList.FromToDiaryResponse;
import com.cysaria.models.fullContactDetails.ContactDetailsRequest;
import com.cysaria.models.fullContactDetails.ContactDetailsResponse;
import com.cysaria.models.groupPostsModels.GroupPostRequest;
import com.cysaria.models.groupPostsModels.GroupPostResponse;
import com.cysaria.models.groupsListModels.GroupListRequest;
import com.cysaria.models.groupsListModels.GroupListResponse;
import com.cysaria.models.loginModels.LogInRequest;
import com.cysaria.models.loginModels.LogInResponse;
import com.cysaria.models.loginModelsTwo.LoginRequestTwo;
import com.cysaria.models.loginModelsTwo.LoginResponseTwo;
import com.cysaria.models.mockTextModels.MockTextResponse;
import com.cysaria.models.myPostModels.MyPostsRequest;
import com.cysaria.models.myPostModels.MyPostsResponse;
import com.cysaria.models.otpModels.OtpRequest;
import com.cysaria.models.otpModels.OtpResponse;
import com.cysaria.models.pdfModels.PdfModelsRequest;
import com.cysaria.models.pdfModels.PdfModelsResponse;
import com.cysaria.models.postModels.PostsRequest;
import com.cysaria.models.postModels.PostsResponse;
import com.cysaria.models.pushNotifications.UpdateTokenToServerRequest;
import com.cysaria.models.pushNotifications.UpdateTokenToServerResponse;
import com.cysaria.models.questionBankModels.QuestionBankResponse;
import com.cysaria.models.resendOtp.ResendOtpRequest;
import com.cysaria.models.resendOtp.ResendOtpResponse;
import com.cysaria.models.signUpModels.SignUpRequest;
import com.cysaria.models.signUpModels.SignUpResponse;
import com.cysaria.models.updateModels.UpdateProfileRequest;
import com.cysaria.models.updateModels.UpdateProfileResponse;
import com.cysaria.models.updatePasswordModels.ResetPasswordRequest;
import com.cysaria.models.updatePasswordModels.ResetPasswordResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RtaApis {
    /**
     * Creates an account from the SignUpRequest fields.
     */
    @POST("https://backend.example/api/user/register")
    Call<SignUpResponse> register(@Body SignUpRequest signUpRequest);

    @POST("https://backend.example/api/user/update_profile?")
    Call<UpdateProfileResponse> updateProfile(@Body UpdateProfileRequest updateProfileRequest);

    /**
     * Shares its request and response types with verifyOtpForgot but targets the account
     * activation path, so the caller picks the flow by method.
     */
    @POST("https://backend.example/api/user/user_account_activate?")
    Call<OtpResponse> verifyOtp(@Body OtpRequest otpRequest);

    /**
     * OTP check used in the password reset flow, before updatePassword.
     */
    @POST("https://backend.example/api/user/verifyOTP?")
    Call<OtpResponse> verifyOtpForgot(@Body OtpRequest otpRequest);

    /**
     * Credential login; userLoginTwo below is a separate mobile_check endpoint with its own
     * request and response models.
     */
    @POST("https://backend.example/api/user/login?")
    Call<LogInResponse> userLogin(@Body LogInRequest logInRequest);

    @POST("https://backend.example/api/user/mobile_check")
    Call<LoginResponseTwo> userLoginTwo(@Body LoginRequestTwo loginRequest);

    /**
     * Posts to the same resend_forgot_otp path as resendOtpForgot, differing only by the trailing
     * question mark.
     */
    @POST("https://backend.example/api/user/resend_forgot_otp?")
    Call<ResendOtpResponse> resendOtp(@Body ResendOtpRequest resendOtpRequest);

    @POST("https://backend.example/api/user/resend_forgot_otp")
    Call<ResendOtpResponse> resendOtpForgot(@Body ResendOtpRequest resendOtpRequest);

    @POST("https://backend.example/api/user/forgotPassword?")
    Call<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    /**
     * Named updatePassword but posts to the resetPassword path, taking a ResetPasswordRequest.
     */
    @POST("https://backend.example/api/user/resetPassword")
    Call<ResetPasswordResponse> updatePassword(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * Changes the password through a ChangePassRequest, a separate endpoint from the reset flow
     * above.
     */
    @POST("https://backend.example/api/user/change_password?")
    Call<ChangePassResponse> changePassword(@Body ChangePassRequest changePassRequest);

    /**
     * Takes no arguments, so the department list is fetched without any request body.
     */
    @GET("http://backend.example/api/department/get_all_department_data")
    Call<DepartmentResponse> getDepartmentList();

    /**
     * Lists posts for one user, while getUserPosts fetches the all-users feed.
     */
    @POST("http://backend.example/api/post/get_specific_user_posts?")
    Call<MyPostsResponse> getSpecificUserPosts(@Body MyPostsRequest myPostsRequest);

    /**
     * Uploads a device token to the backend wrapped in an UpdateTokenToServerRequest.
     */
    @POST("http://backend.example/api/user/device_token")
    Call<UpdateTokenToServerResponse> sendTokenId(@Body UpdateTokenToServerRequest updateTokenRequest);

    /**
     * GET with no body returning the same GetContactListResponse type that getContactsList fills
     * from a POST with a request body.
     */
    @GET("http://backend.example/api/user/get_user?")
    Call<GetContactListResponse> getContacts();

    /**
     * The path segment is capitalised Group, while the other group endpoints use lowercase group;
     * paths are sent exactly as written.
     */
    @POST("http://backend.example/api/Group/createGroup")
    Call<CreateGroupResponse> createGroup(@Body GroupCreationRequest createGroupRequest);

    @POST("http://backend.example/api/group/get_group_by_user_id")
    Call<GroupListResponse> groupsList(@Body GroupListRequest groupListRequest);

    /**
     * Adding a post to a group lives under the group path, but reading group posts, in
     * getGroupPosts, lives under post.
     */
    @POST("http://backend.example/api/group/add_posts_in_group")
    Call<AddGroupPostResponse> addGroupPosts(@Body AddGroupPostRequest addPostRequest);

    @POST("http://backend.example/api/post/get_post_data_by_group_id?")
    Call<GroupPostResponse> getGroupPosts(@Body GroupPostRequest groupPostRequest);

    /**
     * Despite the get prefix, this sends a new comment through add_comment; getCommentsList below
     * reads them.
     */
    @POST("http://backend.example/api/post/add_comment")
    Call<AddCommentResponse> getCommentResponse(@Body AddCommentRequest addCommentRequest);

    @POST("http://backend.example/api/post/get_comment_by_post_id")
    Call<CommentsResponse> getCommentsList(@Body CommentsRequest commentsRequest);

    @POST("http://backend.example/api/post/get_all_user_posts?")
    Call<PostsResponse> getUserPosts(@Body PostsRequest postsRequest);

    @POST("http://backend.example/api/post/add_post")
    Call<AddPostResponse> addPosts(@Body AddPostRequest addPostRequest);

    @POST("http://backend.example/api/user/get_contact_details")
    Call<GetContactListResponse> getContactsList(@Body GetContactListRequest contactListRequest);

    /**
     * Fetches one user's full profile from a ContactDetailsRequest.
     */
    @POST("http://backend.example/api/user/get_user_by_id?")
    Call<ContactDetailsResponse> getFullProfileDetails(@Body ContactDetailsRequest contactDetailsRequest);

    /**
     * Single-upload endpoints send a JSON body.
     */
    @POST("http://backend.example/api/photo/addUserPhotos")
    Call<AddImageResponse> addImage(@Body AddImageRequest addImageRequest);

    @POST("http://backend.example/api/photo/addUserVideosNew")
    Call<AddVideosResponse> addVideo(@Body AddVideosRequest addVideosRequest);

    // Uploads several images in one multipart request
    @Multipart
    @POST("http://backend.example/api/photo/addUserPhotosNew")
    Call<GlobalResponse> getMultipleImageResponse(@Part("addImages") RequestBody imagesDto,
                                                  @Part List<MultipartBody.Part> images);

    /**
     * getPhotos and getVideos share EventDetailsRequest and EventDetailsResponse, so one response
     * model carries either media list.
     */
    @POST("http://backend.example/api/photo/get_photos_by_user_id")
    Call<EventDetailsResponse> getPhotos(@Body EventDetailsRequest eventDetailsRequest);

    @POST("http://backend.example/api/photo/get_videos_by_user_id")
    Call<EventDetailsResponse> getVideos(@Body EventDetailsRequest eventVideosRequest);

    /**
     * The photo and video deletes each take their own request model under the photo path.
     */
    @POST("http://backend.example/api/photo/delete_photos")
    Call<DeletePhotoResponse> deletePhoto(@Body DeletePhotoRequest deletePhotoRequest);

    @POST("http://backend.example/api/photo/delete_videos")
    Call<DeleteVideosResponse> deleteVideo(@Body DeleteVideosRequest deleteVideosRequest);

    /**
     * Feedback is posted under the photo path.
     */
    @POST("http://backend.example/api/photo/feedback")
    Call<FeedBackResponse> feedBack(@Body FeedBackRequest feedBackRequest);

    /**
     * GET returning UpdateVersionOfApp from the course_update path.
     */
    @GET("http://backend.example/api/post/course_update")
    Call<UpdateVersionOfApp> getCurrentVersion();

    /**
     * Diary endpoints: list a user's entries, add, edit, list between two dates via
     * getFromToDataList, and fetch a single entry.
     */
    @POST("http://backend.example/api/Diary/get_specific_user_diary_data")
    Call<DiaryListResponse> getNotesListDiary(@Body DiaryListRequest notesListRequest);

    @POST("http://backend.example/api/Diary/add_diary")
    Call<DiaryAddNoteResponse> setNoteDiary(@Body DiaryAddNoteRequest notesListRequest);

    @POST("http://backend.example/api/Diary/edit_diary")
    Call<NoteUpdateResponse> noteUpdateRequest(@Body NoteUpdateRequest updateNoteRequest);

    /**
     * The range bounds travel inside FromToDiaryRequest.
     */
    @POST("http://backend.example/api/Diary/get_specific_user_diary_data_between")
    Call<FromToDiaryResponse> getFromToDataList(@Body FromToDiaryRequest fromToDiaryRequest);

    @POST("http://backend.example/api/Diary/get_specific_diary_data")
    Call<DiaryGetDataResponse> getNoteDataDiary(@Body DiaryGetDataRequest diaryGetDataRequest);


//Acci Inspection
    @POST("http://backend.example/api/accident_inspection_report/register_accident_report")
    Call<AccidentInsResponse>addAccInsFormPosts(@Body AccidentInsRequest accidentInsRequest);

    /**
     * Report forms for drunk driving and driving without a licence, each with its own request and
     * response pair.
     */
    @POST("http://backend.example/api/Drunk_drive/register_drunk_report")
    Call<AddDrunkenFormResponse>addDrunkenForm(@Body AddDrunkenFormRequest addDrunkenFormRequest);

    @POST("http://backend.example/api/With_out_license/register_license_report")
    Call<AddWithOutLicResponse>addWithOutLicForm(@Body AddWithOutLicRequest addWithOutLicRequest);

    /**
     * The PDF form list sits under the Accident_inspection_report path.
     */
    @POST("http://backend.example/api/Accident_inspection_report/get_pdf_forms")
    Call<PdfModelsResponse>pdfsData(@Body PdfModelsRequest pdfsRequest);
//MockTextResponse
    @GET("http://backend.example/api/Mocktest/get_all_mocktest_data")
    Call<MockTextResponse> getMockTextListList();

    /**
     * The English and Telugu question banks share QuestionBankResponse and differ only in path.
     */
    @GET("http://backend.example/api/Mocktest/english_bank")
    Call<QuestionBankResponse> getMockTextEnglishList();

    @GET("http://backend.example/api/Mocktest/telugu_bank")
    Call<QuestionBankResponse> getMockTextTeluguList();
}
