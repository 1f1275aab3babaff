/*
 * Attachment record that Gson fills from the JSON keys Id, Name and Extension.
 */
package app.student.model;

import com.google.gson.annotations.SerializedName;

public class Attachment {
    @SerializedName("Id") public String id;
    @SerializedName("Name") public String name;
    @SerializedName("Extension") public String extension;
}
