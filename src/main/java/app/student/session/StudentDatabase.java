/*
 * Stores saved student logins in a single STUDENT table through SQLiteOpenHelper. onCreate builds
 * the table the first time the database file is opened. insertStudent writes a full row from a
 * StudentRecord, and saveIcons later rewrites just its Icons column. Three readers map rows back
 * to StudentRecord by column name: every row as a list, the first row matching a token, and the
 * first row matching a login id and school code. Each method opens the database through the
 * helper, which keeps the connection, and closes only its own cursor.
 */
package app.student.session;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.student.model.StudentRecord;

import java.util.ArrayList;
import java.util.List;

public class StudentDatabase extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases instead of
     * onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "scs_database";


    public StudentDatabase(Context context) {
        // Passing null as the cursor factory uses SQLite's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        Activity ctx = (Activity)context;
    }

    /**
     * Updates every row whose StudentId equals identifier, since that column is not unique;
     * returns true whatever update reports, even when no row matched.
     */
    public boolean saveIcons(String identifier, String iconCodeList) {
        // The first getWritableDatabase or getReadableDatabase call on a fresh install creates the
        // file and runs onCreate, so the table exists before any query here.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Stored as the raw text it is given, such as "[3, 7, 12]" from IconListCallback; nothing
        // parses it here.
        contentValues.put("Icons", iconCodeList);

        // The identifier is bound to the ? placeholder, not spliced into the SQL.
        db.update(
                "STUDENT",
                contentValues,
                "StudentId = ? ",
                new String[]{ identifier }
        );

        return true;
    }


    /**
     * Returns one record per row in whatever order SQLite yields, or an empty list for an empty
     * table. The Icons column is not read, so icons stays unset on these records.
     */
    public List<StudentRecord> getAllStudents() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM STUDENT";
        Cursor cu = db.rawQuery(query, null);

        List<StudentRecord> studentList = new ArrayList<StudentRecord>();

        // moveToFirst is false on an empty result, so the loop body never runs and nothing is
        // added.
        if (cu != null && cu.moveToFirst()) { // Move to first row
            do {
                StudentRecord so = new StudentRecord();

                // Columns are looked up by name, so table column order does not matter; a name
                // missing from the table gives -1, and getString then throws.
                so.batchName = cu.getString(cu.getColumnIndex("BatchName"));
                so.studentId = cu.getString(cu.getColumnIndex("StudentId"));
                so.enrollmentNo = cu.getString(cu.getColumnIndex("EnrollmentNo"));
                so.salutation = cu.getString(cu.getColumnIndex("Salutation"));
                so.firstName = cu.getString(cu.getColumnIndex("FirstName"));
                so.middleName = cu.getString(cu.getColumnIndex("MiddleName"));
                so.lastName = cu.getString(cu.getColumnIndex("LastName"));
                so.fullName = cu.getString(cu.getColumnIndex("FullName"));
                so.address = cu.getString(cu.getColumnIndex("Address"));
                so.city = cu.getString(cu.getColumnIndex("City"));
                so.district = cu.getString(cu.getColumnIndex("District"));
                so.state = cu.getString(cu.getColumnIndex("State"));
                so.pin = cu.getString(cu.getColumnIndex("PIN"));
                so.fullAddress = cu.getString(cu.getColumnIndex("FullAddress"));
                so.nationality = cu.getString(cu.getColumnIndex("Nationality"));
                so.religion = cu.getString(cu.getColumnIndex("Religion"));
                so.caste = cu.getString(cu.getColumnIndex("Caste"));
                so.dob = cu.getString(cu.getColumnIndex("DOB"));
                so.gender = cu.getString(cu.getColumnIndex("Gender"));
                so.fatherName = cu.getString(cu.getColumnIndex("FatherName"));
                so.fatherMobileNo = cu.getString(cu.getColumnIndex("FatherMobileNo"));
                so.motherName = cu.getString(cu.getColumnIndex("MotherName"));
                so.loginId = cu.getString(cu.getColumnIndex("LoginId"));
                so.password = cu.getString(cu.getColumnIndex("Password"));
                so.token = cu.getString(cu.getColumnIndex("Token"));
                so.url = cu.getString(cu.getColumnIndex("Url"));
                so.schoolCode = cu.getString(cu.getColumnIndex("SchoolCode"));

                // Adding student to list
                studentList.add(so);
            } while (cu.moveToNext());
        }
        // Only the cursor is closed; the database stays open for the helper to reuse.
        cu.close();

        // return student list
        return studentList;
    }


    /**
     * Never returns null: with no matching row the new StudentRecord comes back with its fields
     * unset, so callers must check a field such as studentId. With several matches only the first
     * is used. Unlike the other readers, this one also loads Icons.
     */
    public StudentRecord getStudentByToken(String token) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM STUDENT WHERE Token = ?";
        // String.valueOf turns a null token into the text "null", which matches only rows whose
        // Token is that literal text.
        Cursor cu = db.rawQuery(query, new String[]{ String.valueOf(token) });
        StudentRecord so = new StudentRecord();

        if (cu != null && cu.moveToFirst()) { // Move to first row
            cu.getString(cu.getColumnIndex("Id"));
            so.batchName = cu.getString(cu.getColumnIndex("BatchName"));
            so.studentId = cu.getString(cu.getColumnIndex("StudentId"));
            so.enrollmentNo = cu.getString(cu.getColumnIndex("EnrollmentNo"));
            so.salutation = cu.getString(cu.getColumnIndex("Salutation"));
            so.firstName = cu.getString(cu.getColumnIndex("FirstName"));
            so.middleName = cu.getString(cu.getColumnIndex("MiddleName"));
            so.lastName = cu.getString(cu.getColumnIndex("LastName"));
            so.fullName = cu.getString(cu.getColumnIndex("FullName"));
            so.address = cu.getString(cu.getColumnIndex("Address"));
            so.city = cu.getString(cu.getColumnIndex("City"));
            so.district = cu.getString(cu.getColumnIndex("District"));
            so.state = cu.getString(cu.getColumnIndex("State"));
            so.pin = cu.getString(cu.getColumnIndex("PIN"));
            so.fullAddress = cu.getString(cu.getColumnIndex("FullAddress"));
            so.nationality = cu.getString(cu.getColumnIndex("Nationality"));
            so.religion = cu.getString(cu.getColumnIndex("Religion"));
            so.caste = cu.getString(cu.getColumnIndex("Caste"));
            so.dob = cu.getString(cu.getColumnIndex("DOB"));
            so.gender = cu.getString(cu.getColumnIndex("Gender"));
            so.fatherName = cu.getString(cu.getColumnIndex("FatherName"));
            so.fatherMobileNo = cu.getString(cu.getColumnIndex("FatherMobileNo"));
            so.motherName = cu.getString(cu.getColumnIndex("MotherName"));
            so.loginId = cu.getString(cu.getColumnIndex("LoginId"));
            so.password = cu.getString(cu.getColumnIndex("Password"));
            so.token = cu.getString(cu.getColumnIndex("Token"));
            so.url = cu.getString(cu.getColumnIndex("Url"));
            so.schoolCode = cu.getString(cu.getColumnIndex("SchoolCode"));
            // Holds the text last written by insertStudent or saveIcons.
            so.icons = cu.getString(cu.getColumnIndex("Icons"));
        }
        cu.close();

        // return student record
        return so;
    }


    /**
     * Get student by login id and school code
     */
    public StudentRecord getStudentByLogin(String loginId, String schoolCode) {
        // Unlike getStudentByToken, this returns null when no row matches, and Icons is not read.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM STUDENT WHERE LoginId = ? AND SchoolCode = ? " ;
        // Both values go through String.valueOf, so a null loginId or schoolCode is searched as
        // the text "null".
        Cursor cu = db.rawQuery(query, new String[]{ String.valueOf(loginId), String.valueOf(schoolCode) });
        StudentRecord studentRecord = null;

        // Only the first row is read if several share the login id and school code.
        if (cu != null && cu.moveToFirst()) { // Move to first row
            studentRecord = new StudentRecord();

            studentRecord.batchName = cu.getString(cu.getColumnIndex("BatchName"));
            studentRecord.studentId = cu.getString(cu.getColumnIndex("StudentId"));
            studentRecord.enrollmentNo = cu.getString(cu.getColumnIndex("EnrollmentNo"));
            studentRecord.salutation = cu.getString(cu.getColumnIndex("Salutation"));
            studentRecord.firstName = cu.getString(cu.getColumnIndex("FirstName"));
            studentRecord.middleName = cu.getString(cu.getColumnIndex("MiddleName"));
            studentRecord.lastName = cu.getString(cu.getColumnIndex("LastName"));
            studentRecord.fullName = cu.getString(cu.getColumnIndex("FullName"));
            studentRecord.address = cu.getString(cu.getColumnIndex("Address"));
            studentRecord.city = cu.getString(cu.getColumnIndex("City"));
            studentRecord.district = cu.getString(cu.getColumnIndex("District"));
            studentRecord.state = cu.getString(cu.getColumnIndex("State"));
            studentRecord.pin = cu.getString(cu.getColumnIndex("PIN"));
            studentRecord.fullAddress = cu.getString(cu.getColumnIndex("FullAddress"));
            studentRecord.nationality = cu.getString(cu.getColumnIndex("Nationality"));
            studentRecord.religion = cu.getString(cu.getColumnIndex("Religion"));
            studentRecord.caste = cu.getString(cu.getColumnIndex("Caste"));
            studentRecord.dob = cu.getString(cu.getColumnIndex("DOB"));
            studentRecord.gender = cu.getString(cu.getColumnIndex("Gender"));
            studentRecord.fatherName = cu.getString(cu.getColumnIndex("FatherName"));
            studentRecord.fatherMobileNo = cu.getString(cu.getColumnIndex("FatherMobileNo"));
            studentRecord.motherName = cu.getString(cu.getColumnIndex("MotherName"));
            studentRecord.loginId = cu.getString(cu.getColumnIndex("LoginId"));
            studentRecord.password = cu.getString(cu.getColumnIndex("Password"));
            studentRecord.token = cu.getString(cu.getColumnIndex("Token"));
            studentRecord.url = cu.getString(cu.getColumnIndex("Url"));
            studentRecord.schoolCode = cu.getString(cu.getColumnIndex("SchoolCode"));
        }
        cu.close();

        // return student record
        return studentRecord;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created. Id is the only key; StudentId,
        // LoginId and Token carry no unique constraint, so repeated inserts add duplicate rows.
        // Readers fetch columns by name, so the column order here does not matter to them.
        String CREATE_TABLE =
                "CREATE TABLE STUDENT (" +
                        "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "BatchName TEXT, " +
                        "StudentId TEXT, " +
                        "EnrollmentNo TEXT, " +
                        "Salutation TEXT, " +
                        "FirstName TEXT, " +
                        "MiddleName TEXT, " +
                        "LastName TEXT, " +
                        "FullName TEXT, " +
                        "Address TEXT, " +
                        "City TEXT, " +
                        "District TEXT, " +
                        "State TEXT, " +
                        "PIN TEXT, " +
                        "FullAddress TEXT, " +
                        "Nationality TEXT, " +
                        "Religion TEXT, " +
                        "Caste TEXT, " +
                        "DOB TEXT, " +
                        "Gender TEXT, " +
                        "FatherName TEXT, " +
                        "FatherMobileNo TEXT, " +
                        "MotherName TEXT, " +
                        "LoginId TEXT, " +
                        "Password Text, " +
                        "Token TEXT, " +
                        "Url TEXT, " +
                        "Icons TEXT, " +
                        "SchoolCode TEXT)";

        db.execSQL(CREATE_TABLE);
    }

    /**
     * Leaves the schema as is, so a column added to onCreate reaches only databases created
     * afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}


    /**
     * Writes every column except Id, which SQLite assigns; a null field is stored as NULL. Returns
     * whether the insert produced a row id.
     */
    public boolean insertStudent(StudentRecord studentRecord) {

        try{

            ContentValues values = new ContentValues();


            values.put("BatchName", studentRecord.batchName);
            values.put("StudentId", studentRecord.studentId);
            values.put("EnrollmentNo", studentRecord.enrollmentNo);
            values.put("Salutation", studentRecord.salutation);
            values.put("FirstName", studentRecord.firstName);
            values.put("MiddleName", studentRecord.middleName);
            values.put("LastName", studentRecord.lastName);
            values.put("FullName", studentRecord.fullName);
            values.put("Address", studentRecord.address);
            values.put("City", studentRecord.city);
            values.put("District", studentRecord.district);
            values.put("State", studentRecord.state);
            values.put("PIN", studentRecord.pin);
            values.put("FullAddress", studentRecord.fullAddress);
            values.put("Nationality", studentRecord.nationality);
            values.put("Religion", studentRecord.religion);
            values.put("Caste", studentRecord.caste);
            values.put("DOB", studentRecord.dob);
            values.put("Gender", studentRecord.gender);
            values.put("FatherName", studentRecord.fatherName);
            values.put("FatherMobileNo", studentRecord.fatherMobileNo);
            values.put("MotherName", studentRecord.motherName);
            values.put("LoginId", studentRecord.loginId);
            values.put("Password", studentRecord.password);
            values.put("Token", studentRecord.token);
            values.put("Url", studentRecord.url);
            values.put("SchoolCode", studentRecord.schoolCode);
            // Icons is read back only by getStudentByToken.
            values.put("Icons", studentRecord.icons);

            // insert returns the new row id, or -1 when SQLite rejects the row.
            Long id = this.getWritableDatabase()
                    .insert("STUDENT", null, values);

            Log.d("INSERT", "response ::"+ id);
            // Row ids start at 1, so id 1 gives true and -1 gives false.
            return (id > 0);

        }catch (Exception ex){
            // Exceptions from building or inserting reach the caller unchanged.
            throw ex;
        }

    }
}
