/*
 * Menu entry pairing a title with a drawable resource id.
 */
package app.student.model;

public class MenuItem2 {
    public String title;
    public Integer iconRes;
}
