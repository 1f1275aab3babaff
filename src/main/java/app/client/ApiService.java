/*
 * Declares the REST endpoints as a Retrofit interface, and ApiClient.getApiService turns it into a
 * working implementation for the base URL given to ApiClient.init. Almost every method returns a
 * raw ResponseBody that the callback classes parse by hand with org.json. The two document lists
 * instead use the Gson converter to build List<Attachment> directly. The token is passed on each
 * call as the Authorization header value. Every path begins with a slash, so Retrofit resolves it
 * from the host root and ignores any path segment in the base URL.
 */
package app.client;

import app.student.model.Attachment;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService
{
    /**
     * Root path with only the AppCode query parameter and no Authorization header.
     */
    @GET("/")
    Call<okhttp3.ResponseBody> getAppInfo(@Query("AppCode") String appCode);

    /**
     * Form-encoded POST, so username and password travel in the request body rather than the URL.
     */
    @POST("/MobAPI/Token/GetToken")
    @FormUrlEncoded
    Call<okhttp3.ResponseBody> getToken(@Field("username") String username, @Field("password") String password);

    @GET("/MobAPI/mProfile/GetStudent")
    Call<okhttp3.ResponseBody> getStudent(@Header("Authorization") String auth);

    @GET("/MobAPI/mAttendance/GetAttendance")
    Call<okhttp3.ResponseBody> getAttendance(@Header("Authorization") String auth);

    /**
     * Uses the same path as getAttendance but adds month and year as query parameters; Retrofit
     * leaves a null value out of the URL.
     */
    @GET("/MobAPI/mAttendance/GetAttendance")
    Call<okhttp3.ResponseBody> getAttendanceByMonth(@Header("Authorization") String auth, @Query("month") String month, @Query("year") String year);

    @GET("/MobAPI/mHoliday/GetHoliday")
    Call<okhttp3.ResponseBody> getHoliday(@Header("Authorization") String auth);

    @GET("/MobAPI/mResult/GetAssessmentList")
    Call<okhttp3.ResponseBody> getAssessmentList(@Header("Authorization") String auth);

    @GET("/MobAPI/mMessage/GetAllMessages")
    Call<okhttp3.ResponseBody> getAllMessages(@Header("Authorization") String auth);

    @GET("/MobAPI/mFee/TotalDue2")
    Call<okhttp3.ResponseBody> getTotalDue(@Header("Authorization") String auth);

    @GET("/MobAPI/mFee/GetReceiptList")
    Call<okhttp3.ResponseBody> getReceiptList(@Header("Authorization") String auth);

    @GET("/MobAPI/mSchoolNews/GetNews")
    Call<okhttp3.ResponseBody> getSchoolNews();

    @GET("/MobAPI/mTopper/GetToppers")
    Call<okhttp3.ResponseBody> getToppers();

    @GET("/MobAPI/mHomeWork/GetHomework")
    Call<okhttp3.ResponseBody> getHomework(@Header("Authorization") String auth);

    @GET("/MobAPI/mDocument/GetExamSchedule")
    Call<okhttp3.ResponseBody> getExamSchedule(@Query("sid") String sid);

    @GET("/MobAPI/mVideo/GetVideos")
    Call<okhttp3.ResponseBody> getVideos(@Header("Authorization") String auth);

    @GET("/MobAPI/mDocument/GetTimeTable")
    Call<okhttp3.ResponseBody> getTimeTable(@Query("sid") String sid);

    @GET("/MobAPI/mGallery/GetAlbumList")
    Call<okhttp3.ResponseBody> getAlbumList(@Header("Authorization") String auth);

    /**
     * The id argument replaces {id} in the path, and Retrofit URL-encodes it.
     */
    @GET("/MobAPI/mGallery/GetAlbumPhotoList/{id}")
    Call<okhttp3.ResponseBody> getAlbumPhotoList(@Header("Authorization") String auth, @Path("id") String id);

    @GET("/MobAPI/mAcademicSession/GetSessionIdList")
    Call<okhttp3.ResponseBody> getSessionIdList(@Header("Authorization") String auth);

    @GET("/MobAPI/mSyllabusModelPaper/GetDocs?DocType=Syllabus")
    Call<List<Attachment>> getSyllabusDocs(@Header("Authorization") String auth);

    @GET("/MobAPI/mSyllabusModelPaper/GetDocs?DocType=Model+Paper")
    Call<List<Attachment>> getModelPapers(@Header("Authorization") String auth);
}
