/*
 * Mutable data holder: every field is a public String with no getters, setters or checks, so
 * callers read and write the values directly.
 */
package app.student.model;

/**
 * One signed-in student: the profile from the server plus the session values kept with it.
 */
public class StudentRecord {
    public String studentId;
    public String batchName;
    public String enrollmentNo;
    public String salutation;
    public String firstName;
    public String middleName;
    public String lastName;
    public String fullName;
    public String address;
    public String city;
    public String district;
    public String state;
    public String pin;
    public String fullAddress;
    public String nationality;
    public String religion;
    public String caste;
    public String dob;
    public String gender;
    public String fatherName;
    public String fatherMobileNo;
    public String motherName;
    public String loginId;
    public String password;
    public String token;
    public String url;
    public String schoolCode;
    public String icons;
    /**
     * message is the only field with a starting value, so it reads as an empty string until set;
     * every other field stays null until a caller assigns it.
     */
    public String message = "";
}
