/*
 * One fee head with its amounts, each a nullable Float.
 */
package app.student.model;

public class DueFee {
    public String head;
    public Float fee;
    public Float misc;
    public Float discount;
    public Float total;
    public Float paid;
    public Float due;
}
