package app.client;

import app.student.model.Attachment;

import java.util.List;

import m.b;

public interface ApiService
{
    /**
     * This call hits the base url root and takes the app code as its only argument.
     */
    @m.k0.e_2("/")
    b<j.j0> getAppInfo(@m.k0.q("AppCode") String appCode);

    /**
     * This is the only form-encoded call. Username and password go in the request body, not in a
     * header.
     */
    @m.k0.l_2("/MobAPI/Token/GetToken")
    @m.k0.d_2
    b<j.j0> getToken(@m.k0.b("username") String username, @m.k0.b("password") String password);

    @m.k0.e_2("/MobAPI/mProfile/GetStudent")
    b<j.j0> getStudent(@m.k0.h_2("Authorization") String auth);

    @m.k0.e_2("/MobAPI/mAttendance/GetAttendance")
    b<j.j0> getAttendance(@m.k0.h_2("Authorization") String auth);

    /**
     * Same path as getAttendance; this one also passes month and year to select one period.
     */
    @m.k0.e_2("/MobAPI/mAttendance/GetAttendance")
    b<j.j0> getAttendanceByMonth(@m.k0.h_2("Authorization") String auth, @m.k0.q("month") String month, @m.k0.q("year") String year);

    @m.k0.e_2("/MobAPI/mHoliday/GetHoliday")
    b<j.j0> getHoliday(@m.k0.h_2("Authorization") String auth);

    @m.k0.e_2("/MobAPI/mResult/GetAssessmentList")
    b<j.j0> getAssessmentList(@m.k0.h_2("Authorization") String auth);

    @m.k0.e_2("/MobAPI/mMessage/GetAllMessages")
    b<j.j0> getAllMessages(@m.k0.h_2("Authorization") String auth);

    @m.k0.e_2("/MobAPI/mFee/TotalDue2")
    b<j.j0> getTotalDue(@m.k0.h_2("Authorization") String auth);

    @m.k0.e_2("/MobAPI/mFee/GetReceiptList")
    b<j.j0> getReceiptList(@m.k0.h_2("Authorization") String auth);

    /**
     * News and toppers carry no Authorization header.
     */
    @m.k0.e_2("/MobAPI/mSchoolNews/GetNews")
    b<j.j0> getSchoolNews();

    @m.k0.e_2("/MobAPI/mTopper/GetToppers")
    b<j.j0> getToppers();

    @m.k0.e_2("/MobAPI/mHomeWork/GetHomework")
    b<j.j0> getHomework(@m.k0.h_2("Authorization") String auth);

    /**
     * Exam schedule and timetable are keyed by the sid argument alone, with no Authorization
     * header.
     */
    @m.k0.e_2("/MobAPI/mDocument/GetExamSchedule")
    b<j.j0> getExamSchedule(@m.k0.q("sid") String sid);

    @m.k0.e_2("/MobAPI/mVideo/GetVideos")
    b<j.j0> getVideos(@m.k0.h_2("Authorization") String auth);

    @m.k0.e_2("/MobAPI/mDocument/GetTimeTable")
    b<j.j0> getTimeTable(@m.k0.q("sid") String sid);

    @m.k0.e_2("/MobAPI/mGallery/GetAlbumList")
    b<j.j0> getAlbumList(@m.k0.h_2("Authorization") String auth);

    /**
     * The album id fills the {id} segment of the path.
     */
    @m.k0.e_2("/MobAPI/mGallery/GetAlbumPhotoList/{id}")
    b<j.j0> getAlbumPhotoList(@m.k0.h_2("Authorization") String auth, @m.k0.p("id") String id);

    @m.k0.e_2("/MobAPI/mAcademicSession/GetSessionIdList")
    b<j.j0> getSessionIdList(@m.k0.h_2("Authorization") String auth);

    /**
     * Syllabus and model papers share a path and differ only in the fixed DocType query. They are
     * the only calls returning a typed Attachment list instead of the raw body.
     */
    @m.k0.e_2("/MobAPI/mSyllabusModelPaper/GetDocs?DocType=Syllabus")
    b<List<Attachment>> getSyllabusDocs(@m.k0.h_2("Authorization") String auth);

    /**
     * The '+' in the literal stands for a space in the query value.
     */
    @m.k0.e_2("/MobAPI/mSyllabusModelPaper/GetDocs?DocType=Model+Paper")
    b<List<Attachment>> getModelPapers(@m.k0.h_2("Authorization") String auth);
}
