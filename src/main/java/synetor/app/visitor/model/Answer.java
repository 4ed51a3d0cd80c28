/*
 * Immutable pair of an answer's degree, a boxed Integer, and its date-time string, both set in the
 * constructor.
 */
package synetor.app.visitor.model;

public class Answer {
    private Integer degree;
    private String datetime;

    public Answer(Integer degree, String datetime) {
        this.degree = degree;
        this.datetime = datetime;
    }

    public Integer getDegree() {
        return degree;
    }

    public String getDatetime() {
        return datetime;
    }
}
